/*
 * Records only where an uploaded image came from.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.ImageInfo;
import com.zhihu.za.proto.UploadSource;

/**
 * Builds the info of an uploaded image.
 */
public class ImageInfoBuilder {
    public ImageInfo build(UploadSource.Type uploadSource) {
        return new ImageInfo.Builder().upload_source(uploadSource).build();
    }
}
