/*
 * Defines an immutable protobuf message with seven optional fields (a ContentType.Type enum, five
 * strings and one 64-bit integer) on the Wire runtime, laid out like the neighbouring
 * ActionCardAttachedInfo but with two extra identifier strings and a free-form string under tag 7.
 * Values are assembled in the nested Builder and frozen by build, which is also how the private
 * adapter's decode finishes. Encoding walks the fields in tag order from 1 to 7 and skips nulls,
 * then appends any unknown bytes. Decoding keeps unrecognised tags and enum numbers as unknown
 * fields so they are re-emitted later.
 */
package com.zhihu.za.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import com.zhihu.za.proto.ContentType.Type;

import okio.ByteString;

import java.io.IOException;

public final class ActionCardItemAttachedInfo extends Message<ActionCardItemAttachedInfo, ActionCardItemAttachedInfo.Builder> {
    /**
     * The single adapter used for encode, decode, size and redact; every instance receives it
     * through the superclass constructor.
     */
    public static final ProtoAdapter<ActionCardItemAttachedInfo> ADAPTER = new ProtoAdapter_ActionCardItemAttachedInfo();

    /**
     * None of these DEFAULT_ constants is read by the builder or decoder shown here, so an absent
     * field is null, not "" or 0.
     */
    public static final Type DEFAULT_CONTENT_TYPE = Type.Unknown;

    public static final String DEFAULT_CONTENT_ID = "";

    public static final String DEFAULT_CONTENT_TOKEN = "";

    public static final String DEFAULT_CONTENT_INDEX = "";

    public static final String DEFAULT_REQUEST_ID = "";

    public static final Long DEFAULT_PUBLISH_TIMESTAMP = 0L;

