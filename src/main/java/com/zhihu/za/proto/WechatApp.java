/*
 * Wraps one optional enum field, type, as a protobuf message with a Builder and a ProtoAdapter,
 * following the same scheme as other messages in the package: null means absent, decode collects
 * unrecognized data as unknown fields, and encode writes that data back after the known field. The
 * nested Type enum maps each constant to its wire number and back.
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

public final class WechatApp extends Message<WechatApp, WechatApp.Builder> {
  public static final ProtoAdapter<WechatApp> ADAPTER = new ProtoAdapter_WechatApp();

  private static final long serialVersionUID = 0L;

  /**
   * Not applied by decode; a missing field stays null.
   */
  public static final Type DEFAULT_TYPE = Type.Unknown;

  @WireField(
      tag = 1,
      adapter = "com.zhihu.za.proto.WechatApp$Type#ADAPTER"
  )
  public final Type type;

  public WechatApp(Type type) {
    this(type, ByteString.EMPTY);
  }

  /**
   * type may be null; unknownFields holds raw bytes for tags this class does not read.
   */
  public WechatApp(Type type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WechatApp)) return false;
    WechatApp o = (WechatApp) other;
    // Unknown bytes count toward equality as well as type.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(type, o.type);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    // Drops the leading ", ": with type Live this gives "WechatApp{type=Live}", and with type null
    // it gives "WechatApp{}".
    return builder.replace(0, 2, "WechatApp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WechatApp, Builder> {
    public Type type;

    public Builder() {
    }

    public Builder type(Type type) {
      this.type = type;
      return this;
    }

    @Override
    public WechatApp build() {
      return new WechatApp(type, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WechatApp extends ProtoAdapter<WechatApp> {
    ProtoAdapter_WechatApp() {
      super(FieldEncoding.LENGTH_DELIMITED, WechatApp.class);
    }

    @Override
    public int encodedSize(WechatApp value) {
      // Tag and enum number when type is set, plus the retained unknown bytes, matching exactly
      // what encode writes.
      return (value.type != null ? Type.ADAPTER.encodedSizeWithTag(1, value.type) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WechatApp value) throws IOException {
      if (value.type != null) {
        Type.ADAPTER.encodeWithTag(writer, 1, value.type);
      }
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WechatApp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.type(Type.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              // An enum number outside Type, such as 2, is kept as a VARINT unknown field under
              // tag 1 rather than dropped, so re-encoding writes it back.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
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
    public WechatApp redact(WechatApp value) {
      // Only unknown fields are removed; type is kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public enum Type implements WireEnum {
    Unknown(0),

    Live(1);

    /**
     * Adapter that reads and writes the constants as varints of their numbers.
     */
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
     * Maps a wire number to its constant, 0 to Unknown and 1 to Live; any other number returns
     * null, which the enum adapter reports as EnumConstantNotFoundException and decode catches.
     */
    public static Type fromValue(int value) {
      switch (value) {
        case 0: return Unknown;
        case 1: return Live;
        default: return null;
      }
    }
  }
}
