/*
 * Full-screen viewer for one image, opened through start or through the router path. start stores
 * the path under "image", and a router launch passes it under Router.KEY_PARAM. initEvent takes
 * whichever is set and gives it to ImageLoader. Opening and closing use custom animations, and the
 * back key and the back icon share one close routine.
 */
package com.alleno.njch_public.module.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.njch_public.utils.StringUtils2;
import com.alleno.txutils.util.ToastUtils2;

import uk.co.senab.photoview.PhotoView;

@com.alibaba.android.arouter.facade.annotation.Route(path = com.alleno.txutils.router.Router.PHOTO_VIEW)
public class PhotoViewActivity extends BaseTitleActivity {


    @BindView(R.id.pv_photo)
    PhotoView pvPhoto;

    public static void start(Activity activity, String imagePath) {
        // An invalid path only shows a damaged-image toast and opens nothing.
        boolean fileInvalid = StringUtils2.isFileInvalid(imagePath);
        if (!fileInvalid) {
            Intent intent = new Intent(activity, PhotoViewActivity.class);
            // Read back under "image" in initEvent.
            intent.putExtra("image", imagePath);
            activity.startActivity(intent);
            // The new screen plays anim_in, and the caller plays no exit animation.
            activity.overridePendingTransition(R.anim.anim_in, 0);
        } else
            ToastUtils2.showToast("图片已损坏");
    }

    @Override
    protected void initTitle(TextView tvTitle) {
        // The shared title bar is hidden; the layout's own ivBack replaces it.
        titleLayout.setVisibility(View.GONE);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {
        String imagePath = getIntent().getStringExtra("image");
        // A null "image" extra means a router launch, so the path comes from Router.KEY_PARAM.
        if (imagePath == null) {
            imagePath = getIntent().getStringExtra(com.alleno.txutils.router.Router.KEY_PARAM);
        }
        ImageLoader.getInstance().displayImage(this, pvPhoto, imagePath);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back always goes through reset and its exit animation.
        reset();
    }

    private void reset() {
        // Setting the transition right after finish makes this screen leave with anim_out while
        // the caller appears without animation.
        finish();
        overridePendingTransition(0, R.anim.anim_out);
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        reset();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_view;
    }
}
