/*
 * Hosts the news-list web page as a home tab with no native title bar. newInstance stores a string
 * under ARG_PARAM1, and initView reads it into param, but the page address is fixed and does not
 * depend on it. initView then places a HybridWebFragment titled 看看 in R.id.container, using the
 * same layout resource as the doctor tab. loadData subscribes to RxBus EventAction events so that
 * tapping this tab again reloads the page. handleEvent uses webFragment, which initView sets, so
 * it depends on initView having run first.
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

/**
 * 新闻跳转
 *
 */

public class NewsTabFragment extends TitleBarFragment {
    private static final String ARG_PARAM1 = "param1";
    private String param;
    private static NewsTabFragment instance;


    /**
     * Created in initView; handleEvent calls reloadPage on it.
     */
    private HybridWebFragment webFragment;

    /**
     * Each call makes a new fragment; position is stored under ARG_PARAM1 and read back in
     * initView.
     */
    public static NewsTabFragment newInstance(String position) {
        NewsTabFragment fragment = new NewsTabFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindTitle(TextView content) {
        // Hides the inherited title bar, in line with isTitleVisible returning false.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        readArguments();
        String url;
        url = "https://h5.clinic.example/front/patientapp/#/newsList";
        HybridActivityParams params = new HybridActivityParams().setUrl(url).setHasBackIcon(false)
                .setTitle("看看").setHasTitleBar(false);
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
        // This layout is shared with the doctor and schedule tabs and must contain R.id.container
        // for initView's transaction.
        return R.layout.fragment_home_doctor;
    }

    @Override
    public void loadData() {
        // Reloads only when tab 3 is tapped while already current. Index 3 must stay in step with
        // the home tab order: doctor 1, schedule 2, news 3. Released in onDestroyView with the base
        // class's subscriptions.
        addSubscription(RxBus.getInstance().toObservable(EventAction.class)
                .subscribe(eventAction -> handleEvent(eventAction)));
    }

    private void handleEvent(EventAction eventAction) {
        // Events with any other id are ignored; TextUtils.equals also copes with a null id.
        if(TextUtils.equals("EventHomeTabPos",eventAction.id)){
            if(eventAction.currentPos == 3 && eventAction.clickPos == eventAction.currentPos){
                webFragment.reloadPage();
            }
        }
    }

    @Override
    public boolean isTitleVisible() {
        return false;
    }

}
