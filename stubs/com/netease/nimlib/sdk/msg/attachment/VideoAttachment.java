// Stand-in for the NetEase IM SDK (no build of it is served to this project): a video sent in a message.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

public class VideoAttachment extends FileAttachment {
    private final long duration;

    public VideoAttachment(File file, long duration, String displayName) {
        super(file, displayName);
        this.duration = duration;
    }

    /** Milliseconds. */
    public long getDuration() {
        return duration;
    }
}
