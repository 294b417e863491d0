// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the input's "video" action: a picked video is sent as a video message.
package com.netease.nim.uikit.business.session.actions;

import android.content.Intent;
import android.media.MediaMetadataRetriever;

import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

public class VideoAction extends BaseAction {
    private static final int PICK = 1;

    public VideoAction() {
        super(R.string.nim_uikit_action_video);
    }

    @Override
    public void onClick() {
        pickFile("video/*", PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        File file = requestCode == PICK ? pickedFile(resultCode, data, ".mp4") : null;
        if (file != null) {
            sendMessage(MessageBuilder.createVideoMessage(getAccount(), getSessionType(), file, duration(file), file.getName()));
        }
    }

    /** Milliseconds; 0 when the file doesn't say. */
    private static long duration(File file) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(file.getPath());
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        }
    }
}
