/*
 * Tells which key a content type is named by: every non-null type counts as an id type, and no
 * type counts as a token type or a URL type.
 */
package com.zhihu.android.data.analytics.util;

import com.zhihu.za.proto.ContentType;

/**
 * Which key names a content of a type in page names and content infos. The app builds every
 * content with the key it knows it by (an id, a token or a link) as its id, so each type is named
 * by its id.
 */
public class ContentTypeUtils {
    /**
     * Null is the only value that is not an id type.
     */
    public static boolean isIdType(ContentType.Type type) {
        return type != null;
    }

    /**
     * Always false for every type, null included.
     */
    public static boolean isTokenType(ContentType.Type type) {
        return false;
    }

    public static boolean isUrlType(ContentType.Type type) {
        return false;
    }
}
