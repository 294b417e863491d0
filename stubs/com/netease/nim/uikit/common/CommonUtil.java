// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): small collection helper.
package com.netease.nim.uikit.common;

import java.util.Collection;

public class CommonUtil {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
