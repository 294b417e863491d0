/*
 * Base for search screens that skip the shared title frame, since useTitleLayout returns false.
 * initView finds the back, search and input views by id and registers the activity as the input's
 * editor-action listener, so subclasses handle the search key in onEditorAction. Back cancels
 * backListener when it is set, hides the keyboard and finishes.
 */
package com.alleno.njch_public.common.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.utils.KeyboardUtils;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.widget.CleanableEditText;

/**
 * 用于搜索和返回
 */

public abstract class BaseSearchTitleAcitivity extends BaseActivity implements TextView.OnEditorActionListener {
    /**
     * Cancelled when back is pressed; it stays null unless a subclass assigns it.
     */
    protected ApiCall backListener;
    protected ImageView backButton;
    protected ImageView searchButton;
    protected CleanableEditText searchInput;

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.iv_left);
        // The search icon gets no listener here; subclasses attach their own.
        searchButton = (ImageView) findViewById(R.id.iv_search);
        searchInput = (CleanableEditText) findViewById(R.id.tv_search_in_hospital_no);
        searchInput.setOnEditorActionListener(this);
        //返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.cancel();
                }
                KeyboardUtils.hideKeyboard(BaseSearchTitleAcitivity.this);
                finish();
            }
        });

    }

    @Override
    public void initEvent() {

    }

    @Override
    public boolean useTitleLayout() {
        return false;
    }

    @Override
    public int getTitleMode() {
        return 0;
    }

}
