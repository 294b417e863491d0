/*
 * Looks up the four views NewsDetailActivity declares (title text, content WebView, attachment
 * label and attachment list) and assigns them to its fields. findRequiredViewAsType checks that
 * each view is present and has the right type. unbind nulls the fields once and throws
 * IllegalStateException on a second call.
 */
package com.alleno.njch_public.module.main.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
    private NewsDetailActivity target;

    /**
     * Without a root, the window's decor view is searched, so this must run after the content view
     * has been set.
     */
    public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.wvContent = Utils.findRequiredViewAsType(source, R.id.wvContent, "field 'wvContent'", WebView.class);
        target.tvAttach = Utils.findRequiredViewAsType(source, R.id.tvAttach, "field 'tvAttach'", TextView.class);
        target.rcvAttach = Utils.findRequiredViewAsType(source, R.id.rcvAttach, "field 'rcvAttach'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NewsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.wvContent = null;
        target.tvAttach = null;
        target.rcvAttach = null;
    }
}
