/*
 * Defines an immutable Wire protocol-buffer message holding a string log payload at tag 1 and a
 * three-value Type enum at tag 2. Builder collects field values and unrecognized data, build()
 * freezes them, and newBuilder() copies an instance back for edits. The private adapter writes
 * each field only when non-null and then appends the retained unknown bytes. Its decode loop fills
 * a Builder tag by tag. Equality and hashing include those unknown bytes, so two messages that
 * differ only in unrecognized data are unequal.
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

public final class StringLogInfo extends Message<StringLogInfo, StringLogInfo.Builder> {
  public static final ProtoAdapter<StringLogInfo> ADAPTER = new ProtoAdapter_StringLogInfo();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_APP_VIEW_LOG = "";

  public static final Type DEFAULT_TYPE = Type.Unknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String app_view_log;

  @WireField(
      tag = 2,
      adapter = "com.zhihu.za.proto.StringLogInfo$Type#ADAPTER"
  )
  public final Type type;

  public StringLogInfo(String app_view_log, Type type) {
    this(app_view_log, type, ByteString.EMPTY);
  }

  public StringLogInfo(String app_view_log, Type type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.app_view_log = app_view_log;
    this.type = type;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StringLogInfo)) return false;
    StringLogInfo o = (StringLogInfo) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(app_view_log, o.app_view_log)
        && Internal.equals(type, o.type);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field. A computed hash of 0 looks uncomputed,
    // so such a message recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (app_view_log != null ? app_view_log.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.app_view_log = app_view_log;
    builder.type = type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (app_view_log != null) builder.append(", app_view_log=").append(app_view_log);
    if (type != null) builder.append(", type=").append(type);
    // Each present field prepends ", name=", so replacing the first two characters swaps that
    // separator for the prefix. With both fields null the buffer is empty, replace clamps its end
    // to 0, and the result is StringLogInfo{}.
    return builder.replace(0, 2, "StringLogInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StringLogInfo, Builder> {
    public String app_view_log;

    public Type type;

    public Builder() {
    }

    public Builder app_view_log(String app_view_log) {
      this.app_view_log = app_view_log;
      return this;
    }

    public Builder type(Type type) {
      this.type = type;
      return this;
    }

    @Override
    public StringLogInfo build() {
      return new StringLogInfo(app_view_log, type, buildUnknownFields());
    }
  }

  public enum Type implements WireEnum {
    Unknown(0),

    AppView(1),

    WebView(2);

    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    public static Type fromValue(int value) {
      switch (value) {
        case 0: return Unknown;
        case 1: return AppView;
        case 2: return WebView;
        // Numbers other than 0, 1 and 2 give null rather than an exception, so callers must handle
        // null.
        default: return null;
      }
    }
  }

  private static final class ProtoAdapter_StringLogInfo extends ProtoAdapter<StringLogInfo> {
    ProtoAdapter_StringLogInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, StringLogInfo.class);
    }

    @Override
    public int encodedSize(StringLogInfo value) {
      // Example: app_view_log "abc" costs a key byte, a length byte and three bytes, 5 in all.
      // Type AppView costs a key byte and a one-byte varint, 2. The total is 7 plus the unknown
      // bytes.
      return (value.app_view_log != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_view_log) : 0)
          + (value.type != null ? Type.ADAPTER.encodedSizeWithTag(2, value.type) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StringLogInfo value) throws IOException {
      if (value.app_view_log != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_view_log);
      if (value.type != null) Type.ADAPTER.encodeWithTag(writer, 2, value.type);
      // Unknown fields go last, after the known tags, so data captured at decode survives a round
      // trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StringLogInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounds. A repeated tag overwrites through
      // the builder setter, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.app_view_log(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.type(Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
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
    public StringLogInfo redact(StringLogInfo value) {
      // Redaction drops only the unknown fields; both declared fields are copied unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
