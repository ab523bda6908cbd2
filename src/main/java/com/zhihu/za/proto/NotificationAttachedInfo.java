/*
 * Defines an immutable protobuf message with eight optional fields and its Wire codec, plus the
 * nested types it uses: the EntryInfo and InviteInfo sub-messages, the field-less
 * NotificationAction that only holds the Type enum, and the NotificationType enum. Callers fill a
 * Builder and call build(), or decode bytes through ADAPTER; each of the three message adapters
 * (the outer one and those of EntryInfo and InviteInfo) decodes into its Builder and then calls
 * build(). Tags the decoder does not recognise are kept as unknown-field bytes, so a decode
 * followed by an encode keeps them. The adapters' redact methods drop those unknown bytes but keep
 * every known field value.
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

/**
 * Instances are immutable once built; any change goes through newBuilder() and a fresh build().
 */
public final class NotificationAttachedInfo extends Message<NotificationAttachedInfo, NotificationAttachedInfo.Builder> {
  /**
   * Single shared codec for this message; the base Message also receives it through the
   * constructor's super call.
   */
  public static final ProtoAdapter<NotificationAttachedInfo> ADAPTER = new ProtoAdapter_NotificationAttachedInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing in this file reads these DEFAULT_ constants. A field that is missing from the input or
   * not set on the Builder stays null rather than taking these values.
   */
  public static final Long DEFAULT_ID = 0L;

  public static final NotificationType DEFAULT_NOTIFICATION_TYPE = NotificationType.Entry;

  public static final ContentType.Type DEFAULT_CONTENT_TYPE = ContentType.Type.Unknown;

  public static final NotificationAction.Type DEFAULT_NOTIFICATION_ACTION = NotificationAction.Type.Comment;

  public static final String DEFAULT_NOTIFICATION_NAME = "";

  public static final Integer DEFAULT_ACTIVITY_TYPE = 0;

  /**
   * The tag numbers in these annotations must match the numbers hard-coded in encodedSize, encode
   * and decode below, or reflection-based and adapter-based handling of the message would
   * disagree.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 1
  )
  public final Long id;

  /**
   * The three enum fields (tags 2, 4 and 5) can end up null even when their tag was present on the
   * wire, because decode files an unrecognised enum number under unknown fields instead.
   */
  @WireField(
      adapter = "com.zhihu.za.proto.NotificationAttachedInfo$NotificationType#ADAPTER",
      tag = 2
  )
  public final NotificationType notification_type;

  @WireField(
      adapter = "com.zhihu.za.proto.NotificationAttachedInfo$EntryInfo#ADAPTER",
      tag = 3
  )
  public final EntryInfo entry;

  @WireField(
      adapter = "com.zhihu.za.proto.ContentType$Type#ADAPTER",
      tag = 4
  )
  public final ContentType.Type content_type;

  @WireField(
      adapter = "com.zhihu.za.proto.NotificationAttachedInfo$NotificationAction$Type#ADAPTER",
      tag = 5
  )
  public final NotificationAction.Type notification_action;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public final String notification_name;

  /**
   * Encoded as a protobuf int32 varint, so a negative value takes ten bytes on the wire while
   * small positive values take one.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 7
  )
  public final Integer activity_type;

  @WireField(
      adapter = "com.zhihu.za.proto.NotificationAttachedInfo$InviteInfo#ADAPTER",
      tag = 8
  )
  public final InviteInfo invite;

  /**
   * Starts with no unknown fields, so the message encodes only the eight known fields.
   */
  public NotificationAttachedInfo(Long id, NotificationType notification_type, EntryInfo entry, ContentType.Type content_type, NotificationAction.Type notification_action, String notification_name, Integer activity_type, InviteInfo invite) {
    this(id, notification_type, entry, content_type, notification_action, notification_name, activity_type, invite, ByteString.EMPTY);
  }

