/*
 * Holds four optional attributes of a hybrid card as an immutable protobuf message and converts it
 * to and from the wire format: a content address, an int64 publish time, a position string and a
 * request identifier. A Builder collects the values, and build copies them into a new instance;
 * newBuilder goes the other way. The nested adapter's decode fills a Builder tag by tag.
 * encodedSize and encode walk the same four tags in the same order and skip any null field. Tags
 * the adapter does not know are kept as raw unknown fields, so they survive a decode followed by a
 * re-encode.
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

public final class HybridCardAttachedInfo extends Message<HybridCardAttachedInfo, HybridCardAttachedInfo.Builder> {
    /**
     * This adapter instance is passed to every constructor through super, and the runtime uses it
     * to encode, decode and redact this type.
     */
    public static final ProtoAdapter<HybridCardAttachedInfo> ADAPTER = new ProtoAdapter_HybridCardAttachedInfo();

    /**
     * The defaults exist only as constants. build passes unset fields through as null, and encode
     * writes nothing for null, so a reader that needs a value must fall back to these itself.
     */
    public static final Long DEFAULT_PUBLISH_TIMESTAMP = 0L;

    public static final String DEFAULT_CONTENT_INDEX = "";

    public static final String DEFAULT_HYBRID_URL = "";

    public static final String DEFAULT_REQUEST_ID = "";

    private static final long serialVersionUID = 0L;

    /**
     * 混合卡片内容地址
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
     * 资源位置
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content_index;

    /**
     * 请求标识
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String request_id;

    /**
     * Use this when there are no unknown fields. It delegates with an empty byte string, so the
     * instance carries no extra bytes.
     */
    public HybridCardAttachedInfo(String hybrid_url, Long publish_timestamp, String content_index, String request_id) {
        this(hybrid_url, publish_timestamp, content_index, request_id, ByteString.EMPTY);
    }

    /**
     * Stores the references as given, with no copy and no null check. A field left null is treated
     * as absent by encode, equals and toString.
     */
    public HybridCardAttachedInfo(String hybrid_url, Long publish_timestamp, String content_index, String request_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.hybrid_url = hybrid_url;
        this.publish_timestamp = publish_timestamp;
        this.content_index = content_index;
        this.request_id = request_id;
    }

    /**
     * Two instances are equal only when all four fields and the unknown-field bytes match,
     * compared null-safely. A message that carried an unrecognized tag therefore differs from one
     * decoded without it.
     */
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof HybridCardAttachedInfo)) return false;
        HybridCardAttachedInfo that = (HybridCardAttachedInfo) other;
        return Internal.equals(unknownFields(), that.unknownFields())
                && Internal.equals(this.hybrid_url, that.hybrid_url)
                && Internal.equals(this.publish_timestamp, that.publish_timestamp)
                && Internal.equals(this.content_index, that.content_index)
                && Internal.equals(this.request_id, that.request_id);
    }

    /**
     * The hash is cached in the inherited hashCode field, where zero means not yet computed, so a
     * result that is itself zero is recomputed on each call. Each step multiplies by 37 and adds
     * the next field's hash, or 0 for null, and int overflow simply wraps.
     */
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (hybrid_url != null ? hybrid_url.hashCode() : 0);
            result = result * 37 + (publish_timestamp != null ? publish_timestamp.hashCode() : 0);
            result = result * 37 + (content_index != null ? content_index.hashCode() : 0);
            result = result * 37 + (request_id != null ? request_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Returns a builder preloaded with this instance's values and unknown fields. Changing one
     * field and calling build gives a modified copy and leaves this instance unchanged.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.hybrid_url = hybrid_url;
        builder.publish_timestamp = publish_timestamp;
        builder.content_index = content_index;
        builder.request_id = request_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Each present field is appended with a leading ", ", and the final replace swaps those first
     * two characters for the type name and brace. For example, hybrid_url "a" alone gives ",
     * hybrid_url=a", which becomes "HybridCardAttachedInfo{hybrid_url=a}". With every field null
     * the buffer is empty, replace clamps its end to the length, and the result is
     * "HybridCardAttachedInfo{}".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (hybrid_url != null) builder.append(", hybrid_url=").append(hybrid_url);
        if (publish_timestamp != null) builder.append(", publish_timestamp=").append(publish_timestamp);
        if (content_index != null) builder.append(", content_index=").append(content_index);
        if (request_id != null) builder.append(", request_id=").append(request_id);
        return builder.replace(0, 2, "HybridCardAttachedInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_HybridCardAttachedInfo extends ProtoAdapter<HybridCardAttachedInfo> {
        ProtoAdapter_HybridCardAttachedInfo() {
            // LENGTH_DELIMITED means that, when this message is nested inside another, it is
            // written as a length-prefixed block of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, HybridCardAttachedInfo.class);
        }

        /**
         * The total must match what encode writes byte for byte, because it is used as the length
         * prefix when this message is nested. A null field adds nothing, a set field adds its tag
         * plus value size, and the unknown-field bytes are added as they are.
         */
        public int encodedSize(HybridCardAttachedInfo value) {
            return (value.hybrid_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.hybrid_url) : 0)
                    + (value.publish_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.publish_timestamp) : 0)
                    + (value.content_index != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.content_index) : 0)
                    + (value.request_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.request_id) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes the fields in tag order 1 to 4, skipping nulls, then appends the stored
         * unknown-field bytes unchanged. Tags this code does not know therefore follow the known
         * ones after a re-encode.
         */
        public void encode(ProtoWriter writer, HybridCardAttachedInfo value) throws IOException {
            if (value.hybrid_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.hybrid_url);
            if (value.publish_timestamp != null)
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.publish_timestamp);
            if (value.content_index != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content_index);
            if (value.request_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.request_id);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tags until nextTag returns -1 at the end of the message, and beginMessage and
         * endMessage must bracket the loop with the same token. A repeated tag calls the setter
         * again, so the last occurrence wins.
         */
        public HybridCardAttachedInfo decode(ProtoReader reader) throws IOException {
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
                        builder.content_index(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.request_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    // An unrecognized tag is read with its own wire encoding and stored, so it is
                    // neither dropped nor misread as one of the four known fields.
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
         * Keeps all four known fields and removes only the unknown fields, since no field here is
         * marked as redacted.
         */
        public HybridCardAttachedInfo redact(HybridCardAttachedInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable counterpart with public fields; the setters return the builder for chaining. Nothing
     * is validated, so build accepts any combination of nulls.
     */
    public static final class Builder extends Message.Builder<HybridCardAttachedInfo, Builder> {
        public String hybrid_url;

        public Long publish_timestamp;

        public String content_index;

        public String request_id;

        /**
         * 构建实例
         *
         * @return 实例
         */
        public HybridCardAttachedInfo build() {
            // Passes the fields as they stand, with unset ones as null, together with the unknown
            // fields gathered through addUnknownField or addUnknownFields.
            return new HybridCardAttachedInfo(hybrid_url, publish_timestamp, content_index, request_id, buildUnknownFields());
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
         * 混合卡片内容地址
         *
         * @param hybrid_url 混合卡片内容地址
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
