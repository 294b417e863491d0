/*
 * Binds NewsBean entries into the news_item_news_img layout. It fills the date, title, author and
 * description text, and only rows of view type 0 also load a thumbnail.
 */
package com.alleno.njch_public.module.main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.txutils.ImageLoader;
import com.alleno.txutils.network.model.NewsBean;
import com.alleno.txutils.util.StringUtils2;

import java.util.List;

public class NewsAdapter extends ExpandableAdapter<NewsBean> {

    public NewsAdapter(List<NewsBean> dataList) {
        super(R.layout.news_item_news_img, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        String time = item.getCreateTime();

        // A non-empty time is cut before its last space, so "a b c" becomes "a b", and a time with
        // no space is kept whole; an empty or null time becomes "" before it is passed to
        // dashIfEmpty.
        helper.setText(R.id.tvTime,
                StringUtils2.
                        dashIfEmpty(!TextUtils.isEmpty(time) ? (time.lastIndexOf(" ") >= 0 ? time.substring(0, time.lastIndexOf(" ")) : time) : ""))
                .setText(R.id.tvTitle, StringUtils2.dashIfEmpty(item.getTitle()))
                .setText(R.id.tvAuthor, StringUtils2.dashIfEmpty(item.getAuthor()))
                .setText(R.id.tvDesc, StringUtils2.dashIfEmpty(item.getDesc()));
        // View type 1, and any other type except 0, leaves ivNews unchanged.
        switch (helper.getItemViewType()) {
            case 1:
                break;

            case 0:
                String picture = item.getThumb();
                if (picture != null) {
                    // A relative thumbnail path gets a fixed host prefix, and a null thumbnail
                    // shows the logo image.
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
