/*
 * Shows the signed-in user's profile and lets them edit parts of it. Each onResume calls reset,
 * which reads the cached user from UserSession and fills the card, address, birthday, parent-phone
 * and real-name rows. It then calls loadCurrentPatient, which fetches the patient list and shows
 * the default patient. Row taps go through onViewClicked, which mostly opens other screens; the
 * birthday row opens a date picker, and the label changes only after the server accepts the new
 * date. ButterKnife.bind in onCreate must run before reset, because reset writes to the bound
 * views.
 */
package com.alleno.njch_public.module.personal.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alleno.txutils.router.Router;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.api.PatientApi;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.login.bean.CompleteInfoParams;
import com.alleno.njch_public.module.mdt.MDTWebActivity;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.utils.DateFormatter;
import com.alleno.njch_public.utils.DatePickerDialog;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.njch_public.widget.avatar.AvatarUploadPopup;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.PatientInfo;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.network.model.UserDetail;
import com.alleno.txutils.util.StringUtils2;
import com.alleno.txutils.util.ToastUtils2;

import java.util.List;

/**
 * Title：个人信息页面
 * <p/>
 * Description：个人信息编辑页面
 */
@Route(path = Router.PERSONAL_INFO)
public class PersonalInfoActivity extends BaseTitleActivity {

