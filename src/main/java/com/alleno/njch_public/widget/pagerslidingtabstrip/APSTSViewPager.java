/*
 * ViewPager whose swipe handling can be switched off; setCurrentItem still changes pages.
 */
package com.alleno.njch_public.widget.pagerslidingtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager under a tab strip; with scrolling off, pages change only through the tabs.
 */
public class APSTSViewPager extends ViewPager {
    private boolean enableScroll = true;

    public APSTSViewPager(Context context) {
        super(context);
    }

    public APSTSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off both methods return false, so swipes are neither taken from children
        // nor consumed, and the pager does not move on a drag.
        return enableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enableScroll && super.onTouchEvent(ev);
    }
}
