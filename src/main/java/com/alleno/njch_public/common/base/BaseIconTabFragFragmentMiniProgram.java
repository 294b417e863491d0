/*
 * Fragment base for a five-slot bottom bar that drives a pager. The home, message, card, daily and
 * personal views switch to pages 0 to 4, and a page listener marks the matching bar item as
 * selected. initView loads the fragments, builds the pager with currentIndex as the starting page,
 * wires the bar clicks and then calls the subclass's initData. The card slot at index 2 has no
 * selected state, so showing page 2 leaves every bar item unselected.
 */
package com.alleno.njch_public.common.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.widget.pagerslidingtabstrip.APSTSViewPager;

import java.util.ArrayList;

public abstract class BaseIconTabFragFragmentMiniProgram extends TitleBarFragment {

    @BindView(R.id.vp_main)
    protected APSTSViewPager vpMain;


    @BindView(R.id.bottom_bar_home)
    protected LinearLayout li_home;

    @BindView(R.id.bottom_bar_message)
    protected LinearLayout li_message;


    @BindView(R.id.rl_card)
    protected RelativeLayout rl_Card;

    @BindView(R.id.tv_tips)
    protected TextView tv_tips;

    @BindView(R.id.bottom_bar_daily)
    protected LinearLayout li_daily;

    @BindView(R.id.bottom_bar_personal)
    protected LinearLayout li_personal;


    private int pageCount;
    /**
     * Page to open when setupViewPager runs; bar clicks update it but swipes do not.
     */
    public int currentIndex = 0;

    private ArrayList<Fragment> fragments = new ArrayList<>();


    @Override
    public void initView() {
        // getSecondMenuIcon must supply the pages in bar order, since the click listeners use
        // fixed indexes 0 to 4.
        fragments = getSecondMenuIcon();
        pageCount = fragments.size();


        setupViewPager();

        initEvent();

        initData();
    }

    /**
     * MiniProgramTabClickListener
     */
    public class MiniTabClickListener implements View.OnClickListener {
        private int index = 0;

        public MiniTabClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Switches without animation; the page listener then updates the bar's selected state.
            vpMain.setCurrentItem(index, false);
            currentIndex = index;
        }
    }

    /**
     * 事件
     */
    private void initEvent() {
        li_home.setOnClickListener(new MiniTabClickListener(0));
        li_message.setOnClickListener(new MiniTabClickListener(1));
        rl_Card.setOnClickListener(new MiniTabClickListener(2));
        li_daily.setOnClickListener(new MiniTabClickListener(3));
        li_personal.setOnClickListener(new MiniTabClickListener(4));
    }


    /**
     * 清除所有选中状态
     */
    private void resetTabSelection() {
        // The card slot is left out because nothing here ever marks it selected.
        li_home.setSelected(false);
        li_message.setSelected(false);
        li_daily.setSelected(false);
        li_personal.setSelected(false);
    }

    /**
     * 填充
     */
    protected abstract void initData();

    /***
     * viewpager 设置
     */
    private void setupViewPager() {

        MiniProgramPagerAdapter adapter = new MiniProgramPagerAdapter(getChildFragmentManager());
        vpMain.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Keeps every page's fragment alive rather than recreating it when it goes out of range.
        vpMain.setOffscreenPageLimit(pageCount);

        // The start page is set before the listener is added, so the matching bar item is marked
        // here by hand; for example currentIndex 3 opens page 3 and selects the daily item, while
        // 2 selects nothing.
        if (currentIndex != 0) {
            vpMain.setCurrentItem(currentIndex);
            if (currentIndex == 1) {
                li_message.setSelected(true);
            } else if (currentIndex == 3) {
                li_daily.setSelected(true);
            } else if (currentIndex == 4) {
                li_personal.setSelected(true);
            }
        } else {
            li_home.setSelected(true);
            vpMain.setCurrentItem(0);
        }
        vpMain.addOnPageChangeListener(new PageChangeListener());
    }

    /**
     * 页面切换监听
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Clearing first leaves at most one bar item selected; position 2 leaves none
            // selected.
            resetTabSelection();
            switch (position) {
                case 0:
                    li_home.setSelected(true);
                    break;
                case 1:
                    li_message.setSelected(true);
                    break;
                case 3:
                    li_daily.setSelected(true);
                    break;
                case 4:
                    li_personal.setSelected(true);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    public class MiniProgramPagerAdapter extends FragmentPagerAdapter {

        public MiniProgramPagerAdapter(FragmentManager fm) {
            // Behavior 1 is FragmentPagerAdapter's resume-only-current-fragment mode, so only the
            // visible page's fragment reaches the resumed state.
            super(fm, 1);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return pageCount;
        }


    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_base_icon_tab_mi_ni_program;
    }

    protected abstract ArrayList<Fragment> getSecondMenuIcon();

}
