// Stand-in for RongCloud IMKit's MessageListAdapter: a ListView adapter of UIMessages; subclasses make and fill
// the rows (newView, bindView).
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import io.rong.imkit.model.UIMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * getView reuses convertView when given and always passes the row to bindView; item ids are
 * message ids, and no method here adds messages, so getCount is zero.
 */
public class MessageListAdapter extends BaseAdapter {
    protected final Context mContext;
    private final List<UIMessage> messages = new ArrayList<>();

    public MessageListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).getMessage().getMessageId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(mContext, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        return new View(context);
    }

    protected void bindView(View v, int position, UIMessage data) {
    }

    protected View findViewById(View view, int id) {
        return view.findViewById(id);
    }
}
