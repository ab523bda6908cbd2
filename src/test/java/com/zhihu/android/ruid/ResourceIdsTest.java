/*
 * Confirms that the numeric id in ResourceIds.StringIds names the preference_id_ruid string
 * resource. It also checks that RuidPreferences reads the ruid stored under that string's value as
 * the key.
 */
package com.zhihu.android.ruid;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.zhihu.android.ruid.prefs.RuidPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

    @Test
    public void numericStringIdResolvesToItsResource() {
        Context context = RuntimeEnvironment.getApplication();
        int id = ResourceIds.StringIds.preference_id_ruid;
        assertEquals("preference_id_ruid", context.getResources().getResourceEntryName(id));

        String key = context.getString(id);
        // commit() writes synchronously, so getRuid on the next line sees the value.
        context.getSharedPreferences("zhihu_ruid_shared_preferences", Context.MODE_PRIVATE)
                .edit().putString(key, "ruid-1").commit();
        assertEquals("ruid-1", RuidPreferences.getRuid(context));
    }
}
