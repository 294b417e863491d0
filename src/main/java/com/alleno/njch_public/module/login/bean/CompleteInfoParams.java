/*
 * One mutable form object shared between screens through a static instance: getInstance creates it
 * on first use, and setInstance or setInfoParams replace it. Every screen that calls getInstance
 * edits the same object until it is replaced, so values from an earlier fill remain unless
 * overwritten. Most fields have only a setter; the few getters are for reading back names, id
 * cards, region, card type and phone.
 */
package com.alleno.njch_public.module.login.bean;

import java.io.Serializable;

/**
 * 完善资料的表单，以 JSON 提交 (AccountApi.completeProfile)；只提交已填的项。
 * 完善资料与家长信息两页共用一份 (getInstance / setInstance)。
 */
public class CompleteInfoParams implements Serializable {
    /**
     * Static, so it outlives any one screen; setInstance(null) makes the next getInstance start
     * from a fresh empty form.
     */
    private static CompleteInfoParams instance;

    private String id_card;
    private String name;
    private String birthday;
    /**
     * Integer rather than int, so it stays null until setGender is called; setGender(1), for
     * example, stores Integer 1.
     */
    private Integer gender;
    private String relationship;
    private String province;
    private String city;
    private String county;
    private String street;
    private String detail_address;
    /**
     * Stored separately from the province, city, county, street and detail parts; nothing in this
     * class builds it from them.
     */
    private String address;
    private String card_type;
    private String extra;
    private String parent_name;
    private String parent_id_card;
    private String parent_card_type;
    private String identify_code;
    private String identify_file;
    private String his_phone;
    private String code;
    private String phone;
    private String new_password;
    private String base64;

    /**
     * Never returns null: a missing instance is created empty on the first call and reused after
     * that.
     */
    public static CompleteInfoParams getInstance() {
        if (instance == null) {
            instance = new CompleteInfoParams();
        }
        return instance;
    }

    public static void setInstance(CompleteInfoParams params) {
        instance = params;
    }

    /**
     * Only delegates to setInstance, so the two behave the same.
     */
    public static void setInfoParams(CompleteInfoParams params) {
        setInstance(params);
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getParent_id_card() {
        return parent_id_card;
    }

    public void setParent_id_card(String parent_id_card) {
        this.parent_id_card = parent_id_card;
    }

    public void setParent_card_type(String parent_card_type) {
        this.parent_card_type = parent_card_type;
    }

    public void setIdentify_code(String identify_code) {
        this.identify_code = identify_code;
    }

    public void setIdentify_file(String identify_file) {
        this.identify_file = identify_file;
    }

    public void setHis_phone(String his_phone) {
        this.his_phone = his_phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }
}
