/*
 * Binds department rows in the contacts list, with an optional selection toggle and an
 * alphabetical header. Tapping the toggle flips the department's checked flag, tells the
 * DeptCheckListener and redraws the row. SectionIndexer support lets a side index bar jump to the
 * first department for a letter, and convert uses the same lookup so only that first row shows the
 * letter header.
 */
package com.alleno.njch_public.module.contacts.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.module.contacts.model.ContactDept;

import java.util.List;

public class DeptAdapter extends ExpandableAdapter<ContactDept> implements SectionIndexer {
    private DeptCheckListener listener;
    /**
     * Fixed at construction; when false the select icon is hidden and its state is not bound.
     */
    private boolean checkable;

    public DeptAdapter(List<ContactDept> data, boolean checkable) {
        super(R.layout.item_contact_dept, data);
        this.checkable = checkable;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ContactDept item) {
        helper.setText(R.id.tv_contact_dept, item.getDept_name());
        helper.addOnClickListener(R.id.iv_contact_dept_member);
        ImageView iv = helper.getView(R.id.rbt_select);
        iv.setVisibility(checkable ? View.VISIBLE : View.GONE);
        if (checkable) {
            iv.setSelected(item.isChecked());
        }
        // The click listener is attached even when the icon is hidden, and it reads the item
        // captured at bind time.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = item.isChecked();
                item.setChecked(!isChecked);
                if (listener != null) {
                    listener.onCheckChanged(item, !isChecked);
                }
                // Redrawing just this row updates the icon's selected state from the new flag.
                notifyItemChanged(helper.getLayoutPosition());
            }
        });
        if (TextUtils.isEmpty(item.getLetter())) {
            helper.setVisible(R.id.tv_index, false);
        } else {
            // A header shows only when this item is the first with its letter, e.g. letters A, A,
            // B give headers at positions 0 and 2.
            int section = getPositionForSection(item.getLetter().charAt(0));
            if (data.indexOf(item) == section) {
                helper.setVisible(R.id.tv_index, true);
                helper.setText(R.id.tv_index, String.valueOf(item.getLetter().charAt(0)));
            } else {
                helper.setVisible(R.id.tv_index, false);
            }
        }
    }

    /**
     * Linear scan comparing the upper-cased first letter of each item with the given char code;
     * returns -1 when no department starts with it.
     */
    @Override
    public int getPositionForSection(int i) {
        for (int index = 0; index < getItemCount(); index++){
            ContactDept bean = getItem(index);
            if (bean.getLetter().toUpperCase().charAt(0) == i){
                return index;
            }
        }
        return -1;
    }

    /**
     * Returns the char code of the item's first letter as the section number, matching what
     * getPositionForSection expects.
     */
    @Override
    public int getSectionForPosition(int i) {
        return getItem(i).getLetter().charAt(0);
    }

    /**
     * An empty array means the adapter supplies no section labels of its own.
     */
    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    public void setOnItemClickListener(DeptCheckListener listener) {
        this.listener = listener;
    }

    public interface DeptCheckListener {
        void onCheckChanged(ContactDept doctor, boolean checked);
    }

}
