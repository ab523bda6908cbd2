/*
 * Wire protobuf message with no declared fields, plus the Type enum that numbers kinds of log
 * records and is used by ZaErrorInfo's log_type. Every field its adapter reads is kept as a raw
 * unknown field, so equality, hashing, encoded size and encoding all depend only on those bytes,
 * and a decode followed by an encode reproduces them.
 */
package com.zhihu.za.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;

import okio.ByteString;

import java.io.IOException;

public final class ZaLog extends Message<ZaLog, ZaLog.Builder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<ZaLog> ADAPTER = new ProtoAdapter_ZaLog();

    public ZaLog() {
        this(ByteString.EMPTY);
    }

    public ZaLog(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    public boolean equals(Object other) {
        // Unknown fields take part in equality, as they do in hashCode.
        return other instanceof ZaLog && unknownFields().equals(((ZaLog) other).unknownFields());
    }

    public int hashCode() {
        return unknownFields().hashCode();
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * The builder starts empty, so replace inserts "ZaLog{" at position 0 and the result is always
     * "ZaLog{}"; unknown fields are not shown.
     */
    public String toString() {
        return new StringBuilder().replace(0, 2, "ZaLog{").append('}').toString();
    }

    public  enum Type implements WireEnum {
        Unknown(0),

        ZaLogEntry(1),

        ZaLogBatchEntry(2);

        /**
         * Decoding a number that has no constant makes this adapter throw
         * EnumConstantNotFoundException, which ZaErrorInfo's decoder catches to keep the raw
         * value.
         */
        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns null for any number other than 0, 1 or 2, which is how an unrecognized value is
         * signalled: fromValue(2) gives ZaLogBatchEntry, fromValue(5) gives null.
         */
        public static Type fromValue(int value) {
            switch (value) {
                case 0: return Unknown;

                case 1: return ZaLogEntry;

                case 2: return ZaLogBatchEntry;

                default: return null;
            }
        }
    }

    public static final class Builder extends Message.Builder<ZaLog, Builder> {
        public ZaLog build() {
            return new ZaLog(buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ZaLog extends ProtoAdapter<ZaLog> {
        ProtoAdapter_ZaLog() {
            super(FieldEncoding.LENGTH_DELIMITED, ZaLog.class);
        }

        public int encodedSize(ZaLog value) {
            return value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, ZaLog value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        public ZaLog decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // With no known tags, every field takes the default branch and is stored under its own
            // tag and wire encoding.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    default: {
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
         * Since all content is unknown fields, redacting gives an empty message.
         */
        public ZaLog redact(ZaLog value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
