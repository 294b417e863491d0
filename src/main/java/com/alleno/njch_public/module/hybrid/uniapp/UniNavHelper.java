/*
 * Bridges calls from a uni-app mini program to native screens and services through a transparent
 * host activity. Each delegate's call() registers the mini program's UniJSCallback under a fresh
 * code from nextRequestCode in the shared pendingCallbacks list. It then starts
 * UtilsTransActivity4MainProcess for result, passing the delegate instance, the raw argument
 * string and that code as extras. The host runs the delegate's onCreated, which does the work and
 * ends in one of two ways: finishWithResult or answer, which put a reply JSON under EXTRA_RESPOND,
 * or closeActivity, which finishes with no reply data. The caller must route its activity result
 * into handleActivityResult, which finds the callback by request code, invokes it with the parsed
 * reply and drops it.
 */
package com.alleno.njch_public.module.hybrid.uniapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.blankj.utilcode.util.UtilsTransActivity4MainProcess;
import com.blankj.utilcode.util.ProcessUtils;
import com.alleno.njch_public.api.LoginHelper;
import com.alleno.njch_public.module.hybrid.activity.FileReaderActivity;
import com.alleno.njch_public.module.hybrid.model.SavaPhotoParams;
import com.alleno.njch_public.module.login.LoginActivity;
import com.alleno.njch_public.module.common_video.CommonMeetingTools;
import com.alleno.njch_public.module.main.activity.HomeActivity;
import com.alleno.njch_public.module.mdt.model.ChatRoomParams;
import com.alleno.njch_public.module.mdt.model.ContactParams;
import com.alleno.njch_public.module.mdt.model.BridgeConversation;
import com.alleno.njch_public.module.mdt.model.DialogInputParams;
import com.alleno.njch_public.module.mdt.model.MiniProgramParams;
import com.alleno.njch_public.module.mdt.model.OpenSystemBrowserParams;
import com.alleno.njch_public.module.mdt.model.RouterParam;
import com.alleno.njch_public.module.mdt.model.ShareParams;
import com.alleno.njch_public.module.mdt.model.TimePickerBean;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.njch_public.module.session.P2PMessageActivity;
import com.alleno.njch_public.module.session.SessionLauncher;
import com.alleno.njch_public.module.session.TeamMessageActivity;
import com.alleno.njch_public.module.session.WaitingMessageActivity;
import com.alleno.njch_public.module.session.popup.ServicePopup;
import com.alleno.njch_public.module.unifyPay.PayAppHelper;
import com.alleno.njch_public.module.unifyPay.PayInfoParams;
import com.alleno.njch_public.utils.DatePickerDialog;
import com.alleno.njch_public.widget.InputDialog;
import com.alleno.txutils.config.AppState;
import com.alleno.txutils.network.api.TokenManager;
import com.alleno.txutils.router.Router;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.MmkvUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.widget.MessageDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.extension.CustomAttachParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;

import org.json.JSONException;

/**
 * All members are static, so the callback list and the request-code counter are one per process
 * and are shared by every delegate below.
 */
public class UniNavHelper {
    /**
     * Request code that selectContact uses for its own contact picker inside the host; 19193 is
     * below 20001, the lowest code nextRequestCode hands out, so it never equals a
     * pending-callback key.
     */
    public static final int REQUEST_CODE_DEFAULT = 19193;
    /**
     * Request code that selectAddress uses for the address picker; like 19193, it sits below the
     * generated 20001 to 30001 range.
     */
    public static final int REQUEST_CODE_PICK_ADDRESS = 19507;
    /**
     * Carries the generated request code into the host, so the delegate can answer under the same
     * code the callback was registered with.
     */
    private static final String EXTRA_CODE = "extra_code";
    /**
     * Carries the reply as a JSON string, written by finishWithResult and read back by
     * handleActivityResult.
     */
    private static final String EXTRA_RESPOND = "extra_respond";
    /**
     * Carries the delegate instance whose callbacks the host runs.
     */
    private static final String EXTRA_DELEGATE = "extra_delegate";
    /**
     * Carries the raw argument string from the mini program; each delegate decides on its own
     * whether and how to parse it.
     */
    private static final String EXTRA_MSG = "extra_msg";
    
    /**
     * Pending callbacks keyed by request code; call() appends and handleActivityResult removes,
     * and nothing else clears the list, so a launch whose result never reaches
     * handleActivityResult leaves its entry behind.
     */
    private static List<Pair<Integer, UniJSCallback>> pendingCallbacks = new ArrayList<>();
    /**
     * Starts at 0x4e20, which is 20000, so the first code returned is 20001.
     */
    private static final AtomicInteger requestCodeCounter = new AtomicInteger(0x4e20);

