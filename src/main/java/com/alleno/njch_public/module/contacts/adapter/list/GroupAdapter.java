/*
 * Shows a single entry row that leads to groups, with a fixed "群组" label and group icon. Whatever
 * string item it is given, the row also shows a visible but empty index header. Taps go to the
 * listener set by setListener; if none is set, a tap does nothing.
 */
package com.alleno.njch_public.module.contacts.adapter.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.utils.ImageView.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 群组入口adapter
 */

public class GroupAdapter extends ItemViewBinder<Object, RecyclerView.ViewHolder> {

    public GroupAdapter() {
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createViewHolder(layoutInflater, viewGroup);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        // The item must be a String for this cast, though bindGroup ignores its value.
        bindGroup((GroupViewHolder) viewHolder, (String) item);
    }

    protected GroupViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Shares the department row layout, inflated without a parent like the other adapters
        // here.
        View view = inflater.inflate(R.layout.item_contact_dept, null);
        return new GroupViewHolder(view);
    }

    protected void bindGroup(GroupViewHolder viewHolder, final String str) {
        viewHolder.nameView.setText("群组");

        ImageLoader.init();
        ImageLoader.loadAvatar(viewHolder.itemView.getContext(), viewHolder.avatarView, R.drawable.ic_group_tag);

        // The header stays visible with empty text, unlike department rows, which show it only
        // when the letter changes.
        viewHolder.indexView.setVisibility(View.VISIBLE);
        viewHolder.indexView.setText("");

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still takes effect.
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    private GroupClickListener listener;

    public void setListener(GroupClickListener listener) {
        this.listener = listener;
    }

    public interface GroupClickListener {
        void onClick(View v);
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView avatarView;
        TextView indexView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_contact_dept);
            indexView = (TextView) itemView.findViewById(R.id.tv_index);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_header);

        }
    }
}
