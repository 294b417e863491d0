// Stand-in for the NetEase IM SDK (no build of it is served to this project): a file sent in a message (the file stays where it is: the
// server is in process, so nothing is uploaded).
package com.netease.nimlib.sdk.msg.attachment;

import com.google.gson.Gson;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    private final String path;
    private final long size;
    private final String displayName;

    public FileAttachment(File file, String displayName) {
        this.path = file.getPath();
        this.size = file.length();
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}
