package com.cyvofen.xkvideolibrary;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * A video window of TRTCVideoViewLayout: the view a user's video is drawn into, and which user
 * it shows (null while the window is free).
 */
public class CusVideoView extends TXCloudVideoView {

    private String userId;

    public CusVideoView(Context context) {
        super(context);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public TXCloudVideoView getVideoView() {
        return this;
    }
}
