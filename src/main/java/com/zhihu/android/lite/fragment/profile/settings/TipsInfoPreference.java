/*
 * Built in code from a summary resource; the row can't be selected and stores nothing in
 * preferences.
 */
package com.zhihu.android.lite.fragment.profile.settings;

import android.content.Context;
import android.support.v7.preference.Preference;

/** A line of explanation in a settings list; it can't be tapped. */
public class TipsInfoPreference extends Preference {

    public TipsInfoPreference(Context context, int summaryRes) {
        super(context);
        setSummary(summaryRes);
        setSelectable(false);
        setPersistent(false);
    }
}
