// Stand-in for RongCloud's patient-card plugin QuestionnaireExtraBean: a questionnaire card's data (Gson).
package cn.rongcloud.contactcard.patient.model;

public class QuestionnaireExtraBean {
    private String imgUrl;
    private String content;
    private String title;
    private String url;
    private String extra;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getExtra() {
        return extra;
    }
}
