// Stand-in for the NetEase IM SDK (no build of it is served to this project): an event listener of the SDK's observe* calls.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
