// Stand-in for the NetEase IM SDK (no build of it is served to this project): the phone makers' push channel switch.
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.sdk.InvocationFuture;

public interface MixPushService {
    /** Needs a logged-in account (the push token is bound to it): fails with 403 otherwise. */
    InvocationFuture<Void> enable(boolean enable);
}
