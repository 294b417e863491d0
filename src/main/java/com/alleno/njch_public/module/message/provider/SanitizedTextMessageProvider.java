/*
 * Shows Rong text messages after passing their content through ContentCodec.decode, both in the
 * conversation list summary and in the chat bubble, before handing them to the stock text
 * provider. ProviderTag registers it for TextMessage with read state shown.
 */
package com.alleno.njch_public.module.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;

import com.alleno.txutils.util.ContentCodec;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class SanitizedTextMessageProvider extends TextMessageItemProvider {

    @Override
    public Spannable getContentSummary(Context context,TextMessage data) {
        if (data != null) {
            // The decoded text is written back into the message object, so later readers of this
            // TextMessage see the decoded form, and each call passes the current content to decode
            // again.
            data.setContent(ContentCodec.decode(data.getContent()));
        }
        return super.getContentSummary(context, data);
    }

    @Override
    public void bindView(View v, int position, TextMessage data, UIMessage message) {
        if (data != null) {
            // Same write-back as in getContentSummary, done before the parent binds the view so
            // the bubble renders the decoded text.
            data.setContent(ContentCodec.decode(data.getContent()));
        }
        super.bindView(v, position, data, message);
    }
}
