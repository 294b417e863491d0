// Stand-in for the lljjcoder city picker library (com.lljjcoder), which no registry here serves.
package com.lljjcoder.citywheel;

import com.lljjcoder.bean.CustomCityData;

import java.util.ArrayList;
import java.util.List;

/** What a CustomCityPicker shows: the places, how many levels, the texts and the places first selected. */
public class CustomConfig {

    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    String title = "";
    String confirmText = "确定";
    String confirmTextColor = "#000000";
    boolean provinceCyclic;
    boolean cityCyclic;
    boolean districtCyclic;
    boolean showBackground = true;
    WheelType wheelType = WheelType.PRO_CITY_DIS;
    List<CustomCityData> cityData = new ArrayList<>();
    String defaultProvince;
    String defaultCity;
    String defaultDistrict;

    public String getTitle() {
        return title;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getConfirmTextColor() {
        return confirmTextColor;
    }

    public boolean isProvinceCyclic() {
        return provinceCyclic;
    }

    public boolean isCityCyclic() {
        return cityCyclic;
    }

    public boolean isDistrictCyclic() {
        return districtCyclic;
    }

    public boolean isShowBackground() {
        return showBackground;
    }

    public WheelType getWheelType() {
        return wheelType;
    }

    public List<CustomCityData> getCityDataList() {
        return cityData;
    }

    public String getDefaultProvinceName() {
        return defaultProvince;
    }

    public String getDefaultCityName() {
        return defaultCity;
    }

    public String getDefaultDistrict() {
        return defaultDistrict;
    }

    public static class Builder {
        private final CustomConfig config = new CustomConfig();

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        /** The NumberPicker wheels show a fixed number of rows: kept for the callers, no effect. */
        public Builder visibleItemsCount(int visibleItems) {
            return this;
        }

        public Builder setCityData(List<CustomCityData> data) {
            config.cityData = data;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            config.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            config.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            config.districtCyclic = cyclic;
            return this;
        }

        public Builder showBackground(boolean show) {
            config.showBackground = show;
            return this;
        }

        /** The NumberPicker wheels draw no shadows: kept for the callers, no effect. */
        public Builder drawShadows(boolean draw) {
            return this;
        }

        public Builder setCityWheelType(WheelType wheelType) {
            config.wheelType = wheelType;
            return this;
        }

        public Builder confirTextColor(String color) {
            config.confirmTextColor = color;
            return this;
        }

        public Builder confirmText(String text) {
            config.confirmText = text;
            return this;
        }

        public Builder province(String name) {
            config.defaultProvince = name;
            return this;
        }

        public Builder city(String name) {
            config.defaultCity = name;
            return this;
        }

        public Builder district(String name) {
            config.defaultDistrict = name;
            return this;
        }

        public CustomConfig build() {
            return config;
        }
    }
}
