// Stand-in for RongCloud's patient-card plugin GHCardBean: a registration card's department and fee (Gson).
package cn.rongcloud.contactcard.patient.model;

public class GHCardBean {
    private String deptName;
    private String regFee;

    public String getDeptName() {
        return deptName;
    }

    public String getRegFee() {
        return regFee;
    }
}
