/*
 * Butter Knife binding for HelpFeedbackActivity. The constructor looks up each required view in
 * the source hierarchy and assigns the three row fields. It then sets a debouncing click listener
 * on all four rows, each forwarding to onViewClicked. The clicked views are kept in fields so
 * unbind can detach their listeners and drop the references. Unbind may run once only; after it,
 * target is null.
 */
package com.alleno.njch_public.module.setting.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class HelpFeedbackActivity_ViewBinding implements Unbinder {
    private HelpFeedbackActivity target;

    private View viewQA;
    private View viewGuide;
    private View viewFeedback;
    private View viewKf;

    public HelpFeedbackActivity_ViewBinding(HelpFeedbackActivity target) {
        // Uses the activity's decor view as the root, so the content layout must already be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public HelpFeedbackActivity_ViewBinding(final HelpFeedbackActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent; the description string names the field
        // and method for that error message.
        view = Utils.findRequiredView(source, R.id.ll_q_a, "field 'llQA' and method 'onViewClicked'");
        target.llQA = Utils.castView(view, R.id.ll_q_a, "field 'llQA'", LinearLayout.class);
        viewQA = view;
        // The debouncing listener drops clicks that arrive before it re-enables, so a quick double
        // tap normally reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_guide, "field 'llGuide' and method 'onViewClicked'");
        target.llGuide = Utils.castView(view, R.id.ll_guide, "field 'llGuide'", LinearLayout.class);
        viewGuide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onViewClicked'");
        target.llFeedback = Utils.castView(view, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_kf has no activity field, only a click binding, so this view is kept solely in viewKf
        // for unbind.
        view = Utils.findRequiredView(source, R.id.ll_kf, "method 'onViewClicked'");
        viewKf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HelpFeedbackActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.llQA = null;
        target.llGuide = null;
        target.llFeedback = null;

        // Clearing each listener before dropping the reference keeps the views from holding
        // listeners that capture the activity.
        viewQA.setOnClickListener(null);
        viewQA = null;
        viewGuide.setOnClickListener(null);
        viewGuide = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewKf.setOnClickListener(null);
        viewKf = null;
    }
}
