/*
 * Shows a centred dialog-style popup, two thirds of the screen wide, where the user types a
 * refusal reason and then confirms or closes. The constructor builds the content view once and
 * dims the activity window to 0.4 right away, before show() is called; dismissal restores alpha to
 * 1. Confirm hands the reason field and its text to the listener set by setConfirmClick, then
 * dismisses.
 */
package com.alleno.njch_public.widget.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.utils.WindowUtils;

public class RefusePopup {

    private Activity activity;
    private PopupWindow popupWindow;
    private int popupWidth;
    private OnRefuseConfirmListener confirmListener;


    public RefusePopup(Activity activity) {
        this.activity = activity;
        // Divides before multiplying in integer math: a 1080 px screen gives 360 * 2 = 720, and a
        // 1000 px screen gives 333 * 2 = 666.
        popupWidth = WindowUtils.getScreenWidth(activity) / 3 * 2;
        initPopup();
    }

    private void initPopup() {
        popupWindow = new PopupWindow(popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowUtils.setBackgroundAlpha(activity, 0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowUtils.setBackgroundAlpha(activity, 1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.popwindow_middle_anim_style);
        // Since the view is built once, text typed into the reason field stays there across later
        // shows of the same instance.
        popupWindow.setContentView(createContentView());
    }

    private View createContentView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.refuse_popupwindows, null);
        TextView tvConfirm = contentView.findViewById(R.id.et_refuse_dialog_confirm);
        EditText etContent = contentView.findViewById(R.id.et_refuse_dialog_reason);
        ImageView ivCancel = contentView.findViewById(R.id.iv_refuse_close);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called with whatever text is present, including an empty string;
                // no check is made here.
                confirmListener.onClick(etContent, etContent.getText().toString());
                popupWindow.dismiss();
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return contentView;
    }

    public void show() {
        ViewGroup rootViewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        View superView = rootViewGroup.getChildAt(0);
        // Anchored on the first child of the content frame and centred with no offset.
        popupWindow.showAtLocation(superView, Gravity.CENTER, 0, 0);
    }

    public interface OnRefuseConfirmListener {
        void onClick(EditText etReason, String reason);
    }

    public void setConfirmClick(OnRefuseConfirmListener listener) {
        this.confirmListener = listener;
    }
}
