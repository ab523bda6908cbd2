/*
 * Holds an empty protocol-buffer message, so all of its content is whatever unknown fields were
 * read from the wire. The adapter's decode moves each tag into the Builder, build() turns the
 * buffer into an AudioInfo, and encode writes those bytes back without change. Equality, hashing
 * and redaction therefore depend only on the unknown-field bytes.
 */
package com.zhihu.za.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import okio.ByteString;

import java.io.IOException;

public final class AudioInfo extends Message<AudioInfo, AudioInfo.Builder> {
  public static final ProtoAdapter<AudioInfo> ADAPTER = new ProtoAdapter_AudioInfo();

  private static final long serialVersionUID = 0L;

  public AudioInfo() {
    this(ByteString.EMPTY);
  }

  public AudioInfo(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AudioInfo)) return false;
    // Equality reduces to comparing raw bytes, so two messages with the same fields in a different
    // order are not equal.
    return unknownFields().equals(((AudioInfo) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // The text is fixed and never reflects the unknown bytes.
    return "AudioInfo{}";
  }

  public static final class Builder extends Message.Builder<AudioInfo, Builder> {
    public Builder() {
    }

    @Override
    public AudioInfo build() {
      return new AudioInfo(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AudioInfo extends ProtoAdapter<AudioInfo> {
    ProtoAdapter_AudioInfo() {
      // LENGTH_DELIMITED makes a nested AudioInfo appear as a length prefix followed by its
      // unknown bytes.
      super(FieldEncoding.LENGTH_DELIMITED, AudioInfo.class);
    }

    @Override
    public int encodedSize(AudioInfo value) {
      // The size is the raw unknown bytes alone; no tag or length prefix is added here.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AudioInfo value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AudioInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop reads until nextTag signals the end with -1, and endMessage must then be given
      // the token from beginMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
        builder.addUnknownField(tag, fieldEncoding, value);
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public AudioInfo redact(AudioInfo value) {
      // Nothing survives redaction, because the unknown fields are the only data.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
