/*
 * Models an immutable protobuf message with five optional numeric fields, three int32 values
 * tagged 1 to 3 and two doubles tagged 4 and 5, plus any unknown fields seen while decoding. A
 * Builder collects values and build creates the message; newBuilder copies them back so a message
 * can be changed and rebuilt. The private adapter decodes by tag into a Builder and encodes
 * non-null fields in tag order followed by the unknown bytes. A null field means absent: it is
 * skipped when encoding and sizing, in toString, and it hashes as zero. Adding a field means
 * updating the constructor, Builder, equals, hashCode, toString and all four adapter methods
 * together.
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

public final class LocationInfo extends Message<LocationInfo, LocationInfo.Builder> {
  public static final ProtoAdapter<LocationInfo> ADAPTER = new ProtoAdapter_LocationInfo();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are not applied by the Builder or the decoder, so an absent field stays
   * null rather than becoming zero.
   */
  public static final Integer DEFAULT_MNC = 0;

  public static final Integer DEFAULT_LAC = 0;

  public static final Integer DEFAULT_CELLID = 0;

  public static final Double DEFAULT_LONGITUDE = 0D;

  public static final Double DEFAULT_LATITUDE = 0D;

  /**
   * Null when tag 1 was absent; no range is enforced.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer mnc;

  /**
   * 位置区域码
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer lac;

  /**
   * Null when tag 3 was absent.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cellid;

  /**
   * Longitude and latitude are stored as given; the code checks neither range nor NaN.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double longitude;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double latitude;

  public LocationInfo(Integer mnc, Integer lac, Integer cellid, Double longitude, Double latitude) {
    this(mnc, lac, cellid, longitude, latitude, ByteString.EMPTY);
  }

  /**
   * Assigns values directly without validation; any field may be null.
   */
  public LocationInfo(Integer mnc, Integer lac, Integer cellid, Double longitude, Double latitude, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.mnc = mnc;
    this.lac = lac;
    this.cellid = cellid;
    this.longitude = longitude;
    this.latitude = latitude;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LocationInfo)) return false;
    LocationInfo o = (LocationInfo) other;
    // Internal.equals treats two nulls as equal; for doubles, Double.equals counts NaN equal to
    // NaN but 0.0 unequal to -0.0.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(mnc, o.mnc)
        && Internal.equals(lac, o.lac)
        && Internal.equals(cellid, o.cellid)
        && Internal.equals(longitude, o.longitude)
        && Internal.equals(latitude, o.latitude);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, so with only mnc = 1 set the
      // result is the unknown-field hash times 37^5 plus 37^4.
      result = result * 37 + (mnc != null ? mnc.hashCode() : 0);
      result = result * 37 + (lac != null ? lac.hashCode() : 0);
      result = result * 37 + (cellid != null ? cellid.hashCode() : 0);
      result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
      result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.mnc = mnc;
    builder.lac = lac;
    builder.cellid = cellid;
    builder.longitude = longitude;
    builder.latitude = latitude;
    // Unknown fields are copied too, so rebuilding keeps bytes the class does not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (mnc != null) builder.append(", mnc=").append(mnc);
    if (lac != null) builder.append(", lac=").append(lac);
    if (cellid != null) builder.append(", cellid=").append(cellid);
    if (longitude != null) builder.append(", longitude=").append(longitude);
    if (latitude != null) builder.append(", latitude=").append(latitude);
    // The first appended entry starts with ", ", and replace(0, 2, ...) swaps those two characters
    // for the prefix; with mnc = 5 only, the output is "LocationInfo{mnc=5}".
    return builder.replace(0, 2, "LocationInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LocationInfo, Builder> {
    /**
     * Public mutable fields, read directly by build; each setter returns this for chaining.
     */
    public Integer mnc;

    public Integer lac;

    public Integer cellid;

    public Double longitude;

    public Double latitude;

    public Builder mnc(Integer mnc) {
      this.mnc = mnc;
      return this;
    }

    /**
     * 位置区域码
     */
    public Builder lac(Integer lac) {
      this.lac = lac;
      return this;
    }

    public Builder cellid(Integer cellid) {
      this.cellid = cellid;
      return this;
    }

    public Builder longitude(Double longitude) {
      this.longitude = longitude;
      return this;
    }

    public Builder latitude(Double latitude) {
      this.latitude = latitude;
      return this;
    }

    @Override
    public LocationInfo build() {
      // Builds with whatever is set, including all nulls, and does not fill defaults.
      return new LocationInfo(mnc, lac, cellid, longitude, latitude, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LocationInfo extends ProtoAdapter<LocationInfo> {
    ProtoAdapter_LocationInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, LocationInfo.class);
    }

    @Override
    public int encodedSize(LocationInfo value) {
      // Must match exactly what encode writes. For example, mnc = 1 costs 2 bytes (one tag byte,
      // one varint byte), while a double under tag 4 costs 9 (one tag byte, eight value bytes).
      int size = value.unknownFields().size();
      // Negative int32 values are encoded as ten-byte varints, so a value of -1 here costs 11
      // bytes.
      size += value.mnc != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.mnc) : 0;
      size += value.lac != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.lac) : 0;
      size += value.cellid != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.cellid) : 0;
      size += value.longitude != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.longitude) : 0;
      size += value.latitude != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.latitude) : 0;
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, LocationInfo value) throws IOException {
      // Fields go out in tag order, and the unknown bytes are appended last.
      if (value.mnc != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.mnc);
      if (value.lac != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.lac);
      if (value.cellid != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.cellid);
      if (value.longitude != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.longitude);
      if (value.latitude != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.latitude);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LocationInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message; fields may arrive in any order.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag that repeats overwrites the earlier value in the Builder, so the last occurrence
          // wins.
          case 1: builder.mnc(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.lac(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.cellid(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.longitude(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 5: builder.latitude(ProtoAdapter.DOUBLE.decode(reader)); break;
          default: {
            // Tags other than 1 to 5 are kept as unknown fields, decoded with the adapter for
            // their wire encoding, so encode can write them back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public LocationInfo redact(LocationInfo value) {
      // Keeps all five declared fields and drops only the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
