/*
 * Shows a mixed list of department and patient entries, picking one of two row layouts by each
 * entry's item type. Department rows show the name and a patient count, while patient rows get
 * tags and a divider that depends on the entry after them.
 */
package com.alleno.njch_public.module.patient.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.patient.model.Dept;
import com.alleno.njch_public.module.patient.model.Patient;
import com.alleno.njch_public.widget.ExpandStickyRecyclerView;

import java.util.List;

/**
 * 科室下的患者列表适配器
 */
public class ExpandablePatientAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Item type values; an entity's item type must equal one of these to get a registered layout
     * and a branch in convert.
     */
    public static final int TYPE_DEPT = 0;
    public static final int TYPE_PATIENT = 1;


    public ExpandablePatientAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_DEPT, R.layout.item_list_other_patient_explv0);
        addItemType(TYPE_PATIENT, R.layout.item_list_other_patient_explv1);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemType = helper.getItemViewType();
        switch (itemType) {
            case TYPE_DEPT:
                // Department rows must hold Dept objects and patient rows Patient objects,
                // otherwise the cast throws ClassCastException.
                Dept dept = (Dept) item;
                helper.setText(R.id.tv_dept0, dept.getDept_name())
                        .setText(R.id.tv_dept_count, dept.getPatient_size() + "人");
                helper.itemView.setContentDescription(dept.getDept_name());
                helper.itemView.setTag(ExpandStickyRecyclerView.TYPE_DEPT);
                helper.setImageResource(R.id.iv_patient_arrow0, R.mipmap.ic_expand);
                helper.setBackgroundColor(R.id.ll_patient_explv0, Color.WHITE);
                break;
            case TYPE_PATIENT:
                Patient patient = (Patient) item;

                helper.itemView.setContentDescription(patient.getDept_name());
                helper.itemView.setTag(ExpandStickyRecyclerView.TYPE_PATIENT);

                // Checks the entry after this one: split11 is shown only when another Patient
                // follows, e.g. at position 3 with a Patient at index 4 it shows, while a Dept at
                // index 4 or being the last row hides it.
                int count = helper.getAdapterPosition() + 1;
                if (count < getItemCount() && mData.get(count) instanceof Patient) {
                    helper.setVisible(R.id.split11, true);
                } else {
                    helper.setVisible(R.id.split11, false);
                }
                break;

        }
    }
}
