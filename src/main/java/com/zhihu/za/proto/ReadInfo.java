/*
 * Defines ReadInfo, an immutable Wire protobuf message with thirteen optional fields (tags 1 to
 * 13), plus its Builder, the Type enum and the adapter that turns it into wire bytes and back. A
 * null field means the field is absent: the adapter skips it when sizing and writing, and leaves
 * it null when it is missing from the input. Decoding fills a Builder tag by tag and calls
 * build(), and newBuilder() copies a message back into a Builder for changes. Bytes for tags this
 * class does not know travel in unknownFields, so they pass through a decode and re-encode
 * unchanged.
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

public final class ReadInfo extends Message<ReadInfo, ReadInfo.Builder> {
  /**
   * Single shared adapter, passed to the superclass in the constructor below, so every instance
   * encodes through ProtoAdapter_ReadInfo.
   */
  public static final ProtoAdapter<ReadInfo> ADAPTER = new ProtoAdapter_ReadInfo();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_TOTAL_PAGES = 0;

  public static final Integer DEFAULT_CURRENT_PAGES = 0;

  public static final Integer DEFAULT_ID = 0;

  public static final Type DEFAULT_TYPE = Type.Unknown;

  public static final Long DEFAULT_DURATION = 0L;

  public static final String DEFAULT_FONT_TYPE = "";

  public static final String DEFAULT_FONT_SIZE = "";

  public static final String DEFAULT_LINE_SPACING = "";

  public static final String DEFAULT_BACKGROUND = "";

  public static final Integer DEFAULT_READ_CHAPTERS = 0;

  public static final Integer DEFAULT_READ_CHARACTERS = 0;

  public static final Boolean DEFAULT_IS_OWN = false;

  public static final Boolean DEFAULT_IS_SHOW_OTHERS_PIN = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_pages;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer current_pages;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer id;

  @WireField(
      tag = 4,
      adapter = "com.zhihu.za.proto.ReadInfo$Type#ADAPTER"
  )
  public final Type type;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long duration;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String font_type;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String font_size;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String line_spacing;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String background;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer read_chapters;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer read_characters;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_own;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_show_others_pin;

  public ReadInfo(Integer total_pages, Integer current_pages, Integer id, Type type, Long duration,
      String font_type, String font_size, String line_spacing, String background,
      Integer read_chapters, Integer read_characters, Boolean is_own, Boolean is_show_others_pin) {
    // Convenience form for callers that build a message from scratch; it supplies ByteString.EMPTY
    // so the message carries no unknown-field bytes.
    this(total_pages, current_pages, id, type, duration, font_type, font_size, line_spacing, background, read_chapters, read_characters, is_own, is_show_others_pin, ByteString.EMPTY);
  }

  public ReadInfo(Integer total_pages, Integer current_pages, Integer id, Type type, Long duration,
      String font_type, String font_size, String line_spacing, String background,
      Integer read_chapters, Integer read_characters, Boolean is_own, Boolean is_show_others_pin,
      ByteString unknownFields) {
    // Fields are stored exactly as given, nulls included; the DEFAULT_ constants are not
    // substituted here, so an unset field stays null.
    super(ADAPTER, unknownFields);
    this.total_pages = total_pages;
    this.current_pages = current_pages;
    this.id = id;
    this.type = type;
    this.duration = duration;
    this.font_type = font_type;
    this.font_size = font_size;
    this.line_spacing = line_spacing;
    this.background = background;
    this.read_chapters = read_chapters;
    this.read_characters = read_characters;
    this.is_own = is_own;
    this.is_show_others_pin = is_show_others_pin;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ReadInfo)) return false;
    ReadInfo o = (ReadInfo) other;
    // Unknown-field bytes take part in equality, so two messages with the same known fields but
    // different unrecognised tags compare unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(total_pages, o.total_pages)
        && Internal.equals(current_pages, o.current_pages)
        && Internal.equals(id, o.id)
        && Internal.equals(type, o.type)
        && Internal.equals(duration, o.duration)
        && Internal.equals(font_type, o.font_type)
        && Internal.equals(font_size, o.font_size)
        && Internal.equals(line_spacing, o.line_spacing)
        && Internal.equals(background, o.background)
        && Internal.equals(read_chapters, o.read_chapters)
        && Internal.equals(read_characters, o.read_characters)
        && Internal.equals(is_own, o.is_own)
        && Internal.equals(is_show_others_pin, o.is_show_others_pin);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose real hash is 0 simply recomputes it on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with 0 for null and int
      // overflow wrapping silently; with unknown hash h and only total_pages=5 set, the result is
      // (h*37+5) multiplied by 37 twelve more times.
      result = result * 37 + (total_pages != null ? total_pages.hashCode() : 0);
      result = result * 37 + (current_pages != null ? current_pages.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (duration != null ? duration.hashCode() : 0);
      result = result * 37 + (font_type != null ? font_type.hashCode() : 0);
      result = result * 37 + (font_size != null ? font_size.hashCode() : 0);
      result = result * 37 + (line_spacing != null ? line_spacing.hashCode() : 0);
      result = result * 37 + (background != null ? background.hashCode() : 0);
      result = result * 37 + (read_chapters != null ? read_chapters.hashCode() : 0);
      result = result * 37 + (read_characters != null ? read_characters.hashCode() : 0);
      result = result * 37 + (is_own != null ? is_own.hashCode() : 0);
      result = result * 37 + (is_show_others_pin != null ? is_show_others_pin.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field into a fresh Builder, so changes made through the Builder never touch
    // this immutable message.
    Builder builder = new Builder();
    builder.total_pages = total_pages;
    builder.current_pages = current_pages;
    builder.id = id;
    builder.type = type;
    builder.duration = duration;
    builder.font_type = font_type;
    builder.font_size = font_size;
    builder.line_spacing = line_spacing;
    builder.background = background;
    builder.read_chapters = read_chapters;
    builder.read_characters = read_characters;
    builder.is_own = is_own;
    builder.is_show_others_pin = is_show_others_pin;
    // Unknown bytes are carried over too, so a message rebuilt from this Builder still re-encodes
    // the tags this class does not recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every present field is appended with a leading ", "; null fields are left out entirely.
    if (total_pages != null) builder.append(", total_pages=").append(total_pages);
    if (current_pages != null) builder.append(", current_pages=").append(current_pages);
    if (id != null) builder.append(", id=").append(id);
    if (type != null) builder.append(", type=").append(type);
    if (duration != null) builder.append(", duration=").append(duration);
    if (font_type != null) builder.append(", font_type=").append(font_type);
    if (font_size != null) builder.append(", font_size=").append(font_size);
    if (line_spacing != null) builder.append(", line_spacing=").append(line_spacing);
    if (background != null) builder.append(", background=").append(background);
    if (read_chapters != null) builder.append(", read_chapters=").append(read_chapters);
    if (read_characters != null) builder.append(", read_characters=").append(read_characters);
    if (is_own != null) builder.append(", is_own=").append(is_own);
    if (is_show_others_pin != null) builder.append(", is_show_others_pin=").append(is_show_others_pin);
    // Swaps the first two characters, the leading ", ", for "ReadInfo{"; for example total_pages=3
    // alone gives ", total_pages=3" and then "ReadInfo{total_pages=3}". With every field null the
    // buffer is empty, replace clamps its end to length 0, and the result is "ReadInfo{}".
    return builder.replace(0, 2, "ReadInfo{").append('}').toString();
  }

  /**
   * Wire enum for field 4; each constant carries the integer written on the wire, 0 for Unknown
   * and 1 for EBook.
   */
  public enum Type implements WireEnum {
    Unknown(0),

    EBook(1);

    /**
     * Enum adapter built from the class; it maps integers to constants through fromValue, and a
     * null result surfaces in decode as EnumConstantNotFoundException.
     */
    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    private Type(int value) {
      this.value = value;
    }

    /**
     * Returns null for any integer other than 0 or 1 instead of throwing, which lets the adapter
     * report the unrecognised number to the caller.
     */
    public static Type fromValue(int value) {
      switch (value) {
        case 0: return Unknown;
        case 1: return EBook;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Mutable counterpart of ReadInfo with public fields and chaining setters; a Builder can be
   * reused, and each build() makes a new message from its current values.
   */
  public static final class Builder extends Message.Builder<ReadInfo, Builder> {
    /**
     * Builder fields start null, so any field not set stays absent in the built message and is
     * skipped when encoding.
     */
    public Integer total_pages;

    public Integer current_pages;

    public Integer id;

    public Type type;

    public Long duration;

    public String font_type;

    public String font_size;

    public String line_spacing;

    public String background;

    public Integer read_chapters;

    public Integer read_characters;

    public Boolean is_own;

    public Boolean is_show_others_pin;

    /**
     * Each setter overwrites the previous value and returns this for chaining; passing null clears
     * the field.
     */
    public Builder total_pages(Integer total_pages) {
      this.total_pages = total_pages;
      return this;
    }

    public Builder current_pages(Integer current_pages) {
      this.current_pages = current_pages;
      return this;
    }

    public Builder id(Integer id) {
      this.id = id;
      return this;
    }

    public Builder type(Type type) {
      this.type = type;
      return this;
    }

    public Builder duration(Long duration) {
      this.duration = duration;
      return this;
    }

    public Builder font_type(String font_type) {
      this.font_type = font_type;
      return this;
    }

    public Builder font_size(String font_size) {
      this.font_size = font_size;
      return this;
    }

    public Builder line_spacing(String line_spacing) {
      this.line_spacing = line_spacing;
      return this;
    }

    public Builder background(String background) {
      this.background = background;
      return this;
    }

    public Builder read_chapters(Integer read_chapters) {
      this.read_chapters = read_chapters;
      return this;
    }

    public Builder read_characters(Integer read_characters) {
      this.read_characters = read_characters;
      return this;
    }

    public Builder is_own(Boolean is_own) {
      this.is_own = is_own;
      return this;
    }

    public Builder is_show_others_pin(Boolean is_show_others_pin) {
      this.is_show_others_pin = is_show_others_pin;
      return this;
    }

    @Override
    public ReadInfo build() {
      // buildUnknownFields gathers the bytes added through addUnknownFields or addUnknownField,
      // either copied from a message or collected while decoding.
      return new ReadInfo(total_pages, current_pages, id, type, duration, font_type, font_size, line_spacing, background, read_chapters, read_characters, is_own, is_show_others_pin, buildUnknownFields());
    }
  }

  /**
   * Sizes, writes and reads ReadInfo in protobuf wire format; encodedSize and encode must visit
   * the same fields under the same null checks, or the length announced for a nested ReadInfo
   * would not match the bytes written.
   */
  private static final class ProtoAdapter_ReadInfo extends ProtoAdapter<ReadInfo> {
    ProtoAdapter_ReadInfo() {
      // LENGTH_DELIMITED is the wire type a message takes when it is nested in another message as
      // a field.
      super(FieldEncoding.LENGTH_DELIMITED, ReadInfo.class);
    }

    @Override
    public int encodedSize(ReadInfo value) {
      // Adds, for each non-null field, the bytes of its tag key and value, then the raw unknown
      // bytes that encode appends after them.
      return (value.total_pages != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.total_pages) : 0)
          + (value.current_pages != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.current_pages) : 0)
          + (value.id != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.id) : 0)
          + (value.type != null ? Type.ADAPTER.encodedSizeWithTag(4, value.type) : 0)
          + (value.duration != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.duration) : 0)
          + (value.font_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.font_type) : 0)
          + (value.font_size != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.font_size) : 0)
          + (value.line_spacing != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.line_spacing) : 0)
          + (value.background != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.background) : 0)
          + (value.read_chapters != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.read_chapters) : 0)
          + (value.read_characters != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.read_characters) : 0)
          + (value.is_own != null ? ProtoAdapter.BOOL.encodedSizeWithTag(12, value.is_own) : 0)
          + (value.is_show_others_pin != null ? ProtoAdapter.BOOL.encodedSizeWithTag(13, value.is_show_others_pin) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ReadInfo value) throws IOException {
      // Fields are written in ascending tag order, and only when non-null, matching the terms
      // summed in encodedSize.
      if (value.total_pages != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.total_pages);
      if (value.current_pages != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.current_pages);
      if (value.id != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.id);
      if (value.type != null) Type.ADAPTER.encodeWithTag(writer, 4, value.type);
      if (value.duration != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.duration);
      if (value.font_type != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.font_type);
      if (value.font_size != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.font_size);
      if (value.line_spacing != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.line_spacing);
      if (value.background != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.background);
      if (value.read_chapters != null) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.read_chapters);
      if (value.read_characters != null) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.read_characters);
      if (value.is_own != null) ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.is_own);
      if (value.is_show_others_pin != null) ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.is_show_others_pin);
      // Unknown bytes are written last and verbatim; they already hold their own tag keys, so no
      // framing is added.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ReadInfo decode(ProtoReader reader) throws IOException {
      // Fields are gathered into a Builder because tags may come in any order; if a tag repeats,
      // the later value overwrites the earlier one.
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage once all fields have been
      // read, so the reader can check that it consumed exactly this message's bytes.
      long token = reader.beginMessage();
      // nextTag returns -1 when the message's bytes run out, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.total_pages(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.current_pages(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.id(ProtoAdapter.INT32.decode(reader)); break;
          case 4: {
            try {
              builder.type(Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A type number with no constant, say 7, is kept as an unknown VARINT field under
              // tag 4 rather than dropped, so re-encoding writes it back out; type stays null.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: builder.duration(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.font_type(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.font_size(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.line_spacing(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.background(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.read_chapters(ProtoAdapter.INT32.decode(reader)); break;
          case 11: builder.read_characters(ProtoAdapter.INT32.decode(reader)); break;
          case 12: builder.is_own(ProtoAdapter.BOOL.decode(reader)); break;
          case 13: builder.is_show_others_pin(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // For tags this class does not know, the wire type is read first so the matching raw
            // adapter can consume exactly that field's bytes and keep the reader aligned for the
            // next tag.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            // The raw value is stored with its tag and encoding, and build() later turns these
            // into the message's unknownFields bytes.
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build() runs only after endMessage has succeeded, so a failure while reading throws
      // IOException and no partial message is returned.
      return builder.build();
    }

    @Override
    public ReadInfo redact(ReadInfo value) {
      // Redaction copies the message and drops only the unknown-field bytes; all thirteen known
      // fields are kept as they were.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
