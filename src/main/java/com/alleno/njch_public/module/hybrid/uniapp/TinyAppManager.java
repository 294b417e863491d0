/*
 * Runs uni mini-programs inside the host app. It sets up the DCUniMPSDK and keeps a cached list of
 * app configurations fetched from HomeApi. Before opening an app it compares the installed package
 * version with the server's version code, and downloads and releases a fresh .wgt package when
 * needed. Every successful open is pushed onto a static stack, and the SDK's close callback prunes
 * that stack. initSdk must run before any open, because the menu and close callbacks are
 * registered only once initialization finishes.
 */
package com.alleno.njch_public.module.hybrid.uniapp;

import com.blankj.utilcode.util.ColorUtils;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alleno.njch_public.R;
import com.alleno.njch_public.api.HomeApi;
import com.alleno.njch_public.module.hybrid.activity.AboutUniMPActivity;
import com.alleno.njch_public.module.hybrid.uniapp.model.UniAppInfo;
import com.alleno.njch_public.widget.LoadingDialog;
import com.alleno.txutils.FileTransfer;
import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.callback.FileDownloadCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.AboutTinyAppBatchBean;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.FileUtils;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.MmkvUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.taobao.weex.common.WXException;
import com.zhy.http.okhttp.request.RequestCall;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPCapsuleButtonStyle;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.MenuActionSheetItem;
import io.dcloud.feature.uniapp.UniSDKEngine;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;

import org.json.JSONObject;

public class TinyAppManager {

    public final static String TINY_APP_BASE_URL = "https://test2.unitiny.example/uni-tiny/";
    public final static String CARING_MODULE_NAME = "CaringUniModule";

    /**
     * The same key is written by registerApp with a bare appId and by rememberAppId with a JSON
     * array. Whichever ran last decides what getSavedAppIds returns.
     */
    private static final String SP_APPIDS_KEY = "KEY_SP_APPIDS";
    /**
     * The most recently opened app is on top. registerApp pushes, onUniMPClosed removes by appId,
     * and closeAllApps empties it.
     */
    private static final Stack<UniAppInfo> openedApps = new Stack<>();
    /**
     * Being a TreeSet, it keeps the persisted JSON array sorted, and adding an id twice leaves it
     * unchanged.
     */
    private static Set<String> appIdSet = new TreeSet<>();

    /**
     * Null until the first successful fetch. Each successful fetch replaces the whole list.
     */
    private static List<AboutTinyAppBatchBean> appBeanList;

    /**
     * Returns the empty string when nothing has been stored yet.
     */
    public static String getSavedAppIds(Context context) {
        return (String) MmkvUtils.get(context, SP_APPIDS_KEY, "");
    }

    /**
     * Called only after openUniMP has returned, so the stack holds apps the SDK accepted.
     */
    public static void registerApp(Context activity, String appId, IUniMP iUniMP, String redirectPath) {
        MmkvUtils.put(activity, SP_APPIDS_KEY, appId);
        openedApps.push(new UniAppInfo(appId, redirectPath, iUniMP));
    }

    private static String getUniDir(Activity activity) {
        String filePath = FileUtils.getFile("uni").getAbsolutePath();
        return filePath;
    }

    /**
     * For id "abc" this gives <uni dir>/abc.wgt, the same name that downloadAndOpen writes to.
     */
    private static String getWgtPath(Activity activity, String id) {
        return getUniDir(activity) + "/" + id + ".wgt";
    }

    /**
     * Fallback download address, used when the app's configuration has no url of its own.
     */
    private static String getRemoteWgtUrl(String appId) {
        return TINY_APP_BASE_URL + appId + ".wgt";
    }

    private static boolean isWgtDownloaded(Activity activity, String appId) {
        return com.blankj.utilcode.util.FileUtils.isFileExists(getWgtPath(activity, appId));
    }

