/*
 * Shows group members as avatar-and-name cells followed by one extra add-member cell. Each bound
 * cell gets a click handler. A member cell opens that contact's info screen. The trailing cell
 * starts the department list for adding members, unless the member cap is reached or contacts are
 * still loading. memberCount is set apart from the list, through setMemberCount, and both the cap
 * check and the launch argument use it.
 */
package com.alleno.njch_public.module.message.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.contacts.activity.ContactDeptListActivity;
import com.alleno.njch_public.module.contacts.activity.ContactInfoActivity;
import com.alleno.njch_public.module.contacts.model.ContactDoctor;
import com.alleno.njch_public.utils.AvatarUtils;
import com.alleno.njch_public.utils.CacheUtils;
import com.alleno.njch_public.utils.ImageView.ImageLoader;

import java.util.List;

/**
 * 群组成员列表展示适配
 */
public class GroupMemberAdapter extends RecyclerView.Adapter{

    private Activity activity;
    private List<ContactDoctor> members;

    /**
     * Group size as supplied by the caller, independent of members.size(). It stays 0 until
     * setMemberCount is called, and while it is 0 the cap check passes.
     */
    private int memberCount = 0;
    private String groupId;

    public GroupMemberAdapter(List<ContactDoctor> members, Activity activity, String groupId) {
        this.members = members;
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMember((MemberViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMemberViewHolder(parent, viewType);
    }

    public MemberViewHolder createMemberViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_group_member,null);
        MemberViewHolder viewHolder = new MemberViewHolder(view);
        return viewHolder;
    }

    public void bindMember(MemberViewHolder holder, final int position) {
        // The trailing cell is the add tile. For example, with 4 members getItemCount is 5, and
        // position 4 shows the add icon with an empty name.
        if (position == getItemCount() - 1) {
            //最后一个显示为添加
            holder.nameView.setText("");
            ImageLoader.getInstance().loadResource(holder.avatarView.getContext(), holder.avatarView, R.drawable.ic_member_add);
        } else {
            ContactDoctor doctor = members.get(position);
            holder.nameView.setText(doctor.getName());
            ImageLoader.loadAvatar(holder.avatarView.getContext(), holder.avatarView, doctor.getBitmapAvatar(), AvatarUtils.getAvatar(doctor.getName(), doctor.getGender()));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time and compared with the item count at click
                // time.
                if (position < getItemCount() - 1) {
                    ContactInfoActivity.start(activity, members.get(position));
                } else {
                    // Adding is refused at 3000 or more, counted from memberCount rather than from
                    // the list.
                    if (memberCount >= 3000){
                        Toast.makeText(holder.itemView.getContext(),"群人数已达上限，无法添加",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (CacheUtils.isContactsLoading(holder.itemView.getContext())){
                        Toast.makeText(holder.itemView.getContext(),"通讯录尚未加载完成，请稍后",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The department list receives the group id and current count joined by a
                    // comma; for example, g1 and 12 become g1,12.
                    ContactDeptListActivity.start(activity, groupId + "," + memberCount);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no cells at all, not even the add tile, while an empty list yields
        // only the add tile.
        if (members == null) {
            return 0;
        }
        return members.size() + 1;
    }

    public int getMemberCount() {
        return memberCount;
    }

    /**
     * Returns the adapter so the call can be chained after construction.
     */
    public GroupMemberAdapter setMemberCount(int memberCount) {
        this.memberCount = memberCount;
        return this;
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView avatarView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            avatarView = itemView.findViewById(R.id.iv_avatar);
        }
    }
}
