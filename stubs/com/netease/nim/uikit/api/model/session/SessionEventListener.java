// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): clicks on a chat's avatars, registered with NimUIKit.setSessionListener.
package com.netease.nim.uikit.api.model.session;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface SessionEventListener {
    void onAvatarClicked(Context context, IMMessage message);
}
