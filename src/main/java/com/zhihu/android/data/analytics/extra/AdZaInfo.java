/*
 * Holds one ad id as an extra whose type code is always 7, whatever the id.
 */
package com.zhihu.android.data.analytics.extra;

/**
 * The ad a content belongs to.
 */
public class AdZaInfo implements ZaExtraInfo {
    private final String adId;

    public AdZaInfo(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    @Override
    public int getExtraType() {
        return 7;
    }
}
