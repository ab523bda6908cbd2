/*
 * Builds a row from one LoginRecord that stores nothing in preferences, and keeps the record for
 * the page to read back through getRecord.
 */
package com.zhihu.android.lite.fragment.profile.settings;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.text.format.DateFormat;

import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.profile.LoginRecord;

/** A device the account is signed in on: its name, the place and time of its last use. */
public class LoginRecordPreference extends Preference {
    private final LoginRecord record;

    public LoginRecordPreference(Context context, LoginRecord record) {
        super(context);
        this.record = record;
        // The current device's name is wrapped in the current-device string; others show the bare
        // name.
        setTitle(record.isCurrent ? context.getString(R.string.preference_title_current_device, record.deviceName)
                : record.deviceName);
        setSummary(context.getString(R.string.preference_summary_login_record, record.location,
                DateFormat.format("yyyy/MM/dd HH:mm", record.lastAccessAt * 1000L)));
        setPersistent(false);
    }

    public LoginRecord getRecord() {
        return record;
    }
}
