/*
 * Wire message with no declared fields, which also holds the Type enum of outcomes that StatusInfo
 * stores under tag 2. Every tag met while decoding is stored as an unknown field, and encoding
 * writes those bytes back unchanged. An instance therefore consists only of its unknown-field
 * bytes, and its equality, hashing and encoded size all derive from them.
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

public final class StatusResult extends Message<StatusResult, StatusResult.Builder> {
    public static final ProtoAdapter<StatusResult> ADAPTER = new ProtoAdapter_StatusResult();
    private static final long serialVersionUID = 0;

    /**
     * Outcome codes; getValue gives the wire number, and fromValue maps 0 to 8 back, returning
     * null for any other number.
     */
    public enum Type implements WireEnum {
        Unknown(0),
        Success(1),
        Fail(2),
        BadCaptcha(3),
        BackToTop(4),
        Refresh(5),
        Bubble(6),
        OneStepRefresh(7),
        AutoRefresh(8);
        
        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);
        private final int value;

        private Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static Type fromValue(int value) {
            switch (value) {
                case 0:
                    return Unknown;
                case 1:
                    return Success;
                case 2:
                    return Fail;
                case 3:
                    return BadCaptcha;
                case 4:
                    return BackToTop;
                case 5:
                    return Refresh;
                case 6:
                    return Bubble;
                case 7:
                    return OneStepRefresh;
                case 8:
                    return AutoRefresh;
                default:
                    return null;
            }
        }
    }

    public StatusResult() {
        this(ByteString.EMPTY);
    }

    public StatusResult(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    public boolean equals(Object other) {
        // Unknown fields take part in equality, as they do in hashCode.
        return other instanceof StatusResult && unknownFields().equals(((StatusResult) other).unknownFields());
    }

    /**
     * Unlike the messages that have fields, this hash is not cached; it is recomputed from the
     * unknown-field bytes on every call.
     */
    public int hashCode() {
        return unknownFields().hashCode();
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * With no fields to append, the buffer is always empty, so replace(0, 2, ...) only inserts the
     * prefix and every instance prints StatusResult{}, whatever its unknown fields.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        StringBuilder replace = builder.replace(0, 2, "StatusResult{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_StatusResult extends ProtoAdapter<StatusResult> {
        ProtoAdapter_StatusResult() {
            super(FieldEncoding.LENGTH_DELIMITED, StatusResult.class);
        }

        /**
         * The size is exactly the unknown-field byte count, because encode writes nothing else.
         */
        public int encodedSize(StatusResult value) {
            return value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, StatusResult value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Each tag goes into the unknown-field buffer, read with the raw adapter for its wire
         * encoding; there is no switch because no tag is known here.
         */
        public StatusResult decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                if (nextTag != -1) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    reader.endMessage(token);
                    return builder.build();
                }
            }
        }

        /**
         * Since all content is unknown fields, redaction yields an empty message.
         */
        public StatusResult redact(StatusResult value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * build wraps whatever unknown fields were added through newBuilder or decode.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<StatusResult, Builder> {
        public StatusResult build() {
            return new StatusResult(buildUnknownFields());
        }
    }
}
