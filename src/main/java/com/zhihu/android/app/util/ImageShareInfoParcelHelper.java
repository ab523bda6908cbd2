/*
 * Reads and writes ImageShareInfo's Uri as one Parcelable entry; readFromParcel must mirror
 * writeToParcel.
 */
package com.zhihu.android.app.util;

import android.net.Uri;
import android.os.Parcel;

class ImageShareInfoParcelHelper {
    ImageShareInfoParcelHelper() {
    }

    static void readFromParcel(ImageShareInfo target, Parcel in) {
        // Uri's own class loader is passed so the parcel can rebuild the Uri.
        target.mUri = (Uri) in.readParcelable(Uri.class.getClassLoader());
    }

    static void writeToParcel(ImageShareInfo target, Parcel dest, int flags) {
        dest.writeParcelable(target.mUri, flags);
    }
}
