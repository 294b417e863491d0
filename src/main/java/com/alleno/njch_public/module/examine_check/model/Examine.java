/*
 * Examine itself has no fields; its nested SubitemsBean carries one line of a lab report: name,
 * unit, value, range text and two flag strings. The flags are kept as raw strings and are not
 * parsed here.
 */
package com.alleno.njch_public.module.examine_check.model;

import java.io.Serializable;

/**
 * 检验报告及其子项
 */
public class Examine implements Serializable {

    /**
     * All six fields are read-only and filled by reflection; any that the data lacks stay null.
     */
    public static class SubitemsBean implements Serializable {
        private String subitem_name;
        private String unit;
        private String value;
        private String range_info;
        private String report_flag;
        private String result_flag;

        public String getSubitem_name() {
            return subitem_name;
        }

        public String getUnit() {
            return unit;
        }

        public String getValue() {
            return value;
        }

        public String getRange_info() {
            return range_info;
        }

        public String getReport_flag() {
            return report_flag;
        }

        public String getResult_flag() {
            return result_flag;
        }
    }
}
