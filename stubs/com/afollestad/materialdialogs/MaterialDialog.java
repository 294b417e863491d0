// Stand-in for Material Dialogs 0.9 (com.afollestad.material-dialogs:core): the served 0.9.6.0 is built on the
// pre-AndroidX support library, which no registry here serves. The members AppUpdater calls, on AndroidX AlertDialog.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog with a title, content, up to three buttons (positive, negative, neutral) and an optional
 * horizontal progress bar. With autoDismiss off a button click leaves the dialog open.
 */
public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final Builder builder;
    private ProgressBar progressBar;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setTitle(builder.title);
        setMessage(builder.content);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        addButton(BUTTON_POSITIVE, builder.positiveText);
        addButton(BUTTON_NEGATIVE, builder.negativeText);
        addButton(BUTTON_NEUTRAL, builder.neutralText);
        if (builder.progressMax >= 0) {
            progressBar = new ProgressBar(builder.context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(builder.progressIndeterminate);
            progressBar.setMax(builder.progressMax);
            setView(progressBar, 48, 24, 48, 24);
        }
        setOnShowListener(d -> {
            bindButton(BUTTON_POSITIVE, DialogAction.POSITIVE, builder.onPositive);
            bindButton(BUTTON_NEGATIVE, DialogAction.NEGATIVE, builder.onNegative);
            bindButton(BUTTON_NEUTRAL, DialogAction.NEUTRAL, builder.onNeutral);
        });
    }

    private void addButton(int which, CharSequence text) {
        if (text != null) {
            setButton(which, text, (DialogInterface.OnClickListener) null);
        }
    }

    private void bindButton(int which, DialogAction action, SingleButtonCallback callback) {
        Button button = getButton(which);
        if (button == null) {
            return;
        }
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(this, action);
            }
            if (builder.autoDismiss) {
                dismiss();
            }
        });
    }

    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public static class Builder {
        final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        CharSequence neutralText;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        SingleButtonCallback onNeutral;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        boolean autoDismiss = true;
        boolean progressIndeterminate;
        int progressMax = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder neutralText(CharSequence text) {
            neutralText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            onNeutral = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /** A progress bar from 0 to max; indeterminate shows no amount. */
        public Builder progress(boolean indeterminate, int max) {
            progressIndeterminate = indeterminate;
            progressMax = max;
            return this;
        }

        /** The horizontal bar is the only style here: true keeps it. */
        public Builder progressIndeterminateStyle(boolean horizontal) {
            // The argument is ignored. In Material Dialogs, false gives a circular spinner instead
            // of the horizontal bar.
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
