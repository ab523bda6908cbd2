/*
 * Defines a Wire protobuf message for one card, with a nested FeedSource message and two enums,
 * plus the adapters that turn them into and out of protobuf bytes. Messages are immutable: a
 * Builder collects fields, build() copies its lists into the message, and newBuilder() copies them
 * back out for editing. ProtoAdapter_CardInfo writes each non-null field under its tag, hands the
 * repeated content entries to ContentInfo's adapter and the feed_source field to
 * ProtoAdapter_FeedSource, and on decode fills a Builder tag by tag. Tags this code does not
 * model, and enum numbers with no constant, are kept as unknown fields so that decode followed by
 * encode writes them back.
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

public final class CardInfo extends Message<CardInfo, CardInfo.Builder> {
  /**
   * Shared codec for CardInfo; the constructor hands it to Message, so encoding an instance goes
   * through ProtoAdapter_CardInfo.
   */
  public static final ProtoAdapter<CardInfo> ADAPTER = new ProtoAdapter_CardInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Reference value for an absent card_type. Nothing in this file substitutes it: a card whose tag
   * 1 is missing decodes with card_type null.
   */
  public static final Type DEFAULT_CARD_TYPE = Type.Unknown;

  /**
   * The Boolean defaults are false, matching protobuf's default for bool; as with the enum
   * default, decode leaves a missing flag null rather than setting it to false.
   */
  public static final Boolean DEFAULT_HAS_IMAGE = false;

  public static final Boolean DEFAULT_HAS_VIDEO = false;

  public static final Boolean DEFAULT_IS_PUBLISH_HOME = false;

  public static final Boolean DEFAULT_HAS_TEXT = false;

  /**
   * Empty-string default for feed_id; a missing tag 4 still decodes to null, not to this value.
   */
  public static final String DEFAULT_FEED_ID = "";

  /**
   * 模块类型
   */
  @WireField(
      tag = 1,
      adapter = "com.zhihu.za.proto.CardInfo$Type#ADAPTER"
  )
  public final Type card_type;

  /**
   * 内容
   */
  @WireField(
      tag = 2,
      adapter = "com.zhihu.za.proto.ContentInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ContentInfo> content;

  /**
   * Nested message written as a length-delimited tag 3 entry by FeedSource.ADAPTER; null when the
   * card has no source.
   */
  @WireField(
      tag = 3,
      adapter = "com.zhihu.za.proto.CardInfo$FeedSource#ADAPTER"
  )
  public final FeedSource feed_source;

  /**
   * 卡片级别的feed_id
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String feed_id;

  /**
   * 当前卡片中是否有图片
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_image;

  /**
   * 当前卡片中是否有视频
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_video;

  /**
   * Like the other flags, this is a Boolean rather than a boolean so that null can mean the field
   * was not sent; encode skips null flags entirely.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_publish_home;

  /**
   * 当前卡片中是否有文字
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_text;

  /**
   * Constructor for messages with no unknown fields; it passes ByteString.EMPTY to the full
   * constructor.
   */
  public CardInfo(Type card_type, List<ContentInfo> content, FeedSource feed_source, String feed_id,
      Boolean has_image, Boolean has_video, Boolean is_publish_home, Boolean has_text) {
    this(card_type, content, feed_source, feed_id, has_image, has_video, is_publish_home, has_text, ByteString.EMPTY);
  }

  /**
   * Full constructor used by Builder.build(). unknownFields carries the bytes of tags this class
   * does not model, so they survive a round trip.
   */
  public CardInfo(Type card_type, List<ContentInfo> content, FeedSource feed_source, String feed_id,
      Boolean has_image, Boolean has_video, Boolean is_publish_home, Boolean has_text,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.card_type = card_type;
    // The list is taken as an immutable copy, so later edits to the caller's or the builder's list
    // do not change this message.
    this.content = Internal.immutableCopyOf("content", content);
    this.feed_source = feed_source;
    this.feed_id = feed_id;
    this.has_image = has_image;
    this.has_video = has_video;
    this.is_publish_home = is_publish_home;
    this.has_text = has_text;
  }

  /**
   * Starts a Builder holding this message's values. The content list is copied into a fresh
   * mutable list, so the builder can add to it without touching this message. Scalars and the
   * nested FeedSource are shared by reference.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.card_type = card_type;
    builder.content = Internal.copyOf("content", content);
    builder.feed_source = feed_source;
    builder.feed_id = feed_id;
    builder.has_image = has_image;
    builder.has_video = has_video;
    builder.is_publish_home = is_publish_home;
    builder.has_text = has_text;
    // Carrying the unknown fields over keeps an edit-and-rebuild from dropping tags this code does
    // not understand.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CardInfo)) return false;
    CardInfo o = (CardInfo) other;
    // Unknown fields take part in equality, so two cards with the same modeled fields but
    // different unrecognized tags are not equal. Internal.equals treats two nulls as equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(card_type, o.card_type)
        && Internal.equals(content, o.content)
        && Internal.equals(feed_source, o.feed_source)
        && Internal.equals(feed_id, o.feed_id)
        && Internal.equals(has_image, o.has_image)
        && Internal.equals(has_video, o.has_video)
        && Internal.equals(is_publish_home, o.is_publish_home)
        && Internal.equals(has_text, o.has_text);
  }

  @Override
  public int hashCode() {
    // Reads the hash cached in Message's hashCode field. Zero means not yet computed, so a message
    // whose real hash is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (card_type != null ? card_type.hashCode() : 0);
      // A null list contributes 1 while a null scalar contributes 0. Each step multiplies the
      // running value by 37 before adding the next field's hash.
      result = result * 37 + (content != null ? content.hashCode() : 1);
      result = result * 37 + (feed_source != null ? feed_source.hashCode() : 0);
      result = result * 37 + (feed_id != null ? feed_id.hashCode() : 0);
      result = result * 37 + (has_image != null ? has_image.hashCode() : 0);
      result = result * 37 + (has_video != null ? has_video.hashCode() : 0);
      result = result * 37 + (is_publish_home != null ? is_publish_home.hashCode() : 0);
      result = result * 37 + (has_text != null ? has_text.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Each non-null field is appended with a leading ", ", and the first two characters are then
   * replaced by "CardInfo{". For example, card_type Feed with an empty content list gives
   * "CardInfo{card_type=Feed, content=[]}". If nothing was appended, replace on the empty buffer
   * still yields "CardInfo{}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (card_type != null) builder.append(", card_type=").append(card_type);
    if (content != null) builder.append(", content=").append(content);
    if (feed_source != null) builder.append(", feed_source=").append(feed_source);
    if (feed_id != null) builder.append(", feed_id=").append(feed_id);
    if (has_image != null) builder.append(", has_image=").append(has_image);
    if (has_video != null) builder.append(", has_video=").append(has_video);
    if (is_publish_home != null) builder.append(", is_publish_home=").append(is_publish_home);
    if (has_text != null) builder.append(", has_text=").append(has_text);
    return builder.replace(0, 2, "CardInfo{").append('}').toString();
  }

  /**
   * Card kinds carried as a protobuf enum. Each constant's number is the value written on the
   * wire, not its ordinal.
   */
  public enum Type implements WireEnum {
    Unknown(0),

    Content(1),

    /**
     * 热门话题
     */
    PopularTopics(2),

    /**
     * 你可能关注的话题
     */
    SuggestedTopics(3),

    ValidationReminder(4),

    AvatarReminder(5),

    HeadlineReminder(6),

    Feed(7),

    /**
     * 可能感兴趣的人
     */
    SuggestedUsers(8),

    /**
     * 直播
     */
    LiveBanner(9),

    /**
     * 你可能想回答的问题
     */
    SuggestedQuestions(10);

    /**
     * Enum adapter built by Wire at runtime. Decoding a number with no constant throws
     * EnumConstantNotFoundException, which ProtoAdapter_CardInfo.decode catches.
     */
    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static Type fromValue(int value) {
      // Maps a wire number back to its constant. Any number outside 0 to 10, such as 11 or -1,
      // returns null. A new constant needs its own case here as well.
      switch (value) {
        case 0: return Unknown;
        case 1: return Content;
        case 2: return PopularTopics;
        case 3: return SuggestedTopics;
        case 4: return ValidationReminder;
        case 5: return AvatarReminder;
        case 6: return HeadlineReminder;
        case 7: return Feed;
        case 8: return SuggestedUsers;
        case 9: return LiveBanner;
        case 10: return SuggestedQuestions;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Wire codec for CardInfo. encodedSize and encode must cover the same fields under the same
   * tags, or the length prefix written for a nested card would not match its bytes.
   */
  private static final class ProtoAdapter_CardInfo extends ProtoAdapter<CardInfo> {
    ProtoAdapter_CardInfo() {
      // LENGTH_DELIMITED because a CardInfo embedded in another message is written as a length
      // prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, CardInfo.class);
    }

    @Override
    public int encodedSize(CardInfo value) {
      // Sums the size of each present field, including its tag key. For example, has_image true at
      // tag 5 costs 2 bytes: key 40 in one byte, then the bool. feed_id "abc" at tag 4 costs 5
      // bytes: key, length 3, then three bytes. The repeated content adds one key and length
      // prefix per element, and 0 for an empty list. Stored unknown-field bytes are counted as
      // they are.
      return (value.card_type != null ? Type.ADAPTER.encodedSizeWithTag(1, value.card_type) : 0)
          + ContentInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.content)
          + (value.feed_source != null ? FeedSource.ADAPTER.encodedSizeWithTag(3, value.feed_source) : 0)
          + (value.feed_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.feed_id) : 0)
          + (value.has_image != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, value.has_image) : 0)
          + (value.has_video != null ? ProtoAdapter.BOOL.encodedSizeWithTag(6, value.has_video) : 0)
          + (value.is_publish_home != null ? ProtoAdapter.BOOL.encodedSizeWithTag(7, value.is_publish_home) : 0)
          + (value.has_text != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.has_text) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes fields in tag order and skips null ones, then appends the saved unknown-field bytes
     * unchanged after the modeled fields.
     */
    @Override
    public void encode(ProtoWriter writer, CardInfo value) throws IOException {
      if (value.card_type != null) Type.ADAPTER.encodeWithTag(writer, 1, value.card_type);
      // Each element becomes its own tag 2 entry; an empty list writes nothing.
      if (value.content != null) ContentInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.content);
      if (value.feed_source != null) FeedSource.ADAPTER.encodeWithTag(writer, 3, value.feed_source);
      if (value.feed_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.feed_id);
      if (value.has_image != null) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.has_image);
      if (value.has_video != null) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.has_video);
      if (value.is_publish_home != null) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.is_publish_home);
      if (value.has_text != null) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.has_text);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until nextTag() returns -1 at the end of this message, routing each one into the
     * Builder. A singular field that appears twice keeps the last value because the setter
     * overwrites: two tag 4 entries "a" then "b" leave feed_id as "b".
     */
    @Override
    public CardInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the read, so the reader stops at this message's length
      // boundary when the card is nested in another message. The token returned here must be
      // passed to endMessage.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.card_type(Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no constant, say 12, leaves card_type unset and is kept as
              // unknown varint field 1 with value 12, so re-encoding writes it back.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Repeated field: each tag 2 entry adds one decoded ContentInfo to the list the Builder
          // constructor created.
          case 2: builder.content.add(ContentInfo.ADAPTER.decode(reader)); break;
          // Decodes the nested FeedSource with its own adapter, which reads only the
          // length-delimited bytes of this entry.
          case 3: builder.feed_source(FeedSource.ADAPTER.decode(reader)); break;
          case 4: builder.feed_id(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.has_image(ProtoAdapter.BOOL.decode(reader)); break;
          case 6: builder.has_video(ProtoAdapter.BOOL.decode(reader)); break;
          case 7: builder.is_publish_home(ProtoAdapter.BOOL.decode(reader)); break;
          case 8: builder.has_text(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Unrecognized tags are read with the raw adapter for their wire type and stored,
            // which keeps them for encode.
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
     * Returns a copy in which each content element and the feed source have passed through their
     * own adapters' redact, and unknown fields are dropped. The scalar fields here are copied as
     * they are.
     */
    @Override
    public CardInfo redact(CardInfo value) {
      Builder builder = value.newBuilder();
      // Replaces each element of the builder's own list copy in place. The original message's list
      // is untouched because newBuilder copied it.
      Internal.redactElements(builder.content, ContentInfo.ADAPTER);
      if (builder.feed_source != null) builder.feed_source = FeedSource.ADAPTER.redact(builder.feed_source);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable collector for a CardInfo. Its public fields may be set directly, as decode and redact
   * do, or through the chaining setters.
   */
  public static final class Builder extends Message.Builder<CardInfo, Builder> {
    public Type card_type;

    public List<ContentInfo> content;

    public FeedSource feed_source;

    public String feed_id;

    public Boolean has_image;

    public Boolean has_video;

    public Boolean is_publish_home;

    public Boolean has_text;

    public Builder() {
      // Starts with an empty mutable list, so decode can append content entries without calling a
      // setter.
      content = Internal.newMutableList();
    }

    /**
     * 模块类型
     */
    public Builder card_type(Type card_type) {
      this.card_type = card_type;
      return this;
    }

    /**
     * 内容
     */
    public Builder content(List<ContentInfo> content) {
      // Rejects a list that holds a null element. The list itself is kept by reference until build
      // copies it, so changes to it before build() show up in the message.
      Internal.checkElementsNotNull(content);
      this.content = content;
      return this;
    }

    public Builder feed_source(FeedSource feed_source) {
      this.feed_source = feed_source;
      return this;
    }

    /**
     * 卡片级别的feed_id
     */
    public Builder feed_id(String feed_id) {
      this.feed_id = feed_id;
      return this;
    }

    /**
     * 当前卡片中是否有图片
     */
    public Builder has_image(Boolean has_image) {
      this.has_image = has_image;
      return this;
    }

    /**
     * 当前卡片中是否有视频
     */
    public Builder has_video(Boolean has_video) {
      this.has_video = has_video;
      return this;
    }

    public Builder is_publish_home(Boolean is_publish_home) {
      this.is_publish_home = is_publish_home;
      return this;
    }

    /**
     * 当前卡片中是否有文字
     */
    public Builder has_text(Boolean has_text) {
      this.has_text = has_text;
      return this;
    }

    @Override
    public CardInfo build() {
      // Takes a snapshot of the builder's current state; buildUnknownFields collects the unknown
      // fields added so far.
      return new CardInfo(card_type, content, feed_source, feed_id, has_image, has_video, is_publish_home, has_text, buildUnknownFields());
    }
  }

  /**
   * Describes where a feed card came from: who acted (three repeated string fields), the actor's
   * kind, the action and a timestamp. It follows the same structure as CardInfo: an immutable
   * message, a Builder and a nested adapter.
   */
  public static final class FeedSource extends Message<FeedSource, FeedSource.Builder> {
    public static final ProtoAdapter<FeedSource> ADAPTER = new ProtoAdapter_FeedSource();

    private static final long serialVersionUID = 0L;

    /**
     * actor_type reuses ContentType's enum, so its numbers and their decoding come from that type.
     */
    public static final ContentType.Type DEFAULT_ACTOR_TYPE = ContentType.Type.Unknown;

    public static final ActionType DEFAULT_ACTION_TYPE = ActionType.Unknown;

    /**
     * Default of 0 for action_timestamp; a missing tag 4 still decodes to null.
     */
    public static final Long DEFAULT_ACTION_TIMESTAMP = 0L;

    /**
     * Repeated string at tag 1; each entry on the wire is one element.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    public final List<String> actor_id;

    @WireField(
        tag = 2,
        adapter = "com.zhihu.za.proto.ContentType$Type#ADAPTER"
    )
    public final ContentType.Type actor_type;

    @WireField(
        tag = 3,
        adapter = "com.zhihu.za.proto.CardInfo$FeedSource$ActionType#ADAPTER"
    )
    public final ActionType action_type;

    /**
     * Written as INT64, a varint of the two's-complement value. A negative value costs 10 bytes,
     * and 300 costs 2 bytes plus the key.
     */
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long action_timestamp;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    public final List<String> actor_token;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    public final List<String> actor_member_hash_id;

    public FeedSource(List<String> actor_id, ContentType.Type actor_type, ActionType action_type,
        Long action_timestamp, List<String> actor_token, List<String> actor_member_hash_id) {
      this(actor_id, actor_type, action_type, action_timestamp, actor_token, actor_member_hash_id, ByteString.EMPTY);
    }

    /**
     * Each of the three lists is taken as an immutable copy; the enums, the Long and the unknown
     * fields are stored as given.
     */
    public FeedSource(List<String> actor_id, ContentType.Type actor_type, ActionType action_type,
        Long action_timestamp, List<String> actor_token, List<String> actor_member_hash_id,
        ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.actor_id = Internal.immutableCopyOf("actor_id", actor_id);
      this.actor_type = actor_type;
      this.action_type = action_type;
      this.action_timestamp = action_timestamp;
      this.actor_token = Internal.immutableCopyOf("actor_token", actor_token);
      this.actor_member_hash_id = Internal.immutableCopyOf("actor_member_hash_id", actor_member_hash_id);
    }

    /**
     * Copies all three lists into fresh mutable lists, so the builder can append without touching
     * this message.
     */
    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.actor_id = Internal.copyOf("actor_id", actor_id);
      builder.actor_type = actor_type;
      builder.action_type = action_type;
      builder.action_timestamp = action_timestamp;
      builder.actor_token = Internal.copyOf("actor_token", actor_token);
      builder.actor_member_hash_id = Internal.copyOf("actor_member_hash_id", actor_member_hash_id);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof FeedSource)) return false;
      FeedSource o = (FeedSource) other;
      return Internal.equals(unknownFields(), o.unknownFields())
          && Internal.equals(actor_id, o.actor_id)
          && Internal.equals(actor_type, o.actor_type)
          && Internal.equals(action_type, o.action_type)
          && Internal.equals(action_timestamp, o.action_timestamp)
          && Internal.equals(actor_token, o.actor_token)
          && Internal.equals(actor_member_hash_id, o.actor_member_hash_id);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        // Null lists add 1 and null scalars add 0, mirroring CardInfo.hashCode.
        result = result * 37 + (actor_id != null ? actor_id.hashCode() : 1);
        result = result * 37 + (actor_type != null ? actor_type.hashCode() : 0);
        result = result * 37 + (action_type != null ? action_type.hashCode() : 0);
        result = result * 37 + (action_timestamp != null ? action_timestamp.hashCode() : 0);
        result = result * 37 + (actor_token != null ? actor_token.hashCode() : 1);
        result = result * 37 + (actor_member_hash_id != null ? actor_member_hash_id.hashCode() : 1);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (actor_id != null) builder.append(", actor_id=").append(actor_id);
      if (actor_type != null) builder.append(", actor_type=").append(actor_type);
      if (action_type != null) builder.append(", action_type=").append(action_type);
      if (action_timestamp != null) builder.append(", action_timestamp=").append(action_timestamp);
      if (actor_token != null) builder.append(", actor_token=").append(actor_token);
      if (actor_member_hash_id != null) builder.append(", actor_member_hash_id=").append(actor_member_hash_id);
      return builder.replace(0, 2, "FeedSource{").append('}').toString();
    }

    /**
     * Protobuf enum for the action behind a feed source. Values 0 to 7 map to constants, and
     * fromValue returns null for any other number.
     */
    public enum ActionType implements WireEnum {
      Unknown(0),

      Follow(1),

      Publish(2),

      Upvote(3),

      Answer(4),

      Recommend(5),

      Join(6),

      /**
       * 收藏
       */
      Collect(7);

      /**
       * Decoding an unlisted number through this adapter throws EnumConstantNotFoundException,
       * which is caught in decode below.
       */
      public static final ProtoAdapter<ActionType> ADAPTER = ProtoAdapter.newEnumAdapter(ActionType.class);

      private final int value;

      ActionType(int value) {
        this.value = value;
      }

      /**
       * Return the constant for {@code value} or null.
       */
      public static ActionType fromValue(int value) {
        switch (value) {
          case 0: return Unknown;
          case 1: return Follow;
          case 2: return Publish;
          case 3: return Upvote;
          case 4: return Answer;
          case 5: return Recommend;
          case 6: return Join;
          case 7: return Collect;
          default: return null;
        }
      }

      @Override
      public int getValue() {
        return value;
      }
    }

    /**
     * Collects FeedSource fields; the three lists start empty and mutable.
     */
    public static final class Builder extends Message.Builder<FeedSource, Builder> {
      public List<String> actor_id;

      public ContentType.Type actor_type;

      public ActionType action_type;

      public Long action_timestamp;

      public List<String> actor_token;

      public List<String> actor_member_hash_id;

      /**
       * Decode appends to these lists directly, so they must exist before any tag is read.
       */
      public Builder() {
        actor_id = Internal.newMutableList();
        actor_token = Internal.newMutableList();
        actor_member_hash_id = Internal.newMutableList();
      }

      /**
       * Rejects null elements and keeps the list by reference until build copies it. actor_token
       * and actor_member_hash_id follow the same rule.
       */
      public Builder actor_id(List<String> actor_id) {
        Internal.checkElementsNotNull(actor_id);
        this.actor_id = actor_id;
        return this;
      }

      public Builder actor_type(ContentType.Type actor_type) {
        this.actor_type = actor_type;
        return this;
      }

      public Builder action_type(ActionType action_type) {
        this.action_type = action_type;
        return this;
      }

      public Builder action_timestamp(Long action_timestamp) {
        this.action_timestamp = action_timestamp;
        return this;
      }

      public Builder actor_token(List<String> actor_token) {
        Internal.checkElementsNotNull(actor_token);
        this.actor_token = actor_token;
        return this;
      }

      public Builder actor_member_hash_id(List<String> actor_member_hash_id) {
        Internal.checkElementsNotNull(actor_member_hash_id);
        this.actor_member_hash_id = actor_member_hash_id;
        return this;
      }

      @Override
      public FeedSource build() {
        return new FeedSource(actor_id, actor_type, action_type, action_timestamp, actor_token, actor_member_hash_id, buildUnknownFields());
      }
    }

    /**
     * Wire codec for FeedSource, used on its own and by ProtoAdapter_CardInfo for tag 3.
     */
    private static final class ProtoAdapter_FeedSource extends ProtoAdapter<FeedSource> {
      ProtoAdapter_FeedSource() {
        super(FieldEncoding.LENGTH_DELIMITED, FeedSource.class);
      }

      @Override
      public int encodedSize(FeedSource value) {
        // Each repeated string list adds one key and length prefix per element, so actor_id ["ab",
        // "c"] costs 4 + 3 = 7 bytes. An enum costs its key plus the varint of its number.
        return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.actor_id)
            + (value.actor_type != null ? ContentType.Type.ADAPTER.encodedSizeWithTag(2, value.actor_type) : 0)
            + (value.action_type != null ? ActionType.ADAPTER.encodedSizeWithTag(3, value.action_type) : 0)
            + (value.action_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.action_timestamp) : 0)
            + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.actor_token)
            + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.actor_member_hash_id)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, FeedSource value) throws IOException {
        // Writes fields in tag order, each list element as a separate entry, then the
        // unknown-field bytes.
        if (value.actor_id != null) ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.actor_id);
        if (value.actor_type != null) ContentType.Type.ADAPTER.encodeWithTag(writer, 2, value.actor_type);
        if (value.action_type != null) ActionType.ADAPTER.encodeWithTag(writer, 3, value.action_type);
        if (value.action_timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.action_timestamp);
        if (value.actor_token != null) ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.actor_token);
        if (value.actor_member_hash_id != null) ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.actor_member_hash_id);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * Follows the same loop as CardInfo's decode. Tags 1, 5 and 6 append to their lists, tags 2
       * and 3 are enums guarded against unknown numbers, and other tags are kept as unknown
       * fields.
       */
      @Override
      public FeedSource decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.actor_id.add(ProtoAdapter.STRING.decode(reader)); break;
            case 2: {
              try {
                builder.actor_type(ContentType.Type.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                // An actor_type number that ContentType.Type does not know, say 99, leaves
                // actor_type null and is kept as unknown varint field 2 with value 99.
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 3: {
              try {
                builder.action_type(ActionType.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                // Likewise, an action_type number with no ActionType constant, such as 8, is kept
                // as unknown field 3.
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            // A repeated tag 4 overwrites the earlier timestamp.
            case 4: builder.action_timestamp(ProtoAdapter.INT64.decode(reader)); break;
            case 5: builder.actor_token.add(ProtoAdapter.STRING.decode(reader)); break;
            case 6: builder.actor_member_hash_id.add(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        // Must pair with beginMessage above, so a FeedSource nested in a card stops at its own
        // length.
        reader.endMessage(token);
        return builder.build();
      }

      /**
       * Only unknown fields are removed; the actor lists, both enums and the timestamp are copied
       * unchanged.
       */
      @Override
      public FeedSource redact(FeedSource value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }
}
