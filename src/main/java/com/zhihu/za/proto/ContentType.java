/*
 * Defines a protobuf message with no declared fields and a nested enum of content kinds, both
 * built on the Wire runtime. Every byte the message carries is kept as unknown fields. The adapter
 * collects those fields when decoding, the builder stores them, and encoding writes them back out
 * unchanged. Equality, hashing and redaction all work on that single blob. The enum maps wire
 * integers to constants and back through getValue and fromValue.
 */
package com.zhihu.za.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;

import okio.ByteString;

import java.io.IOException;

public final class ContentType extends Message<ContentType, ContentType.Builder> {
  /**
   * The constructor passes this adapter to the base Message, and the adapter does all encoding and
   * decoding, so it must be set before any instance is made.
   */
  public static final ProtoAdapter<ContentType> ADAPTER = new ProtoAdapter_ContentType();

  private static final long serialVersionUID = 0L;

  public ContentType() {
    this(ByteString.EMPTY);
  }

  public ContentType(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    // With no declared fields, two instances are equal exactly when their unknown-field bytes
    // match.
    return other instanceof ContentType && unknownFields().equals(((ContentType) other).unknownFields());
  }

  @Override
  public int hashCode() {
    // Consistent with equals, the hash comes only from the unknown-field bytes.
    return unknownFields().hashCode();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Copying the unknown fields into the builder lets build() produce a message that re-encodes
    // to the same bytes.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder is empty, so replace(0, 2, ...) has its end clamped to length 0 and simply
    // inserts the prefix, giving "ContentType{}". The unknown-field contents never appear in the
    // output.
    return builder.replace(0, 2, "ContentType{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ContentType, Builder> {
    @Override
    public ContentType build() {
      return new ContentType(buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ContentType extends ProtoAdapter<ContentType> {
    ProtoAdapter_ContentType() {
      // LENGTH_DELIMITED means that when this message is nested, it is written as a length prefix
      // followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, ContentType.class);
    }

    @Override
    public int encodedSize(ContentType value) {
      // The size is just the unknown-field byte count, because nothing else is written.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ContentType value) throws IOException {
      // The stored unknown bytes already include their tags, so they are written raw with no extra
      // framing.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ContentType decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must go back to endMessage, which uses it to close this nested
      // message and return the reader to the enclosing one.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        // Each field is read in its raw wire form, whatever its tag, so it can be added back as an
        // unknown field and re-encoded unchanged.
        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
        builder.addUnknownField(tag, fieldEncoding, value);
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ContentType redact(ContentType value) {
      Builder builder = value.newBuilder();
      // Clearing the unknown fields leaves nothing, so a redacted ContentType always encodes to
      // zero bytes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Enum constants carry explicit wire numbers from 0 to 72 with no gaps. Each number must stay
   * the same, because encoded data stores the number, not the name.
   */
  public enum Type implements WireEnum {
    Unknown(0),

    User(1),

    Topic(2),

    Question(3),

    Answer(4),

    Column(5),

    Collection(6),

    Post(7),

    Comment(8),

    Roundtable(9),

    Message(10),

    Live(11),

    ZhiMessage(12),

    LiveMessage(13),

    Ad(14),

    EBook(15),

    Log(16),

    Promotion(17),

    EBookSeries(18),

    LiveCategory(19),

    ExternalAd(20),

    TopicIndex(21),

    Pin(22),

    Coupon(23),

    Event(24),

    LiveAlbum(25),

    EBookSpecial(26),

    RemixAlbum(27),

    Remix(28),

    LiveCourse(29),

    Video(30),

    Link(31),

    LiveVideo(32),

    Danmaku(33),

    Zhi(34),

    NonLinkAd(35),

    ExploreLink(36),

    Ranking(37),

    BookReview(38),

    Notification(39),

    Announcement(40),

    PresetWord(41),

    TrackMeta(42),

    Gif(43),

    EBookCategory(44),

    Position(45),

    InternalAd(46),

    LivePackage(47),

    AlchemyCourse(48),

    AlchemySection(49),

    AlchemyLesson(50),

    AlchemyHomework(51),

    AudioBook(52),

    Chapter(53),

    InstaBook(54),

    Story(55),

    @Deprecated
    InstaBookFuture(56, true),

    InstaBookFeature(57),

    OneBox(58),

    ProfileSignalment(59),

    ProfileSignalmentReview(60),

    ProfileMedal(61),

    OneBoxMinorHot(62),

    OneBoxMajorHot(63),

    SpecialTopic(64),

    SpecialModule(65),

    Selection(66),

    MatchMajorHot(67),

    MatchList(68),

    TimeBox(69),

    MagiBox(70),

    VideoTopic(71),

    Nlive(72);

    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    /**
     * Set to TRUE only for InstaBookFuture and null for every other constant, so callers must
     * check for null rather than expect false.
     */
    public final Boolean deprecated;

    private final int value;

    Type(int value) {
      this.deprecated = null;
      this.value = value;
    }

    Type(int value, Boolean deprecated) {
      this.deprecated = deprecated;
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Maps a wire number to its constant with a switch, e.g. 56 gives InstaBookFuture and 72 gives
     * Nlive.
     */
    public static Type fromValue(int value) {
      switch(value) {
        case 0: {
          return Unknown;
        }
        case 1: {
          return User;
        }
        case 2: {
          return Topic;
        }
        case 3: {
          return Question;
        }
        case 4: {
          return Answer;
        }
        case 5: {
          return Column;
        }
        case 6: {
          return Collection;
        }
        case 7: {
          return Post;
        }
        case 8: {
          return Comment;
        }
        case 9: {
          return Roundtable;
        }
        case 10: {
          return Message;
        }
        case 11: {
          return Live;
        }
        case 12: {
          return ZhiMessage;
        }
        case 13: {
          return LiveMessage;
        }
        case 14: {
          return Ad;
        }
        case 15: {
          return EBook;
        }
        case 16: {
          return Log;
        }
        case 17: {
          return Promotion;
        }
        case 18: {
          return EBookSeries;
        }
        case 19: {
          return LiveCategory;
        }
        case 20: {
          return ExternalAd;
        }
        case 21: {
          return TopicIndex;
        }
        case 22: {
          return Pin;
        }
        case 23: {
          return Coupon;
        }
        case 24: {
          return Event;
        }
        case 25: {
          return LiveAlbum;
        }
        case 26: {
          return EBookSpecial;
        }
        case 27: {
          return RemixAlbum;
        }
        case 28: {
          return Remix;
        }
        case 29: {
          return LiveCourse;
        }
        case 30: {
          return Video;
        }
        case 31: {
          return Link;
        }
        case 32: {
          return LiveVideo;
        }
        case 33: {
          return Danmaku;
        }
        case 34: {
          return Zhi;
        }
        case 35: {
          return NonLinkAd;
        }
        case 36: {
          return ExploreLink;
        }
        case 37: {
          return Ranking;
        }
        case 38: {
          return BookReview;
        }
        case 39: {
          return Notification;
        }
        case 40: {
          return Announcement;
        }
        case 41: {
          return PresetWord;
        }
        case 42: {
          return TrackMeta;
        }
        case 43: {
          return Gif;
        }
        case 44: {
          return EBookCategory;
        }
        case 45: {
          return Position;
        }
        case 46: {
          return InternalAd;
        }
        case 47: {
          return LivePackage;
        }
        case 48: {
          return AlchemyCourse;
        }
        case 49: {
          return AlchemySection;
        }
        case 50: {
          return AlchemyLesson;
        }
        case 51: {
          return AlchemyHomework;
        }
        case 52: {
          return AudioBook;
        }
        case 53: {
          return Chapter;
        }
        case 54: {
          return InstaBook;
        }
        case 55: {
          return Story;
        }
        case 56: {
          return InstaBookFuture;
        }
        case 57: {
          return InstaBookFeature;
        }
        case 58: {
          return OneBox;
        }
        case 59: {
          return ProfileSignalment;
        }
        case 60: {
          return ProfileSignalmentReview;
        }
        case 61: {
          return ProfileMedal;
        }
        case 62: {
          return OneBoxMinorHot;
        }
        case 63: {
          return OneBoxMajorHot;
        }
        case 64: {
          return SpecialTopic;
        }
        case 65: {
          return SpecialModule;
        }
        case 66: {
          return Selection;
        }
        case 67: {
          return MatchMajorHot;
        }
        case 68: {
          return MatchList;
        }
        case 69: {
          return TimeBox;
        }
        case 70: {
          return MagiBox;
        }
        case 71: {
          return VideoTopic;
        }
        case 72: {
          return Nlive;
        }
        default: {
          // Any number outside 0..72, such as 73 or -1, gives null, so callers must handle a null
          // result.
          return null;
        }
      }
    }
  }
}
