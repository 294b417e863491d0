/*
 * Shows the signed-in user's profile page: the avatar, the formatted name, a verified or
 * unverified tag based on the ID-card field and a formatted phone number, with rows for personal
 * info, schedule history, help, settings and logout. initView reads the user from UserSession,
 * fills the views bound by ButterKnife in onCreateView, and subscribes to two RxBus streams that
 * later refresh the avatar and phone text; onDestroyView releases both streams. Logout asks for
 * confirmation in a bottom popup. It then sends a request carrying the session token, clears the
 * local session at once and posts "logout" on EventBus without waiting for the response.
 */
package com.alleno.njch_public.module.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.common.base.TitleBarFragment;
import com.alleno.njch_public.module.login.bean.CompleteInfoParams;
import com.alleno.njch_public.module.mdt.MDTWebActivity;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.module.personal.activity.PersonalInfoActivity;
import com.alleno.njch_public.module.personal.info.PersonalData;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.module.setting.activity.SettingActivity;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.njch_public.utils.ViewUtils;
import com.alleno.njch_public.widget.popup.BottomListPopup;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.StringUtils2;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.functions.Action1;

public class PersonalFragment extends TitleBarFragment {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.tv_fm_personal_name)
    TextView tvFmPersonalName;
    @BindView(R.id.tv_fm_personal_employee_id)
    TextView tvFmPersonalEmployeeId;
    @BindView(R.id.sl_root)
    ScrollView slRoot;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_personal_info)
    LinearLayout llPersonalInfo;
    @BindView(R.id.ll_personal_setting)
    LinearLayout llPersonalSetting;
    @BindView(R.id.tv_fm_personal_tag)
    TextView tvFmPersonalTag;
    @BindView(R.id.ll_personal_schedule)
    LinearLayout llPersonalSchedule;

    private User user;
    /**
     * Delivers avatar updates from PersonalData events; it is set in subscribeEvents and released
     * in onDestroyView.
     */
    private Subscription subscription;
    /**
     * Delivers phone updates from CompleteInfoParams events; it has the same lifetime as
     * subscription.
     */
    private Subscription infoSubscription;

    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    @Override
    protected void bindTitle(TextView content) {
        titleBar.setVisibility(View.GONE);
        content.setText("个人");

        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.ic_personal_setting_w);
        // The settings icon opens SettingActivity, the same screen as the ll_personal_setting row.
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SettingActivity.class);
            }
        });
    }

    @Override
    public void initView() {
        leftIcon.setVisibility(View.GONE);
        user = UserSession.loadUser(User.class);
        // Both fields set here are unsubscribed in onDestroyView, which therefore relies on
        // initView having run.
        subscribeEvents();

        User user = UserSession.loadUser(User.class);
        ImageLoader.getInstance().loadImage(getActivity(), ivAvatar, resolveAvatar(user));

        ViewUtils.resize(ivAvatar, ViewUtils.measure(linearLayout));

        tvFmPersonalName.setText(StringUtils2.formatName(user.getName()));
        // Any non-empty ID card counts as verified (已认证); a null or empty value shows unverified
        // (未认证).
        tvFmPersonalTag.setText(TextUtils.isEmpty(user.getId_card()) ? "未认证" : "已认证");
        tvFmPersonalEmployeeId.setText(formatPhone(user.getPhone()));
    }

    /**
     * A null or empty phone shows "--"; otherwise StringUtils2.formatPhoneNumber decides what is
     * shown. The CompleteInfoParams subscriber also uses this method.
     */
    public String formatPhone(String origin){
        return TextUtils.isEmpty(origin) ? "--" : StringUtils2.formatPhoneNumber(origin);
    }

    /**
     * Returns either a URL string or a drawable resource id, which is why the result is typed
     * Object for ImageLoader. For example, an avatar starting with "http" (and so also "https") is
     * used as is. A null value, "" or "a.png" falls back to a gender image: gender 0 gives the
     * girl image, and any other value, such as 1 or 2, gives the boy image.
     */
    private Object resolveAvatar(User user) {
        String avatar = user.getAvatar();
        if (avatar != null && String.valueOf(avatar).startsWith("http")) {
            return avatar;
        }
        if (user.getGender() == 0) {
            return R.mipmap.ic_child_girl_new;
        } else {
            return R.mipmap.ic_child_boy_new;
        }
    }

    private void subscribeEvents() {
        subscription = RxBus.getInstance().toObservable(PersonalData.class)
                .subscribe(new Action1<PersonalData>() {
                    @Override
                    public void call(PersonalData personalData) {
                        // Events can arrive after the fragment has left its activity, and those
                        // updates are skipped. ivAvatar is checked because the generated unbind
                        // sets it to null.
                        if (getActivity() != null && isAdded()) {
                            if (ivAvatar != null) {
                                ImageLoader.getInstance().loadImage(getActivity(), ivAvatar, personalData.avatarUrl);
                            }
                        }
                    }
                });
        infoSubscription = RxBus.getInstance().toObservable(CompleteInfoParams.class)
                .subscribe(new Action1<CompleteInfoParams>() {
                    @Override
                    public void call(CompleteInfoParams params) {
                        // Only the phone text is refreshed; the name, tag and avatar keep the
                        // values set in initView.
                        if(tvFmPersonalEmployeeId != null){
                            tvFmPersonalEmployeeId.setText(formatPhone(params.getPhone()));
                        }
                    }
                });
    }

    @Override
    public View getRootView() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_personal;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @BindView fields stay null until this runs against the view the base class returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops the event listeners before the base class tears down the view.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (!infoSubscription.isUnsubscribed()) {
            infoSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void loadData() {
    }

    @Override
    public boolean isTitleVisible() {
        return false;
    }

    /**
     * ll_personal_help has no field in this class, but the generated binding still routes its
     * clicks here.
     */
    @OnClick({R.id.tv_logout, R.id.ll_personal_info, R.id.ll_personal_schedule, R.id.ll_personal_help, R.id.ll_personal_setting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            case R.id.ll_personal_info:
                startActivityWithIntent(new Intent(getActivity(), PersonalInfoActivity.class));
                break;
            case R.id.ll_personal_schedule:
                // The schedule history and help rows open web pages in MDTWebActivity; only the
                // page address is set on the params.
                MDTWebActivity.start(getActivity(), new HybridActivityParams().setUrl("https://h5.clinic.example/front/patientapp/#/historyTemplate"));
                break;
            case R.id.ll_personal_help:
                MDTWebActivity.start(getActivity(), new HybridActivityParams().setUrl("https://h5.clinic.example/front/patientapp/help.html"));
                break;
            case R.id.ll_personal_setting:
                startActivity(SettingActivity.class);
                break;
        }
    }

    private void showLogoutDialog() {
        final BottomListPopup bottomListPopup = new BottomListPopup(getActivity());
        bottomListPopup.setText("确定退出此账号吗");

        // A single red item. The listener below ignores actionName, so a click on any item logs
        // out.
        bottomListPopup.setItems(new CharSequence[]{
                Html.fromHtml("<font color='#ff3b3b'>退出</font>"),
        });
        bottomListPopup.show();
        bottomListPopup.setItemClick(new BottomListPopup.OnItemClickListener() {
            @Override
            public void onClick(View view, CharSequence actionName) {
                // The token is read before logout() clears the session, so the request still
                // carries it.
                String token = UserSession.getInstance().getToken(getContext());
                // Both outcomes are only logged; nothing here waits on them, so a failed request
                // still leaves the user logged out locally.
                AccountApi.fetchWithBearer(token, new HttpCallback<HttpResultNew>() {
                    @Override
                    public void onSuccess(HttpResultNew hrn) {
                        Logger.log(UserSession.TAG, "logout success");
                    }

                    @Override
                    public void onError(TxException ex) {
                        Logger.log(UserSession.TAG, "logout remote error: " + ex.getDetailMessage());
                    }
                });

                logout();
            }
        });

    }

    private void logout() {
        // The local session is cleared before the broadcast, so subscribers that react to "logout"
        // already see no session.
        AccountApi.clearSession(getActivity());

        // 不弹出登录页面,要求登录的控制权由各个具体的Activity/Fragment掌控
        EventBus.getDefault().post("logout");
    }
}
