/*
 * Binds the name-update screen's views into the activity's fields and sends clicks from four views
 * to its onViewClicked method. The constructor looks up each required view under a root view,
 * assigns the fields that exist, and keeps each clickable view in a private field. unbind later
 * uses those fields to detach the listeners. unbind may run only once, because it clears target
 * first.
 */
package com.alleno.njch_public.module.patient.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class PatientInfoUpdateNameActivity_ViewBinding implements Unbinder {
  private PatientInfoUpdateNameActivity target;

  private View clearNameView;
  private View cardTypeView;
  private View commitView;
  private View addCardView;

  public PatientInfoUpdateNameActivity_ViewBinding(PatientInfoUpdateNameActivity target) {
    // The window's decor view is used as the lookup root, so ids anywhere in the activity's
    // hierarchy are found.
    this(target, target.getWindow().getDecorView());
  }

  public PatientInfoUpdateNameActivity_ViewBinding(final PatientInfoUpdateNameActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEditRealName = Utils.findRequiredViewAsType(source, R.id.edit_real_name, "field 'mEditRealName'", EditText.class);
    target.mEditIdCard = Utils.findRequiredViewAsType(source, R.id.edit_id_card, "field 'mEditIdCard'", EditText.class);
    target.xrvMedicalCard = Utils.findRequiredViewAsType(source, R.id.xrv_medical_card, "field 'xrvMedicalCard'", RecyclerView.class);
    // A single lookup serves both the field and the listener, and the description names both uses
    // so that an error for a missing view says what needed it.
    view = Utils.findRequiredView(source, R.id.iv_clear_name, "field 'ivClearName' and method 'onViewClicked'");
    target.ivClearName = Utils.castView(view, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
    clearNameView = view;
    // Every clickable view forwards to the same onViewClicked(View), so that method has to tell
    // the sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_parent_id_card_type, "field 'tvCardType' and method 'onViewClicked'");
    target.tvCardType = Utils.castView(view, R.id.tv_parent_id_card_type, "field 'tvCardType'", TextView.class);
    cardTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_commit and ll_add_card get a listener but no field on the target, so only the private
    // view references here keep them.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_card, "method 'onViewClicked'");
    addCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PatientInfoUpdateNameActivity target = this.target;
    // Nulling target before anything else makes a repeated unbind throw right away instead of
    // failing partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditRealName = null;
    target.mEditIdCard = null;
    target.xrvMedicalCard = null;
    target.ivClearName = null;
    target.tvCardType = null;

    // Removing each listener drops the anonymous class that holds target, so a view that outlives
    // the binding no longer reaches the activity.
    clearNameView.setOnClickListener(null);
    clearNameView = null;
    cardTypeView.setOnClickListener(null);
    cardTypeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    addCardView.setOnClickListener(null);
    addCardView = null;
  }
}
