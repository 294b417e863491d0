/*
 * Hosts a four-tab patient screen. loadData builds the tab titles and one child fragment per tab,
 * then hands both, together with the ViewPager, to the SlidingTabLayout. Bindings are made in
 * onCreateView and released in onDestroyView.
 */
package com.alleno.njch_public.module.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.LazyBaseFragment;
import com.alleno.njch_public.module.patient.fragment.DeptPatientFrag;
import com.alleno.njch_public.module.patient.fragment.EmptyPatientFragment;
import com.alleno.njch_public.module.patient.fragment.InpatientListFragment;
import com.alleno.njch_public.module.patient.fragment.MyPatientListFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 首页患者
 */
public class PatientFragment extends LazyBaseFragment {
    @BindView(R.id.stl_patient)
    SlidingTabLayout stlPatient;
    @BindView(R.id.vp_patient)
    ViewPager vpPatient;
    private Unbinder unbinder;


    public static PatientFragment newInstance() {
        PatientFragment fragment = new PatientFragment();
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_patient;
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {
        // Titles and fragments pair by index: mine, department, discharged and other. Adding a tab
        // means adding to both lists in the same order.
        String[] titles = new String[]{
                "我的", "科室", "出院", "其他"
        };
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyPatientListFragment());
        fragments.add(new DeptPatientFrag());
        fragments.add(new InpatientListFragment());
        fragments.add(new EmptyPatientFragment());
        stlPatient.setTextsize(16);
        // A limit of 3 keeps up to three pages on each side of the current one, so with four tabs
        // every page stays created. For example, from tab 0, tabs 1 to 3 are all within reach.
        vpPatient.setOffscreenPageLimit(3);
        stlPatient.setViewPager(vpPatient, titles, getActivity(), fragments);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The returned Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; the bound view fields are null afterwards.
        unbinder.unbind();
    }

}
