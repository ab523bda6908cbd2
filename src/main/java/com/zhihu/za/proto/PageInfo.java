/*
 * A field-less Wire protobuf message whose whole content is its unknown-field bytes. Its adapter
 * stores every decoded field as an unknown field, writes those bytes back verbatim and gives their
 * length as the size. Equality and hash depend only on those bytes. Redaction therefore yields an
 * empty message.
 */
package com.zhihu.za.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import okio.ByteString;

import java.io.IOException;

public final class PageInfo extends Message<PageInfo, PageInfo.Builder> {
  public static final ProtoAdapter<PageInfo> ADAPTER = new ProtoAdapter_PageInfo();

  private static final long serialVersionUID = 0L;

  public PageInfo() {
    this(ByteString.EMPTY);
  }

  public PageInfo(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PageInfo)) return false;
    // Byte-for-byte comparison of unknown fields: identical input bytes give equal messages, while
    // reordered fields do not.
    return unknownFields().equals(((PageInfo) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Without this copy, a message rebuilt from newBuilder would lose all of its content.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "PageInfo{}";
  }

  public static final class Builder extends Message.Builder<PageInfo, Builder> {
    public Builder() {
    }

    @Override
    public PageInfo build() {
      return new PageInfo(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PageInfo extends ProtoAdapter<PageInfo> {
    ProtoAdapter_PageInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, PageInfo.class);
    }

    @Override
    public int encodedSize(PageInfo value) {
      // Has to match exactly what encode writes, because Wire writes this value as the length
      // prefix of a nested message.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PageInfo value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PageInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until -1 marks the end of the message; every tag, whatever its number, is decoded
      // raw and appended as an unknown field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
        builder.addUnknownField(tag, fieldEncoding, value);
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public PageInfo redact(PageInfo value) {
      Builder builder = value.newBuilder();
      // With every field cleared, the result is always an empty PageInfo.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
