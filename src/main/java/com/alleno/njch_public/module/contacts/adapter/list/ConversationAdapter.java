/*
 * Shows recent chat conversations as rows in a multi-type list, using the shared item_contact_dept
 * layout. For each conversation it loads a local group or doctor record by the target id to build
 * a title and avatar. The conversation at index 0 of the supplied list gets a "最近聊天" header. Row
 * taps are passed to the listener set through setListener, if there is one.
 */
package com.alleno.njch_public.module.contacts.adapter.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.contacts.model.ContactDoctor;
import com.alleno.njch_public.module.message.model.Group;
import com.alleno.njch_public.utils.AvatarUtils;
import com.alleno.njch_public.utils.DaoManager;
import com.alleno.njch_public.utils.ImageView.ImageLoader;

import io.rong.imlib.model.Conversation;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 会话列表adapter
 */

public class ConversationAdapter extends ItemViewBinder<Object, RecyclerView.ViewHolder> {
    /**
     * Used only to pick the header row: the header goes on the row whose conversation equals the
     * element at index 0 of this list.
     */
    private List<Conversation> conversations;

    public ConversationAdapter(List<Conversation> conversations) {
        this.conversations = conversations;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createViewHolder(layoutInflater, viewGroup);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        bindConversation((ConversationViewHolder) viewHolder, (Conversation) item);
    }

    protected ConversationViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with a null parent means the inflater does not apply layout params from the
        // row's XML root.
        View view = inflater.inflate(R.layout.item_contact_dept, null);
        return new ConversationViewHolder(view);
    }

    protected void bindConversation(ConversationViewHolder viewHolder, Conversation conversation) {
        String id = conversation.getTargetId();
        String title = "";
        String displayName = null;
        // Only group and private conversations are resolved; any other type keeps an empty title
        // and a null avatar.
        boolean isGroup = Conversation.ConversationType.GROUP.equals(conversation.getConversationType());
        Object avatar = null;
        if (isGroup) {
            Group group = DaoManager.getInstance().getDaoSession().getGroupDao().load(id);
            if (group != null) {
                title = group.getName();
                avatar = group.getAvatar();
            }
        } else if (Conversation.ConversationType.PRIVATE.equals(conversation.getConversationType())) {
            ContactDoctor doctor = DaoManager.getInstance().getDaoSession().getContactDoctorDao().load(id);

            if (doctor != null) {
                // Example: a doctor named Li in Cardiology gives the title "Li Cardiology".
                title = doctor.getName() + " " + doctor.getDept_name();
                avatar = doctor.getBitmapAvatar();
                displayName = AvatarUtils.getAvatarText(doctor.getName(), doctor.getGender());
            }
        }
        viewHolder.deptNameView.setText(title);

        // displayName is set only for a doctor found locally, and it selects the text avatar.
        // Groups and unknown targets use the plain loader, possibly with a null avatar.
        if (displayName != null) {
            ImageLoader.loadTextAvatar(viewHolder.itemView.getContext(), viewHolder.avatarView, avatar, displayName);
        } else {
            ImageLoader.loadAvatar(viewHolder.itemView.getContext(), viewHolder.avatarView, avatar);
        }
        // A fresh listener is set on each bind and captures this row's conversation, so a recycled
        // view reports its current item.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, conversation);
                }
            }
        });

        // indexOf scans the list on every bind, which costs time linear in its size. With a null
        // list no header is shown.
        if (conversations != null && conversations.indexOf(conversation) == 0) {
            viewHolder.indexView.setVisibility(View.VISIBLE);
            viewHolder.indexView.setText("最近聊天");
        } else {
            viewHolder.indexView.setVisibility(View.GONE);
        }

    }

    private ConversationClickListener listener;

    public void setListener(ConversationClickListener listener) {
        this.listener = listener;
    }

    public interface ConversationClickListener {
        void onClick(View v, Conversation conversation);
    }

    public class ConversationViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView indexView;
        TextView deptNameView;

        public ConversationViewHolder(View itemView) {
            super(itemView);

            deptNameView = itemView.findViewById(R.id.tv_contact_dept);
            avatarView = itemView.findViewById(R.id.iv_header);
            indexView = itemView.findViewById(R.id.tv_index);
        }
    }
}
