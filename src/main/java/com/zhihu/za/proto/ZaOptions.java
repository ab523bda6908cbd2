/*
 * Defines an immutable Wire protocol buffer message holding one optional string, hv, under tag 1.
 * The Builder collects the value and any unknown fields, and the nested adapter sizes, writes and
 * reads the message. newBuilder lets a decoded value be changed and rebuilt while keeping the
 * bytes of tags this class does not map.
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

public final class ZaOptions extends Message<ZaOptions, ZaOptions.Builder> {
    public static final ProtoAdapter<ZaOptions> ADAPTER = new ProtoAdapter_ZaOptions();
    /**
     * Not applied by the constructor: a null hv stays null and is not encoded.
     */
    public static final String DEFAULT_HV = "";
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String hv;

    public ZaOptions(String hv) {
        this(hv, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the already-encoded bytes of unrecognised tags; encode writes them back
     * after hv.
     */
    public ZaOptions(String hv, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.hv = hv;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.hv = this.hv;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ZaOptions, Builder> {
        public String hv;

        public Builder hv(String hv) {
            this.hv = hv;
            return this;
        }

        public ZaOptions build() {
            return new ZaOptions(this.hv, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ZaOptions extends ProtoAdapter<ZaOptions> {
        ProtoAdapter_ZaOptions() {
            super(FieldEncoding.LENGTH_DELIMITED, ZaOptions.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(ZaOptions value) {
            // Sums hv's tag, length prefix and payload when hv is present, plus the raw unknown
            // bytes, matching exactly what encode writes; hv "ab" gives 1 + 1 + 2 = 4.
            return (value.hv != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.hv) : 0) + value.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter writer, ZaOptions value) throws IOException {
            if (value.hv != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.hv);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override // com.squareup.wire.ProtoAdapter
        public ZaOptions decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Loops until nextTag returns -1 at the message end. Tag 1 sets hv, a repeated tag 1
            // overwrites the earlier value, and any other tag is kept raw as an unknown field
            // under its own encoding.
            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    break;
                } else if (nextTag != 1) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    builder.hv(ProtoAdapter.STRING.decode(reader));
                }
            }
            // endMessage must receive the token from beginMessage so the reader leaves this
            // message's bounds.
            reader.endMessage(token);
            return builder.build();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public ZaOptions redact(ZaOptions value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ZaOptions)) {
            return false;
        }
        ZaOptions o = (ZaOptions) other;
        return Internal.equals(unknownFields(), o.unknownFields()) && Internal.equals(this.hv, o.hv);
    }

    public int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Cached in the base class field, where 0 means not computed; the unknown bytes are folded
        // first, then hv, with 37 as the multiplier and 0 for a null hv.
        int result = (unknownFields().hashCode() * 37) + (this.hv != null ? this.hv.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.hv != null) {
            builder.append(", hv=").append(this.hv);
        }
        // Drops the leading ", " of the first entry; with hv null the result is "ZaOptions{}".
        return builder.replace(0, 2, "ZaOptions{").append('}').toString();
    }
}
