/*
 * Runs the main screen: a tab strip over a ViewPager whose pages are built from a list of
 * sections, taken from the cache, fetched from the server or made as one default. initData picks
 * the path. Logged-in users get the cached tabs, a server refresh, IM observers and video-call
 * listeners, while logged-out users get placeholder pages. Login changes arrive through EventBus
 * and IM status callbacks, and RxBus events only set flags that onResume acts on later. setupTabs
 * rebuilds the whole layout each time, and the callers that rebuild remove the old pages first.
 */
package com.alleno.njch_public.module.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.alleno.njch_public.CustomApplication;
import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AppUpdater;
import com.alleno.njch_public.module.common_video.VideoLoginHelper;
import com.alleno.njch_public.module.common_video.activity.BaseCommonVideoActivity;
import com.alleno.njch_public.module.common_video.b.VideoController;
import com.alleno.njch_public.module.login.LoginActivity;
import com.alleno.njch_public.module.main.activity.editHeaderTag.EditHeaderTagActivity;
import com.alleno.njch_public.module.main.request.SectionRequests;
import com.alleno.njch_public.module.main.fragment.MainHomeFragment;
import com.alleno.njch_public.module.main.fragment.NeedLoginFragment;
import com.alleno.njch_public.module.mdt.HybridWebFragment;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.module.message.activity.CommonVideoDialogActivity;
import com.alleno.njch_public.module.message.model.ActionEvent;
import com.alleno.njch_public.module.session.im.NimLoginHelper;
import com.alleno.njch_public.module.session.model.CustomNotificationParams;
import com.alleno.njch_public.module.setting.activity.StatementActivity;
import com.alleno.njch_public.module.setting.activity.StatementDialog;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.njch_public.utils.NoticeDialog;
import com.alleno.njch_public.utils.UiHelper;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.event.LoginStateEvent;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.MmkvUtils;
import com.alleno.txutils.util.StringUtils2;
import com.alleno.txutils.util.ToastUtils2;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.netease.nim.uikit.IMTools;
import com.netease.nim.uikit.business.model.MyAllSectionBean;
import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.tencent.liteav.tuiroom.ui.float_window.TUIRoomAVFloatHelper;
import com.cyvofen.xksocket.VideoServiceClient;
import com.cyvofen.xkvideolibrary.rxbus.model.EventAction;
import com.cyvofen.xkvideolibrary.trtc.TRTCMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Registered under the HOME_MAIN route, so other modules can open it by path.
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = com.alleno.txutils.router.Router.HOME_MAIN)
public class HomeActivity extends BaseCommonVideoActivity {

    /**
     * Filled by HomeActivity_ViewBinding; reset empties it and inflates a fresh tab layout into it
     * on every setupTabs call.
     */
    @BindView(R.id.fragment_logged_container)
    FrameLayout fragmentLoggedContainer;

    /**
     * These four views are looked up again from each newly inflated layout in reset, so they refer
     * to the current tab layout only after setupTabs has run.
     */
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private ImageView addEditIcon;
    private View slidingTabContainer;

    private FragmentPagerAdapter fragmentAdapter;
    /**
     * Pages of the current tab set, index-aligned with the titles array built in the same loop;
     * removeFragments walks this list to detach the old pages.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Set by an RxBus ActionEvent and consumed once in onResume, where it triggers a section
     * reload if the logged-in tab path has run.
     */
    private boolean switchPatientPending;
    /**
     * Id of the last RxBus ActionEvent; onResume checks it and then sets it to null, so each event
     * is acted on at most once.
     */
    private String eventId;
    private Subscription videoHangUpSubscription;

    /**
     * Set to true only in loadCachedTabs, that is, on the logged-in path; it gates the reload in
     * onResume.
     */
    boolean tabsInitialized = false;

    @Override
    protected void preCreate(Bundle savedInstanceState) {
        // Turned on before super.preCreate runs; onLogin and onLogout receive their events only
        // through EventBus.
        enableEventBus();
        super.preCreate(savedInstanceState);
    }


    @Override
    protected void initTitle(TextView tvTitleName) {
        tvTitleName.setText("首页");
        leftIcon.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        // The statement dialog is shown, and cannot be cancelled, until the value stored under sp1
        // is true; with nothing stored, the default false makes it show.
        boolean SP_VALUE = (Boolean) MmkvUtils.get(this, "sp1", false);
        if(!SP_VALUE) {
            StatementDialog statementDialog = new StatementDialog(this);
            statementDialog.displayDialogWithCancel(false);
        }
        UiHelper.setup(this);
        BarUtils.transparentStatusBar(this);
    }

