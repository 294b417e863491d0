// Stand-in for RongCloud's patient-card plugin RobotCustomerExtraBean: a robot reply's text (Gson).
package cn.rongcloud.contactcard.patient.model;

public class RobotCustomerExtraBean {
    private String content;

    public String getContent() {
        return content;
    }
}
