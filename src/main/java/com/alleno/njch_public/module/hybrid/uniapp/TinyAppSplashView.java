/*
 * Supplies the splash view the mini-program SDK shows while an app loads. The icon is loaded only
 * when the SDK passes a path. The name falls back from the SDK's appName, to the app name in
 * TinyAppManager's cached configuration, to the host app's own name. The view is kept in a field
 * so that onCloseSplash removes the same view that getSplashView built, which makes that call
 * order required.
 */
package com.alleno.njch_public.module.hybrid.uniapp;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ViewUtils;
import com.alleno.njch_public.R;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.txutils.network.model.AboutTinyAppBatchBean;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

public class TinyAppSplashView implements IDCUniMPAppSplashView{

    View splashView;
    @Override
    public View getSplashView(Context context, String appId, String appName, String appIconPath) {
        splashView = ViewUtils.layoutId2View( R.layout.layout_uni_splash );
        final ImageView ivLogo = splashView.findViewById( R.id.iv_mp_logo );
        final TextView tvName = splashView.findViewById( R.id.tv_mp_name );
        if (!TextUtils.isEmpty( appIconPath )) {
            ImageLoader.getInstance().load(context, ivLogo, appIconPath);
        }
        if (!TextUtils.isEmpty(appName)) {
            tvName.setText( appName );
        } else {
            // findAppBean reads only the cache, so before any fetch this falls through to the host
            // app's name.
            AboutTinyAppBatchBean bean = TinyAppManager.findAppBean(appId);
            String name = bean != null ? bean.getApp_name() : "";
            if (!TextUtils.isEmpty( name )) {
                tvName.setText( name );
            } else {
                tvName.setText( R.string.app_name );
            }
        }
        return splashView;
    }

    @Override
    public void onCloseSplash(ViewGroup parent) {
        // The removal happens only when the SDK passes a parent.
        if( null != parent ) {
            parent.removeView(splashView);
        }
    }
}
