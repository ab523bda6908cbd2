/*
 * Holds one immutable protobuf message that groups up to four nested hybrid measurements and a
 * string type tag, each optional and null when absent. Instances come from the Builder, from a
 * constructor, or from the nested adapter's decode, which fills a Builder tag by tag and then
 * calls build. The adapter's encodedSize and encode walk the same fields in tag order 1 to 5, skip
 * nulls and append the unknown-field bytes, so data under unrecognized tags survives a decode and
 * re-encode. equals, hashCode and newBuilder all include the unknown fields along with the five
 * declared ones.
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
 * Hybrid Info
 */
public final class HybridInfo extends Message<HybridInfo, HybridInfo.Builder> {
  /**
   * Single shared adapter that the constructor registers with the Message base class; each nested
   * field is handled by the ADAPTER constant named in its WireField annotation.
   */
  public static final ProtoAdapter<HybridInfo> ADAPTER = new ProtoAdapter_HybridInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing in this class applies this default: an unset monitor_hybrid_type stays null and is
   * then neither encoded nor printed.
   */
  public static final String DEFAULT_MONITOR_HYBRID_TYPE = "";

  /**
   * Hybrid Lauch Info
   */
  @WireField(
      tag = 1,
      adapter = "com.zhihu.za.proto.HybridLaunchTimeInfo#ADAPTER"
  )
  public final HybridLaunchTimeInfo lauch;

  /**
   * Hybrid Error Info
   */
  @WireField(
      tag = 2,
      adapter = "com.zhihu.za.proto.HybridErrorInfo#ADAPTER"
  )
  public final HybridErrorInfo error;

  /**
   * Hybrid JS <-> Native 交互耗费时间
   */
  @WireField(
      tag = 3,
      adapter = "com.zhihu.za.proto.HybridJSBridgeTimeInfo#ADAPTER"
  )
  public final HybridJSBridgeTimeInfo js_time;

  /**
   * Hybrid Page 渲染耗费时间
   */
  @WireField(
      tag = 4,
      adapter = "com.zhihu.za.proto.HybridPageShowTimeInfo#ADAPTER"
  )
  public final HybridPageShowTimeInfo page_show_time;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String monitor_hybrid_type;

  public HybridInfo(HybridLaunchTimeInfo lauch, HybridErrorInfo error,
      HybridJSBridgeTimeInfo js_time, HybridPageShowTimeInfo page_show_time,
      String monitor_hybrid_type) {
    // For callers without unknown fields. It passes ByteString.EMPTY as the unknown-field bytes.
    this(lauch, error, js_time, page_show_time, monitor_hybrid_type, ByteString.EMPTY);
  }

