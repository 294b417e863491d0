/*
 * Binds doctor rows showing name, employee id in brackets, department and avatar, with an optional
 * selection toggle. Tapping the toggle flips the doctor's checked flag, notifies the
 * DoctorCheckListener with the new value and redraws the row. The info icon's click is routed
 * through the base adapter's child click handling.
 */
package com.alleno.njch_public.module.contacts.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.module.contacts.model.ContactDoctor;
import com.alleno.njch_public.utils.AvatarUtils;
import com.alleno.njch_public.utils.ImageView.ImageLoader;

import java.util.List;

public class DoctorAdapter extends ExpandableAdapter<ContactDoctor> {
    private DoctorCheckListener listener;
    private boolean checkable;

    /**
     * Checkable is fixed for the adapter's life, so list mode and pick mode need separate
     * instances.
     */
    public DoctorAdapter(List<ContactDoctor> data, boolean checkable) {
        super(R.layout.item_contact_doctor, data);
        this.checkable = checkable;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ContactDoctor doctor) {
        helper.setText(R.id.tv_contact_doctor, doctor.getName());
        helper.setText(R.id.tv_employee_id, "(" + doctor.getUsername() + ")");
        helper.setText(R.id.tv_dept_name, doctor.getDept_name());
        ImageView iv = helper.getView(R.id.rbt_select);
        iv.setVisibility(checkable ? View.VISIBLE : View.GONE);
        if (checkable) {
            iv.setSelected(doctor.isChecked());
        }
        // The listener receives the value after the flip, so the caller's selection state should
        // mirror it.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = doctor.isChecked();
                doctor.setChecked(!isChecked);
                if (listener != null) {
                    listener.onCheckChanged(doctor, !isChecked);
                }
                notifyItemChanged(helper.getLayoutPosition());
            }
        });
        helper.addOnClickListener(R.id.iv_contact_info);
        ImageView avatarImage = helper.getView(R.id.iv_avatar);
        // The generated name-and-gender avatar is passed alongside the stored avatar, so rows
        // without a picture still show one.
        ImageLoader.loadAvatar(
                avatarImage.getContext(), avatarImage, doctor.getBitmapAvatar(), AvatarUtils.getDefaultAvatar(doctor.getName(), doctor.getGender()));
    }

    public void setListener(DoctorCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Exposed so a screen can reuse the same selection callback elsewhere.
     */
    public DoctorCheckListener getListener(){
        return listener;
    }

    public interface DoctorCheckListener {
        void onCheckChanged(ContactDoctor doctor, boolean checked);
    }

}
