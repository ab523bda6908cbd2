/*
 * Checks when the main screen decides to show a launch ad, using LaunchAdHelper's check-then-query
 * pair together with the LaunchAdManager singleton and the default shared preferences. Each
 * checkLaunchAd call sets an answer, and shouldShowLaunchAd hands that answer out only once. The
 * steps must run in this order, because each check reads state that the step before it left
 * behind.
 */
package com.zhihu.android.lite.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.zhihu.android.app.util.LaunchAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LaunchAdHelperTest {

    @Test
    public void theMainScreenShowsAnAdOnlyWhenNotSkippedAndAfterTheViewInterval() {
        Application app = RuntimeEnvironment.getApplication();
        LaunchAdHelper helper = LaunchAdHelper.getInstance();

        // Coming back from a page or app the user opened: no ad, and the mark is used up.
        LaunchAdManager.getInstance().markLaunchAdSkipped();
        // This check uses up the skip mark set just above, which is why the next check shows the
        // ad with nothing else changed.
        helper.checkLaunchAd(app);
        assertFalse(helper.shouldShowLaunchAd());

        helper.checkLaunchAd(app);
        assertTrue(helper.shouldShowLaunchAd());
        assertTrue(LaunchAdManager.getInstance().isShowingAd());
        assertFalse("only once per check", helper.shouldShowLaunchAd());

        // An ad was requested a minute ago: the view interval (an hour at least) has not passed.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong(app.getString(com.zhihu.android.resources.R.string.preference_id_last_launch_ad_show_time), System.currentTimeMillis() - 60_000)
                .commit();
        // The check reads the stored last-show time, so the commit above has to happen before this
        // call.
        helper.checkLaunchAd(app);
        assertFalse(helper.shouldShowLaunchAd());
    }
}
