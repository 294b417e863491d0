/*
 * Runs one form screen that either adds a new patient or edits an existing one. `start()` packs
 * either the patient or a new-patient flag into the intent, and `initView` reads them back.
 * `initEvent` then fills the form from the passed patient, or from the default patient that
 * `reset()` fetches. Picker dialogs fill state fields (`cardType`, `nationCode`,
 * `nationalityCode`, the area codes, `identifyFile`) that `submitForm` checks and packs into one
 * `RequestAddPatientParams`. For a new patient with an ID number the identity check runs in a mini
 * program; its result is polled in `onResume` through the static `identifyCode`, and a 30800 reply
 * opens a phone-code dialog that resubmits through `addPatientWithCode`. Medical card edits come
 * back through `onActivityResult` and update the shared `medicalCards` list that the adapter
 * shows.
 */
package com.alleno.njch_public.module.patient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.njch_public.AppConfig;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.api.PatientApi;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.login.UserCompleteCardActivity;
import com.alleno.njch_public.module.main.activity.HomeActivity;
import com.alleno.njch_public.module.message.model.ActionEvent;
import com.alleno.njch_public.module.patient.adapter.MedicalCardAdapter;
import com.alleno.njch_public.module.patient.model.NationBean;
import com.alleno.njch_public.module.patient.model.NationExtraBean;
import com.alleno.njch_public.module.patient.model.NationalityBean;
import com.alleno.njch_public.module.patient.model.RequestAddPatientParams;
import com.alleno.njch_public.module.session.im.NimLoginHelper;
import com.alleno.njch_public.module.tools.WeChatShare;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.njch_public.utils.CardTypeManager;
import com.alleno.njch_public.utils.DateFormatter;
import com.alleno.njch_public.utils.DatePickerDialog;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.njch_public.utils.KeyboardUtils;
import com.alleno.njch_public.widget.ImmediateCallDialog;
import com.alleno.njch_public.widget.LoadingDialog;
import com.alleno.njch_public.widget.TimeCountDown;
import com.alleno.njch_public.widget.avatar.AvatarSelectPopup;
import com.alleno.txutils.FileTransfer;
import com.alleno.txutils.HttpManager;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.model.Placeholder;
import com.alleno.txutils.network.callback.ResultCallback;
import com.alleno.txutils.network.callback.UploadCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.IdentifyCodeBean;
import com.alleno.txutils.network.model.IdentifyInfoBean;
import com.alleno.txutils.network.model.MedicalCard;
import com.alleno.txutils.network.model.PatientInfo;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.AppConfigManager;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.IdCardUtils;
import com.alleno.txutils.util.StringUtils2;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.MessageDialog;
import com.alleno.txutils.widget.NewCityPicker;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.bean.CustomCityData;
import com.meetsl.scardview.SCardView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 就诊人信息
 *
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = com.alleno.txutils.router.Router.EDIT_PATIENT_INFO)
public class PatientInfoDetailActivity extends BaseTitleActivity {

    /**
     * Intent extra keys written by `start()` and read by `readIntent()`; both sides must use the
     * same constants.
     */
    private static final String EXTRA_PATIENT_INFO = "KEY_PATIENT_INFO";
    private static final String EXTRA_FROM = "KEY_FROM";
    private static final String EXTRA_IS_NEW = "KEY_IS_NEW";


    /**
     * The patient being edited. It is null for a new patient and is replaced by the default
     * patient when `reset()` finds one.
     */
    private PatientInfo patientInfo;
    /**
     * True only when `start()` was given a null patient; `readIntent` defaults it to false when
     * the extra is absent.
     */
    private boolean isNew;
    /**
     * Simple class name of the caller, e.g. `"HomeActivity"` for a caller whose full name is
     * `"com.x.HomeActivity"`.
     */
    private String fromClassName;
    /**
     * One date picker reused by every `showBirthdayPicker` call.
     */
    private DatePickerDialog birthdayPicker = new DatePickerDialog(this);
    /**
     * Today's date, computed once when the activity object is created; it is both the picker's
     * upper bound and its default value.
     */
    private String todayDate = DateFormatter.format("yyyy-MM-dd");

    // 行政区划选择器
    private NewCityPicker areaPicker;

    // 身份证：验证依賴
    private static String identifyCode;
    /**
     * Filled by `reset()` with the first patient in the server list whose `is_default` equals 1.
     */
    private PatientInfo defaultPatient;
    /**
     * Set in `onResume` from the server's `is_verify` field for the static `identifyCode`. A new
     * ID-card patient is submitted only once this is true; `onDestroy` resets it together with
     * `identifyCode`, which is static and so outlives a single instance.
     */
    private Boolean identifyVerifiedFlag = false;
    /**
     * ID number sent with the last identify-code request. A later submit counts as verified only
     * if the current number still equals it, so editing the number starts a new verification.
     */
    private String lastIdCardValue = "1";

    /**
     * Area names from the picker. `onAreaSelected` joins them into the `tvArea` text and uses an
     * empty string for any level the picker left null.
     */
    private String provinceName;
    private String cityName;
    private String countyName;
    private String streetName;

    /**
     * Area ids from the picker, sent as province, city, county and street when a new patient is
     * added.
     */
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    private String streetCode;

    /**
     * Id of the smallest chosen area level: the street id if a street was chosen, otherwise the
     * county id.
     */
    private String addressCode;

    // 证明材料：验证依赖
    private AvatarSelectPopup imagePicker;
    /**
     * URL returned by the evidence image upload; `submitForm` requires it when `evidenceRequired`
     * is true, and `onDestroy` clears it.
     */
    private String identifyFile;

    /**
     * Views injected by `ButterKnife.bind(this)` in `onCreate`. The `ll_` rows and some of the
     * `tv_` views are also click targets routed through `onViewClicked`.
     */
    @BindView(R.id.tv_pick_sex) TextView tvPickSex;
    @BindView(R.id.ll_pick_sex) LinearLayout llPickSex;
    @BindView(R.id.tv_pick_relationship) TextView tvPickRelationship;
    @BindView(R.id.ll_pick_relationship) LinearLayout llPickRelationship;
    @BindView(R.id.tv_pick_birthday) TextView tvPickBirthday;
    @BindView(R.id.ll_pick_birthday) LinearLayout llPickBirthday;
    @BindView(R.id.tv_parent_id_card_type) TextView tvCardType;
    @BindView(R.id.tv_delete) TextView tvDelete;
    @BindView(R.id.scv_delete) SCardView scvDelete;
    @BindView(R.id.li_id_card) LinearLayout liIdCard;
    @BindView(R.id.view_id_card) View viewIdCard;
    @BindView(R.id.edit_id_card) EditText mEditIdCard;
    @BindView(R.id.edit_real_name) EditText mEditRealName;
    @BindView(R.id.li_tips) LinearLayout tips;
    @BindView(R.id.tv_pick_nation) TextView tvPickNation;
    @BindView(R.id.ll_pick_nation) LinearLayout llPickNation;
    @BindView(R.id.tv_pick_nationality) TextView tvPickNationality;
    @BindView(R.id.ll_pick_nationality) LinearLayout llPickNationality;

    @BindView(R.id.li_area) LinearLayout liArea;
    @BindView(R.id.li_address) LinearLayout liAddress;

    @BindView(R.id.tv_area) TextView tvArea;
    @BindView(R.id.et_address_real) EditText etAddressReal;

