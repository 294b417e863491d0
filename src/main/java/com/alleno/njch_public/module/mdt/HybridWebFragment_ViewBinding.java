/*
 * Butter Knife binding for HybridWebFragment: the constructor finds each annotated view by id in
 * the inflated layout and assigns it to the fragment's field, and unbind clears those fields
 * again.
 */
package com.alleno.njch_public.module.mdt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

import wendu.dsbridge.DWebView;

public class HybridWebFragment_ViewBinding implements Unbinder {
    private HybridWebFragment target;

    /**
     * findRequiredView throws if an id is missing from the layout, so a layout without one of
     * these views fails at bind time rather than later.
     */
    public HybridWebFragment_ViewBinding(HybridWebFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.bridge_view, "field 'webView'", DWebView.class);
        target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target.ivClose = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
        target.errorView = Utils.findRequiredView(source, R.id.rl_error, "field 'errorView'");
        target.toastView = Utils.findRequiredView(source, R.id.view_toast, "field 'toastView'");
        target.console = Utils.findRequiredView(source, R.id.ll_console, "field 'console'");
        target.tvConsole = Utils.findRequiredViewAsType(source, R.id.tv_console, "field 'tvConsole'", TextView.class);
        target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    }

    @Override
    public void unbind() {
        HybridWebFragment target = this.target;
        // Calling unbind twice throws, because target is cleared before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, fragment code that still reads these fields must null-check them, as several
        // HybridWebFragment callbacks do.
        target.webView = null;
        target.loadingView = null;
        target.ivClose = null;
        target.errorView = null;
        target.toastView = null;
        target.console = null;
        target.tvConsole = null;
        target.tvClear = null;
        target.tvClose = null;
        target.tvCopy = null;
        target.ivLoading = null;
    }
}
