/*
 * Defines a protobuf message with no declared fields, plus a Type enum with two numbered
 * constants. Every tag that arrives on decode is kept as an unknown field. As a result, the
 * message's equality, hash, encoded size and encoding all depend only on those raw bytes.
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

public final class LiveStreamingProduct extends Message<LiveStreamingProduct, LiveStreamingProduct.Builder> {
    public static final ProtoAdapter<LiveStreamingProduct> ADAPTER = new ProtoAdapter_LiveStreamingProduct();

    private static final long serialVersionUID = 0L;

    public LiveStreamingProduct() {
        this(ByteString.EMPTY);
    }

    public LiveStreamingProduct(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    public boolean equals(Object other) {
        // Unknown fields take part in equality, as they do in hashCode.
        return other instanceof LiveStreamingProduct && unknownFields().equals(((LiveStreamingProduct) other).unknownFields());
    }

    /**
     * Agrees with equals, since both depend on the unknown bytes alone.
     */
    public int hashCode() {
        return this.unknownFields().hashCode();
    }

    public LiveStreamingProduct.Builder newBuilder() {
        LiveStreamingProduct.Builder builder = new LiveStreamingProduct.Builder();
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The buffer is always empty, so replace only inserts the name, and the result is always
        // LiveStreamingProduct{}.
        return builder.replace(0, 2, "LiveStreamingProduct{").append('}').toString();
    }

    private static final class ProtoAdapter_LiveStreamingProduct extends ProtoAdapter<LiveStreamingProduct> {
        ProtoAdapter_LiveStreamingProduct() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveStreamingProduct.class);
        }

        public int encodedSize(LiveStreamingProduct value) {
            return value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, LiveStreamingProduct value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        public LiveStreamingProduct decode(ProtoReader reader) throws IOException {
            LiveStreamingProduct.Builder builder = new LiveStreamingProduct.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // No tag is recognised, so every field is read by the raw adapter for its wire
                // type and kept as unknown.
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                builder.addUnknownField(tag, fieldEncoding, value);
            }
        }

        /**
         * Drops all unknown fields, which are the only content, so the result always equals new
         * LiveStreamingProduct().
         */
        public LiveStreamingProduct redact(LiveStreamingProduct value) {
            LiveStreamingProduct.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Each constant carries the number written on the wire; ADAPTER maps between constant and
     * number through getValue and fromValue.
     */
    public static enum Type implements WireEnum {
        Unknown(0),
        Live(1);

        public static final ProtoAdapter<LiveStreamingProduct.Type> ADAPTER = com.squareup.wire.ProtoAdapter.newEnumAdapter(LiveStreamingProduct.Type.class);
        private final int value;

        private Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static LiveStreamingProduct.Type fromValue(int value) {
            switch(value) {
                case 0:
                    return Unknown;
                case 1:
                    return Live;
                // Any other number, such as 2, gives null instead of throwing, so callers must
                // handle a number with no constant.
                default:
                    return null;
            }
        }
    }

    /**
     * Holds nothing but unknown fields, which build passes straight to the new message.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<LiveStreamingProduct, LiveStreamingProduct.Builder> {
        public Builder() {
        }

        public LiveStreamingProduct build() {
            return new LiveStreamingProduct(this.buildUnknownFields());
        }
    }
}
