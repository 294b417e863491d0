/*
 * Fills NotifyDetailActivity's four view fields and clears them again. The constructor looks each
 * one up by id under the given root, by default the window's decor view, and fails when a view is
 * missing or has the wrong type; unbind nulls the fields. unbind works once only: a second call
 * throws because target is already cleared.
 */
package com.alleno.njch_public.module.main.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class NotifyDetailActivity_ViewBinding implements Unbinder {
  private NotifyDetailActivity target;

  public NotifyDetailActivity_ViewBinding(NotifyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotifyDetailActivity_ViewBinding(NotifyDetailActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wvContent, "field 'wvContent'", WebView.class);
    target.tvAttach = Utils.findRequiredViewAsType(source, R.id.tvAttach, "field 'tvAttach'", TextView.class);
    target.rcvAttach = Utils.findRequiredViewAsType(source, R.id.rcvAttach, "field 'rcvAttach'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotifyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wvContent = null;
    target.tvAttach = null;
    target.rcvAttach = null;
  }
}
