/*
 * Shows an about screen with a logo, an app name and an optional version string, all passed in as
 * Intent extras. newInstance packs the extras and starts the screen. handleIntent copies them into
 * fields and checks the app name. initView then applies those fields to the views, so handleIntent
 * has to run before initView.
 */
package com.alleno.txutils.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.txutils.R;
import com.alleno.txutils.activity.base.BaseTxTitleActivity;

public class TxAboutUsActivity extends BaseTxTitleActivity {

    private int logoRes;
    private int appNameRes;
    private String versionName;

    private ImageView logoView;
    private TextView appNameView;
    private TextView versionView;

    /**
     * Puts the logo, name and version under the same keys handleIntent reads, adds a toolbar
     * colour under its own key, and starts the screen from the given context.
     */
    public static void newInstance(Context context, int themeColor, int iconID,int nameRes,String versionName) {
        Intent intent = new Intent(context, TxAboutUsActivity.class);
        intent.putExtra("extra_toolbar_color", themeColor);
        intent.putExtra("extra_logo", iconID);
        intent.putExtra("extra_app_name", nameRes);
        intent.putExtra("extra_version_name", versionName);
        context.startActivity(intent);
    }

    @Override
    public void handleIntent(Intent intent) {
        // A missing logo or version extra falls back to 0 or null without error; only a missing
        // app name stops the screen, through the check below.
        logoRes = intent.getIntExtra("extra_logo", 0);
        appNameRes = intent.getIntExtra("extra_app_name", 0);
        versionName = intent.getStringExtra("extra_version_name");
        // Resource id 0 is never a real resource, so it marks an absent app name; throwing here
        // keeps setText from being called with no resource.
        if (appNameRes == 0) {
            throw new NullPointerException("appName cannot be null, Did you forget set appName using 'putExtra TxConstants.EXTRA_APP_NAME'?");
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.tx_about_us);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tx_about_us;
    }

    @Override
    public void initView() {
        logoView = (ImageView) findViewById(R.id.iv_logo);
        appNameView = (TextView) findViewById(R.id.tv_app_name);
        versionView = (TextView) findViewById(R.id.tv_version_name);
        // With a logo id of 0, setBackgroundResource removes the background instead of showing an
        // image.
        logoView.setBackgroundResource(logoRes);
        appNameView.setText(appNameRes);
        // With no version string, the version view keeps whatever text the layout gives it.
        if(!TextUtils.isEmpty(versionName)){
            versionView.setText(versionName);
        }
    }

    @Override
    public void initData() {

    }


}
