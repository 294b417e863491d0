// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the toolbar options of the chat screens.
package com.netease.nim.uikit.api.wrapper;

import com.netease.nim.uikit.common.activity.ToolBarOptions;

public class NimToolBarOptions extends ToolBarOptions {
}
