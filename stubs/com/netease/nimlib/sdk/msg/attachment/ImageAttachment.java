// Stand-in for the NetEase IM SDK (no build of it is served to this project): a picture sent in a message.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

public class ImageAttachment extends FileAttachment {
    public ImageAttachment(File file, String displayName) {
        super(file, displayName);
    }
}
