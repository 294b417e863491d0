// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the base of the chat's screens: a toolbar, typed view look-up and fragment switching.
package com.netease.nim.uikit.common.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.netease.nim.uikit.common.fragment.TFragment;

public abstract class UI extends AppCompatActivity {
    private Toolbar toolbar;

    /** Makes the toolbar of that id the screen's action bar, titled from the options. */
    public void setToolBar(int toolBarId, ToolBarOptions options) {
        toolbar = findViewById(toolBarId);
        if (options.titleString != null) {
            toolbar.setTitle(options.titleString);
        }
        setSupportActionBar(toolbar);
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    /** Puts the fragment in its container view (TFragment.setContainerId), replacing the one there. */
    public TFragment switchContent(TFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(fragment.getContainerId(), fragment)
                .commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }
}
