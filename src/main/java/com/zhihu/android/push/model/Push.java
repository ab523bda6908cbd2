/*
 * Holds one push. Jackson fills the public fields from the channel's JSON and skips unknown keys,
 * and the Parcelable methods let the push travel in an Intent to the screen that handles it.
 * getPushTypeForMark derives a short report type from the action string.
 */
package com.zhihu.android.push.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One push message as a channel delivers it (JSON), carried to the opened screen as a Parcelable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Push implements Parcelable {

    /**
     * The prefix that getPushTypeForMark strips from action.
     */
    private static final String ACTION_PREFIX = "zhihu.intent.action.";

    @JsonProperty("action")
    public String action;
    @JsonProperty("url")
    public String url;
    @JsonProperty("title")
    public String title;
    @JsonProperty("message")
    public String message;
    @JsonProperty("sub_text")
    public String subText;
    @JsonProperty("avatar_url")
    public String avatarUrl;
    @JsonProperty("thumbnail")
    public String thumbnail;
    @JsonProperty("notification_id")
    public String notificationId;
    /**
     * When these keys are missing from the JSON, sendAt, contentType and pushId stay 0 and the
     * String fields stay null.
     */
    @JsonProperty("send_at")
    public long sendAt;
    @JsonProperty("content_type")
    public int contentType;
    @JsonProperty("content_token")
    public String contentToken;
    @JsonProperty("attached_info")
    public String attachedInfo;
    @JsonProperty("sender_id")
    public String senderId;
    @JsonProperty("push_id")
    public int pushId;

    /**
     * The no-argument constructor Jackson needs to create the object before setting its fields.
     */
    public Push() {
    }

    /**
     * The kind of push for the server's report: the action without its prefix, lower case
     * ("notification", "open_url", ...).
     */
    public String getPushTypeForMark() {
        // A null action gives an empty string, never null.
        if (action == null) {
            return "";
        }
        // Example: ACTION_PREFIX followed by OPEN_URL gives "open_url"; an action without the
        // prefix is only lowercased.
        String type = action.startsWith(ACTION_PREFIX) ? action.substring(ACTION_PREFIX.length()) : action;
        return type.toLowerCase();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field has to go in
     * the same place in both methods, or every later field is read from the wrong slot.
     */
    protected Push(Parcel in) {
        action = in.readString();
        url = in.readString();
        title = in.readString();
        message = in.readString();
        subText = in.readString();
        avatarUrl = in.readString();
        thumbnail = in.readString();
        notificationId = in.readString();
        sendAt = in.readLong();
        contentType = in.readInt();
        contentToken = in.readString();
        attachedInfo = in.readString();
        senderId = in.readString();
        pushId = in.readInt();
    }

    /**
     * Parcel's writeString and readString accept null, so null strings survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(subText);
        dest.writeString(avatarUrl);
        dest.writeString(thumbnail);
        dest.writeString(notificationId);
        dest.writeLong(sendAt);
        dest.writeInt(contentType);
        dest.writeString(contentToken);
        dest.writeString(attachedInfo);
        dest.writeString(senderId);
        dest.writeInt(pushId);
    }

    /**
     * There are no file descriptors inside, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework looks up this static CREATOR field to rebuild Push objects and arrays from a
     * Parcel.
     */
    public static final Creator<Push> CREATOR = new Creator<Push>() {
        @Override
        public Push createFromParcel(Parcel in) {
            return new Push(in);
        }

        @Override
        public Push[] newArray(int size) {
            return new Push[size];
        }
    };
}
