/*
 * Holds the content references attached to a timeline entry (content type, content and parent
 * tokens, video id and content id) as an immutable protobuf message, with its Builder and a binary
 * adapter. build freezes the builder's values into an instance; ADAPTER writes the non-null fields
 * by tags 1 to 5, and decode rebuilds them through a Builder. content_type goes through the
 * ContentType.Type adapter, and a number that adapter does not recognize is kept as an unknown
 * field instead of failing the decode. Unknown fields count in equality and hashing and are
 * written back on encode until redact removes them.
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

public final class TimelineAttachedInfo extends Message<TimelineAttachedInfo, TimelineAttachedInfo.Builder> {
  /**
   * Shared adapter, given to the superclass by every constructor and used for all encoding and
   * decoding of this type.
   */
  public static final ProtoAdapter<TimelineAttachedInfo> ADAPTER = new ProtoAdapter_TimelineAttachedInfo();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults, including the Unknown content type, are never filled in by build or decode;
   * absent fields stay null.
   */
  public static final ContentType.Type DEFAULT_CONTENT_TYPE = ContentType.Type.Unknown;

  public static final String DEFAULT_CONTENT_TOKEN = "";

  public static final String DEFAULT_PARENT_TOKEN = "";

  public static final Long DEFAULT_VIDEO_ID = 0L;

  public static final String DEFAULT_CONTENT_ID = "";

  /**
   * 内容类型
   */
  @WireField(
      tag = 1,
      adapter = "com.zhihu.za.proto.ContentType$Type#ADAPTER"
  )
  public final ContentType.Type content_type;

  /**
   * 内容 token
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content_token;

  /**
   * 上级内容 token
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String parent_token;

  /**
   * 视频ID
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long video_id;

  /**
   * 内容ID
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content_id;

  public TimelineAttachedInfo(ContentType.Type content_type, String content_token,
      String parent_token, Long video_id, String content_id) {
    // For values with no unrecognized bytes to keep.
    this(content_type, content_token, parent_token, video_id, content_id, ByteString.EMPTY);
  }

  public TimelineAttachedInfo(ContentType.Type content_type, String content_token,
      String parent_token, Long video_id, String content_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content_type = content_type;
    this.content_token = content_token;
    this.parent_token = parent_token;
    this.video_id = video_id;
    this.content_id = content_id;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TimelineAttachedInfo)) return false;
    TimelineAttachedInfo o = (TimelineAttachedInfo) other;
    // Includes the unknown fields, so a message decoded with an unrecognized content_type number
    // differs from one built without it, even when all known fields match.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(content_type, o.content_type)
        && Internal.equals(content_token, o.content_token)
        && Internal.equals(parent_token, o.parent_token)
        && Internal.equals(video_id, o.video_id)
        && Internal.equals(content_id, o.content_id);
  }

  @Override
  public int hashCode() {
    // Cached after the first call, with 0 meaning not computed. content_type adds the enum's
    // identity hash, so the result can differ between JVM runs.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (content_type != null ? content_type.hashCode() : 0);
      result = result * 37 + (content_token != null ? content_token.hashCode() : 0);
      result = result * 37 + (parent_token != null ? parent_token.hashCode() : 0);
      result = result * 37 + (video_id != null ? video_id.hashCode() : 0);
      result = result * 37 + (content_id != null ? content_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // Copies all five fields plus the unknown bytes, so rebuilding without changes gives an equal
    // message.
    Builder builder = new Builder();
    builder.content_type = content_type;
    builder.content_token = content_token;
    builder.parent_token = parent_token;
    builder.video_id = video_id;
    builder.content_id = content_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (content_type != null) builder.append(", content_type=").append(content_type);
    if (content_token != null) builder.append(", content_token=").append(content_token);
    if (parent_token != null) builder.append(", parent_token=").append(parent_token);
    if (video_id != null) builder.append(", video_id=").append(video_id);
    if (content_id != null) builder.append(", content_id=").append(content_id);
    // Each present field was added behind ", ", and the first two characters are swapped for the
    // class name and a brace. With only video_id 7 set the result is
    // "TimelineAttachedInfo{video_id=7}"; with nothing set it is "TimelineAttachedInfo{}".
    return builder.replace(0, 2, "TimelineAttachedInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_TimelineAttachedInfo extends ProtoAdapter<TimelineAttachedInfo> {
    ProtoAdapter_TimelineAttachedInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, TimelineAttachedInfo.class);
    }

    @Override
    public int encodedSize(TimelineAttachedInfo value) {
      // The enum is sized by its own adapter. This sum must match exactly what encode writes,
      // unknown bytes included.
      return (value.content_type != null ? ContentType.Type.ADAPTER.encodedSizeWithTag(1, value.content_type) : 0)
          + (value.content_token != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.content_token) : 0)
          + (value.parent_token != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.parent_token) : 0)
          + (value.video_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.video_id) : 0)
          + (value.content_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.content_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TimelineAttachedInfo value) throws IOException {
      // Skips null fields, writes tags 1 to 5 in order, then appends the unknown bytes unchanged.
      if (value.content_type != null) ContentType.Type.ADAPTER.encodeWithTag(writer, 1, value.content_type);
      if (value.content_token != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content_token);
      if (value.parent_token != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.parent_token);
      if (value.video_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.video_id);
      if (value.content_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.content_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TimelineAttachedInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The same token must be passed to endMessage so reading stops at this message's end and
      // returns to the enclosing one.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // If the enum adapter meets a number with no matching constant, that number is stored
            // as a VARINT unknown field under tag 1, so re-encoding writes it back. If tag 1
            // carries such a number N, the result has content_type null (or an earlier value of
            // tag 1) and unknown field 1 = N.
            try {
              builder.content_type(ContentType.Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.content_token(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.parent_token(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.video_id(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.content_id(ProtoAdapter.STRING.decode(reader)); break;
          // Other tags are read with the raw adapter for their wire type and kept, so they survive
          // a round trip.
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
    public TimelineAttachedInfo redact(TimelineAttachedInfo value) {
      // Clears only the unknown fields, which also drops any unrecognized content_type number kept
      // there; known fields pass through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<TimelineAttachedInfo, Builder> {
    public ContentType.Type content_type;

    public String content_token;

    public String parent_token;

    public Long video_id;

    public String content_id;

    /**
     * Fields start null; the setters assign, return this for chaining and check nothing.
     */
    public Builder() {
    }

    /**
     * 内容类型
     */
    public Builder content_type(ContentType.Type content_type) {
      this.content_type = content_type;
      return this;
    }

    /**
     * 内容 token
     */
    public Builder content_token(String content_token) {
      this.content_token = content_token;
      return this;
    }

    /**
     * 上级内容 token
     */
    public Builder parent_token(String parent_token) {
      this.parent_token = parent_token;
      return this;
    }

    /**
     * 视频ID
     */
    public Builder video_id(Long video_id) {
      this.video_id = video_id;
      return this;
    }

    /**
     * 内容ID
     */
    public Builder content_id(String content_id) {
      this.content_id = content_id;
      return this;
    }

    @Override
    public TimelineAttachedInfo build() {
      // No field is required, so build never fails; buildUnknownFields supplies any unknown fields
      // added during decoding or copied by newBuilder.
      return new TimelineAttachedInfo(content_type, content_token, parent_token, video_id, content_id, buildUnknownFields());
    }
  }
}
