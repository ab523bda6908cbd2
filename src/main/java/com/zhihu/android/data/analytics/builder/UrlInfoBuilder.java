/*
 * Passes a url and a referrer straight into a UrlInfo message, without parsing or joining them.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.UrlInfo;

/**
 * Builds the info of a link; the referrer goes into its fragment.
 */
public class UrlInfoBuilder {
    public UrlInfo build(String url, String referrer) {
        return new UrlInfo.Builder().url(url).fragment(referrer).build();
    }
}
