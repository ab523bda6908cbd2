/*
 * Parses the id as a whole number.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.AdInfo;

/**
 * Builds the ad info of an ad content; an id that is no number gives none.
 */
public class AdInfoBuilder {
    public AdInfo build(String adId) {
        try {
            return new AdInfo.Builder().ad_id(Long.parseLong(adId)).build();
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }
}
