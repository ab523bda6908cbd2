/*
 * Models one experiment feature as a Wire protobuf message with two optional string fields, under
 * tags 1 and 2, plus any unknown fields. The adapter writes only the non-null fields, followed by
 * the unknown bytes. Its decode routes tags 1 and 2 into the builder's setters and keeps every
 * other tag as an unknown field. Messages are immutable, so changes go through newBuilder, which
 * copies all three parts, and then build.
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

/**
 * 实验特征
 */
public final class ExperimentFeature extends Message<ExperimentFeature, ExperimentFeature.Builder> {
    public static final ProtoAdapter<ExperimentFeature> ADAPTER = new ProtoAdapter_ExperimentFeature();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_NAME = "";

    public static final String DEFAULT_VALUE = "";

    /**
     * 实验名称
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String name;

    /**
     * 实验值
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String value;

    public ExperimentFeature(String name, String value) {
        this(name, value, ByteString.EMPTY);
    }

    /**
     * Null for either string means the field is absent: encode and toString skip it, and equals
     * treats it as equal only to another null.
     */
    public ExperimentFeature(String name, String value, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        // A reference match is accepted at once; otherwise the unknown fields and both strings
        // must all be equal, with null matching only null.
        if (other == this) return true;
        if (!(other instanceof ExperimentFeature)) return false;
        ExperimentFeature o = (ExperimentFeature) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(name, o.name)
                && Internal.equals(value, o.value);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with zero meaning not yet computed,
        // so a hash that happens to come out as zero is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each string is mixed in with multiplier 37, a null counting as 0: with unknown-field
            // hash h and only name set, the result is h*37*37 + name.hashCode()*37.
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (value != null ? value.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.name = name;
        builder.value = value;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Unknown fields are not printed; each present field is appended with a leading ", ", and
        // replace(0, 2, ...) swaps the first one for the class prefix, so name a and value b give
        // ExperimentFeature{name=a, value=b}, and both null give ExperimentFeature{}.
        StringBuilder builder = new StringBuilder();
        if (name != null) builder.append(", name=").append(name);
        if (value != null) builder.append(", value=").append(value);
        return builder.replace(0, 2, "ExperimentFeature{").append('}').toString();
    }

    private static final class ProtoAdapter_ExperimentFeature extends ProtoAdapter<ExperimentFeature> {
        ProtoAdapter_ExperimentFeature() {
            super(FieldEncoding.LENGTH_DELIMITED, ExperimentFeature.class);
        }

        @Override
        public int encodedSize(ExperimentFeature value) {
            // Must equal what encode writes: each non-null string costs its tagged size, a null
            // one costs nothing, and the raw unknown bytes are added on top.
            return (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) : 0)
                    + (value.value != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.value) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ExperimentFeature value) throws IOException {
            // Known fields go out in tag order before the unknown bytes, and nulls are left out
            // entirely rather than written as empty strings.
            if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
            if (value.value != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ExperimentFeature decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                // A tag seen twice keeps its last value, because the setter simply overwrites the
                // earlier one.
                case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
                case 2: builder.value(ProtoAdapter.STRING.decode(reader)); break;
                // Any other tag is kept raw, so fields this class does not declare survive a
                // decode followed by an encode.
                default: {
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
        public ExperimentFeature redact(ExperimentFeature value) {
            // Both strings are kept; only the unknown fields are removed.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder whose public fields can be set directly or through the chained setters;
     * nothing is validated, so null stays allowed for both.
     */
    public static final class Builder extends Message.Builder<ExperimentFeature, Builder> {
        public String name;

        public String value;

        public Builder() {
        }

        /**
         * 实验名称
         */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * 实验值
         */
        public Builder value(String value) {
            this.value = value;
            return this;
        }

        @Override
        public ExperimentFeature build() {
            // Each call creates a new immutable message from the current field values, so the
            // builder can be changed and built again.
            return new ExperimentFeature(name, value, buildUnknownFields());
        }
    }
}
