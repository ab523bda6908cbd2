/*
 * Carries one optional 32-bit count as a Wire protobuf message, built through the nested Builder
 * and read and written by the private adapter. Decoding loops over tags into a Builder and then
 * calls build(). Encoding writes tag 1 only when the count is non-null, then appends any fields
 * the decoder kept but did not recognise. Because those unknown bytes travel with the value, a
 * decode followed by an encode keeps them, and they also count in equals and hashCode.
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

public final class RewardInfo extends Message<RewardInfo, RewardInfo.Builder> {
    public static final ProtoAdapter<RewardInfo> ADAPTER = new ProtoAdapter_RewardInfo();

    private static final long serialVersionUID = 0L;

    /**
     * The constructors and the Builder never substitute this value, so an absent count stays null
     * rather than becoming 0.
     */
    public static final Integer DEFAULT_REWARD_COUNT = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer reward_count;


    public RewardInfo(Integer reward_count) {
        this(reward_count, ByteString.EMPTY);
    }


    public RewardInfo(Integer reward_count, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.reward_count = reward_count;
    }


    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof RewardInfo)) {
            return false;
        } else {
            RewardInfo o = (RewardInfo) other;
            return Internal.equals(this.unknownFields(), o.unknownFields())
                    && Internal.equals(this.reward_count, o.reward_count);
        }
    }


    @Override
    public int hashCode() {
        // A cached value of zero means the hash has not been computed yet. If unknownFields hashes
        // to h and reward_count is 5, the result is h*37+5; a null count adds 0.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.reward_count != null ? this.reward_count.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }


    @Override
    public RewardInfo.Builder newBuilder() {
        RewardInfo.Builder builder = new RewardInfo.Builder();
        builder.reward_count = this.reward_count;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.reward_count != null) {
            builder.append(", reward_count=").append(this.reward_count);
        }

        // Each present field is appended with a leading ", ". Replacing the first two characters
        // turns ", reward_count=5" into "RewardInfo{reward_count=5}". With no count the buffer is
        // empty, replace only inserts, and the text is "RewardInfo{}".
        return builder.replace(0, 2, "RewardInfo{").append('}').toString();
    }


    public static final class Builder extends Message.Builder<RewardInfo, RewardInfo.Builder> {
        public Integer reward_count;


        public RewardInfo.Builder reward_count(Integer reward_count) {
            this.reward_count = reward_count;
            return this;
        }


        @Override
        public RewardInfo build() {
            return new RewardInfo(this.reward_count, this.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_RewardInfo extends ProtoAdapter<RewardInfo> {
        ProtoAdapter_RewardInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, RewardInfo.class);
        }


        @Override
        public int encodedSize(RewardInfo value) {
            // This must match exactly what encode writes, because a parent message uses it as the
            // length prefix. A count of 5 costs one key byte plus one varint byte, 2 bytes in all.
            // A negative count takes 11 bytes, since INT32 sign-extends to a ten-byte varint.
            return (value.reward_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.reward_count) : 0) + value.unknownFields().size();
        }


        @Override
        public void encode(ProtoWriter writer, RewardInfo value) throws IOException {
            if (value.reward_count != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.reward_count);
            }

            writer.writeBytes(value.unknownFields());
        }


        @Override
        public RewardInfo decode(ProtoReader reader) throws IOException {
            RewardInfo.Builder builder = new RewardInfo.Builder();
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 once this message's bytes are used up, and that is the only
                // exit from the loop. A repeated tag 1 overwrites the earlier value, so the last
                // one wins.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                switch (tag) {
                    case 1:
                        builder.reward_count(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Any other tag is read with the raw adapter for its wire type and kept on
                        // the builder, so encode writes it back out.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }


        @Override
        public RewardInfo redact(RewardInfo value) {
            RewardInfo.Builder builder = value.newBuilder();
            // Only the unknown fields are dropped; reward_count is copied unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
