/*
 * Covers the guest login that follows a first start when the server no longer knows the device.
 * Each test drops the cached CloudIDHelper through reflection, points the cloud id registry at the
 * backend through a system property, and then starts the account manager and cloud id manager. The
 * test waits for a cloud id, empties the backend's device table, asks for a guest login and waits
 * for the callback. The await helper drives the backend, the main looper and real time together,
 * because the cloud id lookup retries on a delay.
 */
package com.zhihu.android.app.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.zhihu.android.app.CloudIdManager;
import com.zhihu.android.cloudid.CloudIDHelper;
import com.zhihu.android.lite.util.GuestLoginHelper;
import com.zhihu.android.testing.BackendRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The guest login of a first start (whose success the start test follows from the splash) when the server refuses the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuestLoginTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;

    @Before
    public void startApp() throws Exception {
        // Clearing the singleton before the property is set makes initCloudId start from nothing
        // instead of from an id cached by an earlier test.
        forgetCloudId();
        // Must be set before initCloudId, so that registration goes to the backend's device
        // endpoint.
        System.setProperty("cloudid.registry_url", backend.server().baseUrl() + "v1/device");
        app = RuntimeEnvironment.getApplication();
        // As ApplicationModule starts them.
        AccountManager.getInstance().initialize(app);
        CloudIdManager.getInstance().initCloudId(app);
    }

    @After
    public void clearSetting() throws Exception {
        // Undoes the property, the account and the cached helper, so later tests start as a fresh
        // install.
        System.clearProperty("cloudid.registry_url");
        AccountManager.getInstance().removeAccount();
        forgetCloudId();
    }

    @Test
    public void aDeviceTheServerDoesNotKnowGetsNoGuestToken() {
        // The device has to be registered and its id cached first; only then does emptying the
        // table make the server forget a device the app believes it has.
        await(() -> CloudIDHelper.getInstance().getCachedCloudId(app) != null);
        backend.server().table("devices").removeAll();
        List<String> events = new ArrayList<>();
        GuestLoginHelper.loginAsGuest(Robolectric.setupActivity(Activity.class), new GuestLoginHelper.GuestLoginCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailure() {
                events.add("failure");
            }
        });
        await(() -> !events.isEmpty());

        // Only the failure callback may have fired, and it fired exactly once.
        assertEquals("[failure]", events.toString());
        assertFalse(AccountManager.getInstance().isSignedIn());
    }

    // A new process: no cloud id in memory.
    private static void forgetCloudId() throws Exception {
        // Sets the static field named instance to null, so the next getInstance has to build a new
        // helper; if that field is renamed, this throws NoSuchFieldException.
        Field instance = CloudIDHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Each of up to 200 rounds lets the backend finish its work, moves the main looper forward 100
     * ms and sleeps 20 ms, which comes to about 4 s of real time and 20 s of looper time in the
     * worst case; after that, the condition must hold or the test fails with the message "timed
     * out".
     */
    private void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            backend.idle();
            // The cloud id lookup retries after a delay on the main looper.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Turns an interrupt into a test failure rather than letting the loop continue
                // silently.
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
