/*
 * Defines a Wire protobuf message that declares no fields, plus a Type enum of audio outcome
 * codes. Any bytes read for this message are kept as unknown fields: the adapter's decode gathers
 * them through the Builder, the message holds them, and encode writes them back out unchanged.
 * Equality, hashing and encoded size therefore depend on those bytes alone, and redact returns a
 * copy with them cleared.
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

public final class AudioStatus extends Message<AudioStatus, AudioStatus.Builder> {
    /**
     * Shared adapter that reads and writes this message; both constructors hand it to Message so
     * the base class can encode any instance.
     */
    public static final ProtoAdapter<AudioStatus> ADAPTER = new ProtoAdapter_AudioStatus();

    private static final long serialVersionUID = 0;

    public AudioStatus() {
        super(ADAPTER, ByteString.EMPTY);
    }

    /**
     * Keeps the given bytes so that fields this class has no slot for survive a decode and
     * re-encode round trip.
     */
    public AudioStatus(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public boolean equals(Object other) {
        // Unknown fields take part in equality, as they do in hashCode.
        if (!(other instanceof AudioStatus)) return false;
        return unknownFields().equals(((AudioStatus) other).unknownFields());
    }

    @Override
    public int hashCode() {
        // Not cached; the hash is recomputed from the unknown bytes on every call.
        int hashCode = unknownFields().hashCode();
        return hashCode;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The builder is still empty, so replace(0, 2, ...) only inserts the prefix, and the
        // result is always AudioStatus{} whatever bytes the message holds.
        return builder.replace(0, 2, "AudioStatus{").append('}').toString();
    }

    /**
     * Audio outcome codes; the number passed to each constant is what getValue returns and what
     * goes on the wire.
     */
    public enum Type implements WireEnum {
        Unknown(0),
        Success(1),
        DownloadError(2),
        VerifyError(3),
        LoadError(4),
        PlayError(5),
        BlockError(6),
        Fail(7);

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
         * Maps a wire number back to its constant, e.g. 5 gives PlayError; any number outside 0 to
         * 7 gives null rather than throwing, so callers must handle null.
         */
        public static Type fromValue(int value) {
            switch (value) {
                case 0:
                    return Unknown;
                case 1:
                    return Success;
                case 2:
                    return DownloadError;
                case 3:
                    return VerifyError;
                case 4:
                    return LoadError;
                case 5:
                    return PlayError;
                case 6:
                    return BlockError;
                case 7:
                    return Fail;
                default:
                    return null;
            }
        }
    }

    private static final class ProtoAdapter_AudioStatus extends ProtoAdapter<AudioStatus> {
        ProtoAdapter_AudioStatus() {
            super(FieldEncoding.LENGTH_DELIMITED, AudioStatus.class);
        }

        @Override
        public int encodedSize(AudioStatus value) {
            int size = 0;
            // With no declared fields, the size is just the byte count of the preserved unknown
            // fields, which is exactly what encode writes.
            size += value.unknownFields().size();
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, AudioStatus value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AudioStatus decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            final long token = reader.beginMessage();
            // nextTag returns -1 once this message ends. Every tag reaches default because none is
            // declared, and its value is read with the raw adapter for its wire encoding and
            // stored, so encode can write it back.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Closes the message opened by beginMessage; the token from that call must be passed
            // back here.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public AudioStatus redact(AudioStatus value) {
            Builder builder = value.newBuilder();
            // Dropping the unknown fields leaves an empty message, since there is nothing else to
            // redact.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<AudioStatus, Builder> {
        @Override
        public AudioStatus build() {
            // buildUnknownFields gathers everything added through addUnknownField and
            // addUnknownFields into the bytes the new message keeps.
            return new AudioStatus(buildUnknownFields());
        }
    }
}
