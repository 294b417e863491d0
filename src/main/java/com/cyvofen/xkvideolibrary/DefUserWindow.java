package com.cyvofen.xkvideolibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shown in a video window whose video is off: the user it belongs to.
 */
public class DefUserWindow extends TextView {

    public DefUserWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
    }

    public void setUserId(String userId) {
        setText(userId);
    }
}
