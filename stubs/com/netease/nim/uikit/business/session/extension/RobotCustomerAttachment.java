// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): a customer service message; extra is its JSON.
package com.netease.nim.uikit.business.session.extension;

public class RobotCustomerAttachment extends ExtraAttachment {
    public RobotCustomerAttachment() {
        super(CustomAttachmentType.CUS_ROBOT_CUSTOMER);
    }
}
