/*
 * Sends an ad tracking ping to a port where nothing listens, then polls AdRoomHelper until the
 * failed URL shows up in the ad log with a time stamp. A second read then finds the log empty.
 */
package com.zhihu.android.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zhihu.android.ad.room.entity.AdLog;
import com.zhihu.android.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdTrackHttpTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aPingThatCannotBeSentIsKeptInTheAdLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int closedPort;
        // Binding port 0 gets a free port from the system; the socket closes at once, so a
        // connection to that port is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String url = "http://127.0.0.1:" + closedPort + "/ad/track?ad=lost";
        AdTrackHttp.sendTrackingUrl(app, url);

        List<AdLog> kept = null;
        // Up to 500 polls 10 ms apart, about five seconds; loadAds gives null while nothing is
        // kept.
        for (int i = 0; i < 500 && kept == null; i++) {
            Thread.sleep(10);
            kept = AdRoomHelper.loadAds(app).blockingGet();
        }
        assertEquals(1, kept.size());
        assertEquals(url, kept.get(0).getUrl());
        assertTrue(kept.get(0).getTimeStamp() > 0);
        // Read once, then removed.
        assertEquals(null, AdRoomHelper.loadAds(app).blockingGet());
    }
}
