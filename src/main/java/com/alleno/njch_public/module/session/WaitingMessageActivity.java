/*
 * Shows a waiting screen for a consultation queue and hands the user over to the real team chat
 * once staff pick the session up. A queue id arrives through the intent, or from a triage queue
 * that start(Activity) creates or reuses. onCreate reads the id before the base class builds
 * WaitingMessageFragment, then polls the conversation status every two seconds until the server
 * reports the session started; at that point TeamMessageActivity is opened and this screen
 * finishes. A LabelHolder event on EventBus can trigger the same handoff once a status response
 * has been handled. While waiting, the user can cancel the queue, NIM team and contact changes are
 * forwarded to the fragment, and onDestroy releases the subscriptions, the poll and the saved
 * queue id.
 */
package com.alleno.njch_public.module.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.login.LoginActivity;
import com.alleno.njch_public.module.mdt.MDTWebActivity;
import com.alleno.njch_public.module.message.model.NotifyExtraBean;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.network.model.ConversationStartBean;
import com.alleno.njch_public.network.model.ResultTriageInfoBean;
import com.alleno.njch_public.network.request.ConversationApi;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.njch_public.utils.KeyboardUtils;
import com.alleno.njch_public.utils.ToastUtils2;
import com.alleno.njch_public.widget.popup.RatingPopup;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.model.LabelHolder;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.MmkvUtils;
import com.alleno.txutils.util.ToastUtils;
import com.alleno.txutils.widget.MessageDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.IMGroupExtraManager;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nim.uikit.impl.customization.DefaultTeamSessionCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 待接诊页面
 */
public class WaitingMessageActivity extends BaseMessageActivity {

    /**
     * Set to true by the first status-poll response that reaches onSuccess, whatever its code.
     * onTeamIdEvent only navigates after this, so a team id that arrives before the server has
     * answered once only updates account.
     */
    private boolean queueStarted; // 已收到会话查询结果

    /**
     * Filled by parseIntentExtras from "queueId" or "router_param". It drives the status poll, the
     * cancel request and the fragment arguments; an empty value means no polling starts.
     */
    private String queueId;              // 待接诊队列ID

    LinearLayout treatingBar;            // 已接诊评价条
    ScaleRatingBar ratingBar;            // 评价条
    TextView chatStatusText;             // 会话状态文本框
    TextView ratingText;                 // 评分文本框
    TextView goRatingButton;             // 跳转至评价按钮
    ImageView doctorHeadImage;           // 医生头像
    private LinearLayout rootLayout;     // 根布局
    /**
     * Assigned in initTitleBar, not initViews. The keyboard listener toggles it, so initTitleBar
     * must run before that listener is installed.
     */
    private LinearLayout waitingHeadLayout;     // 待接诊头布局

    protected ImageView leftIcon;           // 左边操作按钮
    protected TextView leftText;
    protected ImageView rightIcon;          // 右边操作按钮
    protected TextView rightText;
    protected TextView titleText;           // 标题
    protected ImageView rightIcon2;         // 右边操作按钮2
    protected LinearLayout titleLayout;     // 标题布局
    private TextView waitingHintText;   //  待接诊提示文本框
    /**
     * Null until loadTeamInfo or a team callback supplies one; teamObserver ignores updates while
     * it is null.
     */
    private Team team;
    private View invalidTeamTip;
    private TextView invalidTeamText;
    /**
     * Set only in createSessionFragment. The message, member and team callbacks use it without a
     * null check, so they rely on the fragment already having been created.
     */
    private WaitingMessageFragment messageFragment;
    /**
     * Read from the "backToClass" extra, which only the teamId overload of start puts. When it is
     * null, onBackPressed does just the default back action.
     */
    private Class<? extends Activity> backToClass;
    /**
     * Holds "分诊" for a triage queue; the value switches the hint and cancel wording between
     * customer service and doctor.
     */
    private String typeTag;

