/*
 * Base activity for a swipeable pager with an icon tab strip. initView pulls the fragments, titles
 * and normal and selected icon arrays from subclass hooks, builds the pager adapter from them and
 * links the strip. Both tab clicks and page changes are routed to setOnTabClick, and setupTabs
 * then customizes the strip. The page count comes from the fragment list, so every title and icon
 * array must hold at least that many entries.
 */
package com.alleno.njch_public.common.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleno.njch_public.R;
import com.alleno.njch_public.widget.pagerslidingtabstrip.APSTSViewPager;
import com.alleno.njch_public.widget.pagerslidingtabstrip.AdvancedPagerSlidingTabStrip;

import java.util.ArrayList;

public abstract class BaseIconTabActivity extends BaseTitleActivity {

    @BindView(R.id.vp_main)
    protected APSTSViewPager vpMain;

    @BindView(R.id.tabs)
    protected AdvancedPagerSlidingTabStrip tabs;

    private int pageCount;
    private String[] titles;
    private int[] iconResIds;
    private int[] selectedIconResIds;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills vpMain and tabs through the generated view binding, which searches the window's
        // decor view, so the layout must already be set when this runs.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_icon_tab;
    }

    @Override
    public void initView() {
        fragments = getFragments();
        titles = getTabTitles();
        iconResIds = getTabIconResIds();
        selectedIconResIds = getTabSelectedIconResIds();
        // Sets the count the adapter reports; for example three fragments give three pages even if
        // a title array is longer.
        pageCount = fragments.size();
        ActivityTabPagerAdapter adapter = new ActivityTabPagerAdapter(getSupportFragmentManager());
        vpMain.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        tabs.setViewPager(vpMain);
        //设置预加载参数
        vpMain.setOffscreenPageLimit(pageCount);
        vpMain.setCurrentItem(0);

        vpMain.setEnableScroll(isScrollEnabled());
        // interceptTabClick is passed through to the strip, so a subclass returning true can stop
        // a click; the default returns false.
        tabs.setOnTabClickListener(new AdvancedPagerSlidingTabStrip.TabClickListener() {
            @Override
            public void onClick(int position) {
                setOnTabClick(position);
            }

            @Override
            public boolean interceptTabClick(int position){
                return BaseIconTabActivity.this.interceptTabClick(position);
            }
        });

        vpMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the strip's selected tab in step with swipes; setOnTabClick runs here as
                // well as on tab clicks, so one action that clicks a tab and changes the page can
                // reach it twice.
                tabs.setSelectItem(position);
                setOnTabClick(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs last, after the pager and both listeners are wired.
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

    protected abstract String[] getTabTitles();

    protected abstract int[] getTabIconResIds();

    protected abstract int[] getTabSelectedIconResIds();

    protected abstract ArrayList<Fragment> getFragments();

    protected abstract boolean isScrollEnabled();

    protected abstract void setOnTabClick(int position);

    /**
     * Serves the fragments, titles and icons captured in initView, reading those fields on each
     * call.
     */
    public class ActivityTabPagerAdapter extends FragmentPagerAdapter implements AdvancedPagerSlidingTabStrip.IconTabProvider {

        @Override
        public Object getSelectedIconRes(int index) {
            return getSelectedIconResId(index);
        }

        public ActivityTabPagerAdapter(FragmentManager fm) {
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

            // Positions outside 0 to pageCount-1 and empty titles both give null; the check covers
            // only the position, so a titles array shorter than pageCount throws for the missing
            // indexes.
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
         * Returns the entry for an in-range position, else 0; for example position 5 with 3 pages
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

        @Override
        public Rect getTabRect(int index) {
            return null;
        }
    }

    @Override
    protected void initTitle(TextView tvTitleBarTitle) {

    }

}
