/*
 * An immutable protobuf message holding eleven optional ad-related fields, plus any unrecognised
 * bytes read from the wire. Values are collected in the nested Builder and frozen by build(). The
 * private adapter turns instances into wire bytes and back. Decoding feeds each tagged value into
 * a fresh Builder, so reading and hand-construction share one path. Every field may be null,
 * meaning "absent". Null fields are skipped on encode and left null when missing on decode.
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

public final class AdInfo extends Message<AdInfo, AdInfo.Builder> {
  /**
   * Shared codec for this type. It is passed to the superclass constructor, so Message's own
   * encode and size helpers route through it.
   */
  public static final ProtoAdapter<AdInfo> ADAPTER = new ProtoAdapter_AdInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Declared defaults for absent fields. Nothing in this class substitutes them for null, so
   * callers must apply them explicitly.
   */
  public static final Long DEFAULT_AD_ID = 0L;

  public static final Long DEFAULT_AD_ZONE_ID = 0L;

  public static final Double DEFAULT_AD_RELEVANCY = 0D;

  public static final String DEFAULT_CATEGORY = "";

  public static final Double DEFAULT_CPM = 0D;

  public static final String DEFAULT_CPM_ENCRYPT = "";

  public static final String DEFAULT_SIGN = "";

  public static final Boolean DEFAULT_IS_VALID = false;

  public static final CurrencyType.Type DEFAULT_CURRENCY_TYPE = CurrencyType.Type.Unknown;

  public static final String DEFAULT_VERSION = "";

  public static final Float DEFAULT_TIMESTAMP = 0F;

  /**
   * Tag numbers on these annotations must match the case labels in decode and the tags used in
   * encode and encodedSize. Changing one without the others breaks round-tripping.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long ad_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long ad_zone_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double ad_relevancy;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String category;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double cpm;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cpm_encrypt;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sign;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_valid;

  /**
   * The only enum field. It is serialised through the enum's own adapter, and decode handles
   * values that adapter does not recognise.
   */
  @WireField(
      tag = 9,
      adapter = "com.zhihu.za.proto.CurrencyType$Type#ADAPTER"
  )
  public final CurrencyType.Type currency_type;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String version;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float timestamp;

  /**
   * Convenience constructor for instances with no unknown fields. It delegates with
   * ByteString.EMPTY.
   */
  public AdInfo(Long ad_id, Long ad_zone_id, Double ad_relevancy, String category, Double cpm,
      String cpm_encrypt, String sign, Boolean is_valid, CurrencyType.Type currency_type,
      String version, Float timestamp) {
    this(ad_id, ad_zone_id, ad_relevancy, category, cpm, cpm_encrypt, sign, is_valid, currency_type, version, timestamp, ByteString.EMPTY);
  }

  public AdInfo(Long ad_id, Long ad_zone_id, Double ad_relevancy, String category, Double cpm,
      String cpm_encrypt, String sign, Boolean is_valid, CurrencyType.Type currency_type,
      String version, Float timestamp, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown-field bytes. Those bytes are returned by
    // unknownFields() and written back out verbatim by encode.
    super(ADAPTER, unknownFields);
    this.ad_id = ad_id;
    this.ad_zone_id = ad_zone_id;
    this.ad_relevancy = ad_relevancy;
    this.category = category;
    this.cpm = cpm;
    this.cpm_encrypt = cpm_encrypt;
    this.sign = sign;
    this.is_valid = is_valid;
    this.currency_type = currency_type;
    this.version = version;
    this.timestamp = timestamp;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdInfo)) return false;
    AdInfo o = (AdInfo) other;
    // Unknown fields are compared first, so two messages with identical known fields but different
    // leftover wire bytes are unequal. Internal.equals treats two nulls as equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(ad_id, o.ad_id)
        && Internal.equals(ad_zone_id, o.ad_zone_id)
        && Internal.equals(ad_relevancy, o.ad_relevancy)
        && Internal.equals(category, o.category)
        && Internal.equals(cpm, o.cpm)
        && Internal.equals(cpm_encrypt, o.cpm_encrypt)
        && Internal.equals(sign, o.sign)
        && Internal.equals(is_valid, o.is_valid)
        && Internal.equals(currency_type, o.currency_type)
        && Internal.equals(version, o.version)
        && Internal.equals(timestamp, o.timestamp);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the superclass field, with 0 meaning "not yet computed". A message
    // whose hash really comes out as 0 is simply recomputed on every call.
    int result = super.hashCode;
    if (result == 0) {
      // Seeded from the unknown bytes, then each field is folded in tag order as result * 37 +
      // fieldHash, with null contributing 0. Reordering these lines changes every hash value.
      result = unknownFields().hashCode();
      result = result * 37 + (ad_id != null ? ad_id.hashCode() : 0);
      result = result * 37 + (ad_zone_id != null ? ad_zone_id.hashCode() : 0);
      result = result * 37 + (ad_relevancy != null ? ad_relevancy.hashCode() : 0);
      result = result * 37 + (category != null ? category.hashCode() : 0);
      result = result * 37 + (cpm != null ? cpm.hashCode() : 0);
      result = result * 37 + (cpm_encrypt != null ? cpm_encrypt.hashCode() : 0);
      result = result * 37 + (sign != null ? sign.hashCode() : 0);
      result = result * 37 + (is_valid != null ? is_valid.hashCode() : 0);
      result = result * 37 + (currency_type != null ? currency_type.hashCode() : 0);
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // The builder receives the same field references. Editing the builder never alters this
    // instance, whose fields are final.
    Builder builder = new Builder();
    builder.ad_id = ad_id;
    builder.ad_zone_id = ad_zone_id;
    builder.ad_relevancy = ad_relevancy;
    builder.category = category;
    builder.cpm = cpm;
    builder.cpm_encrypt = cpm_encrypt;
    builder.sign = sign;
    builder.is_valid = is_valid;
    builder.currency_type = currency_type;
    builder.version = version;
    builder.timestamp = timestamp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", ", and absent ones are left out entirely.
    StringBuilder builder = new StringBuilder();
    if (ad_id != null) builder.append(", ad_id=").append(ad_id);
    if (ad_zone_id != null) builder.append(", ad_zone_id=").append(ad_zone_id);
    if (ad_relevancy != null) builder.append(", ad_relevancy=").append(ad_relevancy);
    if (category != null) builder.append(", category=").append(category);
    if (cpm != null) builder.append(", cpm=").append(cpm);
    if (cpm_encrypt != null) builder.append(", cpm_encrypt=").append(cpm_encrypt);
    if (sign != null) builder.append(", sign=").append(sign);
    if (is_valid != null) builder.append(", is_valid=").append(is_valid);
    if (currency_type != null) builder.append(", currency_type=").append(currency_type);
    if (version != null) builder.append(", version=").append(version);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    // Replacing the first two characters swaps the leading ", " for the type prefix. For example,
    // ", cpm=1.5" becomes "AdInfo{cpm=1.5}". With every field null, the buffer is empty, replace
    // clamps its end index to 0, and the result is "AdInfo{}".
    return builder.replace(0, 2, "AdInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_AdInfo extends ProtoAdapter<AdInfo> {
    ProtoAdapter_AdInfo() {
      // LENGTH_DELIMITED because a nested message is written as a length prefix followed by its
      // bytes.
      super(FieldEncoding.LENGTH_DELIMITED, AdInfo.class);
    }

    @Override
    public int encodedSize(AdInfo value) {
      // This size must equal exactly what encode writes, since it becomes the length prefix when
      // the message is embedded. Null fields add nothing, and the raw unknown bytes are counted
      // as-is.
      return (value.ad_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.ad_id) : 0)
          + (value.ad_zone_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.ad_zone_id) : 0)
          + (value.ad_relevancy != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.ad_relevancy) : 0)
          + (value.category != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.category) : 0)
          + (value.cpm != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.cpm) : 0)
          + (value.cpm_encrypt != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.cpm_encrypt) : 0)
          + (value.sign != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.sign) : 0)
          + (value.is_valid != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.is_valid) : 0)
          + (value.currency_type != null ? CurrencyType.Type.ADAPTER.encodedSizeWithTag(9, value.currency_type) : 0)
          + (value.version != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.version) : 0)
          + (value.timestamp != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(11, value.timestamp) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AdInfo value) throws IOException {
      // Fields are written in ascending tag order, and only when non-null.
      if (value.ad_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.ad_id);
      if (value.ad_zone_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.ad_zone_id);
      if (value.ad_relevancy != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.ad_relevancy);
      if (value.category != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.category);
      if (value.cpm != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.cpm);
      if (value.cpm_encrypt != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.cpm_encrypt);
      if (value.sign != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.sign);
      if (value.is_valid != null) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.is_valid);
      if (value.currency_type != null) CurrencyType.Type.ADAPTER.encodeWithTag(writer, 9, value.currency_type);
      if (value.version != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.version);
      if (value.timestamp != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 11, value.timestamp);
      // Unknown bytes already carry their own tags, so they are appended unchanged after the known
      // fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AdInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token returned here must be handed to endMessage so the reader can check that exactly
      // this message's bytes were consumed.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message is exhausted. If a tag repeats, the later value
      // overwrites the earlier one through the builder setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.ad_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.ad_zone_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.ad_relevancy(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 4: builder.category(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.cpm(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 6: builder.cpm_encrypt(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.sign(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.is_valid(ProtoAdapter.BOOL.decode(reader)); break;
          // An enum number with no matching constant is not dropped. Its raw number is stored as a
          // VARINT unknown field, so re-encoding reproduces the original bytes.
          case 9: {
            try {
              builder.currency_type(CurrencyType.Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 10: builder.version(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.timestamp(ProtoAdapter.FLOAT.decode(reader)); break;
          // Tags this class does not know are read with the generic adapter for their wire
          // encoding and kept as unknown fields. This preserves data written by a sender with more
          // fields.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Absent fields stay null, because build performs no validation or default filling.
      return builder.build();
    }

    @Override
    public AdInfo redact(AdInfo value) {
      // Only the unknown fields are removed. None of the eleven known fields is cleared, so the
      // redacted copy still carries all of them.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * A mutable accumulator with public fields. Each setter returns the builder for chaining, and
   * passing null marks that field absent again.
   */
  public static final class Builder extends Message.Builder<AdInfo, Builder> {
    public Long ad_id;

    public Long ad_zone_id;

    public Double ad_relevancy;

    public String category;

    public Double cpm;

    public String cpm_encrypt;

    public String sign;

    public Boolean is_valid;

    public CurrencyType.Type currency_type;

    public String version;

    public Float timestamp;

    public Builder ad_id(Long ad_id) {
      this.ad_id = ad_id;
      return this;
    }

    public Builder ad_zone_id(Long ad_zone_id) {
      this.ad_zone_id = ad_zone_id;
      return this;
    }

    public Builder ad_relevancy(Double ad_relevancy) {
      this.ad_relevancy = ad_relevancy;
      return this;
    }

    public Builder category(String category) {
      this.category = category;
      return this;
    }

    public Builder cpm(Double cpm) {
      this.cpm = cpm;
      return this;
    }

    public Builder cpm_encrypt(String cpm_encrypt) {
      this.cpm_encrypt = cpm_encrypt;
      return this;
    }

    public Builder sign(String sign) {
      this.sign = sign;
      return this;
    }

    public Builder is_valid(Boolean is_valid) {
      this.is_valid = is_valid;
      return this;
    }

    public Builder currency_type(CurrencyType.Type currency_type) {
      this.currency_type = currency_type;
      return this;
    }

    public Builder version(String version) {
      this.version = version;
      return this;
    }

    public Builder timestamp(Float timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    @Override
    public AdInfo build() {
      // Combines the current field values with the unknown fields accumulated via addUnknownField
      // or addUnknownFields. The same builder can be built repeatedly.
      return new AdInfo(ad_id, ad_zone_id, ad_relevancy, category, cpm, cpm_encrypt, sign, is_valid, currency_type, version, timestamp, buildUnknownFields());
    }
  }
}
