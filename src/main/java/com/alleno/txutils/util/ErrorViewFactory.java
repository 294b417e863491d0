/*
 * Inflates tx_error_view with no parent and puts the given text into its tv_error TextView,
 * returning the detached view for the caller to add.
 */
package com.alleno.txutils.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alleno.txutils.R;

public class ErrorViewFactory {

    /** The error view (tx_error_view) showing the given text. */
    public static View createErrorView(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.tx_error_view, null, false);
        ((TextView) view.findViewById(R.id.tv_error)).setText(text);
        return view;
    }
}
