/*
 * Hosts the Boxing media picker under a toolbar and, when the user finishes, compresses the chosen
 * images off the main thread before returning. onCreate sets the layout, then the toolbar, then
 * the title. In non-video modes setupTitle passes the title view to pickerFragment, so
 * onCreateBoxingView must already have set that field. onBoxingFinish runs the picked list through
 * an RxJava map on the IO scheduler, dropping undecodable images and pointing the rest at
 * compressed JPEG copies. Back on the main thread it either returns RESULT_OK and finishes, or
 * shows a toast when nothing usable remains.
 */
package com.alleno.txutils.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bilibili.boxing.AbsBoxingActivity;
import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.R;
import com.bilibili.boxing_impl.ui.BoxingViewFragment;
import com.alleno.txutils.util.FileUtils;
import com.alleno.txutils.util.ToastUtils2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import id.zelory.compressor.Compressor;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Boxing 的实现,如果需要重新实现可以继承AbsBoxingActivity即可
 */
public class TxImagePickerActivity extends AbsBoxingActivity {

    /**
     * The fragment shown in content_layout; found again by tag after recreation.
     */
    private PickerFragment pickerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxing);
        setupToolbar();
        setupTitle(getBoxingConfig());
    }

    @Override
    public AbsBoxingViewFragment onCreateBoxingView(ArrayList<BaseMedia> medias) {
        // Looking up by tag reuses a fragment restored after a configuration change instead of
        // stacking a second one; the only fragment added under this tag is a PickerFragment, so
        // the cast holds.
        pickerFragment = (PickerFragment) getSupportFragmentManager().findFragmentByTag("com.bilibili.boxing_impl.ui.BoxingViewFragment");
        if (pickerFragment == null) {
            // setSelectedBundle returns the fragment as a Boxing base type, hence the cast back.
            pickerFragment = (PickerFragment) new PickerFragment().setSelectedBundle(medias);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_layout,
                    pickerFragment, "com.bilibili.boxing_impl.ui.BoxingViewFragment").commit();
        }
        return pickerFragment;
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.nav_top_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden because the title is shown in the separate pick_album_txt
        // view.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupTitle(BoxingConfig config) {
        TextView title = (TextView) findViewById(R.id.pick_album_txt);
        // Video mode gets a fixed title with no compound drawables; other modes hand the view to
        // the fragment so it can manage the title.
        if (config.getMode() == BoxingConfig.Mode.VIDEO) {
            title.setText(R.string.boxing_video_title);
            title.setCompoundDrawables(null, null, null, null);
        } else {
            pickerFragment.setTitleTxt(title);
        }
    }

    @Override
    public void onBoxingFinish(final Intent intent, final List<BaseMedia> medias) {
        Observable.just(medias)
                .map(new Func1<List<BaseMedia>, List<BaseMedia>>() {
                    @Override
                    public List<BaseMedia> call(List<BaseMedia> medias) {
                        // A null list passes straight through and ends in the "not available"
                        // toast.
                        if (medias == null) {
                            return null;
                        }
                        // 无法解码的图片从结果中移除，其余图片压缩后替换路径
                        List<BaseMedia> otherMedia = new ArrayList<>();
                        for (BaseMedia baseMedia : medias) {
                            if (baseMedia instanceof ImageMedia) {
                                try {
                                    Log.d("compress",baseMedia.getPath());
                                    // decodeFile returns null for a file it cannot decode, and
                                    // that marks the item for removal.
                                    Bitmap bitmap = BitmapFactory.decodeFile(baseMedia.getPath());
                                    if (bitmap == null) {
                                        otherMedia.add(baseMedia);
                                        continue;
                                    }
                                    // Writes a quality-75 JPEG into the media cache directory. The
                                    // path is swapped only when the output exists and is
                                    // non-empty, so a failed compression or an IOException keeps
                                    // the original path.
                                    File imageFile = new Compressor(TxImagePickerActivity.this)
                                            .setQuality(75)
                                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                            .setDestinationDirectoryPath(FileUtils.getMediaCacheDir().getAbsolutePath())
                                            .compressToFile(new File(baseMedia.getPath()));
                                    if (imageFile.exists() && imageFile.length() > 0) {
                                        baseMedia.setPath(imageFile.getAbsolutePath());
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        for (BaseMedia o : otherMedia) {
                            medias.remove(o);
                        }
                        return medias;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        List<BaseMedia> finalResult = (List<BaseMedia>) o;
                        // The list ends up empty when every picked image failed to decode.
                        if (finalResult == null || finalResult.size() == 0) {
                            ToastUtils2.showShort("所选项目不可用");
                            return;
                        }
                        // Returns the intent received from Boxing; the compressed paths were set
                        // on the BaseMedia objects themselves.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        // Errors are only logged, so the picker stays open with no result set.
                        Throwable throwable = (Throwable) o;
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * Inflates Boxing's fragment layout and paints its container white.
     */
    public static class PickerFragment extends BoxingViewFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.fragmant_boxing_view,container,false);
            LinearLayout pickerContainer = ((LinearLayout)root.findViewById(R.id.container));
            pickerContainer.setBackgroundColor(Color.WHITE);
            return root;
        }
    }
}
