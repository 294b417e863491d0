/*
 * Describes a modal dialog: title, content, a flag for the cancel button, texts and colors for the
 * cancel and confirm buttons, and a success value. Each setter returns this, so the object can be
 * built in one chain.
 */
package com.alleno.njch_public.module.mdt.model;

public class ShowModalParams {

    private String title; //提示的标题。
    private String content; //显示的内容
    /**
     * Defaults to false when never set.
     */
    private boolean showCancel; //是否显示取消按钮。
    private String cancelText; //取消按钮的文字
    private String cancelColor; //取消按钮的颜色
    private String confirmText; //确认按钮的文字
    private String confirmColor; //确认按钮的颜色
    /**
     * Although the comment calls it a callback, the value is a plain string, and nothing in this
     * class invokes it.
     */
    private String success; //接口调用成功后的回调函数。

    public String getTitle() {
        return title;
    }

    public ShowModalParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public ShowModalParams setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Named with get rather than is, unlike the boolean getters in the other models here.
     */
    public boolean getShowCancel() {
        return showCancel;
    }

    public ShowModalParams setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        return this;
    }

    public String getCancelText() {
        return cancelText;
    }

    public ShowModalParams setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public String getCancelColor() {
        return cancelColor;
    }

    public ShowModalParams setCancelColor(String cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public ShowModalParams setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public String getConfirmColor() {
        return confirmColor;
    }

    public ShowModalParams setConfirmColor(String confirmColor) {
        this.confirmColor = confirmColor;
        return this;
    }

    public String getSuccess() {
        return success;
    }

    public ShowModalParams setSuccess(String success) {
        this.success = success;
        return this;
    }
}
