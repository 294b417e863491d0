/*
 * Connects ModifyParentNameActivity's etParentName field to the EditText with id et_parent_name
 * and clears it again on unbind. The one-argument constructor searches the activity window's decor
 * view, and the lookup fails with a message naming the field if the view is missing or has the
 * wrong type.
 */
package com.alleno.njch_public.module.personal.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class ModifyParentNameActivity_ViewBinding implements Unbinder {
  private ModifyParentNameActivity target;

  public ModifyParentNameActivity_ViewBinding(ModifyParentNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyParentNameActivity_ViewBinding(ModifyParentNameActivity target, View source) {
    this.target = target;

    target.etParentName = Utils.findRequiredViewAsType(source, R.id.et_parent_name, "field 'etParentName'", EditText.class);
  }

  @Override
  public void unbind() {
    ModifyParentNameActivity target = this.target;
    // unbind may run only once, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etParentName = null;
  }
}
