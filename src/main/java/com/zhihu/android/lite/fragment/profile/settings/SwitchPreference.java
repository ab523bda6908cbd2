/*
 * Only passes the context and XML attributes to SwitchPreferenceCompat, so the row can be declared
 * in preference XML; it adds no behaviour.
 */
package com.zhihu.android.lite.fragment.profile.settings;

import android.content.Context;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.util.AttributeSet;

/** The on/off row of a bound social account in the account settings. */
public class SwitchPreference extends SwitchPreferenceCompat {

    public SwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
