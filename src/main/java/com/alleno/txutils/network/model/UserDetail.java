/*
 * Read-only profile detail: region parts, a full and a detail address, birthday, medical card type
 * and number, parent name and a verify flag. Every field except the flag is a string that stays
 * null until filled.
 */
package com.alleno.txutils.network.model;

/**
 * 用户详细资料
 */
public class UserDetail {
    private String province;
    private String city;
    private String county;
    private String address;
    private String detail_address;
    private String birthday;
    private String medical_card_type;
    private String medical_card;
    private String parent_name;
    /**
     * An int here, while the identity check result keeps its flag as a string.
     */
    private int is_verify;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getAddress() {
        return address;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMedical_card_type() {
        return medical_card_type;
    }

    public String getMedical_card() {
        return medical_card;
    }

    public String getParent_name() {
        return parent_name;
    }

    public int getIs_verify() {
        return is_verify;
    }
}
