/*
 * Defines the enum Status, with only Unknown at wire number 0, alongside a protocol-buffer message
 * that declares no fields. The message's adapter keeps everything it decodes as unknown fields and
 * writes those bytes back on encode. equals, hashCode and redact rely on nothing else. Status has
 * its own adapter that converts constants to and from wire numbers through getValue and fromValue.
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

public final class Org extends Message<Org, Org.Builder> {
  public static final ProtoAdapter<Org> ADAPTER = new ProtoAdapter_Org();

  private static final long serialVersionUID = 0L;

  public enum Status implements WireEnum {
    Unknown(0);

    /**
     * Decoding a number that fromValue maps to null, meaning anything other than 0, raises
     * EnumConstantNotFoundException.
     */
    public static final ProtoAdapter<Status> ADAPTER = ProtoAdapter.newEnumAdapter(Status.class);

    private final int value;

    Status(int value) {
      this.value = value;
    }

    /**
     * Only 0 resolves to a constant; for example, 3 returns null.
     */
    public static Status fromValue(int value) {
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

  public Org() {
    this(ByteString.EMPTY);
  }

  public Org(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Org)) return false;
    // Two Org instances are equal when their unknown bytes match exactly.
    return unknownFields().equals(((Org) other).unknownFields());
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
    // The fixed text never reflects the unknown bytes.
    return "Org{}";
  }

  public static final class Builder extends Message.Builder<Org, Builder> {
    public Builder() {
    }

    @Override
    public Org build() {
      return new Org(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Org extends ProtoAdapter<Org> {
    ProtoAdapter_Org() {
      // LENGTH_DELIMITED makes a nested Org appear as a length prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Org.class);
    }

    @Override
    public int encodedSize(Org value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Org value) throws IOException {
      // encodedSize returns the same byte count, which keeps any enclosing length prefix correct.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Org decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1, and each tag's value is read with the adapter for
      // its own wire type.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
        builder.addUnknownField(tag, fieldEncoding, value);
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Org redact(Org value) {
      // The result is always an empty Org, since unknown fields are its only content.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
