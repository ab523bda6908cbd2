/*
 * Holds a protobuf message with an optional string hash_id under tag 1 and an optional 64-bit
 * index under tag 2, and the nested Wire adapter encodes and decodes it. Decoding fills a Builder
 * field by field and then calls build, while newBuilder copies a message back into a Builder for
 * editing. A null field is left off the wire. Bytes under tags the adapter does not recognise are
 * kept as unknown fields, count in equality and hashing, and are written back after the known
 * fields, so they survive a decode followed by a re-encode.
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

public final class PinRecommendMemberAttachedInfo extends Message<PinRecommendMemberAttachedInfo, PinRecommendMemberAttachedInfo.Builder> {
    private static final long serialVersionUID = 0;
    public static final ProtoAdapter<PinRecommendMemberAttachedInfo> ADAPTER = new ProtoAdapter_PinRecommendMemberAttachedInfo();
    /**
     * These defaults are not applied by the constructors, so a field missing from the input stays
     * null instead of taking one of these values.
     */
    public static final String DEFAULT_HASH_ID = "";
    public static final Long DEFAULT_INDEX = 0L;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String hash_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 2)
    public final Long index;

    public PinRecommendMemberAttachedInfo(String hash_id, Long index) {
        // Starts with no unknown fields, which is the usual case for a message built in code
        // rather than decoded.
        this(hash_id, index, ByteString.EMPTY);
    }

    public PinRecommendMemberAttachedInfo(String hash_id, Long index, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.hash_id = hash_id;
        this.index = index;
    }

    public boolean equals(Object other) {
        boolean z = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof PinRecommendMemberAttachedInfo)) {
            return false;
        }
        PinRecommendMemberAttachedInfo o = (PinRecommendMemberAttachedInfo) other;
        // Unknown fields are compared as well, so two messages with the same hash_id and index
        // still differ if one decoded extra tags.
        if (!(Internal.equals(unknownFields(), o.unknownFields()) && Internal.equals(this.hash_id, o.hash_id) && Internal.equals(this.index, o.index))) {
            z = false;
        }
        return z;
    }

    public int hashCode() {
        // The inherited field caches the hash, and 0 means not yet computed, so a message whose
        // real hash is 0 is recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Combines the unknown-field hash, hash_id and index with multiplier 37, and a null field
        // adds 0.
        int result = (((unknownFields().hashCode() * 37) + (this.hash_id != null ? this.hash_id.hashCode() : 0)) * 37) + (this.index != null ? this.index.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.hash_id = this.hash_id;
        builder.index = this.index;
        // Copies the unknown fields too, so building the builder again gives a message that
        // encodes the same bytes.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<PinRecommendMemberAttachedInfo, Builder> {
        public String hash_id;
        public Long index;

        public Builder hash_id(String hash_id) {
            this.hash_id = hash_id;
            return this;
        }

        public Builder index(Long index) {
            this.index = index;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public PinRecommendMemberAttachedInfo build() {
            return new PinRecommendMemberAttachedInfo(this.hash_id, this.index, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_PinRecommendMemberAttachedInfo extends ProtoAdapter<PinRecommendMemberAttachedInfo> {
        ProtoAdapter_PinRecommendMemberAttachedInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, PinRecommendMemberAttachedInfo.class);
        }

        public int encodedSize(PinRecommendMemberAttachedInfo value) {
            // This must equal the number of bytes encode writes: the two optional tagged fields
            // plus the raw unknown bytes.
            return (value.hash_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.hash_id) : 0) + (value.index != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.index) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, PinRecommendMemberAttachedInfo value) throws IOException {
            if (value.hash_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.hash_id);
            }
            if (value.index != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.index);
            }
            // The preserved unknown bytes always go last, after any tagged fields.
            writer.writeBytes(value.unknownFields());
        }

        public PinRecommendMemberAttachedInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                // A tag of -1 marks the end of this message's bytes.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    builder.hash_id(ProtoAdapter.STRING.decode(reader));
                } else if (tag != 2) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    // Any tag other than 1 or 2 is read as raw data using its wire encoding and
                    // stored, so it can be re-encoded unchanged.
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    builder.index(ProtoAdapter.INT64.decode(reader));
                }
            }
        }

        public PinRecommendMemberAttachedInfo redact(PinRecommendMemberAttachedInfo value) {
            Builder builder = value.newBuilder();
            // Both declared fields are kept, and only the unknown fields are dropped.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.hash_id != null) {
            builder.append(", hash_id=");
            builder.append(this.hash_id);
        }
        if (this.index != null) {
            builder.append(", index=");
            builder.append(this.index);
        }
        // Each part starts with ", ", and the first two characters are replaced by the prefix. For
        // example, hash_id "a" and index 3 give "PinRecommendMemberAttachedInfo{hash_id=a,
        // index=3}", and with both null the result is "PinRecommendMemberAttachedInfo{}".
        StringBuilder replace = builder.replace(0, 2, "PinRecommendMemberAttachedInfo{");
        replace.append('}');
        return replace.toString();
    }
}
