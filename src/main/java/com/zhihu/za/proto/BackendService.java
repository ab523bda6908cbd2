/*
 * Defines a Wire protobuf message with no declared fields, along with a Type enum of backend
 * service codes. Whatever is decoded for this message lands in its unknown fields via the Builder
 * and is written back byte for byte by encode. Those bytes alone drive equals, hashCode and
 * encodedSize, and redact strips them.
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

public final class BackendService extends Message<BackendService, BackendService.Builder> {
    /**
     * Single adapter instance used by the constructors and by any enclosing message that embeds
     * this one.
     */
    public static final ProtoAdapter<BackendService> ADAPTER = new ProtoAdapter_BackendService();

    private static final long serialVersionUID = 0;

    public BackendService() {
        super(ADAPTER, ByteString.EMPTY);
    }

    /**
     * Stores the raw bytes of fields this class does not declare, so that re-encoding reproduces
     * them.
     */
    public BackendService(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public boolean equals(Object other) {
        // Unknown fields take part in equality, as they do in hashCode.
        if (!(other instanceof BackendService)) return false;
        return unknownFields().equals(((BackendService) other).unknownFields());
    }

    @Override
    public int hashCode() {
        // Computed fresh from the unknown bytes on each call, with no caching.
        int hashCode = unknownFields().hashCode();
        return hashCode;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Nothing is ever appended before the replace, so the output is always BackendService{}
        // regardless of content.
        return builder.replace(0, 2, "BackendService{").append('}').toString();
    }

    /**
     * Backend service codes; getValue returns the number given to each constant, and that number
     * is used on the wire.
     */
    public enum Type implements WireEnum {
        Unknown(0),
        Search(1),
        Ad(2),
        ZA_APP(3),
        Push(4),
        PersonalizedPush(5);

        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /**
         * Reverse lookup from wire number to constant, e.g. 3 gives ZA_APP; numbers outside 0 to 5
         * return null, not an exception.
         */
        public static Type fromValue(int value) {
            switch (value) {
                case 0:
                    return Unknown;
                case 1:
                    return Search;
                case 2:
                    return Ad;
                case 3:
                    return ZA_APP;
                case 4:
                    return Push;
                case 5:
                    return PersonalizedPush;
                default:
                    return null;
            }
        }
    }

    private static final class ProtoAdapter_BackendService extends ProtoAdapter<BackendService> {
        ProtoAdapter_BackendService() {
            super(FieldEncoding.LENGTH_DELIMITED, BackendService.class);
        }

        @Override
        public int encodedSize(BackendService value) {
            int size = 0;
            // Only the unknown bytes are written, so the size equals their length and matches
            // encode exactly.
            size += value.unknownFields().size();
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, BackendService value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BackendService decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            final long token = reader.beginMessage();
            // Reads tags until nextTag signals the end with -1. Since no tag is declared, each one
            // is decoded raw by its wire encoding and kept, rather than skipped.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Must receive the token returned by beginMessage so that the reader leaves this
            // nested message correctly.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public BackendService redact(BackendService value) {
            Builder builder = value.newBuilder();
            // With the unknown fields cleared, the redacted copy encodes to zero bytes.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<BackendService, Builder> {
        @Override
        public BackendService build() {
            // Wraps whatever unknown fields were collected during decode or copied in by
            // newBuilder.
            return new BackendService(buildUnknownFields());
        }
    }
}
