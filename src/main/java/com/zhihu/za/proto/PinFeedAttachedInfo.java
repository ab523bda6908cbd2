/*
 * Holds an immutable protobuf message of twenty optional tagged fields (enums, strings, integers,
 * booleans and three repeated lists) and converts it to and from the wire format with the Wire
 * runtime. Instances come from the public constructors or from the nested Builder, which is filled
 * by callers, by newBuilder on an existing message, or by the adapter's decode, and which ends in
 * build calling the full constructor. The private adapter sizes, writes and reads fields by tag
 * number. Anything it cannot map to a field is kept as unknown bytes, so a decode followed by an
 * encode still carries it. The nested FeedType enum, and the Type enum nested inside the
 * field-less FeedLocation message, supply the value sets for feed_type and feed_location.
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

/**
 * Fields are public and final, and null means "not set": encode skips a null field, equals treats
 * two nulls as equal, and toString leaves it out.
 */
public final class PinFeedAttachedInfo extends Message<PinFeedAttachedInfo, PinFeedAttachedInfo.Builder> {
  public static final ProtoAdapter<PinFeedAttachedInfo> ADAPTER = new ProtoAdapter_PinFeedAttachedInfo();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are not applied anywhere in this class: a field left unset stays null
   * rather than taking its default, so a reader must handle null itself, for example by falling
   * back to DEFAULT_FEED_TYPE.
   */
  public static final ContentType.Type DEFAULT_CONTENT_TYPE = ContentType.Type.Unknown;

  public static final String DEFAULT_CONTENT_ID = "";

  public static final FeedType DEFAULT_FEED_TYPE = FeedType.Unknown;

  public static final Long DEFAULT_PUBLISH_TIMESTAMP = 0L;

  public static final Integer DEFAULT_REACTION_NUM = 0;

  public static final Integer DEFAULT_COMMENT_NUM = 0;

  public static final Integer DEFAULT_REPIN_NUM = 0;

  public static final Boolean DEFAULT_HAS_TEXT = false;

  public static final Boolean DEFAULT_HAS_LINK = false;

  public static final Boolean DEFAULT_HAS_IMAGE = false;

  public static final Boolean DEFAULT_HAS_VIDEO = false;

  public static final ContentSubType.Type DEFAULT_LINK_TYPE = ContentSubType.Type.Unknown;

  public static final Boolean DEFAULT_IS_ORIGINAL = false;

  public static final Long DEFAULT_MIDDLE_PIN_ID = 0L;

  public static final Long DEFAULT_SOURCE_PIN_ID = 0L;

  public static final String DEFAULT_RECOMMEND_REASON = "";

  public static final FeedLocation.Type DEFAULT_FEED_LOCATION = FeedLocation.Type.Unknown;

  /**
   * Each tag number is the field's identity on the wire, and encodedSize, encode and decode repeat
   * the same numbers, so changing a tag in one place without the others breaks round trips.
   */
  @WireField(
      tag = 1,
      adapter = "com.zhihu.za.proto.ContentType$Type#ADAPTER"
  )
  public final ContentType.Type content_type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Deprecated
  public final String content_id;

  /**
   * The adapter attribute names FeedType by its binary name, with '$' for nesting, so moving or
   * renaming the nested enum means updating this string as well.
   */
  @WireField(
      tag = 3,
      adapter = "com.zhihu.za.proto.PinFeedAttachedInfo$FeedType#ADAPTER"
  )
  public final FeedType feed_type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @Deprecated
  public final Long publish_timestamp;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @Deprecated
  public final Integer reaction_num;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @Deprecated
  public final Integer comment_num;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @Deprecated
  public final Integer repin_num;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @Deprecated
  public final Boolean has_text;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @Deprecated
  public final Boolean has_link;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @Deprecated
  public final Boolean has_image;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @Deprecated
  public final Boolean has_video;

  @WireField(
      tag = 12,
      adapter = "com.zhihu.za.proto.ContentSubType$Type#ADAPTER"
  )
  @Deprecated
  public final ContentSubType.Type link_type;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @Deprecated
  public final Boolean is_original;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @Deprecated
  public final Long middle_pin_id;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @Deprecated
  public final Long source_pin_id;

