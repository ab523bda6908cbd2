/*
 * Runs CloudIdManager.initCloudId against the server from BackendRule, whose registry URL reaches
 * the code through the cloudid.registry_url system property set before each test. startProcess
 * nulls CloudIDHelper's static instance by reflection to act as a new process, while what the app
 * stored stays, and await pumps the backend and the main looper until a condition holds or 200
 * rounds pass. The tests check that a first start registers the device and caches its id, a later
 * start reuses it, a request signed with another app secret fails without caching, and an id
 * offered by another app's provider is adopted.
 */
package com.zhihu.android.cloudid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zhihu.android.app.CloudIdManager;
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
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The device's cloud id: registered at the first start, kept and re-registered after it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudIdTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;

    @Before
    public void pointAtTheRegistry() {
        // The registry URL is the server's base URL with v1/device appended.
        System.setProperty("cloudid.registry_url", backend.server().baseUrl() + "v1/device");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void clearSetting() throws Exception {
        System.clearProperty("cloudid.registry_url");
        // The helper is dropped again after clearing the property, so the next test does not reuse
        // one built with this URL.
        startProcess();
    }

    @Test
    public void theFirstStartRegistersTheDeviceAndTheNextOneKeepsItsId() throws Exception {
        // Seeded rows are counted first, so the check at the end means exactly one new device row.
        int seeded = backend.server().table("devices").size();
        startProcess();
        CloudIdManager.getInstance().initCloudId(app);
        await(() -> !TextUtils.isEmpty(CloudIDHelper.getInstance().getCachedCloudId(app)));

        String cloudId = CloudIDHelper.getInstance().getCachedCloudId(app);
        ObjectNode device = backend.server().find("devices", cloudId);
        assertNotNull(device);
        assertEquals(app.getPackageName(), device.path("package_name").asText());

        // The next start reads the id back and registers the device again under it.
        device.remove("package_name");
        startProcess();
        CloudIdManager.getInstance().initCloudId(app);
        await(() -> device.has("package_name"));
        assertEquals(cloudId, CloudIDHelper.getInstance().getCachedCloudId(app));
        // The second registration reuses the same id, so the table grew by one row in total.
        assertEquals(seeded + 1, backend.server().table("devices").size());
    }

    @Test
    public void aRequestSignedWithAnotherSecretGetsNoCloudId() throws Exception {
        ((ObjectNode) backend.server().table("device_apps").get(0)).put("secret", "another secret");
        int seeded = backend.server().table("devices").size();
        startProcess();
        // An array, so the anonymous listener can set a flag the await condition reads.
        boolean[] failed = new boolean[1];
        CloudIdManager.getInstance().initCloudId(app);
        // Only onFailure matters here; the wrong secret makes the registration fail.
        CloudIDHelper.getInstance().getCloudId(app, new com.zhihu.android.cloudid.util.CloudIdResultListener() {
            @Override
            public void onSuccess(String cloudId) {
            }

            @Override
            public void onFailure() {
                failed[0] = true;
            }
        }, null);
        await(() -> failed[0]);

        // After the failure no id is cached and no device row is added.
        assertNull(CloudIDHelper.getInstance().getCachedCloudId(app));
        assertEquals(seeded, backend.server().table("devices").size());
    }

    @Test
    public void aSisterAppsCloudIdIsAdoptedAndRegistered() throws Exception {
        // The sister app answers through its provider, as CloudIdProvider does for this one.
        Robolectric.buildContentProvider(SisterAppProvider.class).create("com.zhihu.android.cloud.id");
        startProcess();
        CloudIdManager.getInstance().initCloudId(app);
        await(() -> !TextUtils.isEmpty(CloudIDHelper.getInstance().getCachedCloudId(app)));

        assertEquals("sister-app-id", CloudIDHelper.getInstance().getCachedCloudId(app));
        // The adopted id is also registered with the backend under the same value.
        assertNotNull(backend.server().find("devices", "sister-app-id"));
    }

    /**
     * Answers any call, whatever the method, with the encoded id under the requested key.
     */
    public static class SisterAppProvider extends CloudIdProvider {
        @Override
        public Bundle call(String method, String key, Bundle args) {
            Bundle bundle = new Bundle();
            // Encoded with CloudIdCodec so the reading side can decode it.
            bundle.putString(key, CloudIdCodec.encode("sister-app-id"));
            return bundle;
        }
    }

    // A new process: no cloud id in memory.
    private static void startProcess() throws Exception {
        // Sets the static instance field to null, dropping the helper held in memory.
        Field instance = CloudIDHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private void await(BooleanSupplier condition) {
        // At most 200 rounds, each running queued backend work, 100 ms of main looper time and 20
        // ms of real sleep, so about 4 s of wall time before the timeout assertion.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            backend.idle();
            // The cloud id lookup retries after a delay on the main looper.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Wrapped in AssertionError because await declares no checked exceptions.
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
