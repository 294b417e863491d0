/*
 * Serializable patient record that carries the patient's medical cards, whose class is
 * Serializable too. It is read-only except for the select flag, which has a setter and is not
 * touched by any other method here.
 */
package com.alleno.txutils.network.model;

import java.util.List;

/**
 * 就诊人
 */
public class PatientInfo implements java.io.Serializable {
    private int id;
    private String name;
    private int gender;
    private String birthday;
    private String id_card;
    private String card_type;
    private String relationship;
    /**
     * An int flag, not a boolean; zero when absent.
     */
    private int is_default;
    private String extra;
    private List<MedicalCard> medical_cards;
    /**
     * Defaults to false; the only field that can change after the record is filled.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getId_card() {
        return id_card;
    }

    public String getCard_type() {
        return card_type;
    }

    public String getRelationship() {
        return relationship;
    }

    public int getIs_default() {
        return is_default;
    }

    public String getExtra() {
        return extra;
    }

    public List<MedicalCard> getMedical_cards() {
        return medical_cards;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
