/*
 * Wraps a platform Dialog in the CornerDialog style around the inflated tx_message_dialog layout
 * and keeps its five text views. Setters change those views and return this. show, showDialog,
 * showCancelable, show(boolean) and setCancelable end a chain and return nothing. Both buttons are
 * bound in the constructor, so a dialog shown without any button setter still responds to either
 * button.
 */
package com.alleno.txutils.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alleno.txutils.R;

/**
 * The app's one message dialog: a title, a message, an optional hint line and two buttons.
 * Its callers name the same setting in several ways; each name is here and returns this, so chains
 * read as they were written. A button given no listener just closes the dialog.
 */
public class MessageDialog {

    /**
     * Receives this wrapper, not the inner Dialog; once a listener is given, the dialog stays open
     * unless the listener calls dismiss.
     */
    public interface DialogClickListener {
        void onClick(MessageDialog dialog, View view);
    }

    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView hintView;
    private final TextView negativeView;
    private final TextView positiveView;

    public MessageDialog(Context context) {
        dialog = new Dialog(context, R.style.CornerDialog);
        // Inflated with no parent; the Dialog becomes its container through setContentView.
        View root = LayoutInflater.from(context).inflate(R.layout.tx_message_dialog, null);
        titleView = root.findViewById(R.id.tv_title);
        messageView = root.findViewById(R.id.tv_message);
        hintView = root.findViewById(R.id.tv_hint);
        negativeView = root.findViewById(R.id.tv_negative);
        positiveView = root.findViewById(R.id.tv_positive);
        dialog.setContentView(root);
        // No text is given here, so the labels from the layout stay until a button setter changes
        // them.
        bindButton(negativeView, null, null);
        bindButton(positiveView, null, null);
    }

    public MessageDialog setTitle(CharSequence title) {
        titleView.setText(title);
        // Null or empty title hides the title row entirely.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public MessageDialog setTitleText(CharSequence title) {
        return setTitle(title);
    }

    public MessageDialog title(CharSequence title) {
        return setTitle(title);
    }

    public MessageDialog setMessage(CharSequence message) {
        // Visibility is not touched here, unlike the title and the hint, so empty text leaves the
        // message view in place.
        messageView.setText(message);
        return this;
    }

    public MessageDialog setMessageText(CharSequence message) {
        return setMessage(message);
    }

    public MessageDialog setContentText(CharSequence message) {
        return setMessage(message);
    }

    public MessageDialog message(CharSequence message) {
        return setMessage(message);
    }

    /** A smaller grey line under the message. */
    public MessageDialog setHint(CharSequence hint) {
        hintView.setText(hint);
        hintView.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
        return this;
    }

    public MessageDialog setPositiveButton(CharSequence text, DialogClickListener listener) {
        bindButton(positiveView, text, listener);
        return this;
    }

    public MessageDialog positiveButton(CharSequence text, DialogClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public MessageDialog setConfirmButton(CharSequence text, DialogClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public MessageDialog setNegativeButton(CharSequence text, DialogClickListener listener) {
        bindButton(negativeView, text, listener);
        return this;
    }

    public MessageDialog negativeButton(CharSequence text, DialogClickListener listener) {
        return setNegativeButton(text, listener);
    }

    public MessageDialog setCancelButton(CharSequence text, DialogClickListener listener) {
        return setNegativeButton(text, listener);
    }

    /** View.VISIBLE or View.GONE for the negative button. */
    public MessageDialog setNegativeVisibility(int visibility) {
        // Any View visibility constant is passed through; INVISIBLE keeps the button's space.
        negativeView.setVisibility(visibility);
        return this;
    }

    public MessageDialog setCancelVisibility(int visibility) {
        return setNegativeVisibility(visibility);
    }

    public MessageDialog negativeVisibility(int visibility) {
        return setNegativeVisibility(visibility);
    }

    /** The one-button style is View.GONE: it hides the negative button. */
    public MessageDialog setStyle(int style) {
        // The style int is used directly as a visibility, so View.VISIBLE shows the button again.
        return setNegativeVisibility(style);
    }

    public MessageDialog setMessageGravity(int gravity) {
        // Takes a raw Gravity value, unlike the String-based gravity setters.
        messageView.setGravity(gravity);
        return this;
    }

    /** "left", "center" or "right" for the message. */
    public MessageDialog setGravity(String align) {
        messageView.setGravity(toGravity(align));
        return this;
    }

    public MessageDialog setContentGravity(String align) {
        return setGravity(align);
    }

    public MessageDialog setAlign(String align) {
        return setGravity(align);
    }

    public MessageDialog setTitleGravity(String align) {
        titleView.setGravity(toGravity(align));
        return this;
    }

    /** A colour such as "#5E7FF6"; empty keeps the default. */
    public MessageDialog setConfirmColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a malformed non-empty string.
        if (!TextUtils.isEmpty(color)) {
            positiveView.setTextColor(Color.parseColor(color));
        }
        return this;
    }

    public MessageDialog setCancelColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            negativeView.setTextColor(Color.parseColor(color));
        }
        return this;
    }

    public MessageDialog cancelable(boolean cancelable) {
        // The one flag is applied to both back-press cancel and touches outside the window.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public MessageDialog setDialogCancelable(boolean cancelable) {
        return cancelable(cancelable);
    }

    /** Ends the chains of the callers that never call show: sets the flag and shows the dialog. */
    public void setCancelable(boolean cancelable) {
        showCancelable(cancelable);
    }

    /**
     * Returns the same instance; nothing is built or copied.
     */
    public MessageDialog build() {
        return this;
    }

    public void show() {
        // Shows with whatever cancel flags were set earlier, if any.
        dialog.show();
    }

    public void show(boolean cancelable) {
        showCancelable(cancelable);
    }

    public void showDialog() {
        show();
    }

    public void showDialog(boolean cancelable) {
        showCancelable(cancelable);
    }

    public void showCancelable(boolean cancelable) {
        // Sets both cancel flags, then shows the dialog.
        cancelable(cancelable);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void bindButton(TextView button, CharSequence text, DialogClickListener listener) {
        // Empty text keeps the current label, so passing null text with a listener replaces only
        // the click action.
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        // Each bind replaces the button's earlier click listener, so the last setter called for a
        // button wins.
        button.setOnClickListener(v -> {
            if (listener == null) {
                dismiss();
            } else {
                listener.onClick(this, v);
            }
        });
    }

    /**
     * Left and right map to START and END, so they swap sides in right-to-left layouts; anything
     * else, including "center" and null, gives CENTER.
     */
    private static int toGravity(String align) {
        if ("left".equals(align)) {
            return Gravity.START | Gravity.CENTER_VERTICAL;
        }
        if ("right".equals(align)) {
            return Gravity.END | Gravity.CENTER_VERTICAL;
        }
        return Gravity.CENTER;
    }
}
