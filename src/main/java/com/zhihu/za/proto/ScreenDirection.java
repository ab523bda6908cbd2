/*
 * Pairs a protobuf message that declares no fields with a nested Type enum whose constants are
 * numbered 0 to 2. The message itself round-trips only unknown bytes: decode stores every tag as
 * an unknown field, encode writes those bytes back, and equals and hashCode depend on them alone.
 * Type maps numbers to constants through fromValue, and its ADAPTER is derived from the enum class
 * for messages that carry a Type value.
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

public final class ScreenDirection extends Message<ScreenDirection, ScreenDirection.Builder> {
    public static final ProtoAdapter<ScreenDirection> ADAPTER = new ProtoAdapter_ScreenDirection();

    private static final long serialVersionUID = 0L;


    public ScreenDirection() {
        this(ByteString.EMPTY);
    }


    public ScreenDirection(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }


    @Override
    public boolean equals(Object other) {
        // Unknown fields take part in equality, as they do in hashCode.
        return other instanceof ScreenDirection && unknownFields().equals(((ScreenDirection) other).unknownFields());
    }


    @Override
    public int hashCode() {
        // Not cached, unlike the messages with fields. It is recomputed from the unknown bytes on
        // each call, which keeps it consistent with equals.
        return this.unknownFields().hashCode();
    }


    @Override
    public ScreenDirection.Builder newBuilder() {
        ScreenDirection.Builder builder = new ScreenDirection.Builder();
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The buffer is empty, so replace only inserts the prefix and the result is always
        // "ScreenDirection{}".
        return builder.replace(0, 2, "ScreenDirection{").append('}').toString();
    }


    public static final class Builder extends Message.Builder<ScreenDirection, ScreenDirection.Builder> {

        @Override
        public ScreenDirection build() {
            return new ScreenDirection(this.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ScreenDirection extends ProtoAdapter<ScreenDirection> {
        ProtoAdapter_ScreenDirection() {
            super(FieldEncoding.LENGTH_DELIMITED, ScreenDirection.class);
        }


        @Override
        public int encodedSize(ScreenDirection value) {
            // The size is just the unknown bytes, matching encode, which writes nothing else.
            return value.unknownFields().size();
        }


        @Override
        public void encode(ProtoWriter writer, ScreenDirection value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }


        @Override
        public ScreenDirection decode(ProtoReader reader) throws IOException {
            ScreenDirection.Builder builder = new ScreenDirection.Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                switch (tag) {
                    // With no declared fields, every tag lands here. A ScreenDirection decoded
                    // from bytes holding, say, a tag 1 varint keeps it as unknown data and writes
                    // it out again on encode.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }


        @Override
        public ScreenDirection redact(ScreenDirection value) {
            ScreenDirection.Builder builder = value.newBuilder();
            // Clearing the unknown fields leaves the builder with no data at all, so the redacted
            // message carries nothing.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public enum Type implements WireEnum {
        Unknown(0),
        Horizontal(1),
        Vertical(2);

        /**
         * The adapter is built from the enum class. When a decoded number has no constant, it
         * throws EnumConstantNotFoundException rather than returning null, which is the exception
         * a decoder such as RouterCardAttachedInfo's catches for its own enum field.
         */
        public static final ProtoAdapter<ScreenDirection.Type> ADAPTER = ProtoAdapter.newEnumAdapter(ScreenDirection.Type.class);

        private final int value;


        private Type(int value) {
            this.value = value;
        }


        @Override
        public int getValue() {
            return this.value;
        }


        /**
         * Returns null for any number other than 0, 1 or 2; fromValue(3), for example, is null, so
         * a caller must check before use.
         */
        public static ScreenDirection.Type fromValue(int value) {
            ScreenDirection.Type type;
            switch (value) {
                case 0:
                    type = Unknown;
                    break;
                case 1:
                    type = Horizontal;
                    break;
                case 2:
                    type = Vertical;
                    break;
                default:
                    type = null;
            }

            return type;
        }
    }
}
