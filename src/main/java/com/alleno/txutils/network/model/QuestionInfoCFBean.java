/*
 * Holds one record as plain mutable fields: a top-level state, weight, main_tell text, diagnosis
 * name and id, an untyped list and a list of DrugBean entries, each of which carries a flat set of
 * String fields. Every value is stored as a String, including ones that read as numbers such as
 * drug_days, drug_once and drug_price, so callers parse them and must allow for null when a field
 * was never set. Nothing here validates or converts input. Getters return the stored references as
 * they are, lists included, so changes made through a returned list show up in this object.
 */
package com.alleno.txutils.network.model;

import java.util.List;

public class QuestionInfoCFBean {

    /**
     * Top-level state, kept apart from each DrugBean's own state field; setting one never changes
     * the other.
     */
    private String state;
    private String weight;
    /**
     * The element type is Object, so entries carry no declared structure and callers must check
     * their runtime type before casting.
     */
    private List<Object> other;
    private String diagnosis_name;
    private String diagnosis_id;
    private String main_tell;
    //用药信息
    private List<DrugBean> drug;

    public String getMain_tell() {
        return main_tell;
    }

    public void setMain_tell(String main_tell) {
        this.main_tell = main_tell;
    }

    public String getDiagnosis_name() {
        return diagnosis_name;
    }

    public void setDiagnosis_name(String diagnosis_name) {
        this.diagnosis_name = diagnosis_name;
    }

    public String getDiagnosis_id() {
        return diagnosis_id;
    }

    public void setDiagnosis_id(String diagnosis_id) {
        this.diagnosis_id = diagnosis_id;
    }

    /**
     * Exposes the field named other under the accessor name getOther_diagnosis; anything that
     * binds by field name sees "other", while code using the accessors sees "Other_diagnosis", so
     * renaming either one alone separates the two.
     */
    public List<Object> getOther_diagnosis() {
        return other;
    }

