/*
 * Starts TxImagePickerActivity as Boxing would from a host activity. The test then hands its
 * PickerFragment a list of media through onFinish, skipping the gallery UI. pick waits until the
 * picker finishes or about 5 s pass. One test picks a real 40×30 PNG and checks that the result
 * points at a non-empty file in the media cache directory. The other shows that an empty pick
 * leaves the picker open.
 */
package com.alleno.txutils.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatActivity;

import com.alleno.txutils.util.FileUtils;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Boxing's pick comes back compressed into the media cache, as ScannerActivity starts and reads it. */
@RunWith(RobolectricTestRunner.class)
public class TxImagePickerActivityTest {

    /**
     * Rebuilt in setUp for every test, so each test picks on a fresh activity.
     */
    private TxImagePickerActivity picker;

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Boxing builds the intent for the picker class and starts it from the host with request
        // code 666. Robolectric only records it, so it is fetched back and built below.
        Boxing.of(new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)).withIntent(host, TxImagePickerActivity.class).start(host, 666);
        Intent started = shadowOf(host).getNextStartedActivity();
        picker = Robolectric.buildActivity(TxImagePickerActivity.class, started).setup().get();
    }

    private void pick(File... files) throws InterruptedException {
        // Looked up by Boxing's own fragment tag; the cast holds only if the picker placed its
        // PickerFragment under that tag.
        TxImagePickerActivity.PickerFragment fragment = (TxImagePickerActivity.PickerFragment) picker.getSupportFragmentManager()
                .findFragmentByTag("com.bilibili.boxing_impl.ui.BoxingViewFragment");
        List<BaseMedia> medias = new ArrayList<>();
        for (File file : files) {
            medias.add(new ImageMedia(file.getName(), file.getPath()));
        }
        // The same call the picker makes when a pick is confirmed. The result is awaited in the
        // loop below, not assumed ready on return.
        fragment.onFinish(medias);
        // At most 250 rounds of 20 ms. For an empty pick the loop runs to its end, so that test
        // takes about 5 s.
        for (int i = 0; i < 250 && !picker.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void returnsThePickedImageCompressedIntoTheMediaCache() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A solid blue bitmap saved as PNG gives the compressor a real, decodable image.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        pick(photo);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<BaseMedia> result = Boxing.getResult(shadowOf(picker).getResultIntent());
        File compressed = new File(result.get(0).getPath());
        // Compares parent directories as File objects, so the returned path must be built from the
        // same directory form.
        assertEquals(FileUtils.getMediaCacheDir(), compressed.getParentFile());
        assertTrue(compressed.length() > 0);
    }

    @Test
    public void confirmingNothingKeepsThePickerOpen() throws Exception {
        pick();

        assertFalse(picker.isFinishing());
    }
}
