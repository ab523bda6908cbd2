/*
 * Defines a protobuf message with no declared fields, plus a nested enum of currency codes, using
 * the Wire runtime. All content is held as unknown fields: decode collects each tag in raw form,
 * encode writes the bytes back, and equality and hashing compare only those bytes. The enum
 * converts between wire integers and constants through getValue and fromValue.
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

public final class CurrencyType extends Message<CurrencyType, CurrencyType.Builder> {
  public static final ProtoAdapter<CurrencyType> ADAPTER = new ProtoAdapter_CurrencyType();

  private static final long serialVersionUID = 0L;

  public CurrencyType() {
    this(ByteString.EMPTY);
  }

  public CurrencyType(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    // Equality depends only on the unknown-field bytes, since there are no declared fields.
    return other instanceof CurrencyType && unknownFields().equals(((CurrencyType) other).unknownFields());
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
    StringBuilder builder = new StringBuilder();
    // On the empty builder, replace clamps its end to 0, so the result is always "CurrencyType{}".
    return builder.replace(0, 2, "CurrencyType{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CurrencyType, Builder> {
    @Override
    public CurrencyType build() {
      return new CurrencyType(buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CurrencyType extends ProtoAdapter<CurrencyType> {
    ProtoAdapter_CurrencyType() {
      super(FieldEncoding.LENGTH_DELIMITED, CurrencyType.class);
    }

    @Override
    public int encodedSize(CurrencyType value) {
      // The encoded size is exactly the number of stored unknown bytes.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CurrencyType value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CurrencyType decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop reads tags until nextTag returns -1. Every field becomes an unknown field in its
      // raw encoding.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
        builder.addUnknownField(tag, fieldEncoding, value);
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public CurrencyType redact(CurrencyType value) {
      Builder builder = value.newBuilder();
      // Removing the unknown fields leaves an empty message that encodes to zero bytes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Wire numbers run 0 to 5. Encoded data stores these numbers, so existing values must not be
   * renumbered.
   */
  public enum Type implements WireEnum {
    Unknown(0),

    CNY(1),

    USD(2),

    EUR(3),

    JPY(4),

    BEAN(5);

    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * For example, 2 gives USD and 5 gives BEAN.
     */
    public static Type fromValue(int value) {
      switch(value) {
        case 0: {
          return Unknown;
        }
        case 1: {
          return CNY;
        }
        case 2: {
          return USD;
        }
        case 3: {
          return EUR;
        }
        case 4: {
          return JPY;
        }
        case 5: {
          return BEAN;
        }
        default: {
          // Numbers outside 0..5 give null rather than Unknown, so callers must check for null.
          return null;
        }
      }
    }
  }
}
