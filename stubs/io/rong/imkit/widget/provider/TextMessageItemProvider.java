// Stand-in for RongCloud IMKit's TextMessageItemProvider: shows a text message's content.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import io.rong.imkit.model.UIMessage;
import io.rong.message.TextMessage;

/**
 * Summarises and shows a text message's content; null data gives a null summary or leaves the row
 * unchanged.
 */
public class TextMessageItemProvider {
    public Spannable getContentSummary(Context context, TextMessage data) {
        return data == null || data.getContent() == null ? null : new SpannableString(data.getContent());
    }

    public void bindView(View v, int position, TextMessage data, UIMessage message) {
        if (v instanceof TextView && data != null) {
            ((TextView) v).setText(data.getContent());
        }
    }
}
