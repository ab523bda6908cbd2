package com.zhihu.android.data.analytics.util;

import com.zhihu.za.proto.ContentType;

/**
 * Which key names a content of a type: its id, its token or its URL.
 */
public class ContentTypeUtils {
    public static boolean isTokenType(ContentType.Type type) {
        return type == ContentType.Type.User || type == ContentType.Type.Column || type == ContentType.Type.Topic;
    }

    public static boolean isUrlType(ContentType.Type type) {
        return type == ContentType.Type.Link;
    }

    public static boolean isIdType(ContentType.Type type) {
        return type != null && !isTokenType(type) && !isUrlType(type);
    }
}
