// Stand-in for RongCloud's copy of PhotoView (io.rong.photoview): the tap listener of PhotoView.
package io.rong.photoview;

import android.view.View;

public class PhotoViewAttacher {
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
