/*
 * Wire protobuf message with no declared fields, so everything it holds is unknown fields, which
 * its adapter keeps as raw bytes on decode and writes back unchanged on encode. equals, hashCode
 * and newBuilder all rest on those bytes. It also carries a Type enum that maps the integers 0 to
 * 22 to named constants for use by other messages.
 */
package com.zhihu.za.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;

import okio.ByteString;

import java.io.IOException;

public final class Element extends Message<Element, Element.Builder> {
    public static final ProtoAdapter<Element> ADAPTER = new ProtoAdapter_Element();

    private static final long serialVersionUID = 0;

    /**
     * An instance made this way has no content and equals any other empty Element.
     */
    public Element() {
        this(ByteString.EMPTY);
    }

    public Element(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public boolean equals(Object other) {
        // Unknown fields take part in equality, as they do in hashCode.
        return other instanceof Element && unknownFields().equals(((Element) other).unknownFields());
    }

    /**
     * Not cached as in DetailInfo; it delegates straight to the unknown-field bytes each time.
     */
    @Override
    public int hashCode() {
        return unknownFields().hashCode();
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Nothing is ever appended, so replace on the empty buffer clamps its end and the result
        // is always "Element{}".
        return builder.replace(0, 2, "Element{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Element, Builder> {
        public Builder() {
        }

        @Override
        public Element build() {
            return new Element(buildUnknownFields());
        }
    }

    public enum Type implements WireEnum {
        Unknown(0),

        Button(1),

        Tab(2),

        InputBox(3),

        Text(4),

        Link(5),

        Image(6),

        Page(7),

        ListItem(8),

        Card(9),

        Dialog(10),

        Select(11),

        Menu(12),

        Icon(13),

        NotificationBar(14),

        NavigationBar(15),

        QRCode(16),

        Audio(17),

        Blockquote(18),

        Video(19),

        Emoji(20),

        Gif(21),

        File(22);

        /**
         * Adapter that writes and reads a Type through its integer value from getValue.
         */
        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Return the constant for {@code value} or null.
         */
        public static Type fromValue(int value) {
            // Each value from 0 to 22 maps to exactly one constant; negative numbers and anything
            // above 22 give null, so callers must handle null.
            switch (value) {
                case 0: return Unknown;
                case 1: return Button;
                case 2: return Tab;
                case 3: return InputBox;
                case 4: return Text;
                case 5: return Link;
                case 6: return Image;
                case 7: return Page;
                case 8: return ListItem;
                case 9: return Card;
                case 10: return Dialog;
                case 11: return Select;
                case 12: return Menu;
                case 13: return Icon;
                case 14: return NotificationBar;
                case 15: return NavigationBar;
                case 16: return QRCode;
                case 17: return Audio;
                case 18: return Blockquote;
                case 19: return Video;
                case 20: return Emoji;
                case 21: return Gif;
                case 22: return File;
                default: return null;
            }
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    private static final class ProtoAdapter_Element extends ProtoAdapter<Element> {
        ProtoAdapter_Element() {
            super(FieldEncoding.LENGTH_DELIMITED, Element.class);
        }

        /**
         * Size is only the unknown-field bytes, matching encode, which writes nothing else.
         */
        @Override
        public int encodedSize(Element value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Element value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Element decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // The switch has only a default branch, so every tag read is kept as an unknown field
            // under its original tag and encoding.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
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
        public Element redact(Element value) {
            // Clearing the unknown fields leaves nothing, so redact always returns an Element
            // equal to new Element().
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
