// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): one button of the chat's input actions ("+"). An action sends through the chat (ModuleProxy);
// a screen it starts for a result answers through InputPanel.onActivityResult with makeRequestCode's code.
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

public abstract class BaseAction implements Serializable {
    private final int titleId;
    private transient int index;
    private transient Container container;

    protected BaseAction(int titleId) {
        this.titleId = titleId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    public abstract void onClick();

    /** requestCode is the action's own (makeRequestCode's argument). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void sendMessage(IMMessage message) {
        container.proxy.sendMessage(message);
    }

    /** The code to start a screen with; its result comes back to this action. */
    protected int makeRequestCode(int requestCode) {
        return ((index + 1) << 8) + (requestCode & 0xff);
    }

    /** Lets the user pick a file of the type (e.g. "image/*"). */
    protected void pickFile(String mimeType, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
        getActivity().startActivityForResult(intent, makeRequestCode(requestCode));
    }

    /** A copy, in the app's cache, of the file picked; null when none was or it can't be read. */
    protected File pickedFile(int resultCode, Intent data, String suffix) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        File file = new File(getActivity().getCacheDir(), "nim_" + System.currentTimeMillis() + suffix);
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
