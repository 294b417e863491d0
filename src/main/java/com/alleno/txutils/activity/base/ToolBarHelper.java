/*
 * Builds one vertical LinearLayout holding a Toolbar above the inflated layout. The toolbar takes
 * the theme's action bar height, and the layout fills whatever height is left below it.
 */
package com.alleno.txutils.activity.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

/**
 * Puts a Toolbar on top of an activity's layout: getContentView is the whole, to set as content.
 */
public class ToolBarHelper {

    private final LinearLayout contentView;
    private final Toolbar toolbar;

    public ToolBarHelper(Context context, int layoutId) {
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(context);
        TypedValue actionBarSize = new TypedValue();
        // Reads actionBarSize from the current theme and converts it to pixels; if the theme does
        // not define the attribute, the bar falls back to WRAP_CONTENT.
        int height = context.getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, actionBarSize, true)
                ? TypedValue.complexToDimensionPixelSize(actionBarSize.data, context.getResources().getDisplayMetrics())
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        contentView.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Inflating against contentView without attaching lets the layout's root attributes
        // resolve as LinearLayout params, so the view can then be added by hand.
        View userView = LayoutInflater.from(context).inflate(layoutId, contentView, false);
        // Height 0 with weight 1 makes the user layout take all vertical space left under the
        // toolbar.
        contentView.addView(userView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public View getContentView() {
        return contentView;
    }
}
