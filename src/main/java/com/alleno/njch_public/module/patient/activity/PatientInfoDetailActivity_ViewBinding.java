/*
 * Binds the patient detail screen's layout views into the activity's fields and sends taps on
 * thirteen of those views to the activity's single onViewClicked handler. The constructor looks up
 * each view by resource id under a source view and casts it to the field's declared type. For
 * clickable views it also attaches a DebouncingOnClickListener and keeps the view in a private
 * field. unbind reverses this work. It nulls the activity's fields, removes the listeners from the
 * kept views, and clears the target, so a second call throws.
 */
package com.alleno.njch_public.module.patient.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.meetsl.scardview.SCardView;

/**
 * Holds the bound activity plus one reference for each view that got a click listener, so unbind
 * can detach exactly those listeners later.
 */
public class PatientInfoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it as the flag that tells whether the
   * bindings are still live.
   */
  private PatientInfoDetailActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the other private View fields below serve
   * the same role for their own views.
   */
  private View viewIgnore;

  private View viewDelete;

  private View viewAddCard;

  private View viewUpdateName;

  private View viewArea;

  private View viewCardType;

  private View viewPickBirthday;

  private View viewPickSex;

  private View viewPickNationality;

  private View viewPickNation;

  private View viewPickRelationship;

  private View viewEvidence;

  /**
   * tv_commit gets a listener but no activity field, so this is the only reference through which
   * unbind can reach it.
   */
  private View viewCommit;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's window hierarchy. The activity's content view therefore has to be set before this
   * runs, or the lookups fail.
   */
  public PatientInfoDetailActivity_ViewBinding(PatientInfoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: if an id is missing, ButterKnife throws IllegalStateException with
   * the quoted description in the message, so a layout change that drops one of these ids fails
   * here.
   */
  public PatientInfoDetailActivity_ViewBinding(final PatientInfoDetailActivity target,
      View source) {
    this.target = target;

    // Reused as a scratch slot: each clickable view is found once, then cast into its field,
    // stored in its private field, and given its listener.
    View view;
    // findRequiredViewAsType finds and casts in one step; a view whose class differs from the
    // declared type throws at this point rather than later.
    target.mEditRealName = Utils.findRequiredViewAsType(source, R.id.edit_real_name, "field 'mEditRealName'", EditText.class);
    target.mEditIdCard = Utils.findRequiredViewAsType(source, R.id.edit_id_card, "field 'mEditIdCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ignore, "field 'mTvIgnore' and method 'onViewClicked'");
    target.mTvIgnore = Utils.castView(view, R.id.tv_ignore, "field 'mTvIgnore'", TextView.class);
    viewIgnore = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method, so onViewClicked has to tell the views apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    target.tvPickSex = Utils.findRequiredViewAsType(source, R.id.tv_pick_sex, "field 'tvPickSex'", TextView.class);
    target.tvPickRelationship = Utils.findRequiredViewAsType(source, R.id.tv_pick_relationship, "field 'tvPickRelationship'", TextView.class);
    // The medical card list; the activity supplies its layout manager and adapter.
    target.xrvMedicalCard = Utils.findRequiredViewAsType(source, R.id.xrv_medical_card, "field 'xrvMedicalCard'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // SCardView comes from the scardview library and is bound here like any other view.
    target.scvDelete = Utils.findRequiredViewAsType(source, R.id.scv_delete, "field 'scvDelete'", SCardView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_card, "field 'llAddCard' and method 'onViewClicked'");
    target.llAddCard = Utils.castView(view, R.id.ll_add_card, "field 'llAddCard'", LinearLayout.class);
    viewAddCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name differs from its id li_tips; a rename on either side must be carried through
    // here.
    target.tips = Utils.findRequiredViewAsType(source, R.id.li_tips, "field 'tips'", LinearLayout.class);
    target.tvPickBirthday = Utils.findRequiredViewAsType(source, R.id.tv_pick_birthday, "field 'tvPickBirthday'", TextView.class);
    target.svRoot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'svRoot'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_update_name, "field 'ivUpdateName' and method 'onViewClicked'");
    target.ivUpdateName = Utils.castView(view, R.id.iv_update_name, "field 'ivUpdateName'", ImageView.class);
    viewUpdateName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.liAddress = Utils.findRequiredViewAsType(source, R.id.li_address, "field 'liAddress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.li_area, "field 'liArea' and method 'onViewClicked'");
    target.liArea = Utils.castView(view, R.id.li_area, "field 'liArea'", LinearLayout.class);
    viewArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etAddressReal = Utils.findRequiredViewAsType(source, R.id.et_address_real, "field 'etAddressReal'", EditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    // The id tv_parent_id_card_type feeds the field tvCardType; the activity's click switch
    // matches on this same id.
    view = Utils.findRequiredView(source, R.id.tv_parent_id_card_type, "field 'tvCardType' and method 'onViewClicked'");
    target.tvCardType = Utils.castView(view, R.id.tv_parent_id_card_type, "field 'tvCardType'", TextView.class);
    viewCardType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pick_birthday, "field 'llPickBirthday' and method 'onViewClicked'");
    target.llPickBirthday = Utils.castView(view, R.id.ll_pick_birthday, "field 'llPickBirthday'", LinearLayout.class);
    viewPickBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pick_sex, "field 'llPickSex' and method 'onViewClicked'");
    target.llPickSex = Utils.castView(view, R.id.ll_pick_sex, "field 'llPickSex'", LinearLayout.class);
    viewPickSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pick_nationality, "field 'llPickNationality' and method 'onViewClicked'");
    target.llPickNationality = Utils.castView(view, R.id.ll_pick_nationality, "field 'llPickNationality'", LinearLayout.class);
    viewPickNationality = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPickNationality = Utils.findRequiredViewAsType(source, R.id.tv_pick_nationality, "field 'tvPickNationality'", TextView.class);
    target.tvPickNation = Utils.findRequiredViewAsType(source, R.id.tv_pick_nation, "field 'tvPickNation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pick_nation, "field 'llPickNation' and method 'onViewClicked'");
    target.llPickNation = Utils.castView(view, R.id.ll_pick_nation, "field 'llPickNation'", LinearLayout.class);
    viewPickNation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pick_relationship, "field 'llPickRelationship' and method 'onViewClicked'");
    target.llPickRelationship = Utils.castView(view, R.id.ll_pick_relationship, "field 'llPickRelationship'", LinearLayout.class);
    viewPickRelationship = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.liIdCard = Utils.findRequiredViewAsType(source, R.id.li_id_card, "field 'liIdCard'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type under view_id_card satisfies it.
    target.viewIdCard = Utils.findRequiredView(source, R.id.view_id_card, "field 'viewIdCard'");
    target.liEvidence = Utils.findRequiredViewAsType(source, R.id.li_evidence, "field 'liEvidence'", LinearLayout.class);
    // A RelativeLayout that is both stored in reEvidence and wired to the shared click handler.
    view = Utils.findRequiredView(source, R.id.re_evidence, "field 'reEvidence' and method 'onViewClicked'");
    target.reEvidence = Utils.castView(view, R.id.re_evidence, "field 'reEvidence'", RelativeLayout.class);
    viewEvidence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivHeaderPlaceHolder = Utils.findRequiredViewAsType(source, R.id.iv_header_place_holder, "field 'ivHeaderPlaceHolder'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    // The description names only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must run once, while the activity is being torn down, so that no view references or listeners
   * outlive the screen.
   */
  @Override
  public void unbind() {
    PatientInfoDetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even if a later step fails the binding counts as released.
    this.target = null;

    // After this block, any activity code that touches these fields hits a null reference, so they
    // must not be used after unbinding.
    target.mEditRealName = null;
    target.mEditIdCard = null;
    target.mTvIgnore = null;
    target.tvPickSex = null;
    target.tvPickRelationship = null;
    target.xrvMedicalCard = null;
    target.tvDelete = null;
    target.scvDelete = null;
    target.llAddCard = null;
    target.tips = null;
    target.tvPickBirthday = null;
    target.svRoot = null;
    target.ivUpdateName = null;
    target.liAddress = null;
    target.liArea = null;
    target.etAddressReal = null;
    target.tvArea = null;
    target.tvCardType = null;
    target.llPickBirthday = null;
    target.llPickSex = null;
    target.llPickNationality = null;
    target.tvPickNationality = null;
    target.tvPickNation = null;
    target.llPickNation = null;
    target.llPickRelationship = null;
    target.liIdCard = null;
    target.viewIdCard = null;
    target.liEvidence = null;
    target.reEvidence = null;
    target.ivHeaderPlaceHolder = null;
    target.tvTips = null;
    target.ivHeader = null;

    // Removing the listeners breaks the link from each view to its anonymous listener, which
    // captures the activity.
    viewIgnore.setOnClickListener(null);
    viewIgnore = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewAddCard.setOnClickListener(null);
    viewAddCard = null;
    viewUpdateName.setOnClickListener(null);
    viewUpdateName = null;
    viewArea.setOnClickListener(null);
    viewArea = null;
    viewCardType.setOnClickListener(null);
    viewCardType = null;
    viewPickBirthday.setOnClickListener(null);
    viewPickBirthday = null;
    viewPickSex.setOnClickListener(null);
    viewPickSex = null;
    viewPickNationality.setOnClickListener(null);
    viewPickNationality = null;
    viewPickNation.setOnClickListener(null);
    viewPickNation = null;
    viewPickRelationship.setOnClickListener(null);
    viewPickRelationship = null;
    viewEvidence.setOnClickListener(null);
    viewEvidence = null;
    // tv_commit is released last, the same way, even though it had no activity field to clear.
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
