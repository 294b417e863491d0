package com.alleno.njch_public.module.contacts.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A department of the contact list with its doctors (users), as user/list sends it, keyed by
 * dept_code in ContactDeptDao. pinyin and letter are filled in by the app for sorting and the index
 * bar; users and checked are not stored (the doctors have their own table).
 */
public class ContactDept implements Parcelable, Comparable<ContactDept> {
    private String dept_code;
    private String dept_name;
    private String pinyin;
    private String letter;
    private List<ContactDoctor> users;
    private boolean checked;

    public ContactDept() {
    }

    public String getDept_code() {
        return dept_code;
    }

    public void setDept_code(String dept_code) {
        this.dept_code = dept_code;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public List<ContactDoctor> getUsers() {
        return users;
    }

    public void setUsers(List<ContactDoctor> users) {
        this.users = users;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** By pinyin, so that departments run A to Z as the index bar expects; no pinyin goes last. */
    @Override
    public int compareTo(ContactDept o) {
        boolean none = pinyin == null || pinyin.isEmpty(), otherNone = o.pinyin == null || o.pinyin.isEmpty();
        if (none || otherNone) return Boolean.compare(none, otherNone);
        return pinyin.compareToIgnoreCase(o.pinyin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dept_code);
        dest.writeString(dept_name);
        dest.writeString(pinyin);
        dest.writeString(letter);
        dest.writeTypedList(users);
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
    }

    protected ContactDept(Parcel in) {
        dept_code = in.readString();
        dept_name = in.readString();
        pinyin = in.readString();
        letter = in.readString();
        users = in.createTypedArrayList(ContactDoctor.CREATOR);
        checked = in.readByte() != 0;
    }

    public static final Creator<ContactDept> CREATOR = new Creator<ContactDept>() {
        @Override
        public ContactDept createFromParcel(Parcel in) {
            return new ContactDept(in);
        }

        @Override
        public ContactDept[] newArray(int size) {
            return new ContactDept[size];
        }
    };
}