  /**
   * Repeated fields have no DEFAULT_ constant, and the Builder starts each one as an empty list;
   * each element is written as its own tag-16 entry.
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  @Deprecated
  public final List<String> image_id;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  @Deprecated
  public final List<Long> video_id;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String recommend_reason;

  /**
   * pin holds nested PinInfo messages and is the only field that redact descends into.
   */
  @WireField(
      tag = 19,
      adapter = "com.zhihu.za.proto.PinInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<PinInfo> pin;

  /**
   * feed_location uses the Type enum nested inside FeedLocation, not the FeedLocation message
   * itself, which is why the adapter string has two '$' levels.
   */
  @WireField(
      tag = 20,
      adapter = "com.zhihu.za.proto.PinFeedAttachedInfo$FeedLocation$Type#ADAPTER"
  )
  public final FeedLocation.Type feed_location;

  /**
   * Convenience form for callers with no unknown fields; it delegates with ByteString.EMPTY.
   */
  public PinFeedAttachedInfo(ContentType.Type content_type, String content_id, FeedType feed_type,
      Long publish_timestamp, Integer reaction_num, Integer comment_num, Integer repin_num,
      Boolean has_text, Boolean has_link, Boolean has_image, Boolean has_video,
      ContentSubType.Type link_type, Boolean is_original, Long middle_pin_id, Long source_pin_id,
      List<String> image_id, List<Long> video_id, String recommend_reason, List<PinInfo> pin,
      FeedLocation.Type feed_location) {
    this(content_type, content_id, feed_type, publish_timestamp, reaction_num, comment_num, repin_num, has_text, has_link, has_image, has_video, link_type, is_original, middle_pin_id, source_pin_id, image_id, video_id, recommend_reason, pin, feed_location, ByteString.EMPTY);
  }

  /**
   * unknownFields comes last so decode and Builder.build can carry through bytes for tags this
   * class does not define; scalar arguments are stored as given, including null.
   */
  public PinFeedAttachedInfo(ContentType.Type content_type, String content_id, FeedType feed_type,
      Long publish_timestamp, Integer reaction_num, Integer comment_num, Integer repin_num,
      Boolean has_text, Boolean has_link, Boolean has_image, Boolean has_video,
      ContentSubType.Type link_type, Boolean is_original, Long middle_pin_id, Long source_pin_id,
      List<String> image_id, List<Long> video_id, String recommend_reason, List<PinInfo> pin,
      FeedLocation.Type feed_location, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content_type = content_type;
    this.content_id = content_id;
    this.feed_type = feed_type;
    this.publish_timestamp = publish_timestamp;
    this.reaction_num = reaction_num;
    this.comment_num = comment_num;
    this.repin_num = repin_num;
    this.has_text = has_text;
    this.has_link = has_link;
    this.has_image = has_image;
    this.has_video = has_video;
    this.link_type = link_type;
    this.is_original = is_original;
    this.middle_pin_id = middle_pin_id;
    this.source_pin_id = source_pin_id;
    // Only the three list fields go through Internal.immutableCopyOf; every other argument is
    // assigned directly.
    this.image_id = Internal.immutableCopyOf("image_id", image_id);
    this.video_id = Internal.immutableCopyOf("video_id", video_id);
    this.recommend_reason = recommend_reason;
    this.pin = Internal.immutableCopyOf("pin", pin);
    this.feed_location = feed_location;
  }

  /**
   * Two messages are equal only when their unknown bytes and all twenty fields match.
   * Internal.equals treats two nulls as equal, so an unset field differs from one set to its
   * default, e.g. feed_type null versus FeedType.Unknown.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PinFeedAttachedInfo)) return false;
    PinFeedAttachedInfo o = (PinFeedAttachedInfo) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(content_type, o.content_type)
        && Internal.equals(content_id, o.content_id)
        && Internal.equals(feed_type, o.feed_type)
        && Internal.equals(publish_timestamp, o.publish_timestamp)
        && Internal.equals(reaction_num, o.reaction_num)
        && Internal.equals(comment_num, o.comment_num)
        && Internal.equals(repin_num, o.repin_num)
        && Internal.equals(has_text, o.has_text)
        && Internal.equals(has_link, o.has_link)
        && Internal.equals(has_image, o.has_image)
        && Internal.equals(has_video, o.has_video)
        && Internal.equals(link_type, o.link_type)
        && Internal.equals(is_original, o.is_original)
        && Internal.equals(middle_pin_id, o.middle_pin_id)
        && Internal.equals(source_pin_id, o.source_pin_id)
        && Internal.equals(image_id, o.image_id)
        && Internal.equals(video_id, o.video_id)
        && Internal.equals(recommend_reason, o.recommend_reason)
        && Internal.equals(pin, o.pin)
        && Internal.equals(feed_location, o.feed_location);
  }

  /**
   * Mixes the same inputs as equals (unknown bytes plus all twenty fields), so equal messages
   * always hash alike.
   */
  @Override
  public int hashCode() {
    // hashCode is a field inherited from Message and used as a cache, with 0 meaning "not computed
    // yet"; a message whose hash happens to come out as 0 recomputes it on each call, still giving
    // the same value.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, letting int overflow wrap; e.g.
      // with empty unknown bytes and content_type null, the step gives 0 * 37 + 0 = 0.
      result = result * 37 + (content_type != null ? content_type.hashCode() : 0);
      result = result * 37 + (content_id != null ? content_id.hashCode() : 0);
      result = result * 37 + (feed_type != null ? feed_type.hashCode() : 0);
      result = result * 37 + (publish_timestamp != null ? publish_timestamp.hashCode() : 0);
      result = result * 37 + (reaction_num != null ? reaction_num.hashCode() : 0);
      result = result * 37 + (comment_num != null ? comment_num.hashCode() : 0);
      result = result * 37 + (repin_num != null ? repin_num.hashCode() : 0);
      result = result * 37 + (has_text != null ? has_text.hashCode() : 0);
      result = result * 37 + (has_link != null ? has_link.hashCode() : 0);
      result = result * 37 + (has_image != null ? has_image.hashCode() : 0);
      result = result * 37 + (has_video != null ? has_video.hashCode() : 0);
      result = result * 37 + (link_type != null ? link_type.hashCode() : 0);
      result = result * 37 + (is_original != null ? is_original.hashCode() : 0);
      result = result * 37 + (middle_pin_id != null ? middle_pin_id.hashCode() : 0);
      result = result * 37 + (source_pin_id != null ? source_pin_id.hashCode() : 0);
      // A null list contributes 1, while a null scalar contributes 0.
      result = result * 37 + (image_id != null ? image_id.hashCode() : 1);
      result = result * 37 + (video_id != null ? video_id.hashCode() : 1);
      result = result * 37 + (recommend_reason != null ? recommend_reason.hashCode() : 0);
      result = result * 37 + (pin != null ? pin.hashCode() : 1);
      result = result * 37 + (feed_location != null ? feed_location.hashCode() : 0);
      // Concurrent callers would each compute and store the same number, since every input is a
      // final field.
      hashCode = result;
    }
    return result;
  }

