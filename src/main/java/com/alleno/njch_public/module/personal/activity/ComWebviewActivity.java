/*
 * Shows a web page in a WebView, titled with the "key1" extra and loading the "key2" URL, with a
 * thin progress bar added inside the WebView. Links open in the same WebView. A JavaScript object
 * named "question" lets the page close the screen: its onClick passes the message to a main-thread
 * Handler, which shows it as a toast and finishes. onDestroy detaches and destroys the WebView.
 */
package com.alleno.njch_public.module.personal.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleno.njch_public.R;

public class ComWebviewActivity extends Activity {
    @BindView(R.id.webview_common)
    WebView webviewCommon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    private ProgressBar progressBar;
    /**
     * Set to true when the page's close request is handled.
     */
    boolean finished = false;
    private String pendingUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        ButterKnife.bind(this);
        setupViews();
    }

    public void setupViews() {
        tvTitle.setText(getIntent().getStringExtra("key1"));
        // The horizontal style makes setProgress draw a 0 to 100 bar; it spans the full width and
        // is 9 pixels high.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 9));
        webviewCommon.addView(progressBar);
        configureWebSettings();
        webviewCommon.setWebViewClient(new LoadUrlWebViewClient());
        webviewCommon.setWebChromeClient(new ProgressChromeClient());
        // Pages reach JsInterface as window.question, so window.question.onClick(text) closes the
        // screen.
        webviewCommon.addJavascriptInterface(new JsInterface(), "question");// java 对象绑定到 js 上下文
        webviewCommon.loadUrl(getIntent().getStringExtra("key2"));
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void configureWebSettings() {
        WebSettings settings = webviewCommon.getSettings();
        settings.setUseWideViewPort(true);// 设置webview推荐使用的窗口
        settings.setSupportZoom(true);// 设置是否支持缩放
        settings.setJavaScriptEnabled(true);// 设置是否支持javascript
        settings.setDomStorageEnabled(true);// 开启本地存储
        settings.setDefaultTextEncodingName("utf-8");// 当页面的编码格式不是UTF-8时, webkit 会尝试自动侦测网页编码，如果失败时使用 Default Text Encoding为网页编码。我们设置成’utf-8’就可以正常显示了。
    }


    @Override
    protected void onDestroy() {
        // Stops loading and removes the view from its parent before destroy, which expects a
        // WebView that is no longer attached.
        webviewCommon.stopLoading();
        webviewCommon.clearAnimation();
        ViewGroup parent = (ViewGroup) webviewCommon.getParent();
        if (parent != null) {
            parent.removeView(webviewCommon);
        }
        webviewCommon.destroy();
        super.onDestroy();
    }

    public void onPageReady() {
    }

    /**
     * JS(html) 调用 java 代码的中介类, 通过 Handler 转到主线程处理
     */
    private final class JsInterface {
        @JavascriptInterface
        public void onClick(String json) {
            Message msg = Message.obtain();
            msg.obj = json;
            closeHandler.sendMessage(msg);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so the toast and finish run on
     * the main thread.
     */
    private Handler closeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            finished = true;
            Toast.makeText(ComWebviewActivity.this, msg.obj.toString(),Toast.LENGTH_SHORT).show();
            finish();
            super.handleMessage(msg);
        }
    };


    /**
     * 加载 Url
     */
    private class LoadUrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation loads in this WebView instead of going to another app; returning
            // true marks it as handled.
            view.loadUrl(url);
            return true;
        }
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; any lower value shows it again, so each new page load brings
            // it back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
