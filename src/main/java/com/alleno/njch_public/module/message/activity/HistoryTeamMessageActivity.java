/*
 * Shows a team chat session inside WaitingMessageFragment. For consultations of two specific
 * types, it also shows a status bar with an end button and the patient's rating. onCreate reads
 * the back target, binds the views, subscribes to NotifyExtraBean events and loads the
 * conversation info, then registers team, member and contact observers that onDestroy unregisters.
 * The conversation info decides, through updateConsultStatus, whether to offer ending the
 * consultation or to fetch the rating. Team updates flow into updateTeam, which pushes the team to
 * the fragment and sets the title and the invalid-team tip.
 */
package com.alleno.njch_public.module.message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.session.MessageFragment;
import com.alleno.njch_public.module.session.WaitingMessageFragment;
import com.alleno.njch_public.module.message.model.NotifyExtraBean;
import com.alleno.njch_public.module.session.TeamMessageActivity;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.network.model.ConversationInfoBean;
import com.alleno.njch_public.network.model.RatingInfoBean;
import com.alleno.njch_public.network.request.ConversationApi;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.njch_public.utils.KeyboardUtils;
import com.alleno.njch_public.utils.ToastUtils2;
import com.alleno.njch_public.widget.popup.RatingPopup;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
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
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 群聊界面
 */
public class HistoryTeamMessageActivity extends HistoryBaseMessageActivity {

    /**
     * The last Team passed to updateTeam; the team observers ignore events until it is set, and
     * match incoming teams against its id.
     */
    private Team team;
    /**
     * Created in initCustomization; the observers call refreshMessages on it and updateTeam calls
     * its updateTeam, so it must exist before any of them fire.
     */
    private WaitingMessageFragment messageFragment;

    /**
     * Read from the "backToClass" extra in onCreate; when non-null, onBackPressed reopens this
     * activity class.
     */
    private Class<? extends Activity> backToClass;
    private Subscription subscription;
    /**
     * Holds only the most recently started API call; each load or delete overwrites it, and
     * onDestroy cancels whatever it holds at that moment.
     */
    private ApiCall request;
    LinearLayout treatingBar;
    ScaleRatingBar ratingBar;
    TextView chartStatusText;
    TextView ratingText;
    TextView goRatingText;

    @Override
    protected MessageFragment createContentFragment() {
        return initCustomization();
    }

