/*
 * getInstance returns one shared instance.
 */
package com.zhihu.android.app;

import android.app.Application;

import com.zhihu.android.app.info.AppInfo;
import com.zhihu.android.cloudid.CloudIDHelper;

// Sets up the device's cloud id at start: the helper gets the app's keys and the id is looked up
// (or registered) at once.
public class CloudIdManager {
    private static final String CLOUD_ID_SECRET = "YOUR_CLOUD_ID_SECRET";
    private static final CloudIdManager INSTANCE = new CloudIdManager();

    public static CloudIdManager getInstance() {
        return INSTANCE;
    }

    /**
     * init runs before requestCloudId so that the helper holds the app id, the secret and the flag
     * false when asked. The request passes null for both extra arguments, so its result is not
     * observed here.
     */
    public void initCloudId(Application application) {
        CloudIDHelper helper = CloudIDHelper.getInstance();
        helper.init(application, AppInfo.getAppId(), CLOUD_ID_SECRET, false);
        helper.requestCloudId(application, null, null);
    }
}
