/*
 * Hosts a bridged web page inside a fragment. bindTitle reads the serialized HybridActivityParams
 * from the arguments, and initView then sets up the DWebView, registers a HybridBridge as its
 * JavaScript object, wires the title-bar buttons and loads the url. Page callbacks keep two flags,
 * pageLoading and hasError: hideLoading turns them into progress-bar and error-view visibility,
 * and retryIfError uses them to decide whether to reload. Native events reach the page through
 * webView.callHandler, and activity results or the patient-card event complete the
 * CompletionHandler that HybridBridge stored under a request code.
 */
package com.alleno.njch_public.module.mdt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.bumptech.glide.Glide;
import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.TitleBarFragment;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.module.message.provider.PatientCardDialog;
import com.alleno.njch_public.module.personal.ScannerActivity;
import com.alleno.njch_public.utils.KeyboardUtils;
import com.alleno.txutils.AppConfig;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.receiver.NetworkMonitor;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.MmkvUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;
import wendu.dsbridge.c;

/**
 * 数据交互的Fragment
 */
public class HybridWebFragment extends TitleBarFragment implements HybridBridge.TitleBarHolder
        , DWebView.d {
    @BindView(R.id.bridge_view)
    DWebView webView;
    @BindView(R.id.loading_view)
    View loadingView;
    @BindView(R.id.iv_close)
    View ivClose;
    @BindView(R.id.rl_error)
    View errorView;
    @BindView(R.id.view_toast)
    View toastView;
    @BindView(R.id.ll_console)
    View console;
    @BindView(R.id.tv_console)
    TextView tvConsole;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    /**
     * Set from each error callback and cleared only by retryIfError or reloadPage, so a failed
     * load stays marked through later successful sub-resource loads; hideLoading reads it to show
     * or hide the error view.
     */
    private boolean hasError = false;
    /**
     * hasBackIcon defaults to true so the back icon stays visible when no params are passed.
     */
    private boolean hasTitleBar = false, hasBackIcon = true;
    /**
     * True only when the page was opened as external and the params string lacks the user-agent
     * marker; both title-bar menus then also open url outside the app.
     */
    private boolean openInBrowser = false;
    /**
     * True from onPageStarted until hideLoading runs, so a network recovery or error-view tap
     * mid-load still triggers a reload.
     */
    private boolean pageLoading = false;
    /**
     * Holds the params' string form, not the WebView's live url; it is only logged and checked for
     * the marker.
     */
    private String currentUrl;
    private String url;
    private String title;
    private boolean externalUrl = false;

    /**
     * Registered as the page's JavaScript object; also stores the go-back target and the pending
     * CompletionHandlers keyed by request code.
     */
    HybridBridge presenter;
    private boolean showLoading;
    private HybridActivityParams activityParams;
    private ProgressBar progressBar;
    private Activity activity;
    /**
     * Kept so onDestroyView can tell whether the monitor still holds this fragment's callback
     * before replacing it.
     */
    private NetworkMonitor.StateCallback stateCallback;

    /**
     * Returns the same view as getWebView, typed as the base WebView.
     */
    public WebView getWebView2() {
        return webView;
    }

    /**
     * Relies on bindTitle having already filled activityParams, url, title and the flags;
     * activityParams.toString() further down needs activityParams to be non-null.
     */
    @Override
    public void initView() {
        Glide.with(this)
                .asGif()
                .load(R.drawable.caring_loading)
                .into(ivLoading);
        Log.d("hybrid", "onresume");
        // Paired with the unregister in onDestroyView; needed for onPatientSendResult to receive
        // events.
        EventBus.getDefault().register(this);
        activity = getActivity();
        webView.getSettings().setCacheMode(-1);
        webView.getSettings().setDomStorageEnabled(true);
        // Makes d(int) below the handler for failed bridge calls.
        webView.setMethodErrorListener(this);
        presenter = new HybridBridge(activity);
        // The bridge object is added before loadUrl so the first page can reach it.
        webView.addJavascriptObject(presenter, null);
        // Lets HybridBridge change this fragment's title, menus, loading and toast views through
        // the TitleBarHolder getters.
        presenter.setTitleBarHolder(this);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // Each new page starts with no go-back target, so a target set by a previous page
                // never redirects the back button.
                pageLoading = true;
                if (presenter != null) presenter.setGoBackTarget(null);
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true tells the WebView the url is handled and must not be loaded;
                // otherwise default loading goes on.
                if (c.a(getActivity(), webView, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                Logger.log(String.format("WB-onReceivedError(6.0以下执行):errorCode=%s description=%s failingUrl=%s", errorCode, description, failingUrl));
                // Older-API variant: no request is available, so null is passed where the newer
                // overload passes isForMainFrame.
                hasError = c.a(webView, errorCode, failingUrl, null);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                if (webResourceError != null) {
                    int errorCode = webResourceError.getErrorCode();
                    Logger.log(String.format("WB-onReceivedError(6.0以上执行):errorCode=%s description=%s", errorCode, webResourceError.getDescription()));
                    String failingUrl = null;
                    if (webResourceRequest.getUrl() != null) failingUrl = webResourceRequest.getUrl().toString();
                    // The helper's verdict overwrites hasError, so the most recent error decides
                    // whether the error view shows at the next hideLoading.
                    hasError = c.a(webView, errorCode, failingUrl, webResourceRequest.isForMainFrame());
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                Logger.log("WB-onReceivedHttpError");
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                Logger.log("WB-onReceivedSslError");
            }

            // Finishing a load hides the loading UI, even if progress never reached 100.
            @Override
            public void onPageFinished(WebView webView, String url) {
                Logger.log("WB-onPageFinished");
                hideLoading();
            }
        });

        // The three console buttons act only on the on-screen console panel: clear its text, hide
        // it, or copy it.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvConsole.setText("");
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                console.setVisibility(View.GONE);
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = tvConsole.getText().toString();
                // An empty console gives a toast instead of putting an empty string on the
                // clipboard.
                if (TextUtils.isEmpty(message)) {
                    showToast("控制台日志为空");
                } else {
                    if (getActivity() != null) ClipboardUtils.copyText(message);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String s) {
                // A fixed title from the params wins; the page's own title is used only when none
                // was given.
                if (TextUtils.isEmpty(title))
                    titleText.setText(s);
                // The close icon appears only when there is history to go back to and the back
                // icon is visible, giving a one-tap exit from deep history.
                if (ivClose != null) {
                    if (webView != null && webView.canGoBack() && leftIcon.getVisibility() == View.VISIBLE) {
                        ivClose.setVisibility(View.VISIBLE);
                    } else {
                        ivClose.setVisibility(View.GONE);
                    }
                }
                super.onReceivedTitle(view, s);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                // At 100 the load is treated as done; below that the bar is made visible again in
                // case an earlier hideLoading hid it.
                if (i == 100) {
                    hideLoading();
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(i);
                }

                super.onProgressChanged(webView, i);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (console != null && console.getVisibility() != View.GONE) {
                }
                return super.onConsoleMessage(consoleMessage);
            }
        });

        // The marker suffix lets pages recognise this app; reloadPage adds it again only if it is
        // missing.
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent + ";" + "alleno1221patient");
        DWebView.setWebContentsDebuggingEnabled(false);
        // Records the starting url under a fixed key before loading.
        MmkvUtils.put(getActivity(), "webview_current_url", url);
        webView.loadUrl(ServiceFactory.toServer(url));
        String urlInfo = activityParams.toString();
        currentUrl = urlInfo;
        Logger.log(currentUrl);
        // For external pages, the marker's absence in the params string switches the right menu to
        // a "浏览器" (browser) button.
        if (externalUrl) {
            if (TextUtils.isEmpty(currentUrl) || !currentUrl.contains("alleno1221patient")) {
                rightText.setVisibility(View.VISIBLE);
                rightText.setText("浏览器");
                openInBrowser = true;
            } else {
                rightText.setVisibility(View.GONE);
                openInBrowser = false;
            }
        }

        titleText.setOnClickListener(new View.OnClickListener() {
            static final int MAX_CLICKS = 10;
            static final long TIME_WINDOW = 3000L;
            // Ring of the last ten click times, oldest at index 0 and newest at index 9; zeros
            // until ten clicks have happened, so the ten-click check cannot pass early.
            long[] clickTimes = new long[MAX_CLICKS];

            @Override
            public void onClick(View v) {
                // 将数组中的旧值移位，并将当前点击时间存入数组末尾
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                // Example: ten clicks from T-2700 to T leave clickTimes[0] = T-2700 >= T-3000, so
                // the console opens; five clicks from T-2000 to T leave only clickTimes[5] =
                // T-2000 inside the window, so the url is copied.
                clickTimes[clickTimes.length - 1] = System.currentTimeMillis();

                // 检查是否在指定时间窗口内连续点击了 10 次，是则打开控制台
                if (clickTimes[0] >= System.currentTimeMillis() - TIME_WINDOW && AppConfig.ENABLE_LOG) {
                    // Reloading after showing the console lets the page log again from the start;
                    // with ENABLE_LOG false, ten quick clicks fall through to the copy branch.
                    console.setVisibility(View.VISIBLE);
                    webView.reload();
                } else if (clickTimes[MAX_CLICKS / 2] >= System.currentTimeMillis() - TIME_WINDOW) {
                    // 连续点击 5 次则复制当前页面地址
                    if (getActivity() != null)
                        ClipboardUtils.copyText(webView.getUrl());
                }
            }
        });



        // Menu listeners and the network callback are set here, after webView is bound, since
        // bindMenuListeners returns early without it.
        bindMenuListeners();
        if (!hasBackIcon) {
            leftIcon.setVisibility(View.GONE);
        }
        // Back handling order: a page-set go-back target is passed to the page first; otherwise
        // native back runs, going back in history or closing the activity.
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" counts as no target, like null.
                if (presenter.getGoBackTarget() != null && !"0".equals(presenter.getGoBackTarget())) {
                    if (webView != null) {
                        webView.callHandler("goBack", new Object[]{presenter.getGoBackTarget()}, null);
                        // The target is used once; the next back press goes to native handling
                        // unless the page sets a new one.
                        if (presenter != null) presenter.setGoBackTarget(null);
                    }
                } else {
                    KeyboardUtils.hideKeyboard(activity);
                    // A visible loading overlay is dismissed through the bridge before navigating
                    // so it does not stay over the previous page.
                    if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                        presenter.loadingHide(null, null);
                    }
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else activity.finish();
                }
            }
        });
        // Closes the whole activity regardless of history.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(getActivity());
                getActivity().finish();
            }
        });
        // Tapping the error view retries only if the page failed or is still loading.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryIfError();
            }
        });
        //添加进度条
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is 7 pixels tall and full width, added as a child of the WebView so it sits over
        // the page's top edge.
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar));
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 7));
        webView.addView(progressBar);
    }

    /**
     * Ends the loading state: clears pageLoading, hides the bar and GIF, and shows the error view
     * only when hasError is set.
     */
    private void hideLoading() {
        pageLoading = false;
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(hasError ? View.VISIBLE : View.GONE);
        if (ivLoading != null) {
            ivLoading.setVisibility(View.GONE);
        }
    }

    private void bindMenuListeners() {
        if (webView == null) return;
        // Both menus first tell the page which button was pressed via its handler name; opening in
        // a browser is an extra step only when openInBrowser is set.
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.callHandler("optionMenuClick", null, null);
                if (openInBrowser) {
                    try {
                        Intent intent = new Intent();
                        // NEW_TASK plus ACTION_VIEW with type text/html hands url to another app;
                        // when none can handle it, startActivity throws and the catch shows a
                        // toast.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setDataAndType(content_url, "text/html");
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils2.showShort("无法打开此页面");
                    }
                }
            }
        });
        rightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.callHandler("optionMenu2Click", null, null);
                if (openInBrowser) {
                    try {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setDataAndType(content_url, "text/html");
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils2.showShort("无法打开此页面");
                    }
                }
            }
        });

        // Network changes are forwarded to the page only when the monitor supplies a non-empty
        // description string.
        NetworkMonitor.getInstance(getActivity())
                .setStateCallback(stateCallback = new NetworkMonitor.StateCallback() {
                    @Override
                    public void onStateChanged(int state, String s) {
                        if (!TextUtils.isEmpty(s))
                            webView.callHandler("netWorkChangeListener", new String[]{s}, null);
                    }
                });
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_web_hybrid;
    }

    @Override
    public void loadData() {
    }

    /**
     * Pauses the WebView and its timers, then tells the page through its "pause" handler.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseTimers();
            webView.onPause();
            Log.d("hybrid", "onresume");
            webView.callHandler("pause", null, null);
        }
    }

    /**
     * Mirrors onPause: resumes timers and the view, then calls the page's "resume" handler.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
            webView.onResume();
            Log.d("hybrid", "onresume");
            webView.callHandler("resume", null, null);
        }
    }

    @Override
    protected void bindTitle(TextView title) {
        // The key must match the one newInstance uses; without arguments the defaults stay: no
        // title bar, back icon shown, not external.
        activityParams = (HybridActivityParams) getArguments().getSerializable("activity_params");
        if (activityParams != null) {
            externalUrl = activityParams.isExternalUrl();
            hasTitleBar = activityParams.isHasTitleBar();
            hasBackIcon = activityParams.isHasBackIcon();
            this.title = activityParams.getTitle();
            this.url = activityParams.getUrl();
            final HybridActivityParams.Params params = activityParams.getParams();
            if (params != null) {
                showLoading = params.isShowLoading();
            }
        }
        // Hides the whole title bar unless the params ask for one, so HybridBridge's title-bar
        // changes are then not visible.
        titleBar.setVisibility(hasTitleBar ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(this.title)) {
            title.setText(this.title);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK sees every result first, before the bridge callbacks are matched.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        // The handler is looked up by request code before checking the result, so every branch
        // below can answer the same pending call.
        CompletionHandler handler = presenter.getCallback(requestCode);
        // A successful contact pick returns the selected list as JSON, or "[]" when the extra is
        // absent.
        if (requestCode == HybridBridge.REQUEST_CODE_CONTACT && resultCode == Activity.RESULT_OK) {
            //MDT选人结果处理
            ArrayList psnInfoArrayList = data.getParcelableArrayListExtra("select_contact");
            if (handler != null) {
                if (psnInfoArrayList != null) handler.complete(GsonUtils.toJson(psnInfoArrayList));
                else handler.complete("[]");
            }
        } else if (requestCode == HybridBridge.REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            //二维码扫描结果处理
            String url = data.getStringExtra(ScannerActivity.SIMPLE_NAME);
            Logger.log("扫描结果: " + url);
            // A scanned http(s) url also opens in a new MDTWebActivity, besides being returned to
            // the page.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                final HybridActivityParams params = new HybridActivityParams().setUrl(url);
                MDTWebActivity.start(getActivity(), params);
            }
            if (handler != null) {
                if (url != null) handler.complete(url);
                else handler.complete("");
            }
        } else if (handler != null && (requestCode == HybridBridge.REQUEST_CODE_CONTACT || requestCode == HybridBridge.REQUEST_CODE_SCAN)) {
            // Cancelled or failed contact or scan requests still answer the page: "[]" for
            // contacts, "" for scans.
            handler.complete(requestCode == HybridBridge.REQUEST_CODE_CONTACT ? "[]" : "");
        }
        // Removed after use so a later result with the same code finds no stale handler.
        if (handler != null)
            presenter.removeCallback(requestCode);
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration from initView so a destroyed view receives no more events.
        EventBus.getDefault().unregister(this);
        // Only our own callback is let go (a later page may have set its own), and it is replaced
        // by one that does nothing: startMonitoring's observer calls the callback without a null check.
        NetworkMonitor monitor = NetworkMonitor.getInstance(getActivity());
        if (monitor.stateCallback == stateCallback) {
            monitor.setStateCallback((state, s) -> { });
        }
        c.a(webView);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatientSendResult(PatientCardDialog.BooleanHolder holder) {
        //名片转发人员选择结果
        if (holder != null) {
            // Request code 19194 is the key under which HybridBridge stores the pending callback
            // for this event.
            CompletionHandler handler = presenter.getCallback(19194);
            if (handler != null) {
                handler.complete(holder.getValue() ? "success" : "error");
                // Removing it makes a repeated event a no-op.
                presenter.removeCallback(19194);
            }
        }
    }

    /**
     * Packs the params under "activity_params", the key bindTitle reads back.
     */
    public static HybridWebFragment newInstance(HybridActivityParams hybridActivityParams) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("activity_params", hybridActivityParams);
        HybridWebFragment webFragment = new HybridWebFragment();
        webFragment.setArguments(bundle);
        return webFragment;
    }

    /**
     * Lets the host activity run the same back logic as the title-bar back icon, including the
     * page's go-back target.
     */
    public void triggerBack() {
        if (leftIcon != null) leftIcon.performClick();
    }

    @Override
    public TextView getTitleTextView() {
        return titleText;
    }

    @Override
    public TextView getFirstMenuText() {
        return rightText;
    }

    @Override
    public TextView getSecondMenuText() {
        return rightText2;
    }

    @Override
    public View getRightMenuAnchor() {
        return rightMenu;
    }

    @Override
    public ImageView getFirstMenuIcon() {
        return rightIcon;
    }

    @Override
    public ImageView getSecondMenuIcon() {
        return rightIcon2;
    }

    @Override
    public View getLoadingView() {
        return loadingView;
    }

    @Override
    public View getTitleBar() {
        return titleBar;
    }

    @Override
    public View getBottomBar() {
        return leftIcon;
    }

    @Override
    public DWebView getWebView() {
        return webView;
    }

    @Override
    public View getToastView() {
        return toastView;
    }

    /**
     * 当网络状态发生改变时recall
     *
     * @param netState 当前网络情况
     */
    @Override
    protected void onNetStateChanged(int netState) {
        //网络状况变更时
        if (netState == 3) {
            // Only this state value triggers a retry, and retryIfError still reloads only a failed
            // or still-loading page.
            retryIfError();
        }
    }

    private void retryIfError() {
        // Clearing hasError before reloading lets hideLoading hide the error view once the new
        // load finishes, unless another error arrives.
        if (webView != null && (hasError || pageLoading)) {
            hasError = false;
            reloadPage();
        }
    }

    public void reloadPage() {
        if (webView != null) {
            if (hasError) hasError = false;
            // Adds the marker only when absent, so repeated reloads do not keep lengthening the
            // user agent.
            String userAgent = webView.getSettings().getUserAgentString();
            if (userAgent == null || !userAgent.contains("alleno1221patient")) {
                webView.getSettings().setUserAgentString(userAgent + ";" + "alleno1221patient");
            }
            webView.reload();
        }
    }

    @Override
    public void d(int methodId) {
        Log.e("hybrid", "MethodInvokeError");
        Toast.makeText(this.getActivity(), "版本不兼容，请升级到最新版本", Toast.LENGTH_SHORT).show();
    }
}
