/*
 * Builds a dialog with a phone input, an SMS-code input, a countdown trigger and confirm/cancel
 * buttons, configured through chained setters before it is shown. The constructor inflates the
 * layout and caches the child views, so setters can be called straight away. showDialog then
 * attaches the view, registers this dialog as the countdown listener and shows it. Each clickable
 * takes a per-call listener plus a shared default, and with neither set a click only dismisses.
 * The confirm listener receives the SMS-code text, the phone number is read through getPhoneInput,
 * and every dismiss also stops the countdown.
 */
package com.alleno.njch_public.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.njch_public.R;

public class ImmediateCallDialog extends Dialog implements TimeCountDown.CountDownListener{
    private Context context;


    private View contentView;

    int iconRes;//icon资源

    String confirmColor;//确认按钮内容颜色

    String cancelColor;//取消按钮内容颜色

    EditText phoneInput;//输入手机号

    EditText smsInput;//输入短信验证码

    TextView title; //标题TextView

    private String message; //message

    private SpannableString contentText; //内容文本

    ImageView icon; //图标

    TextView content; //提示内容

    public TimeCountDown countDownView; //更改变更手机号


    TextView confirmButton; //确定按钮

    TextView cancelButton; //取消按钮
    /**
     * defaultListener runs after the per-call listener for content, countdown and cancel clicks;
     * defaultContentListener plays the same part for the confirm button.
     */
    private OnButtonClickListener defaultListener;
    private OnContentClickListener defaultContentListener;

