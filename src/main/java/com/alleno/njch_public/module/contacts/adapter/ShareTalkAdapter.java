/*
 * Binds the share-target list of groups and private contacts onto the department row layout. Each
 * row shows a name and avatar; groups with extra text also get a "包含:" member line. When an item
 * is flagged to show its index, the header reads "群组" for groups or "联系人" for private chats, and
 * is hidden for any other type.
 */
package com.alleno.njch_public.module.contacts.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.module.contacts.model.ShareTalkItem;
import com.alleno.njch_public.utils.ImageView.ImageLoader;

import java.util.List;

public class ShareTalkAdapter extends ExpandableAdapter<ShareTalkItem> {

    public ShareTalkAdapter(List<ShareTalkItem> data) {
        // Reuses the department row layout, so the name goes into the department text view.
        super(R.layout.item_contact_dept, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShareTalkItem item) {
        helper.setText(R.id.tv_contact_dept, item.getName());

        ImageView imageView = helper.getView(R.id.iv_header);
        // ImageLoader.init is called on every bind, before each avatar load.
        ImageLoader.init();
        ImageLoader.loadImage(helper.itemView.getContext(), imageView, item.getAvatar());

        // Only group items with non-empty extra text show the description line; private chats
        // always hide it.
        if ("group".equals(item.getType()) && !TextUtils.isEmpty(item.getExtra())) {
            helper.setVisible(R.id.tv_desc, true);
            helper.setText(R.id.tv_desc, "包含: " + item.getExtra());
        } else {
            helper.setVisible(R.id.tv_desc, false);
        }

        TextView indexView = helper.getView(R.id.tv_index);
        // The header text depends on the type, so an item flagged to show its index but with an
        // unknown type still stays hidden.
        if (item.isShowIndex()) {
            indexView.setVisibility(View.VISIBLE);
            if ("group".equals(item.getType())) {
                indexView.setText("群组");
            } else if ("private".equals(item.getType())) {
                indexView.setText("联系人");
            } else {
                indexView.setVisibility(View.GONE);
            }
        } else {
            indexView.setVisibility(View.GONE);
        }
    }

}
