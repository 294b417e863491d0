// Stand-in for the lljjcoder city picker library (com.lljjcoder), which no registry here serves:
// the three-wheel province/city/district picker over a small built-in area table (the library ships
// the whole country's table as an asset), shown through the CustomCityPicker stand-in.
package com.lljjcoder.style.citypickerview;

import android.content.Context;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citycustome.CustomCityPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the picker's tree from the three-province table and hands the chosen province, city and
 * district to the listener. City and district ids come from table positions, so Nanjing is 32200
 * and its Xuanwu 322001, not the area codes the library's own data carries.
 */
public class CityPickerView {
    /** province, then its cities each followed by their districts: "city:district,district". */
    private static final String[][] AREAS = {
            {"320000", "江苏省", "南京市:玄武区,秦淮区,鼓楼区,建邺区", "镇江市:京口区,润州区,丹徒区", "苏州市:姑苏区,吴中区,虎丘区"},
            {"110000", "北京市", "北京市:东城区,西城区,朝阳区,海淀区"},
            {"310000", "上海市", "上海市:黄浦区,徐汇区,长宁区,浦东新区"},
    };

    private Context context;
    private CityConfig config;
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        CustomCityPicker picker = new CustomCityPicker(context);
        picker.setCustomConfig(config.build(areas()));
        picker.setOnCustomCityPickerItemClickListener((province, city, district) -> {
            if (listener != null) {
                listener.onSelected(new ProvinceBean(province.getId(), province.getName()),
                        new CityBean(city.getId(), city.getName()), new DistrictBean(district.getId(), district.getName()));
            }
        });
        picker.showCityPicker();
    }

    private static List<CustomCityData> areas() {
        List<CustomCityData> provinces = new ArrayList<>();
        for (String[] area : AREAS) {
            CustomCityData province = new CustomCityData(area[0], area[1]);
            List<CustomCityData> cities = new ArrayList<>();
            for (int c = 2; c < area.length; c++) {
                String[] parts = area[c].split(":");
                CustomCityData city = new CustomCityData(area[0].substring(0, 2) + c + "00", parts[0]);
                List<CustomCityData> districts = new ArrayList<>();
                String[] names = parts[1].split(",");
                for (int d = 0; d < names.length; d++) {
                    districts.add(new CustomCityData(city.getId().substring(0, 4) + "0" + (d + 1), names[d]));
                }
                city.setList(districts);
                cities.add(city);
            }
            province.setList(cities);
            provinces.add(province);
        }
        return provinces;
    }
}
