/*
 * Represents a protocol-buffer message with no declared fields, so its adapter keeps every tag it
 * reads as an unknown field and re-emits those bytes on encode. A Builder gathers the unknown
 * fields during decode and build() wraps them in a MessageInfo. equals, hashCode and redact all
 * depend only on those bytes.
 */
package com.zhihu.za.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import okio.ByteString;

import java.io.IOException;

public final class MessageInfo extends Message<MessageInfo, MessageInfo.Builder> {
  public static final ProtoAdapter<MessageInfo> ADAPTER = new ProtoAdapter_MessageInfo();

  private static final long serialVersionUID = 0L;

  public MessageInfo() {
    this(ByteString.EMPTY);
  }

  public MessageInfo(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MessageInfo)) return false;
    // Equality is a byte comparison of the unknown fields, so the same fields in a different order
    // compare unequal.
    return unknownFields().equals(((MessageInfo) other).unknownFields());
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
    // The unknown content is never printed, whatever it holds.
    return "MessageInfo{}";
  }

  public static final class Builder extends Message.Builder<MessageInfo, Builder> {
    public Builder() {
    }

    @Override
    public MessageInfo build() {
      return new MessageInfo(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MessageInfo extends ProtoAdapter<MessageInfo> {
    ProtoAdapter_MessageInfo() {
      // LENGTH_DELIMITED means a nested MessageInfo is written as a length prefix followed by its
      // raw bytes.
      super(FieldEncoding.LENGTH_DELIMITED, MessageInfo.class);
    }

    @Override
    public int encodedSize(MessageInfo value) {
      // Only the stored bytes count; encode adds nothing around them.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MessageInfo value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MessageInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, and beginMessage and endMessage must be
      // paired by the token so that reading stops at the right boundary.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        // The raw adapter for the peeked wire type consumes exactly one value, leaving the reader
        // at the next tag.
        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
        builder.addUnknownField(tag, fieldEncoding, value);
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public MessageInfo redact(MessageInfo value) {
      // With its unknown fields cleared, the message has no content left.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
