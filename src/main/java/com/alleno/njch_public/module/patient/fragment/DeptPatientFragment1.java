/*
 * Fragment showing an expandable sticky patient list. initView attaches an
 * ExpandablePatientAdapter over an empty item list. It also ties the header row ll_patient_explv0
 * to ExpandStickyRecyclerView's expand callbacks, which rewrite the header's department name,
 * patient count, arrow and background. Scroll resets restore the collapsed background. loadData
 * and item clicks do nothing here.
 */
package com.alleno.njch_public.module.patient.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.LazyBaseFragment;
import com.alleno.njch_public.module.patient.adapter.ExpandablePatientAdapter;
import com.alleno.njch_public.module.patient.model.Dept;
import com.alleno.njch_public.click.callback.ItemSelectCallback;
import com.alleno.njch_public.click.callback.StateCallback;
import com.alleno.njch_public.widget.ExpandStickyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DeptPatientFragment1 extends LazyBaseFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * These five views are assigned by DeptPatientFragment1_ViewBinding.
     */
    @BindView(R.id.rv)
    ExpandStickyRecyclerView rv;
    @BindView(R.id.tv_dept0)
    TextView tvDept0;
    @BindView(R.id.ll_patient_explv0)
    LinearLayout llPatientExplv0;
    @BindView(R.id.tv_dept_count)
    TextView tvDeptCount;
    @BindView(R.id.iv_patient_arrow0)
    ImageView ivArrowDept0;

    private List<Dept> depts;
    ExpandablePatientAdapter adapter;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_patient_dept1;
    }

    public void setDepts(List<Dept> depts) {
        this.depts = depts;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // createAdapterData returns a new empty list, so the adapter starts with no rows.
        adapter = new ExpandablePatientAdapter(createAdapterData());
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
        bindExpandListeners();
    }

    private List<com.chad.library.adapter.base.entity.MultiItemEntity> createAdapterData() {
        return new ArrayList<>();
    }

    private void bindExpandListeners() {
        // rv hands each callback a Dept. The expanded and collapsed states write the same name and
        // count, and differ only in the arrow icon and header background.
        rv.bindExpandable(llPatientExplv0, new ItemSelectCallback<Dept>() {
            @Override
            public void onSelect(Dept o) {
                showExpanded(o);
            }

            @Override
            public void onDeselect(Dept o) {
                showCollapsed(o);
            }

            public void showCollapsed(Dept o) {
                tvDept0.setText(o.getDept_name());
                // The count is the patient size followed by 人, so a patient_size of 12 shows as
                // 12人.
                tvDeptCount.setText(o.getPatient_size() + "人");
                ivArrowDept0.setImageResource(R.mipmap.ic_collapse);
                // Collapsed uses the line-shape drawable as background, while expanded uses plain
                // white.
                llPatientExplv0.setBackgroundResource(R.drawable.horizontal_line_shape);
            }

            public void showExpanded(Dept o) {
                tvDept0.setText(o.getDept_name());
                tvDeptCount.setText(o.getPatient_size() + "人");
                ivArrowDept0.setImageResource(R.mipmap.ic_expand);
                llPatientExplv0.setBackgroundColor(Color.WHITE);
            }
        });
        this.rv.setScrollListener(new StateCallback() {
            @Override
            public void onStop() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onReset() {
                // A reset restores only the collapsed background. The header text and arrow stay
                // as the last callback left them.
                llPatientExplv0.setBackgroundResource(R.drawable.horizontal_line_shape);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding fills the @BindView fields from the view the superclass built, and the same view
        // is returned.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
