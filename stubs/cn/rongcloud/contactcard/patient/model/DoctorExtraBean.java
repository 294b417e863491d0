// Stand-in for RongCloud's patient-card plugin DoctorExtraBean: a doctor card's data, parsed by Gson.
package cn.rongcloud.contactcard.patient.model;

public class DoctorExtraBean {
    private String name;
    private String deptName;
    private String avatar;
    private String doctorUrl;
    private String userName;

    public String getName() {
        return name;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDoctorUrl() {
        return doctorUrl;
    }

    public String getUserName() {
        return userName;
    }
}
