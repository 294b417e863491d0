/*
 * Connects ModifyPasswdActivity's three password fields and its strength bar to views in the
 * activity's window by id, and sets them back to null on unbind. The one-argument constructor
 * searches the window's decor view. Each lookup fails with a message naming the field if its view
 * is missing or is not the expected type, so a layout change must keep all four ids and types.
 */
package com.alleno.njch_public.module.personal.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.alleno.txutils.widget.CleanableEditText;
import com.alleno.txutils.widget.PasswordLevelBar;

public class ModifyPasswdActivity_ViewBinding implements Unbinder {
  private ModifyPasswdActivity target;

  public ModifyPasswdActivity_ViewBinding(ModifyPasswdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswdActivity_ViewBinding(ModifyPasswdActivity target, View source) {
    this.target = target;

    target.etOldPasswd = Utils.findRequiredViewAsType(source, R.id.et_oldPasswd, "field 'etOldPasswd'", CleanableEditText.class);
    target.etNewPasswd = Utils.findRequiredViewAsType(source, R.id.et_newPasswd, "field 'etNewPasswd'", CleanableEditText.class);
    target.etNewPasswd2 = Utils.findRequiredViewAsType(source, R.id.et_newPasswd2, "field 'etNewPasswd2'", CleanableEditText.class);
    target.plb = Utils.findRequiredViewAsType(source, R.id.plb, "field 'plb'", PasswordLevelBar.class);
  }

  @Override
  public void unbind() {
    ModifyPasswdActivity target = this.target;
    // A second call to unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPasswd = null;
    // Nulling the fields means the text watcher and the focus handler must not run after unbind.
    target.etNewPasswd = null;
    target.etNewPasswd2 = null;
    target.plb = null;
  }
}