    /**
     * Opens the screen for an existing team id under the "account" extra. It puts no "queueId", so
     * parseIntentExtras falls back to "router_param"; if that is also empty, queryConversation
     * returns at once and no polling happens. The anchor message is added only when it is
     * non-null.
     */
    public static void start(Context context, String teamId, SessionCustomization customization, Class<? extends Activity> backToClass, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", teamId);
        intent.putExtra("customization", customization);
        intent.putExtra("backToClass", backToClass);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, WaitingMessageActivity.class);
        // CLEAR_TOP together with SINGLE_TOP removes the activities above an existing instance of
        // this screen and reuses that instance instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Entry point for triage. Logged-out users go to LoginActivity. Logged-in users either reuse
     * the queue id saved under "queue_id" in MMKV, or ask the server to create a triage queue and
     * open the screen with the returned id. On this path typeTag is always "分诊".
     */
    public static void start(Activity activity) {
        // Captured up front. The asynchronous callbacks and the login branch launch from it, while
        // the activity parameter supplies only the MMKV context and the callback context.
        final Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();
        if (UserSession.isLoggedIn()) {
            String savedQueueId = (String) MmkvUtils.get(activity, "queue_id", "");
            // A non-empty saved id reopens that queue without a server call; this screen's
            // onDestroy resets the saved id to empty.
            if (!TextUtils.isEmpty(savedQueueId)) {
                start(activity, savedQueueId, "分诊");
            } else {
                // 查询分诊队列
                ConversationApi.createTriageQueue(new HttpCallback(activity) {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((HttpResultNew) o);
                    }

                    public void handleResult(HttpResultNew<ResultTriageInfoBean> result) {
                        // Code 0 opens the screen whenever data is present. Code 30023 does the
                        // same but also requires a non-empty queue id. Any other code is routed to
                        // onError and shown as a toast.
                        if (result.getCode() == 0) {
                            if (result.getData() != null) {
                                String triageQueueId = result.getData().getQueue_id();
                                WaitingMessageActivity.start(currentActivity, triageQueueId, "分诊");
                            }
                        } else if (30023 == result.getCode()) {
                            if (result.getData() != null && !TextUtils.isEmpty(result.getData().getQueue_id())) {
                                WaitingMessageActivity.start(currentActivity, result.getData().getQueue_id(), "分诊");
                            }
                        } else {
                            onError(new TxException(result.getMessage()));
                        }
                    }

                    @Override
                    public void onError(TxException e) {
                        ToastUtils.show(e.getDetailMessage());
                    }
                });
            }
        } else {
            currentActivity.startActivity(new Intent(currentActivity, LoginActivity.class));
        }
    }

    /**
     * Starts the screen for a known queue; parseIntentExtras reads the "queueId" and "type_tag"
     * extras first.
     */
    public static void start(Context context, String queueId, String typeTag) {
        Intent intent = new Intent();
        intent.putExtra("queueId", queueId);
        intent.putExtra("type_tag", typeTag);
        intent.setClass(context, WaitingMessageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Called from onCreate after super.onCreate, so findView can resolve these ids from the
     * layout. Inside, initTitleBar assigns waitingHeadLayout before addKeyboardListener installs
     * the callback that toggles it.
     */
    protected void initViews() {
        invalidTeamTip = findView(R.id.invalid_team_tip);
        invalidTeamText = findView(R.id.invalid_team_text);
        treatingBar = findView(R.id.ll_treating_bar);
        ratingBar = findView(R.id.rating_bar);
        chatStatusText = findView(R.id.tv_chart_status);
        ratingText = findView(R.id.tv_rating);
        goRatingButton = findView(R.id.tv_go_rating);
        doctorHeadImage = findView(R.id.iv_waiting_doctor_head);
        rootLayout = findView(R.id.v_root);

        // Subscribes before the title views exist. The event handler null-checks chatStatusText
        // and touches no title view, so this order works.
        subscribeQueueEvents();
        goRatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RatingPopup.show(WaitingMessageActivity.this, account, new RatingPopup.OnRatingSubmitListener() {
                    @Override
                    public void onSubmit() {
                        // 评分完成后直接close
                        WaitingMessageActivity.this.finish();
                    }
                });
            }
        });

        initTitleBar();
        addKeyboardListener();
        loadDoctorHead();
    }

    // 添加键盘监听, 隐藏和显示待接诊头布局
    private void addKeyboardListener() {
        // 添加layout大小发生改变监听器
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取root在窗体的可视区域
                Rect rect = new Rect();
                // The visible frame and the root view height are both in pixels, so the difference
                // below is the height covered at the bottom of the window, by the soft keyboard or
                // system bars.
                rootLayout.getWindowVisibleDisplayFrame(rect);

                //获取root在窗体的不可视区域高度(被遮挡的高度)
                int rootInvisibleHeight = rootLayout.getRootView().getHeight() - rect.bottom;

                //若不可视区域高度大于200，则键盘显示
                Logger.debug("获取root在窗体的不可视区域高度(被其他View遮挡的区域高度): " + rootInvisibleHeight);
                // The threshold is 200 raw pixels, not dp. Example: a root view 2200 px high with
                // a visible frame bottom at 1300 gives 900, so the header hides. With only a 120
                // px navigation bar covered, the header stays visible.
                if (rootInvisibleHeight > 200) {
                    waitingHeadLayout.setVisibility(View.GONE);
                } else {
                    waitingHeadLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // 加载医生头像
    private void loadDoctorHead() {
        // 管理器中去除所有会诊相关的activity
        ActivityStack.getInstance().onActivityDestroyed(this);
        ActivityStack.getInstance().finishActivitiesOfClass(MDTWebActivity.class);

        // The resource id is cast to Object so the loader takes it as a generic image source. The
        // head image is a bundled mipmap, not a server avatar.
        ImageLoader.getInstance().display(this, doctorHeadImage, (Object) R.mipmap.ic_waiting_doctor_head);
    }

    // 初始化标题栏
    private void initTitleBar() {
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleLayout = (LinearLayout) findViewById(R.id.rl_title);
        rightIcon2 = (ImageView) findViewById(R.id.iv_right2);
        waitingHeadLayout = (LinearLayout) findViewById(R.id.ll_waiting_head);
        waitingHintText = (TextView) findViewById(R.id.tv_waiting_hint);

        // Set first from the team title for account, but the waiting branch below overwrites it.
        titleText.setText(UserInfoHelper.getTeamTitle(account));

        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(WaitingMessageActivity.this);
                // 返回
                finish();
            }
        });

        // isWaiting starts true and nothing in this class reassigns it, so the waiting title, hint
        // and cancel action are installed each time the screen opens.
        if (isWaiting) {
            titleText.setText("待接诊");
            rightText.setText("取消问诊");
            // Triage queues ("分诊") say customer service will respond; every other type tag
            // mentions a doctor. typeTag is already set here because parseIntentExtras runs before
            // super.onCreate.
            if (!TextUtils.isEmpty(typeTag) && typeTag.equals("分诊")) {
                waitingHintText.setText("已通知客服尽快接诊，超时自动退诊");
            } else {
                waitingHintText.setText("已通知医生尽快接诊，超时自动退诊");
            }
            rightText.setVisibility(View.VISIBLE);
            // 取消问诊
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content;
                    if (!TextUtils.isEmpty(typeTag) && typeTag.equals("分诊")) {
                        content = "正在等待客服导诊，若取消问诊，客服将无法为您答疑";
                    } else {
                        content = "正在等待医生接诊，若取消问诊，医生将无法为您答疑";
                    }
                    // Cancelling is the negative button and waiting is the positive one. The
                    // cancel request therefore needs an explicit tap on "取消问诊", while "继续等待" only
                    // closes the dialog.
                    new MessageDialog(WaitingMessageActivity.this).setTitleText("温馨提示").setContentText(content)
                            .setNegativeButton("取消问诊", new MessageDialog.DialogClickListener() {
                                @Override
                                public void onClick(MessageDialog dialog, View v) {
                                    dialog.dismiss();
                                    // 取消问诊
                                    cancelConsultation();
                                }
                            }).setPositiveButton("继续等待", new MessageDialog.DialogClickListener() {
                        @Override
                        public void onClick(MessageDialog dialog, View v) {
                            dialog.dismiss();
                            // 继续等待
                        }
                    }).showDialog();
                }
            });
        }
    }

    // 取消问诊
    private ApiCall pendingRequest;

    /**
     * Asks the server to drop queueId from the pre-queue. On success the server message is shown
     * as a toast and the screen finishes, which ends polling: onDestroy removes the queued run,
     * and any later response sees isFinishing. A failure only shows a toast and keeps the screen
     * waiting. The call is stored in pendingRequest, the single slot that onDestroy cancels.
     */
    private void cancelConsultation() {
        pendingRequest = ConversationApi.cancelPreQueue(queueId, new com.alleno.njch_public.network.callback.HttpCallback(this) {
            @Override
            public void onSuccess(Object o) {
                handleResult((HttpResultNew) o);
            }

            public void handleResult(HttpResultNew result) {
                if (result.getCode() == 0) {
                    ToastUtils2.showToast(result.getMessage());
                    WaitingMessageActivity.this.finish(); // 关闭
                } else {
                    onError(new TxException(result.getMessage()));
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.showToast(e.getDetailMessage());
            }
        });
    }

    // 订阅队列消息
    private Subscription queueSubscription;

    /**
     * Listens on RxBus for NotifyExtraBean events and marks the chat status as ended for each one.
     * The subscription is kept in a field so onDestroy can release it.
     */
    private void subscribeQueueEvents() {
        queueSubscription = RxBus.getInstance().toObservable(NotifyExtraBean.class).subscribe(new Action1<NotifyExtraBean>() {
            @Override
            public void call(NotifyExtraBean notifyExtraBean) {
                onNotifyExtra(notifyExtraBean);
            }

            public void onNotifyExtra(NotifyExtraBean notifyExtraBean) {
                onConsultationEnded();
                if (chatStatusText != null) {
                    chatStatusText.setText("已结束");
                }
            }
        });

        onConsultationEnded();
    }

    /**
     * Turns the right icon into an end-conversation button. It returns early if initTitleBar has
     * not assigned rightIcon yet.
     */
    private void setupCloseButton() {
        if (rightIcon == null) {
            return;
        }
        rightIcon.setImageResource(R.mipmap.ic_round_close);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MessageDialog(WaitingMessageActivity.this).setContentText("是否确认结束？").setNegativeButton("否", null)
                        .setPositiveButton("是", new MessageDialog.DialogClickListener() {
                            @Override
                            public void onClick(MessageDialog dialog, View v) {
                                dialog.dismiss();
                                // 结束
                                String conversationId = IMGroupExtraManager.getConversationId(account);
                                // The delete request and the rating popup start together, so the
                                // popup does not wait for the server. A failed delete only shows a
                                // toast, and the rating flow continues.
                                pendingRequest = ConversationApi.deleteConversation(conversationId, new com.alleno.njch_public.network.callback.HttpCallback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        handleResult((HttpResultNew) o);

                                    }

                                    public void handleResult(HttpResultNew result) {
                                        if (result.getCode() != 0) {
                                            onError(new TxException(result.getMessage()));
                                        }
                                    }

                                    @Override
                                    public void onError(TxException e) {
                                        ToastUtils2.showToast(e.getDetailMessage());
                                    }
                                });
                                RatingPopup.show(WaitingMessageActivity.this, account, new RatingPopup.OnRatingSubmitListener() {
                                    @Override
                                    public void onSubmit() {
                                        WaitingMessageActivity.this.finish();
                                    }
                                });
                            }
                        }).showDialog();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These extras are read before super.onCreate so that queueId and typeTag are already set
        // if the base class builds the fragment during its own onCreate. createSessionFragment
        // copies queueId into the fragment arguments.
        parseIntentExtras();

        super.onCreate(savedInstanceState);
        backToClass = (Class<? extends Activity>) getIntent().getSerializableExtra("backToClass");

        initViews();
        registerObservers(true);
        observeMessages(true);
        // Registering delivers LabelHolder events to onTeamIdEvent on the main thread. onDestroy
        // undoes it. EventBus throws if the same instance registers twice, so registration happens
        // only here.
        EventBus.getDefault().register(this);

        // 开始查询会话
        queryConversation(queueId);
    }

    /**
     * Reads the queue id and type tag, with router fallbacks. The two use opposite precedence:
     * "queueId" wins over "router_param", but a non-empty "router_param2" overrides "type_tag".
     * Example: type_tag "分诊" with router_param2 "X" leaves typeTag as "X", so the doctor wording
     * is shown.
     */
    private void parseIntentExtras() {
        // 队列id
        queueId = getIntent().getStringExtra("queueId");
        if (TextUtils.isEmpty(queueId)) {
            queueId = getIntent().getStringExtra("router_param");
        }
        // 类型
        typeTag = getIntent().getStringExtra("type_tag");
        String routerParam2 = getIntent().getStringExtra("router_param2");
        if (!TextUtils.isEmpty(routerParam2)) {
            typeTag = routerParam2;
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes what onCreate and initViews set up. Only the request last stored in
        // pendingRequest is cancelled, because each new request overwrites that field.
        super.onDestroy();
        registerObservers(false);
        observeMessages(false);
        if (queueSubscription != null && !queueSubscription.isUnsubscribed()) {
            queueSubscription.unsubscribe();
        }
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        // A null token removes every queued poll runnable, so no status request starts after
        // destruction.
        pollHandler.removeCallbacksAndMessages(null);
        // 清空保存的队列ID
        MmkvUtils.put(WaitingMessageActivity.this, "queue_id", "");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamIdEvent(LabelHolder labelHolder) {
        // The LabelHolder value is taken as the new team id and stored in account every time, even
        // when no navigation follows.
        String id = labelHolder.getValue();
        account = id;
        // 被接单，并且已经返回
        if (!TextUtils.isEmpty(account) && queueStarted) {
            // Opens the team chat only when the id is non-empty and a poll response has already
            // been handled, then closes the waiting screen.
            TeamMessageActivity.start(WaitingMessageActivity.this, id,
                    new DefaultTeamSessionCustomization(), null, null);
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Team info is reloaded on every resume, so the title and the invalid-team tip follow
        // changes made while the screen was hidden.
        loadTeamInfo();
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity. Every poll runnable goes through it, so onDestroy can drop them all in
     * one call.
     */
    private final Handler pollHandler = new Handler();

    // 延迟查询会话
    private void queryConversation(final String groupId) {
        // An empty id or a finishing activity ends the loop. Every retry passes through this
        // check, which is what stops polling after finish.
        if (TextUtils.isEmpty(groupId) || isFinishing()) {
            return;
        }
        // Each request runs 2 seconds after the previous one completed, not on a fixed schedule.
        // Example: a response at 10.4 s schedules the next request for 12.4 s. Network errors
        // retry the same way, so polling ends only when the session starts or the activity
        // finishes.
        pollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pendingRequest = ConversationApi.getConversationStatus(groupId, new com.alleno.njch_public.network.callback.HttpCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((HttpResultNew<ConversationStartBean>) o);
                    }

                    public void handleResult(HttpResultNew<ConversationStartBean> result) {
                        // Set before the code is checked, so any response reaching onSuccess
                        // counts, including non-zero codes that then retry through onError.
                        queueStarted = true;
                        if (result.getCode() == 0) {
                            ConversationStartBean startBean = result.getData();
                            if (startBean != null && startBean.isIs_start()) {
                                try {
                                    // account is switched to the server's group id before
                                    // TeamMessageActivity is started with it.
                                    account = startBean.getGroup_id();
                                    // 找到并finish 会话页面
                                    ActivityStack.getInstance().finishActivitiesOfClass(TeamMessageActivity.class);
                                    TeamMessageActivity.start(WaitingMessageActivity.this, account, new DefaultTeamSessionCustomization(), null, null);
                                    WaitingMessageActivity.this.finish();
                                    // 找到并finish 会诊WebView页面
                                    ActivityStack.getInstance().finishActivitiesOfClass(MDTWebActivity.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // 会话未开始，再次查询
                                WaitingMessageActivity.this.queryConversation(groupId);
                            }
                        } else {
                            // Non-zero codes are turned into an error so they share the retry path
                            // below.
                            onError(new TxException(result));
                        }
                    }

                    @Override
                    public void onError(TxException e) {
                        WaitingMessageActivity.this.queryConversation(groupId);
                    }
                });
            }
        }, 2000);
    }

    // 加载群组信息
    private void loadTeamInfo() {
        // Uses the cached team when the provider has one, otherwise fetches it. A failed or empty
        // fetch goes to onTeamLoadFailed and leaves team unchanged.
        Team t = NimUIKit.getTeamProvider().getTeamById(account);
        if (t != null) {
            updateTeam(t);
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(account, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result, int code) {
                    onFetched(success, result, code);
                }

                private void onFetched(boolean success, Team team, int code) {
                    if (success && team != null) {
                        updateTeam(team);
                    } else {
                        onTeamLoadFailed();
                    }
                }

            });
        }
    }

    // 更新群组信息
    private void updateTeam(final Team team) {
        // messageFragment is used below. It is assigned in createSessionFragment, so team updates
        // must not arrive before the fragment is created.
        if (team == null) {
            return;
        }

        this.team = team;
        messageFragment.updateTeam(team);
        // The title becomes "name(count人)". For example, a team named Clinic with 5 members shows
        // Clinic(5人).
        setTitle(this.team == null ? account : (this.team.getName() + "(" + team.getMemberCount() + "人)"));
        // Normal teams and other team types get different invalid-team wording. The tip is shown
        // only when isMyTeam is false.
        invalidTeamText.setText(team.getType() == TeamTypeEnum.Normal ? R.string.normal_team_invalid_tip : R.string.team_invalid_tip);
        invalidTeamTip.setVisibility(team.isMyTeam() ? View.GONE : View.VISIBLE);
    }

    private void onQueueEvent(String queueId, int evaluated) {
    }

    // 接诊结束
    private void onConsultationEnded() {
    }

    // 加载群信息错误
    private void onTeamLoadFailed() {
    }

    /**
     * 消息监听
     */
    private Subscription messageSubscription;
    private boolean isWaiting = true;

    /**
     * Toggles the RxBus IMMessage subscription. Enabling forwards each message to the fragment,
     * and disabling releases the stored subscription. onCreate enables it once and onDestroy
     * disables it.
     */
    private void observeMessages(boolean enable) {
        if (enable) {
            messageSubscription = RxBus.getInstance().toObservable(IMMessage.class).subscribe(new Action1<IMMessage>() {
                @Override
                public void call(IMMessage message) {
                    onMessage(message);
                }

                public void onMessage(IMMessage message) {
                    messageFragment.handleIncomingMessage(message);
                }
            });
        } else {
            if (messageSubscription != null && !messageSubscription.isUnsubscribed()) {
                messageSubscription.unsubscribe();
            }
        }
    }

    /** 监听器 */
    // 群信息刷新
    TeamDataChangedObserver teamObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            // Updates are ignored until a team has been loaded, because matching needs its id.
            // Only the first list entry with the same id is applied.
            if (team == null) {
                return;
            }

            for (Team t : teams) {
                if (t.getId().equals(team.getId())) {
                    updateTeam(t);
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            if (team == null) {
                return;
            }

            // The parameter shadows the field, hence the qualified this.team. A removal of the
            // current team is passed to updateTeam, which refreshes the title and the invalid-team
            // tip from the removed team's state.
            if (WaitingMessageActivity.this.team != null && team.getId().equals(WaitingMessageActivity.this.team.getId())) {
                updateTeam(team);
            }
        }
    };

    // 群成员信息刷新
    TeamMemberDataChangedObserver teamMemberObserver = new TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            // Any member update refreshes the fragment's member display; removals trigger nothing
            // here.
            messageFragment.refreshMembers();
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> member) {

        }
    };

    // 用户信息刷新
    ContactChangedObserver contactObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            // Every contact change, including blacklist changes, triggers the same fragment
            // refresh.
            messageFragment.refreshMembers();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            messageFragment.refreshMembers();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            messageFragment.refreshMembers();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            messageFragment.refreshMembers();
        }
    };

    /**
     * 注册监听
     */
    private void registerObservers(boolean register) {
        // The same observer instances are passed with true in onCreate and with false in
        // onDestroy, so the second call removes exactly the objects that were added.
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(contactObserver, register);
    }

    /**
     * 加载消息列表fragment
     */
    @Override
    protected MessageFragment createSessionFragment() {
        // Starts from the launch intent's extras, so keys such as "account" and "anchor" reach the
        // fragment, then adds the session type and queueId. queueId must already be parsed, which
        // is why onCreate reads the extras before super.onCreate.
        Bundle extras = (getIntent() == null || getIntent().getExtras() == null ?
                new Bundle() : getIntent().getExtras());
        extras.putSerializable("type", SessionTypeEnum.Team);
        extras.putString("queueId", queueId);
        // The field is assigned here, and the message, member, contact and team callbacks all use
        // it.
        messageFragment = new WaitingMessageFragment();
        messageFragment.setArguments(extras);
        messageFragment.setContainerId(R.id.message_fragment_container);
        return messageFragment;
    }

    @Override
    protected void setupToolBar() {
        ToolBarOptions options = new NimToolBarOptions();
        // A fixed toolbar title; initTitleBar separately writes the waiting title into its own
        // title view.
        options.titleString = "群聊";
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. When a backToClass was supplied, that activity is
        // then brought forward with CLEAR_TOP and SINGLE_TOP, and this screen is finished
        // explicitly.
        super.onBackPressed();
        if (backToClass != null) {
            Intent intent = new Intent();
            intent.setClass(this, backToClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up in initViews and initTitleBar, plus the
        // toolbar and fragment container ids.
        return R.layout.activity_waiting_message;
    }

    @Override
    protected boolean isToolBarEnabled() {
        return true;
    }
}
