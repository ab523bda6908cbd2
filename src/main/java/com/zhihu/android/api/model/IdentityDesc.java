/*
 * Holds one choice entry that can pass between Android components as a Parcelable and be sorted
 * through Comparable. The parcel constructor reads the fields in the same order that writeToParcel
 * writes them: code, desc, group. Changing one order without the other breaks unparcelling.
 */
package com.zhihu.android.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a choice sheet: its code, the text shown and the group it belongs to. Entries
 * sort by group, then by code.
 */
public class IdentityDesc implements Parcelable, Comparable<IdentityDesc> {
    public int code;
    public String desc;
    public int group;

    public IdentityDesc() {
    }

    protected IdentityDesc(Parcel in) {
        code = in.readInt();
        desc = in.readString();
        group = in.readInt();
    }

    @Override
    public int compareTo(IdentityDesc other) {
        // For example, group 1 with code 9 sorts before group 2 with code 0, and within group 3,
        // code 4 sorts before code 7. desc is ignored here, so a TreeSet keeps only one of two
        // entries that share a group and a code.
        return group != other.group ? Integer.compare(group, other.group) : Integer.compare(code, other.code);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(desc);
        dest.writeInt(group);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IdentityDesc> CREATOR = new Creator<IdentityDesc>() {
        @Override
        public IdentityDesc createFromParcel(Parcel in) {
            return new IdentityDesc(in);
        }

        @Override
        public IdentityDesc[] newArray(int size) {
            return new IdentityDesc[size];
        }
    };
}
