/*
 * Carries six optional counters, each a signed 64-bit integer written as protobuf int64 under tags
 * 1 to 6. The immutable message, its Builder and the nested ProtoAdapter work together: decode
 * fills a Builder tag by tag, build freezes it, and newBuilder copies a message back into a
 * Builder so it can be changed. A null field means the tag was absent, and such a field is neither
 * encoded nor printed. Unrecognised tags are carried along as unknown bytes and written back out
 * after the known ones.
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

public final class LiveStreamingNetStatus extends Message<LiveStreamingNetStatus, LiveStreamingNetStatus.Builder> {
    public static final ProtoAdapter<LiveStreamingNetStatus> ADAPTER = new ProtoAdapter_LiveStreamingNetStatus();

    private static final long serialVersionUID = 0L;

    /**
     * Zero defaults for the six counters; nothing in this class substitutes them, so an absent
     * field stays null and a reader that wants a number must fall back to these itself.
     */
    public static final Long DEFAULT_VIDEO_FPS = 0L;

    public static final Long DEFAULT_NET_SPEED = 0L;

    public static final Long DEFAULT_NET_JITTER = 0L;

    public static final Long DEFAULT_VIDEO_BITRATE = 0L;

    public static final Long DEFAULT_AUDIO_BITRATE = 0L;

    public static final Long DEFAULT_CACHE_SIZE = 0L;

    /**
     * All six fields use int64 varint encoding: small non-negative values are short, for example
     * 30 takes one payload byte, while any negative value takes ten.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long video_fps;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long net_speed;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long net_jitter;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long video_bitrate;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long audio_bitrate;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long cache_size;

    /**
     * Builds a message with no unknown fields; any argument may be null.
     */
    public LiveStreamingNetStatus(Long video_fps, Long net_speed, Long net_jitter, Long video_bitrate, Long audio_bitrate, Long cache_size) {
        this(video_fps, net_speed, net_jitter, video_bitrate, audio_bitrate, cache_size, ByteString.EMPTY);
    }

    public LiveStreamingNetStatus(Long video_fps, Long net_speed, Long net_jitter, Long video_bitrate, Long audio_bitrate, Long cache_size, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.video_fps = video_fps;
        this.net_speed = net_speed;
        this.net_jitter = net_jitter;
        this.video_bitrate = video_bitrate;
        this.audio_bitrate = audio_bitrate;
        this.cache_size = cache_size;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof LiveStreamingNetStatus)) {
            return false;
        } else {
            LiveStreamingNetStatus o = (LiveStreamingNetStatus)other;
            // Every counter and the unknown bytes must match; Long values are compared by value,
            // so two separately boxed 1500L count as equal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.video_fps, o.video_fps) && Internal.equals(this.net_speed, o.net_speed) && Internal.equals(this.net_jitter, o.net_jitter) && Internal.equals(this.video_bitrate, o.video_bitrate) && Internal.equals(this.audio_bitrate, o.audio_bitrate) && Internal.equals(this.cache_size, o.cache_size);
        }
    }

    public int hashCode() {
        // Cached in the base class, with 0 doubling as not computed, so a true hash of 0 is
        // recomputed each time.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // Folds fields in declaration order with factor 37: starting from the unknown-field
            // hash h, video_fps = 30 gives h*37 + 30, since Long.hashCode(30) is 30, and each
            // later null field only multiplies by 37.
            result = result * 37 + (this.video_fps != null?this.video_fps.hashCode():0);
            result = result * 37 + (this.net_speed != null?this.net_speed.hashCode():0);
            result = result * 37 + (this.net_jitter != null?this.net_jitter.hashCode():0);
            result = result * 37 + (this.video_bitrate != null?this.video_bitrate.hashCode():0);
            result = result * 37 + (this.audio_bitrate != null?this.audio_bitrate.hashCode():0);
            result = result * 37 + (this.cache_size != null?this.cache_size.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Copies the six Long references and the unknown bytes; Long is immutable, so later Builder
     * changes cannot reach this message.
     */
    public LiveStreamingNetStatus.Builder newBuilder() {
        LiveStreamingNetStatus.Builder builder = new LiveStreamingNetStatus.Builder();
        builder.video_fps = this.video_fps;
        builder.net_speed = this.net_speed;
        builder.net_jitter = this.net_jitter;
        builder.video_bitrate = this.video_bitrate;
        builder.audio_bitrate = this.audio_bitrate;
        builder.cache_size = this.cache_size;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.video_fps != null) {
            builder.append(", video_fps=").append(this.video_fps);
        }

        if(this.net_speed != null) {
            builder.append(", net_speed=").append(this.net_speed);
        }

        if(this.net_jitter != null) {
            builder.append(", net_jitter=").append(this.net_jitter);
        }

        if(this.video_bitrate != null) {
            builder.append(", video_bitrate=").append(this.video_bitrate);
        }

        if(this.audio_bitrate != null) {
            builder.append(", audio_bitrate=").append(this.audio_bitrate);
        }

        if(this.cache_size != null) {
            builder.append(", cache_size=").append(this.cache_size);
        }

        // Each present counter added ", name=value", and replacing the first two characters turns
        // the leading separator into "LiveStreamingNetStatus{"; with all fields null the buffer is
        // empty and the result is LiveStreamingNetStatus{}.
        return builder.replace(0, 2, "LiveStreamingNetStatus{").append('}').toString();
    }

    /**
     * Declared LENGTH_DELIMITED, so when embedded in another message this one is written as a
     * length prefix followed by its bytes.
     */
    private static final class ProtoAdapter_LiveStreamingNetStatus extends ProtoAdapter<LiveStreamingNetStatus> {
        ProtoAdapter_LiveStreamingNetStatus() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveStreamingNetStatus.class);
        }

        public int encodedSize(LiveStreamingNetStatus value) {
            // Has to agree with encode: a null counter adds 0, and a present one adds its tag byte
            // plus varint length; for example, video_fps = 30 and net_speed = 300 give (1 + 1) +
            // (1 + 2) = 5 bytes before unknown fields.
            return (value.video_fps != null? ProtoAdapter.INT64.encodedSizeWithTag(1, value.video_fps):0) + (value.net_speed != null? ProtoAdapter.INT64.encodedSizeWithTag(2, value.net_speed):0) + (value.net_jitter != null? ProtoAdapter.INT64.encodedSizeWithTag(3, value.net_jitter):0) + (value.video_bitrate != null? ProtoAdapter.INT64.encodedSizeWithTag(4, value.video_bitrate):0) + (value.audio_bitrate != null? ProtoAdapter.INT64.encodedSizeWithTag(5, value.audio_bitrate):0) + (value.cache_size != null? ProtoAdapter.INT64.encodedSizeWithTag(6, value.cache_size):0) + value.unknownFields().size();
        }

        /**
         * Writes present counters in ascending tag order and skips only nulls, so a counter
         * holding 0L is still written.
         */
        public void encode(ProtoWriter writer, LiveStreamingNetStatus value) throws IOException {
            if(value.video_fps != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.video_fps);
            }

            if(value.net_speed != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.net_speed);
            }

            if(value.net_jitter != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 3, value.net_jitter);
            }

            if(value.video_bitrate != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 4, value.video_bitrate);
            }

            if(value.audio_bitrate != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 5, value.audio_bitrate);
            }

            if(value.cache_size != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 6, value.cache_size);
            }

            // Unknown bytes go last, copied exactly as decode or addUnknownFields kept them.
            writer.writeBytes(value.unknownFields());
        }

        public LiveStreamingNetStatus decode(ProtoReader reader) throws IOException {
            LiveStreamingNetStatus.Builder builder = new LiveStreamingNetStatus.Builder();
            // Tags are read between beginMessage and endMessage; if a tag is seen twice its last
            // value wins, because each setter simply overwrites.
            long token = reader.beginMessage();

            while(true) {
                while(true) {
                    int tag = reader.nextTag();
                    // -1 marks the end of this message's bytes.
                    if(tag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    switch(tag) {
                        case 1:
                            builder.video_fps(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 2:
                            builder.net_speed(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 3:
                            builder.net_jitter(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 4:
                            builder.video_bitrate(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 5:
                            builder.audio_bitrate(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 6:
                            builder.cache_size(ProtoAdapter.INT64.decode(reader));
                            break;
                        default:
                            // Tags other than 1 to 6 are decoded by the raw adapter for their wire
                            // type and stored, so they survive re-encoding.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
        }

        /**
         * None of the counters is redacted, so redaction only drops the unknown fields and keeps
         * all six values.
         */
        public LiveStreamingNetStatus redact(LiveStreamingNetStatus value) {
            LiveStreamingNetStatus.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder behind decode and newBuilder; its public fields can be set directly or
     * through the chaining setters.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<LiveStreamingNetStatus, LiveStreamingNetStatus.Builder> {
        public Long video_fps;
        public Long net_speed;
        public Long net_jitter;
        public Long video_bitrate;
        public Long audio_bitrate;
        public Long cache_size;

        public Builder() {
        }

        public LiveStreamingNetStatus.Builder video_fps(Long video_fps) {
            this.video_fps = video_fps;
            return this;
        }

        public LiveStreamingNetStatus.Builder net_speed(Long net_speed) {
            this.net_speed = net_speed;
            return this;
        }

        public LiveStreamingNetStatus.Builder net_jitter(Long net_jitter) {
            this.net_jitter = net_jitter;
            return this;
        }

        public LiveStreamingNetStatus.Builder video_bitrate(Long video_bitrate) {
            this.video_bitrate = video_bitrate;
            return this;
        }

        public LiveStreamingNetStatus.Builder audio_bitrate(Long audio_bitrate) {
            this.audio_bitrate = audio_bitrate;
            return this;
        }

        public LiveStreamingNetStatus.Builder cache_size(Long cache_size) {
            this.cache_size = cache_size;
            return this;
        }

        /**
         * Freezes the current values together with any unknown fields gathered so far; no field is
         * required, so nulls are accepted.
         */
        public LiveStreamingNetStatus build() {
            return new LiveStreamingNetStatus(this.video_fps, this.net_speed, this.net_jitter, this.video_bitrate, this.audio_bitrate, this.cache_size, this.buildUnknownFields());
        }
    }
}
