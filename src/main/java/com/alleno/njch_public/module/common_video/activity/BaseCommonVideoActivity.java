package com.alleno.njch_public.module.common_video.activity;

import com.alleno.njch_public.common.base.BaseTitleActivity;

/**
 * 可接听统一视频来电的标题页面: initEvent 时加载页面数据
 */
public abstract class BaseCommonVideoActivity extends BaseTitleActivity {
    /** 来电弹窗是否正在显示; 弹窗关闭时置为 false */
    public static boolean incomingCallShown;

    /** 页面数据加载, 在 initView 之后调用 */
    public abstract void initData();

    @Override
    public void initEvent() {
        initData();
    }
}
