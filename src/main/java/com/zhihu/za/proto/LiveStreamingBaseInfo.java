/*
 * Holds an immutable protobuf message describing a live stream, with three enums at tags 1, 3 and
 * 4, a string id at tag 2, and raw unknown fields. ADAPTER encodes and decodes it. decode fills a
 * Builder and calls build, so the five-argument constructor is where every decoded instance is
 * assembled. encodedSize, encode, equals, hashCode and newBuilder all walk the fields in tag
 * order, and each checks for null on its own. The fields are final, so a change goes through
 * newBuilder and build.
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

public final class LiveStreamingBaseInfo extends Message<LiveStreamingBaseInfo, LiveStreamingBaseInfo.Builder> {
    public static final ProtoAdapter<LiveStreamingBaseInfo> ADAPTER = new ProtoAdapter_LiveStreamingBaseInfo();

    /**
     * None of these defaults are applied by build or decode. A tag absent from the wire leaves its
     * field null.
     */
    public static final LiveStreamingProduct.Type DEFAULT_LIVE_STREAMING_PRODUCT_TYPE = LiveStreamingProduct.Type.Unknown;

    public static final LiveStreamingType.Type DEFAULT_LIVE_STREAMING_TYPE = LiveStreamingType.Type.Unknown;

    public static final LiveStreamingProtocol.Type DEFAULT_LIVE_STREAMING_PROTOCOL = LiveStreamingProtocol.Type.Unknown;

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_LIVE_STREAMING_ID = "";

    @WireField(
            tag = 1,
            adapter = "com.zhihu.za.proto.LiveStreamingProduct$Type#ADAPTER"
    )
    public final LiveStreamingProduct.Type live_streaming_product_type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String live_streaming_id;

    @WireField(
            tag = 3,
            adapter = "com.zhihu.za.proto.LiveStreamingType$Type#ADAPTER"
    )
    public final LiveStreamingType.Type live_streaming_type;

    @WireField(
            tag = 4,
            adapter = "com.zhihu.za.proto.LiveStreamingProtocol$Type#ADAPTER"
    )
    public final LiveStreamingProtocol.Type live_streaming_protocol;

    public LiveStreamingBaseInfo(LiveStreamingProduct.Type live_streaming_product_type, String live_streaming_id,
                                 LiveStreamingType.Type live_streaming_type, LiveStreamingProtocol.Type live_streaming_protocol) {
        this(live_streaming_product_type, live_streaming_id, live_streaming_type, live_streaming_protocol, ByteString.EMPTY);
    }

    /**
     * Takes each value as given, null included. unknownFields holds the bytes of undeclared tags
     * and of enum numbers that had no constant.
     */
    public LiveStreamingBaseInfo(LiveStreamingProduct.Type live_streaming_product_type, String live_streaming_id,
                                 LiveStreamingType.Type live_streaming_type, LiveStreamingProtocol.Type live_streaming_protocol,
                                 ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.live_streaming_product_type = live_streaming_product_type;
        this.live_streaming_id = live_streaming_id;
        this.live_streaming_type = live_streaming_type;
        this.live_streaming_protocol = live_streaming_protocol;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LiveStreamingBaseInfo)) return false;
        LiveStreamingBaseInfo o = (LiveStreamingBaseInfo) other;
        // Compares unknown fields first, then each declared field in tag order. Internal.equals
        // counts two nulls as equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(live_streaming_product_type, o.live_streaming_product_type)
                && Internal.equals(live_streaming_id, o.live_streaming_id)
                && Internal.equals(live_streaming_type, o.live_streaming_type)
                && Internal.equals(live_streaming_protocol, o.live_streaming_protocol);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed.
        // For example, with all four fields null and unknown-field hash u, the result is
        // u*37*37*37*37. That product is computed in int arithmetic, which wraps on overflow.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (live_streaming_product_type != null ? live_streaming_product_type.hashCode() : 0);
            result = result * 37 + (live_streaming_id != null ? live_streaming_id.hashCode() : 0);
            result = result * 37 + (live_streaming_type != null ? live_streaming_type.hashCode() : 0);
            result = result * 37 + (live_streaming_protocol != null ? live_streaming_protocol.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.live_streaming_product_type = live_streaming_product_type;
        builder.live_streaming_id = live_streaming_id;
        builder.live_streaming_type = live_streaming_type;
        builder.live_streaming_protocol = live_streaming_protocol;
        // Copying the unknown bytes lets a rebuilt message re-encode them. redact then clears
        // exactly this part.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (live_streaming_product_type != null) builder.append(", live_streaming_product_type=").append(live_streaming_product_type);
        if (live_streaming_id != null) builder.append(", live_streaming_id=").append(live_streaming_id);
        if (live_streaming_type != null) builder.append(", live_streaming_type=").append(live_streaming_type);
        if (live_streaming_protocol != null) builder.append(", live_streaming_protocol=").append(live_streaming_protocol);
        // Only present fields appear. For example, an id of abc alone gives ",
        // live_streaming_id=abc" before the swap, and
        // "LiveStreamingBaseInfo{live_streaming_id=abc}" after it.
        return builder.replace(0, 2, "LiveStreamingBaseInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_LiveStreamingBaseInfo extends ProtoAdapter<LiveStreamingBaseInfo> {
        ProtoAdapter_LiveStreamingBaseInfo() {
            // LENGTH_DELIMITED makes a nested instance of this message travel as a length-prefixed
            // field inside its parent.
            super(FieldEncoding.LENGTH_DELIMITED, LiveStreamingBaseInfo.class);
        }

        @Override
        public int encodedSize(LiveStreamingBaseInfo value) {
            // Sums the tag-plus-value size of each present field and the unknown byte count. This
            // must equal what encode writes, because the length prefix comes from it.
            return (value.live_streaming_product_type != null ? LiveStreamingProduct.Type.ADAPTER.encodedSizeWithTag(1, value.live_streaming_product_type) : 0)
                    + (value.live_streaming_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.live_streaming_id) : 0)
                    + (value.live_streaming_type != null ? LiveStreamingType.Type.ADAPTER.encodedSizeWithTag(3, value.live_streaming_type) : 0)
                    + (value.live_streaming_protocol != null ? LiveStreamingProtocol.Type.ADAPTER.encodedSizeWithTag(4, value.live_streaming_protocol) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LiveStreamingBaseInfo value) throws IOException {
            if (value.live_streaming_product_type != null) LiveStreamingProduct.Type.ADAPTER.encodeWithTag(writer, 1, value.live_streaming_product_type);
            if (value.live_streaming_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.live_streaming_id);
            if (value.live_streaming_type != null) LiveStreamingType.Type.ADAPTER.encodeWithTag(writer, 3, value.live_streaming_type);
            if (value.live_streaming_protocol != null) LiveStreamingProtocol.Type.ADAPTER.encodeWithTag(writer, 4, value.live_streaming_protocol);
            // Unknown bytes are written last, after the four declared fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LiveStreamingBaseInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessage when the tags run out.
            // nextTag returns -1 at the end of this message's bytes.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: {
                        try {
                            // An enum number with no constant throws
                            // EnumConstantNotFoundException, which is caught below. For example,
                            // tag 1 carrying 99 becomes an unknown varint field (tag 1, value 99),
                            // and the field stays null.
                            builder.live_streaming_product_type(LiveStreamingProduct.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    // If tag 2 repeats, the setter overwrites the field, so the last value read
                    // wins.
                    case 2: builder.live_streaming_id(ProtoAdapter.STRING.decode(reader)); break;
                    // Tags 3 and 4 get the same enum fallback as tag 1: an unmatched number is
                    // kept as an unknown varint field under its own tag.
                    case 3: {
                        try {
                            builder.live_streaming_type(LiveStreamingType.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 4: {
                        try {
                            builder.live_streaming_protocol(LiveStreamingProtocol.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    default: {
                        // For any other tag, the wire type is peeked and the raw adapter for that
                        // type consumes the value. This advances the reader past it and keeps it
                        // as an unknown field.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public LiveStreamingBaseInfo redact(LiveStreamingBaseInfo value) {
            // Keeps all four declared fields and removes only the unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging area used by decode and newBuilder. Its public fields and chaining setters
     * accept null without checks.
     */
    public static final class Builder extends Message.Builder<LiveStreamingBaseInfo, Builder> {
        public LiveStreamingProduct.Type live_streaming_product_type;

        public String live_streaming_id;

        public LiveStreamingType.Type live_streaming_type;

        public LiveStreamingProtocol.Type live_streaming_protocol;

        public Builder() {
        }

        public Builder live_streaming_product_type(LiveStreamingProduct.Type live_streaming_product_type) {
            this.live_streaming_product_type = live_streaming_product_type;
            return this;
        }

        public Builder live_streaming_id(String live_streaming_id) {
            this.live_streaming_id = live_streaming_id;
            return this;
        }

        public Builder live_streaming_type(LiveStreamingType.Type live_streaming_type) {
            this.live_streaming_type = live_streaming_type;
            return this;
        }

        public Builder live_streaming_protocol(LiveStreamingProtocol.Type live_streaming_protocol) {
            this.live_streaming_protocol = live_streaming_protocol;
            return this;
        }

        @Override
        public LiveStreamingBaseInfo build() {
            // Copies the current values and the collected unknown fields into a new immutable
            // message. The builder can still be changed and built again afterwards.
            return new LiveStreamingBaseInfo(live_streaming_product_type, live_streaming_id, live_streaming_type, live_streaming_protocol, buildUnknownFields());
        }
    }
}
