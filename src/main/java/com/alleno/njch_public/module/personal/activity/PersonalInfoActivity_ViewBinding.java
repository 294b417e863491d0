/*
 * Connects PersonalInfoActivity's annotated fields and click handler to its layout;
 * ButterKnife.bind(activity) creates this with the window's decor view as the search root. The
 * constructor looks up each view by id and stores it, type-checked, in the activity field. For
 * each clickable row it installs a DebouncingOnClickListener that calls target.onViewClicked. It
 * keeps its own reference to every row that got a listener, so unbind can detach the listeners,
 * null every activity field and refuse a second call.
 */
package com.alleno.njch_public.module.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private PersonalInfoActivity target;

  /**
   * Each view field below keeps a row that received a click listener, including rows such as
   * ll_card that also have an activity field, so unbind can still remove the listener after the
   * activity fields are nulled.
   */
  private View viewCard;

  private View viewPhone;

  private View viewPatientRealName;

  private View viewParentRealName;

  /**
   * From here on, the rows have no field in the activity, so this reference is the only one the
   * binding holds.
   */
  private View viewDeleteAccount;

  private View viewDeliveryAddress;

  private View viewPatientManage;

  private View viewCurrentPatient;

  private View viewEHealthCard;

  private View viewChangAvatar;

  private View viewPickBirthday;

  private View viewModifyPasswd;

  private View viewPersonalQrcode;

  private View viewMyAddress;

  private View viewParentName;

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Searching from the decor view lets ids anywhere in the activity's window resolve.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has another type. The quoted text names
   * the field or method in that error message.
   */
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    // Reused for each row that needs both a lookup and a listener.
    View view;
    target.tvPerInfoEmployeeId = Utils.findRequiredViewAsType(source, R.id.tv_perInfo_employee_id, "field 'tvPerInfoEmployeeId'", TextView.class);
    target.tvPerInfoDocLevel = Utils.findRequiredViewAsType(source, R.id.tv_perInfo_doc_level, "field 'tvPerInfoDocLevel'", TextView.class);
    target.tvPerInfoAddress = Utils.findRequiredViewAsType(source, R.id.tv_my_address, "field 'tvPerInfoAddress'", TextView.class);
    target.ivPerInfoAvatar = Utils.findRequiredViewAsType(source, R.id.iv_perInfo_avatar, "field 'ivPerInfoAvatar'", ImageView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.tvParentName = Utils.findRequiredViewAsType(source, R.id.tv_parent_name, "field 'tvParentName'", TextView.class);
    // Rows bound to both a field and onViewClicked are looked up once and then cast to the field
    // type, so the field and the listener refer to the same View instance.
    view = Utils.findRequiredView(source, R.id.ll_card, "field 'llCard' and method 'onViewClicked'");
    target.llCard = Utils.castView(view, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    viewCard = view;
    // The debouncing listener drops a click that arrives while a previous click is still being
    // handled, so a double tap can't open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.mTvCurrentPatientName = Utils.findRequiredViewAsType(source, R.id.tv_current_patient_name, "field 'mTvCurrentPatientName'", TextView.class);
    target.ivPatientRealName = Utils.findRequiredViewAsType(source, R.id.iv_patient_real_name, "field 'ivPatientRealName'", ImageView.class);
    target.ivParentRealName = Utils.findRequiredViewAsType(source, R.id.iv_parent_real_name, "field 'ivParentRealName'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_patient_real_name, "field 'llPatientRealName' and method 'onViewClicked'");
    target.llPatientRealName = Utils.castView(view, R.id.ll_patient_real_name, "field 'llPatientRealName'", LinearLayout.class);
    viewPatientRealName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_parent_real_name, "field 'llParentRealName' and method 'onViewClicked'");
    target.llParentRealName = Utils.castView(view, R.id.ll_parent_real_name, "field 'llParentRealName'", LinearLayout.class);
    viewParentRealName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivArrowPatientRealName = Utils.findRequiredViewAsType(source, R.id.iv_arrow_patient_real_name, "field 'ivArrowPatientRealName'", ImageView.class);
    target.ivArrowParentRealName = Utils.findRequiredViewAsType(source, R.id.iv_arrow_parent_real_name, "field 'ivArrowParentRealName'", ImageView.class);
    // Click-only row: no activity field is set, only the listener and this binding's own
    // reference.
    view = Utils.findRequiredView(source, R.id.ll_delete_account, "method 'onViewClicked'");
    viewDeleteAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delivery_address, "method 'onViewClicked'");
    viewDeliveryAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_patient_manage, "method 'onViewClicked'");
    viewPatientManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_current_patient, "method 'onViewClicked'");
    viewCurrentPatient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_e_health_card, "method 'onViewClicked'");
    viewEHealthCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chang_avatar, "method 'onViewClicked'");
    viewChangAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pick_birthday, "method 'onViewClicked'");
    viewPickBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modify_passwd, "method 'onViewClicked'");
    viewModifyPasswd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_qrcode, "method 'onViewClicked'");
    viewPersonalQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_address, "method 'onViewClicked'");
    viewMyAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_parent_name, "method 'onViewClicked'");
    viewParentName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read and cleared first, so a second unbind throws instead of running again.
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that runs late, such as a network callback, sees these fields as
    // null; PersonalInfoActivity checks mTvCurrentPatientName and tvBirth for that case.
    target.tvPerInfoEmployeeId = null;
    target.tvPerInfoDocLevel = null;
    target.tvPerInfoAddress = null;
    target.ivPerInfoAvatar = null;
    target.tvCardType = null;
    target.tvCardNo = null;
    target.tvParentName = null;
    target.llCard = null;
    target.llPhone = null;
    target.tvBirth = null;
    target.mTvCurrentPatientName = null;
    target.ivPatientRealName = null;
    target.ivParentRealName = null;
    target.llPatientRealName = null;
    target.llParentRealName = null;
    target.ivArrowPatientRealName = null;
    target.ivArrowParentRealName = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewCard.setOnClickListener(null);
    viewCard = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewPatientRealName.setOnClickListener(null);
    viewPatientRealName = null;
    viewParentRealName.setOnClickListener(null);
    viewParentRealName = null;
    viewDeleteAccount.setOnClickListener(null);
    viewDeleteAccount = null;
    viewDeliveryAddress.setOnClickListener(null);
    viewDeliveryAddress = null;
    viewPatientManage.setOnClickListener(null);
    viewPatientManage = null;
    viewCurrentPatient.setOnClickListener(null);
    viewCurrentPatient = null;
    viewEHealthCard.setOnClickListener(null);
    viewEHealthCard = null;
    viewChangAvatar.setOnClickListener(null);
    viewChangAvatar = null;
    viewPickBirthday.setOnClickListener(null);
    viewPickBirthday = null;
    viewModifyPasswd.setOnClickListener(null);
    viewModifyPasswd = null;
    viewPersonalQrcode.setOnClickListener(null);
    viewPersonalQrcode = null;
    viewMyAddress.setOnClickListener(null);
    viewMyAddress = null;
    viewParentName.setOnClickListener(null);
    viewParentName = null;
  }
}
