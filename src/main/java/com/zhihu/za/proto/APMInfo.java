/*
 * Defines an immutable Wire protobuf message that groups four optional nested records: process,
 * network, exception and network traffic. Each child is encoded through that child type's own
 * ADAPTER as a length-delimited sub-message under tags 1 to 4, and decoding hands each tag to the
 * same adapter. Unrecognized tags are kept as unknown fields. redact recurses into each non-null
 * child before dropping this message's own unknown fields.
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

public final class APMInfo extends Message<APMInfo, APMInfo.Builder> {
  public static final ProtoAdapter<APMInfo> ADAPTER = new ProtoAdapter_APMInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Each child is a nested message, and null means the field is absent from the encoded bytes.
   */
  @WireField(
      tag = 1,
      adapter = "com.zhihu.za.proto.APMProcessInfo#ADAPTER"
  )
  public final APMProcessInfo process;

  @WireField(
      tag = 2,
      adapter = "com.zhihu.za.proto.APMNetworkInfo#ADAPTER"
  )
  public final APMNetworkInfo network;

  @WireField(
      tag = 3,
      adapter = "com.zhihu.za.proto.APMExceptionInfo#ADAPTER"
  )
  public final APMExceptionInfo exception;

  @WireField(
      tag = 4,
      adapter = "com.zhihu.za.proto.APMNetworkTraffic#ADAPTER"
  )
  public final APMNetworkTraffic network_traffic;

  public APMInfo(APMProcessInfo process, APMNetworkInfo network, APMExceptionInfo exception,
      APMNetworkTraffic network_traffic) {
    // Starts with no unknown fields.
    this(process, network, exception, network_traffic, ByteString.EMPTY);
  }

  public APMInfo(APMProcessInfo process, APMNetworkInfo network, APMExceptionInfo exception,
      APMNetworkTraffic network_traffic, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.process = process;
    this.network = network;
    this.exception = exception;
    this.network_traffic = network_traffic;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof APMInfo)) return false;
    APMInfo o = (APMInfo) other;
    // Children are compared with their own equals, so equality is deep and includes unknown fields
    // at every level.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(process, o.process)
        && Internal.equals(network, o.network)
        && Internal.equals(exception, o.exception)
        && Internal.equals(network_traffic, o.network_traffic);
  }

  @Override
  public int hashCode() {
    // A value of 0 means not yet computed; the child hash codes are folded in with the multiplier
    // 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (process != null ? process.hashCode() : 0);
      result = result * 37 + (network != null ? network.hashCode() : 0);
      result = result * 37 + (exception != null ? exception.hashCode() : 0);
      result = result * 37 + (network_traffic != null ? network_traffic.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.process = process;
    builder.network = network;
    builder.exception = exception;
    builder.network_traffic = network_traffic;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (process != null) builder.append(", process=").append(process);
    if (network != null) builder.append(", network=").append(network);
    if (exception != null) builder.append(", exception=").append(exception);
    if (network_traffic != null) builder.append(", network_traffic=").append(network_traffic);
    // Children print through their own toString. Example: only exception set gives
    // "APMInfo{exception=APMExceptionInfo{...}}". With all fields null the result is "APMInfo{}".
    return builder.replace(0, 2, "APMInfo{").append('}').toString();
  }

  /**
   * Any field may stay null, and build() still succeeds.
   */
  public static final class Builder extends Message.Builder<APMInfo, Builder> {
    public APMProcessInfo process;

    public APMNetworkInfo network;

    public APMExceptionInfo exception;

    public APMNetworkTraffic network_traffic;

    public Builder() {
    }

    public Builder process(APMProcessInfo process) {
      this.process = process;
      return this;
    }

    public Builder network(APMNetworkInfo network) {
      this.network = network;
      return this;
    }

    public Builder exception(APMExceptionInfo exception) {
      this.exception = exception;
      return this;
    }

    public Builder network_traffic(APMNetworkTraffic network_traffic) {
      this.network_traffic = network_traffic;
      return this;
    }

    @Override
    public APMInfo build() {
      // Children are stored as given; build() does not copy them.
      return new APMInfo(process, network, exception, network_traffic, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_APMInfo extends ProtoAdapter<APMInfo> {
    ProtoAdapter_APMInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, APMInfo.class);
    }

    @Override
    public int encodedSize(APMInfo value) {
      // For a message child, encodedSizeWithTag covers the tag, the length prefix and the child's
      // bytes. Any change to a child's encoded size changes this total, and it must match encode
      // exactly.
      return (value.process != null ? APMProcessInfo.ADAPTER.encodedSizeWithTag(1, value.process) : 0)
          + (value.network != null ? APMNetworkInfo.ADAPTER.encodedSizeWithTag(2, value.network) : 0)
          + (value.exception != null ? APMExceptionInfo.ADAPTER.encodedSizeWithTag(3, value.exception) : 0)
          + (value.network_traffic != null ? APMNetworkTraffic.ADAPTER.encodedSizeWithTag(4, value.network_traffic) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, APMInfo value) throws IOException {
      if (value.process != null) APMProcessInfo.ADAPTER.encodeWithTag(writer, 1, value.process);
      if (value.network != null) APMNetworkInfo.ADAPTER.encodeWithTag(writer, 2, value.network);
      if (value.exception != null) APMExceptionInfo.ADAPTER.encodeWithTag(writer, 3, value.exception);
      if (value.network_traffic != null) APMNetworkTraffic.ADAPTER.encodeWithTag(writer, 4, value.network_traffic);
      // Unknown fields retained from decoding follow the known ones.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public APMInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs with endMessage, which confirms the whole length-delimited body was read.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag replaces the earlier child instead of merging with it, so the last
          // occurrence wins.
          case 1: builder.process(APMProcessInfo.ADAPTER.decode(reader)); break;
          case 2: builder.network(APMNetworkInfo.ADAPTER.decode(reader)); break;
          case 3: builder.exception(APMExceptionInfo.ADAPTER.decode(reader)); break;
          case 4: builder.network_traffic(APMNetworkTraffic.ADAPTER.decode(reader)); break;
          default: {
            // An unrecognized tag is read raw by its wire encoding and kept for re-encoding.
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
    public APMInfo redact(APMInfo value) {
      Builder builder = value.newBuilder();
      // Each present child is replaced by its redacted copy. For exception that strips the child's
      // unknown fields while keeping its four values.
      if (builder.process != null) builder.process = APMProcessInfo.ADAPTER.redact(builder.process);
      if (builder.network != null) builder.network = APMNetworkInfo.ADAPTER.redact(builder.network);
      if (builder.exception != null) builder.exception = APMExceptionInfo.ADAPTER.redact(builder.exception);
      if (builder.network_traffic != null) builder.network_traffic = APMNetworkTraffic.ADAPTER.redact(builder.network_traffic);
      // Own unknown fields are dropped after the children have been handled.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
