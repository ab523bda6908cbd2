/*
 * Holds five optional performance readings as an immutable Wire protobuf message under tags 1 to
 * 5: two 32-bit integers, two 64-bit integers and a text type label. Values come in through the
 * constructors or through the Builder; decode fills the Builder tag by tag and build turns it into
 * a message, while newBuilder copies a message back into a Builder for edits. The nested adapter
 * sizes, writes, reads and redacts the wire form. encode and encodedSize make the same null
 * checks, so the computed size matches the bytes written. Fields left unset stay null, and tags
 * this class does not recognise are kept as unknown fields and written back out.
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

public final class AppPerformanceInfo extends Message<AppPerformanceInfo, AppPerformanceInfo.Builder> {
    public static final ProtoAdapter<AppPerformanceInfo> ADAPTER = new ProtoAdapter_AppPerformanceInfo();

    private static final long serialVersionUID = 0L;

    /**
     * The constructors, Builder and decode shown here do not apply these defaults: an absent field
     * stays null rather than taking the value below.
     */
    public static final Integer DEFAULT_RENDER_START = 0;
    public static final Integer DEFAULT_RENDER_COMPLETE = 0;
    public static final Long DEFAULT_SENT_BYTES = 0L;
    public static final Long DEFAULT_RECEIVED_BYTES = 0L;
    public static final String DEFAULT_PERFORMANCE_TYPE = "";
    /**
     * Tag 1 on the wire; a null value is left out of the encoding rather than written as zero.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 1
    )
    public final Integer render_start;


    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 2
    )
    public final Integer render_complete;


    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 3
    )
    public final Long sent_bytes;


    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 4
    )
    public final Long received_bytes;


    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String performance_type;

    public AppPerformanceInfo(Integer render_start, Integer render_complete, Long sent_bytes, Long received_bytes, String performance_type) {
        // Delegates with an empty unknown-field payload, so a message built this way encodes only
        // its known fields.
        this(render_start, render_complete, sent_bytes, received_bytes, performance_type, ByteString.EMPTY);
    }

    /**
     * Fields are stored as given, nulls included; unknownFields carries the raw bytes of
     * unrecognised tags collected by decode, which encode appends after the known fields.
     */
    public AppPerformanceInfo(Integer render_start, Integer render_complete, Long sent_bytes, Long received_bytes, String performance_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.render_start = render_start;
        this.render_complete = render_complete;
        this.sent_bytes = sent_bytes;
        this.received_bytes = received_bytes;
        this.performance_type = performance_type;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof AppPerformanceInfo)) {
            return false;
        } else {
            AppPerformanceInfo o = (AppPerformanceInfo)other;
            // Unknown fields are compared first, so two messages with identical known values but
            // different preserved unknown bytes are not equal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.render_start, o.render_start) && Internal.equals(this.render_complete, o.render_complete) && Internal.equals(this.sent_bytes, o.sent_bytes) && Internal.equals(this.received_bytes, o.received_bytes) && Internal.equals(this.performance_type, o.performance_type);
        }
    }

    public int hashCode() {
        // The result is cached in the inherited hashCode field, with 0 meaning not yet computed. A
        // message whose hash works out to exactly 0 is recomputed on each call, which gives the
        // same answer because every field is final.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies by 37 and adds the field's hash, or 0 when null, so position
            // matters: swapping the values of render_start and render_complete generally changes
            // the result.
            result = result * 37 + (this.render_start != null ? this.render_start.hashCode() : 0);
            result = result * 37 + (this.render_complete != null ? this.render_complete.hashCode() : 0);
            result = result * 37 + (this.sent_bytes != null ? this.sent_bytes.hashCode() : 0);
            result = result * 37 + (this.received_bytes != null ? this.received_bytes.hashCode() : 0);
            result = result * 37 + (this.performance_type != null ? this.performance_type.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Copies the five values and the unknown bytes into a fresh Builder; edits to that Builder
     * cannot reach this message because its fields are final.
     */
    public AppPerformanceInfo.Builder newBuilder() {
        AppPerformanceInfo.Builder builder = new AppPerformanceInfo.Builder();
        builder.render_start = this.render_start;
        builder.render_complete = this.render_complete;
        builder.sent_bytes = this.sent_bytes;
        builder.received_bytes = this.received_bytes;
        builder.performance_type = this.performance_type;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.render_start != null) {
            builder.append(", render_start=").append(this.render_start);
        }

        if (this.render_complete != null) {
            builder.append(", render_complete=").append(this.render_complete);
        }

        if (this.sent_bytes != null) {
            builder.append(", sent_bytes=").append(this.sent_bytes);
        }

        if (this.received_bytes != null) {
            builder.append(", received_bytes=").append(this.received_bytes);
        }

        if (this.performance_type != null) {
            builder.append(", performance_type=").append(this.performance_type);
        }

        // Each present field was appended with a leading ", ", and replace swaps those first two
        // characters for the class prefix. With render_start=5 alone, ", render_start=5" becomes
        // "AppPerformanceInfo{render_start=5}"; with every field null, the empty buffer becomes
        // "AppPerformanceInfo{}".
        return builder.replace(0, 2, "AppPerformanceInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_AppPerformanceInfo extends ProtoAdapter<AppPerformanceInfo> {
        ProtoAdapter_AppPerformanceInfo() {
            // LENGTH_DELIMITED means that when this message is nested inside another, it is
            // written as a length prefix followed by its encoded fields.
            super(FieldEncoding.LENGTH_DELIMITED, AppPerformanceInfo.class);
        }

        public int encodedSize(AppPerformanceInfo value) {
            // Sums the tag-plus-value size of each non-null field, then the raw unknown bytes.
            // render_start=5 costs 2 bytes (tag byte plus one varint byte) and
            // performance_type="abc" costs 5 (tag, length, three UTF-8 bytes). Under protobuf
            // rules a negative INT32 takes a 10-byte varint.
            return (value.render_start != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.render_start) : 0) + (value.render_complete != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.render_complete) : 0) + (value.sent_bytes != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.sent_bytes) : 0) + (value.received_bytes != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.received_bytes) : 0) + (value.performance_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.performance_type) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, AppPerformanceInfo value) throws IOException {
            // Fields are written in ascending tag order and skipped when null, matching the checks
            // in encodedSize.
            if (value.render_start != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.render_start);
            }

            if (value.render_complete != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.render_complete);
            }

            if (value.sent_bytes != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 3, value.sent_bytes);
            }

            if (value.received_bytes != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 4, value.received_bytes);
            }

            if (value.performance_type != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.performance_type);
            }

            // Unknown fields captured by decode are re-emitted unchanged after the known ones, so
            // a decode-encode round trip keeps tags this class does not recognise.
            writer.writeBytes(value.unknownFields());
        }

        public AppPerformanceInfo decode(ProtoReader reader) throws IOException {
            AppPerformanceInfo.Builder builder = new AppPerformanceInfo.Builder();
            // beginMessage returns a token that endMessage needs once nextTag reports -1, which
            // marks the end of this message's bytes.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    // If a tag appears more than once, the setter overwrites the earlier value, so
                    // the last occurrence wins.
                    case 1:
                        builder.render_start(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.render_complete(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.sent_bytes(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 4:
                        builder.received_bytes(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 5:
                        builder.performance_type(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read with the raw adapter for its wire encoding
                        // and stored on the builder; this is how unknownFields gets filled.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * Redaction here only drops unknown fields; the five known values pass through unchanged.
         */
        public AppPerformanceInfo redact(AppPerformanceInfo value) {
            AppPerformanceInfo.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging object with public fields and chainable setters. build may be called with
     * any field unset, which yields null in the message.
     */
    public static final class Builder extends Message.Builder<AppPerformanceInfo, AppPerformanceInfo.Builder> {
        public Integer render_start;

        public Integer render_complete;

        public Long sent_bytes;

        public Long received_bytes;

        public String performance_type;

        public Builder() {
        }

        public AppPerformanceInfo build() {
            // buildUnknownFields packs any unknown fields added by decode or newBuilder into the
            // bytes handed to the constructor.
            return new AppPerformanceInfo(this.render_start, this.render_complete, this.sent_bytes, this.received_bytes, this.performance_type, this.buildUnknownFields());
        }

        public AppPerformanceInfo.Builder performance_type(String performance_type) {
            this.performance_type = performance_type;
            return this;
        }

        public AppPerformanceInfo.Builder received_bytes(Long received_bytes) {
            this.received_bytes = received_bytes;
            return this;
        }

        public AppPerformanceInfo.Builder render_complete(Integer render_complete) {
            this.render_complete = render_complete;
            return this;
        }

        public AppPerformanceInfo.Builder render_start(Integer render_start) {
            this.render_start = render_start;
            return this;
        }

        public AppPerformanceInfo.Builder sent_bytes(Long sent_bytes) {
            this.sent_bytes = sent_bytes;
            return this;
        }
    }
}
