/*
 * Shows a fixed function menu whose tiles are bound by ButterKnife and open query or detail
 * activities when tapped. super.onCreateView supplies the root view, ButterKnife attaches the
 * click handlers to it, and the Unbinder kept in a field is released in onDestroyView before the
 * base class tears down. Taps are routed on view id, and the chosen activity is started through
 * the base class helper.
 */
package com.alleno.njch_public.module.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleFragment;
import com.alleno.njch_public.module.antibacterial_manage.activity.AntibacterialDetailActivity;
import com.alleno.njch_public.module.antibiotic_manage.activity.AntibioticDetailActivity;
import com.alleno.njch_public.module.examine_check.activity.ReportQueryActivity;

public class FunctionFragment extends BaseTitleFragment {

    /**
     * Factory that returns a new instance without an arguments bundle.
     */
    public static FunctionFragment getSecondMenuIcon() {
        FunctionFragment fragment = new FunctionFragment();
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_function;
    }

    @Override
    public View getRootView() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Holds the binding between onCreateView and onDestroyView, and is null outside that window.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow super.onCreateView because the tiles are looked up in the returned
        // root; FunctionFragment_ViewBinding throws if a listed id is missing from it.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        // The null check and the reset keep a repeated onDestroyView from calling unbind twice,
        // which the binding rejects with an IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @OnClick({R.id.ll_operation_manage, R.id.ll_report_query, R.id.ll_meeting_info,
            R.id.ll_assure_manage, R.id.ll_antibiotic_manage, R.id.ll_medicine_manage,
            R.id.ll_adverse_event, R.id.ll_medicine_accident})
    public void onViewClicked(View view) {
        // Every id in the OnClick list arrives here. Three of them launch an activity: the report
        // tile opens the report query screen, and the antibiotic and medicine tiles open their
        // detail screens.
        switch (view.getId()) {
            case R.id.ll_operation_manage:

                break;
            case R.id.ll_report_query:
                startActivityWithIntent(new Intent(getActivity(), ReportQueryActivity.class));
                break;
            case R.id.ll_meeting_info:

                break;
            case R.id.ll_assure_manage:

                break;
            case R.id.ll_antibiotic_manage:
                startActivityWithIntent(new Intent(getActivity(), AntibioticDetailActivity.class));
                break;
            case R.id.ll_medicine_manage:
                // The medicine tile leads to AntibacterialDetailActivity, not
                // AntibioticDetailActivity.
                startActivityWithIntent(new Intent(getActivity(), AntibacterialDetailActivity.class));
                break;
            case R.id.ll_adverse_event:

                break;
            case R.id.ll_medicine_accident:

                break;
        }
    }
}