  /**
   * Returns a Builder seeded from this message, so a caller can change a few fields and build a
   * new message while this one stays as it is.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.content_type = content_type;
    builder.content_id = content_id;
    builder.feed_type = feed_type;
    builder.publish_timestamp = publish_timestamp;
    builder.reaction_num = reaction_num;
    builder.comment_num = comment_num;
    builder.repin_num = repin_num;
    builder.has_text = has_text;
    builder.has_link = has_link;
    builder.has_image = has_image;
    builder.has_video = has_video;
    builder.link_type = link_type;
    builder.is_original = is_original;
    builder.middle_pin_id = middle_pin_id;
    builder.source_pin_id = source_pin_id;
    // Lists go through Internal.copyOf instead of being handed over as they are, because the
    // message holds the results of Internal.immutableCopyOf while builder lists are expected to
    // accept add calls.
    builder.image_id = Internal.copyOf("image_id", image_id);
    builder.video_id = Internal.copyOf("video_id", video_id);
    builder.recommend_reason = recommend_reason;
    builder.pin = Internal.copyOf("pin", pin);
    builder.feed_location = feed_location;
    // Unknown fields are carried over too, so a message rebuilt from this builder re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (content_type != null) builder.append(", content_type=").append(content_type);
    if (content_id != null) builder.append(", content_id=").append(content_id);
    if (feed_type != null) builder.append(", feed_type=").append(feed_type);
    if (publish_timestamp != null) builder.append(", publish_timestamp=").append(publish_timestamp);
    if (reaction_num != null) builder.append(", reaction_num=").append(reaction_num);
    if (comment_num != null) builder.append(", comment_num=").append(comment_num);
    if (repin_num != null) builder.append(", repin_num=").append(repin_num);
    if (has_text != null) builder.append(", has_text=").append(has_text);
    if (has_link != null) builder.append(", has_link=").append(has_link);
    if (has_image != null) builder.append(", has_image=").append(has_image);
    if (has_video != null) builder.append(", has_video=").append(has_video);
    if (link_type != null) builder.append(", link_type=").append(link_type);
    if (is_original != null) builder.append(", is_original=").append(is_original);
    if (middle_pin_id != null) builder.append(", middle_pin_id=").append(middle_pin_id);
    if (source_pin_id != null) builder.append(", source_pin_id=").append(source_pin_id);
    if (image_id != null) builder.append(", image_id=").append(image_id);
    if (video_id != null) builder.append(", video_id=").append(video_id);
    if (recommend_reason != null) builder.append(", recommend_reason=").append(recommend_reason);
    if (pin != null) builder.append(", pin=").append(pin);
    if (feed_location != null) builder.append(", feed_location=").append(feed_location);
    // replace(0, 2, ...) swaps the leading ", " of the first present field for the class name:
    // with only feed_type=Moment, ", feed_type=Moment" becomes
    // "PinFeedAttachedInfo{feed_type=Moment}". With nothing set, the buffer is empty, replace
    // clamps its end to 0, and the text is "PinFeedAttachedInfo{}". Unknown fields never appear.
    return builder.replace(0, 2, "PinFeedAttachedInfo{").append('}').toString();
  }

  /**
   * LENGTH_DELIMITED means that when this message sits inside another message, it is written as a
   * length prefix followed by the bytes produced here.
   */
  private static final class ProtoAdapter_PinFeedAttachedInfo extends ProtoAdapter<PinFeedAttachedInfo> {
    ProtoAdapter_PinFeedAttachedInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, PinFeedAttachedInfo.class);
    }

    /**
     * Must return exactly the number of bytes encode writes, because an enclosing writer uses it
     * as the length prefix; a new field has to be added to both methods with the same tag and
     * adapter.
     */
    @Override
    public int encodedSize(PinFeedAttachedInfo value) {
      // Worked size: feed_type=Moment alone costs one key byte ((3 << 3) | 0 = 24) plus one varint
      // byte for 1, giving 2. feed_location=DailyNews needs a two-byte key because 20 << 3 = 160
      // is above 127, plus one byte for 11, giving 3.
      return (value.content_type != null ? ContentType.Type.ADAPTER.encodedSizeWithTag(1, value.content_type) : 0)
          + (value.content_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.content_id) : 0)
          + (value.feed_type != null ? FeedType.ADAPTER.encodedSizeWithTag(3, value.feed_type) : 0)
          + (value.publish_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.publish_timestamp) : 0)
          + (value.reaction_num != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.reaction_num) : 0)
          + (value.comment_num != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.comment_num) : 0)
          + (value.repin_num != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.repin_num) : 0)
          + (value.has_text != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.has_text) : 0)
          + (value.has_link != null ? ProtoAdapter.BOOL.encodedSizeWithTag(9, value.has_link) : 0)
          + (value.has_image != null ? ProtoAdapter.BOOL.encodedSizeWithTag(10, value.has_image) : 0)
          + (value.has_video != null ? ProtoAdapter.BOOL.encodedSizeWithTag(11, value.has_video) : 0)
          + (value.link_type != null ? ContentSubType.Type.ADAPTER.encodedSizeWithTag(12, value.link_type) : 0)
          + (value.is_original != null ? ProtoAdapter.BOOL.encodedSizeWithTag(13, value.is_original) : 0)
          + (value.middle_pin_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(14, value.middle_pin_id) : 0)
          + (value.source_pin_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(15, value.source_pin_id) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(16, value.image_id)
          + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(17, value.video_id)
          + (value.recommend_reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(18, value.recommend_reason) : 0)
          + PinInfo.ADAPTER.asRepeated().encodedSizeWithTag(19, value.pin)
          + (value.feed_location != null ? FeedLocation.Type.ADAPTER.encodedSizeWithTag(20, value.feed_location) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes the present fields in ascending tag order, then appends the stored unknown bytes, so
     * fields that were read but not understood reappear after the known ones.
     */
    @Override
    public void encode(ProtoWriter writer, PinFeedAttachedInfo value) throws IOException {
      if (value.content_type != null) ContentType.Type.ADAPTER.encodeWithTag(writer, 1, value.content_type);
      if (value.content_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content_id);
      if (value.feed_type != null) FeedType.ADAPTER.encodeWithTag(writer, 3, value.feed_type);
      if (value.publish_timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.publish_timestamp);
      if (value.reaction_num != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.reaction_num);
      if (value.comment_num != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.comment_num);
      if (value.repin_num != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.repin_num);
      if (value.has_text != null) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.has_text);
      if (value.has_link != null) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.has_link);
      if (value.has_image != null) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.has_image);
      if (value.has_video != null) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.has_video);
      if (value.link_type != null) ContentSubType.Type.ADAPTER.encodeWithTag(writer, 12, value.link_type);
      if (value.is_original != null) ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.is_original);
      if (value.middle_pin_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 14, value.middle_pin_id);
      if (value.source_pin_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 15, value.source_pin_id);
      if (value.image_id != null) ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 16, value.image_id);
      if (value.video_id != null) ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 17, value.video_id);
      if (value.recommend_reason != null) ProtoAdapter.STRING.encodeWithTag(writer, 18, value.recommend_reason);
      if (value.pin != null) PinInfo.ADAPTER.asRepeated().encodeWithTag(writer, 19, value.pin);
      if (value.feed_location != null) FeedLocation.Type.ADAPTER.encodeWithTag(writer, 20, value.feed_location);
      // The unknown bytes already hold their own tags, so they are written raw with no extra
      // framing.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads one message into a fresh Builder. When a tag appears more than once, a scalar field
     * keeps the last value and a list gets one more element.
     */
    @Override
    public PinFeedAttachedInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that must be passed back to endMessage after the loop, and
      // nextTag returns -1 at the end of this message's bytes; skipping either call leaves the
      // reader out of step with an enclosing message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // An enum number the adapter does not recognize raises EnumConstantNotFoundException.
          // The catch stores the raw number as a VARINT unknown field under the same tag, so it is
          // written back unchanged, while the typed field keeps its prior value. E.g. feed_type
          // arriving as 9 (FeedType stops at 4) leaves feed_type null and keeps 9 in the unknown
          // bytes.
          case 1: {
            try {
              builder.content_type(ContentType.Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.content_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.feed_type(FeedType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.publish_timestamp(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.reaction_num(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.comment_num(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.repin_num(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.has_text(ProtoAdapter.BOOL.decode(reader)); break;
          case 9: builder.has_link(ProtoAdapter.BOOL.decode(reader)); break;
          case 10: builder.has_image(ProtoAdapter.BOOL.decode(reader)); break;
          case 11: builder.has_video(ProtoAdapter.BOOL.decode(reader)); break;
          case 12: {
            try {
              builder.link_type(ContentSubType.Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 13: builder.is_original(ProtoAdapter.BOOL.decode(reader)); break;
          case 14: builder.middle_pin_id(ProtoAdapter.INT64.decode(reader)); break;
          case 15: builder.source_pin_id(ProtoAdapter.INT64.decode(reader)); break;
          // Repeated tags add one element per occurrence straight to the Builder's list, which
          // relies on the Builder constructor starting each list as an empty mutable list.
          case 16: builder.image_id.add(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.video_id.add(ProtoAdapter.INT64.decode(reader)); break;
          case 18: builder.recommend_reason(ProtoAdapter.STRING.decode(reader)); break;
          case 19: builder.pin.add(PinInfo.ADAPTER.decode(reader)); break;
          case 20: {
            try {
              builder.feed_location(FeedLocation.Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Tags other than 1 to 20 are kept rather than dropped: the wire type is peeked, the
          // value is read with the matching raw adapter, and tag, encoding and value are stored so
          // encode can replay them.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Every field is optional, so empty input still builds, giving a message whose scalar fields
      // are null and whose lists are empty.
      return builder.build();
    }

    /**
     * Returns a rebuilt copy in which each PinInfo element has gone through PinInfo.ADAPTER's
     * redact and all unknown fields are gone; none of this message's own fields are cleared.
     */
    @Override
    public PinFeedAttachedInfo redact(PinFeedAttachedInfo value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.pin, PinInfo.ADAPTER);
      // With the unknown bytes dropped, the redacted copy encodes smaller than the original
      // whenever unknown fields were present.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Allowed feed_type values. The numbers in parentheses are the wire values; existing encoded
   * messages refer to constants only by these numbers, so they must stay unique and unchanged.
   */
  public enum FeedType implements WireEnum {
    Unknown(0),

    Moment(1),

    Recommend(2),

    EditorRecommend(3),

    AlgorithmRecommend(4);

    /**
     * decode relies on this adapter throwing EnumConstantNotFoundException for numbers outside 0
     * to 4.
     */
    public static final ProtoAdapter<FeedType> ADAPTER = ProtoAdapter.newEnumAdapter(FeedType.class);

    private final int value;

    FeedType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Maps numbers to constants by hand and returns null, not Unknown, for anything else:
     * fromValue(4) gives AlgorithmRecommend and fromValue(5) gives null. A new constant needs a
     * matching case here.
     */
    public static FeedType fromValue(int value) {
      switch (value) {
        case 0: return Unknown;
        case 1: return Moment;
        case 2: return Recommend;
        case 3: return EditorRecommend;
        case 4: return AlgorithmRecommend;
        default: return null;
      }
    }
  }

  /**
   * A message type with no fields of its own. It encloses the Type enum used by the outer
   * feed_location field, and its adapter passes every incoming tag through as unknown bytes.
   */
  public static final class FeedLocation extends Message<FeedLocation, FeedLocation.Builder> {
    public static final ProtoAdapter<FeedLocation> ADAPTER = new ProtoAdapter_FeedLocation();

    private static final long serialVersionUID = 0L;

    public FeedLocation() {
      this(ByteString.EMPTY);
    }

    public FeedLocation(ByteString unknownFields) {
      super(ADAPTER, unknownFields);
    }

    @Override
    public boolean equals(Object other) {
      // Unknown fields take part in equality, as they do in hashCode.
      return other instanceof FeedLocation && unknownFields().equals(((FeedLocation) other).unknownFields());
    }

    /**
     * Depends only on the unknown bytes, matching equals.
     */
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

    /**
     * Nothing is ever appended, so replace clamps on the empty buffer and the result is always
     * "FeedLocation{}"; unknown fields are not shown.
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      return builder.replace(0, 2, "FeedLocation{").append('}').toString();
    }

    private static final class ProtoAdapter_FeedLocation extends ProtoAdapter<FeedLocation> {
      ProtoAdapter_FeedLocation() {
        super(FieldEncoding.LENGTH_DELIMITED, FeedLocation.class);
      }

      @Override
      public int encodedSize(FeedLocation value) {
        // With no known fields, the size is just the unknown bytes' length, so an instance without
        // them encodes to zero bytes.
        return value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, FeedLocation value) throws IOException {
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public FeedLocation decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        // The switch has only a default branch, so every tag read here becomes an unknown field.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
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

      /**
       * Redaction clears the only data this message holds, leaving an instance with no content.
       */
      @Override
      public FeedLocation redact(FeedLocation value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    /**
     * Values for the outer message's feed_location field, numbered 0 to 11; the same numbering
     * rules as FeedType apply.
     */
    public enum Type implements WireEnum {
      Unknown(0),

      Feed(1),

      HotRecommend(2),

      FeedFollowedSpecial(3),

      HotList(4),

      SpecialSelected(5),

      SpecialHottest(6),

      SpecialNewest(7),

      PinRelatedRecommend(8),

      NormalFeed(9),

      HotRecommendFeed(10),

      DailyNews(11);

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
       * fromValue(11) gives DailyNews; 12 or any negative number gives null.
       */
      public static Type fromValue(int value) {
        switch (value) {
          case 0: return Unknown;
          case 1: return Feed;
          case 2: return HotRecommend;
          case 3: return FeedFollowedSpecial;
          case 4: return HotList;
          case 5: return SpecialSelected;
          case 6: return SpecialHottest;
          case 7: return SpecialNewest;
          case 8: return PinRelatedRecommend;
          case 9: return NormalFeed;
          case 10: return HotRecommendFeed;
          case 11: return DailyNews;
          default: return null;
        }
      }
    }

    /**
     * build wraps whatever unknown fields were added, the only data this message carries.
     */
    public static final class Builder extends Message.Builder<FeedLocation, Builder> {
      @Override
      public FeedLocation build() {
        return new FeedLocation(buildUnknownFields());
      }
    }
  }

  /**
   * Mutable collector for the outer message. Fields can be set directly or through the chained
   * setters. Each build call creates a new message from the current values.
   */
  public static final class Builder extends Message.Builder<PinFeedAttachedInfo, Builder> {
    public ContentType.Type content_type;

    public String content_id;

    public FeedType feed_type;

    public Long publish_timestamp;

    public Integer reaction_num;

    public Integer comment_num;

    public Integer repin_num;

    public Boolean has_text;

    public Boolean has_link;

    public Boolean has_image;

    public Boolean has_video;

    public ContentSubType.Type link_type;

    public Boolean is_original;

    public Long middle_pin_id;

    public Long source_pin_id;

    public List<String> image_id;

    public List<Long> video_id;

    public String recommend_reason;

    public List<PinInfo> pin;

    public FeedLocation.Type feed_location;

    /**
     * Lists start empty and mutable so decode can append elements without null checks.
     */
    public Builder() {
      image_id = Internal.newMutableList();
      video_id = Internal.newMutableList();
      pin = Internal.newMutableList();
    }

    public Builder content_type(ContentType.Type content_type) {
      this.content_type = content_type;
      return this;
    }

    @Deprecated
    public Builder content_id(String content_id) {
      this.content_id = content_id;
      return this;
    }

    public Builder feed_type(FeedType feed_type) {
      this.feed_type = feed_type;
      return this;
    }

    @Deprecated
    public Builder publish_timestamp(Long publish_timestamp) {
      this.publish_timestamp = publish_timestamp;
      return this;
    }

    @Deprecated
    public Builder reaction_num(Integer reaction_num) {
      this.reaction_num = reaction_num;
      return this;
    }

    @Deprecated
    public Builder comment_num(Integer comment_num) {
      this.comment_num = comment_num;
      return this;
    }

    @Deprecated
    public Builder repin_num(Integer repin_num) {
      this.repin_num = repin_num;
      return this;
    }

    @Deprecated
    public Builder has_text(Boolean has_text) {
      this.has_text = has_text;
      return this;
    }

    @Deprecated
    public Builder has_link(Boolean has_link) {
      this.has_link = has_link;
      return this;
    }

    @Deprecated
    public Builder has_image(Boolean has_image) {
      this.has_image = has_image;
      return this;
    }

    @Deprecated
    public Builder has_video(Boolean has_video) {
      this.has_video = has_video;
      return this;
    }

    @Deprecated
    public Builder link_type(ContentSubType.Type link_type) {
      this.link_type = link_type;
      return this;
    }

    @Deprecated
    public Builder is_original(Boolean is_original) {
      this.is_original = is_original;
      return this;
    }

    @Deprecated
    public Builder middle_pin_id(Long middle_pin_id) {
      this.middle_pin_id = middle_pin_id;
      return this;
    }

    @Deprecated
    public Builder source_pin_id(Long source_pin_id) {
      this.source_pin_id = source_pin_id;
      return this;
    }

    /**
     * List setters reject null elements through Internal.checkElementsNotNull, but they store the
     * caller's list itself, so changes the caller makes to it before build show up in the built
     * message.
     */
    @Deprecated
    public Builder image_id(List<String> image_id) {
      Internal.checkElementsNotNull(image_id);
      this.image_id = image_id;
      return this;
    }

    @Deprecated
    public Builder video_id(List<Long> video_id) {
      Internal.checkElementsNotNull(video_id);
      this.video_id = video_id;
      return this;
    }

    public Builder recommend_reason(String recommend_reason) {
      this.recommend_reason = recommend_reason;
      return this;
    }

    /**
     * Same rule as the other list setters: elements are checked, and the caller's list is kept by
     * reference until build.
     */
    public Builder pin(List<PinInfo> pin) {
      Internal.checkElementsNotNull(pin);
      this.pin = pin;
      return this;
    }

    public Builder feed_location(FeedLocation.Type feed_location) {
      this.feed_location = feed_location;
      return this;
    }

    /**
     * Scalar setters do no checks, so any combination of values builds, including all null, and
     * the accumulated unknown fields are attached to the new message.
     */
    @Override
    public PinFeedAttachedInfo build() {
      return new PinFeedAttachedInfo(content_type, content_id, feed_type, publish_timestamp, reaction_num, comment_num, repin_num, has_text, has_link, has_image, has_video, link_type, is_original, middle_pin_id, source_pin_id, image_id, video_id, recommend_reason, pin, feed_location, buildUnknownFields());
    }
  }
}
