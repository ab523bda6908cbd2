/*
 * Holds the details of one failed or finished image load as an immutable protobuf message made
 * with the Square Wire library: two URLs, an error type, code and description, start and end
 * times, a length, and three more string fields. Callers fill a Builder and call build() to get an
 * instance. The nested adapter turns an instance into tagged protobuf bytes and back, writing only
 * non-null fields. Tags the adapter does not know, and enum numbers it cannot map, are kept as
 * unknown fields, so a decode followed by an encode keeps those bytes.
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

/**
 * The two type parameters tie the message to its own Builder, so newBuilder() and Builder.build()
 * convert between the two forms without casts.
 */
public final class ImgResourceErrorInfo extends Message<ImgResourceErrorInfo, ImgResourceErrorInfo.Builder> {
    /**
     * Single shared codec for this message; the constructor hands it to the Message base class,
     * and the WireField annotations of other messages can refer to it by name.
     */
    public static final ProtoAdapter<ImgResourceErrorInfo> ADAPTER = new ProtoAdapter_ImgResourceErrorInfo();

    private static final long serialVersionUID = 0L;

    /**
     * Default values for each field, here for callers that want a value instead of null; the shown
     * constructors, build() and decode() leave a missing field as null rather than putting these
     * in.
     */
    public static final ResourceErrorType DEFAULT_ERROR_TYPE = ResourceErrorType.UserCancel;

    public static final Long DEFAULT_START_TIME = 0L;

    public static final Long DEFAULT_END_TIME = 0L;

    public static final Long DEFAULT_LENGTH = 0L;

    public static final String DEFAULT_URL = "";

    public static final String DEFAULT_IMG_URL = "";

    public static final String DEFAULT_ERROR_CODE = "";

    public static final String DEFAULT_ERROR_DESCRIPTION = "";

    public static final String DEFAULT_IMG_FROM = "";

    public static final String DEFAULT_X_CACHE = "";

    public static final String DEFAULT_X_CDN_PROVIDER = "";

    /**
     * Each tag number is this field's identity on the wire, and encodedSize, encode and decode
     * must all use the same one; renumbering a field breaks reading bytes written with the old
     * number.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String url;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String img_url;

    /**
     * 图片加载错误类型
     */
    @WireField(
            tag = 3,
            adapter = "com.zhihu.za.proto.ImgResourceErrorInfo$ResourceErrorType#ADAPTER"
    )
    public final ResourceErrorType error_type;

    /**
     * 错误码
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String error_code;

    /**
     * 错误描述
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String error_description;

    /**
     * 开始加载时间
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long start_time;

    /**
     * 结束加载时间
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long end_time;

    /**
     * The field is written as a signed varint (INT64), so a negative value always takes ten bytes
     * on the wire.
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long length;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String img_from;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String x_cache;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String x_cdn_provider;

    /**
     * Builds a message with no unknown fields by passing ByteString.EMPTY to the full constructor.
     */
    public ImgResourceErrorInfo(String url, String img_url, ResourceErrorType error_type, String error_code, String error_description, Long start_time, Long end_time, Long length, String img_from, String x_cache, String x_cdn_provider) {
        this(url, img_url, error_type, error_code, error_description, start_time, end_time, length, img_from, x_cache, x_cdn_provider, ByteString.EMPTY);
    }

    /**
     * Stores each argument as given, with no check; any field may be null, and null means the
     * field is absent from the encoded bytes.
     */
    public ImgResourceErrorInfo(String url, String img_url, ResourceErrorType error_type, String error_code, String error_description, Long start_time, Long end_time, Long length, String img_from, String x_cache, String x_cdn_provider, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.url = url;
        this.img_url = img_url;
        this.error_type = error_type;
        this.error_code = error_code;
        this.error_description = error_description;
        this.start_time = start_time;
        this.end_time = end_time;
        this.length = length;
        this.img_from = img_from;
        this.x_cache = x_cache;
        this.x_cdn_provider = x_cdn_provider;
    }

