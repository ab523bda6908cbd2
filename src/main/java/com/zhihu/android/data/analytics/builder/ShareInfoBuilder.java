/*
 * Pairs a share type with its id in a ShareInfo message, with both values passed through
 * unchecked.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.ShareInfo;

/**
 * Builds the info of a share.
 */
public class ShareInfoBuilder {
    public ShareInfo build(ShareInfo.Type type, String shareId) {
        return new ShareInfo.Builder().type(type).share_id(shareId).build();
    }
}
