/*
 * Holds channel information as an immutable protobuf message with seven optional fields: an int64
 * id at tag 1 and six strings, name, type, media_type, app_store, agent_name and marking_name, at
 * tags 2 to 7. A message is made either through a constructor or through Builder, whose build()
 * forwards every field plus the collected unknown fields to the eight-argument constructor. The
 * nested adapter decodes tag/value pairs into a Builder and encodes set fields in tag order
 * followed by the raw unknown-field bytes, and its size calculation mirrors encode field by field.
 * equals, hashCode and toString all cover the seven fields and the unknown fields.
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

public final class ChannelInfo extends Message<ChannelInfo, ChannelInfo.Builder> {
    /**
     * Single codec instance passed to the superclass by every constructor, so encoding any
     * ChannelInfo goes through ProtoAdapter_ChannelInfo.
     */
    public static final ProtoAdapter<ChannelInfo> ADAPTER = new ProtoAdapter_ChannelInfo();

    public static final String DEFAULT_AGENT_NAME = "";

    public static final String DEFAULT_APP_STORE = "";

    public static final Long DEFAULT_ID = 0L;

    public static final String DEFAULT_MARKING_NAME = "";

    public static final String DEFAULT_MEDIA_TYPE = "";

    public static final String DEFAULT_NAME = "";

    public static final String DEFAULT_TYPE = "";

    private static final long serialVersionUID = 0L;

    /**
     * Fields are declared alphabetically, not by tag; the annotation tag alone fixes each field's
     * wire position and the decode case that fills it.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    public final String agent_name;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String app_store;

    /**
     * id is the only numeric field; INT64 writes it as a plain varint, so a negative id takes ten
     * bytes on the wire.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 1
    )
    public final Long id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 7
    )
    public final String marking_name;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String media_type;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String name;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String type;

    /**
     * Builds a message with no unknown fields; the argument order follows the tags 1 through 7,
     * not the field declaration order.
     */
    public ChannelInfo(Long id, String name, String type, String media_type, String app_store, String agent_name, String marking_name) {
        this(id, name, type, media_type, app_store, agent_name, marking_name, ByteString.EMPTY);
    }

    /**
     * byteString holds fields read under tags outside 1 to 7, which lets the message re-encode
     * them unchanged. No argument is checked for null, so any subset of fields may be left unset.
     */
    public ChannelInfo(Long id, String name, String type, String media_type, String app_store, String agent_name, String marking_name, ByteString byteString) {
        super(ADAPTER, byteString);
        this.id = id;
        this.name = name;
        this.type = type;
        this.media_type = media_type;
        this.app_store = app_store;
        this.agent_name = agent_name;
        this.marking_name = marking_name;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ChannelInfo)) {
            return false;
        }
        ChannelInfo channelInfo = (ChannelInfo) other;
        // Unknown fields are compared first, then the seven fields in tag order with null-safe
        // Internal.equals; a null field equals only another null, so an unset name differs from a
        // name set to any string.
        if (!Internal.equals(unknownFields(), channelInfo.unknownFields()) || !Internal.equals(this.id, channelInfo.id) || !Internal.equals(this.name, channelInfo.name) || !Internal.equals(this.type, channelInfo.type) || !Internal.equals(this.media_type, channelInfo.media_type) || !Internal.equals(this.app_store, channelInfo.app_store) || !Internal.equals(this.agent_name, channelInfo.agent_name) || !Internal.equals(this.marking_name, channelInfo.marking_name)) {
            return false;
        }
        return true;
    }

    /**
     * Copies every field and the unknown fields so an unchanged builder rebuilds an equal message;
     * this instance stays as it is because its fields are final.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = this.id;
        builder.name = this.name;
        builder.type = this.type;
        builder.media_type = this.media_type;
        builder.app_store = this.app_store;
        builder.agent_name = this.agent_name;
        builder.marking_name = this.marking_name;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Appends comma-prefixed name=value pairs only for non-null fields, in tag order.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.id != null) {
            sb.append(", id=");
            sb.append(this.id);
        }
        if (this.name != null) {
            sb.append(", name=");
            sb.append(this.name);
        }
        if (this.type != null) {
            sb.append(", type=");
            sb.append(this.type);
        }
        if (this.media_type != null) {
            sb.append(", media_type=");
            sb.append(this.media_type);
        }
        if (this.app_store != null) {
            sb.append(", app_store=");
            sb.append(this.app_store);
        }
        if (this.agent_name != null) {
            sb.append(", agent_name=");
            sb.append(this.agent_name);
        }
        if (this.marking_name != null) {
            sb.append(", marking_name=");
            sb.append(this.marking_name);
        }
        // The first two characters, the comma and space of whichever field came first, are
        // replaced by the class name and brace. Example: id 3 and type ad give ChannelInfo{id=3,
        // type=ad}; with nothing set the empty builder becomes ChannelInfo{}.
        StringBuilder replace = sb.replace(0, 2, "ChannelInfo{");
        replace.append('}');
        return replace.toString();
    }

    public int hashCode() {
        int hashCode;
        int i = this.hashCode;
        // Returns the hash cached in the inherited hashCode field when it is non-zero; a hash that
        // genuinely equals 0 is recomputed on each call.
        if (i != 0) {
            return i;
        }
        // Starts the chain h = h * 37 + fieldHash with the unknown fields and id, then continues
        // through the string fields in tag order; a null field adds 0 and int overflow wraps.
        int hashCode2 = (unknownFields().hashCode() * 37) + (this.id != null ? this.id.hashCode() : 0);
        int i2 = hashCode2 * 37;
        String name = this.name;
        int i3 = 0;
        if (name != null) {
            hashCode = name.hashCode();
        } else {
            hashCode = 0;
        }
        int i4 = (i2 + hashCode) * 37;
        String type = this.type;
        if (type != null) {
            // hashCode2 is reused as scratch for each later string field's hash; its first value
            // was already folded into i2, so overwriting it loses nothing.
            hashCode2 = type.hashCode();
        } else {
            hashCode2 = 0;
        }
        int i5 = (i4 + hashCode2) * 37;
        String mediaType = this.media_type;
        if (mediaType != null) {
            hashCode2 = mediaType.hashCode();
        } else {
            hashCode2 = 0;
        }
        int i6 = (i5 + hashCode2) * 37;
        String appStore = this.app_store;
        if (appStore != null) {
            hashCode2 = appStore.hashCode();
        } else {
            hashCode2 = 0;
        }
        int i7 = (i6 + hashCode2) * 37;
        String agentName = this.agent_name;
        if (agentName != null) {
            hashCode2 = agentName.hashCode();
        } else {
            hashCode2 = 0;
        }
        int i8 = (i7 + hashCode2) * 37;
        String markingName = this.marking_name;
        if (markingName != null) {
            i3 = markingName.hashCode();
        }
        // marking_name, tag 7, is added last without a further multiply, and the sum is cached
        // before returning.
        int i9 = i8 + i3;
        this.hashCode = i9;
        return i9;
    }

    private static final class ProtoAdapter_ChannelInfo extends ProtoAdapter<ChannelInfo> {
        ProtoAdapter_ChannelInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, ChannelInfo.class);
        }

        public ChannelInfo decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // Loops until nextTag returns -1 at the end of this message; a tag seen twice
                // keeps the later value because the setter simply runs again.
                if (nextTag != -1) {
                    switch (nextTag) {
                        case 1:
                            builder.id(ProtoAdapter.INT64.decode(protoReader));
                            break;
                        case 2:
                            builder.name(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 3:
                            builder.type(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 4:
                            builder.media_type(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 5:
                            builder.app_store(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 6:
                            builder.agent_name(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 7:
                            builder.marking_name(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        // Tags outside 1 to 7 are read raw in the encoding they were written with
                        // and stored as unknown fields for re-encoding.
                        default:
                            FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                            builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                            break;
                    }
                } else {
                    // Closes the nested message with the token from beginMessage before building,
                    // so the reader resumes in the enclosing message.
                    protoReader.endMessage(beginMessage);
                    return builder.build();
                }
            }
        }

        /**
         * Writes each non-null field with its tag, in tag order 1 to 7, then appends unknown-field
         * bytes verbatim; with nothing set and no unknown fields it writes nothing.
         */
        public void encode(ProtoWriter protoWriter, ChannelInfo channelInfo) throws IOException {
            if (channelInfo.id != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 1, channelInfo.id);
            }
            if (channelInfo.name != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, channelInfo.name);
            }
            if (channelInfo.type != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, channelInfo.type);
            }
            if (channelInfo.media_type != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, channelInfo.media_type);
            }
            if (channelInfo.app_store != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, channelInfo.app_store);
            }
            if (channelInfo.agent_name != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 6, channelInfo.agent_name);
            }
            if (channelInfo.marking_name != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, channelInfo.marking_name);
            }
            protoWriter.writeBytes(channelInfo.unknownFields());
        }

        /**
         * Adds up the tagged size of each non-null field exactly as encode writes them; a mismatch
         * would make the length prefix of an enclosing message disagree with the bytes that
         * follow.
         */
        public int encodedSize(ChannelInfo channelInfo) {
            int encodedSizeWithTag;
            int encodedSizeWithTag2;
            int encodedSizeWithTag3;
            int encodedSizeWithTag4;
            int encodedSizeWithTag5;
            int encodedSizeWithTag6;
            int encodedSizeWithTag7;
            int i = 0;
            if (channelInfo.id != null) {
                encodedSizeWithTag = ProtoAdapter.INT64.encodedSizeWithTag(1, channelInfo.id);
            } else {
                encodedSizeWithTag = 0;
            }
            if (channelInfo.name != null) {
                encodedSizeWithTag2 = ProtoAdapter.STRING.encodedSizeWithTag(2, channelInfo.name);
            } else {
                encodedSizeWithTag2 = 0;
            }
            int i2 = encodedSizeWithTag + encodedSizeWithTag2;
            if (channelInfo.type != null) {
                encodedSizeWithTag3 = ProtoAdapter.STRING.encodedSizeWithTag(3, channelInfo.type);
            } else {
                encodedSizeWithTag3 = 0;
            }
            int i3 = i2 + encodedSizeWithTag3;
            if (channelInfo.media_type != null) {
                encodedSizeWithTag4 = ProtoAdapter.STRING.encodedSizeWithTag(4, channelInfo.media_type);
            } else {
                encodedSizeWithTag4 = 0;
            }
            int i4 = i3 + encodedSizeWithTag4;
            if (channelInfo.app_store != null) {
                encodedSizeWithTag5 = ProtoAdapter.STRING.encodedSizeWithTag(5, channelInfo.app_store);
            } else {
                encodedSizeWithTag5 = 0;
            }
            int i5 = i4 + encodedSizeWithTag5;
            if (channelInfo.agent_name != null) {
                encodedSizeWithTag6 = ProtoAdapter.STRING.encodedSizeWithTag(6, channelInfo.agent_name);
            } else {
                encodedSizeWithTag6 = 0;
            }
            int i6 = i5 + encodedSizeWithTag6;
            if (channelInfo.marking_name != null) {
                encodedSizeWithTag7 = ProtoAdapter.STRING.encodedSizeWithTag(7, channelInfo.marking_name);
            } else {
                encodedSizeWithTag7 = 0;
            }
            int i7 = i6 + encodedSizeWithTag7;
            // Unknown fields are stored already encoded, so their byte length counts as is; the
            // zero check leaves the sum unchanged.
            int unknownSize = channelInfo.unknownFields().size();
            if (unknownSize != 0) {
                i = unknownSize;
            }
            return i7 + i;
        }

        /**
         * Clears only the unknown fields; all seven known fields carry over because none is marked
         * for redaction here.
         */
        public ChannelInfo redact(ChannelInfo channelInfo) {
            Builder newBuilder = channelInfo.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Mutable counterpart filled by decode and newBuilder; each setter accepts null to unset a
     * field and returns this for chaining.
     */
    public static final class Builder extends Message.Builder<ChannelInfo, Builder> {
        public String agent_name;
        public String app_store;
        public Long id;
        public String marking_name;
        public String media_type;
        public String name;
        public String type;

        public Builder agent_name(String agent_name) {
            this.agent_name = agent_name;
            return this;
        }

        public Builder app_store(String app_store) {
            this.app_store = app_store;
            return this;
        }

        /**
         * Passes fields in tag order to the constructor together with the unknown fields gathered
         * so far; later setter calls do not change the returned message.
         */
        public ChannelInfo build() {
            return new ChannelInfo(this.id, this.name, this.type, this.media_type, this.app_store, this.agent_name, this.marking_name, buildUnknownFields());
        }

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder marking_name(String marking_name) {
            this.marking_name = marking_name;
            return this;
        }

        public Builder media_type(String media_type) {
            this.media_type = media_type;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }
    }
}