    /**
     * Starts whichever mini program TinyAppManager reports as current and passes the intent
     * through; when no app id is available, it only shows a toast and launches nothing.
     */
    public static void startCurrentMiniProgram(Context context, Intent intent) {
        String appId = TinyAppManager.getCurrentAppId(context);
        if (TextUtils.isEmpty(appId)) {
            ToastUtils2.showShort("无法获取当前小程序");
        } else {
            startMiniProgram(appId, intent);
        }
    }

    /**
     * Asks the uni-app SDK to start the given app id with this intent, with no check on the id.
     */
    public static void startMiniProgram(String appId, Intent intent) {
        DCUniMPSDK.getInstance().startActivityForUniMPTask(appId, intent);
    }

    /**
     * Linear scan that returns the callback of the first, that is the oldest, pair whose code
     * equals requestCode, or null when none matches; the Integer key is unboxed for the
     * comparison.
     */
    private static UniJSCallback findCallback(int requestCode) {
        for (Pair<Integer, UniJSCallback> pair : pendingCallbacks) {
            if (requestCode == pair.first) {
                return pair.second;
            }
        }
        return null;
    }

    private static void removeCallback(int requestCode) {
        // Walks from the end so that removing index i does not shift entries still to be visited;
        // it removes every pair with this code, not only the first, which covers a code registered
        // twice after wraparound.
        for (int i = pendingCallbacks.size() - 1; i >= 0; i--) {
            Pair<Integer, UniJSCallback> pair = pendingCallbacks.get(i);
            if (pair.first == requestCode) {
                pendingCallbacks.remove(i);
            }
        }
    }
    
