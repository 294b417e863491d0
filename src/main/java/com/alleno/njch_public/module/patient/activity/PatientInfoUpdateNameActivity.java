/*
 * Edits an existing patient record. The patient arrives through the intent, and the form shows the
 * name, the ID number (read-only), the card type's display name and a list of medical cards that
 * can be added, opened or reloaded. initView reads the patient and builds the list, and initEvent
 * fills the form, so initView has to run first. Card edits return through onActivityResult with
 * request 100 and result 200 and change the shared medicalCards list at clickedPosition. The
 * commit tap sends name, ID number, type code, patient id and cards through bindPatientSession;
 * when the save succeeds and the response carries data, the screen may update the stored user's
 * name and returns RESULT_CODE_UPDATED.
 */
package com.alleno.njch_public.module.patient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.njch_public.CustomApplication;
import com.alleno.njch_public.R;
import com.alleno.njch_public.api.PatientApi;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.login.UserCompleteCardActivity;
import com.alleno.njch_public.module.patient.adapter.MedicalCardAdapter;
import com.alleno.njch_public.module.patient.model.RequestAddPatientParams;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.utils.CardTypeManager;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.MedicalCard;
import com.alleno.txutils.network.model.PatientInfo;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.StringUtils2;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class PatientInfoUpdateNameActivity extends BaseTitleActivity {
    /**
     * The request code start uses, so the caller's onActivityResult should match this value.
     */
    public static final int REQUEST_CODE_PATIENT_INFO = 300;
    /**
     * The key start writes the patient under and reset reads it back from.
     */
    private static final String EXTRA_PATIENT_INFO = "KEY_PATIENT_INFO";
    /**
     * The same string is used as the extra key for the new name in the result intent of a
     * successful save.
     */
    public static final String EXTRA_MEDICAL_CARD = "medicalCard";
    /**
     * The key under which the card screen returns the affected MedicalCard.
     */
    public static final String RESULT_MEDICAL_CARD_KEY = "KEY_result_medicalCard";
    /**
     * The result code set after a successful save whose response carried data.
     */
    public static final int RESULT_CODE_UPDATED = 400;

    @BindView(R.id.edit_real_name)
    EditText mEditRealName;
    @BindView(R.id.edit_id_card)
    EditText mEditIdCard;
    @BindView(R.id.xrv_medical_card)
    protected RecyclerView xrvMedicalCard;

    /**
     * Tapping it empties the name field through onViewClicked.
     */
    @BindView(R.id.iv_clear_name)
    ImageView ivClearName;


    private PatientInfo patientInfo;
    private PatientInfo originalPatientInfo;

    /**
     * The adapter is built on this exact list instance, so every change clears and refills it in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private List<MedicalCard> medicalCards = new ArrayList<>();

    private MedicalCardAdapter medicalCardAdapter;
    /**
     * Never reassigned here, so -1 is passed through to UserCompleteCardActivity on every call.
     */
    private int requestType = -1;

    /**
     * Parallel arrays filled each time the dialog opens, where index i in each refers to the same
     * card type; they stay null until the first opening.
     */
    String[] cardTypeNames;
    String[] cardTypeCodes;
    String[] cardTypeExtras;
    @BindView(R.id.tv_parent_id_card_type)
    TextView tvCardType;

    /**
     * 打开更新就诊人档案页面
     */

    public static void start(Activity context, PatientInfo patientInfo) {
        Intent intent = new Intent(context, PatientInfoUpdateNameActivity.class);
        intent.putExtra(EXTRA_PATIENT_INFO, patientInfo);
        context.startActivityForResult(intent, REQUEST_CODE_PATIENT_INFO);
    }
    @Override
    protected void initTitle(TextView tv3) {
        tv3.setText("更新就诊人档案");
    }
    @Override
    public void initView() {
        // Reads the patient before the list is set up; initEvent later depends on both being in
        // place.
        reset();
        setupMedicalCardList();
        // Marks the card-type label as not clickable and disables the ID number field, so both are
        // shown as fixed values on this screen.
        tvCardType.setClickable(false);
        mEditIdCard.setEnabled(false);
    }

    private void reset() {
        // Null when the intent carries no patient; initEvent checks for that before filling the
        // form.
        patientInfo = (PatientInfo) getIntent().getSerializableExtra(EXTRA_PATIENT_INFO);
    }

    private void setupMedicalCardList() {
        xrvMedicalCard.setLayoutManager(new LinearLayoutManager(this));
        medicalCardAdapter = new MedicalCardAdapter(medicalCards);
        xrvMedicalCard.setAdapter(medicalCardAdapter);
        // Keeps the list from taking focus.
        xrvMedicalCard.setFocusable(false);

        medicalCardAdapter.setOnItemClickListener(new ExpandableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExpandableAdapter adapter, View view, int index) {
                // A card with an id is opened as an existing card (flag false); a card without one
                // is opened as a new card (flag true).
                MedicalCard medicalCard = medicalCards.get(index);
                if (medicalCard.getId() != null) {
                    UserCompleteCardActivity.start(PatientInfoUpdateNameActivity.this, medicalCard, requestType, false);
                    // Recorded before any result can arrive, so a returned modify or delete
                    // applies to this row.
                    clickedPosition = index;
                } else {
                    UserCompleteCardActivity.start(PatientInfoUpdateNameActivity.this, medicalCard, requestType, true);
                    clickedPosition = index;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads card types each time the screen returns to the foreground, so the dialog and the
        // type lookup read current data.
        CardTypeManager.getInstance().refresh();
    }

    @Override
    public void initEvent() {
        // With no patient, the form stays blank and the card list stays empty, so the warning
        // dialog below appears.
        if (patientInfo != null) {
            fillFormFromPatientInfo();
        }

        // Shown when the list is still empty after filling, meaning the patient came with no
        // cards.
        if (!(medicalCards != null && medicalCards.size() > 0)) {
            MessageDialog dialog = new MessageDialog(this);
            dialog.setTitleText("提示");
            dialog.setMessageText("没有绑定就诊卡信息，如果已经办理就诊卡号请手动添加就诊卡。如果没有办理就诊卡号，请完善家庭住址后新建就诊卡号");
            dialog.setCancelVisibility(View.GONE);
            dialog.setConfirmButton("我知道了", new MessageDialog.DialogClickListener() {
                @Override
                public void onClick(MessageDialog dialog, View view) {
                    dialog.dismiss();
                    // Clears the application-wide flag isShowKODialog once the user confirms.
                    CustomApplication.isShowKODialog = false;
                }
            });
            dialog.show(false);
        }
    }


    /**
     * Reloads this patient's cards from the server by id and replaces the shared list in place;
     * called after a "commit" result.
     */
    private void initExtra() {
        currentRequest = PatientApi.getMedicalCardsById(patientInfo.getId(), new HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((HttpResultNew<List<MedicalCard>>) response);
            }

            public void handleResult(HttpResultNew<List<MedicalCard>> result) {
                // Code 0 means success; any other code is turned into a TxException and shown
                // through onError as a toast.
                if (result.getCode() == 0) {
                    List<MedicalCard> medicalCards = result.getData();
                    PatientInfoUpdateNameActivity.this.medicalCards.clear();
                    PatientInfoUpdateNameActivity.this.medicalCards.addAll(medicalCards);
                    if (medicalCardAdapter != null) {
                        medicalCardAdapter.notifyDataSetChanged();
                    }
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
     * The patient's cards replace the list only when there is at least one; otherwise the list is
     * left empty and initEvent warns.
     */
    private void fillFormFromPatientInfo() {
        if (patientInfo.getMedical_cards() != null && patientInfo.getMedical_cards().size() > 0) {
            medicalCards.clear();
            medicalCards.addAll(patientInfo.getMedical_cards());
            // Requires the adapter that setupMedicalCardList creates, which is why initView has to
            // run before this.
            medicalCardAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(patientInfo.getName())) {
            mEditRealName.setText(patientInfo.getName());
        }
        if (!TextUtils.isEmpty(patientInfo.getId_card())) {
            mEditIdCard.setText(patientInfo.getId_card());
            // Places the cursor after the last character of the loaded ID number.
            mEditIdCard.setSelection(patientInfo.getId_card().length());
        }
        // The patient's own type is what is sent unless another is picked.
        cardTypeCode = patientInfo.getCard_type();
        // With no stored type, the label shows a default name while cardTypeCode keeps the
        // patient's empty value, and that empty value is what gets sent.
        if (TextUtils.isEmpty(patientInfo.getCard_type())) {
            tvCardType.setText("身份证");
        } else {
            // The selector looks up the patient's code, and the callback writes the matching
            // display name into the label.
            CardTypeManager.CardTypeSelector cardTypeSelector = new CardTypeManager.CardTypeSelector(
                    new CardTypeManager.CardTypeCallback() {
                        @Override
                        public void onResult(String value) {
                            tvCardType.setText(value);
                        }
                    }
            );
            cardTypeSelector.query(patientInfo.getCard_type());
        }
    }



    /**
     * Dispatches by view id: iv_clear_name, ll_add_card, tv_commit and tv_parent_id_card_type each
     * have a case, and any other id reaches default and does nothing.
     */
    @OnClick({2131298429, 2131297240, 2131298582, 2131297105})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_name:
                mEditRealName.setText("");
                break;
            case R.id.ll_add_card:
                // Opens the card screen for a new card (no card, new flag true), prefilled with
                // the current ID number, name and type code.
                UserCompleteCardActivity.start(this, null, requestType, true, mEditIdCard.getText().toString(), mEditRealName.getText().toString(),cardTypeCode);
                break;
            case R.id.tv_commit:
                submitPatientInfo();
                break;
            case R.id.tv_parent_id_card_type:
                showCardTypeDialog();
                break;
            default:
        }
    }

    /**
     * Only the name is checked; the ID number and type code are sent as they are.
     */
    private void submitPatientInfo() {

        final String name = mEditRealName.getText().toString();
        final String id_card = mEditIdCard.getText().toString();

        if (StringUtils2.isBlank(name)) {
            showToast("请输入真实姓名");
            return;
        }

        RequestAddPatientParams params = new RequestAddPatientParams();
        params.setName(name);
        params.setId_card(id_card);
        params.setCard_type(cardTypeCode);
        // Sending the patient's id makes the request update this record.
        params.setId(patientInfo.getId());

        // Cards are attached only when at least one exists; otherwise the field is left unset.
        if (medicalCards != null && medicalCards.size() > 0) {
            params.setMedical_cards(medicalCards);
        }

        currentRequest = PatientApi.bindPatientSession(params, new HttpCallback(this) {

            @Override
            public void onSuccess(Object response) {
                handleResult((HttpResultNew<SessionResult>) response);
            }

            public void handleResult(HttpResultNew<SessionResult> result) {
                if (result.getCode() == 0) {
                    SessionResult sessionResult = result.getData();
                    // If the data is null, the user update and RESULT_CODE_UPDATED are skipped,
                    // but the toast and finish still run.
                    if (sessionResult != null) {
                        // Rewrites the stored user JSON so the session shows the new name, when the
                        // patient renamed is the account holder (the name they shared).
                        User user = UserSession.loadUser(User.class);
                        // Compares against the name loaded at start, because patientInfo is not
                        // changed by editing. For example, a stored user "A" with patient "A"
                        // renamed to "B" is saved as "B", while a stored user "C" stays "C".
                        if (TextUtils.equals(user.getName(), patientInfo.getName())) {
                            user.setName(name);
                            UserSession.getInstance().saveUserJson(GsonUtils.toJson(user));
                        }
                        Intent intent = new Intent();
                        intent.putExtra("medicalCard", name);
                        setResult(RESULT_CODE_UPDATED, intent);
                        finish();
                    }
                    ToastUtils2.showShort("保存成功");
                    finish();
                } else {
                    onError(new TxException(result.getMessage()));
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
     * 选择证件类型
     */
    private void showCardTypeDialog() {
        // Reloaded on each opening so the three arrays match the latest refresh position by
        // position.
        cardTypeNames = CardTypeManager.getInstance().getCardTypeNames();
        cardTypeCodes = CardTypeManager.getInstance().getCardTypeCodes();
        cardTypeExtras = CardTypeManager.getInstance().getCardTypeExtras();

        // cardTypeIndex preselects the last pick; -1 shows no item checked.
        AlertDialog dialog = new AlertDialog.Builder(this).setSingleChoiceItems(cardTypeNames, cardTypeIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes the code rather than the index; setCardType looks the code back up to
                // find its position.
                setCardType(cardTypeCodes[which]);
                dialog.dismiss();
            }
        }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Set only by setCardType, so it stays -1 until the user picks a type, even when the patient
     * already has one.
     */
    int cardTypeIndex = -1;// 证件类型索引下标

    /**
     * Starts as the patient's own type, is replaced by each pick, and is sent both on submit and
     * to the add-card screen.
     */
    private String cardTypeCode;

    /**
     * Searches the codes linearly for the given code. An empty or unknown code returns early and
     * leaves the label, index and code unchanged. For a code found at index 2, the index becomes 2
     * and the label shows cardTypeNames[2].
     */
    private void setCardType(String cardType) {
        if (TextUtils.isEmpty(cardType)) return;
        int pos = -1;
        for (int i = 0; i < cardTypeCodes.length; i++) {
            String cardTypeCode = cardTypeCodes[i];
            if (TextUtils.equals(cardTypeCode, cardType)) {
                pos = i;
                break;
            }
        }
        if (pos == -1) return;
        cardTypeIndex = pos;
        tvCardType.setText(cardTypeNames[pos]);
        cardTypeCode = cardTypeCodes[pos];
    }


    /**
     * Defaults to row 0 until a row is tapped.
     */
    private int clickedPosition = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 就诊卡页面返回的操作结果
        if (requestCode == 100 && resultCode == 200) {
            // The card screen reports one of "commit", "add", "modify" or "delete"; any other
            // value changes nothing but the adapter refresh.
            String operationType = (String) data.getSerializableExtra("KEY_result_operation_type");
            MedicalCard card = (MedicalCard) data.getSerializableExtra(RESULT_MEDICAL_CARD_KEY);
            Logger.debug(operationType + " : " + GsonUtils.toJson(card), new Object[0]);
            switch (operationType) {
                case "commit":
                    // Reloads the whole list from the server instead of applying the single
                    // returned card.
                    initExtra();
                    break;
                case "add":
                    if (card != null) {
                        // A new card is appended to the end of the list.
                        medicalCards.add(card);
                    }
                    break;
                case "modify":
                    if (card != null) {
                        // Replaces the row that was last tapped.
                        medicalCards.set(clickedPosition, card);
                    }
                    break;
                case "delete":
                    // Removes the row that was last tapped.
                    medicalCards.remove(clickedPosition);
                    break;
            }
            // Refreshes the list after every branch; for "commit" the reload also refreshes it
            // again once the server answers.
            medicalCardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; the binding needs the content view to be set already.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        // The layout whose views ButterKnife binds in onCreate.
        return R.layout.activity_patient_info_update_name;
    }

    @Override
    public int getTitleMode() {
        return 0;
    }



}
