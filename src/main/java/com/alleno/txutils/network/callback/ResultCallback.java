package com.alleno.txutils.network.callback;

/**
 * 只关心结果的回调
 */
public abstract class ResultCallback<T> extends ApiCallback<T> {
}
