/*
 * Defines a Wire protobuf message holding one optional string, text, under tag 1, together with
 * its adapter and Builder. Decoding fills a Builder that build turns into the immutable message.
 * Encoding writes text if present, then any unknown fields, and newBuilder copies the message back
 * into a Builder for edits.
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

public final class ButtonInfo extends Message<ButtonInfo, ButtonInfo.Builder> {
    public static final ProtoAdapter<ButtonInfo> ADAPTER = new ProtoAdapter_ButtonInfo();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_TEXT = "";

    /**
     * Null when tag 1 was absent from the input or never set on the builder.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String text;

    public ButtonInfo(String text) {
        this(text, ByteString.EMPTY);
    }

    /**
     * Every construction path ends here; text is stored as given, including null.
     */
    public ButtonInfo(String text, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ButtonInfo)) return false;
        ButtonInfo o = (ButtonInfo) other;
        // Compares unknown bytes and text, with two null texts counting as equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(text, o.text);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result after the first call, with 0 meaning not
        // yet computed; the value is the unknown-field hash times 37 plus the text hash, or plus 0
        // for null.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (text != null ? text.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.text = text;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // With text OK this yields ButtonInfo{text=OK}, because the leading ", " is replaced
        // below; with null text it yields ButtonInfo{}.
        if (text != null) builder.append(", text=").append(text);
        return builder.replace(0, 2, "ButtonInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_ButtonInfo extends ProtoAdapter<ButtonInfo> {
        ProtoAdapter_ButtonInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, ButtonInfo.class);
        }

        @Override
        public int encodedSize(ButtonInfo value) {
            // For text OK this is one key byte, one length byte and two UTF-8 bytes, 4 in all,
            // plus the unknown bytes; a null text adds nothing.
            return (value.text != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.text) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ButtonInfo value) throws IOException {
            // Nothing is written for null text, so the field is absent on the wire and decodes
            // back as null.
            if (value.text != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ButtonInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            final long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // The string is read as UTF-8, and if tag 1 appears twice the later value
                    // wins.
                    case 1: builder.text(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Unrecognised tags are decoded by their wire encoding and kept for
                        // re-encoding.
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
        public ButtonInfo redact(ButtonInfo value) {
            // text is not altered here, so only the unknown fields are removed.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<ButtonInfo, Builder> {
        public String text;

        public Builder() {
        }

        /**
         * Chainable setter; passing null unsets the field so it is not encoded.
         */
        public Builder text(String text) {
            this.text = text;
            return this;
        }

        @Override
        public ButtonInfo build() {
            // Builds a new immutable message from the current text and the collected unknown
            // fields; the builder keeps its values for reuse.
            return new ButtonInfo(text, buildUnknownFields());
        }
    }
}
