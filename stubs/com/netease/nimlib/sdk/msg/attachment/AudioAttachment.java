// Stand-in for the NetEase IM SDK (no build of it is served to this project): a voice recording sent in a message.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

public class AudioAttachment extends FileAttachment {
    private final long duration;

    public AudioAttachment(File file, long duration) {
        super(file, null);
        this.duration = duration;
    }

    /** Milliseconds. */
    public long getDuration() {
        return duration;
    }
}
