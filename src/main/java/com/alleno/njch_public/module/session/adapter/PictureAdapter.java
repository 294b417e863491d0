/*
 * Binds a list of picture addresses to one item layout each, and loads every address into that
 * item's thumbnail view with the app's image loader.
 */
package com.alleno.njch_public.module.session.adapter;

import android.widget.ImageView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** A questionnaire card's pictures, one thumbnail each. */
public class PictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PictureAdapter(List<String> data) {
        super(R.layout.item_card_picture, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageLoader.display(mContext, (ImageView) helper.getView(R.id.iv_card_picture), item);
    }
}
