/*
 * Lets the user pick a province, city and district on a three-wheel picker, then a street on a
 * second single-wheel picker, and reports the result through OnAddressSelectedListener.
 * Constructing the class starts parsing the bundled city.json on a thread pool. The parse fills
 * provinceList for the wheels, keeps the raw bean tree in addressInfoBeans for the street lookup,
 * and then sets dataLoaded. showPicker will not open until that flag is set. Confirming the first
 * picker calls onDistrictSelected, which finds streets by name through findStreets and then either
 * reports at once with no street or opens the street picker.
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
 * 省市区街道选择器
 */
class CityPicker(private val activity: Activity) {
    /**
     * Province nodes for the first picker, each holding its cities and their districts through
     * setList; filled once on the worker thread and read on the UI thread only after dataLoaded is
     * true.
     */
    private val provinceList = mutableListOf<CustomCityData>()
    private var listener: OnAddressSelectedListener? = null
    private var defaultProvince: String? = null
    private var defaultCity: String? = null
    private var defaultDistinct: String? = null
    private var distinctTitle: String? = null
    /**
     * Full parsed tree including the street level; it is assigned before dataLoaded is set, so it
     * is initialised whenever findStreets runs from a picker callback.
     */
    private lateinit var addressInfoBeans: List<AddressInfoBean>
    /**
     * Volatile so the UI thread sees the worker thread's write; because this write comes after
     * provinceList and addressInfoBeans are filled, reading true also makes those writes visible.
     */
    @Volatile
    private var dataLoaded = false
    /**
     * Rebuilt on every showPicker call, so each call opens a fresh picker carrying the current
     * defaults.
     */
    private lateinit var customCityPicker: CustomCityPicker
    private lateinit var distinctPicker: CustomCityPicker

    init {
        // Parsing starts as soon as the object is created, which gives it time to finish before
        // the user opens the picker.
        loadCityData()
    }

    /**
     * 设置默认地址
     */
    fun setDefaultAddress(province: String?, city: String?, district: String?, distinct: String?) {
        // Stores the preselection and opens the picker at once; province, city and district
        // preselect the first picker, while distinct preselects the street wheel.
        this.defaultProvince = province
        this.defaultCity = city
        this.defaultDistinct = district
        this.distinctTitle = distinct
        showPicker()
    }

