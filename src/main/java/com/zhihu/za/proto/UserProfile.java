/*
 * Wraps one optional ActiveUser, at tag 1, as an immutable Wire protobuf message. The nested
 * adapter, exposed as ADAPTER, sizes, writes and reads that field through ActiveUser.ADAPTER and
 * keeps unknown tags so they are written back after the known field. Messages come from Builder or
 * the constructors, and newBuilder() copies one back into a Builder for changes.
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

public final class UserProfile extends Message<UserProfile, UserProfile.Builder> {
    public static final ProtoAdapter<UserProfile> ADAPTER = new ProtoAdapter_UserProfile();
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.zhihu.za.proto.ActiveUser#ADAPTER", tag = 1)
    public final ActiveUser active_user;

    private static final class ProtoAdapter_UserProfile extends ProtoAdapter<UserProfile> {
        ProtoAdapter_UserProfile() {
            super(FieldEncoding.LENGTH_DELIMITED, UserProfile.class);
        }

        /**
         * ActiveUser.ADAPTER.encodedSizeWithTag counts the key, the length prefix and the nested
         * bytes; a null active_user adds nothing, matching encode.
         */
        public int encodedSize(UserProfile value) {
            return (value.active_user != null ? ActiveUser.ADAPTER.encodedSizeWithTag(1, value.active_user) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, UserProfile value) throws IOException {
            if (value.active_user != null) {
                ActiveUser.ADAPTER.encodeWithTag(writer, 1, value.active_user);
            }
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Returns from inside the loop once nextTag gives -1, closing the span with endMessage
         * first. A repeated tag 1 replaces the earlier ActiveUser, because the setter just assigns
         * it.
         */
        public UserProfile decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                if (nextTag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                switch (tag) {
                    case 1:
                        builder.active_user(ActiveUser.ADAPTER.decode(reader));
                        break;
                    // Unknown tags are read by their peeked wire type and kept in the Builder for
                    // re-encoding.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        /**
         * Unlike UserAgent, this also redacts the nested ActiveUser through its own adapter before
         * clearing this level's unknown fields; a null active_user stays null.
         */
        public UserProfile redact(UserProfile value) {
            Builder builder = value.newBuilder();
            if (builder.active_user != null) {
                builder.active_user = ActiveUser.ADAPTER.redact(builder.active_user);
            }
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<UserProfile, Builder> {
        public ActiveUser active_user;

        public Builder active_user(ActiveUser active_user) {
            this.active_user = active_user;
            return this;
        }

        public UserProfile build() {
            return new UserProfile(this.active_user, buildUnknownFields());
        }
    }

    public UserProfile(ActiveUser active_user) {
        this(active_user, ByteString.EMPTY);
    }

    public UserProfile(ActiveUser active_user, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.active_user = active_user;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.active_user = this.active_user;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UserProfile)) {
            return false;
        }
        UserProfile o = (UserProfile) other;
        return Internal.equals(unknownFields(), o.unknownFields()) && Internal.equals(this.active_user, o.active_user);
    }

    /**
     * Cached in the inherited hashCode field with 0 meaning not computed: unknown-bytes hash times
     * 37 plus the ActiveUser hash, or plus 0 when it is null.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        result = ((unknownFields().hashCode() * 37) + (this.active_user != null ? this.active_user.hashCode() : 0));
        this.hashCode = result;
        return result;
    }

    /**
     * Gives "UserProfile{}" when active_user is null, otherwise "UserProfile{active_user=...}"
     * using ActiveUser's own toString.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.active_user != null) {
            builder.append(", active_user=").append(this.active_user);
        }
        return builder.replace(0, 2, "UserProfile{").append('}').toString();
    }
}
