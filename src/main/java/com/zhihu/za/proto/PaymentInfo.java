/*
 * Holds one payment record as an immutable protobuf message and converts it to and from the wire
 * format through ADAPTER. Scalar and enum fields are null when absent. The two repeated fields,
 * commodity under tag 4 and coupon under tag 6, are lists. Builder collects values and build()
 * creates the message, while newBuilder() turns a message back into a builder for edits. The
 * nested adapter's encodedSize, encode and decode use the same tag numbers, and a tag or enum
 * value it does not recognize is kept as an unknown field so it is written back out unchanged.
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
import java.util.List;

public final class PaymentInfo extends Message<PaymentInfo, PaymentInfo.Builder> {
  /**
   * Shared codec for this message; its tags 1 to 7 match the WireField annotations below, so the
   * two must change together.
   */
  public static final ProtoAdapter<PaymentInfo> ADAPTER = new ProtoAdapter_PaymentInfo();

  private static final long serialVersionUID = 0L;

  /**
   * The constructors do not apply these defaults: a field that was never set stays null and is
   * left out of encoding and toString.
   */
  public static final Type DEFAULT_TYPE = Type.Unknown;

  public static final Double DEFAULT_MONEY = 0.0d;

  public static final String DEFAULT_ID = "";

  public static final CurrencyType.Type DEFAULT_CURRENCY_TYPE = CurrencyType.Type.Unknown;

  public static final PayType.Type DEFAULT_PAY_TYPE = PayType.Type.Unknown;

  /**
   * 支付类型
   */
  @WireField(
      tag = 1,
      adapter = "com.zhihu.za.proto.PaymentInfo$Type#ADAPTER"
  )
  public final Type type;

  /**
   * 支付金额
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double money;

  /**
   * 支付id
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  /**
   * Repeated list of commodity entries, written as one tag 4 entry per element.
   */
  @WireField(
      tag = 4,
      adapter = "com.zhihu.za.proto.CommodityInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<CommodityInfo> commodity;

  /**
   * 货币类型
   */
  @WireField(
      tag = 5,
      adapter = "com.zhihu.za.proto.CurrencyType$Type#ADAPTER"
  )
  public final CurrencyType.Type currency_type;

  /**
   * Repeated list of coupons, written as one tag 6 entry per element.
   */
  @WireField(
      tag = 6,
      adapter = "com.zhihu.za.proto.CouponInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<CouponInfo> coupon;

  /**
   * 支付方式
   */
  @WireField(
      tag = 7,
      adapter = "com.zhihu.za.proto.PayType$Type#ADAPTER"
  )
  public final PayType.Type pay_type;

  /**
   * Convenience form for messages built by hand, carrying no unknown fields.
   */
  public PaymentInfo(Type type, Double money, String id, List<CommodityInfo> commodity,
      CurrencyType.Type currency_type, List<CouponInfo> coupon, PayType.Type pay_type) {
    this(type, money, id, commodity, currency_type, coupon, pay_type, ByteString.EMPTY);
  }

  /**
   * Both lists are copied into unmodifiable lists, so later changes to a caller's or builder's
   * list cannot reach this message.
   */
  public PaymentInfo(Type type, Double money, String id, List<CommodityInfo> commodity,
      CurrencyType.Type currency_type, List<CouponInfo> coupon, PayType.Type pay_type,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.money = money;
    this.id = id;
    this.commodity = Internal.immutableCopyOf("commodity", commodity);
    this.currency_type = currency_type;
    this.coupon = Internal.immutableCopyOf("coupon", coupon);
    this.pay_type = pay_type;
  }

  /**
   * Unknown fields are compared as well, so two payments with the same known fields but different
   * unrecognized bytes are not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PaymentInfo)) return false;
    PaymentInfo o = (PaymentInfo) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(money, o.money)
        && Internal.equals(id, o.id)
        && Internal.equals(commodity, o.commodity)
        && Internal.equals(currency_type, o.currency_type)
        && Internal.equals(coupon, o.coupon)
        && Internal.equals(pay_type, o.pay_type);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that really is 0 is recomputed on each call with the same result. Null lists count as 1
    // and other null fields as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (money != null ? money.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (commodity != null ? commodity.hashCode() : 1);
      result = result * 37 + (currency_type != null ? currency_type.hashCode() : 0);
      result = result * 37 + (coupon != null ? coupon.hashCode() : 1);
      result = result * 37 + (pay_type != null ? pay_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.money = money;
    builder.id = id;
    // Lists are copied into new mutable lists, so editing the builder never changes this message.
    builder.commodity = Internal.copyOf("commodity", commodity);
    builder.currency_type = currency_type;
    builder.coupon = Internal.copyOf("coupon", coupon);
    builder.pay_type = pay_type;
    // Unknown fields are carried across so a rebuilt message still encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", ", and replace(0, 2, ...) then swaps the
    // first one for the prefix; for instance, if only ", type=Wechat, money=5.0" were appended,
    // the result is "PaymentInfo{type=Wechat, money=5.0}".
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    if (money != null) builder.append(", money=").append(money);
    if (id != null) builder.append(", id=").append(id);
    if (commodity != null) builder.append(", commodity=").append(commodity);
    if (currency_type != null) builder.append(", currency_type=").append(currency_type);
    if (coupon != null) builder.append(", coupon=").append(coupon);
    if (pay_type != null) builder.append(", pay_type=").append(pay_type);
    return builder.replace(0, 2, "PaymentInfo{").append('}').toString();
  }

  public enum Type implements WireEnum {
    Unknown(0),

    Wechat(1),

    Alipay(2),

    IAP(3),

    Balance(4),

    BEAN(5),

    Coin(6);

    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Maps a wire number back to its constant; any number outside 0 to 6, such as 7, gives null
     * rather than an exception.
     */
    public static Type fromValue(int value) {
      switch (value) {
        case 0: return Unknown;
        case 1: return Wechat;
        case 2: return Alipay;
        case 3: return IAP;
        case 4: return Balance;
        case 5: return BEAN;
        case 6: return Coin;
        default: return null;
      }
    }
  }

  public static final class Builder extends Message.Builder<PaymentInfo, Builder> {
    public Type type;

    public Double money;

    public String id;

    public List<CommodityInfo> commodity;

    public CurrencyType.Type currency_type;

    public List<CouponInfo> coupon;

    public PayType.Type pay_type;

    /**
     * Lists start empty and mutable because decode adds elements to them directly instead of
     * calling the setters.
     */
    public Builder() {
      commodity = Internal.newMutableList();
      coupon = Internal.newMutableList();
    }

    /**
     * 支付类型
     */
    public Builder type(Type type) {
      this.type = type;
      return this;
    }

    /**
     * 支付金额
     */
    public Builder money(Double money) {
      this.money = money;
      return this;
    }

    /**
     * 支付id
     */
    public Builder id(String id) {
      this.id = id;
      return this;
    }

    /**
     * Rejects a list that contains null elements; the list itself is stored as given and is only
     * copied when build() runs.
     */
    public Builder commodity(List<CommodityInfo> commodity) {
      Internal.checkElementsNotNull(commodity);
      this.commodity = commodity;
      return this;
    }

    /**
     * 货币类型
     */
    public Builder currency_type(CurrencyType.Type currency_type) {
      this.currency_type = currency_type;
      return this;
    }

    public Builder coupon(List<CouponInfo> coupon) {
      Internal.checkElementsNotNull(coupon);
      this.coupon = coupon;
      return this;
    }

    /**
     * 支付方式
     */
    public Builder pay_type(PayType.Type pay_type) {
      this.pay_type = pay_type;
      return this;
    }

    @Override
    public PaymentInfo build() {
      // buildUnknownFields() gathers whatever addUnknownField recorded, such as enum numbers that
      // decode could not map.
      return new PaymentInfo(type, money, id, commodity, currency_type, coupon, pay_type, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PaymentInfo extends ProtoAdapter<PaymentInfo> {
    ProtoAdapter_PaymentInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, PaymentInfo.class);
    }

    @Override
    public int encodedSize(PaymentInfo value) {
      // Must agree with encode: each set field adds its tagged size, each repeated list adds one
      // tagged entry per element, and the stored unknown bytes are added last.
      return (value.type != null ? Type.ADAPTER.encodedSizeWithTag(1, value.type) : 0)
          + (value.money != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.money) : 0)
          + (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.id) : 0)
          + CommodityInfo.ADAPTER.asRepeated().encodedSizeWithTag(4, value.commodity)
          + (value.currency_type != null ? CurrencyType.Type.ADAPTER.encodedSizeWithTag(5, value.currency_type) : 0)
          + CouponInfo.ADAPTER.asRepeated().encodedSizeWithTag(6, value.coupon)
          + (value.pay_type != null ? PayType.Type.ADAPTER.encodedSizeWithTag(7, value.pay_type) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PaymentInfo value) throws IOException {
      // Fields are written in tag order and skipped when null; unknown fields go last as raw
      // bytes, so data from unrecognized tags survives a round trip.
      if (value.type != null) Type.ADAPTER.encodeWithTag(writer, 1, value.type);
      if (value.money != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.money);
      if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.id);
      if (value.commodity != null) CommodityInfo.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.commodity);
      if (value.currency_type != null) CurrencyType.Type.ADAPTER.encodeWithTag(writer, 5, value.currency_type);
      if (value.coupon != null) CouponInfo.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.coupon);
      if (value.pay_type != null) PayType.Type.ADAPTER.encodeWithTag(writer, 7, value.pay_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PaymentInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage must bracket the loop; the token marks where this message's
      // bytes end, and nextTag returns -1 there.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // A number that Type does not define, such as 9, is kept as an unknown varint under
            // tag 1 instead of failing the decode or being lost.
            try {
              builder.type(Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // For a scalar tag that appears more than once, the setter overwrites the earlier value,
          // so the last one read wins.
          case 2: builder.money(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag 4 entry decodes one commodity and appends it, so repeated entries build up in
          // wire order.
          case 4: builder.commodity.add(CommodityInfo.ADAPTER.decode(reader)); break;
          case 5: {
            try {
              builder.currency_type(CurrencyType.Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.coupon.add(CouponInfo.ADAPTER.decode(reader)); break;
          case 7: {
            try {
              builder.pay_type(PayType.Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any other tag is read with the raw adapter for its wire encoding and stored as
            // unknown, so encode can write it back.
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
    public PaymentInfo redact(PaymentInfo value) {
      // Nested commodity and coupon elements are redacted through their own adapters and unknown
      // fields are dropped; the top-level scalar fields are kept as they were.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.commodity, CommodityInfo.ADAPTER);
      Internal.redactElements(builder.coupon, CouponInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
