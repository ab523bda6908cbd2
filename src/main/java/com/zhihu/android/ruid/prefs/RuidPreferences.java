/*
 * Reads the ruid from the private SharedPreferences file zhihu_ruid_shared_preferences, keyed by
 * the string resource preference_id_ruid, returning an empty string when the context is null or
 * nothing is stored.
 */
package com.zhihu.android.ruid.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zhihu.android.ruid.ResourceIds;

public class RuidPreferences {

    public static String getRuid(Context context) {
        if (context == null) {
            return "";
        }

        return getPreferences(context).getString(context.getString(ResourceIds.StringIds.preference_id_ruid), "");
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("zhihu_ruid_shared_preferences", Context.MODE_PRIVATE);
    }

}
