package com.zhihu.android.app.ui.fragment.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zhihu.android.app.FrescoInitializer;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.widget.adapter.ImageViewerAdapter.ImageItem;
import com.zhihu.android.common.R;
import com.zhihu.android.module.AppHolder;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The image viewer pages through its pictures, one page fragment each. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHolder.class)
public class ImageViewerFragmentTest {

    @Test
    public void pagesThroughThePicturesFromTheGivenIndex() {
        Application app = RuntimeEnvironment.getApplication();
        // A device gives each app a native-library folder; Fresco's loader needs one.
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        FrescoInitializer.getInstance().initImagePipeline(app);
        ArrayList<String> urls = new ArrayList<>();
        urls.add("https://pic.invalid/basil-window.png");
        urls.add("https://pic.invalid/basil-pot.png");
        urls.add("https://pic.invalid/basil-seeds.png");
        Intent intent = new Intent(app, HostActivity.class)
                .putExtra("intent_extra_zhintent", ImageViewerFragment.newIntentFromUrls(urls, 1));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView index = activity.findViewById(R.id.index);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals("2 / 3", index.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 / 3", index.getText().toString());
        ImageViewerFragment viewer = (ImageViewerFragment) activity.getCurrentDisplayFragment();
        assertTrue(viewer.getChildFragmentManager().getFragments().size() >= 2);
    }
}
