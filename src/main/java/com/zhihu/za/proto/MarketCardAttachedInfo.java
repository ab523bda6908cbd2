/*
 * Immutable Wire protobuf message that carries six optional values about a market card: two enums,
 * three strings and a 64-bit timestamp, along with any bytes for tags it does not model. Values
 * are gathered in the nested Builder, and build() passes them with the collected unknown bytes to
 * the full constructor. The private adapter, exposed as ADAPTER, converts instances to and from
 * protobuf bytes. encode and encodedSize walk tags 1 to 6 in the same order, skipping nulls, while
 * decode feeds each tag into a fresh Builder. The only mutable state on an instance is the lazily
 * cached hash inherited from Message.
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

public final class MarketCardAttachedInfo extends Message<MarketCardAttachedInfo, MarketCardAttachedInfo.Builder> {
    /**
     * Shared adapter handed to the base class by every constructor; encoding, decoding and size
     * calculation for this type all go through it.
     */
    public static final ProtoAdapter<MarketCardAttachedInfo> ADAPTER = new ProtoAdapter_MarketCardAttachedInfo();

    private static final long serialVersionUID = 0L;

    /**
     * Default constants for each field; neither the constructor nor the adapter here substitutes
     * them, so an unset field stays null and is left out of the encoded bytes rather than written
     * as its default.
     */
    public static final MarketCardType.Type DEFAULT_CARD_TYPE = MarketCardType.Type.Unknown;

    public static final ContentType.Type DEFAULT_CONTENT_TYPE = ContentType.Type.Unknown;

    public static final String DEFAULT_CONTENT_ID = "";

    public static final String DEFAULT_CONTENT_INDEX = "";

    public static final Long DEFAULT_TIMESTAMP = 0L;

    public static final String DEFAULT_EXTRA = "";

    /**
     * Tag numbers in these annotations must match the ones used in encode, encodedSize and decode
     * below; changing a tag in only one place breaks round-tripping.
     */
    @WireField(
            tag = 1,
            adapter = "com.zhihu.za.proto.MarketCardType$Type#ADAPTER"
    )
    public final MarketCardType.Type card_type;

    @WireField(
            tag = 2,
            adapter = "com.zhihu.za.proto.ContentType$Type#ADAPTER"
    )
    public final ContentType.Type content_type;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content_id;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content_index;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long timestamp;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String extra;

    /**
     * Constructor for values built in code: there are no leftover wire bytes, so unknownFields is
     * empty.
     */
    public MarketCardAttachedInfo(MarketCardType.Type card_type, ContentType.Type content_type, String content_id, String content_index, Long timestamp, String extra) {
        this(card_type, content_type, content_id, content_index, timestamp, extra, ByteString.EMPTY);
    }

    /**
     * Fields are stored as given, with no null check or default substitution; unknownFields holds
     * bytes for unmodelled tags so they survive a decode-then-encode round trip.
     */
    public MarketCardAttachedInfo(MarketCardType.Type card_type, ContentType.Type content_type, String content_id, String content_index, Long timestamp, String extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.card_type = card_type;
        this.content_type = content_type;
        this.content_id = content_id;
        this.content_index = content_index;
        this.timestamp = timestamp;
        this.extra = extra;
    }

    @Override
    public boolean equals(Object other) {
        // Equality covers the preserved unknown bytes as well as all six fields, so two messages
        // with the same known values but different unknown tags are not equal.
        if (other == this) return true;
        if (!(other instanceof MarketCardAttachedInfo)) return false;
        MarketCardAttachedInfo o = (MarketCardAttachedInfo) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(card_type, o.card_type)
                && Internal.equals(content_type, o.content_type)
                && Internal.equals(content_id, o.content_id)
                && Internal.equals(content_index, o.content_index)
                && Internal.equals(timestamp, o.timestamp)
                && Internal.equals(extra, o.extra);
    }

    @Override
    public int hashCode() {
        // hashCode is the cache field inherited from Message, and 0 means not yet computed, so a
        // hash that really works out to 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, with
            // null adding 0, in the same field order that equals uses.
            result = result * 37 + (card_type != null ? card_type.hashCode() : 0);
            result = result * 37 + (content_type != null ? content_type.hashCode() : 0);
            result = result * 37 + (content_id != null ? content_id.hashCode() : 0);
            result = result * 37 + (content_index != null ? content_index.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (extra != null ? extra.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field plus the unknown bytes, so build() on an untouched builder yields an
        // equal message; redact below depends on this.
        Builder builder = new Builder();
        builder.card_type = card_type;
        builder.content_type = content_type;
        builder.content_id = content_id;
        builder.content_index = content_index;
        builder.timestamp = timestamp;
        builder.extra = extra;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Each set field is prefixed with ", ", and the final replace swaps the first two
        // characters for the class name and brace. With only content_id="a" set, the buffer is ",
        // content_id=a" and the result is MarketCardAttachedInfo{content_id=a}. With nothing set
        // the buffer is empty, replace clamps its end to length 0, and the result is
        // MarketCardAttachedInfo{}.
        StringBuilder builder = new StringBuilder();
        if (card_type != null) builder.append(", card_type=").append(card_type);
        if (content_type != null) builder.append(", content_type=").append(content_type);
        if (content_id != null) builder.append(", content_id=").append(content_id);
        if (content_index != null) builder.append(", content_index=").append(content_index);
        if (timestamp != null) builder.append(", timestamp=").append(timestamp);
        if (extra != null) builder.append(", extra=").append(extra);
        return builder.replace(0, 2, "MarketCardAttachedInfo{").append('}').toString();
    }

    /**
     * Mutable holder whose public fields may be assigned directly or through the chained setters;
     * any field left null is omitted when the built message is encoded.
     */
    public static final class Builder extends Message.Builder<MarketCardAttachedInfo, Builder> {
        public MarketCardType.Type card_type;

        public ContentType.Type content_type;

        public String content_id;

        public String content_index;

        public Long timestamp;

        public String extra;

        public Builder() {
        }

        public Builder card_type(MarketCardType.Type card_type) {
            this.card_type = card_type;
            return this;
        }

        public Builder content_type(ContentType.Type content_type) {
            this.content_type = content_type;
            return this;
        }

        public Builder content_id(String content_id) {
            this.content_id = content_id;
            return this;
        }

        public Builder content_index(String content_index) {
            this.content_index = content_index;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        @Override
        public MarketCardAttachedInfo build() {
            // No validation is done: nulls pass straight through, and buildUnknownFields supplies
            // whatever addUnknownField calls gathered, as happens during decode.
            return new MarketCardAttachedInfo(card_type, content_type, content_id, content_index, timestamp, extra, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MarketCardAttachedInfo extends ProtoAdapter<MarketCardAttachedInfo> {
        ProtoAdapter_MarketCardAttachedInfo() {
            // LENGTH_DELIMITED is the wire type used when this message appears as a field inside
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, MarketCardAttachedInfo.class);
        }

        @Override
        public int encodedSize(MarketCardAttachedInfo value) {
            // Must total exactly the bytes encode writes, so it uses the same null checks, tags
            // and adapters, plus the raw length of the preserved unknown bytes. Each term counts
            // its tag key as well as its value.
            return (value.card_type != null ? MarketCardType.Type.ADAPTER.encodedSizeWithTag(1, value.card_type) : 0)
                    + (value.content_type != null ? ContentType.Type.ADAPTER.encodedSizeWithTag(2, value.content_type) : 0)
                    + (value.content_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.content_id) : 0)
                    + (value.content_index != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.content_index) : 0)
                    + (value.timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.timestamp) : 0)
                    + (value.extra != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.extra) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public MarketCardAttachedInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage marks where this message's bytes end; nextTag returns -1
            // once that limit is reached, and endMessage checks that the reader stopped there.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: {
                        try {
                            // An enum number with no matching constant throws instead of
                            // returning. The catch stores the raw number as a varint unknown field
                            // under the same tag, so encode writes it back instead of losing it,
                            // and card_type keeps its earlier value.
                            builder.card_type(MarketCardType.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2: {
                        try {
                            builder.content_type(ContentType.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    // A repeated tag overwrites the builder field, so the last occurrence wins.
                    case 3: builder.content_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.content_index(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.timestamp(ProtoAdapter.INT64.decode(reader)); break;
                    case 6: builder.extra(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Unrecognized tags are read with the raw adapter for their wire type and
                        // kept verbatim among the unknown fields.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, MarketCardAttachedInfo value) throws IOException {
            // Null fields are skipped entirely, so after decoding, a message reports them as null
            // rather than as their DEFAULT_ values.
            if (value.card_type != null) MarketCardType.Type.ADAPTER.encodeWithTag(writer, 1, value.card_type);
            if (value.content_type != null) ContentType.Type.ADAPTER.encodeWithTag(writer, 2, value.content_type);
            if (value.content_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content_id);
            if (value.content_index != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.content_index);
            if (value.timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.timestamp);
            if (value.extra != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.extra);
            // Unknown bytes are always written after the known tags, so a round trip can move them
            // relative to known fields, though every parsed value stays the same.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MarketCardAttachedInfo redact(MarketCardAttachedInfo value) {
            // No field of this type is marked for redaction, so redacting only strips the
            // preserved unknown bytes and keeps all six known values.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
