/*
 * Holds one immutable protobuf record describing a piece of content (identifiers, counts,
 * timestamps, flags, three enum kinds, a nested AdInfo and a repeated string list) and converts it
 * to and from the protobuf wire format through the Wire library. Callers fill a
 * ContentInfo.Builder, whose build() hands every field and any collected unknown fields to the
 * constructor; newBuilder() goes the other way when a message needs edits. The nested
 * ProtoAdapter_ContentInfo, published as ADAPTER, reads tags into a Builder during decode and
 * writes non-null fields in tag order during encode, and encodedSize must stay in step with
 * encode. Tags the adapter does not recognise, and enum numbers with no matching constant, are
 * kept as unknown fields so they survive a decode-encode round trip.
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
import java.util.List;

/**
 * Every field is final and may be null; a null field means the tag was absent, and it is then left
 * out of encode, encodedSize and toString. The class is final, so equals can rely on instanceof
 * without subclass concerns.
 */
public final class ContentInfo extends Message<ContentInfo, ContentInfo.Builder> {
    /**
     * Shared codec for this message; both constructors hand it to the Message superclass, which is
     * why it is assigned first in the static block.
     */
    public static final ProtoAdapter<ContentInfo> ADAPTER;
    /**
     * Proto default values for the scalar and enum fields, set in the static block; decode and
     * build never apply them, so an absent field stays null and a caller that wants the default
     * must substitute one of these.
     */
    public static final ContentType.Type DEFAULT_TYPE;
    public static final Integer DEFAULT_UPVOTE_NUM;
    public static final Integer DEFAULT_COMMENT_NUM;
    public static final Integer DEFAULT_ITEM_NUM;
    public static final Integer DEFAULT_FOLLOWER_NUM;
    public static final Long DEFAULT_PUBLISH_TIMESTAMP;
    public static final Long DEFAULT_ACTION_TIMESTMAP;
    public static final Boolean DEFAULT_IS_AD;
    public static final com.zhihu.za.proto.ContentStatus.Type DEFAULT_STATUS_TYPE;
    public static final com.zhihu.za.proto.ContentSubType.Type DEFAULT_SUB_TYPE;
    public static final Boolean DEFAULT_IS_PLAYABLE;
    public static final Integer DEFAULT_VIDEO_COUNT;
    public static final Integer DEFAULT_PIC_COUNT;
    private static final long serialVersionUID = 0L;
    /**
     * String defaults are compile-time constants and, like the ones above, are never written into
     * a null field by this class.
     */
    public static final String DEFAULT_ID = "";
    public static final String DEFAULT_SNIPPET = "";
    public static final String DEFAULT_AUTHOR_ID = "";
    public static final String DEFAULT_PARENT_ID = "";
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_PARENT_TOKEN = "";
    public static final String DEFAULT_MEMBER_HASH_ID = "";
    public static final String DEFAULT_AUTHOR_TOKEN = "";
    public static final String DEFAULT_AUTHOR_MEMBER_HASH_ID = "";
    public static final String DEFAULT_VIDEO_ID = "";
    public static final String DEFAULT_FEATURES = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String id;
    @WireField(
            tag = 2,
            adapter = "com.zhihu.za.proto.ContentType$Type#ADAPTER"
    )
    public final ContentType.Type type;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String snippet;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String author_id;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String parent_id;
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer upvote_num;
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer comment_num;
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer item_num;
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer follower_num;
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long publish_timestamp;
    /**
     * Marked deprecated, yet decode, encode, equals and hashCode still handle tag 11 like any
     * other field, so removing it changes the wire output.
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @Deprecated
    public final Long action_timestmap;
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String token;
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_ad;
    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String parent_token;
    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String member_hash_id;
    /**
     * Nested message; from tag 16 on, each field key needs two varint bytes (16 << 3 | 2 = 130,
     * which exceeds 127), against one byte for tags 1 to 15.
     */
    @WireField(
            tag = 16,
            adapter = "com.zhihu.za.proto.AdInfo#ADAPTER"
    )
    public final AdInfo ad_info;
    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String author_token;
    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String author_member_hash_id;
    /**
     * A number with no constant in ContentStatus.Type is not stored here; decode keeps it under
     * tag 19 among the unknown fields and leaves this field null.
     */
    @WireField(
            tag = 19,
            adapter = "com.zhihu.za.proto.ContentStatus$Type#ADAPTER"
    )
    public final com.zhihu.za.proto.ContentStatus.Type status_type;
    @WireField(
            tag = 20,
            adapter = "com.zhihu.za.proto.ContentSubType$Type#ADAPTER"
    )
    public final com.zhihu.za.proto.ContentSubType.Type sub_type;
    @WireField(
            tag = 21,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_playable;
    @WireField(
            tag = 22,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String video_id;
    @WireField(
            tag = 23,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer video_count;
    /**
     * Repeated strings go on the wire as one tag-24 entry per element; the message constructor
     * passes the list through Internal.immutableCopyOf rather than assigning it directly.
     */
    @WireField(
            tag = 24,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    @Deprecated
    public final List<String> topic_token;
    /**
     * Deprecated like tag 11, but still decoded, encoded and compared in full.
     */
    @WireField(
            tag = 25,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @Deprecated
    public final String features;
    @WireField(
            tag = 26,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer pic_count;

    /**
     * Convenience form for callers with no unknown fields; it delegates with ByteString.EMPTY.
     */
    public ContentInfo(String id, ContentType.Type type, String snippet, String author_id, String parent_id, Integer upvote_num, Integer comment_num, Integer item_num, Integer follower_num, Long publish_timestamp, Long action_timestmap, String token, Boolean is_ad, String parent_token, String member_hash_id, AdInfo ad_info, String author_token, String author_member_hash_id, com.zhihu.za.proto.ContentStatus.Type status_type, com.zhihu.za.proto.ContentSubType.Type sub_type, Boolean is_playable, String video_id, Integer video_count, List<String> topic_token, String features, Integer pic_count) {
        this(id, type, snippet, author_id, parent_id, upvote_num, comment_num, item_num, follower_num, publish_timestamp, action_timestmap, token, is_ad, parent_token, member_hash_id, ad_info, author_token, author_member_hash_id, status_type, sub_type, is_playable, video_id, video_count, topic_token, features, pic_count, ByteString.EMPTY);
    }

    /**
     * Takes values as given without checks; Builder.build() calls it, and unknownFields carries
     * bytes for tags this class does not model so that encode can write them out again.
     */
    public ContentInfo(String id, ContentType.Type type, String snippet, String author_id, String parent_id, Integer upvote_num, Integer comment_num, Integer item_num, Integer follower_num, Long publish_timestamp, Long action_timestmap, String token, Boolean is_ad, String parent_token, String member_hash_id, AdInfo ad_info, String author_token, String author_member_hash_id, com.zhihu.za.proto.ContentStatus.Type status_type, com.zhihu.za.proto.ContentSubType.Type sub_type, Boolean is_playable, String video_id, Integer video_count, List<String> topic_token, String features, Integer pic_count, ByteString unknownFields) {
        // Registers ADAPTER and the unknown bytes with Message, which exposes them through
        // unknownFields() for equals, hashCode, encode and newBuilder.
        super(ADAPTER, unknownFields);
        this.id = id;
        this.type = type;
        this.snippet = snippet;
        this.author_id = author_id;
        this.parent_id = parent_id;
        this.upvote_num = upvote_num;
        this.comment_num = comment_num;
        this.item_num = item_num;
        this.follower_num = follower_num;
        this.publish_timestamp = publish_timestamp;
        this.action_timestmap = action_timestmap;
        this.token = token;
        this.is_ad = is_ad;
        this.parent_token = parent_token;
        this.member_hash_id = member_hash_id;
        this.ad_info = ad_info;
        this.author_token = author_token;
        this.author_member_hash_id = author_member_hash_id;
        this.status_type = status_type;
        this.sub_type = sub_type;
        this.is_playable = is_playable;
        this.video_id = video_id;
        this.video_count = video_count;
        // The only field not assigned directly; it passes through Internal.immutableCopyOf, and
        // newBuilder pairs this with Internal.copyOf before handing the list to a Builder for
        // editing.
        this.topic_token = Internal.immutableCopyOf("topic_token", topic_token);
        this.features = features;
        this.pic_count = pic_count;
    }

    /**
     * Value equality over all 26 fields plus the unknown-field bytes, so two messages that differ
     * only in preserved unknown tags are unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ContentInfo)) {
            return false;
        }
        ContentInfo o = (ContentInfo) other;
        // Unknown fields are compared first; each remaining check pairs the same field on both
        // sides, and the chain stops at the first mismatch.
        return (Internal.equals(this.unknownFields(), o.unknownFields()))
                && (Internal.equals(this.id, o.id))
                && (Internal.equals(this.type, o.type))
                && (Internal.equals(this.snippet, o.snippet))
                && (Internal.equals(this.author_id, o.author_id))
                && (Internal.equals(this.parent_id, o.parent_id))
                && (Internal.equals(this.upvote_num, o.upvote_num))
                && (Internal.equals(this.comment_num, o.comment_num))
                && (Internal.equals(this.item_num, o.item_num))
                && (Internal.equals(this.follower_num, o.follower_num))
                && (Internal.equals(this.publish_timestamp, o.publish_timestamp))
                && (Internal.equals(this.action_timestmap, o.action_timestmap))
                && (Internal.equals(this.token, o.token))
                && (Internal.equals(this.is_ad, o.is_ad))
                && (Internal.equals(this.parent_token, o.parent_token))
                && (Internal.equals(this.member_hash_id, o.member_hash_id))
                && (Internal.equals(this.ad_info, o.ad_info))
                && (Internal.equals(this.author_token, o.author_token))
                && (Internal.equals(this.author_member_hash_id, o.author_member_hash_id))
                && (Internal.equals(this.status_type, o.status_type))
                && (Internal.equals(this.sub_type, o.sub_type))
                && (Internal.equals(this.is_playable, o.is_playable))
                && (Internal.equals(this.video_id, o.video_id))
                && (Internal.equals(this.video_count, o.video_count))
                && (Internal.equals(this.topic_token, o.topic_token))
                && (Internal.equals(this.features, o.features))
                && (Internal.equals(this.pic_count, o.pic_count));
    }

    /**
     * Must stay consistent with equals: it mixes the same 26 fields and the unknown-field bytes.
     */
    @Override
    public int hashCode() {
        // this.hashCode is a cache field inherited from Message; 0 means not yet computed, so a
        // message whose real hash is 0 is recomputed on every call, which still gives the same
        // answer because the fields are final.
        int result = this.hashCode;
        if (result == 0) {
            // Seeds with the unknown-field hash, then folds each field as result * 37 + fieldHash,
            // a null adding 0; for instance a seed of 1 followed by an id whose hash is 5 gives 1
            // * 37 + 5 = 42 before type is mixed in.
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.id != null ? this.id.hashCode() : 0);
            result = result * 37 + (this.type != null ? this.type.hashCode() : 0);
            result = result * 37 + (this.snippet != null ? this.snippet.hashCode() : 0);
            result = result * 37 + (this.author_id != null ? this.author_id.hashCode() : 0);
            result = result * 37 + (this.parent_id != null ? this.parent_id.hashCode() : 0);
            result = result * 37 + (this.upvote_num != null ? this.upvote_num.hashCode() : 0);
            result = result * 37 + (this.comment_num != null ? this.comment_num.hashCode() : 0);
            result = result * 37 + (this.item_num != null ? this.item_num.hashCode() : 0);
            result = result * 37 + (this.follower_num != null ? this.follower_num.hashCode() : 0);
            result = result * 37 + (this.publish_timestamp != null ? this.publish_timestamp.hashCode() : 0);
            result = result * 37 + (this.action_timestmap != null ? this.action_timestmap.hashCode() : 0);
            result = result * 37 + (this.token != null ? this.token.hashCode() : 0);
            result = result * 37 + (this.is_ad != null ? this.is_ad.hashCode() : 0);
            result = result * 37 + (this.parent_token != null ? this.parent_token.hashCode() : 0);
            result = result * 37 + (this.member_hash_id != null ? this.member_hash_id.hashCode() : 0);
            result = result * 37 + (this.ad_info != null ? this.ad_info.hashCode() : 0);
            result = result * 37 + (this.author_token != null ? this.author_token.hashCode() : 0);
            result = result * 37 + (this.author_member_hash_id != null ? this.author_member_hash_id.hashCode() : 0);
            result = result * 37 + (this.status_type != null ? this.status_type.hashCode() : 0);
            result = result * 37 + (this.sub_type != null ? this.sub_type.hashCode() : 0);
            result = result * 37 + (this.is_playable != null ? this.is_playable.hashCode() : 0);
            result = result * 37 + (this.video_id != null ? this.video_id.hashCode() : 0);
            result = result * 37 + (this.video_count != null ? this.video_count.hashCode() : 0);
            // For the list a null contributes 1 rather than the 0 used for every other field; an
            // empty list contributes the list's own hash.
            result = result * 37 + (this.topic_token != null ? this.topic_token.hashCode() : 1);
            result = result * 37 + (this.features != null ? this.features.hashCode() : 0);
            result = result * 37 + (this.pic_count != null ? this.pic_count.hashCode() : 0);
            // Caches the result; the next call returns it through the zero check above.
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Copies every field into a fresh Builder so a changed message can be made without touching
     * this one; scalar and nested message fields are shared by reference.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = this.id;
        builder.type = this.type;
        builder.snippet = this.snippet;
        builder.author_id = this.author_id;
        builder.parent_id = this.parent_id;
        builder.upvote_num = this.upvote_num;
        builder.comment_num = this.comment_num;
        builder.item_num = this.item_num;
        builder.follower_num = this.follower_num;
        builder.publish_timestamp = this.publish_timestamp;
        builder.action_timestmap = this.action_timestmap;
        builder.token = this.token;
        builder.is_ad = this.is_ad;
        builder.parent_token = this.parent_token;
        builder.member_hash_id = this.member_hash_id;
        builder.ad_info = this.ad_info;
        builder.author_token = this.author_token;
        builder.author_member_hash_id = this.author_member_hash_id;
        builder.status_type = this.status_type;
        builder.sub_type = this.sub_type;
        builder.is_playable = this.is_playable;
        builder.video_id = this.video_id;
        builder.video_count = this.video_count;
        // The list alone goes through Internal.copyOf, because the message holds its list via
        // immutableCopyOf and the builder needs one it can add to.
        builder.topic_token = Internal.copyOf("topic_token", this.topic_token);
        builder.features = this.features;
        builder.pic_count = this.pic_count;
        // Carries the unknown fields over, so a message rebuilt from this builder still writes out
        // the tags it did not model.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Lists only non-null fields, each prefixed with ", "; the final replace swaps the first two
     * characters for the class name and opening brace.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.id != null) {
            builder.append(", id=").append(this.id);
        }

        if (this.type != null) {
            builder.append(", type=").append(this.type);
        }

        if (this.snippet != null) {
            builder.append(", snippet=").append(this.snippet);
        }

        if (this.author_id != null) {
            builder.append(", author_id=").append(this.author_id);
        }

        if (this.parent_id != null) {
            builder.append(", parent_id=").append(this.parent_id);
        }

        if (this.upvote_num != null) {
            builder.append(", upvote_num=").append(this.upvote_num);
        }

        if (this.comment_num != null) {
            builder.append(", comment_num=").append(this.comment_num);
        }

        if (this.item_num != null) {
            builder.append(", item_num=").append(this.item_num);
        }

        if (this.follower_num != null) {
            builder.append(", follower_num=").append(this.follower_num);
        }

        if (this.publish_timestamp != null) {
            builder.append(", publish_timestamp=").append(this.publish_timestamp);
        }

        if (this.action_timestmap != null) {
            builder.append(", action_timestmap=").append(this.action_timestmap);
        }

        if (this.token != null) {
            builder.append(", token=").append(this.token);
        }

        if (this.is_ad != null) {
            builder.append(", is_ad=").append(this.is_ad);
        }

        if (this.parent_token != null) {
            builder.append(", parent_token=").append(this.parent_token);
        }

        if (this.member_hash_id != null) {
            builder.append(", member_hash_id=").append(this.member_hash_id);
        }

        if (this.ad_info != null) {
            builder.append(", ad_info=").append(this.ad_info);
        }

        if (this.author_token != null) {
            builder.append(", author_token=").append(this.author_token);
        }

        if (this.author_member_hash_id != null) {
            builder.append(", author_member_hash_id=").append(this.author_member_hash_id);
        }

        if (this.status_type != null) {
            builder.append(", status_type=").append(this.status_type);
        }

        if (this.sub_type != null) {
            builder.append(", sub_type=").append(this.sub_type);
        }

        if (this.is_playable != null) {
            builder.append(", is_playable=").append(this.is_playable);
        }

        if (this.video_id != null) {
            builder.append(", video_id=").append(this.video_id);
        }

        if (this.video_count != null) {
            builder.append(", video_count=").append(this.video_count);
        }

        if (this.topic_token != null) {
            builder.append(", topic_token=").append(this.topic_token);
        }

        if (this.features != null) {
            builder.append(", features=").append(this.features);
        }

        if (this.pic_count != null) {
            builder.append(", pic_count=").append(this.pic_count);
        }

        // Example: with only id "a" and an empty topic_token, the buffer holds ", id=a,
        // topic_token=[]" and becomes "ContentInfo{id=a, topic_token=[]}"; if nothing was
        // appended, replace on the empty buffer yields "ContentInfo{}".
        return builder.replace(0, 2, "ContentInfo{").append('}').toString();
    }

    static {
        // The adapter is created first because both constructors hand ADAPTER to Message. Enum
        // defaults below are the Unknown constant of each enum type, and numeric and boolean
        // defaults are zero and false.
        ADAPTER = new ProtoAdapter_ContentInfo();
        DEFAULT_TYPE = ContentType.Type.Unknown;
        DEFAULT_UPVOTE_NUM = 0;
        DEFAULT_COMMENT_NUM = 0;
        DEFAULT_ITEM_NUM = 0;
        DEFAULT_FOLLOWER_NUM = 0;
        DEFAULT_PUBLISH_TIMESTAMP = 0L;
        DEFAULT_ACTION_TIMESTMAP = 0L;
        DEFAULT_IS_AD = false;
        DEFAULT_STATUS_TYPE = com.zhihu.za.proto.ContentStatus.Type.Unknown;
        DEFAULT_SUB_TYPE = com.zhihu.za.proto.ContentSubType.Type.Unknown;
        DEFAULT_IS_PLAYABLE = false;
        DEFAULT_VIDEO_COUNT = 0;
        DEFAULT_PIC_COUNT = 0;
    }

    /**
     * Codec registered as ADAPTER: decode fills a Builder tag by tag, encode writes the non-null
     * fields, encodedSize predicts how many bytes encode writes, and redact returns a copy with
     * ad_info redacted and unknown fields removed.
     */
    private static final class ProtoAdapter_ContentInfo extends ProtoAdapter<ContentInfo> {
        ProtoAdapter_ContentInfo() {
            // LENGTH_DELIMITED because a ContentInfo nested in another message is written as a
            // length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, ContentInfo.class);
        }

        @Override
        public ContentInfo decode(ProtoReader reader) throws IOException {
            ContentInfo.Builder builder = new ContentInfo.Builder();
            // The token returned here must be passed back to endMessage to close this nesting
            // level; it is unrelated to the token field.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // -1 marks the end of this message's bytes; only here is the builder turned into a
                // ContentInfo.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        builder.id(STRING.decode(reader));
                        break;
                    case 2:
                        // Enum tags 2, 19 and 20 share this pattern: a number with no matching
                        // constant raises EnumConstantNotFoundException, and the raw number is
                        // saved as a varint unknown field under the same tag instead of failing
                        // the whole decode.
                        try {
                            builder.type(ContentType.Type.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            // Example: if tag 2 carries a number the ContentType.Type adapter does
                            // not know, type stays null and encode writes the number back under
                            // tag 2 from unknownFields, so the value survives a round trip even
                            // though callers cannot read it as a field.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 3:
                        builder.snippet(STRING.decode(reader));
                        break;
                    case 4:
                        builder.author_id(STRING.decode(reader));
                        break;
                    case 5:
                        builder.parent_id(STRING.decode(reader));
                        break;
                    case 6:
                        builder.upvote_num(INT32.decode(reader));
                        break;
                    case 7:
                        builder.comment_num(INT32.decode(reader));
                        break;
                    case 8:
                        builder.item_num(INT32.decode(reader));
                        break;
                    case 9:
                        builder.follower_num(INT32.decode(reader));
                        break;
                    case 10:
                        builder.publish_timestamp(INT64.decode(reader));
                        break;
                    case 11:
                        builder.action_timestmap(INT64.decode(reader));
                        break;
                    case 12:
                        builder.token(STRING.decode(reader));
                        break;
                    case 13:
                        builder.is_ad(BOOL.decode(reader));
                        break;
                    case 14:
                        builder.parent_token(STRING.decode(reader));
                        break;
                    case 15:
                        builder.member_hash_id(STRING.decode(reader));
                        break;
                    case 16:
                        builder.ad_info(AdInfo.ADAPTER.decode(reader));
                        break;
                    case 17:
                        builder.author_token(STRING.decode(reader));
                        break;
                    case 18:
                        builder.author_member_hash_id(STRING.decode(reader));
                        break;
                    case 19:
                        try {
                            builder.status_type(com.zhihu.za.proto.ContentStatus.Type.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 20:
                        try {
                            builder.sub_type(com.zhihu.za.proto.ContentSubType.Type.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 21:
                        builder.is_playable(BOOL.decode(reader));
                        break;
                    case 22:
                        builder.video_id(STRING.decode(reader));
                        break;
                    case 23:
                        builder.video_count(INT32.decode(reader));
                        break;
                    case 24:
                        // Appends rather than replaces, so each tag-24 entry in the input adds one
                        // element in arrival order; this works because the Builder constructor
                        // starts with a mutable list.
                        builder.topic_token.add(STRING.decode(reader));
                        break;
                    case 25:
                        builder.features(STRING.decode(reader));
                        break;
                    case 26:
                        builder.pic_count(INT32.decode(reader));
                        break;
                    default:
                        // Any tag this class does not model is read with the raw adapter for its
                        // wire encoding and kept with that encoding, so encode can write it out
                        // unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        @Override
        public void encode(ProtoWriter writer, ContentInfo value) throws IOException {
            if (value.id != null) {
                STRING.encodeWithTag(writer, 1, value.id);
            }

            if (value.type != null) {
                ContentType.Type.ADAPTER.encodeWithTag(writer, 2, value.type);
            }

            if (value.snippet != null) {
                STRING.encodeWithTag(writer, 3, value.snippet);
            }

            if (value.author_id != null) {
                STRING.encodeWithTag(writer, 4, value.author_id);
            }

            if (value.parent_id != null) {
                STRING.encodeWithTag(writer, 5, value.parent_id);
            }

            if (value.upvote_num != null) {
                INT32.encodeWithTag(writer, 6, value.upvote_num);
            }

            if (value.comment_num != null) {
                INT32.encodeWithTag(writer, 7, value.comment_num);
            }

            if (value.item_num != null) {
                INT32.encodeWithTag(writer, 8, value.item_num);
            }

            if (value.follower_num != null) {
                INT32.encodeWithTag(writer, 9, value.follower_num);
            }

            if (value.publish_timestamp != null) {
                INT64.encodeWithTag(writer, 10, value.publish_timestamp);
            }

            if (value.action_timestmap != null) {
                INT64.encodeWithTag(writer, 11, value.action_timestmap);
            }

            if (value.token != null) {
                STRING.encodeWithTag(writer, 12, value.token);
            }

            if (value.is_ad != null) {
                BOOL.encodeWithTag(writer, 13, value.is_ad);
            }

            if (value.parent_token != null) {
                STRING.encodeWithTag(writer, 14, value.parent_token);
            }

            if (value.member_hash_id != null) {
                STRING.encodeWithTag(writer, 15, value.member_hash_id);
            }

            // The nested message goes through AdInfo's own adapter, which writes the key, a length
            // prefix and then its fields.
            if (value.ad_info != null) {
                AdInfo.ADAPTER.encodeWithTag(writer, 16, value.ad_info);
            }

            if (value.author_token != null) {
                STRING.encodeWithTag(writer, 17, value.author_token);
            }

            if (value.author_member_hash_id != null) {
                STRING.encodeWithTag(writer, 18, value.author_member_hash_id);
            }

            if (value.status_type != null) {
                com.zhihu.za.proto.ContentStatus.Type.ADAPTER.encodeWithTag(writer, 19, value.status_type);
            }

            if (value.sub_type != null) {
                com.zhihu.za.proto.ContentSubType.Type.ADAPTER.encodeWithTag(writer, 20, value.sub_type);
            }

            if (value.is_playable != null) {
                BOOL.encodeWithTag(writer, 21, value.is_playable);
            }

            if (value.video_id != null) {
                STRING.encodeWithTag(writer, 22, value.video_id);
            }

            if (value.video_count != null) {
                INT32.encodeWithTag(writer, 23, value.video_count);
            }

            // The repeated adapter writes one tag-24 key and string for each element, so an empty
            // list writes nothing.
            if (value.topic_token != null) {
                STRING.asRepeated().encodeWithTag(writer, 24, value.topic_token);
            }

            if (value.features != null) {
                STRING.encodeWithTag(writer, 25, value.features);
            }

            if (value.pic_count != null) {
                INT32.encodeWithTag(writer, 26, value.pic_count);
            }

            // Unknown fields, including unmatched enum numbers caught in decode, go last as raw
            // bytes, so after a round trip they appear after tag 26 whatever their original
            // position.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(ContentInfo value) {
            // Sum of the same terms encode writes, null fields adding 0; for example id "ab" costs
            // 1 key byte + 1 length byte + 2 = 4, upvote_num 5 costs 1 + 1 = 2, and a negative
            // INT32 such as -1 takes a 10-byte varint because it is sign-extended to 64 bits.
            return (value.id != null ? STRING.encodedSizeWithTag(1, value.id) : 0) + (value.type != null ? ContentType.Type.ADAPTER.encodedSizeWithTag(2, value.type) : 0) + (value.snippet != null ? STRING.encodedSizeWithTag(3, value.snippet) : 0) + (value.author_id != null ? STRING.encodedSizeWithTag(4, value.author_id) : 0) + (value.parent_id != null ? STRING.encodedSizeWithTag(5, value.parent_id) : 0) + (value.upvote_num != null ? INT32.encodedSizeWithTag(6, value.upvote_num) : 0) + (value.comment_num != null ? INT32.encodedSizeWithTag(7, value.comment_num) : 0) + (value.item_num != null ? INT32.encodedSizeWithTag(8, value.item_num) : 0) + (value.follower_num != null ? INT32.encodedSizeWithTag(9, value.follower_num) : 0) + (value.publish_timestamp != null ? INT64.encodedSizeWithTag(10, value.publish_timestamp) : 0) + (value.action_timestmap != null ? INT64.encodedSizeWithTag(11, value.action_timestmap) : 0) + (value.token != null ? STRING.encodedSizeWithTag(12, value.token) : 0) + (value.is_ad != null ? BOOL.encodedSizeWithTag(13, value.is_ad) : 0) + (value.parent_token != null ? STRING.encodedSizeWithTag(14, value.parent_token) : 0) + (value.member_hash_id != null ? STRING.encodedSizeWithTag(15, value.member_hash_id) : 0) + (value.ad_info != null ? AdInfo.ADAPTER.encodedSizeWithTag(16, value.ad_info) : 0) + (value.author_token != null ? STRING.encodedSizeWithTag(17, value.author_token) : 0) + (value.author_member_hash_id != null ? STRING.encodedSizeWithTag(18, value.author_member_hash_id) : 0) + (value.status_type != null ? com.zhihu.za.proto.ContentStatus.Type.ADAPTER.encodedSizeWithTag(19, value.status_type) : 0) + (value.sub_type != null ? com.zhihu.za.proto.ContentSubType.Type.ADAPTER.encodedSizeWithTag(20, value.sub_type) : 0) + (value.is_playable != null ? BOOL.encodedSizeWithTag(21, value.is_playable) : 0) + (value.video_id != null ? STRING.encodedSizeWithTag(22, value.video_id) : 0) + (value.video_count != null ? INT32.encodedSizeWithTag(23, value.video_count) : 0) + STRING.asRepeated().encodedSizeWithTag(24, value.topic_token) + (value.features != null ? STRING.encodedSizeWithTag(25, value.features) : 0) + (value.pic_count != null ? INT32.encodedSizeWithTag(26, value.pic_count) : 0) + value.unknownFields().size();
        }

        @Override
        public ContentInfo redact(ContentInfo value) {
            Builder builder = value.newBuilder();
            // ad_info is optional; skipping null leaves the field absent in the redacted copy.
            if (builder.ad_info != null) {
                builder.ad_info = AdInfo.ADAPTER.redact(builder.ad_info);
            }

            // Unknown fields are cleared on the builder before build, so the copy's
            // unknownFields() is empty and encode writes nothing after tag 26.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging object whose public fields can be set directly or through the chained
     * setters; nothing is validated and every field may stay null until build().
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<ContentInfo, Builder> {
        public String id;
        public ContentType.Type type;
        public String snippet;
        public String author_id;
        public String parent_id;
        public Integer upvote_num;
        public Integer comment_num;
        public Integer item_num;
        public Integer follower_num;
        public Long publish_timestamp;
        public Long action_timestmap;
        public String token;
        public Boolean is_ad;
        public String parent_token;
        public String member_hash_id;
        public AdInfo ad_info;
        public String author_token;
        public String author_member_hash_id;
        public com.zhihu.za.proto.ContentStatus.Type status_type;
        public com.zhihu.za.proto.ContentSubType.Type sub_type;
        public Boolean is_playable;
        public String video_id;
        public Integer video_count;
        public List<String> topic_token;
        public String features;
        public Integer pic_count;

        /**
         * Starts topic_token as a mutable list so decode can append elements without a setter
         * call.
         */
        public Builder() {
            this.topic_token = Internal.newMutableList();
        }

        /**
         * Each setter assigns its field and returns this for chaining; passing null clears the
         * field so encode omits that tag.
         */
        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder type(ContentType.Type type) {
            this.type = type;
            return this;
        }

        public Builder snippet(String snippet) {
            this.snippet = snippet;
            return this;
        }

        public Builder author_id(String author_id) {
            this.author_id = author_id;
            return this;
        }

        public Builder parent_id(String parent_id) {
            this.parent_id = parent_id;
            return this;
        }

        public Builder upvote_num(Integer upvote_num) {
            this.upvote_num = upvote_num;
            return this;
        }

        public Builder comment_num(Integer comment_num) {
            this.comment_num = comment_num;
            return this;
        }

        public Builder item_num(Integer item_num) {
            this.item_num = item_num;
            return this;
        }

        public Builder follower_num(Integer follower_num) {
            this.follower_num = follower_num;
            return this;
        }

        public Builder publish_timestamp(Long publish_timestamp) {
            this.publish_timestamp = publish_timestamp;
            return this;
        }

        /**
         * Deprecated setters still take effect: the value is built into the message and encoded
         * under its tag.
         */
        @Deprecated
        public Builder action_timestmap(Long action_timestmap) {
            this.action_timestmap = action_timestmap;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder is_ad(Boolean is_ad) {
            this.is_ad = is_ad;
            return this;
        }

        public Builder parent_token(String parent_token) {
            this.parent_token = parent_token;
            return this;
        }

        public Builder member_hash_id(String member_hash_id) {
            this.member_hash_id = member_hash_id;
            return this;
        }

        public Builder ad_info(AdInfo ad_info) {
            this.ad_info = ad_info;
            return this;
        }

        public Builder author_token(String author_token) {
            this.author_token = author_token;
            return this;
        }

        public Builder author_member_hash_id(String author_member_hash_id) {
            this.author_member_hash_id = author_member_hash_id;
            return this;
        }

        public Builder status_type(com.zhihu.za.proto.ContentStatus.Type status_type) {
            this.status_type = status_type;
            return this;
        }

        public Builder sub_type(com.zhihu.za.proto.ContentSubType.Type sub_type) {
            this.sub_type = sub_type;
            return this;
        }

        public Builder is_playable(Boolean is_playable) {
            this.is_playable = is_playable;
            return this;
        }

        public Builder video_id(String video_id) {
            this.video_id = video_id;
            return this;
        }

        public Builder video_count(Integer video_count) {
            this.video_count = video_count;
            return this;
        }

        @Deprecated
        public Builder topic_token(List<String> topic_token) {
            // Rejects a list holding null elements before storing it; the list is kept as given,
            // so changes the caller makes to it before build() are seen by build().
            Internal.checkElementsNotNull(topic_token);
            this.topic_token = topic_token;
            return this;
        }

        @Deprecated
        public Builder features(String features) {
            this.features = features;
            return this;
        }

        public Builder pic_count(Integer pic_count) {
            this.pic_count = pic_count;
            return this;
        }

        @Override
        public ContentInfo build() {
            return new ContentInfo(this.id, this.type, this.snippet, this.author_id, this.parent_id, this.upvote_num, this.comment_num, this.item_num, this.follower_num, this.publish_timestamp, this.action_timestmap, this.token, this.is_ad, this.parent_token, this.member_hash_id, this.ad_info, this.author_token, this.author_member_hash_id, this.status_type, this.sub_type, this.is_playable, this.video_id, this.video_count, this.topic_token, this.features, this.pic_count, this.buildUnknownFields());
        }
    }
}