    public static final String DEFAULT_EXTRA = "";

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.zhihu.za.proto.ContentType$Type#ADAPTER"
    )
    public final Type content_type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content_id;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content_token;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content_index;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String request_id;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long publish_timestamp;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String extra;

    public ActionCardItemAttachedInfo(Type content_type, String content_id, String content_token, String content_index, String request_id, Long publish_timestamp, String extra) {
        // Shorthand for a message with no carried-over unknown bytes.
        this(content_type, content_id, content_token, content_index, request_id, publish_timestamp, extra, ByteString.EMPTY);
    }

    public ActionCardItemAttachedInfo(Type content_type, String content_id, String content_token, String content_index, String request_id, Long publish_timestamp, String extra, ByteString unknownFields) {
        // Assignment of the seven final fields happens once here; there are no setters, so later
        // changes go through newBuilder.
        super(ADAPTER, unknownFields);
        this.content_type = content_type;
        this.content_id = content_id;
        this.content_token = content_token;
        this.content_index = content_index;
        this.request_id = request_id;
        this.publish_timestamp = publish_timestamp;
        this.extra = extra;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ActionCardItemAttachedInfo)) return false;
        ActionCardItemAttachedInfo o = (ActionCardItemAttachedInfo) other;
        // Unknown bytes are compared first; any difference there makes the messages unequal, even
        // if all seven fields match. Internal.equals lets null equal null.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(content_type, o.content_type)
                && Internal.equals(content_id, o.content_id)
                && Internal.equals(content_token, o.content_token)
                && Internal.equals(content_index, o.content_index)
                && Internal.equals(request_id, o.request_id)
                && Internal.equals(publish_timestamp, o.publish_timestamp)
                && Internal.equals(extra, o.extra);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field memoises the result; 0 stands for "not yet computed", so a
        // genuine hash of 0 is simply recalculated on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, with a
            // null field adding 0. The field order therefore matters: swapping the content_id and
            // content_token values normally changes the hash.
            result = result * 37 + (content_type != null ? content_type.hashCode() : 0);
            result = result * 37 + (content_id != null ? content_id.hashCode() : 0);
            result = result * 37 + (content_token != null ? content_token.hashCode() : 0);
            result = result * 37 + (content_index != null ? content_index.hashCode() : 0);
            result = result * 37 + (request_id != null ? request_id.hashCode() : 0);
            result = result * 37 + (publish_timestamp != null ? publish_timestamp.hashCode() : 0);
            result = result * 37 + (extra != null ? extra.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.content_type = content_type;
        builder.content_id = content_id;
        builder.content_token = content_token;
        builder.content_index = content_index;
        builder.request_id = request_id;
        builder.publish_timestamp = publish_timestamp;
        builder.extra = extra;
        // Carrying the unknown bytes into the builder keeps newBuilder().build() equal to the
        // original.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (content_type != null) builder.append(", content_type=").append(content_type);
        if (content_id != null) builder.append(", content_id=").append(content_id);
        if (content_token != null) builder.append(", content_token=").append(content_token);
        if (content_index != null) builder.append(", content_index=").append(content_index);
        if (request_id != null) builder.append(", request_id=").append(request_id);
        if (publish_timestamp != null) builder.append(", publish_timestamp=").append(publish_timestamp);
        if (extra != null) builder.append(", extra=").append(extra);
        // Every present field is prefixed with ", ", and the first two characters are replaced by
        // the class name. For example, content_id=a and extra=x give
        // "ActionCardItemAttachedInfo{content_id=a, extra=x}". With nothing set, the replace end
        // index is clamped on the empty buffer and the output is "ActionCardItemAttachedInfo{}".
        return builder.replace(0, 2, "ActionCardItemAttachedInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_ActionCardItemAttachedInfo extends ProtoAdapter<ActionCardItemAttachedInfo> {
        ProtoAdapter_ActionCardItemAttachedInfo() {
            // LENGTH_DELIMITED is used because, when embedded in another message, this one is
            // written as a size prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, ActionCardItemAttachedInfo.class);
        }

        @Override
        public int encodedSize(ActionCardItemAttachedInfo value) {
            // This sum has to agree byte for byte with encode: the same seven tags and the same
            // null checks. Otherwise the length prefix written by an enclosing message would not
            // match the bytes that follow. The unknown bytes are counted at their raw size because
            // they already carry their tags.
            return (value.content_type != null ? Type.ADAPTER.encodedSizeWithTag(1, value.content_type) : 0)
                    + (value.content_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.content_id) : 0)
                    + (value.content_token != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.content_token) : 0)
                    + (value.content_index != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.content_index) : 0)
                    + (value.request_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.request_id) : 0)
                    + (value.publish_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.publish_timestamp) : 0)
                    + (value.extra != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.extra) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ActionCardItemAttachedInfo value) throws IOException {
            // Fields are written in ascending tag order and nulls are skipped entirely, so an
            // unset field costs no bytes at all.
            if (value.content_type != null) Type.ADAPTER.encodeWithTag(writer, 1, value.content_type);
            if (value.content_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content_id);
            if (value.content_token != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content_token);
            if (value.content_index != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.content_index);
            if (value.request_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.request_id);
            if (value.publish_timestamp != null)
                ProtoAdapter.INT64.encodeWithTag(writer, 6, value.publish_timestamp);
            if (value.extra != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.extra);
            // Preserved unknown bytes are appended last, after all known fields, regardless of
            // their original position in the input.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ActionCardItemAttachedInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns a token that endMessage needs, so that reading stops at the end
            // of this embedded message.
            long token = reader.beginMessage();
            // The loop runs until nextTag reports -1 at the end of the message. A tag that is
            // repeated in the input calls its setter again, so the later value replaces the
            // earlier one.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: {
                        try {
                            builder.content_type(Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // If the enum number has no Type constant, it is stored as a varint
                            // unknown field under tag 1 instead of being dropped. content_type is
                            // then left at its previous value, which is null if no earlier tag 1
                            // set it.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2:
                        builder.content_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.content_token(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.content_index(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.request_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.publish_timestamp(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 7:
                        builder.extra(ProtoAdapter.STRING.decode(reader));
                        break;
                    default: {
                        // Unknown tags are decoded with the raw adapter for their wire encoding,
                        // so they can be written back as they arrived.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ActionCardItemAttachedInfo redact(ActionCardItemAttachedInfo value) {
            Builder builder = value.newBuilder();
            // Redaction keeps all seven known fields and removes only the carried-over unknown
            // bytes.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * The builder's fields are public and mutable; nothing is validated, and build passes the
     * current values straight to the constructor, nulls included.
     */
    public static final class Builder extends Message.Builder<ActionCardItemAttachedInfo, Builder> {
        public Type content_type;

        public String content_id;

        public String content_token;

        public String content_index;

        public String request_id;

        public Long publish_timestamp;

        public String extra;

        public Builder() {
        }

        public Builder content_type(Type content_type) {
            this.content_type = content_type;
            return this;
        }

        public Builder content_id(String content_id) {
            this.content_id = content_id;
            return this;
        }

        public Builder content_token(String content_token) {
            this.content_token = content_token;
            return this;
        }

        public Builder content_index(String content_index) {
            this.content_index = content_index;
            return this;
        }

        public Builder request_id(String request_id) {
            this.request_id = request_id;
            return this;
        }

        public Builder publish_timestamp(Long publish_timestamp) {
            this.publish_timestamp = publish_timestamp;
            return this;
        }

        public Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        @Override
        public ActionCardItemAttachedInfo build() {
            // super.buildUnknownFields() returns the bytes collected by addUnknownField calls from
            // decode and by addUnknownFields from newBuilder.
            return new ActionCardItemAttachedInfo(content_type, content_id, content_token, content_index, request_id, publish_timestamp, extra, super.buildUnknownFields());
        }
    }
}
