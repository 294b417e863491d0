/*
 * Builds a province, city and district picker from city_new.json, followed by a street picker, and
 * reports the full selection to OnAddressSelectedListener. The asset is parsed on a thread pool as
 * soon as the object is created. The parse keeps the raw bean tree for the street lookup, converts
 * three levels into provinceList for the wheels, and finally sets dataLoaded. showPicker opens the
 * three-wheel picker only after that flag is set. Its confirmation goes through
 * onDistrictSelected, which matches names in the raw tree to decide whether a street step follows.
 */
package com.alleno.txutils.widget

import android.app.Activity
import android.text.TextUtils
import com.alleno.txutils.network.model.AddressInfoBean
import com.alleno.txutils.util.GsonUtils
import com.alleno.txutils.util.StringUtils2
import com.alleno.txutils.util.ThreadPoolManager
import com.alleno.txutils.util.ToastUtils2
import com.google.gson.reflect.TypeToken
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener
import com.lljjcoder.bean.CustomCityData
import com.lljjcoder.citywheel.CustomConfig
import com.lljjcoder.style.citycustome.CustomCityPicker

/**
 * 新版省市区街道选择器（使用最新地址数据）
 */
class NewCityPicker(private val activity: Activity) {
    /**
     * Three-level wheel data built once by parseCityData; it is read by showPicker only after
     * dataLoaded is true.
     */
    private val provinceList = mutableListOf<CustomCityData>()
    private var defaultProvince: String? = null
    private var defaultCity: String? = null
    private var defaultDistrict: String? = null
    private var distinctTitle: String? = null
    private var listener: OnAddressSelectedListener? = null
    /**
     * Raw parsed tree down to streets, searched by findStreets; it is assigned before dataLoaded
     * is set, so picker callbacks always find it initialised.
     */
    private lateinit var addressInfoBeans: List<AddressInfoBean>
    private lateinit var customCityPicker: CustomCityPicker
    private lateinit var distinctPicker: CustomCityPicker
    /**
     * The worker thread writes this last, so a UI thread that reads true also sees the finished
     * provinceList and addressInfoBeans.
     */
    @Volatile
    private var dataLoaded = false

    init {
        // Loading starts at construction, so the data is usually ready by the time the user asks
        // for the picker.
        loadCityData()
    }

    /**
     * 设置默认地址
     */
    fun setDefaultAddress(province: String?, city: String?, district: String?, distinct: String?) {
        // Saves the defaults and shows the picker immediately; distinct is used only later, as the
        // street preselection.
        this.defaultProvince = province
        this.defaultCity = city
        this.defaultDistrict = district
        this.distinctTitle = distinct
        showPicker()
    }

    /**
     * 显示省市三级选择器
     */
    fun showPicker() {
        // Skips building a dialog for an activity that is already finishing.
        if (activity.isFinishing) {return}
        // 检查数据是否已经加载完成
        if (dataLoaded){
            val builder = CustomConfig.Builder()
            builder.title("所在地区")
                .visibleItemsCount(8)
                .setCityData(provinceList)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .showBackground(true)
                .setCityWheelType(CustomConfig.WheelType.PRO_CITY_DIS)
                .confirTextColor("#5E7FF6")
                .confirmText("下一步")
                .drawShadows(false)
            // Only non-empty defaults go to the builder; a null or "" province still lets a city
            // or district default be passed.
            if (!defaultProvince.isNullOrEmpty()){
                builder.province(defaultProvince!!)
            }
            if (!defaultCity.isNullOrEmpty()){
                builder.city(defaultCity!!)
            }
            if (!defaultDistrict.isNullOrEmpty()){
                builder.district(defaultDistrict!!)
            }
            val cfg = builder.build()
            // A new picker is created on every call, so the defaults in effect at that moment are
            // the ones shown.
            customCityPicker = CustomCityPicker(activity)
            customCityPicker.setCustomConfig(cfg)
            customCityPicker.setOnCustomCityPickerItemClickListener(object : OnCustomCityPickerItemClickListener {
                override fun onSelected(
                    selectProvince: CustomCityData,
                    selectCity: CustomCityData,
                    selectDistrict: CustomCityData,
                ) {
                    onDistrictSelected(selectProvince, selectCity, selectDistrict)
                }
            })
            customCityPicker.showCityPicker()
        } else {
            // If parsing is still running, this only shows a toast; the caller has to invoke
            // showPicker again later.
            ToastUtils2.showShort("数据解析中，请稍候…")
        }
    }

