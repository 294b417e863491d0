/*
 * Wraps a subclass layout in the shared title frame. BaseTxActivity sets activity_root_title as
 * the content view and calls setupTitleLayout. That method inflates getLayoutId() into the ll_root
 * container and then looks up the title bar views. Subclasses implement initTitle, which runs once
 * those views are assigned. By default the left icon hides the keyboard and finishes the page.
 */
package com.alleno.njch_public.common.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.utils.KeyboardUtils;

/**
 * 支持左右和中间3个位置的标题
 *
 */
public abstract class BaseTitleActivity extends BaseActivity {
	protected TextView leftText;
	protected TextView rightText;
	protected TextView titleView;
	protected ImageView leftIcon;
	protected ImageView rightIcon;
	protected ImageView rightIcon2;
	/**
	 * 为true时不给返回按钮设置点击事件
	 */
	protected boolean backHidden;
	protected LinearLayout titleLayout;

	/**
	 * 子类需要重写的内容
	 */
	protected abstract void initTitle(TextView titleView);

	@Override
	public boolean useTitleLayout() {
		return true;
	}

	@Override
	public int getTitleMode() {
		return 0;
	}

	@Override
	protected void setupTitleLayout() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_root);

		View inflate = View.inflate(this, getLayoutId(), null);
		// The inflated content takes the container's own width and height parameters.
		linearLayout.addView(inflate, new LinearLayout.LayoutParams(linearLayout.getLayoutParams().width,linearLayout.getLayoutParams().height));
		initTitleView();
	}

	private void initTitleView() {
		leftIcon = (ImageView) findViewById(R.id.iv_left);
		leftText = (TextView) findViewById(R.id.tv_left);
		rightIcon = (ImageView) findViewById(R.id.iv_right);
		rightText = (TextView) findViewById(R.id.tv_right);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleLayout = (LinearLayout) findViewById(R.id.rl_title);
		rightIcon2 = (ImageView) findViewById(R.id.iv_right2);
		// Called after every title field is assigned, so subclasses can use any of them here.
		initTitle(titleView);
		// backHidden is read only at this point, so it must already be true before onCreate
		// reaches setupTitleLayout.
		if (!backHidden) {
			//返回
			leftIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancels the pending call held in currentRequest before the page closes.
					if (currentRequest != null) {
						currentRequest.cancel();
					}
					KeyboardUtils.hideKeyboard(BaseTitleActivity.this);
					finish();
				}
			});
		}
	}
}
