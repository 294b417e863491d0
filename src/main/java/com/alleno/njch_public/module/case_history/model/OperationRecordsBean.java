/*
 * Holds one operation record from the list that listOperationRecords returns. Every field is a
 * string with a plain getter and setter and no checks, so a field stays null unless something sets
 * it.
 */
package com.alleno.njch_public.module.case_history.model;

public class OperationRecordsBean {

    /**
     * Field names stay in snake_case like the response keys; if the JSON converter binds by field
     * name, renaming a field would break that mapping.
     */
    private String record_no;
    private String patient_id;
    private String name;
    private String bed_no;
    /**
     * operation_time and record_time are kept as raw strings, with no date parsing here, so their
     * format is whatever the server sends.
     */
    private String operation_time;
    private String record_time;
    private String anes_way;
    private String operation_name;
    private String operation_procedure;
    /**
     * filename is only stored alongside the record data; nothing in this class loads or checks it.
     */
    private String filename;

    public String getRecord_no() {
        return record_no;
    }

    public void setRecord_no(String record_no) {
        this.record_no = record_no;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBed_no() {
        return bed_no;
    }

    public void setBed_no(String bed_no) {
        this.bed_no = bed_no;
    }

    public String getOperation_time() {
        return operation_time;
    }

    public void setOperation_time(String operation_time) {
        this.operation_time = operation_time;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    public String getOperation_name() {
        return operation_name;
    }

    public void setOperation_name(String operation_name) {
        this.operation_name = operation_name;
    }

    public String getAnes_way() {
        return anes_way;
    }

    public void setAnes_way(String anes_way) {
        this.anes_way = anes_way;
    }

    public String getOperation_procedure() {
        return operation_procedure;
    }

    public void setOperation_procedure(String operation_procedure) {
        this.operation_procedure = operation_procedure;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
