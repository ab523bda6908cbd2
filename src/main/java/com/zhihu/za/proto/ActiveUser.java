/*
 * Defines an immutable protobuf message with six optional fields: a User.Type enum, a Boolean and
 * four strings. Its nested adapter measures, writes, reads and redacts the message, and its nested
 * Builder is the mutable form that decoding fills and build() turns into an instance. newBuilder()
 * copies an instance back into a Builder so it can be changed. A null field means the field is
 * absent, so sizing, encoding, hashing and toString all skip it. Unrecognised tags and enum
 * numbers are kept as unknown fields, so re-encoding writes them out again.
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

public final class ActiveUser extends Message<ActiveUser, ActiveUser.Builder> {
    /**
     * One adapter instance is shared and passed to every message through super(). Its constructor
     * declares LENGTH_DELIMITED because an embedded message travels as a byte block.
     */
    public static final ProtoAdapter<ActiveUser> ADAPTER = new ProtoAdapter_ActiveUser();
    /**
     * Nothing in this class applies these defaults, so a field that is never set stays null
     * instead of taking these values.
     */
    public static final User.Type DEFAULT_TYPE = User.Type.Unknown;
    public static final Boolean DEFAULT_IS_PU = false;
    public static final String DEFAULT_LOYALTY = "";
    public static final String DEFAULT_FREQUENCY = "";
    public static final String DEFAULT_RECENCY = "";
    public static final String DEFAULT_LOYALTY2 = "";
    private static final long serialVersionUID = 0;
    /**
     * Each tag number must match the one used in encodedSize, encode and decode, or fields would
     * be written under one number and read back under another.
     */
    @WireField(
            tag = 1,
            adapter = "com.zhihu.za.proto.User$Type#ADAPTER"
    )
    public final User.Type type;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_pu;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String loyalty;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String frequency;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String recency;
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String loyalty2;

    public ActiveUser(User.Type type, Boolean is_pu, String loyalty, String frequency, String recency, String loyalty2) {
        // A message built without unknown fields gets the empty byte string, so it compares and
        // hashes the same as a decoded message that had none.
        this(type, is_pu, loyalty, frequency, recency, loyalty2, ByteString.EMPTY);
    }

    public ActiveUser(User.Type type, Boolean is_pu, String loyalty, String frequency, String recency, String loyalty2, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.is_pu = is_pu;
        this.loyalty = loyalty;
        this.frequency = frequency;
        this.recency = recency;
        this.loyalty2 = loyalty2;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ActiveUser)) return false;
        ActiveUser o = (ActiveUser) other;
        // Unknown fields count toward equality, so two messages with the same six fields but
        // different retained unknown bytes are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(type, o.type)
                && Internal.equals(is_pu, o.is_pu)
                && Internal.equals(loyalty, o.loyalty)
                && Internal.equals(frequency, o.frequency)
                && Internal.equals(recency, o.recency)
                && Internal.equals(loyalty2, o.loyalty2);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, and 0 means not yet computed. A message
        // whose real hash is 0 is therefore recomputed on every call. With all six fields null,
        // the result is the unknown-fields hash multiplied by 37 six times.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (is_pu != null ? is_pu.hashCode() : 0);
            result = result * 37 + (loyalty != null ? loyalty.hashCode() : 0);
            result = result * 37 + (frequency != null ? frequency.hashCode() : 0);
            result = result * 37 + (recency != null ? recency.hashCode() : 0);
            result = result * 37 + (loyalty2 != null ? loyalty2.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = type;
        builder.is_pu = is_pu;
        builder.loyalty = loyalty;
        builder.frequency = frequency;
        builder.recency = recency;
        builder.loyalty2 = loyalty2;
        // Copying the unknown fields lets a message pass through the builder and back without
        // losing data it could not interpret.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (type != null) builder.append(", type=").append(type);
        if (is_pu != null) builder.append(", is_pu=").append(is_pu);
        if (loyalty != null) builder.append(", loyalty=").append(loyalty);
        if (frequency != null) builder.append(", frequency=").append(frequency);
        if (recency != null) builder.append(", recency=").append(recency);
        if (loyalty2 != null) builder.append(", loyalty2=").append(loyalty2);
        // Each present field adds a leading ", ", and replacing the first two characters turns
        // that separator into the class name. If only is_pu is true, ", is_pu=true" becomes
        // "ActiveUser{is_pu=true}". With no fields set, the buffer is empty, replace clamps its
        // end to the length, and the result is "ActiveUser{}".
        return builder.replace(0, 2, "ActiveUser{").append('}').toString();
    }

    private static final class ProtoAdapter_ActiveUser extends ProtoAdapter<ActiveUser> {
        ProtoAdapter_ActiveUser() {
            super(FieldEncoding.LENGTH_DELIMITED, ActiveUser.class);
        }

        @Override
        public int encodedSize(ActiveUser value) {
            // Adds the tag-plus-payload size of each non-null field to the raw length of the
            // unknown bytes. It must count exactly what encode writes, because callers use this
            // size to frame the message.
            return (value.type != null ? User.Type.ADAPTER.encodedSizeWithTag(1, value.type) : 0) + (value.is_pu != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, value.is_pu) : 0) + (value.loyalty != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.loyalty) : 0) + (value.frequency != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.frequency) : 0) + (value.recency != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.recency) : 0) + (value.loyalty2 != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.loyalty2) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ActiveUser value) throws IOException {
            if (value.type != null)
                User.Type.ADAPTER.encodeWithTag(writer, 1, value.type);
            if (value.is_pu != null)
                ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.is_pu);
            if (value.loyalty != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.loyalty);
            if (value.frequency != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.frequency);
            if (value.recency != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.recency);
            if (value.loyalty2 != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.loyalty2);
            // Unknown fields are written last, as the raw bytes retained when the message was
            // decoded.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ActiveUser decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage marks this message's bounds. nextTag returns -1 when
            // those bounds are reached, and endMessage must be given the same token.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        try {
                            // A number with no matching User.Type constant throws, and its raw
                            // value is stored as a VARINT unknown field under tag 1 while type
                            // stays unset. For example, 99 is kept as unknown tag 1 with value 99
                            // and written back out on encode.
                            builder.type(User.Type.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2:
                        // If a tag appears more than once, each setter simply assigns, so the last
                        // value read wins.
                        builder.is_pu(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 3:
                        builder.loyalty(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.frequency(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.recency(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.loyalty2(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Any other tag is read with the raw adapter for its wire encoding and
                        // kept, so fields this class does not know survive a decode and encode
                        // round trip.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ActiveUser redact(ActiveUser value) {
            // Redaction only drops unknown fields. All six known fields are kept as they are,
            // because none of them is marked for redaction here.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable counterpart used by decode and newBuilder. Its setters return this for chaining and
     * do no validation, so any field may be left null.
     */
    public static final class Builder extends Message.Builder<ActiveUser, Builder> {
        public User.Type type;
        public Boolean is_pu;
        public String loyalty;
        public String frequency;
        public String recency;
        public String loyalty2;

        public Builder type(User.Type type) {
            this.type = type;
            return this;
        }

        public Builder is_pu(Boolean is_pu) {
            this.is_pu = is_pu;
            return this;
        }

        public Builder loyalty(String loyalty) {
            this.loyalty = loyalty;
            return this;
        }

        public Builder frequency(String frequency) {
            this.frequency = frequency;
            return this;
        }

        public Builder recency(String recency) {
            this.recency = recency;
            return this;
        }

        public Builder loyalty2(String loyalty2) {
            this.loyalty2 = loyalty2;
            return this;
        }

        @Override
        public ActiveUser build() {
            // buildUnknownFields collects the unknown fields added through addUnknownField or
            // addUnknownFields, so data from decode or from a copied message is carried into the
            // new instance.
            return new ActiveUser(type, is_pu, loyalty, frequency, recency, loyalty2, buildUnknownFields());
        }
    }
}
