/*
 * Wraps an id and a JSON text, pre_case_extra, and turns that text into a
 * QuestionInfoPreCaseExtraBean on demand through GsonUtils.fromJson.
 */
package com.alleno.txutils.network.model;

import android.text.TextUtils;

import com.alleno.txutils.util.GsonUtils;

/**
 * Description: 问诊预问诊数据
 */
public class QuestionInfoPreCaseBean {

    private String id;
    private String pre_case_extra;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPre_case_extra() {
        return pre_case_extra;
    }

    public void setPre_case_extra(String pre_case_extra) {
        this.pre_case_extra = pre_case_extra;
    }

    /**
     * Parses pre_case_extra again on each call and returns a new object, so edits to the result
     * are not written back; returns null without calling the parser when the text is null or
     * empty.
     */
    public QuestionInfoPreCaseExtraBean getExtra() {
        if (!TextUtils.isEmpty(pre_case_extra)) {
            QuestionInfoPreCaseExtraBean extraBean = GsonUtils.fromJson(pre_case_extra, QuestionInfoPreCaseExtraBean.class);
            return extraBean;
        }
        return null;
    }
}
