/*
 * Holds one playback record as an immutable protobuf message of sixteen optional fields and
 * converts it to and from the protobuf binary format with the Wire library. A Builder collects
 * values, set either by callers or by the nested adapter as it reads tags, and build() passes them
 * with any unrecognized bytes to the constructor. The adapter's encode writes each non-null field
 * with its tag and then the preserved unknown bytes, and encodedSize must report exactly that byte
 * count. equals and hashCode cover every field plus the unknown bytes, toString shows only
 * non-null fields, and newBuilder copies everything back into a Builder so a changed copy can be
 * built.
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

/**
 * 播放数据信息
 */
public final class PlayInfo extends Message<PlayInfo, PlayInfo.Builder> {
  /**
   * The one adapter shared by every instance; the constructor hands it to the superclass, so it
   * has to exist before any PlayInfo is created, which being the first static field declared
   * guarantees.
   */
  public static final ProtoAdapter<PlayInfo> ADAPTER = new ProtoAdapter_PlayInfo();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_DURATION = 0L;

  public static final Long DEFAULT_ELAPSED = 0L;

  public static final Long DEFAULT_VIDEO_BITRATE = 0L;

  public static final Long DEFAULT_VIDEO_BYTES = 0L;

  public static final String DEFAULT_VIDEO_RESOLUTION = "";

  public static final VideoQulity.Type DEFAULT_VIDEO_QUALITY = VideoQulity.Type.Unknown;

  public static final ScreenDirection.Type DEFAULT_SCREEN_DIRECTION = ScreenDirection.Type.Unknown;

  public static final Long DEFAULT_VIDEO_LOAD_TIME = 0L;

  public static final Long DEFAULT_TRANSCODE_TIME = 0L;

  public static final Long DEFAULT_UPLOAD_TIME = 0L;

  public static final String DEFAULT_PLAY_EVENT_IDENTIFIER = "";

  public static final PlayMode.Type DEFAULT_PLAY_MODE = PlayMode.Type.Unknown;

  public static final UploadSource.Type DEFAULT_UPLOAD_SOURCE = UploadSource.Type.Unknown;

  public static final Long DEFAULT_PROGRESS_TIME = 0L;

  public static final Boolean DEFAULT_IS_PLAYING = false;

  public static final VideoBusinessSource.Type DEFAULT_VIDEO_BUSINESS_SOURCE = VideoBusinessSource.Type.Unknown;

  /**
   * 视频时长
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long duration;

  /**
   * 播放时长
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long elapsed;

  /**
   * 视频码率
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long video_bitrate;

  /**
   * 视频大小
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long video_bytes;

  /**
   * 视频分辨率
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String video_resolution;

  /**
   * 视频品质
   */
  @WireField(
      tag = 6,
      adapter = "com.zhihu.za.proto.VideoQulity$Type#ADAPTER"
  )
  public final VideoQulity.Type video_quality;

  /**
   * 播放屏幕方向
   */
  @WireField(
      tag = 7,
      adapter = "com.zhihu.za.proto.ScreenDirection$Type#ADAPTER"
  )
  public final ScreenDirection.Type screen_direction;

  /**
   * 视频加载耗时
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long video_load_time;

  /**
   * 转码耗时
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long transcode_time;

  /**
   * 上传耗时
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long upload_time;

  /**
   * 播放事件标识符
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String play_event_identifier;

  /**
   * 播放类型
   */
  @WireField(
      tag = 12,
      adapter = "com.zhihu.za.proto.PlayMode$Type#ADAPTER"
  )
  public final PlayMode.Type play_mode;

  /**
   * 上传方式
   */
  @WireField(
      tag = 13,
      adapter = "com.zhihu.za.proto.UploadSource$Type#ADAPTER"
  )
  public final UploadSource.Type upload_source;

  /**
   * 播放进度
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long progress_time;

  /**
   * 播放状态
   */
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_playing;

  /**
   * 播放来源
   */
  @WireField(
      tag = 16,
      adapter = "com.zhihu.za.proto.VideoBusinessSource$Type#ADAPTER"
  )
  public final VideoBusinessSource.Type video_business_source;

