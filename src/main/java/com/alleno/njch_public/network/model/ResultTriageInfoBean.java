/*
 * Holds the reply of the triage POST calls in ConsultApi: queue id, patients ahead, estimated
 * wait, creation time, department name and patient name. It has plain getters and setters and no
 * logic.
 */
package com.alleno.njch_public.network.model;

public class ResultTriageInfoBean {
    /**
     * Uses the same queue_id name as the parameter of getConversationStatus and cancelPreQueue.
     */
    private String queue_id;
    private int front_patient_num;
    private String wait_time;
    /**
     * Stored as text, like wait_time, so no date or time parsing happens in this bean.
     */
    private String creat_time;
    private String dept_name;
    private String patient_name;

    public String getQueue_id() {
        return queue_id;
    }

    public void setQueue_id(String queue_id) {
        this.queue_id = queue_id;
    }

    public int getFront_patient_num() {
        return front_patient_num;
    }

    public void setFront_patient_num(int front_patient_num) {
        this.front_patient_num = front_patient_num;
    }

    public String getWait_time() {
        return wait_time;
    }

    public void setWait_time(String wait_time) {
        this.wait_time = wait_time;
    }

    public String getCreat_time() {
        return creat_time;
    }

    public void setCreat_time(String creat_time) {
        this.creat_time = creat_time;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }
}
