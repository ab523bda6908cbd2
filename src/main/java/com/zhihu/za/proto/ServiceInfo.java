/*
 * Holds one immutable record of a service call (its URL, paging offset and limit, latency, byte
 * counts, HTTP method, call status and session fields) and converts it to and from the
 * protocol-buffer wire format through the Wire library. Callers fill a Builder and call build(),
 * or take one pre-filled from newBuilder() on an existing record; build() checks nothing, so any
 * field may stay null, meaning absent. The nested adapter computes the encoded size, writes each
 * non-null field under its numbered tag, reads tags back into a Builder, and produces redacted
 * copies. Unrecognized tags, and unrecognized numbers for the three enum fields, are kept as
 * unknown fields so they survive a decode and re-encode.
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

/**
 * Instances cannot change after construction: all 17 fields are final and set once in the
 * constructor, which is what lets hashCode cache its result.
 */
public final class ServiceInfo extends Message<ServiceInfo, ServiceInfo.Builder> {
    /**
     * Single shared adapter, passed to every instance through the constructor's super call; it
     * drives sizing, encoding, decoding and redaction.
     */
    public static final ProtoAdapter<ServiceInfo> ADAPTER = new ProtoAdapter_ServiceInfo();
    /**
     * Defaults for the optional fields; nothing in this class reads them, so a field left unset
     * stays null rather than taking its default, and the adapter omits it from the output.
     */
    public static final Integer DEFAULT_LIMIT = 0;
    public static final String DEFAULT_REQUEST_BODY_STRING = "";
    public static final Integer DEFAULT_REQUEST_BYTES = 0;
    public static final Integer DEFAULT_REQUEST_COUNT = 0;
    public static final String DEFAULT_SESSION_ID = "";
    public static final Integer DEFAULT_OFFSET = 0;
    private static final long serialVersionUID = 0;
    public static final String DEFAULT_ADDRESS = "";
    public static final HttpMethod.Type DEFAULT_HTTP_METHOD = HttpMethod.Type.Unknown;
    public static final Long DEFAULT_LATENCY = 0L;
    public static final Type DEFAULT_TYPE = Type.Unknown;
    public static final String DEFAULT_NAME = "";
    public static final Integer DEFAULT_REQUEST_BODY_BYTES = 0;
    public static final Integer DEFAULT_RESPONSE_BODY_BYTES = 0;
    public static final RequestSourceType.Type DEFAULT_SOURCE_TYPE = RequestSourceType.Type.Unknown;
    public static final String DEFAULT_URL = "";
    public static final Integer DEFAULT_RESPONSE_BYTES = 0;

    /**
     * Each annotation ties a field to its tag number and encoding adapter; declaration order here
     * differs from tag order, but the constructors, encoder, decoder and toString all follow tags
     * 1 to 17.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer limit;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 15)
    public final String request_body_string;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 12)
    public final Integer request_bytes;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 17)
    public final Integer request_count;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 16)
    public final String session_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer offset;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String address;
    @WireField(adapter = "com.zhihu.za.proto.HttpMethod$Type#ADAPTER", tag = 11)
    public final HttpMethod.Type http_method;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 5)
    public final Long latency;
    @WireField(adapter = "com.zhihu.za.proto.ServiceInfo$Type#ADAPTER", tag = 7)
    public final Type type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String name;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 9)
    public final Integer request_body_bytes;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 10)
    public final Integer response_body_bytes;
    @WireField(adapter = "com.zhihu.za.proto.RequestSourceType$Type#ADAPTER", tag = 14)
    public final RequestSourceType.Type source_type;
    @WireField(adapter = "com.zhihu.za.proto.CallStatus#ADAPTER", tag = 8)
    public final CallStatus status;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String url;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 13)
    public final Integer response_bytes;

    /**
     * Builds a record with no unknown fields. Parameters follow tag order, so swapping two of the
     * same type (offset and limit, say) compiles but stores each value in the other's slot.
     */
    public ServiceInfo(String url, Integer offset, Integer limit, String name, Long latency,
            String address, Type type, CallStatus status, Integer request_body_bytes,
            Integer response_body_bytes, HttpMethod.Type http_method, Integer request_bytes,
            Integer response_bytes, RequestSourceType.Type source_type, String request_body_string,
            String session_id, Integer request_count) {
        this(url, offset, limit, name, latency, address, type, status, request_body_bytes,
                response_body_bytes, http_method, request_bytes, response_bytes, source_type,
                request_body_string, session_id, request_count, ByteString.EMPTY);
    }

