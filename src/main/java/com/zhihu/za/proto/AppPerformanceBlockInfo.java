/*
 * Defines an immutable protobuf message describing one blocked frame: nested device and system
 * data, a thread stack string and a frame time. Instances come from a constructor or from a
 * Builder. ADAPTER writes each non-null field under tags 1 to 3, with the nested system data
 * encoded by AppPerformanceSystemInfo.ADAPTER as a length-delimited submessage. Unrecognized tags
 * are kept in unknownFields for re-encoding. Redaction recurses into the nested message.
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

/**
 * APP 交互性能
 */
public final class AppPerformanceBlockInfo extends Message<AppPerformanceBlockInfo, AppPerformanceBlockInfo.Builder> {
  public static final ProtoAdapter<AppPerformanceBlockInfo> ADAPTER = new ProtoAdapter_AppPerformanceBlockInfo();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not applied anywhere shown; a missing field stays null.
   */
  public static final String DEFAULT_STACK = "";

  public static final Integer DEFAULT_FRAME_TIME = 0;

  /**
   * 设备系统相关数据
   */
  @WireField(
      tag = 1,
      adapter = "com.zhihu.za.proto.AppPerformanceSystemInfo#ADAPTER"
  )
  public final AppPerformanceSystemInfo system;

  /**
   * 线程栈
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String stack;

  /**
   * 帧耗时
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer frame_time;

  public AppPerformanceBlockInfo(AppPerformanceSystemInfo system, String stack, Integer frame_time) {
    this(system, stack, frame_time, ByteString.EMPTY);
  }

  /**
   * Stores references as given with no null checks, including the nested system message.
   */
  public AppPerformanceBlockInfo(AppPerformanceSystemInfo system, String stack,
      Integer frame_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.system = system;
    this.stack = stack;
    this.frame_time = frame_time;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AppPerformanceBlockInfo)) return false;
    AppPerformanceBlockInfo o = (AppPerformanceBlockInfo) other;
    // Comparing system delegates to the nested message's own equals, which also includes its
    // unknown bytes.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(system, o.system)
        && Internal.equals(stack, o.stack)
        && Internal.equals(frame_time, o.frame_time);
  }

  @Override
  public int hashCode() {
    // Uses the same cache scheme as the other messages: 0 means not yet computed, and each field
    // is folded in by multiplying by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (system != null ? system.hashCode() : 0);
      result = result * 37 + (stack != null ? stack.hashCode() : 0);
      result = result * 37 + (frame_time != null ? frame_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.system = system;
    builder.stack = stack;
    builder.frame_time = frame_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (system != null) builder.append(", system=").append(system);
    if (stack != null) builder.append(", stack=").append(stack);
    if (frame_time != null) builder.append(", frame_time=").append(frame_time);
    // The nested system message is printed through its own toString. An empty buffer still becomes
    // "AppPerformanceBlockInfo{}".
    return builder.replace(0, 2, "AppPerformanceBlockInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AppPerformanceBlockInfo, Builder> {
    public AppPerformanceSystemInfo system;

    public String stack;

    public Integer frame_time;

    public Builder() {
    }

    /**
     * 设备系统相关数据
     */
    public Builder system(AppPerformanceSystemInfo system) {
      this.system = system;
      return this;
    }

    /**
     * 线程栈
     */
    public Builder stack(String stack) {
      this.stack = stack;
      return this;
    }

    /**
     * 帧耗时
     */
    public Builder frame_time(Integer frame_time) {
      this.frame_time = frame_time;
      return this;
    }

    @Override
    public AppPerformanceBlockInfo build() {
      // Nothing is validated, so a block with no system data or no stack is accepted.
      return new AppPerformanceBlockInfo(system, stack, frame_time, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AppPerformanceBlockInfo extends ProtoAdapter<AppPerformanceBlockInfo> {
    ProtoAdapter_AppPerformanceBlockInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, AppPerformanceBlockInfo.class);
    }

    @Override
    public int encodedSize(AppPerformanceBlockInfo value) {
      // The nested size comes from the system adapter with tag 1, and that includes its length
      // prefix.
      return (value.system != null ? AppPerformanceSystemInfo.ADAPTER.encodedSizeWithTag(1, value.system) : 0)
          + (value.stack != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.stack) : 0)
          + (value.frame_time != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.frame_time) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AppPerformanceBlockInfo value) throws IOException {
      if (value.system != null) AppPerformanceSystemInfo.ADAPTER.encodeWithTag(writer, 1, value.system);
      if (value.stack != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stack);
      // INT32 writes a negative frame_time as a sign-extended varint. A value of -1 therefore
      // costs ten bytes, while 16 costs one.
      if (value.frame_time != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.frame_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AppPerformanceBlockInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The system adapter reads exactly one length-delimited submessage. A second tag-1 entry
          // replaces the first in the builder rather than being merged with it.
          case 1: builder.system(AppPerformanceSystemInfo.ADAPTER.decode(reader)); break;
          case 2: builder.stack(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.frame_time(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unknown tags are read by their wire type and stored, so data from other fields is
            // carried through unchanged.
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
    public AppPerformanceBlockInfo redact(AppPerformanceBlockInfo value) {
      Builder builder = value.newBuilder();
      // The nested message is redacted by its own adapter before this message's unknown bytes are
      // cleared.
      if (builder.system != null) builder.system = AppPerformanceSystemInfo.ADAPTER.redact(builder.system);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
