/*
 * Shows the privacy consent screen and lets the app start only after consent. initEvent fills in
 * the statement texts, builds the linked document list and listens on RxBus for a finish event.
 * onViewClicked handles the consent tick, the policy link, exit and start. The isChecked flag,
 * flipped by the tick icon, is what the start button reads: only when it is set does the screen
 * run the application's deferred set-up, open HomeActivity, store true under "sp1" and finish.
 * onDestroy releases the RxBus subscription that initEvent opened.
 */
package com.alleno.njch_public.module.setting.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.njch_public.CustomApplication;
import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.login.SplashActivity;
import com.alleno.njch_public.module.main.activity.HomeActivity;
import com.alleno.njch_public.module.mdt.MDTTxWebActivity;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.njch_public.rxbus.model.EventAction;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.MmkvUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.MessageDialog;
import com.netease.nimlib.sdk.NIMClient;
import rx.Subscription;
import rx.functions.Action1;

public class StatementActivity extends BaseTitleActivity {
    @BindView(R.id.iv_statement_check)
    ImageView ivStatementCheck;
    @BindView(R.id.tv_statement_url)
    TextView tvStatementUrl;
    @BindView(R.id.tv_list_desc)
    TextView tvListDesc;
    @BindView(R.id.tv_statement_content)
    TextView tvStatementContent;
    @BindView(R.id.tv_statement_content_list)
    TextView tvStatementContentList;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_start)
    TextView tvStart;

    private boolean isChecked = false; //是否勾选我同意
    private String intentKey;
    /**
     * Held so onDestroy can unsubscribe; until then the RxBus callback, which refers to this
     * activity, stays registered.
     */
    private Subscription finishSubscription;

    /**
     * The span offsets in initEvent are hard-coded against this exact text: a 10-character lead-in
     * (0–10), then titles of 10, 12, 8 and 8 characters (10–20, 20–32, 32–40, 40–48), and a
     * 7-character tail (48–55), 55 in all. Any change to the wording must move those offsets, and
     * an end past the length makes setSpan throw.
     */
    String statementText = "您可以通过阅读完整版《儿童隐私保护声明》《移动推送隐私保护指引》《用户隐私政策》" +
            "《用户注册协议》了解详细信息。";

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void initTitle(TextView tv_name) {
        // Hiding the left title icon, together with the empty onBackPressed, leaves the start
        // button, the exit dialog and the finish event as the ways off this screen.
        leftIcon.setVisibility(View.GONE);
        tv_name.setText("隐私政策");

    }

    @Override
    public void initView() {
        reset();
    }

    private void reset() {
        intentKey = getIntent().getStringExtra("INTENT_KEY");
    }


    @Override
    public void initEvent() {
        String appName = getString(R.string.app_name);
        String content = getString(R.string.statement_content);
        String listDesc = getString(R.string.statement_content_list);
        tvAppName.setText(appName);
        // Every literal, case-sensitive "app" in the resource becomes the app name; the two
        // ideographic spaces (U+3000) indent the first line of the paragraph.
        tvStatementContent.setText("\u3000\u3000" + content.replace("app", appName));
        tvStatementContentList.setText(listDesc.replace("app", appName));
        // Rewrites the layout's own text of the link view the same way, so it must run after the
        // views are bound.
        tvStatementUrl.setText(tvStatementUrl.getText().toString().replace("app", appName));
        // Finishes any SplashActivity still held by ActivityStack, so it is not left under this
        // screen.
        ActivityStack.getInstance().finishActivitiesOfClass(SplashActivity.class);


        // Any EventAction whose id equals "EventFinishStatement" closes this screen;
        // TextUtils.equals also copes with a null id.
        finishSubscription = RxBus.getDefault().toObservable(EventAction.class).subscribe(new Action1<EventAction>() {
            @Override
            public void call(EventAction eventAction) {
                if (TextUtils.equals("EventFinishStatement", eventAction.id)) {
                    StatementActivity activity =  StatementActivity.this;
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });


        SpannableString content1 = new SpannableString(statementText);
        // The lead-in and tail (0–10, 48–55) stay plain dark text; each of the four titles between
        // them gets a ClickableSpan that opens its own page in MDTTxWebActivity.
        content1.setSpan(new ForegroundColorSpan(Color.parseColor("#DD000000")), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                MDTTxWebActivity.start(StatementActivity.this, new HybridActivityParams()
                        .setUrl("https://content.example/#/newsDetail?id=76726"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Calls super first, then overrides the link colour and underline, so the titles
                // show in blue with no underline.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#5E7FF6"));
                ds.setUnderlineText(false);
            }
        }, 10, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                MDTTxWebActivity.start(StatementActivity.this, new HybridActivityParams()
                        .setUrl("https://content.example/#/newsDetail?id=76728"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#5E7FF6"));
                ds.setUnderlineText(false);
            }
        }, 20, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The third title (32–40) opens the same page as the tv_statement_url click in
        // onViewClicked.
        content1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                MDTTxWebActivity.start(StatementActivity.this, new HybridActivityParams()
                        .setUrl("https://content.example/#/newsDetail?id=76729"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#5E7FF6"));
                ds.setUnderlineText(false);
            }
        }, 32, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                MDTTxWebActivity.start(StatementActivity.this, new HybridActivityParams()
                        .setUrl("https://content.example/#/newsDetail?id=76730"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#5E7FF6"));
                ds.setUnderlineText(false);
            }
        }, 40, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content1.setSpan(new ForegroundColorSpan(Color.parseColor("#DD000000")), 48, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvListDesc.setText(content1);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links
        // show but do nothing. The transparent highlight hides the selection flash on a tapped
        // link.
        tvListDesc.setMovementMethod(LinkMovementMethod.getInstance());
        tvListDesc.setHighlightColor(Color.TRANSPARENT);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding goes through StatementActivity_ViewBinding, which searches the window's decor
        // view and throws if a view is missing, so the layout must already be set.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_statement_check, R.id.tv_exit, R.id.tv_statement_url, R.id.tv_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_statement_check:
                // The icon and the start button colour only mirror this flag; tv_start stays
                // clickable and checks isChecked itself.
                isChecked = !isChecked;
                if (isChecked) {
                    ivStatementCheck.setImageResource(R.mipmap.ic_statement_1);
                    tvStart.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    ivStatementCheck.setImageResource(R.mipmap.ic_statement_0);
                    tvStart.setBackgroundColor(getResources().getColor(R.color.gray_999));
                }
                break;
            case R.id.tv_statement_url:
                MDTTxWebActivity.start(this, new HybridActivityParams()
                        .setUrl("https://content.example/#/newsDetail?id=76729"));
                break;
            case R.id.tv_exit:
                showExitDialog();
                break;
            case R.id.tv_start:
                if (isChecked) {
                    // With consent given, the set-up that depends on it runs here: the
                    // application's sensitive-data config and the NIM SDK, both before
                    // HomeActivity starts.
                    CustomApplication application = (CustomApplication) getApplication();
                    application.initSensitiveDataConfig();
                    NIMClient.initSDK();
                    startActivity(new Intent(this, HomeActivity.class));
                    // Stores true under "sp1" before this screen finishes; StatementDialog's
                    // confirm button writes the same key.
                    MmkvUtils.put(this,"sp1",Boolean.TRUE);
                    finish();
                } else {
                    ToastUtils2.showShort("请先勾选【我同意】");
                }
                break;
        }
    }


    /**
     * Asks before leaving: the positive button finishes this activity through onExitConfirmed, and
     * the negative button has no listener of its own.
     */
    private void showExitDialog() {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setTitle("提示");
        messageDialog.setMessage("确定要退出应用吗？");
        messageDialog.setPositiveButton("退出", (dialog, v) -> onExitConfirmed(dialog, v));
        messageDialog.setNegativeButton("取消", null);
        messageDialog.show();
    }

    private void onExitConfirmed(MessageDialog dialog, View v) {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes only if initEvent got as far as subscribing and the subscription is still
        // live, and does so before the base class tears down.
        if (finishSubscription != null && !finishSubscription.isUnsubscribed()) {
            finishSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every view that StatementActivity_ViewBinding requires, or
        // binding throws.
        return R.layout.activity_statement;
    }
}
