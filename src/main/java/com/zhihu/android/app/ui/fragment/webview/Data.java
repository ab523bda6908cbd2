/*
 * A Parcelable carrier with no fields, passed to a page and back without content of its own.
 */
package com.zhihu.android.app.ui.fragment.webview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Opaque data a caller hands to a web page under "extra_data"; the page hands it back with the
 * form-done event.
 */
public class Data implements Parcelable {
    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel parcel) {
            // writeToParcel writes nothing, so nothing is read back and each unparcelled object is
            // a new, empty one.
            return new Data();
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because it holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
