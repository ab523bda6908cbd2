/*
 * Defines a protobuf message holding an optional string id (tag 1) and an optional int32 index
 * (tag 2), with Wire support. A null field means absent: it is skipped when encoding, sizing,
 * hashing and printing. Decoding fills a Builder tag by tag and keeps unrecognised tags as unknown
 * fields, and build() turns the builder into an immutable message. newBuilder copies the message
 * back into a builder so it can be changed.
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

public final class CouponInfo extends Message<CouponInfo, CouponInfo.Builder> {
  public static final ProtoAdapter<CouponInfo> ADAPTER = new ProtoAdapter_CouponInfo();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ID = "";

  public static final Integer DEFAULT_INDEX = 0;

  /**
   * Tag 1 on the wire. Null means the field was never set or decoded.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  /**
   * Tag 2, encoded as int32. Null means absent, which is not the same as 0.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer index;

  public CouponInfo(String id, Integer index) {
    this(id, index, ByteString.EMPTY);
  }

  public CouponInfo(String id, Integer index, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.index = index;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CouponInfo)) return false;
    CouponInfo o = (CouponInfo) other;
    // Unknown fields take part in equality, so two messages with the same id and index but
    // different extra tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(index, o.index);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A hash
    // that really is 0 is therefore recomputed on every call, which is harmless because the fields
    // are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (index != null ? index.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.index = index;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (index != null) builder.append(", index=").append(index);
    // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first one for the
    // prefix, e.g. id "a" and index 3 give "CouponInfo{id=a, index=3}".
    return builder.replace(0, 2, "CouponInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CouponInfo, Builder> {
    public String id;

    public Integer index;

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder index(Integer index) {
      this.index = index;
      return this;
    }

    @Override
    public CouponInfo build() {
      return new CouponInfo(id, index, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CouponInfo extends ProtoAdapter<CouponInfo> {
    ProtoAdapter_CouponInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, CouponInfo.class);
    }

    @Override
    public int encodedSize(CouponInfo value) {
      // For example, id "ab" takes 1 tag byte, 1 length byte and 2 data bytes, which is 4. Index 5
      // takes 1 tag byte and 1 value byte, which is 2. The total is 6 plus any unknown bytes. A
      // negative index encodes as a 10-byte varint.
      return (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) : 0)
          + (value.index != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.index) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CouponInfo value) throws IOException {
      if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      if (value.index != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.index);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CouponInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag repeats, the later value overwrites the earlier one in the builder.
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.index(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are kept in their raw encoding, so re-encoding does not lose them.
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
    public CouponInfo redact(CouponInfo value) {
      Builder builder = value.newBuilder();
      // Redaction drops only the unknown fields; id and index are kept as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
