/*
 * Holds an immutable protocol-buffer message for a monitoring event, built on the Wire runtime. It
 * has two strings (tags 1 and 2), a repeated Attribute list (tag 3) and an EventType enum (tag 4).
 * ProtoAdapter_MonitorEventInfo decodes wire bytes into a Builder, whose build() creates the
 * message, and encodes messages back out. The Builder starts the list empty and mutable so
 * decoding can append to it, and the constructor stores it through Internal.immutableCopyOf. Enum
 * numbers that EventType lacks are kept as unknown fields rather than lost.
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

public final class MonitorEventInfo extends Message<MonitorEventInfo, MonitorEventInfo.Builder> {

    public static final ProtoAdapter<MonitorEventInfo> ADAPTER = new ProtoAdapter_MonitorEventInfo();
    public static final EventType DEFAULT_EVENT_TYPE = EventType.Unknown;
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_TYPE = "";
    private static final long serialVersionUID = 0;
    /**
     * Marked deprecated, yet still decoded, encoded and compared under tag 1 like the other
     * fields.
     */
    @Deprecated
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String name;
    /**
     * Repeated field: each element is its own tag-3 entry on the wire, and decoding appends the
     * elements in the order they are read.
     */
    @WireField(adapter = "com.zhihu.za.proto.Attribute#ADAPTER", label = WireField.Label.REPEATED, tag = 3)
    public final List<Attribute> attribute;
    @WireField(adapter = "com.zhihu.za.proto.MonitorEventInfo$EventType#ADAPTER", tag = 4)
    public final EventType event_type;

    public MonitorEventInfo(String type, String name, List<Attribute> attribute, EventType event_type) {
        this(type, name, attribute, event_type, ByteString.EMPTY);
    }

    public MonitorEventInfo(String type, String name, List<Attribute> attribute, EventType event_type,
                            ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.name = name;
        // Stored through Internal.immutableCopyOf, labelled with the field name, rather than as
        // the list reference the caller passed.
        this.attribute = Internal.immutableCopyOf("attribute", attribute);
        this.event_type = event_type;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MonitorEventInfo)) {
            return false;
        }
        MonitorEventInfo o = (MonitorEventInfo) other;
        // Unknown fields count toward equality, so a message that carries an unrecognised event
        // number differs from an otherwise identical one without it.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(type, o.type)
                && Internal.equals(name, o.name)
                && Internal.equals(attribute, o.attribute)
                && Internal.equals(event_type, o.event_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            // A null list contributes 1 where the other null fields contribute 0. The total is
            // cached in hashCode, with 0 meaning not yet computed.
            result = result * 37 + (attribute != null ? attribute.hashCode() : 1);
            result = result * 37 + (event_type != null ? event_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = type;
        builder.name = name;
        // Internal.copyOf gives the builder its own list, so redact can change the builder's
        // elements without touching this message's list.
        builder.attribute = Internal.copyOf("attribute", attribute);
        builder.event_type = event_type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (type != null) {
            builder.append(", type=").append(type);
        }
        if (name != null) {
            builder.append(", name=").append(name);
        }
        if (attribute != null) {
            builder.append(", attribute=").append(attribute);
        }
        if (event_type != null) {
            builder.append(", event_type=").append(event_type);
        }
        // Present fields were appended with a leading ", ", and the first one is replaced by
        // "MonitorEventInfo{".
        return builder.replace(0, 2, "MonitorEventInfo{").append('}').toString();
    }

    /**
     * getValue supplies the number written on the wire for each constant, 0 to 3.
     */
    public enum EventType implements WireEnum {
        Unknown(0),
        LogicError(1),
        RuntimeError(2),
        SecurityError(3);

        /**
         * An enum adapter derived from the class; decoding a number it does not know throws
         * EnumConstantNotFoundException, which the message decoder catches.
         */
        public static final ProtoAdapter<EventType> ADAPTER = ProtoAdapter.newEnumAdapter(EventType.class);
        private final int value;

        EventType(int value) {
            this.value = value;
        }

        /**
         * Maps a wire number back to its constant and returns null for any other number; for
         * example, 7 gives null.
         */
        public static EventType fromValue(int value) {
            switch (value) {
                case 0:
                    return Unknown;
                case 1:
                    return LogicError;
                case 2:
                    return RuntimeError;
                case 3:
                    return SecurityError;
                default:
                    return null;
            }
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    private static final class ProtoAdapter_MonitorEventInfo extends ProtoAdapter<MonitorEventInfo> {

        ProtoAdapter_MonitorEventInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, MonitorEventInfo.class);
        }

        @Override
        public MonitorEventInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Singular tags overwrite earlier values, so the last one wins, while each tag-3 entry
            // adds one more Attribute.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.type(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.attribute.add(Attribute.ADAPTER.decode(reader));
                        break;
                    case 4:
                        try {
                            builder.event_type(EventType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // The raw number is kept under tag 4 as a VARINT unknown field, so
                            // re-encoding writes it back. event_type keeps any earlier value, or
                            // null. For example, number 9 adds the unknown field (4, VARINT, 9L).
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    default:
                        // Other tags are read raw with their peeked encoding and kept as unknown
                        // fields.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, MonitorEventInfo value) throws IOException {
            if (value.type != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type);
            }
            if (value.name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
            }
            if (value.attribute != null) {
                // asRepeated writes one tag-3 entry for each element of the list.
                Attribute.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.attribute);
            }
            if (value.event_type != null) {
                EventType.ADAPTER.encodeWithTag(writer, 4, value.event_type);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(MonitorEventInfo value) {
            // Must total exactly the bytes encode writes, since this size becomes the length
            // prefix when the message is nested; the repeated term sums the tagged size of every
            // element.
            return (value.type != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.type) : 0)
                    + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
                    + Attribute.ADAPTER.asRepeated().encodedSizeWithTag(3, value.attribute)
                    + (value.event_type != null ? EventType.ADAPTER.encodedSizeWithTag(4, value.event_type) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public MonitorEventInfo redact(MonitorEventInfo value) {
            // Redacts each Attribute in the builder's copied list, keeps type, name and
            // event_type, and then drops unknown fields, so an unrecognised event number is
            // dropped too.
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.attribute, Attribute.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Collects values before build(); the constructor creates an empty mutable list so decode can
     * append to attribute directly.
     */
    public static final class Builder extends Message.Builder<MonitorEventInfo, Builder> {

        public String type;

        public String name;

        public List<Attribute> attribute;

        public EventType event_type;

        public Builder() {
            attribute = Internal.newMutableList();
        }

        @Deprecated
        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder attribute(List<Attribute> attribute) {
            // Rejects null elements but keeps the caller's list itself, so changes made to that
            // list before build() are seen by build().
            Internal.checkElementsNotNull(attribute);
            this.attribute = attribute;
            return this;
        }

        public Builder event_type(EventType event_type) {
            this.event_type = event_type;
            return this;
        }

        @Override
        public MonitorEventInfo build() {
            // buildUnknownFields supplies any tags kept during decoding, including unrecognised
            // event numbers, as the message's unknown-field bytes.
            return new MonitorEventInfo(type, name, attribute, event_type, buildUnknownFields());
        }
    }
}