    /**
     * 区县选择完成，显示街道选择器
     */
    private fun onDistrictSelected(
        selectProvince: CustomCityData,
        selectCity: CustomCityData,
        selectDistrict: CustomCityData
    ) {
        // 街道、乡镇
        val streetList = mutableListOf<CustomCityData>()
        // 根据三级名称去获取数据
        val province = selectProvince.name
        val city = selectCity.name
        val district = selectDistrict.name
        // Streets are found by matching names, so a district named differently in city_new.json
        // yields no streets.
        val streets = findStreets(province, city, district)
        // Both a failed lookup (null) and an empty list end the flow here with a null street.
        if (streets.isNullOrEmpty()){
            // 如果没有4级数据，直接回调
            listener?.onMySelected(selectProvince, selectCity, selectDistrict, null)
        } else {
            streets.forEach {
                // Only code and name are carried over to the street wheel.
                streetList.add(CustomCityData(it.code, it.name))
            }
            val builder = CustomConfig.Builder()
            builder.title("所在地区")
                .visibleItemsCount(8)
                .setCityData(streetList)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .showBackground(true)
                .setCityWheelType(CustomConfig.WheelType.PRO)
                .confirTextColor("#5E7FF6")
                .confirmText("确定")
                .drawShadows(false)

            if (!distinctTitle.isNullOrEmpty()){
                // The single wheel is configured through the builder's province setting, so
                // distinctTitle preselects a street.
                builder.province(distinctTitle!!)
            }
            val cfg = builder.build()
            distinctPicker = CustomCityPicker(activity)
            distinctPicker.setCustomConfig(cfg)
            distinctPicker.setOnCustomCityPickerItemClickListener(object : OnCustomCityPickerItemClickListener {
                override fun onSelected(
                    selectStreet: CustomCityData,
                    city: CustomCityData,
                    district: CustomCityData,
                ) {
                    // 单级选择器只有第一个参数有效，即所选街道
                    listener?.onMySelected(selectProvince, selectCity, selectDistrict, selectStreet)
                }
            })
            distinctPicker.showCityPicker()
        }
    }

    /**
     * 加载城市数据
     */
    private fun loadCityData() {
        // Keeps asset reading and JSON parsing off the UI thread; an exception there leaves
        // dataLoaded false for good.
        ThreadPoolManager.getInstance().execute {
            parseCityData()
        }
    }

    /**
     * 解析城市数据
     */
    private fun parseCityData() {
        val res = StringUtils2.readAsset(activity, "city_new.json")
        addressInfoBeans = GsonUtils.fromJson(res, object : TypeToken<List<AddressInfoBean>>() {})
        // A province is added only if it has a city list. Each city is added only if it has a
        // district list, and null districts are skipped. A province whose every city lacks
        // districts is still added with an empty city list.
        for (addressInfoBean in addressInfoBeans) {
            // 省名称
            val province = CustomCityData(addressInfoBean.code, addressInfoBean.name)
            // List<ChildListBeanXX> 市信息
            val cities = addressInfoBean.childList
            val cityList = mutableListOf<CustomCityData>()
            if (cities == null) continue
            for (cityBeanXX in cities) {
                val cityName = CustomCityData(cityBeanXX.code, cityBeanXX.name)
                val areas = cityBeanXX.childList
                val areaList = mutableListOf<CustomCityData>()
                // continue skips this city entirely, so it never appears on the city wheel.
                if (areas == null) continue
                for (areaBeanX in areas) {
                    if (areaBeanX == null) continue
                    val areaName = CustomCityData(areaBeanX.code, areaBeanX.name)
                    areaList.add(areaName)
                }
                cityName.setList(areaList)
                cityList.add(cityName)
            }
            province.setList(cityList)
            provinceList.add(province)
        }
        // Set only after the loop completes, so showPicker never sees a partly built province
        // list.
        dataLoaded = true
    }

    /**
     * 根据省市区名称，查找对应的街道数据
     */
    private fun findStreets(province: String?, city: String?, district: String?): MutableList<AddressInfoBean.ChildListBeanXX.ChildListBeanX.ChildListBean>? {
        // TextUtils.equals matches null to null. Only the first province with a matching name is
        // searched, and a missing city or district there returns null. The return inside forEach
        // exits findStreets directly, since forEach is inline.
        addressInfoBeans.forEach { provinceData ->
            if (provinceData != null && TextUtils.equals(province, provinceData.name)) {
                val cities = provinceData.childList
                var cityData: AddressInfoBean.ChildListBeanXX? = null
                for (temp in cities) {
                    if (temp == null) continue
                    if (TextUtils.equals(city, temp.name)) {
                        cityData = temp
                        break
                    }
                }
                cityData?.let { cityX ->
                    val districts = cityX.childList
                    for (districtData in districts) {
                        if (districtData == null) continue
                        if (TextUtils.equals(district, districtData.name)) {
                            return districtData.childList
                        }
                    }
                }
                return null
            }
        }
        return null
    }

    /**
     * The listener can be null, in which case confirmed selections are dropped.
     */
    fun setListener(listener: OnAddressSelectedListener?) {
        this.listener = listener
    }

    interface OnAddressSelectedListener {
        /**
         * street is null when the district has no street data.
         */
        fun onMySelected(province: CustomCityData, city: CustomCityData, district: CustomCityData, street: CustomCityData?)
    }
}
