/*
 * Finds the WebView, the title text and the back icon by ID and assigns them to
 * ComWebviewActivity's fields, throwing an error that names the field if one is missing or has the
 * wrong type. It sets no click listeners, because the activity attaches the back icon's handler
 * itself. unbind nulls the three fields and throws if called a second time.
 */
package com.alleno.njch_public.module.personal.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class ComWebviewActivity_ViewBinding implements Unbinder {
  private ComWebviewActivity target;

  public ComWebviewActivity_ViewBinding(ComWebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComWebviewActivity_ViewBinding(ComWebviewActivity target, View source) {
    this.target = target;

    target.webviewCommon = Utils.findRequiredViewAsType(source, R.id.webview_common, "field 'webviewCommon'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
  }

  @Override
  public void unbind() {
    ComWebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewCommon = null;
    target.tvTitle = null;
    target.ivLeft = null;
  }
}
