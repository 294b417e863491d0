/*
 * ButterKnife binding for NoteBeforeChatActivity. The constructor looks up the four view fields
 * and puts debounced click listeners on the add and commit views, and both listeners call
 * target.onClick with the clicked view. unbind undoes every step, and the two listener views are
 * kept in fields so it can detach them.
 */
package com.alleno.njch_public.module.tools.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class NoteBeforeChatActivity_ViewBinding implements Unbinder {
    private NoteBeforeChatActivity target;

    private View viewIvAdd;
    private View viewTvCommit;

    public NoteBeforeChatActivity_ViewBinding(NoteBeforeChatActivity target) {
        // With no explicit root, lookups search the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public NoteBeforeChatActivity_ViewBinding(final NoteBeforeChatActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // text names the field in that error.
        target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
        target.editDes = Utils.findRequiredViewAsType(source, R.id.edit_des, "field 'editDes'", EditText.class);
        target.tvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'tvTextCount'", TextView.class);
        target.tvSelectLimitTip = Utils.findRequiredViewAsType(source, R.id.tv_select_limit_tip, "field 'tvSelectLimitTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
        viewIvAdd = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it,
        // so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCommit, "method 'onClick'");
        viewTvCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NoteBeforeChatActivity target = this.target;
        // A second unbind throws, because target is set to null right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcv = null;
        target.editDes = null;
        target.tvTextCount = null;
        target.tvSelectLimitTip = null;

        // Detaching the listeners drops their references to the activity held through target.
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
        viewTvCommit.setOnClickListener(null);
        viewTvCommit = null;
    }
}
