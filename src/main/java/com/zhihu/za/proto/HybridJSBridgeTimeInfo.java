/*
 * Holds one immutable protobuf message timing a single call across the JS and native boundary: a
 * nested context, a direction enum, start and end timestamps, and module and action strings, each
 * optional and null when absent. The Builder and the constructors create instances, and the nested
 * adapter moves them to and from the wire, writing fields in tag order 1 to 6, skipping nulls and
 * appending unknown-field bytes. JSType supplies the wire numbers for the direction field, and
 * decode keeps a number it does not recognize as an unknown field instead of failing. No duration
 * is derived here; both timestamps are carried as given.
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

public final class HybridJSBridgeTimeInfo extends Message<HybridJSBridgeTimeInfo, HybridJSBridgeTimeInfo.Builder> {
  /**
   * Shared adapter registered with the base class by the constructor and used by encode, decode
   * and redact below.
   */
  public static final ProtoAdapter<HybridJSBridgeTimeInfo> ADAPTER = new ProtoAdapter_HybridJSBridgeTimeInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing in this class applies the DEFAULT_ constants: absent fields decode to null, so a
   * missing start_timestamp is null rather than 0.
   */
  public static final JSType DEFAULT_TYPE = JSType.HybridWebCallNativeTime;

  public static final Long DEFAULT_START_TIMESTAMP = 0L;

  public static final Long DEFAULT_END_TIMESTAMP = 0L;

  public static final String DEFAULT_MODULE = "";

  public static final String DEFAULT_ACTION = "";

  /**
   * JS <-> Native 交互侧上下文
   */
  @WireField(
      tag = 1,
      adapter = "com.zhihu.za.proto.HybridContext#ADAPTER"
  )
  public final HybridContext context;

  /**
   * JS <-> Native 交互类型（主动发起调用侧）
   */
  @WireField(
      tag = 2,
      adapter = "com.zhihu.za.proto.HybridJSBridgeTimeInfo$JSType#ADAPTER"
  )
  public final JSType type;

  /**
   * JS <-> Native 交互开始时间
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long start_timestamp;

  /**
   * JS <-> Native 交互结束时间
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long end_timestamp;

  /**
   * Free-form string; decode keeps any value including the empty string, so empty and absent
   * (null) stay distinct.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String module;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String action;

  public HybridJSBridgeTimeInfo(HybridContext context, JSType type, Long start_timestamp,
      Long end_timestamp, String module, String action) {
    // For callers without unknown fields. It passes ByteString.EMPTY as the unknown-field bytes.
    this(context, type, start_timestamp, end_timestamp, module, action, ByteString.EMPTY);
  }

  public HybridJSBridgeTimeInfo(HybridContext context, JSType type, Long start_timestamp,
      Long end_timestamp, String module, String action, ByteString unknownFields) {
    // Main constructor, used by build(); the unknown-field bytes are kept by the base class and
    // written back after the known fields.
    super(ADAPTER, unknownFields);
    this.context = context;
    this.type = type;
    this.start_timestamp = start_timestamp;
    this.end_timestamp = end_timestamp;
    this.module = module;
    this.action = action;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HybridJSBridgeTimeInfo)) return false;
    HybridJSBridgeTimeInfo o = (HybridJSBridgeTimeInfo) other;
    // Unknown fields take part in equality, and Internal.equals treats two nulls as equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(context, o.context)
        && Internal.equals(type, o.type)
        && Internal.equals(start_timestamp, o.start_timestamp)
        && Internal.equals(end_timestamp, o.end_timestamp)
        && Internal.equals(module, o.module)
        && Internal.equals(action, o.action);
  }

  @Override
  public int hashCode() {
    // Same cached scheme as in HybridInfo: 0 marks not yet computed, and the six fields are folded
    // in declaration order with multiplier 37 and null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (context != null ? context.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (start_timestamp != null ? start_timestamp.hashCode() : 0);
      result = result * 37 + (end_timestamp != null ? end_timestamp.hashCode() : 0);
      result = result * 37 + (module != null ? module.hashCode() : 0);
      result = result * 37 + (action != null ? action.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // Copies field references and unknown fields into a fresh Builder; redact starts from this
    // copy.
    Builder builder = new Builder();
    builder.context = context;
    builder.type = type;
    builder.start_timestamp = start_timestamp;
    builder.end_timestamp = end_timestamp;
    builder.module = module;
    builder.action = action;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (context != null) builder.append(", context=").append(context);
    if (type != null) builder.append(", type=").append(type);
    if (start_timestamp != null) builder.append(", start_timestamp=").append(start_timestamp);
    if (end_timestamp != null) builder.append(", end_timestamp=").append(end_timestamp);
    if (module != null) builder.append(", module=").append(module);
    if (action != null) builder.append(", action=").append(action);
    // For example, with only type set the buffer holds ", type=HybridNativeCallWebTime", and the
    // replace yields HybridJSBridgeTimeInfo{type=HybridNativeCallWebTime}.
    return builder.replace(0, 2, "HybridJSBridgeTimeInfo{").append('}').toString();
  }

  /**
   * Direction of the call; each constant carries the number written on the wire, which getValue
   * returns.
   */
  public enum JSType implements WireEnum {
    HybridWebCallNativeTime(0),

    HybridNativeCallWebTime(1);

    /**
     * Adapter for the enum, writing a constant as its getValue number in a varint.
     */
    public static final ProtoAdapter<JSType> ADAPTER = ProtoAdapter.newEnumAdapter(JSType.class);

    private final int value;

    JSType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Maps a wire number back to its constant: 0 gives HybridWebCallNativeTime, 1 gives
     * HybridNativeCallWebTime, and any other number gives null; a constant added without a case
     * here also gets null.
     */
    public static JSType fromValue(int value) {
      switch (value) {
        case 0: return HybridWebCallNativeTime;
        case 1: return HybridNativeCallWebTime;
        default: return null;
      }
    }
  }

  /**
   * Mutable counterpart with public fields and chained setters; build() checks nothing, so any mix
   * of nulls is accepted.
   */
  public static final class Builder extends Message.Builder<HybridJSBridgeTimeInfo, Builder> {
    public HybridContext context;

    public JSType type;

    public Long start_timestamp;

    public Long end_timestamp;

    public String module;

    public String action;

    public Builder() {
    }

    /**
     * JS <-> Native 交互侧上下文
     */
    public Builder context(HybridContext context) {
      this.context = context;
      return this;
    }

    /**
     * JS <-> Native 交互类型（主动发起调用侧）
     */
    public Builder type(JSType type) {
      this.type = type;
      return this;
    }

    /**
     * JS <-> Native 交互开始时间
     */
    public Builder start_timestamp(Long start_timestamp) {
      this.start_timestamp = start_timestamp;
      return this;
    }

    /**
     * JS <-> Native 交互结束时间
     */
    public Builder end_timestamp(Long end_timestamp) {
      this.end_timestamp = end_timestamp;
      return this;
    }

    public Builder module(String module) {
      this.module = module;
      return this;
    }

    public Builder action(String action) {
      this.action = action;
      return this;
    }

    @Override
    public HybridJSBridgeTimeInfo build() {
      return new HybridJSBridgeTimeInfo(context, type, start_timestamp, end_timestamp, module, action, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_HybridJSBridgeTimeInfo extends ProtoAdapter<HybridJSBridgeTimeInfo> {
    ProtoAdapter_HybridJSBridgeTimeInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, HybridJSBridgeTimeInfo.class);
    }

    @Override
    public int encodedSize(HybridJSBridgeTimeInfo value) {
      // Must mirror encode exactly, since sizes depend on values: an INT64 varint takes 1 byte for
      // 0 and 10 bytes for any negative value, and the enum field costs a tag plus a varint.
      return (value.context != null ? HybridContext.ADAPTER.encodedSizeWithTag(1, value.context) : 0)
          + (value.type != null ? JSType.ADAPTER.encodedSizeWithTag(2, value.type) : 0)
          + (value.start_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.start_timestamp) : 0)
          + (value.end_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.end_timestamp) : 0)
          + (value.module != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.module) : 0)
          + (value.action != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.action) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HybridJSBridgeTimeInfo value) throws IOException {
      if (value.context != null) HybridContext.ADAPTER.encodeWithTag(writer, 1, value.context);
      if (value.type != null) JSType.ADAPTER.encodeWithTag(writer, 2, value.type);
      if (value.start_timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.start_timestamp);
      if (value.end_timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.end_timestamp);
      if (value.module != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.module);
      if (value.action != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.action);
      // Unknown fields, including enum numbers saved by decode, are appended as raw bytes after
      // the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HybridJSBridgeTimeInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage(token) bound this message's bytes so nextTag returns -1 at its
      // end.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.context(HybridContext.ADAPTER.decode(reader)); break;
          case 2: {
            try {
              // An unrecognized number makes the enum adapter throw; it is then kept as a varint
              // unknown field under tag 2, and type keeps its earlier value or stays null, so a
              // wire value of 7 leaves type unset and re-encodes as tag 2, value 7.
              builder.type(JSType.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.start_timestamp(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.end_timestamp(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.module(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.action(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is read with the raw adapter for its wire type and kept, so it
            // survives a re-encode.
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
    public HybridJSBridgeTimeInfo redact(HybridJSBridgeTimeInfo value) {
      // Only context is redacted; type, the timestamps, module and action are copied unchanged,
      // while unknown fields, including unrecognized type numbers from decode, are cleared.
      Builder builder = value.newBuilder();
      if (builder.context != null) builder.context = HybridContext.ADAPTER.redact(builder.context);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
