// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): a patient card; extra is the patients' JSON.
package com.netease.nim.uikit.business.session.extension;

public class PatientAttachment extends ExtraAttachment {
    public PatientAttachment() {
        super(CustomAttachmentType.CUS_PATIENT);
    }
}
