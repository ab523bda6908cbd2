/*
 * Defines a Wire protobuf message pairing a string id and a NotificationActionType with an
 * optional nested PinInfo message, and keeps unrecognised wire fields as raw bytes. The nested
 * Builder gathers values, newBuilder copies an existing message into one, and the private adapter
 * behind ADAPTER sizes, encodes, decodes and redacts instances. Every adapter step hands the pin
 * field to PinInfo.ADAPTER, so that class governs how pin is encoded and redacted. Null fields are
 * treated as absent throughout, and the DEFAULT_ constants are never applied.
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

public final class PinNotificationAttachedInfo extends Message<PinNotificationAttachedInfo, PinNotificationAttachedInfo.Builder> {
    public static final ProtoAdapter<PinNotificationAttachedInfo> ADAPTER = new ProtoAdapter_PinNotificationAttachedInfo();
    /**
     * The defaults are not filled into null fields by the constructors or by build, so an unset id
     * or action type reads as null.
     */
    public static final String DEFAULT_ID = "";
    public static final NotificationActionType DEFAULT_NOTIFICATION_ACTION_TYPE = NotificationActionType.Unknown;
    private static final long serialVersionUID = 0;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String id;
    @WireField(
            adapter = "com.zhihu.za.proto.PinNotificationAttachedInfo$NotificationActionType#ADAPTER",
            tag = 2
    )
    public final NotificationActionType notification_action_type;
    /**
     * The nested message is written length-delimited under tag 3 by PinInfo.ADAPTER.
     */
    @WireField(
            adapter = "com.zhihu.za.proto.PinInfo#ADAPTER",
            tag = 3
    )
    public final PinInfo pin;

    /**
     * For messages built in code, which carry no unknown fields.
     */
    public PinNotificationAttachedInfo(String id, NotificationActionType notificationActionType, PinInfo pinInfo) {
        this(id, notificationActionType, pinInfo, ByteString.EMPTY);
    }

    /**
     * Called by Builder.build with the unknown bytes that decode collected; encode writes them
     * back unchanged.
     */
    public PinNotificationAttachedInfo(String id, NotificationActionType notificationActionType, PinInfo pinInfo, ByteString byteString) {
        super(ADAPTER, byteString);
        this.id = id;
        this.notification_action_type = notificationActionType;
        this.pin = pinInfo;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PinNotificationAttachedInfo)) {
            return false;
        }
        PinNotificationAttachedInfo pinNotificationAttachedInfo = (PinNotificationAttachedInfo) obj;
        // Equality covers all three fields and the raw unknown bytes; pin is compared through
        // PinInfo's own equals.
        if (Internal.equals(unknownFields(), pinNotificationAttachedInfo.unknownFields()) && Internal.equals(this.id, pinNotificationAttachedInfo.id) && Internal.equals(this.notification_action_type, pinNotificationAttachedInfo.notification_action_type) && Internal.equals(this.pin, pinNotificationAttachedInfo.pin)) {
            return true;
        }
        return false;
    }

    /**
     * The builder gets the same pin reference, not a copy, while later setter calls only replace
     * the builder's fields.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = this.id;
        builder.notification_action_type = this.notification_action_type;
        builder.pin = this.pin;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning not yet computed, so a true hash
        // of 0 is recomputed on each call.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        int pinHash = 0;
        // Folds the unknown bytes, id, action type and pin as h = h*37 + part, with null adding 0.
        // If each part hashed to 1, the result would be ((1*37+1)*37+1)*37+1 = 52060.
        int hashCode = ((unknownFields().hashCode() * 37) + (this.id != null ? this.id.hashCode() : 0)) * 37;
        NotificationActionType notificationActionType = this.notification_action_type;
        int partial = (hashCode + (notificationActionType != null ? notificationActionType.hashCode() : 0)) * 37;
        PinInfo pinInfo = this.pin;
        if (pinInfo != null) {
            pinHash = pinInfo.hashCode();
        }
        int result = partial + pinHash;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each present field gets a leading ", ", which the replace removes. With only id="x" the
        // output is "PinNotificationAttachedInfo{id=x}", and with nothing set it is
        // "PinNotificationAttachedInfo{}". The pin text comes from PinInfo's toString.
        if (this.id != null) {
            sb.append(", id=");
            sb.append(this.id);
        }
        if (this.notification_action_type != null) {
            sb.append(", notification_action_type=");
            sb.append(this.notification_action_type);
        }
        if (this.pin != null) {
            sb.append(", pin=");
            sb.append(this.pin);
        }
        StringBuilder replace = sb.replace(0, 2, "PinNotificationAttachedInfo{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * The constructor arguments, not ordinal(), are the wire numbers reported by getValue, so
     * changing a number changes the encoded form.
     */
    public enum NotificationActionType implements WireEnum {
        Unknown(0),
        CommentToComment(1),
        CommentToPin(2),
        CommentLikeInPin(3),
        MentionInPinComment(4),
        CreateRepin(5),
        CreateRepinWithComment(6),
        CreateRepinWithMention(7),
        MentionInPin(8),
        AddPinReaction(9);

        public static final ProtoAdapter<NotificationActionType> ADAPTER = ProtoAdapter.newEnumAdapter(NotificationActionType.class);
        private final int value;

        private NotificationActionType(int value) {
            this.value = value;
        }

        /**
         * Any number outside 0 to 9 returns null rather than throwing.
         */
        public static NotificationActionType fromValue(int value) {
            switch (value) {
                case 0:
                    return Unknown;
                case 1:
                    return CommentToComment;
                case 2:
                    return CommentToPin;
                case 3:
                    return CommentLikeInPin;
                case 4:
                    return MentionInPinComment;
                case 5:
                    return CreateRepin;
                case 6:
                    return CreateRepinWithComment;
                case 7:
                    return CreateRepinWithMention;
                case 8:
                    return MentionInPin;
                case 9:
                    return AddPinReaction;
                default:
                    return null;
            }
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * build accepts null for every field and performs no checks.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<PinNotificationAttachedInfo, Builder> {
        public String id;
        public NotificationActionType notification_action_type;
        public PinInfo pin;

        @Override // com.squareup.wire.Message.Builder
        public PinNotificationAttachedInfo build() {
            return new PinNotificationAttachedInfo(this.id, this.notification_action_type, this.pin, buildUnknownFields());
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder notification_action_type(NotificationActionType notificationActionType) {
            this.notification_action_type = notificationActionType;
            return this;
        }

        public Builder pin(PinInfo pinInfo) {
            this.pin = pinInfo;
            return this;
        }
    }

    private static final class ProtoAdapter_PinNotificationAttachedInfo extends ProtoAdapter<PinNotificationAttachedInfo> {
        ProtoAdapter_PinNotificationAttachedInfo() {
            // LENGTH_DELIMITED so this message can itself be nested as a length-prefixed block.
            super(FieldEncoding.LENGTH_DELIMITED, PinNotificationAttachedInfo.class);
        }

        /**
         * Must match encode exactly. For example, action type CommentToPin (2) costs 1 tag byte +
         * 1 varint byte = 2, while pin adds its tag, a length prefix and the size PinInfo.ADAPTER
         * reports.
         */
        public int encodedSize(PinNotificationAttachedInfo pinNotificationAttachedInfo) {
            int size;
            int pinSize = 0;
            if (pinNotificationAttachedInfo.id != null) {
                size = ProtoAdapter.STRING.encodedSizeWithTag(1, pinNotificationAttachedInfo.id);
            } else {
                size = 0;
            }
            if (pinNotificationAttachedInfo.notification_action_type != null) {
                size += NotificationActionType.ADAPTER.encodedSizeWithTag(2, pinNotificationAttachedInfo.notification_action_type);
            }
            if (pinNotificationAttachedInfo.pin != null) {
                pinSize = PinInfo.ADAPTER.encodedSizeWithTag(3, pinNotificationAttachedInfo.pin);
            }
            return size + pinSize + pinNotificationAttachedInfo.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public PinNotificationAttachedInfo redact(PinNotificationAttachedInfo pinNotificationAttachedInfo) {
            // The nested pin is passed through PinInfo.ADAPTER.redact so PinInfo's own redaction
            // applies, while id and the action type are kept. Unknown fields are then dropped, and
            // the input message is unchanged because only the copied builder is edited.
            Builder newBuilder = pinNotificationAttachedInfo.newBuilder();
            if (newBuilder.pin != null) {
                newBuilder.pin = PinInfo.ADAPTER.redact(newBuilder.pin);
            }
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public PinNotificationAttachedInfo decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage limit reading to this message's bytes; nextTag returns
            // -1 at the end.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    protoReader.endMessage(beginMessage);
                    return builder.build();
                } else if (nextTag == 1) {
                    builder.id(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 2) {
                    // An action number missing from NotificationActionType is kept as an unknown
                    // varint under tag 2, so decoding continues and re-encoding preserves it;
                    // notification_action_type keeps its earlier value, which is null if none was
                    // read.
                    try {
                        builder.notification_action_type(NotificationActionType.ADAPTER.decode(protoReader));
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                    }
                } else if (nextTag != 3) {
                    // Other tags are preserved with their own wire encoding as unknown fields.
                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    // A repeated tag 3 replaces any pin read earlier rather than merging with it.
                    builder.pin(PinInfo.ADAPTER.decode(protoReader));
                }
            }
        }

        /**
         * Writes tags 1 to 3 in order, skipping nulls, then appends the unknown bytes verbatim.
         */
        public void encode(ProtoWriter protoWriter, PinNotificationAttachedInfo pinNotificationAttachedInfo) throws IOException {
            if (pinNotificationAttachedInfo.id != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, pinNotificationAttachedInfo.id);
            }
            if (pinNotificationAttachedInfo.notification_action_type != null) {
                NotificationActionType.ADAPTER.encodeWithTag(protoWriter, 2, pinNotificationAttachedInfo.notification_action_type);
            }
            if (pinNotificationAttachedInfo.pin != null) {
                PinInfo.ADAPTER.encodeWithTag(protoWriter, 3, pinNotificationAttachedInfo.pin);
            }
            protoWriter.writeBytes(pinNotificationAttachedInfo.unknownFields());
        }
    }
}