  /**
   * Builds a message from field values alone; every argument may be null, which marks that field
   * as absent so it is left out of the encoding.
   */
  public PlayInfo(Long duration, Long elapsed, Long video_bitrate, Long video_bytes,
      String video_resolution, VideoQulity.Type video_quality, ScreenDirection.Type screen_direction, Long video_load_time,
      Long transcode_time, Long upload_time, String play_event_identifier, PlayMode.Type play_mode,
      UploadSource.Type upload_source, Long progress_time, Boolean is_playing,
      VideoBusinessSource.Type video_business_source) {
    // This constructor is for callers that have no preserved unknown data. It delegates with
    // ByteString.EMPTY in the unknownFields position.
    this(duration, elapsed, video_bitrate, video_bytes, video_resolution, video_quality, screen_direction, video_load_time, transcode_time, upload_time, play_event_identifier, play_mode, upload_source, progress_time, is_playing, video_business_source, ByteString.EMPTY);
  }

  /**
   * Used by Builder.build(); each reference is kept exactly as passed, with no null checks and no
   * default filled in, so a null argument stays null in the message.
   */
  public PlayInfo(Long duration, Long elapsed, Long video_bitrate, Long video_bytes,
      String video_resolution, VideoQulity.Type video_quality, ScreenDirection.Type screen_direction, Long video_load_time,
      Long transcode_time, Long upload_time, String play_event_identifier, PlayMode.Type play_mode,
      UploadSource.Type upload_source, Long progress_time, Boolean is_playing,
      VideoBusinessSource.Type video_business_source, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown-field bytes; unknownFields() later returns
    // them for equality, hashing, re-encoding and newBuilder.
    super(ADAPTER, unknownFields);
    this.duration = duration;
    this.elapsed = elapsed;
    this.video_bitrate = video_bitrate;
    this.video_bytes = video_bytes;
    this.video_resolution = video_resolution;
    this.video_quality = video_quality;
    this.screen_direction = screen_direction;
    this.video_load_time = video_load_time;
    this.transcode_time = transcode_time;
    this.upload_time = upload_time;
    this.play_event_identifier = play_event_identifier;
    this.play_mode = play_mode;
    this.upload_source = upload_source;
    this.progress_time = progress_time;
    this.is_playing = is_playing;
    this.video_business_source = video_business_source;
  }

  @Override
  public boolean equals(Object other) {
    // Identity shortcut that skips comparing all seventeen values when both references are the
    // same object.
    if (other == this) return true;
    // instanceof is also false for null, so equals(null) returns false without a cast.
    if (!(other instanceof PlayInfo)) return false;
    PlayInfo o = (PlayInfo) other;
    // Unknown bytes must match too, so two messages with the same known fields but different
    // unrecognized data are not equal; Internal.equals counts two nulls as equal and a null
    // against a value as unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(duration, o.duration)
        && Internal.equals(elapsed, o.elapsed)
        && Internal.equals(video_bitrate, o.video_bitrate)
        && Internal.equals(video_bytes, o.video_bytes)
        && Internal.equals(video_resolution, o.video_resolution)
        && Internal.equals(video_quality, o.video_quality)
        && Internal.equals(screen_direction, o.screen_direction)
        && Internal.equals(video_load_time, o.video_load_time)
        && Internal.equals(transcode_time, o.transcode_time)
        && Internal.equals(upload_time, o.upload_time)
        && Internal.equals(play_event_identifier, o.play_event_identifier)
        && Internal.equals(play_mode, o.play_mode)
        && Internal.equals(upload_source, o.upload_source)
        && Internal.equals(progress_time, o.progress_time)
        && Internal.equals(is_playing, o.is_playing)
        && Internal.equals(video_business_source, o.video_business_source);
  }

