/*
 * Defines a protobuf message with no fields of its own, plus a nested Type enum that maps HTTP
 * verbs to wire numbers 0 to 4. Because the message declares no tags, its adapter treats every
 * field it reads as unknown. Encoding just writes those unknown bytes back out, and redact empties
 * the message.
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

public final class HttpMethod extends Message<HttpMethod, HttpMethod.Builder> {
    public static final ProtoAdapter<HttpMethod> ADAPTER = new ProtoAdapter_HttpMethod();
    private static final long serialVersionUID = 0;

    public static final class Builder extends com.squareup.wire.Message.Builder<HttpMethod, Builder> {
        public HttpMethod build() {
            return new HttpMethod(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_HttpMethod extends ProtoAdapter<HttpMethod> {
        ProtoAdapter_HttpMethod() {
            super(FieldEncoding.LENGTH_DELIMITED, HttpMethod.class);
        }

        /**
         * With no declared fields, the encoded size is just the length of the unknown-field bytes.
         */
        public int encodedSize(HttpMethod value) {
            return value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, HttpMethod value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Every tag, whatever its number, is kept as an unknown field, so a decoded message
         * re-encodes to the same fields.
         */
        public HttpMethod decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Since all content lives in unknown fields, clearing them yields an empty message.
         */
        public HttpMethod redact(HttpMethod value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * The number passed to each constant is its wire value, returned by getValue, and this enum's
     * ADAPTER encodes the constant as that number.
     */
    public enum Type implements WireEnum {
        Unknown(0),
        Get(1),
        Post(2),
        Delete(3),
        Put(4);
        
        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);
        private final int value;

        private Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Maps a wire number back to its constant; any number outside 0 to 4 gives null.
         */
        public static Type fromValue(int value) {
            switch (value) {
                case 0:
                    return Unknown;
                case 1:
                    return Get;
                case 2:
                    return Post;
                case 3:
                    return Delete;
                case 4:
                    return Put;
                default:
                    return null;
            }
        }
    }

    public HttpMethod() {
        this(ByteString.EMPTY);
    }

    public HttpMethod(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown fields take part in equality, as they do in hashCode.
     */
    public boolean equals(Object other) {
        return other instanceof HttpMethod && unknownFields().equals(((HttpMethod) other).unknownFields());
    }

    /**
     * Uses only the unknown fields, which matches equals.
     */
    public int hashCode() {
        return unknownFields().hashCode();
    }

    /**
     * The builder starts empty, so replace only inserts the prefix, and the result is always
     * "HttpMethod{}" whatever unknown fields the message holds.
     */
    public String toString() {
        return new StringBuilder().replace(0, 2, "HttpMethod{").append('}').toString();
    }
}
