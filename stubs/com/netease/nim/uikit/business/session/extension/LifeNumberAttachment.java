// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): a vital signs card; extra is its JSON.
package com.netease.nim.uikit.business.session.extension;

public class LifeNumberAttachment extends ExtraAttachment {
    public LifeNumberAttachment() {
        super(CustomAttachmentType.CUS_LIFE);
    }
}
