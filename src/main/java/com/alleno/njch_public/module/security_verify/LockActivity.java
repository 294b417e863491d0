/*
 * Screen that sets up, turns off or checks a pattern lock drawn on a PatternLockView. The stored
 * pattern is kept under the MMKV key "lock" as the string from PatternLockUtils.patternToString.
 * initTitle reads the mode and target route from the intent, initEvent loads the stored pattern
 * and wires the listener and buttons, and every decision happens in the listener's onComplete. In
 * setting mode with no stored pattern the user draws twice and the commit button saves the first
 * drawing; with a stored pattern, drawing it again erases it, and in checking mode a match opens
 * the target route and closes the screen.
 */
package com.alleno.njch_public.module.security_verify;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.andrognito.patternlockview.PatternLockView;
import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.message.model.ActionEvent;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.txutils.router.Router;
import com.alleno.txutils.util.MmkvUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 安全校验--手势密码
 */

@Route(path = Router.PATTERN_LOCK)
public class LockActivity extends BaseTitleActivity {
    @BindView(R.id.pattern_lock_view)
    PatternLockView mPatternLockView;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_pain_again)
    TextView tvPain;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_show)
    View viewShow;
    /**
     * Prompt texts shown in tvTips and the title as the drawing moves through its steps.
     */
    private String minPointsTip = "至少连接4个点";
    private String releaseTip = "完成后松手";
    private String minPointsRetryTip = "至少连接4个点，请重试";
    private String mismatchTip = "与上次绘制不一致，请重试";
    private String newPatternPrefix = "您的新手势密码：";
    private String wrongPatternTip = "手势密码错误，请重试";
    private String confirmPatternTip = "再次绘制图案进行确认";
    private String drawPatternTip = "绘制手势密码";
    private String drawYourPatternTip = "绘制您的图案";
    /**
     * First drawing while setting a new pattern; empty means the first drawing is still awaited,
     * so this string also decides which step onComplete is in.
     */
    private String firstPattern = "";
    private boolean isSetting; // 判断是否是设置密码还是校验密码 true：设置 false：校验
    /**
     * Pattern read from MMKV in initEvent; empty means none is stored, which changes the branches
     * taken in onComplete.
     */
    private String savedPattern = "";
    /**
     * May be null when the extra is absent; it is only used after a TextUtils.isEmpty check, which
     * treats null as empty.
     */
    private String targetUrl = ""; // 安全校验通过的跳转路由


    @Override
    protected void initTitle(TextView mTitleTV) {
        // A missing extra gives false, so the screen checks rather than sets.
        isSetting = getIntent().getBooleanExtra("is_setting", false);
        if (isSetting) {
            // 设置手势密码
            mTitleTV.setText(drawPatternTip);
        } else {
            // 校验密码
            mTitleTV.setText(drawPatternTip);
        }
        targetUrl = getIntent().getStringExtra("target_url");
    }

    @Override
    public void initView() {
        // The forget link ends the session, announces logout on EventBus, blanks the stored
        // pattern and posts an ActionEvent on RxBus; initEvent shows it only when a pattern is
        // stored.
        rightText.setText("忘记手势");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 完成退出
                AccountApi.clearSession(LockActivity.this);
                EventBus.getDefault().post("logout");
                // 清除本地缓存的手势密码
                MmkvUtils.put(LockActivity.this, "lock", "");
                RxBus.getInstance().post(new ActionEvent("2h2y345k6k6j221"));
            }
        });
    }

    @Override
    public void initEvent() {
        // Must be loaded before any drawing ends, since onComplete compares against this value.
        savedPattern = (String) MmkvUtils.get(this, "lock", "");
        if (!TextUtils.isEmpty(savedPattern)) {
            tvTips.setText(drawYourPatternTip);
        }
        // Add pattern lock listener
        mPatternLockView.addPatternLockListener(patternListener);
        tvPain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts setting over: hiding the confirm panel and emptying firstPattern puts
                // onComplete back at the first-drawing step.
                mPatternLockView.clearPattern();
                tvTips.setText(minPointsTip);
                viewShow.setVisibility(View.GONE);
                firstPattern = "";
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the first drawing; the button is only enabled after the second drawing
                // matched it.
                MmkvUtils.put(LockActivity.this, "lock", firstPattern);
                finish();
            }
        });
        rightText.setVisibility(TextUtils.isEmpty(savedPattern) ? View.GONE : View.VISIBLE);
    }

    private com.andrognito.patternlockview.listener.PatternLockViewListener patternListener = new com.andrognito.patternlockview.listener.PatternLockViewListener() {
        @Override
        public void onStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
            tvTips.setText(releaseTip);
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            Log.d(getClass().getName(), "Pattern progress: " + progressPattern.size() + " dots");
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            Log.d(getClass().getName(), "Pattern complete: " + pattern.size() + " dots");
            if (isSetting) {
                // With a pattern already stored, setting mode asks for it and erases it on a
                // match, leaving no pattern.
                if (!TextUtils.isEmpty(savedPattern)) {
                    // 输入密码校验
                    if (savedPattern.equals(com.andrognito.patternlockview.utils.PatternLockUtils.patternToString(mPatternLockView, pattern))) {
                        // 清空手势
                        MmkvUtils.put(LockActivity.this, "lock", "");
                        finish();
                    } else {
                        reset();
                        tvTips.setText(wrongPatternTip);
                    }
                } else {
                    if (TextUtils.isEmpty(firstPattern)) {
                        // 首次绘制密码
                        if (pattern.size() < 4) { // 若少于4个点
                            tvTips.setText(minPointsRetryTip);
                            reset();
                            tvTips.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPatternLockView.clearPattern();
                                }
                            }, 1000);
                        } else { // 正确连接点
                            firstPattern = com.andrognito.patternlockview.utils.PatternLockUtils.patternToString(mPatternLockView, pattern);
                            viewShow.setVisibility(View.VISIBLE);
                            // Commit stays disabled and grey until the confirming drawing matches.
                            tvCommit.setEnabled(false);
                            tvCommit.setTextColor(getResources().getColor(R.color.group_list_gray));
                            tvTips.setText(confirmPatternTip);
                            mPatternLockView.clearPattern();
                        }
                    } else {
                        // 第二次确认密码
                        if (!firstPattern.equals(com.andrognito.patternlockview.utils.PatternLockUtils.patternToString(mPatternLockView, pattern))) { // 和第一次不一致
                            // firstPattern is kept, so each later drawing is again compared with
                            // it until the user taps redraw.
                            reset();
                            tvTips.setText(mismatchTip);
                        } else {  // 完全正确
                            tvTips.setText(newPatternPrefix);
                            tvCommit.setEnabled(true);
                            tvCommit.setTextColor(getResources().getColor(R.color.colorPrimary));
                        }
                    }
                }
            } else {
                // 校验密码
                if (!TextUtils.isEmpty(savedPattern) &&
                        !savedPattern.equals(com.andrognito.patternlockview.utils.PatternLockUtils.patternToString(mPatternLockView, pattern))) {
                    tvTips.setText(wrongPatternTip);
                    reset();
                } else {
                    // Reached when no pattern is stored or the drawing equals the stored one; any
                    // other drawing shows the wrong tip and leaves the screen open.
                    mPatternLockView.setViewMode(0);
                    // The route gets this screen's own extras, including is_setting and target_url
                    // when they were set.
                    if (!TextUtils.isEmpty(targetUrl)) {
                        // 跳转到目标页面
                        Router.openPathWithBundle(targetUrl, getIntent().getExtras());
                    }
                    finish();
                }
            }
        }

        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the listener added in initEvent before the base class tears the activity down.
        mPatternLockView.removePatternLockListener(patternListener);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.security_verification_code;
    }

    /**
     * @param isSetting true：设置 false：校验
     */
    public static void start(Context context, boolean isSetting) {
        // Sets only is_setting, so a check started here has no target route and just closes on
        // success.
        Intent intent = new Intent(context, LockActivity.class);
        intent.putExtra("is_setting", isSetting);
        context.startActivity(intent);
    }

    public void reset() {
        // Skips when the view field is null, as after the bindings are cleared.
        if (mPatternLockView == null) {
            return;
        }
        mPatternLockView.setViewMode(2);
    }
}