  public NotificationAttachedInfo(Long id, NotificationType notification_type, EntryInfo entry, ContentType.Type content_type, NotificationAction.Type notification_action, String notification_name, Integer activity_type, InviteInfo invite, ByteString unknownFields) {
    // The base Message keeps the adapter and the unknown-field bytes; unknownFields() returns
    // these later in equals, hashCode and encode.
    super(ADAPTER, unknownFields);
    this.id = id;
    this.notification_type = notification_type;
    this.entry = entry;
    this.content_type = content_type;
    this.notification_action = notification_action;
    this.notification_name = notification_name;
    this.activity_type = activity_type;
    this.invite = invite;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NotificationAttachedInfo)) return false;
    NotificationAttachedInfo o = (NotificationAttachedInfo) other;
    // Unknown-field bytes are compared first, so two messages with the same known fields are
    // unequal if either carries different unrecognised tags. Internal.equals treats two nulls as
    // equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(notification_type, o.notification_type)
        && Internal.equals(entry, o.entry)
        && Internal.equals(content_type, o.content_type)
        && Internal.equals(notification_action, o.notification_action)
        && Internal.equals(notification_name, o.notification_name)
        && Internal.equals(activity_type, o.activity_type)
        && Internal.equals(invite, o.invite);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field in the base Message, and 0 means not yet computed. A hash that
    // happens to come out as 0 is recomputed on every call but stays correct.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0. This
      // mixes field positions, so swapping two values changes the result.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (notification_type != null ? notification_type.hashCode() : 0);
      result = result * 37 + (entry != null ? entry.hashCode() : 0);
      result = result * 37 + (content_type != null ? content_type.hashCode() : 0);
      result = result * 37 + (notification_action != null ? notification_action.hashCode() : 0);
      result = result * 37 + (notification_name != null ? notification_name.hashCode() : 0);
      result = result * 37 + (activity_type != null ? activity_type.hashCode() : 0);
      result = result * 37 + (invite != null ? invite.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Copies references only. Nested EntryInfo and InviteInfo values are shared with the builder,
    // which is harmless because they are immutable.
    builder.id = id;
    builder.notification_type = notification_type;
    builder.entry = entry;
    builder.content_type = content_type;
    builder.notification_action = notification_action;
    builder.notification_name = notification_name;
    builder.activity_type = activity_type;
    builder.invite = invite;
    // Carries the unknown bytes over, so build() on an untouched builder yields a message equal to
    // this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is appended with a leading ", " and null fields are skipped entirely.
    if (id != null) builder.append(", id=").append(id);
    if (notification_type != null) builder.append(", notification_type=").append(notification_type);
    if (entry != null) builder.append(", entry=").append(entry);
    if (content_type != null) builder.append(", content_type=").append(content_type);
    if (notification_action != null) builder.append(", notification_action=").append(notification_action);
    if (notification_name != null) builder.append(", notification_name=").append(notification_name);
    if (activity_type != null) builder.append(", activity_type=").append(activity_type);
    if (invite != null) builder.append(", invite=").append(invite);
    // Replacing the first two characters turns the leading ", " into the class-name prefix. With
    // id=5 and notification_name="x", ", id=5, notification_name=x" becomes
    // "NotificationAttachedInfo{id=5, notification_name=x}". When every field is null, replace on
    // the empty builder clamps its end to the length, giving "NotificationAttachedInfo{}".
    return builder.replace(0, 2, "NotificationAttachedInfo{").append('}').toString();
  }

  /**
   * Has no fields of its own, so any bytes decoded into it are kept as unknown fields.
   */
  public static final class NotificationAction extends Message<NotificationAction, NotificationAction.Builder> {
    public static final ProtoAdapter<NotificationAction> ADAPTER = new ProtoAdapter_NotificationAction();

    private static final long serialVersionUID = 0L;

    public NotificationAction() {
      this(ByteString.EMPTY);
    }

    public NotificationAction(ByteString unknownFields) {
      super(ADAPTER, unknownFields);
    }

    @Override
    public boolean equals(Object other) {
      // Equality depends only on the unknown bytes, because there are no known fields to compare.
      return other instanceof NotificationAction && unknownFields().equals(((NotificationAction) other).unknownFields());
    }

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

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      // The builder is always empty here, so the result is always "NotificationAction{}".
      return builder.replace(0, 2, "NotificationAction{").append('}').toString();
    }

    /**
     * Each constant's number is the value written on the wire for tag 5 of the outer message.
     */
    public enum Type implements WireEnum {
      Comment(0),

      Mention(1),

      Follow(2),

      Invite(3),

      Like(4),

      Thanks(5),

      Voteup(6),

      Reward(7),

      Publish(8),

      Edit(9),

      CommentReply(10),

      CommentMention(11),

      Unknown(12),

      ProfileMedalAvailavle(13),

      ProfileMedalUpgrade(14),

      ProfileMedalDowngrade(15),

      ProfileMedalInvalid(16);

      /**
       * The enum adapter maps wire numbers to constants. A number that has no constant makes
       * decode throw ProtoAdapter.EnumConstantNotFoundException, which the outer decode catches.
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
       * Returns null for any number outside 0 to 16, for example 17 or -1.
       */
      public static Type fromValue(int value) {
        switch (value) {
          case 0: return Comment;
          case 1: return Mention;
          case 2: return Follow;
          case 3: return Invite;
          case 4: return Like;
          case 5: return Thanks;
          case 6: return Voteup;
          case 7: return Reward;
          case 8: return Publish;
          case 9: return Edit;
          case 10: return CommentReply;
          case 11: return CommentMention;
          case 12: return Unknown;
          case 13: return ProfileMedalAvailavle;
          case 14: return ProfileMedalUpgrade;
          case 15: return ProfileMedalDowngrade;
          case 16: return ProfileMedalInvalid;
          default: return null;
        }
      }
    }

    /**
     * Only unknown fields can be set here, through the base builder's methods.
     */
    public static final class Builder extends Message.Builder<NotificationAction, Builder> {
      @Override
      public NotificationAction build() {
        return new NotificationAction(buildUnknownFields());
      }
    }

    /**
     * LENGTH_DELIMITED means that, when nested, this message is written as a length prefix
     * followed by its bytes, and encodedSize supplies that length.
     */
    private static final class ProtoAdapter_NotificationAction extends ProtoAdapter<NotificationAction> {
      ProtoAdapter_NotificationAction() {
        super(FieldEncoding.LENGTH_DELIMITED, NotificationAction.class);
      }

      @Override
      public int encodedSize(NotificationAction value) {
        // Must equal the byte count written by encode, because the enclosing writer emits this
        // number as the length prefix.
        return value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, NotificationAction value) throws IOException {
        // The raw unknown bytes are written back exactly as they were collected during decode.
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public NotificationAction decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        // nextTag returns -1 at the end of this message's bytes. Every tag is read with the raw
        // adapter for its wire type, so no field is skipped.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public NotificationAction redact(NotificationAction value) {
        // Because there are no known fields, clearing the unknown fields leaves an empty message.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Sub-message stored under tag 3 of the outer message, with a single string at its own tag 1.
   */
  public static final class EntryInfo extends Message<EntryInfo, EntryInfo.Builder> {
    public static final ProtoAdapter<EntryInfo> ADAPTER = new ProtoAdapter_EntryInfo();

    private static final long serialVersionUID = 0L;

    /**
     * Not applied anywhere in this file; a missing name stays null.
     */
    public static final String DEFAULT_NAME = "";

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 1
    )
    public final String name;

    public EntryInfo(String name) {
      this(name, ByteString.EMPTY);
    }

    public EntryInfo(String name, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.name = name;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof EntryInfo)) return false;
      EntryInfo o = (EntryInfo) other;
      return Internal.equals(unknownFields(), o.unknownFields())
          && Internal.equals(name, o.name);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (name != null ? name.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.name = name;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (name != null) builder.append(", name=").append(name);
      return builder.replace(0, 2, "EntryInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<EntryInfo, Builder> {
      public String name;

      public Builder() {
      }

      public Builder name(String name) {
        this.name = name;
        return this;
      }

      @Override
      public EntryInfo build() {
        return new EntryInfo(name, buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_EntryInfo extends ProtoAdapter<EntryInfo> {
      ProtoAdapter_EntryInfo() {
        super(FieldEncoding.LENGTH_DELIMITED, EntryInfo.class);
      }

      @Override
      public int encodedSize(EntryInfo value) {
        // Counts the one-byte key, the length varint and the UTF-8 bytes of the name. For name
        // "ab" that is 1 + 1 + 2 = 4, plus any unknown bytes.
        return (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, EntryInfo value) throws IOException {
        // The known field is written first and the unknown bytes last, so re-encoding can reorder
        // fields compared with the input.
        if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public EntryInfo decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // If tag 1 appears more than once, each value overwrites the previous one, so the last
            // one wins.
            case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              // Keeps each unrecognised tag together with its wire type so that encode can write
              // it back.
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public EntryInfo redact(EntryInfo value) {
        Builder builder = value.newBuilder();
        // The name is kept; only the unknown fields are removed.
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Sub-message stored under tag 8 of the outer message, carrying a single int32 at its own tag 1.
   */
  public static final class InviteInfo extends Message<InviteInfo, InviteInfo.Builder> {
    public static final ProtoAdapter<InviteInfo> ADAPTER = new ProtoAdapter_InviteInfo();

    private static final long serialVersionUID = 0L;

    /**
     * Not applied anywhere in this file; a missing reason_type stays null.
     */
    public static final Integer DEFAULT_REASON_TYPE = 0;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        tag = 1
    )
    public final Integer reason_type;

    public InviteInfo(Integer reason_type) {
      this(reason_type, ByteString.EMPTY);
    }

    public InviteInfo(Integer reason_type, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.reason_type = reason_type;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof InviteInfo)) return false;
      InviteInfo o = (InviteInfo) other;
      return Internal.equals(unknownFields(), o.unknownFields())
          && Internal.equals(reason_type, o.reason_type);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (reason_type != null ? reason_type.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.reason_type = reason_type;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (reason_type != null) builder.append(", reason_type=").append(reason_type);
      return builder.replace(0, 2, "InviteInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<InviteInfo, Builder> {
      public Integer reason_type;

      public Builder() {
      }

      public Builder reason_type(Integer reason_type) {
        this.reason_type = reason_type;
        return this;
      }

      @Override
      public InviteInfo build() {
        return new InviteInfo(reason_type, buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_InviteInfo extends ProtoAdapter<InviteInfo> {
      ProtoAdapter_InviteInfo() {
        super(FieldEncoding.LENGTH_DELIMITED, InviteInfo.class);
      }

      @Override
      public int encodedSize(InviteInfo value) {
        // A one-byte key plus the varint. For reason_type=3 that is 1 + 1 = 2, while a negative
        // value takes 1 + 10 = 11.
        return (value.reason_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.reason_type) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, InviteInfo value) throws IOException {
        if (value.reason_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.reason_type);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public InviteInfo decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // A repeated tag 1 overwrites the earlier value, so the last one wins.
            case 1: builder.reason_type(ProtoAdapter.INT32.decode(reader)); break;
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
      public InviteInfo redact(InviteInfo value) {
        Builder builder = value.newBuilder();
        // The reason_type is kept; only the unknown fields are removed.
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Values written on the wire for tag 2 of the outer message.
   */
  public enum NotificationType implements WireEnum {
    Entry(0),

    Notification(1);

    public static final ProtoAdapter<NotificationType> ADAPTER = ProtoAdapter.newEnumAdapter(NotificationType.class);

    private final int value;

    NotificationType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Returns null for any number other than 0 or 1, which leads the enum adapter to throw during
     * decode.
     */
    public static NotificationType fromValue(int value) {
      switch (value) {
        case 0: return Entry;
        case 1: return Notification;
        default: return null;
      }
    }
  }

  /**
   * Fields are public and mutable, and every setter returns this so that calls can be chained.
   * Nothing is validated; any field may be left null.
   */
  public static final class Builder extends Message.Builder<NotificationAttachedInfo, Builder> {
    public Long id;

    public NotificationType notification_type;

    public EntryInfo entry;

    public ContentType.Type content_type;

    public NotificationAction.Type notification_action;

    public String notification_name;

    public Integer activity_type;

    public InviteInfo invite;

    public Builder() {
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder notification_type(NotificationType notification_type) {
      this.notification_type = notification_type;
      return this;
    }

    public Builder entry(EntryInfo entry) {
      this.entry = entry;
      return this;
    }

    public Builder content_type(ContentType.Type content_type) {
      this.content_type = content_type;
      return this;
    }

    public Builder notification_action(NotificationAction.Type notification_action) {
      this.notification_action = notification_action;
      return this;
    }

    public Builder notification_name(String notification_name) {
      this.notification_name = notification_name;
      return this;
    }

    public Builder activity_type(Integer activity_type) {
      this.activity_type = activity_type;
      return this;
    }

    public Builder invite(InviteInfo invite) {
      this.invite = invite;
      return this;
    }

    @Override
    public NotificationAttachedInfo build() {
      // Passes the collected unknown fields into the message; the builder can still be changed
      // afterwards without affecting the built instance's own fields.
      return new NotificationAttachedInfo(id, notification_type, entry, content_type, notification_action, notification_name, activity_type, invite, buildUnknownFields());
    }
  }

  /**
   * Encodes the outer message field by field in tag order 1 to 8, followed by the unknown bytes.
   */
  private static final class ProtoAdapter_NotificationAttachedInfo extends ProtoAdapter<NotificationAttachedInfo> {
    ProtoAdapter_NotificationAttachedInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, NotificationAttachedInfo.class);
    }

    @Override
    public int encodedSize(NotificationAttachedInfo value) {
      // Each non-null field adds its key plus value size, and null fields add nothing. For id=1
      // that is a one-byte key plus a one-byte varint, 2 bytes; for id=300 the varint needs two
      // bytes, giving 3. Nested entry and invite also count their length prefix. The total must
      // match encode exactly.
      return (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0)
          + (value.notification_type != null ? NotificationType.ADAPTER.encodedSizeWithTag(2, value.notification_type) : 0)
          + (value.entry != null ? EntryInfo.ADAPTER.encodedSizeWithTag(3, value.entry) : 0)
          + (value.content_type != null ? ContentType.Type.ADAPTER.encodedSizeWithTag(4, value.content_type) : 0)
          + (value.notification_action != null ? NotificationAction.Type.ADAPTER.encodedSizeWithTag(5, value.notification_action) : 0)
          + (value.notification_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.notification_name) : 0)
          + (value.activity_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.activity_type) : 0)
          + (value.invite != null ? InviteInfo.ADAPTER.encodedSizeWithTag(8, value.invite) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NotificationAttachedInfo value) throws IOException {
      // Null fields are omitted from the output entirely, so a decoder sees them as absent and
      // leaves them null.
      if (value.id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      if (value.notification_type != null) NotificationType.ADAPTER.encodeWithTag(writer, 2, value.notification_type);
      if (value.entry != null) EntryInfo.ADAPTER.encodeWithTag(writer, 3, value.entry);
      if (value.content_type != null) ContentType.Type.ADAPTER.encodeWithTag(writer, 4, value.content_type);
      if (value.notification_action != null) NotificationAction.Type.ADAPTER.encodeWithTag(writer, 5, value.notification_action);
      if (value.notification_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.notification_name);
      if (value.activity_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.activity_type);
      if (value.invite != null) InviteInfo.ADAPTER.encodeWithTag(writer, 8, value.invite);
      // Unknown fields always come after the known ones, whatever their position in the original
      // input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NotificationAttachedInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token returned by beginMessage must be handed back to endMessage, which ends reading
      // of this message's bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag that repeats overwrites the earlier value through the setter, so the last
          // occurrence wins.
          case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: {
            try {
              builder.notification_type(NotificationType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no constant is kept as a varint unknown field under the same
              // tag, and the typed field is not set. For example, tag 5 holding 20 leaves
              // notification_action null but writes 20 back under tag 5 on re-encode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // A repeated tag 3 replaces the whole EntryInfo with the later one rather than merging
          // the two.
          case 3: builder.entry(EntryInfo.ADAPTER.decode(reader)); break;
          case 4: {
            try {
              builder.content_type(ContentType.Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: {
            try {
              builder.notification_action(NotificationAction.Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.notification_name(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.activity_type(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.invite(InviteInfo.ADAPTER.decode(reader)); break;
          // Tags other than 1 to 8 are read by wire type and stored as unknown fields instead of
          // being dropped.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Pairs with beginMessage above. It must run after the loop has consumed every tag.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public NotificationAttachedInfo redact(NotificationAttachedInfo value) {
      // Starts from a copy, so the input message is left unchanged.
      Builder builder = value.newBuilder();
      // Redacts the nested message through its own adapter, which clears the nested unknown fields
      // as well.
      if (builder.entry != null) builder.entry = EntryInfo.ADAPTER.redact(builder.entry);
      if (builder.invite != null) builder.invite = InviteInfo.ADAPTER.redact(builder.invite);
      // Every known field value survives; only the unrecognised bytes are removed at this level
      // and in the nested entry and invite.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
