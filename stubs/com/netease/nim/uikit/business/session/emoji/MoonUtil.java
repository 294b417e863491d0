// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): puts a message's text in a TextView. The chat has no emoji art here, so the text stays plain.
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class MoonUtil {
    public static void identifyFaceExpressionAndATags(Context context, View textView, String value, int align) {
        ((TextView) textView).setText(value);
    }
}
