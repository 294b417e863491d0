/*
 * Hosts a team chat session: it resolves the team, fills a custom title bar and a per-section
 * action menu, and reflects the conversation's closed state, remaining-message count and rating in
 * the embedded WaitingMessageFragment. onCreate registers the team, contact, RxBus and
 * incoming-message listeners, and onDestroy removes each one. Every onResume reloads the team,
 * rebuilds the toolbar (which reads sectionId and conversationId from IMGroupExtraManager) and
 * then fetches extras that depend on that conversationId. The refund, end-consultation and rating
 * calls go through ConversationApi, and results are shown as toasts. Values shared with other
 * screens are written to MMKV under "business_id", "user_id" and "team_id".
 */
package com.alleno.njch_public.module.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.mdt.MDTWebActivity;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.network.model.ConversationCreateBean;
import com.alleno.njch_public.network.model.RatingInfoBean;
import com.alleno.njch_public.network.request.ConversationApi;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.njch_public.utils.KeyboardUtils;
import com.alleno.njch_public.utils.ToastUtils2;
import com.alleno.njch_public.widget.InputDialog;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.MmkvUtils;
import com.alleno.txutils.util.ToastUtils;
import com.alleno.txutils.widget.ActionPopup;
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
import com.netease.nim.uikit.impl.cache.TeamDataCache;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@com.alibaba.android.arouter.facade.annotation.Route(path = com.alleno.txutils.router.Router.TEAM_CONVERSATION)
public class TeamMessageActivity extends BaseMessageActivity {
    // data
    private Team cachedTeam;
    /**
     * Last team passed to updateTeam; the team observers compare incoming ids against it and
     * ignore events while it is null.
     */
    private Team displayedTeam;

    // view
    private WaitingMessageFragment messageFragment;
    /**
     * Banner showing the remaining-message count; only sections 5 and 6 touch it, in
     * updateInvalidTeamTip.
     */
    private View invalidTeamTip;
    private TextView invalidTeamText;

    /**
     * Subscription to IMMessage events on RxBus; kept so onDestroy can unsubscribe it.
     */
    private Subscription rxSubscription;

    protected ImageView ivLeft;
    protected TextView tvLeft;
    protected ImageView ivRight;
    protected TextView tvRight;
    protected TextView tvTitle;
    protected ImageView ivRight2;
    protected LinearLayout rlTitle;
    /**
     * Section code read from IMGroupExtraManager on each toolbar init; it selects the menu items,
     * dialog texts and tip behaviour.
     */
    private int sectionId;
    /**
     * Refreshed in initToolbarViews and used by the refund, end, complaint and create-conversation
     * requests.
     */
    private String conversationId;
    /**
     * Starts at 10 but is overwritten from IMGroupExtraManager whenever updateInvalidTeamTip runs
     * for section 5 or 6.
     */
    private int leftMsgCount = 10;
    private int ratingLevel;
    /**
     * Holds the most recently started request among the submit and rating calls, so onDestroy can
     * cancel it.
     */
    private ApiCall httpCall;
    private IMGroupExtraManager.IMGroupExtraBean.DataBean.ConversationBean conversationBean;

    /**
     * Activity to reopen on back press; null means back behaves normally.
     */
    private Class<? extends Activity> backToClass;

    /**
     * 启动群聊
     *
     * @param context
     * @param tid     群id
     */
    public static void start(Context context, String tid, SessionCustomization customization, Class<? extends Activity> backToClass, IMMessage anchor) {
        // The team id travels under the "account" key, which the session base class reads as the
        // session id.
        Intent intent = new Intent();
        intent.putExtra("account", tid);
        intent.putExtra("customization", customization);
        intent.putExtra("backToClass", backToClass);
        // The anchor message is optional and is only added when given.
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, TeamMessageActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses an existing instance at the top of the stack instead of
        // stacking a second chat screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.team_message_activity;
    }

    @Override
    protected boolean isToolBarEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so whatever it prepares is in place before the base class
        // builds the session and its fragment.
        takeRouterParamAsAccount();
        super.onCreate(savedInstanceState);
        // Read after super.onCreate and kept for onBackPressed.
        backToClass = (Class<? extends Activity>) getIntent().getSerializableExtra("backToClass");

