/*
 * Runs the form where a signed-in user completes their patient profile: name, relationship,
 * document type and number, birthday, sex, ethnic group, nationality, area, address and, for some
 * document types, an uploaded evidence image. submitInfo validates the fields, fills the shared
 * CompleteInfoParams and either submits it (adults) or hands it to ParentsInfoActivity (minors).
 * ID-card submissions first need a verification code: submitParams requests one and opens a mini
 * program, and onResume later asks the server whether that code has been verified. The server's
 * result code decides between finishing (NIM login, then HomeActivity), a skip-verification dialog
 * and an SMS code dialog that resubmits through commitInfo. Leaving the page through the exit
 * dialog clears the session instead.
 */
package com.alleno.njch_public.module.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.njch_public.AppConfig;
import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.api.PatientApi;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.login.bean.CompleteInfoParams;
import com.alleno.njch_public.module.main.activity.HomeActivity;
import com.alleno.njch_public.module.message.model.ActionEvent;
import com.alleno.njch_public.module.patient.model.MedicalCardBean;
import com.alleno.njch_public.module.patient.model.NationBean;
import com.alleno.njch_public.module.patient.model.NationalityBean;
import com.alleno.njch_public.module.personal.activity.ParentsInfoActivity;
import com.alleno.njch_public.module.session.im.NimLoginHelper;
import com.alleno.njch_public.module.tools.CameraLauncher;
import com.alleno.njch_public.module.tools.WeChatShare;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.njch_public.utils.CardTypeManager;
import com.alleno.njch_public.utils.DateFormatter;
import com.alleno.njch_public.utils.DatePickerHelper;
import com.alleno.njch_public.utils.ImageView.ImageLoadUtils;
import com.alleno.njch_public.utils.KeyboardUtils;
import com.alleno.njch_public.widget.ImmediateCallDialog;
import com.alleno.njch_public.widget.LoadingDialog;
import com.alleno.njch_public.widget.TimeCountDown;
import com.alleno.njch_public.widget.avatar.AvatarSelectPopup;
import com.alleno.txutils.UploadHelper;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.event.LoginStateEvent;
import com.alleno.txutils.log.LogUtils;
import com.alleno.txutils.network.callback.DataCallback;
import com.alleno.txutils.network.callback.UploadCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.IdentifyCodeBean;
import com.alleno.txutils.network.model.IdentifyInfoBean;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.AppConfigManager;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.IdCardUtils;
import com.alleno.txutils.util.MmkvUtils;
import com.alleno.txutils.util.StringUtils2;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.MessageDialog;
import com.alleno.txutils.widget.NewCityPicker;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.bean.CustomCityData;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * Activity behind the profile-completion form; onViewClicked routes every tap, and submitInfo,
 * submitParams and commitInfo carry the submission.
 */
