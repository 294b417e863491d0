/*
 * A setter-only request body for adding or editing a patient, with no getters, so its values leave
 * only by serializing it. gender and id are ints, so unset they are 0 rather than absent; every
 * other scalar is a String and stays null when unset. medical_cards carries MedicalCard objects as
 * a list. Callers set only the fields they need before the object is sent.
 */
package com.alleno.njch_public.module.patient.model;

import com.alleno.txutils.network.model.MedicalCard;

import java.util.List;

/**
 * 添加、修改就诊人的参数，以 JSON 发送
 */
public class RequestAddPatientParams {
    private String birthday;
    private String card_type;
    private String city;
    private String code;
    private String county;
    private String detail_address;
    /**
     * A plain String, so nested values such as the nation and nationality codes that
     * NationExtraBean reads travel as one text field, not as an object.
     */
    private String extra;
    private int gender;
    /**
     * Stays 0 unless setId is called.
     */
    private int id;
    private String id_card;
    private String identify_code;
    private String identify_file;
    private List<MedicalCard> medical_cards;
    private String name;
    private String phone;
    private String province;
    private String relationship;
    private String street;

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setIdentify_code(String identify_code) {
        this.identify_code = identify_code;
    }

    public void setIdentify_file(String identify_file) {
        this.identify_file = identify_file;
    }

    public void setMedical_cards(List<MedicalCard> medical_cards) {
        this.medical_cards = medical_cards;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