        findInvalidTeamViews();
        // These three registrations are paired with the matching false calls in onDestroy, which
        // keeps listeners from outliving the activity.
        registerTeamObservers(true);
        subscribeRxBus(true);
        registerMessageObserver(true);
    }

    private void registerMessageObserver(boolean register) {
        NIMClient.getService(MsgServiceObserve.class)
                .observeReceiveMessage(messageObserver, register);
    }

    /**
     * Looks only at the first message of each batch: messages from other sessions are ignored, and
     * a team-update notification for this team refreshes the closed state and tip banner.
     */
    Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            IMMessage imMessage = messages.get(0);
            if (!imMessage.getSessionId().equals(account)) {
                return;
            }
            if (imMessage.getMsgType() == MsgTypeEnum.notification &&
                    ((NotificationAttachment) imMessage.getAttachment()).getType().equals(NotificationType.UpdateTeam)) {
                updateConversationState(true);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same observer instances that onCreate registered.
        registerTeamObservers(false);
        subscribeRxBus(false);
        registerMessageObserver(false);
        // Only the last stored request is cancelled; callbacks from earlier requests can still
        // arrive.
        if (httpCall != null) {
            httpCall.cancel();
        }
        // clear the stored team owner account when leaving the session
        MmkvUtils.put(this, "team_id", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order matters: initToolbarViews sets sectionId and conversationId, which loadTeamExtras
        // then sends in its requests.
        loadTeam();
        initToolbarViews();
        loadTeamExtras();
    }

    private void initToolbarViews() {
        // Reads the team from the local provider only; without it the title and menu are skipped,
        // though the section and conversation ids are still loaded.
        Team team = NimUIKit.getTeamProvider().getTeamById(account);
        ivLeft = findViewById(R.id.iv_left);
        tvLeft = findViewById(R.id.tv_left);
        ivRight = findViewById(R.id.iv_right);
        tvRight = findViewById(R.id.tv_right);
        tvTitle = findViewById(R.id.tv_title);
        rlTitle = findViewById(R.id.rl_title);
        ivRight2 = findViewById(R.id.iv_right2);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(TeamMessageActivity.this);
                finish();
            }
        });
        // Both ids come from the team's extra data in IMGroupExtraManager, keyed by the team id
        // held in account.
        sectionId = IMGroupExtraManager.getSectionId(account);
        conversationId = IMGroupExtraManager.getConversationId(account);
        if (team == null) {
            return;
        }
        tvTitle.setText(UserInfoHelper.getTeamTitle(account));
        // Only sections 5, 6 and 8 get the more button; other sections leave it untouched.
        if (sectionId == 5 || sectionId == 6 || sectionId == 8) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.mipmap.ic_bar_more);
            ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Section 5 uses the number-return wording and every other section uses the
                    // refund wording, for both the dialog title and the hint; endContent switches
                    // the same way between the follow-up and consultation end labels.
                    final String title = sectionId == 5 ? "申请退号" : "申请退款";
                    final String content = sectionId == 5 ? "请输入退号理由" : "请输入退款理由";
                    String endContent = sectionId == 5 ? "结束复诊" : "结束咨询";
                    // The popup is built when tapped, so it reflects conversationClosed as last
                    // set by updateConversationState.
                    if (conversationClosed) {
                        // Closed conversation: position 0 opens the apply dialog and position 1
                        // opens the complaint page.
                        List<ActionPopup.ActionItem> actionItems = new ArrayList<>();
                        actionItems.add(new ActionPopup.ActionItem(R.mipmap.ic_apply_back_number, title));
                        actionItems.add(new ActionPopup.ActionItem(R.mipmap.ic_small_complain, "投诉举报"));
                        new ActionPopup(TeamMessageActivity.this, actionItems, new ActionPopup.ActionClickListener() {
                            @Override
                            public void onClick(View view, int position) {
                                switch (position) {
                                    case 0:
                                        new InputDialog(TeamMessageActivity.this)
                                                .setTitleText(title)
                                                .setContentText(content)
                                                .setOnConfirmClick(s -> submitApply(s))
                                                .show();
                                        break;
                                    case 1:
                                        // The conversation id and the team's doctor name are
                                        // formatted into the query string of the page URL.
                                        String url = String.format("examplepatient://tinyapp?" +
                                                "appid=__UNI__XXXXXXX&url=/pages/my/complain?conversation_id=%s&doctor_name=%s", conversationId, UserInfoHelper.getTeamDoctorName(account));
                                        MDTWebActivity.start(TeamMessageActivity.this, new HybridActivityParams().setUrl(url));
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).showPopupWindow(ivRight);
                    } else {
                        // Open conversation: position 0 always ends the consultation; the apply
                        // item is added only when sectionId is not 8, so for section 8 there is a
                        // single item and case 1 is never reached.
                        List<ActionPopup.ActionItem> actionItems = new ArrayList<>();
                        actionItems.add(new ActionPopup.ActionItem(R.mipmap.ic_close_conversation, endContent));

                        if (sectionId != 8) {
                            actionItems.add(new ActionPopup.ActionItem(R.mipmap.ic_apply_back_number, title));
                        }
                        new ActionPopup(TeamMessageActivity.this, actionItems, new ActionPopup.ActionClickListener() {
                            @Override
                            public void onClick(View view, int position) {
                                switch (position) {
                                    case 0:
                                        endConsultation();
                                        break;
                                    case 1:
                                        new InputDialog(TeamMessageActivity.this)
                                                .setTitleText(title)
                                                .setContentText(content)
                                                .setOnConfirmClick(s -> submitApply(s))
                                                .show();

                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).showPopupWindow(ivRight);

                    }
                }
            });
            // The 300 ms delay defers the first closed-state refresh until after the rest of
            // onResume has run; it is only scheduled when the team is known and the section has a
            // menu.
            new Handler().postDelayed(this::refreshAfterDelay, 300);

        }
    }

    private void refreshAfterDelay() {
        updateConversationState(false);
    }

    /**
     * Sends the typed reason as a refund application for the current conversation; the call is
     * kept in httpCall so it can be cancelled on destroy.
     */
    private void submitApply(String s) {
        httpCall = ConversationApi.submitRefund(conversationId, s, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((HttpResultNew) o);
            }

            public void handleResult(HttpResultNew hrn) {
                // Code 0 means success: a String payload is shown as the toast, and any other
                // payload gets the fixed success text. A non-zero code is wrapped in TxException
                // and routed through onError, so every failure ends in the same toast.
                if (hrn.getCode() == 0) {
                    if (hrn.getData() instanceof String) {
                        ToastUtils2.showToast(((String) hrn.getData()));
                    } else {
                        ToastUtils2.showToast("申请提交成功");
                    }
                } else {
                    onError(new TxException(hrn));
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.showToast(e.getDetailMessage());
            }
        });
    }

    /**
     * Asks for confirmation first; cancel only dismisses, and confirm dismisses and then asks the
     * server to delete the conversation.
     */
    public void endConsultation() {
        // The title and message switch on sectionId 5 the same way as the menu texts.
        new MessageDialog(TeamMessageActivity.this)
                .setTitleText(sectionId == 5 ? "确定结束本次复诊吗" : "确定结束本次咨询吗")
                .setMessage(sectionId == 5 ? "结束后将无法向医生提问，如有问题需要重新挂号排队" : "结束后将无法向医生提问，如有问题需要重新下单咨询")
                .setNegativeButton("取消", new MessageDialog.DialogClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog, View button) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new MessageDialog.DialogClickListener() {
            @Override
            public void onClick(MessageDialog dialog, View button) {
                dialog.dismiss();
                // The call is not stored in httpCall, so it is not cancelled in onDestroy; this
                // method does not update the screen state itself.
                ConversationApi.deleteConversation(conversationId, new HttpCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((HttpResultNew) o);
                    }

                    public void handleResult(HttpResultNew hrn) {
                        // Non-zero codes are turned into a TxException from the server message and
                        // shown through onError.
                        if (hrn.getCode() == 0) {
                            ToastUtils2.showToast("结束成功");
                        } else {
                            onError(new TxException(hrn.getMessage()));
                        }
                    }

                    @Override
                    public void onError(TxException e) {
                        ToastUtils.showShort(e.getDetailMessage());
                    }
                });
            }
        }).show();
    }

    /**
     * Refreshed in updateConversationState and read by the menu click handler to choose which
     * items to show.
     */
    private boolean conversationClosed;
    /**
     * Re-read only while the conversation is closed; when open, the previous value is passed on to
     * the fragment unchanged.
     */
    private boolean conversationEvaluated;

    /**
     * Reads the closed flag from the team extras and pushes it to the fragment, then updates the
     * remaining-count banner with the same flag. Called after the 300 ms delay on resume and on
     * each team-update notification.
     */
    private void updateConversationState(boolean isFresh) {
        conversationClosed= IMGroupExtraManager.isConversationClosed(account);
        if (conversationClosed) {
            // Section 8 has no actions left once closed, so its more button is hidden.
            if (sectionId == 8) {
                ivRight.setVisibility(View.GONE);
            }
            conversationEvaluated = IMGroupExtraManager.isConversationEvaluated(account);
            // For a closed conversation the waiting tip is hidden, the closed state and rating
            // flag are passed on, and a tip for the section is shown.
            messageFragment.hideWaitingTip();
            messageFragment.updateClosedState(sectionId, conversationEvaluated, conversationClosed);
            messageFragment.showTip("", sectionId);
        } else {
            messageFragment.updateClosedState(sectionId, conversationEvaluated, conversationClosed);
        }
        updateInvalidTeamTip(conversationClosed);
    }

    /**
     * Applies only to sections 5 and 6. Section 5 shows the banner when the remaining count is at
     * or below the remind threshold, for example 3 left with a threshold of 5 shows it and 8 left
     * hides it; section 6 always shows it. A closed conversation hides it in both cases.
     */
    private void updateInvalidTeamTip(boolean isClosed) {
        if (sectionId == 6 || sectionId == 5) {
            String s = IMGroupExtraManager.getCustomLeftNumType(account);
            leftMsgCount = IMGroupExtraManager.getLeftMsgCount(account);

            if (sectionId == 5) {
                int tip = IMGroupExtraManager.getRemindNum(account);
                if (leftMsgCount <= tip) {
                    invalidTeamTip.setVisibility(View.VISIBLE);
                } else {
                    invalidTeamTip.setVisibility(View.GONE);
                }
            } else {
                invalidTeamTip.setVisibility(View.VISIBLE);
            }

            // The "custom" type counts doctor replies; any other type, including null, counts the
            // patient's questions, for example "您还剩余3次提问" for 3 left.
            if (TextUtils.equals(s, "custom")) {
                invalidTeamText.setText("医生剩余" + leftMsgCount + "次回复");
            } else {
                invalidTeamText.setText("您还剩余" + leftMsgCount + "次提问");
            }
            // Checked last so that a closed conversation overrides both visibility rules above.
            if (isClosed) {
                invalidTeamTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs two independent requests: the rating level, which sets the fragment's star count, and,
     * for patient teams only, creation of an assistant conversation that stores ids for other
     * screens.
     */
    private void loadTeamExtras() {
        httpCall = ConversationApi.getRatingInfo(account, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((HttpResultNew) o);
            }

            public void handleResult(HttpResultNew<RatingInfoBean> hrn) {
                if (hrn.getCode() == 0) {
                    // A null payload with code 0 leaves the star count as it was.
                    if (hrn.getData() != null) {
                        RatingInfoBean data = hrn.getData();
                        ratingLevel = data.getLevel();
                        messageFragment.setStarCount(ratingLevel);
                    }
                } else {
                    onError(new TxException(hrn.getMessage()));
                }
            }

            // Rating failures are deliberately silent; the star count keeps its earlier value.
            @Override
            public void onError(TxException e) {
            }
        });
        if (MessageDataEx.isPatientTeam(account)) {
            // Uses the conversationId just set by initToolbarViews.
            ConversationApi.createConversation(conversationId, "ai_assistant", new HttpCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleResult((HttpResultNew) o);
                }

                public void handleResult(HttpResultNew<ConversationCreateBean> hrn) {
                    if (hrn.getCode() == 0) {
                        ConversationCreateBean data = hrn.getData();
                        if (data != null) {
                            // Stores the created conversation id and the logged-in user's name so
                            // other parts of the app can read them from MMKV.
                            MmkvUtils.put(TeamMessageActivity.this, "business_id"
                                    , data.getConversation_id());
                            User user = UserSession.loadUser(User.class);
                            MmkvUtils.put(TeamMessageActivity.this, "user_id", user.getUsername());
                            // The owner lookup only happens when loadTeam found the team
                            // synchronously; when the team was fetched asynchronously, cachedTeam
                            // is null and "team_id" is not written.
                            if (cachedTeam != null && !TextUtils.isEmpty(cachedTeam.getId())) {
                                TeamDataCache.getInstance().fetchTeamMemberList(cachedTeam.getId(), new SimpleCallback() {
                                    @Override
                                    public void onResult(boolean success, Object result, int code) {
                                        handleMemberList(success, (List<TeamMember>) result, code);
                                    }

                                    public void handleMemberList(boolean success, List<TeamMember> result, int code) {
                                        // Stores the first member whose type is Owner and stops;
                                        // an empty or null list stores nothing.
                                        if (CollectionUtils.isNotEmpty(result)) {
                                            // store the account of the team owner
                                            for (TeamMember member : result) {
                                                if (member.getType().equals(TeamMemberType.Owner)) {
                                                    MmkvUtils.put(TeamMessageActivity.this, "team_id", member.getAccount());
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        onError(new TxException(hrn.getMessage()));
                    }
                }

                @Override
                public void onError(TxException e) {
                    ToastUtils.showShort(e.getDetailMessage());
                }
            });
        }
    }


    /**
     * Looks up the banner views once in onCreate; updateInvalidTeamTip relies on them being set.
     */
    protected void findInvalidTeamViews() {
        invalidTeamTip = findView(R.id.invalid_team_tip);
        invalidTeamText = findView(R.id.invalid_team_text);
    }

    /**
     * Left empty: a failed fetch leaves the title and fragment as they were.
     */
    private void handleTeamFetchFailed() {
    }

    /**
     * Prefers the provider's cached team, which also sets cachedTeam; otherwise it fetches
     * asynchronously and only updates the screen if the fetch succeeds with a team.
     */
    private void loadTeam() {
        Team t = NimUIKit.getTeamProvider().getTeamById(account);
        cachedTeam = t;
        if (cachedTeam != null) {
            updateTeam(cachedTeam);
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(account, new SimpleCallback() {
                @Override
                public void onResult(boolean success, Object result, int code) {
                    handleTeamResult(success, (Team) result, code);
                }

                public void handleTeamResult(boolean success, Team result, int code) {
                    if (success && result != null) {
                        updateTeam(result);
                    } else {
                        handleTeamFetchFailed();
                    }
                }
            });
        }
    }

    /**
     * Ignores null, then records the team as displayed, passes it to the fragment and sets the
     * title as name plus member count, for example "Clinic(3人)" for three members.
     */
    private void updateTeam(Team team) {
        if (team == null) {
            return;
        }
        displayedTeam = team;

        messageFragment.updateTeam(team);
        setTitle(displayedTeam == null ? account : displayedTeam.getName() + "(" + displayedTeam.getMemberCount() + "人)");
    }

    /**
     * When on, every IMMessage posted to RxBus is passed to the fragment; when off, it
     * unsubscribes if a live subscription exists, so repeated off calls do nothing.
     */
    private void subscribeRxBus(boolean on) {
        if (on) {
            rxSubscription = RxBus.getDefault().toObservable(IMMessage.class)
                    .subscribe(new Action1<IMMessage>() {
                        @Override
                        public void call(IMMessage message) {
                            messageFragment.handleIncomingMessage(message);
                        }
                    });
        } else {
            if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
                rxSubscription.unsubscribe();
            }
        }
    }

    /**
     * The same flag adds or removes all three observers, keeping registration and removal
     * symmetric between onCreate and onDestroy.
     */
    private void registerTeamObservers(boolean register) {
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(contactObserver, register);
    }

    @Override
    protected MessageFragment createSessionFragment() {
        // Reuses the launch extras (account, customization, anchor) as the fragment arguments and
        // adds the session type and conversation id.
        Bundle bundle = getIntent().getExtras();
        bundle.putSerializable("type", SessionTypeEnum.Team);
        bundle.putString("conversation_id", conversationId);
        // The fragment is kept in messageFragment so the rest of the activity can drive it
        // directly.
        messageFragment = new WaitingMessageFragment();
        messageFragment.setArguments(bundle);
        messageFragment.setContainerId(R.id.message_fragment_container);
        return messageFragment;
    }

    @Override
    protected void setupToolBar() {
        ToolBarOptions options = new NimToolBarOptions();
        // The toolbar title is a placeholder that updateTeam's setTitle replaces once the team is
        // known.
        options.titleString = "群聊";
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onBackPressed() {
        // After the normal back handling, a configured backToClass is brought to the front by
        // clearing the stack above it, and this screen is finished.
        super.onBackPressed();
        if (backToClass != null) {
            Intent intent = new Intent();
            intent.setClass(this, backToClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 群信息监听
     */
    TeamDataChangedObserver teamDataObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            if (displayedTeam == null) {
                return;
            }
            for (Team t : teams) {
                if (t.getId().equals(displayedTeam.getId())) {
                    updateTeam(t);
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            // A removed team is passed to updateTeam, so the title and fragment show the team's
            // final state instead of going blank.
            if (team == null || displayedTeam == null) {
                return;
            }
            if (team.getId().equals(displayedTeam.getId())) {
                updateTeam(team);
            }
        }

    };

    /**
     * 群成员信息监听
     */
    TeamMemberDataChangedObserver teamMemberObserver = new TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            messageFragment.refreshMembers();
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> members) {

        }
    };

    /**
     * 好友信息监听
     */
    ContactChangedObserver contactObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            messageFragment.refreshMembers();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            messageFragment.refreshMembers();
        }

        @Override
        public void onAddUserToBlackList(List<String> accounts) {
            messageFragment.refreshMembers();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> accounts) {
            messageFragment.refreshMembers();
        }
    };
}
