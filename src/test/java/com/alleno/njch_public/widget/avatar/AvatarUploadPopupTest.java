/*
 * Tests the avatar flow end to end against a test server with a logged-in user. The first test
 * writes a real PNG, feeds it to AvatarUploadPopup's result handler as if the edit screen had
 * returned it, and waits until the stored user has an avatar URL. It then opens HomeActivity and
 * waits for the personal page's avatar view to show the image loaded from that URL. The second
 * test runs EditPhotoAcitvity itself on a picked file and checks that it finishes with a non-empty
 * compressed file.
 */
package com.alleno.njch_public.widget.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.main.activity.HomeActivity;
import com.alleno.njch_public.module.main.fragment.PersonalFragment;
import com.alleno.njch_public.module.personal.activity.EditPhotoAcitvity;

import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.util.MmkvUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import server.HospitalServer;

/** The avatar job: the cropped photo the edit screen hands back is uploaded and becomes the user's avatar. */
@RunWith(RobolectricTestRunner.class)
public class AvatarUploadPopupTest {
    private Context context;
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Each test gets a fresh server, stopped in tearDown, and logs in so that the upload runs
        // as that user and the user is stored in UserSession.
        server = TestSession.start(context);
        TestSession.login(context, server, "13800003333");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void croppedPhotoBecomesTheAvatar() throws Exception {
        // Writes a real 64×64 PNG so the upload has actual bytes to send; try-with-resources
        // closes the stream before the path is passed on.
        File photo = new File(context.getCacheDir(), "cropped.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AvatarUploadPopup popup = new AvatarUploadPopup(host);

        // Calls the result handler directly with the popup's own edit request code, skipping the
        // camera, gallery and crop screens.
        popup.handleActivityResult(popup.requestEdit, Activity.RESULT_OK, new Intent().putExtra("fileName", photo.getPath()));
        // The upload finishes asynchronously, so this polls the stored user until the avatar is
        // non-empty; null and "" both count as not yet.
        TestSession.await(() -> {
            String avatar = UserSession.loadUser(User.class).getAvatar();
            return avatar != null && !avatar.isEmpty();
        });

        String avatar = UserSession.loadUser(User.class).getAvatar();
        // The URL itself is the assertion message, so a failure shows what was stored.
        assertTrue(avatar, avatar.contains("/files/"));

        // 我的 on Home shows it: Glide fetches it from the server
        MmkvUtils.put(context, "sp1", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ImageView[] shown = new ImageView[1];
        // Each poll looks the view up again, because the personal page may not have a view yet;
        // the wait ends only when the view exists and has a drawable.
        TestSession.await(() -> (shown[0] = personalAvatar(home)) != null && shown[0].getDrawable() != null);
        // A BitmapDrawable means an image was actually decoded and set.
        assertTrue(shown[0].getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Searches two levels of fragments, the activity's own and then each one's children, for a
     * PersonalFragment whose view exists; returning null lets the caller's poll keep waiting.
     */
    private static ImageView personalAvatar(HomeActivity home) {
        for (Fragment section : home.getSupportFragmentManager().getFragments()) {
            for (Fragment page : section.getChildFragmentManager().getFragments()) {
                if (page instanceof PersonalFragment && page.getView() != null) {
                    return page.getView().findViewById(R.id.iv_avatar);
                }
            }
        }
        return null;
    }

    /** The photo pick job's crop screen: the picked picture, cropped and compressed, comes back as "fileName". */
    @Test
    public void cropScreenHandsBackTheCompressedPhoto() throws Exception {
        // A 200×200 picture gives the cropper something to crop and compress.
        File picked = new File(context.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The screen reads the picture's path from "key1" and a second value from "key2".
        Intent intent = new Intent(context, EditPhotoAcitvity.class).putExtra("key1", picked.getPath()).putExtra("key2", "1-1");
        ActivityController<EditPhotoAcitvity> screen = Robolectric.buildActivity(EditPhotoAcitvity.class, intent).setup();
        EditPhotoAcitvity crop = screen.get();
        // The image view's id comes from the cropper library's R class, not the app's.
        ImageView image = crop.findViewById(com.edmodo.cropper.R.id.ImageView_image);
        // Finishing before the picture is decoded would leave nothing to crop.
        TestSession.await(() -> image.getDrawable() instanceof BitmapDrawable);

        crop.findViewById(R.id.tv_edit_photo_finish).performClick();
        // The finish tap leads to the activity finishing, so the result code and intent can be
        // read once isFinishing is true.
        TestSession.await(crop::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(new File(shadowOf(crop).getResultIntent().getStringExtra("fileName")).length() > 0);
        // Drives the rest of the lifecycle, so the screen is torn down before the next test.
        screen.pause().stop().destroy();
    }
}
