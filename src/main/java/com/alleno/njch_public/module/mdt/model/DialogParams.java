/*
 * Describes a dialog: a title, a message and an alignment, labels for an ok button, a cancel
 * button and a single button, and colors for them. Each field is a plain string that defaults to
 * null. Every setter returns this, so a dialog can be built in one chain.
 */
package com.alleno.njch_public.module.mdt.model;

public class DialogParams {

    String title;
    String message;
    /**
     * Alignment is free text, and no set of accepted values is enforced here.
     */
    String align;

    String okButton;
    String okColor;
    String cancelButton;
    String cancelColor;
    /**
     * buttonColor is a separate field from okColor and cancelColor, so it can be set without
     * touching them.
     */
    String buttonColor;

    /**
     * button is a third label beside okButton and cancelButton, and the class requires none of the
     * three to be set.
     */
    String button;

    public String getButtonColor() {
        return buttonColor;
    }

    public DialogParams setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
        return this;
    }

    public String getOkColor() {
        return okColor;
    }

    public DialogParams setOkColor(String okColor) {
        this.okColor = okColor;
        return this;
    }

    public String getCancelColor() {
        return cancelColor;
    }

    public DialogParams setCancelColor(String cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public DialogParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public DialogParams setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getAlign() {
        return align;
    }

    public DialogParams setAlign(String align) {
        this.align = align;
        return this;
    }

    public String getOkButton() {
        return okButton;
    }

    public DialogParams setOkButton(String okButton) {
        this.okButton = okButton;
        return this;
    }

    public String getCancelButton() {
        return cancelButton;
    }

    public DialogParams setCancelButton(String cancelButton) {
        this.cancelButton = cancelButton;
        return this;
    }

    public String getButton() {
        return button;
    }

    public DialogParams setButton(String button) {
        this.button = button;
        return this;
    }
}
