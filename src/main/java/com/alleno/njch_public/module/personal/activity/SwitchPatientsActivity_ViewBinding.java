/*
 * Binds SwitchPatientsActivity to its layout. The constructor fills xrv and scAddPatient from the
 * source view and sends debounced taps on the add card to onViewClicked. unbind clears both fields
 * and that listener. The binding must be created after the content view is inflated, and it can be
 * unbound only once.
 */
package com.alleno.njch_public.module.personal.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.meetsl.scardview.SCardView;

public class SwitchPatientsActivity_ViewBinding implements Unbinder {
  private SwitchPatientsActivity target;

  private View scAddPatientView;

  public SwitchPatientsActivity_ViewBinding(SwitchPatientsActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchPatientsActivity_ViewBinding(final SwitchPatientsActivity target, View source) {
    this.target = target;

    View view;
    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sc_add_patient, "field 'scAddPatient' and method 'onViewClicked'");
    target.scAddPatient = Utils.castView(view, R.id.sc_add_patient, "field 'scAddPatient'", SCardView.class);
    // The card's view is kept so that unbind can still remove the listener after the fields are
    // nulled.
    scAddPatientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SwitchPatientsActivity target = this.target;
    // target is nulled on the first call, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv = null;
    target.scAddPatient = null;

    scAddPatientView.setOnClickListener(null);
    scAddPatientView = null;
  }
}
