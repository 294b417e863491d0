/*
 * Connects a PrivateActivity to its layout. The constructor finds the phone switch, the private
 * container and the statement row, stores them in the activity's fields, and sends statement-row
 * clicks to onViewClicked. unbind reverses all of this. The object must be built after the layout
 * is set, and unbind may run only once.
 */
package com.alleno.njch_public.module.personal.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class PrivateActivity_ViewBinding implements Unbinder {
  private PrivateActivity target;

  private View llPrivateStatementView;

  /**
   * Searches from the window's decor view, so the activity's content must already be inflated.
   */
  public PrivateActivity_ViewBinding(PrivateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivateActivity_ViewBinding(final PrivateActivity target, View source) {
    this.target = target;

    View view;
    target.scPhoneState = Utils.findRequiredViewAsType(source, R.id.sc_phone, "field 'scPhoneState'", SwitchCompat.class);
    target.privateView = Utils.findRequiredView(source, R.id.ll_private, "field 'privateView'");
    // If a required view is missing, the lookup throws rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.ll_private_statement, "field 'llPrivateStatement' and method 'onViewClicked'");
    target.llPrivateStatement = Utils.castView(view, R.id.ll_private_statement, "field 'llPrivateStatement'", LinearLayout.class);
    // The row's view is kept so that unbind can detach its click listener.
    llPrivateStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PrivateActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scPhoneState = null;
    target.privateView = null;
    target.llPrivateStatement = null;

    llPrivateStatementView.setOnClickListener(null);
    llPrivateStatementView = null;
  }
}
