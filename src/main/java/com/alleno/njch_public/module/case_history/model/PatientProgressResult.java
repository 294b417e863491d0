/*
 * Holds one entry of the progress list from listProgress; all its fields are plain strings with
 * setters and getters and no validation.
 */
package com.alleno.njch_public.module.case_history.model;

public class PatientProgressResult {

    /**
     * progress_id is the value that getProgressDetail takes as its path parameter.
     */
    private String progress_id;
    /**
     * time is a raw string, and nothing here parses or orders it.
     */
    private String time;
    private String title;
    private String doctor_name;
    private String filename;
    /**
     * Has its own pdf_base64 field with the same name as in PatientProgressDetailResult, so list
     * entries and detail responses both expose it.
     */
    private String pdf_base64;


    public void setProgress_id(String progress_id) {
        this.progress_id = progress_id;
    }

    public String getProgress_id() {
        return progress_id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }

    public void setPdf_base64(String pdf_base64) {
        this.pdf_base64 = pdf_base64;
    }

    public String getPdf_base64() {
        return pdf_base64;
    }
}
