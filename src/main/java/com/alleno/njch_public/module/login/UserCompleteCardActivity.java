/*
 * Runs the screen for adding, editing or deleting a patient's visit card: it reads the card and
 * patient from the launch intent, lets the user pick a card type, type a number, photograph the
 * card for OCR, or fetch the number through phone verification, then returns or saves the result.
 * For a patient still being created (isNewAddPatient), submit and delete only hand back a
 * MedicalCard and an operation type ("add", "modify", "delete") through setResult. Otherwise they
 * call the server and return "commit" after success. The type dialog, showCard and the submit path
 * all share cardType, selectedIndex and the number field. The phone flow must go in the order
 * fetchPhoneTail, sendVerifyCode, verifyCode, and each request carries the id card, name and card
 * type read from the intent.
 */
package com.alleno.njch_public.module.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileIOUtils;
import com.alleno.CardCamera.utils.StorageUtils;
import com.alleno.njch_public.R;
import com.alleno.njch_public.api.LoginHelper;
import com.alleno.njch_public.api.PatientApi;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.patient.model.MedicalCardBean;
import com.alleno.njch_public.module.tools.CameraLauncher;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.utils.KeyboardUtils;
import com.alleno.njch_public.widget.ImmediateCallDialog;
import com.alleno.njch_public.widget.TimeCountDown;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.MedicalCard;
import com.alleno.txutils.network.model.ParamsOCR;
import com.alleno.txutils.network.model.PatientInfo;
import com.alleno.txutils.network.model.ResultOCR;
import com.alleno.txutils.util.StringUtils2;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.MessageDialog;
import com.meetsl.scardview.SCardView;

import java.io.File;
import java.util.List;

