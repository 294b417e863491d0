/*
 * Starts TxAboutUsActivity as a caller would, through newInstance from a host activity. The
 * recorded intent is then built into a real activity and its text views are read. A second test
 * shows that an intent carrying only the version extra makes setup throw.
 */
package com.alleno.txutils.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alleno.txutils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TxAboutUsActivityTest {

    @Test
    public void showsTheAppNameAndVersionItWasStartedWith() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Robolectric only records the start on the host, so the intent is taken back and built by
        // hand below.
        TxAboutUsActivity.newInstance(host, R.color.tx_colorPrimary, 0, R.string.app_name, "2.3.1");
        Intent started = shadowOf(host).getNextStartedActivity();

        TxAboutUsActivity about = Robolectric.buildActivity(TxAboutUsActivity.class, started).setup().get();

        assertEquals(host.getString(R.string.app_name), ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("2.3.1", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
        // The title is not passed in the intent; the screen sets it to this fixed text.
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.title_name)).getText().toString());
    }

    @Test(expected = NullPointerException.class)
    public void refusesToStartWithoutAnAppName() {
        // The app-name extra is left out here, and setup is expected to end in
        // NullPointerException.
        Robolectric.buildActivity(TxAboutUsActivity.class, new Intent().putExtra("extra_version_name", "2.3.1")).setup();
    }
}
