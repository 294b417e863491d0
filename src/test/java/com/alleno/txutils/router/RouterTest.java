/*
 * Tests Router on top of ARouter. A test-only route gets its params as extras, and an unknown path
 * starts nothing. Each app route reached through an APP_SCHEME URI opens its own activity class.
 * Single values arrive where the photo and file screens can use them, and a fileUrl with its own
 * query stays whole.
 */
package com.alleno.txutils.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alleno.njch_public.R;
import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.module.function.MiddlerWareActivity;
import com.alleno.njch_public.module.function.activity.ContactFragmentActivity;
import com.alleno.njch_public.module.hybrid.activity.FileReaderActivity;
import com.alleno.njch_public.module.login.LoginActivity;
import com.alleno.njch_public.module.login.UserCompleteCardActivity;
import com.alleno.njch_public.module.main.activity.ConsultationRecordActivity;
import com.alleno.njch_public.module.main.activity.HomeActivity;
import com.alleno.njch_public.module.patient.activity.PatientInfoDetailActivity;
import com.alleno.njch_public.module.session.P2PMessageActivity;
import com.alleno.njch_public.module.session.TeamMessageActivity;
import com.alleno.njch_public.module.tools.activity.PhotoViewActivity;
import com.blankj.utilcode.util.ImageUtils;

import uk.co.senab.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /**
     * Registered under /test/target by the route annotation; it is also added to the package
     * manager below.
     */
    @Route(path = "/test/target")
    public static class TargetActivity extends Activity {
    }

    @Test
    public void pathOpensTheRegisteredActivityWithItsParams() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's package manager has no entry for a test-only activity, so it is added here
        // for the started intent to point at it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, TargetActivity.class));
        ARouter.init(app);

        HashMap<String, String> params = new HashMap<>();
        params.put("id", "7");
        params.put("name", "n");
        // Each map entry arrives as a String extra under its own key.
        Router.openPathWithParams("/test/target", params);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, TargetActivity.class), started.getComponent());
        assertEquals("7", started.getStringExtra("id"));
        assertEquals("n", started.getStringExtra("name"));

        // An unregistered path starts nothing, so the next-started check returns null.
        Router.openPath("/test/unknown");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void appPathsOpenTheirScreensWithWhatTheRouterHands() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        // Keeps the routes in the listed order; each key also serves as the assertion message.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put(Router.ADDRESS_BOOK, ContactFragmentActivity.class);
        screens.put(Router.CONSULT_RECORD, ConsultationRecordActivity.class);
        screens.put(Router.HOME_MAIN, HomeActivity.class);
        screens.put(Router.LOGIN, LoginActivity.class);
        screens.put(Router.TEAM_CONVERSATION, TeamMessageActivity.class);
        screens.put(Router.P2P_CONVERSATION, P2PMessageActivity.class);
        screens.put(Router.PHOTO_VIEW, PhotoViewActivity.class);
        screens.put(Router.MIDDLEWARE, MiddlerWareActivity.class);
        screens.put(Router.FILE_READER, FileReaderActivity.class);
        screens.put(Router.EDIT_PATIENT_CARD, UserCompleteCardActivity.class);
        screens.put(Router.EDIT_PATIENT_INFO, PatientInfoDetailActivity.class);
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            // Built as APP_SCHEME, ":/" and the route path. Each started intent is taken off the
            // application at once, so the next round reads its own route's start.
            Router.openUri(Router.APP_SCHEME + ":/" + screen.getKey());
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull(screen.getKey(), started);
            assertEquals(screen.getKey(), screen.getValue().getName(), started.getComponent().getClassName());
        }

        // a single value travels as router_param
        File photo = new File(app.getCacheDir(), "photo.png");
        // A 4×4 PNG written to the cache gives PhotoViewActivity a real file to decode.
        ImageUtils.save(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), photo, Bitmap.CompressFormat.PNG);
        Router.openPathWithParam(Router.PHOTO_VIEW, photo.getAbsolutePath());
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        PhotoView view = viewer.findViewById(R.id.pv_photo);
        // The drawable appears only some time after setup, so TestSession.await waits for it
        // before the check.
        TestSession.await(() -> view.getDrawable() != null);
        assertNotNull(view.getDrawable());

        // report.pdf is never created here; the check is only that the reader got a fileUrl and
        // did not finish.
        Router.openUri(Router.APP_SCHEME + ":/" + Router.FILE_READER + "?fileUrl=" + new File(app.getCacheDir(), "report.pdf"));
        FileReaderActivity reader = Robolectric.buildActivity(FileReaderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertFalse("the file's url was read", reader.isFinishing());
    }

    @Test
    public void aWebAddressWithItsOwnQueryTravelsWholeAsTheParam() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);

        // The fileUrl value holds its own ?sign=1. The expected extra shows that everything after
        // fileUrl= is one value, not split at the second question mark.
        Router.openUri(Router.APP_SCHEME + ":/" + Router.FILE_READER + "?fileUrl=https://file-server.example/files/report.pdf?sign=1");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was opened", started);
        assertEquals(FileReaderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://file-server.example/files/report.pdf?sign=1", started.getStringExtra(Router.KEY_PARAM));
    }
}
