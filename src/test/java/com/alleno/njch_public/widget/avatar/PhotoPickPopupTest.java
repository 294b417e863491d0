/*
 * Tests the note screen's photo step with the server running and no login. Tapping add registers a
 * picker callback; the test calls it with a real PNG as the gallery's answer. It then finds the
 * crop intent among the started activities, runs the crop screen on that intent, and feeds the
 * crop result back to the note. The checks are that the note's picture list grew by one and the
 * limit tip stays hidden.
 */
package com.alleno.njch_public.widget.avatar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.module.personal.activity.EditPhotoAcitvity;
import com.alleno.njch_public.module.tools.activity.NoteBeforeChatActivity;
import com.alleno.txutils.util.ImagePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import server.HospitalServer;

/** The photo pick job on the note screen: the picked picture goes through the crop screen and its result joins the note's pictures. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickPopupTest {
    private Context context;
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = TestSession.start(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void croppedPickReachesTheNote() throws Exception {
        File picked = new File(context.getCacheDir(), "note_pick.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        NoteBeforeChatActivity note = Robolectric.buildActivity(NoteBeforeChatActivity.class).setup().get();
        RecyclerView images = note.findViewById(R.id.rcv);
        // The count is taken before the pick, so the check compares against the list's starting
        // size.
        int before = images.getAdapter().getItemCount();

        // Lets tasks posted during screen setup run before the add tap.
        ShadowLooper.idleMainLooper();
        note.findViewById(R.id.iv_add).performClick();
        // the gallery's answer, as the picker hands its chosen (compressed) files on
        ImagePicker.INSTANCE.getCallback().onSuccess(Collections.singletonList(picked));
        Intent cropIntent;
        // Pops started intents until one targets EditPhotoAcitvity or the queue is empty, skipping
        // any other activity started first.
        do {
            cropIntent = shadowOf(note).getNextStartedActivity();
        } while (cropIntent != null && !EditPhotoAcitvity.class.getName().equals(cropIntent.getComponent().getClassName()));

        // Built from the same intent, the crop screen gets the extras the note put in it.
        EditPhotoAcitvity crop = Robolectric.buildActivity(EditPhotoAcitvity.class, cropIntent).setup().get();
        ImageView image = crop.findViewById(com.edmodo.cropper.R.id.ImageView_image);
        TestSession.await(() -> image.getDrawable() instanceof BitmapDrawable);
        crop.findViewById(R.id.tv_edit_photo_finish).performClick();
        TestSession.await(crop::isFinishing);
        // Robolectric does not route results back by itself, so the crop's result code and intent
        // are delivered to the note against the intent that started it.
        shadowOf(note).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The pick added exactly one picture to the adapter.
        assertEquals(before + 1, images.getAdapter().getItemCount());
        assertEquals(View.GONE, note.findViewById(R.id.tv_select_limit_tip).getVisibility());
    }
}
