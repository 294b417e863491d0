/*
 * A dialog built in code that asks for one line of text. It stacks a title, a content line that
 * stays hidden until set, an input field and cancel and confirm buttons. Both buttons close the
 * dialog first and then pass the typed text to their own listener. The setters change the views
 * directly and can be called before or after the dialog is shown.
 */
package com.alleno.njch_public.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog that asks for one line of text: title, optional content line, input, cancel and confirm.
 */
public class InputDialog extends Dialog {
    public interface OnConfirmClickListener {
        void onConfirm(String text);
    }

    /**
     * The cancel button's listener type.
     */
    public interface OnOkClickListener {
        void onOKClick(String string);
    }

    private final TextView titleView;
    private final TextView contentView;
    private final EditText input;
    private OnConfirmClickListener onConfirmClick;
    /**
     * Held as an OnOkClickListener, so on cancel the callback named onOKClick still gets the typed
     * text.
     */
    private OnOkClickListener onCancelClick;

    public InputDialog(Activity activity) {
        super(activity);
        // The views are stacked top to bottom in the order they are added below.
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        contentView = new TextView(activity);
        contentView.setVisibility(TextView.GONE);
        input = new EditText(activity);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        Button confirm = new Button(activity);
        confirm.setText("确定");
        root.addView(titleView);
        root.addView(contentView);
        root.addView(input);
        root.addView(cancel);
        root.addView(confirm);
        setContentView(root);
        cancel.setOnClickListener(v -> {
            dismiss();
            // Cancel also passes the typed text, after the dialog has closed.
            if (onCancelClick != null) onCancelClick.onOKClick(input.getText().toString());
        });
        confirm.setOnClickListener(v -> {
            dismiss();
            if (onConfirmClick != null) onConfirmClick.onConfirm(input.getText().toString());
        });
    }

    public InputDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public InputDialog setContentText(String content) {
        contentView.setText(content);
        // The content line stays hidden until text is set here.
        contentView.setVisibility(TextView.VISIBLE);
        return this;
    }

    public void setMaxLength(int maxLength) {
        // This replaces any earlier input filters on the field.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setPlaceHolder(String placeHolder) {
        input.setHint(placeHolder);
    }

    public void setValue(String value) {
        // setText passes through the length filter, so a value longer than the set maximum is cut
        // to it.
        input.setText(value);
    }

    public InputDialog setOnConfirmClick(OnConfirmClickListener onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
        return this;
    }

    public InputDialog setOnCancelClick(OnOkClickListener onCancelClick) {
        this.onCancelClick = onCancelClick;
        return this;
    }
}
