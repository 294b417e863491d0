/*
 * Entry points that build HttpResultOperator instances for Observable.lift, all sharing one static
 * Gson instance.
 */
package com.alleno.txutils.network.result;

import android.content.Context;

import com.alleno.txutils.network.model.HttpResultNew;
import com.google.gson.Gson;

/**
 * 统一数据结果Transformers, 用于网络请求数据统一转换, 响应统一处理
 */
public class ResultTransformers {
    /**
     * A single instance is shared by every operator created here.
     */
    private static Gson gson = new Gson();

    /**
     * 使用泛型简化调用, 而不需要特定指定类型, context 可以为 null
     */
    public static <T extends HttpResultNew> HttpResultOperator<T> createWithContext(Context context) {
        return ResultOperators.create(context, gson);
    }

    public static <T extends HttpResultNew> HttpResultOperator<T> create() {
        return ResultOperators.create(gson);
    }
}
