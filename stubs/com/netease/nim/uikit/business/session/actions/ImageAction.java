// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the input's "picture" action: a picked picture is sent as an image message.
package com.netease.nim.uikit.business.session.actions;

import android.content.Intent;

import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

public class ImageAction extends BaseAction {
    private static final int PICK = 1;

    public ImageAction() {
        super(R.string.nim_uikit_action_image);
    }

    @Override
    public void onClick() {
        pickFile("image/*", PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        File file = requestCode == PICK ? pickedFile(resultCode, data, ".jpg") : null;
        if (file != null) {
            sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
        }
    }
}
