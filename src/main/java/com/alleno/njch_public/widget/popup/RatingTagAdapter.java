/*
 * Binds rating tags to grid cells and toggles each tag's selection on tap, writing the state into
 * the RatingTagBean that submit later reads.
 */
package com.alleno.njch_public.widget.popup;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.widget.model.RatingTagBean;

import java.util.List;

public class RatingTagAdapter extends BaseQuickAdapter<RatingTagBean, BaseViewHolder> {

    public RatingTagAdapter(List<RatingTagBean> data) {
        super(R.layout.item_popup_rating, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RatingTagBean item) {
        TextView tvTagContent = helper.getView(R.id.tv_tag_content);
        View rootView = helper.getView(R.id.ll_root);
        // The cell's look is not set from item.isSelect() here; it is only changed on click.
        tvTagContent.setText(item.getTagContent());
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is read from the text color: white means selected, so a white tag
                // turns grey and is deselected, while any other color, such as the initial grey,
                // turns white and is selected.
                int color = tvTagContent.getCurrentTextColor();
                if (Color.parseColor("#ffffff") == color) {
                    tvTagContent.setTextColor(Color.parseColor("#999999"));
                    tvTagContent.setBackgroundResource(R.drawable.rect_stroke_gray);
                    item.setSelect(false);
                } else {
                    item.setSelect(true);
                    tvTagContent.setTextColor(Color.parseColor("#ffffff"));
                    tvTagContent.setBackgroundResource(R.drawable.rect_stroke_shape_theme);
                }
            }
        });
    }
}
