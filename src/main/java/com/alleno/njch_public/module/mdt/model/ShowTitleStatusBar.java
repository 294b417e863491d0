/*
 * Holds two visibility flags, one for the title bar and one for the status bar. Both default to
 * false, and the void setters cannot be chained.
 */
package com.alleno.njch_public.module.mdt.model;

public class ShowTitleStatusBar {
    private boolean showTitleBar;
    private boolean showStatusBar;

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public boolean isShowStatusBar() {
        return showStatusBar;
    }

    public void setShowStatusBar(boolean showStatusBar) {
        this.showStatusBar = showStatusBar;
    }
}