    /**
     * Builds an intent carrying the team id as "account", the customization, the back target and,
     * when given, an anchor message, and launches TeamMessageActivity with CLEAR_TOP and
     * SINGLE_TOP so an instance already on the stack is brought forward instead of stacking a new
     * one.
     */
    public static void start(Context context, String tid, SessionCustomization customization, Class<? extends Activity> backToClass, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", tid);
        intent.putExtra("customization", customization);
        intent.putExtra("backToClass", backToClass);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, TeamMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 视图相关
     */
    private View invalidTeamTip;
    private TextView invalidTeamText;

    /**
     * Binds the status bar views, starts the notify subscription and the first info load, wires
     * the rate button and sets up the title bar; onCreate calls it once, after super.onCreate.
     */
    protected void requestRecordPermission() {
        invalidTeamTip = findView(R.id.invalid_team_tip);
        invalidTeamText = (TextView) findView(R.id.invalid_team_text);
        treatingBar = findView(R.id.ll_treating_bar);
        ratingBar = findView(R.id.rating_bar);
        chartStatusText = findView(R.id.tv_chart_status);
        ratingText = findView(R.id.tv_rating);
        goRatingText = findView(R.id.tv_go_rating);
        // Runs after the bar views are found, because the response handlers write to
        // chartStatusText and the rating widgets.
        observeNotifyEvent();
        goRatingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rating popup for this session; submitting a rating closes the
                // activity.
                RatingPopup.show(HistoryTeamMessageActivity.this, routerParam, new RatingPopup.OnRatingSubmitListener() {
                    @Override
                    public void onSubmit() {
                        finish();
                    }
                });
            }
        });
        initSensor();
    }

    protected ImageView leftIcon;
    protected TextView leftText;
    protected ImageView rightIcon;
    protected TextView rightText;
    protected TextView titleText;
    protected ImageView rightIcon2;
    protected LinearLayout titleLayout;

    /**
     * Looks up the custom title bar, sets its title from the team title for routerParam, and makes
     * the left icon hide the keyboard and close the screen.
     */
    private void initSensor() {
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleLayout = (LinearLayout) findViewById(R.id.rl_title);
        rightIcon2 = (ImageView) findViewById(R.id.iv_right2);
        titleText.setText(UserInfoHelper.getTeamTitle(routerParam));
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(HistoryTeamMessageActivity.this);
                finish();
            }
        });
    }

    /**
     * Each NotifyExtraBean posted on RxBus reloads the conversation info and sets the status label
     * to the ended text at once, before the reload answers; the trailing call does the initial
     * load.
     */
    private void observeNotifyEvent() {
        subscription = RxBus.getInstance().toObservable(NotifyExtraBean.class)
                .subscribe(new Action1<NotifyExtraBean>() {
                    @Override
                    public void call(NotifyExtraBean extra) {
                        loadConversationInfo();
                        if (chartStatusText != null) {
                            chartStatusText.setText("已结束");
                        }
                    }
                });
        loadConversationInfo();
    }


    /**
     * Fetches the conversation for routerParam; a zero result code passes its type and status to
     * updateConsultStatus, while any other code goes to onError, which is empty, so the bar keeps
     * its current state.
     */
    private void loadConversationInfo() {
        request = ConversationApi.getConversationInfo(routerParam, new HttpCallback<HttpResultNew<ConversationInfoBean>>() {
            @Override
            public void onSuccess(HttpResultNew<ConversationInfoBean> result) {
                if (result.getCode() == 0) {
                    ConversationInfoBean data = result.getData();
                    String type = data.getType();
                    int status = data.getStatus();
                    updateConsultStatus(type, status);
                } else {
                    onError(new TxException(result.getMessage()));
                }
            }

            @Override
            public void onError(TxException e) {

            }
        });
    }

    /**
     * Only the two listed consultation types show the bar; any other type, including null, returns
     * early and leaves it as it was. Rating widgets are hidden here and shown again only by
     * loadRating. Example: type "全科" with status 0 shows the end button and the in-progress label,
     * while status 1, or any non-zero value, shows the ended label and requests the rating.
     */
    private void updateConsultStatus(String consultType, int status) {
        if (!TextUtils.equals(consultType, "分诊") && !TextUtils.equals(consultType, "全科")) {
            return;
        }
        // Returns when the bar view was not found, so a response arriving before the views are
        // bound changes nothing.
        if (treatingBar == null) {
            return;
        }
        treatingBar.setVisibility(View.VISIBLE);
        ratingBar.setVisibility(View.GONE);
        ratingText.setVisibility(View.GONE);
        if (status == 0) {
            showEndConsultButton();
            chartStatusText.setText("问诊中");
        } else {
            chartStatusText.setText("已结束");
            loadRating();
        }
    }

    /**
     * Turns the title bar's right icon into an end-consultation button behind a yes/no
     * confirmation; it does nothing when the title bar has not been bound.
     */
    private void showEndConsultButton() {
        if (rightIcon == null) {
            return;
        }
        rightIcon.setImageResource(R.mipmap.ic_round_close);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MessageDialog(HistoryTeamMessageActivity.this)
                        .setMessage("是否确认结束？")
                        .setNegativeButton("否", null)
                        .setPositiveButton("是", new MessageDialog.DialogClickListener() {
                            @Override
                            public void onClick(MessageDialog dialog, View clickView) {
                                dialog.dismiss();
                                // The delete call uses the conversation id that
                                // IMGroupExtraManager derives from the team id, not the team id
                                // itself.
                                String teamNumber = IMGroupExtraManager.getConversationId(routerParam);
                                // The rating popup below opens right away without waiting for this
                                // request; a non-zero code or a failure only shows a toast.
                                request = ConversationApi.deleteConversation(teamNumber, new HttpCallback<HttpResultNew>() {
                                    @Override
                                    public void onSuccess(HttpResultNew result) {
                                        if (result.getCode() != 0) {
                                            onError(new TxException(result.getMessage()));
                                        }
                                    }

                                    @Override
                                    public void onError(TxException e) {
                                        ToastUtils2.show(e.getDetailMessage());
                                    }
                                });
                                // Submitting the rating finishes the activity whether or not the
                                // delete has completed.
                                RatingPopup.show(HistoryTeamMessageActivity.this, routerParam, new RatingPopup.OnRatingSubmitListener() {
                                    @Override
                                    public void onSubmit() {
                                        finish();
                                    }
                                });
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Requests the rating for this session; level 0 means no rating yet and keeps both rating
     * widgets hidden.
     */
    private void loadRating() {
        request = ConversationApi.getRatingInfo(routerParam, new HttpCallback<HttpResultNew<RatingInfoBean>>() {
            @Override
            public void onSuccess(HttpResultNew<RatingInfoBean> result) {
                if (result.getCode() == 0) {
                    RatingInfoBean data = result.getData();
                    if (ratingBar == null) {
                        return;
                    }
                    int level = data.getLevel();
                    if (level == 0) {
                        ratingBar.setVisibility(View.GONE);
                        ratingText.setVisibility(View.GONE);
                    } else {
                        ratingBar.setVisibility(View.VISIBLE);
                        ratingText.setVisibility(View.VISIBLE);
                        ratingBar.setRating(level);
                        // Rating and star count are both set to level, so level 3 shows three
                        // filled stars out of three.
                        ratingBar.setNumStars(level);
                    }
                } else {
                    // A non-zero code goes through onError, which hides the rating and reveals the
                    // rate button so the user can rate now.
                    onError(new TxException(result.getMessage()));
                }
            }

            @Override
            public void onError(TxException e) {
                if (ratingBar == null) {
                    return;
                }
                ratingBar.setVisibility(View.GONE);
                ratingText.setVisibility(View.GONE);
                goRatingText.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the serializable extra put by start; when the extra is absent the
        // result is null and the back redirect is off.
        backToClass = (Class<? extends Activity>) getIntent().getSerializableExtra("backToClass");
        requestRecordPermission();
        // Paired with registerObservers(false) in onDestroy; the same observer instances are
        // passed both times.
        registerObservers(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);
        // Stops the RxBus subscription so later notify events no longer reach this activity's
        // views.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Uses the locally cached team when present, otherwise fetches it; a failed or empty fetch
     * shows a toast and closes the screen.
     */
    private void loadTeam() {
        Team t = NimUIKit.getTeamProvider().getTeamById(routerParam);
        if (t != null) {
            updateTeam(t);
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(routerParam, new SimpleCallback<Team>() {

                @Override
                public void onResult(boolean success, Team result, int code) {
                    if (success && result != null) {
                        updateTeam(result);
                    } else {
                        showTeamLoadError();
                    }
                }
            });
        }
    }

    private void showTeamLoadError() {
        ToastUtils2.show(this, "获取群组信息失败!");
        finish();
    }

    /**
     * Stores the team, hands it to the fragment, and titles the screen with name plus member
     * count, so a team named "Care" with 5 members gives "Care(5人)". The tip text depends on
     * whether the team is a normal team, and the tip shows only when isMyTeam is false.
     */
    private void updateTeam(final Team t) {
        if (t == null) {
            return;
        }
        this.team = t;
        messageFragment.updateTeam(team);
        setTitle(team == null ? routerParam : team.getName() + "(" + team.getMemberCount() + "人)");
        invalidTeamText.setText(team.getType() == TeamTypeEnum.Normal
                ? R.string.normal_team_invalid_tip : R.string.team_invalid_tip);

        invalidTeamTip.setVisibility(team.isMyTeam() ? View.GONE : View.VISIBLE);
    }

    /**
     * One flag registers or unregisters all three observers, keeping onCreate and onDestroy
     * symmetric.
     */
    private void registerObservers(boolean register) {
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(contactObserver, register);
    }

    /**
     * Builds the fragment arguments from the intent extras, setting the session type to Team and
     * the account to routerParam, and keeps the fragment in messageFragment for later updates.
     */
    protected WaitingMessageFragment initCustomization() {
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.Team);
        arguments.putString("account", routerParam);
        messageFragment = new WaitingMessageFragment();
        messageFragment.setArguments(arguments);
        messageFragment.setContainerId(R.id.message_fragment_container);
        return messageFragment;
    }

    /**
     * 群信息变更通知
     */
    TeamDataChangedObserver teamDataObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            if (team == null) {
                return;
            }

            // Only the first team whose id matches the current one is applied.
            for (Team t : teams) {
                if (t.getId().equals(team.getId())) {
                    updateTeam(t);
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            // Ignores removals before a team is loaded; a removal with the matching id is passed
            // to updateTeam, so the title and invalid tip follow the removed team's data.
            if (team == null || HistoryTeamMessageActivity.this.team == null) {
                return;
            }

            if (team.getId().equals(HistoryTeamMessageActivity.this.team.getId())) {
                updateTeam(team);
            }
        }
    };

    /**
     * 群成员变更通知
     */
    TeamMemberDataChangedObserver teamMemberObserver = new TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            // Any member update redraws the message list.
            messageFragment.refreshMessages();
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> members) {
        }
    };

    /**
     * Any friend or blacklist change refreshes the message list.
     */
    ContactChangedObserver contactObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> account) {
            messageFragment.refreshMessages();
        }

        @Override
        public void onDeletedFriends(List<String> account) {
            messageFragment.refreshMessages();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            messageFragment.refreshMessages();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            messageFragment.refreshMessages();
        }
    };

    @Override
    protected void setupViews() {
        // Sets the toolbar with a fixed group chat title; the custom title bar filled in
        // initSensor is a separate view.
        ToolBarOptions options = new NimToolBarOptions();
        options.titleString = "群聊";
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; when a back target was given, that activity is
        // brought forward with CLEAR_TOP and SINGLE_TOP and this one finishes.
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
    protected int getContentLayout() {
        return R.layout.team_message_activity;
    }

    @Override
    protected boolean isSensorEnabled() {
        return true;
    }
}
