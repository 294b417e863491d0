// Stand-in for the NetEase IM SDK (no build of it is served to this project): turns a received custom attachment's JSON back into an
// attachment; the app registers one with MsgService.registerCustomAttachmentParser.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
