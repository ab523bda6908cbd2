/*
 * Runs an ad APK download end to end against the backend that BackendRule serves. A link whose
 * zh_download parameter carries Base64 JSON with a brand name and logo is recognised, turned into
 * an Ad and downloaded, while the test polls the main looper until the backend has recorded a
 * dw_complete track. The notification keyed by the URL's hash code must show the brand with a
 * progress bar of maximum 100 during the run, then a finished text, and the activity must be sent
 * an install intent.
 */
package com.zhihu.android.app.ui.widget.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;

import com.fasterxml.jackson.databind.JsonNode;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.zhihu.android.api.model.Ad;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.testing.BackendRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppHolder.class)
public class AdDownloadTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** The application object of this test stays reachable through a static; later tests get none. */
    @After
    public void forgetTheApplication() {
        AppHolder.instance = null;
    }

    /**
     * Runs the main looper and sleeps 10 ms per round, for up to 1500 rounds (about 15 seconds
     * plus the time spent idling), so that work posted to the main thread by the download gets
     * run. If the condition is still false at the last check, the test fails with "timed out".
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private boolean pinged(String et) {
        // Holds the server's monitor while walking the ad_tracks table, and reports whether any
        // row's et field equals the given event name.
        synchronized (backend.server()) {
            for (JsonNode ping : backend.server().table("ad_tracks")) {
                if (et.equals(ping.path("et").asText())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void anApkLinkDownloadsWithANotificationAndOffersInstall() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The system creates the providers the manifest declares; Robolectric does it on demand.
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.zhihu.android.lite.com.liulishuo.okdownload");
        AdDownloadManager.init(app);
        String base = backend.server().baseUrl();
        String bean = "{\"name\":\"Herbs\",\"logo\":\"" + base + "ad/images/share-seeds.png\"}";
        // The JSON is Base64 encoded as URL-safe and without line breaks, so it fits in a query
        // parameter as one token. createAdFromUrl reads the brand name back from it, as the
        // assertion below checks.
        String url = base + "ad/apks/herbs-app.apk?zh_download=" + Base64.encodeToString(bean.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
        assertTrue(AdDownloadManager.isDownloadUrl(url));

        Ad.Creative creative = new Ad.Creative();
        creative.conversionTracks = Collections.singletonList(base + "ad/track?ad=herbs-app");
        Ad ad = AdDownloadManager.createAdFromUrl(url, creative);
        assertEquals("Herbs", ad.brand.name);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdDownloadManager.getInstance().startAdDownload(activity, url, ad, "za-1");

        // While it downloads, the notification shows the brand and the progress.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A flag rather than one check at the end, because the progress notification lasts only
        // while downloading and is replaced on completion. Any one poll that sees it counts.
        boolean[] progressShown = new boolean[1];
        await(() -> {
            Notification shown = shadowOf(notifications).getNotification(url.hashCode());
            progressShown[0] |= shown != null && "Herbs".equals(shown.extras.getString(Notification.EXTRA_TITLE))
                    && shown.extras.getInt(Notification.EXTRA_PROGRESS_MAX) == 100;
            return pinged("dw_complete");
        });
        assertTrue(progressShown[0]);
        assertTrue(pinged("dw_start"));
        // The file at getApkPath for this URL must hold all 65536 bytes, so the download was not
        // cut short.
        assertEquals(65536, new File(AdDownloadManager.getApkPath(app, url)).length());

        // Then it offers the install, in the notification and on the screen.
        Notification done = shadowOf(notifications).getNotification(url.hashCode());
        assertEquals("Download complete", done.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tap to install", done.extras.getString(Notification.EXTRA_TEXT));

        // The install is started on the activity passed to startAdDownload, as a view intent with
        // the APK MIME type.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