/**
 * Description: 完善就诊卡
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = com.alleno.txutils.router.Router.EDIT_PATIENT_CARD)
public class UserCompleteCardActivity extends BaseTitleActivity {

    /**
     * Both result keys are read by the caller from the intent passed to setResult;
     * KEY_RESULT_MEDICAL_CARD is filled only on the new-patient path.
     */
    public static final String KEY_RESULT_MEDICAL_CARD = "KEY_result_medicalCard";
    public static final String KEY_RESULT_OPERATION_TYPE = "KEY_result_operation_type";
    /**
     * Every setResult here uses RESULT_CODE (200), not Activity.RESULT_OK, so the caller must
     * match 200 together with REQUEST_CODE.
     */
    public final static int REQUEST_CODE = 100;
    public final static int RESULT_CODE = 200;
    public static final String KEY_EDIT_MEDICAL_CARD = "KEY_EDIT_MEDICAL_CARD";
    /**
     * The keys for the new-patient flag, patient id and card are read back in readIntent.
     */
    public static final String IS_NEW_ADD_PATIENT = "isNewAddPatient";
    public static final String PATIENT_ID = "patientId";
    public static final String MEDICAL_CARD = "medicalCard";

    @BindView(R.id.tv_pick_card)
    TextView tvPickCard;
    @BindView(R.id.edit_jzk)
    EditText editJzk;
    @BindView(R.id.iv_card_eg)
    ImageView ivCardEg;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.sc_delete)
    SCardView scDelete;
    @BindView(R.id.ll_prefix)
    LinearLayout llPrefix;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.ll_code)
    LinearLayout llCode;

    /**
     * This is the type string sent to the server. It is set by showCard or the type dialog, and
     * submit refuses to continue while it is null or empty.
     */
    private String cardType;
    /**
     * -1 means no patient. readIntent falls back to the logged-in default patient, and submit
     * looks one up on the server if the value is still -1.
     */
    private int patientId = -1;
    private boolean isNewAddPatient;
    /**
     * This is true only when the screen was opened with a card. It selects "modify" versus "add",
     * is passed as isEdit to saveCard, and picks the success toast.
     */
    private boolean hasCard;
    private MedicalCard medicalCard;

    /**
     * This is the server id of the opened card; it stays 0 when there is none or its id is null.
     * It is sent when editing and used as the key for deletion.
     */
    private int cardId;

    /**
     * This is an index into both arrays below; -1 makes the single-choice dialog open with nothing
     * checked.
     */
    int selectedIndex = -1;
    /**
     * These are parallel arrays: position i gives the label shown and the type value stored in
     * cardType, and the values match the cases in showCard.
     */
    final String[] cardTypeNames = {"南京C卡（自费）", "二代医保卡", "三代医保卡"};
    final String[] cardTypeValues = {"citizen_card", "medical_card", "medical_card_third"};
    String phoneTail = "";

    String tempText = "";

    /**
     * Empty strings are written for id_card, name and card_type, so readIntent gets "" rather than
     * null and the phone-verification requests send empty fields.
     */
    public static void start(Activity activity, MedicalCard medicalCard, int patientId, boolean isNewAdd) {
        Intent intent = new Intent(activity, UserCompleteCardActivity.class);
        if (medicalCard != null) {
            intent.putExtra(MEDICAL_CARD, medicalCard);
        }
        intent.putExtra(KEY_EDIT_MEDICAL_CARD, true);
        intent.putExtra(IS_NEW_ADD_PATIENT, isNewAdd);
        intent.putExtra(PATIENT_ID, patientId);

        intent.putExtra("id_card", "");
        intent.putExtra("name", "");
        intent.putExtra("card_type", "");
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * This variant carries the identity fields that fetchPhoneTail, sendVerifyCode and verifyCode
     * send unchanged.
     */
    public static void start(Activity activity, MedicalCard medicalCard, int patientId, boolean isNewAdd, String idCard, String name, String cardType) {
        Intent intent = new Intent(activity, UserCompleteCardActivity.class);
        if (medicalCard != null) {
            intent.putExtra(MEDICAL_CARD, medicalCard);
        }
        intent.putExtra(KEY_EDIT_MEDICAL_CARD, true);
        intent.putExtra(IS_NEW_ADD_PATIENT, isNewAdd);
        intent.putExtra(PATIENT_ID, patientId);
        intent.putExtra("id_card", idCard);
        intent.putExtra("name", name);
        intent.putExtra("card_type", cardType);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void initTitle(TextView textView) {
        // initView reads medicalCard, which is filled here, so readIntent must run before the view
        // is initialised.
        readIntent();
        textView.setText("就诊卡");
    }

    @Override
    public int getTitleMode() {
        return 0;
    }

    /**
     * Back only finishes, with no setResult, so the caller receives RESULT_CANCELED and no change.
     */
    @Override
    public void onBackPressed() {
        backAction();
    }

    private void backAction() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_complete_card;
    }

    @Override
    public void initEvent() {

    }

    /**
     * With an existing card, the type, number and delete button are shown and hasCard is set;
     * without one, the delete button is hidden and the form starts blank.
     */
    @Override
    public void initView() {
        // The sample image stays hidden until a card type is known; showCard and the dialog make
        // it visible again.
        ivCardEg.setVisibility(View.GONE);

        if (medicalCard != null) {
            String cardNo = medicalCard.getCard_no();
            if (medicalCard.getId() != null) {
                cardId = medicalCard.getId();
            }
            showCard(medicalCard.getCard_type(), cardNo);

            ivCardEg.setVisibility(View.VISIBLE);
            scDelete.setVisibility(View.VISIBLE);
            hasCard = true;
        } else {
            scDelete.setVisibility(View.GONE);
            hasCard = false;
        }

    }

    /**
     * Stores the type and, for the three known types, sets selectedIndex, label, sample image and
     * prefix row. A null or unknown type still overwrites cardType, but the visuals are left as
     * they were. The number field is only overwritten when cardNo is non-empty.
     */
    private void showCard(String cardType, String cardNo) {
        this.cardType = cardType;
        if (cardType != null) {
            switch (cardType) {
                case "citizen_card":
                    selectedIndex = 0;
                    tvPickCard.setText("南京C卡（自费）");
                    ivCardEg.setImageResource(R.mipmap.icon_njs_c_card);
                    llPrefix.setVisibility(View.GONE);
                    llScan.setVisibility(View.VISIBLE);
                    ivCardEg.setVisibility(View.VISIBLE);
                    break;
                case "medical_card":
                    selectedIndex = 1;
                    tvPickCard.setText("二代医保卡");
                    ivCardEg.setImageResource(R.mipmap.icon_njs_ybk);
                    llPrefix.setVisibility(View.VISIBLE);
                    // Only 16-character numbers lose their first four characters, whatever those
                    // are, e.g. "0000123456789012" is shown as "123456789012". Submit adds "0000"
                    // back for this type.
                    if (!TextUtils.isEmpty(cardNo) && 16 == cardNo.length()) {
                        cardNo = cardNo.substring(4);
                    }
                    llScan.setVisibility(View.VISIBLE);
                    ivCardEg.setVisibility(View.VISIBLE);
                    break;
                case "medical_card_third":
                    selectedIndex = 2;
                    tvPickCard.setText("三代医保卡");
                    ivCardEg.setImageResource(R.mipmap.icon_njs_ybk_3th);
                    llPrefix.setVisibility(View.VISIBLE);
                    llScan.setVisibility(View.VISIBLE);
                    ivCardEg.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        if (!TextUtils.isEmpty(cardNo)) {
            editJzk.setText(cardNo);
        }
    }


    private void readIntent() {
        Intent intent = getIntent();
        medicalCard = (MedicalCard) intent.getSerializableExtra(MEDICAL_CARD);
        isNewAddPatient = intent.getBooleanExtra(IS_NEW_ADD_PATIENT, false);
        patientId = intent.getIntExtra(PATIENT_ID, -1);
        // These stay null if the screen was started without these extras.
        idCard = intent.getStringExtra("id_card");
        name = intent.getStringExtra("name");
        card_type = intent.getStringExtra("card_type");
//        已选择的就诊人
        if (patientId == -1) {
            PatientInfo patientInfo = LoginHelper.getDefaultPatient();
            if (patientInfo != null) {
                patientId = patientInfo.getId();
            }
        }
    }


    /**
     * Handles submit: it checks type and number, rebuilds the full number, then either returns the
     * card to the caller (new patient) or saves it on the server.
     */
    private void initExtra() {
        KeyboardUtils.hideKeyboard(this);
        String cardNo = editJzk.getText().toString();
        if (TextUtils.isEmpty(cardType)) {
            showToast("请选择就诊卡类型");
            return;
        } else if (TextUtils.isEmpty(cardNo)) {
            showToast("请输入就诊卡号");
            return;
        }
        if (TextUtils.isEmpty(cardNo)) {
            showToast("请输入正确的就诊卡号");
            return;
        }

        // This reverses the trimming in showCard, e.g. a typed "123456789012" is sent as
        // "0000123456789012". The other types are sent as typed.
        if (TextUtils.equals("medical_card", cardType)) {
            cardNo = "0000" + cardNo;
        }


        // A patient not yet on the server cannot own a card, so the card goes back to the caller
        // and nothing is sent. hasCard decides whether the caller treats it as a replacement.
        if (isNewAddPatient) {
            if (hasCard) {
                MedicalCard medicalCard = new MedicalCard();
                medicalCard.setCard_type(cardType);
                medicalCard.setCard_no(cardNo);
                Intent intent = new Intent();
                intent.putExtra(KEY_RESULT_MEDICAL_CARD, medicalCard);
                intent.putExtra(KEY_RESULT_OPERATION_TYPE, "modify");
                setResult(RESULT_CODE, intent);
                finish();
            } else {
                MedicalCard medicalCard = new MedicalCard();
                medicalCard.setCard_type(cardType);
                medicalCard.setCard_no(cardNo);
                Intent intent = new Intent();
                intent.putExtra(KEY_RESULT_MEDICAL_CARD, medicalCard);
                intent.putExtra(KEY_RESULT_OPERATION_TYPE, "add");
                setResult(RESULT_CODE, intent);
                finish();
            }
        } else {
            // The server needs the patient id and, when editing, the existing cardId so the record
            // is updated rather than duplicated.
            final MedicalCard medicalCard = new MedicalCard();
            medicalCard.setSys_user_patient_id(patientId);
            if (hasCard) {
                medicalCard.setId(cardId);
            }
            medicalCard.setCard_type(cardType);
            medicalCard.setCard_no(cardNo);

            if (-1 == patientId) {
                currentRequest = PatientApi.getPatientInfoList(new HttpCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleResult((HttpResultNew<List<PatientInfo>>) data);
                    }

                    private void handleResult(HttpResultNew<List<PatientInfo>> result) {
                        if (result.getCode() == 0) {
                            List<PatientInfo> list = result.getData();
                            // Only the first entry with is_default equal to 1 is used, and the
                            // save starts from inside this callback. If no entry matches,
                            // patientId stays -1 and the toast below fires without saving.
                            for (PatientInfo info : list) {
                                //是否默认patient
                                if (1 == info.getIs_default()) {
                                    patientId = info.getId();
                                    //设置patient
                                    medicalCard.setSys_user_patient_id(patientId);

                                    //保存
                                    saveCard(medicalCard, hasCard);
                                    break;
                                }
                            }
                            if (-1 == patientId) {
                                ToastUtils2.showShort("默认就诊人为空");
                            }
                        } else {
                            // A non-zero code is turned into a TxException so it shares the error
                            // toast in onError.
                            onError(new TxException(result.getMessage()));
                        }
                    }

                    @Override
                    public void onError(TxException e) {
                        ToastUtils2.showShort(e.getDetailMessage());
                    }
                });
                requestData(currentRequest);
            } else {
                saveCard(medicalCard, hasCard);
            }

        }
    }

    /**
     * 保存就诊卡
     */
    private void saveCard(final MedicalCard medicalCard, boolean isEdit) {
        currentRequest = PatientApi.saveMedicalCard(medicalCard, isEdit, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResult((HttpResultNew<List<MedicalCard>>) data);
            }

            private void handleResult(HttpResultNew<List<MedicalCard>> result) {
                // Only the code is checked; the returned card list is ignored.
                if (result.getCode() == 0) {
                    onSaveSuccess();
                } else {
                    onError(new TxException(result.getMessage()));
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }
        });
        requestData(currentRequest);
    }

    /**
     * 保存成功回调
     */
    private void onSaveSuccess() {
        // "commit" tells the caller the server data changed and must be reloaded; no card is
        // attached.
        ToastUtils2.showShort(hasCard ? "修改成功" : "添加成功");
        Intent intent = new Intent();
        intent.putExtra(KEY_RESULT_OPERATION_TYPE, "commit");
        setResult(RESULT_CODE, intent);
        finish();
    }

    /**
     * The ViewBinding class attaches these clicks, so every id listed here must also be wired
     * there.
     */
    @OnClick({R.id.tv_commit, R.id.ll_code, R.id.ll_pick_card, R.id.ll_scan, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                initExtra();
                break;
            case R.id.ll_pick_card:
                KeyboardUtils.hideKeyboard(this);
                showCardTypeDialog();
                break;
            case R.id.ll_code:
                fetchPhoneTail();
                break;
            case R.id.ll_scan:
                // The photo comes back through onActivityResult, which passes it to recognizeCard.
                CameraLauncher.fromActivity(this).startCamera("请拍摄就诊卡含卡号的一面，并保证文字清晰可辨认");
                break;
            case R.id.tv_delete:
                // Deletion runs only after the user confirms; cancelling does nothing.
                new MessageDialog(this).setMessage("确定要删除该就诊卡吗")
                        .setHint("删除后将无法查看该就诊卡数据")
                        .setPositiveButton("确定", new MessageDialog.DialogClickListener() {
                            @Override
                            public void onClick(MessageDialog dialog, View v) {
                                deleteCard();
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            default:
                break;
        }
    }


    /**
     * These are filled by readIntent and sent unchanged by all three phone-verification requests.
     */
    private String idCard;
    private String name;
    private String card_type;

    /**
     * 验证码接口获取用户电话尾号
     */
    private void fetchPhoneTail() {


        // With an empty phone this is the first step. The returned data, when present, is taken as
        // the phone tail for the dialog. Request failures show the error message.
        PatientApi.bindPatientCard(card_type, idCard, name, "", new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResult((HttpResultNew<Object>) data);
            }

            private void handleResult(HttpResultNew<Object> result) {
                if (result.getCode() == 0 && result.getData() != null) {

                    if (result.getData() != null) {
                        // The data is typed Object, so toString() is used and the text is shown in
                        // the dialog as received.
                        phoneTail = result.getData().toString();
                        showPhoneVerifyDialog(phoneTail);
                    }
                } else {
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }
        });
    }

    /**
     * 手机验证码弹框
     *
     * @param phone 用户电话后四位
     */
    private void showPhoneVerifyDialog(String phone) {
        // The prompt prefix is six characters, so span 6–10 colours exactly the four tail
        // characters, e.g. tail "1234" occupies positions 6–9.
        SpannableString spannableString = new SpannableString("请完善尾号为" +
                phone + "的手机号");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E87A57")), 6, 10,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The phone field starts empty. The user types the full number, which is checked before
        // any code is requested.
        new ImmediateCallDialog(UserCompleteCardActivity.this)
                .setPhone("")
                .setContent(spannableString, false, new ImmediateCallDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(ImmediateCallDialog dialog, View view) {
                    }
                })
                .setCountDownAction("获取验证码", new ImmediateCallDialog.OnCountDownClickListener() {
                    @Override
                    public void onClick(final ImmediateCallDialog immediateCallDialog, final TimeCountDown timeCountDown) {
                        String num = immediateCallDialog.getPhoneInput();    //获取输入手机号
                        if (StringUtils2.isMobileNumber(num)) {
                            sendVerifyCode(immediateCallDialog.getPhoneInput(), timeCountDown);
                        } else {
                            showToast("请输入正确的手机号");
                        }
                    }
                }).setCancelButton("取消", new ImmediateCallDialog.OnButtonClickListener() {
            @Override
            public void onClick(ImmediateCallDialog dialog, View view) {
                dialog.dismiss();
            }
        }).setConfirmButton("提交", new ImmediateCallDialog.OnContentClickListener() {
            @Override
            public void onContentClick(ImmediateCallDialog immediateCallDialog, View view, String cont) {
                // The code is submitted and the dialog closes at once, before the server replies,
                // so a wrong code shows only as a toast.
                if (!TextUtils.isEmpty(cont)) {
                    verifyCode(cont);
                    immediateCallDialog.dismiss();
                } else {
                    ToastUtils2.showShort("请输入验证码");
                }
            }
        }).showAndCreate();
    }

    /**
     * 发送验证码接口
     *
     * @param phoneInput 输入的电话号码
     * @param timeCount  倒计时
     */
    private void sendVerifyCode(String phoneInput, final TimeCountDown timeCount) {
        // This calls the same endpoint as fetchPhoneTail, but with a phone number. The countdown
        // starts only on code 0, so after a failure the user can tap again immediately.
        PatientApi.bindPatientCard(card_type, idCard, name, phoneInput, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResult((HttpResultNew<String>) data);
            }

            private void handleResult(HttpResultNew<String> result) {
                if (result.getCode() == 0) {

                    if (timeCount != null) {
                        timeCount.start();
                    }
                } else {
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }
        });
    }

    /**
     * 自动填写就诊卡
     *
     * @param code 手机验证码
     */
    private void verifyCode(String code) {
        // On success with a non-empty number, showCard fills the form and may switch the card
        // type. Nothing is saved until the user presses submit.
        PatientApi.verifyPatientCard(card_type, idCard, name, code, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResult((HttpResultNew<MedicalCardBean>) data);
            }

            private void handleResult(HttpResultNew<MedicalCardBean> result) {
                if (result.getCode() == 0 && null != result.getData()) {
                    if (!TextUtils.isEmpty(result.getData().getCard_no())) {
                        showCard(result.getData().getCard_type(), result.getData().getCard_no());
                    }
                } else {
                    showToast(result.getMessage());

                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }
        });
    }

    /**
     * 删除就诊卡
     */
    private void deleteCard() {
        // For a patient not yet on the server, only "delete" is reported back. Otherwise the
        // request is keyed by cardId and returns "commit" on success, like a save.
        if (isNewAddPatient) {
            Intent intent = new Intent();
            intent.putExtra(KEY_RESULT_OPERATION_TYPE, "delete");
            setResult(RESULT_CODE, intent);
            finish();
        } else {
            currentRequest = PatientApi.getMedicalCardsByKey(String.valueOf(cardId), new HttpCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleResult((HttpResultNew<List<MedicalCard>>) data);
                }

                private void handleResult(HttpResultNew<List<MedicalCard>> result) {
                    if (result.getCode() == 0) {
                        ToastUtils2.showShort("操作成功");
                        Intent intent = new Intent();
                        intent.putExtra(KEY_RESULT_OPERATION_TYPE, "commit");
                        setResult(RESULT_CODE, intent);
                        finish();
                    } else {
                        onError(new TxException(result.getMessage()));
                    }
                }

                @Override
                public void onError(TxException e) {
                    ToastUtils2.showShort(e.getDetailMessage());
                }
            });
            requestData(currentRequest);

        }
    }

    /**
     * Choosing an entry sets selectedIndex, the label, cardType and the sample/prefix/scan
     * visibility, then closes the dialog. The typed number is kept as is.
     */
    private void showCardTypeDialog() {
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this)
                .setSingleChoiceItems(cardTypeNames, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        selectedIndex = i;
                        tvPickCard.setText(cardTypeNames[i]);

                        cardType = cardTypeValues[i];
                        switch (i) {
                            case 0:
                                ivCardEg.setImageResource(R.mipmap.icon_njs_c_card);
                                llPrefix.setVisibility(View.GONE);
                                llScan.setVisibility(View.VISIBLE);
                                ivCardEg.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                ivCardEg.setImageResource(R.mipmap.icon_njs_ybk);
                                llPrefix.setVisibility(View.VISIBLE);
                                llScan.setVisibility(View.VISIBLE);
                                ivCardEg.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                ivCardEg.setImageResource(R.mipmap.icon_njs_ybk_3th);
                                llPrefix.setVisibility(View.GONE);
                                llScan.setVisibility(View.VISIBLE);
                                ivCardEg.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                llPrefix.setVisibility(View.GONE);
                                llScan.setVisibility(View.GONE);
                                ivCardEg.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                        dialogInterface.dismiss();
                    }
                })
                .create();
        // Tapping outside closes the dialog without changing the selection.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 17 together with requestCode 2000 is handled;
        // CameraLauncher.getImagePath then extracts the photo path.
        if (17 == resultCode) {
            if (2000 == requestCode) {
                String path = CameraLauncher.getImagePath(data);
                if (!TextUtils.isEmpty(path)) {
//                       识别卡号
                    File file = StorageUtils.getFile(path);
                    Logger.info(String.format("扫描结果：path=%s size=%s ", path, file.length()));
                    recognizeCard(file);
                    // The cache is cleared only after recognizeCard has read the whole file into
                    // memory synchronously, so the upload no longer needs the file.
                    StorageUtils.clearCache(this);
                }
            }
        }
    }

    /**
     * 调用卡面识别ocr
     *
     * @param file 送识别图片的File对象
     */
    private void recognizeCard(File file) {
        String base64 = Base64.encodeToString(FileIOUtils.readFile2BytesByStream(file), Base64.DEFAULT);
        ParamsOCR paramsOCR = new ParamsOCR();
        paramsOCR.setBase64(base64);
        PatientApi.recognizeCard(paramsOCR, new HttpCallback(this) {
            @Override
            public void onSuccess(Object data) {
                handleResult((HttpResultNew<ResultOCR>) data);
            }

            private void handleResult(HttpResultNew<ResultOCR> result) {
                if (result.getCode() == 0) {
                    ResultOCR resultOCR = result.getData();
                    String cardNo = resultOCR.getCard_no();
                    String cardType = resultOCR.getCard_type();
                    // An empty recognised number changes nothing. The editJzk check skips the
                    // update once unbind has cleared the views.
                    if (!TextUtils.isEmpty(cardNo)) {
                        if (editJzk != null) {
                            showCard(cardType, cardNo);
                        }
                    }
                } else {
                    // The TxException is built from the whole result, so onError shows the
                    // server's message.
                    onError(new TxException(result));
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.showLong(e.getDetailMessage());
            }
        });
    }
}
