// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the size of picture thumbnails in the chat.
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class MsgViewHolderThumbBase {
    /** A thumbnail's longer edge: half the screen's width, in pixels. */
    public static int getImageMaxEdge() {
        return ScreenUtil.getScreenWidth() / 2;
    }
}
