/*
 * Carries seven optional fields, an enum content type, five strings and a 64-bit timestamp, as a
 * Wire protobuf message under tags 1 to 7. The private adapter decodes by looping over tags into a
 * Builder and calling build(). It encodes by writing each non-null field in tag order, followed by
 * the preserved unknown bytes. newBuilder copies every field plus the unknown bytes, so a caller
 * can change one field and rebuild, and redact uses that same path. A null field is never written,
 * while an empty string or a zero is, so absence and an explicit default stay distinct on the
 * wire.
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

public final class RouterCardAttachedInfo extends Message<RouterCardAttachedInfo, RouterCardAttachedInfo.Builder> {
    public static final ProtoAdapter<RouterCardAttachedInfo> ADAPTER = new ProtoAdapter_RouterCardAttachedInfo();

    private static final long serialVersionUID = 0L;

    /**
     * None of these DEFAULT_ constants is applied by the constructors, the Builder or the decoder
     * here, so a field missing from the input stays null.
     */
    public static final ContentType.Type DEFAULT_CONTENT_TYPE = ContentType.Type.Unknown;

    public static final String DEFAULT_CONTENT_ID = "";

    public static final Long DEFAULT_PUBLISH_TIMESTAMP = 0L;

    public static final String DEFAULT_CONTENT_INDEX = "";

    public static final String DEFAULT_REQUEST_ID = "";

    public static final String DEFAULT_SOURCE = "";

    public static final String DEFAULT_LEVEL = "";

    @WireField(
            tag = 1,
            adapter = "com.zhihu.za.proto.ContentType$Type#ADAPTER"
    )
    public final ContentType.Type content_type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content_id;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long publish_timestamp;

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
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String source;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String level;


    public RouterCardAttachedInfo(ContentType.Type content_type, String content_id, Long publish_timestamp, String content_index, String request_id, String source, String level) {
        this(content_type, content_id, publish_timestamp, content_index, request_id, source, level, ByteString.EMPTY);
    }


    /**
     * Fields are stored as given, with no null checks or defaulting. The unknownFields bytes
     * passed in are what encode later appends after the known fields.
     */
    public RouterCardAttachedInfo(ContentType.Type content_type, String content_id, Long publish_timestamp, String content_index, String request_id, String source, String level, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.content_type = content_type;
        this.content_id = content_id;
        this.publish_timestamp = publish_timestamp;
        this.content_index = content_index;
        this.request_id = request_id;
        this.source = source;
        this.level = level;
    }


    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof RouterCardAttachedInfo)) {
            return false;
        } else {
            RouterCardAttachedInfo o = (RouterCardAttachedInfo) other;
            // Unknown bytes are compared first and count toward equality. Two messages with
            // identical fields but different unrecognised extra fields are therefore not equal.
            return Internal.equals(this.unknownFields(), o.unknownFields())
                    && Internal.equals(this.content_type, o.content_type)
                    && Internal.equals(this.content_id, o.content_id)
                    && Internal.equals(this.publish_timestamp, o.publish_timestamp)
                    && Internal.equals(this.content_index, o.content_index)
                    && Internal.equals(this.request_id, o.request_id)
                    && Internal.equals(this.source, o.source)
                    && Internal.equals(this.level, o.level);
        }
    }


    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Folds the unknown bytes and then each field in tag order with multiplier 37, caching
            // the result where zero means not yet computed. A null field still multiplies but adds
            // 0, so the field order decides which field's value lands in which term.
            result = this.unknownFields().hashCode();

            result = result * 37 + (this.content_type != null ? this.content_type.hashCode() : 0);

            result = result * 37 + (this.content_id != null ? this.content_id.hashCode() : 0);

            result = result * 37 + (this.publish_timestamp != null ? this.publish_timestamp.hashCode() : 0);

            result = result * 37 + (this.content_index != null ? this.content_index.hashCode() : 0);

            result = result * 37 + (this.request_id != null ? this.request_id.hashCode() : 0);

            result = result * 37 + (this.source != null ? this.source.hashCode() : 0);

            result = result * 37 + (this.level != null ? this.level.hashCode() : 0);

            this.hashCode = result;
        }

        return result;
    }


    @Override
    public RouterCardAttachedInfo.Builder newBuilder() {
        RouterCardAttachedInfo.Builder builder = new RouterCardAttachedInfo.Builder();
        builder.content_type = this.content_type;
        builder.content_id = this.content_id;
        builder.publish_timestamp = this.publish_timestamp;
        builder.content_index = this.content_index;
        builder.request_id = this.request_id;
        builder.source = this.source;
        builder.level = this.level;
        // Carrying the unknown bytes over lets a rebuilt message keep fields this class does not
        // model.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.content_type != null) {
            builder.append(", content_type=").append(this.content_type);
        }

        if (this.content_id != null) {
            builder.append(", content_id=").append(this.content_id);
        }

        if (this.publish_timestamp != null) {
            builder.append(", publish_timestamp=").append(this.publish_timestamp);
        }

        if (this.content_index != null) {
            builder.append(", content_index=").append(this.content_index);
        }

        if (this.request_id != null) {
            builder.append(", request_id=").append(this.request_id);
        }

        if (this.source != null) {
            builder.append(", source=").append(this.source);
        }

        if (this.level != null) {
            builder.append(", level=").append(this.level);
        }

        // Every present field starts with ", ", so the first two characters are replaced by the
        // class prefix. With only source "x" set, the text is "RouterCardAttachedInfo{source=x}";
        // with nothing set, it is "RouterCardAttachedInfo{}".
        return builder.replace(0, 2, "RouterCardAttachedInfo{").append('}').toString();
    }


    /**
     * The Builder has public mutable fields and chaining setters and validates nothing. build()
     * may be called with every field null, giving a message that encodes to its unknown bytes
     * alone.
     */
    public static final class Builder extends Message.Builder<RouterCardAttachedInfo, RouterCardAttachedInfo.Builder> {
        public ContentType.Type content_type;

        public String content_id;

        public Long publish_timestamp;

        public String content_index;

        public String request_id;

        public String source;

        public String level;


        public RouterCardAttachedInfo.Builder content_type(ContentType.Type content_type) {
            this.content_type = content_type;
            return this;
        }


        public RouterCardAttachedInfo.Builder content_id(String content_id) {
            this.content_id = content_id;
            return this;
        }


        public RouterCardAttachedInfo.Builder publish_timestamp(Long publish_timestamp) {
            this.publish_timestamp = publish_timestamp;
            return this;
        }


        public RouterCardAttachedInfo.Builder content_index(String content_index) {
            this.content_index = content_index;
            return this;
        }


        public RouterCardAttachedInfo.Builder request_id(String request_id) {
            this.request_id = request_id;
            return this;
        }


        public RouterCardAttachedInfo.Builder source(String source) {
            this.source = source;
            return this;
        }


        public RouterCardAttachedInfo.Builder level(String level) {
            this.level = level;
            return this;
        }


        @Override
        public RouterCardAttachedInfo build() {
            // buildUnknownFields collects whatever addUnknownField gathered during decode,
            // including enum numbers that had no matching constant.
            return new RouterCardAttachedInfo(this.content_type, this.content_id, this.publish_timestamp, this.content_index, this.request_id, this.source, this.level, this.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_RouterCardAttachedInfo extends ProtoAdapter<RouterCardAttachedInfo> {
        ProtoAdapter_RouterCardAttachedInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, RouterCardAttachedInfo.class);
        }


        @Override
        public int encodedSize(RouterCardAttachedInfo value) {
            // The sum must equal the bytes encode writes, since it becomes the length prefix when
            // this message is nested. For content_id "abc" alone, it is 1 key byte + 1 length byte
            // + 3 data bytes = 5. A publish_timestamp of 0 still costs 2 bytes, because only null
            // is skipped.
            return (value.content_type != null ? ContentType.Type.ADAPTER.encodedSizeWithTag(1, value.content_type) : 0) + (value.content_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.content_id) : 0) + (value.publish_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.publish_timestamp) : 0) + (value.content_index != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.content_index) : 0) + (value.request_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.request_id) : 0) + (value.source != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.source) : 0) + (value.level != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.level) : 0) + value.unknownFields().size();
        }


        @Override
        public void encode(ProtoWriter writer, RouterCardAttachedInfo value) throws IOException {
            if (value.content_type != null) {
                ContentType.Type.ADAPTER.encodeWithTag(writer, 1, value.content_type);
            }

            if (value.content_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content_id);
            }

            if (value.publish_timestamp != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 3, value.publish_timestamp);
            }

            if (value.content_index != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.content_index);
            }

            if (value.request_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.request_id);
            }

            if (value.source != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.source);
            }

            if (value.level != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.level);
            }

            // Unknown bytes always go last. A field kept as unknown is therefore re-emitted after
            // the known ones, even if it arrived earlier in the input.
            writer.writeBytes(value.unknownFields());
        }


        @Override
        public RouterCardAttachedInfo decode(ProtoReader reader) throws IOException {
            RouterCardAttachedInfo.Builder builder = new RouterCardAttachedInfo.Builder();
            long token = reader.beginMessage();
            while (true) {
                // The loop ends only when nextTag returns -1 at the end of this message's bytes.
                // If a tag repeats, the builder setter overwrites the earlier value and the later
                // one wins.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                switch (tag) {
                    case 1:
                        try {
                            builder.content_type(ContentType.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2:
                        builder.content_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.publish_timestamp(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 4:
                        builder.content_index(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.request_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.source(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.level(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Any tag other than 1 to 7 is read with the raw adapter for its wire type
                        // and kept on the builder, so it survives a re-encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }


        @Override
        public RouterCardAttachedInfo redact(RouterCardAttachedInfo value) {
            RouterCardAttachedInfo.Builder builder = value.newBuilder();
            // Only the unknown fields are cleared; all seven known fields, request_id and source
            // among them, are copied unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
