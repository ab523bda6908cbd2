/*
 * Each constant carries its MIME string, which SelectionCreator copies into the picker intent; of
 * builds an EnumSet, so duplicates collapse and iteration follows declaration order.
 */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/** The kinds of file the picker may offer. */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png");

    final String mimeType;

    MimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }
}
