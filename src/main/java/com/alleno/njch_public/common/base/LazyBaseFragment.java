/*
 * Fragment base for pages inside a ViewPager that defers loadData until the page has both its view
 * and user visibility. setUserVisibleHint records visibility and calls onVisible or onInvisible.
 * onActivityCreated restores the arguments, runs initView and marks the view created. Both paths
 * go through loadDataIfNeeded, so the first load happens whichever event comes last, and only
 * once. It also implements UiView with toast, navigation and logging helpers.
 */
package com.alleno.njch_public.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.alleno.njch_public.common.contract.UiView;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.util.ToastUtil;

/** For Fragment in ViewPager, add lazy load ability */
public abstract class LazyBaseFragment extends Fragment implements UiView {
    protected View rootView;
    protected ApiCall request;

    //是否是用户可见
    protected boolean visibleToUser;
    /**
     * Set only in onActivityCreated. It is never reset, even after onDestroyView.
     */
    private boolean viewCreated;
    /**
     * Cleared after the first load. A later visibility change or view re-creation never reloads.
     */
    private boolean firstLoad = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from the superclass rather than using the parameter directly.
        if (getUserVisibleHint()) {
            visibleToUser = true;
            onVisible();
        } else {
            visibleToUser = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        loadDataIfNeeded();
    }

    protected void onInvisible() {}

    protected void loadDataIfNeeded() {
        // Example: the hint turns true before the view exists, so nothing happens.
        // onActivityCreated then sets viewCreated and the load runs there. In the reverse order,
        // onVisible triggers it.
        if (viewCreated && visibleToUser && firstLoad) {
            loadData();
            firstLoad = false;
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 leaves rootView null, and null is also what the framework receives.
        if (getContentLayout() == 0) {
            rootView = null;
        } else {
            rootView = inflater.inflate(getContentLayout(), container, false);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        restoreState(getArguments());
        initView();
        // Set after initView, so a load triggered here always sees initialized views.
        viewCreated = true;
        loadDataIfNeeded();
    }

    @Override
    public void restoreState(Bundle arguments) {}

    @Override
    public View getRootView() {

        // This base has no title-bar root to expose.
        return null;
    }

    @Override
    public void onDestroyView() {
        // Only the single request field is cancelled. There are no bus subscriptions here to
        // release.
        if (request != null) {
            request.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public View getView() {
        return rootView;
    }

    protected <T extends View> T findViewById(int id) {
        return getView().findViewById(id);
    }

    @Override
    public void startActivity(Class<?> clz) {
        getActivity().startActivity(new Intent(getActivity(), clz));
    }

    @Override
    public void startActivityWithIntent(Intent intent) {
        getActivity().startActivity(intent);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(getActivity(), message);
    }

    @Override
    public void showToastRes(int resId) {
        ToastUtil.show(getActivity(), resId);
    }

    @Override
    public void showError(TxException e) {
        ToastUtil.show(getActivity(), e.getDetailMessage());
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showSecondary(getActivity(), message);
    }

    @Override
    public void setTitleRes(int resId) {
        ToastUtil.showSecondary(getActivity(), resId);
    }

    @Override
    public void showData(Object data) {
        Logger.log(data);
    }
}
