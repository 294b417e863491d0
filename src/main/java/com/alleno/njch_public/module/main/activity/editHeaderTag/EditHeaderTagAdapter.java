/*
 * Adapter for the selected channels. It draws the caller's list and edits that list in place when
 * items are moved or removed. A touch-down on an item asks the DragHandler to start a drag; the
 * holder raises its elevation while selected and calls DragHandler.reset on release. The corner
 * icon forwards a delete tap to the ItemClickListener, and sections whose alias is public get no
 * delete icon, so a tap cannot remove them.
 */
package com.alleno.njch_public.module.main.activity.editHeaderTag;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.main.activity.editHeaderTag.touch.DragHandler;
import com.alleno.njch_public.module.main.activity.editHeaderTag.touch.ItemMoveListener;
import com.alleno.njch_public.module.main.activity.editHeaderTag.touch.TouchStateListener;
import com.netease.nim.uikit.business.model.SectionBean;

import java.util.Collections;
import java.util.List;

/**
 * 头部标签的适配器
 */
public class EditHeaderTagAdapter extends RecyclerView.Adapter implements ItemMoveListener {
    private List<SectionBean> sections;
    /**
     * Gets startDrag on touch-down and reset when a drag ends.
     */
    private final DragHandler dragListener;
    private ItemClickListener itemClickListener;

    public EditHeaderTagAdapter(List<SectionBean> sections, DragHandler dragListener) {
        this.sections = sections;
        this.dragListener = dragListener;
    }

    public void bindTagViewHolder(final TagViewHolder holder, final int position) {
        final SectionBean section = sections.get(position);
        holder.nameView.setText(section.getName());
        holder.deleteIcon.setImageResource(R.mipmap.ic_corner_delete);
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time and changes only when the item is
                // rebound, which is why reset redraws after a drag; setItemClickListener has to be
                // called before the first tap.
                itemClickListener.onClick(position, section);
            }
        });
        holder.container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Any touch-down starts a drag, and returning true consumes the whole gesture, so
                // the container gets no clicks.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //按下时开始拖动
                    dragListener.startDrag(holder);
                }


                return true;
            }
        });

        // Visibility is set in both branches because holders are recycled; otherwise a hidden icon
        // could carry over to a removable item.
        if (TextUtils.equals(section.getAlias(), "public")){
            holder.deleteIcon.setVisibility(View.GONE);
        }else {
            holder.deleteIcon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return sections == null ? 0 : sections.size();
    }

    public TagViewHolder onCreateTagViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_header_tag, parent, false);
        TagViewHolder tagViewHolder = new TagViewHolder(view);
        return tagViewHolder;
    }

    /**
     * Moves the item by adjacent swaps, shifting the items in between by one. Example: from 0 to 2
     * on A,B,C swaps (0,1) then (1,2), giving B,C,A.
     */
    @Override
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(sections, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(sections, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void removeItem(int position) {
        // The list is shared, so the activity's selectedSections loses the item too.
        sections.remove(position);
        notifyItemRemoved(position);
    }

    class TagViewHolder extends RecyclerView.ViewHolder implements TouchStateListener {
        private TextView nameView;
        private RelativeLayout container;
        private ImageView deleteIcon;

        TagViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.item_list_text_textView);
            container = view.findViewById(R.id.rl_root);
            deleteIcon = view.findViewById(R.id.iv_right_top_corner);
        }

        @Override
        public void onItemSelected() {
            // Lifts the dragged view above its neighbours; onItemCleared sets it back to 0.
            itemView.setTranslationZ(10f);
        }

        @Override
        public void onItemCleared() {
            dragListener.reset();
            itemView.setTranslationZ(0f);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onClick(int position, SectionBean section);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTagViewHolder((TagViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateTagViewHolder(parent, viewType);
    }
}
