package com.zhihu.android.testing;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.zhihu.android.cloudid.CloudIDHelper;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.util.Settings2;
import com.zhihu.android.sdk.launchad.LaunchUrls;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The program's start in a test that runs with {@code @LazyApplication(ON)}: points the app's
 * hosts (device registry, ad host, log host, image-share host) at the backend stand-in, then lets
 * Robolectric create MainApplication from the manifest, as the start command does.
 */
public final class AppStart {
    private AppStart() {
    }

    public static Application start(BackendRule backend) throws Exception {
        // Idling right after start lets the requests that app creation sent, such as the device
        // registration, finish before the test acts.
        Application app = start(backend.server().baseUrl());
        backend.idle();
        return app;
    }

    /** The same for a stand-in at the given base URL ("http://127.0.0.1:port/"). */
    public static Application start(String baseUrl) throws Exception {
        // Everything up to getApplication() below must be set first, because under a lazy
        // application that call is where MainApplication is created.
        System.setProperty("cloudid.registry_url", baseUrl + "v1/device");
        LaunchUrls.setBaseUrl(baseUrl);
        System.setProperty("image_share.base_url", baseUrl);
        System.setProperty("wechat.api_url", baseUrl);
        // A set log URL turns the analytics' debug mode on, as its custom base URL would.
        Settings2.testBaseUrl = baseUrl + "api/v1";
        Analytics.setDebugMode(true);
        // The device id kept from an earlier test's stand-in is unknown to this one.
        Field helper = CloudIDHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        // A device gives each app a native-library folder, which the image pipeline's loader
        // needs; the host gives none, so the pipeline is started again once there is one.
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        // hasBeenInitialized is process-wide, so only the first test in a JVM configures Fresco,
        // and later tests reuse that pipeline.
        if (!ImagePipelineFactory.hasBeenInitialized()) {
            // Without native code, as the host has none: Java heap buffers for encoded images.
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .experiment().setNativeCodeDisabled(true)
                    .build());
        }
        return app;
    }

    /**
     * Settings2.testBaseUrl, debug mode and the CloudIDHelper instance stay as they are; the next
     * start overwrites them.
     */
    public static void stop() {
        System.clearProperty("cloudid.registry_url");
        System.clearProperty("image_share.base_url");
        System.clearProperty("wechat.api_url");
        LaunchUrls.setBaseUrl(null);
    }
}
