/*
 * Defines an immutable protobuf message of 25 fields (tags 1 to 25, two of them repeated), two
 * nested message types held in those repeated fields, and a field-less nested message whose Type
 * enum supplies generator_type values. Each message type pairs public final fields with a mutable
 * Builder and a private ProtoAdapter: build() hands builder state to the full constructor, encode
 * and encodedSize walk the non-null fields in tag order and then append the retained unknown
 * bytes, and decode fills a fresh Builder tag by tag before calling build(). newBuilder() copies a
 * message back into a builder, which redact uses to redact nested messages and drop unknown fields
 * before rebuilding. Unrecognised tags and unrecognised enum numbers are kept as unknown fields,
 * so they survive a decode-encode round trip.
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
 * Fields are public and final, and a null field means its tag was absent. Nothing in this file
 * substitutes the DEFAULT_ constants for nulls, so code reading a decoded message sees null, not
 * the default, for any tag the input lacked.
 */
public final class FeedAttachedInfo extends Message<FeedAttachedInfo, FeedAttachedInfo.Builder> {
    public static final ProtoAdapter<FeedAttachedInfo> ADAPTER = new ProtoAdapter_FeedAttachedInfo();

    /**
     * Proto default values for the scalar fields. The constructor, encoder and decoder never read
     * them, so bytes without tag 1 decode to request_id == null rather than 0L.
     */
    public static final Long DEFAULT_REQUEST_ID = 0L;

    public static final ContentType.Type DEFAULT_CONTENT_TYPE = ContentType.Type.Unknown;

    public static final String DEFAULT_CONTENT_ID = "";

    public static final Long DEFAULT_PUBLISH_TIMESTAMP = 0L;

    public static final Integer DEFAULT_VOTEUP_NUM = 0;

    public static final Integer DEFAULT_COMMENT_NUM = 0;

    public static final Integer DEFAULT_FOLLOWER_NUM = 0;

    public static final Integer DEFAULT_FEED_INDEX = 0;

    public static final String DEFAULT_FEED_TYPE = "";

    public static final String DEFAULT_PARENT_ID = "";

    public static final String DEFAULT_SESSION_TOKEN = "";

    public static final Long DEFAULT_VIDEO_ID = 0L;

    public static final String DEFAULT_CONTENT_TOKEN = "";

    /**
     * The default generator is Topstory, the constant numbered 0 in FeedGenerator.Type.
     */
    public static final FeedGenerator.Type DEFAULT_GENERATOR_TYPE = FeedGenerator.Type.Topstory;

    public static final String DEFAULT_IMAGE_URL = "";

    public static final String DEFAULT_PARENT_TOKEN = "";

    public static final Boolean DEFAULT_IS_AD = false;

    public static final String DEFAULT_FAKE_URL = "";

    public static final String DEFAULT_CONTAINER_TYPE = "";

    public static final String DEFAULT_TAB_TYPE = "";

    public static final String DEFAULT_FOLLOW_MEMBER_HASH_ID = "";

    public static final String DEFAULT_LINK_URL = "";

    /**
     * Serialization identifier for the message class; each nested message type below also uses 0L.
     */
    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long request_id;

    @WireField(
            tag = 2,
            adapter = "com.zhihu.za.proto.ContentType$Type#ADAPTER"
    )
    public final ContentType.Type content_type;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content_id;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long publish_timestamp;

