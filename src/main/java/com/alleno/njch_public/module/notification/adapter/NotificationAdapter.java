/*
 * Binds Notification items into draggable list rows showing a picture, title, content, time and a
 * red unread-count dot. The dragEnabled flag, set through setDragEnabled, is read on each bind to
 * show or hide the drag handle.
 */
package com.alleno.njch_public.module.notification.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.notification.model.Notification;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.njch_public.utils.ViewUtils;
import com.alleno.njch_public.widget.RedDotView;

import java.util.List;

/**
 * 消息列表适配器
 */
public class NotificationAdapter extends BaseItemDraggableAdapter<Notification, BaseViewHolder> {
    private boolean dragEnabled;
    String[] unusedTexts = new String[]{
            "啦啦啦",
            "德马西亚",
            "我的锅XXXKDFJKDJFKJDKF",
            "工目目在古上上不在此列丰古三上三睚睚",
    };

    public NotificationAdapter(int layoutResId, List<Notification> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notification item) {
        ImageView iv_pic = helper.getView(R.id.iv_pic);
        // The picture is resized from the measured linearLayout of the same row before the image
        // is loaded into it.
        ViewUtils.resize(iv_pic, ViewUtils.measure(helper.getView(R.id.linearLayout)));
        ImageLoader.getInstance();
        ImageLoader.load(iv_pic.getContext(), iv_pic, item.getPicId());
        //设置是否拖动控件
        helper.setGone(R.id.iv_drag,isDragEnabled());
        helper.setText(R.id.tv_notice_title, item.getTitle());
        helper.setGone(R.id.tv_dot, item.getNum() > 0);
        // The dot is shown only for a count above zero, and counts over 99 display as "..." so the
        // label stays short: 7 shows "7", 120 shows "...", and 0 hides the dot.
        String s = item.getNum() > 99 ? "..." : item.getNum() + "";
        ((RedDotView) helper.getView(R.id.tv_dot)).setDotText(10, s);
        helper.setText(R.id.avstv_detail, item.getContent());
        helper.setText(R.id.tv_time, item.getTime());
    }

    /**
     * Read by convert to show the drag handle when true and remove it from layout when false.
     */
    public boolean isDragEnabled() {
        return dragEnabled;
    }

    /**
     * Only later binds read this flag, so rows already on screen keep their handle state until the
     * adapter rebinds them.
     */
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }
}
