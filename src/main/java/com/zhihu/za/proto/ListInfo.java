/*
 * Defines an immutable Wire protocol-buffer message describing a list: two integer counts,
 * repeated CardInfo and ListSection entries, a feed_id string and a Type enum, each keyed by its
 * @WireField tag. A Builder gathers values, starting with empty mutable lists, and build() hands
 * them to the constructor, which stores the two lists through Internal.immutableCopyOf. The
 * private adapter encodes fields in tag order and skips null scalars, while decode appends each
 * repeated entry to the builder's lists as it arrives. Unrecognised tags and unknown Type numbers
 * are kept as unknown fields and written back on encode.
 */
package com.zhihu.za.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

import java.io.IOException;
import java.util.List;

public final class ListInfo extends Message<ListInfo, ListInfo.Builder> {
    public static final ProtoAdapter<ListInfo> ADAPTER = new ProtoAdapter_ListInfo();

    /**
     * These defaults are published only for callers. Decode never fills them in, so an absent
     * list_size or new_item_size stays null rather than 0.
     */
    public static final Integer DEFAULT_LIST_SIZE = 0;

    public static final Integer DEFAULT_NEW_ITEM_SIZE = 0;

    public static final Type DEFAULT_TYPE = Type.Unknown;

    public static final String DEFAULT_FEED_ID = "";