    private void reset() {
        //因为tablayout动态添加，需更新布局
        fragmentLoggedContainer.removeAllViews();

        View layout = View.inflate(this, R.layout.activity_home_page, null);
        tabLayout = layout.findViewById(R.id.tab);
        viewPager = layout.findViewById(R.id.viewPager);
        addEditIcon = layout.findViewById(R.id.iv_add_edit);
        slidingTabContainer = layout.findViewById(R.id.ll_sliding_tab);

        fragmentLoggedContainer.addView(layout);

        // The login check runs at click time, not when the layout was built, so a later login
        // changes where the icon leads.
        addEditIcon.setOnClickListener(v -> {
            if (UserSession.isLoggedIn()) {
                startActivity(EditHeaderTagActivity.class);
            } else {
                startActivity(LoginActivity.class);
            }
        });
    }

    @Override
    public void initData() {
        // Logged in: cached tabs appear at once and a fetch follows, then the IM and video
        // listeners start. Logged out: setupTabs(null) uses the stored or default sections, with
        // placeholder pages for non-web sections.
        if (UserSession.isLoggedIn()) {
            loadCachedTabs();

            initExtra();
        } else {
            setupTabs(null);
        }
        subscribeRxBus();

        initUtils();
        AppUpdater.checkUpdate(this, false);
    }


    private void initUtils() {
        NoticeDialog noticeDialog= new NoticeDialog(this);
        noticeDialog.showNoticeWithCancelable(false);
    }

    private void initExtra() {
        observeSession(true);
        Handler handler = new Handler();
        // After 20 seconds the IM status is checked; the Handler belongs to the thread running
        // initData.
        handler.postDelayed(() -> checkIMLogin(), 20000);
        // 统一视频: 连接 socket 服务(地址为设置 video_server_url), 来电打开视频弹窗, 接听后对方发来的房间进入通话; 设备以签名登录(VideoLoginHelper)
        VideoServiceClient.getInstance().setIncomingCallListener(request -> runOnUiThread(() -> CommonVideoDialogActivity.start(this, request, true)));
        // Both listeners post their work with runOnUiThread, so they can open the dialog or join
        // the room whichever thread the socket client calls them on.
        VideoServiceClient.getInstance().setVideoInfoListener(info -> runOnUiThread(() -> VideoController.with(this).joinMeetingByTencent(info.getRtcInitParam(), null, null)));
        VideoServiceClient.getInstance().initWithDefaultServer(getApplicationContext(), "8dc1af53");
        VideoLoginHelper.startUnifiedLogin(this);
    }

    /**
     * Starts an IM login only when the status is UNLOGIN or one from which the SDK will not log in
     * by itself; in any other state the SDK's own reconnect is left alone.
     */
    private void checkIMLogin() {
        StatusCode currentStatus = NIMClient.getStatus();
        if (currentStatus == StatusCode.UNLOGIN || currentStatus.wontAutoLogin()) {
            NimLoginHelper.loginNim(this, false);
        }
    }

