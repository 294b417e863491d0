/*
 * Binds the rv RecyclerView field of a BaseListTitleActivity to the view with id rv, and clears
 * that field again on unbind.
 */
package com.alleno.njch_public.common.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class BaseListTitleActivity_ViewBinding implements Unbinder {
    private BaseListTitleActivity target;

    public BaseListTitleActivity_ViewBinding(BaseListTitleActivity target) {
        // Searches the whole window by using its decor view as the root, so the content layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public BaseListTitleActivity_ViewBinding(BaseListTitleActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseListTitleActivity target = this.target;
        // target is nulled on the first unbind, so calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
    }
}
