package com.alleno.txutils.network.callback;

import java.util.Collection;

/**
 * 取 {code, message, data} 中 data 的回调: ApiCall 把 data 交给 onSuccess;
 * data 为空(或空列表)时 onEmpty, 否则 onData
 */
public abstract class DataCallback<T> extends ResultCallback<T> {

    @Override
    public void onSuccess(T data) {
        if (data == null || (data instanceof Collection && ((Collection<?>) data).isEmpty())) {
            onEmpty();
        } else {
            onData(data);
        }
    }

    public void onData(T data) {
    }

    public void onEmpty() {
    }
}
