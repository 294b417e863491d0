/*
 * Binds PhotoViewActivity's views with ButterKnife: the constructor finds pv_photo, casts it to
 * PhotoView and stores it in the activity's pvPhoto field, and gives ivBack a debounced click
 * listener that calls onViewClicked. unbind undoes both and may run once per binding.
 */
package com.alleno.njch_public.module.tools.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewActivity_ViewBinding implements Unbinder {
    private PhotoViewActivity target;

    /**
     * Holds the ivBack view found in the constructor so unbind can remove its click listener.
     */
    private View pvPhotoView;

    public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set; findRequiredView throws if an id is not found.
        this(target, target.getWindow().getDecorView());
    }

    public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.pv_photo, "field 'pvPhoto'");
        target.pvPhoto = Utils.castView(view, R.id.pv_photo, "field 'pvPhoto'", PhotoView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        pvPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PhotoViewActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pvPhoto = null;

        pvPhotoView.setOnClickListener(null);
        pvPhotoView = null;
    }
}
