/*
 * Binds selected users as avatar tiles, loading each doctor's stored avatar. Tapping a tile opens
 * ContactInfoActivity for that doctor, using the avatar view's context to start it.
 */
package com.alleno.njch_public.module.contacts.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.module.contacts.activity.ContactInfoActivity;
import com.alleno.njch_public.module.contacts.model.ContactDoctor;
import com.alleno.njch_public.utils.ImageView.ImageLoader;

import java.util.List;

public class SelectUserAdapter extends ExpandableAdapter<ContactDoctor> {
    public SelectUserAdapter(List<ContactDoctor> data) {
        super(R.layout.item_select_user, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ContactDoctor doctor) {
        final ImageView avatarImage = helper.getView(R.id.iv_avatar);
        ImageLoader.loadImage(avatarImage.getContext(), avatarImage, doctor.getBitmapAvatar());
        // The listener captures the doctor bound at this moment; rebinding the row replaces it
        // with one for the new doctor.
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactInfoActivity.start(avatarImage.getContext(), doctor);
            }
        });
    }

}
