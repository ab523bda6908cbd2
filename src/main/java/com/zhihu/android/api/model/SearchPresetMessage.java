/*
 * Carries a preset search word between the JSON API, the SearchHotWord shown in the list, and
 * Android Parcels. Jackson fills it from the preset answer, the SearchHotWord constructor rebuilds
 * one from a displayed word, and the Parcel constructor with writeToParcel moves it between
 * components. Those two must handle the fields in the same order.
 */
package com.zhihu.android.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A preset search word: the hint shown in the search box and the query it stands for. */
public class SearchPresetMessage implements Parcelable {

    @JsonProperty("id")
    public String id;

    @JsonProperty("type")
    public String type;

    /**
     * The displayed text, even though its JSON key is query; SearchHotWord copies it into
     * displayQuery.
     */
    @JsonProperty("query")
    public String mquery;

    @JsonProperty("real_query")
    public String realQuery;

    @JsonProperty("weight")
    public int weight;

    @JsonProperty("valid")
    public int valid;

    @JsonProperty("begin_ts")
    public long beginTimeStamp;

    @JsonProperty("floorpage_url")
    public String floorpageUrl;

    @JsonProperty("floorpage_logo")
    public String floorpageLogo;

    @JsonProperty("floorpage_flag")
    public String floorpageFlag;

    public SearchPresetMessage() {
    }

    /**
     * Inverse of SearchHotWord(SearchPresetMessage). weight, valid and beginTimeStamp stay 0
     * because a SearchHotWord carries none of them.
     */
    public SearchPresetMessage(SearchHotWord word) {
        this.id = word.id;
        this.type = word.type;
        this.mquery = word.displayQuery;
        // Falls back to query when the word did not come from a preset and realQuery is null. For
        // example, a hot word built as ("Foo", "foo") gets realQuery "foo".
        this.realQuery = word.realQuery != null ? word.realQuery : word.query;
        this.floorpageUrl = word.floorpageUrl;
        this.floorpageLogo = word.floorpageLogo;
        this.floorpageFlag = word.floorpageFlag;
    }

    /**
     * Reads the fields in exactly writeToParcel's order, so a new field must go at the same
     * position in both methods or every later field is read wrongly.
     */
    protected SearchPresetMessage(Parcel in) {
        id = in.readString();
        type = in.readString();
        mquery = in.readString();
        realQuery = in.readString();
        weight = in.readInt();
        valid = in.readInt();
        beginTimeStamp = in.readLong();
        floorpageUrl = in.readString();
        floorpageLogo = in.readString();
        floorpageFlag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(mquery);
        dest.writeString(realQuery);
        dest.writeInt(weight);
        dest.writeInt(valid);
        dest.writeLong(beginTimeStamp);
        dest.writeString(floorpageUrl);
        dest.writeString(floorpageLogo);
        dest.writeString(floorpageFlag);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<SearchPresetMessage> CREATOR = new Creator<SearchPresetMessage>() {
        @Override
        public SearchPresetMessage createFromParcel(Parcel in) {
            return new SearchPresetMessage(in);
        }

        @Override
        public SearchPresetMessage[] newArray(int size) {
            return new SearchPresetMessage[size];
        }
    };
}
