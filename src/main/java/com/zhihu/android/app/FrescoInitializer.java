/*
 * One eager instance sets up Fresco with the application.
 */
package com.zhihu.android.app;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

// Starts the image pipeline that the app's image views load through.
public class FrescoInitializer {
    private static final FrescoInitializer INSTANCE = new FrescoInitializer();

    public static FrescoInitializer getInstance() {
        return INSTANCE;
    }

    public void initImagePipeline(Application application) {
        // The hasBeenInitialized check makes later calls do nothing, so Fresco is set up once per
        // process even if this runs twice.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(application);
        }
    }
}
