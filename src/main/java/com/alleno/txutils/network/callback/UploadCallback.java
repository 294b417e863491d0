/*
 * Routes every error through onFailure, whose default hands it to the inherited onError;
 * overriding onFailure without calling super replaces that default.
 */
package com.alleno.txutils.network.callback;

import com.alleno.txutils.network.exception.TxException;

/**
 * 上传回调, 成功时给出文件地址
 */
public abstract class UploadCallback<T> extends ResultCallback<T> {
    public void onProgress(int progress, long total) {
    }

    public void onFailure(TxException e) {
        super.onError(e);
    }

    @Override
    public void onError(TxException e) {
        onFailure(e);
    }
}
