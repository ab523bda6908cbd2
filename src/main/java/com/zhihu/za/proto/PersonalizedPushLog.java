/*
 * Defines an immutable protobuf message, read and written with the Wire runtime, that records one
 * personalized push: its ids, the content pushed, the expected and actual push times, success
 * counts, a failure reason, the delay and a rating. Instances come from a Builder or from the
 * nested adapter's decode method, which fills a Builder tag by tag and then calls build. The
 * adapter writes each non-null field under its tag and then appends any unknown-field bytes kept
 * from decoding. As a result, unrecognized tags and enum numbers survive a decode and re-encode
 * round trip.
 */
package com.zhihu.za.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

import java.io.IOException;

/**
 * Every field is a nullable boxed value, and null means the field is absent. Absent fields are
 * skipped by encode, encodedSize and toString, and add 0 in hashCode.
 */
public final class PersonalizedPushLog
        extends Message<PersonalizedPushLog, PersonalizedPushLog.Builder> {
    /**
     * None of the DEFAULT_ constants is applied by the constructors or the Builder here; an unset
     * field stays null, and callers that need a value can fall back to these.
     */
    public static final String DEFAULT_CONTENT_ID = "";

    public static final String DEFAULT_CONTENT_TITLE = "";

    public static final String DEFAULT_CONTENT_TOKEN = "";

    public static final String DEFAULT_ID = "";

    public static final String DEFAULT_PUSH_TITLE = "";

    /**
     * This shared codec is passed to Message by the constructor, so every instance is encoded,
     * sized and redacted through ProtoAdapter_PersonalizedPushLog.
     */
    public static final ProtoAdapter<PersonalizedPushLog> ADAPTER =
            new ProtoAdapter_PersonalizedPushLog();

    public static final Long DEFAULT_MEMBER_ID = 0L;

    public static final ContentType.Type DEFAULT_CONTENT_TYPE = ContentType.Type.Unknown;

    public static final Long DEFAULT_EXPECTED_PUSH_TIME = 0L;

    public static final Long DEFAULT_ACTUAL_PUSH_TIME = 0L;

    public static final Integer DEFAULT_SUC_MEMBER_COUNT = 0;

    public static final Integer DEFAULT_SUC_DEVICE_COUNT = 0;

    public static final PersonalizedPushFailedReason.Type DEFAULT_FAILED_REASON = PersonalizedPushFailedReason.Type.Unknown;

    public static final Long DEFAULT_PUSH_DELAY_TIME = 0L;

    public static final Float DEFAULT_RATING = 0.0F;

    private static final long serialVersionUID = 0L;

    /**
     * 个性化推送的唯一id
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String id;

    /**
     * 用户id
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long member_id;

    /**
     * 推送内容的唯一id
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content_id;

    /**
     * 推送内容的类型
     */
    @WireField(
            tag = 4,
            adapter = "com.zhihu.za.proto.ContentType$Type#ADAPTER"
    )
    public final ContentType.Type content_type;

    /**
     * 推送内容的标题
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content_title;

    /**
     * 推送标题
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String push_title;

    /**
     * 预期的推送时间
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long expected_push_time;

    /**
     * 实际推送的时间
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long actual_push_time;

    /**
     * 给多少个用户推送消息
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer suc_member_count;

    /**
     * 给多少个设备推送消息
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer suc_device_count;

    /**
     * 失败原因
     */
    @WireField(
            tag = 11,
            adapter = "com.zhihu.za.proto.PersonalizedPushFailedReason$Type#ADAPTER"
    )
    public final PersonalizedPushFailedReason.Type failed_reason;

    /**
     * 推送延迟时间
     */
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long push_delay_time;

    /**
     * Tag 13 is a plain string with no further rule in this class; like the other fields it is
     * null when not set.
     */
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content_token;

    /**
     * 评分
     */
    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    public final Float rating;

    /**
     * Delegates with ByteString.EMPTY as the unknown fields. A message built this way equals a
     * decoded one only if that decoded message carried no unrecognized tags.
     */
    public PersonalizedPushLog(String id, Long member_id, String content_id,
                               ContentType.Type content_type, String content_title, String push_title,
                               Long expected_push_time, Long actual_push_time, Integer suc_member_count,
                               Integer suc_device_count, PersonalizedPushFailedReason.Type failed_reason,
                               Long push_delay_time, String content_token, Float rating) {
        this(id, member_id, content_id, content_type, content_title, push_title, expected_push_time,
                actual_push_time, suc_member_count, suc_device_count, failed_reason, push_delay_time,
                content_token, rating, ByteString.EMPTY);
    }

    /**
     * Used by Builder.build and, through it, by decode. Each argument is stored as given, with no
     * validation, so any mix of null fields is accepted.
     */
    public PersonalizedPushLog(String id, Long member_id, String content_id,
                               ContentType.Type content_type, String content_title, String push_title,
                               Long expected_push_time, Long actual_push_time, Integer suc_member_count,
                               Integer suc_device_count, PersonalizedPushFailedReason.Type failed_reason,
                               Long push_delay_time, String content_token, Float rating, ByteString unknownFields) {
        // Message keeps the adapter and the unknown-field bytes; equals, hashCode, newBuilder and
        // encode later read those bytes back through unknownFields().
        super(ADAPTER, unknownFields);
        this.id = id;
        this.member_id = member_id;
        this.content_id = content_id;
        this.content_type = content_type;
        this.content_title = content_title;
        this.push_title = push_title;
        this.expected_push_time = expected_push_time;
        this.actual_push_time = actual_push_time;
        this.suc_member_count = suc_member_count;
        this.suc_device_count = suc_device_count;
        this.failed_reason = failed_reason;
        this.push_delay_time = push_delay_time;
        this.content_token = content_token;
        this.rating = rating;
    }

    /**
     * Two messages are equal only when the unknown-field bytes and all fourteen fields match.
     * Internal.equals counts two nulls as equal, so a field that is absent on both sides does not
     * break equality.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PersonalizedPushLog)) return false;
        PersonalizedPushLog o = (PersonalizedPushLog) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(member_id, o.member_id)
                && Internal.equals(content_id, o.content_id)
                && Internal.equals(content_type, o.content_type)
                && Internal.equals(content_title, o.content_title)
                && Internal.equals(push_title, o.push_title)
                && Internal.equals(expected_push_time, o.expected_push_time)
                && Internal.equals(actual_push_time, o.actual_push_time)
                && Internal.equals(suc_member_count, o.suc_member_count)
                && Internal.equals(suc_device_count, o.suc_device_count)
                && Internal.equals(failed_reason, o.failed_reason)
                && Internal.equals(push_delay_time, o.push_delay_time)
                && Internal.equals(content_token, o.content_token)
                && Internal.equals(rating, o.rating);
    }

    /**
     * The result is cached in the inherited hashCode field, where 0 means "not computed yet". A
     * message whose real hash is 0 is therefore recomputed on each call, which still returns the
     * same value because all fields are final.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, with
            // null adding 0. For example, if the unknown-fields hash were 1 and id were "a" (hash
            // 97), the result would be 1*37+97 = 134 before member_id is folded in. int overflow
            // simply wraps.
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (member_id != null ? member_id.hashCode() : 0);
            result = result * 37 + (content_id != null ? content_id.hashCode() : 0);
            result = result * 37 + (content_type != null ? content_type.hashCode() : 0);
            result = result * 37 + (content_title != null ? content_title.hashCode() : 0);
            result = result * 37 + (push_title != null ? push_title.hashCode() : 0);
            result = result * 37 + (expected_push_time != null ? expected_push_time.hashCode() : 0);
            result = result * 37 + (actual_push_time != null ? actual_push_time.hashCode() : 0);
            result = result * 37 + (suc_member_count != null ? suc_member_count.hashCode() : 0);
            result = result * 37 + (suc_device_count != null ? suc_device_count.hashCode() : 0);
            result = result * 37 + (failed_reason != null ? failed_reason.hashCode() : 0);
            result = result * 37 + (push_delay_time != null ? push_delay_time.hashCode() : 0);
            result = result * 37 + (content_token != null ? content_token.hashCode() : 0);
            result = result * 37 + (rating != null ? rating.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Copies every field and the unknown fields into a fresh Builder. Calling build() on it
     * unchanged gives a message equal to this one, and later edits to the builder do not touch
     * this instance.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.member_id = member_id;
        builder.content_id = content_id;
        builder.content_type = content_type;
        builder.content_title = content_title;
        builder.push_title = push_title;
        builder.expected_push_time = expected_push_time;
        builder.actual_push_time = actual_push_time;
        builder.suc_member_count = suc_member_count;
        builder.suc_device_count = suc_device_count;
        builder.failed_reason = failed_reason;
        builder.push_delay_time = push_delay_time;
        builder.content_token = content_token;
        builder.rating = rating;
        // Without this step, a decoded message passed through newBuilder().build() would lose the
        // unrecognized tags it carried.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Each present field is appended with a leading ", " separator, and unknown fields are
        // never printed.
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (member_id != null) builder.append(", member_id=").append(member_id);
        if (content_id != null) builder.append(", content_id=").append(content_id);
        if (content_type != null) builder.append(", content_type=").append(content_type);
        if (content_title != null) builder.append(", content_title=").append(content_title);
        if (push_title != null) builder.append(", push_title=").append(push_title);
        if (expected_push_time != null)
            builder.append(", expected_push_time=").append(expected_push_time);
        if (actual_push_time != null) builder.append(", actual_push_time=").append(actual_push_time);
        if (suc_member_count != null) builder.append(", suc_member_count=").append(suc_member_count);
        if (suc_device_count != null) builder.append(", suc_device_count=").append(suc_device_count);
        if (failed_reason != null) builder.append(", failed_reason=").append(failed_reason);
        if (push_delay_time != null) builder.append(", push_delay_time=").append(push_delay_time);
        if (content_token != null) builder.append(", content_token=").append(content_token);
        if (rating != null) builder.append(", rating=").append(rating);
        // Swaps the first ", " for the class name. With id "x" and rating 1.5, ", id=x,
        // rating=1.5" becomes "PersonalizedPushLog{id=x, rating=1.5}". When every field is null
        // the buffer is empty, replace inserts at 0, and the result is "PersonalizedPushLog{}".
        return builder.replace(0, 2, "PersonalizedPushLog{").append('}').toString();
    }

    /**
     * LENGTH_DELIMITED is the wire type this message uses when it is nested inside another one,
     * written as a length prefix followed by its bytes.
     */
    private static final class ProtoAdapter_PersonalizedPushLog
            extends ProtoAdapter<PersonalizedPushLog> {
        ProtoAdapter_PersonalizedPushLog() {
            super(FieldEncoding.LENGTH_DELIMITED, PersonalizedPushLog.class);
        }

        @Override
        public int encodedSize(PersonalizedPushLog value) {
            // Sums the tag and value size of each present field, plus the raw unknown bytes. For
            // example, id "ab" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in all, and a
            // rating costs 1 tag byte plus a fixed 4 bytes. This sum must match exactly what
            // encode writes, so any field added there must be added here too.
            return (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) : 0)
                    + (value.member_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.member_id) : 0)
                    + (value.content_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.content_id) : 0)
                    + (value.content_type != null ? ContentType.Type.ADAPTER.encodedSizeWithTag(4, value.content_type) : 0)
                    + (value.content_title != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.content_title) : 0)
                    + (value.push_title != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.push_title) : 0)
                    + (value.expected_push_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.expected_push_time) : 0)
                    + (value.actual_push_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.actual_push_time) : 0)
                    + (value.suc_member_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.suc_member_count) : 0)
                    + (value.suc_device_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.suc_device_count) : 0)
                    + (value.failed_reason != null ? PersonalizedPushFailedReason.Type.ADAPTER.encodedSizeWithTag(11, value.failed_reason) : 0)
                    + (value.push_delay_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(12, value.push_delay_time) : 0)
                    + (value.content_token != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.content_token) : 0)
                    + (value.rating != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(14, value.rating) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PersonalizedPushLog value) throws IOException {
            // Fields are written in tag order 1 to 14 and nulls are skipped, so an all-null
            // message with no unknown fields encodes to zero bytes.
            if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            if (value.member_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.member_id);
            if (value.content_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content_id);
            if (value.content_type != null)
                ContentType.Type.ADAPTER.encodeWithTag(writer, 4, value.content_type);
            if (value.content_title != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.content_title);
            if (value.push_title != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.push_title);
            if (value.expected_push_time != null)
                ProtoAdapter.INT64.encodeWithTag(writer, 7, value.expected_push_time);
            if (value.actual_push_time != null)
                ProtoAdapter.INT64.encodeWithTag(writer, 8, value.actual_push_time);
            if (value.suc_member_count != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 9, value.suc_member_count);
            if (value.suc_device_count != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 10, value.suc_device_count);
            if (value.failed_reason != null)
                PersonalizedPushFailedReason.Type.ADAPTER.encodeWithTag(writer, 11, value.failed_reason);
            if (value.push_delay_time != null)
                ProtoAdapter.INT64.encodeWithTag(writer, 12, value.push_delay_time);
            if (value.content_token != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 13, value.content_token);
            if (value.rating != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 14, value.rating);
            // Unknown-field bytes are always written last. Tags kept from decoding therefore come
            // after the known fields rather than in their original position.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PersonalizedPushLog decode(ProtoReader reader) throws IOException {
            // A fresh Builder starts with every field null, so any tag missing from the input
            // leaves that field null in the result.
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessage after the loop, so the
            // reader stops at this message's end and resumes correctly in any outer message.
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up. If a tag appears twice,
            // the setter overwrites the field, so the last value read wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.member_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.content_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        // If the number is not a defined ContentType.Type constant, decode throws
                        // EnumConstantNotFoundException. In that case the raw number is kept as an
                        // unknown varint under tag 4, so decoding does not fail, content_type
                        // keeps any earlier value or stays null, and encode writes the number out
                        // again.
                        try {
                            builder.content_type(ContentType.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 5:
                        builder.content_title(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.push_title(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.expected_push_time(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 8:
                        builder.actual_push_time(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 9:
                        builder.suc_member_count(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 10:
                        builder.suc_device_count(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 11:
                        // Same handling as tag 4: an undefined failure-reason number becomes an
                        // unknown varint under tag 11 instead of an error.
                        try {
                            builder.failed_reason(PersonalizedPushFailedReason.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 12:
                        builder.push_delay_time(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 13:
                        builder.content_token(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 14:
                        builder.rating(ProtoAdapter.FLOAT.decode(reader));
                        break;
                    // For a tag this message does not define, peekFieldEncoding reports its wire
                    // type. The value is read with the matching raw adapter and kept as an unknown
                    // field, so no bytes are dropped.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // The reader's end must be restored before build, because build only gathers what the
            // Builder already holds.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Returns a copy that keeps every known field and drops only the unknown fields; none of
         * the WireField annotations here marks a field for redaction.
         */
        @Override
        public PersonalizedPushLog redact(PersonalizedPushLog value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable counterpart of the message. The public fields and the chained setters write the same
     * state, and each setter returns this. Unknown fields collect through addUnknownField and
     * addUnknownFields until build().
     */
    public static final class Builder extends Message.Builder<PersonalizedPushLog, Builder> {
        public String id;

        public Long member_id;

        public String content_id;

        public ContentType.Type content_type;

        public String content_title;

        public String push_title;

        public Long expected_push_time;

        public Long actual_push_time;

        public Integer suc_member_count;

        public Integer suc_device_count;

        public PersonalizedPushFailedReason.Type failed_reason;

        public Long push_delay_time;

        public String content_token;

        public Float rating;

        /**
         * No field is required, so a Builder used without any setter builds a message in which
         * every field is null.
         */
        public Builder() {
        }

        /**
         * 个性化推送的唯一id
         */
        public Builder id(String id) {
            this.id = id;
            return this;
        }

        /**
         * 用户id
         */
        public Builder member_id(Long member_id) {
            this.member_id = member_id;
            return this;
        }

        /**
         * 推送内容的唯一id
         */
        public Builder content_id(String content_id) {
            this.content_id = content_id;
            return this;
        }

        /**
         * 推送内容的类型
         */
        public Builder content_type(ContentType.Type content_type) {
            this.content_type = content_type;
            return this;
        }

        /**
         * 推送内容的标题
         */
        public Builder content_title(String content_title) {
            this.content_title = content_title;
            return this;
        }

        /**
         * 推送标题
         */
        public Builder push_title(String push_title) {
            this.push_title = push_title;
            return this;
        }

        /**
         * 预期的推送时间
         */
        public Builder expected_push_time(Long expected_push_time) {
            this.expected_push_time = expected_push_time;
            return this;
        }

        /**
         * 实际推送的时间
         */
        public Builder actual_push_time(Long actual_push_time) {
            this.actual_push_time = actual_push_time;
            return this;
        }

        /**
         * 给多少个用户推送消息
         */
        public Builder suc_member_count(Integer suc_member_count) {
            this.suc_member_count = suc_member_count;
            return this;
        }

        /**
         * 给多少个设备推送消息
         */
        public Builder suc_device_count(Integer suc_device_count) {
            this.suc_device_count = suc_device_count;
            return this;
        }

        /**
         * 失败原因
         */
        public Builder failed_reason(PersonalizedPushFailedReason.Type failed_reason) {
            this.failed_reason = failed_reason;
            return this;
        }

        /**
         * 推送延迟时间
         */
        public Builder push_delay_time(Long push_delay_time) {
            this.push_delay_time = push_delay_time;
            return this;
        }

        /**
         * Stores the value for tag 13 and returns this, like the other setters; a later call
         * replaces the earlier value.
         */
        public Builder content_token(String content_token) {
            this.content_token = content_token;
            return this;
        }

        /**
         * 评分
         */
        public Builder rating(Float rating) {
            this.rating = rating;
            return this;
        }

        /**
         * Has no required-field check, so build always succeeds. It can be called more than once,
         * and each call makes a new message from the current values.
         */
        @Override
        public PersonalizedPushLog build() {
            // buildUnknownFields turns what addUnknownField and addUnknownFields collected into
            // the bytes the new message carries. decode relies on this to keep unrecognized tags
            // and enum numbers.
            return new PersonalizedPushLog(id, member_id, content_id, content_type, content_title, push_title, expected_push_time, actual_push_time, suc_member_count, suc_device_count, failed_reason, push_delay_time, content_token, rating, buildUnknownFields());
        }
    }
}
