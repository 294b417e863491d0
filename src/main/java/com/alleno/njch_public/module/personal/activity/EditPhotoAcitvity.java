/*
 * Lets the user crop a profile photo. start opens the screen for a result, with the avatar URL in
 * its extras. initView loads that image with Glide at full size, or a gender-based default when
 * the URL is empty, copies it, scales it to fit the screen, and keeps the fitted bitmap as the
 * reset state. The toolbar can rotate the shown bitmap, restore the fitted one, open a popup of
 * fixed aspect ratios, or close the screen. Finish crops the shown bitmap, compresses it, and
 * returns the file path under fileName with RESULT_OK.
 */
package com.alleno.njch_public.module.personal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseActivity;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.utils.BitmapUtils;
import com.alleno.njch_public.utils.DensityUtils;
import com.alleno.njch_public.utils.ToastUtils2;
import com.alleno.njch_public.utils.WindowUtils;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.db.log.LogUtils2;
import com.alleno.txutils.util.NetworkUtils2;
import com.edmodo.cropper.CropImageView;

import java.io.File;

import top.zibin.luban.OnCompressListener;

public class EditPhotoAcitvity extends BaseActivity implements View.OnClickListener {

    /**
     * 启动本页面时的请求码
     */
    public static final int REQUEST_CODE = 102;

    /**
     * Passes the avatar under key1 and a file path under key2 and launches with REQUEST_CODE. The
     * caller's onActivityResult must match that code and read the fileName extra from the returned
     * Intent.
     */
    public static void start(Activity activity, String avatar, String filePath) {
        Intent intent = new Intent(activity, EditPhotoAcitvity.class);
        //需要添加的数据
        intent.putExtra("key1", avatar);
        intent.putExtra("key2", filePath);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @BindView(R.id.cropImageView)
    CropImageView cropImageView;
    @BindView(R.id.tv_edit_photo_close)
    TextView tvEditPhotoClose;
    @BindView(R.id.iv_edit_phone_rotate)
    ImageView ivEditPhoneRotate;
    @BindView(R.id.iv_edit_phone_reset)
    ImageView ivEditPhoneReset;
    @BindView(R.id.iv_edit_phone_scale)
    ImageView ivEditPhoneScale;
    @BindView(R.id.tv_edit_photo_finish)
    TextView tvEditPhotoFinish;

    /**
     * Null until Glide delivers an image, which the finish button checks before cropping;
     * getCurrentBitmap also falls back to it.
     */
    private Bitmap originalBitmap;
    /**
     * The screen-fitted bitmap, read back from the crop view after loading; the reset button puts
     * it back.
     */
    private Bitmap fittedBitmap;
    /**
     * Rebuilt each time the ratio popup opens; onClick dismisses it.
     */
    private PopupWindow scalePopup;

    @Override
    public void initView() {

        cropImageView.setGuidelines(1);
        cropImageView.setFixedAspectRatio(false);// 不固定裁剪比例

        // 加载bitmap
        Object avatar = getIntent().getStringExtra("key1");
        // res is used only when the avatar string is empty: gender 1 picks the male default and
        // any other value the female one.
        int res = -1;
        if (TextUtils.isEmpty((String) avatar)) {
            res = UserSession.loadUser(User.class).getGender() == 1 ? R.mipmap.ic_male
                    : R.mipmap.ic_female;
        }
        LogUtils2.log("avatar： " + avatar);
        // Only a warning: the load below still runs without a network.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            ToastUtils2.show("请检查网络连接");
        }
        // The crop view measures its image only once it holds a bitmap, so Glide gets no view
        // size to wait for: the original size is loaded and fitted below.
        Glide.with(this).load(TextUtils.isEmpty((String) avatar) ? res : avatar)
                .override(Target.SIZE_ORIGINAL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(new DrawableImageViewTarget((ImageView) cropImageView.findViewById(com.edmodo.cropper.R.id.ImageView_image)) {


                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        applyLoadedDrawable(drawable, transition);
                    }

                    public void applyLoadedDrawable(Drawable drawable, Transition<? super Drawable>
                            transition) {
                        // super runs first so the drawable is displayed. The cast assumes Glide
                        // delivered a BitmapDrawable. A copy: fitBitmapToScreen recycles it, and
                        // Glide still holds its own bitmap.
                        super.onResourceReady(drawable, transition);
                        originalBitmap = ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
                        cropImageView.setImageBitmap(fitBitmapToScreen(originalBitmap));
                        // Read back from the view rather than kept from the call above, so it is
                        // the bitmap the crop view's image actually holds.
                        fittedBitmap = getCurrentBitmap();
                    }
                });
    }

