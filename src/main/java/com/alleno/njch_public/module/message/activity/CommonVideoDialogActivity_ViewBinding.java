/*
 * Wires CommonVideoDialogActivity's views into its fields by resource id and sends clicks on both
 * answer buttons to onViewClicked. The two button views are kept in fields so unbind can detach
 * their listeners and drop every reference to the activity.
 */
package com.alleno.njch_public.module.message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class CommonVideoDialogActivity_ViewBinding implements Unbinder {
    private CommonVideoDialogActivity target;

    private View viewAnswer1;
    private View viewAnswer0;

    /**
     * Uses the window's decor view as the root in which all ids are looked up.
     */
    public CommonVideoDialogActivity_ViewBinding(CommonVideoDialogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommonVideoDialogActivity_ViewBinding(final CommonVideoDialogActivity target, View source) {
        this.target = target;

        View view;
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        // findRequiredView throws when the id is missing from the layout, naming the field and
        // method in the message.
        view = Utils.findRequiredView(source, R.id.v_answer_1, "field 'vAnswer1' and method 'onViewClicked'");
        target.vAnswer1 = Utils.castView(view, R.id.v_answer_1, "field 'vAnswer1'", TextView.class);
        viewAnswer1 = view;
        // The debouncing listener ignores a click that follows an earlier one too quickly, so a
        // double tap does not answer or reject twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_answer_0, "field 'vAnswer0' and method 'onViewClicked'");
        target.vAnswer0 = Utils.castView(view, R.id.v_answer_0, "field 'vAnswer0'", TextView.class);
        viewAnswer0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    }

    @Override
    public void unbind() {
        CommonVideoDialogActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMsg = null;
        target.vAnswer1 = null;
        target.vAnswer0 = null;
        target.ivAvatar = null;

        // Detaching the listeners stops the button views from holding the activity after
        // unbinding.
        viewAnswer1.setOnClickListener(null);
        viewAnswer1 = null;
        viewAnswer0.setOnClickListener(null);
        viewAnswer0 = null;
    }
}
