package com.alleno.txutils.network.callback;

/**
 * 不指定结果类型的回调
 */
public abstract class ApiCallbackHolder extends ApiCallback<Object> {
}
