// Stand-in for Umeng share's ShareAction. The share board is a plain list of the display platforms; a share
// starts (onStart) and, as the share service does without the target's client app, ends in onError when that
// app is not installed, else in onResult. Nothing is sent anywhere.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private final Activity activity;
    private String text;
    private Object media;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (platform == null || listener == null) {
            return;
        }
        listener.onStart(platform);
        try {
            activity.getPackageManager().getPackageInfo(platform.clientPackage, 0);
            listener.onResult(platform);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(platform, new Throwable(platform.clientPackage + " is not installed"));
        }
    }

    public void open() {
        open(null);
    }

    public void open(ShareBoardConfig config) {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].name();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> setPlatform(displayList[which]).share())
                .show();
    }
}
