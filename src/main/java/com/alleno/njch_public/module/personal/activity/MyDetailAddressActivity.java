/*
 * Edits the area and detail address stored in the user's profile. reset fills the form from the
 * cached user detail and sets the picker to the saved area. The city picker writes province, city
 * and region, and "完成" checks both inputs before submitAddress sends them with completeProfile. On
 * success it shows a toast and closes; on failure the server message is shown.
 */
package com.alleno.njch_public.module.personal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.login.bean.CompleteInfoParams;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.utils.ToastUtils;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.UserDetail;
import com.alleno.txutils.util.ToastUtils2;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

public class MyDetailAddressActivity extends BaseTitleActivity {

    @BindView(R.id.tv_address_area)
    TextView tvAddressArea;
    @BindView(R.id.et_address_real)
    EditText etAddressReal;
    /**
     * These three area parts are set from the cached profile or by the picker, and submitAddress
     * sends them.
     */
    private String province;
    private String city;
    private String region;
    /**
     * The picker is created with the activity but needs init(this) in onCreate before it can be
     * shown.
     */
    com.lljjcoder.style.citypickerview.CityPickerView cityPicker = new com.lljjcoder.style.citypickerview.CityPickerView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        cityPicker.init(this);
    }

    @Override
    protected void initTitle(TextView titleView) {

        titleView.setText("详细地址");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_detail_address;
    }

    @Override
    public void initView() {
        rightText.setText("完成");
        rightText.setVisibility(View.VISIBLE);
        // Sets the default start area and the selection listener; if reset later finds a saved
        // province, it calls setConfig again and replaces these defaults.
        initCityPicker();
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The area is checked before the detail address; the first empty one shows a toast
                // and stops the save.
                if (TextUtils.isEmpty(tvAddressArea.getText().toString().trim())) {
                    ToastUtils2.showShort(MyDetailAddressActivity.this, "请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(etAddressReal.getText().toString().trim())) {
                    ToastUtils2.showShort(MyDetailAddressActivity.this, "请填写详细地址");
                    return;
                }
                submitAddress();
            }

        });
    }

    @Override
    public void initEvent() {
        reset();
    }

    private void reset() {
        // Reads the address from the cached user; when there is no detail, the form stays empty
        // and the fields stay unset.
        UserDetail userDetail = UserSession.loadUser(User.class).getDetail();
        if (userDetail != null) {
            province = userDetail.getProvince();
            city = userDetail.getCity();
            region = userDetail.getCounty();
            if (!TextUtils.isEmpty(userDetail.getDetail_address())) {
                etAddressReal.setText(userDetail.getDetail_address());
            }
            // The area text and the picker's start point are set only when a province is saved.
            if (!TextUtils.isEmpty(userDetail.getProvince())) {
                tvAddressArea.setText(province + city + region);
                initCityPickerWithAddress(province, city, region);
            }

        }
    }

    private void submitAddress() {
        final CompleteInfoParams completeInfoParams = new CompleteInfoParams();
        String detailAddress = etAddressReal.getText().toString().trim();
        completeInfoParams.setProvince(province);
        completeInfoParams.setCity(city);
        completeInfoParams.setCounty(region);
        completeInfoParams.setDetail_address(detailAddress);
        // The full address joins all four parts with no separators; for example "A" + "B" + "C" +
        // "Road 1" becomes "ABCRoad 1".
        completeInfoParams.setAddress(province + city + region + detailAddress);
        currentRequest = AccountApi.completeProfile(this, completeInfoParams, new AccountApi.ResultCallback() {
            @Override
            public void onResult(HttpResultNew resultNew) {
                // A code of 0 means saved; otherwise the server message goes through onFailure, so
                // both failure types show the same toast.
                if (resultNew.getCode() == 0) {
                    initExtra();
                } else {
                    onFailure(new TxException(resultNew.getMessage()));
                }
            }

            @Override
            public void onFailure(TxException error) {
                ToastUtils2.showShort(error.getDetailMessage());
            }
        });
    }

    private void initExtra() {
        ToastUtils.showToast("保存成功");
        finish();
    }

    /**
     * Opens the picker at the saved province, city and district, with none of the three wheels
     * wrapping around.
     */
    private void initCityPickerWithAddress(String province, String city, String county){
        CityConfig cityConfig = new CityConfig.Builder()
                .title("所在地区")
                .titleTextColor("#000000")
                .province(province)//默认省份
                .city(city)//默认城市
                .district(county)//默认区 、县、乡镇
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .build();
        cityPicker.setConfig(cityConfig);

    }

    private void initCityPicker() {
        CityConfig cityConfig = new CityConfig.Builder()
                .title("所在地区")
                .titleTextColor("#000000")
                .province("江苏省")//默认省份
                .city("镇江市")//默认城市
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .build();
        cityPicker.setConfig(cityConfig);
        cityPicker.setOnCityItemClickListener(new com.lljjcoder.Interface.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

                // The callback's parameters hide the fields of the same name, so each field is
                // named through the outer instance.
                MyDetailAddressActivity.this.province = province.getName();
                MyDetailAddressActivity.this.city = city.getName();
                MyDetailAddressActivity.this.region = district.getName();
                tvAddressArea.setText(MyDetailAddressActivity.this.province + MyDetailAddressActivity.this.city + MyDetailAddressActivity.this.region);
            }

            @Override
            public void onCancel() {

            }

        });

    }


    @OnClick(R.id.ll_address_area)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_address_area) {
            cityPicker.showCityPicker();
        }
    }


}
