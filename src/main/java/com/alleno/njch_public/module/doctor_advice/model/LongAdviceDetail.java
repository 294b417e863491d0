/*
 * Forms a child row under a LongAdviceBean: a date plus the execution records for that date, each
 * held as a DataBean. Item type 1 sets it apart from group rows, which are type 0. DataBean
 * changes two values when they are read: a null nurse name comes back as an empty string, and a
 * full timestamp is cut down to hours and minutes.
 */
package com.alleno.njch_public.module.doctor_advice.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class LongAdviceDetail implements MultiItemEntity {

    private String date;
    /**
     * The field is named orders, while its accessors are getData and setData.
     */
    private List<DataBean> orders;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<DataBean> getData() {
        return orders;
    }

    public void setData(List<DataBean> data) {
        this.orders = data;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public static class DataBean {

        private String order_no;
        private String charge_status;
        private String effect;
        private String nurse_name;
        private String time;

        private String done;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getCharge_status() {
            return charge_status;
        }

        public void setCharge_status(String charge_status) {
            this.charge_status = charge_status;
        }

        public String getEffect() {
            return effect;
        }

        public void setEffect(String effect) {
            this.effect = effect;
        }

        /**
         * Never returns null, so the result can go straight into a text view.
         */
        public String getNurse_name() {
            return nurse_name == null ? "" : nurse_name;
        }

        public void setNurse_name(String nurse_name) {
            this.nurse_name = nurse_name;
        }

        public String getTime() {
            // Requires at least one colon and a space with text after it. For "T 08:30:00", the
            // result runs from after the first space up to the last colon, giving "08:30". Null
            // and values without both parts are returned unchanged.
            if (time != null && time.split(":").length >= 2 && time.split(" ").length > 1) {//只保留时和分
                return time.substring(time.indexOf(" ") + 1, time.lastIndexOf(":"));
            }
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDone() {
            return done;
        }

        public void setDone(String done) {
            this.done = done;
        }
    }
}