    public ServiceInfo(String url, Integer offset, Integer limit, String name, Long latency,
            String address, Type type, CallStatus status, Integer request_body_bytes,
            Integer response_body_bytes, HttpMethod.Type http_method, Integer request_bytes,
            Integer response_bytes, RequestSourceType.Type source_type, String request_body_string,
            String session_id, Integer request_count, ByteString unknownFields) {
        // The base class keeps the adapter and the raw unknown-field bytes; unknownFields()
        // returns those bytes to equals, hashCode, encode and newBuilder.
        super(ADAPTER, unknownFields);
        this.url = url;
        this.offset = offset;
        this.limit = limit;
        this.name = name;
        this.latency = latency;
        this.address = address;
        this.type = type;
        this.status = status;
        this.request_body_bytes = request_body_bytes;
        this.response_body_bytes = response_body_bytes;
        this.http_method = http_method;
        this.request_bytes = request_bytes;
        this.response_bytes = response_bytes;
        this.source_type = source_type;
        this.request_body_string = request_body_string;
        this.session_id = session_id;
        this.request_count = request_count;
    }

    /**
     * Two records are equal only when all 17 fields and their raw unknown-field bytes match.
     * Internal.equals treats two nulls as equal, so an unset field matches only another unset
     * field; null and an explicit 0 are different.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof ServiceInfo)) {
            return false;
        }
        ServiceInfo o = (ServiceInfo) other;
        if (Internal.equals(unknownFields(), o.unknownFields()) && Internal.equals(this.url, o.url) && Internal.equals(this.offset, o.offset) && Internal.equals(this.limit, o.limit) && Internal.equals(this.name, o.name) && Internal.equals(this.latency, o.latency) && Internal.equals(this.address, o.address) && Internal.equals(this.type, o.type) && Internal.equals(this.status, o.status) && Internal.equals(this.request_body_bytes, o.request_body_bytes) && Internal.equals(this.response_body_bytes, o.response_body_bytes) && Internal.equals(this.http_method, o.http_method) && Internal.equals(this.request_bytes, o.request_bytes) && Internal.equals(this.response_bytes, o.response_bytes) && Internal.equals(this.source_type, o.source_type) && Internal.equals(this.request_body_string, o.request_body_string) && Internal.equals(this.session_id, o.session_id) && Internal.equals(this.request_count, o.request_count)) {
            return true;
        }
        return false;
    }

    /**
     * Combines the fields in tag order as hash = hash * 37 + fieldHash, starting from the
     * unknown-field hash; a null field adds 0 and int overflow wraps silently. With only two
     * fields, unknown hash u, url hash a and offset hash b, the result would be (u * 37 + a) * 37
     * + b.
     */
    public int hashCode() {
        // The computed hash is cached; 0 means not computed yet.
        int result = this.hashCode;
        // A record whose hash really is 0 never hits this early return and is recomputed on each
        // call; the value returned is the same either way.
        if (result != 0) {
            return result;
        }
        int i;
        int fieldHash;
        int i2 = 0;
        // Seeding with the unknown-field hash keeps hashCode consistent with equals, which also
        // compares those bytes.
        i = unknownFields().hashCode() * 37;
        if (this.url != null) {
            fieldHash = this.url.hashCode();
        } else {
            fieldHash = 0;
        }
        i = (i + fieldHash) * 37;
        if (this.offset != null) {
            fieldHash = this.offset.hashCode();
        } else {
            fieldHash = 0;
        }
        i = (i + fieldHash) * 37;
        if (this.limit != null) {
            fieldHash = this.limit.hashCode();
        } else {
            fieldHash = 0;
        }
        i = (i + fieldHash) * 37;
        if (this.name != null) {
            fieldHash = this.name.hashCode();
        } else {
            fieldHash = 0;
        }
        i = (i + fieldHash) * 37;
        if (this.latency != null) {
            fieldHash = this.latency.hashCode();
        } else {
            fieldHash = 0;
        }
        i = (i + fieldHash) * 37;
        if (this.address != null) {
            fieldHash = this.address.hashCode();
        } else {
            fieldHash = 0;
        }
        i = (i + fieldHash) * 37;
        if (this.type != null) {
            fieldHash = this.type.hashCode();
        } else {
            fieldHash = 0;
        }
        i = (i + fieldHash) * 37;
        if (this.status != null) {
            fieldHash = this.status.hashCode();
        } else {
            fieldHash = 0;
        }
        i = (i + fieldHash) * 37;
        if (this.request_body_bytes != null) {
            fieldHash = this.request_body_bytes.hashCode();
        } else {
            fieldHash = 0;
        }
        i = (i + fieldHash) * 37;
        if (this.response_body_bytes != null) {
            fieldHash = this.response_body_bytes.hashCode();
        } else {
            fieldHash = 0;
        }
        i = (i + fieldHash) * 37;
        if (this.http_method != null) {
            fieldHash = this.http_method.hashCode();
        } else {
            fieldHash = 0;
        }
        i = (i + fieldHash) * 37;
        if (this.request_bytes != null) {
            fieldHash = this.request_bytes.hashCode();
        } else {
            fieldHash = 0;
        }
        i = (i + fieldHash) * 37;
        if (this.response_bytes != null) {
            fieldHash = this.response_bytes.hashCode();
        } else {
            fieldHash = 0;
        }
        i = (i + fieldHash) * 37;
        if (this.source_type != null) {
            fieldHash = this.source_type.hashCode();
        } else {
            fieldHash = 0;
        }
        i = (i + fieldHash) * 37;
        if (this.request_body_string != null) {
            fieldHash = this.request_body_string.hashCode();
        } else {
            fieldHash = 0;
        }
        i = (i + fieldHash) * 37;
        if (this.session_id != null) {
            fieldHash = this.session_id.hashCode();
        } else {
            fieldHash = 0;
        }
        i = (i + fieldHash) * 37;
        // The last field, request_count, is added with no further multiply, which closes the
        // chain; i2 stays 0 when it is null.
        if (this.request_count != null) {
            i2 = this.request_count.hashCode();
        }
        result = i + i2;
        // Storing the result works because no field can change after construction.
        this.hashCode = result;
        return result;
    }

