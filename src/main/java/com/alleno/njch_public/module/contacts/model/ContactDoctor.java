/*
 * Holds one doctor's contact record as plain fields with getters and setters, and lets it travel
 * between screens as a Parcelable. Identity rests on username alone: equals and hashCode ignore
 * every other field, so two copies with different names or selection state count as the same entry
 * in sets, maps and list lookups. writeToParcel and the Parcel constructor must handle the fields
 * in one matching order.
 */
package com.alleno.njch_public.module.contacts.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A doctor of the hospital's contact list, as the user endpoints send it (Gson fields under the JSON
 * keys) and as ContactDoctorDao stores it, keyed by username. checked is only the list's selection.
 */
public class ContactDoctor implements Parcelable {
    private String username;
    private String name;
    private String avatar;
    private int gender;
    private String dept_code;
    private String dept_name;
    private String phone;
    private int is_hide;
    private String doc_level;
    private String pinyin;
    private String employee_id;
    /**
     * Written to the Parcel as well, so a selection survives passing the object to another screen,
     * even though equals and hashCode ignore it.
     */
    private boolean checked;

    /**
     * Empty constructor for code that fills the fields through the setters or by reflection.
     */
    public ContactDoctor() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** The avatar as the image loaders take it. */
    public String getBitmapAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIs_hide() {
        return is_hide;
    }

    public void setIs_hide(int is_hide) {
        this.is_hide = is_hide;
    }

    public String getDoc_level() {
        return doc_level;
    }

    public void setDoc_level(String doc_level) {
        this.doc_level = doc_level;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** Same doctor, same username: selections made on copies (parcelled, reloaded) still match. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also admits subclasses, and a null argument fails here and returns false.
        if (!(o instanceof ContactDoctor)) return false;
        String other = ((ContactDoctor) o).username;
        // Two doctors whose usernames are both null count as equal; hashCode below maps a null
        // username to 0 to stay consistent with this.
        return username == null ? other == null : username.equals(other);
    }

    @Override
    public int hashCode() {
        // Equal usernames give equal hashes, e.g. two copies with username "d01" both hash to
        // "d01".hashCode() whatever their names or checked state.
        return username == null ? 0 : username.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout: the constructor below reads the same twelve values in
        // the same order, so a new field must be added at the same place in both, or every later
        // field is read shifted.
        dest.writeString(username);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeInt(gender);
        dest.writeString(dept_code);
        dest.writeString(dept_name);
        dest.writeString(phone);
        dest.writeInt(is_hide);
        dest.writeString(doc_level);
        dest.writeString(pinyin);
        dest.writeString(employee_id);
        // The boolean goes as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
    }

    protected ContactDoctor(Parcel in) {
        username = in.readString();
        name = in.readString();
        avatar = in.readString();
        gender = in.readInt();
        dept_code = in.readString();
        dept_name = in.readString();
        phone = in.readString();
        is_hide = in.readInt();
        doc_level = in.readString();
        pinyin = in.readString();
        employee_id = in.readString();
        checked = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild single objects and arrays from a
     * Parcel; ContactDept uses it with createTypedArrayList to read its users list.
     */
    public static final Creator<ContactDoctor> CREATOR = new Creator<ContactDoctor>() {
        @Override
        public ContactDoctor createFromParcel(Parcel in) {
            return new ContactDoctor(in);
        }

        @Override
        public ContactDoctor[] newArray(int size) {
            return new ContactDoctor[size];
        }
    };
}
