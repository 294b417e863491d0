/*
 * Shows the operation screen as two swipeable pages under a sliding tab bar. ButterKnife binds the
 * tab bar and the ViewPager in onCreate. initView then gives the tab bar two OperationListFragment
 * instances and two titles, and the tab bar uses them to set up the pager.
 */
package com.alleno.njch_public.module.operation_narcosis.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.operation_narcosis.fragment.OperationListFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class OperationActivity extends BaseTitleActivity {

    @BindView(R.id.stl_operation)
    SlidingTabLayout stlOperation;
    @BindView(R.id.vp_operation)
    ViewPager vpOperation;

    @Override
    protected void initTitle(TextView view) {
        view.setText("手术安排");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_operation;
    }

    @Override
    public void initView() {
        //初始化
        String[] titles = new String[]{"手术安排","麻醉安排"};
        ArrayList<Fragment> fragments=new ArrayList<>();
        fragments.add(new OperationListFragment());
        fragments.add(new OperationListFragment());
        // Titles and fragments pair by index, so the first title heads the first fragment; keep
        // both the same length so each page has a title.
        stlOperation.setViewPager(vpOperation,titles,this,fragments);
    }

    @Override
    public void initEvent() {

    }
}
