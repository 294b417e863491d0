package com.alleno.njch_public;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alleno.txutils.util.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.HospitalServer;

/**
 * The README's start: the manifest's Application and launcher under Robolectric, with the stand-in
 * server. Follows each started screen from Splash through the statement (agree) to Home and prints
 * each screen's class and the texts it shows. Not part of `mvn test` (surefire excludes it):
 * mvn -q test -Dtest=AppStartRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartRun {

    @Test
    public void start() throws Exception {
        HospitalServer server = HospitalServer.start(0);
        MmkvUtils.put(RuntimeEnvironment.getApplication(), "server_url", server.url());
        System.out.println("stand-in server: " + server.url());
        try {
            Context app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            // the manifest's launcher (MAIN/LAUNCHER), as the home screen starts it
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            for (int step = 0; step < 10 && screen != null; step++) {
                settle();
                print(screen);
                if (screen.getClass().getSimpleName().equals("StatementActivity")) {
                    screen.findViewById(R.id.iv_statement_check).performClick();
                    ShadowLooper.idleMainLooper(); // ButterKnife takes one click per main-looper turn
                    screen.findViewById(R.id.tv_start).performClick();
                    System.out.println("  (agreed to the statement)");
                }
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next == null) {
                    break;
                }
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(cls, next).setup().get();
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the screen's requests to the stand-in server come back (2 s). */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        printTexts(screen.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("  -- dialog:");
            printTexts(dialog.getWindow().getDecorView(), "    ");
        }
    }

    private static void printTexts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(indent + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
