/*
 * Holds two optional boolean flags as an immutable protocol buffer message and converts it to and
 * from bytes through the shared ADAPTER. Decoding reads tags until the end of the message, fills a
 * Builder and then calls build. Encoding writes each non-null field under its tag, followed by the
 * kept unknown bytes, so fields this class doesn't model survive a round trip. newBuilder copies
 * an instance back into a Builder for edits, and equals, hashCode and toString all treat a null
 * field as absent.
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

public final class QRCodeInfo extends Message<QRCodeInfo, QRCodeInfo.Builder> {
  /**
   * Stateless codec passed to the superclass so every instance can encode itself, and used by
   * decode to build new instances.
   */
  public static final ProtoAdapter<QRCodeInfo> ADAPTER = new ProtoAdapter_QRCodeInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructor nor decode applies these defaults, so an absent flag stays null rather
   * than false.
   */
  public static final Boolean DEFAULT_HAS_FLASH = false;

  public static final Boolean DEFAULT_IS_PICKED = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_flash;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_picked;

  public QRCodeInfo(Boolean has_flash, Boolean is_picked) {
    this(has_flash, is_picked, ByteString.EMPTY);
  }

  public QRCodeInfo(Boolean has_flash, Boolean is_picked, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.has_flash = has_flash;
    this.is_picked = is_picked;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QRCodeInfo)) return false;
    QRCodeInfo o = (QRCodeInfo) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(has_flash, o.has_flash)
        && Internal.equals(is_picked, o.is_picked);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field after the first call; a computed value of
    // 0 looks the same as "not yet computed" and is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (has_flash != null ? has_flash.hashCode() : 0);
      result = result * 37 + (is_picked != null ? is_picked.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.has_flash = has_flash;
    builder.is_picked = is_picked;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (has_flash != null) builder.append(", has_flash=").append(has_flash);
    if (is_picked != null) builder.append(", is_picked=").append(is_picked);
    // Each present field adds a leading ", ", and replace swaps those first two characters for the
    // class name. With no fields set the builder is empty, replace clamps its end to 0, and the
    // result is QRCodeInfo{}; with only has_flash=true it is QRCodeInfo{has_flash=true}.
    return builder.replace(0, 2, "QRCodeInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_QRCodeInfo extends ProtoAdapter<QRCodeInfo> {
    ProtoAdapter_QRCodeInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, QRCodeInfo.class);
    }

    @Override
    public int encodedSize(QRCodeInfo value) {
      // Must agree with encode byte for byte. Each present bool costs one key byte plus one value
      // byte, so has_flash=true and is_picked=false give 2 + 2 = 4 bytes plus any unknown bytes;
      // false is still counted because only null means absent.
      return (value.has_flash != null ? BOOL.encodedSizeWithTag(1, value.has_flash) : 0)
          + (value.is_picked != null ? BOOL.encodedSizeWithTag(2, value.is_picked) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QRCodeInfo value) throws IOException {
      if (value.has_flash != null) BOOL.encodeWithTag(writer, 1, value.has_flash);
      if (value.is_picked != null) BOOL.encodeWithTag(writer, 2, value.is_picked);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public QRCodeInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; any tag other than 1 or 2 is read by its
      // wire type and kept as an unknown field rather than dropped.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.has_flash(BOOL.decode(reader)); break;
          case 2: builder.is_picked(BOOL.decode(reader)); break;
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
    public QRCodeInfo redact(QRCodeInfo value) {
      // No field here is marked redacted, so redaction only strips the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<QRCodeInfo, Builder> {
    public Boolean has_flash;

    public Boolean is_picked;

    public Builder() {
    }

    public Builder has_flash(Boolean has_flash) {
      this.has_flash = has_flash;
      return this;
    }

    public Builder is_picked(Boolean is_picked) {
      this.is_picked = is_picked;
      return this;
    }

    @Override
    public QRCodeInfo build() {
      return new QRCodeInfo(has_flash, is_picked, buildUnknownFields());
    }
  }
}
