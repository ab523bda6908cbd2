/*
 * Parcelable wrapper around a single image Uri. The Uri is written and read by
 * ImageShareInfoParcelHelper, which reaches the protected mUri directly because it is in the same
 * package.
 */
package com.zhihu.android.app.util;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ImageShareInfo implements Parcelable {
    public static final Creator<ImageShareInfo> CREATOR = new Creator<ImageShareInfo>() {
        @Override
        public ImageShareInfo createFromParcel(Parcel parcel) {
            return new ImageShareInfo(parcel);
        }

        @Override
        public ImageShareInfo[] newArray(int size) {
            return new ImageShareInfo[size];
        }
    };
    protected Uri mUri;

    /**
     * Leaves mUri null; being protected, this constructor is usable only from subclasses and
     * same-package code.
     */
    protected ImageShareInfo() {
    }

    public ImageShareInfo(Uri uri) {
        this.mUri = uri;
    }

    /**
     * Restores mUri from the parcel through the helper, which reads it in the same form
     * writeToParcel wrote it.
     */
    protected ImageShareInfo(Parcel parcel) {
        ImageShareInfoParcelHelper.readFromParcel(this, parcel);
    }

    public int describeContents() {
        return 0;
    }

    public Uri getUri() {
        return this.mUri;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        ImageShareInfoParcelHelper.writeToParcel(this, parcel, flags);
    }
}