    /**
     * 显示省市三级选择器
     */
    fun showPicker() {
        // Returning early avoids building a dialog on an activity that is closing.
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
            // Each default reaches the builder only when non-empty, so null or "" for one level
            // skips just that level while the others are still applied.
            if (!defaultProvince.isNullOrEmpty()){
                builder.province(defaultProvince!!)
            }
            if (!defaultCity.isNullOrEmpty()){
                builder.city(defaultCity!!)
            }
            if (!defaultDistinct.isNullOrEmpty()){
                builder.district(defaultDistinct!!)
            }
            val cfg = builder.build()
            customCityPicker = CustomCityPicker(activity)
            customCityPicker.setCustomConfig(cfg)
            customCityPicker.setOnCustomCityPickerItemClickListener(object : OnCustomCityPickerItemClickListener {
                override fun onSelected(
                    selectProvince: CustomCityData,
                    selectCity: CustomCityData,
                    selectDistinct: CustomCityData,
                ) {
                    onDistrictSelected(selectProvince, selectCity, selectDistinct)
                }
            })
            customCityPicker.showCityPicker()
        } else {
            // When the parse has not finished, the user only gets a toast and must open the picker
            // again; nothing reopens it automatically.
            ToastUtils2.showShort("数据解析中，请稍候…")
        }
    }

    /**
     * 区县选择完成，显示街道选择器
     */
    private fun onDistrictSelected(selectProvince: CustomCityData, selectCity: CustomCityData, selectDistinct: CustomCityData) {
        // 街道、乡镇
        val streetList = mutableListOf<CustomCityData>()
        // 根据三级名称去获取数据
        val province = selectProvince.name
        val city = selectCity.name
        val district = selectDistinct.name
        // The lookup uses display names, not codes, so the names chosen on the wheels must match
        // the names in city.json exactly.
        val streets = findStreets(province, city, district)
        // A null result (province, city or district not found) and an empty street list are
        // treated alike: the listener gets a null street and no second picker opens.
        if (streets.isNullOrEmpty()) {
            // 如果没有4级数据，直接回调
            listener?.onMySelected(selectProvince, selectCity, selectDistinct, null)
        } else {
            streets.forEach {
                // Each street bean is reduced to a code and name pair, which is all the single
                // wheel shows.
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

            if (!distinctTitle.isNullOrEmpty()) {
                // In a single-wheel picker the builder's province default is the only wheel, so
                // the stored street title preselects the street.
                builder.province(distinctTitle!!)
            }
            val cfg = builder.build()
            distinctPicker = CustomCityPicker(activity)
            distinctPicker.setCustomConfig(cfg)
            distinctPicker.setOnCustomCityPickerItemClickListener(object : OnCustomCityPickerItemClickListener {
                override fun onSelected(
                    selectStreet: CustomCityData,
                    city: CustomCityData,
                    district: CustomCityData
                ) {
                    // 单级选择器只有第一个参数有效，即所选街道
                    listener?.onMySelected(selectProvince, selectCity, selectDistinct, selectStreet)
                }
            })
            distinctPicker.showCityPicker()
        }
    }

    private fun loadCityData() {
        // Runs off the UI thread; if parseCityData throws, dataLoaded is never set and showPicker
        // keeps showing the toast.
        ThreadPoolManager.getInstance().execute {
            parseCityData()
        }
    }

    /**
     * 解析城市数据
     */
    private fun parseCityData() {
        val res = StringUtils2.readAsset(activity, "city.json")
        addressInfoBeans = GsonUtils.fromJson(res, object : TypeToken<List<AddressInfoBean>>() {})

        // return@forEach acts as continue here. A province with no city list is left out, and so
        // is a city with no district list. A province whose cities all lack district lists is
        // still added, with an empty city list.
        addressInfoBeans.forEach { addressInfoBean ->
            val provinceData = CustomCityData(addressInfoBean.code, addressInfoBean.name)
            val cities = addressInfoBean.childList
            val cityList = mutableListOf<CustomCityData>()
            if (cities == null) return@forEach
            cities.forEach { cityBeanXX ->
                val cityData = CustomCityData(cityBeanXX.code, cityBeanXX.name)
                val areas = cityBeanXX.childList
                val areaList = mutableListOf<CustomCityData>()
                if (areas == null) return@forEach
                areas.forEach { areaBeanX ->
                    if (areaBeanX == null) return@forEach
                    val areaData = CustomCityData(areaBeanX.code, areaBeanX.name)
                    areaList.add(areaData)
                }
                cityData.setList(areaList)
                cityList.add(cityData)
            }
            provinceData.setList(cityList)
            provinceList.add(provinceData)
        }
        // Set last, after every province has been added, so readers never see a partly built list.
        dataLoaded = true
    }

    /**
     * 根据省市区名称，查找对应的街道数据
     */
    private fun findStreets(province: String?, city: String?, district: String?): MutableList<AddressInfoBean.ChildListBeanXX.ChildListBeanX.ChildListBean>? {
        // Compares names with TextUtils.equals, which treats two nulls as equal. The search stops
        // at the first province whose name matches: if its city or district is not found, null is
        // returned without checking later provinces. The return inside forEach leaves findStreets
        // itself, because forEach is inline.
        addressInfoBeans.forEach { provinceData ->
            if (provinceData!=null&& TextUtils.equals(province, provinceData.name)) {
                val cities = provinceData.childList
                var cityData: AddressInfoBean.ChildListBeanXX? = null
                for (temp in cities) {
                    if (temp == null) continue
                    if (TextUtils.equals(city, temp.name)) {
                        cityData = temp
                        break
                    }
                }
                cityData?.let { city2 ->
                    val districts = city2.childList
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
     * A null listener makes confirmations do nothing.
     */
    fun setListener(listener: OnAddressSelectedListener?) {
        this.listener = listener
    }

    interface OnAddressSelectedListener {
        /**
         * selectStreet is null when the chosen district has no street data.
         */
        fun onMySelected(
            selectProvince: CustomCityData,
            selectCity: CustomCityData,
            selectDistinct: CustomCityData,
            selectStreet: CustomCityData?,
        )
    }
}
