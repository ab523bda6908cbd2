/*
 * Holds one immutable protobuf message with five optional fields, two of them of the nested Type
 * enum, and converts it to and from the wire format through the Wire library. Instances come from
 * the constructors or the Builder, and newBuilder copies an instance back into a Builder for
 * edits. ADAPTER drives everything on the wire: decode fills a Builder tag by tag, encode writes
 * each non-null field with its tag and then the saved unknown bytes, and encodedSize must add up
 * the same pieces. Unknown fields travel with the known ones through equals, hashCode, newBuilder
 * and encoding; redact is the one path that drops them.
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

public final class VerticalInfo extends Message<VerticalInfo, VerticalInfo.Builder> {
    /**
     * Shared adapter passed to every instance's super constructor; decode, encode, encodedSize and
     * redact below all run through it.
     */
    public static final ProtoAdapter<VerticalInfo> ADAPTER = new ProtoAdapter_VerticalInfo();
    /**
     * The constructors, the Builder and decode never apply these DEFAULT_ constants: an unset
     * field stays null, and encode then leaves it out instead of writing the default.
     */
    public static final Type DEFAULT_REFERRER_TYPE = Type.Unknown;
    public static final Type DEFAULT_TYPE = Type.Unknown;
    public static final SubVerticalType.Type DEFAULT_SUB_TYPE = SubVerticalType.Type.Unknown;
    public static final String DEFAULT_REFERRER_HOST = "";
    private static final long serialVersionUID = 0;

    /**
     * The tag numbers 1 to 5 on these annotations must match the case labels in decode and the
     * encodeWithTag calls in encode; changing one without the others breaks round trips.
     */
    @WireField(adapter = "com.zhihu.za.proto.VerticalInfo$Type#ADAPTER", tag = 1)
    public final Type type;

    @WireField(adapter = "com.zhihu.za.proto.VerticalInfo$Type#ADAPTER", tag = 2)
    public final Type referrer_type;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String referrer_host;

    /**
     * Though deprecated, it is still decoded from tag 4, encoded when non-null, and passed through
     * its own adapter by redact.
     */
    @WireField(adapter = "com.zhihu.za.proto.SubVerticalType#ADAPTER", tag = 4)
    @Deprecated
    public final SubVerticalType sub_vertical_type;

    @WireField(adapter = "com.zhihu.za.proto.SubVerticalType$Type#ADAPTER", tag = 5)
    public final SubVerticalType.Type sub_type;

    public VerticalInfo(Type type, Type referrer_type, String referrer_host, SubVerticalType sub_vertical_type, SubVerticalType.Type sub_type) {
        // Starts with no unknown fields, so the result equals a message decoded from bytes that
        // carried only tags 1 to 5 with the same values.
        this(type, referrer_type, referrer_host, sub_vertical_type, sub_type, ByteString.EMPTY);
    }

    public VerticalInfo(Type type, Type referrer_type, String referrer_host, SubVerticalType sub_vertical_type, SubVerticalType.Type sub_type, ByteString unknownFields) {
        // Passing ADAPTER lets the base Message serialize this instance; nothing is checked here,
        // so any field may be null.
        super(ADAPTER, unknownFields);
        this.type = type;
        this.referrer_type = referrer_type;
        this.referrer_host = referrer_host;
        this.sub_vertical_type = sub_vertical_type;
        this.sub_type = sub_type;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = this.type;
        builder.referrer_type = this.referrer_type;
        builder.referrer_host = this.referrer_host;
        builder.sub_vertical_type = this.sub_vertical_type;
        builder.sub_type = this.sub_type;
        // Carries over unknown fields too, so a message rebuilt from this Builder still encodes
        // any tags this class does not know.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof VerticalInfo)) return false;
        VerticalInfo o = (VerticalInfo) other;
        // Unknown fields are compared first; two messages with the same five fields but different
        // unrecognized tags are not equal. Internal.equals counts two nulls as equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(type, o.type)
                && Internal.equals(referrer_type, o.referrer_type)
                && Internal.equals(referrer_host, o.referrer_host)
                && Internal.equals(sub_vertical_type, o.sub_vertical_type)
                && Internal.equals(sub_type, o.sub_type);
    }

    @Override
    public int hashCode() {
        // hashCode here is the cached value kept by the base Message, with 0 meaning not yet
        // computed. A message whose hash really is 0 is recomputed on each call and gives the same
        // result every time.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, null counting as 0, so
            // order matters: swapping the values of type and referrer_type usually changes the
            // result.
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (referrer_type != null ? referrer_type.hashCode() : 0);
            result = result * 37 + (referrer_host != null ? referrer_host.hashCode() : 0);
            result = result * 37 + (sub_vertical_type != null ? sub_vertical_type.hashCode() : 0);
            result = result * 37 + (sub_type != null ? sub_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (type != null) builder.append(", type=").append(type);
        if (referrer_type != null) builder.append(", referrer_type=").append(referrer_type);
        if (referrer_host != null) builder.append(", referrer_host=").append(referrer_host);
        if (sub_vertical_type != null) builder.append(", sub_vertical_type=").append(sub_vertical_type);
        if (sub_type != null) builder.append(", sub_type=").append(sub_type);
        // Each appended part starts with ", ", so replacing the first two characters drops the
        // leading separator: with only type=Home set the buffer is ", type=Home" and the result is
        // "VerticalInfo{type=Home}". With every field null the buffer is empty, replace just
        // inserts the prefix, and the result is "VerticalInfo{}".
        return builder.replace(0, 2, "VerticalInfo{").append('}').toString();
    }

    /**
     * Numbers used for the type and referrer_type fields; the wire carries each constant's number
     * from getValue, not its ordinal.
     */
    public enum Type implements WireEnum {
        Unknown(0),
        Home(1),
        Topic(2),
        Answer(3),
        Question(4),
        RoundTable(5),
        Explore(6),
        User(7),
        Column(8),
        Post(9),
        Live(10),
        Publication(11),
        Message(12),
        Collection(13),
        Search(14),
        Org(15),
        Comment(16),
        Guide(17),
        Edit(18),
        Setting(19),
        Notification(20),
        ImageViewer(21),
        LinkClick(22),
        Promotion(23),
        AdLaunching(24),
        EBook(25),
        Other(26),
        Remix(27),
        Pin(28),
        Wallet(29),
        Market(30),
        Video(31),
        Db(32),
        Recommend(33),
        Follow(34),
        Billboard(35),
        EditAnswer(36),
        EditPost(37),
        VideoTopicChoice(38),
        VideoTopicNewest(39),
        FeedVideo(40);

        /**
         * Enum adapter that writes getValue() as a varint and, on decode, maps the number back
         * through fromValue.
         */
        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Every constant needs a case here; a missing one would make that number decode as
         * unrecognised even though the constant exists.
         */
        public static Type fromValue(int value) {
            switch (value) {
                case 0:
                    return Unknown;
                case 1:
                    return Home;
                case 2:
                    return Topic;
                case 3:
                    return Answer;
                case 4:
                    return Question;
                case 5:
                    return RoundTable;
                case 6:
                    return Explore;
                case 7:
                    return User;
                case 8:
                    return Column;
                case 9:
                    return Post;
                case 10:
                    return Live;
                case 11:
                    return Publication;
                case 12:
                    return Message;
                case 13:
                    return Collection;
                case 14:
                    return Search;
                case 15:
                    return Org;
                case 16:
                    return Comment;
                case 17:
                    return Guide;
                case 18:
                    return Edit;
                case 19:
                    return Setting;
                case 20:
                    return Notification;
                case 21:
                    return ImageViewer;
                case 22:
                    return LinkClick;
                case 23:
                    return Promotion;
                case 24:
                    return AdLaunching;
                case 25:
                    return EBook;
                case 26:
                    return Other;
                case 27:
                    return Remix;
                case 28:
                    return Pin;
                case 29:
                    return Wallet;
                case 30:
                    return Market;
                case 31:
                    return Video;
                case 32:
                    return Db;
                case 33:
                    return Recommend;
                case 34:
                    return Follow;
                case 35:
                    return Billboard;
                case 36:
                    return EditAnswer;
                case 37:
                    return EditPost;
                case 38:
                    return VideoTopicChoice;
                case 39:
                    return VideoTopicNewest;
                case 40:
                    return FeedVideo;
                // Any number outside 0 to 40 gives null, which the enum adapter reports as
                // EnumConstantNotFoundException; decode catches that and keeps the raw number as
                // an unknown field.
                default:
                    return null;
            }
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * Mutable counterpart used by decode and by callers; fields are public, each setter returns
     * this for chaining, and build accepts any of them left null.
     */
    public static final class Builder extends Message.Builder<VerticalInfo, Builder> {
        public String referrer_host;
        public SubVerticalType.Type sub_type;
        public SubVerticalType sub_vertical_type;
        public Type referrer_type;
        public Type type;

        @Override
        public VerticalInfo build() {
            // buildUnknownFields hands over the tags gathered by addUnknownField or
            // addUnknownFields so they end up inside the message.
            return new VerticalInfo(type, referrer_type, referrer_host, sub_vertical_type, sub_type, buildUnknownFields());
        }

        public Builder referrer_host(String referrer_host) {
            this.referrer_host = referrer_host;
            return this;
        }

        public Builder referrer_type(Type referrer_type) {
            this.referrer_type = referrer_type;
            return this;
        }

        public Builder sub_type(SubVerticalType.Type sub_type) {
            this.sub_type = sub_type;
            return this;
        }

        @Deprecated
        public Builder sub_vertical_type(SubVerticalType sub_vertical_type) {
            this.sub_vertical_type = sub_vertical_type;
            return this;
        }

        public Builder type(Type type) {
            this.type = type;
            return this;
        }
    }

    private static final class ProtoAdapter_VerticalInfo extends ProtoAdapter<VerticalInfo> {
        ProtoAdapter_VerticalInfo() {
            // LENGTH_DELIMITED is how this message is framed when it is nested as a field of
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, VerticalInfo.class);
        }

        @Override
        public VerticalInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bracket the read so the reader knows where this
            // message's bytes stop; nextTag returns -1 once they are used up.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                // A tag seen more than once just calls the setter again, so the last value read
                // wins.
                switch (tag) {
                    case 1:
                        try {
                            builder.type(Type.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            break;
                        }
                    case 2:
                        try {
                            builder.referrer_type(Type.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e2) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e2.value);
                            break;
                        }
                    case 3:
                        builder.referrer_host(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.sub_vertical_type(SubVerticalType.ADAPTER.decode(reader));
                        break;
                    case 5:
                        try {
                            builder.sub_type(SubVerticalType.Type.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e3) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e3.value);
                            break;
                        }
                    default:
                        // Any tag other than 1 to 5 is read with the raw adapter for its wire
                        // encoding and kept among the unknown fields.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, VerticalInfo value) throws IOException {
            // Null fields are skipped, so a field left unset costs no bytes and decodes back as
            // null.
            if (value.type != null) {
                Type.ADAPTER.encodeWithTag(writer, 1, value.type);
            }
            if (value.referrer_type != null) {
                Type.ADAPTER.encodeWithTag(writer, 2, value.referrer_type);
            }
            if (value.referrer_host != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.referrer_host);
            }
            if (value.sub_vertical_type != null) {
                SubVerticalType.ADAPTER.encodeWithTag(writer, 4, value.sub_vertical_type);
            }
            if (value.sub_type != null) {
                SubVerticalType.Type.ADAPTER.encodeWithTag(writer, 5, value.sub_type);
            }
            // Unknown fields go last, after the known tags, so tags this class cannot read survive
            // a decode and re-encode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(VerticalInfo value) {
            // Must total exactly what encode writes, with the same null checks per field; the
            // terms run in reverse tag order, which changes nothing since they are only summed.
            return (value.sub_type != null ? SubVerticalType.Type.ADAPTER.encodedSizeWithTag(5, value.sub_type) : 0) + (value.sub_vertical_type != null ? SubVerticalType.ADAPTER.encodedSizeWithTag(4, value.sub_vertical_type) : 0) + (value.referrer_host != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.referrer_host) : 0) + (value.referrer_type != null ? Type.ADAPTER.encodedSizeWithTag(2, value.referrer_type) : 0) + (value.type != null ? Type.ADAPTER.encodedSizeWithTag(1, value.type) : 0) + value.unknownFields().size();
        }

        @Override
        public VerticalInfo redact(VerticalInfo value) {
            // Works on a copy from newBuilder; none of the five fields is cleared, only the nested
            // sub_vertical_type goes through its adapter's redact.
            Builder builder = value.newBuilder();
            if (builder.sub_vertical_type != null) {
                builder.sub_vertical_type = SubVerticalType.ADAPTER.redact(builder.sub_vertical_type);
            }
            // Dropping unknown fields means a redacted message encodes only tags 1 to 5, whatever
            // extra tags the input carried.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
