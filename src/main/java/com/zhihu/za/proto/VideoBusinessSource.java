/*
 * Defines a protobuf message with no declared fields, plus a nested Type enum numbered 0 to 2 that
 * the message itself never refers to. Every decoded tag is kept only as an unknown field, so
 * decode, encode and encodedSize pass those bytes through unchanged, and equals and hashCode
 * depend on them alone. redact returns an empty instance.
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

public final class VideoBusinessSource extends Message<VideoBusinessSource, VideoBusinessSource.Builder> {
    /**
     * Single adapter for the message; with no known fields it only stores and replays unknown
     * tags.
     */
    public static final ProtoAdapter<VideoBusinessSource> ADAPTER = new ProtoAdapter_VideoBusinessSource();
    private static final long serialVersionUID = 0;

    public VideoBusinessSource() {
        this(ByteString.EMPTY);
    }

    public VideoBusinessSource(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Unknown fields take part in equality, as they do in hashCode.
        return other instanceof VideoBusinessSource && unknownFields().equals(((VideoBusinessSource) other).unknownFields());
    }

    @Override
    public int hashCode() {
        // Not cached, unlike messages with fields; it is just the hash of the unknown bytes, in
        // step with equals.
        return unknownFields().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The buffer is empty, so replace only inserts the prefix and the result is always
        // "VideoBusinessSource{}", whatever unknown fields are held.
        return builder.replace(0, 2, "VideoBusinessSource{").append('}').toString();
    }

    public enum Type implements WireEnum {
        Unknown(0),
        MarketCard(1),
        RemixAlbumVideo(2);

        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Values other than 0, 1 and 2 return null, which the enum adapter treats as an
         * unrecognised constant.
         */
        public static Type fromValue(int value) {
            switch (value) {
                case 0:
                    return Unknown;
                case 1:
                    return MarketCard;
                case 2:
                    return RemixAlbumVideo;
                default:
                    return null;
            }
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public static final class Builder extends Message.Builder<VideoBusinessSource, Builder> {
        @Override
        public VideoBusinessSource build() {
            return new VideoBusinessSource(buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_VideoBusinessSource extends ProtoAdapter<VideoBusinessSource> {
        ProtoAdapter_VideoBusinessSource() {
            super(FieldEncoding.LENGTH_DELIMITED, VideoBusinessSource.class);
        }

        @Override
        public VideoBusinessSource decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // Every tag, whatever its number, is stored among the unknown fields with its own
                // wire encoding; tag -1 marks the end of this message's bytes.
                if (tag != -1) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    reader.endMessage(token);
                    return builder.build();
                }
            }
        }

        @Override
        public void encode(ProtoWriter writer, VideoBusinessSource value) throws IOException {
            // Writes back exactly the bytes kept at decode time, which keeps encodedSize equal to
            // their length.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(VideoBusinessSource value) {
            return value.unknownFields().size();
        }

        @Override
        public VideoBusinessSource redact(VideoBusinessSource value) {
            Builder builder = value.newBuilder();
            // Clearing the unknown fields leaves nothing, so a redacted instance encodes to zero
            // bytes.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
