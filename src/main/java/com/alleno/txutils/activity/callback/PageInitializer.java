/*
 * Supplies a layout id and two setup steps that run after it.
 */
package com.alleno.txutils.activity.callback;

/**
 * 用于分界了初始化运行步骤
 */
public interface PageInitializer {
    int getLayoutId();

    void initView();

    void initData();
}
