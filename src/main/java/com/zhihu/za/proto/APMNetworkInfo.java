/*
 * A Wire protobuf message with no declared fields: everything it carries lives in its unknown
 * fields, which decoding collects tag by tag and encoding writes back unchanged, so fields from
 * another encoder survive a decode and encode. Equality, hash and builder copying all go through
 * those unknown fields, and redact drops them, leaving an empty message. toString prints no
 * contents.
 */
package com.zhihu.za.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import okio.ByteString;

import java.io.IOException;

public final class APMNetworkInfo extends Message<APMNetworkInfo, APMNetworkInfo.Builder> {
  public static final ProtoAdapter<APMNetworkInfo> ADAPTER = new ProtoAdapter_APMNetworkInfo();

  private static final long serialVersionUID = 0L;

  public APMNetworkInfo() {
    // ByteString.EMPTY gives a message with nothing in it.
    this(ByteString.EMPTY);
  }

  public APMNetworkInfo(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof APMNetworkInfo)) return false;
    // Two instances are equal exactly when their unknown bytes are equal; e.g. any two empty
    // messages are equal.
    return unknownFields().equals(((APMNetworkInfo) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The unknown fields are copied, so build() on this builder gives a message equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "APMNetworkInfo{}";
  }

  public static final class Builder extends Message.Builder<APMNetworkInfo, Builder> {
    public Builder() {
    }

    @Override
    public APMNetworkInfo build() {
      return new APMNetworkInfo(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_APMNetworkInfo extends ProtoAdapter<APMNetworkInfo> {
    ProtoAdapter_APMNetworkInfo() {
      // LENGTH_DELIMITED makes a parent message embed this one as a byte string.
      super(FieldEncoding.LENGTH_DELIMITED, APMNetworkInfo.class);
    }

    @Override
    public int encodedSize(APMNetworkInfo value) {
      // The size is just the byte count of the unknown fields, since encode writes them unchanged;
      // an empty message encodes to zero bytes.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, APMNetworkInfo value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public APMNetworkInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks this message's bounds; nextTag returns -1 at its end, and endMessage
      // closes it.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        // Each field is read raw with the adapter its wire encoding names and kept under its tag,
        // so nothing read is dropped.
        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
        builder.addUnknownField(tag, fieldEncoding, value);
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public APMNetworkInfo redact(APMNetworkInfo value) {
      Builder builder = value.newBuilder();
      // With the unknown fields cleared, the redacted copy is always empty and encodes to zero
      // bytes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
