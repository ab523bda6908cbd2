/*
 * Carries a url and an optional referrer as an extra of type 1; both fields are final and set
 * once.
 */
package com.zhihu.android.data.analytics.extra;

/**
 * The link an event opens and where it was opened from.
 */
public class LinkAttr implements ZaExtraInfo {
    private final String url;
    private final String referrer;

    public LinkAttr(String url, String referrer) {
        this.url = url;
        this.referrer = referrer;
    }

    /**
     * Url-only form: the referrer is null, so getReferrer returns null.
     */
    public LinkAttr(String url) {
        this(url, null);
    }

    public String getUrl() {
        return url;
    }

    public String getReferrer() {
        return referrer;
    }

    @Override
    public int getExtraType() {
        return 1;
    }
}
