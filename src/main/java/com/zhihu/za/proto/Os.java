/*
 * A protobuf message type for the Wire runtime that declares no fields, so everything it holds
 * lives in its unknown-field bytes. The nested adapter decodes each incoming field into those
 * bytes, writes them back out unchanged and reports their length as the encoded size, so a decode
 * followed by an encode gives back the same bytes. Equality, hashing, newBuilder and redact all
 * work only on those bytes. The nested Type enum has a single constant with wire value 0.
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

public final class Os extends Message<Os, Os.Builder> {
  public static final ProtoAdapter<Os> ADAPTER = new ProtoAdapter_Os();

  private static final long serialVersionUID = 0L;

  public enum Type implements WireEnum {
    Unknown(0);

    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    /**
     * Only 0 maps to a constant; any other number, for example 3, returns null, so callers that
     * convert raw values must handle null.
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

  public Os() {
    this(ByteString.EMPTY);
  }

  public Os(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Os)) return false;
    // With no declared fields, two instances are equal only when their unknown bytes match byte
    // for byte, so the same fields in a different order compare unequal.
    return unknownFields().equals(((Os) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Copying the unknown fields into the builder is what keeps a message's whole content when it
    // is rebuilt, because the builder has nothing else to carry it.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "Os{}";
  }

  public static final class Builder extends Message.Builder<Os, Builder> {
    public Builder() {
    }

    @Override
    public Os build() {
      return new Os(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Os extends ProtoAdapter<Os> {
    ProtoAdapter_Os() {
      super(FieldEncoding.LENGTH_DELIMITED, Os.class);
    }

    @Override
    public int encodedSize(Os value) {
      // Must equal the number of bytes encode writes, since Wire uses this size as the length
      // prefix when the message is nested inside another.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Os value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Os decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1 at the end of this message; each field is decoded with the
      // raw adapter for its wire encoding and kept as an unknown field, so no input field is
      // dropped.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
        builder.addUnknownField(tag, fieldEncoding, value);
      }
      // Must receive the token from beginMessage above so that the reader returns to the enclosing
      // message's bounds.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Os redact(Os value) {
      Builder builder = value.newBuilder();
      // Clearing the unknown fields leaves nothing at all, so a redacted Os is empty and encodes
      // to zero bytes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
