/*
 * Root activity that fixes the startup order every screen follows. onCreate runs preCreate, then
 * the framework setup, schedules ARouter injection and closes a duplicate launcher entry. It then
 * calls initBundle, registers in ActivityStack, sets the content view, binds ButterKnife and calls
 * initView then initEvent. It also implements BaseView's toast and navigation helpers and reports
 * resume and pause to MobclickAgent for every screen except StatementActivity. The single
 * subscription and the keyboard are released in onDestroy.
 */
package com.alleno.njch_public.common.base;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alleno.njch_public.R;
import com.alleno.njch_public.common.contract.BaseView;
import com.alleno.njch_public.module.setting.activity.StatementActivity;
import com.alleno.njch_public.utils.KeyboardUtils;
import com.alleno.njch_public.utils.ToastUtils2;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.ResourceUtil;
import com.alleno.txutils.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import rx.Subscription;

/**
 * 最基础的Activity，封装常用的工具方法方便调用
 */
public abstract class BaseTxActivity extends AppCompatActivity implements BaseView {
	/**
	 * Single subscription, unsubscribed in onDestroy only if it is still active.
	 */
	public Subscription subscription;

	protected void preCreate(Bundle savedInstanceState) {
	}

	/**
	 * 初始化Bundle信息
	 */
	protected void initBundle(Bundle bundle) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so anything done here comes before the framework's own
		// setup.
		preCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		//在消息队列空闲时进行ARouter注入
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
			@Override
			public boolean queueIdle() {
				try {
					// Injection waits until the main queue is idle. If it throws, ARouter is
					// initialized, but injection is not retried for this activity. Returning false
					// removes the handler after one run.
					ARouter.getInstance().inject(BaseTxActivity.this);
				}catch (Exception e){
					e.printStackTrace();
					ARouter.init(getApplication());
				}
				return false;
			}
		});
		// A launcher MAIN intent reaching an activity that is not the task root finishes it at
		// once, before any view setup.
		if (!isTaskRoot()) {
			Intent intent = getIntent();
			String action = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
				finish();
				return;
			}
		}
        // Receives savedInstanceState, which is null on a first launch.
        initBundle(savedInstanceState);
		ActivityStack.getInstance().addActivity(this);
		// A layout id of 0 skips setContentView entirely; title screens get the shared frame and
		// then setupTitleLayout.
		if (getLayoutId() != 0) {
			if (useTitleLayout()) {
				setContentView(R.layout.activity_root_title);
				setupTitleLayout();
			} else {
				setContentView(getLayoutId());
			}
		}
		// Binding happens after the content view is set, so annotated views can be found.
		ButterKnife.bind(this);
		initViewsAndData();
	}

	protected void setupTitleLayout() {
	}

	protected void initViewsAndData() {
		initView();
		initEvent();
	}

	@Override
	public Resources getResources() {
		// Every resource lookup in the activity goes through ResourceUtil.
		return ResourceUtil.getResources(this, super.getResources());
	}

	public boolean useTitleLayout() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		KeyboardUtils.hideKeyboard(this);
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!(this instanceof StatementActivity)) {
			// 为umeng添加的响应
			MobclickAgent.onResume(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!(this instanceof StatementActivity)) {
			// 为umeng添加的响应
			MobclickAgent.onPause(this);
		}
	}

	@Override
	public void startActivity(Class<?> clazz) {
		startActivity(new Intent(this, clazz));
	}

	@Override
	public void startActivityWithIntent(Intent intent) {
		startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent) {
		startActivity(intent);
	}

	@Override
	public void showToast(String msg) {
		ToastUtils2.show(this, msg);
	}

	@Override
	public void showToastRes(int stringId) {
		ToastUtils2.show(this, stringId);
	}

	@Override
	public void showError(TxException e) {
		// Shows the exception's detail message rather than getMessage.
		showToast(e.getDetailMessage());
	}

    @Override
    public void showLongToast(String msg) {
        ToastUtil.showLong(this, msg);
    }

    @Override
    public void showLongToastRes(int strRes) {
	    ToastUtils2.showLong(this, strRes);
    }

    @Override
	public void showData(Object data) {
		// Only logs the data; screens that display data override this.
		Logger.log(data);
	}

}