    @Override
    public boolean equals(Object other) {
        // A fast path for comparing an instance with itself; the instanceof test also returns
        // false for null.
        if (other == this) return true;
        if (!(other instanceof ImgResourceErrorInfo)) return false;
        ImgResourceErrorInfo o = (ImgResourceErrorInfo) other;
        // Unknown fields are compared first, so two messages with equal known fields but different
        // retained unknown bytes are not equal; Internal.equals treats two nulls as equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(this.url, o.url)
                && Internal.equals(this.img_url, o.img_url)
                && Internal.equals(this.error_type, o.error_type)
                && Internal.equals(this.error_code, o.error_code)
                && Internal.equals(this.error_description, o.error_description)
                && Internal.equals(this.start_time, o.start_time)
                && Internal.equals(this.end_time, o.end_time)
                && Internal.equals(this.length, o.length)
                && Internal.equals(this.img_from, o.img_from)
                && Internal.equals(this.x_cache, o.x_cache)
                && Internal.equals(this.x_cdn_provider, o.x_cdn_provider);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, and 0 means not computed yet; a
        // message whose real hash is 0 is recomputed on every call, which is still correct because
        // every field is final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the field's hash, with 0 for
            // null; for example, a running value of 5 followed by a null url gives 5*37+0 = 185.
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (img_url != null ? img_url.hashCode() : 0);
            result = result * 37 + (error_type != null ? error_type.hashCode() : 0);
            result = result * 37 + (error_code != null ? error_code.hashCode() : 0);
            result = result * 37 + (error_description != null ? error_description.hashCode() : 0);
            result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
            result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
            result = result * 37 + (length != null ? length.hashCode() : 0);
            result = result * 37 + (img_from != null ? img_from.hashCode() : 0);
            result = result * 37 + (x_cache != null ? x_cache.hashCode() : 0);
            result = result * 37 + (x_cdn_provider != null ? x_cdn_provider.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        // The new Builder gets the same field references and unknown bytes, so build() on it gives
        // a message equal to this one until a setter changes something.
        Builder builder = new Builder();
        builder.url = url;
        builder.img_url = img_url;
        builder.error_type = error_type;
        builder.error_code = error_code;
        builder.error_description = error_description;
        builder.start_time = start_time;
        builder.end_time = end_time;
        builder.length = length;
        builder.img_from = img_from;
        builder.x_cache = x_cache;
        builder.x_cdn_provider = x_cdn_provider;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Every non-null field appends a piece that starts with ", ", and null fields are left
        // out.
        StringBuilder builder = new StringBuilder();
        if (url != null) builder.append(", url=").append(url);
        if (img_url != null) builder.append(", img_url=").append(img_url);
        if (error_type != null) builder.append(", error_type=").append(error_type);
        if (error_code != null) builder.append(", error_code=").append(error_code);
        if (error_description != null) builder.append(", error_description=").append(error_description);
        if (start_time != null) builder.append(", start_time=").append(start_time);
        if (end_time != null) builder.append(", end_time=").append(end_time);
        if (length != null) builder.append(", length=").append(length);
        if (img_from != null) builder.append(", img_from=").append(img_from);
        if (x_cache != null) builder.append(", x_cache=").append(x_cache);
        if (x_cdn_provider != null) builder.append(", x_cdn_provider=").append(x_cdn_provider);
        // Replaces the leading ", " of the first piece with the class name and brace; with url "a"
        // only, ", url=a" becomes "ImgResourceErrorInfo{url=a}", and with all fields null the
        // empty buffer becomes "ImgResourceErrorInfo{}".
        return builder.replace(0, 2, "ImgResourceErrorInfo{").append('}').toString();
    }

    /**
     * The wire form is the int from getValue(), not the position of the constant, so the numbers
     * in the constructor calls must not change.
     */
    public enum ResourceErrorType implements WireEnum {
        UserCancel(0),

        NetworkErr(1),

        Unknown(2),

        NoError(3);

        /**
         * Enum codec that writes getValue() as a varint; decode() catches its
         * EnumConstantNotFoundException for numbers that have no constant here.
         */
        public static final ProtoAdapter<ResourceErrorType> ADAPTER = ProtoAdapter.newEnumAdapter(ResourceErrorType.class);

        private final int value;

        ResourceErrorType(int value) {
            this.value = value;
        }

        /**
         * Return the constant for {@code value} or null.
         */
        public static ResourceErrorType fromValue(int value) {
            // Maps a wire number back to its constant; any number outside 0 to 3 gives null rather
            // than an exception.
            switch (value) {
                case 0:
                    return UserCancel;
                case 1:
                    return NetworkErr;
                case 2:
                    return Unknown;
                case 3:
                    return NoError;
                default:
                    return null;
            }
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * Mutable holder for the same fields; the public fields and the chained setters both write to
     * the same storage, and build() checks no field, so any mix of set and null fields builds.
     */
    public static final class Builder extends Message.Builder<ImgResourceErrorInfo, Builder> {
        public String url;

        public String img_url;

        public ResourceErrorType error_type;

        public String error_code;

        public String error_description;

        public Long start_time;

        public Long end_time;

        public Long length;

        public String img_from;

        public String x_cache;

        public String x_cdn_provider;

        /**
         * Each setter replaces the stored value, so a later call, or a repeated tag during decode,
         * wins over an earlier one.
         */
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder img_url(String img_url) {
            this.img_url = img_url;
            return this;
        }

        /**
         * 图片加载错误类型
         */
        public Builder error_type(ResourceErrorType error_type) {
            this.error_type = error_type;
            return this;
        }

        /**
         * 错误码
         */
        public Builder error_code(String error_code) {
            this.error_code = error_code;
            return this;
        }

        /**
         * 错误描述
         */
        public Builder error_description(String error_description) {
            this.error_description = error_description;
            return this;
        }

        /**
         * 开始加载时间
         */
        public Builder start_time(Long start_time) {
            this.start_time = start_time;
            return this;
        }

        /**
         * 结束加载时间
         */
        public Builder end_time(Long end_time) {
            this.end_time = end_time;
            return this;
        }

        public Builder length(Long length) {
            this.length = length;
            return this;
        }

        public Builder img_from(String img_from) {
            this.img_from = img_from;
            return this;
        }

        public Builder x_cache(String x_cache) {
            this.x_cache = x_cache;
            return this;
        }

        public Builder x_cdn_provider(String x_cdn_provider) {
            this.x_cdn_provider = x_cdn_provider;
            return this;
        }

        @Override
        public ImgResourceErrorInfo build() {
            // Freezes the current values plus any unknown fields collected by addUnknownField or
            // addUnknownFields into a new message; the Builder can be changed and built again
            // afterwards.
            return new ImgResourceErrorInfo(url, img_url, error_type, error_code, error_description, start_time, end_time, length, img_from, x_cache, x_cdn_provider, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ImgResourceErrorInfo extends ProtoAdapter<ImgResourceErrorInfo> {
        ProtoAdapter_ImgResourceErrorInfo() {
            // LENGTH_DELIMITED makes an enclosing message write this one as a length prefix
            // followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, ImgResourceErrorInfo.class);
        }

        @Override
        public int encodedSize(ImgResourceErrorInfo value) {
            // Must add up to exactly the bytes that encode writes, since an enclosing message uses
            // it for the length prefix; for example, url "ab" alone costs one key byte, one length
            // byte and two data bytes, 4 in all.
            return (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.url) : 0)
                    + (value.img_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.img_url) : 0)
                    + (value.error_type != null ? ResourceErrorType.ADAPTER.encodedSizeWithTag(3, value.error_type) : 0)
                    + (value.error_code != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.error_code) : 0)
                    + (value.error_description != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.error_description) : 0)
                    + (value.start_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.start_time) : 0)
                    + (value.end_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.end_time) : 0)
                    + (value.length != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.length) : 0)
                    + (value.img_from != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.img_from) : 0)
                    + (value.x_cache != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.x_cache) : 0)
                    + (value.x_cdn_provider != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.x_cdn_provider) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ImgResourceErrorInfo value) throws IOException {
            // Fields are written in tag order, and a null field writes nothing at all, not even
            // its default.
            if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
            if (value.img_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.img_url);
            if (value.error_type != null) ResourceErrorType.ADAPTER.encodeWithTag(writer, 3, value.error_type);
            if (value.error_code != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.error_code);
            if (value.error_description != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.error_description);
            if (value.start_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.start_time);
            if (value.end_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.end_time);
            if (value.length != null) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.length);
            if (value.img_from != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.img_from);
            if (value.x_cache != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.x_cache);
            if (value.x_cdn_provider != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.x_cdn_provider);
            // The retained unknown bytes are copied through unchanged after the known fields,
            // which keeps data from tags this class does not know.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ImgResourceErrorInfo decode(ProtoReader reader) throws IOException {
            // Fields are collected in a Builder because they can arrive in any order and some may
            // be missing; missing ones stay null.
            Builder builder = new Builder();
            // The token from beginMessage must be passed back to endMessage so the reader can
            // check that the whole message was read.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes, which ends the loop.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.img_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // A number with no constant, for example 7, is not dropped: it is stored
                        // as an unknown varint field under tag 3, so encoding the result writes it
                        // out again.
                        try {
                            builder.error_type(ResourceErrorType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 4:
                        builder.error_code(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.error_description(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.start_time(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 7:
                        builder.end_time(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 8:
                        builder.length(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 9:
                        builder.img_from(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        builder.x_cache(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 11:
                        builder.x_cdn_provider(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Any other tag is read in its raw wire form and kept as an unknown field,
                        // so decoding bytes with new fields does not fail or lose them.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            // Closes the message scope opened by beginMessage before the result is built.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ImgResourceErrorInfo redact(ImgResourceErrorInfo value) {
            // Copies every known field and removes only the unknown bytes; no field here is marked
            // for redaction, so all known values stay in the result.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