    /**
     * 创建Dialog对话框
     *
     * @param context 上下文
     */
    public ImmediateCallDialog(Context context) {
        super(context, R.style.CornerDialog);
        this.context = context;
        contentView = createView();
        // requestWindowFeature has to come before setContentView, which is why the content view is
        // only attached later in showDialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 展示对话框
     *
     * @param cancelable 对话框是否可以通过返回键关闭，如果设置为false，点击Dialog之外的区域也不会影响Dialog的显示
     */
    public void showDialog(boolean cancelable) {
        setContentView(contentView);
        setCancelable(cancelable);
        // Registered here, so onCountDownStart and onFinish only toggle clickability once
        // showDialog has run.
        countDownView.setOnTimerCountDownListener(this);
        setCanceledOnTouchOutside(cancelable);
        // context is cast to Activity, so a non-Activity context throws ClassCastException here. A
        // finishing Activity skips show() so that no window is added to a closing activity.
        if (context != null && !((Activity) context).isFinishing()) {
            show();
        }
    }

    /**
     * 展示当前对话框，并返回一个新建的对话框
     */
    public ImmediateCallDialog showAndCreate() {
        showDialog(true);
        // The returned dialog is new and has none of this dialog's setters applied.
        return new ImmediateCallDialog(context);
    }

    /**
     * 返回创建的view对象
     *
     */
    private View createView() {
        View layout = LayoutInflater.from(context).inflate(R.layout.immediate_call_dialog_layout, null);
        title = layout.findViewById(R.id.tv_custom_dialog_title);
        countDownView = layout.findViewById(R.id.tv_update_phone);
        icon = layout.findViewById(R.id.iv_custom_dialog_icon);
        content = layout.findViewById(R.id.tv_custom_dialog_content);
        confirmButton = layout.findViewById(R.id.tv_custom_dialog_confirm);
        cancelButton = layout.findViewById(R.id.tv_custom_dialog_cancel);
        phoneInput = layout.findViewById(R.id.et_custom_dialog_phone);
        smsInput = layout.findViewById(R.id.et_custom_dialog_sms);
        // Phone input type, so the keyboard offers a dial pad for the number.
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        return layout;
    }

    /**
     * 设置Title内容
     *
     */

    public ImmediateCallDialog setTitleText(String text) {
        this.message = text;
        title.setVisibility(View.VISIBLE);
        title.setText(text);
        return this;
    }

    /**
     * 设置Icon资源
     *
     */
    public ImmediateCallDialog setIconRes(int res) {
        this.iconRes = res;
        icon.setVisibility(View.VISIBLE);
        icon.setBackgroundResource(res);
        return this;
    }

    /**
     * 获取输入的手机号码并返回
     *
     * @return String
     */
    public String getPhoneInput() {
        return phoneInput.getText().toString();
    }

    /**
     * 设置内容文本
     *
     * @param text     内容
     * @param listener 监听
     */
    public ImmediateCallDialog setContent(SpannableString text, final boolean cancelable, final OnButtonClickListener listener) {
        this.contentText = text;
        content.setVisibility(View.VISIBLE);
        content.setText(text);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Listeners do not dismiss for you. With a listener set, the dialog stays open
                // unless the listener closes it; the per-call listener runs before the default
                // one.
                if (listener == null && defaultListener == null) {
                    dismiss();
                } else {
                    if (listener != null) {
                        listener.onClick(ImmediateCallDialog.this, content);
                    }
                    if (defaultListener != null) {
                        defaultListener.onClick(ImmediateCallDialog.this, content);
                    }
                }
            }
        });
        return this;
    }

    public ImmediateCallDialog setCountDownAction(String actionName, final OnCountDownClickListener listener) {
        countDownView.setVisibility(View.VISIBLE);
        countDownView.setText(actionName);
        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null && defaultListener == null) {
                    dismiss();
                } else {
                    if (listener != null) {
                        // The default listener is an OnButtonClickListener, so it receives the
                        // countdown view as a plain View.
                        listener.onClick(ImmediateCallDialog.this, countDownView);
                    }
                    if (defaultListener != null) {
                        defaultListener.onClick(ImmediateCallDialog.this, countDownView);
                    }
                }
            }
        });
        return this;
    }

    /**
     * 设置电话号码
     *
     * @param phone 电话号码
     */
    public ImmediateCallDialog setPhone(String phone) {
        phoneInput.setText(phone);
        return this;
    }

    /**
     * 是否文本左对齐 右对齐 居中
     *
     * @param gravity center - 居中 left - 居左 right - 居右
     */
    public ImmediateCallDialog setContentGravity(String gravity) {
        if (null == gravity)
            gravity = "center";
        // Switching on a null String throws NullPointerException, hence the replacement above. Any
        // other value, such as "top", falls to the default and centres the text horizontally.
        switch (gravity) {
            case "left":
                content.setGravity(Gravity.LEFT);
                break;
            case "right":
                content.setGravity(Gravity.RIGHT);
                break;
            default:
                content.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
        }
        return this;
    }

    /**
     * 设置确认按钮文本内容
     *
     * @param text     文本内容
     * @param listener 监听
     */
    public ImmediateCallDialog setConfirmButton(String text, final OnContentClickListener listener) {
        confirmButton.setText(text);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null && defaultContentListener == null) {
                    dismiss();
                } else {
                    if (listener != null) {
                        // The SMS-code text is read at click time, so the listener sees what the
                        // user typed last.
                        listener.onContentClick(ImmediateCallDialog.this, confirmButton, smsInput.getText().toString());
                    }
                    if (defaultContentListener != null) {
                        defaultContentListener.onContentClick(ImmediateCallDialog.this, confirmButton, smsInput.getText().toString());
                    }

                }
            }
        });
        return this;
    }

    /**
     * 设置取消按钮文字的颜色
     *
     * @param cancelColor 取消按钮颜色
     */
    public ImmediateCallDialog setCancelColor(String cancelColor) {
        // Color.parseColor throws IllegalArgumentException for an unrecognised string such as
        // "reddish". The exception is swallowed, so the button keeps its previous colour while the
        // field still stores the string.
        if (!TextUtils.isEmpty(cancelColor) && cancelColor.length() >= 1) {
            this.cancelColor = cancelColor;
            try {
                int color = Color.parseColor(cancelColor);
                cancelButton.setTextColor(color);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return this;
    }

    /**
     * 设置确认按钮文字的颜色
     *
     * @param confirmColor 确认按钮颜色
     */
    public ImmediateCallDialog setConfirmColor(String confirmColor) {
        if (!TextUtils.isEmpty(confirmColor) && confirmColor.length() >= 1) {
            this.confirmColor = confirmColor;
            try {
                int color = Color.parseColor(confirmColor);
                confirmButton.setTextColor(color);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return this;
    }

    /**
     * 设置取消按钮文本内容
     *
     * @param text 文本内容
     */
    public ImmediateCallDialog setCancelButton(String text, final OnButtonClickListener listener) {
        cancelButton.setText(text);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null && defaultListener == null) {
                    dismiss();
                } else {
                    if (listener != null) {
                        listener.onClick(ImmediateCallDialog.this, cancelButton);
                    }
                    if (defaultListener != null) {
                        defaultListener.onClick(ImmediateCallDialog.this, cancelButton);
                    }
                }
            }
        });
        return this;
    }

    /**
     * 设置取消按钮的显示与隐藏
     */
    public ImmediateCallDialog setCancelVisibility(int visibility) {
        cancelButton.setVisibility(visibility);
        return this;
    }

    /**
     * Covers content, countdown and cancel clicks only; the confirm button uses
     * defaultContentListener instead.
     */
    public void setDefaultListener(OnButtonClickListener defaultListener) {
        this.defaultListener = defaultListener;
    }

    /**
     * 设置按钮监听器
     */
    public interface OnButtonClickListener {
        /**
         * 按钮点击事件
         */
        void onClick(ImmediateCallDialog dialog, View view);
    }

    public interface OnContentClickListener {
        /**
         * 输入框内容点击事件
         *
         */
        void onContentClick(ImmediateCallDialog dialog, View view, String text);
    }

    /**
     * 设置按钮监听器
     */
    public interface OnCountDownClickListener {
        void onClick(ImmediateCallDialog dialog, TimeCountDown view);
    }

    @Override
    public void onTick(int seconds) {
    }

    @Override
    public void onCountDownStart() {
        // Disabling clicks while counting stops repeated taps from reaching the countdown click
        // handler; onFinish turns clicks back on.
        countDownView.setClickable(false);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
        if (countDownView != null)
            countDownView.setClickable(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss(), so the click handlers' fallback dismiss() calls also stop
        // the countdown.
        countDownView.stop();
    }
}
