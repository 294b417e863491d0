// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): what the chat's panels ask of the chat screen (MessageFragment implements it).
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {
    /** Sends a message that the input made; true when it was taken. */
    boolean sendMessage(IMMessage message);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();

    void onItemFooterClick(IMMessage message);
}
