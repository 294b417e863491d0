/*
 * Static factory for HttpResultOperator, with the result type inferred at the call site. The
 * one-argument form passes a null context.
 */
package com.alleno.txutils.network.result;

import android.content.Context;

import com.alleno.txutils.network.model.HttpResultNew;
import com.google.gson.Gson;

/**
 * 创建统一结果处理的 HttpResultOperator, 使用泛型, 而不需要特定指定类型
 */
public final class ResultOperators {

    /**
     * Only static factories are offered, so the constructor is private.
     */
    private ResultOperators() {
    }

    public static <T extends HttpResultNew> HttpResultOperator<T> create(Context context, Gson gson) {
        return new HttpResultOperator<T>(context, gson);
    }


    public static <T extends HttpResultNew> HttpResultOperator<T> create(Gson gson) {
        return new HttpResultOperator<T>(null, gson);
    }
}
