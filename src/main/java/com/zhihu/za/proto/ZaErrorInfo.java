/*
 * Immutable Wire protobuf message describing a logging error: the log type involved, the server
 * error type, a message text and a batch size. Each of the four fields may be null, and null means
 * the field is absent: encoding skips null fields, and decoding leaves a field null unless its tag
 * appears. Builder collects values and build() creates the message, while newBuilder() copies a
 * message back into a builder. The nested adapter converts between instances and protobuf bytes,
 * keeping fields with unrecognized tags as unknown fields and writing them back after the known
 * ones.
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

public final class ZaErrorInfo extends Message<ZaErrorInfo, ZaErrorInfo.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * One shared adapter, handed to the Message superclass by every constructor, so encoding and
     * decoding an instance go through it.
     */
    public static final ProtoAdapter<ZaErrorInfo> ADAPTER = new ProtoAdapter_ZaErrorInfo();

    /**
     * Values a reader can fall back on when the matching field is null, since decoding leaves an
     * absent field null and does not fill these in.
     */
    public static final ZaLog.Type DEFAULT_LOG_TYPE = ZaLog.Type.Unknown;

    public static final LogServerError.Type DEFAULT_ERROR_TYPE = LogServerError.Type.Unknown;

    public static final String DEFAULT_ERROR_MSG = "";

    public static final Integer DEFAULT_BATCH_SIZE = 0;

    @WireField(
            tag = 1,
            adapter = "com.zhihu.za.proto.ZaLog$Type#ADAPTER"
    )
    public final ZaLog.Type log_type;

    @WireField(
            tag = 2,
            adapter = "com.zhihu.za.proto.LogServerError$Type#ADAPTER"
    )
    public final LogServerError.Type error_type;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String error_msg;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer batch_size;

    public ZaErrorInfo(ZaLog.Type type, LogServerError.Type error_type, String error_msg, Integer batch_size) {
        this(type, error_type, error_msg, batch_size, ByteString.EMPTY);
    }

    public ZaErrorInfo(ZaLog.Type type, LogServerError.Type error_type, String error_msg, Integer batch_size, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.log_type = type;
        this.error_type = error_type;
        this.error_msg = error_msg;
        this.batch_size = batch_size;
    }

    /**
     * Unknown fields are compared first, then each field with null-safe equality, so two messages
     * with equal fields but different preserved unknown bytes are not equal.
     */
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ZaErrorInfo)) return false;
        ZaErrorInfo o = (ZaErrorInfo) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(this.log_type, o.log_type)
                && Internal.equals(this.error_type, o.error_type)
                && Internal.equals(this.error_msg, o.error_msg)
                && Internal.equals(this.batch_size, o.batch_size);
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where zero means not yet computed; a
        // message whose real hash is zero is recomputed on each call and gives the same result.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // An absent field contributes 0, and the running value is multiplied by 37 before each
            // field is folded in.
            result = result * 37 + (log_type != null ? log_type.hashCode() : 0);
            result = result * 37 + (error_type != null ? error_type.hashCode() : 0);
            result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
            result = result * 37 + (batch_size != null ? batch_size.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.log_type = log_type;
        builder.error_type = error_type;
        builder.error_msg = error_msg;
        builder.batch_size = batch_size;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field is appended with a leading ", ", and the replace below swaps those
        // first two characters for the class name and brace; only batch_size=3 gives ",
        // batch_size=3", then "ZaErrorInfo{batch_size=3}", and all-null fields give
        // "ZaErrorInfo{}".
        if (log_type != null) builder.append(", log_type=").append(log_type);
        if (error_type != null) builder.append(", error_type=").append(error_type);
        if (error_msg != null) builder.append(", error_msg=").append(error_msg);
        if (batch_size != null) builder.append(", batch_size=").append(batch_size);
        return builder.replace(0, 2, "ZaErrorInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ZaErrorInfo, Builder> {
        public ZaLog.Type log_type;

        public LogServerError.Type error_type;

        public String error_msg;

        public Integer batch_size;

        public Builder log_type(ZaLog.Type log_type) {
            this.log_type = log_type;
            return this;
        }

        public Builder error_type(LogServerError.Type error_type) {
            this.error_type = error_type;
            return this;
        }

        public Builder error_msg(String error_msg) {
            this.error_msg = error_msg;
            return this;
        }

        public Builder batch_size(Integer batch_size) {
            this.batch_size = batch_size;
            return this;
        }

        public ZaErrorInfo build() {
            return new ZaErrorInfo(log_type, error_type, error_msg, batch_size, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ZaErrorInfo extends ProtoAdapter<ZaErrorInfo> {
        ProtoAdapter_ZaErrorInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, ZaErrorInfo.class);
        }

        /**
         * Must match encode: the same tagged fields under the same null checks plus the raw
         * unknown bytes, because this size becomes the length prefix when the message is nested.
         */
        public int encodedSize(ZaErrorInfo value) {
            int size = 0;
            if (value.log_type != null) size += ZaLog.Type.ADAPTER.encodedSizeWithTag(1, value.log_type);
            if (value.error_type != null) size += LogServerError.Type.ADAPTER.encodedSizeWithTag(2, value.error_type);
            if (value.error_msg != null) size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.error_msg);
            if (value.batch_size != null) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.batch_size);
            size += value.unknownFields().size();
            return size;
        }

        public void encode(ProtoWriter writer, ZaErrorInfo value) throws IOException {
            if (value.log_type != null) ZaLog.Type.ADAPTER.encodeWithTag(writer, 1, value.log_type);
            if (value.error_type != null) LogServerError.Type.ADAPTER.encodeWithTag(writer, 2, value.error_type);
            if (value.error_msg != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.error_msg);
            if (value.batch_size != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.batch_size);
            writer.writeBytes(value.unknownFields());
        }

        public ZaErrorInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes; a tag that appears twice
            // overwrites the earlier value in the builder.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: {
                        // A number with no ZaLog.Type constant makes the enum adapter throw, so
                        // the raw number is kept as a varint unknown field under tag 1 and
                        // log_type stays null; a value of 7 is written back out as tag 1 with
                        // value 7 on re-encode.
                        try {
                            builder.log_type(ZaLog.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }

                    case 2: {
                        // Same fallback for error_type: an unrecognized number is kept under tag 2
                        // instead of failing the whole decode.
                        try {
                            builder.error_type(LogServerError.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }

                    case 3: {
                        builder.error_msg(ProtoAdapter.STRING.decode(reader));
                        break;
                    }

                    case 4: {
                        builder.batch_size(ProtoAdapter.INT32.decode(reader));
                        break;
                    }

                    default: {
                        // Any other tag is read with the raw adapter for its wire encoding and
                        // stored as an unknown field, so it survives a decode and encode round
                        // trip.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Redaction here only drops unknown fields; all four known fields are kept as they are.
         */
        public ZaErrorInfo redact(ZaErrorInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
