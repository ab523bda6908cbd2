/*
 * Defines an immutable protobuf message, using the Wire library, that records one exception: an id
 * string, a message string, a type from the nested enum and a double timestamp. Callers fill a
 * Builder and call build(), or use a constructor directly. ADAPTER turns instances into bytes and
 * back. It writes fields 1 to 4 only when they are non-null. On reading it keeps any unrecognized
 * tag as an unknown field, so decoding and re-encoding does not lose data. ExceptionType maps the
 * integers sent on the wire to constants.
 */
package com.zhihu.za.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

import java.io.IOException;

public final class APMExceptionInfo extends Message<APMExceptionInfo, APMExceptionInfo.Builder> {
  public static final ProtoAdapter<APMExceptionInfo> ADAPTER = new ProtoAdapter_APMExceptionInfo();

  private static final long serialVersionUID = 0L;

  /**
   * The constructors do not substitute these defaults, so a null field stays null and is left out
   * when encoding.
   */
  public static final String DEFAULT_EXCEPTION_UUID = "";

  public static final String DEFAULT_EXCEPTION_MESSAGE = "";

  public static final ExceptionType DEFAULT_TYPE = ExceptionType.Unknown;

  public static final Double DEFAULT_TIMESTAMP = 0.0d;

  /**
   * Tag numbers identify fields on the wire; renumbering one makes previously encoded bytes decode
   * into the wrong field.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String exception_uuid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String exception_message;

  @WireField(
      tag = 3,
      adapter = "com.zhihu.za.proto.APMExceptionInfo$ExceptionType#ADAPTER"
  )
  public final ExceptionType type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double timestamp;

  public APMExceptionInfo(String exception_uuid, String exception_message, ExceptionType type,
      Double timestamp) {
    // Starts with no unknown fields; only decoding or a builder adds them.
    this(exception_uuid, exception_message, type, timestamp, ByteString.EMPTY);
  }

  public APMExceptionInfo(String exception_uuid, String exception_message, ExceptionType type,
      Double timestamp, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.exception_uuid = exception_uuid;
    this.exception_message = exception_message;
    this.type = type;
    this.timestamp = timestamp;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof APMExceptionInfo)) return false;
    APMExceptionInfo o = (APMExceptionInfo) other;
    // Unknown fields take part in equality, so two messages with identical known fields but
    // different retained unknown bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(exception_uuid, o.exception_uuid)
        && Internal.equals(exception_message, o.exception_message)
        && Internal.equals(type, o.type)
        && Internal.equals(timestamp, o.timestamp);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means not yet computed. A hash that
    // really is 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (exception_uuid != null ? exception_uuid.hashCode() : 0);
      result = result * 37 + (exception_message != null ? exception_message.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.exception_uuid = exception_uuid;
    builder.exception_message = exception_message;
    builder.type = type;
    builder.timestamp = timestamp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (exception_uuid != null) builder.append(", exception_uuid=").append(exception_uuid);
    if (exception_message != null) builder.append(", exception_message=").append(exception_message);
    if (type != null) builder.append(", type=").append(type);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    // Each part begins with ", ", so replacing the first two characters installs the prefix.
    // Example: only exception_uuid "a" set gives "APMExceptionInfo{exception_uuid=a}". With every
    // field null the builder is empty, replace clamps to length 0, and the result is
    // "APMExceptionInfo{}".
    return builder.replace(0, 2, "APMExceptionInfo{").append('}').toString();
  }

  /**
   * The integer of each constant is what goes on the wire, read back through getValue and
   * fromValue.
   */
  public enum ExceptionType implements WireEnum {
    Unknown(0),

    Assert(1),

    UIAccessNotInMainThread(2),

    MemoryWarning(3),

    AppException(4);

    public static final ProtoAdapter<ExceptionType> ADAPTER = ProtoAdapter.newEnumAdapter(ExceptionType.class);

    private final int value;

    private ExceptionType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Any integer without a constant, for example 7, yields null rather than an exception.
     */
    public static ExceptionType fromValue(int value) {
      switch (value) {
        case 0: return Unknown;
        case 1: return Assert;
        case 2: return UIAccessNotInMainThread;
        case 3: return MemoryWarning;
        case 4: return AppException;
        default: return null;
      }
    }
  }

  /**
   * Every field may be left null; build() accepts that, and null fields are omitted when encoding.
   */
  public static final class Builder extends Message.Builder<APMExceptionInfo, Builder> {
    public String exception_uuid;

    public String exception_message;

    public ExceptionType type;

    public Double timestamp;

    public Builder() {
    }

    public Builder exception_uuid(String exception_uuid) {
      this.exception_uuid = exception_uuid;
      return this;
    }

    public Builder exception_message(String exception_message) {
      this.exception_message = exception_message;
      return this;
    }

    public Builder type(ExceptionType type) {
      this.type = type;
      return this;
    }

    public Builder timestamp(Double timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    @Override
    public APMExceptionInfo build() {
      // buildUnknownFields returns whatever addUnknownField collected during decoding or from
      // newBuilder.
      return new APMExceptionInfo(exception_uuid, exception_message, type, timestamp, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_APMExceptionInfo extends ProtoAdapter<APMExceptionInfo> {
    ProtoAdapter_APMExceptionInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, APMExceptionInfo.class);
    }

    @Override
    public int encodedSize(APMExceptionInfo value) {
      // Must add up to exactly what encode writes, with the same null checks. Otherwise a message
      // nested in another gets a wrong length prefix.
      return (value.exception_uuid != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.exception_uuid) : 0)
          + (value.exception_message != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.exception_message) : 0)
          + (value.type != null ? ExceptionType.ADAPTER.encodedSizeWithTag(3, value.type) : 0)
          + (value.timestamp != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.timestamp) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, APMExceptionInfo value) throws IOException {
      if (value.exception_uuid != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.exception_uuid);
      if (value.exception_message != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.exception_message);
      if (value.type != null) ExceptionType.ADAPTER.encodeWithTag(writer, 3, value.type);
      if (value.timestamp != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.timestamp);
      // Retained unknown bytes are written after the known fields, which round-trips tags this
      // class does not recognize.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public APMExceptionInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage so the reader checks that the
      // message's bytes were fully consumed.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Setters overwrite, so when a tag occurs more than once the last value wins.
          case 1: builder.exception_uuid(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.exception_message(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            // An enum number without a constant, such as 9, is kept as an unknown varint under tag
            // 3 instead of failing the decode. type then stays as it was, which is null if not
            // seen before.
            try {
              builder.type(ExceptionType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.timestamp(ProtoAdapter.DOUBLE.decode(reader)); break;
          default: {
            // For an unrecognized tag the raw value is read according to its wire encoding and
            // kept, so it is re-emitted by encode.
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
    public APMExceptionInfo redact(APMExceptionInfo value) {
      // None of the four fields is marked for redaction, so all of them are kept and only unknown
      // fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
