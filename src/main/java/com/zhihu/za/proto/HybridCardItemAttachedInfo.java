/*
 * Holds seven optional attributes of an item in a hybrid card as an immutable protobuf message and
 * converts it to and from the wire format. The attributes are a content address, an int64 publish
 * time, a content type taken from ContentType.Type, a content id, a position, a request identifier
 * and a reason text. A Builder collects the values, build freezes them into an instance, and
 * newBuilder copies an instance back into a builder. The nested adapter's decode, encode and
 * encodedSize all walk tags 1 to 7 in order and skip null fields. An unrecognized tag, or a
 * content type number the enum does not define, is kept as a raw unknown field rather than failing
 * the decode.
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

public final class HybridCardItemAttachedInfo extends Message<HybridCardItemAttachedInfo, HybridCardItemAttachedInfo.Builder> {
    /**
     * Passed to every constructor through super; the runtime uses this instance to encode, decode
     * and redact this type.
     */
    public static final ProtoAdapter<HybridCardItemAttachedInfo> ADAPTER = new ProtoAdapter_HybridCardItemAttachedInfo();

    public static final Long DEFAULT_PUBLISH_TIMESTAMP = 0L;

    /**
     * Like the other defaults, this constant is not applied by build, so an unset content_type
     * stays null and is omitted by encode. equals treats null and Unknown as different values.
     */
    public static final ContentType.Type DEFAULT_CONTENT_TYPE = ContentType.Type.Unknown;

    public static final String DEFAULT_CONTENT_ID = "";

    public static final String DEFAULT_CONTENT_INDEX = "";

    public static final String DEFAULT_HYBRID_URL = "";

    public static final String DEFAULT_REQUEST_ID = "";

    public static final String DEFAULT_RECOMMEND_REASON = "";

    private static final long serialVersionUID = 0L;

    /**
     * 混合卡片内容 URL 地址
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String hybrid_url;

    /**
     * 资源发布时间
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long publish_timestamp;

    /**
     * 资源类型
     */
    @WireField(
            tag = 3,
            adapter = "com.zhihu.za.proto.ContentType$Type#ADAPTER"
    )
    public final ContentType.Type content_type;

    /**
     * 资源 ID
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content_id;

    /**
     * 资源位置
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content_index;

    /**
     * 请求标识
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String request_id;

    /**
     * 推荐理由
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String recommend_reason;

    /**
     * Use this when there are no unknown fields. It delegates with an empty byte string, so the
     * instance carries no extra bytes.
     */
    public HybridCardItemAttachedInfo(String hybrid_url, Long publish_timestamp, ContentType.Type content_type, String content_id, String content_index, String request_id, String recommend_reason) {
        this(hybrid_url, publish_timestamp, content_type, content_id, content_index, request_id, recommend_reason, ByteString.EMPTY);
    }

    /**
     * Keeps the given references with no copy or null check. A null field counts as absent in
     * encode, encodedSize, equals, hashCode and toString alike.
     */
    public HybridCardItemAttachedInfo(String hybrid_url, Long publish_timestamp, ContentType.Type content_type, String content_id, String content_index, String request_id, String recommend_reason, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.hybrid_url = hybrid_url;
        this.publish_timestamp = publish_timestamp;
        this.content_type = content_type;
        this.content_id = content_id;
        this.content_index = content_index;
        this.request_id = request_id;
        this.recommend_reason = recommend_reason;
    }

    /**
     * Equal only when all seven fields and the unknown-field bytes match, compared null-safely.
     * Enum values are compared as constants, so two messages differ if one holds a content type
     * and the other kept the same number as an unknown field.
     */
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof HybridCardItemAttachedInfo)) return false;
        HybridCardItemAttachedInfo that = (HybridCardItemAttachedInfo) other;
        return Internal.equals(unknownFields(), that.unknownFields())
                && Internal.equals(this.hybrid_url, that.hybrid_url)
                && Internal.equals(this.publish_timestamp, that.publish_timestamp)
                && Internal.equals(this.content_type, that.content_type)
                && Internal.equals(this.content_id, that.content_id)
                && Internal.equals(this.content_index, that.content_index)
                && Internal.equals(this.request_id, that.request_id)
                && Internal.equals(this.recommend_reason, that.recommend_reason);
    }

    /**
     * Cached in the inherited hashCode field, where zero means not yet computed, so a hash that
     * comes out as zero is recomputed on every call. The fields are folded in tag order, each step
     * multiplying by 37 and adding the field's hash or 0 for null, and int overflow wraps.
     */
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (hybrid_url != null ? hybrid_url.hashCode() : 0);
            result = result * 37 + (publish_timestamp != null ? publish_timestamp.hashCode() : 0);
            result = result * 37 + (content_type != null ? content_type.hashCode() : 0);
            result = result * 37 + (content_id != null ? content_id.hashCode() : 0);
            result = result * 37 + (content_index != null ? content_index.hashCode() : 0);
            result = result * 37 + (request_id != null ? request_id.hashCode() : 0);
            result = result * 37 + (recommend_reason != null ? recommend_reason.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Copies every field and the unknown fields into a fresh builder. The usual way to change one
     * value is newBuilder, then a setter, then build; this instance is left as it was.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.hybrid_url = hybrid_url;
        builder.publish_timestamp = publish_timestamp;
        builder.content_type = content_type;
        builder.content_id = content_id;
        builder.content_index = content_index;
        builder.request_id = request_id;
        builder.recommend_reason = recommend_reason;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Each present field adds ", name=value", and replace then swaps the leading ", " for the type
     * name and brace. For example, content_id "7" alone gives ", content_id=7", which becomes
     * "HybridCardItemAttachedInfo{content_id=7}". With all fields null the buffer is empty,
     * replace clamps its end, and the result is "HybridCardItemAttachedInfo{}".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (hybrid_url != null) builder.append(", hybrid_url=").append(hybrid_url);
        if (publish_timestamp != null) builder.append(", publish_timestamp=").append(publish_timestamp);
        if (content_type != null) builder.append(", content_type=").append(content_type);
        if (content_id != null) builder.append(", content_id=").append(content_id);
        if (content_index != null) builder.append(", content_index=").append(content_index);
        if (request_id != null) builder.append(", request_id=").append(request_id);
        if (recommend_reason != null) builder.append(", recommend_reason=").append(recommend_reason);
        return builder.replace(0, 2, "HybridCardItemAttachedInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_HybridCardItemAttachedInfo extends ProtoAdapter<HybridCardItemAttachedInfo> {
        ProtoAdapter_HybridCardItemAttachedInfo() {
            // LENGTH_DELIMITED makes an enclosing message write this one as a length-prefixed
            // block of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, HybridCardItemAttachedInfo.class);
        }

        /**
         * Must equal the byte count encode produces, since it becomes the length prefix when this
         * message is nested. Each non-null field contributes its tag plus value size, the enum
         * goes through its own adapter, and the unknown-field bytes are added as they are.
         */
        public int encodedSize(HybridCardItemAttachedInfo value) {
            return (value.hybrid_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.hybrid_url) : 0)
                    + (value.publish_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.publish_timestamp) : 0)
                    + (value.content_type != null ? ContentType.Type.ADAPTER.encodedSizeWithTag(3, value.content_type) : 0)
                    + (value.content_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.content_id) : 0)
                    + (value.content_index != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.content_index) : 0)
                    + (value.request_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.request_id) : 0)
                    + (value.recommend_reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.recommend_reason) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes fields in tag order 1 to 7, skipping nulls, then appends the stored unknown-field
         * bytes. A content type number kept from decode is therefore written back after tag 7
         * rather than in its original place.
         */
        public void encode(ProtoWriter writer, HybridCardItemAttachedInfo value) throws IOException {
            if (value.hybrid_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.hybrid_url);
            if (value.publish_timestamp != null)
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.publish_timestamp);
            if (value.content_type != null)
                ContentType.Type.ADAPTER.encodeWithTag(writer, 3, value.content_type);
            if (value.content_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.content_id);
            if (value.content_index != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.content_index);
            if (value.request_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.request_id);
            if (value.recommend_reason != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.recommend_reason);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Loops until nextTag returns -1 at the end of the message, between beginMessage and
         * endMessage with the same token. A repeated tag overwrites the earlier value through the
         * setter, so the last one wins.
         */
        public HybridCardItemAttachedInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.hybrid_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.publish_timestamp(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        // The enum adapter throws EnumConstantNotFoundException when the varint on
                        // the wire names no constant of ContentType.Type. In that case
                        // content_type is left untouched for this tag instead of the whole decode
                        // failing.
                        try {
                            builder.content_type(ContentType.Type.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            // The raw number is stored as a varint unknown field under tag 3, so
                            // re-encoding writes it back unchanged. The cast widens it to long to
                            // match the Long values that varint unknown fields carry elsewhere.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 4:
                        builder.content_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.content_index(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.request_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.recommend_reason(ProtoAdapter.STRING.decode(reader));
                        break;
                    // Any other tag is read with the encoding found on the wire and kept, so it is
                    // neither lost nor mistaken for one of the seven known fields.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Keeps all seven known fields and drops only the unknown fields, including a content type
         * number kept as unknown during decode, since no field is marked as redacted.
         */
        public HybridCardItemAttachedInfo redact(HybridCardItemAttachedInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder with public fields; newBuilder assigns them directly, while callers can chain
     * the setters. No value is checked, so build accepts any mix of nulls.
     */
    public static final class Builder extends Message.Builder<HybridCardItemAttachedInfo, Builder> {
        public String hybrid_url;

        public Long publish_timestamp;

        public ContentType.Type content_type;

        public String content_id;

        public String content_index;

        public String request_id;

        public String recommend_reason;

        /**
         * 构建实例
         *
         * @return 实例
         */
        public HybridCardItemAttachedInfo build() {
            // Hands over the fields as they stand, with unset ones as null, plus the unknown
            // fields gathered through addUnknownField or addUnknownFields during decode or
            // newBuilder.
            return new HybridCardItemAttachedInfo(hybrid_url, publish_timestamp, content_type, content_id, content_index, request_id, recommend_reason, buildUnknownFields());
        }

        /**
         * 资源 ID
         *
         * @param content_id 资源 ID
         * @return Builder
         */
        public Builder content_id(String content_id) {
            this.content_id = content_id;
            return this;
        }

        /**
         * 资源位置
         *
         * @param content_index 资源位置
         * @return Builder
         */
        public Builder content_index(String content_index) {
            this.content_index = content_index;
            return this;
        }

        /**
         * 资源类型
         *
         * @param content_type 资源类型
         * @return Builder
         */
        public Builder content_type(ContentType.Type content_type) {
            // Accepts only a defined constant or null, so a number outside the enum can reach an
            // instance only as an unknown field added during decode.
            this.content_type = content_type;
            return this;
        }

        /**
         * 混合卡片内容 URL 地址
         *
         * @param hybrid_url 混合卡片内容 URL 地址
         * @return Builder
         */
        public Builder hybrid_url(String hybrid_url) {
            this.hybrid_url = hybrid_url;
            return this;
        }

        /**
         * 资源发布时间
         *
         * @param publish_timestamp 资源发布时间
         * @return Builder
         */
        public Builder publish_timestamp(Long publish_timestamp) {
            this.publish_timestamp = publish_timestamp;
            return this;
        }

        /**
         * 推荐理由
         *
         * @param recommend_reason 推荐理由
         * @return Builder
         */
        public Builder recommend_reason(String recommend_reason) {
            this.recommend_reason = recommend_reason;
            return this;
        }

        /**
         * 请求标识
         *
         * @param request_id 请求标识
         * @return Builder
         */
        public Builder request_id(String request_id) {
            this.request_id = request_id;
            return this;
        }
    }
}
