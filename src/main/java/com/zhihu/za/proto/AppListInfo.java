/*
 * Holds two independent repeated string lists in an immutable message, and encodes or decodes them
 * in protobuf form through the Wire library. The Builder begins with empty mutable lists, which
 * decode() appends to one element per tag, while build() hands the lists to a constructor that
 * stores them through Internal.immutableCopyOf. Unknown tags are kept on decode and written back
 * by encode(); redact() only drops them.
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
import java.util.List;

public final class AppListInfo extends Message<AppListInfo, AppListInfo.Builder> {
  public static final ProtoAdapter<AppListInfo> ADAPTER = new ProtoAdapter_AppListInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Repeated and not packed: each element travels as its own tag-1 field, and order is kept.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> app;

  /**
   * Has no link to app in the code; each list is encoded, decoded and compared on its own.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> pkg_name;

  public AppListInfo(List<String> app, List<String> pkg_name) {
    this(app, pkg_name, ByteString.EMPTY);
  }

  public AppListInfo(List<String> app, List<String> pkg_name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The lists are stored through Internal.immutableCopyOf under their field names, which that
    // helper uses when it rejects a list.
    this.app = Internal.immutableCopyOf("app", app);
    this.pkg_name = Internal.immutableCopyOf("pkg_name", pkg_name);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AppListInfo)) return false;
    AppListInfo o = (AppListInfo) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(app, o.app)
        && Internal.equals(pkg_name, o.pkg_name);
  }

  @Override
  public int hashCode() {
    // Cached like any Wire message hash; here a null list contributes 1, not 0, before the next
    // multiply by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (app != null ? app.hashCode() : 1);
      result = result * 37 + (pkg_name != null ? pkg_name.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Internal.copyOf gives the builder lists of its own, so adding to builder.app does not touch
    // this message's list.
    builder.app = Internal.copyOf("app", app);
    builder.pkg_name = Internal.copyOf("pkg_name", pkg_name);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (app != null) builder.append(", app=").append(app);
    if (pkg_name != null) builder.append(", pkg_name=").append(pkg_name);
    return builder.replace(0, 2, "AppListInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AppListInfo, Builder> {
    public List<String> app;

    public List<String> pkg_name;

    public Builder() {
      // Mutable lists from the start, so decode() can call add on them directly without a setter.
      app = Internal.newMutableList();
      pkg_name = Internal.newMutableList();
    }

    public Builder app(List<String> app) {
      // Replaces the whole list rather than appending to it, after Internal.checkElementsNotNull
      // rejects null elements.
      Internal.checkElementsNotNull(app);
      this.app = app;
      return this;
    }

    public Builder pkg_name(List<String> pkg_name) {
      Internal.checkElementsNotNull(pkg_name);
      this.pkg_name = pkg_name;
      return this;
    }

    @Override
    public AppListInfo build() {
      return new AppListInfo(app, pkg_name, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AppListInfo extends ProtoAdapter<AppListInfo> {
    ProtoAdapter_AppListInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, AppListInfo.class);
    }

    @Override
    public int encodedSize(AppListInfo value) {
      // Each element is sized with its own tag, so ["a", "b"] costs (1 key + 1 length + 1 byte)
      // times 2, which is 6 bytes.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.app)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.pkg_name)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AppListInfo value) throws IOException {
      if (value.app != null) ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.app);
      if (value.pkg_name != null) ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.pkg_name);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AppListInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each occurrence of tag 1 appends one string, so two tag-1 fields "a" then "b" decode
          // to ["a", "b"]. Elements of the two lists may arrive interleaved.
          case 1: builder.app.add(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.pkg_name.add(ProtoAdapter.STRING.decode(reader)); break;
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
    public AppListInfo redact(AppListInfo value) {
      Builder builder = value.newBuilder();
      // Both string lists are kept as they are; only unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
