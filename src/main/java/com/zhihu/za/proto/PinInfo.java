/*
 * Defines an immutable Wire protobuf message with twenty-four fields, three of them repeated, plus
 * a nested fold-type enum, a mutable Builder and the ProtoAdapter that reads and writes the bytes.
 * Any instance is produced by Builder.build: callers fill a builder by hand, and decode fills one
 * field by field from the wire. encodedSize and encode walk the fields in tag order, skip nulls,
 * and finish with the retained unknown-field bytes, so tags this class does not know survive a
 * decode followed by an encode. newBuilder reverses build, loading a message back into a builder
 * for changes.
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
 * Each field is a public final nullable value, so null means "not set" and is what encode,
 * encodedSize and toString skip; the parent Message holds the unknown-field bytes and the cached
 * hash used below.
 */
public final class PinInfo extends Message<PinInfo, PinInfo.Builder> {
   /**
    * Single adapter shared by the Message base class (passed to super in the constructor) and by
    * any code that encodes or decodes this type directly.
    */
   public static final ProtoAdapter<PinInfo> ADAPTER = new PinInfo.ProtoAdapter_PinInfo();
   /**
    * Zero, false and empty values matching each field's wire default; an instance does not hold
    * these for unset fields, because the constructor and builder leave unset fields null.
    */
   public static final Long DEFAULT_PUBLISH_TIMESTAMP = 0L;
   public static final Integer DEFAULT_REACTION_NUM = 0;
   public static final Integer DEFAULT_COMMENT_NUM = 0;
   public static final Integer DEFAULT_REPIN_NUM = 0;
   public static final Boolean DEFAULT_HAS_TEXT = false;
   public static final Boolean DEFAULT_HAS_LINK = false;
   public static final Boolean DEFAULT_HAS_IMAGE = false;
   public static final Boolean DEFAULT_HAS_VIDEO = false;
   /**
    * Left blank here and set in the static block at the end, once the enum types can be
    * referenced.
    */
   public static final ContentSubType.Type DEFAULT_LINK_TYPE;
   public static final Boolean DEFAULT_IS_ORIGINAL = false;
   public static final Long DEFAULT_SOURCE_PIN_ID = 0L;
   public static final ContentFoldType DEFAULT_FOLD_TYPE;
   public static final Boolean DEFAULT_HAS_REPIN_CHAIN_ENTRY = false;
   public static final Boolean DEFAULT_HAS_REPIN_IMAGE = false;
   public static final Boolean DEFAULT_HAS_REPIN_STICKER = false;
   public static final Boolean DEFAULT_HAS_REPIN_GIF = false;
   public static final Boolean DEFAULT_HAS_LOCATION = false;
   public static final String DEFAULT_ID = "";
   public static final String DEFAULT_AUTHOR_HASH_ID = "";
   public static final String DEFAULT_PUBLISH_DATE = "";
   public static final String DEFAULT_REPIN_SOURCE_ID = "";
   private static final long serialVersionUID = 0L;
   /**
    * The number in each annotation's tag is the protobuf field number; it must stay equal to the
    * number used for the same field in encodedSize, encode and decode, or bytes written by one
    * will be read into the wrong field by the other.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
   )
   public final String id;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 2
   )
   public final Long publish_timestamp;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 3
   )
   public final Integer reaction_num;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 4
   )
   public final Integer comment_num;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 5
   )
   public final Integer repin_num;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 6
   )
   public final Boolean has_text;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 7
   )
   public final Boolean has_link;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 8
   )
   public final Boolean has_image;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 9
   )
   public final Boolean has_video;
   @WireField(
      adapter = "com.zhihu.za.proto.ContentSubType$Type#ADAPTER",
      tag = 10
   )
   public final ContentSubType.Type link_type;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 11
   )
   public final Boolean is_original;
   /**
    * Still written and read at tag 12 like any other field; the annotation only flags it for
    * callers.
    */
   @Deprecated
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 12
   )
   public final Long source_pin_id;
   /**
    * Repeated string field: each element goes on the wire as its own tag-13 record, and decode
    * appends one element per record it meets.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      tag = 13
   )
   public final List<String> image_id;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED,
      tag = 14
   )
   public final List<Long> video_id;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 15
   )
   public final String author_hash_id;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 16
   )
   public final String publish_date;
   @WireField(
      adapter = "com.zhihu.za.proto.PinInfo$ContentFoldType#ADAPTER",
      tag = 17
   )
   public final PinInfo.ContentFoldType fold_type;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      tag = 18
   )
   public final List<String> special_tag;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 19
   )
   public final Boolean has_repin_chain_entry;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 20
   )
   public final Boolean has_repin_image;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 21
   )
   public final Boolean has_repin_sticker;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 22
   )
   public final Boolean has_repin_gif;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 23
   )
   public final Boolean has_location;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 24
   )
   public final String repin_source_id;

   /**
    * Convenience form for messages with no unknown fields; it passes ByteString.EMPTY on to the
    * full constructor.
    */
   public PinInfo(String id, Long publish_timestamp, Integer reaction_num, Integer comment_num, Integer repin_num, Boolean has_text, Boolean has_link, Boolean has_image, Boolean has_video, ContentSubType.Type link_type, Boolean is_original, Long source_pin_id, List<String> image_id, List<Long> video_id, String author_hash_id, String publish_date, PinInfo.ContentFoldType fold_type, List<String> special_tag, Boolean has_repin_chain_entry, Boolean has_repin_image, Boolean has_repin_sticker, Boolean has_repin_gif, Boolean has_location, String repin_source_id) {
      this(id, publish_timestamp, reaction_num, comment_num, repin_num, has_text, has_link, has_image, has_video, link_type, is_original, source_pin_id, image_id, video_id, author_hash_id, publish_date, fold_type, special_tag, has_repin_chain_entry, has_repin_image, has_repin_sticker, has_repin_gif, has_location, repin_source_id, ByteString.EMPTY);
   }

   /**
    * Scalars and enums are stored exactly as given, nulls included; the three lists instead go
    * through Internal.immutableCopyOf under their field names.
    */
   public PinInfo(String id, Long publish_timestamp, Integer reaction_num, Integer comment_num, Integer repin_num, Boolean has_text, Boolean has_link, Boolean has_image, Boolean has_video, ContentSubType.Type link_type, Boolean is_original, Long source_pin_id, List<String> image_id, List<Long> video_id, String author_hash_id, String publish_date, PinInfo.ContentFoldType fold_type, List<String> special_tag, Boolean has_repin_chain_entry, Boolean has_repin_image, Boolean has_repin_sticker, Boolean has_repin_gif, Boolean has_location, String repin_source_id, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.id = id;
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
      this.source_pin_id = source_pin_id;
      // The field name passed here is the label Wire uses when it reports a problem with this
      // argument.
      this.image_id = Internal.immutableCopyOf("image_id", image_id);
      this.video_id = Internal.immutableCopyOf("video_id", video_id);
      this.author_hash_id = author_hash_id;
      this.publish_date = publish_date;
      this.fold_type = fold_type;
      this.special_tag = Internal.immutableCopyOf("special_tag", special_tag);
      this.has_repin_chain_entry = has_repin_chain_entry;
      this.has_repin_image = has_repin_image;
      this.has_repin_sticker = has_repin_sticker;
      this.has_repin_gif = has_repin_gif;
      this.has_location = has_location;
      this.repin_source_id = repin_source_id;
   }

   /**
    * Two messages are equal only when the unknown-field bytes match and all twenty-four fields
    * match pairwise through Internal.equals.
    */
   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof PinInfo)) {
         return false;
      } else {
         PinInfo o = (PinInfo)other;
         // Unknown fields are compared first, so messages with the same known fields but different
         // leftover bytes from decoding are not equal.
         return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.id, o.id) && Internal.equals(this.publish_timestamp, o.publish_timestamp) && Internal.equals(this.reaction_num, o.reaction_num) && Internal.equals(this.comment_num, o.comment_num) && Internal.equals(this.repin_num, o.repin_num) && Internal.equals(this.has_text, o.has_text) && Internal.equals(this.has_link, o.has_link) && Internal.equals(this.has_image, o.has_image) && Internal.equals(this.has_video, o.has_video) && Internal.equals(this.link_type, o.link_type) && Internal.equals(this.is_original, o.is_original) && Internal.equals(this.source_pin_id, o.source_pin_id) && Internal.equals(this.image_id, o.image_id) && Internal.equals(this.video_id, o.video_id) && Internal.equals(this.author_hash_id, o.author_hash_id) && Internal.equals(this.publish_date, o.publish_date) && Internal.equals(this.fold_type, o.fold_type) && Internal.equals(this.special_tag, o.special_tag) && Internal.equals(this.has_repin_chain_entry, o.has_repin_chain_entry) && Internal.equals(this.has_repin_image, o.has_repin_image) && Internal.equals(this.has_repin_sticker, o.has_repin_sticker) && Internal.equals(this.has_repin_gif, o.has_repin_gif) && Internal.equals(this.has_location, o.has_location) && Internal.equals(this.repin_source_id, o.repin_source_id);
      }
   }

   /**
    * Lazily computes and caches the hash in the hashCode field inherited from Message; since the
    * instance is immutable the value cannot go stale.
    */
   public int hashCode() {
      int result = this.hashCode;
      // Zero doubles as "not yet computed", so a message whose hash really comes out as 0 is
      // recomputed on each call, with the same result.
      if(result == 0) {
         result = this.unknownFields().hashCode();
         // Each step multiplies the running value by 37 and adds one field's hash, so field order
         // counts: for a running value r and a field hash h the next value is r * 37 + h, with int
         // overflow wrapping silently.
         result = result * 37 + (this.id != null?this.id.hashCode():0);
         result = result * 37 + (this.publish_timestamp != null?this.publish_timestamp.hashCode():0);
         result = result * 37 + (this.reaction_num != null?this.reaction_num.hashCode():0);
         result = result * 37 + (this.comment_num != null?this.comment_num.hashCode():0);
         result = result * 37 + (this.repin_num != null?this.repin_num.hashCode():0);
         result = result * 37 + (this.has_text != null?this.has_text.hashCode():0);
         result = result * 37 + (this.has_link != null?this.has_link.hashCode():0);
         result = result * 37 + (this.has_image != null?this.has_image.hashCode():0);
         result = result * 37 + (this.has_video != null?this.has_video.hashCode():0);
         result = result * 37 + (this.link_type != null?this.link_type.hashCode():0);
         result = result * 37 + (this.is_original != null?this.is_original.hashCode():0);
         result = result * 37 + (this.source_pin_id != null?this.source_pin_id.hashCode():0);
         // A null list adds 1 rather than the 0 used for other null fields.
         result = result * 37 + (this.image_id != null?this.image_id.hashCode():1);
         result = result * 37 + (this.video_id != null?this.video_id.hashCode():1);
         result = result * 37 + (this.author_hash_id != null?this.author_hash_id.hashCode():0);
         result = result * 37 + (this.publish_date != null?this.publish_date.hashCode():0);
         result = result * 37 + (this.fold_type != null?this.fold_type.hashCode():0);
         result = result * 37 + (this.special_tag != null?this.special_tag.hashCode():1);
         result = result * 37 + (this.has_repin_chain_entry != null?this.has_repin_chain_entry.hashCode():0);
         result = result * 37 + (this.has_repin_image != null?this.has_repin_image.hashCode():0);
         result = result * 37 + (this.has_repin_sticker != null?this.has_repin_sticker.hashCode():0);
         result = result * 37 + (this.has_repin_gif != null?this.has_repin_gif.hashCode():0);
         result = result * 37 + (this.has_location != null?this.has_location.hashCode():0);
         result = result * 37 + (this.repin_source_id != null?this.repin_source_id.hashCode():0);
         // Written back only after the full value is built, so a concurrent caller sees either 0
         // and recomputes, or the finished value.
         this.hashCode = result;
      }

      return result;
   }

   /**
    * Loads every field and the unknown-field bytes into a fresh builder, so build on an unchanged
    * builder gives a message equal to this one.
    */
   public PinInfo.Builder newBuilder() {
      PinInfo.Builder builder = new PinInfo.Builder();
      builder.id = this.id;
      builder.publish_timestamp = this.publish_timestamp;
      builder.reaction_num = this.reaction_num;
      builder.comment_num = this.comment_num;
      builder.repin_num = this.repin_num;
      builder.has_text = this.has_text;
      builder.has_link = this.has_link;
      builder.has_image = this.has_image;
      builder.has_video = this.has_video;
      builder.link_type = this.link_type;
      builder.is_original = this.is_original;
      builder.source_pin_id = this.source_pin_id;
      // Lists go through Internal.copyOf, while the scalar and enum values above are plain
      // assignments of the same references.
      builder.image_id = Internal.copyOf("image_id", this.image_id);
      builder.video_id = Internal.copyOf("video_id", this.video_id);
      builder.author_hash_id = this.author_hash_id;
      builder.publish_date = this.publish_date;
      builder.fold_type = this.fold_type;
      builder.special_tag = Internal.copyOf("special_tag", this.special_tag);
      builder.has_repin_chain_entry = this.has_repin_chain_entry;
      builder.has_repin_image = this.has_repin_image;
      builder.has_repin_sticker = this.has_repin_sticker;
      builder.has_repin_gif = this.has_repin_gif;
      builder.has_location = this.has_location;
      builder.repin_source_id = this.repin_source_id;
      // Without this step, a message taken through newBuilder and build would lose the unknown
      // fields it was decoded with and would no longer be equal to the original.
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   /**
    * Lists each non-null field as ", name=value" in tag order, then turns the leading separator
    * into the class name; unknown fields are never shown.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(this.id != null) {
         builder.append(", id=").append(this.id);
      }

      if(this.publish_timestamp != null) {
         builder.append(", publish_timestamp=").append(this.publish_timestamp);
      }

      if(this.reaction_num != null) {
         builder.append(", reaction_num=").append(this.reaction_num);
      }

      if(this.comment_num != null) {
         builder.append(", comment_num=").append(this.comment_num);
      }

      if(this.repin_num != null) {
         builder.append(", repin_num=").append(this.repin_num);
      }

      if(this.has_text != null) {
         builder.append(", has_text=").append(this.has_text);
      }

      if(this.has_link != null) {
         builder.append(", has_link=").append(this.has_link);
      }

      if(this.has_image != null) {
         builder.append(", has_image=").append(this.has_image);
      }

      if(this.has_video != null) {
         builder.append(", has_video=").append(this.has_video);
      }

      if(this.link_type != null) {
         builder.append(", link_type=").append(this.link_type);
      }

      if(this.is_original != null) {
         builder.append(", is_original=").append(this.is_original);
      }

      if(this.source_pin_id != null) {
         builder.append(", source_pin_id=").append(this.source_pin_id);
      }

      // Lists print through their own toString, so an empty list that is present shows as
      // image_id=[].
      if(this.image_id != null) {
         builder.append(", image_id=").append(this.image_id);
      }

      if(this.video_id != null) {
         builder.append(", video_id=").append(this.video_id);
      }

      if(this.author_hash_id != null) {
         builder.append(", author_hash_id=").append(this.author_hash_id);
      }

      if(this.publish_date != null) {
         builder.append(", publish_date=").append(this.publish_date);
      }

      if(this.fold_type != null) {
         builder.append(", fold_type=").append(this.fold_type);
      }

      if(this.special_tag != null) {
         builder.append(", special_tag=").append(this.special_tag);
      }

      if(this.has_repin_chain_entry != null) {
         builder.append(", has_repin_chain_entry=").append(this.has_repin_chain_entry);
      }

      if(this.has_repin_image != null) {
         builder.append(", has_repin_image=").append(this.has_repin_image);
      }

      if(this.has_repin_sticker != null) {
         builder.append(", has_repin_sticker=").append(this.has_repin_sticker);
      }

      if(this.has_repin_gif != null) {
         builder.append(", has_repin_gif=").append(this.has_repin_gif);
      }

      if(this.has_location != null) {
         builder.append(", has_location=").append(this.has_location);
      }

      if(this.repin_source_id != null) {
         builder.append(", repin_source_id=").append(this.repin_source_id);
      }

      // Swaps the first two characters, the leading ", ", for "PinInfo{": with only id "a" and
      // comment_num 3 set, ", id=a, comment_num=3" becomes "PinInfo{id=a, comment_num=3}". With
      // nothing appended, StringBuilder.replace clamps the end to the length, giving "PinInfo{}".
      return builder.replace(0, 2, "PinInfo{").append('}').toString();
   }

   static {
      // Both defaults are the constants whose wire value is 0 in their enums (Unknown(0) is shown
      // for ContentFoldType).
      DEFAULT_LINK_TYPE = ContentSubType.Type.Unknown;
      DEFAULT_FOLD_TYPE = PinInfo.ContentFoldType.Unknown;
   }

   /**
    * Wire enum for the fold_type field; each constant carries the integer written on the wire,
    * which is separate from its ordinal.
    */
   public static enum ContentFoldType implements WireEnum {
      Unknown(0),
      Raw(1),
      NormalFold(2),
      DetailFold(3);

      /**
       * Built from the class, so this adapter maps between constants and wire integers by way of
       * getValue and fromValue.
       */
      public static final ProtoAdapter<PinInfo.ContentFoldType> ADAPTER = ProtoAdapter.newEnumAdapter(PinInfo.ContentFoldType.class);
      private final int value;

      private ContentFoldType(int value) {
         this.value = value;
      }

      /**
       * The number encoded on the wire for this constant, e.g. 2 for NormalFold.
       */
      public int getValue() {
         return this.value;
      }

      /**
       * Maps a wire integer back to its constant, e.g. 3 gives DetailFold; the cases must match
       * the numbers given to the constants above.
       */
      public static PinInfo.ContentFoldType fromValue(int value) {
         PinInfo.ContentFoldType type;
         switch(value) {
         case 0:
            type = Unknown;
            break;
         case 1:
            type = Raw;
            break;
         case 2:
            type = NormalFold;
            break;
         case 3:
            type = DetailFold;
            break;
         // Any number outside 0 to 3, e.g. 7 or -1, gives null rather than an exception.
         default:
            type = null;
         }

         return type;
      }
   }

   /**
    * Mutable holder with one public field per message field; setters return this for chaining, and
    * the fields are public so decode can add to the lists directly.
    */
   public static final class Builder extends Message.Builder<PinInfo, PinInfo.Builder> {
      public String id;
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
      public Long source_pin_id;
      public List<String> image_id;
      public List<Long> video_id;
      public String author_hash_id;
      public String publish_date;
      public PinInfo.ContentFoldType fold_type;
      public List<String> special_tag;
      public Boolean has_repin_chain_entry;
      public Boolean has_repin_image;
      public Boolean has_repin_sticker;
      public Boolean has_repin_gif;
      public Boolean has_location;
      public String repin_source_id;

      /**
       * Lists start empty rather than null so decode can call add on them for each repeated record
       * without a null check.
       */
      public Builder() {
         this.image_id = Internal.newMutableList();
         this.video_id = Internal.newMutableList();
         this.special_tag = Internal.newMutableList();
      }

      /**
       * Scalar setters store the value as given, null included; null clears the field so it is
       * left out when encoding.
       */
      public PinInfo.Builder id(String id) {
         this.id = id;
         return this;
      }

      public PinInfo.Builder publish_timestamp(Long publish_timestamp) {
         this.publish_timestamp = publish_timestamp;
         return this;
      }

      public PinInfo.Builder reaction_num(Integer reaction_num) {
         this.reaction_num = reaction_num;
         return this;
      }

      public PinInfo.Builder comment_num(Integer comment_num) {
         this.comment_num = comment_num;
         return this;
      }

      public PinInfo.Builder repin_num(Integer repin_num) {
         this.repin_num = repin_num;
         return this;
      }

      public PinInfo.Builder has_text(Boolean has_text) {
         this.has_text = has_text;
         return this;
      }

      public PinInfo.Builder has_link(Boolean has_link) {
         this.has_link = has_link;
         return this;
      }

      public PinInfo.Builder has_image(Boolean has_image) {
         this.has_image = has_image;
         return this;
      }

      public PinInfo.Builder has_video(Boolean has_video) {
         this.has_video = has_video;
         return this;
      }

      public PinInfo.Builder link_type(ContentSubType.Type link_type) {
         this.link_type = link_type;
         return this;
      }

      public PinInfo.Builder is_original(Boolean is_original) {
         this.is_original = is_original;
         return this;
      }

      /**
       * Still stored and built into the message like the other fields; the annotation only marks
       * the setter for callers.
       */
      @Deprecated
      public PinInfo.Builder source_pin_id(Long source_pin_id) {
         this.source_pin_id = source_pin_id;
         return this;
      }

      /**
       * Checks the elements through Internal.checkElementsNotNull, then keeps the caller's list
       * object itself, so later changes the caller makes to that list show up in the next build.
       */
      public PinInfo.Builder image_id(List<String> image_id) {
         Internal.checkElementsNotNull(image_id);
         this.image_id = image_id;
         return this;
      }

      public PinInfo.Builder video_id(List<Long> video_id) {
         Internal.checkElementsNotNull(video_id);
         this.video_id = video_id;
         return this;
      }

      public PinInfo.Builder author_hash_id(String author_hash_id) {
         this.author_hash_id = author_hash_id;
         return this;
      }

      public PinInfo.Builder publish_date(String publish_date) {
         this.publish_date = publish_date;
         return this;
      }

      public PinInfo.Builder fold_type(PinInfo.ContentFoldType fold_type) {
         this.fold_type = fold_type;
         return this;
      }

      public PinInfo.Builder special_tag(List<String> special_tag) {
         Internal.checkElementsNotNull(special_tag);
         this.special_tag = special_tag;
         return this;
      }

      public PinInfo.Builder has_repin_chain_entry(Boolean has_repin_chain_entry) {
         this.has_repin_chain_entry = has_repin_chain_entry;
         return this;
      }

      public PinInfo.Builder has_repin_image(Boolean has_repin_image) {
         this.has_repin_image = has_repin_image;
         return this;
      }

      public PinInfo.Builder has_repin_sticker(Boolean has_repin_sticker) {
         this.has_repin_sticker = has_repin_sticker;
         return this;
      }

      public PinInfo.Builder has_repin_gif(Boolean has_repin_gif) {
         this.has_repin_gif = has_repin_gif;
         return this;
      }

      public PinInfo.Builder has_location(Boolean has_location) {
         this.has_location = has_location;
         return this;
      }

      public PinInfo.Builder repin_source_id(String repin_source_id) {
         this.repin_source_id = repin_source_id;
         return this;
      }

      /**
       * Hands the current field values and the collected unknown fields to the full constructor;
       * the builder stays usable, so further builds start from the same state.
       */
      public PinInfo build() {
         return new PinInfo(this.id, this.publish_timestamp, this.reaction_num, this.comment_num, this.repin_num, this.has_text, this.has_link, this.has_image, this.has_video, this.link_type, this.is_original, this.source_pin_id, this.image_id, this.video_id, this.author_hash_id, this.publish_date, this.fold_type, this.special_tag, this.has_repin_chain_entry, this.has_repin_image, this.has_repin_sticker, this.has_repin_gif, this.has_location, this.repin_source_id, this.buildUnknownFields());
      }
   }

   /**
    * Converts between PinInfo and protobuf bytes; decode, encode and encodedSize must agree on the
    * tag and the adapter used for each field.
    */
   private static final class ProtoAdapter_PinInfo extends ProtoAdapter<PinInfo> {
      ProtoAdapter_PinInfo() {
         // LENGTH_DELIMITED is how a whole message is framed when it is nested as a field of
         // another message.
         super(FieldEncoding.LENGTH_DELIMITED, PinInfo.class);
      }

      /**
       * Adds up the size of each non-null field, tag included, in the same order encode writes
       * them, then adds the length of the unknown-field bytes.
       */
      public int encodedSize(PinInfo value) {
         // As worked examples: has_text=true at tag 6 takes a one-byte key (6 << 3 | 0 = 48) plus
         // a one-byte value, 2 bytes in all; any string at tag 24 needs a two-byte key because 24
         // << 3 | 2 = 194 is above 127; a negative int32 value takes 10 bytes, since it is
         // sign-extended to 64 bits.
         return (value.id != null?ProtoAdapter.STRING.encodedSizeWithTag(1, value.id):0) + (value.publish_timestamp != null?ProtoAdapter.INT64.encodedSizeWithTag(2, value.publish_timestamp):0) + (value.reaction_num != null?ProtoAdapter.INT32.encodedSizeWithTag(3, value.reaction_num):0) + (value.comment_num != null?ProtoAdapter.INT32.encodedSizeWithTag(4, value.comment_num):0) + (value.repin_num != null?ProtoAdapter.INT32.encodedSizeWithTag(5, value.repin_num):0) + (value.has_text != null?ProtoAdapter.BOOL.encodedSizeWithTag(6, value.has_text):0) + (value.has_link != null?ProtoAdapter.BOOL.encodedSizeWithTag(7, value.has_link):0) + (value.has_image != null?ProtoAdapter.BOOL.encodedSizeWithTag(8, value.has_image):0) + (value.has_video != null?ProtoAdapter.BOOL.encodedSizeWithTag(9, value.has_video):0) + (value.link_type != null?ContentSubType.Type.ADAPTER.encodedSizeWithTag(10, value.link_type):0) + (value.is_original != null?ProtoAdapter.BOOL.encodedSizeWithTag(11, value.is_original):0) + (value.source_pin_id != null?ProtoAdapter.INT64.encodedSizeWithTag(12, value.source_pin_id):0) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(13, value.image_id) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(14, value.video_id) + (value.author_hash_id != null?ProtoAdapter.STRING.encodedSizeWithTag(15, value.author_hash_id):0) + (value.publish_date != null?ProtoAdapter.STRING.encodedSizeWithTag(16, value.publish_date):0) + (value.fold_type != null?PinInfo.ContentFoldType.ADAPTER.encodedSizeWithTag(17, value.fold_type):0) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(18, value.special_tag) + (value.has_repin_chain_entry != null?ProtoAdapter.BOOL.encodedSizeWithTag(19, value.has_repin_chain_entry):0) + (value.has_repin_image != null?ProtoAdapter.BOOL.encodedSizeWithTag(20, value.has_repin_image):0) + (value.has_repin_sticker != null?ProtoAdapter.BOOL.encodedSizeWithTag(21, value.has_repin_sticker):0) + (value.has_repin_gif != null?ProtoAdapter.BOOL.encodedSizeWithTag(22, value.has_repin_gif):0) + (value.has_location != null?ProtoAdapter.BOOL.encodedSizeWithTag(23, value.has_location):0) + (value.repin_source_id != null?ProtoAdapter.STRING.encodedSizeWithTag(24, value.repin_source_id):0) + value.unknownFields().size();
      }

      /**
       * Writes the set fields in ascending tag order and skips nulls; repeated fields are written
       * as one record per element, and an empty list writes nothing.
       */
      public void encode(ProtoWriter writer, PinInfo value) throws IOException {
         if(value.id != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
         }

         if(value.publish_timestamp != null) {
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.publish_timestamp);
         }

         if(value.reaction_num != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.reaction_num);
         }

         if(value.comment_num != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.comment_num);
         }

         if(value.repin_num != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.repin_num);
         }

         if(value.has_text != null) {
            ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.has_text);
         }

         if(value.has_link != null) {
            ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.has_link);
         }

         if(value.has_image != null) {
            ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.has_image);
         }

         if(value.has_video != null) {
            ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.has_video);
         }

         if(value.link_type != null) {
            ContentSubType.Type.ADAPTER.encodeWithTag(writer, 10, value.link_type);
         }

         if(value.is_original != null) {
            ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.is_original);
         }

         if(value.source_pin_id != null) {
            ProtoAdapter.INT64.encodeWithTag(writer, 12, value.source_pin_id);
         }

         // The null checks on lists only matter for values built outside the constructor path; the
         // repeated adapter writes each element with tag 13.
         if(value.image_id != null) {
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 13, value.image_id);
         }

         if(value.video_id != null) {
            ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 14, value.video_id);
         }

         if(value.author_hash_id != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 15, value.author_hash_id);
         }

         if(value.publish_date != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 16, value.publish_date);
         }

         if(value.fold_type != null) {
            PinInfo.ContentFoldType.ADAPTER.encodeWithTag(writer, 17, value.fold_type);
         }

         if(value.special_tag != null) {
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 18, value.special_tag);
         }

         if(value.has_repin_chain_entry != null) {
            ProtoAdapter.BOOL.encodeWithTag(writer, 19, value.has_repin_chain_entry);
         }

         if(value.has_repin_image != null) {
            ProtoAdapter.BOOL.encodeWithTag(writer, 20, value.has_repin_image);
         }

         if(value.has_repin_sticker != null) {
            ProtoAdapter.BOOL.encodeWithTag(writer, 21, value.has_repin_sticker);
         }

         if(value.has_repin_gif != null) {
            ProtoAdapter.BOOL.encodeWithTag(writer, 22, value.has_repin_gif);
         }

         if(value.has_location != null) {
            ProtoAdapter.BOOL.encodeWithTag(writer, 23, value.has_location);
         }

         if(value.repin_source_id != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 24, value.repin_source_id);
         }

         // Unknown fields go out last, as the raw bytes that were kept, so fields from a newer
         // schema pass through a decode and encode cycle intact.
         writer.writeBytes(value.unknownFields());
      }

      /**
       * Reads tag after tag until the message ends, sends each one to the matching builder setter
       * or list, and builds the message at the end.
       */
      public PinInfo decode(ProtoReader reader) throws IOException {
         PinInfo.Builder builder = new PinInfo.Builder();
         // The token from beginMessage must be given back to endMessage, which closes this
         // message's bounds so a nested read stops at its own end.
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            // nextTag returns -1 once the message's bytes are used up, the only way out of the
            // loop apart from an IOException thrown by a read.
            if(tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            // A scalar tag that appears twice overwrites the earlier value, so the last one read
            // wins; repeated tags append instead.
            switch(tag) {
            case 1:
               builder.id(ProtoAdapter.STRING.decode(reader));
               break;
            case 2:
               builder.publish_timestamp(ProtoAdapter.INT64.decode(reader));
               break;
            case 3:
               builder.reaction_num(ProtoAdapter.INT32.decode(reader));
               break;
            case 4:
               builder.comment_num(ProtoAdapter.INT32.decode(reader));
               break;
            case 5:
               builder.repin_num(ProtoAdapter.INT32.decode(reader));
               break;
            case 6:
               builder.has_text(ProtoAdapter.BOOL.decode(reader));
               break;
            case 7:
               builder.has_link(ProtoAdapter.BOOL.decode(reader));
               break;
            case 8:
               builder.has_image(ProtoAdapter.BOOL.decode(reader));
               break;
            case 9:
               builder.has_video(ProtoAdapter.BOOL.decode(reader));
               break;
            case 10:
               // An integer with no constant in the enum raises EnumConstantNotFoundException; it
               // is kept as unknown field 10 with its raw number, so re-encoding writes the same
               // value back rather than dropping it.
               try {
                  builder.link_type(ContentSubType.Type.ADAPTER.decode(reader));
               } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                  builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
               }
               break;
            case 11:
               builder.is_original(ProtoAdapter.BOOL.decode(reader));
               break;
            case 12:
               builder.source_pin_id(ProtoAdapter.INT64.decode(reader));
               break;
            case 13:
               // Each tag-13 record adds one element, so a list of three strings arrives as three
               // separate tag-13 records in the order they are read.
               builder.image_id.add(ProtoAdapter.STRING.decode(reader));
               break;
            case 14:
               builder.video_id.add(ProtoAdapter.INT64.decode(reader));
               break;
            case 15:
               builder.author_hash_id(ProtoAdapter.STRING.decode(reader));
               break;
            case 16:
               builder.publish_date(ProtoAdapter.STRING.decode(reader));
               break;
            case 17:
               try {
                  builder.fold_type(PinInfo.ContentFoldType.ADAPTER.decode(reader));
               } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                  builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
               }
               break;
            case 18:
               builder.special_tag.add(ProtoAdapter.STRING.decode(reader));
               break;
            case 19:
               builder.has_repin_chain_entry(ProtoAdapter.BOOL.decode(reader));
               break;
            case 20:
               builder.has_repin_image(ProtoAdapter.BOOL.decode(reader));
               break;
            case 21:
               builder.has_repin_sticker(ProtoAdapter.BOOL.decode(reader));
               break;
            case 22:
               builder.has_repin_gif(ProtoAdapter.BOOL.decode(reader));
               break;
            case 23:
               builder.has_location(ProtoAdapter.BOOL.decode(reader));
               break;
            case 24:
               builder.repin_source_id(ProtoAdapter.STRING.decode(reader));
               break;
            // Unrecognised tags are read with the raw adapter for their wire encoding and kept as
            // unknown fields, so newer fields are carried along instead of failing the decode.
            default:
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               Object value = fieldEncoding.rawProtoAdapter().decode(reader);
               builder.addUnknownField(tag, fieldEncoding, value);
            }
         }
      }

      /**
       * No field here is marked for redaction, so the only change is dropping the unknown fields;
       * every known field keeps its value.
       */
      public PinInfo redact(PinInfo value) {
         PinInfo.Builder builder = value.newBuilder();
         // Clearing unknown fields keeps bytes this class cannot interpret out of the redacted
         // copy.
         builder.clearUnknownFields();
         return builder.build();
      }
   }
}
