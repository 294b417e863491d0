/*
 * Renders messages as notification cards in a RongIM message list. Each message's local extra
 * string serves as its read state, and the TextMessage's JSON extra supplies the card metadata.
 * newView inflates a card and caches its views in a ConversationViewHolder tag, which bindView
 * reads back. Binding sets the title, icon, text, time and a read or to-do marker. Tapping a card
 * marks it read unless it is a to-do, then opens a web page, a group conversation or a detail
 * screen depending on the template. Long-pressing toggles the to-do state through RongIM.
 */
package com.alleno.njch_public.module.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.mdt.MDTWebActivity;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.module.message.activity.MessageDetailActivity;
import com.alleno.njch_public.module.message.model.IMExtraBean;
import com.alleno.njch_public.module.message.model.TplBean;
import com.alleno.txutils.ImageLoader;
import com.alleno.txutils.util.GsonUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * 公众号列表
 */
public class PublicConversationAdapter extends MessageListAdapter {

    private static final String TAG = "PublicConversationAdapter";
    Context context;
    LayoutInflater inflater;

    public PublicConversationAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private ConversationListAdapter.OnPortraitItemClick portraitClickListener;

    @Override
    protected View newView(Context context, int position, ViewGroup group) {

        View result = inflater.inflate(R.layout.item_list_notification2, (ViewGroup) null);

        ConversationViewHolder holder = new ConversationViewHolder();
        holder.titleView = (TextView) findViewById(result, R.id.tv_imTitle);
        holder.contentView = (TextView) findViewById(result, R.id.tv_imContent);
        holder.timeView = (TextView) findViewById(result, R.id.tv_Time);

        holder.detailView1 = findViewById(result, R.id.v1_show_detail);
        holder.detailView2 = findViewById(result, R.id.v2_show_detail);
        holder.detailView3 = findViewById(result, R.id.v3_show_detail);
        holder.cardView = (CardView) findViewById(result, R.id.cv_item_list_notification);

        holder.readView = (ImageView) findViewById(result, R.id.iv_read);

        holder.portraitView = (ImageView) findViewById(result, R.id.view_item_notification);


        // bindView casts this tag back, so every view it receives must have come from newView.
        result.setTag(holder);
        return result;
    }