  /**
   * Main constructor, used by build(); the unknown-field bytes go to the base class so that encode
   * can write them back unchanged after the known fields.
   */
  public HybridInfo(HybridLaunchTimeInfo lauch, HybridErrorInfo error,
      HybridJSBridgeTimeInfo js_time, HybridPageShowTimeInfo page_show_time,
      String monitor_hybrid_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.lauch = lauch;
    this.error = error;
    this.js_time = js_time;
    this.page_show_time = page_show_time;
    this.monitor_hybrid_type = monitor_hybrid_type;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HybridInfo)) return false;
    HybridInfo o = (HybridInfo) other;
    // Unknown fields are compared first, so two messages with equal known fields but different
    // unrecognized bytes are not equal; Internal.equals treats two nulls as equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(lauch, o.lauch)
        && Internal.equals(error, o.error)
        && Internal.equals(js_time, o.js_time)
        && Internal.equals(page_show_time, o.page_show_time)
        && Internal.equals(monitor_hybrid_type, o.monitor_hybrid_type);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base class's hashCode field, with 0 meaning not yet computed, so a
    // hash that truly works out to 0 is recomputed on each call; each step multiplies by 37 and
    // adds the field's hash, or 0 for null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (lauch != null ? lauch.hashCode() : 0);
      result = result * 37 + (error != null ? error.hashCode() : 0);
      result = result * 37 + (js_time != null ? js_time.hashCode() : 0);
      result = result * 37 + (page_show_time != null ? page_show_time.hashCode() : 0);
      result = result * 37 + (monitor_hybrid_type != null ? monitor_hybrid_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // Copies the field references and unknown fields into a fresh Builder, so later changes to the
    // Builder leave this message untouched; redact relies on this copy.
    Builder builder = new Builder();
    builder.lauch = lauch;
    builder.error = error;
    builder.js_time = js_time;
    builder.page_show_time = page_show_time;
    builder.monitor_hybrid_type = monitor_hybrid_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (lauch != null) builder.append(", lauch=").append(lauch);
    if (error != null) builder.append(", error=").append(error);
    if (js_time != null) builder.append(", js_time=").append(js_time);
    if (page_show_time != null) builder.append(", page_show_time=").append(page_show_time);
    if (monitor_hybrid_type != null) builder.append(", monitor_hybrid_type=").append(monitor_hybrid_type);
    // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first separator for
    // the class name; with every field null the buffer is empty, replace just inserts the prefix,
    // and the result is HybridInfo{}.
    return builder.replace(0, 2, "HybridInfo{").append('}').toString();
  }

  /**
   * Mutable counterpart whose public fields can be set directly or through the chained setters;
   * nothing is checked, so build() accepts any mix of nulls.
   */
  public static final class Builder extends Message.Builder<HybridInfo, Builder> {
    public HybridLaunchTimeInfo lauch;

    public HybridErrorInfo error;

    public HybridJSBridgeTimeInfo js_time;

    public HybridPageShowTimeInfo page_show_time;

    public String monitor_hybrid_type;

    public Builder() {
    }

    /**
     * Hybrid Lauch Info
     */
    public Builder lauch(HybridLaunchTimeInfo lauch) {
      this.lauch = lauch;
      return this;
    }

    /**
     * Hybrid Error Info
     */
    public Builder error(HybridErrorInfo error) {
      this.error = error;
      return this;
    }

    /**
     * Hybrid JS <-> Native 交互耗费时间
     */
    public Builder js_time(HybridJSBridgeTimeInfo js_time) {
      this.js_time = js_time;
      return this;
    }

    /**
     * Hybrid Page 渲染耗费时间
     */
    public Builder page_show_time(HybridPageShowTimeInfo page_show_time) {
      this.page_show_time = page_show_time;
      return this;
    }

    public Builder monitor_hybrid_type(String monitor_hybrid_type) {
      this.monitor_hybrid_type = monitor_hybrid_type;
      return this;
    }

    @Override
    public HybridInfo build() {
      return new HybridInfo(lauch, error, js_time, page_show_time, monitor_hybrid_type, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_HybridInfo extends ProtoAdapter<HybridInfo> {
    ProtoAdapter_HybridInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, HybridInfo.class);
    }

    @Override
    public int encodedSize(HybridInfo value) {
      // Must agree with encode: each non-null field counts its tag plus its payload, and for
      // nested messages also its length prefix; unknown bytes are added at their raw size.
      return (value.lauch != null ? HybridLaunchTimeInfo.ADAPTER.encodedSizeWithTag(1, value.lauch) : 0)
          + (value.error != null ? HybridErrorInfo.ADAPTER.encodedSizeWithTag(2, value.error) : 0)
          + (value.js_time != null ? HybridJSBridgeTimeInfo.ADAPTER.encodedSizeWithTag(3, value.js_time) : 0)
          + (value.page_show_time != null ? HybridPageShowTimeInfo.ADAPTER.encodedSizeWithTag(4, value.page_show_time) : 0)
          + (value.monitor_hybrid_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.monitor_hybrid_type) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HybridInfo value) throws IOException {
      if (value.lauch != null) HybridLaunchTimeInfo.ADAPTER.encodeWithTag(writer, 1, value.lauch);
      if (value.error != null) HybridErrorInfo.ADAPTER.encodeWithTag(writer, 2, value.error);
      if (value.js_time != null) HybridJSBridgeTimeInfo.ADAPTER.encodeWithTag(writer, 3, value.js_time);
      if (value.page_show_time != null) HybridPageShowTimeInfo.ADAPTER.encodeWithTag(writer, 4, value.page_show_time);
      if (value.monitor_hybrid_type != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.monitor_hybrid_type);
      // Unknown fields are stored already encoded, so they are appended as raw bytes after the
      // known ones.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HybridInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and the matching endMessage(token) bound this message's bytes, so nextTag
      // returns -1 at its end instead of reading into the enclosing data.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag seen twice overwrites the earlier value, because each setter replaces the field.
          case 1: builder.lauch(HybridLaunchTimeInfo.ADAPTER.decode(reader)); break;
          case 2: builder.error(HybridErrorInfo.ADAPTER.decode(reader)); break;
          case 3: builder.js_time(HybridJSBridgeTimeInfo.ADAPTER.decode(reader)); break;
          case 4: builder.page_show_time(HybridPageShowTimeInfo.ADAPTER.decode(reader)); break;
          case 5: builder.monitor_hybrid_type(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is read with the raw adapter for its wire type and stored, so fields
            // this class does not know are carried through on re-encode.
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
    public HybridInfo redact(HybridInfo value) {
      // Works on a copy: nested messages are replaced by their own redacted forms,
      // monitor_hybrid_type is kept as is, and unknown fields are dropped.
      Builder builder = value.newBuilder();
      if (builder.lauch != null) builder.lauch = HybridLaunchTimeInfo.ADAPTER.redact(builder.lauch);
      if (builder.error != null) builder.error = HybridErrorInfo.ADAPTER.redact(builder.error);
      if (builder.js_time != null) builder.js_time = HybridJSBridgeTimeInfo.ADAPTER.redact(builder.js_time);
      if (builder.page_show_time != null) builder.page_show_time = HybridPageShowTimeInfo.ADAPTER.redact(builder.page_show_time);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