    /**
     * Rebuilt on every reset around the avatar ImageView; it is only assigned there, so it stays
     * null until the first onResume, and onActivityResult forwards results to it.
     */
    AvatarUploadPopup avatarPicker;
    @BindView(R.id.tv_perInfo_employee_id)
    TextView tvPerInfoEmployeeId;
    @BindView(R.id.tv_perInfo_doc_level)
    TextView tvPerInfoDocLevel;
    @BindView(R.id.tv_my_address)
    TextView tvPerInfoAddress;
    @BindView(R.id.iv_perInfo_avatar)
    ImageView ivPerInfoAvatar;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_parent_name)
    TextView tvParentName;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_current_patient_name)
    protected TextView mTvCurrentPatientName;
    @BindView(R.id.iv_patient_real_name)
    ImageView ivPatientRealName;
    @BindView(R.id.iv_parent_real_name)
    ImageView ivParentRealName;
    @BindView(R.id.ll_patient_real_name)
    LinearLayout llPatientRealName;
    @BindView(R.id.ll_parent_real_name)
    LinearLayout llParentRealName;
    @BindView(R.id.iv_arrow_patient_real_name)
    ImageView ivArrowPatientRealName;
    @BindView(R.id.iv_arrow_parent_real_name)
    ImageView ivArrowParentRealName;
    /**
     * Default patient from the latest successful list load. While it is null, tapping the
     * current-patient row does nothing.
     */
    private PatientInfo currentPatient;
    /**
     * Parent phone text, or "--" when the parent has no phone; only assigned when both the user
     * detail and the parent are non-null.
     */
    private String parentPhone;
    /**
     * Birthday copied from the cached detail; reset writes it into tvBirth only when it is
     * non-empty.
     */
    private String birthday;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here means edits made on the screens opened from this one show up when the
        // user returns.
        reset();
    }


    /**
     * Repaints the screen from the user cached in UserSession, not from the server, then starts
     * the patient-list request. Rows whose source data is null keep whatever text the layout or an
     * earlier call left.
     */
    private void reset() {
        avatarPicker = new AvatarUploadPopup(this, ivPerInfoAvatar);
        User user = UserSession.loadUser(User.class);
        SessionResult.UserBean parent = UserSession.loadUser(User.class).getParent();
        ImageLoader.getInstance().display(this, ivPerInfoAvatar, resolveAvatar(user));
        // The ID card number is masked before display, and an empty result becomes a dash.
        tvPerInfoEmployeeId.setText(StringUtils2.dashIfEmpty(StringUtils2.maskIdCard(user.getId_card())));

        UserDetail detail = user.getDetail();

        //家长信息
        UserDetail detailParent = null;
        // When there is no parent, detailParent stays null and the whole parent name and
        // verification block below is skipped.
        if (parent != null) {
            detailParent = parent.getDetail();
        }

        if (detail != null) {
            String cardTypeStr = detail.getMedical_card_type();
            // Maps the stored card-type code to a display label; an unknown non-empty code is
            // shown as the raw code, so "other" stays "other".
            if (TextUtils.isEmpty(cardTypeStr)) {
                cardTypeStr = "--";
            } else if (TextUtils.equals("citizen_card", cardTypeStr)) {
                cardTypeStr = "南京C卡（自费）";
            } else if (TextUtils.equals("medical_card", cardTypeStr)) {
                cardTypeStr = "二代医保卡";
            } else if (TextUtils.equals("medical_card_third", cardTypeStr)) {
                cardTypeStr = "三代医保卡";
            }
            tvCardType.setText(StringUtils2.dashIfEmpty(cardTypeStr));
            tvPerInfoAddress.setText(StringUtils2.dashIfEmpty(buildAddress(detail)));
            tvCardNo.setText(StringUtils2.dashIfEmpty(detail.getMedical_card()));
            birthday = detail.getBirthday();
            // An empty birthday leaves tvBirth untouched instead of blanking it.
            if (!TextUtils.isEmpty(birthday)) {
                tvBirth.setText(birthday);
            }
            if (parent != null) {

                parentPhone = "--";
                if (!TextUtils.isEmpty(parent.getPhone())) {
                    parentPhone = parent.getPhone();
                }
            }


            // The parent phone is written into tvPerInfoDocLevel.
            tvPerInfoDocLevel.setText(parentPhone);

            // A value of 1 shows the verified icon, disables the row and hides its arrow, so
            // face-ID auth can't be restarted. Any other value, such as 0, keeps the row clickable
            // with the arrow shown.
            if (1 == detail.getIs_verify()) {//实名认证
                ivPatientRealName.setImageResource(R.mipmap.ic_verified);
                llPatientRealName.setClickable(false);
                ivArrowPatientRealName.setVisibility(View.GONE);
            } else {
                ivPatientRealName.setImageResource(R.mipmap.ic_unverified);
                llPatientRealName.setClickable(true);
                ivArrowPatientRealName.setVisibility(View.VISIBLE);
            }

        }

        // parent is non-null here, because detailParent is only set from it.
        if (detailParent != null) {
            tvParentName.setText(StringUtils2.dashIfEmpty(parent.getName()));
            if (1 == detailParent.getIs_verify()) {
                ivParentRealName.setImageResource(R.mipmap.ic_verified);
                llParentRealName.setClickable(false);
                ivArrowParentRealName.setVisibility(View.GONE);
            } else {
                ivParentRealName.setImageResource(R.mipmap.ic_unverified);
                llParentRealName.setClickable(true);
                ivArrowParentRealName.setVisibility(View.VISIBLE);
            }
        }

        // Runs even when the user detail is null.
        loadCurrentPatient();
    }


    /**
     * Requests the patient list; the handle is stored in currentRequest before requestData sends
     * it.
     */
    private void loadCurrentPatient() {
        currentRequest = PatientApi.getPatientInfoList(new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                HttpResultNew<List<PatientInfo>> types = (HttpResultNew<List<PatientInfo>>) result;
                handleResult(types);
            }

            public void handleResult(HttpResultNew<List<PatientInfo>> types) {
                // A non-zero code is turned into a TxException and sent through onError.
                if (types.getCode() == 0) {
                    // Takes the first entry whose is_default is 1. For example, flags [0, 1, 1]
                    // pick the second entry. If no entry matches, currentPatient keeps its earlier
                    // value.
                    for (PatientInfo info: types.getData()) {
                        if (1 == info.getIs_default()) {
                            currentPatient = info;
                            break;
                        }
                    }
                    // mTvCurrentPatientName is null after unbind, so a reply that arrives late is
                    // not written to a cleared field.
                    if (mTvCurrentPatientName != null && currentPatient != null) {
                        mTvCurrentPatientName.setText(currentPatient.getName());
                    }
                } else {
                    onError(new TxException(types.getMessage()));
                }
            }

            @Override
            public void onError(TxException error) {
                // Errors are shown only as a toast; the patient row keeps its old text.
                ToastUtils2.showToast(error.getDetailMessage());

            }
        });
        requestData(currentRequest);
    }


    /**
     * Prefers the full address field. When it is empty, joins province, city, county and detail
     * address with no separator, skipping empty parts: province "A", empty city, county "C" and
     * detail "D" give "ACD". If every part is empty it returns "", which the caller shows as a
     * dash.
     */
    private String buildAddress(UserDetail detail) {
        String address = "";
        if (!TextUtils.isEmpty(detail.getAddress())) {
            address = detail.getAddress();
        } else {
            if (!TextUtils.isEmpty(detail.getProvince())) {
                address += detail.getProvince();
            }
            if (!TextUtils.isEmpty(detail.getCity())) {
                address += detail.getCity();
            }
            if (!TextUtils.isEmpty(detail.getCounty())) {
                address += detail.getCounty();
            }
            if (!TextUtils.isEmpty(detail.getDetail_address())) {
                address += detail.getDetail_address();
            }
        }
        return address;
    }

    /**
     * Uses the avatar only when it starts with "http"; otherwise picks a drawable by gender, where
     * 0 gives the girl icon and every other value the boy icon. It returns either a URL String or
     * a resource id, hence the Object type.
     */
    private Object resolveAvatar(User user) {
        String avatarUrl = user.getAvatar();
        if (avatarUrl != null && String.valueOf(avatarUrl).startsWith("http")) {
            return avatarUrl;
        }
        if (user.getGender() == 0) {
            return R.mipmap.ic_child_girl_new;
        }
        return R.mipmap.ic_child_boy_new;
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void initTitle(TextView title3) {
        title3.setText("用户资料");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the avatar picker without filtering by request
        // code.
        avatarPicker.handleActivityResult(requestCode, resultCode, data);
    }


    /**
     * One handler for all listed rows, dispatched by view id; ButterKnife attaches it to each id
     * in the annotation.
     */
    @OnClick({R.id.ll_my_address, R.id.ll_parent_name, R.id.ll_chang_avatar, R.id.ll_modify_passwd, R.id.ll_parent_real_name, R.id.ll_patient_real_name, R.id.ll_phone, R.id.ll_pick_birthday, R.id.ll_delivery_address, R.id.ll_e_health_card, R.id.ll_personal_qrcode, R.id.ll_delete_account, R.id.ll_patient_manage, R.id.ll_current_patient, R.id.ll_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_chang_avatar:
                avatarPicker.showPopup();
                break;

            case R.id.ll_my_address:
                startActivityWithIntent(new Intent(this, MyDetailAddressActivity.class));
                break;
            case R.id.ll_parent_name:
                startActivity(ModifyParentNameActivity.class);
                break;
            case R.id.ll_modify_passwd:
                startActivityWithIntent(new Intent(this, ModifyPasswdActivity.class));
                break;
            case R.id.ll_parent_real_name:

                // The string tells the face-ID screen whose identity to verify. These rows are
                // clickable only while unverified, as set in reset.
                AuthFaceIDActivity.start(this, "parent");
                break;
            case R.id.ll_patient_real_name:
                AuthFaceIDActivity.start(this, "patient");
                break;
            case R.id.ll_phone:
                startActivity(ModifyPhoneActivity.class);
                break;
            case R.id.ll_pick_birthday:
                initExtra();
                break;
            case R.id.ll_current_patient:
                // Ignored until loadCurrentPatient has found a default patient.
                if(currentPatient != null) {
                    startActivity(SwitchPatientsActivity.class);
                }
                break;
            case R.id.ll_delivery_address:
                startActivityWithIntent(new Intent(this, AddressListActivity.class));
                break;
            case R.id.ll_e_health_card:
                MDTWebActivity.start(this, new HybridActivityParams().setUrl("https://hospital.example/front/gateway/ehospital-patient-front/#/pages/my/healthCard"));
                break;
            case R.id.ll_personal_qrcode:
                startActivityWithIntent(new Intent(this, MyQRcodeActivity.class));
                break;
            case R.id.ll_delete_account:
                startActivity(DeleteAccountActivity.class);
                break;
            case R.id.ll_patient_manage:
                SwitchPatientsManageActivity.start(this);
                break;
        }

    }

    /**
     * Opens a date picker limited to 1900-01-01 through today and preselected with the birthday
     * currently shown. The chosen date goes to saveBirthday.
     */
    private void initExtra() {
        DatePickerDialog dateDialog = new DatePickerDialog(this);
        // Upper bound of the picker, in the same yyyy-MM-dd form as the lower bound.
        String nowDate = DateFormatter.format("yyyy-MM-dd");
        String birth = tvBirth.getText().toString();
        dateDialog.show(1, "1900-01-01", nowDate, birth, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(final String fullDate, View view) {
                saveBirthday(fullDate);
            }
        });
    }


    /**
     * Sends only the birthday in a profile-completion request. The label is updated in
     * onBirthdaySaved only after code 0, so a failed save leaves the old date visible and shows
     * the error as a toast.
     */
    private void saveBirthday(final String birthday) {
        CompleteInfoParams params = new CompleteInfoParams();
        params.setBirthday(birthday);
        currentRequest = AccountApi.completeProfile(PersonalInfoActivity.this, params, new AccountApi.ResultCallback() {

            @Override
            public void onResult(HttpResultNew hrn) {
                if (hrn.getCode() == 0) {
                    onBirthdaySaved(birthday);
                } else {
                    onFailure(new TxException(hrn.getMessage()));
                }
            }

            @Override
            public void onFailure(TxException error) {
                ToastUtils2.showToast(error.getDetailMessage());
            }
        });
    }

    private void onBirthdaySaved(String birthday) {
        ToastUtils2.showToast("提交成功");
        // Covers a reply that arrives after the views have been unbound.
        if (tvBirth != null) {
            tvBirth.setText(birthday);
        }

    }
}