    /**
     * Returns a Builder pre-filled with this record's values, so a caller can change a few fields
     * and build a new record while this one stays as it is. Values are assigned by reference; the
     * builder's status is the same CallStatus object this record holds.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.url = this.url;
        builder.offset = this.offset;
        builder.limit = this.limit;
        builder.name = this.name;
        builder.latency = this.latency;
        builder.address = this.address;
        builder.type = this.type;
        builder.status = this.status;
        builder.request_body_bytes = this.request_body_bytes;
        builder.response_body_bytes = this.response_body_bytes;
        builder.http_method = this.http_method;
        builder.request_bytes = this.request_bytes;
        builder.response_bytes = this.response_bytes;
        builder.source_type = this.source_type;
        builder.request_body_string = this.request_body_string;
        builder.session_id = this.session_id;
        builder.request_count = this.request_count;
        // Unknown fields are copied as well, so a record rebuilt from this builder writes them out
        // again.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Lists only non-null fields, in tag order; unknown fields are not printed.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.url != null) {
            builder.append(", url=").append(this.url);
        }
        if (this.offset != null) {
            builder.append(", offset=").append(this.offset);
        }
        if (this.limit != null) {
            builder.append(", limit=").append(this.limit);
        }
        if (this.name != null) {
            builder.append(", name=").append(this.name);
        }
        if (this.latency != null) {
            builder.append(", latency=").append(this.latency);
        }
        if (this.address != null) {
            builder.append(", address=").append(this.address);
        }
        if (this.type != null) {
            builder.append(", type=").append(this.type);
        }
        if (this.status != null) {
            builder.append(", status=").append(this.status);
        }
        if (this.request_body_bytes != null) {
            builder.append(", request_body_bytes=").append(this.request_body_bytes);
        }
        if (this.response_body_bytes != null) {
            builder.append(", response_body_bytes=").append(this.response_body_bytes);
        }
        if (this.http_method != null) {
            builder.append(", http_method=").append(this.http_method);
        }
        if (this.request_bytes != null) {
            builder.append(", request_bytes=").append(this.request_bytes);
        }
        if (this.response_bytes != null) {
            builder.append(", response_bytes=").append(this.response_bytes);
        }
        if (this.source_type != null) {
            builder.append(", source_type=").append(this.source_type);
        }
        if (this.request_body_string != null) {
            builder.append(", request_body_string=").append(this.request_body_string);
        }
        if (this.session_id != null) {
            builder.append(", session_id=").append(this.session_id);
        }
        if (this.request_count != null) {
            builder.append(", request_count=").append(this.request_count);
        }
        // Each entry was written with a leading comma and space, and replace(0, 2, ...) swaps the
        // first pair for the prefix: url "a" and offset 2 give ", url=a, offset=2", which becomes
        // "ServiceInfo{url=a, offset=2}". With every field null the buffer is empty, the replace
        // just inserts the prefix, and the result is "ServiceInfo{}".
        return builder.replace(0, 2, "ServiceInfo{").append('}').toString();
    }

    /**
     * encodedSize and encode must agree field by field, decode rebuilds a record through the
     * Builder, and redact derives a copy from newBuilder().
     */
    private static final class ProtoAdapter_ServiceInfo extends ProtoAdapter<ServiceInfo> {
        ProtoAdapter_ServiceInfo() {
            // LENGTH_DELIMITED because a ServiceInfo nested inside another message is written as a
            // byte length followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, ServiceInfo.class);
        }

