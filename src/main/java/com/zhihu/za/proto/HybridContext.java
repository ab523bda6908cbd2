/*
 * Immutable protobuf message that holds five optional string fields (tags 1 to 5) plus any wire
 * bytes it does not recognise. A Wire adapter serialises and parses it, and a mutable Builder
 * assembles instances. Decoding fills a Builder tag by tag and then calls build, while newBuilder
 * copies an instance back into a Builder for edits. Any field may be null, meaning absent: encode,
 * encodedSize, toString and hashCode all skip null fields, and equality also compares the retained
 * unknown bytes.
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

public final class HybridContext extends Message<HybridContext, HybridContext.Builder> {
    /**
     * Single shared codec that the superclass uses for encoding and that HybridErrorInfo uses for
     * its nested context field; it is created during class initialisation, before any instance
     * exists.
     */
    public static final ProtoAdapter<HybridContext> ADAPTER = new ProtoAdapter_HybridContext();

    /**
     * The constructors, builder and decoder here do not apply these constants, so an unset field
     * stays null instead of taking one of these values.
     */
    public static final String DEFAULT_APP_ID = "";
    public static final String DEFAULT_FRAME_ID = "";
    public static final String DEFAULT_REFERER = "";
    public static final String DEFAULT_UTM = "";
    public static final String DEFAULT_LAUNCH_URL = "";
    private static final long serialVersionUID = 0L;

    /**
     * Tag numbers must match those used in encode, decode and encodedSize; changing one breaks
     * compatibility with data already written under the old tag.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String app_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String frame_id;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String referer;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String utm;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String launch_url;

    /**
     * Convenience form for callers that have no retained unknown bytes.
     */
    public HybridContext(String app_id, String frame_id, String referer, String utm, String launch_url) {
        this(app_id, frame_id, referer, utm, launch_url, ByteString.EMPTY);
    }

    /**
     * Stores the references directly, with no null checks or copying; unknownFields is kept so
     * that bytes for tags this class does not know are written back out when the message is
     * re-encoded.
     */
    public HybridContext(String app_id, String frame_id, String referer, String utm, String launch_url, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.app_id = app_id;
        this.frame_id = frame_id;
        this.referer = referer;
        this.utm = utm;
        this.launch_url = launch_url;
    }

    /**
     * Returns a Builder with the same field references and the unknown bytes appended, so calling
     * build() on an unchanged builder yields an instance equal to this one.
     */
    public HybridContext.Builder newBuilder() {
        HybridContext.Builder builder = new HybridContext.Builder();
        builder.app_id = this.app_id;
        builder.frame_id = this.frame_id;
        builder.referer = this.referer;
        builder.utm = this.utm;
        builder.launch_url = this.launch_url;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Unknown bytes are compared first, so two messages with identical named fields still differ
     * if only one carried unrecognised tags; Internal.equals treats two nulls as equal.
     */
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof HybridContext)) {
            return false;
        } else {
            HybridContext o = (HybridContext)other;
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.app_id, o.app_id)
                    && Internal.equals(this.frame_id, o.frame_id) && Internal.equals(this.referer, o.referer)
                    && Internal.equals(this.utm, o.utm) && Internal.equals(this.launch_url, o.launch_url);
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
        // message whose hash really is 0 is recomputed on every call, which gives the same result
        // because the fields are final.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the field's hash, or 0 for
            // null, so field order affects the result.
            result = result * 37 + (this.app_id != null?this.app_id.hashCode():0);
            result = result * 37 + (this.frame_id != null?this.frame_id.hashCode():0);
            result = result * 37 + (this.referer != null?this.referer.hashCode():0);
            result = result * 37 + (this.utm != null?this.utm.hashCode():0);
            result = result * 37 + (this.launch_url != null?this.launch_url.hashCode():0);
            this.hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.app_id != null) {
            builder.append(", app_id=").append(this.app_id);
        }
        if(this.frame_id != null) {
            builder.append(", frame_id=").append(this.frame_id);
        }
        if(this.referer != null) {
            builder.append(", referer=").append(this.referer);
        }
        if(this.utm != null) {
            builder.append(", utm=").append(this.utm);
        }
        if(this.launch_url != null) {
            builder.append(", launch_url=").append(this.launch_url);
        }
        // Every append starts with a comma and a space, and replacing the first two characters
        // turns the leading ", " into the type prefix. For example, with only utm set to "x" the
        // result is "HybridContext{utm=x}", and with no fields set replace clamps to the empty
        // buffer and yields "HybridContext{}".
        return builder.replace(0, 2, "HybridContext{").append('}').toString();
    }

    private static final class ProtoAdapter_HybridContext extends ProtoAdapter<HybridContext> {
        ProtoAdapter_HybridContext() {
            // LENGTH_DELIMITED lets the message be embedded as a nested field with a length
            // prefix.
            super(FieldEncoding.LENGTH_DELIMITED, HybridContext.class);
        }

        public int encodedSize(HybridContext value) {
            // The sum must equal the bytes encode writes, because a parent message uses it as the
            // length prefix. For example, app_id "ab" alone costs one tag byte, one length byte
            // and two content bytes, 4 in total, plus the unknown bytes.
            return (value.app_id != null?ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_id):0) + (value.frame_id != null?ProtoAdapter.STRING.encodedSizeWithTag(2, value.frame_id):0) + (value.referer != null?ProtoAdapter.STRING.encodedSizeWithTag(3, value.referer):0) + (value.utm != null?ProtoAdapter.STRING.encodedSizeWithTag(4, value.utm):0) + (value.launch_url != null?ProtoAdapter.STRING.encodedSizeWithTag(5, value.launch_url):0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, HybridContext value) throws IOException {
            if(value.app_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_id);
            }

            if(value.frame_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.frame_id);
            }

            if(value.referer != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.referer);
            }

            if(value.utm != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.utm);
            }

            if(value.launch_url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.launch_url);
            }

            // Unknown bytes are written last, after the known fields, in their raw,
            // already-encoded form.
            writer.writeBytes(value.unknownFields());
        }

        public HybridContext decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bracket this message's bytes, so nextTag returns -1 at
            // its end instead of reading into a parent message.
            long token = reader.beginMessage();

            while(true) {
                int tag;
                // A tag seen twice overwrites the earlier value through the builder setter, so the
                // last occurrence wins.
                while((tag = reader.nextTag()) != -1) {
                    switch(tag) {
                        case 1:
                            builder.app_id(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.frame_id(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.referer(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            builder.utm(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 5:
                            builder.launch_url(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are read with the encoding the wire reports and
                            // stored on the builder, so they survive a decode and re-encode round
                            // trip.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }

                reader.endMessage(token);
                return builder.build();
            }
        }

        /**
         * No field here is marked for redaction, so all five strings are kept and only the unknown
         * bytes are dropped.
         */
        public HybridContext redact(HybridContext value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable and not synchronised; its public fields can be set directly or through the chained
     * setters, and build can be called repeatedly.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<HybridContext, Builder> {
        public String app_id;

        public String frame_id;

        public String referer;

        public String utm;

        public String launch_url;

        public Builder() {
        }

        public HybridContext.Builder app_id(String app_id) {
            this.app_id = app_id;
            return this;
        }

        public HybridContext.Builder frame_id(String frame_id) {
            this.frame_id = frame_id;
            return this;
        }

        public HybridContext.Builder referer(String referer) {
            this.referer = referer;
            return this;
        }

        public HybridContext.Builder utm(String utm) {
            this.utm = utm;
            return this;
        }

        public HybridContext.Builder launch_url(String launch_url) {
            this.launch_url = launch_url;
            return this;
        }

        public HybridContext build() {
            // Unset fields are passed on as null, and build does no validation.
            return new HybridContext(this.app_id, this.frame_id, this.referer, utm, launch_url, buildUnknownFields());
        }
    }
}
