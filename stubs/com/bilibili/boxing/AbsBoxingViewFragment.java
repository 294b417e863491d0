// Stand-in for Bilibili Boxing (com.bilibili:boxing + boxing-impl, media picker), which no registry here
// serves: the members the app calls (TxImagePickerActivity, ScannerActivity, FileUploader), written from them.
package com.bilibili.boxing;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.List;

/** The picker's view: it hands what the user picked to its AbsBoxingActivity through onFinish. */
public abstract class AbsBoxingViewFragment extends Fragment {

    public AbsBoxingViewFragment setSelectedBundle(ArrayList<BaseMedia> selected) {
        Bundle args = new Bundle();
        args.putSerializable(Boxing.EXTRA_SELECTED_MEDIA, selected);
        setArguments(args);
        return this;
    }

    public void onFinish(List<BaseMedia> medias) {
        ArrayList<BaseMedia> result = medias instanceof ArrayList ? (ArrayList<BaseMedia>) medias : new ArrayList<>(medias);
        Intent intent = new Intent().putExtra(Boxing.EXTRA_RESULT, result);
        ((AbsBoxingActivity) requireActivity()).onBoxingFinish(intent, result);
    }
}
