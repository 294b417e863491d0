package com.alleno.txutils.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Route(path = "/test/target")
    public static class TargetActivity extends Activity {
    }

    @Test
    public void pathOpensTheRegisteredActivityWithItsParams() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, TargetActivity.class));
        ARouter.init(app);

        HashMap<String, String> params = new HashMap<>();
        params.put("id", "7");
        params.put("name", "n");
        Router.openPathWithParams("/test/target", params);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, TargetActivity.class), started.getComponent());
        assertEquals("7", started.getStringExtra("id"));
        assertEquals("n", started.getStringExtra("name"));

        Router.openPath("/test/unknown");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
