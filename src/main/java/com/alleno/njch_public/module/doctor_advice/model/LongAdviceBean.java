/*
 * Forms the group row of a two-level expandable list. It copies one DoctorOrderResult and holds
 * LongAdviceDetail children through its base class. The copying constructor fills every order
 * field and then adds one empty LongAdviceDetail, so the row starts with a non-empty child list.
 * getItemType returns 0 here and 1 in LongAdviceDetail, which lets a multi-type adapter use
 * different layouts for group and child rows.
 */
package com.alleno.njch_public.module.doctor_advice.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The generic argument makes the sub-items LongAdviceDetail rows. MultiItemEntity lets the group
 * and its children sit in the same adapter list.
 */
public class LongAdviceBean extends AbstractExpandableItem<LongAdviceDetail> implements MultiItemEntity {

    private String comb_no;
    private int comb;
    private String order_no;
    private String begin_time;
    private String end_time;
    private String content;
    private String desc;
    private String doctor_name;
    private String base_dose;
    private String dose_once;
    private String dose_unit;
    private String usage;
    private String frequency_code;
    private String type_code;
    private String type_name;
    private int finished;
    private int state;
    private int item_type;
    /**
     * execute is a list of its own, apart from the sub-items that the base class keeps; nothing in
     * this class links the two.
     */
    private List<LongAdviceDetail> execute;

    /**
     * Leaves every field at its default and adds no sub-item, so a bean built this way has no
     * children, unlike one built by the copying constructor.
     */
    public LongAdviceBean() {
    }

    /**
     * Copies all eighteen order fields and then adds a single empty LongAdviceDetail as a child. A
     * null argument throws NullPointerException at the first getter call.
     */
    public LongAdviceBean(DoctorOrderResult doorderResult) {
        setBegin_time(doorderResult.getBegin_time());
        setBase_dose(doorderResult.getBase_dose());
        setComb(doorderResult.getComb());
        setComb_no(doorderResult.getComb_no());
        setContent(doorderResult.getContent());
        setDesc(doorderResult.getDesc());
        setDoctor_name(doorderResult.getDoctor_name());
        setDose_once(doorderResult.getDose_once());
        setDose_unit(doorderResult.getDose_unit());
        setEnd_time(doorderResult.getEnd_time());
        // execute starts as null here, so callers must null-check getExecute before iterating it.
        setExecute(null);
        setFinished(doorderResult.getFinished());
        setFrequency_code(doorderResult.getFrequency_code());
        setItem_type(doorderResult.getItem_type());
        setOrder_no(doorderResult.getOrder_no());
        setState(doorderResult.getState());
        setType_code(doorderResult.getType_code());
        setType_name(doorderResult.getType_name());
        setUsage(doorderResult.getUsage());
        // 设置子项
        addSubItem(new LongAdviceDetail());
    }

    public void setComb_no(String comb_no) {
        this.comb_no = comb_no;
    }

    public String getComb_no() {
        return comb_no;
    }

    public void setComb(int comb) {
        this.comb = comb;
    }

    public int getComb() {
        return comb;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setBase_dose(String base_dose) {
        this.base_dose = base_dose;
    }

    public String getBase_dose() {
        return base_dose;
    }

    public void setDose_once(String dose_once) {
        this.dose_once = dose_once;
    }

    public String getDose_once() {
        return dose_once;
    }

    public void setDose_unit(String dose_unit) {
        this.dose_unit = dose_unit;
    }

    public String getDose_unit() {
        return dose_unit;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }

    public void setFrequency_code(String frequency_code) {
        this.frequency_code = frequency_code;
    }

    public String getFrequency_code() {
        return frequency_code;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    public String getType_code() {
        return type_code;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getType_name() {
        return type_name;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public int getFinished() {
        return finished;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public int getItem_type() {
        return item_type;
    }

    public List<LongAdviceDetail> getExecute() {
        return execute;
    }

    public void setExecute(List<LongAdviceDetail> execute) {
        this.execute = execute;
    }

    @Override
    public int getItemType() {
        // Every group row reports type 0 and LongAdviceDetail reports type 1; an adapter keyed on
        // these values maps each to its own layout.
        return 0;
    }

    @Override
    public int getLevel() {
        // Level 0 places this bean at the top of the expandable tree, with its detail children
        // below it.
        return 0;
    }
}
