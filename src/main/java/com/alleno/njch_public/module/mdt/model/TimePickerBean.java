/*
 * Configures a picker with an int mode and three date strings for the start, the lowest allowed
 * date and the highest allowed date. Every setter returns this for chaining.
 */
package com.alleno.njch_public.module.mdt.model;

public class TimePickerBean {
    /**
     * Defaults to 0, and no range of allowed values is checked here.
     */
    int mode;
    /**
     * Dates are plain strings, so their format is whatever the caller supplies. No order among
     * minDate, beginDate and maxDate is enforced.
     */
    String beginDate; //开始日期。
    String minDate; //可选的最小日期。
    String maxDate; //可选的最大日期。


    public int getMode() {
        return mode;
    }

    public TimePickerBean setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public TimePickerBean setBeginDate(String beginDate) {
        this.beginDate = beginDate;
        return this;
    }

    public String getMinDate() {
        return minDate;
    }

    public TimePickerBean setMinDate(String minDate) {
        this.minDate = minDate;
        return this;
    }

    public String getMaxDate() {
        return maxDate;
    }

    public TimePickerBean setMaxDate(String maxDate) {
        this.maxDate = maxDate;
        return this;
    }
}
