/*
 * Keeps one process-wide flag for the no-picture preference that all content holders share. Each
 * constructor re-reads the stored value, with false as the default. The first construction, or the
 * first after the subscription is disposed, subscribes to preference changes for that key so that
 * later changes update the flag on the main thread.
 */
package com.zhihu.android.app.ui.widget.holder;

import android.text.TextUtils;
import android.view.View;

import com.zhihu.android.base.util.rx.PreferenceHelper;
import com.zhihu.android.feed.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

class PreferenceHolder<T> extends ContentAnalyticsHolder<T> {
    /**
     * Static, so a single subscription serves every instance and subclass rather than one per row.
     */
    private static Disposable subscription;
    private static boolean noPictureEnabled;

    PreferenceHolder(View itemView) {
        super(itemView);
        String key = itemView.getResources().getString(R.string.preference_id_system_no_picture);
        // Every new holder overwrites the shared flag with the stored value, so constructing a
        // holder also refreshes it.
        noPictureEnabled = PreferenceHelper.INSTANCE.getBoolean(key, false);
        // one shared subscription keeps the no-picture flag in sync with the preference
        if (subscription == null || subscription.isDisposed()) {
            subscription = PreferenceHelper.INSTANCE
                    .onPreferenceChanged()
                    .filter(l -> TextUtils.equals(l.getKey(), key))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(l -> {
                        // A change with a null value leaves the flag unchanged.
                        if (l.getValue() != null) {
                            noPictureEnabled = (boolean) l.getValue();
                        }
                    });
        }
    }
}
