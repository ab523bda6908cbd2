/*
 * Carries user-agent data split into agent, operating system, device and app strings, as an
 * immutable Wire protobuf message with twelve optional string fields. Values are gathered in the
 * mutable Builder, whose build() passes them and any kept unknown bytes to the full constructor,
 * and newBuilder() copies a message back into a Builder for edits. The nested
 * ProtoAdapter_UserAgent, exposed as ADAPTER, sizes, writes and reads the message: encode emits
 * each non-null field in tag order 1 to 12 followed by the unknown bytes, and decode feeds each
 * tag it reads into a Builder. A null field is absent on the wire, so null and the empty string
 * are distinct values in equals, hashCode and encoding.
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

public final class UserAgent extends Message<UserAgent, UserAgent.Builder> {
    /**
     * The one adapter instance handed to every message through super(ADAPTER, ...) in the full
     * constructor, and the entry point callers use to encode or decode UserAgent bytes.
     */
    public static final ProtoAdapter<UserAgent> ADAPTER = new ProtoAdapter_UserAgent();
    public static final String DEFAULT_AGENT_FAMILY = "";
    public static final String DEFAULT_AGENT_MAJOR = "";
    public static final String DEFAULT_AGENT_MINOR = "";
    public static final String DEFAULT_AGENT_PATCH = "";
    public static final String DEFAULT_APP_NAME = "";
    public static final String DEFAULT_APP_VERSION = "";
    public static final String DEFAULT_DEVICE_FAMILY = "";
    public static final String DEFAULT_OS_FAMILY = "";
    public static final String DEFAULT_OS_MAJOR = "";
    public static final String DEFAULT_OS_MINOR = "";
    public static final String DEFAULT_OS_PATCH = "";
    public static final String DEFAULT_OS_PATCHMINOR = "";
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String agent_family;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String agent_major;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String agent_minor;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String agent_patch;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 11)
    public final String app_name;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 12)
    public final String app_version;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 10)
    public final String device_family;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String os_family;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String os_major;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String os_minor;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String os_patch;
    /**
     * Tag 9 puts os_patchMinor between os_patch and device_family on the wire.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 9)
    public final String os_patchMinor;

    /**
     * LENGTH_DELIMITED means a UserAgent nested in another message is written as a length prefix
     * followed by its bytes, so the size reported by encodedSize must be exact.
     */
    private static final class ProtoAdapter_UserAgent extends ProtoAdapter<UserAgent> {
        ProtoAdapter_UserAgent() {
            super(FieldEncoding.LENGTH_DELIMITED, UserAgent.class);
        }

        /**
         * Adds the keyed size of each non-null field, with null adding zero, then the raw length
         * of the unknown bytes that encode copies verbatim. For example, agent_family "abc" alone
         * costs one key byte for tag 1, one length byte and three UTF-8 bytes, 5 in all. The null
         * checks must match those in encode byte for byte, or a parent's length prefix would
         * disagree with what is written.
         */
        public int encodedSize(UserAgent value) {
            return (value.agent_family != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.agent_family) : 0) + (value.agent_major != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.agent_major) : 0) + (value.agent_minor != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.agent_minor) : 0) + (value.agent_patch != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.agent_patch) : 0) + (value.os_family != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.os_family) : 0) + (value.os_major != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.os_major) : 0) + (value.os_minor != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.os_minor) : 0) + (value.os_patch != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.os_patch) : 0) + (value.os_patchMinor != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.os_patchMinor) : 0) + (value.device_family != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.device_family) : 0) + (value.app_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.app_name) : 0) + (value.app_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.app_version) : 0) + value.unknownFields().size();
        }

        /**
         * Writes fields in ascending tag order and skips nulls, the same choices encodedSize
         * counts.
         */
        public void encode(ProtoWriter writer, UserAgent value) throws IOException {
            if (value.agent_family != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.agent_family);
            }
            if (value.agent_major != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.agent_major);
            }
            if (value.agent_minor != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.agent_minor);
            }
            if (value.agent_patch != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.agent_patch);
            }
            if (value.os_family != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.os_family);
            }
            if (value.os_major != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.os_major);
            }
            if (value.os_minor != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.os_minor);
            }
            if (value.os_patch != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.os_patch);
            }
            if (value.os_patchMinor != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.os_patchMinor);
            }
            if (value.device_family != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.device_family);
            }
            if (value.app_name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.app_name);
            }
            if (value.app_version != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.app_version);
            }
            // Unknown bytes go last and unchanged, so tags this class does not know survive a
            // decode and re-encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tags until nextTag returns -1 at the end of the span opened by beginMessage. If a
         * tag appears twice, the later value wins, because each Builder setter just overwrites the
         * field.
         */
        public UserAgent decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                if (nextTag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        builder.agent_family(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.agent_major(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.agent_minor(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.agent_patch(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.os_family(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.os_major(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.os_minor(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.os_patch(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.os_patchMinor(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        builder.device_family(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 11:
                        builder.app_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 12:
                        builder.app_version(ProtoAdapter.STRING.decode(reader));
                        break;
                    // Any other tag is read with the raw adapter for its peeked wire type and
                    // stored in the Builder, so encode can write it back.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            // Closes the span opened by beginMessage with its token; it must run after the loop so
            // the reader returns to the enclosing message's scope.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Only drops unknown fields; all twelve strings are kept unchanged, since none of them is
         * treated as redactable here.
         */
        public UserAgent redact(UserAgent value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Uses ByteString.EMPTY, so a message built this way carries no unknown fields.
     */
    public UserAgent(String agent_family, String agent_major, String agent_minor, String agent_patch, String os_family, String os_major, String os_minor, String os_patch, String os_patchMinor, String device_family, String app_name, String app_version) {
        this(agent_family, agent_major, agent_minor, agent_patch, os_family, os_major, os_minor, os_patch, os_patchMinor, device_family, app_name, app_version, ByteString.EMPTY);
    }

    /**
     * Stores every argument as given, with no null checks and no defaults applied, so a null
     * argument stays null and that field is left out of encoding, toString and hashing.
     */
    public UserAgent(String agent_family, String agent_major, String agent_minor, String agent_patch, String os_family, String os_major, String os_minor, String os_patch, String os_patchMinor, String device_family, String app_name, String app_version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.agent_family = agent_family;
        this.agent_major = agent_major;
        this.agent_minor = agent_minor;
        this.agent_patch = agent_patch;
        this.os_family = os_family;
        this.os_major = os_major;
        this.os_minor = os_minor;
        this.os_patch = os_patch;
        this.os_patchMinor = os_patchMinor;
        this.device_family = device_family;
        this.app_name = app_name;
        this.app_version = app_version;
    }

    /**
     * Copies all twelve fields and the unknown bytes, so build() on an untouched result gives a
     * message equal to this one.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.agent_family = this.agent_family;
        builder.agent_major = this.agent_major;
        builder.agent_minor = this.agent_minor;
        builder.agent_patch = this.agent_patch;
        builder.os_family = this.os_family;
        builder.os_major = this.os_major;
        builder.os_minor = this.os_minor;
        builder.os_patch = this.os_patch;
        builder.os_patchMinor = this.os_patchMinor;
        builder.device_family = this.device_family;
        builder.app_name = this.app_name;
        builder.app_version = this.app_version;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Compares the unknown bytes first, then each field with Internal.equals, which treats two
     * nulls as equal; a null field and an empty string field are unequal.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UserAgent)) {
            return false;
        }
        UserAgent o = (UserAgent) other;
        return Internal.equals(unknownFields(), o.unknownFields()) && Internal.equals(this.agent_family, o.agent_family) && Internal.equals(this.agent_major, o.agent_major) && Internal.equals(this.agent_minor, o.agent_minor) && Internal.equals(this.agent_patch, o.agent_patch) && Internal.equals(this.os_family, o.os_family) && Internal.equals(this.os_major, o.os_major) && Internal.equals(this.os_minor, o.os_minor) && Internal.equals(this.os_patch, o.os_patch) && Internal.equals(this.os_patchMinor, o.os_patchMinor) && Internal.equals(this.device_family, o.device_family) && Internal.equals(this.app_name, o.app_name) && Internal.equals(this.app_version, o.app_version);
    }

    /**
     * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
     * message whose hash works out to exactly 0 is recomputed on each call. Each step is r = r *
     * 37 + h, starting from the unknown bytes' hash U, with h = 0 for a null field; with only
     * agent_family "a" (hash 97) set the result is U * 37^12 + 97 * 37^11, wrapping on int
     * overflow.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int i;
        int i2;
        int i10 = ((((((((((((((((((((unknownFields().hashCode() * 37) + (this.agent_family != null ? this.agent_family.hashCode() : 0)) * 37) + (this.agent_major != null ? this.agent_major.hashCode() : 0)) * 37) + (this.agent_minor != null ? this.agent_minor.hashCode() : 0)) * 37) + (this.agent_patch != null ? this.agent_patch.hashCode() : 0)) * 37) + (this.os_family != null ? this.os_family.hashCode() : 0)) * 37) + (this.os_major != null ? this.os_major.hashCode() : 0)) * 37) + (this.os_minor != null ? this.os_minor.hashCode() : 0)) * 37) + (this.os_patch != null ? this.os_patch.hashCode() : 0)) * 37) + (this.os_patchMinor != null ? this.os_patchMinor.hashCode() : 0)) * 37) + (this.device_family != null ? this.device_family.hashCode() : 0)) * 37;
        // app_name and app_version are folded in with the same multiply-and-add step as the chain
        // above, keeping tag order 11 then 12.
        if (this.app_name != null) {
            i = this.app_name.hashCode();
        } else {
            i = 0;
        }
        i10 = (i10 + i) * 37;
        if (this.app_version != null) {
            i2 = this.app_version.hashCode();
        } else {
            i2 = 0;
        }
        result = i10 + i2;
        this.hashCode = result;
        return result;
    }

    /**
     * Each present field appends ", name=value", and replace(0, 2, ...) swaps the first leading ",
     * " for "UserAgent{". With only os_family "iOS" set this gives "UserAgent{os_family=iOS}";
     * with no fields set, replace clamps its end to length 0 and the result is "UserAgent{}".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.agent_family != null) {
            builder.append(", agent_family=").append(this.agent_family);
        }
        if (this.agent_major != null) {
            builder.append(", agent_major=").append(this.agent_major);
        }
        if (this.agent_minor != null) {
            builder.append(", agent_minor=").append(this.agent_minor);
        }
        if (this.agent_patch != null) {
            builder.append(", agent_patch=").append(this.agent_patch);
        }
        if (this.os_family != null) {
            builder.append(", os_family=").append(this.os_family);
        }
        if (this.os_major != null) {
            builder.append(", os_major=").append(this.os_major);
        }
        if (this.os_minor != null) {
            builder.append(", os_minor=").append(this.os_minor);
        }
        if (this.os_patch != null) {
            builder.append(", os_patch=").append(this.os_patch);
        }
        if (this.os_patchMinor != null) {
            builder.append(", os_patchMinor=").append(this.os_patchMinor);
        }
        if (this.device_family != null) {
            builder.append(", device_family=").append(this.device_family);
        }
        if (this.app_name != null) {
            builder.append(", app_name=").append(this.app_name);
        }
        if (this.app_version != null) {
            builder.append(", app_version=").append(this.app_version);
        }
        return builder.replace(0, 2, "UserAgent{").append('}').toString();
    }

    /**
     * Public mutable fields plus chaining setters with no validation, so any field may stay null;
     * unknown fields come in through the inherited addUnknownField and addUnknownFields.
     */
    public static final class Builder extends Message.Builder<UserAgent, Builder> {
        public String agent_family;
        public String agent_major;
        public String agent_minor;
        public String agent_patch;
        public String app_name;
        public String app_version;
        public String device_family;
        public String os_family;
        public String os_major;
        public String os_minor;
        public String os_patch;
        public String os_patchMinor;

        public Builder agent_family(String agent_family) {
            this.agent_family = agent_family;
            return this;
        }

        public Builder agent_major(String agent_major) {
            this.agent_major = agent_major;
            return this;
        }

        public Builder agent_minor(String agent_minor) {
            this.agent_minor = agent_minor;
            return this;
        }

        public Builder agent_patch(String agent_patch) {
            this.agent_patch = agent_patch;
            return this;
        }

        public Builder app_name(String app_name) {
            this.app_name = app_name;
            return this;
        }

        public Builder app_version(String app_version) {
            this.app_version = app_version;
            return this;
        }

        /**
         * Each call makes a new immutable message from the current field values and unknown bytes,
         * so one Builder can be reused or changed afterwards without affecting messages already
         * built.
         */
        public UserAgent build() {
            return new UserAgent(this.agent_family, this.agent_major, this.agent_minor, this.agent_patch, this.os_family, this.os_major, this.os_minor, this.os_patch, this.os_patchMinor, this.device_family, this.app_name, this.app_version, buildUnknownFields());
        }

        public Builder device_family(String device_family) {
            this.device_family = device_family;
            return this;
        }

        public Builder os_family(String os_family) {
            this.os_family = os_family;
            return this;
        }

        public Builder os_major(String os_major) {
            this.os_major = os_major;
            return this;
        }

        public Builder os_minor(String os_minor) {
            this.os_minor = os_minor;
            return this;
        }

        public Builder os_patch(String os_patch) {
            this.os_patch = os_patch;
            return this;
        }

        public Builder os_patchMinor(String os_patchMinor) {
            this.os_patchMinor = os_patchMinor;
            return this;
        }
    }
}
