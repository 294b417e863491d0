// Stand-in for Bilibili Boxing (com.bilibili:boxing + boxing-impl, media picker), which no registry here
// serves: the members the app calls (TxImagePickerActivity, ScannerActivity, FileUploader), written from them.
package com.bilibili.boxing_impl.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bilibili.boxing.AbsBoxingActivity;
import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the images of the media store; the user checks one (single mode) or several and confirms
 * with the OK button, which hands them to the activity.
 */
public class BoxingViewFragment extends AbsBoxingViewFragment {

    private final List<ImageMedia> medias = new ArrayList<>();

    public void setTitleTxt(TextView titleTxt) {
        titleTxt.setText(R.string.boxing_default_album_name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmant_boxing_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean single = ((AbsBoxingActivity) requireActivity()).getBoxingConfig().getMode() == BoxingConfig.Mode.SINGLE_IMG;
        final ListView list = view.findViewById(R.id.media_list);
        list.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        List<String> names = new ArrayList<>();
        // Reads the media store synchronously on the main thread into a plain checkable list of
        // file names, whereas the library loads media in pages off the main thread into a
        // thumbnail grid.
        loadImages(names);
        list.setAdapter(new ArrayAdapter<>(requireContext(),
                single ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_multiple_choice, names));
        // Even in single mode a pick needs this OK button, whereas the library finishes as soon as
        // an image is tapped when no crop is set.
        view.findViewById(R.id.multi_pick_ok_btn).setOnClickListener(v -> {
            List<BaseMedia> picked = new ArrayList<>();
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; i < medias.size(); i++) {
                if (checked != null && checked.get(i)) {
                    picked.add(medias.get(i));
                }
            }
            onFinish(picked);
        });
    }

    private void loadImages(List<String> names) {
        medias.clear();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        try (Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                medias.add(new ImageMedia(cursor.getString(0), path));
                names.add(path.substring(path.lastIndexOf('/') + 1));
            }
        }
    }
}
