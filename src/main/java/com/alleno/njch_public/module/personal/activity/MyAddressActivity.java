/*
 * Edits an existing delivery address or creates a new one, then reports the result back to the
 * caller. initTitle reads the address count and the optional address from the Intent extras.
 * initView sets up the default switch and the Save button, and initEvent fills the fields from the
 * address and builds the area picker. The province, city, county, street and addressCode fields
 * are shared by the picker callback and both save paths. Save calls updateAddress when an address
 * was passed in and addAddress otherwise; on success it adds the new entry to the UserSession
 * address list and finishes with RESULT_OK.
 */
package com.alleno.njch_public.module.personal.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.utils.KeyboardUtils;
import com.alleno.njch_public.utils.ToastUtils;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.MmkvUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.CityPicker;
import com.alleno.txutils.widget.MessageDialog;
import com.lljjcoder.bean.CustomCityData;

import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity extends BaseTitleActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_address_area)
    TextView tvAddressArea;
    @BindView(R.id.et_address_real)
    EditText etAddressReal;
    @BindView(R.id.switch_default)
    Switch swiDefault;

    /**
     * Number of addresses the caller already has, from EXTRA_ADDRESS_SIZE; when it is 0 this
     * address is forced to be the default.
     */
    private int addressCount;
    /**
     * Set in initEvent: true when an address was passed in, which makes Save send an update
     * instead of an add.
     */
    private boolean hasOriginalAddress;
    private SessionResult.AddressBean addressBean;
    public static final String EXTRA_ADDRESS_SIZE = "KEY_ADDRESS_SIZE";
    public static final String EXTRA_ADDRESS_INFO = "KEY_ADDRESS_INFO";
    /**
     * Region code sent with both save calls; it comes from the existing address in initView and is
     * replaced by onAreaSelected when a new area is picked.
     */
    private String addressCode = "";
    /**
     * These four area parts are sent to the server and joined with no separator for tvAddressArea;
     * they are filled from the existing address or by the picker.
     */
    private String province;
    private String city;
    private String county;
    private String street;
    private String detailAddress;
    /**
     * Created in showAreaPicker at the end of initEvent; onViewClicked uses it, so it must exist
     * before the area row can be tapped.
     */
    private CityPicker areaPicker;
    @Override
    protected void initTitle(TextView titleView) {
        // Loads the Intent extras here because initView and initEvent read addressCount and
        // addressBean; this step has to come before them.
        reset();
        titleView.setText("收货地址");
    }

    private void reset(){
        // A missing extra gives 0, which initView treats as having no saved addresses.
        addressCount = getIntent().getIntExtra(EXTRA_ADDRESS_SIZE, 0);
        addressBean = (SessionResult.AddressBean) getIntent().getSerializableExtra(EXTRA_ADDRESS_INFO);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_address;
    }

    @Override
    public void initView() {
        // The "tag" extra is only used when no address was passed in; otherwise the address's own
        // tag replaces it.
        String tag = getIntent().getStringExtra("tag");
        if (addressBean != null) {
            tag = addressBean.getTag();
            addressCode = addressBean.getAddress_code();
        }
        // An address that is already the default keeps the switch on and locked, so this screen
        // cannot remove its default tag.
        if (tag != null && tag.equals("默认")) {
            swiDefault.setChecked(true);
            swiDefault.setClickable(false);
        }
        // The first address the user saves is always the default, so the switch is locked on.
        if (addressCount == 0) {
            swiDefault.setChecked(true);
            swiDefault.setClickable(false);
        }
        rightText.setText("保存");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: area, detail, name, phone, then phone length; the
                // first one that fails shows a toast and stops the save.
                if (TextUtils.isEmpty(tvAddressArea.getText().toString().trim())) {
                    ToastUtils2.showShort(MyAddressActivity.this, "请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(etAddressReal.getText().toString().trim())) {
                    ToastUtils2.showShort(MyAddressActivity.this, "请填写详细地址");
                    return;
                }
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastUtils2.showShort(MyAddressActivity.this, "请填写姓名");
                    return;
                }
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtils2.showShort(MyAddressActivity.this, "请填写手机号");
                    return;
                }
                // Only the trimmed length is checked, so a 10-character entry is rejected and any
                // 11 characters pass.
                if (etPhone.getText().toString().trim().length() != 11) {
                    ToastUtils2.showShort(MyAddressActivity.this, "请填写正确的手机号");
                    return;
                }
                if (hasOriginalAddress) {
                    initExtra();
                } else {
                    saveNewAddress();
                }
            }
        });
        etAddressReal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows a toast on every edit once the text reaches 50 characters; the text itself
                // is not cut.
                if (editable!=null){
                    if (editable.toString().length() >= 50) {
                        ToastUtils2.showShort("详细地址不能超过50字");
                    }
                }

            }
        });

    }

    /**
     * Closes the screen only when the session already holds at least one address, and cancels any
     * request still running first; otherwise it shows a dialog the user cannot cancel.
     */
    private void checkAddressAndFinish() {
        List<SessionResult.AddressBean> addressList = UserSession.getInstance().getAddressList(this);
        if (addressList != null && addressList.size() > 0) {
            if (currentRequest != null) currentRequest.cancel();
            finish();
        } else {
            new MessageDialog(this)
                    .setMessage("当前信息填写不完整，请完善地址信息。")
                    .build().setGravity("center")
                    .setPositiveButton("确定", new MessageDialog.DialogClickListener() {
                        @Override
                        public void onClick(MessageDialog dialog, View v) {
                            dialog.dismiss();
                        }
                    })
                    .setStyle(8).setCancelable(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void initEvent() {
        // With no address passed in, the fields stay empty and the area parts stay unset until the
        // picker fills them.
        if (addressBean == null) {
            hasOriginalAddress = false;
        } else {
            hasOriginalAddress = true;
            province = addressBean.getProvince();
            city = addressBean.getCity();
            county = addressBean.getCounty();
            detailAddress = addressBean.getDetail_address();
            // A null or empty street becomes "" so that it adds nothing to the area text built
            // below.
            street = TextUtils.isEmpty(addressBean.getStreet()) ? "" : addressBean.getStreet();
            etName.setText(addressBean.getName());
            etPhone.setText(addressBean.getPhone());
            tvAddressArea.setText(province + city + county + street);
            etAddressReal.setText(detailAddress);

            // Codes shorter than 12 characters are outdated; the area has to be chosen again
            if (addressCode!=null) {
                if (addressCode.length() < 12) {
                    new MessageDialog(MyAddressActivity.this).setTitle("温馨提示").setMessage("收货地址编码有变化，请重新设置收货地址。").setStyle(8).setPositiveButton("确定", (dialog, view) -> {
                        dialog.dismiss();
                    }).setCancelable(false);
                    // Clearing the area text makes Save stop at "select an area" until the user
                    // picks a new area, which also gives a new addressCode.
                    tvAddressArea.setText("");
                }
            }
        }
        // The picker is built whether or not an address was passed in.
        showAreaPicker();
    }

    private void initExtra() {
        // Sends the existing address id with the current form values; the default switch is sent
        // as 1 or 0.
        currentRequest = AccountApi.updateAddress(addressBean.getId(), province, city, county, etAddressReal.getText().toString().trim(), etName.getText().toString().trim(), etPhone.getText().toString().trim(), (swiDefault.isChecked() ? 1 : 0), street, addressCode, new HttpCallback(this) {
            @Override
            public void onSuccess(Object o) {
                handleResult((HttpResultNew) o);
            }

            public void handleResult(HttpResultNew hrn) {
                // A code of 0 means success; any other code goes to onError through a TxException.
                if (hrn.getCode() == 0) {
                    ToastUtils.showToast(hrn.getMessage());
                    List<SessionResult.AddressBean> addressBeanList = new ArrayList<>();
                    // The cached entry holds only the area parts, the detail address and the
                    // default tag.
                    SessionResult.AddressBean addressBean = new SessionResult.AddressBean();
                    addressBean.setProvince(province);
                    addressBean.setCity(city);
                    addressBean.setCounty(county);
                    addressBean.setDetail_address(etAddressReal.getText().toString().trim());
                    addressBean.setTag(swiDefault.isChecked() ? "默认" : "");
                    addressBeanList.add(addressBean);
                    // A default address is also saved as JSON under the "default_address" key in
                    // MMKV.
                    if (!TextUtils.isEmpty(addressBean.getTag()) && addressBean.getTag().equals("默认")) {
                        MmkvUtils.put(MyAddressActivity.this, "default_address", GsonUtils.toJson(addressBean));
                    }
                    List<SessionResult.AddressBean> addressBeans = UserSession.getInstance().getAddressList(MyAddressActivity.this);
                    // Adds the entry to the session address list, or starts a new one-entry list
                    // when the session has none yet.
                    if (addressBeans != null) {
                        addressBeans.add(addressBean);
                        UserSession.getInstance().setAddressList(MyAddressActivity.this, addressBeans);

                    } else {
                        UserSession.getInstance().setAddressList(MyAddressActivity.this, addressBeanList);
                    }
                    Intent intent = new Intent(MyAddressActivity.this, AddressListActivity.class);
                    // Tells the caller with RESULT_OK that the list changed before the screen
                    // closes.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // onError below shows the detail message for both server codes and network
                    // errors.
                    onError(new TxException(hrn));
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils.showToast(e.getDetailMessage());
                Log.e(getClass().getSimpleName(), "exception:" + e.getDetailMessage());
            }
        });
    }

    private void saveNewAddress() {
        // Same flow as initExtra, but it creates an address, so no id is sent and the success
        // toast is fixed text.
        currentRequest = AccountApi.addAddress(province, city, county, etAddressReal.getText().toString().trim(), etName.getText().toString().trim(), etPhone.getText().toString().trim(), (swiDefault.isChecked() ? 1 : 0), street, addressCode, new HttpCallback(this) {
            @Override
            public void onSuccess(Object o) {
                handleResult(((HttpResultNew) o));
            }

            public void handleResult(HttpResultNew hrn) {
                if (hrn.getCode() == 0) {
                    ToastUtils.showToast("添加成功");
                    List<SessionResult.AddressBean> addressBeanList = new ArrayList<>();
                    SessionResult.AddressBean addressBean = new SessionResult.AddressBean();
                    addressBean.setProvince(province);
                    addressBean.setCity(city);
                    addressBean.setCounty(county);
                    addressBean.setDetail_address(etAddressReal.getText().toString().trim());
                    addressBean.setTag(swiDefault.isChecked() ? "默认" : "");
                    addressBeanList.add(addressBean);
                    if (!TextUtils.isEmpty(addressBean.getTag()) && addressBean.getTag().equals("默认")) {
                        MmkvUtils.put(MyAddressActivity.this, "default_address", GsonUtils.toJson(addressBean));
                    }
                    List<SessionResult.AddressBean> addressBeans = UserSession.getInstance().getAddressList(MyAddressActivity.this);
                    if (addressBeans != null) {
                        addressBeans.add(addressBean);
                        UserSession.getInstance().setAddressList(MyAddressActivity.this, addressBeans);

                    } else {
                        UserSession.getInstance().setAddressList(MyAddressActivity.this, addressBeanList);
                    }
                    Intent intent = new Intent(MyAddressActivity.this, AddressListActivity.class);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    onError(new TxException(hrn));
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils.showToast(e.getDetailMessage());
                Log.e(getClass().getSimpleName(), "exception:" + e.getDetailMessage());
            }
        });
    }

    private void showAreaPicker() {
        areaPicker = new CityPicker(this);
        // The picker reports up to four levels, and any level can be null.
        areaPicker.setListener((provinceData, cityData, countyData, streetData) -> onAreaSelected(provinceData, cityData, countyData, streetData));
    }

    private void onAreaSelected(CustomCityData provinceData, CustomCityData cityData, CustomCityData countyData, CustomCityData streetData) {
        // A null level becomes "", so the joined area text never contains "null".
        province = (provinceData == null ? "" : provinceData.getName());
        city = (cityData == null ? "" : cityData.getName());
        county = (countyData == null ? "" : countyData.getName());
        street = (streetData == null ? "" : streetData.getName());
        // The code comes from the deepest level chosen: the street id if there is one, else the
        // county id, else the previous code. For example, with no street and a county chosen, the
        // county's id is used.
        addressCode =  streetData==null?(countyData==null?addressCode:countyData.getId()):streetData.getId();
        tvAddressArea.setText(province + city + county + street);
    }

    @OnClick(R.id.ll_address_area)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_address_area) {
            // Hides the keyboard first so it does not cover the picker.
            KeyboardUtils.hideKeyboard(MyAddressActivity.this);
            // Passes the current area parts to the picker so it opens at the area already chosen.
            areaPicker.setDefaultAddress(province,city,county,street);
        }
    }
}
