/*
 * Records two independent QR code flags, scanned and generated, as an extra of type 24; both can
 * be true, or both false.
 */
package com.zhihu.android.data.analytics.extra;

/**
 * A QR code scan.
 */
public class QRCodeAttr implements ZaExtraInfo {
    private final boolean scanned;
    private final boolean generated;

    public QRCodeAttr(boolean scanned, boolean generated) {
        this.scanned = scanned;
        this.generated = generated;
    }

    public boolean isScanned() {
        return scanned;
    }

    public boolean isGenerated() {
        return generated;
    }

    @Override
    public int getExtraType() {
        return 24;
    }
}
