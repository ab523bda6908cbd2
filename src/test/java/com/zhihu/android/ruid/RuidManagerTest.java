/*
 * Checks that RuidManager.init loads the ruid stored in preferences. It also checks that a later
 * init with an empty app key throws and leaves the value the singleton already holds.
 */
package com.zhihu.android.ruid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RuidManagerTest {

    @Test
    public void initReadsTheStoredRuidAndRejectsMissingCredentials() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("zhihu_ruid_shared_preferences", Context.MODE_PRIVATE).edit()
                .putString(context.getString(ResourceIds.StringIds.preference_id_ruid), "ruid-7").commit();

        RuidManager.getInstance().init(context, "app", "key", false);
        assertEquals("ruid-7", RuidManager.getInstance().getRuid());

        // The preferences are cleared first, so a ruid still returned after the refused init can
        // only come from the manager's memory, not from a fresh read.
        context.getSharedPreferences("zhihu_ruid_shared_preferences", Context.MODE_PRIVATE).edit().clear().commit();
        try {
            RuidManager.getInstance().init(context, "app", "", false);
            fail("an empty app key is refused");
        } catch (IllegalArgumentException expected) {
            assertEquals("ruid-7", RuidManager.getInstance().getRuid());
        }
    }
}
