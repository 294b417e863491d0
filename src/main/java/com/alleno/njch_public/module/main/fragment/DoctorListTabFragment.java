/*
 * Hosts the doctor-list web page as a home tab with no native title bar. newInstance stores a
 * string under ARG_PARAM1. initView reads it back, adds a tabIndex=2 query to the page address
 * when it is non-empty, and places a HybridWebFragment in R.id.container. loadData subscribes to
 * RxBus EventAction events so that tapping this tab again reloads the embedded page. handleEvent
 * uses webFragment, which initView sets, so it depends on initView having run first.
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
 * 医生列表
 */

public class DoctorListTabFragment extends TitleBarFragment {
    private static final String ARG_PARAM1 = "param1";
    private String param;
    private static DoctorListTabFragment instance;


    /**
     * Created in initView; handleEvent calls reloadPage on it.
     */
    private HybridWebFragment webFragment;

    /**
     * Each call makes a new fragment; position is stored under ARG_PARAM1 and read back in
     * initView.
     */
    public static DoctorListTabFragment newInstance(String position) {
        DoctorListTabFragment fragment = new DoctorListTabFragment();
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
        // Any non-empty argument, for example "0", selects the tabIndex=2 variant. A null or empty
        // value, including the case of no arguments at all, gives the plain address.
        if(!TextUtils.isEmpty(param)){
            url = "https://h5.clinic.example/front/patientapp/#/doctorList" + "?tabIndex=2";
        }else{
            url = "https://h5.clinic.example/front/patientapp/#/doctorList";
        }
        HybridActivityParams params = new HybridActivityParams().setUrl(url).setHasBackIcon(false)
                .setTitle("医生").setHasTitleBar(false);
        webFragment = HybridWebFragment.newInstance(params);
        // replace removes any fragment already in R.id.container, so running initView again swaps
        // the web page instead of stacking a second one; commit is applied asynchronously.
        getChildFragmentManager().beginTransaction().replace(R.id.container, webFragment).commit();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // getSerializable returns a Serializable, which is cast back to the String that
            // newInstance stored; param stays null when there are no arguments.
            param = (String) args.getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_home_doctor;
    }

    @Override
    public void loadData() {
        // Reloads only when tab 1 is tapped while already current; taps that switch tabs are
        // ignored. Released in onDestroyView with the base class's subscriptions.
        addSubscription(RxBus.getInstance().toObservable(EventAction.class)
                .subscribe(eventAction -> handleEvent(eventAction)));
    }

    private void handleEvent(EventAction eventAction) {
        // Events with any other id are ignored; TextUtils.equals also copes with a null id.
        if(TextUtils.equals("EventHomeTabPos",eventAction.id)){
            if(eventAction.currentPos == 1 && eventAction.clickPos == eventAction.currentPos){
                webFragment.reloadPage();
            }
        }
    }

    @Override
    public boolean isTitleVisible() {
        return false;
    }

}
