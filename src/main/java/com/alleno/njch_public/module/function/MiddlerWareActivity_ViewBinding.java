/*
 * Fills MiddlerWareActivity's two ButterKnife EditText fields from its view tree and clears them
 * again in unbind.
 */
package com.alleno.njch_public.module.function;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class MiddlerWareActivity_ViewBinding implements Unbinder {
  private MiddlerWareActivity target;

  public MiddlerWareActivity_ViewBinding(MiddlerWareActivity target) {
    // The window's decor view is the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MiddlerWareActivity_ViewBinding(MiddlerWareActivity target, View source) {
    this.target = target;

    // Throws if either id is absent or is not an EditText; the quoted field name appears in that
    // error.
    target.etNimAccount = Utils.findRequiredViewAsType(source, R.id.et_nim_account, "field 'etNimAccount'", EditText.class);
    target.etAppZx = Utils.findRequiredViewAsType(source, R.id.et_app_zf, "field 'etAppZx'", EditText.class);
  }

  @Override
  public void unbind() {
    MiddlerWareActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first so the binding no longer holds the activity.
    this.target = null;

    target.etNimAccount = null;
    target.etAppZx = null;
  }
}
