/*
 * Opens the font-size and video-autoplay pages in a Robolectric HostActivity and checks that a
 * change updates the page, is saved, and is shown again on the next visit. open is package-visible
 * and fails the test instead of returning null, while find searches the whole fragment tree by
 * exact class. Each test opens its page twice, and the second open is a new activity, so what it
 * shows can only come from the stored value.
 */
package com.zhihu.android.lite.fragment.profile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.util.PreferenceUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.util.SystemPreferences;
import com.zhihu.android.module.AppHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** The settings screens: font size and video autoplay, kept for the next visit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHolder.class)
public class SettingsScreensTest {

    /**
     * Builds and resumes HostActivity with the ZHIntent extra, then looks up the intent's target
     * class. If that page is not shown, it throws an AssertionError that names the class.
     */
    static Fragment open(ZHIntent zhIntent) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class);
        intent.putExtra("intent_extra_zhintent", zhIntent);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        Fragment found = find(activity.getSupportFragmentManager().getFragments(), zhIntent.getTargetClass());
        if (found == null) {
            throw new AssertionError("not shown: " + zhIntent.getTargetClass());
        }
        return found;
    }

    /**
     * Searches depth-first through the whole tree and returns the first exact class match;
     * subclasses don't count. Children are read only from added fragments.
     */
    private static Fragment find(List<Fragment> fragments, Class<?> page) {
        for (Fragment fragment : fragments) {
            Fragment found = fragment.getClass() == page ? fragment
                    : fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), page) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void fontSizeSliderResizesThePreviewAndIsKept() {
        Fragment page = open(FontSizeFragment.newIntent());
        SeekBar slider = page.getView().findViewById(R.id.font_size_seekbar);

        // setProgress calls the slider's change listener, so the size is saved and the preview
        // resized without a touch.
        slider.setProgress(2);

        assertEquals(2, PreferenceUtils.getFontSize(page.getContext()));
        TextView preview = page.getView().findViewById(R.id.text);
        // Step 2 expects 20sp. getTextSize is in pixels, so the expected value is 20 times
        // scaledDensity, within 0.01.
        assertEquals(20f * preview.getResources().getDisplayMetrics().scaledDensity, preview.getTextSize(), 0.01f);
        Fragment again = open(FontSizeFragment.newIntent());
        // The new page reads the stored value, which puts the slider back at 2.
        assertEquals(2, ((SeekBar) again.getView().findViewById(R.id.font_size_seekbar)).getProgress());
    }

    @Test
    public void videoAutoplayChoiceIsSavedPostedAndShownNextTime() {
        List<Integer> posted = new ArrayList<>();
        // The subscription is made before the page opens so no event is missed. It is disposed
        // after the click so the bus subscriber doesn't outlive the test.
        Disposable subscription = RxBus.getInstance()
                .toObservable(VideoAutoplaySettingFragment.AutoplayChangeEvent.class)
                .subscribe(event -> posted.add(event.value));
        Fragment page = open(VideoAutoplaySettingFragment.newIntent());
        // Only-Wi-Fi is checked by default, before anything is stored.
        assertTrue(((RadioButton) page.getView().findViewById(R.id.radio_btn_only_wifi)).isChecked());

        page.getView().findViewById(R.id.container_close).performClick();
        subscription.dispose();

        // The close choice is stored as 2, and the posted event carries the same value.
        assertEquals(2, SystemPreferences.getPictureModeValue());
        assertEquals(2, (int) posted.get(0));
        Fragment again = open(VideoAutoplaySettingFragment.newIntent());
        assertTrue(((RadioButton) again.getView().findViewById(R.id.radio_btn_close)).isChecked());
        assertFalse(((RadioButton) again.getView().findViewById(R.id.radio_btn_only_wifi)).isChecked());
    }
}
