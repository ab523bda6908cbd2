/*
 * Holds a protocol-buffer message with no declared fields, so every field read from the wire is
 * kept as an unknown field and written back unchanged. ProtoAdapter_AbInfo decodes by copying each
 * tag into the Builder's unknown-field buffer. build() wraps that buffer in a new AbInfo, and
 * encode writes the same bytes out again. equals, hashCode and redact work only on those bytes,
 * since the message has nothing else to compare or strip.
 */
package com.zhihu.za.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import okio.ByteString;

import java.io.IOException;

public final class AbInfo extends Message<AbInfo, AbInfo.Builder> {
  public static final ProtoAdapter<AbInfo> ADAPTER = new ProtoAdapter_AbInfo();

  private static final long serialVersionUID = 0L;

  public AbInfo() {
    this(ByteString.EMPTY);
  }

  public AbInfo(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AbInfo)) return false;
    // Two instances are equal exactly when their raw unknown-field bytes match byte for byte,
    // whatever tags those bytes hold.
    return unknownFields().equals(((AbInfo) other).unknownFields());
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
    // The unknown bytes are never printed, so two unequal instances give the same text.
    return "AbInfo{}";
  }

  public static final class Builder extends Message.Builder<AbInfo, Builder> {
    public Builder() {
    }

    @Override
    public AbInfo build() {
      return new AbInfo(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AbInfo extends ProtoAdapter<AbInfo> {
    ProtoAdapter_AbInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, AbInfo.class);
    }

    @Override
    public int encodedSize(AbInfo value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AbInfo value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AbInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. beginMessage and endMessage must
      // bracket the loop with the same token so that a nested read stops at its own boundary.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
        builder.addUnknownField(tag, fieldEncoding, value);
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public AbInfo redact(AbInfo value) {
      // Clearing the unknown fields leaves an empty message, because they are its only content.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
