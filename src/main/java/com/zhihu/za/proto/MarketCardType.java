/*
 * Pairs a single-member enum, Type with Unknown mapped to wire number 0, with a protocol-buffer
 * message that declares no fields. The message's adapter copies every tag it reads into unknown
 * fields and writes those bytes back as they are. equals, hashCode and redact work only on that
 * byte string. The enum has its own adapter, built from its class, which maps wire numbers to
 * constants through fromValue.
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

public final class MarketCardType extends Message<MarketCardType, MarketCardType.Builder> {
  public static final ProtoAdapter<MarketCardType> ADAPTER = new ProtoAdapter_MarketCardType();

  private static final long serialVersionUID = 0L;

  /**
   * Wire numbers are fixed per constant, so the numbers must not be renumbered without breaking
   * data already encoded.
   */
  public enum Type implements WireEnum {
    Unknown(0);

    /**
     * Encoding writes getValue() as a varint. Decoding any number other than 0 raises
     * EnumConstantNotFoundException, because fromValue returns null for it.
     */
    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    /**
     * Only 0 maps to a constant; for example, 1 returns null.
     */
    public static Type fromValue(int value) {
      switch (value) {
        case 0: return Unknown;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public MarketCardType() {
    this(ByteString.EMPTY);
  }

  public MarketCardType(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MarketCardType)) return false;
    return unknownFields().equals(((MarketCardType) other).unknownFields());
  }

  @Override
  public int hashCode() {
    // Each call rehashes the unknown bytes; no value is cached.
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
    // The unknown bytes are never shown, so differing instances print identically.
    return "MarketCardType{}";
  }

  public static final class Builder extends Message.Builder<MarketCardType, Builder> {
    public Builder() {
    }

    @Override
    public MarketCardType build() {
      return new MarketCardType(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MarketCardType extends ProtoAdapter<MarketCardType> {
    ProtoAdapter_MarketCardType() {
      super(FieldEncoding.LENGTH_DELIMITED, MarketCardType.class);
    }

    @Override
    public int encodedSize(MarketCardType value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MarketCardType value) throws IOException {
      // The bytes were captured whole during decode, so they are written back without re-parsing.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MarketCardType decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Every tag, known or not, is stored as an unknown field with its original wire type.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
        builder.addUnknownField(tag, fieldEncoding, value);
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public MarketCardType redact(MarketCardType value) {
      // Removing the unknown fields leaves an empty message.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
