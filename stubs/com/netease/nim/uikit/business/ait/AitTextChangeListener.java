// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): what AitManager changes in the input's text.
package com.netease.nim.uikit.business.ait;

public interface AitTextChangeListener {
    void onTextAdd(String content, int start, int length);

    void onTextDelete(int start, int length);
}
