/*
 * Wraps every layout set by id in a container built by ToolBarHelper that adds a Toolbar. It
 * installs that container, lets subclasses fill the toolbar through setupToolbar, and then makes
 * it the support action bar.
 */
package com.alleno.txutils.activity.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * 基于 Toolbar的封装 Activity
 */

public abstract class ToolBarActivity extends AppCompatActivity {

    public Toolbar toolbar;
    private ToolBarHelper toolBarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        toolBarHelper = new ToolBarHelper(this,layoutResID);
        toolbar = toolBarHelper.getToolbar();
        // This calls the View overload, so there is no recursion.
        setContentView(toolBarHelper.getContentView());
        setupToolbar(toolbar);
        setSupportActionBar(toolbar);
    }

    public void setupToolbar(Toolbar toolbar) {
        toolbar.setContentInsetsRelative(0,0);
    }
}
