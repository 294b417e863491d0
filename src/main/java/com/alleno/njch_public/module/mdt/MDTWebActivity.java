/*
 * Hosts one web page, reached either through start with a HybridActivityParams bundle or through
 * the router with a plain address. initView makes the choice: a router app link is forwarded and
 * the activity closes, otherwise the params (or the address wrapped into params) build a
 * HybridWebFragment placed into the container. Back presses and activity results are then passed
 * to that fragment.
 */
package com.alleno.njch_public.module.mdt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseActivity;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.txutils.router.Router;

/**
 * H5 页面: 以 HybridWebFragment 显示 "activity_params"(HybridActivityParams) 的页面,
 * 路由打开时地址在 Router.KEY_PARAM 中; "…://router?aos=<path>" 的链接改为打开 App 内的路由 <path>.
 */
@Route(path = Router.WEB_ACTIVITY)
public class MDTWebActivity extends BaseActivity {

    /**
     * Assigned in initView and used by onActivityResult and onBackPressed.
     */
    private HybridWebFragment webFragment;

    public static void start(Context context, HybridActivityParams params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("activity_params", params);
        start(context, bundle);
    }

    public static void start(Context context, Bundle bundle) {
        open(context, MDTWebActivity.class, bundle);
    }

    /**
     * Package-private so that MDTTxWebActivity can reuse it. A non-Activity context, such as the
     * application context, cannot start an activity without FLAG_ACTIVITY_NEW_TASK, so the flag is
     * added only then.
     */
    static void open(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls).putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_fragment;
    }

    @Override
    public int getTitleMode() {
        return 0;
    }

    @Override
    public void initView() {
        HybridActivityParams params = (HybridActivityParams) getIntent().getSerializableExtra("activity_params");
        // an app link "…://router?aos=<path>" opens <path> in the app instead of a page
        Uri link = Uri.parse(String.valueOf(getIntent().getStringExtra(Router.KEY_PARAM)));
        // The app-link route applies only when no params bundle was passed, so start calls always
        // show a page.
        if (params == null && "router".equals(link.getHost()) && link.getQueryParameter("aos") != null) {
            Router.openUri(link.getQueryParameter("aos"));
            finish();
            return;
        }
        if (params == null) {
            // A routed open carries only an address; it is wrapped into fresh params so the
            // fragment has a single input type.
            params = new HybridActivityParams().setUrl(getIntent().getStringExtra(Router.KEY_PARAM));
        }
        webFragment = HybridWebFragment.newInstance(params);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, webFragment).commit();
    }

    @Override
    public void initEvent() {
    }

    /** true: 全屏, 隐藏状态栏 */
    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** 页面内发起的选人、扫码等结果交给网页 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the page goes back or the activity closes
        // is left to the fragment.
        webFragment.triggerBack();
    }
}
