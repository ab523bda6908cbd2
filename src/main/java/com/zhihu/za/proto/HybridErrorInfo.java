/*
 * Immutable protobuf message describing a hybrid error: a nested HybridContext (tag 1), an
 * ErrorType enum (tag 2) and two strings (tags 3 and 4), plus retained unknown wire bytes. Its
 * adapter delegates to HybridContext.ADAPTER for the context, so the nested bytes carry a length
 * prefix of the size that adapter reports. Decoding goes through the Builder and keeps
 * unrecognised enum numbers as unknown fields instead of failing, and redact recurses into the
 * context. Any field may be null, and every serialising and printing path skips nulls.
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

public final class HybridErrorInfo extends Message<HybridErrorInfo, HybridErrorInfo.Builder> {
    public static final ProtoAdapter<HybridErrorInfo> ADAPTER = new ProtoAdapter_HybridErrorInfo();
    /**
     * Constant for wire value 0; the constructors, builder and decoder do not apply it, so an
     * unset error_type stays null.
     */
    public static final HybridErrorInfo.ErrorType DEFAULT_ERROR_TYPE = HybridErrorInfo.ErrorType.EvaluateJSMessage;
    public static final String DEFAULT_ERROR_CODE = "";
    public static final String DEFAULT_ERROR_DESCRIPTION = "";

    /**
     * Nested message field; its adapter string names HybridContext.ADAPTER, which encode, decode
     * and encodedSize below call directly.
     */
    @WireField(
            tag = 1,
            adapter = "com.zhihu.za.proto.HybridContext#ADAPTER"
    )
    public final HybridContext context;

    /**
     * The enum is written as a varint of getValue(), and this tag must stay in step with the
     * adapter methods below.
     */
    @WireField(
            tag = 2,
            adapter = "com.zhihu.za.proto.HybridErrorInfo$ErrorType#ADAPTER"
    )
    public final HybridErrorInfo.ErrorType error_type;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String error_code;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String error_description;
    private static final long serialVersionUID = 0L;

    public HybridErrorInfo(HybridContext context, HybridErrorInfo.ErrorType error_type, String error_code, String error_description) {
        this(context, error_type, error_code, error_description, ByteString.EMPTY);
    }

    /**
     * References are stored as given, so the context instance is shared, not copied; HybridContext
     * itself has only final fields.
     */
    public HybridErrorInfo(HybridContext context, HybridErrorInfo.ErrorType error_type, String error_code, String error_description, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.context = context;
        this.error_type = error_type;
        this.error_code = error_code;
        this.error_description = error_description;
    }

    /**
     * Copies the references and appends the unknown bytes, so an unchanged builder rebuilds an
     * equal message; the nested context is reused as is.
     */
    public HybridErrorInfo.Builder newBuilder() {
        HybridErrorInfo.Builder builder = new HybridErrorInfo.Builder();
        builder.context = this.context;
        builder.error_type = this.error_type;
        builder.error_code = this.error_code;
        builder.error_description = this.error_description;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof HybridErrorInfo)) {
            return false;
        } else {
            HybridErrorInfo o = (HybridErrorInfo)other;
            // Compares unknown bytes first, then each field with the null-safe Internal.equals;
            // the context comparison uses HybridContext.equals, which also compares that message's
            // own unknown bytes.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.context, o.context) && Internal.equals(this.error_type, o.error_type) && Internal.equals(this.error_code, o.error_code) && Internal.equals(this.error_description, o.error_description);
        }
    }

    public int hashCode() {
        // Cached in the inherited field, with 0 meaning not computed; the value folds 37 times the
        // running total plus each field's hash, or 0 for null, so the context's own cached hash
        // feeds in.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.context != null?this.context.hashCode():0);
            result = result * 37 + (this.error_type != null?this.error_type.hashCode():0);
            result = result * 37 + (this.error_code != null?this.error_code.hashCode():0);
            result = result * 37 + (this.error_description != null?this.error_description.hashCode():0);
            this.hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.context != null) {
            // The nested context is printed through its own toString, for example
            // context=HybridContext{app_id=a}.
            builder.append(", context=").append(this.context);
        }
        if(this.error_type != null) {
            builder.append(", error_type=").append(this.error_type);
        }
        if(this.error_code != null) {
            builder.append(", error_code=").append(this.error_code);
        }
        if(this.error_description != null) {
            builder.append(", error_description=").append(this.error_description);
        }
        // The leading ", " of the first appended field is replaced by the prefix; with nothing
        // set, the result is "HybridErrorInfo{}".
        return builder.replace(0, 2, "HybridErrorInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_HybridErrorInfo extends ProtoAdapter<HybridErrorInfo> {
        ProtoAdapter_HybridErrorInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, HybridErrorInfo.class);
        }

        public int encodedSize(HybridErrorInfo value) {
            // The context size includes its tag and length prefix from HybridContext.ADAPTER, and
            // the enum size is its varint; the total must match what encode writes.
            return (value.context != null?HybridContext.ADAPTER.encodedSizeWithTag(1, value.context):0) + (value.error_type != null?HybridErrorInfo.ErrorType.ADAPTER.encodedSizeWithTag(2, value.error_type):0) + (value.error_code != null?ProtoAdapter.STRING.encodedSizeWithTag(3, value.error_code):0) + (value.error_description != null?ProtoAdapter.STRING.encodedSizeWithTag(4, value.error_description):0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, HybridErrorInfo value) throws IOException {
            if(value.context != null) {
                // Writes tag 1, then the context's length prefix, then its bytes, including the
                // context's own unknown bytes.
                HybridContext.ADAPTER.encodeWithTag(writer, 1, value.context);
            }

            if(value.error_type != null) {
                HybridErrorInfo.ErrorType.ADAPTER.encodeWithTag(writer, 2, value.error_type);
            }

            if(value.error_code != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.error_code);
            }

            if(value.error_description != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.error_description);
            }

            writer.writeBytes(value.unknownFields());
        }

        public HybridErrorInfo decode(ProtoReader reader) throws IOException {
            HybridErrorInfo.Builder builder = new HybridErrorInfo.Builder();
            // The token scopes reading to this message, so nextTag returns -1 at its end.
            long token = reader.beginMessage();

            while(true) {
                int tag;
                while((tag = reader.nextTag()) != -1) {
                    switch(tag) {
                        case 1:
                            // A repeated tag 1 replaces the earlier context instead of merging the
                            // two.
                            builder.context(HybridContext.ADAPTER.decode(reader));
                            break;
                        case 2:
                            // The enum adapter throws for numbers that fromValue maps to null. In
                            // that case the number is kept as a varint unknown field on tag 2 and
                            // error_type stays null; for example, wire value 7 leaves error_type
                            // null and re-encodes as tag 2 with value 7.
                            try {
                                builder.error_type(HybridErrorInfo.ErrorType.ADAPTER.decode(reader));
                            } catch (EnumConstantNotFoundException exception) {
                                builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf((long)exception.value));
                            }
                            break;
                        case 3:
                            builder.error_code(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            builder.error_description(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // Other tags are read raw with their reported encoding and kept so
                            // they are re-encoded on a round trip.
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
         * Redaction first recurses into the context, which drops that message's unknown bytes,
         * then drops this message's own; the enum and both strings are kept.
         */
        public HybridErrorInfo redact(HybridErrorInfo value) {
            HybridErrorInfo.Builder builder = value.newBuilder();
            if(builder.context != null) {
                builder.context = HybridContext.ADAPTER.redact(builder.context);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Wire numbers run 0 to 4 in declaration order. getValue supplies the number written to the
     * wire, so renumbering a constant changes how stored data is read.
     */
    public static enum ErrorType implements WireEnum {
        EvaluateJSMessage(0),
        DidFailNavigation(1),
        DidFailProvisionalNavigation(2),
        WebViewWebContentProcessDidTerminate(3),
        DecidePolicyForNavigationResponse(4);

        /**
         * Adapter built from this enum class; decoding throws EnumConstantNotFoundException for
         * numbers it cannot map, and decode above catches that.
         */
        public static final ProtoAdapter<HybridErrorInfo.ErrorType> ADAPTER = ProtoAdapter.newEnumAdapter(HybridErrorInfo.ErrorType.class);
        private final int value;

        private ErrorType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Maps a wire number to its constant and returns null, rather than throwing, for any
         * number outside 0 to 4.
         */
        public static HybridErrorInfo.ErrorType fromValue(int value) {
            switch(value) {
                case 0:
                    return EvaluateJSMessage;
                case 1:
                    return DidFailNavigation;
                case 2:
                    return DidFailProvisionalNavigation;
                case 3:
                    return WebViewWebContentProcessDidTerminate;
                case 4:
                    return DecidePolicyForNavigationResponse;
                default:
                    return null;
            }
        }
    }

    /**
     * Mutable, unsynchronised builder; its public fields and chained setters both work, and the
     * decoder fills it tag by tag.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<HybridErrorInfo, HybridErrorInfo.Builder> {
        public HybridContext context;

        public HybridErrorInfo.ErrorType error_type;

        public String error_code;

        public String error_description;

        public Builder() {
        }

        public HybridErrorInfo.Builder context(HybridContext context) {
            this.context = context;
            return this;
        }

        public HybridErrorInfo.Builder error_type(HybridErrorInfo.ErrorType error_type) {
            this.error_type = error_type;
            return this;
        }

        public HybridErrorInfo.Builder error_code(String error_code) {
            this.error_code = error_code;
            return this;
        }

        public HybridErrorInfo.Builder error_description(String error_description) {
            this.error_description = error_description;
            return this;
        }

        public HybridErrorInfo build() {
            // No validation: unset fields become null, and the accumulated unknown bytes are fixed
            // into the new message.
            return new HybridErrorInfo(this.context, this.error_type, this.error_code, this.error_description, this.buildUnknownFields());
        }
    }
}
