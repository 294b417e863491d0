/*
 * Shows the detail of an IM message in a WebView. The "imdetail" JSON extra is parsed into
 * IMExtraBean, and its template is loaded either from the server or from assets. After each page
 * load, the bean's extra data is passed to the page's onDataReceived function. The page can call
 * back through a "client" bridge to open a patient's home page. When no bean is parsed or an asset
 * template cannot be opened, the WebView is replaced with a no-data view.
 */
package com.alleno.njch_public.module.message.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.txutils.ServiceFactory;
import com.alleno.njch_public.module.mdt.HybridCache;
import com.alleno.njch_public.module.mdt.MDTWebActivity;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.module.message.model.ExtraBean;
import com.alleno.njch_public.module.message.model.IMExtraBean;
import com.alleno.njch_public.module.patient.activity.SearchResultActivity;
import com.alleno.txutils.util.ErrorViewFactory;
import com.alleno.txutils.util.GsonUtils;

import java.io.IOException;
import java.io.InputStream;

public class MessageDetailActivity extends BaseTitleActivity {

    WebView webView;
    IMExtraBean imExtra;
    /**
     * Main-thread handler that queues the data script after a page finishes.
     */
    private Handler handler = new Handler();
    private String imDetailJson;

    @Override
    protected void initBundle(Bundle bundle) {
        // imExtra is set here, before the base initBundle runs; initView and initTitle both branch
        // on whether it is null.
        imDetailJson = getIntent().getStringExtra("imdetail");
        imExtra = GsonUtils.fromJson(imDetailJson, IMExtraBean.class);
        super.initBundle(bundle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            // pauseTimers pauses JavaScript timers for every WebView in the process, not only this
            // one; onResume resumes them.
            webView.pauseTimers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.web_message_detail);
        // Without a parsed message, the last child of the root layout is swapped for a no-data
        // view and no page is loaded.
        if (imExtra == null) {
            LinearLayout container = (LinearLayout) findViewById(R.id.ll_root);
            int childCount = container.getChildCount();
            container.removeViewAt(childCount - 1);
            container.addView(ErrorViewFactory.createErrorView(MessageDetailActivity.this, getResources().getString(R.string.tx_no_data)));
            return;
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);

        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (webView != null) {
                    webView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page finish, including pages reached by links, passing the
                // extra's text as the argument; an extra printing as {"a":1} yields
                // javascript:onDataReceived({"a":1}).
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String script = String.format("javascript:onDataReceived(%s)", imExtra.getExtra().toString());
                        Log.d("imdetail", script);
                        webView.loadUrl(script);
                    }
                });
                super.onPageFinished(view, url);
            }
        });
        // Exposes toPatientDetail to page scripts as client.toPatientDetail.
        webView.addJavascriptInterface(new PatientDetailBridge(this), "client");

        String tpl = imExtra.getTpl();
        // A template containing "http" is treated as a server path and also enables the
        // past-history button; any other value is used as an asset file name.
        if (tpl.contains("http")) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("既往病史");
            rightText.setTextSize(12f);
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the inpatient sequence from the same extra data and opens
                    // SearchResultActivity with it, passing "hidden" as "showtag".
                    ExtraBean bean = GsonUtils.fromJson(imExtra.getExtra().toString(), ExtraBean.class);
                    Intent intent = new Intent(MessageDetailActivity.this, SearchResultActivity.class);
                    intent.putExtra("key1", bean.getInpatient_seq());
                    intent.putExtra("showtag", "hidden");
                    startActivityForResult(intent);
                }
            });
            webView.loadUrl(ServiceFactory.toServer(tpl));
        } else {
            // html模板assets里找
            try {
                AssetManager assetManager = getResources().getAssets();
                // Opening and closing the stream only checks that the asset can be opened; the
                // WebView then reads it through a file URL.
                InputStream inputStream = assetManager.open(tpl);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                LinearLayout container = (LinearLayout) findViewById(R.id.ll_root);
                int childCount = container.getChildCount();
                container.removeViewAt(childCount - 1);
                container.addView(ErrorViewFactory.createErrorView(MessageDetailActivity.this, getResources().getString(R.string.tx_no_data)));
                return;
            }
            webView.loadUrl("file:///android_asset/" + tpl);
        }
    }

    @Override
    public void initEvent() {

    }

    public class PatientDetailBridge {
        public Context context;

        public PatientDetailBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void toPatientDetail(String patientId) {
            MDTWebActivity.start(context, new HybridActivityParams().setUrl(HybridCache.buildPatientHomeUrl(patientId)));
        }
    }

    @Override
    protected void initTitle(TextView title3) {
        // Uses the message type as the title, and falls back to a generic message label when no
        // message was parsed.
        if (imExtra != null) {
            title3.setText(imExtra.getType());
        } else {
            title3.setText("消息");
        }
    }
}
