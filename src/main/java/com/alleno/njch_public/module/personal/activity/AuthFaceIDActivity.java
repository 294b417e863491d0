/*
 * Collects a name, an identity document number and type, and for a parent also a face photo, then
 * validates them and sends them to the account API to complete real-name verification. The role
 * extra passed through start sets isParent in initTitle. That flag decides which stored profile
 * prefills the form in initView, whether the face section is shown, and which request fields
 * submit fills. The card-type dialog fills shared arrays and a selected index, which submit reads
 * to check the number's format, and the photo picker stores the chosen image as Base64 for the
 * request. On success it posts a user-info change event and closes.
 */
package com.alleno.njch_public.module.personal.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileIOUtils;
import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.login.bean.CompleteInfoParams;
import com.alleno.njch_public.module.message.model.ActionEvent;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.njch_public.utils.CardTypeManager;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.njch_public.utils.KeyboardUtils;
import com.alleno.njch_public.widget.avatar.AvatarSelectPopup;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.callback.ResultCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.StringUtils2;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.util.IdCardUtils;

import java.io.File;

/**
 * @description : 人脸实名认证
 */
public class AuthFaceIDActivity extends BaseTitleActivity {


    /**
     * Key that reset reads into extraParam.
     */
    private static final String EXTRA_PARAM = "param";
    /**
     * Key that start writes its argument under and that reset reads back as the role.
     */
    private static final String EXTRA_PARAM1 = "param1";
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.iv_header_place_holder)
    ImageView ivHeaderPlaceHolder;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_tip_name)
    TextView tvTipName;
    @BindView(R.id.tv_tip_id_card)
    TextView tvTipIdCard;
    @BindView(R.id.tv_id_card_type)
    TextView tvIdCardType;
    @BindView(R.id.li_face)
    LinearLayout liFace;
    private String extraParam;
    /**
     * Base64 text of the picked face photo; it stays null until a picture is chosen, and submit
     * rejects a parent submission while it is empty.
     */
    private String faceImageBase64;
    /**
     * Role read from EXTRA_PARAM1; only the exact string "parent" selects parent mode, so a null
     * or any other value gives child mode.
     */
    private String role;
    private boolean isParent;
    private AvatarSelectPopup imagePicker;

    /**
     * The argument becomes the role: passing "parent" opens parent verification, and anything else
     * opens child verification.
     */
    public static void start(Activity activity, String extraParam) {
        Intent intent = new Intent(activity, AuthFaceIDActivity.class);
        intent.putExtra(EXTRA_PARAM1, extraParam);
        activity.startActivity(intent);
    }

    @Override
    protected void initTitle(TextView title) {
        // reset has to run first so that role is loaded before the comparison below.
        reset();
        // The assignment inside the condition stores isParent, which initView and submit read
        // later.
        if (isParent = TextUtils.equals("parent", role)) {
            title.setText("家长实名认证");
        } else {
            title.setText("儿童实名认证");
        }
        leftIcon.setVisibility(View.VISIBLE);
    }

    private void reset() {
        Intent intent = getIntent();
        extraParam = intent.getStringExtra(EXTRA_PARAM);
        role = intent.getStringExtra(EXTRA_PARAM1);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_face_id;
    }

    @Override
    public void initView() {

        // Parent mode prefills from the stored user's parent sub-profile; if getParent returns
        // null nothing is prefilled, but the labels still switch to the parent wording.
        if (isParent) {
            User user = UserSession.loadUser(User.class);
            SessionResult.UserBean profile = user.getParent();
            if (profile != null) {
                String name = profile.getName();
                String idcard = profile.getId_card();
                String card_type = profile.getCard_type();
                if (!TextUtils.isEmpty(name)) {
                    etName.setText(name);
                }
                if (!TextUtils.isEmpty(idcard)) {
                    etIdCard.setText(idcard);
                }
                // With no stored type the label defaults to ID card (身份证); otherwise the stored
                // value is passed to CardTypeSelector, whose callback writes the chosen text into
                // the label.
                if (TextUtils.isEmpty(card_type)) {
                    tvIdCardType.setText("身份证");
                } else {
                    CardTypeManager.CardTypeSelector cardTypeSelector = new CardTypeManager.CardTypeSelector(new CardTypeManager.CardTypeCallback() {
                        @Override
                        public void onSelected(String selected) {
                            tvIdCardType.setText(selected);
                        }
                    });
                    cardTypeSelector.select(card_type);
                }
            }
            tvTipName.setText("家长姓名");
            tvTips.setText("上传家长脸部照片");
        } else {
            // Child mode hides the face section, and submit likewise skips the photo requirement
            // for children.
            if (liFace != null) {
                liFace.setVisibility(View.GONE);
            }
            User user = UserSession.loadUser(User.class);
            String name = user.getName();
            String idcard = user.getId_card();
            String parent_card_type = user.getCard_type();
            if (!TextUtils.isEmpty(name)) {
                etName.setText(name);
            }
            if (!TextUtils.isEmpty(idcard)) {
                etIdCard.setText(idcard);
            }
            if (TextUtils.isEmpty(parent_card_type)) {
                tvIdCardType.setText("身份证");
            } else {
                CardTypeManager.CardTypeSelector cardTypeSelector = new CardTypeManager.CardTypeSelector(new CardTypeManager.CardTypeCallback() {
                    @Override
                    public void onSelected(String selected) {
                        tvIdCardType.setText(selected);
                    }
                });
                cardTypeSelector.select(parent_card_type);
            }
            tvTipName.setText("儿童姓名");
            tvTips.setText("上传儿童脸部照片");
        }
    }

    @Override
    public void initEvent() {
        // initExtra creates imagePicker, so photo clicks and forwarded activity results depend on
        // initEvent having run; the card-type lists that the dialog and findCardTypeCode read come
        // from CardTypeManager, which is loaded here.
        initExtra();
        CardTypeManager.getInstance().load();
    }

    @OnClick({R.id.ll_pick_face, R.id.tv_commit, R.id.tv_id_card_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_pick_face:
                imagePicker.showPopup();
                break;
            case R.id.tv_commit:
                submit();
                break;
            case R.id.tv_id_card_type:
                //证件类型
                showCardTypeDialog();
                break;
        }
    }

    /**
     * Parallel arrays refreshed each time the dialog opens: one index gives a type's display name,
     * its code and the regex that submit checks.
     */
    String[] cardTypeNames, cardTypeCodes, cardTypeRules;
    /**
     * -1 means no type has been picked in the dialog yet, so the dialog pre-checks no row and
     * submit skips the regex check.
     */
    int selectedCardTypeIndex = -1;

    private void showCardTypeDialog() {
        cardTypeNames = CardTypeManager.getInstance().getCardTypeNames();
        cardTypeCodes = CardTypeManager.getInstance().getCardTypeCodes();
        cardTypeRules = CardTypeManager.getInstance().getCardTypeRegexes();
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(cardTypeNames, selectedCardTypeIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectCardType(cardTypeCodes[which]);
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Code chosen in the dialog; while it is null, submit derives the code from the label text.
     */
    private String selectedCardTypeCode;

    /**
     * Looks the code up in cardTypeCodes and, when it is found, updates the index, the label and
     * the stored code together so they stay consistent; an empty or unknown code leaves all three
     * unchanged. Example: codes {"A","B"} with code "B" gives index 1 and sets the label to
     * cardTypeNames[1].
     */
    private void selectCardType(String code) {
        if (TextUtils.isEmpty(code))
            return;
        int index = -1;
        for (int i = 0; i < cardTypeCodes.length; i++) {
            if (TextUtils.equals(cardTypeCodes[i], code)) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        selectedCardTypeIndex = index;
        tvIdCardType.setText(cardTypeNames[selectedCardTypeIndex]);
        selectedCardTypeCode = cardTypeCodes[selectedCardTypeIndex];
    }

    /**
     * Maps a display name to its code by position in the manager's current lists, scanning no
     * further than the shorter list; if no name matches, or either list is null, the name itself
     * is returned as the code.
     */
    private String findCardTypeCode(String name) {
        String[] names = CardTypeManager.getInstance().getCardTypeNames();
        String[] codes = CardTypeManager.getInstance().getCardTypeCodes();
        for (int i = 0; names != null && codes != null && i < names.length && i < codes.length; i++) {
            if (TextUtils.equals(names[i], name)) {
                return codes[i];
            }
        }
        return name;
    }

    private void initExtra() {
        KeyboardUtils.hideKeyboard(this);
        imagePicker = new AvatarSelectPopup(this);
        // The picked file is read fully into memory and encoded with Base64.DEFAULT, which inserts
        // line breaks every 76 characters, and then previewed.
        imagePicker.setFileCallback(new ResultCallback<File>() {
            @Override
            public void onSuccess(File object) {
                byte[] bytes = FileIOUtils.readFile2BytesByStream(object);
                String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
                faceImageBase64 = base64;
                showFaceImage(object);
            }

            @Override
            public void onFailed(TxException e) {
                ToastUtils2.showShort("图片选择失败，请重试");
            }
        });
    }

    private void showFaceImage(File file) {
        // Hides the placeholder but keeps its space, and shows the real preview in its place.
        ivHeaderPlaceHolder.setVisibility(View.INVISIBLE);
        ivHeader.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().loadImage(this, ivHeader, file);
    }

    private void submit() {
        // Checks run in this order and stop at the first failure with a toast: name, number,
        // format against the chosen type's regex, type selected, child age, parent photo.
        String name = etName.getText().toString();
        String idcard = etIdCard.getText().toString();
        String idCardType = tvIdCardType.getText().toString();
        if (StringUtils2.isBlank(name)) {
            ToastUtils2.showShort("请输入姓名");
            return;
        }
        // A number made only of whitespace counts as empty.
        if (TextUtils.isEmpty(idcard) || TextUtils.isEmpty(idcard.trim())) {
            ToastUtils2.showShort("请输入证件号码");
            return;
        } else {
            // The format check applies only after a type has been picked in the dialog; a type
            // shown from the stored profile is not checked against a regex.
            if (selectedCardTypeIndex != -1) {
                boolean isMismatch = CardTypeManager.isFormatInvalid(idcard, cardTypeRules[selectedCardTypeIndex]);
                if (isMismatch) {
                    ToastUtils2.showShort("请输入正确的证件号码");
                    return;
                }
            }
        }
        // 请选择证件类型 is the placeholder text that means no type has been chosen.
        if (TextUtils.isEmpty(idCardType) || TextUtils.isEmpty(idcard.trim()) || idCardType.equals("请选择证件类型")) {
            ToastUtils2.showShort("请选择证件类型");
            return;
        }

        // Age is checked only for 18-character numbers, the length of a mainland resident ID card;
        // other document numbers skip this check. Example: a child number whose birth date gives
        // an age of 19 is rejected, while an age of exactly 18 passes.
        if (idcard.length() == 18) {
            if (!isParent) {
                //儿童身份证小于等于18岁
                if (IdCardUtils.getAge(idcard) > 18) {
                    showToast("儿童证件号码不能超过18岁");
                    return;
                }
            }
        }

        if (isParent && TextUtils.isEmpty(faceImageBase64)) {
            ToastUtils2.showShort("请选择照片");
            return;
        }

        // Prefers the dialog's code; otherwise maps the label's display name back to a code,
        // falling back to the label text itself.
        String cardTypeCode = selectedCardTypeCode != null ? selectedCardTypeCode : findCardTypeCode(idCardType);
        CompleteInfoParams params = new CompleteInfoParams();
        // Only one set of fields is filled: the parent fields plus the photo for parents, or the
        // plain fields for children.
        if (isParent) {
            params.setParent_name(name);
            params.setParent_id_card(idcard);
            params.setParent_card_type(cardTypeCode);
            params.setBase64(faceImageBase64);
        } else {
            params.setName(name);
            params.setId_card(idcard);
            params.setCard_type(cardTypeCode);
        }

        // A result code of 0 means success; 30777 shows the server message directly; any other
        // code goes through onFailure, which shows the exception's detail message.
        currentRequest = AccountApi.completeProfile(this, params, new AccountApi.ResultCallback() {
            @Override
            public void onResult(HttpResultNew hrn) {
                if (hrn.getCode() == 0) {
                    ToastUtils2.showShort("认证成功");
                    // The MODIFY_USER_INFO event tells RxBus subscribers that the stored profile
                    // has changed.
                    RxBus.getInstance().post(new ActionEvent("MODIFY_USER_INFO"));
                    finish();
                } else if (30777 == hrn.getCode()) {
                    showMessage(hrn.getMessage());
                } else
                    onFailure(new TxException(hrn.getMessage()));
            }

            @Override
            public void onFailure(TxException txException) {
                showMessage(txException.getDetailMessage());
            }
        });
    }

    private void showMessage(String txException) {
        ToastUtils2.showShort(txException);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the picker can handle activities it started; imagePicker must
        // already exist from initEvent.
        imagePicker.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After any permission result the picker asks for permissions again, whatever was granted.
        imagePicker.requestPermissions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and click handlers to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