    @BindView(R.id.re_evidence) RelativeLayout reEvidence;
    @BindView(R.id.li_evidence) LinearLayout liEvidence;
    @BindView(R.id.iv_header_place_holder) ImageView ivHeaderPlaceHolder;
    @BindView(R.id.iv_header) ImageView ivHeader;
    @BindView(R.id.tv_tips) TextView tvTips;

    @BindView(R.id.sv_root) ScrollView svRoot;
    @BindView(R.id.iv_update_name) ImageView ivUpdateName;
    @BindView(R.id.ll_add_card) LinearLayout llAddCard;
    @BindView(R.id.xrv_medical_card) protected RecyclerView xrvMedicalCard;
    @BindView(R.id.tv_ignore) TextView mTvIgnore;

    /**
     * Parallel arrays from `CardTypeManager`, where index i in each array describes the same card
     * type. They stay null until `showCardTypeDialog` first fills them.
     */
    String[] cardTypeNames;
    String[] cardTypeCodes;
    String[] cardTypeRegexes;

    /**
     * Patient's medical cards. This one list object is handed to the adapter, so every change to
     * it must be followed by `notifyDataSetChanged`.
     */
    private List<MedicalCard> medicalCards = new ArrayList<>();
    private MedicalCardAdapter medicalCardAdapter;
    /**
     * True when the loaded patient has `is_default` 1. Saving such a patient posts an
     * `EventSwitchPatientChangeInfo` event.
     */
    private boolean isDefaultPatient;
    /**
     * Server id of the loaded patient, or -1 for a new one. It is passed to the card screen and to
     * the card reload in `onActivityResult`.
     */
    private int patientId = -1;
    /**
     * Position of the card last tapped in the list. `onActivityResult` uses it to replace or
     * remove that card.
     */
    private int selectedCardIndex;

    /**
     * Opens this screen in edit mode when `patientInfo` is non-null and in add mode otherwise.
     * Only one of the two patient-related extras is written, so `readIntent` sees either a patient
     * or the new flag.
     */
    public static void start(Activity activity, PatientInfo patientInfo) {
        Intent intent = new Intent(activity, PatientInfoDetailActivity.class);
        if (patientInfo != null) {
            intent.putExtra(EXTRA_PATIENT_INFO, patientInfo);
        } else {
            intent.putExtra(EXTRA_IS_NEW, true);
        }
        final String name = activity.getClass().getName();
        // Keeps the text after the last dot. When the name has no dot, `lastIndexOf` returns -1
        // and -1 + 1 = 0 keeps the whole name.
        intent.putExtra(EXTRA_FROM, name.substring(name.lastIndexOf(".") + 1));
        activity.startActivity(intent);
    }

    /**
     * Fetches the user's patient list and shows the default patient. It is used when edit mode
     * starts without a patient in the intent. If no patient is marked default, or the request
     * fails, the form is left as it was.
     */
    private void reset() {
        currentRequest = PatientApi.getPatientInfoList(new HttpCallback() {
            @Override
            public void onSuccess(Object model) {
                handleResult((HttpResultNew<List<PatientInfo>>) model);
            }

            public void handleResult(HttpResultNew<List<PatientInfo>> httpResultNew) {
                if (httpResultNew.getCode() == 0) {
                    // Stops at the first default entry, so when several are marked default the
                    // earliest one in the list wins.
                    for (PatientInfo patientInfo : httpResultNew.getData()) {
                        if (1 == patientInfo.getIs_default()) {
                            defaultPatient = patientInfo;
                            break;
                        }
                    }
                    // From here on, edits apply to the default patient, and `fillForm` reads its
                    // id and cards.
                    patientInfo = defaultPatient;
                    if (patientInfo != null) {
                        fillForm();
                    }
                } else {
                    // Sends a non-zero result code to this callback's own `onError`, which shows
                    // nothing.
                    onError(new TxException(httpResultNew.getMessage()));
                }

            }

            @Override
            public void onError(TxException e) {

            }
        });
        // `reset` builds the request first, stores it in `currentRequest`, and then dispatches it
        // through `requestData`.
        requestData(currentRequest);
    }

    @Override
    protected void initTitle(TextView mTvTitle) {
        mTvTitle.setText("就诊人");
    }

