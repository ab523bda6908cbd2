/*
 * Holds one live-streaming report as an immutable protobuf message with up to three optional
 * parts: a nested base-info message under tag 1, a nested network-status message under tag 2 and
 * an error type enum under tag 3. The nested ProtoAdapter turns the message to and from wire
 * bytes. The Builder is the mutable side: decode fills it and newBuilder copies a message back
 * into it. Any field may be null, meaning absent, and every method checks for that. Tags not
 * declared here survive a decode-encode round trip as unknown fields, and they also count in
 * equals and hashCode.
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

public final class LiveStreamingInfo extends Message<LiveStreamingInfo, LiveStreamingInfo.Builder> {
    /**
     * Passed to the Message base class by every constructor, so serialization of any instance goes
     * through ProtoAdapter_LiveStreamingInfo.
     */
    public static final ProtoAdapter<LiveStreamingInfo> ADAPTER = new ProtoAdapter_LiveStreamingInfo();

    private static final long serialVersionUID = 0L;

    /**
     * Value a reader should use for tag 3 when it is absent; nothing in this class applies it, so
     * a decoded or built message keeps null there.
     */
    public static final LiveStreamingError.Type DEFAULT_LIVE_STREAMING_ERROR = LiveStreamingError.Type.Unknown;

    @WireField(
            tag = 1,
            adapter = "com.zhihu.za.proto.LiveStreamingBaseInfo#ADAPTER"
    )
    public final LiveStreamingBaseInfo live_streaming_base_info;

    @WireField(
            tag = 2,
            adapter = "com.zhihu.za.proto.LiveStreamingNetStatus#ADAPTER"
    )
    public final LiveStreamingNetStatus live_streaming_net_status;

    @WireField(
            tag = 3,
            adapter = "com.zhihu.za.proto.LiveStreamingError$Type#ADAPTER"
    )
    public final LiveStreamingError.Type live_streaming_error;

    /**
     * Convenience constructor with no unknown fields, so the encoded form holds only the declared
     * tags that are non-null.
     */
    public LiveStreamingInfo(LiveStreamingBaseInfo live_streaming_base_info, LiveStreamingNetStatus live_streaming_net_status, LiveStreamingError.Type live_streaming_error) {
        this(live_streaming_base_info, live_streaming_net_status, live_streaming_error, ByteString.EMPTY);
    }

    public LiveStreamingInfo(LiveStreamingBaseInfo live_streaming_base_info, LiveStreamingNetStatus live_streaming_net_status, LiveStreamingError.Type live_streaming_error, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.live_streaming_base_info = live_streaming_base_info;
        this.live_streaming_net_status = live_streaming_net_status;
        this.live_streaming_error = live_streaming_error;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof LiveStreamingInfo)) {
            return false;
        } else {
            LiveStreamingInfo o = (LiveStreamingInfo)other;
            // Unknown fields are compared too, so two messages with equal declared fields but
            // different preserved unknown tags are not equal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.live_streaming_base_info, o.live_streaming_base_info) && Internal.equals(this.live_streaming_net_status, o.live_streaming_net_status) && Internal.equals(this.live_streaming_error, o.live_streaming_error);
        }
    }

    public int hashCode() {
        // The hash is cached in the base class field, and 0 means not yet computed, so a message
        // whose real hash is 0 recomputes it on each call and still gets the same answer.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies by 37 and adds the field's hash, or 0 for null, so field order
            // matters: swapping two non-null values generally changes the result.
            result = result * 37 + (this.live_streaming_base_info != null?this.live_streaming_base_info.hashCode():0);
            result = result * 37 + (this.live_streaming_net_status != null?this.live_streaming_net_status.hashCode():0);
            result = result * 37 + (this.live_streaming_error != null?this.live_streaming_error.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Copies field references and the unknown bytes, so build() on an unmodified result gives a
     * message equal to this one.
     */
    public LiveStreamingInfo.Builder newBuilder() {
        LiveStreamingInfo.Builder builder = new LiveStreamingInfo.Builder();
        builder.live_streaming_base_info = this.live_streaming_base_info;
        builder.live_streaming_net_status = this.live_streaming_net_status;
        builder.live_streaming_error = this.live_streaming_error;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.live_streaming_base_info != null) {
            builder.append(", live_streaming_base_info=").append(this.live_streaming_base_info);
        }

        if(this.live_streaming_net_status != null) {
            builder.append(", live_streaming_net_status=").append(this.live_streaming_net_status);
        }

        if(this.live_streaming_error != null) {
            builder.append(", live_streaming_error=").append(this.live_streaming_error);
        }

        // Each present field was written with a leading ", ", and replace(0, 2, ...) swaps the
        // first of those for the class name and brace; with no fields set the buffer is empty,
        // replace clamps its end to length 0, and the result is LiveStreamingInfo{}.
        return builder.replace(0, 2, "LiveStreamingInfo{").append('}').toString();
    }

    /**
     * Declared LENGTH_DELIMITED, so when this message is embedded in another it is written as a
     * length prefix followed by its bytes.
     */
    private static final class ProtoAdapter_LiveStreamingInfo extends ProtoAdapter<LiveStreamingInfo> {
        ProtoAdapter_LiveStreamingInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveStreamingInfo.class);
        }

        public int encodedSize(LiveStreamingInfo value) {
            // Must agree with encode byte for byte, because the length prefix is taken from it:
            // each non-null field adds its tag plus payload size, and the preserved unknown bytes
            // add their raw length.
            return (value.live_streaming_base_info != null? LiveStreamingBaseInfo.ADAPTER.encodedSizeWithTag(1, value.live_streaming_base_info):0) + (value.live_streaming_net_status != null? LiveStreamingNetStatus.ADAPTER.encodedSizeWithTag(2, value.live_streaming_net_status):0) + (value.live_streaming_error != null? LiveStreamingError.Type.ADAPTER.encodedSizeWithTag(3, value.live_streaming_error):0) + value.unknownFields().size();
        }

        /**
         * Writes present fields in tag order 1, 2, 3 and then appends the unknown bytes as kept,
         * so on re-encoding unrecognised tags come after known ones.
         */
        public void encode(ProtoWriter writer, LiveStreamingInfo value) throws IOException {
            if(value.live_streaming_base_info != null) {
                LiveStreamingBaseInfo.ADAPTER.encodeWithTag(writer, 1, value.live_streaming_base_info);
            }

            if(value.live_streaming_net_status != null) {
                LiveStreamingNetStatus.ADAPTER.encodeWithTag(writer, 2, value.live_streaming_net_status);
            }

            if(value.live_streaming_error != null) {
                LiveStreamingError.Type.ADAPTER.encodeWithTag(writer, 3, value.live_streaming_error);
            }

            writer.writeBytes(value.unknownFields());
        }

        public LiveStreamingInfo decode(ProtoReader reader) throws IOException {
            LiveStreamingInfo.Builder builder = new LiveStreamingInfo.Builder();
            // beginMessage and endMessage must be paired around the tag loop so the reader knows
            // where this message's bytes stop.
            long token = reader.beginMessage();

            while(true) {
                while(true) {
                    int tag = reader.nextTag();
                    // nextTag returns -1 once this message's bytes are used up; only then is the
                    // builder turned into a message.
                    if(tag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    switch(tag) {
                        case 1:
                            // A repeated tag 1 overwrites the earlier value rather than merging
                            // the two nested messages.
                            builder.live_streaming_base_info(LiveStreamingBaseInfo.ADAPTER.decode(reader));
                            break;
                        case 2:
                            builder.live_streaming_net_status(LiveStreamingNetStatus.ADAPTER.decode(reader));
                            break;
                        case 3:
                            // An enum number with no matching LiveStreamingError.Type constant
                            // throws; catching it keeps the raw number under tag 3 as a VARINT
                            // unknown field, so it is written back out unchanged while
                            // live_streaming_error keeps its prior value.
                            try {
                                builder.live_streaming_error(LiveStreamingError.Type.ADAPTER.decode(reader));
                            } catch (ProtoAdapter.EnumConstantNotFoundException ex) {
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long)ex.value);
                            }

                            break;
                        default:
                            // Any other tag is read with the raw adapter for its wire type and
                            // kept, so tags unknown to this class still round-trip.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
        }

        /**
         * Passes the nested messages through their own redact and drops unknown fields; the tag 3
         * enum is kept as it is.
         */
        public LiveStreamingInfo redact(LiveStreamingInfo value) {
            LiveStreamingInfo.Builder builder = value.newBuilder();
            if(builder.live_streaming_base_info != null) {
                builder.live_streaming_base_info = LiveStreamingBaseInfo.ADAPTER.redact(builder.live_streaming_base_info);
            }

            if(builder.live_streaming_net_status != null) {
                builder.live_streaming_net_status = LiveStreamingNetStatus.ADAPTER.redact(builder.live_streaming_net_status);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable counterpart whose fields are public; the setters return this for chaining, and
     * decode and newBuilder both fill it.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<LiveStreamingInfo, LiveStreamingInfo.Builder> {
        public LiveStreamingBaseInfo live_streaming_base_info;
        public LiveStreamingNetStatus live_streaming_net_status;
        public LiveStreamingError.Type live_streaming_error;

        public Builder() {
        }

        public Builder live_streaming_base_info(LiveStreamingBaseInfo live_streaming_base_info) {
            this.live_streaming_base_info = live_streaming_base_info;
            return this;
        }

        public Builder live_streaming_net_status(LiveStreamingNetStatus live_streaming_net_status) {
            this.live_streaming_net_status = live_streaming_net_status;
            return this;
        }

        public Builder live_streaming_error(LiveStreamingError.Type live_streaming_error) {
            this.live_streaming_error = live_streaming_error;
            return this;
        }

        /**
         * No field is required, so build accepts nulls; buildUnknownFields collects whatever
         * addUnknownField stored during decode.
         */
        public LiveStreamingInfo build() {
            return new LiveStreamingInfo(this.live_streaming_base_info, this.live_streaming_net_status, this.live_streaming_error, this.buildUnknownFields());
        }
    }
}
