// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the push text and payload of a message to send, registered with
// NimUIKit.setCustomPushContentProvider.
package com.netease.nim.uikit.api.model.main;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public interface CustomPushContentProvider {
    String getPushContent(IMMessage message);

    Map<String, Object> getPushPayload(IMMessage message);
}
