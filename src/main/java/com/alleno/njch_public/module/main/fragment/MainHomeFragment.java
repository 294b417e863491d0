/*
 * Supplies the bottom tab bar to the base tab fragment: five labels, two five-slot icon arrays and
 * five child fragments. All of them are in the same order, so position 0 is the home tab and
 * position 4 the personal tab. No title is shown and swiping between pages is off, so tabs change
 * only by clicking. Each click is posted on the RxBus with both the previous and the clicked
 * position, and only then does currentPos move to the click.
 */
package com.alleno.njch_public.module.main.fragment;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alleno.njch_public.common.base.BaseIconTabFragFragment;
import com.alleno.njch_public.module.main.activity.HomeActivity;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.njch_public.rxbus.model.EventAction;
import com.alleno.njch_public.widget.pagerslidingtabstrip.AdvancedPagerSlidingTabStrip;
import com.netease.nim.uikit.business.model.SectionBean;

import java.util.ArrayList;

/**
 * 就诊服务模块: 首页、医生、日程、看看、我的 五个底部页签.
 * 点击页签时发送 "EventHomeTabPos"(当前页签 currentPos, 点击页签 clickPos), 网页页签在重复点击时刷新.
 */
public class MainHomeFragment extends BaseIconTabFragFragment {

    /**
     * Position of the last clicked tab, starting at 0 (the first tab). It is read into the event
     * before being overwritten, so a receiver can compare the old and new positions.
     */
    private int currentPos;

    public static MainHomeFragment newInstance(HomeActivity activity, SectionBean section) {
        return new MainHomeFragment();
    }

    @Override
    protected void bindTitle(TextView titleText) {
    }

    @Override
    public boolean isTitleVisible() {
        return false;
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void setupTabs(AdvancedPagerSlidingTabStrip tabStrip) {
    }

    @Override
    protected String[] getSecondMenuIcon() {
        // The order here lines up by index with getFragments and both icon arrays.
        return new String[]{"首页", "医生", "日程", "看看", "我的"};
    }

    @Override
    protected int[] getTabIconResIds() {
        return new int[5];
    }

    @Override
    protected int[] getTabSelectedIconResIds() {
        return new int[5];
    }

    @Override
    protected ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.getSecondMenuIcon());
        fragments.add(DoctorListTabFragment.newInstance(null));
        fragments.add(ScheduleTabFragment.newInstance(null));
        fragments.add(NewsTabFragment.newInstance(null));
        fragments.add(PersonalFragment.newInstance());
        return fragments;
    }

    @Override
    protected boolean isScrollEnabled() {
        return false;
    }

    @Override
    protected void setOnTabClick(int position) {
        EventAction event = new EventAction("EventHomeTabPos", position);
        // The old position is copied before currentPos changes. For example, while on tab 2,
        // clicking tab 2 posts currentPos 2 and clickPos 2; clicking tab 4 next posts 2 and 4.
        event.currentPos = currentPos;
        event.clickPos = position;
        currentPos = position;
        RxBus.getInstance().post(event);
    }
}
