// Part of the DCloud uni-app host stand-in (see DCUniMPSDK): the page of an opened mini-program. It shows the
// app's splash view, the capsule menu items and a close button, and hands its activity results to the modules
// registered with UniSDKEngine (as the real host does for JS-called module methods).
package io.dcloud.feature.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;
import io.dcloud.feature.uniapp.UniSDKEngine;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.common.UniModule;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the page of a mini-program already in the SDK's running apps, found by the id in the
 * intent, and finishes at once if it is absent. It shows capsule menu buttons, when configured,
 * and a close button above a frame that holds the splash view, made by reflection. It creates one
 * instance of each registered module and passes every activity result on to them. Back closes the
 * app, and so does destroying a finishing page that is still the app's page.
 */
public class UniMPHostActivity extends Activity {
    static final String EXTRA_APP_ID = "unimp_app_id";

    private final List<UniModule> modules = new ArrayList<>();
    private DCUniMPSDK.RunningApp app;
    private IDCUniMPAppSplashView splash;
    private FrameLayout page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DCUniMPSDK sdk = DCUniMPSDK.getInstance();
        String appId = getIntent().getStringExtra(EXTRA_APP_ID);
        app = sdk.runningApps.get(appId);
        if (app == null) {
            finish();
            return;
        }
        app.page = this;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout capsule = new LinearLayout(this);
        if (sdk.config != null && sdk.config.capsule) {
            for (MenuActionSheetItem item : sdk.config.menuActionSheetItems) {
                Button button = new Button(this);
                button.setText(item.title);
                button.setOnClickListener(v -> {
                    if (sdk.menuButtonClickCallBack != null) {
                        sdk.menuButtonClickCallBack.onClick(appId, item.id);
                    }
                });
                capsule.addView(button);
            }
        }
        Button close = new Button(this);
        close.setText("×");
        close.setOnClickListener(v -> app.closeUniMP());
        capsule.addView(close);
        root.addView(capsule);
        page = new FrameLayout(this);
        root.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        JSONObject manifest = sdk.readManifest(appId);
        String name = manifest == null ? null : manifest.optString("name", null);
        Class<? extends IDCUniMPAppSplashView> splashClass = app.configuration.splashClass;
        try {
            if (splashClass != null) {
                splash = splashClass.getConstructor().newInstance();
                View view = splash.getSplashView(this, appId, name, null);
                if (view != null) {
                    page.addView(view);
                }
            }
            for (Class<? extends UniModule> moduleClass : UniSDKEngine.getModules().values()) {
                UniModule module = moduleClass.getConstructor().newInstance();
                module.mUniSDKInstance = new UniSDKInstance(this);
                modules.add(module);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (UniModule module : modules) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        app.closeUniMP();
    }

    @Override
    protected void onDestroy() {
        if (splash != null) {
            splash.onCloseSplash(page);
        }
        if (app != null && app.page == this) {
            app.page = null;
            if (isFinishing()) {
                app.closeUniMP();
            }
        }
        super.onDestroy();
    }
}
