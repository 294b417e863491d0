/*
 * setViewPager builds one equal-width tab per adapter page, each a vertical layout with an icon at
 * index 0 and a title at index 1. setSelectItem relies on that order to colour titles and swap
 * icons. A tab tap first asks the listener whether to intercept, then moves the pager, marks the
 * tab selected and notifies the listener. The selected index and the pager reference are shared by
 * both methods.
 */
package com.alleno.njch_public.widget.pagerslidingtabstrip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of icon tabs, one per page of the pager: the pager's adapter gives each tab's icons
 * (IconTabProvider) and title. Tapping a tab shows its page unless the listener intercepts it.
 */
public class AdvancedPagerSlidingTabStrip extends LinearLayout {
    private static final int TEXT = Color.parseColor("#999999");
    private static final int TEXT_SELECTED = Color.parseColor("#5E7FF6");

    public interface IconTabProvider {
        Object getIconRes(int position);

        Object getSelectedIconRes(int position);

        Rect getTabRect(int position);
    }

    public interface TabClickListener {
        void onClick(int position);

        /**
         * Returning true cancels the tap: no page change, no new selection and no onClick.
         */
        boolean interceptTabClick(int position);
    }

    private ViewPager pager;
    private TabClickListener tabClickListener;
    private int selected;

    public AdvancedPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The pager must already have an adapter. Any earlier tabs are removed and rebuilt, so call
     * this again when the page count changes.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(getContext()));
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            tab.addView(title);
            final int position = i;
            tab.setOnClickListener(v -> {
                if (tabClickListener != null && tabClickListener.interceptTabClick(position)) {
                    return;
                }
                pager.setCurrentItem(position);
                setSelectItem(position);
                if (tabClickListener != null) {
                    tabClickListener.onClick(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Marks the tab of the pager's current page so the strip starts in step with it.
        setSelectItem(pager.getCurrentItem());
    }

    public void setSelectItem(int position) {
        selected = position;
        // May run before setViewPager; with no pager only the titles are coloured, and icons are
        // set only when the adapter implements IconTabProvider.
        Object provider = pager == null ? null : pager.getAdapter();
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean on = i == selected;
            tab.setSelected(on);
            ((TextView) tab.getChildAt(1)).setTextColor(on ? TEXT_SELECTED : TEXT);
            if (provider instanceof IconTabProvider) {
                // An icon that is not an Integer sets resource 0 instead.
                Object icon = on ? ((IconTabProvider) provider).getSelectedIconRes(i) : ((IconTabProvider) provider).getIconRes(i);
                ((ImageView) tab.getChildAt(0)).setImageResource(icon instanceof Integer ? (Integer) icon : 0);
            }
        }
    }

    public void setOnTabClickListener(TabClickListener listener) {
        this.tabClickListener = listener;
    }
}
