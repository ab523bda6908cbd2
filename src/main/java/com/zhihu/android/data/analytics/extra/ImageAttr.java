/*
 * Records only the UploadSource.Type of an image, nothing about the image itself, as an extra of
 * type 33.
 */
package com.zhihu.android.data.analytics.extra;

import com.zhihu.za.proto.UploadSource;

/**
 * Where an uploaded image comes from.
 */
public class ImageAttr implements ZaExtraInfo {
    private final UploadSource.Type imageType;

    public ImageAttr(UploadSource.Type imageType) {
        this.imageType = imageType;
    }

    public UploadSource.Type getImageType() {
        return imageType;
    }

    @Override
    public int getExtraType() {
        return 33;
    }
}
