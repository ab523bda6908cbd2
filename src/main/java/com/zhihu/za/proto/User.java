/*
 * Defines a Wire protobuf message with no declared fields, so everything it carries lives in its
 * unknown fields. decode stores every tag there, encode writes those bytes back unchanged, and
 * equality and hashing depend only on them. The nested Type enum maps wire integers 0 to 3 to
 * constants and has its own enum adapter.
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

public final class User extends Message<User, User.Builder> {
    public static final ProtoAdapter<User> ADAPTER = new ProtoAdapter_User();
    private static final long serialVersionUID = 0L;

    public User() {
        this(ByteString.EMPTY);
    }

    public User(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }


    public boolean equals(Object other) {
        boolean equals;
        if (other == this) {
            // Two User instances compare equal when their unknownFields match.
            equals = true;
        } else {
            equals = other instanceof User && this.unknownFields().equals(((User) other).unknownFields());
        }

        return equals;
    }


    /**
     * Not cached, so it is recomputed from the unknown fields on each call. It stays consistent
     * with equals because both use only unknownFields.
     */
    public int hashCode() {
        return this.unknownFields().hashCode();
    }

    public User.Builder newBuilder() {
        User.Builder builder = new User.Builder();
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }


    /**
     * The builder is always empty, and replace clamps the end index to the length of 0. The result
     * is therefore always "User{}" and never shows unknown-field contents.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.replace(0, 2, "User{").append('}').toString();
    }

    public static enum Type implements WireEnum {
        Unknown(0),
        People(1),
        Org(2),
        Guest(3);

        public static final ProtoAdapter<User.Type> ADAPTER = ProtoAdapter.newEnumAdapter(User.Type.class);
        private final int value;

        private Type(int value) {
            this.value = value;
        }

        /**
         * Maps a wire integer back to its constant and returns null for anything outside 0 to 3.
         * For example, 7 yields null, so callers must handle a null result.
         */
        public static User.Type fromValue(int value) {
            switch (value) {
                case 0:
                    return Unknown;
                case 1:
                    return People;
                case 2:
                    return Org;
                case 3:
                    return Guest;
                default:
                    return null;
            }
        }

        public int getValue() {
            return this.value;
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<User, User.Builder> {
        public Builder() {
        }

        /**
         * Carries only the unknown fields collected so far, since there is nothing else to set.
         */
        public User build() {
            return new User(this.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_User extends ProtoAdapter<User> {
        ProtoAdapter_User() {
            super(FieldEncoding.LENGTH_DELIMITED, User.class);
        }

        /**
         * With no declared fields, the encoded size is exactly the byte length of the stored
         * unknown fields.
         */
        public int encodedSize(User value) {
            return value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, User value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Treats every tag as unknown. The peeked wire type picks the raw adapter that reads the
         * value, which is then stored on the builder. Reading stops when nextTag returns -1.
         */
        public User decode(ProtoReader reader) throws IOException {
            User.Builder builder = new User.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag;
                FieldEncoding fieldEncoding;
                Object value;
                while (true) {
                    tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    fieldEncoding = reader.peekFieldEncoding();
                    value = fieldEncoding.rawProtoAdapter().decode(reader);
                    builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * Clearing the unknown fields removes all content, so the result equals a new User().
         */
        public User redact(User value) {
            User.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