    /**
     * Prefetches the configuration list so that later lookups can be answered from the cache. A
     * non-zero result code leaves the cache as it was.
     */
    public static void fetchAppList(Activity activity) {
        HomeApi.getAboutTinyAppBatch(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((HttpResultNew<List<AboutTinyAppBatchBean>>) result);
            }

            @Override
            public void onError(TxException e) {
            }

            public void handleResult(HttpResultNew<List<AboutTinyAppBatchBean>> hrn) {
                if (hrn.getCode() == 0) {
                    appBeanList = hrn.getData();
                } else {
                    onError(new TxException(hrn));
                }
            }
        });
    }

    /**
     * Looks only in the cache and never fetches. It returns the first entry whose app_id equals
     * appId, or null if the cache is empty or has no match.
     */
    public static AboutTinyAppBatchBean findAppBean(String appId) {
        if (com.blankj.utilcode.util.CollectionUtils.isNotEmpty(appBeanList)) {
            for (AboutTinyAppBatchBean bean : appBeanList) {
                if (com.blankj.utilcode.util.StringUtils.equals((CharSequence) bean.getApp_id(), (CharSequence) appId)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Answers from the cache when it can; on a miss, it refetches the whole list and searches
     * again. The callback runs only on success. Any failure, including an app missing from a fresh
     * list, shows a toast instead. For example, with A and B cached, a query for C goes to the
     * network; if the new list still lacks C, the user sees the not-found message.
     */
    public static void queryAppBean(String appId, AppBeanCallback callback) {
        final AboutTinyAppBatchBean bean;
        if (com.blankj.utilcode.util.CollectionUtils.isNotEmpty(appBeanList)) {
            bean = appBeanList.stream().filter(item -> com.blankj.utilcode.util.StringUtils.equals((CharSequence) item.getApp_id(), (CharSequence) appId)).findFirst().orElse(null);
        } else
            bean = null;
        if (bean != null) {
            callback.onResult(bean);
            return;
        }
        HomeApi.getAboutTinyAppBatch(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((HttpResultNew<List<AboutTinyAppBatchBean>>) result);
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }

            public void handleResult(HttpResultNew<List<AboutTinyAppBatchBean>> hrn) {
                if (hrn.getCode() == 0) {
                    // The cache is replaced even when the wanted app is absent, so findAppBean
                    // sees the fresh list afterwards.
                    appBeanList = hrn.getData();
                    if (com.blankj.utilcode.util.CollectionUtils.isNotEmpty(appBeanList)) {
                        //过滤并获取对应的对象
                        AboutTinyAppBatchBean bean1 = null;
                        for (AboutTinyAppBatchBean bean : appBeanList) {
                            if (com.blankj.utilcode.util.StringUtils.equals((CharSequence) bean.getApp_id(), (CharSequence) appId)) {
                                bean1 = bean;
                                break;
                            }
                        }
                        if (bean1 != null) {
                            callback.onResult(bean1);
                            return;
                        }
                        onError(new TxException("未找到对应的小程序配置"));
                        return;
                    }
                    // An empty list and a list without a match produce the same error.
                    onError(new TxException("未找到对应的小程序配置"));
                } else {
                    onError(new TxException(hrn));
                }
            }
        });
    }

    private static void onAppBeanLoaded(AboutTinyAppBatchBean bean) {

    }

    /**
     * Invoked only with a non-null configuration.
     */
    interface AppBeanCallback {
        void onResult(AboutTinyAppBatchBean bean);
    }

    /**
     * Adds one custom menu item, whose key "gy" is the one onMenuButtonClick handles, and styles
     * the capsule button from theme colors. Initialization is asynchronous, and its outcome
     * arrives in onInitFinished.
     */
    public static void initSdk(Context context) {
        MenuActionSheetItem item = new MenuActionSheetItem("关于", "gy");
        List<MenuActionSheetItem> menus = new ArrayList<>();
        menus.add(item);
        DCUniMPCapsuleButtonStyle capsuleStyle = new DCUniMPCapsuleButtonStyle();
        // The capsule background is the primary color at half opacity; the highlight is the same
        // color at full opacity.
        capsuleStyle.setBackgroundColor(ColorUtils.int2ArgbString(ColorUtils.setAlphaComponent(ColorUtils.getColor(R.color.colorPrimary), 0.5f)));
        capsuleStyle.setHighlightColor(ColorUtils.int2ArgbString(ColorUtils.getColor(R.color.colorPrimary)));
        capsuleStyle.setBorderColor(ColorUtils.int2ArgbString(ColorUtils.getColor(R.color.white)));
        capsuleStyle.setTextColor(ColorUtils.int2ArgbString(ColorUtils.getColor(R.color.white)));
        Log.i("unimp", "onCreate----");
        DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                .setCapsule(true) //启用胶囊按钮
                .setMenuDefFontSize("16px") //设置菜单默认文字字体大小
                .setMenuDefFontColor(ColorUtils.int2ArgbString(ColorUtils.getColor(R.color.text_color))) //设置菜单默认文字字体颜色
                .setMenuDefFontWeight("normal") //设置菜单默认文字字体粗细
                .setMenuActionSheetItems(menus)
                .setEnableBackground(false)
                .build();
        DCUniMPSDK.getInstance().initialize(context, config, (result) -> TinyAppManager.onInitFinished(context, result));
    }

    /**
     * Both callbacks are registered whatever the success flag says.
     */
    private static void onInitFinished(Context context, boolean success) {
        Log.i("unimp", "onInitFinished----" + success);
        //设置自定义菜单的回调处理
        DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack((appid, key) -> onMenuButtonClick(context, appid, key));
        DCUniMPSDK.getInstance().setUniMPOnCloseCallBack((appId1) -> onUniMPClosed(appId1));
    }

    /**
     * Only the "gy" key does anything. It opens AboutUniMPActivity through UniNavHelper and passes
     * the clicked app's id as KEY_APP_ID.
     */
    private static void onMenuButtonClick(Context context, String appId, String key) {
        com.alleno.txutils.log.Logger.d("当前进程：" + com.blankj.utilcode.util.ProcessUtils.getCurrentProcessName());
        switch (key) {
            case "gy":
                final Intent intent = new Intent(context, AboutUniMPActivity.class);
                intent.putExtra("KEY_APP_ID", appId);
                UniNavHelper.startMiniProgram(appId, intent);
                break;
            default:
                break;
        }
    }

    private static void onUniMPClosed(String appId) {
        // Walks backwards so that removing by index does not skip the next entry. Every entry with
        // this appId is removed, including repeats from opening the same app more than once.
        for (int i = openedApps.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(openedApps.get(i).getIUniMP().getAppid(), appId)) {
                openedApps.remove(i);
            }
        }
        // May trigger a network fetch when the closed app is not in the cache.
        queryAppBean(appId, bean -> onAppBeanLoaded(bean));
    }

    /** The mini-program opened last and not closed since, or null. */
    public static String getCurrentAppId(Context context) {
        return openedApps.isEmpty() ? null : openedApps.peek().getUniAppId();
    }

    /**
     * Returns the live stack itself, so changes made by the caller change this class's state.
     */
    public static Stack<UniAppInfo> getOpenedApps() {
        return openedApps;
    }

    public static void closeAllApps() {
        if (openedApps != null) {
            // Loops over a copy, so closing is unaffected if openedApps changes during the loop.
            // The stack is cleared afterwards regardless.
            for (UniAppInfo appInfo :
                    new ArrayList<>(openedApps)) {
                appInfo.getIUniMP().closeUniMP();
            }
            openedApps.clear();
        }
    }

    public static void registerEngineModule(Context context) {
        try {
            // Makes CaringUniModule callable from mini-program code under CARING_MODULE_NAME. A
            // registration failure only logs and shows a toast.
            UniSDKEngine.registerModule(CARING_MODULE_NAME, CaringUniModule.class);
        } catch (WXException e) {
            e.printStackTrace();
            ToastUtils2.showShort("小程序引擎初始化异常");
        }
    }

    /**
     * Opens from whatever activity is currently on top and without a forced update. The id is
     * persisted right away, before the asynchronous open has finished.
     */
    public static void rememberAppId(String appId, String redirectPath) {
        final Activity activity = ActivityStack.getInstance().getCurrentActivity();
        launchApp(activity, appId, redirectPath, false);
        appIdSet.add(appId);
        MmkvUtils.put(activity, SP_APPIDS_KEY, GsonUtils.toJson(appIdSet));
    }

    /**
     * Opens straight away, with no version check or download. An empty targetUrl leaves the SDK's
     * default start page.
     */
    public static void openUniApp(Context context, String appId, String targetUrl) {
        final UniMPOpenConfiguration configuration = createOpenConfiguration();
        if (!TextUtils.isEmpty(targetUrl))
            configuration.redirectPath = targetUrl;
        try {
            registerApp(context, appId, DCUniMPSDK.getInstance().openUniMP(context, appId, configuration), targetUrl);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.showShort("uni小程序打开异常");
        }
    }

    /**
     * Chooses between downloading and opening directly. The bean is never null here, because
     * queryAppBean calls back only on success. With installed code "3" and server version_code 5
     * the package is downloaded; with 5 and 5 the app opens directly. updateRequired forces a
     * download either way.
     */
    public static void launchApp(Activity activity, String appId, String targetUrl, boolean updateRequired) {
        queryAppBean(appId, bean -> {
            if (updateRequired) {//强制更新
                downloadAndOpen(activity, appId, targetUrl, bean);
            } else {
                //检查是否已存在该应用，及是否是新的版本
                final boolean needsDownload = needsDownload(appId, bean.getVersion_code());
                if (needsDownload) {
                    downloadAndOpen(activity, appId, targetUrl, bean);
                } else {
                    try {
                        final UniMPOpenConfiguration configuration = createOpenConfiguration();
                        if (!TextUtils.isEmpty(targetUrl))
                            configuration.redirectPath = targetUrl;
                        registerApp(activity, appId, DCUniMPSDK.getInstance().openUniMP(activity, appId, configuration), targetUrl);
                    } catch (Exception e) {
                        ToastUtils2.showShort(e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shows a progress dialog and downloads the package to <uni dir>/<appId>.wgt. It prefers the
     * configuration's url and falls back to the base URL plus the id. A successful download is
     * released into the SDK's run path and then opened.
     */
    private static void downloadAndOpen(Activity activity, String appId, String targetUrl, AboutTinyAppBatchBean bean) {
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
        final String remoteWgtUrl = getRemoteWgtUrl(appId);
        final String destFileName = appId + ".wgt";
        final String fileUrl = bean == null || TextUtils.isEmpty(bean.getUrl()) ? remoteWgtUrl : bean.getUrl();
        final RequestCall call = FileTransfer.downloadFile(fileUrl, getUniDir(activity), destFileName, new FileDownloadCallback() {
            @Override
            public void onProgress(int progress, long totalSize) {
                // The dialog shows progress as a percentage, for example "42%".
                dialog.setMessage(progress + "%");
            }

            @Override
            public void onSuccess(File file) {
                // The dialog is dismissed before the release, so it does not stay on screen while
                // the app opens.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                UniMPReleaseConfiguration mUniMPReleaseConfiguration = new UniMPReleaseConfiguration();
                mUniMPReleaseConfiguration.wgtPath = file.getPath();
                final String id = appId;
                DCUniMPSDK.getInstance().releaseWgtToRunPath(id, mUniMPReleaseConfiguration, (code, pArgs) -> openAfterRelease(targetUrl, activity, id, code, pArgs));
            }

            private void openAfterRelease(String targetUrl, Activity activity, String id, int code, Object pArgs) {
                com.alleno.txutils.log.Logger.d("unimp: code ---  " + code + "  pArgs --" + pArgs);
                // Only release code 1 leads to an open; any other code shows an error toast.
                if (code == 1) {
                    try {
                        final UniMPOpenConfiguration configuration = createOpenConfiguration();
                        if (!TextUtils.isEmpty(targetUrl))
                            configuration.redirectPath = targetUrl;
                        registerApp(activity, id, DCUniMPSDK.getInstance().openUniMP(activity, id, configuration), targetUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils2.showShort("uni小程序打开异常");
                    }
                } else {
                    ToastUtils2.showShort("uni小程序打开异常");
                }
            }

            @Override
            public void onError(TxException exception) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Shows the error detail and copies the download URL to the clipboard.
                ToastUtils2.showLong(String.format("小程序加载异常，请检查链接是否有效(%s)\n(链接已复制到剪切板)", exception.getDetailMessage()));
                com.blankj.utilcode.util.ClipboardUtils.copyText(fileUrl);
            }
        });
        dialog.setOnCancelListener(di -> cancelDownload(call, di));
    }

    private static void cancelDownload(RequestCall call, DialogInterface di) {
        if (call != null)
            call.cancel();
    }

    /**
     * Returns false only when the app is installed and its installed "code" parses to a number at
     * least newVersion. A missing app, a missing or non-numeric code, or any exception all lead to
     * a download.
     */
    private static boolean needsDownload(String appId, long newVersion) {
        try {
            if (DCUniMPSDK.getInstance().isExistsApp(appId)) {
                final JSONObject jsonObject = DCUniMPSDK.getInstance().getAppVersionInfo(appId);
                if (jsonObject != null && Long.parseLong(jsonObject.getString("code")) >= newVersion) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Every open made by this class uses this configuration, with TinyAppSplashView as the splash
     * and a light dark-mode setting.
     */
    public static UniMPOpenConfiguration createOpenConfiguration() {
        final UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
        configuration.splashClass = TinyAppSplashView.class;
        try {
            configuration.extraData.put("darkmode", "light");
        } catch (Exception e) {
        }
        return configuration;
    }
}
