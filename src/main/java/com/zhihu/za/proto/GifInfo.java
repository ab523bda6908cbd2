/*
 * Holds three optional scalar protobuf fields, a 64-bit byte count and two 32-bit dimensions, and
 * converts them to and from the wire format through the Wire library. The adapter's decode fills a
 * Builder tag by tag and calls build. Encode and encodedSize skip any field left null and add
 * unknown field bytes at the end. A null field means absent, and neither the constructor nor the
 * builder applies the DEFAULT_ constants, so an unset field stays null rather than becoming 0.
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

public final class GifInfo extends Message<GifInfo, GifInfo.Builder> {
    public static final ProtoAdapter<GifInfo> ADAPTER = new ProtoAdapter_GifInfo();
    /**
     * Zero defaults for the three fields; nothing in this class substitutes them for null values.
     */
    public static final Long DEFAULT_GIF_BYTES = 0L;
    public static final Integer DEFAULT_GIF_HIGHT = 0;
    public static final Integer DEFAULT_GIF_WIDTH = 0;
    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long gif_bytes;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer gif_hight;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer gif_width;

    public GifInfo(Long gif_bytes, Integer gif_hight, Integer gif_width) {
        this(gif_bytes, gif_hight, gif_width, ByteString.EMPTY);
    }

    /**
     * Stores the three values as given, null included; null marks a field never set or never seen
     * while decoding.
     */
    public GifInfo(Long gif_bytes, Integer gif_hight, Integer gif_width, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.gif_bytes = gif_bytes;
        this.gif_hight = gif_hight;
        this.gif_width = gif_width;
    }

    public boolean equals(Object other) {
        boolean result;
        if (other == this) {
            result = true;
        } else if (!(other instanceof GifInfo)) {
            result = false;
        } else {
            GifInfo that = (GifInfo) other;
            // Equal only if the unknown bytes and all three values match, with two nulls counted
            // as equal.
            if (!Internal.equals(this.unknownFields(), that.unknownFields()) || !Internal.equals(this.gif_bytes, that.gif_bytes) || !Internal.equals(this.gif_hight, that.gif_hight) || !Internal.equals(this.gif_width, that.gif_width)) {
                result = false;
                return result;
            }

            result = true;
        }

        return result;
    }

    /**
     * Caches the hash in the inherited field; here a null field adds 0, whereas ExperimentInfo
     * adds 1 for a null list.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = (((this.unknownFields().hashCode() * 37 + (this.gif_bytes != null ? this.gif_bytes.hashCode() : 0)) * 37 + (this.gif_hight != null ? this.gif_hight.hashCode() : 0)) * 37 + (this.gif_width != null ? this.gif_width.hashCode() : 0));
            this.hashCode = result;
        }

        return result;
    }

    public GifInfo.Builder newBuilder() {
        GifInfo.Builder builder = new GifInfo.Builder();
        builder.gif_bytes = this.gif_bytes;
        builder.gif_hight = this.gif_hight;
        builder.gif_width = this.gif_width;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * With all three fields null nothing is appended, and replace(0, 2, ...) on the empty buffer
     * clamps its end to the length and still yields "GifInfo{}".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.gif_bytes != null) {
            builder.append(", gif_bytes=").append(this.gif_bytes);
        }

        if (this.gif_hight != null) {
            builder.append(", gif_hight=").append(this.gif_hight);
        }

        if (this.gif_width != null) {
            builder.append(", gif_width=").append(this.gif_width);
        }

        return builder.replace(0, 2, "GifInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_GifInfo extends ProtoAdapter<GifInfo> {
        ProtoAdapter_GifInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, GifInfo.class);
        }

        public GifInfo decode(ProtoReader reader) throws IOException {
            GifInfo.Builder builder = new GifInfo.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // A later occurrence of the same tag overwrites the earlier value through
                        // the setter, so the last one read wins.
                        builder.gif_bytes(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.gif_hight(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.gif_width(ProtoAdapter.INT32.decode(reader));
                        break;
                    // Unknown tags keep their raw value so re-encoding writes them back.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * A field is written only when non-null, so an explicit 0 is still sent while a null field
         * is left out.
         */
        public void encode(ProtoWriter writer, GifInfo value) throws IOException {
            if (value.gif_bytes != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.gif_bytes);
            }

            if (value.gif_hight != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.gif_hight);
            }

            if (value.gif_width != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.gif_width);
            }

            writer.writeBytes(value.unknownFields());
        }

        public int encodedSize(GifInfo value) {
            // Each present field costs a one-byte tag plus its varint: a gif_hight of 5 adds 2
            // bytes, a gif_width of 300 adds 3, and a negative INT32 adds 11 because it is
            // sign-extended to a 10-byte varint.
            return (value.gif_bytes != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.gif_bytes) : 0) + (value.gif_hight != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.gif_hight) : 0) + (value.gif_width != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.gif_width) : 0) + value.unknownFields().size();
        }

        /**
         * Redaction only drops unknown fields; the three values pass through unchanged.
         */
        public GifInfo redact(GifInfo value) {
            GifInfo.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Holder with chaining setters that accept null, which builds into an absent field.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<GifInfo, GifInfo.Builder> {
        public Long gif_bytes;

        public Integer gif_hight;

        public Integer gif_width;

        public GifInfo.Builder gif_bytes(Long gif_bytes) {
            this.gif_bytes = gif_bytes;
            return this;
        }

        public GifInfo.Builder gif_hight(Integer gif_hight) {
            this.gif_hight = gif_hight;
            return this;
        }

        public GifInfo.Builder gif_width(Integer gif_width) {
            this.gif_width = gif_width;
            return this;
        }

        /**
         * Passes the three values and the collected unknown bytes to the full constructor.
         */
        public GifInfo build() {
            return new GifInfo(this.gif_bytes, this.gif_hight, this.gif_width, this.buildUnknownFields());
        }
    }
}
