/*
 * Combines ToolBarActivity's wrapped layout with ActivityDelegate's helpers in a title-bar
 * activity. Setting the layout in onCreate makes ToolBarActivity call setupToolbar here, which
 * inflates the title bar, caches its views and colors the toolbar. ButterKnife then binds,
 * handleIntent reads the launching Intent, the text from getTitleText is applied to the title, and
 * initView and initData run last. The back button ends the page through closeActivity.
 */
package com.alleno.txutils.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.alleno.txutils.HttpManager;
import com.alleno.txutils.R;
import com.alleno.txutils.activity.callback.ActivityDelegate;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.ToastUtils2;

/**
 * 带标题的无刷新Activity
 */

public abstract class BaseTxTitleActivity extends ToolBarActivity implements ActivityDelegate {

    private TextView titleView;
    private TextView rightTextView;
    private ImageView backButton;
    private ImageView rightImageOne;
    private ImageView rightImageTwo;
    private Context context;

    protected abstract String getTitleText();

    /**
     * By default a subclass only supplies the text; overriding this method instead gives access to
     * the title TextView itself.
     */
    protected void bindTitle(TextView title) {
        title.setText(getTitleText());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().onActivityDestroyed(this);
        context = this;
        setContentView(getLayoutId());
        // Binding happens after setContentView so the wrapped layout, including the toolbar, is
        // already in place.
        ButterKnife.bind(this);

        // handleIntent runs before bindTitle, so a title derived from Intent extras can be stored
        // here and then returned by getTitleText.
        handleIntent(getIntent());
        bindTitle(titleView);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        getLayoutInflater().inflate(R.layout.gofast_title, toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.title_name);
        // The back view is looked up on the whole window rather than on the toolbar;
        // setContentView has already installed the wrapped layout, so the freshly inflated back
        // view is reachable.
        backButton = (ImageView) findViewById(R.id.back);
        rightTextView = (TextView) toolbar.findViewById(R.id.title_righttext);
        rightImageOne = (ImageView) toolbar.findViewById(R.id.title_right_imageone);
        rightImageTwo = (ImageView) toolbar.findViewById(R.id.title_right_imagetwo);
        backButton.setOnClickListener(new BackClickListener());
        toolbar.setBackgroundColor(ContextCompat.getColor(this, getToolbarColor()));
    }

    protected int getToolbarColor() {
        // Unlike BaseTitleActivity, this reads HttpManager's singleton config instead of the
        // Application, and setupToolbar resolves the result as a color resource.
        return HttpManager.getInstance().getConfig().getToolbarColor();
    }

    /**
     * Only ever makes views visible: false leaves a view as it was, and a null Boolean throws
     * NullPointerException on unboxing.
     */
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
     * 默认返回键点击监听器
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            closeActivity();
        }
    }

    /**
     * BackClickListener calls this on back taps, so overriding it changes what the back button
     * does.
     */
    protected void closeActivity() {
        finish();
    }

    @Override
    public void openActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    @Override
    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void showToast(String message) {
        ToastUtils2.showShortIfNotEmpty(this, message);
    }

    @Override
    public void showToast(int message) {
        ToastUtils2.showShort(this, message);
    }

    @Override
    public void showError(TxException e) {
        showToast(e.getDetailMessage());
    }

    @Override
    public void showShortToast(String message) {
        ToastUtils2.showShortIfNotEmpty(this, message);
    }

    @Override
    public void showShortToast(int message) {
        ToastUtils2.showShort(this, message);
    }

    @Override
    public void logObject(Object object) {
        Logger.log(object);
    }

    @Override
    public abstract void initView();

    @Override
    public abstract void initData();

}
