/*
 * Defines a protobuf message with no declared fields; its nested Type enum holds the wire numbers
 * for kinds of server-side log errors, such as failing to decompress or to decode a payload. The
 * private adapter reads every incoming field into the unknown-field bytes and writes those bytes
 * back, so content the class does not model survives a round trip. Equality and hashing compare
 * only those bytes, and redaction empties them.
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

public final class LogServerError extends Message<LogServerError, LogServerError.Builder> {
  public static final ProtoAdapter<LogServerError> ADAPTER = new ProtoAdapter_LogServerError();

  private static final long serialVersionUID = 0L;

  public LogServerError() {
    this(ByteString.EMPTY);
  }

  public LogServerError(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LogServerError)) return false;
    // Equal exactly when the raw unknown-field bytes are identical, since nothing else is stored.
    return unknownFields().equals(((LogServerError) other).unknownFields());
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
    // Appends nothing, so replace(0, 2, ...) on the empty buffer clamps to length 0 and yields
    // "LogServerError{}".
    return builder.replace(0, 2, "LogServerError{").append('}').toString();
  }

  public enum Type implements WireEnum {
    Unknown(0),

    GZipDecompress(1),

    ProtobufDecode(2);

    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static Type fromValue(int value) {
      // Only 0, 1 and 2 have constants; 3 or any other number returns null, which callers must
      // check.
      switch (value) {
        case 0: return Unknown;
        case 1: return GZipDecompress;
        case 2: return ProtobufDecode;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static final class Builder extends Message.Builder<LogServerError, Builder> {
    @Override
    public LogServerError build() {
      return new LogServerError(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LogServerError extends ProtoAdapter<LogServerError> {
    ProtoAdapter_LogServerError() {
      super(FieldEncoding.LENGTH_DELIMITED, LogServerError.class);
    }

    @Override
    public int encodedSize(LogServerError value) {
      // Equals the byte length encode writes, keeping any enclosing length prefix correct.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LogServerError value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LogServerError decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1 at the end of this message; the token ties beginMessage to
      // the matching endMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        // Every field is stored as unknown, decoded by the raw adapter for its wire encoding.
        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public LogServerError redact(LogServerError value) {
      Builder builder = value.newBuilder();
      // Clearing the only content leaves a message equal to new LogServerError().
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
