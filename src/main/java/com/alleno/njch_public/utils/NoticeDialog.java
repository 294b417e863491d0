/*
 * Shows a notice dialog announcing that the app will stop service and move to a WeChat mini
 * program, with today's date, a saveable QR code and a button that opens the mini program. The
 * constructor inflates the layout once and wires every view, and remote config values read there
 * set the shutdown date text and decide whether a close countdown runs. Callers then chain the
 * title, subtitle, button and color setters and finish with showNotice or
 * showNoticeWithCancelable, which attach the prebuilt view and show it. Left-button clicks depend
 * on the countdownFinished flag that the countdown timer sets.
 */
package com.alleno.njch_public.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.alleno.njch_public.AppConfig;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.tools.WeChatShare;
import com.alleno.txutils.util.AppConfigManager;

import java.text.SimpleDateFormat;

/**
 * 利用showNoticeWithCancelable(boolean cancelable) 显示不允许退出的公告弹框
 */
public class NoticeDialog extends Dialog {
    private Context context;
    private View contentView;
    private CharSequence title;
    private CharSequence subtitle;
    /**
     * Both flags default to true and are read only by showNotice; showNoticeWithCancelable takes
     * its own argument instead.
     */
    private boolean canceledOnTouchOutside = true;
    private boolean cancelable = true;
    private ButtonClickListener listener;
    TextView tvNext; // 跳转小程序按钮
    TextView tvOne;
    TextView tvTwo;
    TextView tvData;
    TextView tvClose;
    ImageView ivClose;
    ImageView ivQrCode;
    LinearLayout liClose;
    TextView tvTitle;
    TextView tvSubtitle;
    TextView tvRightButton;
    TextView tvLeftButton;
    View viewDivider;
    private CountDownTimer countDownTimer;
    /**
     * Read only when startCountDown builds the timer, which happens inside the constructor, so a
     * later change to this field does not alter that countdown.
     */
    private long countDownMillis = 5000L; // 默认5秒
    private String leftButtonColor;
    private String rightButtonColor;
    /**
     * Default shutdown text; createView replaces it when config supplies caring.app.end-time.
     */
    String endDate = "2026年1月21日18时";
    String appName = "示例健康客户端";
    String miniProgramName = "微信小程序";
    /**
     * 公告内容
     * 1. 小程序名称显示为橙色；
     * 2. 停用时间不确定，动态显示。
     */
    String noticeHtml = "<font color='#ff000000' size='14'>为优化医疗服务体验、集中资源提升服务效率，</font>" +
            "<font color='#ff000000' size='14'>我院决定" + endDate + "</font>" +
            "<font color='#ffa500' size='14'>停用</font>" +
            "<font color='#ff000000' size='14'>" + appName + "</font>" +
            "<font color='#ff000000' size='14'>，相关服务将全面迁移至</font>" +
            "<font color='#ffa500' size='14'>" + miniProgramName + "</font>" +
            "<font color='#ff000000' size='14'>（涵盖APP所有功能，功能更全面，操作更便捷）。</font>" +
            "<font color='#ff000000' size='14'>预计本月底，本APP将正式关停所有服务。</font>";
    /**
     * Stays false until the timer's onFinish runs, and the left button ignores clicks while it is
     * false.
     */
    boolean countdownFinished = false;

    /**
     * 第一步 创建dialog
     */
    public NoticeDialog(Context context) {
        super(context, R.style.CornerDialog);
        this.context = context;
        // Field initializers, including the default noticeHtml, have already run at this point, so
        // createView can overwrite noticeHtml; requestWindowFeature still comes before
        // setContentView, which is deferred to the show methods.
        contentView = createView();
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏默认标题栏
    }

    public void showNotice() {
        // The same view built in the constructor is attached on every call, so text and listeners
        // set earlier through the chained setters are kept.
        setContentView(contentView);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(cancelable);
        show();
    }

    public void showNoticeWithCancelable(boolean cancelable) {
        setContentView(contentView);
        setCancelable(cancelable);
        // One flag drives both back-key and outside-touch cancelling; the stored
        // canceledOnTouchOutside and cancelable fields are not consulted here.
        setCanceledOnTouchOutside(cancelable);
        // Skipping show for a finishing Activity avoids attaching a window to an Activity that is
        // being torn down; the cast assumes the dialog was built with an Activity context.
        if (context != null &&  !((Activity)context).isFinishing()) {
            show();
        }
    }

