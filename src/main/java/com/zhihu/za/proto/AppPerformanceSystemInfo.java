/*
 * Holds three optional float readings and a text type label as an immutable Wire protobuf message
 * under tags 1 to 4. The Builder collects values from callers or from decode reading tags in turn,
 * and build creates the message; newBuilder copies a message back into a Builder for edits. The
 * nested adapter sizes, writes, reads and redacts the wire form, with encode and encodedSize
 * skipping the same null fields so the size matches the bytes written. Tags outside 1 to 4 are
 * kept as unknown fields and written back after the known ones.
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

public final class AppPerformanceSystemInfo extends Message<AppPerformanceSystemInfo, AppPerformanceSystemInfo.Builder> {
    public static final ProtoAdapter<AppPerformanceSystemInfo> ADAPTER = new ProtoAdapter_AppPerformanceSystemInfo();

    private static final long serialVersionUID = 0L;

    /**
     * The constructors, Builder and decode here do not apply these defaults; an unset field stays
     * null and is left out of the encoding rather than written as 0.0.
     */
    public static final Float DEFAULT_CPU_USAGE = 0.0F;
    public static final Float DEFAULT_MEMORY_USAGE = 0.0F;
    public static final Float DEFAULT_ELECTRIC_USAGE = 0.0F;
    public static final String DEFAULT_PERFORMANCE_TYPE = "";
    /**
     * FLOAT uses protobuf's fixed 32-bit encoding, so each present value costs exactly 4 bytes
     * plus one tag byte.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
            tag = 1
    )
    public final Float cpu_usage;


    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
            tag = 2
    )
    public final Float memory_usage;


    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
            tag = 3
    )
    public final Float electric_usage;


    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String performance_type;

    public AppPerformanceSystemInfo(Float cpu_usage, Float memory_usage, Float electric_usage, String performance_type) {
        this(cpu_usage, memory_usage, electric_usage, performance_type, ByteString.EMPTY);
    }

    /**
     * Values are kept as given, nulls included; unknownFields holds the raw bytes of tags that
     * decode did not recognise.
     */
    public AppPerformanceSystemInfo(Float cpu_usage, Float memory_usage, Float electric_usage, String performance_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cpu_usage = cpu_usage;
        this.memory_usage = memory_usage;
        this.electric_usage = electric_usage;
        this.performance_type = performance_type;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof AppPerformanceSystemInfo)) {
            return false;
        } else {
            AppPerformanceSystemInfo o = (AppPerformanceSystemInfo)other;
            // Unknown bytes are compared first, so messages with equal readings but different
            // preserved unknown fields are not equal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.cpu_usage, o.cpu_usage) && Internal.equals(this.memory_usage, o.memory_usage) && Internal.equals(this.electric_usage, o.electric_usage) && Internal.equals(this.performance_type, o.performance_type);
        }
    }

    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning not yet computed; because every
        // field is final, the cached value cannot go stale.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Float.hashCode is derived from the value's bits, so 0.0F and -0.0F give different
            // hashes; each field is folded in as result*37 plus its hash, or 0 for null.
            result = result * 37 + (this.cpu_usage != null ? this.cpu_usage.hashCode() : 0);
            result = result * 37 + (this.memory_usage != null ? this.memory_usage.hashCode() : 0);
            result = result * 37 + (this.electric_usage != null ? this.electric_usage.hashCode() : 0);
            result = result * 37 + (this.performance_type != null ? this.performance_type.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Copies the four values and the unknown bytes into a fresh Builder, leaving this message
     * untouched.
     */
    public AppPerformanceSystemInfo.Builder newBuilder() {
        AppPerformanceSystemInfo.Builder builder = new AppPerformanceSystemInfo.Builder();
        builder.cpu_usage = this.cpu_usage;
        builder.memory_usage = this.memory_usage;
        builder.electric_usage = this.electric_usage;
        builder.performance_type = this.performance_type;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.cpu_usage != null) {
            builder.append(", cpu_usage=").append(this.cpu_usage);
        }

        if (this.memory_usage != null) {
            builder.append(", memory_usage=").append(this.memory_usage);
        }

        if (this.electric_usage != null) {
            builder.append(", electric_usage=").append(this.electric_usage);
        }

        if (this.performance_type != null) {
            builder.append(", performance_type=").append(this.performance_type);
        }

        // Strips the leading ", " of the first appended field: cpu_usage=0.5 alone becomes
        // "AppPerformanceSystemInfo{cpu_usage=0.5}", and with every field null the result is
        // "AppPerformanceSystemInfo{}".
        return builder.replace(0, 2, "AppPerformanceSystemInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_AppPerformanceSystemInfo extends ProtoAdapter<AppPerformanceSystemInfo> {
        ProtoAdapter_AppPerformanceSystemInfo() {
            // LENGTH_DELIMITED means that when this message is nested in another, it is written as
            // a length prefix followed by its fields.
            super(FieldEncoding.LENGTH_DELIMITED, AppPerformanceSystemInfo.class);
        }

        public int encodedSize(AppPerformanceSystemInfo value) {
            // Example: all three floats set plus performance_type="cpu" gives 3 × 5 bytes for the
            // floats and 5 bytes for the string (tag, length, three bytes), 20 in total before any
            // unknown bytes.
            return (value.cpu_usage != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.cpu_usage) : 0) + (value.memory_usage != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.memory_usage) : 0) + (value.electric_usage != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.electric_usage) : 0) + (value.performance_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.performance_type) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, AppPerformanceSystemInfo value) throws IOException {
            // Fields go out in ascending tag order and are skipped when null, matching the checks
            // in encodedSize.
            if (value.cpu_usage != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.cpu_usage);
            }

            if (value.memory_usage != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.memory_usage);
            }

            if (value.electric_usage != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.electric_usage);
            }

            if (value.performance_type != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.performance_type);
            }

            // Unknown fields from decode are re-emitted unchanged, so a round trip keeps tags this
            // class does not handle.
            writer.writeBytes(value.unknownFields());
        }

        public AppPerformanceSystemInfo decode(ProtoReader reader) throws IOException {
            AppPerformanceSystemInfo.Builder builder = new AppPerformanceSystemInfo.Builder();
            // The token from beginMessage must be given back to endMessage once nextTag returns
            // -1, which marks the end of this message's bytes.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    // A repeated tag overwrites the value set earlier, so the last occurrence in
                    // the input wins.
                    case 1:
                        builder.cpu_usage(ProtoAdapter.FLOAT.decode(reader));
                        break;
                    case 2:
                        builder.memory_usage(ProtoAdapter.FLOAT.decode(reader));
                        break;
                    case 3:
                        builder.electric_usage(ProtoAdapter.FLOAT.decode(reader));
                        break;
                    case 4:
                        builder.performance_type(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read with the raw adapter for its wire encoding
                        // and stored on the builder, which is how unknownFields gets filled.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * Redaction only clears unknown fields; all four readings are kept as they are.
         */
        public AppPerformanceSystemInfo redact(AppPerformanceSystemInfo value) {
            AppPerformanceSystemInfo.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging object with public fields and chainable setters; any field may be left null
     * when build is called.
     */
    public static final class Builder extends Message.Builder<AppPerformanceSystemInfo, AppPerformanceSystemInfo.Builder> {
        public Float cpu_usage;
        public Float memory_usage;
        public Float electric_usage;
        public String performance_type;

        public Builder() {
        }

        public AppPerformanceSystemInfo build() {
            // buildUnknownFields packs the unknown fields gathered by decode or newBuilder into
            // the bytes given to the constructor.
            return new AppPerformanceSystemInfo(this.cpu_usage, this.memory_usage, this.electric_usage, this.performance_type, this.buildUnknownFields());
        }

        public AppPerformanceSystemInfo.Builder cpu_usage(Float cpu_usage) {
            this.cpu_usage = cpu_usage;
            return this;
        }

        public AppPerformanceSystemInfo.Builder electric_usage(Float electric_usage) {
            this.electric_usage = electric_usage;
            return this;
        }

        public AppPerformanceSystemInfo.Builder memory_usage(Float memory_usage) {
            this.memory_usage = memory_usage;
            return this;
        }

        public AppPerformanceSystemInfo.Builder performance_type(String performance_type) {
            this.performance_type = performance_type;
            return this;
        }
    }
}
