/*
 * Stores a name/value pair of optional strings on protocol-buffer tags 1 and 2. A Builder collects
 * the two strings, and build() produces the immutable Attribute together with any unknown-field
 * bytes; newBuilder() reverses this for edits. The private adapter writes only non-null strings,
 * reads tags 1 and 2 back into the builder, and keeps every other tag as an unknown field, so data
 * from a wider schema survives a decode and re-encode. equals and a cached hashCode cover both
 * strings plus the unknown bytes.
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

public final class Attribute extends Message<Attribute, Attribute.Builder> {
  public static final ProtoAdapter<Attribute> ADAPTER = new ProtoAdapter_Attribute();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String value;

  /**
   * Either argument may be null, which means that field is omitted when the message is encoded.
   */
  public Attribute(String name, String value) {
    this(name, value, ByteString.EMPTY);
  }

  public Attribute(String name, String value, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.name = name;
    this.value = value;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    builder.value = value;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Attribute)) return false;
    Attribute o = (Attribute) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(name, o.name)
        && Internal.equals(value, o.value);
  }

  @Override
  public int hashCode() {
    // The hash is cached in super.hashCode, where 0 means it has not been computed yet. Caching
    // holds because name, value and the unknown bytes are final.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (value != null ? value.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (name != null) builder.append(", name=").append(name);
    if (value != null) builder.append(", value=").append(value);
    // Replacing the leading ", " with the prefix gives, for name "k" and value "v",
    // "Attribute{name=k, value=v}". With both fields null the result is "Attribute{}".
    return builder.replace(0, 2, "Attribute{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Attribute, Builder> {
    public String name;

    public String value;

    public Builder() {
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder value(String value) {
      this.value = value;
      return this;
    }

    @Override
    public Attribute build() {
      // Unknown fields gathered by decode, or copied by newBuilder, are attached to the new
      // instance here.
      return new Attribute(name, value, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Attribute extends ProtoAdapter<Attribute> {
    ProtoAdapter_Attribute() {
      super(FieldEncoding.LENGTH_DELIMITED, Attribute.class);
    }

    @Override
    public int encodedSize(Attribute value) {
      // In this adapter, value is the Attribute and value.value is its second string. Each present
      // string costs a tag byte, a length varint and its UTF-8 bytes; for example, name "id" costs
      // 1 + 1 + 2 = 4 bytes.
      return (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) : 0)
          + (value.value != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.value) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Attribute value) throws IOException {
      // Fields go out in tag order, with the unknown bytes last, and encodedSize must count
      // exactly these writes.
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      if (value.value != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Attribute decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // An empty input ends the loop at once and yields an Attribute with both fields null. A
      // repeated tag 1 or 2 keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.value(ProtoAdapter.STRING.decode(reader)); break;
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
    public Attribute redact(Attribute value) {
      // name and value are kept; only the unknown bytes are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
