/*
 * Carries the share channel and the shared URL of an event as extra type 2. Both values are fixed
 * at construction and stored as passed, null included, and are only read back through the getters.
 */
package com.zhihu.android.data.analytics.extra;

import com.zhihu.za.proto.ShareInfo;

/**
 * The channel and URL of a share.
 */
public class ShareAttr implements ZaExtraInfo {
    private final ShareInfo.Type shareType;
    private final String shareUrl;

    public ShareAttr(ShareInfo.Type shareType, String shareUrl) {
        this.shareType = shareType;
        this.shareUrl = shareUrl;
    }

    public ShareInfo.Type getShareType() {
        return shareType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public int getExtraType() {
        return 2;
    }
}