    /**
     * 第二步 创建dialog的ui
     */
    private View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.notice_dialog_layout, null);
        tvOne = view.findViewById(R.id.tv_one);
        tvTwo = view.findViewById(R.id.tv_two);
        tvNext = view.findViewById(R.id.tv_next); // 绑定跳转按钮
        ivQrCode = view.findViewById(R.id.ivQrCode); // 绑定二维码 ImageView
        tvData = view.findViewById(R.id.tv_data);
        liClose = view.findViewById(R.id.li_close);
        tvClose = view.findViewById(R.id.tv_close);
        ivClose = view.findViewById(R.id.iv_close);
        tvTitle = view.findViewById(R.id.tv_title);
        tvSubtitle = view.findViewById(R.id.tv_subtitle);
        tvLeftButton = view.findViewById(R.id.tv_left_button);
        viewDivider = view.findViewById(R.id.view_divider);
        tvRightButton = view.findViewById(R.id.tv_right_button);
        // An empty value and "true" both show the close row and start the countdown; any other
        // value hides the row and no timer is created, so countdownFinished stays false.
        String caringAppEnable = AppConfigManager.getConfigValue("caring.app.enabled", "");
        if (TextUtils.isEmpty(caringAppEnable)) {
            liClose.setVisibility(View.VISIBLE);
            // The countdown starts when the dialog is constructed, not when it is shown, so a
            // delay before showing shortens the visible wait.
            startCountDown();
        } else if (caringAppEnable.equals("true")) {
            liClose.setVisibility(View.VISIBLE);
            startCountDown();
        } else {
            liClose.setVisibility(View.GONE);
        }
        // Today's date is shown in yyyy-MM-dd form, built from the current millis.
        SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd");
        long mm1 = TimeUtils.getNowMills();
        String datetime = TimeUtils.millis2String(mm1, sdfd);
        tvData.setText(datetime);

        String content = "• 微信搜索【示例健康服务站】";
        // The span from index 6 to 15 covers the bracketed name 【…】 up to the end of this
        // 15-character string, coloring it orange.
        SpannableString spannableString = new SpannableString(content);
        // 设置搜索后的内容文字颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa500")), 6, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        String date = AppConfigManager.getConfigValue("caring.app.end-time", "");
        if (!TextUtils.isEmpty(date)) {
            this.endDate = date;
            // The string must be rebuilt because the field was concatenated once with the default
            // endDate; assigning endDate alone would not change the displayed text.
            noticeHtml = "<font color='#ff000000' size='14'>为优化医疗服务体验、集中资源提升服务效率，</font>" +
                    "<font color='#ff000000' size='14'>我院决定" + endDate + "</font>" +
                    "<font color='#ffa500' size='14'>停用</font>" +
                    "<font color='#ff000000' size='14'>" + appName + "</font>" +
                    "<font color='#ff000000' size='14'>，相关服务将全面迁移至</font>" +
                    "<font color='#ffa500' size='14'>" + miniProgramName + "</font>" +
                    "<font color='#ff000000' size='14'>（涵盖APP所有功能，功能更全面，操作更便捷）。</font>" +
                    "<font color='#ff000000' size='14'>预计本月底，本APP将正式关停所有服务。</font>";
        }
        // Flag 0 selects legacy HTML parsing, so each font color attribute becomes a colored span
        // in the text.
        tvOne.setText(HtmlCompat.fromHtml(noticeHtml, 0));
        tvTwo.setText(spannableString);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置二维码 ImageView 点击保存图片
        ivQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSaveImage(); // 弹出确认对话框并保存图片
            }
        });

        // 设置微信小程序按钮点击跳转
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A debug build opens the trial version of the mini program, and any other build
                // opens the release version.
                String env = AppConfig.IS_DEBUG.booleanValue() ? "trial" : "release";
                String originId = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
                String path = "/pages/index/index";

                //调取拉起小程序
                WeChatShare.INSTANCE.launchMiniProgram(context, originId, path, env);
            }
        });
        return view;
    }

    /**
     * 弹出确认保存二维码图片的对话框
     */
    private void confirmSaveImage() {
        // Saving happens only through the positive button; the negative button has no listener, so
        // it just closes the confirmation.
        new AlertDialog.Builder(context)
                .setTitle("保存图片")
                .setMessage("是否要保存图片到相册？")
                .setPositiveButton("保存", (dialog, which) -> {
                    saveImageToAlbum();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 保存二维码图片到相册
     */
    private void saveImageToAlbum() {
        // An empty QR ImageView reports an error instead of trying to save.
        Drawable drawable = ivQrCode.getDrawable();
        if (drawable == null) {
            Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap;
        // A BitmapDrawable already holds a bitmap; any other drawable is painted at its intrinsic
        // size onto a new ARGB_8888 bitmap.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        if (bitmap != null) {
            // save2Album returns null on failure, so a non-null result is treated as success and
            // the image is written as PNG.
            if (ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG) != null) {
                Toast.makeText(context, "图片保存成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "无法获取图片数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 点击弹框外区域是否关闭
     */
    public NoticeDialog setDismissOnOutsideTouch(boolean canceledOnTouchOutside) {
        // Stored only; it takes effect the next time showNotice is called.
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /**
     * 设置是否可取消
     */
    public NoticeDialog setCancelableFlag(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * 设置副标题
     */
    public NoticeDialog setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        // These setters touch views created in the constructor, so they work before or after
        // showing.
        tvSubtitle.setVisibility(View.VISIBLE);
        tvSubtitle.setText(subtitle);
        return this;
    }

    public NoticeDialog hideSubtitle() {
        tvSubtitle.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置消息主标题显示内容
     */
    public NoticeDialog setMessageText(CharSequence title) {
        this.title = title;
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        return this;
    }

    /**
     * 设置主标题文字对齐方向
     */
    public NoticeDialog setTitleGravity(String gravity) {
        // Null falls back to center, and any value other than "left" or "right" also centers the
        // title.
        if (gravity == null) {
            gravity = "center";
        }
        switch (gravity) {
            case "left":
                tvTitle.setGravity(Gravity.LEFT);
                break;
            case "right":
                tvTitle.setGravity(Gravity.RIGHT);
                break;
            default:
                tvTitle.setGravity(Gravity.CENTER);
                break;
        }
        return this;
    }

    public void startCountDown() {
        // The seconds label replaces the close icon until the timer ends, then the icon comes
        // back.
        tvClose.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.GONE);
        // Ticks every 1000 ms over countDownMillis; integer division drops the remainder, so 3999
        // ms left shows "3s".
        countDownTimer = new CountDownTimer(countDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownFinished = false;
                tvClose.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                countdownFinished = true;
                tvClose.setVisibility(View.GONE);
                ivClose.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
    }

    /**
     * 设置左侧按钮，倒计时结束前点击无效
     */
    public NoticeDialog setLeftButton(boolean gone, CharSequence tileStr, final ButtonClickListener fl) {
        // The divider's visibility follows the left button so that no separator remains when the
        // button is hidden.
        tvLeftButton.setVisibility(gone ? View.GONE : View.VISIBLE);
        tvLeftButton.setText(tileStr);
        viewDivider.setVisibility(gone ? View.GONE : View.VISIBLE);
        tvLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped until the countdown has finished, and they stay dropped if
                // startCountDown was never called.
                if (!countdownFinished) {
                    return;
                } else {
                    // With no per-button and no shared listener the click just dismisses;
                    // otherwise the per-button listener runs first, then the shared one, and
                    // neither dismisses automatically.
                    if (fl == null && listener == null) {
                        dismiss();
                        return;
                    }
                    if (fl != null) {
                        fl.onClick(NoticeDialog.this, tvLeftButton);
                    }
                    if (listener != null) {
                        listener.onClick(NoticeDialog.this, tvLeftButton);
                    }
                }
            }
        });
        return this;

    }

    /**
     * 设置右侧按钮
     */
    public NoticeDialog setRightButton(CharSequence title, final ButtonClickListener fl) {
        tvRightButton.setVisibility(View.VISIBLE);
        tvRightButton.setText(title);
        tvRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dispatch as the left button, but without the countdown gate, so the right
                // button works at once.
                if (fl == null && listener == null) {
                    dismiss();
                    return;
                }
                if (fl != null) {
                    fl.onClick(NoticeDialog.this, tvRightButton);
                }
                if (listener != null) {
                    listener.onClick(NoticeDialog.this, tvRightButton);
                }
            }
        });
        return this;
    }

    /**
     * 设置按钮是否显示
     */
    public NoticeDialog setButtonVisibility(int visibility) {
        // Only the left button and the divider are affected; the right button keeps its own
        // visibility.
        tvLeftButton.setVisibility(visibility);
        viewDivider.setVisibility(visibility);
        return this;
    }

    public void setOnButtonClickListener(ButtonClickListener listener) {
        // Read at click time, so it may be set before or after the buttons are configured.
        this.listener = listener;
    }

    public interface ButtonClickListener {
        void onClick(NoticeDialog materialDialog, View view);
    }

    // 设置按钮文字颜色
    public NoticeDialog setLeftButtonColor(String color) {
        // Color.parseColor accepts forms like #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything else, which leaves the current text color in
        // place.
        if (!TextUtils.isEmpty(color) && color.length() >= 1) {
            this.leftButtonColor = color;
            try {
                int colorInt = Color.parseColor(color);
                tvLeftButton.setTextColor(colorInt);
            } catch (IllegalArgumentException e) {
                // 颜色解析失败，忽略
            }
        }
        return this;
    }

    public NoticeDialog setRightButtonColor(String color) {
        if (!TextUtils.isEmpty(color) && color.length() >= 1) {
            this.rightButtonColor = color;
            try {
                int colorInt = Color.parseColor(color);
                tvRightButton.setTextColor(colorInt);
            } catch (IllegalArgumentException e) {
                // 颜色解析失败，忽略
            }
        }
        return this;
    }

}
