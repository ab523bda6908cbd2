/*
 * Package-private static hooks taking a ShareWrapper and a target Parcel, one of them also taking
 * write flags.
 */
package com.zhihu.android.lite.util;

import android.os.Parcel;

class ShareWrapperParcelUtils {
    static void writeWrapperToParcelWithFlags(ShareWrapper src, Parcel dest, int flags) {

    }

    static void writeWrapperToParcel(ShareWrapper src, Parcel dest) {
    }
}