    /**
     * Stores the caller's list reference itself rather than a copy, so later changes to that list
     * show through getOther_diagnosis.
     */
    public void setOther_diagnosis(List<Object> other) {
        this.other = other;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public List<DrugBean> getDrug() {
        return drug;
    }

    public void setDrug(List<DrugBean> drug) {
        this.drug = drug;
    }

    /**
     * Declared static, so instances are created without an enclosing QuestionInfoCFBean and hold
     * no reference to one; all of its fields are Strings and start as null.
     */
    public static class DrugBean {

        private String drug_use_id;
        private String drug_doc_name;
        private String drug_doc_code;
        /**
         * The quantity-like fields from here on, such as drug_days, drug_once, drug_price and
         * drug_all, are text; any arithmetic needs parsing first, and a null or non-numeric value
         * must be handled by the caller.
         */
        private String drug_days;
        private String visit_no;
        private String receipe_no;
        private String id;
        private String term_class;
        private String drug_code;
        private String drug_once;
        private String drug_price;
        private String drug_unit_lv;
        private String drug_frequency_code;
        private String his_drug_code;
        private String drug_name;
        private String visit_card_no;
        private String drug_specs;
        private String drug_use;
        private String gh_lsh;
        private String drug_all_unit_lv;
        private String drug_unit;
        private String sort_no;
        private String drug_all_unit;
        private String drug_frequency;
        private String drug_all;
        private String his_combo;
        /**
         * The department name and code are stored separately; setting one does not update the
         * other, so callers keep them consistent.
         */
        private String drug_dept_name;// 科室
        private String drug_dept_code;// 科室
        /**
         * This state belongs to the single drug entry and is independent of the outer class's
         * state field.
         */
        private String state;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVisit_no() {
            return visit_no;
        }

        public void setVisit_no(String visit_no) {
            this.visit_no = visit_no;
        }

        public String getHis_drug_code() {
            return his_drug_code;
        }

        public void setHis_drug_code(String his_drug_code) {
            this.his_drug_code = his_drug_code;
        }

        public String getDrug_all_unit_lv() {
            return drug_all_unit_lv;
        }

        public void setDrug_all_unit_lv(String drug_all_unit_lv) {
            this.drug_all_unit_lv = drug_all_unit_lv;
        }

        public String getDrug_code() {
            return drug_code;
        }

        public void setDrug_code(String drug_code) {
            this.drug_code = drug_code;
        }

        public String getGh_lsh() {
            return gh_lsh;
        }

        public void setGh_lsh(String gh_lsh) {
            this.gh_lsh = gh_lsh;
        }

        public String getDrug_dept_code() {
            return drug_dept_code;
        }

        public void setDrug_dept_code(String drug_dept_code) {
            this.drug_dept_code = drug_dept_code;
        }

        public String getDrug_all_unit() {
            return drug_all_unit;
        }

        public void setDrug_all_unit(String drug_all_unit) {
            this.drug_all_unit = drug_all_unit;
        }

        public String getSort_no() {
            return sort_no;
        }

        public void setSort_no(String sort_no) {
            this.sort_no = sort_no;
        }

        public String getDrug_use() {
            return drug_use;
        }

        public void setDrug_use(String drug_use) {
            this.drug_use = drug_use;
        }

        public String getDrug_use_id() {
            return drug_use_id;
        }

        public void setDrug_use_id(String drug_use_id) {
            this.drug_use_id = drug_use_id;
        }

        public String getDrug_unit_lv() {
            return drug_unit_lv;
        }

        public void setDrug_unit_lv(String drug_unit_lv) {
            this.drug_unit_lv = drug_unit_lv;
        }

        public String getDrug_doc_name() {
            return drug_doc_name;
        }

        public void setDrug_doc_name(String drug_doc_name) {
            this.drug_doc_name = drug_doc_name;
        }

        public String getDrug_price() {
            return drug_price;
        }

        public void setDrug_price(String drug_price) {
            this.drug_price = drug_price;
        }

        public String getDrug_name() {
            return drug_name;
        }

        public void setDrug_name(String drug_name) {
            this.drug_name = drug_name;
        }

        public String getDrug_specs() {
            return drug_specs;
        }

        public void setDrug_specs(String drug_specs) {
            this.drug_specs = drug_specs;
        }

        public String getDrug_once() {
            return drug_once;
        }

        public void setDrug_once(String drug_once) {
            this.drug_once = drug_once;
        }

        public String getDrug_unit() {
            return drug_unit;
        }

        public void setDrug_unit(String drug_unit) {
            this.drug_unit = drug_unit;
        }

        public String getDrug_frequency_code() {
            return drug_frequency_code;
        }

        public void setDrug_frequency_code(String drug_frequency_code) {
            this.drug_frequency_code = drug_frequency_code;
        }

        public String getVisit_card_no() {
            return visit_card_no;
        }

        public void setVisit_card_no(String visit_card_no) {
            this.visit_card_no = visit_card_no;
        }

        public String getDrug_doc_code() {
            return drug_doc_code;
        }

        public void setDrug_doc_code(String drug_doc_code) {
            this.drug_doc_code = drug_doc_code;
        }

        public String getDrug_days() {
            return drug_days;
        }

        public void setDrug_days(String drug_days) {
            this.drug_days = drug_days;
        }

        public String getReceipe_no() {
            return receipe_no;
        }

        public void setReceipe_no(String receipe_no) {
            this.receipe_no = receipe_no;
        }

        public String getTerm_class() {
            return term_class;
        }

        public void setTerm_class(String term_class) {
            this.term_class = term_class;
        }

        public String getDrug_frequency() {
            return drug_frequency;
        }

        public void setDrug_frequency(String drug_frequency) {
            this.drug_frequency = drug_frequency;
        }

        public String getDrug_all() {
            return drug_all;
        }

        public void setDrug_all(String drug_all) {
            this.drug_all = drug_all;
        }

        public String getHis_combo() {
            return his_combo;
        }

        public void setHis_combo(String his_combo) {
            this.his_combo = his_combo;
        }

        public String getDrug_dept_name() {
            return drug_dept_name;
        }

        public void setDrug_dept_name(String drug_dept_name) {
            this.drug_dept_name = drug_dept_name;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

    }
}
