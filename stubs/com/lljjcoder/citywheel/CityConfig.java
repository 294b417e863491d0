// Stand-in for the lljjcoder city picker library (com.lljjcoder), which no registry here serves.
package com.lljjcoder.citywheel;

/** CityPickerView's options: title, default places and which wheels wrap round. */
public class CityConfig {
    final CustomConfig.Builder builder = new CustomConfig.Builder().confirmText("确定").confirTextColor("#0A8BF5");

    /** The picker's settings over the given area table. */
    public CustomConfig build(java.util.List<com.lljjcoder.bean.CustomCityData> areas) {
        return builder.setCityData(areas).build();
    }

    public static class Builder {
        private final CityConfig config = new CityConfig();

        public Builder title(String title) {
            config.builder.title(title);
            return this;
        }

        /** Kept for callers; the stand-in's title bar is drawn in its own colours. */
        public Builder titleTextColor(String color) {
            return this;
        }

        public Builder province(String name) {
            config.builder.province(name);
            return this;
        }

        public Builder city(String name) {
            config.builder.city(name);
            return this;
        }

        public Builder district(String name) {
            config.builder.district(name);
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            config.builder.provinceCyclic(cyclic);
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            config.builder.cityCyclic(cyclic);
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            config.builder.districtCyclic(cyclic);
            return this;
        }

        public CityConfig build() {
            return config;
        }
    }
}