    @Override
    protected void bindView(View v, int position, final UIMessage data) {

        final ConversationViewHolder holder = (ConversationViewHolder) v.getTag();

        if (data != null) {
            final Message message = data.getMessage();
            // A one-element array lets the dialog callback change the long-press label, so the
            // next long press offers the opposite action.
            String[] longPressItems = new String[1];
            if (message.getExtra() != null) {
                String e = message.getExtra();

                // The message extra encodes state: 1 is read and hides the marker, 2 is a to-do
                // and shows the to-do marker, and any other non-null value counts as unread.
                if ("1".equals(e)) {
                    //已读
                    longPressItems[0] = "设置为待办项";
                    holder.readView.setVisibility(View.GONE);
                } else if ("2".equals(e)) {
                    //待办项
                    longPressItems[0] = "取消待办项";
                    holder.readView.setVisibility(View.VISIBLE);
                    holder.readView.setBackgroundResource(R.drawable.shape_todo);
                } else {
                    //未读
                    longPressItems[0] = "设置为待办项";
                    holder.readView.setVisibility(View.VISIBLE);
                    holder.readView.setBackgroundResource(R.drawable.shape_unread);
                }
            } else {
                // A message with no extra gets the unread background.
                holder.readView.setBackgroundResource(R.drawable.shape_unread);
            }

            // Concatenating with an empty string turns the TextMessage extra into a string, so a
            // missing extra becomes the text null rather than a Java null.
            String extra2 = "" + ((TextMessage) (data.getContent())).getExtra();

            IMExtraBean im = GsonUtils.fromJson(extra2.toString(), IMExtraBean.class);
            Log.d("rongyun-debug", position + "-=-=-= " + extra2);
            // Without parsed metadata, the title is hidden and no icon is loaded.
            if (im != null) {
                ImageLoader.getInstance().loadUrl(context, im.getIcon(), holder.portraitView);
                if (TextUtils.isEmpty(im.getTitle())) {
                    holder.titleView.setVisibility(View.GONE);
                } else {
                    holder.titleView.setText(im.getTitle());
                }
            } else {
                holder.titleView.setVisibility(View.GONE);
            }
            holder.contentView.setText(data.getTextMessageContent());
            // The sent time is formatted with RongIM's conversation date rules, using the view's
            // context.
            String t = RongDateUtils.getConversationFormatDate(data.getSentTime(), v.getContext());
            holder.timeView.setText(t);

            // The three detail views are shown only when the metadata carries a non-empty
            // template, which are the only cases in which a tap navigates anywhere.
            String tpl = im == null ? "" : im.getTpl();
            if (im != null && !TextUtils.isEmpty(tpl)) {
                holder.detailView1.setVisibility(View.VISIBLE);
                holder.detailView2.setVisibility(View.VISIBLE);
                holder.detailView3.setVisibility(View.VISIBLE);
            } else {
                holder.detailView1.setVisibility(View.GONE);
                holder.detailView2.setVisibility(View.GONE);
                holder.detailView3.setVisibility(View.GONE);
            }

            // Final copies for the click listener; finalE is the raw extra JSON and is passed
            // whole to the detail screen.
            final String finalTpl = tpl;
            final IMExtraBean finalIm = im;
            final String finalE = extra2;
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A to-do card stays a to-do when tapped. Any other card is marked read, both
                    // on the in-memory UIMessage and in RongIM's stored extra.
                    if (message.getExtra() != null && "2".equals(message.getExtra())) {
                        //待办项,消息已读

                    } else {
                        //消息设置为已读
                        data.setExtra("1");
                        RongIM.getInstance().setMessageExtra(data.getMessage().getMessageId(), "1", null);
                        holder.readView.setVisibility(View.GONE);
                    }

                    // The template is checked in order. A value starting with http opens as a web
                    // page. One starting with a brace is parsed as group notice JSON and opens
                    // that group's conversation when it has a group id. Any other non-empty value
                    // opens the detail screen.
                    if (finalIm != null && !TextUtils.isEmpty(finalTpl) && finalTpl.startsWith("http")) {
                        MDTWebActivity.start(context, new HybridActivityParams().setUrl(finalTpl));
                    } else if (finalIm != null && !TextUtils.isEmpty(finalTpl) && finalTpl.startsWith("{")) {
                        //群通知
                        TplBean tplBean = GsonUtils.fromJson(finalTpl, TplBean.class);
                        if (tplBean != null && !TextUtils.isEmpty(tplBean.getGroup_id())) {
                            RongIM.getInstance().startConversation(context, Conversation.ConversationType.GROUP, tplBean.getGroup_id(), tplBean.getTitle());
                        }
                    } else if (finalIm != null && !TextUtils.isEmpty(finalTpl)) {
                        context.startActivity(new Intent(context, MessageDetailActivity.class)
                                .putExtra("imdetail", finalE));
                    }
                }
            });

            holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    OptionsPopupDialog.newInstance(context, longPressItems)
                            .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                                @Override
                                public void onOptionsItemClicked(int which) {
                                    // Choosing the set-as-to-do label stores 2 and shows the to-do
                                    // marker. Choosing the cancel label stores 1 and hides the
                                    // marker, so cancelling a to-do leaves the message read rather
                                    // than unread.
                                    if (which == 0 && "设置为待办项".equals(longPressItems[which])) {
                                        longPressItems[which] = "取消待办项";
                                        data.setExtra("2");
                                        holder.readView.setVisibility(View.VISIBLE);
                                        holder.readView.setBackgroundResource(R.drawable.shape_todo);
                                        RongIM.getInstance().setMessageExtra(data.getMessage().getMessageId(), "2", null);
                                    } else {
                                        longPressItems[which] = "设置为待办项";
                                        data.setExtra("1");
                                        holder.readView.setVisibility(View.GONE);
                                        RongIM.getInstance().setMessageExtra(data.getMessage().getMessageId(), "1", null);
                                    }
                                }
                            }).show();
                    return false;
                }
            });
        }
    }

    /**
     * Holds the card's child views on the inflated root's tag, so bindView does not look them up
     * again.
     */
    class ConversationViewHolder {
        TextView titleView;
        TextView contentView;
        TextView timeView;
        View detailView1;
        View detailView2;
        View detailView3;
        ImageView readView;
        CardView cardView;
        ImageView portraitView;
    }
}
