/*
 * Uses the two-state checked flag for display only. onClick is empty, so a tap never toggles it;
 * onBindViewHolder writes the verified or not-verified text into the widget layout set in the
 * constructor.
 */
package com.zhihu.android.lite.fragment.profile.settings;

import android.content.Context;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.preference.TwoStatePreference;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zhihu.android.lite.R;

/**
 * A row of the account's phone or email: checked when it is verified, which the row shows at its
 * end. A tap goes to the click listener only; the page sets the state.
 */
public class VerificationPreference extends TwoStatePreference {

    public VerificationPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.preference_widget_verification);
    }

    /**
     * Overriding with nothing skips the base toggle, so a tap leaves isChecked as it was.
     */
    @Override
    protected void onClick() {
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // The state text is re-read on each bind, so it follows isChecked whenever the row is
        // redrawn.
        super.onBindViewHolder(holder);
        ((TextView) holder.findViewById(R.id.verification_state)).setText(isChecked()
                ? R.string.preference_text_verified : R.string.preference_text_not_verified);
    }
}
