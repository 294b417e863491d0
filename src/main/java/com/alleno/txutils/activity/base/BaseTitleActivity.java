/*
 * Hosts a page under a toolbar title bar. onCreate registers the activity with TxApp under its
 * simple class name. ToolBarActivity's setContentView then wraps the layout and calls back into
 * setupToolbar, which inflates the title layout into the toolbar, caches its title, back and
 * right-side views, and colors the toolbar. Only after that does bindTitle receive the title view,
 * followed by the subclass hooks initView and initData. onDestroy removes the same name from
 * TxApp, so registration and removal must produce identical keys.
 */
package com.alleno.txutils.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alleno.txutils.R;
import com.alleno.txutils.activity.callback.PageInitializer;
import com.alleno.txutils.app.TxApp;

/**
 * 带标题的无刷新Activity
 */

public abstract class BaseTitleActivity extends ToolBarActivity implements PageInitializer {
    private TextView titleView;
    private TextView rightTextView;
    private ImageView backButton;
    private ImageView rightImageOne;
    private ImageView rightImageTwo;
    private Context context;

    protected abstract void bindTitle(TextView title);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
        // setContentView must come before bindTitle, because it triggers setupToolbar, which is
        // what assigns titleView; called earlier, bindTitle would receive null.
        setContentView(getLayoutId());
        bindTitle(titleView);
        initView();
        initData();
    }

    protected TextView getTitleView() {
        return titleView;
    }

    protected TextView getRightTextView() {
        return rightTextView;
    }

    protected ImageView getBackButton() {
        return backButton;
    }

    protected ImageView getRightImageOne() {
        return rightImageOne;
    }

    protected ImageView getRightImageTwo() {
        return rightImageTwo;
    }
    /**
     * 初始化
     */
    protected void initActivity() {
        registerActivity();
        context = this;
    }

    /**
     * The key is getActivityName, so two live instances of the same class produce one and the same
     * key.
     */
    protected void registerActivity() {
        TxApp.addDestroyActivity(getActivityName(), this);
    }

    protected int getToolbarColor() {
        // This casts the Application, so the app's Application class must be TxApp or a subclass
        // of it, or the call throws ClassCastException.
        return ((TxApp) getApplication()).getToolbarColor();
    }

    protected String getActivityName() {
        // This relies on the default Object.toString form "package.Class@hash": for
        // com.example.MainActivity@1f2e3d the substring is "MainActivity". A toString without '@'
        // makes indexOf return -1, and substring then throws.
        String act = toString();
        act = act.substring(act.lastIndexOf(".") + 1, act.indexOf("@"));
        return act;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TxApp.removeActivity(getActivityName());
    }

    /**
     * 默认返回键点击监听器
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            closeActivity();
        }
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        getLayoutInflater().inflate(R.layout.gofast_title, toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.title_name);
        backButton = (ImageView) findViewById(R.id.back);
        rightTextView = (TextView) toolbar.findViewById(R.id.title_righttext);
        rightImageOne = (ImageView) toolbar.findViewById(R.id.title_right_imageone);
        rightImageTwo = (ImageView) toolbar.findViewById(R.id.title_right_imagetwo);
        backButton.setOnClickListener(new BackClickListener());
        // getToolbarColor must return a color resource id, since ContextCompat.getColor resolves
        // a resource.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, getToolbarColor()));
    }

    protected void setRightViewsVisible(Boolean image_one, Boolean TextView, Boolean image_two) {
        if (image_one) {
            rightImageOne.setVisibility(View.VISIBLE);
        }
        if (TextView) {
            rightTextView.setVisibility(View.VISIBLE);
        }
        if (image_two) {
            rightImageTwo.setVisibility(View.VISIBLE);
        }
    }

    protected void closeActivity() {
        finish();
    }

    @Override
    public abstract void initView();

    @Override
    public abstract void initData();

}
