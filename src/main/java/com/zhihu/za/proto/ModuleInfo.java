/*
 * Holds an immutable protocol-buffer message with three nested message fields (tags 1 to 3) and
 * one string field (tag 4), built on the Wire runtime. ProtoAdapter_ModuleInfo reads wire bytes
 * into a Builder, whose build() hands the values to the constructor, and writes a ModuleInfo back
 * out. Builder gathers field values and any unrecognised tags before build() runs. Unknown tags
 * travel with the message as a ByteString, so decoding and then encoding keeps them. equals,
 * hashCode and newBuilder all take the unknown tags into account.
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

public final class ModuleInfo extends Message<ModuleInfo, ModuleInfo.Builder> {

    /**
     * Passed to the superclass constructor, so every instance is serialised and redacted through
     * this one adapter.
     */
    public static final ProtoAdapter<ModuleInfo> ADAPTER = new ProtoAdapter_ModuleInfo();
    public static final String DEFAULT_ATTACHED_INFO_BYTES = "";
    private static final long serialVersionUID = 0;
    /**
     * Each nested message is written only when non-null, so a null field is simply absent on the
     * wire; its own ADAPTER handles its bytes.
     */
    @WireField(adapter = "com.zhihu.za.proto.CardInfo#ADAPTER", tag = 1)
    public final CardInfo card;
    @WireField(adapter = "com.zhihu.za.proto.ListInfo#ADAPTER", tag = 2)
    public final ListInfo list;
    @WireField(adapter = "com.zhihu.za.proto.AttachedInfo#ADAPTER", tag = 3)
    public final AttachedInfo attach;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String attached_info_bytes;

    public ModuleInfo(CardInfo card, ListInfo list, AttachedInfo attach, String attached_info_bytes) {
        this(card, list, attach, attached_info_bytes, ByteString.EMPTY);
    }

    /**
     * Used by Builder.build(); fields are stored exactly as given with no null checks, so any of
     * the four may be null.
     */
    public ModuleInfo(CardInfo card, ListInfo list, AttachedInfo attach, String attached_info_bytes,
                      ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.card = card;
        this.list = list;
        this.attach = attach;
        this.attached_info_bytes = attached_info_bytes;
    }

    /**
     * Unknown fields take part in equality, so two messages with the same four fields but
     * different unrecognised tags are not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ModuleInfo)) {
            return false;
        }
        ModuleInfo o = (ModuleInfo) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(card, o.card)
                && Internal.equals(list, o.list)
                && Internal.equals(attach, o.attach)
                && Internal.equals(attached_info_bytes, o.attached_info_bytes);
    }

    @Override
    public int hashCode() {
        // hashCode is a cache field from Message in which 0 means not yet computed, so a result
        // that happens to be 0 is simply recomputed on each call. Each null field adds 0; with all
        // four fields null, the result is the unknown-fields hash multiplied by 37 four times.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (card != null ? card.hashCode() : 0);
            result = result * 37 + (list != null ? list.hashCode() : 0);
            result = result * 37 + (attach != null ? attach.hashCode() : 0);
            result = result * 37 + (attached_info_bytes != null ? attached_info_bytes.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field and the unknown fields, so build() on an untouched builder gives a
        // message equal to this one; nested messages are shared by reference.
        Builder builder = new Builder();
        builder.card = card;
        builder.list = list;
        builder.attach = attach;
        builder.attached_info_bytes = attached_info_bytes;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (card != null) {
            builder.append(", card=").append(card);
        }
        if (list != null) {
            builder.append(", list=").append(list);
        }
        if (attach != null) {
            builder.append(", attach=").append(attach);
        }
        if (attached_info_bytes != null) {
            builder.append(", attached_info_bytes=").append(attached_info_bytes);
        }
        // Each present field was appended with a leading ", ", and replace swaps the first two
        // characters for the class name. For example, ", list=X" becomes "ModuleInfo{list=X}".
        // With every field null the buffer is empty, replace clamps its end, and the result is
        // "ModuleInfo{}".
        return builder.replace(0, 2, "ModuleInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_ModuleInfo extends ProtoAdapter<ModuleInfo> {

        ProtoAdapter_ModuleInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, ModuleInfo.class);
        }

        @Override
        public ModuleInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessage after the loop, and
            // nextTag returns -1 once this message's bytes are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                // Tags may arrive in any order, and a tag seen twice overwrites the earlier value
                // in the builder, so the last occurrence wins.
                switch (tag) {
                    case 1:
                        builder.card(CardInfo.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.list(ListInfo.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.attach(AttachedInfo.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.attached_info_bytes(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read raw with the encoding peeked from the wire
                        // and kept as unknown fields, so re-encoding writes them back instead of
                        // dropping them.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, ModuleInfo value) throws IOException {
            // Fields are written in tag order with null ones skipped, and the unknown-field bytes
            // follow at the end.
            if (value.card != null) {
                CardInfo.ADAPTER.encodeWithTag(writer, 1, value.card);
            }
            if (value.list != null) {
                ListInfo.ADAPTER.encodeWithTag(writer, 2, value.list);
            }
            if (value.attach != null) {
                AttachedInfo.ADAPTER.encodeWithTag(writer, 3, value.attach);
            }
            if (value.attached_info_bytes != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.attached_info_bytes);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(ModuleInfo value) {
            // Must total exactly the bytes encode writes, with the same null checks, because this
            // size becomes the length prefix when the message is written as a nested field.
            return (value.card != null ? CardInfo.ADAPTER.encodedSizeWithTag(1, value.card) : 0)
                    + (value.list != null ? ListInfo.ADAPTER.encodedSizeWithTag(2, value.list) : 0)
                    + (value.attach != null ? AttachedInfo.ADAPTER.encodedSizeWithTag(3, value.attach) : 0)
                    + (value.attached_info_bytes != null
                    ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.attached_info_bytes)
                    : 0)
                    + value.unknownFields().size();
        }

        @Override
        public ModuleInfo redact(ModuleInfo value) {
            // Works on a builder copy, so the input message stays unchanged; nested messages are
            // redacted by their own adapters, attached_info_bytes is kept as is, and unknown
            // fields are dropped.
            Builder builder = value.newBuilder();
            if (builder.card != null) {
                builder.card = CardInfo.ADAPTER.redact(builder.card);
            }
            if (builder.list != null) {
                builder.list = ListInfo.ADAPTER.redact(builder.list);
            }
            if (builder.attach != null) {
                builder.attach = AttachedInfo.ADAPTER.redact(builder.attach);
            }
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable collector of field values; public fields and chaining setters may be mixed, and
     * nothing is validated before build().
     */
    public static final class Builder extends Message.Builder<ModuleInfo, Builder> {

        public CardInfo card;

        public ListInfo list;

        public AttachedInfo attach;

        public String attached_info_bytes;

        public Builder() {
        }

        public Builder card(CardInfo card) {
            this.card = card;
            return this;
        }

        public Builder list(ListInfo list) {
            this.list = list;
            return this;
        }

        public Builder attach(AttachedInfo attach) {
            this.attach = attach;
            return this;
        }

        public Builder attached_info_bytes(String attached_info_bytes) {
            this.attached_info_bytes = attached_info_bytes;
            return this;
        }

        @Override
        public ModuleInfo build() {
            // buildUnknownFields turns tags added during decoding, or copied in by newBuilder,
            // into the ByteString the message keeps.
            return new ModuleInfo(card, list, attach, attached_info_bytes, buildUnknownFields());
        }
    }
}
