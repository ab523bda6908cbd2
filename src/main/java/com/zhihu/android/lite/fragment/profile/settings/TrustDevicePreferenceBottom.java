/*
 * Both trust buttons go through requireUnlock. UnlockTicketManager runs the check, and the
 * listener posts a successful LoginEvent2 with the given request code on RxBus. The page tells the
 * two actions apart by that code.
 */
package com.zhihu.android.lite.fragment.profile.settings;

import android.content.Context;
import android.support.v7.preference.Preference;

import com.zhihu.android.app.event.LoginEvent2;
import com.zhihu.android.app.util.UnlockTicketManager;
import com.zhihu.android.app.util.IndexChangeListener;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.lite.R;

/**
 * The button under the trusted devices that makes this device one. It asks for the unlock check
 * first; when a valid ticket is kept, it reports the check as passed at once, as the unlock page
 * does after a check.
 */
public class TrustDevicePreferenceBottom extends Preference {
    static final int REQUEST_TRUST = 550967;

    public TrustDevicePreferenceBottom(Context context) {
        super(context);
        setTitle(R.string.preference_title_set_trust_device);
        setPersistent(false);
    }

    @Override
    protected void onClick() {
        requireUnlock(getContext(), REQUEST_TRUST);
    }

    static void requireUnlock(Context context, int requestCode) {
        // onIndexSelected is the only branch that posts, e.g. with 550967 for trusting or 550968
        // for cancelling trust. onIndexChanged is left empty, so no other signal reaches the page.
        UnlockTicketManager.requireUnlock(context, requestCode, new IndexChangeListener() {
            @Override
            public void onIndexSelected(int position) {
                RxBus.getInstance().post(new LoginEvent2(true, requestCode, null));
            }

            @Override
            public void onIndexChanged(int position) {
            }
        });
    }
}
