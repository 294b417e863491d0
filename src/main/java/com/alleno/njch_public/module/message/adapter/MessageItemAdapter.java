/*
 * Subclasses the RongIM message list adapter without changing its behaviour; getItem only forwards
 * to the superclass.
 */
package com.alleno.njch_public.module.message.adapter;

import android.content.Context;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;

public class MessageItemAdapter extends MessageListAdapter {
    public MessageItemAdapter(Context context) {
        super(context);
    }

    @Override
    public UIMessage getItem(int position) {
        return super.getItem(position);
    }

}
