/*
 * Defines an immutable protobuf message with four optional fields (a ContentType.Type enum, two
 * strings and a 64-bit integer), built on the Wire runtime. Instances are made through the nested
 * Builder, directly, or by the private adapter's decode, which fills a Builder tag by tag and then
 * calls build. The shared ADAPTER sizes, writes, reads and redacts instances. Unrecognised tags
 * and enum numbers are carried as unknown-field bytes, so a decode followed by an encode keeps
 * them. A null field means "not present": it is skipped when encoding and left null when decoding.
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

public final class ActionCardAttachedInfo extends Message<ActionCardAttachedInfo, ActionCardAttachedInfo.Builder> {
    /**
     * One adapter instance serves every message of this type; each constructor hands it to the
     * superclass.
     */
    public static final ProtoAdapter<ActionCardAttachedInfo> ADAPTER = new ProtoAdapter_ActionCardAttachedInfo();

    /**
     * The builder never applies these zero values, so a field missing from the input stays null
     * rather than taking its default.
     */
    public static final Type DEFAULT_CONTENT_TYPE = Type.Unknown;

    public static final String DEFAULT_CONTENT_INDEX = "";

    public static final String DEFAULT_REQUEST_ID = "";

    public static final Long DEFAULT_PUBLISH_TIMESTAMP = 0L;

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
    public final String content_index;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String request_id;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long publish_timestamp;

    public ActionCardAttachedInfo(Type content_type, String content_index, String request_id, Long publish_timestamp) {
        // Uses ByteString.EMPTY, so a message built this way carries no unknown fields.
        this(content_type, content_index, request_id, publish_timestamp, ByteString.EMPTY);
    }

    public ActionCardAttachedInfo(Type content_type, String content_index, String request_id, Long publish_timestamp, ByteString unknownFields) {
        // The superclass stores the adapter and the preserved unknown bytes; the four fields below
        // are final, so the instance cannot change after this point.
        super(ADAPTER, unknownFields);
        this.content_type = content_type;
        this.content_index = content_index;
        this.request_id = request_id;
        this.publish_timestamp = publish_timestamp;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ActionCardAttachedInfo)) return false;
        ActionCardAttachedInfo o = (ActionCardAttachedInfo) other;
        // Unknown bytes take part in equality, so two messages with the same four fields but
        // different carried-over unknown tags are not equal; Internal.equals treats two nulls as
        // equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(content_type, o.content_type)
                && Internal.equals(content_index, o.content_index)
                && Internal.equals(request_id, o.request_id)
                && Internal.equals(publish_timestamp, o.publish_timestamp);
    }

    @Override
    public int hashCode() {
        // The superclass's hashCode field caches the result, with 0 meaning "not computed yet"; a
        // hash that really comes out as 0 is therefore recomputed on each call, which is harmless
        // because every input is final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (content_type != null ? content_type.hashCode() : 0);
            result = result * 37 + (content_index != null ? content_index.hashCode() : 0);
            result = result * 37 + (request_id != null ? request_id.hashCode() : 0);
            result = result * 37 + (publish_timestamp != null ? publish_timestamp.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.content_type = content_type;
        builder.content_index = content_index;
        builder.request_id = request_id;
        builder.publish_timestamp = publish_timestamp;
        // Copying the unknown bytes lets newBuilder().build() reproduce an equal message, and lets
        // redact strip them afterwards.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (content_type != null) builder.append(", content_type=").append(content_type);
        if (content_index != null) builder.append(", content_index=").append(content_index);
        if (request_id != null) builder.append(", request_id=").append(request_id);
        if (publish_timestamp != null) builder.append(", publish_timestamp=").append(publish_timestamp);
        // Each present field adds a leading ", "; replace(0, 2, ...) swaps the first one for the
        // class name, so ", request_id=r" becomes "ActionCardAttachedInfo{request_id=r}". If no
        // field is set, the buffer is empty, the end index is clamped, and the result is
        // "ActionCardAttachedInfo{}".
        return builder.replace(0, 2, "ActionCardAttachedInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_ActionCardAttachedInfo extends ProtoAdapter<ActionCardAttachedInfo> {
        ProtoAdapter_ActionCardAttachedInfo() {
            // A message nested inside another is written as a length-prefixed byte run, so the
            // encoding is LENGTH_DELIMITED.
            super(FieldEncoding.LENGTH_DELIMITED, ActionCardAttachedInfo.class);
        }

        @Override
        public int encodedSize(ActionCardAttachedInfo value) {
            // The tags and null checks here must match encode exactly, or an enclosing message
            // would write a wrong length prefix. The unknown bytes already include their own tags,
            // so their raw size is added as is.
            return (value.content_type != null ? Type.ADAPTER.encodedSizeWithTag(1, value.content_type) : 0)
                    + (value.content_index != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.content_index) : 0)
                    + (value.request_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.request_id) : 0)
                    + (value.publish_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.publish_timestamp) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ActionCardAttachedInfo value) throws IOException {
            if (value.content_type != null) Type.ADAPTER.encodeWithTag(writer, 1, value.content_type);
            if (value.content_index != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content_index);
            if (value.request_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.request_id);
            if (value.publish_timestamp != null)
                ProtoAdapter.INT64.encodeWithTag(writer, 4, value.publish_timestamp);
            // Unknown fields are re-emitted after the known ones, whatever their tag numbers.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ActionCardAttachedInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed back to endMessage so the reader stops at
            // this message's boundary.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of the message. If a tag appears twice, the setter is
            // simply called again, so the later value wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: {
                        try {
                            builder.content_type(Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An enum number that Type does not know is kept as a varint unknown
                            // field, so it survives re-encoding; content_type keeps whatever value
                            // it had before, which is null if the tag was not seen earlier.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2:
                        builder.content_index(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.request_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.publish_timestamp(ProtoAdapter.INT64.decode(reader));
                        break;
                    default: {
                        // Any other tag is read as raw data in the encoding it was written with,
                        // so its bytes can be written back unchanged.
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
        public ActionCardAttachedInfo redact(ActionCardAttachedInfo value) {
            Builder builder = value.newBuilder();
            // Redaction only drops unknown fields; all four known fields are copied across
            // untouched.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<ActionCardAttachedInfo, Builder> {
        public Type content_type;

        public String content_index;

        public String request_id;

        public Long publish_timestamp;

        public Builder() {
        }

        public Builder content_type(Type content_type) {
            this.content_type = content_type;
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

        @Override
        public ActionCardAttachedInfo build() {
            // buildUnknownFields gathers the bytes added through addUnknownField(s), either during
            // decoding or by newBuilder.
            return new ActionCardAttachedInfo(content_type, content_index, request_id, publish_timestamp, super.buildUnknownFields());
        }
    }
}
