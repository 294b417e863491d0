// Stand-in for Umeng share's ShareBoardConfig: look of the share board (kept only; the stand-in board is a list).
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    boolean indicatorVisible = true;

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
        return this;
    }
}
