/*
 * Mutable Serializable card record: id, type, number and the owning patient's id, each with a
 * getter and a setter.
 */
package com.alleno.txutils.network.model;

/**
 * 就诊卡
 */
public class MedicalCard implements java.io.Serializable {
    /**
     * A boxed Integer, so an unset id stays null, unlike the patient id, which defaults to zero.
     */
    private Integer id;
    private String card_type;
    private String card_no;
    private int sys_user_patient_id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public int getSys_user_patient_id() {
        return sys_user_patient_id;
    }

    public void setSys_user_patient_id(int sys_user_patient_id) {
        this.sys_user_patient_id = sys_user_patient_id;
    }
}
