// Stand-in for RongCloud's copy of PhotoView (io.rong.photoview): its tap listener is the served PhotoView's.
package io.rong.photoview;

public class PhotoViewAttacher {
    public interface OnViewTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    }
}
