/*
 * Writes and reads a ZHIntent's fields through a Parcel as a flat sequence with no field tags, so
 * position is the only link between the two methods. Each value must be read back in the exact
 * order and type it was written. A field added to ZHIntent has to be written and read at the same
 * place in both.
 */
package com.zhihu.android.app.util;

import android.os.Parcel;

/**
 * Parcels a ZHIntent. The target class travels by name only, and the element animation (it holds
 * views) is not parcelled.
 */
class ZHIntentParcelHelper {
    ZHIntentParcelHelper() {
    }

    static void readFromParcel(ZHIntent target, Parcel in) {
        // The read order must mirror writeToParcel.
        target.mArguments = in.readBundle(ZHIntent.class.getClassLoader());
        target.mClassName = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        target.mClearTask = in.readByte() != 0;
        target.mEnterAnimation = in.readInt();
        target.mExitAnimation = in.readInt();
        target.mExtras = in.readBundle(ZHIntent.class.getClassLoader());
        target.mHideBelowPage = in.readByte() != 0;
        target.mHideKeyboard = in.readByte() != 0;
        target.mKeepActivity = in.readByte() != 0;
        target.mOverlay = in.readByte() != 0;
        target.mPopEnterAnimation = in.readInt();
        target.mPopExitAnimation = in.readInt();
        target.mPopSelf = in.readByte() != 0;
        target.mPriorityTab = in.readInt();
        target.mSetEntryAnimations = in.readByte() != 0;
        target.mSingleTask = in.readByte() != 0;
        target.mTag = in.readString();
    }

    /**
     * flags is not used. Null bundles and strings are written as nulls and read back as null.
     */
    static void writeToParcel(ZHIntent target, Parcel dest, int flags) {
        dest.writeBundle(target.mArguments);
        dest.writeString(target.mClassName);
        dest.writeByte((byte) (target.mClearTask ? 1 : 0));
        dest.writeInt(target.mEnterAnimation);
        dest.writeInt(target.mExitAnimation);
        dest.writeBundle(target.mExtras);
        dest.writeByte((byte) (target.mHideBelowPage ? 1 : 0));
        dest.writeByte((byte) (target.mHideKeyboard ? 1 : 0));
        dest.writeByte((byte) (target.mKeepActivity ? 1 : 0));
        dest.writeByte((byte) (target.mOverlay ? 1 : 0));
        dest.writeInt(target.mPopEnterAnimation);
        dest.writeInt(target.mPopExitAnimation);
        dest.writeByte((byte) (target.mPopSelf ? 1 : 0));
        dest.writeInt(target.mPriorityTab);
        dest.writeByte((byte) (target.mSetEntryAnimations ? 1 : 0));
        dest.writeByte((byte) (target.mSingleTask ? 1 : 0));
        dest.writeString(target.mTag);
    }
}
