/*
 * Exposes native Android features to JavaScript running in a dsbridge DWebView. Each
 * @JavascriptInterface method takes the page's argument, usually parses its text form with
 * GsonUtils into a model, and may answer through the dsbridge CompletionHandler. Android runs
 * JavaScript interface calls on a WebView background thread, so methods that touch views, dialogs
 * or activities post that work to mainHandler, which runs on the activity's main looper. Title,
 * menu, loading and toast calls depend on a TitleBarHolder set through setTitleBarHolder, and most
 * of them check it for null first. Calls that open a screen for a result park their handler in
 * pendingCallbacks under a request code, for the host to fetch with getCallback and clear with
 * removeCallback.
 */
package com.alleno.njch_public.module.mdt;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.contactcard.patient.PatientMessage;
import cn.rongcloud.contactcard.patient.PatientMsgItem;
import cn.rongcloud.contactcard.patient.model.QuestionnaireExtraBean;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.blankj.utilcode.util.PermissionUtils;
import com.alleno.njch_public.R;
import com.alleno.njch_public.greendao.localDataDao;
import com.alleno.njch_public.module.contacts.activity.ContactInfoActivity;
import com.alleno.njch_public.module.contacts.activity.ShareListActivity;
import com.alleno.njch_public.module.login.LoginActivity;
import com.alleno.njch_public.module.mdt.model.AMapLocationInfoBean;
import com.alleno.njch_public.module.mdt.model.ActionSheet;
import com.alleno.njch_public.module.mdt.model.BarTitle;
import com.alleno.njch_public.module.mdt.model.BridgeConversation;
import com.alleno.njch_public.module.mdt.model.ChatRoomParams;
import com.alleno.njch_public.module.mdt.model.CommonResult;
import com.alleno.njch_public.module.mdt.model.ContactParams;
import com.alleno.njch_public.module.mdt.model.DialogParams;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.module.mdt.model.HybridDoctorInfo;
import com.alleno.njch_public.module.mdt.model.HybridResult;
import com.alleno.njch_public.module.mdt.model.LoadingParams;
import com.alleno.njch_public.module.mdt.model.MakePhoneCallParams;
import com.alleno.njch_public.module.mdt.model.MiniProgramParams;
import com.alleno.njch_public.module.mdt.model.OptionMenu;
import com.alleno.njch_public.module.mdt.model.OptionMenuList;
import com.alleno.njch_public.module.mdt.model.PhotoParams;
import com.alleno.njch_public.module.mdt.model.PicViewParams;
import com.alleno.njch_public.module.mdt.model.RightMenuBean;
import com.alleno.njch_public.module.mdt.model.RouterParam;
import com.alleno.njch_public.module.mdt.model.SendPatientParamsBean;
import com.alleno.njch_public.module.mdt.model.ShareParams;
import com.alleno.njch_public.module.mdt.model.ShowTitleStatusBar;
import com.alleno.njch_public.module.mdt.model.StartMicroAppParam;
import com.alleno.njch_public.module.mdt.model.TimePickerBean;
import com.alleno.njch_public.module.mdt.model.VersionInfoParam;
import com.alleno.njch_public.module.mdt.model.VibratorParam;
import com.alleno.njch_public.module.personal.ScannerActivity;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.module.common_video.CommonMeetingTools;
import com.alleno.njch_public.module.hybrid.uniapp.TinyAppManager;
import com.alleno.njch_public.module.message.RightMenuPopupWindow;
import com.alleno.njch_public.module.session.SessionLauncher;
import com.alleno.njch_public.module.session.popup.ServicePopup;
import com.alleno.njch_public.module.local.LocalData;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.njch_public.utils.CacheUtils;
import com.alleno.njch_public.utils.DaoManager;
import com.alleno.njch_public.utils.DatePickerDialog;
import com.alleno.njch_public.utils.KeyboardUtils;
import com.alleno.njch_public.widget.PicturePreviewDialog;
import com.alleno.njch_public.widget.popup.BottomListPopup;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.api.TokenManager;
import com.alleno.txutils.network.model.TxUser;
import com.alleno.txutils.receiver.NetworkMonitor;
import com.alleno.txutils.router.Router;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.AppInfoUtil;
import com.alleno.txutils.util.AppUtils;
import com.alleno.txutils.util.FileHelper;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.ImagePicker;
import com.alleno.txutils.util.MmkvUtils;
import com.alleno.txutils.util.PermissionRequest;
import com.alleno.txutils.util.PictureCompressor;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.MessageDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.extension.QuestionNaireAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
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

import io.rong.common.RLog;
import io.rong.imkit.plugin.location.ZdAMapLocationActivity;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * mdt h5注入接口
 */
public class HybridBridge {
    public static HybridBridge INSTANCE;

    /**
     * Request codes for screens opened for a result, also used as keys in pendingCallbacks. The
     * host's onActivityResult must use the same value to find the waiting JavaScript handler.
     * CONTACT, PATIENTS and SCAN are the codes this class stores handlers under.
     */
    public static final int REQUEST_CODE_FIRST = 19191;
    public static final int REQUEST_CODE_SECOND = 19192;
    public static final int REQUEST_CODE_CONTACT = 19193;
    public static final int REQUEST_CODE_PATIENTS = 19194;
    public static final int REQUEST_CODE_THIRD = 19195;
    public static final int REQUEST_CODE_SCAN = 19196;

    /**
     * The host activity. Every dialog, popup, launch, system service lookup and MMKV or
     * HybridCache access in this class uses it as the Context.
     */
    private Activity activity;
    /**
     * Bound to the activity's main looper so that work posted from bridge threads runs on the UI
     * thread. Besides posted runnables, it also handles a Message with what == 1 by hiding the
     * loading layer.
     */
    private Handler mainHandler;
    /**
     * Handlers waiting for an activity result, keyed by request code. A second put under the same
     * code replaces the first, so only the most recent caller gets the later result.
     */
    private HashMap<Integer, CompletionHandler> pendingCallbacks = new HashMap<>();
    private CompletionHandler pendingHandler;
    /**
     * Free-form tag the host attaches through setLabel and reads back through getLabel.
     */
    private String label;

    /**
     * The raw argument of the last setGoBack call, kept as an untyped object. The host reads it
     * through getGoBackTarget.
     */
    private Object goBackTarget;
    /**
     * Null until the host calls setTitleBarHolder. It supplies every title-bar, menu, loading and
     * toast view the bridge changes.
     */
    private TitleBarHolder titleBarHolder;
    /**
     * Filled lazily from the holder by loadingShow and reset to null by loadingHide, so the next
     * show fetches the view from the holder again.
     */
    private View loadingView;


