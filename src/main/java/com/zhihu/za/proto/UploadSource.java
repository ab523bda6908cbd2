/*
 * Describes an upload source as a Wire message that declares no fields of its own, so its whole
 * content is whatever unknown fields came with it. Decoding stores every tag it reads as an
 * unknown field, encoding writes those bytes straight back, and equals and hashCode depend only on
 * them. The nested Type enum gives the wire numbers 0, 1 and 2 for the kinds of source it names.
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

public final class UploadSource extends Message<UploadSource, UploadSource.Builder> {
  public static final ProtoAdapter<UploadSource> ADAPTER = new ProtoAdapter_UploadSource();

  private static final long serialVersionUID = 0L;

  /**
   * Builds an empty message, which encodes to zero bytes.
   */
  public UploadSource() {
    this(ByteString.EMPTY);
  }

  public UploadSource(ByteString unknownFields) {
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
    return other instanceof UploadSource && unknownFields().equals(((UploadSource) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // No field is ever appended, so replace works on an empty buffer and the result is always
    // "UploadSource{}".
    return builder.replace(0, 2, "UploadSource{").append('}').toString();
  }

  /**
   * Each constant carries the number used for it on the wire, returned by getValue.
   */
  public enum Type implements WireEnum {
    Unknown(0),

    Album(1),

    Camera(2);

    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    private Type(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static Type fromValue(int value) {
      // Maps wire numbers back to constants; any number outside 0–2 gives null instead of
      // throwing, so callers must handle null.
      switch (value) {
        case 0: return Unknown;
        case 1: return Album;
        case 2: return Camera;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static final class Builder extends Message.Builder<UploadSource, Builder> {
    public Builder() {
    }

    @Override
    public UploadSource build() {
      // With no declared fields, the message is built from the collected unknown fields alone.
      return new UploadSource(buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UploadSource extends ProtoAdapter<UploadSource> {
    ProtoAdapter_UploadSource() {
      super(FieldEncoding.LENGTH_DELIMITED, UploadSource.class);
    }

    @Override
    public int encodedSize(UploadSource value) {
      // Size is exactly the length of the stored unknown bytes, matching what encode writes.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UploadSource value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UploadSource decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Every tag falls to the default branch because none is declared; each is read with its own
      // encoding and kept as an unknown field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public UploadSource redact(UploadSource value) {
      // Clearing unknown fields leaves nothing, so a redacted message is always empty.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
