/*
 * Wire protobuf message describing a status event under tags 1 to 6: a StatusType, a
 * StatusResult.Type outcome, a deprecated single error string, a nested ViewInfo, a repeated list
 * of error strings and a 64-bit duration. Callers, and decode as it reads, gather values in a
 * Builder; build hands them to the seven-argument constructor, and ProtoAdapter_StatusInfo sizes,
 * encodes, decodes and redacts. Scalar and message fields may be null and are skipped when absent.
 * The list is the one field that decode appends to rather than replaces. Unknown tags and
 * unmatched enum numbers are carried as unknown fields and written back on encode.
 */
package com.zhihu.za.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

import java.io.IOException;
import java.util.List;

public final class StatusInfo extends Message<StatusInfo, StatusInfo.Builder> {
    public static final ProtoAdapter<StatusInfo> ADAPTER = new ProtoAdapter_StatusInfo();
    /**
     * These defaults are not applied anywhere here; a StatusInfo built or decoded without a value
     * holds null for that field, e.g. a missing tag 6 leaves duration null rather than 0L.
     */
    public static final StatusType DEFAULT_TYPE = StatusType.Unknown;
    public static final StatusResult.Type DEFAULT_RESULT = StatusResult.Type.Unknown;
    public static final String DEFAULT_ERROR_MESSAGE = "";
    public static final Long DEFAULT_DURATION = 0L;
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.zhihu.za.proto.StatusInfo$StatusType#ADAPTER", tag = 1)
    public final StatusType type;
    /**
     * The enum comes from StatusResult, which declares no fields of its own; this tag-2 field is
     * where its values are carried.
     */
    @WireField(adapter = "com.zhihu.za.proto.StatusResult$Type#ADAPTER", tag = 2)
    public final StatusResult.Type result;
    /**
     * Despite the annotation, this field is still encoded, decoded, compared, hashed and printed
     * like the others, alongside the repeated error_msg under tag 5.
     */
    @Deprecated
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String error_message;
    @WireField(adapter = "com.zhihu.za.proto.ViewInfo#ADAPTER", tag = 4)
    public final ViewInfo event;
    /**
     * REPEATED label: each list element is written as its own tag-5 entry, and decode appends one
     * element per tag-5 entry it meets, in the order they arrive.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 5)
    public final List<String> error_msg;
    /**
     * Boxed Long so that absence (null, not written) can be told apart from an explicit 0, which
     * is written.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 6)
    public final Long duration;

    public enum StatusType implements WireEnum {
        Unknown(0),
        End(1);
        
        public static final ProtoAdapter<StatusType> ADAPTER = ProtoAdapter.newEnumAdapter(StatusType.class);
        private final int value;

        private StatusType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Only 0 and 1 map to constants; any other number returns null, and decode then keeps that
         * number as an unknown tag-1 field.
         */
        public static StatusType fromValue(int value) {
            switch (value) {
                case 0:
                    return Unknown;
                case 1:
                    return End;
                default:
                    return null;
            }
        }
    }

    public StatusInfo(StatusType type, StatusResult.Type result, String error_message, ViewInfo event, List<String> error_msg, Long duration) {
        this(type, result, error_message, event, error_msg, duration, ByteString.EMPTY);
    }

    /**
     * Only error_msg is passed through Internal.immutableCopyOf, with its field name; every other
     * argument is stored as given.
     */
    public StatusInfo(StatusType type, StatusResult.Type result, String error_message, ViewInfo event, List<String> error_msg, Long duration, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.result = result;
        this.error_message = error_message;
        this.event = event;
        this.error_msg = Internal.immutableCopyOf("error_msg", error_msg);
        this.duration = duration;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof StatusInfo)) {
            return false;
        }
        StatusInfo o = (StatusInfo) other;
        if (!Internal.equals(unknownFields(), o.unknownFields()) || !Internal.equals(this.type, o.type) || !Internal.equals(this.result, o.result) || !Internal.equals(this.error_message, o.error_message) || !Internal.equals(this.event, o.event) || !Internal.equals(this.error_msg, o.error_msg) || !Internal.equals(this.duration, o.duration)) {
            return false;
        }
        return true;
    }

    /**
     * Cached in the inherited hashCode field, which stays 0 until computed. Each step multiplies
     * the running value by 37 and adds the next field's hash in declaration order.
     */
    public int hashCode() {
        int i = this.hashCode;
        if (i == 0) {
            StatusType statusType = this.type;
            int i2 = 0;
            int hashCode = (statusType != null ? statusType.hashCode() : 0) + (unknownFields().hashCode() * 37);
            StatusResult.Type resultType = this.result;
            int hashCode2 = (resultType != null ? resultType.hashCode() : 0) + (hashCode * 37);
            String str = this.error_message;
            int hashCode3 = (str != null ? str.hashCode() : 0) + (hashCode2 * 37);
            ViewInfo viewInfo = this.event;
            int hashCode4 = (viewInfo != null ? viewInfo.hashCode() : 0) + (hashCode3 * 37);
            List<String> list = this.error_msg;
            // A null list adds 1 where every other null field adds 0. An empty list also adds 1,
            // since that is an empty List's hashCode, so with hashCode4 = 0 and duration null both
            // cases reach (1*37)+0 = 37.
            int hashCode5 = (list != null ? list.hashCode() : 1) + (hashCode4 * 37);
            Long l = this.duration;
            if (l != null) {
                i2 = l.hashCode();
            }
            i = (hashCode5 * 37) + i2;
            this.hashCode = i;
        }
        return i;
    }

    /**
     * The list is taken through Internal.copyOf rather than assigned directly; the nested ViewInfo
     * and the other values are shared by reference with this message.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = this.type;
        builder.result = this.result;
        builder.error_message = this.error_message;
        builder.event = this.event;
        builder.error_msg = Internal.copyOf("error_msg", this.error_msg);
        builder.duration = this.duration;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Each present field adds ", name=value", and the first two characters are then replaced by
     * the prefix. An empty but non-null error_msg list still prints its entry.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.type != null) {
            builder.append(", type=");
            builder.append(this.type);
        }
        if (this.result != null) {
            builder.append(", result=");
            builder.append(this.result);
        }
        if (this.error_message != null) {
            builder.append(", error_message=");
            builder.append(this.error_message);
        }
        if (this.event != null) {
            builder.append(", event=");
            builder.append(this.event);
        }
        if (this.error_msg != null) {
            builder.append(", error_msg=");
            builder.append(this.error_msg);
        }
        if (this.duration != null) {
            builder.append(", duration=");
            builder.append(this.duration);
        }
        StringBuilder replace = builder.replace(0, 2, "StatusInfo{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_StatusInfo extends ProtoAdapter<StatusInfo> {
        ProtoAdapter_StatusInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, StatusInfo.class);
        }

        /**
         * Must agree byte for byte with encode: it sums the same tags plus the unknown-field byte
         * count, with asRepeated sizing each list element as a separate tag-5 entry.
         */
        public int encodedSize(StatusInfo value) {
            int i;
            int i2 = 0;
            if (value.type != null) {
                i = StatusType.ADAPTER.encodedSizeWithTag(1, value.type);
            } else {
                i = 0;
            }
            if (value.result != null) {
                i += StatusResult.Type.ADAPTER.encodedSizeWithTag(2, value.result);
            }
            if (value.error_message != null) {
                i += ProtoAdapter.STRING.encodedSizeWithTag(3, value.error_message);
            }
            if (value.event != null) {
                i += ViewInfo.ADAPTER.encodedSizeWithTag(4, value.event);
            }
            int encodedSizeWithTag = i + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.error_msg);
            if (value.duration != null) {
                i2 = ProtoAdapter.INT64.encodedSizeWithTag(6, value.duration);
            }
            return encodedSizeWithTag + i2 + value.unknownFields().size();
        }

        /**
         * Known fields go out in tag order, and the saved unknown-field bytes follow verbatim.
         */
        public void encode(ProtoWriter writer, StatusInfo value) throws IOException {
            if (value.type != null) {
                StatusType.ADAPTER.encodeWithTag(writer, 1, value.type);
            }
            if (value.result != null) {
                StatusResult.Type.ADAPTER.encodeWithTag(writer, 2, value.result);
            }
            if (value.error_message != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.error_message);
            }
            if (value.event != null) {
                ViewInfo.ADAPTER.encodeWithTag(writer, 4, value.event);
            }
            if (value.error_msg != null) {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.error_msg);
            }
            if (value.duration != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 6, value.duration);
            }
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Loops until nextTag returns -1; beginMessage and endMessage bracket the read so the
         * reader knows where this message stops. A repeated scalar or message tag overwrites the
         * earlier value, while tag 5 appends to builder.error_msg.
         */
        public StatusInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                if (nextTag != -1) {
                    switch (tag) {
                        case 1:
                            try {
                                builder.type(StatusType.ADAPTER.decode(reader));
                                break;
                            } catch (EnumConstantNotFoundException e) {
                                // A StatusType number with no constant is preserved as a VARINT
                                // unknown field under tag 1.
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                                break;
                            }
                        case 2:
                            try {
                                builder.result(StatusResult.Type.ADAPTER.decode(reader));
                                break;
                            } catch (EnumConstantNotFoundException e) {
                                // The same applies to tag 2: a result number of 9, which
                                // StatusResult.Type.fromValue cannot map, is kept as unknown field
                                // 2 = 9 and re-encoded unchanged.
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                                break;
                            }
                        case 3:
                            builder.error_message(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            // The nested ViewInfo is decoded by its own adapter from its
                            // length-delimited bytes; if tag 4 appears twice, the second value
                            // replaces the first.
                            builder.event(ViewInfo.ADAPTER.decode(reader));
                            break;
                        case 5:
                            builder.error_msg.add(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 6:
                            builder.duration(ProtoAdapter.INT64.decode(reader));
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    reader.endMessage(token);
                    return builder.build();
                }
            }
        }

        /**
         * Applies ViewInfo's own redaction to the nested event, then drops this message's unknown
         * fields; none of its own fields is removed.
         */
        public StatusInfo redact(StatusInfo value) {
            Builder builder = value.newBuilder();
            if (builder.event != null) {
                builder.event = ViewInfo.ADAPTER.redact(builder.event);
            }
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Public fields let decode and redact read and replace values directly, while the chained
     * setters serve other callers.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<StatusInfo, Builder> {
        public Long duration;
        public String error_message;
        /**
         * Starts as an empty mutable list so decode can add tag-5 elements without a null check.
         */
        public List<String> error_msg = Internal.newMutableList();
        public ViewInfo event;
        public StatusResult.Type result;
        public StatusType type;

        public Builder type(StatusType type) {
            this.type = type;
            return this;
        }

        public Builder result(StatusResult.Type result) {
            this.result = result;
            return this;
        }

        @Deprecated
        public Builder error_message(String error_message) {
            this.error_message = error_message;
            return this;
        }

        public Builder event(ViewInfo event) {
            this.event = event;
            return this;
        }

        /**
         * Checks the elements with Internal.checkElementsNotNull, then keeps the caller's list
         * object itself, so changes made to that list before build are seen by build.
         */
        public Builder error_msg(List<String> error_msg) {
            Internal.checkElementsNotNull(error_msg);
            this.error_msg = error_msg;
            return this;
        }

        public Builder duration(Long duration) {
            this.duration = duration;
            return this;
        }

        public StatusInfo build() {
            return new StatusInfo(this.type, this.result, this.error_message, this.event, this.error_msg, this.duration, buildUnknownFields());
        }
    }
}
