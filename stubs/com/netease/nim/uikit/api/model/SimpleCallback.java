// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the outcome of a UIKit call.
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
