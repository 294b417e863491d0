/*
 * Binds NewsBean entries into the news_item_news_img layout with date, title, author and
 * thumbnail. It shows the divider under every row except the last one.
 */
package com.alleno.njch_public.module.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.txutils.ImageLoader;
import com.alleno.txutils.network.model.NewsBean;
import com.alleno.txutils.util.StringUtils2;

import java.util.List;

public class NewsListAdapter extends ExpandableAdapter<NewsBean> {
    /**
     * Set in the constructor to the initial list size, or left at 0 for a null or empty list, and
     * not updated when the list changes.
     */
    int count = 0;

    public NewsListAdapter(List<NewsBean> data) {
        super(R.layout.news_item_news_img, data);
        if (null != data && data.size() > 0) {
            count = data.size();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        String createTime = item.getCreateTime();

        // Unlike the other news adapters, this keeps the text before the first space, so "a b c"
        // becomes "a"; an empty or null time is passed to dashIfEmpty as it is.
        helper.setText(R.id.tvTime,
                StringUtils2.dashIfEmpty(
                        !TextUtils.isEmpty(createTime) ? createTime.split(" ")[0] : createTime))
                .setText(R.id.tvTitle, StringUtils2.dashIfEmpty(item.getTitle()))
                .setText(R.id.tvAuthor, StringUtils2.dashIfEmpty(item.getAuthor()));

        String picture = item.getThumb();
        if (picture != null) {
            // A relative thumbnail path gets a fixed host prefix, and a null thumbnail falls back
            // to icon_def_news.
            if (!picture.startsWith("http")) {
                picture = "http://content.example" + picture;
            }
            ImageLoader.getInstance().loadUrl(context, picture, (ImageView) helper.getView(R.id.ivNews));
        } else {
            helper.setImageResource(R.id.ivNews, R.mipmap.icon_def_news);
        }

        // hide the divider below the last item
        try {
            View v_space_line = helper.getView(R.id.v_space_line);
            // Compares against the live item count from the superclass, so a row bound as last
            // keeps the divider hidden only until it is bound again.
            if (helper.getLayoutPosition() == super.getItemCount() - 1) {
                v_space_line.setVisibility(View.INVISIBLE);
            } else {
                v_space_line.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
