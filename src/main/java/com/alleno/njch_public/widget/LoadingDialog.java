package com.alleno.njch_public.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.alleno.njch_public.R;

/**
 * A spinner shown while a request runs; back cancels it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.CornerDialog);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }

    /** Shows the text as the dialog's title (progress of a download). */
    public void setMessage(String message) {
        setTitle(message);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public LoadingDialog build() {
            return new LoadingDialog(context);
        }
    }
}
