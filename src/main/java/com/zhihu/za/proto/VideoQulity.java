/*
 * Defines a protobuf message with no declared fields and a nested Type enum numbered 0 to 4 that
 * the message does not use itself. Decode stores every tag it meets as an unknown field, encode
 * writes those bytes back as they were, and encodedSize is their length. equals and hashCode
 * depend only on those bytes, while redact discards them and yields an empty instance.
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

public final class VideoQulity extends Message<VideoQulity, VideoQulity.Builder> {
    /**
     * Single adapter for the message; its only job is to carry unknown tags through.
     */
    public static final ProtoAdapter<VideoQulity> ADAPTER = new ProtoAdapter_VideoQulity();
    private static final long serialVersionUID = 0;

    public VideoQulity() {
        this(ByteString.EMPTY);
    }

    public VideoQulity(ByteString unknownFields) {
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
        return other instanceof VideoQulity && unknownFields().equals(((VideoQulity) other).unknownFields());
    }

    @Override
    public int hashCode() {
        // Computed on each call from the unknown bytes, matching what equals compares.
        return unknownFields().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Nothing is appended first, so replace inserts the prefix into an empty buffer and the
        // result is always "VideoQulity{}".
        return builder.replace(0, 2, "VideoQulity{").append('}').toString();
    }

    public enum Type implements WireEnum {
        Unknown(0),
        Auto(1),
        HD(2),
        UHD(3),
        SD(4);

        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Tests each wire number in turn; 4 gives SD, and anything outside 0 to 4 returns null,
         * which the enum adapter reports as an unrecognised constant.
         */
        public static Type fromValue(int value) {
            if (value == 0) {
                return Unknown;
            }
            if (value == 1) {
                return Auto;
            }
            if (value == 2) {
                return HD;
            }
            if (value == 3) {
                return UHD;
            }
            if (value != 4) {
                return null;
            }
            return SD;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public static final class Builder extends Message.Builder<VideoQulity, Builder> {
        @Override
        public VideoQulity build() {
            return new VideoQulity(buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_VideoQulity extends ProtoAdapter<VideoQulity> {
        ProtoAdapter_VideoQulity() {
            super(FieldEncoding.LENGTH_DELIMITED, VideoQulity.class);
        }

        @Override
        public VideoQulity decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // Each tag other than the end marker -1 is kept as an unknown field with the
                // encoding the reader reports for it.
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
        public void encode(ProtoWriter writer, VideoQulity value) throws IOException {
            // Replays the stored bytes unchanged, so encodedSize must be exactly their size.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(VideoQulity value) {
            return value.unknownFields().size();
        }

        @Override
        public VideoQulity redact(VideoQulity value) {
            Builder builder = value.newBuilder();
            // With the unknown fields cleared the result holds nothing and encodes to zero bytes.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