    /**
     * INT32 is a plain varint. A negative count is sign-extended to 64 bits and takes ten bytes on
     * the wire, while 0 to 127 take one.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer voteup_num;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer comment_num;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer follower_num;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer feed_index;

    /**
     * Repeated field: every tag 9 record in the input becomes one element, in order of appearance,
     * and the encoder writes one tag 9 record per element.
     */
    @WireField(
            tag = 9,
            adapter = "com.zhihu.za.proto.FeedAttachedInfo$SourceInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<SourceInfo> sources;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String feed_type;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String parent_id;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String session_token;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long video_id;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content_token;

    /**
     * The adapter string points at FeedGenerator$Type, the enum nested inside the field-less
     * FeedGenerator message near the end of this file.
     */
    @WireField(
            tag = 15,
            adapter = "com.zhihu.za.proto.FeedAttachedInfo$FeedGenerator$Type#ADAPTER"
    )
    public final FeedGenerator.Type generator_type;

    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String image_url;

    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String parent_token;

    /**
     * Effectively three states: null omits tag 18 entirely, while false is still written as a key
     * byte plus a one-byte varint 0.
     */
    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_ad;

    /**
     * Nested message; redact replaces it with AdInfo.ADAPTER.redact applied to it when it is
     * present.
     */
    @WireField(
            tag = 19,
            adapter = "com.zhihu.za.proto.AdInfo#ADAPTER"
    )
    public final AdInfo ad_info;

    /**
     * Second repeated field, handled like sources: one tag 20 record per element, decoded by
     * appending, redacted element by element.
     */
    @WireField(
            tag = 20,
            adapter = "com.zhihu.za.proto.FeedAttachedInfo$ItemInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ItemInfo> children;

    @WireField(
            tag = 21,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String fake_url;

    @WireField(
            tag = 22,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String container_type;

    @WireField(
            tag = 23,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String tab_type;

    @WireField(
            tag = 24,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String follow_member_hash_id;

    @WireField(
            tag = 25,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String link_url;

    /**
     * Convenience constructor for a message with no unknown fields; it delegates with
     * ByteString.EMPTY.
     */
    public FeedAttachedInfo(Long request_id, ContentType.Type content_type, String content_id, Long publish_timestamp, Integer voteup_num, Integer comment_num, Integer follower_num, Integer feed_index, List<SourceInfo> sources, String feed_type, String parent_id, String session_token, Long video_id, String content_token, FeedGenerator.Type generator_type, String image_url, String parent_token, Boolean is_ad, AdInfo ad_info, List<ItemInfo> children, String fake_url, String container_type, String tab_type, String follow_member_hash_id, String link_url) {
        this(request_id, content_type, content_id, publish_timestamp, voteup_num, comment_num, follower_num, feed_index, sources, feed_type, parent_id, session_token, video_id, content_token, generator_type, image_url, parent_token, is_ad, ad_info, children, fake_url, container_type, tab_type, follow_member_hash_id, link_url, ByteString.EMPTY);
    }

    /**
     * Full constructor used by Builder.build() and by decoding, where unknownFields carries bytes
     * for tags this class does not model. Every argument is stored as given, nulls included,
     * except the two lists, which pass through Internal.immutableCopyOf.
     */
    public FeedAttachedInfo(Long request_id, ContentType.Type content_type, String content_id, Long publish_timestamp, Integer voteup_num, Integer comment_num, Integer follower_num, Integer feed_index, List<SourceInfo> sources, String feed_type, String parent_id, String session_token, Long video_id, String content_token, FeedGenerator.Type generator_type, String image_url, String parent_token, Boolean is_ad, AdInfo ad_info, List<ItemInfo> children, String fake_url, String container_type, String tab_type, String follow_member_hash_id, String link_url, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.request_id = request_id;
        this.content_type = content_type;
        this.content_id = content_id;
        this.publish_timestamp = publish_timestamp;
        this.voteup_num = voteup_num;
        this.comment_num = comment_num;
        this.follower_num = follower_num;
        this.feed_index = feed_index;
        // The field name is passed to Internal.immutableCopyOf alongside the list. The two list
        // fields are the only ones given this treatment.
        this.sources = Internal.immutableCopyOf("sources", sources);
        this.feed_type = feed_type;
        this.parent_id = parent_id;
        this.session_token = session_token;
        this.video_id = video_id;
        this.content_token = content_token;
        this.generator_type = generator_type;
        this.image_url = image_url;
        this.parent_token = parent_token;
        this.is_ad = is_ad;
        this.ad_info = ad_info;
        this.children = Internal.immutableCopyOf("children", children);
        this.fake_url = fake_url;
        this.container_type = container_type;
        this.tab_type = tab_type;
        this.follow_member_hash_id = follow_member_hash_id;
        this.link_url = link_url;
    }

    /**
     * Equality needs an instanceof match, identical unknown-field bytes and null-safe
     * Internal.equals on all 25 fields. Two messages with the same known values but different
     * retained unknown tags are therefore unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FeedAttachedInfo)) {
            return false;
        }
        FeedAttachedInfo that = (FeedAttachedInfo) o;
        return Internal.equals(unknownFields(), that.unknownFields()) && Internal.equals(request_id, that.request_id) && Internal.equals(content_type, that.content_type) && Internal.equals(content_id, that.content_id) && Internal.equals(publish_timestamp, that.publish_timestamp) && Internal.equals(voteup_num, that.voteup_num) && Internal.equals(comment_num, that.comment_num) && Internal.equals(follower_num, that.follower_num) && Internal.equals(feed_index, that.feed_index) && Internal.equals(sources, that.sources) && Internal.equals(feed_type, that.feed_type) && Internal.equals(parent_id, that.parent_id) && Internal.equals(session_token, that.session_token) && Internal.equals(video_id, that.video_id) && Internal.equals(content_token, that.content_token) && Internal.equals(generator_type, that.generator_type) && Internal.equals(image_url, that.image_url) && Internal.equals(parent_token, that.parent_token) && Internal.equals(is_ad, that.is_ad) && Internal.equals(ad_info, that.ad_info) && Internal.equals(children, that.children) && Internal.equals(fake_url, that.fake_url) && Internal.equals(container_type, that.container_type) && Internal.equals(tab_type, that.tab_type) && Internal.equals(follow_member_hash_id, that.follow_member_hash_id) && Internal.equals(link_url, that.link_url);
    }

    /**
     * The hash is computed once and stored in the hashCode field inherited from Message, with 0
     * meaning "not yet computed". A message whose hash truly comes out as 0 recomputes it on each
     * call and gets the same answer, since every field is final.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Seeding with the unknown bytes' hash keeps hashCode consistent with equals, which
            // also compares those bytes.
            result = unknownFields().hashCode();
            // Each field folds in as result * 37 + fieldHash, with 0 for a null scalar. With
            // unknown-field hash h and only request_id = 5L set, this step gives h * 37 + 5
            // (Long.hashCode(5) is 5). Each later null field just multiplies by 37 again, with int
            // overflow wrapping silently.
            result = result * 37 + (request_id != null ? request_id.hashCode() : 0);
            result = result * 37 + (content_type != null ? content_type.hashCode() : 0);
            result = result * 37 + (content_id != null ? content_id.hashCode() : 0);
            result = result * 37 + (publish_timestamp != null ? publish_timestamp.hashCode() : 0);
            result = result * 37 + (voteup_num != null ? voteup_num.hashCode() : 0);
            result = result * 37 + (comment_num != null ? comment_num.hashCode() : 0);
            result = result * 37 + (follower_num != null ? follower_num.hashCode() : 0);
            result = result * 37 + (feed_index != null ? feed_index.hashCode() : 0);
            // A null list adds 1, not 0. An empty list's hashCode is also 1 under the
            // java.util.List contract, so null and empty hash alike, while equals still tells them
            // apart.
            result = result * 37 + (sources != null ? sources.hashCode() : 1);
            result = result * 37 + (feed_type != null ? feed_type.hashCode() : 0);
            result = result * 37 + (parent_id != null ? parent_id.hashCode() : 0);
            result = result * 37 + (session_token != null ? session_token.hashCode() : 0);
            result = result * 37 + (video_id != null ? video_id.hashCode() : 0);
            result = result * 37 + (content_token != null ? content_token.hashCode() : 0);
            result = result * 37 + (generator_type != null ? generator_type.hashCode() : 0);
            result = result * 37 + (image_url != null ? image_url.hashCode() : 0);
            result = result * 37 + (parent_token != null ? parent_token.hashCode() : 0);
            result = result * 37 + (is_ad != null ? is_ad.hashCode() : 0);
            result = result * 37 + (ad_info != null ? ad_info.hashCode() : 0);
            result = result * 37 + (children != null ? children.hashCode() : 1);
            result = result * 37 + (fake_url != null ? fake_url.hashCode() : 0);
            result = result * 37 + (container_type != null ? container_type.hashCode() : 0);
            result = result * 37 + (tab_type != null ? tab_type.hashCode() : 0);
            result = result * 37 + (follow_member_hash_id != null ? follow_member_hash_id.hashCode() : 0);
            result = result * 37 + (link_url != null ? link_url.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Transfers every field into a fresh Builder, handing the lists over through Internal.copyOf.
     * The unknown bytes are re-added with addUnknownFields, so build() on an untouched builder
     * reproduces an equal message. redact relies on this method and then rewrites the builder's
     * lists in place.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.request_id = request_id;
        builder.content_type = content_type;
        builder.content_id = content_id;
        builder.publish_timestamp = publish_timestamp;
        builder.voteup_num = voteup_num;
        builder.comment_num = comment_num;
        builder.follower_num = follower_num;
        builder.feed_index = feed_index;
        builder.sources = Internal.copyOf("sources", sources);
        builder.feed_type = feed_type;
        builder.parent_id = parent_id;
        builder.session_token = session_token;
        builder.video_id = video_id;
        builder.content_token = content_token;
        builder.generator_type = generator_type;
        builder.image_url = image_url;
        builder.parent_token = parent_token;
        builder.is_ad = is_ad;
        builder.ad_info = ad_info;
        builder.children = Internal.copyOf("children", children);
        builder.fake_url = fake_url;
        builder.container_type = container_type;
        builder.tab_type = tab_type;
        builder.follow_member_hash_id = follow_member_hash_id;
        builder.link_url = link_url;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Appends ", name=value" for each non-null field in tag order, then replaces the first two
     * characters, the leading ", ", with the class prefix. For example, with only request_id = 5
     * set, ", request_id=5" becomes "FeedAttachedInfo{request_id=5}". Unknown fields are never
     * printed.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (request_id != null) {
            builder.append(", request_id=").append(request_id);
        }
        if (content_type != null) {
            builder.append(", content_type=").append(content_type);
        }
        if (content_id != null) {
            builder.append(", content_id=").append(content_id);
        }
        if (publish_timestamp != null) {
            builder.append(", publish_timestamp=").append(publish_timestamp);
        }
        if (voteup_num != null) {
            builder.append(", voteup_num=").append(voteup_num);
        }
        if (comment_num != null) {
            builder.append(", comment_num=").append(comment_num);
        }
        if (follower_num != null) {
            builder.append(", follower_num=").append(follower_num);
        }
        if (feed_index != null) {
            builder.append(", feed_index=").append(feed_index);
        }
        if (sources != null) {
            builder.append(", sources=").append(sources);
        }
        if (feed_type != null) {
            builder.append(", feed_type=").append(feed_type);
        }
        if (parent_id != null) {
            builder.append(", parent_id=").append(parent_id);
        }
        if (session_token != null) {
            builder.append(", session_token=").append(session_token);
        }
        if (video_id != null) {
            builder.append(", video_id=").append(video_id);
        }
        if (content_token != null) {
            builder.append(", content_token=").append(content_token);
        }
        if (generator_type != null) {
            builder.append(", generator_type=").append(generator_type);
        }
        if (image_url != null) {
            builder.append(", image_url=").append(image_url);
        }
        if (parent_token != null) {
            builder.append(", parent_token=").append(parent_token);
        }
        if (is_ad != null) {
            builder.append(", is_ad=").append(is_ad);
        }
        if (ad_info != null) {
            builder.append(", ad_info=").append(ad_info);
        }
        if (children != null) {
            builder.append(", children=").append(children);
        }
        if (fake_url != null) {
            builder.append(", fake_url=").append(fake_url);
        }
        if (container_type != null) {
            builder.append(", container_type=").append(container_type);
        }
        if (tab_type != null) {
            builder.append(", tab_type=").append(tab_type);
        }
        if (follow_member_hash_id != null) {
            builder.append(", follow_member_hash_id=").append(follow_member_hash_id);
        }
        if (link_url != null) {
            builder.append(", link_url=").append(link_url);
        }
        // When every field is null the buffer is empty, so StringBuilder.replace(0, 2, ...) clamps
        // its end to length 0 and only inserts the prefix, giving "FeedAttachedInfo{}".
        return builder.replace(0, 2, "FeedAttachedInfo{").append('}').toString();
    }

    /**
     * Mutable staging area for FeedAttachedInfo. Fields can be assigned directly or through the
     * chained setters, and build() passes their current values unchanged to the full constructor
     * together with the collected unknown fields.
     */
    public static final class Builder extends Message.Builder<FeedAttachedInfo, Builder> {
        public Long request_id;

        public ContentType.Type content_type;

        public String content_id;

        public Long publish_timestamp;

        public Integer voteup_num;

        public Integer comment_num;

        public Integer follower_num;

        public Integer feed_index;

        public List<SourceInfo> sources;

        public String feed_type;

        public String parent_id;

        public String session_token;

        public Long video_id;

        public String content_token;

        public FeedGenerator.Type generator_type;

        public String image_url;

        public String parent_token;

        public Boolean is_ad;

        public AdInfo ad_info;

        public List<ItemInfo> children;

        public String fake_url;

        public String container_type;

        public String tab_type;

        public String follow_member_hash_id;

        public String link_url;

        /**
         * Both lists start as Internal.newMutableList() because decode calls builder.sources.add
         * and builder.children.add without going through the list setters. A fresh Builder can
         * therefore accept repeated elements straight away.
         */
        public Builder() {
            sources = Internal.newMutableList();
            children = Internal.newMutableList();
        }

        /**
         * Scalar setters only assign and return this for chaining. Passing null clears the field,
         * so encode then omits its tag.
         */
        public Builder request_id(Long request_id) {
            this.request_id = request_id;
            return this;
        }

        public Builder content_type(ContentType.Type content_type) {
            this.content_type = content_type;
            return this;
        }

        public Builder content_id(String content_id) {
            this.content_id = content_id;
            return this;
        }

        public Builder publish_timestamp(Long publish_timestamp) {
            this.publish_timestamp = publish_timestamp;
            return this;
        }

        public Builder voteup_num(Integer voteup_num) {
            this.voteup_num = voteup_num;
            return this;
        }

        public Builder comment_num(Integer comment_num) {
            this.comment_num = comment_num;
            return this;
        }

        public Builder follower_num(Integer follower_num) {
            this.follower_num = follower_num;
            return this;
        }

        public Builder feed_index(Integer feed_index) {
            this.feed_index = feed_index;
            return this;
        }

        /**
         * Rejects lists containing null elements through Internal.checkElementsNotNull, then
         * stores the caller's list object itself. Changes the caller makes to that list before
         * build() are seen by build().
         */
        public Builder sources(List<SourceInfo> sources) {
            Internal.checkElementsNotNull(sources);
            this.sources = sources;
            return this;
        }

        public Builder feed_type(String feed_type) {
            this.feed_type = feed_type;
            return this;
        }

        public Builder parent_id(String parent_id) {
            this.parent_id = parent_id;
            return this;
        }

        public Builder session_token(String session_token) {
            this.session_token = session_token;
            return this;
        }

        public Builder video_id(Long video_id) {
            this.video_id = video_id;
            return this;
        }

        public Builder content_token(String content_token) {
            this.content_token = content_token;
            return this;
        }

        public Builder generator_type(FeedGenerator.Type generator_type) {
            this.generator_type = generator_type;
            return this;
        }

        public Builder image_url(String image_url) {
            this.image_url = image_url;
            return this;
        }

        public Builder parent_token(String parent_token) {
            this.parent_token = parent_token;
            return this;
        }

        public Builder is_ad(Boolean is_ad) {
            this.is_ad = is_ad;
            return this;
        }

        public Builder ad_info(AdInfo ad_info) {
            this.ad_info = ad_info;
            return this;
        }

        /**
         * Same contract as sources(...): elements are checked for null and the caller's list
         * object is kept until build().
         */
        public Builder children(List<ItemInfo> children) {
            Internal.checkElementsNotNull(children);
            this.children = children;
            return this;
        }

        public Builder fake_url(String fake_url) {
            this.fake_url = fake_url;
            return this;
        }

        public Builder container_type(String container_type) {
            this.container_type = container_type;
            return this;
        }

        public Builder tab_type(String tab_type) {
            this.tab_type = tab_type;
            return this;
        }

        public Builder follow_member_hash_id(String follow_member_hash_id) {
            this.follow_member_hash_id = follow_member_hash_id;
            return this;
        }

        public Builder link_url(String link_url) {
            this.link_url = link_url;
            return this;
        }

        /**
         * buildUnknownFields() supplies whatever was gathered through addUnknownField during
         * decode or addUnknownFields in newBuilder, so those bytes travel into the new message.
         */
        @Override
        public FeedAttachedInfo build() {
            return new FeedAttachedInfo(request_id, content_type, content_id, publish_timestamp, voteup_num, comment_num, follower_num, feed_index, sources, feed_type, parent_id, session_token, video_id, content_token, generator_type, image_url, parent_token, is_ad, ad_info, children, fake_url, container_type, tab_type, follow_member_hash_id, link_url, super.buildUnknownFields());
        }
    }

    /**
     * Converts FeedAttachedInfo to and from protobuf wire bytes. LENGTH_DELIMITED means an
     * enclosing message writes this one as a length-prefixed record, with the length taken from
     * encodedSize.
     */
    private static final class ProtoAdapter_FeedAttachedInfo extends ProtoAdapter<FeedAttachedInfo> {
        ProtoAdapter_FeedAttachedInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, FeedAttachedInfo.class);
        }

        @Override
        public int encodedSize(FeedAttachedInfo value) {
            // Must equal exactly the number of bytes encode writes, because an enclosing message
            // uses it as the length prefix. Each non-null field adds its key plus value size, each
            // repeated field adds one keyed record per element, and the unknown bytes are counted
            // last. For instance, request_id = 5 costs 2 bytes (key 0x08, value 0x05) and
            // content_id "abc" costs 5 (key, length 3, three bytes). image_url at tag 16 needs a
            // two-byte key, since keys above tag 15 exceed one varint byte.
            return (value.request_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.request_id) : 0) + (value.content_type != null ? ContentType.Type.ADAPTER.encodedSizeWithTag(2, value.content_type) : 0) + (value.content_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.content_id) : 0) + (value.publish_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.publish_timestamp) : 0) + (value.voteup_num != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.voteup_num) : 0) + (value.comment_num != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.comment_num) : 0) + (value.follower_num != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.follower_num) : 0) + (value.feed_index != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.feed_index) : 0) + SourceInfo.ADAPTER.asRepeated().encodedSizeWithTag(9, value.sources) + (value.feed_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.feed_type) : 0) + (value.parent_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.parent_id) : 0) + (value.session_token != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.session_token) : 0) + (value.video_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(13, value.video_id) : 0) + (value.content_token != null ? ProtoAdapter.STRING.encodedSizeWithTag(14, value.content_token) : 0) + (value.generator_type != null ? FeedGenerator.Type.ADAPTER.encodedSizeWithTag(15, value.generator_type) : 0) + (value.image_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.image_url) : 0) + (value.parent_token != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.parent_token) : 0) + (value.is_ad != null ? ProtoAdapter.BOOL.encodedSizeWithTag(18, value.is_ad) : 0) + (value.ad_info != null ? AdInfo.ADAPTER.encodedSizeWithTag(19, value.ad_info) : 0) + ItemInfo.ADAPTER.asRepeated().encodedSizeWithTag(20, value.children) + (value.fake_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(21, value.fake_url) : 0) + (value.container_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(22, value.container_type) : 0) + (value.tab_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(23, value.tab_type) : 0) + (value.follow_member_hash_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(24, value.follow_member_hash_id) : 0) + (value.link_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(25, value.link_url) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, FeedAttachedInfo value) throws IOException {
            // Writes present fields in ascending tag order and skips nulls. A field set to 0, ""
            // or false is still written, while a null one leaves no bytes, and decode reproduces
            // that as non-null versus null.
            if (value.request_id != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id);
            }
            if (value.content_type != null) {
                ContentType.Type.ADAPTER.encodeWithTag(writer, 2, value.content_type);
            }
            if (value.content_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content_id);
            }
            if (value.publish_timestamp != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 4, value.publish_timestamp);
            }
            if (value.voteup_num != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.voteup_num);
            }
            if (value.comment_num != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 6, value.comment_num);
            }
            if (value.follower_num != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 7, value.follower_num);
            }
            if (value.feed_index != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 8, value.feed_index);
            }
            // Each element goes out as its own tag 9 record, the shape decode reads back as one
            // appended element per occurrence.
            if (value.sources != null) {
                SourceInfo.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.sources);
            }
            if (value.feed_type != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.feed_type);
            }
            if (value.parent_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.parent_id);
            }
            if (value.session_token != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.session_token);
            }
            if (value.video_id != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 13, value.video_id);
            }
            if (value.content_token != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 14, value.content_token);
            }
            if (value.generator_type != null) {
                FeedGenerator.Type.ADAPTER.encodeWithTag(writer, 15, value.generator_type);
            }
            if (value.image_url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 16, value.image_url);
            }
            if (value.parent_token != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 17, value.parent_token);
            }
            if (value.is_ad != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 18, value.is_ad);
            }
            if (value.ad_info != null) {
                AdInfo.ADAPTER.encodeWithTag(writer, 19, value.ad_info);
            }
            if (value.children != null) {
                ItemInfo.ADAPTER.asRepeated().encodeWithTag(writer, 20, value.children);
            }
            if (value.fake_url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 21, value.fake_url);
            }
            if (value.container_type != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 22, value.container_type);
            }
            if (value.tab_type != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 23, value.tab_type);
            }
            if (value.follow_member_hash_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 24, value.follow_member_hash_id);
            }
            if (value.link_url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 25, value.link_url);
            }
            // Unknown bytes kept from decoding are written after all known tags. A re-encoded
            // message may therefore order its fields differently from the bytes it was decoded
            // from while carrying the same content.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public FeedAttachedInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: {
                        builder.request_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    }
                    case 2: {
                        // An enum number with no ContentType.Type constant raises
                        // EnumConstantNotFoundException. The number is then stored as an unknown
                        // varint under tag 2 and content_type keeps its previous value (null if
                        // this was the first occurrence), so re-encoding still emits the number.
                        try {
                            builder.content_type(ContentType.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 3: {
                        builder.content_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 4: {
                        builder.publish_timestamp(ProtoAdapter.INT64.decode(reader));
                        break;
                    }
                    case 5: {
                        builder.voteup_num(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 6: {
                        builder.comment_num(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 7: {
                        builder.follower_num(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 8: {
                        builder.feed_index(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 9: {
                        // Appends to the list created in the Builder constructor; each tag 9
                        // record adds one decoded SourceInfo in input order.
                        builder.sources.add(SourceInfo.ADAPTER.decode(reader));
                        break;
                    }
                    case 10: {
                        builder.feed_type(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 11: {
                        builder.parent_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 12: {
                        builder.session_token(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 13: {
                        builder.video_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    }
                    case 14: {
                        builder.content_token(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 15: {
                        // Same recovery as tag 2: an unmapped generator number is kept as an
                        // unknown varint under tag 15, and generator_type is left unset.
                        try {
                            builder.generator_type(FeedGenerator.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 16: {
                        builder.image_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 17: {
                        builder.parent_token(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 18: {
                        builder.is_ad(ProtoAdapter.BOOL.decode(reader));
                        break;
                    }
                    case 19: {
                        builder.ad_info(AdInfo.ADAPTER.decode(reader));
                        break;
                    }
                    case 20: {
                        // Each tag 20 record appends one decoded ItemInfo, in input order, to the
                        // list the Builder constructor created.
                        builder.children.add(ItemInfo.ADAPTER.decode(reader));
                        break;
                    }
                    case 21: {
                        builder.fake_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 22: {
                        builder.container_type(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 23: {
                        builder.tab_type(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 24: {
                        builder.follow_member_hash_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 25: {
                        builder.link_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    // Any other tag, such as 26, is read with the raw adapter for its wire
                    // encoding and stored as an unknown field. build() attaches it and encode
                    // writes it back out after the known fields.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            // endMessage takes the token returned by beginMessage and closes this message, so a
            // caller's reader continues after this message's bytes.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public FeedAttachedInfo redact(FeedAttachedInfo value) {
            Builder builder = value.newBuilder();
            // Internal.redactElements works on builder.sources in place, replacing each SourceInfo
            // with its redacted form, which for SourceInfo only strips unknown fields.
            Internal.redactElements(builder.sources, SourceInfo.ADAPTER);
            // ad_info is optional, so it is redacted only when present; a null stays null.
            if (builder.ad_info != null) {
                builder.ad_info = AdInfo.ADAPTER.redact(builder.ad_info);
            }
            Internal.redactElements(builder.children, ItemInfo.ADAPTER);
            // Clearing unknown fields removes every tag this adapter does not model, and also any
            // unrecognised enum number that decode parked there. For example, an unmapped
            // content_type number is absent from the redacted result.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Element type of the children list. It holds a free-form content_type string at tag 1,
     * content_id at tag 2 and a ContentType.Type enum at tag 3. It has no nested messages, so its
     * redact only strips unknown fields.
     */
    public static final class ItemInfo extends Message<ItemInfo, ItemInfo.Builder> {
        public static final ProtoAdapter<ItemInfo> ADAPTER = new ProtoAdapter_ItemInfo();

        public static final String DEFAULT_CONTENT_TYPE = "";

        public static final String DEFAULT_CONTENT_ID = "";

        /**
         * Default for the enum field is ContentType.Type.Unknown. As in the outer class, no code
         * here applies it to a null field.
         */
        public static final ContentType.Type DEFAULT_ENUM_CONTENT_TYPE = ContentType.Type.Unknown;

        private static final long serialVersionUID = 0L;

        @WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        public final String content_type;

        @WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        public final String content_id;

        @WireField(
                tag = 3,
                adapter = "com.zhihu.za.proto.ContentType$Type#ADAPTER"
        )
        public final ContentType.Type enum_content_type;

        /**
         * Convenience constructor with no unknown fields; delegates with ByteString.EMPTY.
         */
        public ItemInfo(String content_type, String content_id, ContentType.Type enum_content_type) {
            this(content_type, content_id, enum_content_type, ByteString.EMPTY);
        }

        /**
         * Full constructor used by Builder.build(); all three values are stored as given, nulls
         * included.
         */
        public ItemInfo(String content_type, String content_id, ContentType.Type enum_content_type, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.content_type = content_type;
            this.content_id = content_id;
            this.enum_content_type = enum_content_type;
        }

        /**
         * Equal only when unknown bytes and all three fields match under null-safe comparison.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof ItemInfo)) {
                return false;
            }
            ItemInfo that = (ItemInfo) o;
            return Internal.equals(unknownFields(), that.unknownFields()) && Internal.equals(content_type, that.content_type) && Internal.equals(content_id, that.content_id) && Internal.equals(enum_content_type, that.enum_content_type);
        }

        /**
         * Same caching scheme as the outer hashCode. With unknown-field hash h and only content_id
         * "x" set ("x".hashCode() is 120), the steps give h * 37, then h * 1369 + 120, then h *
         * 50653 + 4440.
         */
        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = unknownFields().hashCode();
                result = result * 37 + (content_type != null ? content_type.hashCode() : 0);
                result = result * 37 + (content_id != null ? content_id.hashCode() : 0);
                result = result * 37 + (enum_content_type != null ? enum_content_type.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        /**
         * Transfers the three fields and the unknown bytes, so build() on the untouched builder
         * yields an equal ItemInfo.
         */
        @Override
        public Builder newBuilder() {
            Builder builder = new Builder();
            builder.content_type = content_type;
            builder.content_id = content_id;
            builder.enum_content_type = enum_content_type;
            builder.addUnknownFields(unknownFields());
            return builder;
        }

        /**
         * Prints only non-null fields and strips the leading ", "; with all fields null the result
         * is "ItemInfo{}".
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (content_type != null) {
                builder.append(", content_type=").append(content_type);
            }
            if (content_id != null) {
                builder.append(", content_id=").append(content_id);
            }
            if (enum_content_type != null) {
                builder.append(", enum_content_type=").append(enum_content_type);
            }
            return builder.replace(0, 2, "ItemInfo{").append('}').toString();
        }

        /**
         * Builder for ItemInfo. It has no list fields, so its constructor has nothing to
         * initialise.
         */
        public static final class Builder extends Message.Builder<ItemInfo, Builder> {
            public String content_type;

            public String content_id;

            public ContentType.Type enum_content_type;

            public Builder() {
            }

            public Builder content_type(String content_type) {
                this.content_type = content_type;
                return this;
            }

            public Builder content_id(String content_id) {
                this.content_id = content_id;
                return this;
            }

            public Builder enum_content_type(ContentType.Type enum_content_type) {
                this.enum_content_type = enum_content_type;
                return this;
            }

            /**
             * Combines the three fields with any unknown fields collected during decode or copied
             * by newBuilder.
             */
            @Override
            public ItemInfo build() {
                return new ItemInfo(content_type, content_id, enum_content_type, super.buildUnknownFields());
            }
        }

        /**
         * Wire adapter for ItemInfo, written as a length-prefixed record wherever it appears
         * inside children.
         */
        private static final class ProtoAdapter_ItemInfo extends ProtoAdapter<ItemInfo> {
            ProtoAdapter_ItemInfo() {
                super(FieldEncoding.LENGTH_DELIMITED, ItemInfo.class);
            }

            @Override
            public int encodedSize(ItemInfo value) {
                // Sums key plus value size for each non-null field, then the unknown bytes. For
                // example, content_id "ab" costs 4 bytes: key, length 2, two bytes.
                return (value.content_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.content_type) : 0) + (value.content_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.content_id) : 0) + (value.enum_content_type != null ? ContentType.Type.ADAPTER.encodedSizeWithTag(3, value.enum_content_type) : 0) + value.unknownFields().size();
            }

            /**
             * Writes tags 1, 2 and 3 in order, skipping nulls, then appends unknown bytes.
             */
            @Override
            public void encode(ProtoWriter writer, ItemInfo value) throws IOException {
                if (value.content_type != null) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content_type);
                }
                if (value.content_id != null) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content_id);
                }
                if (value.enum_content_type != null) {
                    ContentType.Type.ADAPTER.encodeWithTag(writer, 3, value.enum_content_type);
                }
                writer.writeBytes(value.unknownFields());
            }

            /**
             * Same loop shape as the outer decode. Only tag 3 can meet an unrecognised enum
             * number, and repeated scalar tags keep their last value.
             */
            @Override
            public ItemInfo decode(ProtoReader reader) throws IOException {
                Builder builder = new Builder();
                long token = reader.beginMessage();
                for (int tag; (tag = reader.nextTag()) != -1; ) {
                    switch (tag) {
                        case 1: {
                            builder.content_type(ProtoAdapter.STRING.decode(reader));
                            break;
                        }
                        case 2: {
                            builder.content_id(ProtoAdapter.STRING.decode(reader));
                            break;
                        }
                        case 3: {
                            // An unmapped ContentType.Type number is kept as an unknown varint
                            // under tag 3, so enum_content_type stays null while the number
                            // survives re-encoding.
                            try {
                                builder.enum_content_type(ContentType.Type.ADAPTER.decode(reader));
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            }
                            break;
                        }
                        // Tags other than 1 to 3 are preserved as unknown fields using the raw
                        // adapter for their wire encoding.
                        default: {
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        }
                    }
                }
                reader.endMessage(token);
                return builder.build();
            }

            /**
             * ItemInfo has no nested messages, so redaction only drops unknown fields;
             * content_type, content_id and enum_content_type are kept.
             */
            @Override
            public ItemInfo redact(ItemInfo value) {
                Builder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }
    }

    /**
     * Element type of the sources list. It holds two strings at tags 1 and 2, an int64 at tag 3, a
     * bool at tag 4 and an InterestType enum at tag 5.
     */
    public static final class SourceInfo extends Message<SourceInfo, SourceInfo.Builder> {
        public static final ProtoAdapter<SourceInfo> ADAPTER = new ProtoAdapter_SourceInfo();

        public static final String DEFAULT_SOURCE_TYPE = "";

        public static final String DEFAULT_SOURCE_ID = "";

        public static final Long DEFAULT_ACTION_TIMESTAMP = 0L;

        public static final Boolean DEFAULT_IS_FOLLOWED = false;

        /**
         * Default interest type is Unknown, number 0. Nothing in this class applies it to a null
         * field.
         */
        public static final InterestType DEFAULT_INTEREST_TYPE = InterestType.Unknown;

        private static final long serialVersionUID = 0L;

        @WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        public final String source_type;

        @WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        public final String source_id;

        /**
         * INT64 varint: 0 to 127 take one byte, larger values more, and negative values ten bytes.
         */
        @WireField(
                tag = 3,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        public final Long action_timestamp;

        @WireField(
                tag = 4,
                adapter = "com.squareup.wire.ProtoAdapter#BOOL"
        )
        public final Boolean is_followed;

        @WireField(
                tag = 5,
                adapter = "com.zhihu.za.proto.FeedAttachedInfo$SourceInfo$InterestType#ADAPTER"
        )
        public final InterestType interest_type;

        /**
         * Convenience constructor for a SourceInfo with no unknown fields; delegates with
         * ByteString.EMPTY.
         */
        public SourceInfo(String source_type, String source_id, Long action_timestamp, Boolean is_followed, InterestType interest_type) {
            this(source_type, source_id, action_timestamp, is_followed, interest_type, ByteString.EMPTY);
        }

        public SourceInfo(String source_type, String source_id, Long action_timestamp, Boolean is_followed, InterestType interest_type, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.source_type = source_type;
            this.source_id = source_id;
            this.action_timestamp = action_timestamp;
            this.is_followed = is_followed;
            this.interest_type = interest_type;
        }

        /**
         * Compares unknown bytes and then all five fields with null-safe equality.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof SourceInfo)) {
                return false;
            }
            SourceInfo that = (SourceInfo) o;
            return Internal.equals(unknownFields(), that.unknownFields()) && Internal.equals(source_type, that.source_type) && Internal.equals(source_id, that.source_id) && Internal.equals(action_timestamp, that.action_timestamp) && Internal.equals(is_followed, that.is_followed) && Internal.equals(interest_type, that.interest_type);
        }

        /**
         * Cached like the other message hashes. Only is_followed = true set gives h * 37^4 + 1231
         * before the final step, since Boolean.TRUE.hashCode() is 1231, and the final multiply by
         * 37 then covers the null interest_type.
         */
        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = unknownFields().hashCode();
                result = result * 37 + (source_type != null ? source_type.hashCode() : 0);
                result = result * 37 + (source_id != null ? source_id.hashCode() : 0);
                result = result * 37 + (action_timestamp != null ? action_timestamp.hashCode() : 0);
                result = result * 37 + (is_followed != null ? is_followed.hashCode() : 0);
                result = result * 37 + (interest_type != null ? interest_type.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        /**
         * Copies all five fields and the unknown bytes into a fresh Builder, which redact then
         * modifies.
         */
        @Override
        public Builder newBuilder() {
            Builder builder = new Builder();
            builder.source_type = source_type;
            builder.source_id = source_id;
            builder.action_timestamp = action_timestamp;
            builder.is_followed = is_followed;
            builder.interest_type = interest_type;
            builder.addUnknownFields(unknownFields());
            return builder;
        }

        /**
         * Same format as the other toString methods; with all fields null the result is
         * "SourceInfo{}".
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (source_type != null) {
                builder.append(", source_type=").append(source_type);
            }
            if (source_id != null) {
                builder.append(", source_id=").append(source_id);
            }
            if (action_timestamp != null) {
                builder.append(", action_timestamp=").append(action_timestamp);
            }
            if (is_followed != null) {
                builder.append(", is_followed=").append(is_followed);
            }
            if (interest_type != null) {
                builder.append(", interest_type=").append(interest_type);
            }
            return builder.replace(0, 2, "SourceInfo{").append('}').toString();
        }

        /**
         * Enum with wire numbers 0 to 2. getValue returns the number written on the wire, and
         * fromValue maps a number back to a constant.
         */
        public enum InterestType implements WireEnum {
            Unknown(0),
            Explore(1),
            Exploit(2);

            /**
             * Built with ProtoAdapter.newEnumAdapter. SourceInfo's decode catches
             * EnumConstantNotFoundException from it and keeps numbers with no constant here, such
             * as 3, as unknown fields.
             */
            public static final ProtoAdapter<InterestType> ADAPTER = ProtoAdapter.newEnumAdapter(InterestType.class);

            private final int value;

            InterestType(int value) {
                this.value = value;
            }

            /**
             * Returns null for any number outside 0 to 2, for example fromValue(3) or
             * fromValue(-1). Callers get null rather than an exception.
             */
            public static InterestType fromValue(int value) {
                switch (value) {
                    case 0:
                        return Unknown;
                    case 1:
                        return Explore;
                    case 2:
                        return Exploit;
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
         * Builder for SourceInfo. It has no lists, so its constructor initialises nothing.
         */
        public static final class Builder extends Message.Builder<SourceInfo, Builder> {
            public String source_type;

            public String source_id;

            public Long action_timestamp;

            public Boolean is_followed;

            public InterestType interest_type;

            public Builder() {
            }

            public Builder source_type(String source_type) {
                this.source_type = source_type;
                return this;
            }

            public Builder source_id(String source_id) {
                this.source_id = source_id;
                return this;
            }

            public Builder action_timestamp(Long action_timestamp) {
                this.action_timestamp = action_timestamp;
                return this;
            }

            public Builder is_followed(Boolean is_followed) {
                this.is_followed = is_followed;
                return this;
            }

            public Builder interest_type(InterestType interest_type) {
                this.interest_type = interest_type;
                return this;
            }

            /**
             * Combines the five fields with any unknown fields gathered during decode or copied by
             * newBuilder.
             */
            @Override
            public SourceInfo build() {
                return new SourceInfo(source_type, source_id, action_timestamp, is_followed, interest_type, super.buildUnknownFields());
            }
        }

        /**
         * Wire adapter for SourceInfo, written as a length-prefixed record for each element of the
         * outer sources list.
         */
        private static final class ProtoAdapter_SourceInfo extends ProtoAdapter<SourceInfo> {
            ProtoAdapter_SourceInfo() {
                super(FieldEncoding.LENGTH_DELIMITED, SourceInfo.class);
            }

            @Override
            public int encodedSize(SourceInfo value) {
                // Must match encode byte for byte. For instance, is_followed present costs 2 bytes
                // (key and one-byte bool), and interest_type Exploit costs 2 (key and varint 2).
                return (value.source_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.source_type) : 0) + (value.source_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.source_id) : 0) + (value.action_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.action_timestamp) : 0) + (value.is_followed != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.is_followed) : 0) + (value.interest_type != null ? InterestType.ADAPTER.encodedSizeWithTag(5, value.interest_type) : 0) + value.unknownFields().size();
            }

            /**
             * Writes tags 1 to 5 in order, skipping nulls, then appends unknown bytes.
             */
            @Override
            public void encode(ProtoWriter writer, SourceInfo value) throws IOException {
                if (value.source_type != null) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.source_type);
                }
                if (value.source_id != null) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.source_id);
                }
                if (value.action_timestamp != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 3, value.action_timestamp);
                }
                if (value.is_followed != null) {
                    ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.is_followed);
                }
                if (value.interest_type != null) {
                    InterestType.ADAPTER.encodeWithTag(writer, 5, value.interest_type);
                }
                writer.writeBytes(value.unknownFields());
            }

            /**
             * Reads tags until -1. Tag 5 may hit an unmapped number, and tags outside 1 to 5
             * become unknown fields.
             */
            @Override
            public SourceInfo decode(ProtoReader reader) throws IOException {
                Builder builder = new Builder();
                long token = reader.beginMessage();
                for (int tag; (tag = reader.nextTag()) != -1; ) {
                    switch (tag) {
                        case 1: {
                            builder.source_type(ProtoAdapter.STRING.decode(reader));
                            break;
                        }
                        case 2: {
                            builder.source_id(ProtoAdapter.STRING.decode(reader));
                            break;
                        }
                        case 3: {
                            builder.action_timestamp(ProtoAdapter.INT64.decode(reader));
                            break;
                        }
                        case 4: {
                            builder.is_followed(ProtoAdapter.BOOL.decode(reader));
                            break;
                        }
                        case 5: {
                            // A number outside InterestType is stored as an unknown varint under
                            // tag 5 and interest_type stays unset, so re-encoding still writes the
                            // number.
                            try {
                                builder.interest_type(InterestType.ADAPTER.decode(reader));
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            }
                            break;
                        }
                        default: {
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        }
                    }
                }
                reader.endMessage(token);
                return builder.build();
            }

            /**
             * No nested messages, so only unknown fields are dropped; all five known fields keep
             * their values.
             */
            @Override
            public SourceInfo redact(SourceInfo value) {
                Builder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }
    }

    /**
     * Message with no declared fields: any bytes decoded into it are held only as unknown fields.
     * Its nested Type enum is what the outer generator_type field uses.
     */
    public static final class FeedGenerator extends Message<FeedGenerator, FeedGenerator.Builder> {
        public static final ProtoAdapter<FeedGenerator> ADAPTER = new ProtoAdapter_FeedGenerator();

        private static final long serialVersionUID = 0L;

        public FeedGenerator() {
            this(ByteString.EMPTY);
        }

        public FeedGenerator(ByteString unknownFields) {
            super(ADAPTER, unknownFields);
        }

        /**
         * Equality and hash depend on the unknown bytes alone, since there is nothing else to
         * compare. Unlike the other types, hashCode here is not cached.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof FeedGenerator && unknownFields().equals(((FeedGenerator) o).unknownFields());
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

        /**
         * Always returns "FeedGenerator{}": the buffer is empty, so replace(0, 2, ...) clamps to
         * length 0 and only inserts the prefix. Unknown fields are not shown.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            return builder.replace(0, 2, "FeedGenerator{").append('}').toString();
        }

        public static final class Builder extends Message.Builder<FeedGenerator, Builder> {
            public Builder() {
            }

            @Override
            public FeedGenerator build() {
                return new FeedGenerator(super.buildUnknownFields());
            }
        }

        private static final class ProtoAdapter_FeedGenerator extends ProtoAdapter<FeedGenerator> {
            ProtoAdapter_FeedGenerator() {
                super(FieldEncoding.LENGTH_DELIMITED, FeedGenerator.class);
            }

            /**
             * The encoded size is just the count of retained unknown bytes, since there are no
             * known fields to add.
             */
            @Override
            public int encodedSize(FeedGenerator value) {
                return value.unknownFields().size();
            }

            @Override
            public void encode(ProtoWriter writer, FeedGenerator value) throws IOException {
                writer.writeBytes(value.unknownFields());
            }

            /**
             * With no known tags, every tag read is stored as an unknown field using the raw
             * adapter for its wire encoding.
             */
            @Override
            public FeedGenerator decode(ProtoReader reader) throws IOException {
                Builder builder = new Builder();
                long token = reader.beginMessage();
                for (int tag; (tag = reader.nextTag()) != -1; ) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
                reader.endMessage(token);
                return builder.build();
            }

            /**
             * Clearing unknown fields leaves a FeedGenerator with no content at all.
             */
            @Override
            public FeedGenerator redact(FeedGenerator value) {
                Builder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }

        /**
         * 23 constants numbered 0 to 22 with no gaps. The number, not the name or declaration
         * order, is what goes on the wire, so a new constant also needs a matching case in
         * fromValue.
         */
        public enum Type implements WireEnum {
            Topstory(0),
            Feedre(1),
            Keyword(2),
            Customized(3),
            Promo(4),
            ActionCard(5),
            LinkCard(6),
            Tagore(7),
            HighQuality(8),
            ItemCF(9),
            NewBieDetect(10),
            GoodLinkCard(11),
            TopicExtend(12),
            TagoreExtend(13),
            FeedreTopic(14),
            Competition(15),
            FeedreRTTopic(16),
            TagBasedLongTerm(17),
            TagBasedMediumTerm(18),
            TagBasedShortTerm(19),
            TagBasedFollowTopic(20),
            TagBasedRealTime(21),
            MemberFreeContent(22);

            /**
             * Enum adapter used for the outer generator_type field. Outer decode catches
             * EnumConstantNotFoundException from it for numbers such as 23 and keeps them as
             * unknown fields.
             */
            public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

            /**
             * Wire number given to each constant's constructor and returned by getValue.
             */
            private final int value;

            Type(int value) {
                this.value = value;
            }

            /**
             * Each case mirrors one constant's constructor argument. For example, 9 returns
             * ItemCF, while 23 or any negative number returns null.
             */
            public static Type fromValue(int value) {
                switch (value) {
                    case 0:
                        return Topstory;
                    case 1:
                        return Feedre;
                    case 2:
                        return Keyword;
                    case 3:
                        return Customized;
                    case 4:
                        return Promo;
                    case 5:
                        return ActionCard;
                    case 6:
                        return LinkCard;
                    case 7:
                        return Tagore;
                    case 8:
                        return HighQuality;
                    case 9:
                        return ItemCF;
                    case 10:
                        return NewBieDetect;
                    case 11:
                        return GoodLinkCard;
                    case 12:
                        return TopicExtend;
                    case 13:
                        return TagoreExtend;
                    case 14:
                        return FeedreTopic;
                    case 15:
                        return Competition;
                    case 16:
                        return FeedreRTTopic;
                    case 17:
                        return TagBasedLongTerm;
                    case 18:
                        return TagBasedMediumTerm;
                    case 19:
                        return TagBasedShortTerm;
                    case 20:
                        return TagBasedFollowTopic;
                    case 21:
                        return TagBasedRealTime;
                    case 22:
                        return MemberFreeContent;
                    default:
                        return null;
                }
            }

            /**
             * Returns the wire number written for this constant, e.g. 0 for Topstory and 22 for
             * MemberFreeContent.
             */
            @Override
            public int getValue() {
                return value;
            }
        }
    }
}
