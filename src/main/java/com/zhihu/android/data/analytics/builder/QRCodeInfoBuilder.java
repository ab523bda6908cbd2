/*
 * Records whether the code was picked and whether the flash was on.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.QRCodeInfo;

/**
 * Builds the info of a QR code scan.
 */
public class QRCodeInfoBuilder {
    public QRCodeInfo build(boolean picked, boolean hasFlash) {
        return new QRCodeInfo.Builder().is_picked(picked).has_flash(hasFlash).build();
    }
}
