// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): an AI consultation card; extra is its JSON (AiFLowCustomCus).
package com.netease.nim.uikit.business.session.extension;

public class FlowAiAttachment extends ExtraAttachment {
    public FlowAiAttachment() {
        super(CustomAttachmentType.CUS_FLOW_AI_CARD);
    }
}
