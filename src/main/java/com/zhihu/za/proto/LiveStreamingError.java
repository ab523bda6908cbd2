/*
 * Defines a protobuf message with no declared fields, whose whole content is its raw unknown
 * fields, along with a nested Type enum numbering playback outcomes from 0 to 12. decode stores
 * every tag it reads as an unknown field, and encode writes those bytes back unchanged. No member
 * of the message sets or reads a Type value.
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

public final class LiveStreamingError extends Message<LiveStreamingError, LiveStreamingError.Builder> {
    public static final ProtoAdapter<LiveStreamingError> ADAPTER = new ProtoAdapter_LiveStreamingError();

    private static final long serialVersionUID = 0L;

    public LiveStreamingError() {
        this(ByteString.EMPTY);
    }

    /**
     * The unknown bytes are this message's only data.
     */
    public LiveStreamingError(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public boolean equals(Object other) {
        // Unknown fields take part in equality, as they do in hashCode.
        return other instanceof LiveStreamingError && unknownFields().equals(((LiveStreamingError) other).unknownFields());
    }

    @Override
    public int hashCode() {
        // Uses the unknown fields' hash directly, without caching, which keeps it consistent with
        // equals.
        return unknownFields().hashCode();
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // Copies the unknown fields so that building the builder gives back an equal message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The builder is empty, and StringBuilder.replace clamps the end index to the length. So
        // the result is always "LiveStreamingError{}", whatever unknown fields are held.
        return builder.replace(0, 2, "LiveStreamingError{").append('}').toString();
    }

    public enum Type implements WireEnum {
        Unknown(0),

        Success(1),

        // 接收到视频帧数据，解码失败
        PlayWarningVideoDecodeFail(2),

        // 接收到音频帧数据，解码失败
        PlayWarningAudioDecodeFail(3),

        PlayWarningReconnect(4),

        PlayWarningRecvDataLag(5),

        // 视频播放 lag
        PlayWarningVideoPlayLag(6),

        // 硬解加速失败
        PlayWarningHWAccelerationFail(7),

        // 接收到视频帧不连续
        PlayWarningVideoDiscontinuity(8),

        // DNS 解析失败
        PlayWarningDNSFail(9),

        // 连接服务器失败
        PlayWarningSeverConnFail(10),

        // 握手错误
        PlayWarningShakeFail(11),

        // 网络断连
        PlayErrNetDisconnect(12);

        /**
         * The adapter reads and writes Type as its varint number, the value returned by getValue.
         */
        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /**
         * Maps 0 through 12 to their constants. Any other number, such as 13 or -1, returns null.
         * These cases must stay in step with the numbers passed to the constructors above.
         */
        public static Type fromValue(int value) {
            switch (value) {
                case 0: return Unknown;
                case 1: return Success;
                case 2: return PlayWarningVideoDecodeFail;
                case 3: return PlayWarningAudioDecodeFail;
                case 4: return PlayWarningReconnect;
                case 5: return PlayWarningRecvDataLag;
                case 6: return PlayWarningVideoPlayLag;
                case 7: return PlayWarningHWAccelerationFail;
                case 8: return PlayWarningVideoDiscontinuity;
                case 9: return PlayWarningDNSFail;
                case 10: return PlayWarningSeverConnFail;
                case 11: return PlayWarningShakeFail;
                case 12: return PlayErrNetDisconnect;
                default: return null;
            }
        }
    }

    private static final class ProtoAdapter_LiveStreamingError extends ProtoAdapter<LiveStreamingError> {
        ProtoAdapter_LiveStreamingError() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveStreamingError.class);
        }

        @Override
        public int encodedSize(LiveStreamingError value) {
            // Only the unknown bytes count. For example, an instance built with ByteString.EMPTY
            // encodes to 0 bytes.
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LiveStreamingError value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LiveStreamingError decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // There are no known tags, so every field is peeked for its wire type, read with the
            // raw adapter, and kept as an unknown field.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                builder.addUnknownField(tag, fieldEncoding, value);
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public LiveStreamingError redact(LiveStreamingError value) {
            // Clearing the unknown fields removes all content, so the redacted message is always
            // empty.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<LiveStreamingError, Builder> {
        public Builder() {
        }

        @Override
        public LiveStreamingError build() {
            // Wraps the collected unknown fields in a new immutable message.
            return new LiveStreamingError(buildUnknownFields());
        }
    }
}
