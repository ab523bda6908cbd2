/*
 * Models a field-less protobuf message for the Wire library: decoding stores every field it meets
 * as an unknown field, encoding writes those bytes back verbatim, and equals, hashCode and
 * newBuilder look only at them. The nested Type enum pairs ten constants with the numbers 0 to 9
 * and has its own ADAPTER, so a message elsewhere can carry it as an enum field.
 */
package com.zhihu.za.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;

import okio.ByteString;

import java.io.IOException;

public final class Product extends Message<Product, Product.Builder> {
  /**
   * @serial
   */
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Product> ADAPTER = new ProtoAdapter_Product();

  public Product() {
    this(ByteString.EMPTY);
  }

  public Product(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    // Unknown fields take part in equality, as they do in hashCode.
    return other instanceof Product && unknownFields().equals(((Product) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // No field text is ever appended, so replace on the empty builder clamps its end to 0 and the
    // result is always "Product{}".
    return builder.replace(0, 2, "Product{").append('}').toString();
  }

  private static final class ProtoAdapter_Product extends ProtoAdapter<Product> {
    ProtoAdapter_Product() {
      super(FieldEncoding.LENGTH_DELIMITED, Product.class);
    }

    @Override
    public int encodedSize(Product value) {
      // Must match the bytes encode writes, since Wire uses this size as the length prefix when
      // the message is nested in another.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Product value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Product decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Unknown tags keep their wire encoding (varint, fixed32, fixed64 or length-delimited) so
      // they can be re-encoded; endMessage must get the token from beginMessage so the reader ends
      // up just past this message.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Product redact(Product value) {
      // newBuilder copies only the unknown fields, so clearing them always leaves an empty
      // Product.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public enum Type implements WireEnum {
    Unknown(0),

    Zhihu(1),

    /**
     * 日报
     */
    ZhihuDaily(2),

    /**
     * 嘟嘟
     */
    Dudu(3),

    Zhi(4),

    /**
     * 热点
     */
    Trends(5),

    Za(6),

    /**
     * 圈子
     */
    Club(7),

    /**
     * 推送SDK
     */
    Push(8),

    /**
     * 极速版
     */
    ZhihuLite(9);

    /**
     * Writes each constant as its getValue number in varint form.
     */
    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    /**
     * Maps a wire number back to its constant, for example 5 gives Trends; any number outside 0 to
     * 9, such as 10 or -1, gives null.
     */
    public static Type fromValue(int value) {
      switch (value) {
        case 0: return Unknown;
        case 1: return Zhihu;
        case 2: return ZhihuDaily;
        case 3: return Dudu;
        case 4: return Zhi;
        case 5: return Trends;
        case 6: return Za;
        case 7: return Club;
        case 8: return Push;
        case 9: return ZhihuLite;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static final class Builder extends Message.Builder<Product, Builder> {
    @Override
    public Product build() {
      return new Product(buildUnknownFields());
    }
  }
}
