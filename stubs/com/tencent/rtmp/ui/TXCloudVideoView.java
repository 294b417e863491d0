// Stand-in for Tencent TRTC's TXCloudVideoView (LiteAVSDK_TRTC is not used: its engine needs a native library):
// the view that TRTC draws video into; here a plain FrameLayout, as no video is rendered.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
