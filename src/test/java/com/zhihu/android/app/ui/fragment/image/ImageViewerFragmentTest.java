/*
 * Drives the image viewer through the app's own path. Each test starts the app with the backend
 * rule, routes to an answer page, and sends an openImage message through the page's JS bridge, so
 * the viewer opens as a tap would open it. `openPictures` sets the shared `activity` field, so
 * `find`, `drawn` and `snackbar` only work after it has run. `await` alternates rule idling with
 * short sleeps until a condition holds, and `drawn` pushes frames so decoded pictures reach their
 * views. The tests check paging and the index label, then the permission-gated save into
 * MediaStore and the content URI handed to the share sheet.
 */
package com.zhihu.android.app.ui.fragment.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zhihu.android.app.mercury.jsbridge.JsBridge;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.share.Sharable;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.fragment.bottomsheet.ShareBottomSheetFragment;
import com.zhihu.android.app.util.ImageShareInfo;
import com.zhihu.android.common.R;
import com.zhihu.android.testing.AppStart;
import com.zhihu.android.testing.BackendRule;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The image viewer, opened on an answer's pictures as the answer page opens a tapped one: it
 * decodes and pages through them, saves one to the gallery and shares one.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ImageViewerFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;

    /**
     * Null until `openPictures` builds it; `drawn` and `snackbar` read its decor view, so they
     * need that call first.
     */
    private HostActivity activity;

    @Before
    public void startApp() throws Exception {
        app = AppStart.start(backend);
    }

    @After
    public void stopApp() {
        AppStart.stop();
    }

    /** The pictures come from the stand-in and are decoded on the pipeline's and the view's own threads. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 1000 rounds with a 10 ms sleep, so about ten seconds plus idle time, and
        // returns quietly on timeout; each caller asserts the condition again afterwards so that a
        // timeout still fails the test.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // Each round calls the rule's idle before sleeping, so the condition is checked again
            // after both the rule and the decoding threads have had a turn.
            backend.idle();
            Thread.sleep(10);
        }
    }

    /**
     * Opens the answer by its link, and its page's script asks the bridge to show its two pictures;
     * gives the viewer's view, which lies over the answer's.
     */
    private View openPictures() {
        assertTrue(ZhihuRouter.openUrl(app, "https://www.zhihu.com/answer/102"));
        // Robolectric only records started activities, so the recorded intent is built here and
        // taken through setup, which covers create, start and resume.
        activity = Robolectric.buildActivity(HostActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        backend.idle();
        // Finds the answer's WebView anywhere in the decor tree and takes the object registered on
        // it under the bridge's interface name; the cast fails if that object is not a `JsBridge`.
        JsBridge bridge = (JsBridge) shadowOf((WebView) find(activity.getWindow().getDecorView(), v -> v instanceof WebView)).getJavascriptInterface("zhihuNativeApp");
        String pictures = backend.server().baseUrl() + "pictures/";
        bridge.sendToNative("{\"module\":\"base\",\"action\":\"openImage\",\"callbackID\":\"i\",\"params\":{\"index\":0,"
                + "\"images\":[\"" + pictures + "basil-window.png\",\"" + pictures + "basil-pot.png\"]}}");
        backend.idle();
        assertTrue(String.valueOf(activity.getCurrentDisplayFragment()), activity.getCurrentDisplayFragment() instanceof ImageViewerFragment);
        return activity.getCurrentDisplayFragment().getView();
    }

    /** The last view under the given one that matches, as the latest snackbar is. */
    private static View find(View view, Predicate<View> match) {
        // The view is tested before its children, and each later match replaces an earlier one, so
        // the result is the last match in depth-first order, or null when nothing matches.
        View found = match.test(view) ? view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = find(((ViewGroup) view).getChildAt(i), match);
            found = child != null ? child : found;
        }
        return found;
    }

    /** Draws the next frame of the screen, as the display does; the host draws none by itself. */
    private boolean drawn() {
        // Advances the main looper by 16 ms, one frame, so work due within that time runs before
        // the decor is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // Always true, so it can lead an && inside an await condition and leave the decision to
        // the second operand.
        return true;
    }

    private String snackbar() {
        View text = find(activity.getWindow().getDecorView(), v -> v.getId() == android.support.design.R.id.snackbar_text);
        // Returns an empty string when no snackbar text view exists, so callers comparing with
        // equals never receive null.
        return text == null ? "" : ((TextView) text).getText().toString();
    }

    @Test
    public void eachPictureIsDecodedAsItIsPagedTo() throws Exception {
        View viewer = openPictures();
        View download = viewer.findViewById(R.id.download);
        TextView index = viewer.findViewById(R.id.index);
        // The counter is one-based: page index 0 of 2 reads "1 / 2".
        assertEquals("1 / 2", index.getText().toString());
        // Save and share are enabled once the shown page has decoded its picture.
        await(() -> drawn() && download.isEnabled());
        assertTrue(download.isEnabled());

        ((ViewPager) viewer.findViewById(R.id.view_pager)).setCurrentItem(1);
        backend.idle();
        assertEquals("2 / 2", index.getText().toString());
        await(() -> drawn() && download.isEnabled());
        assertTrue(download.isEnabled());
    }

    @Test
    public void aPictureIsSavedToTheGalleryAfterThePermissionAndShared() throws Exception {
        View viewer = openPictures();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        viewer.findViewById(R.id.download).performClick();
        backend.idle();
        assertEquals(activity.getString(R.string.snack_save_image_permission_denied), snackbar());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.findViewById(R.id.download).performClick();
        String saved = activity.getString(R.string.toast_save_image_success);
        await(() -> saved.equals(snackbar()));
        assertEquals(saved, snackbar());
        // The saved file is expected in a folder named after the app under the public Pictures
        // directory, with _r before the extension: basil-window.png is stored as
        // basil-window_r.png.
        File file = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name)), "basil-window_r.png");
        // Only the first row of the images table is read, so the test expects the saved picture to
        // be the first entry the resolver returns.
        try (Cursor row = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            try (InputStream in = app.getContentResolver().openInputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getString(0)))) {
                assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
            }
        }

        viewer.findViewById(R.id.share).performClick();
        await(() -> activity.getCurrentDisplayFragment() instanceof ShareBottomSheetFragment);
        Sharable sharable = activity.getCurrentDisplayFragment().getArguments().getParcelable("extra_share_item");
        Uri shared = ((ImageShareInfo) sharable.entity).getUri();
        // A content scheme rather than file, and a path ending in the saved name, show that the
        // share hands out the same saved picture through a provider URI.
        assertEquals("content", shared.getScheme());
        assertTrue(shared.toString(), shared.getPath().endsWith("basil-window_r.png"));
    }
}
