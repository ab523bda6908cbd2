/*
 * A settings button whose tap runs TrustDevicePreferenceBottom.requireUnlock with its own request
 * code. This lets the posted result be told apart from that of the trust button.
 */
package com.zhihu.android.lite.fragment.profile.settings;

import android.content.Context;
import android.support.v7.preference.Preference;

import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.profile.TrustDevice;

/**
 * The button that stops trusting a device. It asks for the unlock check; the page (the callback)
 * then confirms, removes the device and takes the result.
 */
public class CancelTrustDevicePreferenceBottom extends Preference {
    /**
     * Must differ from REQUEST_TRUST (550967), because the posted LoginEvent2 carries this number
     * back.
     */
    static final int REQUEST_CANCEL_TRUST = 550968;

    public CancelTrustDevicePreferenceBottom(Context context, BoolCallback callback, TrustDevice device) {
        super(context);
        setTitle(R.string.preference_title_cancel_trust_device);
        setPersistent(false);
    }

    @Override
    protected void onClick() {
        TrustDevicePreferenceBottom.requireUnlock(getContext(), REQUEST_CANCEL_TRUST);
    }
}
