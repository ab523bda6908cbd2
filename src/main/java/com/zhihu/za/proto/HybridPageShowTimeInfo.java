/*
 * Holds one immutable protobuf message with two int64 timestamps, a cache flag, a nested
 * HybridContext and a string. Each field may be null. Instances are made through Builder and
 * serialized by the Wire ProtoAdapter in ADAPTER. Decoding feeds fields into a Builder tag by tag
 * and then calls build, while newBuilder copies an instance back into a Builder so it can be
 * changed. Tags not listed here are kept as raw unknown-field bytes, so they survive a decode and
 * re-encode and take part in equals and hashCode. The cached hashCode field inherited from Message
 * is the only state that changes after construction.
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

public final class HybridPageShowTimeInfo extends Message<HybridPageShowTimeInfo, HybridPageShowTimeInfo.Builder> {
    /**
     * Every instance passes this one adapter to super, and the Wire runtime uses it to encode,
     * decode and redact the type.
     */
    public static final ProtoAdapter<HybridPageShowTimeInfo> ADAPTER = new ProtoAdapter_HybridPageShowTimeInfo();

    private static final long serialVersionUID = 0L;

    /**
     * The builder and decoder here never apply these defaults, so a field absent from the input
     * stays null.
     */
    public static final String DEFAULT_FAKE_URL = "";
    public static final Long DEFAULT_END_TIMESTAMP = Long.valueOf(0L);
    public static final Long DEFAULT_START_TIMESTAMP = Long.valueOf(0L);
    public static final Boolean DEFAULT_IS_FROM_CACHE = Boolean.valueOf(false);

    /**
     * Tag numbers decide wire identity, not field order: context is declared before is_from_cache
     * but carries the higher tag 4.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long start_timestamp;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long end_timestamp;

    @WireField(tag = 4, adapter = "com.zhihu.za.proto.HybridContext#ADAPTER")
    public final HybridContext context;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean is_from_cache;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String fake_url;

    /**
     * Use this constructor for a message with no unknown fields. Arguments follow tag order 1 to
     * 5, not the order the fields are declared in.
     */
    public HybridPageShowTimeInfo(Long start_timestamp, Long end_timestamp, Boolean is_from_cache,
                                  HybridContext context, String fake_url) {
        this(start_timestamp, end_timestamp, is_from_cache, context, fake_url, ByteString.EMPTY);
    }

    public HybridPageShowTimeInfo(Long start_timestamp, Long end_timestamp, Boolean is_from_cache,
                                  HybridContext context, String fake_url, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.start_timestamp = start_timestamp;
        this.end_timestamp = end_timestamp;
        this.is_from_cache = is_from_cache;
        this.context = context;
        this.fake_url = fake_url;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.start_timestamp = this.start_timestamp;
        builder.end_timestamp = this.end_timestamp;
        builder.is_from_cache = this.is_from_cache;
        builder.context = this.context;
        builder.fake_url = this.fake_url;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof HybridPageShowTimeInfo)) {
            return false;
        }
        HybridPageShowTimeInfo o = (HybridPageShowTimeInfo) other;
        // Unknown fields are compared too, so two messages with the same known fields but
        // different unrecognized tags are not equal.
        if (!Internal.equals(unknownFields(), o.unknownFields()) || !Internal.equals(this.start_timestamp, o.start_timestamp) || !Internal.equals(this.end_timestamp, o.end_timestamp) || !Internal.equals(this.is_from_cache, o.is_from_cache) || !Internal.equals(this.context, o.context) || !Internal.equals(this.fake_url, o.fake_url)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field is a cache where 0 means not yet computed. A hash that
        // really is 0 is simply recomputed on each call, which gives the same answer because all
        // fields are final.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Each step multiplies the running value by 37 and adds the next field's hash, with null
        // counting as 0. It uses the same fields equals compares.
        int result2 = (((((((((unknownFields().hashCode() * 37) + (this.start_timestamp != null ? this.start_timestamp.hashCode() : 0)) * 37) + (this.end_timestamp != null ? this.end_timestamp.hashCode() : 0)) * 37) + (this.is_from_cache != null ? this.is_from_cache.hashCode() : 0)) * 37) + (this.context != null ? this.context.hashCode() : 0)) * 37) + (this.fake_url != null ? this.fake_url.hashCode() : 0);
        this.hashCode = result2;
        return result2;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.start_timestamp != null) {
            builder.append(", start_timestamp=").append(this.start_timestamp);
        }
        if (this.end_timestamp != null) {
            builder.append(", end_timestamp=").append(this.end_timestamp);
        }
        if (this.is_from_cache != null) {
            builder.append(", is_from_cache=").append(this.is_from_cache);
        }
        if (this.context != null) {
            builder.append(", context=").append(this.context);
        }
        if (this.fake_url != null) {
            builder.append(", fake_url=").append(this.fake_url);
        }
        // Each set field adds a comma and space before its name, and replace swaps the first two
        // characters for the class name. For example, only end_timestamp=5 gives ",
        // end_timestamp=5" and then "HybridPageShowTimeInfo{end_timestamp=5}". With no field set
        // the result is "HybridPageShowTimeInfo{}".
        return builder.replace(0, 2, "HybridPageShowTimeInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_HybridPageShowTimeInfo extends ProtoAdapter<HybridPageShowTimeInfo> {
        ProtoAdapter_HybridPageShowTimeInfo() {
            // LENGTH_DELIMITED means this message is written as a length-prefixed byte block when
            // it is nested inside another message.
            super(FieldEncoding.LENGTH_DELIMITED, HybridPageShowTimeInfo.class);
        }

        @Override
        public int encodedSize(HybridPageShowTimeInfo value) {
            // Must match encode byte for byte: null fields add nothing and unknown fields add
            // their raw length. The writer relies on this size when it emits length prefixes.
            return (value.start_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.start_timestamp) : 0) + (value.end_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.end_timestamp) : 0) + (value.is_from_cache != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_from_cache) : 0) + (value.context != null ? HybridContext.ADAPTER.encodedSizeWithTag(4, value.context) : 0) + (value.fake_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.fake_url) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, HybridPageShowTimeInfo value) throws IOException {
            if (value.start_timestamp != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.start_timestamp);
            }
            if (value.end_timestamp != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.end_timestamp);
            }
            if (value.is_from_cache != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_from_cache);
            }
            if (value.context != null) {
                HybridContext.ADAPTER.encodeWithTag(writer, 4, value.context);
            }
            if (value.fake_url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.fake_url);
            }
            // Unknown fields are written last, after the known fields in tag order 1 to 5.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public HybridPageShowTimeInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks this message's bounds, and nextTag returns -1 once the end of those
            // bounds is reached.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                if (nextTag != -1) {
                    switch (tag) {
                        // A tag that appears more than once overwrites the earlier value, so the
                        // last occurrence wins.
                        case 1:
                            builder.start_timestamp(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 2:
                            builder.end_timestamp(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 3:
                            builder.is_from_cache(ProtoAdapter.BOOL.decode(reader));
                            break;
                        case 4:
                            builder.context(HybridContext.ADAPTER.decode(reader));
                            break;
                        case 5:
                            builder.fake_url(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // An unrecognized tag is read with the raw adapter for its wire type
                            // and stored unchanged for re-encoding.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    // Closes the bounds opened by beginMessage before the built message is
                    // returned.
                    reader.endMessage(token);
                    return builder.build();
                }
            }
        }

        @Override
        public HybridPageShowTimeInfo redact(HybridPageShowTimeInfo value) {
            // Redaction keeps every top-level field and recurses into the nested context with that
            // type's own adapter. It also drops unknown fields, because their contents cannot be
            // inspected.
            Builder builder = value.newBuilder();
            if (builder.context != null) {
                builder.context = HybridContext.ADAPTER.redact(builder.context);
            }
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Holds mutable public fields that build() copies into a new immutable message. Setters return
     * this for chaining and accept null to clear a field.
     */
    public static final class Builder extends Message.Builder<HybridPageShowTimeInfo, Builder> {
        public HybridContext context;
        public Long end_timestamp;
        public String fake_url;
        public Boolean is_from_cache;
        public Long start_timestamp;

        public Builder start_timestamp(Long start_timestamp) {
            this.start_timestamp = start_timestamp;
            return this;
        }

        public Builder end_timestamp(Long end_timestamp) {
            this.end_timestamp = end_timestamp;
            return this;
        }

        public Builder is_from_cache(Boolean is_from_cache) {
            this.is_from_cache = is_from_cache;
            return this;
        }

        public Builder context(HybridContext context) {
            this.context = context;
            return this;
        }

        public Builder fake_url(String fake_url) {
            this.fake_url = fake_url;
            return this;
        }

        @Override
        public HybridPageShowTimeInfo build() {
            // No field is required, so build never rejects a builder. Unknown fields gathered
            // through addUnknownField are attached here.
            return new HybridPageShowTimeInfo(this.start_timestamp, this.end_timestamp, this.is_from_cache, this.context, this.fake_url, buildUnknownFields());
        }
    }
}