  @Override
  public int hashCode() {
    // hashCode here is the cache field inherited from Message, where zero means not yet computed;
    // if the computed hash is itself zero, the work is simply redone on each call with the same
    // result.
    int result = hashCode;
    if (result == 0) {
      // Seeded with the hash of the unknown bytes, then each field is folded in, in tag order, as
      // result * 37 + fieldHash, using 0 for a null field.
      result = unknownFields().hashCode();
      // Example: with only duration = 5 and all other fields null, this step gives u * 37 + 5,
      // where u is the unknown-bytes hash, and each later step only multiplies by 37 and adds 0.
      result = result * 37 + (duration != null ? duration.hashCode() : 0);
      result = result * 37 + (elapsed != null ? elapsed.hashCode() : 0);
      result = result * 37 + (video_bitrate != null ? video_bitrate.hashCode() : 0);
      result = result * 37 + (video_bytes != null ? video_bytes.hashCode() : 0);
      result = result * 37 + (video_resolution != null ? video_resolution.hashCode() : 0);
      result = result * 37 + (video_quality != null ? video_quality.hashCode() : 0);
      result = result * 37 + (screen_direction != null ? screen_direction.hashCode() : 0);
      result = result * 37 + (video_load_time != null ? video_load_time.hashCode() : 0);
      result = result * 37 + (transcode_time != null ? transcode_time.hashCode() : 0);
      result = result * 37 + (upload_time != null ? upload_time.hashCode() : 0);
      result = result * 37 + (play_event_identifier != null ? play_event_identifier.hashCode() : 0);
      result = result * 37 + (play_mode != null ? play_mode.hashCode() : 0);
      result = result * 37 + (upload_source != null ? upload_source.hashCode() : 0);
      result = result * 37 + (progress_time != null ? progress_time.hashCode() : 0);
      result = result * 37 + (is_playing != null ? is_playing.hashCode() : 0);
      result = result * 37 + (video_business_source != null ? video_business_source.hashCode() : 0);
      // Caches the result so later calls return at once; the fields hashed here are final, so the
      // cached value stays valid for the life of the instance.
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field reference into a fresh Builder, so build() on an unmodified builder
    // yields an instance equal to this one, and changes made to the builder never reach this
    // immutable message.
    Builder builder = new Builder();
    builder.duration = duration;
    builder.elapsed = elapsed;
    builder.video_bitrate = video_bitrate;
    builder.video_bytes = video_bytes;
    builder.video_resolution = video_resolution;
    builder.video_quality = video_quality;
    builder.screen_direction = screen_direction;
    builder.video_load_time = video_load_time;
    builder.transcode_time = transcode_time;
    builder.upload_time = upload_time;
    builder.play_event_identifier = play_event_identifier;
    builder.play_mode = play_mode;
    builder.upload_source = upload_source;
    builder.progress_time = progress_time;
    builder.is_playing = is_playing;
    builder.video_business_source = video_business_source;
    // Carrying the unknown bytes over keeps tags this class does not recognize through a
    // newBuilder().build() round trip instead of dropping them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", " separator and null fields are skipped;
    // the unknown bytes are never printed, and strings appear without quotes.
    StringBuilder builder = new StringBuilder();
    if (duration != null) builder.append(", duration=").append(duration);
    if (elapsed != null) builder.append(", elapsed=").append(elapsed);
    if (video_bitrate != null) builder.append(", video_bitrate=").append(video_bitrate);
    if (video_bytes != null) builder.append(", video_bytes=").append(video_bytes);
    if (video_resolution != null) builder.append(", video_resolution=").append(video_resolution);
    if (video_quality != null) builder.append(", video_quality=").append(video_quality);
    if (screen_direction != null) builder.append(", screen_direction=").append(screen_direction);
    if (video_load_time != null) builder.append(", video_load_time=").append(video_load_time);
    if (transcode_time != null) builder.append(", transcode_time=").append(transcode_time);
    if (upload_time != null) builder.append(", upload_time=").append(upload_time);
    if (play_event_identifier != null) builder.append(", play_event_identifier=").append(play_event_identifier);
    if (play_mode != null) builder.append(", play_mode=").append(play_mode);
    if (upload_source != null) builder.append(", upload_source=").append(upload_source);
    if (progress_time != null) builder.append(", progress_time=").append(progress_time);
    if (is_playing != null) builder.append(", is_playing=").append(is_playing);
    if (video_business_source != null) builder.append(", video_business_source=").append(video_business_source);
    // Swaps the first two characters, the leading ", ", for the prefix. Example: duration = 5 and
    // elapsed = 3 give ", duration=5, elapsed=3", which becomes "PlayInfo{duration=5, elapsed=3}".
    // If every field is null the buffer is empty, StringBuilder.replace clamps the end to length
    // 0, and the result is "PlayInfo{}".
    return builder.replace(0, 2, "PlayInfo{").append('}').toString();
  }

  /**
   * Reads and writes PlayInfo in protobuf binary form; decode fills a Builder tag by tag, while
   * encode and encodedSize walk the fields in the same ascending tag order with the same adapters.
   */
  private static final class ProtoAdapter_PlayInfo extends ProtoAdapter<PlayInfo> {
    ProtoAdapter_PlayInfo() {
      // LENGTH_DELIMITED because a PlayInfo nested in another message is written as a byte length
      // followed by its encoded fields.
      super(FieldEncoding.LENGTH_DELIMITED, PlayInfo.class);
    }

    @Override
    public PlayInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage has to be handed back to endMessage once nextTag signals the
      // end, so the reader can close this message's bounds.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. A tag that appears more than
      // once is decoded each time, and the setter keeps only the last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The int64 tags are read as varints into Long values; a negative number still decodes,
          // it just takes the full ten-byte varint on the wire.
          case 1: builder.duration(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.elapsed(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.video_bitrate(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.video_bytes(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.video_resolution(ProtoAdapter.STRING.decode(reader)); break;
          // A number with no matching VideoQulity.Type constant throws
          // EnumConstantNotFoundException; the catch keeps the raw number as an unknown varint
          // under the same tag, so video_quality stays null yet a later encode still emits the
          // number.
          case 6: {
            try {
              builder.video_quality(VideoQulity.Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Same recovery as for video_quality: an unmapped ScreenDirection.Type number is kept as
          // an unknown varint under tag 7.
          case 7: {
            try {
              builder.screen_direction(ScreenDirection.Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 8: builder.video_load_time(ProtoAdapter.INT64.decode(reader)); break;
          case 9: builder.transcode_time(ProtoAdapter.INT64.decode(reader)); break;
          case 10: builder.upload_time(ProtoAdapter.INT64.decode(reader)); break;
          case 11: builder.play_event_identifier(ProtoAdapter.STRING.decode(reader)); break;
          // An unmapped PlayMode.Type number is likewise saved as an unknown varint under tag 12
          // rather than failing the whole decode.
          case 12: {
            try {
              builder.play_mode(PlayMode.Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // An unmapped UploadSource.Type number is saved as an unknown varint under tag 13,
          // leaving upload_source null.
          case 13: {
            try {
              builder.upload_source(UploadSource.Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 14: builder.progress_time(ProtoAdapter.INT64.decode(reader)); break;
          // BOOL reads a varint, with 0 decoding as false and 1 as true.
          case 15: builder.is_playing(ProtoAdapter.BOOL.decode(reader)); break;
          // An unmapped VideoBusinessSource.Type number is saved as an unknown varint under tag
          // 16, leaving video_business_source null.
          case 16: {
            try {
              builder.video_business_source(VideoBusinessSource.Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any tag outside 1 to 16 is kept instead of skipped: its wire type is peeked, the
            // matching raw adapter reads the value, and addUnknownField stores it for build() to
            // attach.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build() joins the fields that were set with all unknown fields gathered in the loop; any
      // field whose tag never appeared stays null.
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, PlayInfo value) throws IOException {
      // Only null is skipped, so a field set to zero, false or an empty string is still written
      // with its tag; fields go out in ascending tag order.
      if (value.duration != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.duration);
      if (value.elapsed != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.elapsed);
      if (value.video_bitrate != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.video_bitrate);
      if (value.video_bytes != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.video_bytes);
      if (value.video_resolution != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.video_resolution);
      if (value.video_quality != null) VideoQulity.Type.ADAPTER.encodeWithTag(writer, 6, value.video_quality);
      if (value.screen_direction != null) ScreenDirection.Type.ADAPTER.encodeWithTag(writer, 7, value.screen_direction);
      if (value.video_load_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.video_load_time);
      if (value.transcode_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.transcode_time);
      if (value.upload_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.upload_time);
      if (value.play_event_identifier != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.play_event_identifier);
      if (value.play_mode != null) PlayMode.Type.ADAPTER.encodeWithTag(writer, 12, value.play_mode);
      if (value.upload_source != null) UploadSource.Type.ADAPTER.encodeWithTag(writer, 13, value.upload_source);
      if (value.progress_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 14, value.progress_time);
      // A false is_playing is written as tag 15 with value 0, which a reader can tell apart from a
      // null field that is left out.
      if (value.is_playing != null) ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.is_playing);
      if (value.video_business_source != null) VideoBusinessSource.Type.ADAPTER.encodeWithTag(writer, 16, value.video_business_source);
      // Unknown bytes are appended after all known fields, so after a decode and re-encode they
      // move to the end even if they first sat between known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(PlayInfo value) {
      // Has to total exactly what encode writes, using the same null checks, tags and adapters
      // plus the unknown-byte count; any change to encode needs the matching change here. Example:
      // with only duration = 5 the known part is 2 bytes, one for the key of tag 1 and one for the
      // varint 5.
      return (value.duration != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.duration) : 0)
          + (value.elapsed != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.elapsed) : 0)
          + (value.video_bitrate != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.video_bitrate) : 0)
          + (value.video_bytes != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.video_bytes) : 0)
          + (value.video_resolution != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.video_resolution) : 0)
          + (value.video_quality != null ? VideoQulity.Type.ADAPTER.encodedSizeWithTag(6, value.video_quality) : 0)
          + (value.screen_direction != null ? ScreenDirection.Type.ADAPTER.encodedSizeWithTag(7, value.screen_direction) : 0)
          + (value.video_load_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.video_load_time) : 0)
          + (value.transcode_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(9, value.transcode_time) : 0)
          + (value.upload_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(10, value.upload_time) : 0)
          + (value.play_event_identifier != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.play_event_identifier) : 0)
          + (value.play_mode != null ? PlayMode.Type.ADAPTER.encodedSizeWithTag(12, value.play_mode) : 0)
          + (value.upload_source != null ? UploadSource.Type.ADAPTER.encodedSizeWithTag(13, value.upload_source) : 0)
          + (value.progress_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(14, value.progress_time) : 0)
          + (value.is_playing != null ? ProtoAdapter.BOOL.encodedSizeWithTag(15, value.is_playing) : 0)
          + (value.video_business_source != null ? VideoBusinessSource.Type.ADAPTER.encodedSizeWithTag(16, value.video_business_source) : 0)
          + value.unknownFields().size();
    }

    @Override
    public PlayInfo redact(PlayInfo value) {
      // Redaction here only drops the unknown bytes; no field is marked redacted, so every known
      // value is copied unchanged into the new instance.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable collector for a PlayInfo; its public fields can be assigned directly or through the
   * chaining setters, and a null value means the field is absent.
   */
  public static final class Builder extends Message.Builder<PlayInfo, Builder> {
    /**
     * Each builder field mirrors the message field of the same name and starts as null until set.
     */
    public Long duration;

    public Long elapsed;

    public Long video_bitrate;

    public Long video_bytes;

    public String video_resolution;

    public VideoQulity.Type video_quality;

    public ScreenDirection.Type screen_direction;

    public Long video_load_time;

    public Long transcode_time;

    public Long upload_time;

    public String play_event_identifier;

    public PlayMode.Type play_mode;

    public UploadSource.Type upload_source;

    public Long progress_time;

    public Boolean is_playing;

    public VideoBusinessSource.Type video_business_source;

    /**
     * Starts with every field null and no unknown fields, so build() at once gives a message that
     * encodes to zero bytes.
     */
    public Builder() {
    }

    /**
     * Each setter stores the value as given, with no validation, and returns this so calls can be
     * chained; passing null clears the field again.
     */
    public Builder duration(Long duration) {
      this.duration = duration;
      return this;
    }

    public Builder elapsed(Long elapsed) {
      this.elapsed = elapsed;
      return this;
    }

    public Builder video_bitrate(Long video_bitrate) {
      this.video_bitrate = video_bitrate;
      return this;
    }

    public Builder video_bytes(Long video_bytes) {
      this.video_bytes = video_bytes;
      return this;
    }

    public Builder video_resolution(String video_resolution) {
      this.video_resolution = video_resolution;
      return this;
    }

    public Builder video_quality(VideoQulity.Type video_quality) {
      this.video_quality = video_quality;
      return this;
    }

    public Builder screen_direction(ScreenDirection.Type screen_direction) {
      this.screen_direction = screen_direction;
      return this;
    }

    public Builder video_load_time(Long video_load_time) {
      this.video_load_time = video_load_time;
      return this;
    }

    public Builder transcode_time(Long transcode_time) {
      this.transcode_time = transcode_time;
      return this;
    }

    public Builder upload_time(Long upload_time) {
      this.upload_time = upload_time;
      return this;
    }

    public Builder play_event_identifier(String play_event_identifier) {
      this.play_event_identifier = play_event_identifier;
      return this;
    }

    public Builder play_mode(PlayMode.Type play_mode) {
      this.play_mode = play_mode;
      return this;
    }

    public Builder upload_source(UploadSource.Type upload_source) {
      this.upload_source = upload_source;
      return this;
    }

    public Builder progress_time(Long progress_time) {
      this.progress_time = progress_time;
      return this;
    }

    /**
     * Accepts null as well as true and false; null leaves tag 15 out of the encoding, while false
     * is still written.
     */
    public Builder is_playing(Boolean is_playing) {
      this.is_playing = is_playing;
      return this;
    }

    public Builder video_business_source(VideoBusinessSource.Type video_business_source) {
      this.video_business_source = video_business_source;
      return this;
    }

    @Override
    public PlayInfo build() {
      // No field is required, so build() never fails for missing values; buildUnknownFields
      // gathers everything added through addUnknownField or addUnknownFields, including enum
      // numbers the decoder could not map, and each call creates a new instance from the builder's
      // current state.
      return new PlayInfo(duration, elapsed, video_bitrate, video_bytes, video_resolution, video_quality, screen_direction, video_load_time, transcode_time, upload_time, play_event_identifier, play_mode, upload_source, progress_time, is_playing, video_business_source, buildUnknownFields());
    }
  }
}