    /**
     * Scales the image to fit the screen width minus 40dp and the full screen height, keeping its
     * aspect; smaller images are scaled up too. Example: a 2000x1500 image on a 1080x1920 screen
     * where 40dp is 120px gives min(960/2000, 1920/1500) = min(0.48, 1.28) = 0.48, so the result
     * is 960x720. A null input returns null.
     */
    public Bitmap fitBitmapToScreen(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        Matrix matrix = new Matrix();
        float scale = Math.min((float) (wm.getDefaultDisplay().getWidth() - DensityUtils.dp2px(this, 40f)) / w, ((float)
                wm.getDefaultDisplay().getHeight()) / h);
        matrix.postScale(scale, scale);
        Bitmap fittedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

        // The input is recycled once a separate scaled copy exists. The equals check keeps it
        // alive when createBitmap hands back the same object, as it can when nothing changes.
        if (!bitmap.equals(fittedBitmap) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        return fittedBitmap;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers through EditPhotoAcitvity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_photo;
    }

    @Override
    public int getTitleMode() {
        return R.id.ll_edit_photo_content;
    }


    @OnClick({R.id.iv_edit_phone_rotate, R.id.iv_edit_phone_reset, R.id.iv_edit_phone_scale, R.id
            .tv_edit_photo_close, R.id.tv_edit_photo_finish})
    public void onViewClicked(View view) {
        // Every toolbar tap flashes the tapped view before its action runs.
        alphaAnim(view);
        switch (view.getId()) {
            case R.id.iv_edit_phone_rotate:
                // Rotates whatever is shown now by -90, so repeated taps add up; only reset
                // returns to fittedBitmap.
                cropImageView.setImageBitmap(BitmapUtils.rotate(getCurrentBitmap(), -90));
                break;
            case R.id.iv_edit_phone_reset:
                // Reset also drops any fixed ratio chosen from the popup.
                cropImageView.setFixedAspectRatio(false);
                cropImageView.setImageBitmap(fittedBitmap);
                break;
            case R.id.iv_edit_phone_scale:
                showScalePopup();
                break;
            case R.id.tv_edit_photo_close:
                finish();
                break;
            case R.id.tv_edit_photo_finish:
                // Does nothing until the Glide load has produced a bitmap.
                if (originalBitmap == null || getCurrentBitmap() == null) {
                    return;
                }
                cropImageView.setImageBitmap(getCurrentBitmap());
                final Bitmap cropBitmap = cropImageView.getCroppedImage();
                if (cropBitmap == null) {
                    LogUtils2.log("cropBitmap==null");
                } else {
                    LogUtils2.log("cropBitmap!=null");
                }
                // Compression completes in a callback. On success the crop bitmap is recycled, the
                // file path is returned under fileName and the screen closes. onError has no body,
                // so on failure the screen stays open.
                BitmapUtils.compress(this, cropBitmap, new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int index, File file) {
                        if (!cropBitmap.isRecycled()) {
                            cropBitmap.recycle();
                        }
                        EditPhotoAcitvity.this.setResult(RESULT_OK, new Intent().putExtra("fileName", file
                                .toString()));
                        finish();
                    }

                    @Override
                    public void onError(int index, Throwable e) {

                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * 返回裁剪控件当前显示的bitmap，取不到时返回原图
     *
     * @return
     */
    private Bitmap getCurrentBitmap() {
        // The same inner ImageView of the cropper library that Glide loaded into, so its drawable
        // is the bitmap the user sees.
        ImageView imageView = cropImageView.findViewById(com.edmodo.cropper.R.id.ImageView_image);
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else
            return this.originalBitmap;
    }

    /**
     * The 0.99 alpha marks the scale button while the popup is open, and onClick sets it back to
     * 1.0. The window is dimmed to 0.6, and the dismiss listener restores full alpha however the
     * popup closes.
     */
    private void showScalePopup() {
        ivEditPhoneScale.setAlpha(0.99f);

        scalePopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scalePopup.setBackgroundDrawable(new BitmapDrawable());// 设置背景，点击外部时PopupWindow才会消失
        scalePopup.setOutsideTouchable(true);// 点击PopupWindow之外的地方时PopupWindow消失

        //设置背景深色
        WindowUtils.setBackgroundAlpha(this, .6f);

        scalePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setBackgroundAlpha(EditPhotoAcitvity.this, 1f);
            }
        });

        scalePopup.setAnimationStyle(R.style.AnimBottom);

        scalePopup.setContentView(initExtra());

        View rootView = findViewById(android.R.id.content);

        scalePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }


    /**
     * All six options, close included, share this activity's onClick, which tells them apart by
     * id.
     */
    private View initExtra() {
        View subView = LayoutInflater.from(this).inflate(R.layout.edit_photo_popupwindows, null);
        TextView popOrginal = subView.findViewById(R.id.tv_edit_photo_pop_orginal);
        TextView popSquare = subView.findViewById(R.id.tv_edit_photo_pop_square);
        TextView popScale1 = subView.findViewById(R.id.tv_edit_photo_pop_scale1);
        TextView popScale2 = subView.findViewById(R.id.tv_edit_photo_pop_scale2);
        TextView popScale3 = subView.findViewById(R.id.tv_edit_photo_pop_scale3);
        TextView popClose = subView.findViewById(R.id.tv_edit_photo_pop_close);
        popOrginal.setOnClickListener(this);
        popSquare.setOnClickListener(this);
        popScale1.setOnClickListener(this);
        popScale2.setOnClickListener(this);
        popScale3.setOnClickListener(this);
        popClose.setOnClickListener(this);
        return subView;
    }

    //点击比例popupWindow选择的比例
    @Override
    public void onClick(View v) {
        scalePopup.dismiss();
        switch (v.getId()) {
            case R.id.tv_edit_photo_pop_orginal:
                cropImageView.setFixedAspectRatio(false);
                break;
            case R.id.tv_edit_photo_pop_square:
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1, 1);
                break;
            case R.id.tv_edit_photo_pop_scale1:
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 2);
                break;
            case R.id.tv_edit_photo_pop_scale2:
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 3);
                break;
            case R.id.tv_edit_photo_pop_scale3:
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(16, 9);
                break;
            default:
                break;
        }
        ivEditPhoneScale.setAlpha(1.0f);
    }

    //点击控件闪动的动画
    public void alphaAnim(View view) {
        view.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setDuration(250);
        view.startAnimation(alphaAnimation);
    }

    @Override
    public void finish() {
        if (this.originalBitmap != null && !this.originalBitmap.isRecycled()) {
            this.originalBitmap.isRecycled();
        }
        super.finish();
    }
}
