/*
 * Fragment version of the icon tab pager. initView reads fragments, titles from getSecondMenuIcon
 * and normal and selected icon arrays from subclass hooks, then attaches a pager adapter built on
 * the child fragment manager and links the tab strip. Tab clicks and page changes both go to
 * setOnTabClick before setupTabs customizes the strip. It reuses the activity_base_icon_tab
 * layout, and because the page count comes from the fragment list, the title and icon arrays must
 * be at least that long.
 */
package com.alleno.njch_public.common.base;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.widget.pagerslidingtabstrip.APSTSViewPager;
import com.alleno.njch_public.widget.pagerslidingtabstrip.AdvancedPagerSlidingTabStrip;

import java.util.ArrayList;

public abstract class BaseIconTabFragFragment extends TitleBarFragment {

    @BindView(R.id.vp_main)
    protected APSTSViewPager vpMain;

    @BindView(R.id.tabs)
    protected AdvancedPagerSlidingTabStrip tabs;

    private int pageCount;
    private String[] titles;
    private int[] iconResIds;
    private int[] selectedIconResIds;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private Activity activity;

    @Override
    public void initView() {
        fragments = getFragments();
        // Titles come from getSecondMenuIcon, so its strings label the tabs in the same order as
        // getFragments.
        titles = getSecondMenuIcon();
        iconResIds = getTabIconResIds();
        selectedIconResIds = getTabSelectedIconResIds();
        pageCount = fragments.size();

        // The child fragment manager makes the page fragments children of this fragment, tied to
        // its lifecycle rather than the host activity's.
        FragmentTabPagerAdapter adapter = new FragmentTabPagerAdapter(getChildFragmentManager());
        vpMain.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        tabs.setViewPager(vpMain);
        //设置预加载参数
        vpMain.setOffscreenPageLimit(pageCount);
        vpMain.setCurrentItem(0);

        vpMain.setEnableScroll(isScrollEnabled());


        tabs.setOnTabClickListener(new AdvancedPagerSlidingTabStrip.TabClickListener() {
            @Override
            public void onClick(int position) {
                setOnTabClick(position);
            }

            @Override
            public boolean interceptTabClick(int position) {
                // Lets a subclass stop a tab click by overriding interceptTabClick to return true.
                return BaseIconTabFragFragment.this.interceptTabClick(position);
            }
        });

        vpMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the strip selection in step with swipes; setOnTabClick also runs from tab
                // clicks, so it can see the same position twice.
                tabs.setSelectItem(position);
                setOnTabClick(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setupTabs(tabs);
    }

    //可重写设置tabStrip
    protected abstract void setupTabs(AdvancedPagerSlidingTabStrip tabStrip);

    /**
     * 返回true拦截Tab click事件
     */
    protected boolean interceptTabClick(int index){
        return false;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_base_icon_tab;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // tabs is null from here on, so no listener or callback should touch it after destruction.
        tabs = null;
    }

    protected abstract String[] getSecondMenuIcon();

    protected abstract int[] getTabIconResIds();

    protected abstract int[] getTabSelectedIconResIds();

    protected abstract ArrayList<Fragment> getFragments();

    protected abstract boolean isScrollEnabled();

    protected abstract void setOnTabClick(int position);

    public class FragmentTabPagerAdapter extends FragmentPagerAdapter implements AdvancedPagerSlidingTabStrip.IconTabProvider {

        @Override
        public Object getSelectedIconRes(int index) {
            return getSelectedIconResId(index);
        }

        public FragmentTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Out-of-range positions and empty titles give null; a titles array shorter than
            // pageCount throws for the missing indexes.
            if (position >= 0 && position < pageCount) {
                if (!TextUtils.isEmpty(titles[position])) {
                    return titles[position];
                }
            }
            return null;
        }

        @Override
        public Object getIconRes(int position) {
            return getIconResId(position);
        }

        /**
         * An in-range entry is returned as is and anything else gives 0; for example position -1
         * gives 0.
         */
        public Integer getIconResId(int position) {
            if (position >= 0 && position < pageCount) {
                if (iconResIds[position] != 0) {
                    return iconResIds[position];
                }
            }
            return 0;
        }

        public Integer getSelectedIconResId(int position) {
            if (position >= 0 && position < pageCount) {
                if (selectedIconResIds[position] != 0) {
                    return selectedIconResIds[position];
                }
            }
            return 0;
        }

        /**
         * No custom tab bounds are supplied.
         */
        @Override
        public Rect getTabRect(int index) {
            return null;
        }
    }

}
