// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): a questionnaire card; extra is its JSON.
package com.netease.nim.uikit.business.session.extension;

public class QuestionNaireAttachment extends ExtraAttachment {
    public QuestionNaireAttachment() {
        super(CustomAttachmentType.CUS_QUESTIONNAIRE);
    }
}
