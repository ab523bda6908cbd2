/*
 * Holds a time record (client and server timestamps, client timezone, first-app-open timestamp and
 * two deprecated string fields) as an immutable protobuf message, with a Builder to assemble it
 * and an adapter for the binary form. Builder values are frozen by build, and ADAPTER reads and
 * writes instances by tag numbers 1 to 6. decode feeds each field it reads into a fresh Builder,
 * while encodedSize and encode visit the same non-null fields in the same order, so the reported
 * size matches the bytes written. Tags this class does not know are kept as unknown fields, take
 * part in equals and hashCode, are written back by encode and are dropped only by redact.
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
 * 时间信息
 */
public final class TimeInfo extends Message<TimeInfo, TimeInfo.Builder> {
  /**
   * Single shared adapter, handed to the superclass by every constructor call and used for all
   * encoding and decoding of this type.
   */
  public static final ProtoAdapter<TimeInfo> ADAPTER = new ProtoAdapter_TimeInfo();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are never applied here: build and decode leave an absent field null instead of
   * substituting 0 or the empty string, so null means the field is missing.
   */
  public static final Long DEFAULT_CLIENT_TIMESTAMP = 0L;

  public static final Long DEFAULT_SERVER_TIMESTAMP = 0L;

  public static final String DEFAULT_DATE = "";

  public static final String DEFAULT_HOUR = "";

  public static final Long DEFAULT_FIRST_OPENAPP_TIMESTAMP = 0L;

  public static final String DEFAULT_CLIENT_TIMEZONE = "";

  /**
   * 客户端时间戳
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long client_timestamp;

  /**
   * 时区
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String client_timezone;

  /**
   * 服务器时间戳
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long server_timestamp;

  /**
   * 日期
   */
  @Deprecated
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String date;

  /**
   * 小时
   */
  @Deprecated
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String hour;

