// Stand-in for RongCloud's patient-card plugin CardExtraBean: a card's content (JSON) and link, parsed by Gson.
package cn.rongcloud.contactcard.patient.model;

public class CardExtraBean {
    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
