/*
 * Wraps one single-line EditText that fills the frame's width and forwards its text to a single
 * listener after every change.
 */
package com.alleno.njch_public.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A search box that reports each change of its text.
 */
public class SimpleSearchView extends FrameLayout {

    public interface OnTextChangeListener {
        void onTextChanged(CharSequence s);
    }

    private final EditText editText;
    private OnTextChangeListener listener;

    public SimpleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint("搜索");
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Only afterTextChanged does work; it runs once per edit, after the Editable holds the new
        // text, so the listener gets the text as it stands after the edit.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The Editable is copied to a String; with no listener set the change is dropped.
                if (listener != null) listener.onTextChanged(s.toString());
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.listener = listener;
    }
}