    /**
     * Takes the host activity and builds the main-thread handler. No other setup is done here; the
     * title-bar holder and label are attached later through the chained setters.
     */
    public HybridBridge(Activity activity) {
        this.activity = activity;
        // The anonymous subclass lets code that holds this handler hide the loading layer by
        // sending an empty message with what == 1, for example as a delayed timeout.
        mainHandler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Other message codes fall through untouched; posted Runnables do not reach
                // handleMessage.
                if (msg.what == 1) {
                    // Passing a null handler means no reply goes to JavaScript. loadingHide posts
                    // again, so the hide happens on the next loop pass.
                    loadingHide(null, null);
                }
            }
        };
    }

    /**
     * 启动im聊天
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void startConversation(Object data, final CompletionHandler<String> handler) {
        // A null argument returns at once. The handler is never completed by this method, so the
        // page's callback gets no answer in any case.
        if (data == null) {
            return;
        }

        // Parsing and the launch both happen inside the posted task, so a parse failure surfaces
        // on the main thread instead of the bridge thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BridgeConversation conversation = GsonUtils.fromJson(data.toString(), BridgeConversation.class);
                if (conversation == null) {
                    return;
                }
                // Type 0 opens a one-to-one chat with the given id. Any other type value opens a
                // group chat, treating the same id as the group id.
                if (conversation.getType() == 0) {
                    SessionLauncher.startPrivateConversation(activity, conversation.getId());
                } else {
                    SessionLauncher.startGroupConversation(activity, conversation.getId());
                }
            }
        });
    }

    /**
     * 发送患者给医生
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void sendPatients(Object data, final CompletionHandler handler) {
        // Nothing happens when data is null or CacheUtils.isRestricted reports the user as
        // restricted. In those cases the handler is not stored either, so no later reply can reach
        // the page.
        if (data != null && !CacheUtils.isRestricted(activity)) {
            SendPatientParamsBean paramsBean = GsonUtils.fromJson(data.toString(), SendPatientParamsBean.class);
            List<PatientMsgItem> patients = paramsBean.getPatients();
            int type = paramsBean.getType();
            // With an empty or missing patient list no message is built and no screen opens, yet
            // the handler is still stored under REQUEST_CODE_PATIENTS below.
            if (patients != null && patients.size() > 0) {
                // The message carries the current user as sender, looked up in the Rong user
                // cache. Empty strings are used when the cache has no entry. The first patient's
                // name becomes the message name, and the whole list is serialized as JSON into the
                // extra field.
                PatientMessage patientMessage = new PatientMessage();
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(RongIMClient.getInstance().getCurrentUserId());
                patientMessage.setSendUserId(userInfo == null ? "" : userInfo.getUserId());
                patientMessage.setSendUserName(userInfo == null ? "" : userInfo.getName());
                patientMessage.setName(patients.get(0).getName());
                patientMessage.setExtra(GsonUtils.toJson(patients));
                // Posted as a sticky event, so an EventBus subscriber that registers after this
                // call still receives the latest PatientMessage.
                EventBus.getDefault().postSticky(patientMessage);
                // The MMKV flag isDangerPush is true only for type 1. Every other type writes
                // false, which clears a true left over from an earlier call.
                if (1 == type) {
                    MmkvUtils.put(activity, "isDangerPush", true);
                } else {
                    MmkvUtils.put(activity, "isDangerPush", false);
                }
                // Opens the share list screen with the first argument true. The sticky event above
                // is already in place when that screen starts.
                ShareListActivity.start(true, this.activity);
            }
            // The host completes this handler later, through getCallback(REQUEST_CODE_PATIENTS),
            // once the share flow returns.
            pendingCallbacks.put(REQUEST_CODE_PATIENTS, handler);
        }
    }

    /**
     * 联系人选择回调
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void selectContact(Object data, final CompletionHandler<String> handler) {

        // Starts empty, so a null argument, an unparsable one, or one without selectedUserIds
        // opens the picker with nothing preselected.
        ArrayList<String> selectedUserIds = new ArrayList<>();
        if (data != null) {
            ContactParams contactParams = GsonUtils.fromJson(data.toString(), ContactParams.class);
            if (contactParams != null && contactParams.getSelectedUserIds() != null) {
                selectedUserIds.addAll(contactParams.getSelectedUserIds());
            }
        }

        // Opens the department and contact picker for a result. The handler is stored under the
        // same request code, so the host can answer with the selection from its onActivityResult.
        Router.selectDepartments(activity, REQUEST_CODE_CONTACT, selectedUserIds);
        pendingCallbacks.put(REQUEST_CODE_CONTACT, handler);
    }

    /**
     * 打开医生信息页面
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void openDoctor(Object data, final CompletionHandler<String> handler) {
        // Opens the contact info screen for the given username. A null argument, a failed parse or
        // an empty username does nothing. The handler is not completed on any path.
        if (data != null) {
            HybridDoctorInfo hybridDoctorInfo = GsonUtils.fromJson(data.toString(), HybridDoctorInfo.class);
            if (hybridDoctorInfo != null) {
                String username = hybridDoctorInfo.getUsername();
                if (!TextUtils.isEmpty(username)) {
                    ContactInfoActivity.start(activity, username);
                }
            }
        }
    }

    /**
     * 对话框调起
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void confirm(Object data, final CompletionHandler handler) {
        // A null argument returns without a reply, so the page's callback stays pending.
        if (data == null) {
            return;
        }
        // Parsed on the bridge thread; the final local is then captured by the posted task.
        final DialogParams params = GsonUtils.fromJson(data.toString(), DialogParams.class);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Two-button dialog. Confirm dismisses and replies "ok"; cancel dismisses and
                // replies "cancel". Titles, alignment, labels and colours all come from
                // DialogParams as given. Each listener checks for a null handler, so a page that
                // passes no callback still gets a working dialog.
                new MessageDialog(activity)
                        .setMessage((CharSequence) params.getMessage())
                        .setTitle((CharSequence) params.getTitle())
                        .setAlign(params.getAlign())
                        .setConfirmColor(params.getOkColor())
                        .setCancelColor(params.getCancelColor())
                        .setConfirmButton(params.getOkButton(), new MessageDialog.DialogClickListener() {
                            @Override
                            public void onClick(MessageDialog dialog, View view) {
                                dialog.dismiss();
                                if (handler != null) {
                                    handler.complete("ok");
                                }
                            }
                        }).setCancelButton(params.getCancelButton(), new MessageDialog.DialogClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog, View view) {
                        dialog.dismiss();
                        if (handler == null) {
                            return;
                        }
                        handler.complete("cancel");
                    }
                }).showDialog(false);
            }
        });
    }

    /**
     * 对话框调起
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void alert(Object data, final CompletionHandler handler) {
        // Same null handling as confirm: no argument means no dialog and no reply.
        if (data == null) {
            return;
        }
        final DialogParams params = GsonUtils.fromJson(data.toString(), DialogParams.class);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Single-button variant of confirm. The cancel button is hidden with
                // setCancelVisibility(View.GONE), the only button takes getButton and
                // getButtonColor, and a tap dismisses and replies "ok".
                new MessageDialog(activity)
                        .setMessage((CharSequence) params.getMessage())
                        .setTitle((CharSequence) params.getTitle())
                        .setAlign(params.getAlign())
                        .setConfirmButton(params.getButton(), new MessageDialog.DialogClickListener() {
                            @Override
                            public void onClick(MessageDialog dialog, View view) {
                                dialog.dismiss();
                                if (handler != null) {
                                    handler.complete("ok");
                                }
                            }
                        })
                        .setConfirmColor(params.getButtonColor())
                        .setCancelVisibility(View.GONE)
                        .showDialog(false);
            }
        });

    }

    /**
     * Shows a single-choice list dialog built from the ActionSheet options, with getInit() as the
     * pre-checked row. A tap replies with the chosen option serialized as JSON and closes the
     * dialog after a short delay. Nothing is shown when the argument, the parsed bean or its
     * option list is null.
     */
    @JavascriptInterface
    public void optionPicker(Object data, final CompletionHandler handler) {
        if (data == null) {
            return;
        }
        final ActionSheet mBean = GsonUtils.fromJson(data.toString(), ActionSheet.class);
        if (mBean != null && mBean.getOptions() != null) {

            // The array keeps the options' order, so the dialog's which index points straight back
            // into getOptions(). With options A, B and C, tapping the second row gives which = 1
            // and replies with the JSON of B.
            final String[] items = new String[mBean.getOptions().size()];
            for (int i = 0; i < mBean.getOptions().size(); i++) {
                items[i] = mBean.getOptions().get(i).getText();
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setSingleChoiceItems(items, mBean.getInit(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, int which) {
                                    if (handler != null) {
                                        handler.complete(GsonUtils.toJson(mBean.getOptions().get(which)));
                                    }
                                    // The reply goes out at once, but dismissal waits 500 ms so
                                    // the newly checked row stays visible briefly.
                                    mainHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                        }
                                    }, 500);

                                }
                            })
                            .create();
                    // The title is set only when non-empty, so a dialog without a title shows no
                    // empty header.
                    if (!TextUtils.isEmpty(mBean.getTitle())) {
                        dialog.setTitle(mBean.getTitle());
                    }
                    // Touching outside cancels the dialog. No reply is sent on that path.
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
            });
        }
    }

    /**
     * Bottom popup variant of optionPicker. Tapping a row replies with the matching option as
     * JSON. The popup is built on the bridge thread and only shown on the main thread.
     */
    @JavascriptInterface
    public void actionSheet(Object data, final CompletionHandler handler) {
        if (data == null) {
            return;
        }
        final ActionSheet mBean = GsonUtils.fromJson(data.toString(), ActionSheet.class);
        if (mBean != null && mBean.getOptions() != null) {
            final BottomListPopup bottomListPopup = new BottomListPopup(activity);
            bottomListPopup.setText(mBean.getTitle());
            // Display texts in option order. This list is also used below to map a tapped text
            // back to its option.
            final List<CharSequence> texts = new ArrayList<>();
            for (ActionSheet.OptionValue optionValue : mBean.getOptions()) {
                texts.add(optionValue.getText());
            }
            bottomListPopup.setItems(texts.toArray(new CharSequence[0]));
            bottomListPopup.setItemClick(new BottomListPopup.OnItemClickListener() {
                @Override
                public void onClick(View view, CharSequence value) {
                    if (handler == null)
                        return;

                    // indexOf returns the first equal text, so options that share a label all
                    // resolve to the earliest one. With texts Yes, No, Yes, tapping the third row
                    // replies with option 0.
                    handler.complete(GsonUtils.toJson(mBean.getOptions().get(texts.indexOf(value))));
                }
            });
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    bottomListPopup.show();
                }
            });
        }
    }

    /**
     * 加载层显示
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void loadingShow(final Object data, final CompletionHandler handler) {

        // Does nothing, and sends no reply, until a TitleBarHolder has been attached.
        if (titleBarHolder != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The view is taken from the holder only when none is cached. A null view from
                    // the holder ends the task without a reply.
                    if (loadingView == null) {
                        loadingView = titleBarHolder.getLoadingView();
                    }
                    if (loadingView == null) {
                        return;
                    }
                    // Title and first-menu taps are blocked while loading is shown. loadingHide
                    // turns them back on.
                    titleBarHolder.getTitleTextView().setClickable(false);
                    titleBarHolder.getFirstMenuIcon().setClickable(false);
                    titleBarHolder.getFirstMenuText().setClickable(false);
                    // The loading view must contain a TextView with id message, otherwise
                    // findViewById gives null here.
                    TextView textView = loadingView.findViewById(R.id.message);
                    // The label is cleared when there is no argument or it does not parse.
                    // Otherwise it shows getMsg(), which clears text left from an earlier call.
                    if (data == null) {
                        textView.setText("");
                    } else {
                        LoadingParams params = GsonUtils.fromJson(data.toString(), LoadingParams.class);
                        if (params == null) {
                            textView.setText("");
                        } else {
                            textView.setText(params.getMsg());
                        }
                    }
                    loadingView.setVisibility(View.VISIBLE);

                    // Replies "show" only after the view is visible.
                    if (handler != null) {
                        handler.complete("show");
                    }
                }
            });
        }
    }

    /**
     * 隐藏加载层
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void loadingHide(final Object data, final CompletionHandler handler) {
        // Posted, so it may be called from the bridge thread, from mainHandler's message handling,
        // or directly.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Undoes loadingShow only while the layer is actually visible. Clickability is
                // restored on the same three views loadingShow disabled.
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    titleBarHolder.getTitleTextView().setClickable(true);
                    titleBarHolder.getFirstMenuIcon().setClickable(true);
                    titleBarHolder.getFirstMenuText().setClickable(true);
                    loadingView.setVisibility(View.GONE);
                    // Drops the cached view so the next loadingShow asks the holder for it again.
                    loadingView = null;
                }
                // Replies "hide" even when nothing was showing, so the page can call this freely.
                if (handler != null) {
                    handler.complete("hide");
                }
            }
        });
    }

    /**
     * 打开新的webview页面
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void pushWindow(Object data, final CompletionHandler handler) {
        if (data == null) {
            return;
        }
        // Parsed parameters are handed whole to MDTWebActivity.start, which opens a new web page
        // screen. The handler gets no reply.
        HybridActivityParams params = GsonUtils.fromJson(data.toString(), HybridActivityParams.class);
        if (params.getUrl() != null && params.getUrl().contains("/njsetyyehospitalpatient/")) {
            // 患者端使用
            MDTWebActivity.start(activity, params);
        } else {
            MDTWebActivity.start(activity, params);
        }
    }

    /**
     * 打开小程序
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void startMicroApp(Object data, final CompletionHandler handler) {
        if (data == null) {
            return;
        }
        // Passes the app id and index page to TinyAppManager.rememberAppId. The handler gets no
        // reply.
        StartMicroAppParam params = GsonUtils.fromJson(data.toString(), StartMicroAppParam.class);
        TinyAppManager.rememberAppId(params.getAppId(), params.getIndexPage());
    }

    /**
     * 关闭当前webview页面
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void popWindow(Object data, final CompletionHandler handler) {
        // Looks the web activity up in the ActivityStack and finishes it unless it is already
        // finishing. When none is found this is a no-op. Runs directly on the bridge thread and
        // sends no reply.
        Activity mdtWebActivity = ActivityStack.getInstance().findActivityByClassName(MDTWebActivity.class);
        if (mdtWebActivity != null) {
            if (!mdtWebActivity.isFinishing()) {
                mdtWebActivity.finish();
            }
        }
    }

    /**
     * toast提示
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void toast(Object data, final CompletionHandler handler) {
        // A null or unparsable argument shows nothing. LoadingParams is reused here for its
        // message and duration fields.
        if (data == null) {
            return;
        }
        final LoadingParams params = GsonUtils.fromJson(data.toString(), LoadingParams.class);
        if (params == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Needs both the holder and its toast view; that view must hold a TextView with id
                // message.
                if (titleBarHolder != null && titleBarHolder.getToastView() != null) {
                    final View toastView = titleBarHolder.getToastView();
                    TextView textView = toastView.findViewById(R.id.message);
                    textView.setText(params.getMsg());
                    toastView.setVisibility(View.VISIBLE);
                    // Hides after getDuration() ms, or after 1500 ms when the duration is zero or
                    // negative. For example, duration 0 gives 1500 ms and duration 3000 gives 3000
                    // ms.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toastView.setVisibility(View.GONE);
                        }
                    }, params.getDuration() <= 0 ? 1500 : params.getDuration());
                }
            }
        });
    }

    /**
     * 设置session数据
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void setSessionData(Object data, CompletionHandler handler) {
        // Expects data to arrive as an org.json JSONObject. Every key is written to HybridCache
        // with its value read as a string. A JSONException on one key is printed and the loop
        // continues with the remaining keys. No reply is sent.
        JSONObject params = (JSONObject) data;
        Iterator<String> iterator = params.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                HybridCache.putHybridValue(activity, key, params.getString(key));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 获取session数据，不传key则返回全部
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void getSessionData(Object data, CompletionHandler handler) {
        // A String argument is treated as one key, and the reply is that key's cached value.
        // Anything else, null included, replies with every cached value serialized as JSON.
        if (data != null && data instanceof String) {
            String result = HybridCache.getHybridValue(activity, data.toString());
            handler.complete(result);
        } else {
            Object result = HybridCache.getAllHybridValues(activity);
            handler.complete(GsonUtils.toJson(result));
        }
    }

    /**
     * 清除session数据
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void clearSessionData(Object data, CompletionHandler<String> handler) {
        // Clears every session value first, then replies "success" when a handler was given.
        HybridCache.clearHybridValues(activity);
        if (handler == null) {
            return;
        }
        handler.complete("success");
    }

    /**
     * 动态设置页面标题
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void setTitle(final Object data, final CompletionHandler handler) {
        // A null argument is ignored. The title is parsed inside the posted task and applied only
        // when the holder is set and parsing succeeded.
        if (data == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BarTitle params = GsonUtils.fromJson(data.toString(), BarTitle.class);
                if (titleBarHolder != null && params != null) {
                    titleBarHolder.getTitleTextView().setText(params.getTitle());
                }
            }
        });
    }

    /**
     * 动态设置标题条背景颜色
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void setTitleBar(final Object data, final CompletionHandler handler) {
        // Here the argument is not JSON: its text is the colour itself, as accepted by
        // Color.parseColor, such as "#FF3366" or "red".
        if (data == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (titleBarHolder != null) {
                    try {
                        // An unknown colour string throws IllegalArgumentException, which is
                        // printed, and the bar keeps its current colour. The NullPointerException
                        // branch covers a holder that returns no title bar.
                        int color = Color.parseColor(data.toString());
                        titleBarHolder.getTitleBar().setBackgroundColor(color);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 动态设置标题条和状态栏隐藏打开状态
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void setTitleStatusBar(final Object data, final CompletionHandler handler) {
        // A null argument is ignored. Both the status bar and title bar settings are read from one
        // ShowTitleStatusBar object.
        if (data == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ShowTitleStatusBar params = GsonUtils.fromJson(data.toString(), ShowTitleStatusBar.class);
                if (params != null) {
                    {
                        // Only an MDTWebActivity host can change its fullscreen state.
                        // isShowStatusBar is passed unchanged to setFullscreen.
                        if (activity instanceof MDTWebActivity) {
                            MDTWebActivity mdtWebActivity = (MDTWebActivity) activity;
                            mdtWebActivity.setFullscreen(params.isShowStatusBar());
                        }
                        if (titleBarHolder != null) {
                            try {
                                // The title bar becomes VISIBLE or GONE according to
                                // isShowTitleBar. A missing bar view is caught and printed.
                                titleBarHolder.getTitleBar().setVisibility(params.isShowTitleBar() ? View.VISIBLE : View.GONE);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置标题条右侧按钮
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void setOptionMenu(Object data, CompletionHandler handler) {
        // Parsing happens on the bridge thread. Nothing is posted when the holder is missing or
        // parsing returns null.
        if (data == null) {
            return;
        }
        final OptionMenu optionMenu = GsonUtils.fromJson(data.toString(), OptionMenu.class);
        if (titleBarHolder != null && optionMenu != null) {

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Skips the update when the host activity is already destroyed. isDestroyed
                    // only exists from API 17, so older devices go straight on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                        return;
                    }

                    String text = optionMenu.getText();
                    String icon = optionMenu.getIcon();
                    optionMenu.getType();
                    // Text takes precedence over icon. A non-empty text shows the text slot and
                    // hides the icon. Otherwise a non-empty icon is loaded with ImageLoader and
                    // the text slot is hidden. With neither, both are hidden, which removes the
                    // button.
                    if (!TextUtils.isEmpty(text)) {
                        titleBarHolder.getFirstMenuText().setText(text);
                        titleBarHolder.getFirstMenuText().setVisibility(View.VISIBLE);
                        titleBarHolder.getFirstMenuIcon().setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(icon)) {
                        ImageView imageView = titleBarHolder.getFirstMenuIcon();
                        ImageLoader.getInstance().load(activity, imageView, icon);
                        imageView.setVisibility(View.VISIBLE);
                        titleBarHolder.getFirstMenuText().setVisibility(View.GONE);
                    } else {
                        titleBarHolder.getFirstMenuText().setVisibility(View.GONE);
                        titleBarHolder.getFirstMenuIcon().setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Fills the two right-hand title-bar slots from optionMenuList. Entry 0 goes to the first slot
     * and entry 1 to the second, each using the same text-over-icon rule as setOptionMenu. Entries
     * after the second are ignored. A single entry leaves the second slot as it was, and a missing
     * or empty list changes nothing.
     */
    @JavascriptInterface
    public void setOptionMenus(Object data, final CompletionHandler handler) {
        if (data == null) {
            return;
        }
        if (titleBarHolder != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Same destroyed-activity guard as setOptionMenu, checked before any view is
                    // touched.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                        return;
                    }
                    // Unlike setOptionMenu, parsing happens on the main thread, inside the posted
                    // task.
                    OptionMenuList mMenuList = GsonUtils.fromJson(data.toString(), OptionMenuList.class);
                    if (mMenuList == null) {
                        return;
                    }
                    List<OptionMenu> list = mMenuList.getOptionMenuList();
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    if (list.size() >= 1) {
                        OptionMenu optionMenu = list.get(0);
                        String text = optionMenu.getText();
                        String icon = optionMenu.getIcon();
                        optionMenu.getType();
                        if (!TextUtils.isEmpty(text)) {
                            titleBarHolder.getFirstMenuText().setText(text);
                            titleBarHolder.getFirstMenuText().setVisibility(View.VISIBLE);
                            titleBarHolder.getFirstMenuIcon().setVisibility(View.GONE);
                        } else if (!TextUtils.isEmpty(icon)) {
                            ImageView imageView = titleBarHolder.getFirstMenuIcon();
                            ImageLoader.getInstance().load(activity, imageView, icon);
                            imageView.setVisibility(View.VISIBLE);
                            titleBarHolder.getFirstMenuText().setVisibility(View.GONE);
                        } else {
                            titleBarHolder.getFirstMenuText().setVisibility(View.GONE);
                            titleBarHolder.getFirstMenuIcon().setVisibility(View.GONE);
                        }
                    }
                    // The second slot is only updated when there is a second entry.
                    if (list.size() >= 2) {
                        OptionMenu optionMenu1 = list.get(1);
                        String text = optionMenu1.getText();
                        String icon = optionMenu1.getIcon();
                        optionMenu1.getType();
                        if (!TextUtils.isEmpty(text)) {
                            titleBarHolder.getSecondMenuText().setText(text);
                            titleBarHolder.getSecondMenuText().setVisibility(View.VISIBLE);
                            titleBarHolder.getSecondMenuIcon().setVisibility(View.GONE);
                        } else if (!TextUtils.isEmpty(icon)) {
                            ImageView imageView = titleBarHolder.getSecondMenuIcon();
                            ImageLoader.getInstance().load(activity, imageView, icon);
                            imageView.setVisibility(View.VISIBLE);
                            titleBarHolder.getSecondMenuText().setVisibility(View.GONE);
                        } else {
                            titleBarHolder.getSecondMenuText().setVisibility(View.GONE);
                            titleBarHolder.getSecondMenuIcon().setVisibility(View.GONE);
                        }
                    }

                }
            });
        }
    }

    /**
     * 设置自定义返回数据
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void setGoBack(Object data, CompletionHandler handler) {
        // A null argument keeps the previous target. Any other value replaces it as is, unparsed,
        // and no reply is sent.
        if (data == null) {
            return;
        }
        this.goBackTarget = data;
    }

    /**
     * 获取token
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void getToken(Object data, CompletionHandler handler) {
        // Replies synchronously with the access token that UserSession holds for this activity.
        if (handler == null) {
            return;
        }
        handler.complete(UserSession.getInstance().getAccessToken(activity));
    }

    /**
     * 强制刷新token
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void refreshToken(Object data, CompletionHandler handler) {

        // Asks TokenManager for a new token on the main thread. The reply is the result serialized
        // as JSON; a null result sends no reply.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TokenManager.INSTANCE.requestToken(result -> {
                    if (result != null) {
                        handler.complete(GsonUtils.toJson(result));
                    }
                    // The callback's functional type expects a return value, so null is returned
                    // after handling the result.
                    return null;
                });
            }
        });
    }

    /**
     * 获取手机状态条高度
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void getStatusBarHeight(Object data, CompletionHandler handler) {
        // Replies with the status bar height as reported by BarUtils, an integer in pixels.
        if (handler == null) {
            return;
        }
        handler.complete(com.blankj.utilcode.util.BarUtils.getStatusBarHeight());
    }

    /**
     * 获取当前用户信息
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void getUserInfo(Object data, CompletionHandler handler) {
        // Without a handler there is nobody to answer, so nothing is loaded. When no user is
        // stored, the reply is null.
        if (handler == null) {
            return;
        }
        TxUser user = UserSession.loadUser(User.class);
        if (user == null) {
            handler.complete(null);
            return;
        }
        // 标志一下患者端
        user.setRole("patient");
        // The reply always carries role "patient", whatever role the stored user had.
        handler.complete(GsonUtils.toJson(user));
    }

    /**
     * Read by the host, for example while handling back navigation, to get what the page last
     * passed to setGoBack.
     */
    public Object getGoBackTarget() {
        return goBackTarget;
    }

    /**
     * Lets the host set or clear the target, such as resetting it to null; returns this for
     * chaining.
     */
    public HybridBridge setGoBackTarget(Object goBackTarget) {
        this.goBackTarget = goBackTarget;
        return this;
    }

    /**
     * Returns the handler stored under the request code, or null if none is waiting.
     */
    public CompletionHandler getCallback(int requestCode) {
        return pendingCallbacks.get(requestCode);
    }

    /**
     * The entry stays until this is called, so calling getCallback again for the same code returns
     * the same handler.
     */
    public void removeCallback(int requestCode) {
        this.pendingCallbacks.remove(requestCode);
    }

    public String getLabel() {
        return label;
    }

    /**
     * Chained setter for the tag that getLabel returns.
     */
    public HybridBridge setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * Must be called before the title, menu, loading, toast and right-menu calls can change
     * anything. Returns this for chaining.
     */
    public HybridBridge setTitleBarHolder(TitleBarHolder titleBarHolder) {
        this.titleBarHolder = titleBarHolder;
        return this;
    }


    /**
     * Implemented by the host screen to hand the bridge its title-bar views. The bridge sets text,
     * visibility, clickability, background and images on the returned views.
     */
    public interface TitleBarHolder {
        TextView getTitleTextView();

        TextView getFirstMenuText();

        TextView getSecondMenuText();

        /**
         * The view the right-hand popup menu from setRightMenu is anchored to.
         */
        View getRightMenuAnchor();


        ImageView getFirstMenuIcon();

        ImageView getSecondMenuIcon();

        /**
         * Must contain a TextView with id message, which loadingShow fills.
         */
        View getLoadingView();

        View getTitleBar();

        View getBottomBar();

        DWebView getWebView();

        /**
         * Must contain a TextView with id message, which the toast call fills before showing the
         * view.
         */
        View getToastView();
    }

    /**
     * 图片预览
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void imageViewer(Object data, CompletionHandler handler) {
        // A null argument, a failed parse or a missing image list shows nothing. getInit() is
        // passed through as the starting image.
        if (data == null) {
            return;
        }
        final PicViewParams params = GsonUtils.fromJson(data.toString(), PicViewParams.class);
        if (params != null && params.getImages() != null) {
            Handler mHandler = mainHandler;
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the preview dialog on the main thread. The handler gets no reply.
                        PicturePreviewDialog.showImages(activity, params.getImages(), params.getInit());
                    }
                });
            }
        }
    }

    /**
     * 联系客服，未登录时跳转登录页
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void customerService(Object data, CompletionHandler handler) {
        // Shows the service popup. Its click is routed to startServiceChat. No reply is sent.
        new ServicePopup(activity)
                .setOnServiceClickListener((popup, view) -> startServiceChat(popup, view))
                .showPopup();
    }

    /**
     * Dismisses the popup first. A logged-in user gets a one-to-one NIM session with the fixed
     * account id below; anyone else is sent to the login screen.
     */
    private void startServiceChat(ServicePopup popup, View view) {
        popup.dismiss();
        if (UserSession.isLoggedIn()) {
            NimUIKit.startP2PSession(activity, "1221_robot");
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    /**
     * 加入音视频房间
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void joinAVRoom(Object data, CompletionHandler handler) {
        if (data == null) {
            return;
        }
        // Parsing and the permission request both run on the main thread.
        mainHandler.post(() -> joinRoom(data));
    }

    /**
     * Asks for microphone and camera permission before joining a room. The handler is never
     * answered on any path.
     */
    private void joinRoom(Object data) {
        Logger.debug("joinAVRoom: " + data.toString());
        final ChatRoomParams params = GsonUtils.fromJson(data.toString(), ChatRoomParams.class);
        PermissionRequest.of(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .setCallback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        if (params != null) {
                            String channel = params.getChannel();
                            // Channel "tencent" joins through CommonMeetingTools with room id,
                            // meeting id and the camera and microphone flags. "nim" does nothing.
                            // Any other value, including a missing channel, only shows a toast.
                            if (TextUtils.equals("tencent", channel)) {
                                CommonMeetingTools.getInstance().joinMeeting(activity, params.getRoomId(),
                                        params.getMeetingId(), params.isOpenCamera(), params.isOpenMIC());
                            } else if (!TextUtils.equals("nim", channel)) {
                                ToastUtils2.show("channel参数缺失");
                            }
                        }
                    }

                    @Override
                    public void onDenied() {
                        // Denial shows a toast asking for camera and microphone access; the page
                        // gets no reply.
                        Toast.makeText(activity, "请开启摄像头、麦克风权限", Toast.LENGTH_SHORT).show();
                    }
                }).request();
    }

    /**
     * 创建音视频房间
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void createAVRoom(Object data, CompletionHandler handler) {
        if (data == null) {
            return;
        }
        // The handler is passed on so createRoom can reply once the meeting exists.
        mainHandler.post(() -> createRoom(data, handler));
    }

    /**
     * Same channel rules as joinRoom: "tencent" creates the meeting, "nim" does nothing, and
     * anything else shows a toast. A null parse result also does nothing. No permission request is
     * made on this path.
     */
    private void createRoom(Object data, CompletionHandler handler) {
        ChatRoomParams params = GsonUtils.fromJson(data.toString(), ChatRoomParams.class);
        if (params != null) {
            String channel = params.getChannel();
            if (TextUtils.equals("tencent", channel)) {
                CommonMeetingTools.getInstance().createMeeting(activity, params.getRoomId(), params.getMeetingId(),
                        params.isOpenCamera(), params.isOpenMIC(), result -> onRoomCreated(handler, result));
            } else if (!TextUtils.equals("nim", channel)) {
                ToastUtils2.show("channel参数异常");
            }
        }
    }

    /**
     * Replies with the creation result serialized as JSON, skipping the reply when the page passed
     * no handler.
     */
    private static void onRoomCreated(CompletionHandler handler, CommonResult result) {
        if (handler != null) {
            handler.complete(GsonUtils.toJson(result));
        }
    }

    /**
     * 选择图片
     *
     * @param handler
     * @param data
     */
    @JavascriptInterface
    public void chooseImage(final Object data, final CompletionHandler handler) {
        // All steps run on the main thread. The soft keyboard is hidden first so it does not stay
        // over the picker.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideSoftInput(activity);
                // No argument, or one that does not parse, shows the source chooser with the
                // default limit of 9.
                if (data == null) {
                    showImageSourceDialog(9, handler);
                } else {
                    PhotoParams photoParams = GsonUtils.fromJson(data.toString(), PhotoParams.class);
                    if (photoParams == null) {
                        showImageSourceDialog(9, handler);
                    } else {
                        int count = photoParams.getCount();
                        // A positive count is used as the limit; zero or less falls back to 9. For
                        // example, count 3 gives 3 and count 0 gives 9.
                        int pickCount = (count > 0 ? count : 9);
                        // A missing or empty sourceType list is treated like "both": the chooser
                        // is shown.
                        if (photoParams.getSourceType() == null || photoParams.getSourceType().size() == 0) {
                            showImageSourceDialog(pickCount, handler);
                            return;
                        }
                        List<String> albumCamera = new ArrayList<>();
                        albumCamera.add("album");
                        albumCamera.add("camera");
                        List<String> sourceTypes = photoParams.getSourceType();
                        // Listing both "album" and "camera" shows the chooser. Listing only one of
                        // them skips it and opens that source directly.
                        if (sourceTypes.containsAll(albumCamera)) {
                            showImageSourceDialog(pickCount, handler);
                        } else if (sourceTypes.contains("album")) {
                            // Album only: the picker opens with the chosen limit. The final false
                            // differs from the true passed by the chooser path.
                            ImagePicker.pick(pickCount, new ImagePicker.PickCallback() {
                                @Override
                                public void onSuccess(List<? extends File> files) {
                                    // Each picked file is encoded to Base64 by FileHelper. The
                                    // reply is a JSON array of those strings, in the order the
                                    // picker returned the files.
                                    List<String> paths = new ArrayList<>();
                                    for (File file : files) {
                                        String path = FileHelper.INSTANCE.encodeToBase64(file);
                                        paths.add(path);
                                    }
                                    handler.complete(GsonUtils.toJson(paths));
                                }

                                // Cancelling sends no reply, so the page's callback stays pending.
                                @Override
                                public void onCancel() {

                                }
                            }, false);
                        } else if (sourceTypes.contains("camera")) {
                            // Camera only: one file comes back and the reply is a JSON array with
                            // a single Base64 string. If sourceType names neither album nor
                            // camera, no branch runs and nothing is replied.
                            PictureCompressor.compress(new PictureCompressor.CompressCallback() {
                                @Override
                                public void onSuccess(File file) {
                                    List<String> paths = new ArrayList<>();
                                    String path = FileHelper.INSTANCE.encodeToBase64(file);
                                    paths.add(path);
                                    handler.complete(GsonUtils.toJson(paths));
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows a two-item bottom popup whose labels are matched by text in the click handler below.
     * The header is blank.
     */
    private void showImageSourceDialog(int pickCount, CompletionHandler handler) {
        BottomListPopup popup = new BottomListPopup(activity);
        popup.setText("");
        CharSequence[] sourceNames = new CharSequence[]{"拍照", "从相册选择"};
        popup.setItems(sourceNames);
        popup.show();
        // A tap cannot be dispatched until this main-thread task returns, so setting the listener
        // after show still catches the first tap.
        popup.setItemClick(new BottomListPopup.OnItemClickListener() {
            @Override
            public void onClick(View view, CharSequence item) {
                // The case labels must match the strings in sourceNames exactly. Changing one
                // without the other leaves that item doing nothing.
                switch ((String) item) {
                    case "拍照":
                        // The first item takes the same path as sourceType "camera": one file,
                        // replied as a single-element JSON array of Base64 text.
                        PictureCompressor.compress(new PictureCompressor.CompressCallback() {
                            @Override
                            public void onSuccess(File file) {
                                List<String> paths = new ArrayList<>();
                                String path = FileHelper.INSTANCE.encodeToBase64(file);
                                paths.add(path);
                                handler.complete(GsonUtils.toJson(paths));
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        break;
                    case "从相册选择":
                        // The second item takes the same path as sourceType "album", with
                        // pickCount and the final argument true.
                        ImagePicker.pick(pickCount, new ImagePicker.PickCallback() {
                            @Override
                            public void onSuccess(List<? extends File> files) {
                                List<String> paths = new ArrayList<>();
                                for (File file : files) {
                                    String path = FileHelper.INSTANCE.encodeToBase64(file);
                                    paths.add(path);
                                }
                                handler.complete(GsonUtils.toJson(paths));
                            }

                            @Override
                            public void onCancel() {

                            }
                        }, true);
                        break;
                }

            }
        });
    }


    /**
     * 打开网页或者微信小程序
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void navigateToMiniProgram(Object data, CompletionHandler handler) {
        // A null argument returns without a reply. Everything else is handled on the main thread.
        if (data == null) {
            return;
        }

        mainHandler.post(() ->

        {
            MiniProgramParams params = GsonUtils.fromJson(data.toString(), MiniProgramParams.class);
            // A non-empty url takes precedence over appId: the url opens in the browser and the
            // reply is a HybridResult with "0".
            if (!TextUtils.isEmpty(params.getUrl())) {
                Router.openInBrowser(activity, params.getUrl());
                handler.complete(new HybridResult("0", "OK", "success").toJSONString());
                return;
            }
            // With neither url nor appId the reply is a HybridResult with "1000" and a message
            // about bad parameters.
            if (TextUtils.isEmpty(params.getAppId())) {
                handler.complete(new HybridResult("1000", "OK", "传参异常").toJSONString());
                return;
            }

            // A WeChat API object is created for each call. The launch request is built from the
            // parameters and sent with sendReq.
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = params.getAppId();//要打开的小程序的原始ID
            if (!TextUtils.isEmpty(params.getPath())) {
                req.path = params.getPath();//拉起小程序页面的路径
            }
            // Only the exact strings "develop" and "trial" select types 1 and 2. Any other
            // envVersion, including a missing one or "release", becomes 0.
            if (TextUtils.equals("develop", params.getEnvVersion())) {
                req.miniprogramType = 1;// 开发版
            } else if (TextUtils.equals("trial", params.getEnvVersion())) {
                req.miniprogramType = 2;// 体验版
            } else {
                req.miniprogramType = 0;// 正式版
            }
            api.sendReq(req);
            // The reply only reports that the request was handed to WeChat. The boolean sendReq
            // returns is not checked.
            handler.complete(new HybridResult("0", "OK", "success").toJSONString());
        });
    }

    /**
     * 获取年月日时分
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void timePicker(Object data, CompletionHandler handler) {
        if (data == null) {
            return;
        }

        // Parsed on the bridge thread. Nothing is shown when the argument is null or parsing
        // fails.
        TimePickerBean bean = GsonUtils.fromJson(data.toString(), TimePickerBean.class);
        if (bean != null) {
            Handler mHandler = mainHandler;
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        DatePickerDialog datePicker = new DatePickerDialog(activity);
                        // Mode and the min, max and begin dates are passed to DatePickerDialog
                        // unchanged. The reply is the string DatePickerDialog hands to onDateSet,
                        // sent as is.
                        datePicker.showPicker(bean.getMode(),
                                bean.getMinDate(),
                                bean.getMaxDate(),
                                bean.getBeginDate(),
                                new DatePickerDialog.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(String timeVS, View view) {
                                        if (handler == null) {
                                            return;
                                        }
                                        handler.complete(timeVS);
                                    }
                                }).setOnDismissListener(new OnDismissListener() {

                            @Override
                            public void onDismiss(Object o) {
                            }

                        });

                    }
                });
            }
        }
    }

    /**
     * 获取当前坐标
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void getCurrentLocation(Object data, CompletionHandler handler) {

        // The permission request is started on the main thread. The reply comes from the location
        // listener, if a fix arrives.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PermissionRequest.of(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).
                        setCallback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                try {
                                    // The privacy prompt and consent are reported to the AMap
                                    // location SDK before the client is constructed, as that SDK
                                    // requires.
                                    AMapLocationClient.updatePrivacyShow(activity, true, true);
                                    AMapLocationClient.updatePrivacyAgree(activity, true);

                                    AMapLocationClient locationClient = new AMapLocationClient(activity);
                                    AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
                                    // High accuracy mode with address lookup, so the result string
                                    // includes address fields.
                                    locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                                    locationClientOption.setNeedAddress(true);
                                    locationClient.setLocationOption(locationClientOption);
                                    AMapLocationClient.setApiKey("YOUR_AMAP_API_KEY");
                                    // A new client is created for each call. The first callback
                                    // replies with its toStr() text, re-serialized through
                                    // AMapLocationInfoBean, then destroys the client so no second
                                    // reply follows.
                                    AMapLocationListener mapLocationListener = new AMapLocationListener() {
                                        @Override
                                        public void onLocationChanged(AMapLocation aMapLocation) {
                                            String result = aMapLocation.toStr();
                                            RLog.d("ZdLocationManager", "MyLocationThread location: " + result);
                                            AMapLocationInfoBean bean = GsonUtils.fromJson(result, AMapLocationInfoBean.class);
                                            String complete = GsonUtils.toJson(bean);
                                            handler.complete(complete);
                                            locationClient.onDestroy();
                                        }
                                    };
                                    locationClient.setLocationListener(mapLocationListener);
                                    locationClient.stopLocation();
                                    locationClient.startLocation();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onDenied() {
                                // Denial shows a toast only; the page's callback is not answered.
                                Toast.makeText(activity, "调用位置被禁止", Toast.LENGTH_SHORT).show();
                            }
                        }).request();
            }
        });

    }


    /**
     * 在地图上显示当前位置
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void showCurrentLocationWithMap(Object data, CompletionHandler handler) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Opens the map screen in "show" mode. The argument is ignored and no reply is
                // sent.
                ZdAMapLocationActivity.start(activity, "show");
            }
        });

    }


    /**
     * 获取当前网络情况
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void getNetworkType(Object data, CompletionHandler handler) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The reply is the type string from NetworkMonitor. The numeric status passed
                // alongside it is ignored.
                NetworkMonitor.getInstance(activity).queryNetworkType(new NetworkMonitor.StateListener() {
                    @Override
                    public void onStateChanged(int status, String type) {
                        handler.complete(type);
                    }
                });


            }
        });

    }

    /**
     * 添加网络监听器
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void addNetworkChangeListener(Object data, CompletionHandler handler) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Starts monitoring on the shared NetworkMonitor. The handler is not stored or
                // answered here.
                NetworkMonitor.getInstance(activity).startMonitoring();
            }
        });

    }

    /**
     * 移除网络监听器
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void removeNetworkChangeListener(Object data, CompletionHandler handler) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unregisters the same shared NetworkMonitor that addNetworkChangeListener
                // started. No reply is sent.
                NetworkMonitor.getInstance(activity).unregister();
            }
        });

    }

    /**
     * 存储数据到本地
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void setLocalData(Object data, CompletionHandler handler) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The argument's text must be a JSON object. Each entry is written with
                // insertOrReplace, so an existing key is overwritten rather than duplicated.
                localDataDao localDataDao = DaoManager.getInstance().getDaoSession().getLocalDataDao();
                JsonObject localData = GsonUtils.fromJson(data.toString(), JsonObject.class);
                for (Map.Entry<String, JsonElement> entry : localData.entrySet()) {
                    String key = entry.getKey();
                    JsonElement element = entry.getValue();
                    // JSON null becomes a null value. Primitives store their plain text, so 5
                    // becomes "5" and the string a becomes a, without quotes. Arrays and objects
                    // store their JSON text, so {"x":1} is kept as {"x":1}.
                    String value = element.isJsonNull() ? null : element.isJsonPrimitive() ? element.getAsString() : element.toString();
                    Logger.debug(key + "--->" + value);
                    localDataDao.insertOrReplace(new LocalData(key, value));
                }
                // Replies "success" once every entry has been written.
                handler.complete("success");
            }
        });

    }

    /**
     * 从本地获取数据，不传key则获取本地所有缓存
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void getLocalData(Object data, CompletionHandler handler) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null or empty key means "all entries"; any other argument text is used as one
                // primary key.
                String key = "";
                if (data == null) {
                    key = "";
                } else {
                    key = data.toString();
                }
                localDataDao localDataDao = DaoManager.getInstance().getDaoSession().getLocalDataDao();
                Map<String, String> localData = new HashMap<>();
                if (!TextUtils.isEmpty(key)) {
                    // A missing key leaves the map empty, which leads to the empty-string reply
                    // below.
                    LocalData load = localDataDao.load(key);
                    if (load != null) {
                        localData.put(load.getKey(), load.getValue());
                    }
                } else {
                    List<LocalData> localDataList = localDataDao.loadAll();
                    for (LocalData localData1 : localDataList) {
                        localData.put(localData1.getKey(), localData1.getValue());
                    }
                }
                try {
                    // An empty result replies "" rather than "{}". Otherwise the reply is a JSON
                    // object of key to value. With a stored entry a = 1, asking for "a" gives
                    // {"a":"1"} and asking for "b" gives "".
                    if (localData.size() == 0)
                        handler.complete("");
                    else
                        handler.complete(GsonUtils.toJson(localData));
                } catch (Exception e) {
                    // A failure while serializing replies "error" instead of leaving the page
                    // waiting.
                    handler.complete("error");
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 从本地清除数据，不传key则清除所有缓存
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void clearLocalData(Object data, CompletionHandler handler) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Clears local data by key: a null or empty argument deletes every row, anything
                // else deletes the row with that primary key.
                localDataDao localDataDao = DaoManager.getInstance().getDaoSession().getLocalDataDao();
                String key = "";
                if (data == null) {
                    key = "";
                } else {
                    key = data.toString();
                }
                try {
                    if (TextUtils.isEmpty(key))
                        localDataDao.deleteAll();
                    else
                        localDataDao.deleteByKey(key);
                    // Replies "success" after the delete, even when no row had that key. A
                    // database exception replies "error".
                    handler.complete("success");
                } catch (Exception e) {
                    handler.complete("error");
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 显示toast提示
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void showToast(Object data, CompletionHandler handler) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoManager.getInstance().getDaoSession().getLocalDataDao();
                // The argument text is shown as a long toast. A null or empty argument still shows
                // a long toast, with empty text. No reply is sent.
                String key = "";
                if (data == null) {
                    key = "";
                } else {
                    key = data.toString();
                }
                if (!TextUtils.isEmpty(key))
                    ToastUtils2.showLong(key);
                else
                    ToastUtils2.showLong("");
            }
        });

    }

    /**
     * 关闭所有 h5 页面
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void finishBrowser(Object data, CompletionHandler handler) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Finishes every MDTWebActivity that ActivityStack tracks, which can include the
                // screen hosting this page. No reply is sent.
                ActivityStack.getInstance().finishActivitiesOfClass(MDTWebActivity.class);
            }
        });
    }

    /**
     * 打开部分原生功能
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void openNativeInterface(Object data, CompletionHandler handler) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The prefix ends in a single slash, so a router_url starting with "/" produces a
                // double slash. For example, "/home" yields the scheme followed by "//home".
                RouterParam routerParam = GsonUtils.fromJson(data.toString(), RouterParam.class);
                Router.openUri("chinacaringnjchpatient:/" + routerParam.getRouter_url());
            }
        });

    }

    /**
     * 把调查问卷发往当前im群组
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void sendQuestionnaire(Object data, CompletionHandler handler) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The target group id is whatever was last saved in MMKV under
                    // current_im_target_id. The default is an empty string when nothing was saved.
                    String target_id = (String) MmkvUtils.get(activity, "current_im_target_id", "");
                    QuestionnaireExtraBean questionnaireBean = GsonUtils.fromJson(data.toString(), QuestionnaireExtraBean.class);
                    QuestionNaireAttachment attachment = new QuestionNaireAttachment();
                    // The parsed questionnaire is re-serialized as the attachment's extra, so
                    // fields unknown to QuestionnaireExtraBean are dropped.
                    attachment.setExtra(GsonUtils.toJson(questionnaireBean));

                    // Builds a custom team message for that group, with the attachment's JSON as
                    // content.
                    IMMessage message = MessageBuilder.createCustomMessage(
                            target_id, SessionTypeEnum.Team, attachment.toJson(true), attachment);
                    NIMClient.getService(MsgService.class).sendMessage(message, true)
                            .setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    // On success the page gets "success", and the sent message is
                                    // posted on RxBus for in-app subscribers.
                                    handler.complete("success");
                                    RxBus.getInstance().post(message);
                                }

                                @Override
                                public void onFailed(int code) {
                                    // Both a failure code and an exception reply "error"; the code
                                    // itself is not passed to the page.
                                    handler.complete("error");
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    handler.complete("error");
                                }
                            });
                } catch (Exception e) {
                    // Errors thrown while reading MMKV, parsing or building the message also reply
                    // "error".
                    handler.complete("error");
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * 震动
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void vibrate(Object data, CompletionHandler handler) {
        if (data == null) {
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Vibrates once for getMilliseconds() ms. The handler gets no reply.
                VibratorParam params = GsonUtils.fromJson(data.toString(), VibratorParam.class);
                Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(params.getMilliseconds());
            }
        });

    }

    /**
     * 扫码，结果通过requestCode回调
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void scan(Object data, CompletionHandler handler) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Asks for camera permission first; denial shows a toast and sends no reply.
                PermissionRequest.of(Manifest.permission.CAMERA).setCallback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // The handler is stored before the scanner opens, so the host's
                        // onActivityResult for REQUEST_CODE_SCAN can find it through getCallback.
                        pendingCallbacks.put(REQUEST_CODE_SCAN, handler);
                        ScannerActivity.startForResult(activity, REQUEST_CODE_SCAN);
                    }

                    @Override
                    public void onDenied() {
                        Toast.makeText(activity, "调用系统相机被禁止", Toast.LENGTH_SHORT).show();
                    }
                }).request();
            }
        });
    }

    /**
     * Opens the dialer with the number already filled in. ACTION_DIAL leaves the final call to the
     * user, so no call permission is requested. A null argument is ignored and no reply is sent.
     */
    @JavascriptInterface
    public void makePhoneCall(Object data, CompletionHandler handler) {
        if (data == null) {
            return;
        }
        final MakePhoneCallParams params = GsonUtils.fromJson(data.toString(), MakePhoneCallParams.class);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + params.phone));
                // FLAG_ACTIVITY_NEW_TASK makes the dialer start as a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });

    }

    /**
     * 动态设置标题条右侧弹出菜单
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void setRightMenu(Object data, CompletionHandler handler) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Null or empty argument text is ignored. The check runs inside the posted task.
                if (data == null || TextUtils.isEmpty(data.toString())) {
                    return;
                }
                RightMenuBean bean = GsonUtils.fromJson(data.toString(), RightMenuBean.class);
                List<RightMenuBean.MenusBean> menus = bean.getMenus();
                // The popup is built from the parsed menu list and anchored to the holder's
                // right-menu view.
                RightMenuPopupWindow popupWindow = new RightMenuPopupWindow(activity, menus);
                popupWindow.setOnMenuClickListener(new RightMenuPopupWindow.OnMenuClickListener() {
                    @Override
                    public void OnMenuClick(int pos) {
                        if (handler != null) {
                            // The reply is the tapped position as an integer index into the menus
                            // list.
                            handler.complete(pos);
                        }
                        // 500 ms after each tap the same popup is shown again at the same anchor,
                        // so the menu reappears after every choice.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popupWindow.showPopupWindow(titleBarHolder.getRightMenuAnchor());
                            }
                        }, 500);
                    }
                });
                popupWindow.showPopupWindow(titleBarHolder.getRightMenuAnchor());
            }
        });
    }

    /**
     * 设置分享
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void openShare(Object data, CompletionHandler handler) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Null or empty argument text shares nothing.
                if (data == null || TextUtils.isEmpty(data.toString())) {
                    return;
                }
                ShareParams params = GsonUtils.fromJson(data.toString(), ShareParams.class);
                String text = params.getText();
                String webUrl = params.getWebUrl();
                String title = params.getTitle();
                String imgUrl = params.getThumbUrl();
                String desc = params.getDescription();
                ShareAction mShareAction = new ShareAction(activity);
                //分享文本数据
                if (!TextUtils.isEmpty(text)) {
                    mShareAction.withText(text);
                } else {
                    UMWeb web = new UMWeb(webUrl);
                    if (!TextUtils.isEmpty(title)) {
                        web.setTitle(title);
                    }
                    if (!TextUtils.isEmpty(imgUrl)) {
                        web.setThumb(new UMImage(activity, imgUrl));
                    }
                    if (!TextUtils.isEmpty(desc)) {
                        web.setDescription(desc);
                    }

                    mShareAction.withMedia(web);
                }
                // Only the WeChat chat and WeChat Moments targets are offered. Each share callback
                // replies with its own status string: start, success, error or cancel.
                mShareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(new UMShareListener() {
                            /**
                             * @descrption 分享开始的回调
                             * @param platform 平台类型
                             */
                            @Override
                            public void onStart(SHARE_MEDIA platform) {
                                Logger.debug("UShare: onStart:" + platform.toString());
                                if (handler != null) {
                                    handler.complete("start");
                                }
                            }

                            /**
                             * @descrption 分享成功的回调
                             * @param platform 平台类型
                             */
                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                Logger.debug("UShare: onResult:" + platform.toString());
                                if (handler != null) {
                                    handler.complete("success");
                                }
                            }

                            /**
                             * @descrption 分享失败的回调
                             * @param platform 平台类型
                             * @param t 错误原因
                             */
                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                Logger.debug("UShare: onError:" + platform.toString() + "===throwable:" + t.getMessage());
                                if (handler != null) {
                                    handler.complete("error");
                                }
                            }

                            /**
                             * @descrption 分享取消的回调
                             * @param platform 平台类型
                             */
                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                Logger.debug("UShare: onCancel:" + platform.toString());
                                if (handler != null) {
                                    handler.complete("cancel");
                                }
                            }
                        }).open();
            }
        });

    }

    /**
     * 获取app版本信息
     *
     * @param data
     * @param handler
     */
    @JavascriptInterface
    public void getAppInfo(final Object data, final CompletionHandler handler) {
        // Without a handler nothing is collected. Otherwise the values are gathered on the main
        // thread.
        if (handler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VersionInfoParam param = new VersionInfoParam();
                param.setApp_name(AppInfoUtil.getAppName(activity));
                // The numeric version code is sent as a string, for example "42" rather than 42.
                param.setVersion_code(String.valueOf(AppInfoUtil.getVersionCode(activity)));
                param.setVersion_name(AppInfoUtil.getVersionName(activity));
                param.setDevice_id(AppUtils.getDeviceId(activity));
                param.setDevice_name(AppUtils.getDeviceName());
                param.setDevice_version(AppUtils.getDeviceVersion());
                // The system field joins "Android " with the release string, such as "Android 13".
                param.setSystem("Android " + android.os.Build.VERSION.RELEASE);
                if (handler != null) {
                    // The reply is the VersionInfoParam serialized as JSON; the same JSON is also
                    // written to the debug log.
                    String json = GsonUtils.toJson(param);
                    handler.complete(json);
                    Logger.debug(json);
                }
            }
        });
    }


}
