/*
 * Binds SwitchPatientsManageActivity to its layout. The constructor fills xrv, tvAddPatient and
 * scAddPatient from the source view and sends debounced taps on the add card to onViewClicked.
 * unbind nulls all three fields and detaches that listener. The content view must already be
 * inflated when the binding is built, and unbind works only once.
 */
package com.alleno.njch_public.module.personal.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.meetsl.scardview.SCardView;

public class SwitchPatientsManageActivity_ViewBinding implements Unbinder {
  private SwitchPatientsManageActivity target;

  private View scAddPatientView;

  public SwitchPatientsManageActivity_ViewBinding(SwitchPatientsManageActivity target) {
    // Uses the decor view as the search root for every lookup in the constructor below.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchPatientsManageActivity_ViewBinding(final SwitchPatientsManageActivity target,
      View source) {
    this.target = target;

    View view;
    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
    target.tvAddPatient = Utils.findRequiredViewAsType(source, R.id.tv_add_patient, "field 'tvAddPatient'", TextView.class);
    // The add card is looked up once. The same view fills the field, receives the click listener,
    // and is kept in scAddPatientView so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.sc_add_patient, "field 'scAddPatient' and method 'onViewClicked'");
    target.scAddPatient = Utils.castView(view, R.id.sc_add_patient, "field 'scAddPatient'", SCardView.class);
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
    SwitchPatientsManageActivity target = this.target;
    // A second unbind throws here instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv = null;
    target.tvAddPatient = null;
    target.scAddPatient = null;

    scAddPatientView.setOnClickListener(null);
    scAddPatientView = null;
  }
}
