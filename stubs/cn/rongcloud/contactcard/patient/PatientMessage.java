// Stand-in for RongCloud's patient-card plugin message (PatientMessage): patients shared as a card; the app passes
// it as a sticky EventBus event and sends it through NetEase IM.
package cn.rongcloud.contactcard.patient;

import java.io.Serializable;

public class PatientMessage implements Serializable {
    private String id;
    private String name;
    private String extra;
    private String sendUserId;
    private String sendUserName;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }
}
