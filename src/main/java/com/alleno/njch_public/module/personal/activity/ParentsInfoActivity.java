/*
 * Collects a parent's name, ID document type and number, region and an optional photo, and submits
 * them as a profile. Form values are kept in the shared CompleteInfoParams instance: reset
 * restores them, backClick writes them back on every pause, and navigateToSuccess clears them. For
 * the "id_card" type, submitting first requests an identify code and opens a WeChat mini program
 * to verify it, and onResume later asks the server whether that code is verified. Once verified,
 * or for any other card type, the profile is sent, and the server's result code chooses success, a
 * warning, a phone-check dialog or an error. On success the user's NIM account is logged in before
 * the success screen opens.
 */
package com.alleno.njch_public.module.personal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileIOUtils;
import com.alleno.njch_public.AppConfig;
import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.login.bean.CompleteInfoParams;
import com.alleno.njch_public.module.session.im.NimLoginHelper;
import com.alleno.njch_public.module.tools.WeChatShare;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.utils.CardTypeManager;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.njch_public.utils.KeyboardUtils;
import com.alleno.njch_public.widget.ImmediateCallDialog;
import com.alleno.njch_public.widget.TimeCountDown;
import com.alleno.njch_public.widget.avatar.AvatarSelectPopup;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.event.ProfileCompletedEvent;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.callback.DataCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.StringUtils2;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.MessageDialog;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class ParentsInfoActivity extends BaseTitleActivity {

    @BindView(R.id.edit_parent_id_card)
    EditText editParentIdCard;

    @BindView(R.id.iv_header)
    ImageView ivHeader;

    @BindView(R.id.iv_header_place_holder)
    ImageView ivHeaderPlaceHolder;

    @BindView(R.id.edit_real_name)
    EditText editRealName;

    @BindView(R.id.tv_address_area)
    TextView tvAddressArea;

    @BindView(R.id.tv_parent_id_card_type)
    TextView tvParentIdCardType;
    // 配置城市数据
    com.lljjcoder.style.citypickerview.CityPickerView cityPicker = new com.lljjcoder.style.citypickerview.CityPickerView();
    /**
     * Parallel arrays, reloaded from CardTypeManager each time the type dialog opens, so the same
     * index gives a type's name, code and regex. They stay null until that dialog has been shown.
     */
    String[] parentIdCardTypeNames, parentIdCardTypeCodes, parentIdCardRegexes;
    private String province, city, county, address;
    private CompleteInfoParams completeInfoParams;
    private AvatarSelectPopup imagePicker;
    private String base64Image;
    private String parentCardType;
    String phone;
    /**
     * Set from the is_verify field in the onResume query, and reset whenever a new identify code
     * is requested.
     */
    private Boolean isVerified = false;
    /**
     * Starts as "1", so the first "id_card" submission with any real number, such as "320...",
     * differs from it and always starts verification.
     */
    private String lastIdCardNumber = "1";
    /**
     * Set once the shared params have been cleared after a completed submission.
     */
    private boolean profileSubmitted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The picker needs this context before showCityPicker can run.
        cityPicker.init(this);
    }

    @Override
    protected void initTitle(TextView headTitle) {
        headTitle.setText("完善信息");
    }

    /**
     * onPause also fires when the image picker or the mini program opens, so the form is written
     * back to the shared params each time until the profile has been submitted.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!profileSubmitted) {
            backClick();
        }
    }

    /**
     * Writes the current name, number and region into completeInfoParams and publishes it as the
     * shared instance. It relies on reset having already assigned completeInfoParams. The photo
     * and card type are not saved here.
     */
    private void backClick() {
        String realName = editRealName.getText().toString().trim();
        String parentIdCard = editParentIdCard.getText().toString().trim();

        completeInfoParams.setProvince(province);
        completeInfoParams.setCity(city);
        completeInfoParams.setCounty(county);
        completeInfoParams.setParent_name(realName);
        completeInfoParams.setParent_id_card(parentIdCard);
        CompleteInfoParams.setInstance(completeInfoParams);
    }

    @Override
    public void initView() {
        // initCityPicker falls back to its built-in default region when completeInfoParams has not
        // been loaded yet.
        initCityPicker();
    }

    /**
     * Loads the shared params and copies only non-empty values into the form. City and county are
     * restored only when a province is stored.
     */
    private void reset() {
        completeInfoParams = CompleteInfoParams.getInstance();
        if (!TextUtils.isEmpty(completeInfoParams.getParent_name())) {
            editRealName.setText(completeInfoParams.getParent_name());
        }
        if (!TextUtils.isEmpty(completeInfoParams.getParent_id_card())) {
            editParentIdCard.setText(completeInfoParams.getParent_id_card());
        }
        if (!TextUtils.isEmpty(completeInfoParams.getProvince())) {
            province = completeInfoParams.getProvince();
            city = completeInfoParams.getCity();
            county = completeInfoParams.getCounty();
            tvAddressArea.setText(province + city + county);
            configureCityPicker(province, city, county);
        }
    }

    @Override
    public void initEvent() {
        reset();
        pickImage();
        // Card types must be loaded here so that showCardTypeDialog has names, codes and regexes
        // to show.
        CardTypeManager.getInstance().load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // identifyCode is non-empty only after a code request succeeded, so this check runs when
        // the user comes back from the mini program. An is_verify value of "1" marks the number as
        // verified, and anything else clears the flag.
        if (!TextUtils.isEmpty(identifyCode)) {
            // Request identify info to check verification status
            AccountApi.getIdentifyInfo(identifyCode, new com.alleno.njch_public.network.callback.HttpCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleIdentifyInfo((com.alleno.txutils.network.model.HttpResultNew<com.alleno.txutils.network.model.IdentifyInfoBean>) data);
                }

                private void handleIdentifyInfo(com.alleno.txutils.network.model.HttpResultNew<com.alleno.txutils.network.model.IdentifyInfoBean> hrn) {
                    if (hrn != null && hrn.getData() != null && !TextUtils.isEmpty(hrn.getData().getIs_verify())) {
                        isVerified = hrn.getData().getIs_verify().equals("1");
                    } else {
                        isVerified = false;
                    }
                }

                @Override
                public void onError(TxException e) {
                    // Clearing the code also stops further lookups on later resumes until a new
                    // code is requested.
                    identifyCode = null;
                    isVerified = false;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // identifyCode is static, so it is cleared here to keep a later instance of this screen
        // from reusing it.
        identifyCode = null;
        isVerified = false;
    }

    /**
     * Checks run in order: name, number, format, then type. The first failure shows a toast and
     * stops. Valid input is copied into the shared params before either branch, so the next screen
     * can show it.
     */
    private void validateAndSubmit() {
        String realName = editRealName.getText().toString().trim();
        String parentIdCard = editParentIdCard.getText().toString().trim();
        String parentIdCardType = tvParentIdCardType.getText().toString().trim();

        if (StringUtils2.isBlank(realName)) {
            ToastUtils2.showShort("请输入家长姓名");
            return;
        }

        if (StringUtils2.isBlank(parentIdCard)) {
            ToastUtils2.showShort("请输入家长证件号码");
            return;
        }
        // The format check runs only when the type dialog has loaded the regexes and a type is
        // selected. If the user never opened the dialog, the type check below blocks submission
        // instead.
        if (parentIdCardRegexes != null && parentIdCardRegexes.length > 0 && selectedCardTypeIndex >= 0) {
            if (CardTypeManager.isFormatInvalid(parentIdCard, parentIdCardRegexes[selectedCardTypeIndex])) {
                ToastUtils2.showShort("请输入正确的证件号码");
                return;
            }
        }


        // The label still shows its prompt text until selectCardType replaces it with a type name.
        if (TextUtils.isEmpty(parentIdCardType) || parentIdCardType.equals("请选择证件类型")) {
            ToastUtils2.showShort("请选择证件类型");
            return;
        }

        // Empty parts are skipped, so province "江苏省", city "南京市" and an empty county give the
        // address "江苏省南京市". If every part is empty, no address is set.
        String addressAll = "";
        if (!TextUtils.isEmpty(province)) {
            addressAll += province;
            completeInfoParams.setProvince(province);
        }
        if (!TextUtils.isEmpty(city)) {
            addressAll += city;
            completeInfoParams.setCity(city);
        }
        if (!TextUtils.isEmpty(county)) {
            addressAll += county;
            completeInfoParams.setCounty(county);
        }
        if (!TextUtils.isEmpty(addressAll)) {
            completeInfoParams.setAddress(addressAll);
        }

        completeInfoParams.setParent_name(realName);
        completeInfoParams.setParent_id_card(parentIdCard);

        if (!TextUtils.isEmpty(base64Image)) {
            completeInfoParams.setBase64(base64Image);
        }

        completeInfoParams.setParent_card_type(parentCardType);

        // save params to display on next activity
        CompleteInfoParams.setInstance(completeInfoParams);



        // Because && binds tighter than ||, verification starts when the type is "id_card" and
        // either the user is not verified or the number differs from the last one verified.
        // Example: verified, with the same number as before, goes to submission. Verified with a
        // changed number verifies again. Any other card type always submits.
        if ((!isVerified && parentCardType.equals("id_card") || parentCardType.equals("id_card") && !lastIdCardNumber.equals(parentIdCard))) {

            // The same trial or release value goes to both the server request and the mini-program
            // launch.
            String language = AppConfig.IS_DEBUG ? "trial" : "release";
            // Resetting these before the request keeps a code or verified flag from an earlier
            // number from being reused for this one.
            lastIdCardNumber = parentIdCard;
            isVerified = false;
            identifyCode = null;
            AccountApi.requestIdentifyCode(this, "wechat_ma", realName, parentIdCard, parentCardType, language, new com.alleno.njch_public.network.callback.HttpCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleIdentifyCode((com.alleno.txutils.network.model.HttpResultNew<com.alleno.txutils.network.model.IdentifyCodeBean>) data);
                }

                private void handleIdentifyCode(com.alleno.txutils.network.model.HttpResultNew<com.alleno.txutils.network.model.IdentifyCodeBean> hrn) {
                    // With no code in the reply, the server message is shown and identifyCode
                    // stays null.
                    if (hrn.getData() == null || TextUtils.isEmpty(hrn.getData().getCode())) {
                        ToastUtils2.showShort(hrn.getMessage());
                    } else {
                        identifyCode = hrn.getData().getCode();
                        String redirectUrl = "/package/pages/login/verify" + "?identity_code=" + hrn.getData().getCode();

                        // Open WeChat Mini Program for verification
                        WeChatShare.INSTANCE.launchMiniProgram(
                                ParentsInfoActivity.this,
                                "YOUR_MINI_PROGRAM_ID",
                                redirectUrl,
                                language
                        );
                    }
                }

                @Override
                public void onError(TxException e) {
                    showToast(e.getDetailMessage());
                }
            });
        }else {
            // For types other than "id_card", identifyCode may still be null here.
            completeInfoParams.setIdentify_code(identifyCode);
            currentRequest = AccountApi.completeProfileWithResult(this, completeInfoParams, new AccountApi.ResultCallback() {
                @Override
                public void onResult(HttpResultNew hrn) {
                    // 0 runs the success path. 30777 asks whether to skip verification. 30800
                    // starts the phone-check dialog. Any other code goes to onFailure, which shows
                    // the server message in the error dialog.
                    if (hrn.getCode() == 0) {
                        initExtra();
                    } else if (30777 == hrn.getCode()) {
                        showVerifyWarning(hrn.getMessage());
                    } else if (30800 == hrn.getCode()) {
                        // Existing record - prompt for phone number verification
                        // The data field holds the tail of the phone number on file
                        String phoneNumber = hrn.getData().toString();
                        showExistingRecordDialog(phoneNumber);
                    } else {
                        onFailure(new TxException(hrn.getMessage()));
                    }
                }

                @Override
                public void onFailure(TxException e) {
                    showErrorDialog(e.getDetailMessage());
                }
            });
        }

    }

    /**
     * Show dialog for existing record - prompts for phone number verification
     */
    private void showExistingRecordDialog(String phoneNumber) {
        // The phone tail from the server is placed inside the prompt, and the span colours the
        // whole text.
        SpannableString spannableString = new SpannableString("已在院内存在档案信息，请完善尾号为" + phoneNumber + "的手机号进行后续操作");

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#E87A57"));
        spannableString.setSpan(colorSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);



        // The number typed in the dialog's phone field is checked and kept in the phone field when
        // the countdown action runs. Submit then sends that stored phone together with the entered
        // code.
        new ImmediateCallDialog(this)
                .setPhone("")
                .setTitleText("认证提示")
                .setContent(spannableString, false, new ImmediateCallDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(ImmediateCallDialog dialog, View view) {

                    }
                })
                .setCountDownAction("获取验证码", new ImmediateCallDialog.OnCountDownClickListener() {
                    @Override
                    public void onClick(ImmediateCallDialog dialog, TimeCountDown tvCountdown) {
                        if (StringUtils2.isMobileNumber(dialog.getPhoneInput())) {
                            phone = dialog.getPhoneInput();
                            sendVerifyCode(dialog.getPhoneInput(), tvCountdown);
                        } else {
                            showToast("请输入正确的手机号");
                        }
                    }
                })
                .setCancelButton("取消", new ImmediateCallDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(ImmediateCallDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setConfirmButton("提交", new ImmediateCallDialog.OnContentClickListener() {
                    @Override
                    public void onContentClick(ImmediateCallDialog dialog, View view, String input) {
                        if (!TextUtils.isEmpty(input)) {
                            // Submit with the phone number and the verification code
                            submitWithCode(phone, input);
                            dialog.dismiss();
                        } else {
                            ToastUtils2.showShort("请输入验证码");
                        }
                    }
                })
                .showAndCreate();
    }

    /**
     * Submit registration with verification code and phone number for existing records
     */
    private void submitWithCode(String phone, String verificationCode) {

        String realName = editRealName.getText().toString().trim();
        String parentIdCard = editParentIdCard.getText().toString().trim();

        String addressAll = "";
        if (!TextUtils.isEmpty(province)) {
            addressAll += province;
            completeInfoParams.setProvince(province);
        }
        if (!TextUtils.isEmpty(city)) {
            addressAll += city;
            completeInfoParams.setCity(city);
        }
        if (!TextUtils.isEmpty(county)) {
            addressAll += county;
            completeInfoParams.setCounty(county);
        }
        if (!TextUtils.isEmpty(addressAll)) {
            completeInfoParams.setAddress(addressAll);
        }

        completeInfoParams.setParent_name(realName);
        completeInfoParams.setParent_id_card(parentIdCard);

        if (!TextUtils.isEmpty(base64Image)) {
            completeInfoParams.setBase64(base64Image);
        }

        completeInfoParams.setParent_card_type(parentCardType);

        // Add phone and code to params
        completeInfoParams.setHis_phone(phone);
        completeInfoParams.setCode(verificationCode);
        completeInfoParams.setIdentify_code(identifyCode);


        // save params to display on next activity
        CompleteInfoParams.setInstance(completeInfoParams);

        // submit to server
        currentRequest = AccountApi.completeProfileWithResult(this, completeInfoParams, new AccountApi.ResultCallback() {
            @Override
            public void onResult(HttpResultNew hrn) {
                if (hrn.getCode() == 0) {
                    initExtra();
                } else if (30777 == hrn.getCode()) {
                    showVerifyWarning(hrn.getMessage());
                } else if (30800 == hrn.getCode()) {
                    // Existing record - prompt for phone number verification
                    // The data field holds the tail of the phone number on file
                    String phoneNumber = hrn.getData().toString();
                    showExistingRecordDialog(phoneNumber);
                } else {
                    onFailure(new TxException(hrn.getMessage()));
                }
            }

            @Override
            public void onFailure(TxException e) {
                showErrorDialog(e.getDetailMessage());
            }
        });
    }

    private void sendVerifyCode(String phone, TimeCountDown tvCountdown) {
        // The countdown starts only when the server answers with code 0. Otherwise the server
        // message is shown and the button can be pressed again.
        AccountApi.queryAccount(phone, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                handleQueryResult((HttpResultNew<?>) data);
            }

            private void handleQueryResult(HttpResultNew<?> hrn) {
                if (hrn.getCode() == 0) {
                    if (tvCountdown != null) {
                        tvCountdown.startCountDown();
                    }
                } else {
                    showToast(hrn.getMessage());
                }
            }

            @Override
            public void onError(TxException e) {
                showToast(e.getDetailMessage());
            }
        });
    }

    /**
     * The dialog cannot be cancelled. "暂不认证" continues into the success path without verifying.
     * "继续认证" only closes the dialog and leaves the user on the form to submit again.
     */
    private void showVerifyWarning(String contnet) {
        new MessageDialog(this)
                .setTitleText((CharSequence) "温馨提示")
                .setMessageText(contnet)
                .setDialogCancelable(false)
                .setNegativeButton("暂不认证", new MessageDialog.DialogClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog, View view) {
                        dialog.dismiss();
                        initExtra();
                    }
                })
                .setPositiveButton("继续认证", new MessageDialog.DialogClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog, View view) {
                        dialog.dismiss();

                    }
                })
                .showDialog(false);
    }

    private void showErrorDialog(String content) {
        new MessageDialog(this)
                .setTitleText((CharSequence) "温馨提示")
                .setMessageText(content)
                .setNegativeVisibility(8)
                .setDialogCancelable(false)
                .setPositiveButton("知道了", new MessageDialog.DialogClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .showDialog();
    }

    /**
     * The IM credentials come from the user saved in UserSession, not from the submit response.
     */
    private void initExtra() {
        ToastUtils2.showShort("完善信息提交成功");

        SessionResult.UserBean userBean = UserSession.getInstance().loadUser(SessionResult.UserBean.class);
        saveSessionAndLogin(userBean.getUsername(), userBean.getIm_token());
    }

    // Save the NIM account and token, then log in to NetEase IM
    private void saveSessionAndLogin(String username, String imToken) {
        UserSession.getInstance().setNimAccount(this, username);
        UserSession.getInstance().setNimToken(this, imToken);

        loginNim(username, imToken);
    }

    private void loginNim(String account, String token) {
        // login NimKit
        DemoCache.setAccount(account);

        NimUIKit.login(new LoginInfo(account, token, "YOUR_NIM_APP_KEY"), new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo param) {
                NimUIKitImpl.setAccount(param.getAccount());

                Logger.i("NIM", "login success");
                NimLoginHelper.enableNotificationAndPush();


                navigateToSuccess();
            }

            @Override
            public void onFailed(int code) {
                // 302 and 404 show the localized login_failed message. Any other failure shows its
                // numeric code. In either case the user stays on this screen.
                if (code == 302 || code == 404) {
                    String message = "NIM" + getResources().getString(R.string.login_failed);
                    showToast(message);
                } else {
                    showToast("NIM" + "登录失败: " + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                String message = "NIM" + getResources().getString(R.string.login_exception);
                showToast(message);
            }
        });
    }

    /**
     * profileSubmitted is set before finish, so the onPause that runs as the screen closes does
     * not write the form back into the params that were just cleared.
     */
    private void navigateToSuccess() {
        EventBus.getDefault().post(new ProfileCompletedEvent());
        // clear the params data
        profileSubmitted = true;
        CompleteInfoParams.getInstance().setInfoParams(null);

        startActivity(CompleteSuccessActivity.class);
        finish();
    }

    /**
     * Preselects the restored region in the picker wheels.
     */
    private void configureCityPicker(String province, String city, String county) {
        CityConfig cityConfig = new CityConfig.Builder()
                .title("所在地区")
                .titleTextColor("#000000")
                .province(province)        // Default Display Province
                .city(city)              // Default display of cities
                .district(county)             // Default region display
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .build();

        cityPicker.setConfig(cityConfig);
    }

    /**
     * Defaults to 江苏省 and 南京市, replaced by any stored non-empty values. A district is preset only
     * when a county is known.
     */
    private void initCityPicker() {
        String province = "江苏省";
        String city = "南京市";
        String county = "";

        if (completeInfoParams != null) {
            if (!TextUtils.isEmpty(completeInfoParams.getProvince())) {
                province = completeInfoParams.getProvince();
            }
            if (!TextUtils.isEmpty(completeInfoParams.getCity())) {
                city = completeInfoParams.getCity();
            }
            if (!TextUtils.isEmpty(completeInfoParams.getCounty())) {
                county = completeInfoParams.getCounty();
            }
        }
        CityConfig.Builder cityConfigBuilder = new CityConfig.Builder()
                .title("所在地区")
                .titleTextColor("#000000")
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false);
        cityConfigBuilder.province(province);                // Default Display Province
        cityConfigBuilder.city(city);                     // Default display of cities
        if (!TextUtils.isEmpty(county)) {
            cityConfigBuilder.district(county);             // Default region display
        }

        CityConfig cityConfig = cityConfigBuilder.build();
        cityPicker.setConfig(cityConfig);

        //Monitor results
        cityPicker.setOnCityItemClickListener(new com.lljjcoder.Interface.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The names are stored in fields so that backClick and submission can read them,
                // and their concatenation is shown as the area text.
                ParentsInfoActivity.this.province = province.getName();
                ParentsInfoActivity.this.city = city.getName();
                ParentsInfoActivity.this.county = district.getName();

                tvAddressArea.setText(ParentsInfoActivity.this.province + ParentsInfoActivity.this.city + ParentsInfoActivity.this.county);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * These ids match the click listeners set in ParentsInfoActivity_ViewBinding.
     */
    @OnClick({R.id.ll_address_area, R.id.ll_pick_face, R.id.tv_commit, R.id.tv_parent_id_card_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_address_area:
                // close the keyboard
                KeyboardUtils.hideSoftInput(this);
                cityPicker.showCityPicker();
                break;
            case R.id.ll_pick_face:
                imagePicker.showPopup();
                break;
            case R.id.tv_commit:
                commit();
                break;
            case R.id.tv_parent_id_card_type:
                // show card types list

                showCardTypeDialog();
                break;
        }
    }

    private void showCardTypeDialog() {
        parentIdCardTypeNames = CardTypeManager.getInstance().getCardTypeNames();
        parentIdCardTypeCodes = CardTypeManager.getInstance().getCardTypeCodes();
        parentIdCardRegexes = CardTypeManager.getInstance().getCardTypeRegexes();

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(parentIdCardTypeNames, selectedCardTypeIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectCardType(parentIdCardTypeCodes[which]);
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Indexes the parallel arrays. It stays -1 until a type is chosen, which also turns off the
     * format check.
     */
    int selectedCardTypeIndex = -1;
    /**
     * Searches the codes linearly and uses the first match. An empty or unknown code changes
     * nothing. Otherwise the index, label and parentCardType are updated together, so they stay
     * consistent.
     */
    private void selectCardType(String cardTypeCode) {
        if (TextUtils.isEmpty(cardTypeCode)) return;

        int index = -1;
        for (int i = 0; i < parentIdCardTypeCodes.length; i++) {
            if (TextUtils.equals(parentIdCardTypeCodes[i], cardTypeCode)) {
                index = i;
                break;
            }
        }

        if (index == -1) return;
        selectedCardTypeIndex = index;

        tvParentIdCardType.setText(parentIdCardTypeNames[index]);
        parentCardType = parentIdCardTypeCodes[index];
    }

    private void pickImage() {
        imagePicker = new AvatarSelectPopup(this);

        imagePicker.setFileCallback(new DataCallback<File>() {
            @Override
            public void onSuccess(File data) {
                // The whole file is read into memory and encoded with Base64.DEFAULT, which adds
                // line breaks. The result is sent only if it is non-empty.
                base64Image = Base64.encodeToString(FileIOUtils.readFile2BytesByStream(data), Base64.DEFAULT);
                showHeaderImage(data);
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort("图片选择失败，请重试");
            }
        });
    }

    private void showHeaderImage(File data) {
        // The placeholder is hidden rather than removed, so it keeps its space in the layout.
        ivHeaderPlaceHolder.setVisibility(View.INVISIBLE);
        ivHeader.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().loadImage(this, ivHeader, data);
    }

    private void commit() {
        validateAndSubmit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The popup starts its camera or gallery activities from this activity, so their results
        // must be passed back to it here.
        imagePicker.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result, whatever its request code, goes back to the popup.
        imagePicker.requestPermissions();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_parents_info;
    }

    /**
     * Static, so it is shared by every instance and survives recreation of this activity. It is
     * cleared in onDestroy and when the verification query fails.
     */
    private static String identifyCode;
}
