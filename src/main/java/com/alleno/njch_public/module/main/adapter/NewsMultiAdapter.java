/*
 * Binds NewsMultiItem entries by reading the NewsBean each one wraps. The adapter registers two
 * layouts, and BaseMultiItemAdapter picks between them by each item's type. Both layouts get the
 * date, title, author and description text, and only the type-0 layout loads a thumbnail.
 */
package com.alleno.njch_public.module.main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.alleno.njch_public.R;
import com.alleno.txutils.adapter.base.BaseMultiItemAdapter;
import com.alleno.txutils.adapter.base.ItemViewHolder;
import com.alleno.txutils.ImageLoader;
import com.alleno.txutils.network.model.NewsMultiItem;
import com.alleno.txutils.util.StringUtils2;

import java.util.List;

public class NewsMultiAdapter extends BaseMultiItemAdapter<NewsMultiItem> {

    public NewsMultiAdapter(List<NewsMultiItem> data) {
        super(data);
        // 0: image item, 1: video item
        addItemType(0, R.layout.news_item_news_img);
        addItemType(1, R.layout.news_item_news_video);
    }

    @Override
    protected void convert(ItemViewHolder helper, NewsMultiItem item) {
        String time = item.getNewsBean().getCreateTime();
        // The time is cut before its last space, so "a b c" becomes "a b"; a time with no space is
        // kept whole, and an empty or null time becomes "".
        helper.setText(R.id.tvTime,
                StringUtils2.
                        dashIfEmpty(!TextUtils.isEmpty(time) ? (time.lastIndexOf(" ") >= 0 ? time.substring(0, time.lastIndexOf(" ")) : time) : ""))
                .setText(R.id.tvTitle, StringUtils2.dashIfEmpty(item.getNewsBean().getTitle()))
                .setText(R.id.tvAuthor, StringUtils2.dashIfEmpty(item.getNewsBean().getAuthor()))
                .setText(R.id.tvDesc, StringUtils2.dashIfEmpty(item.getNewsBean().getDesc()));
        switch (helper.getItemViewType()) {
            // Video rows, and any type without a case here, set only the shared text fields.
            case 1:
                break;

            case 0:
                String picture = item.getNewsBean().getThumb();
                if (picture != null) {
                    // A relative thumbnail path gets a fixed host prefix, and a null thumbnail
                    // shows the logo image instead.
                    if (!picture.startsWith("http")) {
                        picture = "http://content.example" + picture;
                    }
                    ImageLoader.getInstance().loadUrl(context, picture, (ImageView) helper.getView(R.id.ivNews));
                } else {
                    helper.setImageResource(R.id.ivNews, R.mipmap.logo);
                }
                break;
        }
    }
}
