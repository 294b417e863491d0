// Stand-in for RongCloud's copy of PhotoView (io.rong.photoview): hands on to the served PhotoView
// (uk.co.senab.photoview), which does the zooming.
package io.rong.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
