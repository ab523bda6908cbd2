/*
 * Defines an immutable protobuf message for one experiment entry: a string id (tag 1) and two
 * boolean flags (tags 2 and 3). It follows the same pattern as the other generated messages here:
 * a Builder gathers the values, ADAPTER converts to and from bytes, and unrecognised tags are kept
 * as raw unknown-field bytes that are written back after the known fields. Any field may be null,
 * and a null field is left off the wire.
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

public final class AbExperiment extends Message<AbExperiment, AbExperiment.Builder> {
    /**
     * Shared codec for this type, also handed to the Message base in the constructor.
     */
    public static final ProtoAdapter<AbExperiment> ADAPTER = new ProtoAdapter_AbExperiment();

    /**
     * The builder and decoder never apply these defaults; an absent field stays null.
     */
    public static final Boolean DEFAULT_INCLUDE_TRIGGER_INFO = false;

    public static final Boolean DEFAULT_IS_TRIGGERED = false;

    public static final String DEFAULT_ID = "";

    private static final long serialVersionUID = 0L;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 2
    )
    public final Boolean include_trigger_info;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 3
    )
    public final Boolean is_triggered;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String id;

    /**
     * Builds a message with no unknown fields by passing ByteString.EMPTY on.
     */
    public AbExperiment(String id, Boolean include_trigger_info, Boolean is_triggered) {
        this(id, include_trigger_info, is_triggered, ByteString.EMPTY);
    }

    public AbExperiment(String id, Boolean include_trigger_info, Boolean is_triggered, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.include_trigger_info = include_trigger_info;
        this.is_triggered = is_triggered;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof AbExperiment)) {
            return false;
        }
        AbExperiment o = (AbExperiment) other;
        // Equal only when the unknown bytes and all three fields match, with null matching null.
        if (Internal.equals(unknownFields(), o.unknownFields()) && Internal.equals(this.id, o.id) && Internal.equals(this.include_trigger_info, o.include_trigger_info) && Internal.equals(this.is_triggered, o.is_triggered)) {
            return true;
        }
        return false;
    }

    /**
     * Lazily caches the hash in the inherited field, treating 0 as not computed.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Computes ((u*37 + idHash)*37 + includeHash)*37, where a null field contributes 0; the
        // is_triggered hash is added after this line.
        int hashCode = ((((unknownFields().hashCode() * 37) + (this.id != null ? this.id.hashCode() : 0)) * 37) + (this.include_trigger_info != null ? this.include_trigger_info.hashCode() : 0)) * 37;
        int hashCode2 = this.is_triggered != null ? this.is_triggered.hashCode() : 0;
        this.hashCode = hashCode + hashCode2;
        return this.hashCode;
    }

    /**
     * Lists non-null fields as ", name=value". For example, only id "e1" set gives ", id=e1",
     * which becomes "AbExperiment{id=e1}".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.id != null) {
            builder.append(", id=");
            builder.append(this.id);
        }
        if (this.include_trigger_info != null) {
            builder.append(", include_trigger_info=");
            builder.append(this.include_trigger_info);
        }
        if (this.is_triggered != null) {
            builder.append(", is_triggered=");
            builder.append(this.is_triggered);
        }
        // With every field null, the buffer is empty, and replacing the range 0 to 2 inserts the
        // prefix at position 0, giving "AbExperiment{}".
        StringBuilder replace = builder.replace(0, 2, "AbExperiment{");
        replace.append('}');
        return replace.toString();
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = this.id;
        builder.include_trigger_info = this.include_trigger_info;
        builder.is_triggered = this.is_triggered;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    private static final class ProtoAdapter_AbExperiment extends ProtoAdapter<AbExperiment> {
        ProtoAdapter_AbExperiment() {
            super(FieldEncoding.LENGTH_DELIMITED, AbExperiment.class);
        }

        public int encodedSize(AbExperiment value) {
            // Each present field adds its key plus its value. An id of 4 characters costs 1 + 1 +
            // 4 = 6 bytes, each boolean costs 2, so a fully set message with no unknown fields is
            // 10 bytes.
            return (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) : 0) + (value.include_trigger_info != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, value.include_trigger_info) : 0) + (value.is_triggered != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_triggered) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, AbExperiment value) throws IOException {
            if (value.id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            }
            if (value.include_trigger_info != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.include_trigger_info);
            }
            if (value.is_triggered != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_triggered);
            }
            // Unknown fields captured by decode follow the three known tags.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Loops until nextTag reports -1. A repeated tag overwrites the earlier value, and
         * unrecognised tags are kept as unknown fields.
         */
        public AbExperiment decode(ProtoReader reader) throws IOException {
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
                        builder.id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.include_trigger_info(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 3:
                        builder.is_triggered(ProtoAdapter.BOOL.decode(reader));
                        break;
                    // The wire type is peeked before reading, so a value of any encoding can be
                    // kept raw and written back unchanged.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        /**
         * No field of this type needs masking, so redaction only drops the unknown fields.
         */
        public AbExperiment redact(AbExperiment value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<AbExperiment, Builder> {
        public String id;

        public Boolean include_trigger_info;

        public Boolean is_triggered;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder include_trigger_info(Boolean include_trigger_info) {
            this.include_trigger_info = include_trigger_info;
            return this;
        }

        public Builder is_triggered(Boolean is_triggered) {
            this.is_triggered = is_triggered;
            return this;
        }

        /**
         * Each call creates a new message from the current builder state, including any unknown
         * fields added to the builder.
         */
        public AbExperiment build() {
            return new AbExperiment(this.id, this.include_trigger_info, this.is_triggered, buildUnknownFields());
        }
    }
}