    private static final long serialVersionUID = 0L;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 1
    )
    public final Integer list_size;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 2
    )
    public final Integer new_item_size;

    /**
     * Repeated fields: each element is its own tag-3 or tag-4 record on the wire, and decoding
     * appends one element per record.
     */
    @WireField(
            adapter = "com.zhihu.za.proto.CardInfo#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 3
    )
    public final List<CardInfo> card;

    @WireField(
            adapter = "com.zhihu.za.proto.ListSection#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 4
    )
    public final List<ListSection> section;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String feed_id;

    @WireField(
            adapter = "com.zhihu.za.proto.ListInfo$Type#ADAPTER",
            tag = 6
    )
    public final Type type;

    public ListInfo(Integer list_size, Integer new_item_size, List<CardInfo> card,
                    List<ListSection> section, String feed_id, Type type) {
        this(list_size, new_item_size, card, section, feed_id, type, ByteString.EMPTY);
    }

    /**
     * The lists pass through Internal.immutableCopyOf with their field names, so the message holds
     * unmodifiable lists rather than the builder's own.
     */
    public ListInfo(Integer list_size, Integer new_item_size, List<CardInfo> card,
                    List<ListSection> section, String feed_id, Type type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.list_size = list_size;
        this.new_item_size = new_item_size;
        this.card = Internal.immutableCopyOf("card", card);
        this.section = Internal.immutableCopyOf("section", section);
        this.feed_id = feed_id;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ListInfo)) return false;
        ListInfo o = (ListInfo)other;
        // Lists compare element by element through their equals, so order matters. Unknown bytes
        // are compared too.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(list_size, o.list_size)
                && Internal.equals(new_item_size, o.new_item_size)
                && Internal.equals(card, o.card)
                && Internal.equals(section, o.section)
                && Internal.equals(feed_id, o.feed_id)
                && Internal.equals(type, o.type);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning not computed yet.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (list_size != null ? list_size.hashCode() : 0);
            result = result * 37 + (new_item_size != null ? new_item_size.hashCode() : 0);
            // A null list adds 1 rather than the 0 used for scalars; otherwise the list's own hash
            // is folded in. For example, a prior result of 3 and a list hash of 10 give 3 * 37 +
            // 10 = 121.
            result = result * 37 + (card != null ? card.hashCode() : 1);
            result = result * 37 + (section != null ? section.hashCode() : 1);
            result = result * 37 + (feed_id != null ? feed_id.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.list_size = list_size;
        builder.new_item_size = new_item_size;
        // Internal.copyOf gives the builder a mutable list, which redact needs because
        // Internal.redactElements rewrites elements in place.
        builder.card = Internal.copyOf("card", card);
        builder.section = Internal.copyOf("section", section);
        builder.feed_id = feed_id;
        builder.type = type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (list_size != null) builder.append(", list_size=").append(list_size);
        if (new_item_size != null) builder.append(", new_item_size=").append(new_item_size);
        // A list is printed whenever it is non-null, so an empty list still appears in the output.
        if (card != null) builder.append(", card=").append(card);
        if (section != null) builder.append(", section=").append(section);
        if (feed_id != null) builder.append(", feed_id=").append(feed_id);
        if (type != null) builder.append(", type=").append(type);
        return builder.replace(0, 2, "ListInfo{").append('}').toString();
    }

    /**
     * Numbers 0 to 6 are the wire values. fromValue returns null for anything else, which the enum
     * adapter reports as EnumConstantNotFoundException.
     */
    public enum Type implements WireEnum {
        Unknown(0),

        PopularTopics(1),

        SuggestedTopics(2),

        SuggestedUsers(3),

        LiveBanner(4),

        EBook(5),

        RemixAlbum(6);

        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Return the constant for {@code value} or null.
         */
        public static Type fromValue(int value) {
            switch(value) {
                case 0: return Unknown;
                case 1: return PopularTopics;
                case 2: return SuggestedTopics;
                case 3: return SuggestedUsers;
                case 4: return LiveBanner;
                case 5: return EBook;
                case 6: return RemixAlbum;
                default: return null;
            }
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public static final class Builder extends Message.Builder<ListInfo, Builder> {
        public Integer list_size;

        public Integer new_item_size;

        public List<CardInfo> card;

        public List<ListSection> section;

        public String feed_id;

        public Type type;

        /**
         * Both lists start empty and mutable because decode calls add on them directly instead of
         * going through the setters.
         */
        public Builder() {
            card = Internal.newMutableList();
            section = Internal.newMutableList();
        }

        public Builder list_size(Integer list_size) {
            this.list_size = list_size;
            return this;
        }

        public Builder new_item_size(Integer new_item_size) {
            this.new_item_size = new_item_size;
            return this;
        }

        /**
         * Rejects null elements up front, then stores the caller's list itself. Changes the caller
         * makes to that list before build() are therefore seen by build().
         */
        public Builder card(List<CardInfo> card) {
            Internal.checkElementsNotNull(card);
            this.card = card;
            return this;
        }

        public Builder section(List<ListSection> section) {
            Internal.checkElementsNotNull(section);
            this.section = section;
            return this;
        }

        public Builder feed_id(String feed_id) {
            this.feed_id = feed_id;
            return this;
        }

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        @Override
        public ListInfo build() {
            // The constructor copies card and section, so later changes to this builder's lists do
            // not reach the built message.
            return new ListInfo(list_size, new_item_size, card, section, feed_id, type, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ListInfo extends ProtoAdapter<ListInfo> {
        ProtoAdapter_ListInfo() {
            // LENGTH_DELIMITED because a ListInfo nested in another message is written as a
            // length-prefixed run of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, ListInfo.class);
        }

        @Override
        public int encodedSize(ListInfo value) {
            // Repeated adapters sum one tagged record per element and give 0 for an empty list, so
            // no null check is used there. The total must match exactly what encode writes.
            return (value.list_size != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.list_size) : 0)
                    + (value.new_item_size != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.new_item_size) : 0)
                    + CardInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.card)
                    + ListSection.ADAPTER.asRepeated().encodedSizeWithTag(4, value.section)
                    + (value.feed_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.feed_id) : 0)
                    + (value.type != null ? Type.ADAPTER.encodedSizeWithTag(6, value.type) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ListInfo value) throws IOException {
            // Fields go out in ascending tag order. Null scalars are skipped, and the lists write
            // one tagged record per element.
            if (value.list_size != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.list_size);
            if (value.new_item_size != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.new_item_size);
            if (value.card != null) CardInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.card);
            if (value.section != null) ListSection.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.section);
            if (value.feed_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.feed_id);
            if (value.type != null) Type.ADAPTER.encodeWithTag(writer, 6, value.type);
            // Unknown bytes go out last, unchanged, exactly as they were collected during decode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ListInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token bounds this message's bytes. nextTag returns -1 at that bound, and
            // endMessage must be handed the same token.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.list_size(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.new_item_size(ProtoAdapter.INT32.decode(reader)); break;
                    // Each tag-3 or tag-4 record adds one element, so n records produce a list of
                    // n elements in arrival order.
                    case 3: builder.card.add(CardInfo.ADAPTER.decode(reader)); break;
                    case 4: builder.section.add(ListSection.ADAPTER.decode(reader)); break;
                    case 5: builder.feed_id(ProtoAdapter.STRING.decode(reader)); break;
                    // An unknown Type number is kept as a varint unknown field under tag 6 rather
                    // than aborting the decode, so a later encode still writes it.
                    case 6: {
                        try {
                            builder.type(Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    default: {
                        // Tags this class does not handle are read with the raw adapter for their
                        // wire type and kept as unknown fields.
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
        public ListInfo redact(ListInfo value) {
            // Internal.redactElements replaces each list element with its redacted form in the
            // builder's mutable copy. Scalar fields are kept, and unknown bytes are dropped.
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.card, CardInfo.ADAPTER);
            Internal.redactElements(builder.section, ListSection.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
