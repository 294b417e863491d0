/*
 * Asks the version service whether a newer build exists. If one does, it walks the user through a
 * prompt dialog, an APK download with a progress dialog, and installation. checkUpdate enqueues
 * the request, and its callback hands a successful envelope to showUpdateDialog, which compares
 * version codes and builds the prompt. The update button calls downloadApk, which downloads into a
 * cleared cache folder and then calls installApk. Three static flags are shared across calls:
 * checking for requests in flight, forceUpdate for the latest server answer, and promptShown for
 * suppressing repeat automatic prompts.
 */
package com.alleno.njch_public.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alleno.njch_public.R;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.FileTransfer;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.db.log.LogUtils2;
import com.alleno.txutils.network.api2.VersionApi;
import com.alleno.txutils.network.callback.FileDownloadCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.TxUpdateResult;
import com.alleno.txutils.router.Router;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.AppInfoUtil;
import com.alleno.txutils.util.FileUtils;
import com.alleno.txutils.util.NetworkUtils2;
import com.alleno.txutils.util.ToastUtils2;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

/**
 * 版本更新类
 */
public class AppUpdater {
    /**
     * Set to true when the user cancels a non-forced prompt, and reset to false when a forced
     * prompt is answered by exiting. It is static, so it holds across checks for the life of the
     * process.
     */
    static boolean promptShown;//是否显示了提醒
    /**
     * Overwritten each time a dialog is built. The button callbacks read this field when they are
     * clicked, not when they were created.
     */
    private static boolean forceUpdate;//强制更新
    /**
     * Set to true when a request goes out. Both onSuccess and onError clear it.
     */
    private static boolean checking;

    /**
     * isByhand marks a check the user started. Only such checks show toasts for "already newest"
     * and for errors; automatic checks stay silent in those cases.
     */
    public static void checkUpdate(final Activity activity, boolean isByhand) {
        // A new check is skipped only while another is in flight and the device is not on Wi-Fi.
        // On Wi-Fi a request goes out even if one is pending.
        if (checking && !NetworkUtils2.isWifiConnected(activity)) {
            return;
        }
        checking = true;
        // A fresh service instance is created for every check.
        VersionApi service = ServiceFactory.createService(VersionApi.class);
        service
                .checkVersion("1221patient", "android")
                .enqueue(new HttpCallback<HttpResultNew<TxUpdateResult>>(isByhand) {
                    @Override
                    public void onSuccess( HttpResultNew<TxUpdateResult> hrn) {
                       // Cleared before the result is handled, so the flag is reset even if
                       // handling the result throws.
                       checking = false;
                       handleResult(hrn);
                    }

                    public void handleResult(HttpResultNew<TxUpdateResult> hrn){
                        // Code 0 counts as success. Any other code is wrapped in a TxException and
                        // goes through onError, so it gets the same logging and manual-only toast.
                        if (hrn.getCode() == 0) {
                            TxUpdateResult data = hrn.getData();
                            showUpdateDialog(activity, data, isByhand);
                        }else {
                            onError(new TxException(hrn));
                        }
                    }

                    @Override
                    public void onError(TxException e) {
                        checking = false;
                        LogUtils2.log("onError");
                        if (isByhand)
                            ToastUtils2.showShortIfNotEmpty(activity, e.getMessage());
                    }
                });
    }

