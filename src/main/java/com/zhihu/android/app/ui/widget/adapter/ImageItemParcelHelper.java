/*
 * Writes an image item to a Parcel field by field and reads it back: url string, isLocal byte,
 * isZHStorage byte, then the bitmap as a Parcelable. Both methods must keep this exact order,
 * because a Parcel is read back sequentially.
 */
package com.zhihu.android.app.ui.widget.adapter;

import android.graphics.Bitmap;
import android.os.Parcel;

class ImageItemParcelHelper {
    ImageItemParcelHelper() {
    }

    static void readFromParcel(ImageViewerAdapter.ImageItem item, Parcel in) {
        boolean isZHStorage = true;
        item.url = in.readString();
        item.isLocal = in.readByte() == 1;
        if (in.readByte() != 1) {
            isZHStorage = false;
        }
        item.isZHStorage = isZHStorage;
        item.bitmap = (Bitmap) in.readParcelable(Bitmap.class.getClassLoader());
    }

    static void writeToParcel(ImageViewerAdapter.ImageItem item, Parcel dest, int flags) {
        dest.writeString(item.url);
        dest.writeByte(item.isLocal ? (byte) 1 : (byte) 0);
        dest.writeByte(item.isZHStorage ? (byte) 1 : (byte) 0);
        dest.writeParcelable(item.bitmap, flags);
    }
}
