/*
 * Builds a row from one TrustDevice that stores nothing in preferences. A tap asks the hosting
 * fragment activity to open TrustDeviceFragment for that device.
 */
package com.zhihu.android.lite.fragment.profile.settings;

import android.content.Context;
import android.support.v7.preference.Preference;

import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.lite.api.model.profile.TrustDevice;

/** A trusted device in the list: its name and model; a tap opens its page. */
public class TrustDeviceInfoPreference extends Preference {
    private final TrustDevice device;

    public TrustDeviceInfoPreference(Context context, TrustDevice device) {
        super(context);
        this.device = device;
        setTitle(device.deviceName);
        setSummary(device.deviceModel);
        setPersistent(false);
    }

    @Override
    protected void onClick() {
        BaseFragmentActivity.getFragmentActivity(getContext()).startIntent(TrustDeviceFragment.newIntent(device));
    }
}
