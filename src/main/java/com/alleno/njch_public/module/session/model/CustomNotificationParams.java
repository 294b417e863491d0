package com.alleno.njch_public.module.session.model;

import com.google.gson.JsonObject;

/**
 * The content of a video-call custom notification: its type and the call's extra data (call type,
 * the calling user, the RTC room's start parameters and the call's status code).
 */
public class CustomNotificationParams {
    private int type;
    private Param cus_extra = new Param();

    public CustomNotificationParams(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Param getCus_extra() {
        return cus_extra;
    }

    public static class Param {
        private String cv_call_type;
        private JsonObject cv_sender_info;
        private JsonObject rtcInitParam;
        private int cv_status;

        public String getCv_call_type() {
            return cv_call_type;
        }

        public JsonObject getCv_sender_info() {
            return cv_sender_info;
        }

        public void setCv_sender_info(JsonObject cv_sender_info) {
            this.cv_sender_info = cv_sender_info;
        }

        public JsonObject getRtcInitParam() {
            return rtcInitParam;
        }

        public int getCv_status() {
            return cv_status;
        }

        public void setCv_status(int cv_status) {
            this.cv_status = cv_status;
        }
    }
}
