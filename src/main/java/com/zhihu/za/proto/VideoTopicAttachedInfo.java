/*
 * Defines an immutable Wire protobuf message with nine optional fields. One field is a nested enum
 * and another is an enum from a sibling type. Instances come from the Builder, the constructors,
 * or ADAPTER.decode, which feeds each wire tag into a Builder and calls build(). encode and
 * encodedSize walk the same fields in tag order 1 to 9 and then add the unknown-field bytes. Null
 * means absent everywhere: encode, encodedSize, hashCode and toString skip null fields.
 * Unrecognised tags and enum numbers are kept as unknown fields, so they survive a decode/encode
 * round trip and take part in equals and hashCode.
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
 * Every field is public, final and nullable, so an instance cannot change after construction; to
 * alter one, copy it with newBuilder(), set fields, and build again.
 */
public final class VideoTopicAttachedInfo extends Message<VideoTopicAttachedInfo, VideoTopicAttachedInfo.Builder> {
    /**
     * Single shared adapter for reading, writing and sizing this message; the constructor also
     * hands it to the Message superclass.
     */
    public static final ProtoAdapter<VideoTopicAttachedInfo> ADAPTER = new ProtoAdapter_VideoTopicAttachedInfo();
    /**
     * No DEFAULT_ constant is read anywhere in this class: a field missing from the input decodes
     * to null rather than to these values, so callers wanting the default must substitute it
     * themselves.
     */
    public static final VideoTopicType DEFAULT_TOPIC_TYPE = VideoTopicType.Banner;
    public static final ContentType.Type DEFAULT_CONTENT_TYPE = ContentType.Type.Unknown;
    public static final String DEFAULT_CONTENT_ID = "";
    public static final Long DEFAULT_MARKED_TIMESTAMP = Long.valueOf(0);
    public static final Integer DEFAULT_VOTEUP_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_COMMENT_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_CONTENT_INDEX = Integer.valueOf(0);
    public static final String DEFAULT_VIDEO_ID = "";
    public static final String DEFAULT_SOURCE_VIDEO_ID = "";
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.zhihu.za.proto.ContentType$Type#ADAPTER", tag = 2)
    public final ContentType.Type content_type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String content_id;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 7)
    public final Integer content_index;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 6)
    public final Integer comment_num;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 4)
    public final Long marked_timestamp;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 9)
    public final String source_video_id;

    @WireField(adapter = "com.zhihu.za.proto.VideoTopicAttachedInfo$VideoTopicType#ADAPTER", tag = 1)
    public final VideoTopicType topic_type;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String video_id;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 5)
    public final Integer voteup_num;

    /**
     * Mutable counterpart of the message: each setter assigns one field and returns this for
     * chaining, no setter validates, and fields never set stay null.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<VideoTopicAttachedInfo, Builder> {
        public Integer comment_num;
        public String content_id;
        public Integer content_index;
        public ContentType.Type content_type;
        public Long marked_timestamp;
        public String source_video_id;
        public VideoTopicType topic_type;
        public String video_id;
        public Integer voteup_num;

        /**
         * Arguments follow tag order 1 to 9 to match the ten-argument constructor;
         * buildUnknownFields() returns whatever decode stored through addUnknownField, or empty
         * bytes if nothing was added.
         */
        public VideoTopicAttachedInfo build() {
            return new VideoTopicAttachedInfo(this.topic_type, this.content_type, this.content_id, this.marked_timestamp, this.voteup_num, this.comment_num, this.content_index, this.video_id, this.source_video_id, super.buildUnknownFields());
        }

        public Builder comment_num(Integer comment_num) {
            this.comment_num = comment_num;
            return this;
        }

        public Builder content_id(String content_id) {
            this.content_id = content_id;
            return this;
        }

        public Builder content_index(Integer content_index) {
            this.content_index = content_index;
            return this;
        }

        public Builder content_type(ContentType.Type content_type) {
            this.content_type = content_type;
            return this;
        }

        public Builder marked_timestamp(Long marked_timestamp) {
            this.marked_timestamp = marked_timestamp;
            return this;
        }

        public Builder source_video_id(String source_video_id) {
            this.source_video_id = source_video_id;
            return this;
        }

        public Builder topic_type(VideoTopicType topic_type) {
            this.topic_type = topic_type;
            return this;
        }

        public Builder video_id(String video_id) {
            this.video_id = video_id;
            return this;
        }

        public Builder voteup_num(Integer voteup_num) {
            this.voteup_num = voteup_num;
            return this;
        }
    }

    private static final class ProtoAdapter_VideoTopicAttachedInfo extends ProtoAdapter<VideoTopicAttachedInfo> {
        ProtoAdapter_VideoTopicAttachedInfo() {
            // LENGTH_DELIMITED is the wire type used when this message is nested inside another
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, VideoTopicAttachedInfo.class);
        }

        /**
         * Each loop pass reads one tag and routes its value into the builder. Because setters
         * overwrite, a tag that appears twice keeps its last value. nextTag() returns -1 once the
         * message's bytes are used up; endMessage then closes the span opened by beginMessage and
         * the collected fields are built.
         */
        public VideoTopicAttachedInfo decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    protoReader.endMessage(beginMessage);
                    return builder.build();
                }
                switch (nextTag) {
                    case 1:
                        try {
                            // A number with no matching VideoTopicType constant (outside 0 to 4)
                            // raises EnumConstantNotFoundException instead of setting the field.
                            // topic_type then stays null, and the raw number is stored as a varint
                            // unknown field under tag 1.
                            builder.topic_type((VideoTopicType) VideoTopicType.ADAPTER.decode(protoReader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            // Unknown enum values are kept as unknown fields
                            builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                            break;
                        }
                    case 2:
                        try {
                            // Same handling as tag 1: an unmatched ContentType.Type number leaves
                            // content_type null and is kept as a varint unknown field under tag 2.
                            builder.content_type((ContentType.Type) ContentType.Type.ADAPTER.decode(protoReader));
                            break;
                        } catch (EnumConstantNotFoundException e2) {
                            builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e2.value);
                            break;
                        }
                    case 3:
                        builder.content_id((String) ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 4:
                        // INT64 returns a boxed Long; a timestamp written as 0 still decodes to
                        // 0L, not null, because presence is decided only by whether the tag
                        // appeared.
                        builder.marked_timestamp((Long) ProtoAdapter.INT64.decode(protoReader));
                        break;
                    case 5:
                        builder.voteup_num((Integer) ProtoAdapter.INT32.decode(protoReader));
                        break;
                    case 6:
                        builder.comment_num((Integer) ProtoAdapter.INT32.decode(protoReader));
                        break;
                    case 7:
                        builder.content_index((Integer) ProtoAdapter.INT32.decode(protoReader));
                        break;
                    case 8:
                        builder.video_id((String) ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 9:
                        builder.source_video_id((String) ProtoAdapter.STRING.decode(protoReader));
                        break;
                    default:
                        // For tags 10 and above, or any tag not listed, the wire type is peeked
                        // first so the matching raw adapter consumes exactly that value's bytes;
                        // it is then stored as an unknown field rather than dropped.
                        FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                        break;
                }
            }
        }

        /**
         * Writes only non-null fields, each with its tag. The order is 1 to 9 whatever order the
         * input arrived in. Equal values such as 0 or an empty string are still written, since
         * only null is skipped.
         */
        public void encode(ProtoWriter protoWriter, VideoTopicAttachedInfo videoTopicAttachedInfo) throws IOException {
            if (videoTopicAttachedInfo.topic_type != null) {
                VideoTopicType.ADAPTER.encodeWithTag(protoWriter, 1, videoTopicAttachedInfo.topic_type);
            }
            if (videoTopicAttachedInfo.content_type != null) {
                ContentType.Type.ADAPTER.encodeWithTag(protoWriter, 2, videoTopicAttachedInfo.content_type);
            }
            if (videoTopicAttachedInfo.content_id != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, videoTopicAttachedInfo.content_id);
            }
            if (videoTopicAttachedInfo.marked_timestamp != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 4, videoTopicAttachedInfo.marked_timestamp);
            }
            if (videoTopicAttachedInfo.voteup_num != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 5, videoTopicAttachedInfo.voteup_num);
            }
            if (videoTopicAttachedInfo.comment_num != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 6, videoTopicAttachedInfo.comment_num);
            }
            if (videoTopicAttachedInfo.content_index != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 7, videoTopicAttachedInfo.content_index);
            }
            if (videoTopicAttachedInfo.video_id != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, videoTopicAttachedInfo.video_id);
            }
            if (videoTopicAttachedInfo.source_video_id != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 9, videoTopicAttachedInfo.source_video_id);
            }
            // Unknown-field bytes go after every known field. A decoded message is therefore
            // re-encoded with its unknown tags at the end, not where they first appeared.
            protoWriter.writeBytes(videoTopicAttachedInfo.unknownFields());
        }

        /**
         * Must agree byte for byte with encode, since callers use it to size buffers and length
         * prefixes. Each non-null field adds its key byte plus value size, and nulls add 0.
         */
        public int encodedSize(VideoTopicAttachedInfo videoTopicAttachedInfo) {
            int i = 0;
            // Worked example: content_id "ab" costs 1 key byte + 1 length byte + 2 = 4.
            // marked_timestamp 0 costs 1 + 1 = 2. A negative INT32 such as voteup_num -1 costs 1 +
            // 10, because negative int32 varints are sign-extended to 64 bits.
            int encodedSizeWithTag = (videoTopicAttachedInfo.content_index != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, videoTopicAttachedInfo.content_index) : 0) + ((videoTopicAttachedInfo.comment_num != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, videoTopicAttachedInfo.comment_num) : 0) + ((videoTopicAttachedInfo.voteup_num != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, videoTopicAttachedInfo.voteup_num) : 0) + ((videoTopicAttachedInfo.marked_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, videoTopicAttachedInfo.marked_timestamp) : 0) + ((videoTopicAttachedInfo.content_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, videoTopicAttachedInfo.content_id) : 0) + ((videoTopicAttachedInfo.topic_type != null ? VideoTopicType.ADAPTER.encodedSizeWithTag(1, videoTopicAttachedInfo.topic_type) : 0) + (videoTopicAttachedInfo.content_type != null ? ContentType.Type.ADAPTER.encodedSizeWithTag(2, videoTopicAttachedInfo.content_type) : 0))))));
            if (videoTopicAttachedInfo.video_id != null) {
                encodedSizeWithTag = ProtoAdapter.STRING.encodedSizeWithTag(8, videoTopicAttachedInfo.video_id) + encodedSizeWithTag;
            }
            if (videoTopicAttachedInfo.source_video_id != null) {
                // i holds only tag 9's size and stays 0 when source_video_id is null, so the final
                // sum needs no extra branch.
                i = ProtoAdapter.STRING.encodedSizeWithTag(9, videoTopicAttachedInfo.source_video_id);
            }
            // unknownFields().size() is the raw byte count kept from decoding, and is added as is
            // because encode writes those bytes unchanged.
            return (encodedSizeWithTag + i) + videoTopicAttachedInfo.unknownFields().size();
        }

        /**
         * Redaction here drops only the unknown fields; all nine known fields are copied into the
         * result unchanged.
         */
        public VideoTopicAttachedInfo redact(VideoTopicAttachedInfo videoTopicAttachedInfo) {
            Builder newBuilder = videoTopicAttachedInfo.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Each constant carries a fixed wire number from 0 to 4; that number, not ordinal(), is what
     * goes on the wire, via getValue().
     */
    public enum VideoTopicType implements WireEnum {
        Banner(0),
        Choice(1),
        Newest(2),
        List(3),
        Continuous(4);
        
        /**
         * The adapter maps numbers to constants; numbers with no constant surface in decode as
         * EnumConstantNotFoundException.
         */
        public static final ProtoAdapter<VideoTopicType> ADAPTER = ProtoAdapter.newEnumAdapter(VideoTopicType.class);
        private final int value;

        private VideoTopicType(int i) {
            this.value = i;
        }

        /**
         * Returns null for any number outside 0 to 4, for example 7, rather than throwing, so
         * callers must check for null.
         */
        public static VideoTopicType fromValue(int i) {
            switch (i) {
                case 0:
                    return Banner;
                case 1:
                    return Choice;
                case 2:
                    return Newest;
                case 3:
                    return List;
                case 4:
                    return Continuous;
                default:
                    return null;
            }
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Convenience form for code building a message by hand: it passes empty unknown fields.
     */
    public VideoTopicAttachedInfo(VideoTopicType topic_type, ContentType.Type content_type, String content_id, Long marked_timestamp, Integer voteup_num, Integer comment_num, Integer content_index, String video_id, String source_video_id) {
        this(topic_type, content_type, content_id, marked_timestamp, voteup_num, comment_num, content_index, video_id, source_video_id, ByteString.EMPTY);
    }

    public VideoTopicAttachedInfo(VideoTopicType topic_type, ContentType.Type content_type, String content_id, Long marked_timestamp, Integer voteup_num, Integer comment_num, Integer content_index, String video_id, String source_video_id, ByteString unknownFields) {
        // The superclass keeps the adapter and the unknown-field bytes; unknownFields() later
        // returns those bytes for encode, equals, hashCode and newBuilder.
        super(ADAPTER, unknownFields);
        this.topic_type = topic_type;
        this.content_type = content_type;
        this.content_id = content_id;
        this.marked_timestamp = marked_timestamp;
        this.voteup_num = voteup_num;
        this.comment_num = comment_num;
        this.content_index = content_index;
        this.video_id = video_id;
        this.source_video_id = source_video_id;
    }

    /**
     * Identity and type checks come first; a subclass instance cannot occur because the class is
     * final.
     */
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VideoTopicAttachedInfo)) {
            return false;
        }
        VideoTopicAttachedInfo videoTopicAttachedInfo = (VideoTopicAttachedInfo) obj;
        // Unknown fields are compared along with all nine fields. Two messages with the same known
        // values but different leftover bytes are therefore unequal. Internal.equals treats two
        // nulls as equal.
        if (!(Internal.equals(unknownFields(), videoTopicAttachedInfo.unknownFields()) && Internal.equals(this.topic_type, videoTopicAttachedInfo.topic_type) && Internal.equals(this.content_type, videoTopicAttachedInfo.content_type) && Internal.equals(this.content_id, videoTopicAttachedInfo.content_id) && Internal.equals(this.marked_timestamp, videoTopicAttachedInfo.marked_timestamp) && Internal.equals(this.voteup_num, videoTopicAttachedInfo.voteup_num) && Internal.equals(this.comment_num, videoTopicAttachedInfo.comment_num) && Internal.equals(this.content_index, videoTopicAttachedInfo.content_index) && Internal.equals(this.video_id, videoTopicAttachedInfo.video_id) && Internal.equals(this.source_video_id, videoTopicAttachedInfo.source_video_id))) {
            equal = false;
        }
        return equal;
    }

    /**
     * The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
     * message whose hash works out to exactly 0 is recomputed on every call, which is still
     * correct because the fields never change.
     */
    public int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Standard multiply-by-37 chaining starting from the unknown-field hash; each null field
        // contributes 0, matching equals, which treats nulls as equal.
        int hashCode = (((((((((((((((((unknownFields().hashCode() * 37) + (this.topic_type != null ? this.topic_type.hashCode() : 0)) * 37) + (this.content_type != null ? this.content_type.hashCode() : 0)) * 37) + (this.content_id != null ? this.content_id.hashCode() : 0)) * 37) + (this.marked_timestamp != null ? this.marked_timestamp.hashCode() : 0)) * 37) + (this.voteup_num != null ? this.voteup_num.hashCode() : 0)) * 37) + (this.comment_num != null ? this.comment_num.hashCode() : 0)) * 37) + (this.content_index != null ? this.content_index.hashCode() : 0)) * 37) + (this.video_id != null ? this.video_id.hashCode() : 0)) * 37) + (this.source_video_id != null ? this.source_video_id.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    /**
     * Copies every field and the unknown-field bytes into a fresh builder, so build() on an
     * untouched copy yields a message equal to this one.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.topic_type = this.topic_type;
        builder.content_type = this.content_type;
        builder.content_id = this.content_id;
        builder.marked_timestamp = this.marked_timestamp;
        builder.voteup_num = this.voteup_num;
        builder.comment_num = this.comment_num;
        builder.content_index = this.content_index;
        builder.video_id = this.video_id;
        builder.source_video_id = this.source_video_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public String toString() {
        // Each present field adds a leading ", " that the final replace swaps for the opening
        // brace. With every field null the buffer is empty; replace clamps its end to the length
        // and the result is just the message name with empty braces.
        StringBuilder stringBuilder = new StringBuilder();
        if (this.topic_type != null) {
            stringBuilder.append(", topic_type=").append(this.topic_type);
        }
        if (this.content_type != null) {
            stringBuilder.append(", content_type=").append(this.content_type);
        }
        if (this.content_id != null) {
            stringBuilder.append(", content_id=").append(this.content_id);
        }
        if (this.marked_timestamp != null) {
            stringBuilder.append(", marked_timestamp=").append(this.marked_timestamp);
        }
        if (this.voteup_num != null) {
            stringBuilder.append(", voteup_num=").append(this.voteup_num);
        }
        if (this.comment_num != null) {
            stringBuilder.append(", comment_num=").append(this.comment_num);
        }
        if (this.content_index != null) {
            stringBuilder.append(", content_index=").append(this.content_index);
        }
        if (this.video_id != null) {
            stringBuilder.append(", video_id=").append(this.video_id);
        }
        if (this.source_video_id != null) {
            stringBuilder.append(", source_video_id=").append(this.source_video_id);
        }
        // Replace the leading ", " with the message name
        return stringBuilder.replace(0, 2, "VideoTopicAttachedInfo{").append('}').toString();
    }
}
