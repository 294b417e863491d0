/*
 * Base fragment that can wrap its content in a shared title-bar layout and acts as the UiView for
 * toasts, navigation and logging. onCreateView first subscribes to RxBus events and then inflates
 * either the title-bar root or the plain content layout. On the title-bar path it binds the
 * patient-switch views and calls the initTitleBar hook. onActivityCreated then binds ButterKnife,
 * restores the arguments and runs initView followed by loadData at once. Bus subscriptions and the
 * pending ApiCall are released in onDestroyView. The static Handler lets callers post work that is
 * dropped once the fragment is no longer added.
 */
package com.alleno.njch_public.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.contract.UiView;
import com.alleno.njch_public.module.message.model.ActionEvent;
import com.alleno.njch_public.module.personal.activity.SwitchPatientsActivity;
import com.alleno.njch_public.module.personal.info.PersonalData;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.njch_public.utils.ToastUtils2;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.util.StringUtils2;
import com.alleno.txutils.log.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseTitleFragment extends Fragment implements UiView {

    /** Shared handler for posting work. */
    private static final Handler mainHandler = new Handler();

    /**
     * Overridden getView returns this field, so it is the view every findViewById lookup searches.
     */
    protected View rootView;
    /**
     * A subclass may store its current call here. onDestroyView cancels it if non-null.
     */
    protected ApiCall request;
    private View tabHolderView;

    /** Subscriptions released in onDestroyView. */
    private List<Subscription> subscriptions = new ArrayList<>();
    /**
     * Holds only the most recent bus subscription. Every subscription is also kept in the
     * subscriptions list.
     */
    private Subscription busSubscription;

    private ImageView switchHeaderView;
    private LinearLayout switchUserLayout;
    private TextView switchNameView;
    private View leftIconView;
    private User currentUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The subscriptions are made before any view exists. Their handlers therefore null-check
        // each view they touch.
        getSecondMenuIcon();
        // When getContentLayout returns 0, nothing is inflated and the current rootView (null on
        // first creation) is returned.
        if (getContentLayout() != 0) {
            // On this path only the title root is inflated. The content layout is expected to be
            // added by initTitleBar in a subclass.
            if (useTitleBar()) {
                rootView = inflater.inflate(R.layout.activity_root_title, container, false);
                tabHolderView = rootView.findViewById(R.id.v_base_tab_holder);
                if (isTitleVisible()) {
                    tabHolderView.setVisibility(View.VISIBLE);
                } else {
                    tabHolderView.setVisibility(View.GONE);
                }
                // Called with false, so the switch-user block is hidden and the left icon shown.
                // This still caches the views and currentUser that setSwitchUserVisible relies on.
                bindSwitchUser(false);
                initTitleBar();
            } else {
                rootView = inflater.inflate(getContentLayout(), container, false);
            }
        }

        return rootView;
    }

    private void getSecondMenuIcon() {
        busSubscription =
                RxBus.getInstance().toObservable(ActionEvent.class).subscribe(
                        new Action1<ActionEvent>() {
                            @Override
                            public void call(ActionEvent actionEvent) {
                                // Both patient-switch events reload the stored user and refresh
                                // its avatar and name. If the activity or the stored user is
                                // missing, the switch block is hidden instead.
                                if (TextUtils.equals("EventSwitchPatient", actionEvent.id)
                                        || TextUtils.equals("EventSwitchPatientChangeInfo", actionEvent.id)) {
                                    User user = UserSession.loadUser(User.class);
                                    if (getActivity() != null && user != null) {
                                        if (switchHeaderView != null) {
                                            ImageLoader.getInstance()
                                                    .loadImage(
                                                            getActivity(),
                                                            switchHeaderView,
                                                            resolveAvatar(user));
                                        }
                                        if (switchNameView != null) {
                                            switchNameView.setText(StringUtils2.dashIfEmpty( user.getName()));
                                        }
                                    } else {
                                        if (switchUserLayout != null) {
                                            switchUserLayout.setVisibility(View.GONE);
                                        }
                                    }
                                } else if (TextUtils.equals("SWITCH_TAB_HOLDER", actionEvent.id)
                                        && tabHolderView != null) {
                                    // The tab holder is toggled only for fragments whose title is
                                    // visible. A type of "gone" hides it, and any other type shows
                                    // it.
                                    if (isTitleVisible()) {
                                        tabHolderView.setVisibility(
                                                TextUtils.equals("gone", actionEvent.type)
                                                        ? View.GONE
                                                        : View.VISIBLE);
                                    }
                                }
                            }
                        });
        addSubscription(busSubscription);
        //更换头像
        busSubscription =
                RxBus.getInstance().toObservable(PersonalData.class).subscribe(
                        personalData -> {
                            // The avatar URL from PersonalData is loaded as is, without going
                            // through resolveAvatar.
                            if (getActivity() != null && switchHeaderView != null){
                                ImageLoader.getInstance().loadImage(getActivity(), switchHeaderView, personalData.avatarUrl);
                            }
                        });
        addSubscription(busSubscription);
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * The views are looked up in rootView, so this must run after the title root is inflated.
     * currentUser is captured here once and reused later.
     */
    private void bindSwitchUser(boolean isShow) {
        switchUserLayout = rootView.findViewById(R.id.ll_switch_user);
        switchHeaderView = rootView.findViewById(R.id.iv_switch_header);
        switchNameView = rootView.findViewById(R.id.tv_switch_name);
        leftIconView = rootView.findViewById(R.id.iv_left);
        currentUser = UserSession.loadUser(User.class);
        if (isShow && currentUser != null) {
            leftIconView.setVisibility(View.GONE);
            switchUserLayout.setVisibility(View.VISIBLE);
            switchUserLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(SwitchPatientsActivity.class);
                        }
                    });
            if (currentUser != null) {
                ImageLoader.getInstance().loadImage(getActivity(), switchHeaderView, resolveAvatar(currentUser));
                switchNameView.setText(StringUtils2.dashIfEmpty(currentUser.getName()));
            } else {
                switchUserLayout.setVisibility(View.GONE);
            }
        } else {
            leftIconView.setVisibility(View.VISIBLE);
            switchUserLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses currentUser as cached by bindSwitchUser. It must therefore only be called after the
     * title-bar views were bound, or leftIconView is null. Passing true with no stored user still
     * shows the left icon.
     */
    public void setSwitchUserVisible(boolean visible){
        if (visible && currentUser != null) {
            leftIconView.setVisibility(View.GONE);
            switchUserLayout.setVisibility(View.VISIBLE);
        } else {
            leftIconView.setVisibility(View.VISIBLE);
            switchUserLayout.setVisibility(View.GONE);
        }
    }

    /**
     * An avatar string starting with "http" is returned for the image loader to fetch. Otherwise,
     * including when it is null, a drawable resource id is returned: gender 0 gives the girl icon,
     * and 1 or any other value gives the boy icon.
     */
    private Object resolveAvatar(User currentUser) {
        String avatar = currentUser.getAvatar();
        if (avatar != null && String.valueOf(avatar).startsWith("http")) {
            return avatar;
        }

        Object msgAvatar =
                currentUser.getGender() == 0
                        ? R.mipmap.ic_child_girl_new
                        : R.mipmap.ic_child_boy_new;
        return msgAvatar;
    }

    public boolean useTitleBar() {
        return false;
    }

    public boolean isTitleVisible() {
        return false;
    }

    public View getContentView() {
        return rootView;
    }

    protected void initTitleBar() {}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding happens here rather than in onCreateView, so injected views exist before
        // initView runs in initAll.
        ButterKnife.bind(this, rootView);
        restoreState(getArguments());
        initAll();
    }

    /**
     * Unlike the lazy base, data loads immediately after initView, whether or not the fragment is
     * visible.
     */
    protected void initAll() {
        initView();
        loadData();
    }

    @Override
    public void restoreState(Bundle arguments) {}

    @Override
    public void onDestroyView() {
        // Cancelling the request first stops a late response from reaching a view that is being
        // torn down.
        if (request != null) {
            request.cancel();
        }

        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
        for (Subscription subscription : subscriptions) {
            // The isUnsubscribed check skips busSubscription, which was already released above and
            // is also in the list.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        super.onDestroyView();
    }

    @Override
    public View getView() {
        // Returning rootView lets subclasses use findViewById during onCreateView (for example in
        // initTitleBar), before the framework has recorded the fragment's view.
        return rootView;
    }

    protected <T extends View> T findViewById(int id) {
        // Throws a NullPointerException when rootView is null, for example when getContentLayout
        // returned 0.
        return getView().findViewById(id);
    }

    /** Returns the shared handler. */
    protected final Handler getMainHandler() {
        // The Handler is created with the no-argument constructor. It is bound to the Looper of
        // the thread that first loads this class.
        return mainHandler;
    }

    /** Posts a Runnable that is skipped if the fragment is no longer added. */
    protected final void postSafely(final Runnable runnable) {
        mainHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // isAdded turns false once the fragment is detached. The wrapped Runnable
                        // is then silently dropped.
                        if (!isAdded()) return;
                        runnable.run();
                    }
                });
    }

    /** Posts a delayed Runnable that is skipped if the fragment is no longer added. */
    protected final void postDelayedSafely(final Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // The delay is measured when the post is made. The added check happens
                        // only when the Runnable finally runs.
                        if (!isAdded()) return;
                        runnable.run();
                    }
                },
                delayMillis);
    }

    @Override
    public void startActivity(Class<?> clz) {
        // Requires an attached activity, since getActivity is dereferenced directly.
        getActivity().startActivity(new Intent(getActivity(), clz));
    }

    @Override
    public void startActivityWithIntent(Intent intent) {
        getActivity().startActivity(intent);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils2.show(getActivity(), message);
    }

    @Override
    public void showToastRes(int resId) {
        ToastUtils2.show(getActivity(), resId);
    }

    @Override
    public void showError(TxException e) {
        ToastUtils2.show(getActivity(), e.getDetailMessage());
    }

    @Override
    public void showToast(String message) {
        // Uses the secondary toast style rather than the one used by showMessage.
        ToastUtils2.showSecondary(getActivity(), message);
    }

    @Override
    public void setTitleRes(int resId) {
        // Shows the resource as a secondary toast. The title bar is not touched.
        ToastUtils2.showSecondary(getActivity(), resId);
    }

    @Override
    public void showData(Object data) {
        // Data is only logged. Subclasses override this to render it.
        Logger.log(data);
    }
}
