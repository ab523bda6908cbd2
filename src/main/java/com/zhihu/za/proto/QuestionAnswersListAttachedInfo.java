/*
 * Carries two content-type enums and two 64-bit tokens as an immutable protocol buffer message,
 * with ADAPTER turning it into bytes and back. Decoding walks tags to the end of the message into
 * a Builder and then builds; encoding writes present fields in tag order 1 to 4 followed by the
 * kept unknown bytes. Enum numbers with no matching ContentType.Type constant are not lost: they
 * are stored as unknown varint fields under the same tag and written back out on encode.
 * newBuilder, equals, hashCode and toString cover the same four fields plus unknown fields, so a
 * new field has to be added to each of them.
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

public final class QuestionAnswersListAttachedInfo extends Message<QuestionAnswersListAttachedInfo, QuestionAnswersListAttachedInfo.Builder> {
  public static final ProtoAdapter<QuestionAnswersListAttachedInfo> ADAPTER = new ProtoAdapter_QuestionAnswersListAttachedInfo();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not applied by the constructor or by decode; a field missing from the input
   * stays null.
   */
  public static final ContentType.Type DEFAULT_CONTENT_TYPE = ContentType.Type.Unknown;

  public static final ContentType.Type DEFAULT_PARENT_TYPE = ContentType.Type.Unknown;

  public static final Long DEFAULT_CONTENT_TOKEN = 0L;

  public static final Long DEFAULT_PARENT_TOKEN = 0L;

  /**
   * The tag numbers in these annotations must match the literal tags used in the adapter's
   * encodedSize, encode and decode.
   */
  @WireField(
      tag = 1,
      adapter = "com.zhihu.za.proto.ContentType$Type#ADAPTER"
  )
  public final ContentType.Type content_type;

  @WireField(
      tag = 2,
      adapter = "com.zhihu.za.proto.ContentType$Type#ADAPTER"
  )
  public final ContentType.Type parent_type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long content_token;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long parent_token;

  public QuestionAnswersListAttachedInfo(ContentType.Type content_type, ContentType.Type parent_type, Long content_token, Long parent_token) {
    this(content_type, parent_type, content_token, parent_token, ByteString.EMPTY);
  }

  /**
   * Both the shorter constructor and Builder.build end here; unknownFields holds the raw bytes of
   * tags this class doesn't model, so re-encoding reproduces them.
   */
  public QuestionAnswersListAttachedInfo(ContentType.Type content_type, ContentType.Type parent_type, Long content_token, Long parent_token, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content_type = content_type;
    this.parent_type = parent_type;
    this.content_token = content_token;
    this.parent_token = parent_token;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QuestionAnswersListAttachedInfo)) return false;
    QuestionAnswersListAttachedInfo o = (QuestionAnswersListAttachedInfo) other;
    // Unknown fields take part in equality, so two messages with equal typed fields differ if one
    // kept an unmatched enum number or an extra tag.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(content_type, o.content_type)
        && Internal.equals(parent_type, o.parent_type)
        && Internal.equals(content_token, o.content_token)
        && Internal.equals(parent_token, o.parent_token);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Folds the unknown fields, then each field in tag order, with factor 37; a null field adds
      // 0. The result is cached and recomputed only while it is 0.
      result = unknownFields().hashCode();
      result = result * 37 + (content_type != null ? content_type.hashCode() : 0);
      result = result * 37 + (parent_type != null ? parent_type.hashCode() : 0);
      result = result * 37 + (content_token != null ? content_token.hashCode() : 0);
      result = result * 37 + (parent_token != null ? parent_token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.content_type = content_type;
    builder.parent_type = parent_type;
    builder.content_token = content_token;
    builder.parent_token = parent_token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (content_type != null) builder.append(", content_type=").append(content_type);
    if (parent_type != null) builder.append(", parent_type=").append(parent_type);
    if (content_token != null) builder.append(", content_token=").append(content_token);
    if (parent_token != null) builder.append(", parent_token=").append(parent_token);
    // Example: with only content_token=42 set, the text is
    // QuestionAnswersListAttachedInfo{content_token=42}; with nothing set it is
    // QuestionAnswersListAttachedInfo{}.
    return builder.replace(0, 2, "QuestionAnswersListAttachedInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_QuestionAnswersListAttachedInfo extends ProtoAdapter<QuestionAnswersListAttachedInfo> {
    ProtoAdapter_QuestionAnswersListAttachedInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, QuestionAnswersListAttachedInfo.class);
    }

    @Override
    public int encodedSize(QuestionAnswersListAttachedInfo value) {
      // INT64 is a plain varint, so size grows with magnitude: a token of 300 takes one key byte
      // plus two value bytes, and any negative token takes one plus ten. Enum sizes come from the
      // enum's own adapter.
      return (value.content_type != null ? ContentType.Type.ADAPTER.encodedSizeWithTag(1, value.content_type) : 0)
          + (value.parent_type != null ? ContentType.Type.ADAPTER.encodedSizeWithTag(2, value.parent_type) : 0)
          + (value.content_token != null ? INT64.encodedSizeWithTag(3, value.content_token) : 0)
          + (value.parent_token != null ? INT64.encodedSizeWithTag(4, value.parent_token) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QuestionAnswersListAttachedInfo value) throws IOException {
      if (value.content_type != null) ContentType.Type.ADAPTER.encodeWithTag(writer, 1, value.content_type);
      if (value.parent_type != null) ContentType.Type.ADAPTER.encodeWithTag(writer, 2, value.parent_type);
      if (value.content_token != null) INT64.encodeWithTag(writer, 3, value.content_token);
      if (value.parent_token != null) INT64.encodeWithTag(writer, 4, value.parent_token);
      // Unknown bytes go last, after the known fields, and include any enum numbers captured
      // during decode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public QuestionAnswersListAttachedInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // A number with no matching enum constant raises EnumConstantNotFoundException. The
            // catch records that number as a varint unknown field under tag 1, so content_type
            // stays unset while the value survives re-encoding. For example, if 999 has no
            // constant, content_type stays null and the unknown fields gain tag 1 with value 999.
            try {
              builder.content_type(ContentType.Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            try {
              // Same recovery for parent_type, recorded under tag 2.
              builder.parent_type(ContentType.Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.content_token(INT64.decode(reader)); break;
          case 4: builder.parent_token(INT64.decode(reader)); break;
          // Tags outside 1 to 4 are read with the raw adapter for their wire type and kept
          // unchanged.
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
    public QuestionAnswersListAttachedInfo redact(QuestionAnswersListAttachedInfo value) {
      // No field is marked redacted, so only the unknown fields, including captured enum numbers,
      // are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<QuestionAnswersListAttachedInfo, Builder> {
    public ContentType.Type content_type;

    public ContentType.Type parent_type;

    public Long content_token;

    public Long parent_token;

    public Builder() {
    }

    public Builder content_type(ContentType.Type content_type) {
      this.content_type = content_type;
      return this;
    }

    public Builder parent_type(ContentType.Type parent_type) {
      this.parent_type = parent_type;
      return this;
    }

    public Builder content_token(Long content_token) {
      this.content_token = content_token;
      return this;
    }

    public Builder parent_token(Long parent_token) {
      this.parent_token = parent_token;
      return this;
    }

    @Override
    public QuestionAnswersListAttachedInfo build() {
      return new QuestionAnswersListAttachedInfo(content_type, parent_type, content_token, parent_token, buildUnknownFields());
    }
  }
}
