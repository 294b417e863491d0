// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): a registration card; extra is its JSON.
package com.netease.nim.uikit.business.session.extension;

public class RegisterAttachment extends ExtraAttachment {
    public RegisterAttachment() {
        super(CustomAttachmentType.CUS_REGISTER);
    }
}
