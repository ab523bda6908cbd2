package com.zhihu.android.app.ui.fragment.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.zhihu.android.app.info.AppInfo;
import com.zhihu.android.app.share.Sharable;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.fragment.bottomsheet.ShareBottomSheetFragment;
import com.zhihu.android.app.ui.widget.adapter.ImageViewerAdapter.ImageItem;
import com.zhihu.android.app.util.ImageCacheUtils;
import com.zhihu.android.app.util.ImageShareInfo;
import com.zhihu.android.common.R;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.testing.BackendRule;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** The image viewer pages through pictures, saves one to the gallery and shares one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHolder.class)
public class ImageViewerFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** The pictures come from the stand-in on the image pipeline's own threads. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            backend.idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void pagesSavesAfterThePermissionAndShares() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppInfo.init(app);
        // A device gives each app a native-library folder and native code; the host has neither,
        // so the pipeline keeps encoded images in Java heap buffers.
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(backend.server().baseUrl() + "pictures/basil-window.png", false));
        items.add(new ImageItem(backend.server().baseUrl() + "pictures/basil-pot.png", false));
        Intent intent = new Intent(app, HostActivity.class)
                .putExtra("intent_extra_zhintent", ImageViewerFragment.newIntent(items, 0, true));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView index = activity.findViewById(R.id.index);
        assertEquals("1 / 2", index.getText().toString());
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 / 2", index.getText().toString());

        // The page has fetched its picture into the disk cache, as it does before the controls act.
        String shown = backend.server().baseUrl() + "pictures/basil-pot_r.png";
        await(() -> ImageCacheUtils.getCachedImageFile(shown, null) != null);
        activity.findViewById(R.id.download).performClick();
        File saved = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name)), "basil-pot_r.png");
        await(saved::exists);
        assertTrue(saved.length() > 0);

        activity.findViewById(R.id.share).performClick();
        await(() -> activity.getCurrentDisplayFragment() instanceof ShareBottomSheetFragment);
        Sharable sharable = activity.getCurrentDisplayFragment().getArguments().getParcelable("extra_share_item");
        Uri shared = ((ImageShareInfo) sharable.entity).getUri();
        assertEquals("content", shared.getScheme());
        assertTrue(shared.toString(), shared.getPath().endsWith("basil-pot_r.png"));
    }
}