    /**
     * Reads the intent before any view decision, because `isNew` chooses the layout. A new patient
     * hides the tips and delete card and shows the address row. An existing patient has name, card
     * type and ID number locked and the address row hidden.
     */
    @Override
    public void initView() {
        readIntent();

        initExtra();

        if (isNew) {
            tips.setVisibility(View.GONE);
            scvDelete.setVisibility(View.GONE);
            liAddress.setVisibility(View.VISIBLE);
        } else {
            mEditRealName.setEnabled(false);
            tvCardType.setEnabled(false);
            liAddress.setVisibility(View.GONE);
            mEditIdCard.setEnabled(false);
        }

        // 监听身份证号输入，自动填写年月日和性别
        mEditIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each edit of the ID number runs this. Once the text is a valid 18-character ID,
            // birthday and sex are filled from it and overwrite whatever the pickers set. Setting
            // the text in `fillForm` fires this too, so `fillForm` sets birthday and sex again
            // afterwards.
            @Override
            public void afterTextChanged(Editable s) {
                String idCard = s.toString();
                // 身份证长度为18位，且格式合法
                if (!TextUtils.isEmpty(idCard) && IdCardUtils.isValidIdCard(idCard) && idCard.length() == 18) {
                    // 年月日
                    String year = idCard.substring(6, 10);
                    // Characters 7 to 14 hold the date of birth. For example, characters
                    // `20190415` there give `"2019-04-15"`.
                    String month = idCard.substring(10, 12);
                    String day = idCard.substring(12, 14);
                    tvPickBirthday.setText(year + "-" + month + "-" + day);
                    // 性别
                    int gender = Integer.parseInt(idCard.substring(16, 17));
                    // The 17th character sets the sex: odd means male and even means female. For
                    // example, 3 gives `sexIndex` 0 (`"男"`), which matches the order of
                    // `sexLabels`.
                    if (gender % 2 != 0) {
                        sexIndex = 0;
                        tvPickSex.setText("男");
                    } else {
                        sexIndex = 1;
                        tvPickSex.setText("女");
                    }
                }
            }
        });
    }

    /**
     * Read once from `initView`. `patientInfo` is null unless `start()` was given a patient.
     */
    private void readIntent() {
        Intent intent = getIntent();
        patientInfo = (PatientInfo) intent.getSerializableExtra(EXTRA_PATIENT_INFO);
        isNew = intent.getBooleanExtra(EXTRA_IS_NEW, false);
        fromClassName = intent.getStringExtra(EXTRA_FROM);
    }

    /**
     * Wires the card list to the adapter. Tapping a card opens `UserCompleteCardActivity` for that
     * card and records its position, so the edited or deleted result can be applied to the same
     * slot in `onActivityResult`.
     */
    private void initExtra() {
        xrvMedicalCard.setLayoutManager(new LinearLayoutManager(this));
        medicalCardAdapter = new MedicalCardAdapter(medicalCards);
        xrvMedicalCard.setAdapter(medicalCardAdapter);
        xrvMedicalCard.setFocusable(false);
        medicalCardAdapter.setOnItemClickListener(new ExpandableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExpandableAdapter adapterView, View v, int position) {
                MedicalCard medicalCard = medicalCards.get(position);
                UserCompleteCardActivity.start(PatientInfoDetailActivity.this, medicalCard, patientId, isNew);
                selectedCardIndex = position;
            }
        });
    }


    /**
     * Clears the verification state. `identifyCode` is static, so without this step the next
     * instance would poll and reuse the last person's verification code.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        identifyCode = null;
        identifyVerifiedFlag = false;
        identifyFile = null;
    }

    /**
     * 提交
     */
    private void submitForm() {
        // Reads every field as shown text. Sex and relationship are sent as their labels, and the
        // code fields of the pickers are not used here.
        String realName = mEditRealName.getText().toString();
        String idCard = mEditIdCard.getText().toString();
        String sex = tvPickSex.getText().toString();
        String relationship = tvPickRelationship.getText().toString();
        String birthday = tvPickBirthday.getText().toString();
        String cardTypeStr = tvCardType.getText().toString();

        if (StringUtils2.isBlank(realName)) {
            showToast("请输入真实姓名");
            return;
        }
        // With card type `"no_card"` an empty number is allowed. `cardType` is null until the card
        // type dialog sets it, so an existing patient always needs a number here.
        if ("no_card".equals(cardType) ? false : StringUtils2.isBlank(idCard)) {
            showToast("请输入证件号码");
            return;
        }

        // 验证身份证格式
        if (isNew) {
            // For a new patient, cardTypeRegexes and cardTypeIndex are filled only by the card
            // type dialog, so a type must have been picked there.
            if (cardTypeRegexes == null || cardTypeIndex < 0) {
                showToast("请选择证件类型");
                return;
            }
            // Checks the number against the regex at the same index as the chosen card type, so
            // `cardTypeRegexes` and `cardTypeIndex` must both come from the same
            // `showCardTypeDialog` call.
            if (CardTypeManager.isFormatInvalid(idCard, cardTypeRegexes[cardTypeIndex])) {
                showToast("证件号码格式不正确");
                return;
            }
        } else {
            // For an existing patient the format check runs only if the card type dialog was used
            // in this session; otherwise the stored number is taken as it is.
            if (cardTypeRegexes != null && cardTypeIndex >= 0) {
                if (CardTypeManager.isFormatInvalid(idCard, cardTypeRegexes[cardTypeIndex])) {
                    showToast("证件号码格式不正确");
                    return;
                }
            }
        }

        // Checks run in order, and the first one that fails shows its message and stops. The user
        // therefore sees one missing field at a time.
        if (TextUtils.isEmpty(sex)) {
            showToast("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(relationship)) {
            showToast("请选择亲属关系");
            return;
        }

        if (TextUtils.isEmpty(birthday)) {
            showToast("请选择出生日期");
            return;
        }

        // For an existing patient, `fillForm` has already filled this label, so this check mostly
        // guards a new patient who never opened the card type dialog.
        if (TextUtils.isEmpty(cardTypeStr)) {
            showToast("请选择证件类型");
            return;
        }

        // Only card types listed in `evidenceCardTypes` set `evidenceRequired`, and those require
        // an uploaded proof image.
        if (evidenceRequired && TextUtils.isEmpty(identifyFile)) {
            showToast("请上传证明材料");
            return;
        }

        // Area and detail address are required only when adding; the edit layout hides the address
        // row.
        if (isNew && (TextUtils.isEmpty(tvArea.getText().toString()) || TextUtils.isEmpty(etAddressReal.getText().toString()))) {
            showToast("请填写您的所在地区，详细地址");
            return;
        }
        // `nationCode` and `nationalityCode` are set only by their picker dialogs; `fillForm`
        // shows the saved labels but not the codes. So both dialogs must be used in this session
        // before a submit passes.
        if (TextUtils.isEmpty(nationCode)) {
            showToast("请选择民族");
            return;
        }

        if (TextUtils.isEmpty(nationalityCode)) {
            showToast("请选择国籍");
            return;
        }

        // Maps the label to the server code, the same pairing as `sexCodes`: `"男"` gives 1 and
        // anything else gives 0.
        int gender = TextUtils.equals("男", sex) ? 1 : 0;

        RequestAddPatientParams addPatient = new RequestAddPatientParams();
        addPatient.setGender(gender);

        // Leaves the id field unset when the number is empty, as it is for `"no_card"` patients.
        if (!TextUtils.isEmpty(idCard)) {
            addPatient.setId_card(idCard);
        }

        addPatient.setName(realName);
        addPatient.setRelationship(relationship);
        addPatient.setBirthday(birthday);
        addPatient.setCard_type(cardType);
        // Sends the list held here, including cards added locally through `onActivityResult`
        // before the patient exists on the server.
        addPatient.setMedical_cards(medicalCards);
        try {
            // Nation and nationality codes travel as a JSON string such as
            // `{"nation":"<code>","nationality":"<code>"}`. `fillForm` reads the same keys back
            // through `NationExtraBean`.
            JSONObject extraJson = new JSONObject();
            extraJson.put("nation", nationCode);
            extraJson.put("nationality", nationalityCode);
            addPatient.setExtra(extraJson.toString());
        } catch (JSONException e) {
            // A `JSONException` is wrapped in an unchecked exception instead of being shown as a
            // form error.
            throw new RuntimeException(e);
        }

        // Three add paths follow. An ID card whose `IdCardUtils.getIdCardLength` value exceeds 18
        // goes through mini-program verification. A shorter ID card, or any other card type, is
        // added directly.
        if (isNew) {
            if (!TextUtils.isEmpty(cardType) && cardType.equals("id_card")) {
                boolean totalIdCardLength = !TextUtils.isEmpty(idCard) && IdCardUtils.getIdCardLength(idCard) > 18;
                if (totalIdCardLength) {
                    // The patient is added only after `onResume` has seen a positive verification
                    // and the number still matches the one that was verified. Otherwise a new
                    // identify code is requested.
                    if (identifyVerifiedFlag && (!cardType.equals("id_card") || lastIdCardValue.equals(idCard))) {
                        if (!TextUtils.isEmpty(tvArea.getText().toString()) && !TextUtils.isEmpty(etAddressReal.getText().toString())) {
                            addPatient.setProvince(provinceCode);
                            addPatient.setCity(cityCode);
                            addPatient.setCounty(countyCode);
                            addPatient.setStreet(streetCode);
                            addPatient.setDetail_address(etAddressReal.getText().toString());
                        }

                        // Sends the code from the finished verification, so the server can link
                        // the added patient to the mini-program identity check.
                        addPatient.setIdentify_code(identifyCode);
                        if (evidenceRequired) {
                            addPatient.setIdentify_file(identifyFile);
                        }

                        currentRequest = com.alleno.njch_public.api.PatientApi.addPatient(addPatient, new HttpCallback(this) {
                            @Override
                            public void onSuccess(Object model) {
                                handleResult((HttpResultNew) model);
                            }

                            public void handleResult(HttpResultNew httpResult) {
                                // Code 0 means added, and the screen closes. Code 30800 means a
                                // hospital record already exists: the data carries the phone tail
                                // that `showExistingRecordDialog` shows.
                                if (httpResult.getCode() == 0) {
                                    ToastUtils2.showShort("添加成功");
                                    finish();
                                } else if (httpResult.getCode() == 30800) {
                                    //表示是存在档案的：然后获取到手机号
                                    String phone = httpResult.getData().toString();
                                    showExistingRecordDialog(phone);
                                } else {
                                    onError(new TxException(httpResult.getMessage()));
                                }
                            }

                            @Override
                            public void onError(TxException e) {
                                ToastUtils2.showLong(e.getDetailMessage());
                            }
                        });
                    } else {
                        // Debug builds use the mini program's `"trial"` environment and others use
                        // `"release"`. The same value goes both to the server and to the
                        // mini-program launch, so both target one environment.
                        String envVersion = AppConfig.IS_DEBUG.booleanValue() ? "trial" : "release";
                        // Records the number before the request goes out, so a later submit with
                        // the same number can match it once verification succeeds.
                        lastIdCardValue = idCard;
                        // Requests a verification code and opens the mini program at a verify page
                        // that carries that code. When the user returns, `onResume` polls the
                        // result with the stored code, and the next submit takes the verified
                        // branch.
                        AccountApi.requestIdentifyCode(this, "wechat_ma", realName, idCard, cardType, envVersion, new HttpCallback() {
                            @Override
                            public void onSuccess(Object model) {
                                handleResult((HttpResultNew) model);
                            }

                            public void handleResult(HttpResultNew<IdentifyCodeBean> httpResult) {
                                // A reply without data or code only shows the server message.
                                // `identifyCode` is left unchanged and the mini program is not
                                // opened.
                                if (httpResult.getData() == null || TextUtils.isEmpty(httpResult.getData().getCode())) {
                                    ToastUtils2.showShort(httpResult.getMessage());
                                    return;
                                }
                                identifyCode = httpResult.getData().getCode();
                                String path = "/package/pages/login/verify?identity_code=" + httpResult.getData().getCode();
                                WeChatShare.INSTANCE.launchMiniProgram(PatientInfoDetailActivity.this, "YOUR_MINI_PROGRAM_ID", path, envVersion);
                            }

                            @Override
                            public void onError(TxException e) {
                                ToastUtils2.showLong(e.getDetailMessage());
                            }
                        });
                    }
                } else {
                    // An ID card number not longer than 18 skips verification and is added
                    // directly, carrying whatever `identifyCode` the static field holds at that
                    // moment.
                    if (!TextUtils.isEmpty(tvArea.getText().toString()) && !TextUtils.isEmpty(etAddressReal.getText().toString())) {
                        addPatient.setProvince(provinceCode);
                        addPatient.setCity(cityCode);
                        addPatient.setCounty(countyCode);
                        addPatient.setStreet(streetCode);
                        addPatient.setDetail_address(etAddressReal.getText().toString());
                    }

                    addPatient.setIdentify_code(identifyCode);
                    if (evidenceRequired) {
                        addPatient.setIdentify_file(identifyFile);
                    }

                    currentRequest = com.alleno.njch_public.api.PatientApi.addPatient(addPatient, new HttpCallback(this) {
                        @Override
                        public void onSuccess(Object model) {
                            handleResult((HttpResultNew) model);
                        }

                        public void handleResult(HttpResultNew httpResult) {
                            if (httpResult.getCode() == 0) {
                                ToastUtils2.showShort("添加成功");
                                finish();
                            } else if (httpResult.getCode() == 30800) {
                                String phone = httpResult.getData().toString();
                                showExistingRecordDialog(phone);
                            } else {
                                onError(new TxException(httpResult.getMessage()));
                            }
                        }

                        @Override
                        public void onError(TxException e) {
                            ToastUtils2.showLong(e.getDetailMessage());
                        }
                    });
                }
            } else {
                // Non-ID card types, including `"no_card"`, are added directly with the same
                // result handling as the ID card paths.
                if (!TextUtils.isEmpty(tvArea.getText().toString()) && !TextUtils.isEmpty(etAddressReal.getText().toString())) {
                    addPatient.setProvince(provinceCode);
                    addPatient.setCity(cityCode);
                    addPatient.setCounty(countyCode);
                    addPatient.setStreet(streetCode);
                    addPatient.setDetail_address(etAddressReal.getText().toString());
                }

                addPatient.setIdentify_code(identifyCode);
                if (evidenceRequired) {
                    addPatient.setIdentify_file(identifyFile);
                }
                currentRequest = com.alleno.njch_public.api.PatientApi.addPatient(addPatient, new HttpCallback(this) {
                    @Override
                    public void onSuccess(Object model) {
                        handleResult((HttpResultNew) model);
                    }

                    public void handleResult(HttpResultNew httpResult) {
                        if (httpResult.getCode() == 0) {
                            ToastUtils2.showShort("添加成功");
                            finish();
                        } else if (httpResult.getCode() == 30800) {
                            String phone = httpResult.getData().toString();
                            showExistingRecordDialog(phone);
                        } else {
                            onError(new TxException(httpResult.getMessage()));
                        }
                    }

                    @Override
                    public void onError(TxException e) {
                        ToastUtils2.showLong(e.getDetailMessage());
                    }
                });
            }

        } else {
            // Edit path: the patient id is added so the server updates the existing patient
            // instead of creating one.
            addPatient.setId(patientInfo.getId());
            currentRequest = PatientApi.verifySessionWithParams(addPatient, new HttpCallback(this) {
                @Override
                public void onSuccess(Object model) {
                    handleResult((HttpResultNew<SessionResult>) model);
                }

                public void handleResult(HttpResultNew<SessionResult> httpResultNew) {
                    if (httpResultNew.getCode() == 0) {
                        SessionResult sessionResult = httpResultNew.getData();

                        if (sessionResult != null) {
                            SessionResult.UserBean userBean = sessionResult.getUser();
                            // Copies the returned patient list into the user bean, so the cached
                            // user JSON carries the updated patients.
                            userBean.setSys_user_patients(sessionResult.getSys_user_patients());
                            // Save user information into current session cache
                            UserSession.getInstance().saveUserJson(GsonUtils.toJson(userBean));
                            // Only the default patient's changes are announced through `RxBus`, so
                            // screens that show the current patient can refresh.
                            if (isDefaultPatient) {
                                RxBus.getDefault().post(new ActionEvent("EventSwitchPatientChangeInfo"));
                            }
                        }

                        ToastUtils2.showShort("保存成功");
                        finish();
                    } else {
                        onError(new TxException(httpResultNew.getMessage()));
                    }
                }

                @Override
                public void onError(TxException e) {
                    ToastUtils2.showLong(e.getDetailMessage());
                }
            });
        }

        // Dispatches the request that the branch above stored in `currentRequest`.
        requestData(currentRequest);
    }

    /**
     * Last phone number that passed `isMobileNumber` in the existing-record dialog. The confirm
     * button sends this number, not the text shown at confirm time.
     */
    String phone;

    /**
     * Shown when adding returns 30800. The user types the full phone number that ends in the shown
     * tail, requests a code through the countdown button, and submits the code. That resubmits
     * through `addPatientWithCode`.
     */
    private void showExistingRecordDialog(String phone) {
        String message = "已在院内存在档案信息，请完善尾号为" + phone + "的手机号进行后续操作";

        SpannableString content = new SpannableString(message);
        // Colors the whole message, from index 0 to its length, in one span.
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#E87A57")), 0, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        new ImmediateCallDialog(this)
                .setPhone("")
                .setTitleText("认证提示")
                .setContent(content, false, new ImmediateCallDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(ImmediateCallDialog dialog, View button) {

                    }
                })
                .setCountDownAction("获取验证码", new ImmediateCallDialog.OnCountDownClickListener() {
                    @Override
                    public void onClick(ImmediateCallDialog dialog, TimeCountDown countDown) {
                        // A code is requested only for a number that passes `isMobileNumber`, and
                        // that number is stored first for the confirm step.
                        String phone = dialog.getPhoneInput();
                        if (StringUtils2.isMobileNumber(phone)) {
                            PatientInfoDetailActivity.this.phone = phone;
                            sendVerifyCode(dialog.getPhoneInput(), countDown);
                        } else {
                            showToast("请输入正确的手机号");
                        }
                    }
                })
                .setCancelButton("取消", new ImmediateCallDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(ImmediateCallDialog dialog, View button) {
                        dialog.dismiss();
                    }
                })
                .setConfirmButton("提交", new ImmediateCallDialog.OnContentClickListener() {
                    @Override
                    public void onContentClick(ImmediateCallDialog dialog, View button, String content) {
                        // Dismisses only after a non-empty code has been sent on; an empty code
                        // keeps the dialog open with a prompt.
                        if (!TextUtils.isEmpty(content)) {
                            addPatientWithCode(PatientInfoDetailActivity.this.phone, content);
                            dialog.dismiss();
                        } else {
                            ToastUtils2.showShort("请输入验证码");
                        }
                    }
                })
                .showAndCreate();
    }

    /**
     * Re-adds the patient with a phone number and SMS code after a 30800 reply. It rebuilds the
     * params from the current form text without running `submitForm`'s checks. It sets no address,
     * medical cards or nation extra.
     */
    private void addPatientWithCode(String phone, String code) {
        String realName = mEditRealName.getText().toString();
        String idCard = mEditIdCard.getText().toString();
        String sex = tvPickSex.getText().toString();
        String relationship = tvPickRelationship.getText().toString();
        String birthday = tvPickBirthday.getText().toString();


        int gender = TextUtils.equals("男", sex) ? 1 : 0;

        RequestAddPatientParams addPatient = new RequestAddPatientParams();
        addPatient.setGender(gender);
        addPatient.setId_card(idCard);
        addPatient.setName(realName);
        addPatient.setRelationship(relationship);
        addPatient.setBirthday(birthday);
        addPatient.setCard_type(cardType);

        addPatient.setPhone(phone);
        addPatient.setCode(code);

        addPatient.setIdentify_code(identifyCode);
        if (evidenceRequired) {
            addPatient.setIdentify_file(identifyFile);
        }

        // Same result handling as `submitForm`. Another 30800 opens the dialog again.
        currentRequest = com.alleno.njch_public.api.PatientApi.addPatient(addPatient, new HttpCallback(this) {
            @Override
            public void onSuccess(Object model) {
                handleResult((HttpResultNew) model);
            }

            public void handleResult(HttpResultNew httpResult) {
                if (httpResult.getCode() == 0) {
                    ToastUtils2.showShort("添加成功");
                    finish();
                } else if (httpResult.getCode() == 30800) {
                    String phone = httpResult.getData().toString();
                    showExistingRecordDialog(phone);
                } else {
                    onError(new TxException(httpResult.getMessage()));
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.showLong(e.getDetailMessage());
            }
        });

        requestData(currentRequest);
    }

    /**
     * Asks the server to handle this phone number through `queryAccount`. The countdown starts
     * only on code 0, so the button stays usable after a rejection; a request error shows nothing.
     */
    private void sendVerifyCode(String phone, TimeCountDown timeCountDown) {
        AccountApi.queryAccount(phone, new HttpCallback() {
            @Override
            public void onSuccess(Object model) {
                handleResult((HttpResultNew) model);
            }

            public void handleResult(HttpResultNew httpResult) {
                if (httpResult.getCode() == 0) {
                    if (timeCountDown != null) {
                        timeCountDown.start();
                    }
                } else {
                    showToast(httpResult.getMessage());
                }
            }

            @Override
            public void onError(TxException e) {

            }
        });
    }

    /**
     * Posts a `Placeholder` event, opens `HomeActivity` and closes this screen.
     */
    private void goHome() {
        // go Home
        EventBus.getDefault().post(new Placeholder());
        startActivity(HomeActivity.class);
        finish();
    }

    /**
     * Reloads card types on every resume. If a verification is pending, it asks the server whether
     * `identifyCode` has been verified, which is how a finished mini-program check reaches
     * `submitForm`.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CardTypeManager.getInstance().load();
        if (!TextUtils.isEmpty(identifyCode)) {
            AccountApi.getIdentifyInfo(identifyCode, new HttpCallback() {
                public void handleResult(HttpResultNew<IdentifyInfoBean> httpResult) {
                    // A missing reply, missing data or empty `is_verify` all count as not
                    // verified.
                    if (httpResult == null || httpResult.getData() == null || TextUtils.isEmpty(httpResult.getData().getIs_verify())) {
                        identifyVerifiedFlag = false;
                        return;
                    }
                    // Only the exact string `"1"` marks the identity as verified.
                    identifyVerifiedFlag = httpResult.getData().getIs_verify().equals("1");
                }

                @Override
                public void onError(TxException e) {
                    // A failed lookup drops the code as well, so the next submit requests a fresh
                    // one.
                    identifyCode = null;
                    identifyVerifiedFlag = false;
                }

                @Override
                public void onSuccess(Object model) {
                    handleResult((HttpResultNew<IdentifyInfoBean>) model);
                }
            });
        }
    }

    /**
     * Runs after `initView`, because it needs `isNew` and `patientInfo`. Edit mode fills the form
     * from the intent patient, or fetches the default patient when there is none; add mode starts
     * empty. Both modes build the area picker and the image picker.
     */
    @Override
    public void initEvent() {
        if (!isNew) {
            if (patientInfo != null) {
                fillForm();
            } else {
                reset();
            }
        }
        initAreaPicker();
        pickHeaderImage();
    }

    /**
     * 初始化图片选择器
     */
    private void pickHeaderImage() {
        // The popup delivers the chosen file here. `onActivityResult` forwards results to it, so
        // it must exist before any activity result arrives.
        imagePicker = new AvatarSelectPopup(this);
        imagePicker.setFileCallback(new ResultCallback<File>() {
            @Override
            public void onSuccess(File file) {
                // show loading
                final LoadingDialog loadingDialog = new LoadingDialog(PatientInfoDetailActivity.this);
                // The loading dialog cannot be cancelled, so the user waits for the upload to
                // succeed or fail before touching the form.
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                FileTransfer.uploadFileAuto(Uri.fromFile(file), new UploadCallback<String>() {
                    @Override
                    public void onProgress(int percent, long total) {
                    }

                    @Override
                    public void onSuccess(String model) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        // The uploaded URL becomes `identifyFile` through `showHeaderImage`, and
                        // that satisfies the evidence check in `submitForm`.
                        showHeaderImage(model);
                    }

                    @Override
                    public void onError(TxException e) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        // Uses the application context from `x.app()`, so the toast does not
                        // depend on this activity.
                        Toast.makeText(x.app(), "上传失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort("图片选择失败，请重试");
            }
        });
    }

    /**
     * 显示图片呈现
     *
     * @param url 图片地址
     */
    private void showHeaderImage(String url) {
        // Swaps the placeholder and tip for the real image and stores the URL that `submitForm`
        // sends as the identity file.
        ivHeaderPlaceHolder.setVisibility(View.GONE);
        tvTips.setVisibility(View.GONE);
        ivHeader.setVisibility(View.VISIBLE);
        identifyFile = url;
        ImageLoader.getInstance().load(this, ivHeader, url);
    }

    /**
     * Copies a loaded patient into the form and state fields. Any return inside the extra block
     * also skips the sex, birthday and card-type steps at the end, so those stay unset when the
     * extra JSON or the config lists are missing.
     */
    private void fillForm() {
        if (patientInfo != null) {
            patientId = patientInfo.getId();
            isDefaultPatient = 1 == patientInfo.getIs_default();
        }
        // Cards are replaced only when the patient has some; an empty server list leaves the
        // current list as it is.
        if (patientInfo.getMedical_cards() != null && patientInfo.getMedical_cards().size() > 0) {
            medicalCards.clear();
            medicalCards.addAll(patientInfo.getMedical_cards());
            medicalCardAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(patientInfo.getName())) {
            mEditRealName.setText(patientInfo.getName());
        }
        if (!TextUtils.isEmpty(patientInfo.getId_card())) {
            // This fires the ID watcher, which may set birthday and sex; the stored values are
            // written again at the end of this method.
            mEditIdCard.setText(patientInfo.getId_card());
            // set curso at the end
            mEditIdCard.setSelection(patientInfo.getId_card().length());
        }
        if (!TextUtils.isEmpty(patientInfo.getRelationship())) {
            tvPickRelationship.setText(patientInfo.getRelationship());
        }
        if (!TextUtils.isEmpty(patientInfo.getExtra())) {
            NationExtraBean extra = GsonUtils.fromJson(patientInfo.getExtra(), NationExtraBean.class);
            if (extra == null) {
                return;
            }
            // Both the nation and nationality lists come from app config as JSON arrays of label
            // and `his_code` pairs. If either is missing, labels are not shown.
            String nationalityJson = AppConfigManager.getConfigValue("caring.module.sys-user-patient.nationality","");
            if(TextUtils.isEmpty(nationalityJson)){
                return;
            }
            String nationJson = AppConfigManager.getConfigValue("caring.module.sys-user-patient.nation","");
            if(TextUtils.isEmpty(nationJson)){
                return;
            }
            // Removes every backslash before parsing, because the config value holds escaped JSON.
            List<NationalityBean> nationalityBeans = GsonUtils.fromJson(nationalityJson.replace("\\",""), new TypeToken<List<NationalityBean>>() {});
            if(nationalityBeans!=null&&!nationalityBeans.isEmpty()){
                // Checks each entry and sets the label for every `his_code` equal to the stored
                // code, so with duplicates the last match is shown.
                IntStream.range(0, nationalityBeans.size()).forEach(i -> matchNationality(nationalityBeans, extra, i));
            }
            List<NationBean> nationBeans = GsonUtils.fromJson(nationJson.replace("\\",""), new TypeToken<List<NationBean>>() {});
            if(nationBeans!=null&&!nationBeans.isEmpty()){
                IntStream.range(0, nationBeans.size()).forEach(i -> matchNation(nationBeans, extra, i));
            }
        }
        // Server gender 0 means female and maps to `sexIndex` 1; any other value means male, index
        // 0, following the order of `sexLabels`.
        sexIndex = patientInfo.getGender() == 0 ? 1 :0 ;
        tvPickSex.setText(patientInfo.getGender() == 0 ? "女" : "男");
        tvPickBirthday.setText(patientInfo.getBirthday());
        // An empty stored card type shows the plain ID label. Otherwise `CardTypeSelector` turns
        // the stored code into a display name in the callback and hides the ID row when that name
        // contains `"无证件"`. The `cardType` field itself is not set here.
        if (TextUtils.isEmpty(patientInfo.getCard_type())) {
            tvCardType.setText("身份证");
        } else {
            new CardTypeManager.CardTypeSelector(new CardTypeManager.CardTypeCallback() {
                @Override
                public void onSelected(String cardType) {
                    tvCardType.setText(cardType);
                    final String cardType1 = tvCardType.getText().toString();
                    if (!TextUtils.isEmpty(cardType1)) {
                        if (cardType1.contains("无证件")) {
                            liIdCard.setVisibility(View.GONE);
                            viewIdCard.setVisibility(View.GONE);
                        } else {
                            liIdCard.setVisibility(View.VISIBLE);
                            viewIdCard.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }).select(patientInfo.getCard_type());
        }
    }

    /**
     * Sets the nationality label when entry `index` has the same `his_code` as the code stored in
     * the patient's extra JSON.
     */
    private void matchNationality(List<NationalityBean> nationalityBeans, NationExtraBean extra, int index) {
        if(nationalityBeans.get(index).getHis_code().equals(extra.getNationality())){
            tvPickNationality.setText(nationalityBeans.get(index).getLabel());
        }
    }

    /**
     * Same matching as `matchNationality`, applied to the nation list.
     */
    private void matchNation(List<NationBean> nationBeans, NationExtraBean extra, int index) {
        if (nationBeans.get(index).getHis_code().equals(extra.getNation())) {
            tvPickNation.setText(nationBeans.get(index).getLabel());
        }
    }

    /**
     * Routes all bound clicks. Picker rows hide the keyboard first, so the dialog is not covered.
     */
    @OnClick({R.id.tv_delete, R.id.tv_commit, R.id.tv_pick_sex, R.id.tv_pick_relationship, R.id.ll_pick_sex,
            R.id.ll_pick_relationship, R.id.ll_pick_birthday, R.id.tv_parent_id_card_type, R.id.re_evidence, R.id.li_area,
            R.id.ll_add_card, R.id.ll_pick_nationality, R.id.ll_pick_nation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                submitForm();
                break;
            case R.id.tv_delete:
                showDeleteDialog();
                break;
            case R.id.ll_pick_relationship:
                KeyboardUtils.hideKeyboard(this);
                showRelationshipDialog();
                break;
            case R.id.ll_pick_sex:
                KeyboardUtils.hideKeyboard(this);
                showSexDialog();
                break;
            case R.id.ll_pick_birthday:
                // With the ID card label shown, the birthday picker does not open, because the ID
                // watcher fills the birthday from the number.
                if (this.tvCardType != null && !TextUtils.isEmpty(this.tvCardType.getText()) && this.tvCardType.getText().equals("身份证")) {
                    return;
                }
                KeyboardUtils.hideKeyboard(this);
                showBirthdayPicker();
                break;
            case R.id.li_area:
                KeyboardUtils.hideKeyboard(this);
                areaPicker.showPicker();
                break;
            case R.id.tv_parent_id_card_type:
                showCardTypeDialog();
                break;
            case R.id.ll_add_card:
                //添加就诊卡
                UserCompleteCardActivity.start(PatientInfoDetailActivity.this, null, patientId, isNew, mEditIdCard.getText().toString(), mEditRealName.getText().toString(), cardType);
                break;
            case R.id.re_evidence:
                imagePicker.showPopup();
                break;
            case R.id.ll_pick_nation:
                KeyboardUtils.hideKeyboard(this);
                //选择民族
                showNationDialog();
                break;
            case R.id.ll_pick_nationality:
                KeyboardUtils.hideKeyboard(this);
                showNationalityDialog();
                break;
            case R.id.iv_update_name:
                PatientInfoUpdateNameActivity.start(this, patientInfo);
                break;
            case R.id.tv_ignore:
                goHome();
                break;
        }
    }

    /**
     * This stays -1 because the dialog never writes it, so the nation list always opens with no
     * row checked.
     */
    int nationIndex = -1;
    /**
     * Parses the nation list from config on each open and builds matching label and code arrays.
     * The label and code at the chosen index become the shown text and `nationCode`. An empty or
     * unparsable config opens nothing.
     */
    private void showNationDialog() {
        final String config = AppConfigManager.getConfigValue("caring.module.sys-user-patient.nation","");
        List<NationBean> nationBeans = GsonUtils.fromJson(config.replace("\\",""), new TypeToken<List<NationBean>>() {});
        if(nationBeans == null || nationBeans.isEmpty()){
            return;
        }
        // Both arrays are rebuilt together from the same list, so index `which` in the click
        // handler points to the same entry in both.
        nationLabels = nationBeans.stream().map(NationBean::getLabel).toArray(String[]::new);
        nationCodes = nationBeans.stream().map(NationBean::getHis_code).toArray(String[]::new);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(nationLabels, nationIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvPickNation.setText(nationLabels[which]);
                        nationCode = nationCodes[which];
                        dialog.dismiss();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    String[] nationLabels = {};
    String[] nationCodes = {};
    private String nationCode;

    /**
     * Like `nationIndex`, this stays -1, so the nationality list opens with nothing checked.
     */
    int nationalityIndex = -1;
    /**
     * Same flow as `showNationDialog`, with the nationality config. The pick sets
     * `tvPickNationality` and `nationalityCode`.
     */
    private void showNationalityDialog() {
        final String configNationality = AppConfigManager.getConfigValue("caring.module.sys-user-patient.nationality","");
        List<NationalityBean> nationalityBeans = GsonUtils.fromJson(configNationality.replace("\\",""), new TypeToken<List<NationalityBean>>() {});
        if(nationalityBeans == null || nationalityBeans.isEmpty()){
            return;
        }
        nationalityLabels = nationalityBeans.stream().map(NationalityBean::getLabel).toArray(String[]::new);
        nationalityCodes = nationalityBeans.stream().map(NationalityBean::getHis_code).toArray(String[]::new);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(nationalityLabels, nationalityIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvPickNationality.setText(nationalityLabels[which]);
                        nationalityCode = nationalityCodes[which];
                        dialog.dismiss();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    String[] nationalityLabels = {};
    String[] nationalityCodes = {};
    private String nationalityCode;

    /**
     * 选择删除
     */
    private void showDeleteDialog() {
        // Confirming calls `deletePatient` and closes the dialog; cancelling does nothing.
        new MessageDialog(this)
                .setTitle("确定要删除该就诊人吗")
                .setMessage("删除后将无法查看该就诊人的相关数据")
                .setPositiveButton("确定", new MessageDialog.DialogClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog, View tx) {
                        deletePatient();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /**
     * CardType
     */

    private void showCardTypeDialog() {
        // Fetches the three parallel arrays on every open, so the dialog and `submitForm` use the
        // same order. The tapped code is passed to `selectCardType`, which finds its index again.
        cardTypeNames = CardTypeManager.getInstance().getCardTypeNames();
        cardTypeCodes = CardTypeManager.getInstance().getCardTypeCodes();
        cardTypeRegexes = CardTypeManager.getInstance().getCardTypeRegexes();
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(cardTypeNames, cardTypeIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PatientInfoDetailActivity.this.selectCardType(cardTypeCodes[which]);
                        dialog.dismiss();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }

    /**
     * -1 until a card type is picked. `submitForm` uses it as the index into `cardTypeRegexes`.
     */
    int cardTypeIndex = -1;
    // 证明材料对应证件编码
    String[] evidenceCardTypes = {"birth_certificate"};
    /**
     * True only when the chosen card type code appears in `evidenceCardTypes`.
     */
    private boolean evidenceRequired;
    /**
     * Server code of the chosen card type; it stays null when the type was only shown through
     * `fillForm`.
     */
    private String cardType;
    /**
     * Finds `typeCode` in `cardTypeCodes`. An empty or unknown code changes nothing, while a match
     * updates the index, label, code and evidence state. For example, `"birth_certificate"` makes
     * `evidenceRequired` true and shows the evidence row.
     */
    private void selectCardType(String typeCode) {
        if (TextUtils.isEmpty(typeCode)) {
            return;
        }
        int index = -1;

        for (int i = 0; i < cardTypeCodes.length; i++) {
            if (TextUtils.equals(cardTypeCodes[i], typeCode)) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            return;
        }

        cardTypeIndex = index;
        tvCardType.setText(cardTypeNames[index]);
        cardType = cardTypeCodes[index];

        if (!TextUtils.isEmpty(cardType)) {
            evidenceRequired = Arrays.asList(evidenceCardTypes).contains(cardType);
            updateEvidenceVisibility(evidenceRequired);
        }
    }

    /**
     * 更新证明材料显示
     *
     * @param visible 是否显示
     */
    private void updateEvidenceVisibility(boolean visible) {
        // Shows or hides the evidence row, then sets the ID row for the current `cardType`.
        // `"no_card"` hides the number row, clears the number and birthday, and shows a notice
        // that cannot be cancelled.
        if (liEvidence != null) {
            if (visible) {
                liEvidence.setVisibility(View.VISIBLE);
            } else {
                liEvidence.setVisibility(View.GONE);
            }
        }
        liIdCard.setVisibility("no_card".equals(cardType) ? View.GONE : View.VISIBLE);
        viewIdCard.setVisibility("no_card".equals(cardType) ? View.GONE : View.VISIBLE);

        if ("no_card".equals(cardType)) {
            mEditIdCard.setText("");
            tvPickBirthday.setText("");
        }
        if ("no_card".equals(cardType)) {
            MessageDialog noCardDialog = new MessageDialog(this);
            noCardDialog.setTitle("温馨提示").setMessage("选择【无证件（新生儿）】时，出生日期须为出生后28天内的婴儿（含出生当天）").setMessageGravity(8).setPositiveButton("确定", (dialog, view) -> dismissDialog(dialog, view)).setCancelable(false);
            noCardDialog.show();
        }
    }

    /**
     * Closes the `"no_card"` notice; it is passed as the notice's positive button listener.
     */
    private static void dismissDialog(MessageDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Area Picker
     */

    private void initAreaPicker() {
        // Builds the picker once; the `li_area` click calls `showPicker` on this instance.
        this.areaPicker = new NewCityPicker(this);

        // 设置监听
        areaPicker.setListener(new NewCityPicker.OnAddressSelectedListener() {
            @Override
            public void onMySelected(CustomCityData province, CustomCityData city, CustomCityData area, CustomCityData street) {
                onAreaSelected(province, city, area, street);
            }
        });
    }

    /**
     * Stores the names and ids of each level and uses `""` for a null level. For example, province
     * P, city C, county Q and no street give the text `"PCQ"`, `streetCode` `""` and `addressCode`
     * set to Q's id.
     */
    private void onAreaSelected(CustomCityData province, CustomCityData city, CustomCityData area, CustomCityData dataStreet) {
        this.provinceName = province == null ? "" : province.getName();
        this.cityName = city == null ? "" : city.getName();
        this.countyName = area == null ? "" : area.getName();
        this.streetName = dataStreet == null ? "" : dataStreet.getName();

        this.provinceCode = province == null ? "" : province.getId();
        this.cityCode = city == null ? "" : city.getId();
        this.countyCode = area == null ? "" : area.getId();
        this.streetCode = dataStreet == null ? "" : dataStreet.getId();

        if (dataStreet != null) {
            // When both street and county are null, `addressCode` keeps its earlier value.
            this.addressCode = dataStreet.getId();
        } else if (area != null) {
            this.addressCode = area.getId();
        }

        final String addressArea = provinceName + cityName + countyName + streetName;

        tvArea.setText(addressArea);
    }

    /**
     * 删除就诊人
     */
    private void deletePatient() {
        // Calls `getSessionById` with the patient's id. A success with no session data just
        // confirms the deletion and closes. A returned session is installed through `saveSession`,
        // which logs in again and opens the home screen.
        com.alleno.njch_public.api.PatientApi.getSessionById(patientInfo.getId(), new HttpCallback() {
            @Override
            public void onSuccess(Object model) {
                handleResult((HttpResultNew<SessionResult>) model);
            }

            public void handleResult(HttpResultNew<SessionResult> httpResultNew) {
                if (httpResultNew.getCode() == 0) {
                    SessionResult sessionResult = httpResultNew.getData();

                    if (sessionResult == null) {
                        ToastUtils2.showShort("删除成功");

                        finish();
                        return;
                    }

                    saveSession(sessionResult);
                } else {
                    onError(new TxException(httpResultNew.getMessage()));
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }
        });
    }

    /**
     * SEX
     */
    int sexIndex = -1;
    /**
     * Parallel arrays: `"男"` maps to code 1 and `"女"` to code 0, and the same order is used by the
     * ID watcher and `fillForm` when they set `sexIndex`.
     */
    String[] sexLabels = {"男", "女"};
    int[] sexCodes = {1, 0};
    /**
     * Set by the sex dialog; `submitForm` instead derives gender from the shown label.
     */
    private int genderCode;

    /**
     * Opens with the current `sexIndex` checked, then stores the picked index, label and code.
     */
    private void showSexDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(sexLabels, sexIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sexIndex = which;
                        tvPickSex.setText(sexLabels[which]);
                        genderCode = sexCodes[which];
                        dialog.dismiss();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }

    /**
     * RELATIONSHIP
     */

    int relationshipIndex = -1;
    /**
     * Labels and codes pair by index, e.g. `"其他"` maps to 2. `submitForm` sends the label text as
     * the relationship.
     */
    String[] relationshipLabels = {"本人", "儿子", "女儿", "其他"};
    int[] relationshipCodes = {3, 1, 0, 2};
    private int relationshipCode;
    /**
     * Same single-choice pattern as `showSexDialog`; the picked index is kept so the dialog
     * reopens on it.
     */
    private void showRelationshipDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(relationshipLabels, relationshipIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        relationshipIndex = which;
                        tvPickRelationship.setText(relationshipLabels[which]);
                        relationshipCode = relationshipCodes[which];
                        dialog.dismiss();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }


    /**
     * BIRTHDAY
     */

    private void showBirthdayPicker() {
        // Opens on the shown birthday, or on today when the field is empty. Dates are limited to
        // the range from 1900-01-01 to today.
        String currentDate = tvPickBirthday.getText().toString();

        if (TextUtils.isEmpty(currentDate)) {
            currentDate = todayDate;
        }

        // shown picker
        birthdayPicker.show(1, "1900-01-01", todayDate, currentDate, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(String pickedTime, View source) {
                tvPickBirthday.setText(pickedTime);
            }
        });
    }

    /**
     * Forwards every result to `imagePicker` first. Request 100 with result 200 carries a card
     * action from `UserCompleteCardActivity`: `"add"` appends, `"modify"` and `"delete"` use
     * `selectedCardIndex` within range, and `"commit"` reloads the list from the server. Request
     * 300 with result 400 closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imagePicker.handleActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == 200) {
            String operationType = data.getStringExtra(UserCompleteCardActivity.KEY_RESULT_OPERATION_TYPE);
            MedicalCard card = (MedicalCard) data.getSerializableExtra(UserCompleteCardActivity.KEY_RESULT_MEDICAL_CARD);
            if ("add".equals(operationType) && card != null) {
                medicalCards.add(card);
            } else if ("modify".equals(operationType) && card != null && selectedCardIndex < medicalCards.size()) {
                medicalCards.set(selectedCardIndex, card);
            } else if ("delete".equals(operationType) && selectedCardIndex < medicalCards.size()) {
                medicalCards.remove(selectedCardIndex);
            } else if ("commit".equals(operationType)) {
                // Replaces the whole list with the server copy; a null data field leaves the list
                // empty.
                com.alleno.njch_public.api.PatientApi.getMedicalCardsById(patientId, new HttpCallback<HttpResultNew<List<MedicalCard>>>() {
                    @Override
                    public void onSuccess(HttpResultNew<List<MedicalCard>> result) {
                        medicalCards.clear();
                        if (result.getData() != null) medicalCards.addAll(result.getData());
                        medicalCardAdapter.notifyDataSetChanged();
                    }
                });
            }
            // Refreshes right away for local changes; the `"commit"` reload refreshes again once
            // its reply arrives.
            medicalCardAdapter.notifyDataSetChanged();
        } else if (requestCode == 300 && resultCode == 400) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views after `super.onCreate`, and the `@BindView` fields stay null until this
        // runs.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_info_detail;
    }

    @Override
    public int getTitleMode() {
        return 0;
    }

    /**
     * Replaces the current login with the returned session. It clears the old session first, so a
     * reply without a user leaves nobody logged in. Otherwise it stores the tokens, user JSON and
     * IM credentials, then logs into the NIM UIKit.
     */
    private void saveSession(SessionResult sessionResult) {
        AccountApi.clearSession(this);

        SessionResult.UserBean userBean = sessionResult.getUser();
        if (null == userBean) {
            return;
        }

        UserSession.getInstance().setAccessToken(HttpManager.getInstance().getContext(), sessionResult.getAccess_token());
        UserSession.getInstance().setRefreshToken(HttpManager.getInstance().getContext(), sessionResult.getRefresh_token());

        // Save user information into current session cache
        UserSession.getInstance().saveUserJson(GsonUtils.toJson(userBean));

        // Prepare for IM service
        String nimAccount = userBean.getUsername();
        String nimToken = userBean.getIm_token();

        UserSession.getInstance().setNimAccount(this, nimAccount);
        UserSession.getInstance().setNimToken(this, nimToken);

        DemoCache.setAccount(nimAccount);
        // On success it enables notifications and push, posts `EventSwitchPatient` and opens
        // `HomeActivity`. Failure codes 302 and 404 show the login-failed string; other codes are
        // shown as numbers.
        NimUIKit.login(new LoginInfo(nimAccount, nimToken, "YOUR_NIM_APP_KEY"), new RequestCallback() {
            @Override
            public void onSuccess(Object model) {
                handleLogin((LoginInfo) model);
            }

            public void handleLogin(LoginInfo loginInfo) {
                NimUIKitImpl.setAccount(loginInfo.getAccount());
                Logger.info("NIM", "login success");
                NimLoginHelper.enableNotificationAndPush();
                RxBus.getDefault().post(new ActionEvent("EventSwitchPatient"));
                startActivity(HomeActivity.class);
            }

            @Override
            public void onFailed(int code) {
                if (code == 302 || code == 404) {
                    showToast("NIM" + getResources().getString(R.string.login_failed));
                } else {
                    showToast("NIM登录失败: " + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils2.showShort("云信登录异常，请稍后再试。");
                Logger.info("NIM: 无效输入- " + exception.getMessage(), new Object[0]);
            }
        });
    }
}