    private void subscribeRxBus() {

        // Assigned to the inherited subscription field; the video library's own bus gets a
        // separate handle, which onDestroy unsubscribes.
        subscription = RxBus.getInstance().toObservable(ActionEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleActionEvent((ActionEvent) o);
                    }

                    // Both listed ids only set switchPatientPending; any other id is just kept in
                    // eventId, where onResume checks one more id.
                    private void handleActionEvent(ActionEvent actionEvent) {
                        eventId = actionEvent.id;
                        if (TextUtils.equals(eventId, "2h2y345k6k6j2e2")) {
                            switchPatientPending = true;
                        } else if (TextUtils.equals(eventId, "EventSwitchPatient")) {
                            switchPatientPending = true;
                        }
                    }
                });
        videoHangUpSubscription = com.cyvofen.xkvideolibrary.rxbus.RxBus.getInstance().toObservable(EventAction.class)
                .subscribe(eventAction -> {
                    handleVideoHangUp(eventAction);
                });
    }
    //统一视频-结束视频
    private static void handleVideoHangUp(EventAction eventAction) {
        if (TextUtils.equals(eventAction.id, "EventHangUp")) {
            Logger.info("监听到视频已挂断",new Object[0]);
            CustomNotificationParams cusNotice = new CustomNotificationParams(1000);
            cusNotice.getCus_extra().setCv_status(1005);
            IMTools.sendCustomNotification(DemoCache.getAvSenderSessionId(), SessionTypeEnum.P2P, GsonUtils.toJson(cusNotice));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needLoginOnResume is cleared by onLogin, not here, so login keeps reopening on each
        // resume until a login event arrives.
        if(CustomApplication.isShowKODialog || needLoginOnResume){
            startActivity(LoginActivity.class);
        }
        // In this class videoInviteReceived turns false only on a 1003 notification, so the dialog
        // opens again on every resume until then.
        if(videoInviteReceived){
            if(cusExtraParam != null){
                CommonVideoDialogActivity.start(this, cusExtraParam, true);
            }
        }
        if (switchPatientPending) {
            switchPatientPending = false;
            // The old pages are removed first, and loadSections(null) passes no cached list, so
            // the new tabs wait for the server result or its error fallback.
            if (tabsInitialized) {
                removeFragments();
                loadSections(null);
            }
        } else if (TextUtils.equals(eventId, "2h2y345k6k6j111")) {
            // Reached only when no switch is pending and the stored id matches; the screen starts
            // itself again and closes any login screens.
            startActivity(HomeActivity.class);
            ActivityStack.getInstance().finishActivitiesOfClass(LoginActivity.class);
        }
        eventId = null;
        ActivityStack.getInstance().finishActivitiesOfClass(StatementActivity.class);
        // Paired with onPause, which sets it back to true when Home leaves the foreground.
        NimLoginHelper.setChattingNotification(false);
    }

    /** A new login: login need not open again when the screen comes back. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginStateEvent event) {
        needLoginOnResume = false;
    }

    /**
     * "logout" (我的, 设置, 忘记手势, 完善资料, 修改手机号, 注销账号): the screens above Home close, the
     * device leaves the call server and the tabs are built again for a logged-out user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(String event) {
        if (TextUtils.equals("logout", event)) {
            ActivityStack.getInstance().finishAllExcept(HomeActivity.class);
            VideoServiceClient.getInstance().release();
            removeFragments();
            // the old pages are gone before the new adapter looks for its pages by tag
            getSupportFragmentManager().executePendingTransactions();
            // Built from the stored section list or the default one, since null is passed.
            setupTabs(null);
        }
    }

    /**
     * Registers (true) or unregisters (false) both IM observers together; onDestroy passes false
     * with the same observer objects.
     */
    private void observeSession(boolean b) {
        observeOnlineStatus(b);
        observeCustomNotification(b);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        observeSession(false);
        if (videoHangUpSubscription != null) {
            videoHangUpSubscription.unsubscribe();
        }
    }


    /**
     * With a non-empty list, the tabs are built from it at once and the callback gets no context.
     * With null or an empty list, nothing is built yet and the activity is passed as the callback
     * context. Example: 3 cached sections give 3 tabs now, and a later success does not rebuild
     * them.
     */
    private void loadSections(List<SectionBean> sections) {
        boolean cached = false;
        if (sections != null && sections.size() > 0) {
            cached = true;
        }
        HomeActivity loadingContext = null;
        if (cached) {
            setupTabs(sections);
        } else {
            loadingContext = this;
        }
        // cached is assigned twice, so it is not effectively final; this copy lets the callback
        // read it.
        boolean hasCachedTabs = cached;
        HttpCallback httpCallback = new HttpCallback(loadingContext) {
            @Override
            public void onSuccess(Object result) {
                handleSectionResult((HttpResultNew<MyAllSectionBean>) result);
            }

            private void handleSectionResult(HttpResultNew<MyAllSectionBean> result) {
                // Any non-zero code goes through onError, so a failed response falls back the same
                // way as a network error.
                if (result.getCode() == 0) {
                    MyAllSectionBean sectionApi = result.getData();
                    List<SectionBean> sectionsList = null;
                    List<SectionBean> allList = null;
                    if (sectionApi != null) {
                        sectionsList = sectionApi.getSections();
                        allList = sectionApi.getAll();
                    }

                    // sectionsList may be null or empty here; setupTabs then uses the stored or
                    // default list.
                    if (!hasCachedTabs) {
                        setupTabs(sectionsList);
                    }
                } else {
                    onError(new TxException(result.getMessage()));
                }
            }

            @Override
            public void onError(TxException exception) {
                // Without cached tabs the screen would stay empty, so the stored or default tabs
                // are built before the message is shown.
                if (!hasCachedTabs) {
                    setupTabs(null);
                }
                showToast(exception.getDetailMessage());
            }
        };

        currentRequest = SectionRequests.fetchMySections("patient", httpCallback);
        requestData(currentRequest);

    }

    private void saveTabInfo(List<SectionBean> sections) {
        // Whatever list setupTabs ends up with, the default included, is stored and becomes the
        // fallback for later empty results.
        MessageDataEx.setTabInfoBeanList(this, sections);
    }

    /**
     * Picks the given sections, or else the stored ones, or else a single section with alias
     * public and id 1. It stores them, builds one page per section, replaces the layout and wires
     * the adapter and tab strip. Example: null with nothing stored gives one tab, 就诊服务, whose page
     * is MainHomeFragment when logged in and NeedLoginFragment otherwise.
     */
    private void setupTabs(List<SectionBean> sections) {
        if (sections == null || sections.size() == 0) {
            sections = new ArrayList<>();
            //添加默认模块
            List<SectionBean> sectionBeanList = MessageDataEx.getTabInfoBeanList(this);
            if (null != sectionBeanList && sectionBeanList.size() > 0) {
                sections.addAll(sectionBeanList);
            } else {
                SectionBean sectionBean = new SectionBean();
                sectionBean.setAlias("public");
                sectionBean.setName("就诊服务");
                sectionBean.setId("1");

                sections.add(sectionBean);
            }
        }

        saveTabInfo(sections);
        String[] titles = new String[sections.size()];
        fragments = new ArrayList<>();

        for (int i = 0; i < sections.size(); i++) {
            SectionBean sectionBean = sections.get(i);
            // Only the first section is recorded as current, matching setCurrentTab(0) below; the
            // tab listener updates it on each selection.
            if (i == 0) {
                MessageDataEx.setCurrentTabPos(sections.get(i).setCurrentTabPos(i));
            }

            titles[i] = StringUtils2.dashIfEmpty(sectionBean.getName());

            String url = sectionBean.getRouter_android();
            // A router_android value starting with http becomes a web page without a back icon,
            // whether the user is logged in or not.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                HybridActivityParams params = new HybridActivityParams()
                        .setUrl(url).setHasBackIcon(false)
                        .setTitle("首页").setHasTitleBar(true);
                HybridWebFragment hybridWebFragment = HybridWebFragment.newInstance(params);
                fragments.add(hybridWebFragment);
            } else if (UserSession.isLoggedIn()) {
                // Logged-in native tabs: alias "public" or biz_type "internet" get
                // MainHomeFragment, and so does any other section, so each title has its page.
                if (StringUtils.equals("public", sectionBean.getAlias())) {
                    fragments.add(MainHomeFragment.newInstance(this, sectionBean));
                } else if(sectionBean.getBiz_type() != null){
                    if(sectionBean.getBiz_type().equals("internet")){
                        fragments.add(MainHomeFragment.newInstance(this, sectionBean));
                    }
                }
                // If neither branch above added a page, fragments.size() still equals i. Example:
                // at i = 2, a section with alias other and no biz_type leaves size 2, so a page is
                // added; a public section at i = 2 has already made it 3.
                if (fragments.size() == i) fragments.add(MainHomeFragment.newInstance(this, sectionBean));
            } else {
                //添加未登录界面
                fragments.add(NeedLoginFragment.getSecondMenuIcon());
            }
        }

        // Must come after the pages are built and before the adapter, because it creates the
        // viewPager and tabLayout used below.
        reset();

        // If the inflated layout has no pager, the user is asked to reopen the app and no adapter
        // is set.
        if(viewPager == null){
            ToastUtils2.showShort("数据异常，请重新打开应用");
            return;
        }
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        // getItem and getCount read the fragments field when they are called, while titles is this
        // call's local array.
        fragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setViewPager(viewPager, titles, this, fragments);
        // sections was reassigned above, so this final copy lets the listener read the same list
        // the pages were built from.
        List<SectionBean> tabSections = sections;
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                MessageDataEx.setCurrentTabPos(tabSections.get(position).setCurrentTabPos(position));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        tabLayout.setCurrentTab(0);
        tabLayout.invalidate();

        fragmentAdapter.notifyDataSetChanged();
        tabLayout.notifyDataSetChanged();
    }

    /**
     * Detaches every page of the current set in one transaction, and does nothing before the first
     * adapter exists. commitAllowingStateLoss lets it run after state saving, for example from an
     * event while in the background. The commit is asynchronous, which is why onLogout runs
     * pending transactions before building new tabs.
     */
    private void removeFragments() {
        // 移除Fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        try {
            if (fragmentAdapter == null) {
                return;
            }
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            transaction.commitAllowingStateLoss();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void loadCachedTabs() {
        // Marks the logged-in path as taken, builds from the stored list, or fetches when none is
        // stored, and registers the IM observers.
        tabsInitialized = true;
        loadSections(MessageDataEx.getTabInfoBeanList(this));
        observeSession(true);
    }

    /**
     * super is not called, so no view or fragment state goes into the bundle, and the tabs always
     * come from initData.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    private Timer timer;
    private int backPressCount = 0;
    /**
     * Set by the online-status observer while the app is in the background; onResume then opens
     * login, and onLogin clears it.
     */
    private boolean needLoginOnResume = false;

    /**
     * Back is always consumed. The first press shows a hint, closes login screens and starts a
     * 2-second timer that resets the count, and a second press in that window finishes every
     * activity. Example: presses at 0 s and 1.5 s exit; presses at 0 s and 2.5 s count as two
     * first presses.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressCount++;
            if (backPressCount == 1) {
                ToastUtils2.showShortIfNotEmpty(this, "再按一次退出");
                ActivityStack.getInstance().finishActivitiesOfClass(LoginActivity.class);
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        backPressCount = 0;
                    }
                }, 2000);
            }
            if (backPressCount == 2) {
                ActivityStack.getInstance().finishAll();
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    private void observeOnlineStatus(boolean registerOrUnregister) {
        // One observer object, so that unregistering removes the one registered.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, registerOrUnregister);
    }

    /**
     * Every status change is posted on RxBus as EventIMStatus and logged. A kick-out closes an
     * open TRTC room and the float window, sets the flag onResume checks and opens login. Other
     * states the SDK won't auto-login from open login now in the foreground, or set
     * needLoginOnResume in the background.
     */
    private final Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {

            RxBus.getInstance().post(new com.alleno.njch_public.rxbus.model.EventAction("EventIMStatus", status));
            Logger.info("onlineStateListener-StatusCode" + status, new Object[0]);

            if (StatusCode.KICKOUT == status || StatusCode.KICK_BY_OTHER_CLIENT == status) {
                Activity activity = ActivityStack.getInstance().findActivity(TRTCMainActivity.class);
                if (activity != null && !activity.isFinishing()) {
                    ((TRTCMainActivity) activity).closeRoom();
                }
                TUIRoomAVFloatHelper.closeAV(activity);
                CustomApplication.isShowKODialog = true;
                startActivity(LoginActivity.class);
            } else if (status.wontAutoLogin()) {
                if(ActivityStack.isAppInBackground(HomeActivity.this)){
                    needLoginOnResume = true;
                }else{
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                }
            }
        }
    };

    private void observeCustomNotification(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
    }

    /**
     * Static, so it is shared by all HomeActivity instances and survives recreation for as long as
     * the process lives.
     */
    public static boolean videoInviteReceived;
    CustomNotificationParams.Param cusExtraParam;
    /**
     * Parses each notification and switches on cv_status. 1003 posts CV_cancel, closes the call
     * dialog and clears the flag, and 1004 sets the flag and opens the dialog when RTC parameters
     * are present. Any other value is parsed again as IMGroupExtraBean, and type 3 with a group id
     * deletes that team's recent contact. An exception, such as a missing cus_extra, is logged and
     * the notification dropped.
     */
    private Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            try {
                String content = customNotification.getContent();
                Logger.info("云信透传消息：" + content, new Object[0]);
                CustomNotificationParams customNotificationParams = GsonUtils.fromJson(content, CustomNotificationParams.class);
                // Overwritten by every notification, not only invites; onResume shows whatever was
                // parsed last while videoInviteReceived is true.
                cusExtraParam = customNotificationParams.getCus_extra();
                int cvStatus = cusExtraParam.getCv_status();
                switch (cvStatus) {
                    case 1003://取消呼叫
                        RxBus.getInstance().post(new ActionEvent("CV_cancel"));
                        ActivityStack.getInstance().finishActivitiesOfClass(CommonVideoDialogActivity.class);
                        videoInviteReceived = false;
                        break;
                    case 1004:
                        Logger.info("统一视频-云信收到视频邀请",new Object[0]);
                        videoInviteReceived = true;
                        if (cusExtraParam.getRtcInitParam() != null) {
                            CommonVideoDialogActivity.start(HomeActivity.this, cusExtraParam, true);
                        }
                        break;
                    default:
                        IMGroupExtraBean extraBean = GsonUtils.fromJson(content, IMGroupExtraBean.class);
                        if (TextUtils.equals(extraBean.getType(), "3")) {
                            if(extraBean.getData() == null || extraBean.getData().getConversation() == null){
                                break;
                            }
                            String groupId = extraBean.getData().getConversation().getGroup_id();
                            NIMClient.getService(MsgService.class).deleteRecentContact2(groupId, SessionTypeEnum.Team);
                        }
                        break;
                }
            } catch (Exception e) {
                Logger.info("CC-Exception", e.getMessage());
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        NimLoginHelper.setChattingNotification(true);
    }
}
