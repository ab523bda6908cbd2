/*
 * Holds a call outcome as an immutable protobuf message with four optional fields: an int32 code
 * (tag 1), a string message (tag 2), a string error_type (tag 3) and an int32 api_error_code (tag
 * 4), any of which may be null. Values enter either through a constructor or through Builder,
 * whose build() passes them with the collected unknown fields to the five-argument constructor.
 * The nested adapter reads wire bytes into a Builder and then a message, and writes a message back
 * as tagged fields in tag order followed by the unknown-field bytes. Equality, hashing and text
 * output cover the same four fields plus the unknown fields.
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

public final class CallStatus extends Message<CallStatus, CallStatus.Builder> {
    /**
     * Shared codec instance; every constructor hands it to the Message superclass, so
     * serialization of any CallStatus goes through ProtoAdapter_CallStatus below.
     */
    public static final ProtoAdapter<CallStatus> ADAPTER = new ProtoAdapter_CallStatus();

    public static final Integer DEFAULT_API_ERROR_CODE = 0;

    public static final Integer DEFAULT_CODE = 0;

    public static final String DEFAULT_ERROR_TYPE = "";

    public static final String DEFAULT_MESSAGE = "";

    private static final long serialVersionUID = 0L;

    /**
     * Fields are declared out of tag order; the tag in each annotation, not the declaration order,
     * decides where a field sits in encoded bytes and which decode case fills it.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 4
    )
    public final Integer api_error_code;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 1
    )
    public final Integer code;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String error_type;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String message;

    /**
     * Used for messages built in code: it supplies an empty unknown-field payload, so such a
     * message encodes only its known fields.
     */
    public CallStatus(Integer code, String message, String error_type, Integer api_error_code) {
        this(code, message, error_type, api_error_code, ByteString.EMPTY);
    }

    /**
     * byteString carries fields read from the wire under tags outside 1 to 4; keeping them here
     * lets encode write them back out unchanged.
     */
    public CallStatus(Integer code, String message, String error_type, Integer api_error_code, ByteString byteString) {
        super(ADAPTER, byteString);
        this.code = code;
        this.message = message;
        this.error_type = error_type;
        this.api_error_code = api_error_code;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CallStatus)) {
            return false;
        }
        CallStatus callStatus = (CallStatus) other;
        // Unknown fields are compared first, so two messages with equal known fields but different
        // leftover bytes are unequal; Internal.equals treats two nulls as equal, so an unset field
        // matches only another unset field.
        if (!Internal.equals(unknownFields(), callStatus.unknownFields()) || !Internal.equals(this.code, callStatus.code) || !Internal.equals(this.message, callStatus.message) || !Internal.equals(this.error_type, callStatus.error_type) || !Internal.equals(this.api_error_code, callStatus.api_error_code)) {
            return false;
        }
        return true;
    }

    /**
     * Copies all four fields and the unknown fields, so calling build() on the result without
     * changes yields a message equal to this one; this instance stays as it is because its fields
     * are final.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.code = this.code;
        builder.message = this.message;
        builder.error_type = this.error_type;
        builder.api_error_code = this.api_error_code;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Each non-null field is appended with a leading comma and space, then the first two
     * characters are swapped for the class name and brace; unset fields are left out.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.code != null) {
            sb.append(", code=");
            sb.append(this.code);
        }
        if (this.message != null) {
            sb.append(", message=");
            sb.append(this.message);
        }
        if (this.error_type != null) {
            sb.append(", error_type=");
            sb.append(this.error_type);
        }
        if (this.api_error_code != null) {
            sb.append(", api_error_code=");
            sb.append(this.api_error_code);
        }
        // Example: code 5 and message busy give ", code=5, message=busy", which becomes
        // CallStatus{code=5, message=busy}. With every field null the builder is empty, replace
        // clamps its end index to the length, and the result is CallStatus{}.
        StringBuilder replace = sb.replace(0, 2, "CallStatus{");
        replace.append('}');
        return replace.toString();
    }

    public int hashCode() {
        int hashCode;
        // The inherited hashCode field caches the result and zero means not yet computed, so a
        // message whose hash really comes out as zero is recomputed on each call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Folds unknown fields, code, message, error_type and api_error_code in that order as h =
        // h * 37 + fieldHash, with a null field adding 0 and int overflow wrapping; these are the
        // same five values equals compares.
        int hashCode2 = (unknownFields().hashCode() * 37) + (this.code != null ? this.code.hashCode() : 0);
        int i2 = hashCode2 * 37;
        String message = this.message;
        int i3 = 0;
        if (message != null) {
            hashCode = message.hashCode();
        } else {
            hashCode = 0;
        }
        int i4 = (i2 + hashCode) * 37;
        String errorType = this.error_type;
        if (errorType != null) {
            i3 = errorType.hashCode();
        }
        int i5 = (i4 + i3) * 37;
        int i6 = i5 + (this.api_error_code != null ? this.api_error_code.hashCode() : 0);
        this.hashCode = i6;
        return i6;
    }

    /**
     * LENGTH_DELIMITED marks this message as a length-prefixed value when it is written inside
     * another message.
     */
    private static final class ProtoAdapter_CallStatus extends ProtoAdapter<CallStatus> {
        ProtoAdapter_CallStatus() {
            super(FieldEncoding.LENGTH_DELIMITED, CallStatus.class);
        }

        public CallStatus decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // Reads tag/value pairs until nextTag returns -1 at the end of this message; a tag
                // repeated in the input keeps the later value because the setter simply runs
                // again.
                if (nextTag != -1) {
                    switch (nextTag) {
                        case 1:
                            builder.code(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        case 2:
                            builder.message(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 3:
                            builder.error_type(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 4:
                            builder.api_error_code(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        // Any tag outside 1 to 4 is read raw in the wire encoding it was written
                        // with and kept as an unknown field, so it survives a decode and
                        // re-encode.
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
         * Writes only non-null fields, in tag order 1 to 4, then appends the stored unknown-field
         * bytes verbatim; a message with nothing set and no unknown fields encodes to zero bytes.
         */
        public void encode(ProtoWriter protoWriter, CallStatus callStatus) throws IOException {
            if (callStatus.code != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, callStatus.code);
            }
            if (callStatus.message != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, callStatus.message);
            }
            if (callStatus.error_type != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, callStatus.error_type);
            }
            if (callStatus.api_error_code != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 4, callStatus.api_error_code);
            }
            protoWriter.writeBytes(callStatus.unknownFields());
        }

        /**
         * Must return exactly the byte count encode writes, since an enclosing message's length
         * prefix is taken from it; each null field contributes 0, mirroring the null checks in
         * encode.
         */
        public int encodedSize(CallStatus callStatus) {
            int encodedSizeWithTag;
            int encodedSizeWithTag2;
            int encodedSizeWithTag3;
            int i;
            int i2 = 0;
            if (callStatus.code != null) {
                encodedSizeWithTag = ProtoAdapter.INT32.encodedSizeWithTag(1, callStatus.code);
            } else {
                encodedSizeWithTag = 0;
            }
            if (callStatus.message != null) {
                encodedSizeWithTag2 = ProtoAdapter.STRING.encodedSizeWithTag(2, callStatus.message);
            } else {
                encodedSizeWithTag2 = 0;
            }
            int i3 = encodedSizeWithTag + encodedSizeWithTag2;
            if (callStatus.error_type != null) {
                encodedSizeWithTag3 = ProtoAdapter.STRING.encodedSizeWithTag(3, callStatus.error_type);
            } else {
                encodedSizeWithTag3 = 0;
            }
            int i4 = i3 + encodedSizeWithTag3;
            if (callStatus.api_error_code != null) {
                i = ProtoAdapter.INT32.encodedSizeWithTag(4, callStatus.api_error_code);
            } else {
                i = 0;
            }
            int i5 = i4 + i;
            // Unknown fields are already encoded bytes, so their length is added as is; the zero
            // check does not change the sum.
            int unknownSize = callStatus.unknownFields().size();
            if (unknownSize != 0) {
                i2 = unknownSize;
            }
            return i5 + i2;
        }

        /**
         * Strips unknown fields but keeps all four known fields, since none is marked for
         * redaction here.
         */
        public CallStatus redact(CallStatus callStatus) {
            Builder newBuilder = callStatus.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Mutable counterpart filled by decode and newBuilder; setters accept null to unset a field
     * and return this for chaining.
     */
    public static final class Builder extends Message.Builder<CallStatus, Builder> {
        public Integer api_error_code;
        public Integer code;
        public String error_type;
        public String message;

        public Builder api_error_code(Integer api_error_code) {
            this.api_error_code = api_error_code;
            return this;
        }

        /**
         * Captures the current field values and unknown fields; later setter calls do not affect
         * the returned message.
         */
        public CallStatus build() {
            return new CallStatus(this.code, this.message, this.error_type, this.api_error_code, buildUnknownFields());
        }

        public Builder code(Integer code) {
            this.code = code;
            return this;
        }

        public Builder error_type(String error_type) {
            this.error_type = error_type;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }
    }
}
