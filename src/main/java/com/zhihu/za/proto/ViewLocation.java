/*
 * Holds an immutable protobuf message of nine optional fields, each of which may be null, with a
 * Builder for making and copying instances and a ProtoAdapter that reads and writes the wire
 * format. Callers fill a Builder and call build(), or take a Builder from newBuilder() to copy a
 * message and change it. The adapter's encodedSize and encode walk the same fields with the same
 * null checks, so the computed size matches the bytes written, while decode fills a Builder one
 * tag at a time. Bytes under tags the class does not read are carried as unknown fields and
 * written back out unchanged.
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

public final class ViewLocation extends Message<ViewLocation, ViewLocation.Builder> {
  /**
   * Single shared adapter; every instance hands it to Message through the constructor's super
   * call.
   */
  public static final ProtoAdapter<ViewLocation> ADAPTER = new ProtoAdapter_ViewLocation();

  private static final long serialVersionUID = 0L;

  /**
   * Default values per field; nothing in this class assigns them, so a field missing from decoded
   * input stays null rather than taking its default.
   */
  public static final Module.Type DEFAULT_MODULE = Module.Type.Unknown;

  public static final Integer DEFAULT_INDEX = 0;

  public static final Boolean DEFAULT_IS_AD = false;

  public static final String DEFAULT_MODULE_NAME = "";

  public static final Boolean DEFAULT_IS_VIDEO_PLAYABLE = false;

  public static final Integer DEFAULT_DEEP_INDEX = 0;

  public static final Integer DEFAULT_DEEP_SIZE = 0;

  public static final Boolean DEFAULT_IS_CAMPAIGN = false;

  public static final Boolean DEFAULT_IS_EXPANDED = false;

  @WireField(
      tag = 1,
      adapter = "com.zhihu.za.proto.Module$Type#ADAPTER"
  )
  public final Module.Type module;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer index;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_ad;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String module_name;

  /**
   * Deprecated, yet still encoded, decoded, compared and hashed like every other field.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @Deprecated
  public final Boolean is_video_playable;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer deep_index;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer deep_size;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_campaign;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_expanded;

  /**
   * Builds a message with no unknown fields by delegating with ByteString.EMPTY.
   */
  public ViewLocation(Module.Type module, Integer index, Boolean is_ad, String module_name,
      Boolean is_video_playable, Integer deep_index, Integer deep_size, Boolean is_campaign,
      Boolean is_expanded) {
    this(module, index, is_ad, module_name, is_video_playable, deep_index, deep_size, is_campaign, is_expanded, ByteString.EMPTY);
  }

  /**
   * Stores each argument as given, with no null or range checks; a null field is simply left out
   * of the encoding.
   */
  public ViewLocation(Module.Type module, Integer index, Boolean is_ad, String module_name,
      Boolean is_video_playable, Integer deep_index, Integer deep_size, Boolean is_campaign,
      Boolean is_expanded, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.module = module;
    this.index = index;
    this.is_ad = is_ad;
    this.module_name = module_name;
    this.is_video_playable = is_video_playable;
    this.deep_index = deep_index;
    this.deep_size = deep_size;
    this.is_campaign = is_campaign;
    this.is_expanded = is_expanded;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ViewLocation)) return false;
    ViewLocation o = (ViewLocation) other;
    // Unknown fields take part in equality, so two messages with identical known fields but
    // different retained unknown bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(module, o.module)
        && Internal.equals(index, o.index)
        && Internal.equals(is_ad, o.is_ad)
        && Internal.equals(module_name, o.module_name)
        && Internal.equals(is_video_playable, o.is_video_playable)
        && Internal.equals(deep_index, o.deep_index)
        && Internal.equals(deep_size, o.deep_size)
        && Internal.equals(is_campaign, o.is_campaign)
        && Internal.equals(is_expanded, o.is_expanded);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; if the mix
    // itself comes out as 0 it is recomputed on each call. Caching is valid because every field is
    // final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the field's hash, or 0 for null; for
      // example a running value of 2 followed by index 5 gives 2*37+5 = 79.
      result = result * 37 + (module != null ? module.hashCode() : 0);
      result = result * 37 + (index != null ? index.hashCode() : 0);
      result = result * 37 + (is_ad != null ? is_ad.hashCode() : 0);
      result = result * 37 + (module_name != null ? module_name.hashCode() : 0);
      result = result * 37 + (is_video_playable != null ? is_video_playable.hashCode() : 0);
      result = result * 37 + (deep_index != null ? deep_index.hashCode() : 0);
      result = result * 37 + (deep_size != null ? deep_size.hashCode() : 0);
      result = result * 37 + (is_campaign != null ? is_campaign.hashCode() : 0);
      result = result * 37 + (is_expanded != null ? is_expanded.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so build() on an unchanged builder yields a
    // message equal to this one.
    Builder builder = new Builder();
    builder.module = module;
    builder.index = index;
    builder.is_ad = is_ad;
    builder.module_name = module_name;
    builder.is_video_playable = is_video_playable;
    builder.deep_index = deep_index;
    builder.deep_size = deep_size;
    builder.is_campaign = is_campaign;
    builder.is_expanded = is_expanded;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Appends ", name=value" for each non-null field, then replace(0, 2, ...) swaps the first
    // separator for the class name: with only index 3 set, ", index=3" becomes
    // "ViewLocation{index=3}". With every field null the buffer is empty, replace only inserts the
    // prefix and the result is "ViewLocation{}".
    StringBuilder builder = new StringBuilder();
    if (module != null) builder.append(", module=").append(module);
    if (index != null) builder.append(", index=").append(index);
    if (is_ad != null) builder.append(", is_ad=").append(is_ad);
    if (module_name != null) builder.append(", module_name=").append(module_name);
    if (is_video_playable != null) builder.append(", is_video_playable=").append(is_video_playable);
    if (deep_index != null) builder.append(", deep_index=").append(deep_index);
    if (deep_size != null) builder.append(", deep_size=").append(deep_size);
    if (is_campaign != null) builder.append(", is_campaign=").append(is_campaign);
    if (is_expanded != null) builder.append(", is_expanded=").append(is_expanded);
    return builder.replace(0, 2, "ViewLocation{").append('}').toString();
  }

  /**
   * Mutable holder with public fields and chaining setters; a setter accepts null to clear its
   * field, and a later call overwrites an earlier one.
   */
  public static final class Builder extends Message.Builder<ViewLocation, Builder> {
    public Module.Type module;

    public Integer index;

    public Boolean is_ad;

    public String module_name;

    public Boolean is_video_playable;

    public Integer deep_index;

    public Integer deep_size;

    public Boolean is_campaign;

    public Boolean is_expanded;

    public Builder() {
    }

    public Builder module(Module.Type module) {
      this.module = module;
      return this;
    }

    public Builder index(Integer index) {
      this.index = index;
      return this;
    }

    public Builder is_ad(Boolean is_ad) {
      this.is_ad = is_ad;
      return this;
    }

    public Builder module_name(String module_name) {
      this.module_name = module_name;
      return this;
    }

    @Deprecated
    public Builder is_video_playable(Boolean is_video_playable) {
      this.is_video_playable = is_video_playable;
      return this;
    }

    public Builder deep_index(Integer deep_index) {
      this.deep_index = deep_index;
      return this;
    }

    public Builder deep_size(Integer deep_size) {
      this.deep_size = deep_size;
      return this;
    }

    public Builder is_campaign(Boolean is_campaign) {
      this.is_campaign = is_campaign;
      return this;
    }

    public Builder is_expanded(Boolean is_expanded) {
      this.is_expanded = is_expanded;
      return this;
    }

    @Override
    public ViewLocation build() {
      // Packs whatever unknown fields were added, by decode or newBuilder, into the message; no
      // field is required, so an empty builder still builds.
      return new ViewLocation(module, index, is_ad, module_name, is_video_playable, deep_index, deep_size, is_campaign, is_expanded, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ViewLocation extends ProtoAdapter<ViewLocation> {
    ProtoAdapter_ViewLocation() {
      // LENGTH_DELIMITED because the message sits inside a parent as a length-prefixed run of
      // bytes.
      super(FieldEncoding.LENGTH_DELIMITED, ViewLocation.class);
    }

    @Override
    public int encodedSize(ViewLocation value) {
      // Must add up to exactly what encode writes, each non-null field's tag and value plus the
      // raw unknown bytes, because this size becomes the length prefix when the message is nested.
      return (value.module != null ? Module.Type.ADAPTER.encodedSizeWithTag(1, value.module) : 0)
          + (value.index != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.index) : 0)
          + (value.is_ad != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_ad) : 0)
          + (value.module_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.module_name) : 0)
          + (value.is_video_playable != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, value.is_video_playable) : 0)
          + (value.deep_index != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.deep_index) : 0)
          + (value.deep_size != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.deep_size) : 0)
          + (value.is_campaign != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.is_campaign) : 0)
          + (value.is_expanded != null ? ProtoAdapter.BOOL.encodedSizeWithTag(9, value.is_expanded) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ViewLocation value) throws IOException {
      // Fields go out in tag order, each skipped when null.
      if (value.module != null) {
        Module.Type.ADAPTER.encodeWithTag(writer, 1, value.module);
      }
      if (value.index != null) {
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.index);
      }
      if (value.is_ad != null) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_ad);
      }
      if (value.module_name != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.module_name);
      }
      if (value.is_video_playable != null) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_video_playable);
      }
      if (value.deep_index != null) {
        ProtoAdapter.INT32.encodeWithTag(writer, 6, value.deep_index);
      }
      if (value.deep_size != null) {
        ProtoAdapter.INT32.encodeWithTag(writer, 7, value.deep_size);
      }
      if (value.is_campaign != null) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.is_campaign);
      }
      if (value.is_expanded != null) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.is_expanded);
      }
      // Unknown bytes are appended verbatim after the known fields, so tags this class does not
      // recognize survive a decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ViewLocation decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that endMessage needs to close this message's bounds; nextTag
      // returns -1 once those bytes are used up.
      long token = reader.beginMessage();
      // Tags may arrive in any order and may repeat; a repeated tag overwrites the earlier value
      // through the builder setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.module(Module.Type.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              // An enum number with no Module.Type constant is kept as a VARINT unknown field
              // under tag 1, so encode writes it back instead of losing it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.index(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.is_ad(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.module_name(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.is_video_playable(ProtoAdapter.BOOL.decode(reader)); break;
          case 6: builder.deep_index(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.deep_size(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.is_campaign(ProtoAdapter.BOOL.decode(reader)); break;
          case 9: builder.is_expanded(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Any other tag is read raw according to its wire encoding and stored so that encode
            // can write it back.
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
    public ViewLocation redact(ViewLocation value) {
      // Redaction only drops unknown fields; every known field is kept as is.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