    /**
     * Matches only on requestCode and never reads resultCode, because finishWithResult passes the
     * request code as the result code and closeActivity sets none; returns false when no callback
     * is registered under that code.
     */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        UniJSCallback callback = findCallback(requestCode);
        if (callback != null) {
            // data is null when the host ended through closeActivity, since finish() without
            // setResult delivers RESULT_CANCELED and no intent; the null string is then handed to
            // GsonUtils.fromJson as it is.
            String result = data == null ? null : data.getStringExtra(EXTRA_RESPOND);
            // The reply was serialized with Gson by finishWithResult and is parsed back into a
            // fastjson JSONObject here; for example, answer(activity, code, "success") arrives as
            // {"data":"success"}.
            JSONObject jsonObject = GsonUtils.fromJson(result, JSONObject.class);
            callback.invoke(jsonObject);
            // Logs the process name and only whether a reply exists; the reply content is replaced
            // by a fixed marker.
            LogUtils.a("uni", "当前进程:\n" + ProcessUtils.getCurrentProcessName() + "\ncallback:\n" + (jsonObject == null ? "null" : "<hidden>"));
            // Removal follows invoke and drops all entries with this code, so a second result for
            // the same code finds nothing and makes the method return false.
            removeCallback(requestCode);
            return true;
        }
        return false;
    }
    
    /**
     * Ends the host with the reply JSON in EXTRA_RESPOND; reqCode is passed as the result code,
     * which handleActivityResult does not read, since it keys on the request code.
     */
    public static void finishWithResult(UtilsTransActivity activity, int reqCode, JSONObject data) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESPOND, GsonUtils.toJson(data));
        activity.setResult(reqCode, intent);
        activity.finish();
    }
    
    /**
     * Ends the host with no result set, so the caller receives RESULT_CANCELED with null data, and
     * the callback gets whatever GsonUtils.fromJson returns for null.
     */
    public static void closeActivity(UtilsTransActivity activity) {
        activity.finish();
    }

    /**
     * Wraps any value under the single key data and finishes the host; for example, answer(a,
     * 20001, "error") replies {"data":"error"} under code 20001.
     */
    private static void answer(UtilsTransActivity activity, int reqCode, Object data) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("data", data);
        finishWithResult(activity, reqCode, jsonObject);
    }
    
    // 请求码在 20000~30000 之间循环
    public static int nextRequestCode() {
        // Codes run from 20001 to 30001. When the counter is at 30000, this check fails and
        // incrementAndGet returns 30001. On the next call the counter is above 30000, so it is
        // reset to 20000 and 20001 is returned.
        if (requestCodeCounter.get() > 0x7530) {
            requestCodeCounter.set(0x4e20);
        }
        return requestCodeCounter.incrementAndGet();
    }

    /**
     * Opens the waiting-message screen, optionally for a queue id read from a JSON argument, then
     * closes the host without reply data.
     */
    public static final class Delegate4waitingDoctor extends UtilsTransActivity.TransActivityDelegate {

        /**
         * The single instance put into every launch intent under EXTRA_DELEGATE; each delegate
         * class below keeps its own instance the same way.
         */
        private static Delegate4waitingDoctor INSTANCE = new Delegate4waitingDoctor();

        /**
         * Runs in the caller's process. It takes a fresh request code, registers the callback
         * under it, and starts the host for result with the delegate, the argument and the code;
         * every delegate's call() follows these same steps.
         */
        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            // Registration comes before startActivityForResult, so the callback is already listed
            // when the result is delivered; if it were missing, handleActivityResult would return
            // false and the callback would never run.
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            // The host has no other way to learn the code, so the delegate reads it back from this
            // extra when it answers.
            intent.putExtra(EXTRA_CODE, reqCode);
            // Using reqCode as the request code ties the later activity result to the entry added
            // above.
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            try {
                String msg = intent.getStringExtra(EXTRA_MSG);
                // Expects a JSON object argument; a missing or empty queueId, as in {}, falls
                // through to the plain waiting screen.
                String queueId = new org.json.JSONObject(msg).optString("queueId");
                if (TextUtils.isEmpty(queueId)) {
                    WaitingMessageActivity.start(activity);
                    closeActivity(activity);
                } else {
                    WaitingMessageActivity.start(activity, queueId, null);
                    closeActivity(activity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Shows the customer-service popup; on confirm it opens a chat with a fixed robot account or
     * the login screen, and it ends without reply data.
     */
    public static final class Delegate4customerService extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4customerService INSTANCE = new Delegate4customerService();
    
        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);
            //弹框
            new ServicePopup(activity).setOnConfirmClick((dialog, view) -> {
                dialog.dismiss();
                // Logged-in users go to the P2P chat with the fixed account 1221_robot; everyone
                // else is sent to LoginActivity.
                if(UserSession.isLoggedIn()){
                    NimUIKit.startP2PSession(activity, "1221_robot");
                }else {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
                // The host is closed after the new screen is started, so that screen is left in
                // front when the host finishes.
                closeActivity(activity);
            }).show();
        }
    }

    /**
     * Passes the raw argument string to LoginHelper.fetchSession, then closes the host as soon as
     * that call returns, with no reply data.
     */
    public static final class Delegate4switchPatient extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4switchPatient INSTANCE = new Delegate4switchPatient();
    
        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);
            LoginHelper.fetchSession(activity, msg, true);
            closeActivity(activity);
        }
    }

    /**
     * Opens FileReaderActivity on base64 content read from MMKV under the key openFileBase64PDf
     * rather than from the argument, then clears that key and closes without reply data.
     */
    public static final class Delegate4openFile extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4openFile INSTANCE = new Delegate4openFile();
    
        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);
            // The content must be stored under this key before call(); when nothing is stored, the
            // empty default is what reaches the viewer.
            String base64 = (String) MmkvUtils.get(activity, "openFileBase64PDf", "");
            FileReaderActivity.startBase64(base64, "");
            // Resetting the key to empty after the viewer starts keeps a later call from showing
            // the same content again.
            MmkvUtils.put(activity, "openFileBase64PDf", "");
            closeActivity(activity);
        }
    }

    /**
     * Opens the url from the argument in the system browser when one is present; either way, the
     * host closes with no reply data.
     */
    public static final class Delegate4systemBrowser extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4systemBrowser INSTANCE = new Delegate4systemBrowser();
    
        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);
            OpenSystemBrowserParams params = GsonUtils.fromJson(msg, OpenSystemBrowserParams.class);
            // A null parse result or an empty url skips the browser but still reaches
            // closeActivity below.
            if (null != params && !TextUtils.isEmpty(params.getUrl())) {
                Router.openInBrowser(activity, params.getUrl());
            }
            closeActivity(activity);
        }
    }

    /**
     * Opens an H5 url in the browser or, after user confirmation, a WeChat mini program by its id,
     * and answers with an object holding code, message and data.
     */
    public static final class Delegate4navigateToMiniProgram extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4navigateToMiniProgram INSTANCE = new Delegate4navigateToMiniProgram();
    
        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);
            MiniProgramParams params = GsonUtils.fromJson(msg,MiniProgramParams.class);
            // Shared success reply {code "0", message "OK", data "success"}, used by both the url
            // branch and the appId branch.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code","0");
            jsonObject.put("message","OK");
            jsonObject.put("data","success");

            // A url takes precedence: when both url and appId are set, only the browser is opened
            // and the reply is sent straight away.
            if (!TextUtils.isEmpty(params.getUrl())) {
                // h5用浏览器打开
                Router.openInBrowser(activity, params.getUrl());
                finishWithResult(activity, reqCode, jsonObject);
            }else if(!TextUtils.isEmpty(params.getAppId())){
                MessageDialog dialog = new MessageDialog(activity);
                dialog.setTitle("提示");
                dialog.setMessage("此功能即将启动外部应用，请确认是否打开？");
                // Cancel closes the host without a reply, so the callback gets the no-data result
                // described at closeActivity.
                dialog.setNegativeButton("取消",new MessageDialog.DialogClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog, View v) {
                        closeActivity(activity);
                    }
                });
                // Dismisses the dialog, builds and sends the WeChat launch request, then replies
                // with success without looking at the value sendReq returns.
                dialog.setPositiveButton("打开",(clickedDialog, v) -> {
                    clickedDialog.dismiss();
                    //弹窗打开微信小程序
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, "wx_app_id_placeholder");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = params.getAppId();// 填小程序原始id
                    // req.path is set only for a non-empty path and is otherwise left unset.
                    if(!TextUtils.isEmpty(params.getPath())){
                        req.path = params.getPath();     //拉起小程序页面的可带参路径
                    }
                    // envVersion maps develop to 1, trial to 2, and anything else, including null,
                    // to 0; TextUtils.equals accepts a null envVersion without throwing.
                    if(TextUtils.equals("develop",params.getEnvVersion())){
                        req.miniprogramType = 1;// 开发版
                    }else if(TextUtils.equals("trial",params.getEnvVersion())){
                        req.miniprogramType = 2;// 体验版
                    }else {
                        req.miniprogramType = 0;// 正式版
                    }

                    api.sendReq(req);
                    finishWithResult(activity, reqCode, jsonObject);
                });
                dialog.show();
            } else {
                // With neither url nor appId set, it replies with code "1000" and data 传参异常, so
                // the mini program can tell this case from the code "0" success reply.
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("code","1000");
                jsonObject1.put("message","OK");
                jsonObject1.put("data","传参异常");
                finishWithResult(activity, reqCode, jsonObject1);
            }
        }
    }

    /**
     * Like the waitingDoctor delegate, but it takes the whole argument string, not a JSON field,
     * as the queue id; a null or empty argument opens the plain waiting screen.
     */
    public static final class Delegate4goWaitingDoctor extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4goWaitingDoctor INSTANCE = new Delegate4goWaitingDoctor();
    
        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);
            if (TextUtils.isEmpty(msg))
                WaitingMessageActivity.start(activity);
            else
                WaitingMessageActivity.start(activity, msg, null);
            closeActivity(activity);
        }
    }

    /**
     * Opens FileReaderActivity on the fileUrl and fileName of a JSON argument and replies
     * {"data":"success"} when fileUrl is non-empty, otherwise {"data":"error"}.
     */
    public static final class Delegate4PreviewFile extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4PreviewFile INSTANCE = new Delegate4PreviewFile();
    
        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);

            JSONObject params = JSONObject.parseObject(msg);
            String fileUrl = params.getString("fileUrl");
            // The viewer is started even when fileUrl is empty; the emptiness check only decides
            // which reply is sent.
            FileReaderActivity.start(fileUrl, params.getString("fileName"));
            answer(activity, reqCode, TextUtils.isEmpty(fileUrl) ? "error" : "success");
        }
    }

    /**
     * Sends the argument as a custom message to the team whose id is stored under
     * current_im_target_id, then replies success or error once the send completes.
     */
    public static final class Delegate4SendCusIMMessage extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4SendCusIMMessage INSTANCE = new Delegate4SendCusIMMessage();
    
        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);
            // 发往当前im群组, 如H5的sendQuestionnaire; msg为附件 {"type":..,"data":{..}}
            try {
                // The target team id comes from MMKV, not from the argument; when nothing is
                // stored, the empty default is used as the session id.
                String targetId = (String) MmkvUtils.get(activity, "current_im_target_id", "");
                // The argument must be attachment JSON that CustomAttachParser accepts; the same
                // attachment also supplies the message content through toJson(true).
                MsgAttachment attachment = new CustomAttachParser().parse(msg);
                IMMessage message = MessageBuilder.createCustomMessage(targetId, SessionTypeEnum.Team, attachment.toJson(true), attachment);
                // The host stays open until the send finishes. On success it answers and then
                // posts the sent message on RxBus; on failure or exception it answers error.
                NIMClient.getService(MsgService.class).sendMessage(message, true).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        answer(activity, reqCode, "success");
                        RxBus.getInstance().post(message);
                    }

                    @Override
                    public void onFailed(int code) {
                        answer(activity, reqCode, "error");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        answer(activity, reqCode, "error");
                    }
                });
            } catch (Exception e) {
                answer(activity, reqCode, "error");
            }
        }
    }


    /**
     * Replies with the logged-in user as a JSON object, or with an empty object {} when nobody is
     * logged in.
     */
    public static final class Delegate4getUserInfo extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4getUserInfo INSTANCE = new Delegate4getUserInfo();
    
        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);
            if (UserSession.isLoggedIn()) {
                User user = UserSession.getUser(User.class);
                // The user is serialized with Gson and reparsed by fastjson so that it can be
                // passed as the JSONObject reply.
                finishWithResult(activity, reqCode,(JSONObject) JSONObject.parse(GsonUtils.toJson(user)));
            }else {
                finishWithResult(activity, reqCode, new JSONObject());
            }
        }
    }


    /**
     * Requests a token through TokenManager and replies asynchronously with {access_token} or,
     * when the response is null, with null data.
     */
    public static final class Delegate4refreshToken extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4refreshToken INSTANCE = new Delegate4refreshToken();
    
        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);

            // The host stays open until this callback runs; the lambda returns null because its
            // function type needs a return value.
            TokenManager.INSTANCE.requestToken(resp -> {
                if (null!=resp) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("access_token",resp.getAccess_token());
                    finishWithResult(activity, reqCode, jsonObject);
                } else {
                    finishWithResult(activity, reqCode, null);
                }
                return null;
            });
        }
    }


    /**
     * Replies synchronously: {access_token: stored token} when logged in, or null data when logged
     * out.
     */
    public static final class Delegate4getToken extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4getToken INSTANCE = new Delegate4getToken();
    
        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);

            // The token is read from UserSession with the host activity as context.
            if (UserSession.isLoggedIn()){
                String token = UserSession.getInstance().getToken(activity);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("access_token",token);
                finishWithResult(activity, reqCode, jsonObject);
            }else {
                finishWithResult(activity,reqCode,null);
            }

        }
    }


    /**
     * Launches WeChat Pay or Alipay with the argument's pay_params and immediately replies with
     * null data, so the reply carries no payment outcome.
     */
    public static final class Delegate4createPayment extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4createPayment INSTANCE = new Delegate4createPayment();
    
        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);

            PayAppHelper payAppHelper = PayAppHelper.getInstance();
            PayInfoParams params = GsonUtils.fromJson(msg, PayInfoParams.class);
            if (null != params && !TextUtils.isEmpty(params.getChannel())) {
                // Only the exact channel CHANNEL_WEIXIN selects WeChat; every other non-empty
                // channel goes to Alipay.
                if(TextUtils.equals(params.getChannel(),"CHANNEL_WEIXIN")){
                    payAppHelper.launchWechat(activity,params.getPay_params());
                }else {
                    payAppHelper.launchAlipay(activity,params.getPay_params());
                }
                // The reply is sent right after the launch, before any payment result exists; a
                // null argument or one without a channel gets the same null reply below.
                finishWithResult(activity,reqCode,null);
            } else {
                finishWithResult(activity,reqCode,null);
            }
        }
    }

    /**
     * Shares text or a web link through the Umeng share SDK, either to a chosen WeChat target or
     * through the share board, and replies with the share event.
     */
    public static final class Delegate4openShare extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4openShare INSTANCE = new Delegate4openShare();
    
        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);

            ShareParams params = GsonUtils.fromJson(msg, ShareParams.class);
            String text = params.getText();
            String url = params.getWebUrl();
            String title=params.getTitle();
            String thumbUrl = params.getThumbUrl();
            String description = params.getDescription();

            ShareAction shareAction = new ShareAction(activity);
            // Non-empty text wins. Otherwise a web share is built from webUrl, and the title,
            // thumbnail and description are added only when each is non-empty.
            if (!TextUtils.isEmpty(text)) {
                shareAction.withText(text);
            } else {// 网址分享
                UMWeb web = new UMWeb(url);
                if (!TextUtils.isEmpty(title))
                    web.setTitle(title);// 标题
                if (!TextUtils.isEmpty(thumbUrl))
                    web.setThumb(new UMImage(activity, thumbUrl));  //缩略图
                if (!TextUtils.isEmpty(description))
                    web.setDescription(description);// 描述
                shareAction.withMedia(web);
            }

            // Every event calls finishWithResult with data start, success, error or cancel;
            // onStart is the first event, so the first reply written is start.
            UMShareListener shareListener = new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    Logger.info("UShare: onStart:" + platform.toString(), new Object[0]);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data","start");
                    finishWithResult(activity, reqCode, jsonObject);
                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    Logger.info("UShare: onResult:" + platform.toString(), new Object[0]);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data","success");
                    finishWithResult(activity, reqCode, jsonObject);
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    Logger.info("UShare: onError:" + platform.toString()+"===throwable:"+t.getMessage(), new Object[0]);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data","error");
                    finishWithResult(activity, reqCode, jsonObject);
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    Logger.info("UShare: onCancel:" + platform.toString(), new Object[0]);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data","cancel");
                    finishWithResult(activity, reqCode, jsonObject);
                }
            };

            // shareMedia picks the target: WXSceneSession, WXSceneTimeline and WXSceneFavorite
            // share directly. Any other value, including null, opens the board limited to WEIXIN
            // and WEIXIN_CIRCLE.
            String media = params.getShareMedia();
            if ("WXSceneSession".equals(media)) {// 分享到微信好友
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
            }else if("WXSceneTimeline".equals(media)){// 分享到朋友圈
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
            }else if("WXSceneFavorite".equals(media)){//分享到微信收藏
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE).setCallback(shareListener).share();
            }else {
                shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).open();
            }
        }
    }

    /**
     * Opens the contact picker with preselected ids and replies with the picked contacts as a JSON
     * array under data.
     */
    public static final class Delegate4selectContact extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4selectContact INSTANCE = new Delegate4selectContact();
    
        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);
            // The list starts empty and takes selectedUserIds only when both the parsed params and
            // the list are non-null, so a missing list preselects nothing.
            ArrayList<String> selectedUserIds = new ArrayList<>();
            ContactParams contactParams = GsonUtils.fromJson(msg, ContactParams.class);
            if (contactParams != null && contactParams.getSelectedUserIds() != null) {
                selectedUserIds.addAll(contactParams.getSelectedUserIds());
            }
            // The picker runs for result inside the host with REQUEST_CODE_DEFAULT, so its answer
            // comes back to onActivityResult below rather than to the mini program.
            Router.selectDepartments(activity, REQUEST_CODE_DEFAULT, selectedUserIds);
        }

        @Override
        public void onActivityResult(UtilsTransActivity activity, int requestCode, int resultCode, Intent data) {
            super.onActivityResult(activity, requestCode, resultCode, data);
            //选人结果, 如H5的selectContact
            if (requestCode == REQUEST_CODE_DEFAULT && resultCode == Activity.RESULT_OK) {
                // The reply code is read again from the host's intent. The parcelable
                // select_contact list goes through Gson and then fastjson to become a JSON array.
                answer(activity, activity.getIntent().getIntExtra(EXTRA_CODE, 0),
                        JSON.parseArray(GsonUtils.toJson(data.getParcelableArrayListExtra("select_contact"))));
            } else if (requestCode == REQUEST_CODE_DEFAULT) {
                closeActivity(activity);
            }
        }
    }

    /**
     * Opens the patient address picker, optionally on a given address_id, and replies with the
     * picked address as a JSON object.
     */
    public static final class Delegate4selectAddress extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4selectAddress INSTANCE = new Delegate4selectAddress();
        /**
         * The request code is stored by onCreated so that onActivityResult, which runs later, can
         * answer under it.
         */
        private int code;

        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            code = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(msg);
                String address_id = jsonObject.optString("address_id");
                Bundle params = new Bundle();
                // is_pick and for_result are always set; address_id is added only when the
                // argument holds a non-empty one.
                params.putBoolean("is_pick", true);
                params.putBoolean("for_result", true);
                if(!TextUtils.isEmpty(address_id)){
                    params.putString("address_id", address_id);
                }
                // When AppState is not ready, the picker is not opened and the host closes without
                // reply data.
                if (AppState.isReady()) {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/patient/pick_address").with(params).navigation(activity, REQUEST_CODE_PICK_ADDRESS);
                } else {
                    closeActivity(activity);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        @Override
        public void onActivityResult(UtilsTransActivity activity, int requestCode, int resultCode, Intent data) {
            super.onActivityResult(activity, requestCode, resultCode, data);
            //患者选择地址返回
            if (requestCode == REQUEST_CODE_PICK_ADDRESS && resultCode == Activity.RESULT_OK) {
                String respond = GsonUtils.toJson((SessionResult.AddressBean) data.getSerializableExtra("address_pick"));
                JSONObject jsonObject = (JSONObject) JSONObject.parse(respond);
                finishWithResult(activity, code, jsonObject);
            }
            // RESULT_CANCELED closes without data; any other result code for this request leaves
            // the host open.
            if(requestCode == REQUEST_CODE_PICK_ADDRESS && resultCode == Activity.RESULT_CANCELED){
                closeActivity(activity);
            }
        }
    }

    /**
     * Saves images from URLs or base64 strings into the gallery on an IO thread, and replies
     * success only when every image was stored.
     */
    public static final class Delegate4saveImage extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4saveImage INSTANCE = new Delegate4saveImage();
    
        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);
            SavaPhotoParams params = GsonUtils.fromJson(msg, SavaPhotoParams.class);
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Boolean>() {
                @Override
                public Boolean doInBackground() throws Throwable {
                    // A null params or null image list becomes an empty list, and saved starts
                    // false for an empty list, so a request with zero images replies error.
                    List<String> images = params == null || params.getImages() == null ? new ArrayList<>() : params.getImages();
                    boolean saved = !images.isEmpty();
                    for (String image : images) {
                        // Strings starting with http are downloaded with a blocking call on the
                        // shared client. Anything else is decoded as base64 after the first comma:
                        // data:image/png;base64,<payload> decodes only <payload>, and a string
                        // without a comma is decoded whole, since indexOf gives -1 and
                        // substring(0) keeps it all.
                        byte[] bytes = image.startsWith("http")
                                ? ServiceFactory.getClient().newCall(new Request.Builder().url(image).build()).execute().body().bytes()
                                : Base64.decode(image.substring(image.indexOf(",") + 1), Base64.DEFAULT);
                        // &= does not short-circuit, so every image is still tried after one
                        // fails; insertImage returning null marks that image as failed.
                        saved &= MediaStore.Images.Media.insertImage(activity.getContentResolver(), ImageUtils.bytes2Bitmap(bytes), null, null) != null;
                    }
                    return saved;
                }

                @Override
                public void onSuccess(Boolean saved) {
                    answer(activity, reqCode, saved ? "success" : "error");
                }

                @Override
                public void onFail(Throwable t) {
                    answer(activity, reqCode, "error");
                }
            });
        }
    }

    public static final class Delegate4clearCert extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4clearCert INSTANCE = new Delegate4clearCert();
    
        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);
        }
    }

    public static final class Delegate4certDown extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4certDown INSTANCE = new Delegate4certDown();
    
        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);
        }
    }

    public static final class Delegate4existsCert extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4existsCert INSTANCE = new Delegate4existsCert();
    
        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);
        }
    }

    public static final class Delegate4getCASignImage extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4getCASignImage INSTANCE = new Delegate4getCASignImage();
    
        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);
        }
    }

    public static final class Delegate4startCASignV2 extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4startCASignV2 INSTANCE = new Delegate4startCASignV2();
    
        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);
        }
    }

    public static final class Delegate4startCASign extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4startCASign INSTANCE = new Delegate4startCASign();
    
        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);
        }
    }

    /**
     * Creates a meeting from the argument when the channel is tencent and replies with the
     * creation result; any other case closes without reply data.
     */
    public static final class Delegate4callAV extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4callAV INSTANCE = new Delegate4callAV();
    
        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);
            // 如H5的createAVRoom, 以创建结果作答
            ChatRoomParams params = GsonUtils.fromJson(msg, ChatRoomParams.class);
            // Only the channel value tencent is handled; a null argument or any other channel goes
            // to closeActivity.
            if (params != null && TextUtils.equals("tencent", params.getChannel())) {
                // Room id, meeting id, camera and microphone flags come from the argument; the
                // result is serialized with Gson and reparsed by fastjson as the reply.
                CommonMeetingTools.getInstance().createMeeting(activity, params.getRoomId(), params.getMeetingId(),
                        params.isOpenCamera(), params.isOpenMIC(),
                        result -> finishWithResult(activity, reqCode, (JSONObject) JSONObject.parse(GsonUtils.toJson(result))));
            } else {
                closeActivity(activity);
            }
        }
    }


    /**
     * Opens an in-app route given by router_url, or returns to the home screen when the route
     * contains /home/main.
     */
    public static final class Delegate4openNativeInterface extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4openNativeInterface INSTANCE = new Delegate4openNativeInterface();

        public static void call(Activity context, String msg, UniJSCallback callback) {
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            int reqCode = nextRequestCode();
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);
            RouterParam params = GsonUtils.fromJson(msg, RouterParam.class);
            // Prefixes the app scheme and ":/" to the route; for example, router_url /home/main
            // gives APP_SCHEME + "://home/main".
            String url = Router.APP_SCHEME + ":/"+params.getRouter_url();
            // contains matches anywhere in the url, so a route such as /home/main/tab also takes
            // this branch: all mini programs are closed and every activity except HomeActivity is
            // finished.
            if (url.contains("/home/main")) {
                TinyAppManager.closeAllApps();
                ActivityStack.getInstance().finishAllExcept(HomeActivity.class);
            }else {
                Router.openUri(url);
            }
            // The host is closed in both branches, without reply data.
            closeActivity(activity);
        }
    }


    /**
     * Shows a date picker configured from the argument and replies {time} with the chosen value;
     * dismissing the picker closes the host.
     */
    public static final class Delegate4timePicker extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4timePicker INSTANCE = new Delegate4timePicker();

        public static void call(Activity context, String msg, UniJSCallback callback) {
            int reqCode = nextRequestCode();
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);
            TimePickerBean params = GsonUtils.fromJson(msg, TimePickerBean.class);

            DatePickerDialog datePicker = new DatePickerDialog(activity);
            // mode, minDate, maxDate and beginDate are passed unchanged to DatePickerDialog.init.
            datePicker.init(params.getMode(), params.getMinDate(),
                    params.getMaxDate(), params.getBeginDate(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(String time, View view) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("time",time);
                            // A picked date is answered here as {"time": value}; the dismiss
                            // listener below calls closeActivity, which ends the host without
                            // reply data.
                            finishWithResult(activity,reqCode,jsonObject);
                        }
                    }).show(new com.bigkoo.pickerview.listener.OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            closeActivity(activity);
                        }
                    });
        }
    }


    /**
     * Shows a text input dialog configured from the argument, replies {text} on confirm, and
     * closes without data on cancel.
     */
    public static final class Delegate4prompt extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4prompt INSTANCE = new Delegate4prompt();

        public static void call(Activity context, String msg, UniJSCallback callback) {
            int reqCode = nextRequestCode();
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);
            DialogInputParams params = GsonUtils.fromJson(msg,DialogInputParams.class);

            InputDialog ld = new InputDialog(activity);
            // maxLength is optional; when it is null, setMaxLength is skipped.
            if (null!=params.getMaxLength()){
                ld.setMaxLength(params.getMaxLength().intValue());
            }
            ld.setTitle(params.getTitle());
            ld.setPlaceHolder(params.getPlaceHolder());
            ld.setValue(params.getValue());
            // Confirm replies with the entered text under the key text.
            ld.setOnConfirmClick(text -> {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("text",text);
                finishWithResult(activity,reqCode,jsonObject);
            });
            ld.setOnCancelClick(new InputDialog.OnOkClickListener() {
                @Override
                public void onOKClick(String string) {
                    closeActivity(activity);
                }
            });
            // Set to non-cancelable before showing, so that the confirm and cancel handlers are
            // the paths that end the host.
            ld.setCancelable(false);
            ld.show();
        }
    }


    /**
     * Opens a P2P or team chat for the conversation in the argument, after finishing any chat
     * screens that are already open.
     */
    public static final class Delegate4startConversation extends UtilsTransActivity.TransActivityDelegate {

        private static Delegate4startConversation INSTANCE = new Delegate4startConversation();

        public static void call(Activity context, String msg, UniJSCallback callback) {
            int reqCode = nextRequestCode();
            Logger.info("当前进程-call：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            pendingCallbacks.add(Pair.create(reqCode, callback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra(EXTRA_DELEGATE, INSTANCE);
            intent.putExtra(EXTRA_MSG, msg);
            intent.putExtra(EXTRA_CODE, reqCode);
            context.startActivityForResult(intent, reqCode);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.info("当前进程-action：" + ProcessUtils.getCurrentProcessName(), new Object[0]);
            Intent intent = activity.getIntent();
            int reqCode = intent.getIntExtra(EXTRA_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_MSG);
            BridgeConversation conversation  = GsonUtils.fromJson(msg,BridgeConversation.class);

            if (null != conversation) {
                //已经跳转了，要把旧的解除
                ActivityStack.getInstance().finishActivitiesOfClass(TeamMessageActivity.class);
                ActivityStack.getInstance().finishActivitiesOfClass(P2PMessageActivity.class);
                // A type of 0 opens a P2P session; any other value opens a team session with the
                // same id.
                if (conversation.getType() == 0) {
                    SessionLauncher.startP2P(activity, conversation.getId());
                }else {
                    SessionLauncher.startTeam(activity, conversation.getId());
                }
            }
            // A null conversation skips straight to this line; the host is closed in every case,
            // without reply data.
            closeActivity(activity);
        }
    }

}
