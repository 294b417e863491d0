// Stand-in for Umeng share's UMImage: an image (URL or path) to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public enum CompressStyle { SCALE }

    public CompressStyle compressStyle;
    final String image;
    UMImage thumb;

    public UMImage(Context context, String image) {
        this.image = image;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
