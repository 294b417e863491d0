/*
 * A consent dialog. The constructor inflates its layout, takes the cancel, confirm and content
 * views, and wires both buttons and the linked text; the content view is attached only when
 * displayDialog or displayDialogWithCancel runs. Declining dismisses the dialog and asks
 * ActivityStack to finish all activities. Accepting stores true under "sp1", runs the
 * application's deferred set-up and the NIM SDK, then dismisses. Two titles inside the
 * tips_statement text become links that open pages in MDTWebActivity.
 */
package com.alleno.njch_public.module.setting.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alleno.njch_public.CustomApplication;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.mdt.MDTWebActivity;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.MmkvUtils;
import com.netease.nimlib.sdk.NIMClient;

public class StatementDialog extends Dialog {

    /**
     * Used for inflation, the link targets and the application lookup in the confirm handler.
     */
    private Context context;
    private View dialogView;
    /**
     * Only displayDialog reads these two flags, and nothing shown changes them from true.
     */
    private boolean canceledOnTouchOutside = true;
    private boolean cancelable = true;
    private TextView cancelView, confirmView, contentView;

    public StatementDialog(Context context) {
        super(context, R.style.CornerDialog);
        this.context = context;
        // inflateView must come first because setupListeners uses the three views it assigns.
        // setContentView is left to the display methods, so requestWindowFeature still runs before
        // any content is added, as Android requires.
        dialogView = inflateView();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupListeners();
    }

    private void setupListeners() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Declining closes the app's activities, not just the dialog.
                ActivityStack.getInstance().finishAll();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MmkvUtils.put(context, "sp1", Boolean.TRUE);
                // as on the statement page: the set-up that waits for consent
                ((CustomApplication) context.getApplicationContext()).initSensitiveDataConfig();
                NIMClient.initSDK();
                dismiss();
            }
        });

        // The resource is read twice, once for the offsets and once for the builder; both reads
        // give the same text, so the indexOf positions match the builder.
        String text = getContext().getString(R.string.tips_statement);
        SpannableStringBuilder ssb =  new SpannableStringBuilder();
        ssb.append(getContext().getString(R.string.tips_statement));
        // Each link covers the first occurrence of its title: the start is indexOf, and the end
        // adds the title's length. If the resource lacks the title, indexOf returns -1 and setSpan
        // throws.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Logger.d("《南京儿医在线APP服务协议》",new Object[0]);
                MDTWebActivity.start(context, new HybridActivityParams().setUrl("https://hospital.example/front/gateway/ehospital-patient-front/#/pages/index/article?id=1929"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Sets the colour and underline directly without calling super, giving blue links
                // with no underline.
                ds.setColor(Color.parseColor("#5E7FF6"));
                // 去除下划线
                ds.setUnderlineText(false);
            }
        }, text.indexOf("《南京儿医在线APP服务协议》") , text.indexOf("《南京儿医在线APP服务协议》") + "《南京儿医在线APP服务协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For example, if 《隐私权政策》 (7 characters) starts at offset 20, this span covers 20–27.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Logger.d("《隐私权政策》",new Object[0]);
                MDTWebActivity.start(context, new HybridActivityParams().setUrl("https://content.example/#/newsDetail?id=76729"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#5E7FF6"));
                // 去除下划线
                ds.setUnderlineText(false);
            }
        }, text.indexOf("《隐私权政策》") , text.indexOf("《隐私权政策》") + "《隐私权政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the spans would not receive taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(ssb);
    }

    public void displayDialog() {
        setContentView(dialogView);
        // Uses the field values, so both the back key and an outside touch cancel the dialog here.
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(cancelable);
        show();
    }

    public void displayDialogWithCancel(boolean isCancel) {
        setContentView(dialogView);
        // One flag drives both kinds of cancel: false keeps the dialog up until one of its two
        // buttons is pressed.
        setCancelable(isCancel);
        setCanceledOnTouchOutside(isCancel);
        show();
    }


    private View inflateView() {
        // Assigns confirmView, cancelView and contentView as a side effect; setupListeners needs
        // all three to be non-null, so the layout must contain all three ids.
        View annotationDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_statement_layout, null);
        confirmView = annotationDialogView.findViewById(R.id.tv_custom_dialog_confirm);
        cancelView = annotationDialogView.findViewById(R.id.tv_custom_dialog_cancel);
        contentView = annotationDialogView.findViewById(R.id.tv_custom_dialog_content);
        return annotationDialogView;
    }
}
