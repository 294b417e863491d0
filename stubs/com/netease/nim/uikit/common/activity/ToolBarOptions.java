// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): what UI.setToolBar puts in a screen's toolbar.
package com.netease.nim.uikit.common.activity;

public class ToolBarOptions {
    public String titleString;
}
