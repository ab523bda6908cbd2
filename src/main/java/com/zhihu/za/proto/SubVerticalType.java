/*
 * Defines an immutable Wire protocol-buffer message with one optional INT32 field at tag 1, plus a
 * nested Type enum that pairs page identifiers with the numbers 0 through 32. Builder gathers the
 * field and any unrecognized data, build() produces the message, and newBuilder() copies it back.
 * The private adapter sizes, writes, reads and redacts the message. Decoding keeps unrecognized
 * tags as unknown fields, which are re-emitted on encode and take part in equality and hashing.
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

public final class SubVerticalType extends Message<SubVerticalType, SubVerticalType.Builder> {
  public static final ProtoAdapter<SubVerticalType> ADAPTER = new ProtoAdapter_SubVerticalType();

  private static final long serialVersionUID = 0L;

  /**
   * This is only a constant. The constructor keeps a null argument as null, and a null field is
   * omitted from the encoding.
   */
  public static final Integer DEFAULT_USELESS = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer useless;

  public SubVerticalType(Integer useless) {
    this(useless, ByteString.EMPTY);
  }

  public SubVerticalType(Integer useless, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.useless = useless;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubVerticalType)) return false;
    SubVerticalType o = (SubVerticalType) other;
    // Internal.equals treats two nulls as equal, but a null field never equals 0.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(useless, o.useless);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash starts from the unknown-field hash, then multiplies by 37 and adds the Integer's
      // hash, which is its int value. A result of 0 is recomputed on every call.
      result = unknownFields().hashCode();
      result = result * 37 + (useless != null ? useless.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.useless = useless;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (useless != null) builder.append(", useless=").append(useless);
    // With useless null the buffer is empty, and replace still yields SubVerticalType{}.
    return builder.replace(0, 2, "SubVerticalType{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SubVerticalType, Builder> {
    public Integer useless;

    public Builder() {
    }

    public Builder useless(Integer useless) {
      this.useless = useless;
      return this;
    }

    @Override
    public SubVerticalType build() {
      return new SubVerticalType(useless, buildUnknownFields());
    }
  }

  public enum Type implements WireEnum {
    Unknown(0),

    BookHome(1),

    BookRack(2),

    BookDetail(3),

    BookReader(4),

    BookPayedList(5),

    BookList(6),

    BookCategory(7),

    BookHelp(8),

    DbFeed(9),

    DbDetail(10),

    DbRecommend(11),

    DbProfile(12),

    DbHot(13),

    DbEdit(14),

    DbMsgList(15),

    DbMsgAggregation(16),

    DbCommentDetail(17),

    DbPaper(18),

    DbTopic(19),

    DbMsgCommentDetail(20),

    MetaDiscussion(21),

    MetaAllQuestion(22),

    MetaEssence(23),

    MetaInfo(24),

    MetaMedia(25),

    MetaTop(26),

    VideoPlayer(27),

    VideoList(28),

    VideoRecommendation(29),

    MetaIndex(30),

    AudioBook(31),

    TrialReadFinish(32);

    /**
     * Wire enum adapter for Type, written as a varint. Decoding a number it does not recognize
     * throws EnumConstantNotFoundException.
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
     * Reverse of getValue by explicit switch. Any number outside 0 to 32, including negatives,
     * returns null, so a new constant needs a matching case here.
     */
    public static Type fromValue(int value) {
      switch (value) {
        case 0: return Unknown;
        case 1: return BookHome;
        case 2: return BookRack;
        case 3: return BookDetail;
        case 4: return BookReader;
        case 5: return BookPayedList;
        case 6: return BookList;
        case 7: return BookCategory;
        case 8: return BookHelp;
        case 9: return DbFeed;
        case 10: return DbDetail;
        case 11: return DbRecommend;
        case 12: return DbProfile;
        case 13: return DbHot;
        case 14: return DbEdit;
        case 15: return DbMsgList;
        case 16: return DbMsgAggregation;
        case 17: return DbCommentDetail;
        case 18: return DbPaper;
        case 19: return DbTopic;
        case 20: return DbMsgCommentDetail;
        case 21: return MetaDiscussion;
        case 22: return MetaAllQuestion;
        case 23: return MetaEssence;
        case 24: return MetaInfo;
        case 25: return MetaMedia;
        case 26: return MetaTop;
        case 27: return VideoPlayer;
        case 28: return VideoList;
        case 29: return VideoRecommendation;
        case 30: return MetaIndex;
        case 31: return AudioBook;
        case 32: return TrialReadFinish;
        default: return null;
      }
    }
  }

  private static final class ProtoAdapter_SubVerticalType extends ProtoAdapter<SubVerticalType> {
    ProtoAdapter_SubVerticalType() {
      super(FieldEncoding.LENGTH_DELIMITED, SubVerticalType.class);
    }

    @Override
    public int encodedSize(SubVerticalType value) {
      // Example: useless 5 costs a key byte plus a one-byte varint, 2. Under protobuf int32 rules
      // a negative value is sign-extended to a ten-byte varint, so -1 costs 11.
      return (value.useless != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.useless) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubVerticalType value) throws IOException {
      if (value.useless != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.useless);
      // Retained unknown bytes follow the known field, so unrecognized data from the input is
      // written back out.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubVerticalType decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reading ends when nextTag returns -1. A repeated tag 1 overwrites the earlier value, so
      // the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.useless(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Any other tag is read raw according to its wire encoding and stored, not dropped.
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
    public SubVerticalType redact(SubVerticalType value) {
      // Redaction removes only the unknown fields and leaves useless as it was.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
