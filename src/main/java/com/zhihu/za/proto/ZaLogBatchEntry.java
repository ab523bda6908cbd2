/*
 * Wire protobuf message holding a repeated list of ZaLogEntry messages under tag 1. The
 * constructor stores an immutable copy of the list, while the Builder keeps a mutable list that
 * decode appends to, one element per tag-1 record. The adapter writes each entry as its own
 * tagged, length-delimited record followed by any unknown fields, and redaction redacts every
 * entry with ZaLogEntry's adapter.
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
import java.util.List;

public final class ZaLogBatchEntry extends Message<ZaLogBatchEntry, ZaLogBatchEntry.Builder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<ZaLogBatchEntry> ADAPTER = new ProtoAdapter_ZaLogBatchEntry();

    @WireField(
            tag = 1,
            adapter = "com.zhihu.za.proto.ZaLogEntry#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ZaLogEntry> entry;

    public ZaLogBatchEntry(List<ZaLogEntry> entry) {
        this(entry, ByteString.EMPTY);
    }

    public ZaLogBatchEntry(List<ZaLogEntry> entry, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Later changes to the caller's list or to a builder's list do not reach this message,
        // because it keeps its own immutable copy.
        this.entry = Internal.immutableCopyOf("entry", entry);
    }

    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ZaLogBatchEntry)) return false;
        ZaLogBatchEntry o = (ZaLogBatchEntry) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(entry, o.entry);
    }

    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // A list's hashCode depends on each element's hash in order, so the same entries in
            // another order give a different hash.
            result = result * 37 + (entry != null ? entry.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        // The builder gets a mutable copy, so editing its list cannot change this immutable
        // message.
        builder.entry = Internal.copyOf("entry", entry);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (entry != null) builder.append(", entry=").append(entry);
        return builder.replace(0, 2, "ZaLogBatchEntry{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ZaLogBatchEntry, Builder> {
        public List<ZaLogEntry> entry;

        /**
         * Starts with an empty mutable list so decode can append to it directly without going
         * through the setter.
         */
        public Builder() {
            entry = Internal.newMutableList();
        }

        /**
         * A list containing a null element is rejected before it is stored; the list is kept by
         * reference until build() copies it.
         */
        public Builder entry(List<ZaLogEntry> entry) {
            Internal.checkElementsNotNull(entry);
            this.entry = entry;
            return this;
        }

        public ZaLogBatchEntry build() {
            return new ZaLogBatchEntry(entry, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ZaLogBatchEntry extends ProtoAdapter<ZaLogBatchEntry> {
        ProtoAdapter_ZaLogBatchEntry() {
            super(FieldEncoding.LENGTH_DELIMITED, ZaLogBatchEntry.class);
        }

        public int encodedSize(ZaLogBatchEntry value) {
            // The repeated adapter adds the tagged size of each element, and an empty list adds
            // nothing; two entries of 5 bytes each add 2 × (1 tag byte + 1 length byte + 5) = 14
            // bytes.
            return ZaLogEntry.ADAPTER.asRepeated().encodedSizeWithTag(1, value.entry)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, ZaLogBatchEntry value) throws IOException {
            if (value.entry != null) ZaLogEntry.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.entry);
            writer.writeBytes(value.unknownFields());
        }

        public ZaLogBatchEntry decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: {
                        // Each tag-1 record is one entry, so entries are gathered in the order
                        // they appear, even if other tags fall between them.
                        builder.entry.add(ZaLogEntry.ADAPTER.decode(reader));
                        break;
                    }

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

        public ZaLogBatchEntry redact(ZaLogBatchEntry value) {
            Builder builder = value.newBuilder();
            // Each entry in the builder's copied list is replaced by its redacted form before
            // unknown fields are cleared, so the original message is left unchanged.
            Internal.redactElements(builder.entry, ZaLogEntry.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
