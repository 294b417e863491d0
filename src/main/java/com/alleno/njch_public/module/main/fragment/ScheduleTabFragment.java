/*
 * Shows the schedule calendar web page as a home tab with no native title bar. newInstance stores
 * its string argument under ARG_PARAM1, and initView reads it into param. initView then places a
 * HybridWebFragment titled 日程, built for a fixed page, in R.id.container. loadData subscribes to
 * RxBus EventAction events so that tapping this tab again reloads the page. handleEvent uses
 * webFragment, which initView sets, so it depends on initView having run first.
 */
package com.alleno.njch_public.module.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.TitleBarFragment;
import com.alleno.njch_public.module.mdt.HybridWebFragment;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.njch_public.rxbus.model.EventAction;

public class ScheduleTabFragment extends TitleBarFragment {

    private static final String ARG_PARAM1 = "param1";
    private String param;
    private static ScheduleTabFragment instance;

    /**
     * Created in initView; handleEvent calls reloadPage on it.
     */
    private HybridWebFragment webFragment;

    /**
     * Each call makes a new fragment. The argument is stored under ARG_PARAM1 so that
     * readArguments can restore it.
     */
    public static ScheduleTabFragment newInstance(String patientId) {
        ScheduleTabFragment fragment = new ScheduleTabFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, patientId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isTitleVisible() {
        return false;
    }

    @Override
    protected void bindTitle(TextView content) {
        // Hides the inherited title bar, in line with isTitleVisible returning false.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        readArguments();
        HybridActivityParams params = new HybridActivityParams().setUrl("https://h5.clinic.example/front/patientapp/#/templateCalendar").setHasBackIcon(false)
                .setTitle("日程").setHasTitleBar(false);
        webFragment = HybridWebFragment.newInstance(params);
        // replace removes any fragment already in R.id.container, so running initView again swaps
        // the page instead of stacking it; commit is applied asynchronously.
        getChildFragmentManager().beginTransaction().replace(R.id.container, webFragment).commit();

    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // Casts back to the String that newInstance stored; param stays null when there are no
            // arguments.
            param = (String) args.getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public int getContentLayout() {
        // This layout is shared with the doctor and news tabs and must contain R.id.container for
        // initView's transaction.
        return R.layout.fragment_home_doctor;
    }

    @Override
    public void loadData() {
        // Listens for home-tab events and reloads only when tab 2, this tab, is tapped while
        // already current (clickPos equals currentPos). Switching tabs does nothing. Released in
        // onDestroyView with the base class's subscriptions.
        addSubscription(RxBus.getInstance().toObservable(EventAction.class)
                .subscribe(eventAction -> handleEvent(eventAction)));
    }

    private void handleEvent(EventAction eventAction) {
        // Events with any other id are ignored; TextUtils.equals also copes with a null id.
        if(TextUtils.equals("EventHomeTabPos",eventAction.id)){
            if(eventAction.currentPos == 2 && eventAction.clickPos == eventAction.currentPos){
                webFragment.reloadPage();
            }
        }
    }
}
