// Stand-in for Tencent TUICore's TUICallback: the end of a TUI call such as TUILogin.login.
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUICallback {
    public abstract void onSuccess();

    public abstract void onError(int errorCode, String errorMessage);
}