public class UserCompleteInfoActivity extends BaseTitleActivity {
    @BindView(R.id.et_address_real)
    EditText etAddressReal;
    @BindView(R.id.edit_real_name)
    EditText mEditRealName;
    @BindView(R.id.edit_id_card)
    EditText mEditIdCard;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.view_id_card)
    View viewIdCard;
    @BindView(R.id.tv_pick_birthday)
    TextView tvPickBirthday;
    @BindView(R.id.tv_pick_sex)
    TextView tvPickSex;
    @BindView(R.id.tv_pick_relationship)
    TextView tvPickRelationship;
    @BindView(R.id.tv_pick_nation)
    TextView tvPickNation;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_pick_card)
    TextView tvPickCard;
    @BindView(R.id.edit_jzk)
    EditText editJzk;
    @BindView(R.id.re_evidence)
    RelativeLayout reEvidence;
    @BindView(R.id.li_id_card)
    LinearLayout liIdCard;
    @BindView(R.id.tv_pick_nationality)
    TextView tvPickNationality;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.iv_header_place_holder)
    ImageView ivHeaderPlaceHolder;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.li_evidence)
    LinearLayout liEvidence;
    @BindView(R.id.tv_ignore)
    TextView mTvIgnore;
    @BindView(R.id.iv_card_eg)
    ImageView ivCardEg;
    @BindView(R.id.li_area)
    LinearLayout liArea;
    @BindView(R.id.li_address)
    LinearLayout liAddress;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.ll_pick_nation)
    LinearLayout llPickNation;
    @BindView(R.id.ll_pick_nationality)
    LinearLayout llPickNationality;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.ll_prefix)
    LinearLayout llPrefix;
    /**
     * Derived from the birthday inside submitInfo, and forced to false when the "no_card" type
     * clears the birthday.
     */
    private boolean isAdult;

    /**
     * Becomes true only when onResume's lookup reports is_verify "1"; submitParams clears it
     * whenever a new code is requested.
     */
    private Boolean isVerified = false;
    /**
     * Static, so it is shared by every instance of this activity and survives the trip to the mini
     * program and back. It is set when the server issues a code, polled in onResume, attached to
     * the submitted params, and cleared on lookup error or in onDestroy.
     */
    private static String identifyCode;
    /**
     * URL returned by the evidence upload in showHeader; submitInfo requires it when needEvidence
     * is true.
     */
    private String identifyFile;
    private AvatarSelectPopup evidencePicker;
    /**
     * ID number last sent for verification. The initial "1" makes the first ID-card submission
     * take the verification path unless the typed number is literally "1".
     */
    private String lastIdCard = "1";
    /**
     * True when the selected document code is listed in evidenceCardTypes; it controls the
     * evidence row, the upload check and whether identifyFile is sent.
     */
    private boolean needEvidence;
    private String text1;
    private String text2;
    private String text3;
    private String text4;
    /**
     * The "from" extra; only "SplashActivity" changes behaviour, by opening HomeActivity on exit.
     */
    private String fromPage;

    /**
     * Index pre-checked in the nationality dialog; -1 leaves every item unchecked.
     */
    int nationalityIndex = -1;
    /**
     * Names and codes are parallel arrays refilled each time showNationalityDialog runs, so a
     * position in one matches the same position in the other.
     */
    String[] nationalityNames = {};
    String[] nationalityCodes = {};

    /**
     * Same scheme as the nationality fields, used by showNationDialog.
     */
    int nationIndex = -1;
    String[] nationNames = {};
    String[] nationCodes = {};

    @Override
    protected void initTitle(TextView tvTitle) {
        // Runs before anything else so fromPage is known by the time the exit dialog can be shown.
        readFromExtra();
        leftIcon.setVisibility(View.VISIBLE);
        backHidden = true;
        // The title's left icon opens the exit confirmation instead of simply closing the page.
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });
        tvTitle.setText("完善信息");
    }

    private void readFromExtra() {
        fromPage = getIntent().getStringExtra("from");
    }

    @Override
    public void onBackPressed() {
        // The hardware back key gets the same confirmation as the title icon, so the form can't be
        // left without choosing.
        showExitDialog();
    }

    /**
     * Asks whether to keep filling in ("继续完善") or quit ("退出"); the dialog can't be dismissed by
     * tapping outside.
     */
    private void showExitDialog() {
        new MessageDialog(this)
                .title("温馨提示")
                .message(getResources().getString(R.string.tips_complete_real_name))
                .cancelable(false)
                .negativeButton("继续完善", new MessageDialog.DialogClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .positiveButton("退出", new MessageDialog.DialogClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog, View view) {
                        dialog.dismiss();
                        // Quitting clears the stored session and announces a logout on both event
                        // buses before finishing, so leaving the form leaves the user signed out.
                        AccountApi.clearSession(UserCompleteInfoActivity.this);
                        EventBus.getDefault().post("logout");
                        RxBus.getInstance().post(new ActionEvent("2h2y345k6k6j221"));
                        // When the page was opened from SplashActivity there is no screen
                        // underneath, so HomeActivity is started before finishing.
                        if (TextUtils.equals("SplashActivity", fromPage)) {
                            startActivity(HomeActivity.class);
                        }
                        //结束当前页面
                        finish();
                    }
                }).showDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While a verification code is pending, each return to this screen, for example from the
        // mini program, asks the server whether it has been verified.
        if (!TextUtils.isEmpty(identifyCode)) {
            AccountApi.getIdentifyInfo(identifyCode, new HttpCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleResult((HttpResultNew) data);
                }

                protected void handleResult(HttpResultNew<IdentifyInfoBean> result) {
                    // Only an is_verify value of exactly "1" counts; a missing body, missing field
                    // or any other value leaves the user unverified.
                    if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getIs_verify())) {
                        isVerified = result.getData().getIs_verify().equals("1");
                    } else {
                        isVerified = false;
                    }
                }

                @Override
                public void onError(TxException e) {
                    // A failed lookup drops the code, so onResume stops polling until submitParams
                    // requests a new one.
                    identifyCode = null;
                    isVerified = false;
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because identifyCode is static it would otherwise carry over into the next opening of
        // this activity.
        identifyCode = null;
        isVerified = false;
        identifyFile = null;
    }

    @Override
    public void initView() {
        // Fills birthday and sex from an 18-character ID number as it is typed; other lengths
        // leave both fields as they are.
        mEditIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String input = editable.toString();
                // Characters 6–9, 10–11 and 12–13 hold the date: an input whose characters 6–13
                // are "20150607" shows "2015-06-07". The 17th character (index 16) then gives the
                // sex, odd for male and even for female.
                if (input!=null&&input.length() == 18) {
                    String year = input.substring(6, 10);
                    String month = input.substring(10, 12);
                    String day = input.substring(12, 14);
                    tvPickBirthday.setText(year + "-" + month + "-" + day);

                    //第17位代表性别，奇数为男，偶数为女
                    if (!Character.isDigit(input.charAt(16))) {
                        // 第17位不是数字时不推断性别
                    } else if (Integer.parseInt(input.substring(16, 17)) % 2 != 0) {
                        // sexIndex is shared with showSexDialog, so the inferred sex is
                        // pre-checked if the user later opens that dialog.
                        sexIndex = 0;
                        tvPickSex.setText("男");
                    } else {//偶数为女
                        sexIndex = 1;
                        tvPickSex.setText("女");
                    }
                }
            }
        });
    }


    /**
     * Validates the form in a fixed order and stops at the first failure with a toast, so only one
     * problem is reported per tap. On success it fills CompleteInfoParams and branches on age.
     */
    private void submitInfo() {
        String realName = mEditRealName.getText().toString();
        String idCardNum = mEditIdCard.getText().toString();
        String birthdayStr = tvPickBirthday.getText().toString();
        String sexStr = tvPickSex.getText().toString();//显示文本
        String relationship = tvPickRelationship.getText().toString();
        String cardTypeName = tvCardType.getText().toString();

        // Trimmed here so a name of only spaces counts as blank; the format check below still sees
        // the untrimmed text.
        if (StringUtils2.isBlank(realName.trim())) {
            showToast("请输入姓名");
            return;
        }
        if (!StringUtils2.isValidName(realName)) {
            showToast("姓名为20个中文或者英文字符，且不能有特殊字符");
            return;
        }

        if (TextUtils.isEmpty(relationship)) {
            showToast("请选择亲属关系");
            return;
        }

        // 未选择证件类型时没有校验规则
        if (!TextUtils.isEmpty(idCardNum) && cardTypeRules != null && cardTypeIndex >= 0
                && CardTypeManager.isFormatInvalid(idCardNum, cardTypeRules[cardTypeIndex])) {
            showToast("证件号码格式不正确");
            return;
        }

        // Every document type except "no_card" needs a number; the format check above is skipped
        // when the number is empty.
        if (!"no_card".equals(cardType) && TextUtils.isEmpty(idCardNum)) {
            showToast("请输入证件号码");
            return;
        }

        if (TextUtils.isEmpty(birthdayStr)) {
            showToast("请选择出生日期");
            return;
        }
        // Computed only after the emptiness check, because the adult branch at the end depends on
        // a real date.
        isAdult = IdCardUtils.isAdult(birthdayStr);

        if (TextUtils.isEmpty(sexStr)) {
            showToast("请选择性别");
            return;
        }

        // The label still shows its placeholder "请选择证件类型" until a type is picked, so that text
        // counts as empty.
        if (TextUtils.isEmpty(cardTypeName) || cardTypeName.equals("请选择证件类型")) {
            showToast("请选择证件类型");
            return;
        }

        // Document types listed in evidenceCardTypes can't be submitted until an image has been
        // uploaded.
        if (needEvidence && TextUtils.isEmpty(identifyFile)) {
            showToast("请上传证明材料");
            return;
        }

        // An evidence-requiring "no_card" registration must also give both area and detailed
        // address.
        if (needEvidence && "no_card".equals(cardType) && (
                TextUtils.isEmpty(tvArea.getText().toString()) || TextUtils.isEmpty(etAddressReal.getText().toString()))
        ) {
            showToast("请填写您的所在地区，详细地址");
            return;
        }

        if (TextUtils.isEmpty(nationCode)) {
            showToast("请选择民族");
            return;
        }

        if (TextUtils.isEmpty(nationalityCode)) {
            showToast("请选择国籍");
            return;
        }

        // When areaCode is empty, the picked area text and the typed address become mandatory, and
        // the address is limited to 40 characters.
        if (TextUtils.isEmpty(areaCode)) {
            if (TextUtils.isEmpty(tvArea.getText().toString()) || TextUtils.isEmpty(etAddressReal.getText().toString())) {
                showToast("请填写您的所在地区，详细地址");
                return;
            } else {
                if (etAddressReal.getText().toString().length() > 40) {
                    showToast("详细地址不能超过40字");
                    return;
                }
            }
        }


        // The shared params object is filled in place; initEvent reset it with setInfoParams(null)
        // when the screen started.
        CompleteInfoParams params = CompleteInfoParams.getInstance();
        // The ID number is only set when one was typed, which allows the "no_card" case.
        if (!TextUtils.isEmpty(idCardNum)) {
            params.setId_card(idCardNum);
        }
        params.setName(realName);
        params.setBirthday(birthdayStr);
        // The sent gender comes from the label text: "男" maps to 1 and anything else to 0.
        params.setGender(TextUtils.equals("男", sexStr) ? 1 : 0);
        params.setRelationship(relationship);
        params.setProvince(provinceId);
        params.setCity(cityId);
        params.setCounty(countyId);
        params.setStreet(streetId);
        params.setDetail_address(etAddressReal.getText().toString());
        params.setCard_type(cardType);
        try {
            // Nation and nationality travel as a JSON string in extra, for example
            // {"nation":"<nation code>","nationality":"<nationality code>"}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("nation", nationCode);
            jsonObject.put("nationality", nationalityCode);
            params.setExtra(jsonObject.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }


        // An adult is recorded as their own guardian and submitted at once; a minor is sent to
        // ParentsInfoActivity with the half-filled params so guardian details can be added there.
        if (isAdult) {
            params.setParent_name(realName);
            params.setParent_id_card(idCardNum);
            params.setParent_card_type(cardType);
            submitParams(params);
        } else {
            //跳转
            Intent intent = new Intent(UserCompleteInfoActivity.this, ParentsInfoActivity.class);
            intent.putExtra("commit_info", params);
            startActivityForResult(intent);
        }
    }


    /**
     * Chooses between a direct submission and starting ID verification. Non-ID-card types always
     * submit directly. An ID card submits only if it is verified and lastIdCard equals the number
     * being sent.
     */
    private void submitParams(CompleteInfoParams params) {
        // Example: a first ID-card tap with lastIdCard "1" fails the second clause and requests a
        // code. After the user verifies and returns, onResume sets isVerified, so the next tap
        // with the same number passes both clauses; editing the number fails again.
        if ((isVerified || !cardType.equals("id_card")) && (!cardType.equals("id_card") || lastIdCard.equals(params.getId_card()))) {
            params.setIdentify_code(identifyCode);
            if (needEvidence) {
                params.setIdentify_file(identifyFile);
            }
            currentRequest = AccountApi.completeProfileWithResult(this, params, new AccountApi.ResultCallback() {
                @Override
                public void onResult(HttpResultNew result) {
                    // Code 0 finishes. 30777 offers to skip verification. 30800 asks for an SMS
                    // code using the string in data. Any other code becomes a failure shown in a
                    // tip dialog.
                    if (result.getCode() == 0) {
                        onCompleteSuccess();
                    } else if (30777 == result.getCode()) {
                        showUnverifiedDialog(result.getMessage());
                    } else if (30800 == result.getCode()) {
                        //跳转输入短信验证
                        String phone = result.getData().toString();
                        // The same params are passed on so the SMS dialog can add his_phone and
                        // code and resubmit them via commitInfo.
                        showPhoneDialog(params, phone);

                    } else {
                        onFailure(new TxException(result.getMessage()));
                    }
                }

                @Override
                public void onFailure(TxException error) {
                    showTipDialog(error.getDetailMessage());
                }
            });
        } else {
            // 去小程序认证
            String environment = AppConfig.IS_DEBUG ? "trial" : "release";
            // Records the number being verified and drops any earlier result, so an old
            // verification can't approve a changed number.
            lastIdCard = params.getId_card();
            isVerified = false;
            identifyCode = null;
            // The "wechat_ma" channel asks the server for a code tied to this name, number and
            // document type; the environment follows AppConfig.IS_DEBUG ("trial" in debug,
            // "release" otherwise).
            AccountApi.requestIdentifyCode(this, "wechat_ma", params.getName(), params.getId_card(), params.getCard_type(), environment, new HttpCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleResult((HttpResultNew) data);
                }

                @Override
                public void onError(TxException e) {

                }

                public void handleResult(HttpResultNew<IdentifyCodeBean> result) {
                    // A returned code is stored for onResume polling and passed in the mini
                    // program path as identity_code; without a code only the server message is
                    // shown.
                    if (result.getData() != null && !TextUtils.isEmpty(result.getData().getCode())) {
                        identifyCode = result.getData().getCode();
                        String path = "/package/pages/login/verify?identity_code=" + result.getData().getCode();
                        WeChatShare.INSTANCE.launchMiniProgram(UserCompleteInfoActivity.this, "YOUR_MINI_PROGRAM_ID", path, environment);
                    } else {
                        ToastUtils2.showShort(result.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 8 is the value of View.GONE, so only the "知道了" button appears; used for submission errors.
     */
    private void showTipDialog(String msg) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.title("温馨提示")
                .message(msg)
                .negativeVisibility(8)
                .cancelable(false)
                .positiveButton("知道了", new MessageDialog.DialogClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).showDialog();
    }

    /**
     * "暂不认证" (skip verification) is treated as a successful submission, while "继续认证" only closes
     * the dialog and leaves the user on the form.
     */
    private void showUnverifiedDialog(String msg) {
        new MessageDialog(this).title("温馨提示").message(msg)
                .cancelable(false).negativeButton("暂不认证", new MessageDialog.DialogClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog, View view) {
                        dialog.dismiss();
                        onCompleteSuccess();
                    }
                })
                .positiveButton("继续认证", new MessageDialog.DialogClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .showCancelable(false);
    }

    /**
     * Both the direct and the SMS-confirmed submissions end here; the NIM account and token come
     * from the user record already held in UserSession.
     */
    private void onCompleteSuccess() {
        ToastUtils2.showShort("完善信息提交成功");
        SessionResult.UserBean localUser = UserSession.getInstance().loadUser(SessionResult.UserBean.class);
        //保存相关信息
        saveSessionAndLogin(localUser.getUsername(), localUser.getIm_token());
    }

    //登录网易云
    private void saveSessionAndLogin(String nimAccount, String nimToken) {
        //nim相关信息
        UserSession.getInstance().setNimAccount(this, nimAccount);
        UserSession.getInstance().setNimToken(this, nimToken);
        // The credentials are stored before logging in, so they are saved even if the login below
        // fails.
        loginNim(nimAccount, nimToken);
    }

    //网易云登录
    private void loginNim(final String nimAccount, String nimToken) {
        // 登录网易云账号体系
        DemoCache.setAccount(nimAccount);
        // Only a successful NIM login leaves this page; failures and exceptions show a toast and
        // keep the user on the form.
        NimUIKit.login(new LoginInfo(nimAccount, nimToken, "YOUR_NIM_APP_KEY"), new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo param) {
                onLoginSuccess(param);
            }

            private void onLoginSuccess(LoginInfo param) {
                NimUIKitImpl.setAccount(param.getAccount());
                LogUtils.log("NIM", "login success");
                NimLoginHelper.enableNotificationAndPush();
                goHome();
            }

            @Override
            public void onFailed(int code) {
                // 302 and 404 get the generic login-failed text; other codes are shown with their
                // number.
                if (code == 302 || code == 404) {
                    showToast("NIM" + getResources().getString(R.string.login_failed));
                } else {
                    showToast("NIM登录失败: " + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                showToast("NIM" + getResources().getString(R.string.login_exception));
            }
        });

    }

    /**
     * Posts LoginStateEvent before opening HomeActivity so listeners see the signed-in state; also
     * reached directly from the "tv_ignore" tap.
     */
    private void goHome() {

        EventBus.getDefault().post(new LoginStateEvent());

        startActivity(HomeActivity.class);
        finish();
    }

    @Override
    public int getTitleMode() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_complete_info;
    }


    /**
     * Order matters: cityPicker, the card-type data and evidencePicker must exist before the area
     * row, the card-type dialog, the evidence row or onActivityResult use them.
     */
    @Override
    public void initEvent() {
        ivCardEg.setVisibility(View.GONE);
        CompleteInfoParams.getInstance();
        // Clears the shared params so submitInfo starts from a fresh object.
        CompleteInfoParams.setInfoParams(null);
        //添加状态
        MmkvUtils.put(this, "isCompleting", true);
        initCityPicker();
        CardTypeManager.getInstance().load();
        pickImage();

    }

    /**
     * Parallel arrays from CardTypeManager, refreshed on every opening of the dialog; submitInfo
     * also reads cardTypeRules and stays null-safe if the dialog was never opened.
     */
    String[] cardTypeNames;
    String[] cardTypeCodes;
    String[] cardTypeRules;

    private void showCardTypeDialog() {
        cardTypeNames = CardTypeManager.getInstance().getCardTypeNames();
        cardTypeCodes = CardTypeManager.getInstance().getCardTypeCodes();
        cardTypeRules = CardTypeManager.getInstance().getCardTypeRegexes();
        // cardTypeIndex pre-checks the previous choice; -1 checks nothing.
        AlertDialog relationshipDialog = new AlertDialog.Builder(this).setSingleChoiceItems(cardTypeNames, cardTypeIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen position is turned back into its code and resolved again in
                // selectCardType.
                selectCardType(cardTypeCodes[which]);
                dialog.dismiss();
            }
        }).create();
        relationshipDialog.setCanceledOnTouchOutside(true);
        relationshipDialog.show();
    }

    int cardTypeIndex = -1;
    /**
     * Codes in this list need an evidence upload; currently only "birth_certificate".
     */
    String[] evidenceCardTypes = {"birth_certificate"};
    private String cardType;

    /**
     * Looks the code up in cardTypeCodes; an empty or unknown code changes nothing, and a found
     * one updates the label, cardType, needEvidence and the dependent rows.
     */
    private void selectCardType(String cardTypeCode) {
        if (TextUtils.isEmpty(cardTypeCode)) {
            return;
        }
        int index = -1;
        for (int i = 0; i < cardTypeCodes.length; i++) {
            if (TextUtils.equals(cardTypeCodes[i], cardTypeCode)) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            return;
        }

        cardTypeIndex = index;
        tvCardType.setText(cardTypeNames[cardTypeIndex]);


        cardType = cardTypeCodes[cardTypeIndex];
        if (TextUtils.isEmpty(cardType)) {
            return;
        }

        // Example: choosing "birth_certificate" sets needEvidence to true and shows the evidence
        // row; any other code hides it.
        needEvidence = Arrays.asList(evidenceCardTypes).contains(cardType);
        updateEvidenceVisibility(needEvidence);
    }

    private void updateEvidenceVisibility(boolean isNeed) {
        if (liEvidence != null) {
            if (isNeed) {
                liEvidence.setVisibility(View.VISIBLE);
            } else {
                liEvidence.setVisibility(View.GONE);
            }
        }


        // "no_card" hides the number row and clears number and birthday, so a value typed for an
        // earlier type can't be submitted with it.
        liIdCard.setVisibility("no_card".equals(cardType) ? View.GONE : View.VISIBLE);
        if ("no_card".equals(cardType)) {
            mEditIdCard.setText("");
            tvPickBirthday.setText("");
            isAdult = false;
        }
        viewIdCard.setVisibility("no_card".equals(cardType) ? View.GONE : View.VISIBLE);

        // Explains that this type is for newborns whose birthday is within 28 days of birth, the
        // day of birth included.
        if ("no_card".equals(cardType)) {
            new MessageDialog(this)
                    .title("温馨提示")
                    .message("选择【无证件（新生儿）】时，出生日期须为出生后28天内的婴儿（含出生当天）")
                    .negativeVisibility(8)
                    .positiveButton("确定", (dialog, view) -> dialog.dismiss()).showCancelable(false);
        }

    }


    private NewCityPicker cityPicker;
    /**
     * Read by submitInfo to decide whether area and address are mandatory.
     */
    private String areaCode;
    private String provinceName;
    private String cityName;
    private String countyName;
    private String streetName;
    private String provinceId;
    private String cityId;
    private String countyId;
    private String streetId;
    /**
     * Most specific picked level: the street if present, otherwise the district; if neither is
     * picked it keeps its earlier value.
     */
    private String areaId;

    private void initCityPicker() {
        cityPicker = new NewCityPicker(this);
        cityPicker.setListener(this::onAreaPicked);
    }

    /**
     * Each missing level becomes an empty id and name, so ids and names always hold strings after
     * a pick.
     */
    private void onAreaPicked(CustomCityData province, CustomCityData city, CustomCityData district, CustomCityData areaCity) {
        provinceId = (province == null ? "" : province.getId());
        cityId = (city == null ? "" : city.getId());
        countyId = (district == null ? "" : district.getId());
        streetId = (areaCity == null ? "" : areaCity.getId());
        provinceName = (province == null ? "" : province.getName());
        cityName = (city == null ? "" : city.getName());
        countyName = (district == null ? "" : district.getName());
        streetName = (areaCity == null ? "" : areaCity.getName());
        if (areaCity != null) {
            areaId = areaCity.getId();
        } else if (district != null) {
            areaId = district.getId();
        }
        // The label joins the names with no separator, for example a province, city and district
        // name shown as one run of text when no street was picked.
        tvArea.setText(provinceName + cityName + countyName + streetName);

    }

    /**
     * Sets up the evidence picker once; each chosen file is uploaded immediately and its URL is
     * kept in identifyFile.
     */
    private void pickImage() {
        evidencePicker = new AvatarSelectPopup(this);
        evidencePicker.setFileCallback(new DataCallback<File>() {
            @Override
            public void onData(File data) {
                // Non-cancelable, so the user can't submit while the upload is running; both
                // outcomes dismiss it.
                LoadingDialog loadingDialog = new LoadingDialog(UserCompleteInfoActivity.this);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                UploadHelper.uploadFileAuto(Uri.fromFile(data), new UploadCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        showHeader(data);
                    }

                    @Override
                    public void onFailure(TxException e) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Uses the application context so the toast can still be shown if this
                        // activity is gone.
                        Toast.makeText(x.app(), "上传失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onProgress(int i, long l) {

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
     * Swaps the placeholder and tip for the uploaded image and records its URL, which satisfies
     * the evidence check in submitInfo.
     */
    private void showHeader(String url) {
        ivHeaderPlaceHolder.setVisibility(View.GONE);
        tvTips.setVisibility(View.GONE);
        ivHeader.setVisibility(View.VISIBLE);
        identifyFile = url;
        ImageLoadUtils.getInstance().load(this, ivHeader, url);
    }

    @OnClick({2131297347, 2131298513, 2131297970, 2131298429, 2131297331, 2131297330, 2131297334, 2131297333,
            2131297336, 2131297335, 2131297212, 2131298411, 2131297263})
    public void onViewClicked(View view) {
        // Single dispatcher for every clickable row; the pickers hide the soft keyboard first so
        // it doesn't cover the dialog.
        switch (view.getId()) {
            case R.id.tv_commit:
                submitInfo();
                break;
            case R.id.ll_pick_sex:
                KeyboardUtils.hideSoftInput(UserCompleteInfoActivity.this);
                showSexDialog();
                break;
            case R.id.ll_pick_relationship:
                KeyboardUtils.hideSoftInput(UserCompleteInfoActivity.this);
                showRelationshipDialog();
                break;
            case R.id.tv_card_type:
                showCardTypeDialog();
                break;
            case R.id.ll_pick_birthday:
                // With "身份证" selected the birthday comes from the ID number watcher, so the picker
                // is not offered.
                if (tvCardType != null && !TextUtils.isEmpty(tvCardType.getText()) && tvCardType.getText().equals("身份证")) {
                    //不弹出时间选择
                } else {
                    KeyboardUtils.hideSoftInput(UserCompleteInfoActivity.this);
                    showBirthdayPicker();
                }
                break;
            case R.id.ll_scan:
                // Opens the camera with guidance to photograph the side of the visit card showing
                // its number.
                CameraLauncher.fromActivity(this).startCamera("请拍摄就诊卡含卡号的一面，并保证文字清晰可辨认");
                break;
            case R.id.re_evidence:
                evidencePicker.showPopup();
                break;
            case R.id.tv_ignore:
                goHome();
                break;
            case R.id.ll_code:
                onCodeClick();
                break;
            case R.id.li_area:
                KeyboardUtils.hideSoftInput(UserCompleteInfoActivity.this);
                cityPicker.showPicker();
                break;

            case R.id.ll_pick_nation:
                KeyboardUtils.hideSoftInput(UserCompleteInfoActivity.this);
                showNationDialog();
                break;
            case R.id.ll_pick_nationality:
                KeyboardUtils.hideSoftInput(UserCompleteInfoActivity.this);
                showNationalityDialog();
                break;
            default:
                break;
        }
    }

    private void showNationalityDialog() {

        // The nationality list is JSON stored in app config; backslashes are removed before
        // parsing, and a missing, empty or unparseable value means the dialog is not shown.
        String value = AppConfigManager.getConfigValue("caring.module.sys-user-patient.nationality", "").replace("\\", "");

        List<NationalityBean> nationalityBeans = GsonUtils.fromJson(value, new TypeToken<List<NationalityBean>>() {
        });
        if (nationalityBeans == null || nationalityBeans.isEmpty()) {
            return;
        }
        // Labels are displayed while the matching his_code values are what gets stored and
        // submitted.
        nationalityNames = nationalityBeans.stream().map(NationalityBean::getLabel).toArray(String[]::new);
        nationalityCodes = nationalityBeans.stream().map(NationalityBean::getHis_code).toArray(String[]::new);

        AlertDialog relationshipDialog = new AlertDialog.Builder(this).setSingleChoiceItems(nationalityNames, nationalityIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvPickNationality.setText(nationalityNames[which]);
                nationalityCode = nationalityCodes[which];
                dialog.dismiss();
            }
        }).create();
        relationshipDialog.setCanceledOnTouchOutside(true);
        relationshipDialog.show();
    }

    private void showNationDialog() {

        // Same config-driven approach as the nationality dialog, with its own key.
        String value = AppConfigManager.getConfigValue("caring.module.sys-user-patient.nation", "").replace("\\", "");

        List<NationBean> nationBeans = GsonUtils.fromJson(value, new TypeToken<List<NationBean>>() {
        });
        if (nationBeans == null || nationBeans.isEmpty()) {
            return;
        }
        nationNames = nationBeans.stream().map(NationBean::getLabel).toArray(String[]::new);
        nationCodes = nationBeans.stream().map(NationBean::getHis_code).toArray(String[]::new);

        AlertDialog relationshipDialog = new AlertDialog.Builder(this).setSingleChoiceItems(nationNames, nationIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvPickNation.setText(nationNames[which]);
                nationCode = nationCodes[which];
                dialog.dismiss();
            }
        }).create();
        relationshipDialog.setCanceledOnTouchOutside(true);
        relationshipDialog.show();
    }

    private String nationalityCode;
    private String nationCode;

    String emptyText1 = "";
    String emptyText2 = "";

    private void onCodeClick() {
    }

    String phoneNumber;

    /**
     * Asks for a phone number, sends an SMS code to it and resubmits the params with that code.
     */
    private void showPhoneDialog(CompleteInfoParams params, String str) {
        SpannableString spannableString = new SpannableString("请完善尾号为" + str + "的手机号");
        // Colors characters 6 to 10 of the text, which are the first four characters of str
        // because the prefix "请完善尾号为" is six characters long.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E87A57")), 6, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ImmediateCallDialog callDialog = new ImmediateCallDialog(UserCompleteInfoActivity.this).setPhone("").setContent(spannableString, false, new ImmediateCallDialog.OnButtonClickListener() {
            @Override
            public void onClick(ImmediateCallDialog dialog, View view) {
            }
        }).setCountDownAction("获取验证码", new ImmediateCallDialog.OnCountDownClickListener() {
            @Override
            public void onClick(ImmediateCallDialog dialog, TimeCountDown countDown) {
                // The code is only requested for a number that passes the mobile check, and that
                // number is remembered for the submit button.
                if (StringUtils2.isMobileNumber(dialog.getPhoneInput())) {
                    phoneNumber = dialog.getPhoneInput();
                    sendVerifyCode(dialog.getPhoneInput(), countDown);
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
            public void onContentClick(ImmediateCallDialog dialog, View view, String content) {
                // The typed code goes with his_phone, the number last used to request a code (null
                // if no code was requested).
                if (!TextUtils.isEmpty(content)) {
                    params.setHis_phone(phoneNumber);
                    params.setCode(content);
                    commitInfo(params);
                    dialog.dismiss();
                } else {
                    ToastUtils2.showShort("请输入验证码");
                }
            }
        });
        callDialog.showAndCreate();
    }


    /**
     * Same submission and result handling as the direct branch of submitParams, but without the
     * verification checks, because the server already asked for an SMS code.
     */
    private void commitInfo(CompleteInfoParams params) {
        params.setIdentify_code(identifyCode);
        if (needEvidence) {
            params.setIdentify_file(identifyFile);
        }
        currentRequest = AccountApi.completeProfileWithResult(this, params, new AccountApi.ResultCallback() {
            @Override
            public void onResult(HttpResultNew result) {
                if (result.getCode() == 0) {
                    onCompleteSuccess();
                } else if (30777 == result.getCode()) {
                    showUnverifiedDialog(result.getMessage());
                } else if (30800 == result.getCode()) {
                    //跳转输入短信验证
                    String phone = result.getData().toString();
                    // Another 30800 reopens the SMS dialog with the same params.
                    showPhoneDialog(params, phone);
                } else {
                    onFailure(new TxException(result.getMessage()));
                }
            }

            @Override
            public void onFailure(TxException error) {
                showTipDialog(error.getDetailMessage());
            }
        });
    }


    /**
     * Asks the server to send a code to the given phone for this document type, number and name;
     * the countdown only starts once the server answers with code 0.
     */
    private void sendVerifyCode(String phone, TimeCountDown countDown) {
        PatientApi.bindPatientCard(cardType, mEditIdCard.getText().toString(), mEditRealName.getText().toString(), phone, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResult((HttpResultNew) data);
            }

            protected void handleResult(HttpResultNew result) {
                if (result.getCode() == 0) {
                    if (countDown != null) {
                        countDown.beginCountDown();
                    }
                } else {
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onError(TxException e) {
                showToast(e.getDetailMessage());
            }
        });

    }

    private void submitMedicalCard(String code) {
        PatientApi.verifyPatientCard(cardType, mEditIdCard.getText().toString(), mEditRealName.getText().toString(), code, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResult((HttpResultNew) data);
            }

            protected void handleResult(HttpResultNew<MedicalCardBean> result) {
                if (result.getCode() == 0 && result.getData() != null) {
                    showToast(result.getMessage());
                } else {
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onError(TxException e) {

            }
        });
    }

    /**
     * Opens the picker on the current birthday, or on today when none is set, limited to the range
     * 1900-01-01 to today.
     */
    private void showBirthdayPicker() {
        String birthdayStr = tvPickBirthday.getText().toString();
        final String currentDate = TextUtils.isEmpty(birthdayStr) ? today : birthdayStr;
        datePicker.showDatePicker(1, "1900-01-01", today, currentDate, new DatePickerHelper.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String date, View view) {
                tvPickBirthday.setText(date);
            }
        });
    }

    /**
     * Both fields are built when the activity object is created, so today is the date at creation
     * time.
     */
    private DatePickerHelper datePicker = new DatePickerHelper(this);
    private String today = DateFormatter.formatNow("yyyy-MM-dd");


    /**
     * 选择性别 弹窗
     */
    int sexIndex = -1;
    private int genderCode;
    String[] sexNames = {"男", "女"};
    /**
     * Parallel to sexNames: "男" maps to 1 and "女" to 0, matching the gender encoding in
     * submitInfo.
     */
    int[] sexCodes = {1, 0};

    private void showSexDialog() {
        AlertDialog relationshipDialog = new AlertDialog.Builder(this).setSingleChoiceItems(sexNames, sexIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Updating sexIndex keeps the dialog's pre-check in step with the label.
                sexIndex = which;
                tvPickSex.setText(sexNames[which]);
                genderCode = sexCodes[which];
                dialog.dismiss();
            }
        }).create();
        relationshipDialog.setCanceledOnTouchOutside(true);
        relationshipDialog.show();
    }

    /**
     * 选择亲属关系 弹窗
     */
    int relationshipIndex = -1;
    private int relationshipCode;
    String[] relationshipNames = {"本人", "儿子", "女儿", "其他"};
    /**
     * Parallel to relationshipNames; submitInfo sends the label text from tvPickRelationship.
     */
    int[] relationshipCodes = {3, 1, 0, 2};

    private void showRelationshipDialog() {

        // relationshipIndex pre-checks the last choice; -1 leaves all items unchecked.
        AlertDialog relationshipDialog = new AlertDialog.Builder(this).setSingleChoiceItems(relationshipNames, relationshipIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                relationshipIndex = which;
                tvPickRelationship.setText(relationshipNames[which]);
                relationshipCode = relationshipCodes[which];
                dialog.dismiss();
            }
        }).create();
        relationshipDialog.setCanceledOnTouchOutside(true);
        relationshipDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the image source chosen in the evidence popup go back to it; evidencePicker
        // exists because initEvent calls pickImage.
        evidencePicker.handleActivityResult(requestCode, resultCode, data);


    }


}
