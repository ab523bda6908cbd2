/*
 * Shows a long toast at most once per install, remembered by a boolean in PreferenceHelper. The
 * toast is placed at the top, centred, and pushed down by the caller's offset in pixels.
 */
package com.zhihu.android.lite.helper;

import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.Toast;

import com.zhihu.android.base.util.rx.PreferenceHelper;
import com.zhihu.android.lite.R;

/**
 * The one-time tip that points at the interest-zone row on top of the recommended feed.
 */
public final class InterestZoneHelper {
    private static final String KEY_SHOWN = "sp_key_interest_zone_tip_shown";

    private InterestZoneHelper() {
    }

    /** Shows the tip below the row's top edge (offset in px), once per install. */
    public static void show(Fragment fragment, int offset) {
        // A fragment that isn't added returns without setting the flag, so the tip still waits for
        // a later call.
        if (!fragment.isAdded() || PreferenceHelper.INSTANCE.getBoolean(KEY_SHOWN, false)) {
            return;
        }
        // The flag is set before the toast shows, so even a toast that goes unseen counts as
        // shown.
        PreferenceHelper.INSTANCE.putBoolean(KEY_SHOWN, true);
        Toast toast = Toast.makeText(fragment.getContext(), R.string.text_interest_zone_tip, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, offset);
        toast.show();
    }
}
