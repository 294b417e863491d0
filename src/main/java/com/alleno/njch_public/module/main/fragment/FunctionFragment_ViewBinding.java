/*
 * Wires the eight tiles of FunctionFragment's layout to its onViewClicked handler and keeps each
 * tile view so unbind can detach it later. Each tile is found by id in the root passed to the
 * constructor, given its own debounced listener, and stored in a field. unbind clears the target
 * and then, tile by tile, removes the listener and drops the reference. The ids here match the
 * fragment's OnClick list, so a tile added there needs a matching lookup and field here.
 */
package com.alleno.njch_public.module.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class FunctionFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the binding as already cleared.
     */
    private FunctionFragment target;

    private View operationManageView;
    private View reportQueryView;
    private View vMeetingInfo;
    private View vAssureManage;
    private View vAntibioticManage;
    private View vMedicineManage;
    private View vAdverseEvent;
    private View vMedicineAccident;

    public FunctionFragment_ViewBinding(final FunctionFragment target, View source) {
        this.target = target;

        // One local variable is reused for every lookup, and the field assignment right after each
        // lookup keeps the reference unbind needs.
        View view;
        // findRequiredView throws if the bound root lacks this id, and its message quotes the
        // handler name.
        view = Utils.findRequiredView(source, R.id.ll_operation_manage, "method 'onViewClicked'");
        operationManageView = view;
        // The listener captures the final constructor parameter, not the field, so it still
        // reaches the fragment after unbind nulls the field; only removing the listener in unbind
        // ends that.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_report_query, "method 'onViewClicked'");
        reportQueryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The same pattern repeats for the remaining six tiles, each with its own field so its
        // listener can be removed later.
        view = Utils.findRequiredView(source, R.id.ll_meeting_info, "method 'onViewClicked'");
        vMeetingInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_assure_manage, "method 'onViewClicked'");
        vAssureManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Taps here and on the next tile open the antibiotic and antibacterial detail screens in
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_antibiotic_manage, "method 'onViewClicked'");
        vAntibioticManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_medicine_manage, "method 'onViewClicked'");
        vMedicineManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_adverse_event, "method 'onViewClicked'");
        vAdverseEvent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_medicine_accident, "method 'onViewClicked'");
        vMedicineAccident = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Unlike FunctionFragment2_ViewBinding, the field is checked and cleared directly; the
        // fragment has no injected view field to null, because this binding injects none.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The order follows the constructor. Each view loses its listener before its reference is
        // dropped, since afterwards nothing is left to call setOnClickListener on.
        operationManageView.setOnClickListener(null);
        operationManageView = null;
        reportQueryView.setOnClickListener(null);
        reportQueryView = null;
        vMeetingInfo.setOnClickListener(null);
        vMeetingInfo = null;
        vAssureManage.setOnClickListener(null);
        vAssureManage = null;
        vAntibioticManage.setOnClickListener(null);
        vAntibioticManage = null;
        vMedicineManage.setOnClickListener(null);
        vMedicineManage = null;
        vAdverseEvent.setOnClickListener(null);
        vAdverseEvent = null;
        vMedicineAccident.setOnClickListener(null);
        vMedicineAccident = null;
    }
}