  /**
   * 首次打开app时间戳
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long first_openapp_timestamp;

  public TimeInfo(Long client_timestamp, String client_timezone, Long server_timestamp,
      String date, String hour, Long first_openapp_timestamp) {
    this(client_timestamp, client_timezone, server_timestamp, date, hour, first_openapp_timestamp, ByteString.EMPTY);
  }

  public TimeInfo(Long client_timestamp, String client_timezone, Long server_timestamp,
      String date, String hour, Long first_openapp_timestamp, ByteString unknownFields) {
    // Values are stored as given with no null checks; a null field counts as absent and is not
    // encoded.
    super(ADAPTER, unknownFields);
    this.client_timestamp = client_timestamp;
    this.client_timezone = client_timezone;
    this.server_timestamp = server_timestamp;
    this.date = date;
    this.hour = hour;
    this.first_openapp_timestamp = first_openapp_timestamp;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TimeInfo)) return false;
    TimeInfo o = (TimeInfo) other;
    // Unknown fields are compared too, so two messages with equal known values but different
    // unrecognized decoded bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(client_timestamp, o.client_timestamp)
        && Internal.equals(client_timezone, o.client_timezone)
        && Internal.equals(server_timestamp, o.server_timestamp)
        && Internal.equals(date, o.date)
        && Internal.equals(hour, o.hour)
        && Internal.equals(first_openapp_timestamp, o.first_openapp_timestamp);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that really is 0 is recomputed on each call. Each step multiplies by 37 and adds the
    // next field's hash, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (client_timestamp != null ? client_timestamp.hashCode() : 0);
      result = result * 37 + (client_timezone != null ? client_timezone.hashCode() : 0);
      result = result * 37 + (server_timestamp != null ? server_timestamp.hashCode() : 0);
      result = result * 37 + (date != null ? date.hashCode() : 0);
      result = result * 37 + (hour != null ? hour.hashCode() : 0);
      result = result * 37 + (first_openapp_timestamp != null ? first_openapp_timestamp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // Copies every known field and the unknown bytes, so building an unchanged builder gives an
    // equal message.
    Builder builder = new Builder();
    builder.client_timestamp = client_timestamp;
    builder.client_timezone = client_timezone;
    builder.server_timestamp = server_timestamp;
    builder.date = date;
    builder.hour = hour;
    builder.first_openapp_timestamp = first_openapp_timestamp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (client_timestamp != null) builder.append(", client_timestamp=").append(client_timestamp);
    if (client_timezone != null) builder.append(", client_timezone=").append(client_timezone);
    if (server_timestamp != null) builder.append(", server_timestamp=").append(server_timestamp);
    if (date != null) builder.append(", date=").append(date);
    if (hour != null) builder.append(", hour=").append(hour);
    if (first_openapp_timestamp != null) builder.append(", first_openapp_timestamp=").append(first_openapp_timestamp);
    // Every present field was appended behind ", ", and the first two characters are now swapped
    // for "TimeInfo{". With only client_timestamp 5 set, ", client_timestamp=5" becomes
    // "TimeInfo{client_timestamp=5}"; with nothing set, the replace on the empty buffer gives
    // "TimeInfo{}".
    return builder.replace(0, 2, "TimeInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_TimeInfo extends ProtoAdapter<TimeInfo> {
    ProtoAdapter_TimeInfo() {
      // LENGTH_DELIMITED means a TimeInfo nested inside another message is written as a
      // length-prefixed block.
      super(FieldEncoding.LENGTH_DELIMITED, TimeInfo.class);
    }

    @Override
    public int encodedSize(TimeInfo value) {
      // Must stay in step with encode: each non-null field counts its tag key plus its value, and
      // the unknown bytes count as-is because encode writes them unchanged.
      return (value.client_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.client_timestamp) : 0)
          + (value.client_timezone != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.client_timezone) : 0)
          + (value.server_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.server_timestamp) : 0)
          + (value.date != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.date) : 0)
          + (value.hour != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.hour) : 0)
          + (value.first_openapp_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.first_openapp_timestamp) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TimeInfo value) throws IOException {
      // Fields go out in ascending tag order and null fields are skipped, so an unset field looks
      // the same to a reader as one that was never sent.
      if (value.client_timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.client_timestamp);
      if (value.client_timezone != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.client_timezone);
      if (value.server_timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.server_timestamp);
      if (value.date != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.date);
      if (value.hour != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.hour);
      if (value.first_openapp_timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.first_openapp_timestamp);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TimeInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage goes back to endMessage after the loop, which closes this
      // message's bounds in the reader.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If a tag appears more than once, the setter
      // runs again and the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.client_timestamp(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.client_timezone(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.server_timestamp(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.date(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.hour(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.first_openapp_timestamp(ProtoAdapter.INT64.decode(reader)); break;
          // Unrecognized tags are read with the raw adapter for their wire type and kept on the
          // builder, so re-encoding keeps them.
          default: {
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
    public TimeInfo redact(TimeInfo value) {
      // Only the unknown fields are removed; all six known fields are copied unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<TimeInfo, Builder> {
    public Long client_timestamp;

    public String client_timezone;

    public Long server_timestamp;

    public String date;

    public String hour;

    public Long first_openapp_timestamp;

    /**
     * Fields start null; the setters only assign and return this for chaining, and nothing checks
     * the values.
     */
    public Builder() {
    }

    /**
     * 客户端时间戳
     */
    public Builder client_timestamp(Long client_timestamp) {
      this.client_timestamp = client_timestamp;
      return this;
    }

    /**
     * 时区
     */
    public Builder client_timezone(String client_timezone) {
      this.client_timezone = client_timezone;
      return this;
    }

    /**
     * 服务器时间戳
     */
    public Builder server_timestamp(Long server_timestamp) {
      this.server_timestamp = server_timestamp;
      return this;
    }

    /**
     * 日期
     */
    @Deprecated
    public Builder date(String date) {
      // Being deprecated does not change how the field is handled: a set date is still encoded
      // under tag 4 and decoded back.
      this.date = date;
      return this;
    }

    /**
     * 小时
     */
    @Deprecated
    public Builder hour(String hour) {
      this.hour = hour;
      return this;
    }

    /**
     * 首次打开app时间戳
     */
    public Builder first_openapp_timestamp(Long first_openapp_timestamp) {
      this.first_openapp_timestamp = first_openapp_timestamp;
      return this;
    }

    @Override
    public TimeInfo build() {
      // No field is required, so build succeeds even when nothing was set.
      return new TimeInfo(client_timestamp, client_timezone, server_timestamp, date, hour, first_openapp_timestamp, buildUnknownFields());
    }
  }
}
