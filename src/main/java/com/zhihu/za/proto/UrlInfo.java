/*
 * Holds the parts of a URL as an immutable Wire protobuf message with eight optional fields, tags
 * 1 through 8, where null means the field is absent. Instances come from the constructors or the
 * Builder. The nested adapter writes non-null fields in tag order and then any unknown fields, and
 * it decodes by filling a Builder tag by tag. Tags it does not recognise are kept as unknown
 * fields, so they survive a decode and re-encode. equals, hashCode and newBuilder all carry those
 * unknown fields, while redact returns a copy without them.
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

public final class UrlInfo extends Message<UrlInfo, UrlInfo.Builder> {
    /**
     * Created once when the class loads and handed to every instance through the superclass
     * constructor, which is how Message-level encoding reaches this adapter.
     */
    public static final ProtoAdapter<UrlInfo> ADAPTER = new ProtoAdapter_UrlInfo();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_URL = "";

    public static final String DEFAULT_ANCHOR = "";

    public static final String DEFAULT_SCHEME = "";

    public static final String DEFAULT_HOST = "";

    public static final Integer DEFAULT_PORT = 0;

    public static final String DEFAULT_PATH = "";

    public static final String DEFAULT_QUERY = "";

    public static final String DEFAULT_FRAGMENT = "";

    /**
     * Every field here is nullable and null means not set. encode skips a null field and toString
     * omits it, but an empty string is non-null and is still passed to the encoder.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String url;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String anchor;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String scheme;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String host;

    /**
     * Boxed so that an unset port (null) stays distinct from an explicit 0.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer port;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String path;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String query;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String fragment;


    /**
     * Same as the full constructor with no unknown fields attached.
     */
    public UrlInfo(String url, String anchor, String scheme, String host, Integer port, String path, String query, String fragment) {
        this(url, anchor, scheme, host, port, path, query, fragment, ByteString.EMPTY);
    }

    /**
     * Stores the references as given, with no validation or default substitution, so a null
     * argument stays null.
     */
    public UrlInfo(String url, String anchor, String scheme, String host, Integer port, String path, String query, String fragment, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.url = url;
        this.anchor = anchor;
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        this.path = path;
        this.query = query;
        this.fragment = fragment;
    }


    /**
     * Unknown fields are compared first, then each declared field with a null-safe check. Two
     * nulls are equal, but null and "" are not.
     */
    public boolean equals(Object other) {
        boolean equals;
        if (other == this) {
            equals = true;
        } else {
            equals = other instanceof UrlInfo;
            if (equals) {
                UrlInfo o = (UrlInfo) other;
                equals = this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.url, o.url) && Internal.equals(this.anchor, o.anchor) && Internal.equals(this.scheme, o.scheme) && Internal.equals(this.host, o.host) && Internal.equals(this.port, o.port) && Internal.equals(this.path, o.path) && Internal.equals(this.query, o.query) && Internal.equals(this.fragment, o.fragment);
            }
        }

        return equals;
    }


    /**
     * Caches the result in the hashCode field inherited from Message, where 0 means not yet
     * computed. A real hash of 0 is simply recomputed on each call with the same result. Each step
     * does hash = hash * 37 + fieldHash and a null field adds 0, so the field order changes the
     * outcome.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            int hash = this.unknownFields().hashCode();
            hash *= 37;
            hash += this.url != null  ?  this.url.hashCode()  :  0;
            hash *= 37;
            hash += this.anchor != null  ?  this.anchor.hashCode() : 0;
            hash *= 37;
            hash += this.scheme != null  ?  this.scheme.hashCode() : 0;
            hash *= 37;
            hash += this.host != null  ?  this.host.hashCode() : 0;
            hash *= 37;
            hash += this.port != null  ?  this.port.hashCode()  :  0;
            hash *= 37;
            hash += this.path != null  ?  this.path.hashCode() : 0;
            hash *= 37;
            hash += this.query != null  ?  this.query.hashCode() : 0;
            hash *= 37;
            hash += this.fragment != null  ?  this.fragment.hashCode() : 0;
            result = hash;
            this.hashCode = hash;
        }

        return result;
    }

    /**
     * Copies field references and unknown fields into a fresh Builder, so later edits to the
     * builder never alter this instance.
     */
    public UrlInfo.Builder newBuilder() {
        UrlInfo.Builder builder = new UrlInfo.Builder();
        builder.url = this.url;
        builder.anchor = this.anchor;
        builder.scheme = this.scheme;
        builder.host = this.host;
        builder.port = this.port;
        builder.path = this.path;
        builder.query = this.query;
        builder.fragment = this.fragment;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }


    /**
     * Appends only non-null fields, each with a leading ", ". For example, url "a" and port 80
     * build ", url=a, port=80", which becomes "UrlInfo{url=a, port=80}". With every field null the
     * result is "UrlInfo{}".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.url != null) {
            builder.append(", url=").append(this.url);
        }

        if (this.anchor != null) {
            builder.append(", anchor=").append(this.anchor);
        }

        if (this.scheme != null) {
            builder.append(", scheme=").append(this.scheme);
        }

        if (this.host != null) {
            builder.append(", host=").append(this.host);
        }

        if (this.port != null) {
            builder.append(", port=").append(this.port);
        }

        if (this.path != null) {
            builder.append(", path=").append(this.path);
        }

        if (this.query != null) {
            builder.append(", query=").append(this.query);
        }

        if (this.fragment != null) {
            builder.append(", fragment=").append(this.fragment);
        }

        // Swaps the first leading ", " for the prefix. On an empty builder the end index past the
        // length is clamped, so this still works.
        return builder.replace(0, 2, "UrlInfo{").append('}').toString();
    }

    /**
     * Supplies the wire encoding for UrlInfo. encodedSize must agree byte for byte with what
     * encode writes.
     */
    private static final class ProtoAdapter_UrlInfo extends ProtoAdapter<UrlInfo> {
        ProtoAdapter_UrlInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, UrlInfo.class);
        }

        /**
         * Sums tag plus payload size for each non-null field, plus the raw unknown-field bytes.
         * For example, url "ab" costs 1 tag byte, 1 length byte and 2 data bytes, so 4. Port 300
         * costs 1 tag byte and a 2-byte varint, so 3.
         */
        public int encodedSize(UrlInfo value) {
            return (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.url) : 0) + (value.anchor != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.anchor) : 0) + (value.scheme != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.scheme) : 0) + (value.host != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.host) : 0) + (value.port != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.port) : 0) + (value.path != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.path) : 0) + (value.query != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.query) : 0) + (value.fragment != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.fragment) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, UrlInfo value) throws IOException {
            if (value.url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
            }

            if (value.anchor != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.anchor);
            }

            if (value.scheme != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.scheme);
            }

            if (value.host != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.host);
            }

            if (value.port != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.port);
            }

            if (value.path != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.path);
            }

            if (value.query != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.query);
            }

            if (value.fragment != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.fragment);
            }

            // Unknown fields are written back as raw bytes after all known fields, keeping data
            // this class cannot interpret.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads fields in whatever order they arrive into a Builder, then builds once the message
         * ends.
         */
        public UrlInfo decode(ProtoReader reader) throws IOException {
            UrlInfo.Builder builder = new UrlInfo.Builder();
            long token = reader.beginMessage();

            while (true) {
                // A value of -1 marks the end of this message. endMessage must then be called with
                // the token from beginMessage before returning.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // A repeated tag calls the same setter again, so the last value read wins.
                switch (tag) {
                    case 1:
                        builder.url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.anchor(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.scheme(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.host(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.port(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.path(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.query(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.fragment(ProtoAdapter.STRING.decode(reader));
                        break;
                    // Any other tag has its wire type peeked, its value read with the matching raw
                    // adapter, and the result stored as an unknown field. This advances the reader
                    // past the field and keeps it for re-encoding.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * Keeps all eight declared fields and drops only the unknown fields.
         */
        public UrlInfo redact(UrlInfo value) {
            UrlInfo.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable companion with public fields. Setters return this for chaining, and nothing here is
     * required before build.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<UrlInfo, UrlInfo.Builder> {
        public String url;

        public String anchor;

        public String scheme;

        public String host;

        public Integer port;

        public String path;

        public String query;

        public String fragment;

        public UrlInfo.Builder url(String url) {
            this.url = url;
            return this;
        }

        public UrlInfo.Builder anchor(String anchor) {
            this.anchor = anchor;
            return this;
        }

        public UrlInfo.Builder scheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public UrlInfo.Builder host(String host) {
            this.host = host;
            return this;
        }

        public UrlInfo.Builder port(Integer port) {
            this.port = port;
            return this;
        }

        public UrlInfo.Builder path(String path) {
            this.path = path;
            return this;
        }

        public UrlInfo.Builder query(String query) {
            this.query = query;
            return this;
        }

        public UrlInfo.Builder fragment(String fragment) {
            this.fragment = fragment;
            return this;
        }

        /**
         * Snapshots the current field values and the accumulated unknown fields into a new
         * immutable UrlInfo.
         */
        public UrlInfo build() {
            return new UrlInfo(this.url, this.anchor, this.scheme, this.host, this.port, this.path, this.query, this.fragment, this.buildUnknownFields());
        }
    }
}
