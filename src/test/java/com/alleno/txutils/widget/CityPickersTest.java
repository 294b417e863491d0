/*
 * Checks that both city pickers, once their asset is parsed, walk from a preset address through
 * their wheel dialogs and hand the chosen places to a listener. Since parsing runs in the
 * background, showWhenLoaded keeps asking the picker to show until a new dialog appears, and
 * confirm clicks a button by its text and then idles the main looper so the next dialog or the
 * listener can run.
 */
package com.alleno.txutils.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.alleno.txutils.Views;
import com.lljjcoder.bean.CustomCityData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** CityPicker reads assets/city.json, NewCityPicker assets/city_new.json; both hand back the picked places. */
@RunWith(RobolectricTestRunner.class)
public class CityPickersTest {

    /**
     * Filled by onPicked in the order province, city, district, street.
     */
    private final CustomCityData[] picked = new CustomCityData[4];
    /**
     * Tells a listener that was never called apart from one called with null places.
     */
    private boolean called;

    /**
     * Matches the picker listener's signature, so it can be passed as this::onPicked.
     */
    private void onPicked(CustomCityData province, CustomCityData city, CustomCityData district, CustomCityData street) {
        called = true;
        picked[0] = province;
        picked[1] = city;
        picked[2] = district;
        picked[3] = street;
    }

    /** The asset is parsed in the background: show the picker once it is ready. */
    private static Dialog showWhenLoaded(Runnable show) throws InterruptedException {
        // The dialog from before is remembered, so that only a newly shown one ends the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        // Up to 250 tries 20 ms apart, about 5 seconds, calling show again each time because it
        // only opens a dialog once the asset is ready.
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog() == before; i++) {
            Thread.sleep(20);
            show.run();
            ShadowLooper.idleMainLooper();
        }
        // On timeout this is the old dialog, or null.
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm(Dialog dialog, String text) {
        Views.withText(dialog.getWindow().getDecorView(), text).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cityPickerHandsBackProvinceCityDistrictAndStreet() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CityPicker picker = new CityPicker(activity);
        picker.setListener(this::onPicked);

        // The first dialog shown is the district step.
        Dialog districts = showWhenLoaded(() -> picker.setDefaultAddress("江苏省", "南京市", "鼓楼区", "宁海路街道"));
        confirm(districts, "下一步");
        // With a street in the preset, a further dialog follows and is confirmed with its own
        // button.
        confirm(ShadowDialog.getLatestDialog(), "确定");

        assertEquals("江苏省", picked[0].getName());
        // The city is checked by its id, not by its name.
        assertEquals("320100", picked[1].getId());
        assertEquals("鼓楼区", picked[2].getName());
        assertEquals("宁海路街道", picked[3].getName());
        // Street ids have 12 characters.
        assertEquals(12, picked[3].getId().length());
    }

    @Test
    public void newCityPickerHandsBackNoStreetWhereTheDistrictHasNone() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewCityPicker picker = new NewCityPicker(activity);
        picker.setListener(this::onPicked);

        Dialog districts = showWhenLoaded(() -> picker.setDefaultAddress("江苏省", "南京市", "栖霞区", null));
        // With no street given, "下一步" alone is expected to end the picking.
        confirm(districts, "下一步");

        // Yields null when the listener never ran, so that case fails with this message.
        assertNotNull("picked after the district wheel", called ? picked[2] : null);
        assertEquals("栖霞区", picked[2].getName());
        assertNull(picked[3]);
    }
}
