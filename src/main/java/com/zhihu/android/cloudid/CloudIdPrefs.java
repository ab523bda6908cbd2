/*
 * Stores the encoded cloud ID under one key in a private preferences file; a missing key reads as
 * an empty string.
 */
package com.zhihu.android.cloudid;

import android.content.Context;
import android.content.SharedPreferences;

// 负责Shared Preferences存储逻辑
class CloudIdPrefs {
    private static SharedPreferences.Editor getEditor(SharedPreferences prefs) {
        return prefs.edit();
    }

    static String getSavedCloudId(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString("cloud_id_name", "");
    }

    static void saveCloudIdPref(Context context, String cloudId) {
        SharedPreferences prefs = getPrefs(context);
        // commit writes synchronously before returning, so a following read sees the new value.
        getEditor(prefs).putString("cloud_id_name", cloudId).commit();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("zhihu_cloudid_shared_preferences", Context.MODE_PRIVATE);
    }
}
