/*
 * Opens the parent's page container with this subclass as the intent target. The params go under
 * the same "activity_params" key that the inherited initView reads, so the loading logic is
 * shared.
 */
package com.alleno.njch_public.module.mdt;

import android.content.Context;
import android.os.Bundle;

import com.alleno.njch_public.module.mdt.model.HybridActivityParams;

/**
 * 腾讯 X5 内核的 H5 页面(协议、政策等), 与 MDTWebActivity 相同的页面容器
 */
public class MDTTxWebActivity extends MDTWebActivity {

    public static void start(Context context, HybridActivityParams params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("activity_params", params);
        open(context, MDTTxWebActivity.class, bundle);
    }
}
