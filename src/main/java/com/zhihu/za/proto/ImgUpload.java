/*
 * Defines an immutable protobuf message of eight optional fields: three 64-bit integers, one
 * 32-bit integer, three strings and a three-valued enum. It comes with a Builder and a Wire
 * adapter that converts the message to and from bytes. Instances are made through Builder or the
 * constructors, and each one hands ADAPTER to the superclass. The adapter writes every non-null
 * field under a fixed tag and reads tags back into a fresh Builder. Null means a field is absent:
 * encoding skips it, toString omits it and decoding leaves it null unless its tag appears. Bytes
 * under unrecognised tags travel in unknownFields, so a decode followed by an encode keeps them.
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

public final class ImgUpload extends Message<ImgUpload, ImgUpload.Builder> {
    /**
     * Shared codec for this message; every instance passes it to the superclass, so the inherited
     * encoding methods all run through ImgUploadAdapter.
     */
    public static final ProtoAdapter<ImgUpload> ADAPTER = new ImgUploadAdapter();
    public static final Long DEFAULT_START_TIME = 0L;
    public static final Long DEFAULT_END_TIME = 0L;
    public static final Long DEFAULT_LENGTH = 0L;
    public static final Integer DEFAULT_ERROR_CODE = 0;
    public static final String DEFAULT_ERROR_DESCRIPTION = "";
    public static final UploadResultType DEFAULT_UPLOAD_RESULT_TYPE = UploadResultType.Error;
    public static final String DEFAULT_MIME_TYPE = "";
    public static final String DEFAULT_UPLOAD_URL = "";
    private static final long serialVersionUID = 0;
    /**
     * Tags 1 to 8 below fix each field's wire key; the adapter's encodedSize, encode and decode
     * switch must use the same numbers, and changing one breaks reading bytes written earlier.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long start_time;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long end_time;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long length;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer error_code;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String error_description;
    /**
     * Read through UploadResultType.ADAPTER, so a wire int outside 0 to 2 never lands in this
     * field; decode stores such a value as an unknown field under tag 6 instead.
     */
    @WireField(
            tag = 6,
            adapter = "com.zhihu.za.proto.ImgUpload$UploadResultType#ADAPTER"
    )
    public final UploadResultType upload_result_type;
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mime_type;
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String upload_url;

    /**
     * Convenience form that supplies the shared ByteString.EMPTY value as the unknown fields.
     */
    public ImgUpload(Long start_time, Long end_time, Long length, Integer error_code, String error_description, UploadResultType upload_result_type, String mime_type, String upload_url) {
        this(start_time, end_time, length, error_code, error_description, upload_result_type, mime_type, upload_url, ByteString.EMPTY);
    }

    /**
     * Stores each field exactly as given, nulls included; unknownFields holds the raw bytes of
     * unrecognised tags, which encode later appends unchanged.
     */
    public ImgUpload(Long start_time, Long end_time, Long length, Integer error_code, String error_description, UploadResultType upload_result_type, String mime_type, String upload_url, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.start_time = start_time;
        this.end_time = end_time;
        this.length = length;
        this.error_code = error_code;
        this.error_description = error_description;
        this.upload_result_type = upload_result_type;
        this.mime_type = mime_type;
        this.upload_url = upload_url;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ImgUpload)) {
            return false;
        } else {
            ImgUpload o = (ImgUpload) other;
            // Unknown bytes count toward equality, so two messages with the same known fields but
            // different extra tags are unequal; Internal.equals treats two nulls as equal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.start_time, o.start_time) && Internal.equals(this.end_time, o.end_time) && Internal.equals(this.length, o.length) && Internal.equals(this.error_code, o.error_code) && Internal.equals(this.error_description, o.error_description) && Internal.equals(this.upload_result_type, o.upload_result_type) && Internal.equals(this.mime_type, o.mime_type) && Internal.equals(this.upload_url, o.upload_url);
        }
    }

    public int hashCode() {
        // Uses the inherited cached hash, where 0 means not yet computed; a hash that truly equals
        // 0 is simply recomputed on each call, with the same result.
        int result = this.hashCode;
        if (result == 0) {
            int result2 = this.unknownFields().hashCode();
            // Each field folds in as result*37 plus its hash, with null counting as 0; for unknown
            // hash u and only error_code=1 set, the final value is (u*37^4+1)*37^4, wrapping on
            // int overflow.
            result2 = result2 * 37 + (this.start_time != null ? this.start_time.hashCode() : 0);
            result2 = result2 * 37 + (this.end_time != null ? this.end_time.hashCode() : 0);
            result2 = result2 * 37 + (this.length != null ? this.length.hashCode() : 0);
            result2 = result2 * 37 + (this.error_code != null ? this.error_code.hashCode() : 0);
            result2 = result2 * 37 + (this.error_description != null ? this.error_description.hashCode() : 0);
            result2 = result2 * 37 + (this.upload_result_type != null ? this.upload_result_type.hashCode() : 0);
            result2 = result2 * 37 + (this.mime_type != null ? this.mime_type.hashCode() : 0);
            result2 = result2 * 37 + (this.upload_url != null ? this.upload_url.hashCode() : 0);
            this.hashCode = result2;
            result = result2;
        }

        return result;
    }

    /**
     * Copies every field and the unknown bytes into a new Builder, so edits made on it never touch
     * this instance, whose fields are final.
     */
    public Builder newBuilder() {
        Builder builder = new ImgUpload.Builder();
        builder.start_time = this.start_time;
        builder.end_time = this.end_time;
        builder.length = this.length;
        builder.error_code = this.error_code;
        builder.error_description = this.error_description;
        builder.upload_result_type = this.upload_result_type;
        builder.mime_type = this.mime_type;
        builder.upload_url = this.upload_url;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Each set field adds a leading comma and space; the replace at the end overwrites the first
     * such pair with the class name and an opening brace.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.start_time != null) {
            builder.append(", start_time=").append(this.start_time);
        }

        if (this.end_time != null) {
            builder.append(", end_time=").append(this.end_time);
        }

        if (this.length != null) {
            builder.append(", length=").append(this.length);
        }

        if (this.error_code != null) {
            builder.append(", error_code=").append(this.error_code);
        }

        if (this.error_description != null) {
            builder.append(", error_description=").append(this.error_description);
        }

        if (this.upload_result_type != null) {
            builder.append(", upload_result_type=").append(this.upload_result_type);
        }

        if (this.mime_type != null) {
            builder.append(", mime_type=").append(this.mime_type);
        }

        if (this.upload_url != null) {
            builder.append(", upload_url=").append(this.upload_url);
        }

        // With only start_time=5 the buffer is ", start_time=5", giving ImgUpload{start_time=5};
        // with nothing set the buffer is empty, replace clamps its end to the length, and the
        // result is ImgUpload{}.
        return builder.replace(0, 2, "ImgUpload{").append('}').toString();
    }

    /**
     * Wire enum whose constants carry their proto numbers 0, 1 and 2, exposed through getValue.
     */
    public enum UploadResultType implements WireEnum {
        Error(0),
        Success(1),
        Cancel(2);

        /**
         * Runtime enum adapter that writes getValue as a varint and maps ints back through
         * fromValue, throwing EnumConstantNotFoundException when that returns null.
         */
        public static final ProtoAdapter<UploadResultType> ADAPTER = ProtoAdapter.newEnumAdapter(UploadResultType.class);
        private final int value;

        UploadResultType(int value) {
            this.value = value;
        }

        /**
         * Any number other than 0, 1 or 2, negative ones included, gives null, which the adapter
         * turns into the exception caught in decode.
         */
        public static UploadResultType fromValue(int value) {
            switch (value) {
                case 0:
                    return Error;
                case 1:
                    return Success;
                case 2:
                    return Cancel;
                default:
                    return null;
            }
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Mutable staging area for a message. Its public fields can be set directly or through the
     * chaining setters, each of which overwrites the previous value. The inherited unknown-field
     * buffer carries any extra tags into build.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<ImgUpload, ImgUpload.Builder> {
        public Long start_time;
        public Long end_time;
        public Long length;
        public Integer error_code;
        public String error_description;
        public UploadResultType upload_result_type;
        public String mime_type;
        public String upload_url;

        public Builder() {
        }

        public ImgUpload.Builder start_time(Long start_time) {
            this.start_time = start_time;
            return this;
        }

        public ImgUpload.Builder end_time(Long end_time) {
            this.end_time = end_time;
            return this;
        }

        public ImgUpload.Builder length(Long length) {
            this.length = length;
            return this;
        }

        public ImgUpload.Builder error_code(Integer error_code) {
            this.error_code = error_code;
            return this;
        }

        public ImgUpload.Builder error_description(String error_description) {
            this.error_description = error_description;
            return this;
        }

        public ImgUpload.Builder upload_result_type(UploadResultType upload_result_type) {
            this.upload_result_type = upload_result_type;
            return this;
        }

        public ImgUpload.Builder mime_type(String mime_type) {
            this.mime_type = mime_type;
            return this;
        }

        public ImgUpload.Builder upload_url(String upload_url) {
            this.upload_url = upload_url;
            return this;
        }

        /**
         * Creates a message from the current field values, nulls included, plus the unknown bytes
         * gathered so far by decode or newBuilder.
         */
        public ImgUpload build() {
            return new ImgUpload(this.start_time, this.end_time, this.length, this.error_code, this.error_description, this.upload_result_type, this.mime_type, this.upload_url, this.buildUnknownFields());
        }
    }

    /**
     * Codec for ImgUpload; LENGTH_DELIMITED means that, when embedded in another message, it is
     * written with a byte-length prefix.
     */
    private static final class ImgUploadAdapter extends ProtoAdapter<ImgUpload> {
        ImgUploadAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ImgUpload.class);
        }

        public int encodedSize(ImgUpload value) {
            // Adds up the tag-plus-value sizes of the same non-null fields that encode writes,
            // plus the raw unknown bytes; it must stay in step with encode because this size
            // becomes the length prefix when the message is nested.
            return (value.start_time != null ? com.squareup.wire.ProtoAdapter.INT64.encodedSizeWithTag(1, value.start_time) : 0) + (value.end_time != null ? com.squareup.wire.ProtoAdapter.INT64.encodedSizeWithTag(2, value.end_time) : 0) + (value.length != null ? com.squareup.wire.ProtoAdapter.INT64.encodedSizeWithTag(3, value.length) : 0) + (value.error_code != null ? com.squareup.wire.ProtoAdapter.INT32.encodedSizeWithTag(4, value.error_code) : 0) + (value.error_description != null ? com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(5, value.error_description) : 0) + (value.upload_result_type != null ? UploadResultType.ADAPTER.encodedSizeWithTag(6, value.upload_result_type) : 0) + (value.mime_type != null ? com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(7, value.mime_type) : 0) + (value.upload_url != null ? com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(8, value.upload_url) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, ImgUpload value) throws IOException {
            // Fields go out in tag order; only null is skipped, so a field set to 0 or an empty
            // string is still written.
            if (value.start_time != null) {
                com.squareup.wire.ProtoAdapter.INT64.encodeWithTag(writer, 1, value.start_time);
            }

            if (value.end_time != null) {
                com.squareup.wire.ProtoAdapter.INT64.encodeWithTag(writer, 2, value.end_time);
            }

            if (value.length != null) {
                com.squareup.wire.ProtoAdapter.INT64.encodeWithTag(writer, 3, value.length);
            }

            if (value.error_code != null) {
                com.squareup.wire.ProtoAdapter.INT32.encodeWithTag(writer, 4, value.error_code);
            }

            if (value.error_description != null) {
                com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(writer, 5, value.error_description);
            }

            if (value.upload_result_type != null) {
                UploadResultType.ADAPTER.encodeWithTag(writer, 6, value.upload_result_type);
            }

            if (value.mime_type != null) {
                com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(writer, 7, value.mime_type);
            }

            if (value.upload_url != null) {
                com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(writer, 8, value.upload_url);
            }

            // Unknown bytes follow the known fields exactly as they were read.
            writer.writeBytes(value.unknownFields());
        }

        public ImgUpload decode(ProtoReader reader) throws IOException {
            ImgUpload.Builder builder = new ImgUpload.Builder();
            // The token from beginMessage marks where this message ends; nextTag returns -1 once
            // that point is reached, and endMessage must receive the same token before the builder
            // is built.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // A tag that repeats in the input overwrites the earlier value through its setter,
                // so the last occurrence wins.
                try {
                    switch (tag) {
                        case 1:
                            builder.start_time(com.squareup.wire.ProtoAdapter.INT64.decode(reader));
                            break;
                        case 2:
                            builder.end_time(com.squareup.wire.ProtoAdapter.INT64.decode(reader));
                            break;
                        case 3:
                            builder.length(com.squareup.wire.ProtoAdapter.INT64.decode(reader));
                            break;
                        case 4:
                            builder.error_code(com.squareup.wire.ProtoAdapter.INT32.decode(reader));
                            break;
                        case 5:
                            builder.error_description(com.squareup.wire.ProtoAdapter.STRING.decode(reader));
                            break;
                        case 6:
                            builder.upload_result_type(UploadResultType.ADAPTER.decode(reader));
                            break;
                        case 7:
                            builder.mime_type(com.squareup.wire.ProtoAdapter.STRING.decode(reader));
                            break;
                        case 8:
                            builder.upload_url(com.squareup.wire.ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // Any other tag is read using its own wire encoding and kept on the
                            // builder, so re-encoding the result writes it back.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                } catch (EnumConstantNotFoundException e) {
                    // unrecognised enum values are kept as unknown varint fields
                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                }
            }
        }

        /**
         * Keeps every declared field and drops only unknown fields, since none of the eight is
         * marked as redacted.
         */
        public ImgUpload redact(ImgUpload value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
