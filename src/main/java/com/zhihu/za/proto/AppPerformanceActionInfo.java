/*
 * Defines an immutable protobuf message for one timed app action: an action kind, a name, and
 * start and end timestamps. Callers either call a constructor or fill a Builder and call build().
 * ADAPTER writes each non-null field under tags 1 to 4 and reads them back through a Builder.
 * Unrecognized tags are kept as raw bytes in unknownFields, so they survive a decode and re-encode
 * round trip. Those bytes also count in equals and hashCode.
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

/**
 * APP 交互性能
 */
public final class AppPerformanceActionInfo extends Message<AppPerformanceActionInfo, AppPerformanceActionInfo.Builder> {
  /**
   * The base Message keeps this adapter through the constructor's super call, so encoding any
   * instance goes through the private adapter class below.
   */
  public static final ProtoAdapter<AppPerformanceActionInfo> ADAPTER = new ProtoAdapter_AppPerformanceActionInfo();

  private static final long serialVersionUID = 0L;

  /**
   * No constructor, builder or decoder applies these defaults. A field absent from the input stays
   * null rather than taking the value here.
   */
  public static final ActionType DEFAULT_ACTION_TYPE = ActionType.Unknown;

  public static final String DEFAULT_ACTION_NAME = "";

  public static final Long DEFAULT_START_TIMESTAMP = 0L;

  public static final Long DEFAULT_END_TIMESTAMP = 0L;

  /**
   * 操作类型
   */
  @WireField(
      tag = 1,
      adapter = "com.zhihu.za.proto.AppPerformanceActionInfo$ActionType#ADAPTER"
  )
  public final ActionType action_type;

