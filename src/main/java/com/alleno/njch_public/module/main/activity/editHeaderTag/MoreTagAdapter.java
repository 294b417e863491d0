/*
 * Adapter for the channels not yet selected: it draws names from the caller's list with an add
 * icon in the corner. A tap anywhere on an item hands its position and section to the
 * AddItemClickListener. The adapter never changes the list itself and leaves both the change and
 * the redraw to the listener.
 */
package com.alleno.njch_public.module.main.activity.editHeaderTag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.netease.nim.uikit.business.model.SectionBean;

import java.util.List;

/**
 * 未选择的频道的适配器
 */
public class MoreTagAdapter extends RecyclerView.Adapter {
    private List<SectionBean> sections;
    private AddItemClickListener clickListener;

    public void bindTagViewHolder(final MoreTagViewHolder moreTagViewHolder, final int position) {
        moreTagViewHolder.nameView.setText(sections.get(position).getName());
        moreTagViewHolder.addIcon.setImageResource(R.mipmap.ic_corner_add);
        moreTagViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the section at tap time using the bind-time position; the activity
                // redraws the whole grid after each change, so positions stay current.
                // setClickListener has to be called before the first tap.
                clickListener.onClick(position, sections.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return sections == null ? 0 : sections.size();
    }

    public MoreTagAdapter(List<SectionBean> sections) {
        this.sections = sections;
    }

    public MoreTagViewHolder onCreateTagViewHolder(ViewGroup parentView, int viewType) {
        // Reuses the selected-tag item layout; the icon set in bindTagViewHolder is what tells the
        // two grids apart.
        View view = LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_edit_header_tag, parentView, false);
        MoreTagViewHolder moreTagViewHolder = new MoreTagViewHolder(view);
        return moreTagViewHolder;
    }

    public void setClickListener(AddItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTagViewHolder((MoreTagViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateTagViewHolder(parent, viewType);
    }

    class MoreTagViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private RelativeLayout container;
        private ImageView addIcon;

        MoreTagViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.item_list_text_textView);
            container = view.findViewById(R.id.rl_root);
            addIcon = view.findViewById(R.id.iv_right_top_corner);
        }
    }

    public interface AddItemClickListener {
        void onClick(final int position, SectionBean section);
    }
}
