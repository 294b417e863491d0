/*
 * Entry point for URIs delivered in the launching intent. It closes at once when there is no URI
 * or the app state is not ready; otherwise it logs the URI and hands it to ARouter for navigation.
 */
package com.alleno.njch_public.module.personal;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alleno.txutils.config.AppState;
import com.alleno.txutils.log.Logger;

public class SchemeFilterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri == null || !AppState.isReady()) {
            finish();
            return;
        }
        Logger.log("ARouter: " + uri.toString());
        if (AppState.isReady()) {
            // The activity finishes in onArrival, once ARouter reports that the target was
            // reached.
            ARouter.getInstance().build(uri).navigation(this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    finish();
                }
            });
        }
    }
}
