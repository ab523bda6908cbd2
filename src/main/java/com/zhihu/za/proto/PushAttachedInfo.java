/*
 * Models a protobuf message for the Wire library holding one optional float at tag 1, where null
 * marks it absent. The adapter writes the float, if set, and then any unknown-field bytes; decode
 * reads tag 1 into the Builder and keeps every other tag as an unknown field so it is written back
 * on encode. equals and hashCode cover both the float and the unknown bytes, and the hash is
 * cached once it is nonzero.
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

public final class PushAttachedInfo extends Message<PushAttachedInfo, PushAttachedInfo.Builder> {
  /**
   * @serial
   */
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<PushAttachedInfo> ADAPTER = new ProtoAdapter_PushAttachedInfo();

  /**
   * Not substituted by the constructors or decode: a rating that was never set stays null and is
   * skipped on encode.
   */
  public static final Float DEFAULT_RATING = 0F;

  /**
   * 评分
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float rating;

  public PushAttachedInfo(Float rating) {
    this(rating, ByteString.EMPTY);
  }

  public PushAttachedInfo(Float rating, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.rating = rating;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PushAttachedInfo)) return false;
    PushAttachedInfo o = (PushAttachedInfo) other;
    // Float.equals compares bit patterns, so a NaN rating equals another NaN while 0.0F and -0.0F
    // are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(rating, o.rating);
  }

  @Override
  public int hashCode() {
    // Caches in the inherited hashCode field with 0 meaning not yet computed; a hash that comes
    // out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (rating != null ? rating.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.rating = rating;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (rating != null) builder.append(", rating=").append(rating);
    return builder.replace(0, 2, "PushAttachedInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_PushAttachedInfo extends ProtoAdapter<PushAttachedInfo> {
    ProtoAdapter_PushAttachedInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, PushAttachedInfo.class);
    }

    @Override
    public int encodedSize(PushAttachedInfo value) {
      // A float is fixed32 on the wire, so a set rating always costs 5 bytes whatever its value,
      // for example 4.5F: 1 tag byte plus 4 data bytes.
      return (value.rating != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.rating) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PushAttachedInfo value) throws IOException {
      if (value.rating != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.rating);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PushAttachedInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, the last value read replaces the earlier ones.
          case 1: builder.rating(ProtoAdapter.FLOAT.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public PushAttachedInfo redact(PushAttachedInfo value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are removed; rating is kept as it was.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<PushAttachedInfo, Builder> {
    public Float rating;

    /**
     * 评分
     */
    public Builder rating(Float rating) {
      this.rating = rating;
      return this;
    }

    @Override
    public PushAttachedInfo build() {
      return new PushAttachedInfo(rating, buildUnknownFields());
    }
  }
}
