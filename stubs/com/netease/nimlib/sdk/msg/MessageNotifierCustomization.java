// Stand-in for the NetEase IM SDK (no build of it is served to this project): the app's texts for the status bar notice of a received
// message (InProcessServer shows makeNotifyContent's text; null or empty shows none).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MessageNotifierCustomization {
    String makeNotifyContent(String nick, IMMessage message);

    String makeTicker(String nick, IMMessage message);

    String makeRevokeMsgTip(String revokeAccount, IMMessage item);
}