        /**
         * Sums, for each non-null field, the bytes of its tag key plus its encoded value, then
         * adds the raw unknown-field bytes. It has to count exactly what encode writes: when the
         * message is nested, its length prefix comes from this size, so any mismatch would
         * misplace everything read after it.
         */
        public int encodedSize(ServiceInfo value) {
            // i holds the offset size and stays 0 when offset is null; i2 is the running total and
            // i3 a scratch value reused for each later field.
            int i = 0;
            int i2;
            int i3;
            if (value.url != null) {
                i2 = ProtoAdapter.STRING.encodedSizeWithTag(1, value.url);
            } else {
                i2 = 0;
            }
            if (value.offset != null) {
                i = ProtoAdapter.INT32.encodedSizeWithTag(2, value.offset);
            }
            i2 = (i2 + i) + (value.limit != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.limit) : 0);
            if (value.name != null) {
                i3 = ProtoAdapter.STRING.encodedSizeWithTag(4, value.name);
            } else {
                i3 = 0;
            }
            i2 += i3;
            if (value.latency != null) {
                i3 = ProtoAdapter.INT64.encodedSizeWithTag(5, value.latency);
            } else {
                i3 = 0;
            }
            i2 = (i2 + i3) + (value.address != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.address) : 0);
            if (value.type != null) {
                i3 = Type.ADAPTER.encodedSizeWithTag(7, value.type);
            } else {
                i3 = 0;
            }
            i2 += i3;
            if (value.status != null) {
                i3 = CallStatus.ADAPTER.encodedSizeWithTag(8, value.status);
            } else {
                i3 = 0;
            }
            i2 += i3;
            if (value.request_body_bytes != null) {
                i3 = ProtoAdapter.INT32.encodedSizeWithTag(9, value.request_body_bytes);
            } else {
                i3 = 0;
            }
            i2 += i3;
            if (value.response_body_bytes != null) {
                i3 = ProtoAdapter.INT32.encodedSizeWithTag(10, value.response_body_bytes);
            } else {
                i3 = 0;
            }
            i2 = (i2 + i3) + (value.http_method != null ? HttpMethod.Type.ADAPTER.encodedSizeWithTag(11, value.http_method) : 0);
            if (value.request_bytes != null) {
                i3 = ProtoAdapter.INT32.encodedSizeWithTag(12, value.request_bytes);
            } else {
                i3 = 0;
            }
            i2 = (i2 + i3) + (value.response_bytes != null ? ProtoAdapter.INT32.encodedSizeWithTag(13, value.response_bytes) : 0);
            if (value.source_type != null) {
                i3 = RequestSourceType.Type.ADAPTER.encodedSizeWithTag(14, value.source_type);
            } else {
                i3 = 0;
            }
            i2 += i3;
            if (value.request_body_string != null) {
                i3 = ProtoAdapter.STRING.encodedSizeWithTag(15, value.request_body_string);
            } else {
                i3 = 0;
            }
            i2 += i3;
            if (value.session_id != null) {
                i3 = ProtoAdapter.STRING.encodedSizeWithTag(16, value.session_id);
            } else {
                i3 = 0;
            }
            i2 += i3;
            if (value.request_count != null) {
                i3 = ProtoAdapter.INT32.encodedSizeWithTag(17, value.request_count);
            } else {
                i3 = 0;
            }
            // unknownFields().size() is the byte length of the retained raw fields, which encode
            // appends unchanged.
            return (i2 + i3) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, ServiceInfo value) throws IOException {
            if (value.url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
            }
            if (value.offset != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.offset);
            }
            if (value.limit != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.limit);
            }
            if (value.name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.name);
            }
            if (value.latency != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 5, value.latency);
            }
            if (value.address != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.address);
            }
            if (value.type != null) {
                Type.ADAPTER.encodeWithTag(writer, 7, value.type);
            }
            if (value.status != null) {
                CallStatus.ADAPTER.encodeWithTag(writer, 8, value.status);
            }
            if (value.request_body_bytes != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 9, value.request_body_bytes);
            }
            if (value.response_body_bytes != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 10, value.response_body_bytes);
            }
            if (value.http_method != null) {
                HttpMethod.Type.ADAPTER.encodeWithTag(writer, 11, value.http_method);
            }
            if (value.request_bytes != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 12, value.request_bytes);
            }
            if (value.response_bytes != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 13, value.response_bytes);
            }
            if (value.source_type != null) {
                RequestSourceType.Type.ADAPTER.encodeWithTag(writer, 14, value.source_type);
            }
            if (value.request_body_string != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 15, value.request_body_string);
            }
            if (value.session_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 16, value.session_id);
            }
            if (value.request_count != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 17, value.request_count);
            }
            // Appending the retained raw bytes last re-emits any fields this class could not
            // interpret, so they are not lost on re-encoding.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tag and value pairs until the message ends, sending each known tag to its Builder
         * setter. A tag that appears twice keeps its last value because each setter overwrites,
         * and tags that never appear leave their fields null.
         */
        public ServiceInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bracket this message's bytes; the token pairs the two
            // calls.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // nextTag returns -1 once this message's bytes are used up; only then is the
                // record built.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                switch (tag) {
                    case 1:
                        builder.url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.offset(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.limit(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.latency(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 6:
                        builder.address(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        // A number other than 0, 1 or 2 raises EnumConstantNotFoundException. The
                        // raw number is then stored as an unknown varint field under tag 7 instead
                        // of failing the whole decode: a type of 5 leaves type null and is written
                        // back as 5 under tag 7.
                        try {
                            builder.type(Type.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            break;
                        }
                    case 8:
                        // status is read by CallStatus.ADAPTER, the same adapter used here for its
                        // size, its encoding and its redaction.
                        builder.status(CallStatus.ADAPTER.decode(reader));
                        break;
                    case 9:
                        builder.request_body_bytes(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 10:
                        builder.response_body_bytes(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 11:
                        // Same fallback as tag 7, for HTTP method numbers that HttpMethod.Type
                        // does not define.
                        try {
                            builder.http_method(HttpMethod.Type.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            break;
                        }
                    case 12:
                        builder.request_bytes(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 13:
                        builder.response_bytes(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 14:
                        // Same fallback, for request source numbers that RequestSourceType.Type
                        // does not define.
                        try {
                            builder.source_type(RequestSourceType.Type.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e2) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e2.value);
                            break;
                        }
                    case 15:
                        builder.request_body_string(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 16:
                        builder.session_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 17:
                        builder.request_count(ProtoAdapter.INT32.decode(reader));
                        break;
                    // Any other tag is read with the encoding its key declares and kept raw, so
                    // decoding goes on past it and encode writes it back unchanged.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        /**
         * Returns a copy with status replaced by its redacted form and all unknown fields dropped;
         * the other fields carry over unchanged.
         */
        public ServiceInfo redact(ServiceInfo value) {
            Builder builder = value.newBuilder();
            // A null status stays null; CallStatus's own adapter decides what its redacted form
            // keeps.
            if (builder.status != null) {
                builder.status = CallStatus.ADAPTER.redact(builder.status);
            }
            // Clearing them keeps raw fields this class cannot interpret out of the redacted copy.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Kind of service a record describes, written under tag 7 as the number getValue() returns.
     */
    public enum Type implements WireEnum {
        Unknown(0),
        Http(1),
        Zone(2);

        /**
         * Enum adapter from Wire; the decode case for tag 7 uses it and catches its
         * EnumConstantNotFoundException when a number matches no constant.
         */
        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);
        private final int value;

        private Type(int value) {
            this.value = value;
        }

        /**
         * Maps a wire number to its constant: 0 to Unknown, 1 to Http, 2 to Zone.
         */
        public static Type fromValue(int value) {
            switch (value) {
                case 0:
                    return Unknown;
                case 1:
                    return Http;
                case 2:
                    return Zone;
                // Any other number, such as 3 or -1, yields null rather than throwing.
                default:
                    return null;
            }
        }

        /**
         * The number written on the wire. It is the constructor argument, not ordinal(), so
         * reordering the constants would not change what gets encoded.
         */
        public int getValue() {
            return this.value;
        }
    }

    /**
     * Mutable staging area for a record: fields are public and may be set directly or through the
     * chaining setters, and build() copies them into a new ServiceInfo without validating them or
     * filling in defaults.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<ServiceInfo, Builder> {
        /**
         * Each field starts null, meaning not set; decode fills only the tags it actually reads.
         */
        public String url;
        public Integer offset;
        public Integer limit;
        public String name;
        public Long latency;
        public String address;
        public Type type;
        public CallStatus status;
        public Integer request_body_bytes;
        public Integer response_body_bytes;
        public HttpMethod.Type http_method;
        public Integer request_bytes;
        public Integer response_bytes;
        public RequestSourceType.Type source_type;
        public String request_body_string;
        public String session_id;
        public Integer request_count;

        /**
         * Each setter stores its argument, null included, and returns this so calls chain, as in
         * new Builder().url(u).latency(12L).build().
         */
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder offset(Integer offset) {
            this.offset = offset;
            return this;
        }

        public Builder limit(Integer limit) {
            this.limit = limit;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder latency(Long latency) {
            this.latency = latency;
            return this;
        }

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        public Builder status(CallStatus status) {
            this.status = status;
            return this;
        }

        public Builder request_body_bytes(Integer request_body_bytes) {
            this.request_body_bytes = request_body_bytes;
            return this;
        }

        public Builder response_body_bytes(Integer response_body_bytes) {
            this.response_body_bytes = response_body_bytes;
            return this;
        }

        public Builder http_method(HttpMethod.Type http_method) {
            this.http_method = http_method;
            return this;
        }

        public Builder request_bytes(Integer request_bytes) {
            this.request_bytes = request_bytes;
            return this;
        }

        public Builder response_bytes(Integer response_bytes) {
            this.response_bytes = response_bytes;
            return this;
        }

        public Builder source_type(RequestSourceType.Type source_type) {
            this.source_type = source_type;
            return this;
        }

        public Builder request_body_string(String request_body_string) {
            this.request_body_string = request_body_string;
            return this;
        }

        public Builder session_id(String session_id) {
            this.session_id = session_id;
            return this;
        }

        public Builder request_count(Integer request_count) {
            this.request_count = request_count;
            return this;
        }

        /**
         * Each call creates a new record from the current values, and the builder remains usable
         * afterwards. Unknown fields come from buildUnknownFields(), which gathers those added
         * through addUnknownField or addUnknownFields.
         */
        public ServiceInfo build() {
            return new ServiceInfo(this.url, this.offset, this.limit, this.name, this.latency, this.address, this.type, this.status, this.request_body_bytes, this.response_body_bytes, this.http_method, this.request_bytes, this.response_bytes, this.source_type, this.request_body_string, this.session_id, this.request_count, buildUnknownFields());
        }
    }
}
