/*
 * Connects FunctionFragment2 to its layout. It looks up the RecyclerView and four tiles in the
 * given root, sends each tile's clicks to onViewClicked, and keeps the tile views so unbind can
 * detach their listeners. The fragment gets it through ButterKnife.bind in onCreateView and calls
 * unbind from onDestroyView.
 */
package com.alleno.njch_public.module.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class FunctionFragment2_ViewBinding implements Unbinder {
    private FunctionFragment2 target;

    private View operationManageView;
    private View reportQueryView;
    private View adverseEventView;
    private View medicineAccidentView;

    public FunctionFragment2_ViewBinding(final FunctionFragment2 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type; the
        // quoted text names the field in that error.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        View view;
        // findRequiredView throws if the root has no view with this id, so every tile in the
        // fragment's OnClick list must exist in the layout.
        view = Utils.findRequiredView(source, R.id.ll_operation_manage, "method 'onViewClicked'");
        operationManageView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has finished,
        // so a quick double tap reaches onViewClicked once.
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
        view = Utils.findRequiredView(source, R.id.ll_adverse_event, "method 'onViewClicked'");
        adverseEventView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_medicine_accident, "method 'onViewClicked'");
        medicineAccidentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        FunctionFragment2 target = this.target;
        // The local copy lets the field be cleared first; a second unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing rv stops the fragment from holding on to the destroyed view tree.
        target.rv = null;

        // Each listener captures the fragment, so removing it before dropping the view reference
        // cuts the link from view to fragment.
        operationManageView.setOnClickListener(null);
        operationManageView = null;
        reportQueryView.setOnClickListener(null);
        reportQueryView = null;
        adverseEventView.setOnClickListener(null);
        adverseEventView = null;
        medicineAccidentView.setOnClickListener(null);
        medicineAccidentView = null;
    }
}