    /**
     * 检查更新信息
     */
    private static void showUpdateDialog(final Activity activity, final TxUpdateResult result, boolean isByhand) {
        // A missing payload is treated the same as "already newest".
        if (result == null) {
            if (isByhand) {
                ToastUtils2.showShortIfNotEmpty(activity, activity.getString(R.string.tx_already_newest_version));
            }
            return;
        }
        // The installed version code is compared with the server's numeric version. For example,
        // installed 120 and server 121 shows the dialog, while 121 against 121 ends here.
        if (AppInfoUtil.getVersionCode(activity) >= result.getVersion_i()) {
            if (isByhand) {
                ToastUtils2.showShortIfNotEmpty(activity, activity.getString(R.string.tx_already_newest_version));
            }
            return;
        }
        // Must be set before the promptShown check below, because a forced update bypasses that
        // suppression.
        forceUpdate = result.isForce_update();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        if (forceUpdate) {
            // A forced prompt cannot be dismissed by back or an outside tap, so only its buttons
            // close it.
            builder.cancelable(false);
        }

        // 已提醒过且非手动、非强制更新时不再提示
        if (promptShown && !isByhand && !forceUpdate) {
            // Reached only for an automatic, non-forced check after the user has cancelled once.
            return;
        }

        // autoDismiss(false) stops the buttons from closing the dialog themselves. The negative
        // button dismisses it explicitly, while the update button leaves it open under the
        // download dialog.
        builder
                .title("检测到新版本 " + result.getVersion())
                .content(TextUtils.concat("更新内容：\n", result.getDescription()))
                .negativeText(forceUpdate ? "退出应用" : "取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // On a forced update, cancelling means exiting. All activities in
                        // ActivityStack are finished, and the flag is cleared so the next launch
                        // prompts again.
                        if (forceUpdate) {
                            ActivityStack.getInstance().finishAll();
                            promptShown = false;
                        } else {
                            // Remembers the refusal so later automatic checks stay quiet.
                            promptShown = true;
                        }
                    }
                })
                .positiveText("更新")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The client id and numeric version become the saved file name.
                        downloadApk(activity, result.getClient_id(), result.getVersion_i(), result.getUrl());
                    }
                })
                .neutralText("无法更新？点击此处")
                .onNeutral((dialog, which) -> openUpdateUrl(activity, result, dialog, which))
                .autoDismiss(false)
                .show();
    }

    /**
     * Opens the server URL in a browser as a fallback download route. When the update is forced,
     * the dialog is shown again so it remains in front.
     */
    private static void openUpdateUrl(Activity activity, TxUpdateResult result, MaterialDialog dialog, DialogAction which) {
        if (forceUpdate) {
            dialog.show();
        }
        Router.openInBrowser(activity, result.getUrl());
    }

    private static void downloadApk(final Context ctx, String clientId, int version, final String url) {
        // Non-cancelable progress dialog with a maximum of 100. Its positive callback dismisses it
        // and cancels OkHttpUtils requests tagged with the URL.
        final MaterialDialog dialog = new MaterialDialog.Builder(ctx)
                .progress(false, 100)
                .cancelable(false)
                .progressIndeterminateStyle(true)
                .canceledOnTouchOutside(false)
                .title("软件更新")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        OkHttpUtils.getInstance().cancelTag(url);
                    }
                })
                .show();
        // Any older APKs in the cache folder are deleted before the new one is saved there.
        String localPath = FileUtils.getCacheFile("apk").getAbsolutePath();
        com.blankj.utilcode.util.FileUtils.deleteFilesInDir(localPath);
        // The file is named from client id and version. For example, client "abc" and version 121
        // give "abc_121.apk".
        FileTransfer.downloadFileChecked(url, localPath, clientId + "_" + version + ".apk", new FileDownloadCallback() {
            @Override
            public void onProgress(int progress, long total) {
                // The progress value is passed straight to the bar, whose maximum is 100.
                dialog.setProgress(progress);
            }

            @Override
            public void onSuccess(File file) {
                dialog.dismiss();
                installApk(file);
            }

            @Override
            public void onError(TxException e) {
                // A failed download only closes the dialog and shows a toast. The update prompt
                // left open behind it stays available.
                dialog.dismiss();
                ToastUtils2.showShortIfNotEmpty(ctx, ctx.getString(R.string.tx_cancel_update));
            }
        });
    }

    private static void installApk(File file) {
        // Starts the system installer for the downloaded file, then finishes every activity.
        com.blankj.utilcode.util.AppUtils.installApp(file);
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
    }
}
