/*
 * Shows one or more images full screen. The static entry points turn each string into a LocalMedia
 * path and open the picture-selector library's external preview on the top activity. That preview
 * uses a Glide image engine, an empty delete callback and a long-press callback that returns
 * false. The dialog class itself pages through a list of strings in a ViewPager: it loads URLs
 * directly, decodes other strings as Base64 image data, and any tap on a page dismisses it.
 */
package com.alleno.njch_public.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.alleno.njch_public.R;
import com.alleno.txutils.config.PictureConfig;
import com.alleno.txutils.image.GlideImageLoader;
import com.alleno.txutils.util.GsonUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;

import io.rong.photoview.PhotoView;
import io.rong.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图
 */
public class PicturePreviewDialog extends Dialog {
    private final Context context;
    private final List<String> pictures;
    private final int startPosition;

    public static void showImage(Context context, String base64) {
        // A null or empty string returns early instead of opening an empty preview.
        if (TextUtils.isEmpty(base64)) return;
        final List<String> images = new ArrayList<>();
        images.add(base64);
        showImages(context, images, 0);
    }

    public static void showImages(Context context, List<String> images, int position) {
        if (CollectionUtils.isEmpty(images)) return;
        ArrayList<LocalMedia> localMedia = new ArrayList<>();
        for (String url : images) {
            LocalMedia media = new LocalMedia();
            media.setPath(url);
            localMedia.add(media);
        }
        int startPosition;
        // Only negative positions are adjusted: -3 becomes 0, while 5 for a two-image list is
        // passed on unchanged.
        if (position < 0) {
            startPosition = 0;
        } else {
            startPosition = position;
        }
        // The preview is hosted by the current top activity, not by the context argument.
        PictureSelector.create(ActivityUtils.getTopActivity())
                .openPreview()
                .setImageEngine(GlideImageLoader.Companion.getInstance())
                .setSelectorUIStyle(PictureConfig.INSTANCE.createConfig())
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int position) {

                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        return false;
                    }
                })
                .startActivityPreview(startPosition,false, localMedia);
    }




    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Private; the list and start index are stored before initView so the adapter and
     * setCurrentItem can read them.
     */
    private PicturePreviewDialog(Context context, List<String> pictures, int startPosition) {
        super(context, R.style.DialogFullScreen);
        this.context = context;
        this.pictures = pictures;
        this.startPosition = startPosition;
        View container = createContentView();
        setContentView(container);

        initView(container);

    }

    private View createContentView() {
        return ViewUtils.layoutId2View(R.layout.layout_dialog_picture_preview);
    }

    private void initView(View container) {
        ViewPager viewPager = container.findViewById(R.id.view_pager);
        viewPager.setAdapter(new PictureAdapter());
        // Called after setAdapter, because the pager can only move to a page once it has a count
        // to check against.
        viewPager.setCurrentItem(startPosition);
        LogUtils.dTag("PictureDialog", GsonUtils.toJson(pictures));
    }

    public class PictureAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null list gives zero pages instead of a NullPointerException.
            return pictures == null ? 0 : pictures.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.item_dialog_image, container, false);
            PhotoView photoView = contentView.findViewById(R.id.photo_view);
            String s = pictures.get(position);
            Object model = s;
            if (!TextUtils.isEmpty(s)) {
                // 非网络地址按 Base64 图片数据解码
                if (!s.startsWith("http")) {
                    try {
                        byte[] bytes = Base64.decode(s, Base64.DEFAULT);
                        model = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                Glide.with(context).load(model).into(photoView);
            }
            // PagerAdapter requires instantiateItem to add its page to the container itself.
            container.addView(contentView);

            // PhotoView reports taps through its own view-tap listener, so a tap on the image and
            // a click on the page root both dismiss the dialog.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    PicturePreviewDialog.this.dismiss();
                }
            });
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PicturePreviewDialog.this.dismiss();
                }
            });

            return contentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough to match them.
            return view == object;
        }
    }
}