  /**
   * 操作名称
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String action_name;

  /**
   * 操作开始时间戳
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long start_timestamp;

  /**
   * 操作结束时间戳
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long end_timestamp;

  public AppPerformanceActionInfo(ActionType action_type, String action_name,
      Long start_timestamp, Long end_timestamp) {
    this(action_type, action_name, start_timestamp, end_timestamp, ByteString.EMPTY);
  }

  /**
   * Values are stored without null checks. unknownFields holds the bytes of tags this class does
   * not recognize, so they can be written out again.
   */
  public AppPerformanceActionInfo(ActionType action_type, String action_name,
      Long start_timestamp, Long end_timestamp, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.action_type = action_type;
    this.action_name = action_name;
    this.start_timestamp = start_timestamp;
    this.end_timestamp = end_timestamp;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AppPerformanceActionInfo)) return false;
    AppPerformanceActionInfo o = (AppPerformanceActionInfo) other;
    // Two messages with identical known fields but different leftover bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(action_type, o.action_type)
        && Internal.equals(action_name, o.action_name)
        && Internal.equals(start_timestamp, o.start_timestamp)
        && Internal.equals(end_timestamp, o.end_timestamp);
  }

  @Override
  public int hashCode() {
    // The hash is cached in an inherited field where 0 means not yet computed, so a message whose
    // hash really is 0 recomputes it on every call. Each step multiplies the running value by 37
    // before adding the next field, and a null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (action_type != null ? action_type.hashCode() : 0);
      result = result * 37 + (action_name != null ? action_name.hashCode() : 0);
      result = result * 37 + (start_timestamp != null ? start_timestamp.hashCode() : 0);
      result = result * 37 + (end_timestamp != null ? end_timestamp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so build() on an unchanged builder yields a
    // message equal to this one.
    Builder builder = new Builder();
    builder.action_type = action_type;
    builder.action_name = action_name;
    builder.start_timestamp = start_timestamp;
    builder.end_timestamp = end_timestamp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (action_type != null) builder.append(", action_type=").append(action_type);
    if (action_name != null) builder.append(", action_name=").append(action_name);
    if (start_timestamp != null) builder.append(", start_timestamp=").append(start_timestamp);
    if (end_timestamp != null) builder.append(", end_timestamp=").append(end_timestamp);
    // Each field appends a leading ", ", and replace swaps the first two characters for the class
    // prefix. If every field is null the buffer is empty, and replace(0, 2, ...) on it still gives
    // "AppPerformanceActionInfo{}".
    return builder.replace(0, 2, "AppPerformanceActionInfo{").append('}').toString();
  }

  /**
   * Each constant's number is the value written on the wire for tag 1.
   */
  public enum ActionType implements WireEnum {
    Unknown(0),

    NetworkRequest(1),

    PageRendering(2);

    public static final ProtoAdapter<ActionType> ADAPTER = ProtoAdapter.newEnumAdapter(ActionType.class);

    private final int value;

    ActionType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Returns null for any number not listed, for example 3, instead of throwing.
     */
    public static ActionType fromValue(int value) {
      switch (value) {
        case 0: return Unknown;
        case 1: return NetworkRequest;
        case 2: return PageRendering;
        default: return null;
      }
    }
  }

  public static final class Builder extends Message.Builder<AppPerformanceActionInfo, Builder> {
    public ActionType action_type;

    public String action_name;

    public Long start_timestamp;

    public Long end_timestamp;

    public Builder() {
    }

    /**
     * 操作类型
     */
    public Builder action_type(ActionType action_type) {
      this.action_type = action_type;
      return this;
    }

    /**
     * 操作名称
     */
    public Builder action_name(String action_name) {
      this.action_name = action_name;
      return this;
    }

    /**
     * 操作开始时间戳
     */
    public Builder start_timestamp(Long start_timestamp) {
      this.start_timestamp = start_timestamp;
      return this;
    }

    /**
     * 操作结束时间戳
     */
    public Builder end_timestamp(Long end_timestamp) {
      this.end_timestamp = end_timestamp;
      return this;
    }

    @Override
    public AppPerformanceActionInfo build() {
      // No field is required, so any of them may be null in the built message.
      return new AppPerformanceActionInfo(action_type, action_name, start_timestamp, end_timestamp, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AppPerformanceActionInfo extends ProtoAdapter<AppPerformanceActionInfo> {
    ProtoAdapter_AppPerformanceActionInfo() {
      // A length-delimited encoding lets this message be nested inside another message as a byte
      // field.
      super(FieldEncoding.LENGTH_DELIMITED, AppPerformanceActionInfo.class);
    }

    @Override
    public int encodedSize(AppPerformanceActionInfo value) {
      // Sums tag plus value sizes for the non-null fields, plus the raw unknown bytes. This must
      // agree field for field with encode below.
      return (value.action_type != null ? ActionType.ADAPTER.encodedSizeWithTag(1, value.action_type) : 0)
          + (value.action_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.action_name) : 0)
          + (value.start_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.start_timestamp) : 0)
          + (value.end_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.end_timestamp) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AppPerformanceActionInfo value) throws IOException {
      if (value.action_type != null) ActionType.ADAPTER.encodeWithTag(writer, 1, value.action_type);
      if (value.action_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.action_name);
      if (value.start_timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.start_timestamp);
      if (value.end_timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.end_timestamp);
      // Unknown bytes are appended after the known fields, so their position can differ from where
      // they sat in the input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AppPerformanceActionInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage, which closes off this
      // message's bytes in the reader.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // An enum number outside ActionType, for example 5, throws instead of returning. The
              // catch stores 5 as an unknown varint under tag 1, so action_type stays null but
              // re-encoding writes the 5 back.
              builder.action_type(ActionType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // If a tag appears twice, the later value overwrites the earlier one in the builder.
          case 2: builder.action_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.start_timestamp(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.end_timestamp(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Any other tag is read with the raw adapter for its wire type and kept as an unknown
            // field, rather than making the decode fail.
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
    public AppPerformanceActionInfo redact(AppPerformanceActionInfo value) {
      // Redaction here only drops the unknown bytes; all four known fields are kept as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
