/*
 * Holds one immutable pair of an optional string key and an optional double value, and converts it
 * to and from the protobuf wire format through Wire. Instances come from the constructors, from
 * the Builder, or from ProtoAdapter_APMProcessBreak.decode, which fills a Builder by tag and calls
 * build. encode and encodedSize write key as tag 1 and value as tag 2, skip nulls and append
 * preserved unknown bytes. newBuilder turns an instance back into a Builder for making altered
 * copies.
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

public final class APMProcessBreak extends Message<APMProcessBreak, APMProcessBreak.Builder> {
    public static final ProtoAdapter<APMProcessBreak> ADAPTER = new ProtoAdapter_APMProcessBreak();
    /**
     * Defaults that no code here applies: decode and build leave a missing key or value null.
     */
    public static final String DEFAULT_KEY = "";
    public static final Double DEFAULT_VALUE = Double.valueOf(0.0d);
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String key;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 2)
    public final Double value;

    public APMProcessBreak(String key, Double value) {
        this(key, value, ByteString.EMPTY);
    }

    public APMProcessBreak(String key, Double value, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.key = key;
        this.value = value;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof APMProcessBreak)) {
            return false;
        }
        APMProcessBreak o = (APMProcessBreak) other;
        // Unknown-field bytes take part in equality, so otherwise identical pairs differ if one
        // carries extra unread data.
        if (Internal.equals(unknownFields(), o.unknownFields()) && Internal.equals(this.key, o.key) && Internal.equals(this.value, o.value)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // For unknown-field hash u, key "a" (whose hashCode is 97) and value null, the result is
        // (u*37 + 97)*37; the result is cached, and a hash of 0 is recomputed on each call.
        int result = (((unknownFields().hashCode() * 37) + (this.key != null ? this.key.hashCode() : 0)) * 37) + (this.value != null ? this.value.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.key = this.key;
        builder.value = this.value;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.key != null) {
            builder.append(", key=");
            builder.append(this.key);
        }
        if (this.value != null) {
            builder.append(", value=");
            builder.append(this.value);
        }
        // When both fields are null the buffer is empty, replace clamps its end index to length 0,
        // and the result is APMProcessBreak{}.
        StringBuilder replace = builder.replace(0, 2, "APMProcessBreak{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_APMProcessBreak extends ProtoAdapter<APMProcessBreak> {
        ProtoAdapter_APMProcessBreak() {
            super(FieldEncoding.LENGTH_DELIMITED, APMProcessBreak.class);
        }

        /**
         * Must match encode byte for byte: key costs its tag, a varint length and its UTF-8 bytes,
         * and value costs 9 bytes with its tag; key "ab" alone gives 1 + 1 + 2 = 4 bytes.
         */
        public int encodedSize(APMProcessBreak value) {
            int i;
            int i2 = 0;
            if (value.key != null) {
                i = ProtoAdapter.STRING.encodedSizeWithTag(1, value.key);
            } else {
                i = 0;
            }
            int size = i;
            if (value.value != null) {
                i2 = ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.value);
            }
            return size + i2 + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, APMProcessBreak value) throws IOException {
            if (value.key != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
            }
            if (value.value != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.value);
            }
            writer.writeBytes(value.unknownFields());
        }

        /**
         * A repeated tag overwrites the earlier value through the setter; unrecognized tags are
         * kept as unknown fields so encode can write them back.
         */
        public APMProcessBreak decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                if (nextTag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                switch (tag) {
                    case 1:
                        builder.key(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.value(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        /**
         * Keeps key and value and drops only the unknown fields.
         */
        public APMProcessBreak redact(APMProcessBreak value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Setters store arguments as given, null included, and return this for chaining; build
     * performs no checks.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<APMProcessBreak, Builder> {
        public String key;
        public Double value;

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Builder value(Double value) {
            this.value = value;
            return this;
        }

        public APMProcessBreak build() {
            return new APMProcessBreak(this.key, this.value, buildUnknownFields());
        }
    }
}
