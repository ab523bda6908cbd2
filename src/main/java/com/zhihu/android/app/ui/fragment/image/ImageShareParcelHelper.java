/*
 * Both hooks, which ImageShareWrapper calls after its superclass parcel read and write, are empty
 * and add no data.
 */
package com.zhihu.android.app.ui.fragment.image;

import android.os.Parcel;

class ImageShareParcelHelper {
    static void readFromParcel(ImageShareWrapper instance, Parcel in) {

    }

    static void writeToParcel(ImageShareWrapper instance, Parcel dest, int flags) {

    }
}
