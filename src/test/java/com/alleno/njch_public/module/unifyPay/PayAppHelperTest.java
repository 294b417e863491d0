/*
 * Checks PayAppHelper and UnifyPayActivity through the listener of the UnifyPayPlugin singleton.
 * Each test points that listener at a one-element array, and tearDown clears it so that no test
 * sees another test's listener.
 */
package com.alleno.njch_public.module.unifyPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.chinaums.pppay.unify.UnifyPayPlugin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Paying through the UnionPay plugin: a request goes out only when the wallet app is installed,
 * and the stand-in answers it unpaid; the pay-result page hands its code on to the same listener.
 */
@RunWith(RobolectricTestRunner.class)
public class PayAppHelperTest {
    /**
     * A one-element array lets the lambda store the code. The slot stays null when no result is
     * delivered.
     */
    private final String[] result = new String[1];
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        UnifyPayPlugin.getInstance(context).setListener(null);
    }

    private void listen() {
        UnifyPayPlugin.getInstance(context).setListener((code, info) -> result[0] = code);
    }

    @Test
    public void wechatPaymentReturnsUnpaid() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = PayAppHelper.wechatPackage;
        // Registering a package with the shadow package manager makes the app appear installed.
        shadowOf(context.getPackageManager()).installPackage(wechat);
        listen();

        PayAppHelper.getInstance().launchWechat(context, "{\"prepayid\":\"1\"}");

        // Nothing is waited on, so the listener must already have been called by the time
        // launchWechat returns.
        assertEquals("1000", result[0]);
    }

    @Test
    public void noWalletAppNoRequest() {
        listen();

        // No package is registered in this test, so the listener is never reached.
        PayAppHelper.getInstance().launchAlipay(context, "{\"prepayid\":\"1\"}");

        assertNull(result[0]);
    }

    @Test
    public void payResultPageHandsOnItsCode() {
        listen();
        // The code travels in the errCode query parameter of the intent's data URI.
        Intent intent = new Intent(context, UnifyPayActivity.class).setData(Uri.parse("pay://result?errCode=2003&errStr=failed"));

        // create alone is enough, so the code has to be handed on during onCreate.
        Robolectric.buildActivity(UnifyPayActivity.class, intent).create();

        assertEquals("2003", result[0]);
    }
}
