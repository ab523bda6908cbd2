/*
 * Copies an EditArticleDraft's id, title and content to and from a Parcel. Both methods must keep
 * the same field order, because Parcel values are read back by position.
 */
package com.zhihu.android.app.util;

import android.os.Parcel;

class DraftParcelHelper {
    static void readDraftFromParcel(EditArticleDraft draft, Parcel in) {
        draft.id = in.readLong();
        draft.title = in.readString();
        draft.content = in.readString();
    }

    static void writeDraftToParcel(EditArticleDraft draft, Parcel dest, int flags) {
        dest.writeLong(draft.id);
        dest.writeString(draft.title);
        dest.writeString(draft.content);
    }
}
