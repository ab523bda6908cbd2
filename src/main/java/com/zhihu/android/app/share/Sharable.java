/*
 * Base for share payloads. Subclasses keep their data in entity, which is the only thing written
 * to a parcel, and they implement the tag, share and stop steps.
 */
package com.zhihu.android.app.share;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;

/**
 * Something the share sheet can share: the entity, and how to hand it to the picked target. The
 * package-name sets say how a target wants its text (short tweet, long notes, the long link).
 */
public abstract class Sharable implements Parcelable {
    /**
     * Shared mutable sets, empty as declared; ShareUtils' isTweetApp, isNotesApp and isLongUrlApp
     * answer from whatever they hold.
     */
    public static final HashSet<String> TWEET_APPS = new HashSet<>();
    public static final HashSet<String> NOTES_APPS = new HashSet<>();
    public static final HashSet<String> LONG_URL_APPS = new HashSet<>();

    /**
     * ShareAnalytics inspects this to classify what is shared.
     */
    public Parcelable entity;

    protected Sharable() {
    }

    protected Sharable(Parcelable entity) {
        this.entity = entity;
    }

    protected Sharable(Parcel in) {
        // Reads back what writeToParcel wrote; a subclass that writes more must read it after this
        // constructor, in the same order.
        this.entity = in.readParcelable(Sharable.class.getClassLoader());
    }

    public abstract String getShareTag();

    public abstract void share(Context context, Intent intent, ShareCallback callback);

    public abstract void stop();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(entity, flags);
    }
}
