/*
 * Defines an immutable protobuf message of two optional strings under tags 1 and 2, with a Builder
 * and a Wire adapter for encoding and decoding. Instances come from Builder or the constructors,
 * and each one hands ADAPTER to the superclass. The adapter writes the non-null strings, then any
 * unknown bytes, and reads tags back into a fresh Builder. Null means absent throughout, and
 * unrecognised tags are kept so that a round trip preserves them.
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

public final class JsonLog extends Message<JsonLog, JsonLog.Builder> {
    /**
     * Shared codec passed to the superclass by every instance, so the inherited encoding methods
     * run through JsonLogAdapter.
     */
    public static final ProtoAdapter<JsonLog> ADAPTER = new JsonLogAdapter();
    public static final String DEFAULT_TYPE = "";
    public static final String DEFAULT_JSON = "";
    private static final long serialVersionUID = 0L;
    /**
     * These tag numbers must match the cases in JsonLogAdapter's encodedSize, encode and decode;
     * renumbering one breaks reading bytes written earlier.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String type;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String json;

    /**
     * Convenience form that supplies the shared ByteString.EMPTY value as the unknown fields.
     */
    public JsonLog(String type, String json) {
        this(type, json, ByteString.EMPTY);
    }

    /**
     * Stores both strings as given, nulls included, along with the raw bytes of any unrecognised
     * tags.
     */
    public JsonLog(String type, String json, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.json = json;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof JsonLog)) {
            return false;
        } else {
            JsonLog o = (JsonLog) other;
            // Unknown bytes take part in equality, so equal type and json with different extra
            // tags still compare unequal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.type, o.type) && Internal.equals(this.json, o.json);
        }
    }

    public int hashCode() {
        // Uses the inherited cached hash, with 0 meaning not yet computed; with unknown hash u and
        // both strings null, the result is u*37*37.
        int result = this.hashCode;
        if (result == 0) {
            int result2 = this.unknownFields().hashCode();
            result2 = result2 * 37 + (this.type != null ? this.type.hashCode() : 0);
            result2 = result2 * 37 + (this.json != null ? this.json.hashCode() : 0);
            this.hashCode = result2;
            result = result2;
        }

        return result;
    }

    public Builder newBuilder() {
        Builder builder = new JsonLog.Builder();
        builder.type = this.type;
        builder.json = this.json;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Each set field adds a leading comma and space, which the final replace swaps for the class
     * name and brace.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.type != null) {
            builder.append(", type=").append(this.type);
        }

        if (this.json != null) {
            builder.append(", json=").append(this.json);
        }

        // With only type="a" the buffer is ", type=a" and becomes JsonLog{type=a}; an empty buffer
        // yields JsonLog{}.
        return builder.replace(0, 2, "JsonLog{").append('}').toString();
    }

    /**
     * Mutable staging area whose setters overwrite and chain; the inherited buffer collects
     * unknown fields for build.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<JsonLog, JsonLog.Builder> {
        public String type;
        public String json;

        public Builder() {
        }

        public JsonLog.Builder type(String type) {
            this.type = type;
            return this;
        }

        public JsonLog.Builder json(String json) {
            this.json = json;
            return this;
        }

        public JsonLog build() {
            return new JsonLog(this.type, this.json, this.buildUnknownFields());
        }
    }

    private static final class JsonLogAdapter extends ProtoAdapter<JsonLog> {
        JsonLogAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, JsonLog.class);
        }

        public int encodedSize(JsonLog value) {
            // Must count exactly the bytes encode writes, because this size is used as the length
            // prefix when the message is nested.
            return (value.type != null ? com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(1, value.type) : 0) + (value.json != null ? com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(2, value.json) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, JsonLog value) throws IOException {
            if (value.type != null) {
                com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type);
            }

            if (value.json != null) {
                com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(writer, 2, value.json);
            }

            // Unknown bytes are appended after the two strings exactly as they were read.
            writer.writeBytes(value.unknownFields());
        }

        public JsonLog decode(ProtoReader reader) throws IOException {
            JsonLog.Builder builder = new JsonLog.Builder();
            // nextTag returns -1 at the end marked by this token, which must then be passed to
            // endMessage before building.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // A repeated tag overwrites the earlier string, so the last occurrence wins.
                switch (tag) {
                    case 1:
                        builder.type(com.squareup.wire.ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.json(com.squareup.wire.ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read using their own encoding and kept, so
                        // re-encoding writes them back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * Keeps both strings and drops only the unknown fields.
         */
        public JsonLog redact(JsonLog value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
