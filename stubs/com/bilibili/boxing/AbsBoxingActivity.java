// Stand-in for Bilibili Boxing (com.bilibili:boxing + boxing-impl, media picker), which no registry here
// serves: the members the app calls (TxImagePickerActivity, ScannerActivity, FileUploader), written from them.
package com.bilibili.boxing;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker activity: onCreate asks the subclass for its picker fragment; what the fragment picks
 * comes to onBoxingFinish, with an Intent that carries it as the result (Boxing.getResult).
 */
public abstract class AbsBoxingActivity extends AppCompatActivity {

    private BoxingConfig config;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (BoxingConfig) getIntent().getSerializableExtra(Boxing.EXTRA_CONFIG);
        if (config == null) {
            config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
        }
        ArrayList<BaseMedia> selected = (ArrayList<BaseMedia>) getIntent().getSerializableExtra(Boxing.EXTRA_SELECTED_MEDIA);
        onCreateBoxingView(selected == null ? new ArrayList<BaseMedia>() : selected);
    }

    public BoxingConfig getBoxingConfig() {
        return config;
    }

    public abstract AbsBoxingViewFragment onCreateBoxingView(ArrayList<BaseMedia> medias);

    public abstract void onBoxingFinish(Intent intent, List<BaseMedia> medias);
}
