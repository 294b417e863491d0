/*
 * Holds one question record: ids, a queue and type, free-text description and history fields,
 * picture URLs, diagnosis entries, and pre_case and ori_ fields. All values are stored and
 * returned as given, and nothing is parsed, checked or derived. String fields hold text, while
 * fields typed Object accept any value, so readers must test and cast them before use.
 */
package com.alleno.txutils.network.model;

public class QuestionInfoBean {

    /**
     * Ids are strings here, so numeric comparisons need the caller to parse them.
     */
    private String id;
    private String user_id;
    private String queue_id;
    /**
     * Weight is also a string, and no unit or number format is enforced.
     */
    private String weight;
    private String description;
    /**
     * Because this field is typed Object, whatever was assigned comes back unchanged, or null if
     * unset, so callers should check with instanceof before casting.
     */
    private Object pre_case_desc;
    /**
     * All picture URLs live in one string, and this class does not split it into separate URLs.
     */
    private String picture_urls;
    private Object pre_case_urls;
    private String type;
    private String target;
    private String allergic_history;
    private String past_history;
    /**
     * do_way and do_way_other are both Object, so each may hold a different type independently.
     */
    private Object do_way;
    private Object do_way_other;
    private String now_illness;
    private Object history_illness;
    private String family_history;
    /**
     * The diagnosis id, main diagnosis and other diagnosis are all Object, so an id may come back
     * as a number or a string depending on what was set.
     */
    private Object main_diagnosis_id;
    private Object main_diagnosis;
    private Object other_diagnosis;
    private Object pre_case_extra;
    /**
     * Kept as Object, so its form depends entirely on what was assigned.
     */
    private Object pre_case_update_time;
    /**
     * Unlike picture_urls, this ori_ copy is typed Object, so the two cannot be compared as
     * strings without a cast.
     */
    private Object ori_picture_urls;
    /**
     * ori_description is a String like description, and nothing here keeps the two in step.
     */
    private String ori_description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getQueue_id() {
        return queue_id;
    }

    public void setQueue_id(String queue_id) {
        this.queue_id = queue_id;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getPre_case_desc() {
        return pre_case_desc;
    }

    /**
     * Setters on Object fields accept any type, so a later reader may get a different type than an
     * earlier one did.
     */
    public void setPre_case_desc(Object pre_case_desc) {
        this.pre_case_desc = pre_case_desc;
    }

    public String getPicture_urls() {
        return picture_urls;
    }

    public void setPicture_urls(String picture_urls) {
        this.picture_urls = picture_urls;
    }

    public Object getPre_case_urls() {
        return pre_case_urls;
    }

    public void setPre_case_urls(Object pre_case_urls) {
        this.pre_case_urls = pre_case_urls;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getAllergic_history() {
        return allergic_history;
    }

    public void setAllergic_history(String allergic_history) {
        this.allergic_history = allergic_history;
    }

    public String getPast_history() {
        return past_history;
    }

    public void setPast_history(String past_history) {
        this.past_history = past_history;
    }

    public Object getDo_way() {
        return do_way;
    }

    public void setDo_way(Object do_way) {
        this.do_way = do_way;
    }

    public Object getDo_way_other() {
        return do_way_other;
    }

    public void setDo_way_other(Object do_way_other) {
        this.do_way_other = do_way_other;
    }

    public String getNow_illness() {
        return now_illness;
    }

    public void setNow_illness(String now_illness) {
        this.now_illness = now_illness;
    }

    public Object getHistory_illness() {
        return history_illness;
    }

    public void setHistory_illness(Object history_illness) {
        this.history_illness = history_illness;
    }

    public String getFamily_history() {
        return family_history;
    }

    public void setFamily_history(String family_history) {
        this.family_history = family_history;
    }

    public Object getMain_diagnosis_id() {
        return main_diagnosis_id;
    }

    public void setMain_diagnosis_id(Object main_diagnosis_id) {
        this.main_diagnosis_id = main_diagnosis_id;
    }

    public Object getMain_diagnosis() {
        return main_diagnosis;
    }

    public void setMain_diagnosis(Object main_diagnosis) {
        this.main_diagnosis = main_diagnosis;
    }

    public Object getOther_diagnosis() {
        return other_diagnosis;
    }

    public void setOther_diagnosis(Object other_diagnosis) {
        this.other_diagnosis = other_diagnosis;
    }

    public Object getPre_case_extra() {
        return pre_case_extra;
    }

    public void setPre_case_extra(Object pre_case_extra) {
        this.pre_case_extra = pre_case_extra;
    }

    public Object getPre_case_update_time() {
        return pre_case_update_time;
    }

    public void setPre_case_update_time(Object pre_case_update_time) {
        this.pre_case_update_time = pre_case_update_time;
    }

    public Object getOri_picture_urls() {
        return ori_picture_urls;
    }

    public void setOri_picture_urls(Object ori_picture_urls) {
        this.ori_picture_urls = ori_picture_urls;
    }

    public String getOri_description() {
        return ori_description;
    }

    public void setOri_description(String ori_description) {
        this.ori_description = ori_description;
    }
}
