/*
 * Defines an immutable Wire protocol buffer message with three optional fields: a feed_id string
 * (tag 1), a content_type from ContentType.Type (tag 2) and a content_token string (tag 3). Values
 * are built through the constructors or the Builder, and newBuilder returns a Builder seeded with
 * the current fields and unknown bytes. The nested adapter sizes and writes fields in tag order
 * and reads them back into a Builder. It keeps unrecognised tags and unmapped enum numbers as raw
 * unknown fields so they survive being decoded and encoded again.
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

public final class ZhihuDailyFeedAttachedInfo extends Message<ZhihuDailyFeedAttachedInfo, ZhihuDailyFeedAttachedInfo.Builder> {
    public static final ProtoAdapter<ZhihuDailyFeedAttachedInfo> ADAPTER = new ProtoAdapter_ZhihuDailyFeedAttachedInfo();
    /**
     * The constructor does not apply these defaults; an unset field stays null and is left out of
     * the encoded bytes.
     */
    public static final Type DEFAULT_CONTENT_TYPE = Type.Unknown;
    public static final String DEFAULT_CONTENT_TOKEN = "";
    public static final String DEFAULT_FEED_ID = "";
    private static final long serialVersionUID = 0;
    /**
     * Declaration order differs from tag order. encode follows the tags, writing feed_id, then
     * content_type, then content_token.
     */
    @WireField(adapter = "com.zhihu.za.proto.ContentType$Type#ADAPTER", tag = 2)
    public final Type content_type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String content_token;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String feed_id;

    public ZhihuDailyFeedAttachedInfo(String feed_id, Type content_type, String content_token) {
        this(feed_id, content_type, content_token, ByteString.EMPTY);
    }

    /**
     * Stores each value as given, null included; unknownFields carries the encoded bytes of tags
     * this class does not map.
     */
    public ZhihuDailyFeedAttachedInfo(String feed_id, Type content_type, String content_token, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.feed_id = feed_id;
        this.content_type = content_type;
        this.content_token = content_token;
    }

    /**
     * Copies field references and unknown bytes, so building the returned Builder unchanged gives
     * an equal object.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.feed_id = this.feed_id;
        builder.content_type = this.content_type;
        builder.content_token = this.content_token;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ZhihuDailyFeedAttachedInfo, Builder> {
        public String content_token;
        public Type content_type;
        public String feed_id;

        public Builder feed_id(String feed_id) {
            this.feed_id = feed_id;
            return this;
        }

        public Builder content_type(Type content_type) {
            this.content_type = content_type;
            return this;
        }

        public Builder content_token(String content_token) {
            this.content_token = content_token;
            return this;
        }

        public ZhihuDailyFeedAttachedInfo build() {
            return new ZhihuDailyFeedAttachedInfo(this.feed_id, this.content_type, this.content_token, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ZhihuDailyFeedAttachedInfo extends ProtoAdapter<ZhihuDailyFeedAttachedInfo> {
        ProtoAdapter_ZhihuDailyFeedAttachedInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, ZhihuDailyFeedAttachedInfo.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(ZhihuDailyFeedAttachedInfo value) {
            // Each non-null field adds its tag, a length prefix where its encoding has one, and
            // its payload, and the unknown bytes count in full, matching encode; feed_id "abc"
            // alone gives 1 + 1 + 3 = 5.
            return (value.feed_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.feed_id) : 0) + (value.content_type != null ? Type.ADAPTER.encodedSizeWithTag(2, value.content_type) : 0) + (value.content_token != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.content_token) : 0) + value.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter writer, ZhihuDailyFeedAttachedInfo value) throws IOException {
            if (value.feed_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.feed_id);
            }
            if (value.content_type != null) {
                Type.ADAPTER.encodeWithTag(writer, 2, value.content_type);
            }
            if (value.content_token != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content_token);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override // com.squareup.wire.ProtoAdapter
        public ZhihuDailyFeedAttachedInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    break;
                } else if (nextTag == 1) {
                    builder.feed_id(ProtoAdapter.STRING.decode(reader));
                } else if (nextTag == 2) {
                    try {
                        // An enum number with no constant in Type throws
                        // EnumConstantNotFoundException. Catching it stores that number as an
                        // unknown varint under tag 2 and leaves content_type unset, so re-encoding
                        // still writes it.
                        builder.content_type(Type.ADAPTER.decode(reader));
                    } catch (EnumConstantNotFoundException e) {
                        builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                    }
                } else if (nextTag != 3) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    builder.content_token(ProtoAdapter.STRING.decode(reader));
                }
            }
            // The token from beginMessage must be handed back so the reader leaves this message's
            // bounds.
            reader.endMessage(token);
            return builder.build();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public ZhihuDailyFeedAttachedInfo redact(ZhihuDailyFeedAttachedInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ZhihuDailyFeedAttachedInfo)) {
            return false;
        }
        ZhihuDailyFeedAttachedInfo o = (ZhihuDailyFeedAttachedInfo) other;
        // Unknown bytes take part, so objects equal in all three fields but carrying different
        // unknown fields are unequal.
        return Internal.equals(unknownFields(), o.unknownFields()) && Internal.equals(this.feed_id, o.feed_id) && Internal.equals(this.content_type, o.content_type) && Internal.equals(this.content_token, o.content_token);
    }

    public int hashCode() {
        // Cached in the base class field with 0 meaning not yet computed, so if the chain of 37
        // multiplications yields 0 it is recomputed on each call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int result = (unknownFields().hashCode() * 37) + (this.feed_id != null ? this.feed_id.hashCode() : 0);
        int result2 = (result * 37) + (this.content_type != null ? this.content_type.hashCode() : 0);
        int result3 = (result2 * 37) + (this.content_token != null ? this.content_token.hashCode() : 0);
        this.hashCode = result3;
        return result3;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.feed_id != null) {
            builder.append(", feed_id=").append(this.feed_id);
        }
        if (this.content_type != null) {
            builder.append(", content_type=").append(this.content_type);
        }
        if (this.content_token != null) {
            builder.append(", content_token=").append(this.content_token);
        }
        // Each present field was added with a leading ", ", which the replace turns into the class
        // name and brace; with every field null the result is "ZhihuDailyFeedAttachedInfo{}".
        return builder.replace(0, 2, "ZhihuDailyFeedAttachedInfo{").append('}').toString();
    }
}
