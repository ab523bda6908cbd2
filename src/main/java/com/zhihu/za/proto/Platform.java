/*
 * Defines a protobuf message with no declared fields, plus a nested Type enum that maps platform
 * kinds to the integers 0 through 8. The adapter sends every tag it reads into the unknown fields
 * and writes those bytes back as they are, so a Platform carries only data it does not interpret.
 * Equality and hashing ignore those bytes: any two instances compare equal, and every instance
 * hashes to 0.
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

public final class Platform extends Message<Platform, Platform.Builder> {
    public static final ProtoAdapter<Platform> ADAPTER = new ProtoAdapter_Platform();
    private static final long serialVersionUID = 0;

    public Platform() {
        this(ByteString.EMPTY);
    }

    public Platform(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    public boolean equals(Object other) {
        // Unknown fields are not compared, which keeps this consistent with the constant hashCode
        // below.
        return other instanceof Platform;
    }

    public int hashCode() {
        return 0;
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        // Carries over the unknown fields so a rebuilt Platform encodes the same bytes.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<Platform, Builder> {
        @Override // com.squareup.wire.Message.Builder
        public Platform build() {
            return new Platform(buildUnknownFields());
        }
    }

    /**
     * Each constant's number is the integer used for it on the wire.
     */
    public enum Type implements WireEnum {
        Unknown(0),
        DesktopWeb(1),
        TabletWeb(2),
        MobileWeb(3),
        AndroidPhone(4),
        AndroidPad(5),
        iPhone(6),
        iPad(7),
        WechatApp(8);

        /**
         * This adapter, built from the enum class, lets Type values be read and written through
         * the ProtoAdapter API.
         */
        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);
        private final int value;

        private Type(int value) {
            this.value = value;
        }

        @Override // com.squareup.wire.WireEnum
        public int getValue() {
            return this.value;
        }

        /**
         * Maps a wire number back to its constant, testing 0 through 8 in turn.
         */
        public static Type fromValue(int value) {
            if (value == 0) {
                return Unknown;
            }
            if (value == 1) {
                return DesktopWeb;
            }
            if (value == 2) {
                return TabletWeb;
            }
            if (value == 3) {
                return MobileWeb;
            }
            if (value == 4) {
                return AndroidPhone;
            }
            if (value == 5) {
                return AndroidPad;
            }
            if (value == 6) {
                return iPhone;
            }
            if (value == 7) {
                return iPad;
            }
            // Any number outside 0 to 8, such as 9 or -1, falls through to this check and yields
            // null rather than an exception.
            if (value != 8) {
                return null;
            }
            return WechatApp;
        }
    }

    private static final class ProtoAdapter_Platform extends ProtoAdapter<Platform> {
        ProtoAdapter_Platform() {
            super(FieldEncoding.LENGTH_DELIMITED, Platform.class);
        }

        public int encodedSize(Platform value) {
            // With no declared fields, the size is just the preserved bytes, so a Platform built
            // in code encodes to 0 bytes.
            return value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, Platform value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        public Platform decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                // A tag of -1 ends the loop and builds the message.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                // Every tag is unknown to this type, so each field's raw value is stored along
                // with its encoding.
                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
        }

        public Platform redact(Platform value) {
            Builder builder = value.newBuilder();
            // With the unknown fields cleared, redaction always returns an empty Platform.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The builder is empty here, so the replace only inserts the prefix, and the result is
        // always "Platform{}".
        StringBuilder replace = builder.replace(0, 2, "Platform{");
        replace.append('}');
        return replace.toString();
    }
}
