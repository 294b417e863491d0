/*
 * Tests the H5 container's native bridge by calling DSBridge's _dsbridge.call through reflection,
 * the same way page script would. Each test opens MDTWebActivity on a page served by the local
 * hospital server and reaches the platform WebView inside the fragment's DWebView. It then checks
 * the synchronous return value and the asynchronous callback, which arrives as a javascript: URL
 * loaded into the page. The tests cover storing and reading data, numbers read back as text, and a
 * network listener that the page registers.
 */
package com.alleno.njch_public.module.mdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.utils.DaoManager;
import com.alleno.txutils.receiver.NetworkMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import server.HospitalServer;
import wendu.dsbridge.DWebView;

/**
 * The H5 container's bridge: the page stores data natively (setLocalData, kept through DaoManager) and reads
 * it back (getLocalData) through DSBridge's _dsbridge.call; each answer calls the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridBridgeTest {
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        // The started server supplies both the session and the page address that the container
        // loads.
        server = TestSession.start(RuntimeEnvironment.getApplication());
        DaoManager.getInstance().initialize(RuntimeEnvironment.getApplication()); // as SplashActivity at start
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pageStoresAndReadsLocalDataThroughTheBridge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = server.url() + "h5/index.html";
        // start launches from the application context, so the intent is read from the
        // application's queue, not from an activity's.
        MDTWebActivity.start(app, new HybridActivityParams().setUrl(url));
        Intent started = shadowOf(app).getNextStartedActivity();
        MDTWebActivity activity = Robolectric.buildActivity(MDTWebActivity.class, started).setup().get();
        // The container holds a HybridWebFragment, which owns the DWebView under test.
        HybridWebFragment fragment = (HybridWebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        DWebView webView = fragment.getWebView();
        // X5 without its downloaded core runs on the platform WebView it wraps
        ShadowWebView page = shadowOf((WebView) webView.getView());

        // what the page's script does: _dsbridge.call("setLocalData", '{"data":{...},"_dscbstub":"cb1"}')
        Object bridge = page.getJavascriptInterface("_dsbridge");
        // call is found by reflection on the object registered as _dsbridge. setAccessible lets
        // invoke work even when that object's class is not public.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // The synchronous return only acknowledges the call with code 0; the result reaches the
        // page later through the callback stub cb1.
        assertEquals("{\"code\":0}", call.invoke(bridge, "setLocalData", "{\"data\":{\"visit\":\"A-17\"},\"_dscbstub\":\"cb1\"}"));
        // The callback is a script URL loaded into the page, so the test polls the last loaded URL
        // until it names cb1.
        TestSession.await(() -> page.getLastLoadedUrl().contains("cb1"));
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("f(\"success\")"));

        call.invoke(bridge, "getLocalData", "{\"data\":\"visit\",\"_dscbstub\":\"cb2\"}");
        TestSession.await(() -> page.getLastLoadedUrl().contains("cb2"));
        String answer = page.getLastLoadedUrl();
        // The stored object comes back as a JSON string inside the callback's string argument,
        // which is why its quotes are escaped a second time.
        assertTrue(answer, answer.startsWith("javascript:") && answer.contains("f(\"{\\\"visit\\\":\\\"A-17\\\"}\")"));
    }

    @Test
    public void numbersStoredThroughTheBridgeAreReadBackAsTheirText() throws Exception {
        ShadowWebView page = openPage();
        Object bridge = page.getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);

        // Stores one small and one large number; since is 1700000000000, a value too big for an
        // int.
        call.invoke(bridge, "setLocalData", "{\"data\":{\"visits\":3,\"since\":1700000000000},\"_dscbstub\":\"cb1\"}");
        TestSession.await(() -> page.getLastLoadedUrl().contains("cb1"));
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("f(\"success\")"));

        call.invoke(bridge, "getLocalData", "{\"data\":\"since\",\"_dscbstub\":\"cb2\"}");
        TestSession.await(() -> page.getLastLoadedUrl().contains("cb2"));
        String answer = page.getLastLoadedUrl();
        // The number comes back as a quoted string of all thirteen digits, not as a bare JSON
        // number.
        assertTrue(answer, answer.contains("f(\"{\\\"since\\\":\\\"1700000000000\\\"}\")"));
    }

    @Test
    public void aStateListenerKeepsHearingTheNetworkOnceThePageWatchesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowWebView page = openPage();
        Object bridge = page.getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // NetworkMonitor is a singleton shared by the app and the test, so the finally block
        // undoes the changes made here.
        NetworkMonitor monitor = NetworkMonitor.getInstance(app);
        List<String> heard = new ArrayList<>();
        // The test's own listener records each state it hears, so the check below can confirm that
        // the page's watch left it in place.
        monitor.setStateListener((type, state) -> heard.add(state));
        try {
            call.invoke(bridge, "addNetworkChangeListener", "{\"data\":{},\"_dscbstub\":\"cb1\"}");
            // Runs the main looper so the bridge's registration finishes before the broadcast is
            // sent.
            ShadowLooper.idleMainLooper();
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // The page learns of the change through a loaded script that calls
            // netWorkChangeListener.
            TestSession.await(() -> page.getLastLoadedUrl().contains("netWorkChangeListener"));

            assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("netWorkChangeListener"));
            // The test's listener heard the single broadcast exactly once, so registering the
            // page's watch did not replace or duplicate it.
            assertEquals(1, heard.size());
        } finally {
            // Unregistering and clearing the listener keep this test's receiver and lambda out of
            // later tests that use the singleton.
            monitor.unregister();
            monitor.stateListener = null;
        }
    }

    /**
     * Does the same steps as the first test: starts the container on the server's h5 page and
     * returns the shadow of its platform WebView.
     */
    private ShadowWebView openPage() {
        Application app = RuntimeEnvironment.getApplication();
        MDTWebActivity.start(app, new HybridActivityParams().setUrl(server.url() + "h5/index.html"));
        MDTWebActivity activity = Robolectric.buildActivity(MDTWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        HybridWebFragment fragment = (HybridWebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return shadowOf((WebView) fragment.getWebView().getView());
    }
}
