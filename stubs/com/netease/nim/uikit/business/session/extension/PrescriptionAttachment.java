// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): a prescription card; extra is its JSON.
package com.netease.nim.uikit.business.session.extension;

public class PrescriptionAttachment extends ExtraAttachment {
    public PrescriptionAttachment() {
        super(CustomAttachmentType.CUS_PRESCRIPTION);
    }
}
