/*
 * Wraps the detail response of getProgressDetail in one pdf_base64 string, which is stored
 * unchanged and not decoded.
 */
package com.alleno.njch_public.module.case_history.model;

public class PatientProgressDetailResult {
    private String pdf_base64;

    public String getPdf_base64() {
        return pdf_base64;
    }

    public void setPdf_base64(String pdf_base64) {
        this.pdf_base64 = pdf_base64;
    }
}
