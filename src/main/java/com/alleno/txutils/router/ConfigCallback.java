/*
 * Two-outcome listener: the loaded entry list, or a code and a message on failure.
 */
package com.alleno.txutils.router;

import com.alleno.txutils.network.model.APPConfigParam;

import java.util.List;

/**
 * APP 配置参数的加载结果
 */
public interface ConfigCallback {
    void onLoaded(List<APPConfigParam> config);

    void onFailure(int code, String errorMsg);
}
