/*
 * Login result holding tokens, an expiry value, the user and a patient list, plus two nested
 * holders. UserBean extends the common user class, so it also carries a role, and it can link to a
 * parent user of its own type and to a detail record. AddressBean is a separate mutable
 * Serializable address with a pick flag, and nothing else in this class refers to it. The outer
 * result is read-only, while both nested classes have setters for almost every field.
 */
package com.alleno.txutils.network.model;

import java.util.List;

/**
 * 登录结果: 令牌与用户
 */
public class SessionResult {
    private String access_token;
    private String refresh_token;
    /**
     * A long, zero when absent; the unit is not fixed here.
     */
    private long expires_in;
    private UserBean user;
    /**
     * A top-level patient list, separate from the one inside the user; nothing here keeps the two
     * in step.
     */
    private List<PatientInfo> sys_user_patients;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public UserBean getUser() {
        return user;
    }

    public List<PatientInfo> getSys_user_patients() {
        return sys_user_patients;
    }

    /**
     * Mutable user profile; the role comes from the parent class, not from a field here.
     */
    public static class UserBean extends TxUser {
        private int id;
        private String username;
        private String name;
        private String avatar;
        private String phone;
        /**
         * An int code, zero when absent.
         */
        private int gender;
        private String id_card;
        private String card_type;
        /**
         * Stored and returned as is; nothing here checks or refreshes it.
         */
        private String im_token;
        private String dept_name;
        /**
         * An int flag rather than a boolean; zero when absent.
         */
        private int is_hide;
        /**
         * Same type as the enclosing class, so parents can nest to any depth; null ends the chain.
         */
        private UserBean parent;
        private UserDetail detail;
        /**
         * A second patient list, independent of the result's own list; the setter stores the given
         * list object itself.
         */
        private List<PatientInfo> sys_user_patients;
        /**
         * The only field with a getter but no setter, so it can only be filled from outside.
         */
        private String currentTeamTitle;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public String getCard_type() {
            return card_type;
        }

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }

        public String getIm_token() {
            return im_token;
        }

        public void setIm_token(String im_token) {
            this.im_token = im_token;
        }

        public String getDept_name() {
            return dept_name;
        }

        public void setDept_name(String dept_name) {
            this.dept_name = dept_name;
        }

        public int getIs_hide() {
            return is_hide;
        }

        public void setIs_hide(int is_hide) {
            this.is_hide = is_hide;
        }

        public UserBean getParent() {
            return parent;
        }

        public void setParent(UserBean parent) {
            this.parent = parent;
        }

        public UserDetail getDetail() {
            return detail;
        }

        /**
         * Setting null clears the detail, and getDetail then returns null, so readers must check
         * it.
         */
        public void setDetail(UserDetail detail) {
            this.detail = detail;
        }

        public List<PatientInfo> getSys_user_patients() {
            return sys_user_patients;
        }

        public void setSys_user_patients(List<PatientInfo> sys_user_patients) {
            this.sys_user_patients = sys_user_patients;
        }

        public String getCurrentTeamTitle() {
            return currentTeamTitle;
        }
    }

    /**
     * Stand-alone mutable address record; it implements Serializable, while the result and user
     * classes do not.
     */
    public static class AddressBean implements java.io.Serializable {
        /**
         * The id is a string here, unlike the int user id.
         */
        private String id;
        private String name;
        private String phone;
        private String province;
        private String city;
        private String county;
        private String street;
        private String detail_address;
        /**
         * The address code is kept apart from the name parts and is not checked against them.
         */
        private String address_code;
        private String tag;
        /**
         * Selection flag, false by default; only its setter changes it.
         */
        private boolean pickCheck;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getDetail_address() {
            return detail_address;
        }

        public void setDetail_address(String detail_address) {
            this.detail_address = detail_address;
        }

        public String getAddress_code() {
            return address_code;
        }

        public void setAddress_code(String address_code) {
            this.address_code = address_code;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public boolean isPickCheck() {
            return pickCheck;
        }

        public void setPickCheck(boolean pickCheck) {
            this.pickCheck = pickCheck;
        }
    }
}
