/*
 * Shows a screen with a login button that starts LoginActivity. Views are bound in onCreateView
 * and released in onDestroyView through the stored Unbinder. initView and loadData do nothing, and
 * getRootView returns null.
 */
package com.alleno.njch_public.module.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleFragment;
import com.alleno.njch_public.module.login.LoginActivity;

public class NeedLoginFragment extends BaseTitleFragment {
    Unbinder unbinder;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    /**
     * Creates an instance with an empty argument Bundle.
     */
    public static NeedLoginFragment getSecondMenuIcon() {
        NeedLoginFragment fragment = new NeedLoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_need_login;
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public View getRootView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView. Unbinding twice throws, so this call must
        // pair with exactly one bind.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_login)
    public void onViewClicked() {
        startActivity(LoginActivity.class);
    }
}
