/*
 * Defines an immutable protocol-buffer message of 29 optional fields, tags 1 to 29, together with
 * its Builder, a ProtoAdapter that sizes, writes and reads the wire form, and four field-less
 * nested messages that only enclose the enums some fields use. A caller either fills a Builder and
 * calls build(), or ADAPTER.decode reads tags into a Builder and builds it; both paths end in the
 * constructor, which also takes the bytes of tags this class does not model. ADAPTER's encodedSize
 * and encode must visit the same non-null fields in tag order. A null field means unset: it is
 * skipped on the wire and in toString, and it is unequal to any value.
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
 * Instances cannot change once built, because every field is final and the class has no setters.
 * To alter a value, call newBuilder(), edit the copy and build again. Bytes for tags outside 1 to
 * 29 are kept in the inherited unknownFields and travel with the instance through equals,
 * hashCode, newBuilder and encode.
 */
public final class SearchAttachedInfo extends Message<SearchAttachedInfo, SearchAttachedInfo.Builder> {
    /**
     * This single shared adapter does all encoding and decoding of this type. The constructors
     * pass it to Message. It is declared ahead of the other statics, and creating it builds no
     * instance.
     */
    public static final ProtoAdapter<SearchAttachedInfo> ADAPTER = new ProtoAdapter_SearchAttachedInfo();

    /**
     * Pinned at 0 so that Java serialization's class version id stays fixed even when members are
     * added or removed.
     */
    private static final long serialVersionUID = 0L;

    /**
     * These are zero-valued defaults, one per field: empty strings, zero numbers, false booleans
     * and the enum constant numbered 0. Decoding does not apply them, so a tag missing from the
     * input leaves the field null rather than equal to its DEFAULT_ constant.
     */
    public static final String DEFAULT_HIT_FEATURES_HASH = "";

    public static final String DEFAULT_SEARCH_HASH_ID = "";

    public static final ContentType.Type DEFAULT_CONTENT_TYPE = ContentType.Type.Unknown;

    public static final String DEFAULT_CONTENT_ID = "";

    public static final String DEFAULT_CONTENT_TOKEN = "";

    public static final String DEFAULT_PARENT_ID = "";

    public static final String DEFAULT_PARENT_TOKEN = "";

    public static final String DEFAULT_MEMBER_HASH_ID = "";

    public static final String DEFAULT_QUERY = "";

    public static final TimeZone.Type DEFAULT_TIME_ZONE = TimeZone.Type.Unknown;

    public static final Tab.Type DEFAULT_TAB_TYPE = Tab.Type.Unknown;

    public static final Bar.Type DEFAULT_BAR_TYPE = Bar.Type.Unknown;

    public static final String DEFAULT_INPUT_QUERY = "";

    public static final SearchSource.Type DEFAULT_SEARCH_SOURCE = SearchSource.Type.Unknown;

    public static final ContentType.Type DEFAULT_RESTRICT_TYPE = ContentType.Type.Unknown;

    /**
     * The numeric and boolean defaults are boxed so they match the field types. The fields must be
     * boxed so that null can stand for unset.
     */
    public static final Long DEFAULT_CLIENT_TIMESTAMP = 0L;

    public static final Integer DEFAULT_INDEX = 0;

    public static final Boolean DEFAULT_HASH_BY_ZA_ETL = false;

    public static final Boolean DEFAULT_IS_AD = false;

    public static final Integer DEFAULT_CONTAINER_INDEX = 0;

    public static final Integer DEFAULT_CONTENT_INDEX = 0;

    public static final ContainerType.Type DEFAULT_CONTAINER_TYPE = ContainerType.Type.Unknown;

    /**
     * FunctionType.Type has no Unknown constant. Default carries number 0, so it is the
     * zero-valued choice here.
     */
    public static final FunctionType.Type DEFAULT_FUNCTION_TYPE = FunctionType.Type.Default;

    public static final String DEFAULT_CATEGORY = "";

    public static final Boolean DEFAULT_HAS_ZHIHU_RECOMMEND = false;

    public static final Long DEFAULT_PUBLISH_TIME = 0L;

    public static final Integer DEFAULT_VOTEUPED_NUM = 0;

    public static final Integer DEFAULT_COMMENTED_NUM = 0;

    public static final Integer DEFAULT_FOLLOWED_NUM = 0;

    /**
     * Each WireField pairs a field with its tag and names the adapter that handles it, as
     * Class#STATIC_FIELD. The tag must stay equal to the number this field uses in encodedSize,
     * encode and decode below, or the annotation and the adapter would describe different wire
     * layouts.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String hit_features_hash;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String search_hash_id;

    /**
     * Enum fields name their enum's ADAPTER. The $ separators spell nested class names in binary
     * form, so ContentType$Type is the Type enum inside ContentType.
     */
    @WireField(
            tag = 3,
            adapter = "com.zhihu.za.proto.ContentType$Type#ADAPTER"
    )
    public final ContentType.Type content_type;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content_id;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content_token;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String parent_id;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String parent_token;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String member_hash_id;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String query;

    /**
     * time_zone, tab_type, bar_type and function_type use the Type enums declared inside this
     * class, which is why their adapter strings run through SearchAttachedInfo$.
     */
    @WireField(
            tag = 10,
            adapter = "com.zhihu.za.proto.SearchAttachedInfo$TimeZone$Type#ADAPTER"
    )
    public final TimeZone.Type time_zone;

    @WireField(
            tag = 11,
            adapter = "com.zhihu.za.proto.SearchAttachedInfo$Tab$Type#ADAPTER"
    )
    public final Tab.Type tab_type;

    @WireField(
            tag = 12,
            adapter = "com.zhihu.za.proto.SearchAttachedInfo$Bar$Type#ADAPTER"
    )
    public final Bar.Type bar_type;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String input_query;

    @WireField(
            tag = 14,
            adapter = "com.zhihu.za.proto.SearchSource$Type#ADAPTER"
    )
    public final SearchSource.Type search_source;

    /**
     * The deprecation applies only at the Java level. encodedSize, encode and decode still handle
     * tag 15, so values still round-trip; without this field, decode would push tag 15 into the
     * unknown bytes.
     */
    @WireField(
            tag = 15,
            adapter = "com.zhihu.za.proto.ContentType$Type#ADAPTER"
    )
    @Deprecated
    public final ContentType.Type restrict_type;

    /**
     * INT64 and INT32 are written as plain varints, so small non-negative numbers are cheapest and
     * a negative value sign-extends to ten bytes.
     */
    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long client_timestamp;

    /**
     * As a worked case, index = -1 costs a two-byte key, because tag 17 is above 15, plus ten
     * value bytes, for 12 bytes in all.
     */
    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer index;

    /**
     * BOOL fields are written whenever they are non-null. An explicit false therefore still costs
     * bytes, and it differs from null in equals.
     */
    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean hash_by_za_etl;

    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_ad;

    @WireField(
            tag = 20,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer container_index;

    @WireField(
            tag = 21,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer content_index;

    @WireField(
            tag = 22,
            adapter = "com.zhihu.za.proto.ContainerType$Type#ADAPTER"
    )
    public final ContainerType.Type container_type;

    @WireField(
            tag = 23,
            adapter = "com.zhihu.za.proto.SearchAttachedInfo$FunctionType$Type#ADAPTER"
    )
    public final FunctionType.Type function_type;

    @WireField(
            tag = 24,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String category;

    @WireField(
            tag = 25,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean has_zhihu_recommend;

    @WireField(
            tag = 26,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long publish_time;

    @WireField(
            tag = 27,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer voteuped_num;

    @WireField(
            tag = 28,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer commented_num;

    @WireField(
            tag = 29,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer followed_num;

    /**
     * This convenience constructor is for messages with no unknown fields; it forwards every
     * argument unchanged plus ByteString.EMPTY. Arguments are positional in tag order, so swapping
     * two of the same type compiles but mislabels data; setting fields through the Builder avoids
     * that.
     */
    public SearchAttachedInfo(String hit_features_hash, String search_hash_id,
            ContentType.Type content_type, String content_id, String content_token,
            String parent_id, String parent_token, String member_hash_id, String query,
            TimeZone.Type time_zone, Tab.Type tab_type, Bar.Type bar_type, String input_query,
            SearchSource.Type search_source, ContentType.Type restrict_type, Long client_timestamp,
            Integer index, Boolean hash_by_za_etl, Boolean is_ad, Integer container_index,
            Integer content_index, ContainerType.Type container_type, FunctionType.Type function_type,
            String category, Boolean has_zhihu_recommend, Long publish_time, Integer voteuped_num,
            Integer commented_num, Integer followed_num) {
        this(hit_features_hash, search_hash_id, content_type, content_id, content_token, parent_id, parent_token, member_hash_id, query, time_zone, tab_type, bar_type, input_query, search_source, restrict_type, client_timestamp, index, hash_by_za_etl, is_ad, container_index, content_index, container_type, function_type, category, has_zhihu_recommend, publish_time, voteuped_num, commented_num, followed_num, ByteString.EMPTY);
    }

    /**
     * Builder.build() uses this full constructor. unknownFields holds already-encoded bytes for
     * unmodelled tags, and encode writes them back verbatim.
     */
    public SearchAttachedInfo(String hit_features_hash, String search_hash_id,
            ContentType.Type content_type, String content_id, String content_token,
            String parent_id, String parent_token, String member_hash_id, String query,
            TimeZone.Type time_zone, Tab.Type tab_type, Bar.Type bar_type, String input_query,
            SearchSource.Type search_source, ContentType.Type restrict_type, Long client_timestamp,
            Integer index, Boolean hash_by_za_etl, Boolean is_ad, Integer container_index,
            Integer content_index, ContainerType.Type container_type, FunctionType.Type function_type,
            String category, Boolean has_zhihu_recommend, Long publish_time, Integer voteuped_num,
            Integer commented_num, Integer followed_num, ByteString unknownFields) {
        // Message keeps the adapter and the unknown bytes. No argument is checked or replaced with
        // a default, so a null is stored as an unset field.
        super(ADAPTER, unknownFields);
        this.hit_features_hash = hit_features_hash;
        this.search_hash_id = search_hash_id;
        this.content_type = content_type;
        this.content_id = content_id;
        this.content_token = content_token;
        this.parent_id = parent_id;
        this.parent_token = parent_token;
        this.member_hash_id = member_hash_id;
        this.query = query;
        this.time_zone = time_zone;
        this.tab_type = tab_type;
        this.bar_type = bar_type;
        this.input_query = input_query;
        this.search_source = search_source;
        this.restrict_type = restrict_type;
        this.client_timestamp = client_timestamp;
        this.index = index;
        this.hash_by_za_etl = hash_by_za_etl;
        this.is_ad = is_ad;
        this.container_index = container_index;
        this.content_index = content_index;
        this.container_type = container_type;
        this.function_type = function_type;
        this.category = category;
        this.has_zhihu_recommend = has_zhihu_recommend;
        this.publish_time = publish_time;
        this.voteuped_num = voteuped_num;
        this.commented_num = commented_num;
        this.followed_num = followed_num;
    }

    /**
     * Two messages are equal only when their unknown bytes match and all 29 fields match pairwise
     * under Internal.equals, which treats two nulls as equal and null versus a value as unequal.
     * For example, hit_features_hash null and hit_features_hash "" are unequal, which matches the
     * wire, where only the second writes tag 1. The instanceof test rejects null and other
     * classes.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SearchAttachedInfo)) return false;
        SearchAttachedInfo o = (SearchAttachedInfo) other;
        // Unknown bytes are compared first. The order of the chain never changes the result; it
        // only decides how early a mismatch stops the comparison.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(hit_features_hash, o.hit_features_hash)
                && Internal.equals(search_hash_id, o.search_hash_id)
                && Internal.equals(content_type, o.content_type)
                && Internal.equals(content_id, o.content_id)
                && Internal.equals(content_token, o.content_token)
                && Internal.equals(parent_id, o.parent_id)
                && Internal.equals(parent_token, o.parent_token)
                && Internal.equals(member_hash_id, o.member_hash_id)
                && Internal.equals(query, o.query)
                && Internal.equals(time_zone, o.time_zone)
                && Internal.equals(tab_type, o.tab_type)
                && Internal.equals(bar_type, o.bar_type)
                && Internal.equals(input_query, o.input_query)
                && Internal.equals(search_source, o.search_source)
                && Internal.equals(restrict_type, o.restrict_type)
                && Internal.equals(client_timestamp, o.client_timestamp)
                && Internal.equals(index, o.index)
                && Internal.equals(hash_by_za_etl, o.hash_by_za_etl)
                && Internal.equals(is_ad, o.is_ad)
                && Internal.equals(container_index, o.container_index)
                && Internal.equals(content_index, o.content_index)
                && Internal.equals(container_type, o.container_type)
                && Internal.equals(function_type, o.function_type)
                && Internal.equals(category, o.category)
                && Internal.equals(has_zhihu_recommend, o.has_zhihu_recommend)
                && Internal.equals(publish_time, o.publish_time)
                && Internal.equals(voteuped_num, o.voteuped_num)
                && Internal.equals(commented_num, o.commented_num)
                && Internal.equals(followed_num, o.followed_num);
    }

    /**
     * The hash is computed lazily and stored in the hashCode field inherited from Message, which
     * works because every field is final. A stored 0 means not yet computed, so a message whose
     * hash really is 0 is recomputed on each call, with the same result.
     */
    @Override
    public int hashCode() {
        // hashCode here is the field inherited from Message, not a local variable.
        int result = hashCode;
        if (result == 0) {
            // The hash starts from the unknown bytes, so equal messages, which must share unknown
            // fields, hash alike.
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the field's hash, or 0 for null, and int
            // overflow wraps silently. If every field is null, the result is the unknown-field
            // hash times 37 to the 29th power, modulo 2^32. Any field added to equals needs a
            // matching step here.
            result = result * 37 + (hit_features_hash != null ? hit_features_hash.hashCode() : 0);
            result = result * 37 + (search_hash_id != null ? search_hash_id.hashCode() : 0);
            result = result * 37 + (content_type != null ? content_type.hashCode() : 0);
            result = result * 37 + (content_id != null ? content_id.hashCode() : 0);
            result = result * 37 + (content_token != null ? content_token.hashCode() : 0);
            result = result * 37 + (parent_id != null ? parent_id.hashCode() : 0);
            result = result * 37 + (parent_token != null ? parent_token.hashCode() : 0);
            result = result * 37 + (member_hash_id != null ? member_hash_id.hashCode() : 0);
            result = result * 37 + (query != null ? query.hashCode() : 0);
            result = result * 37 + (time_zone != null ? time_zone.hashCode() : 0);
            result = result * 37 + (tab_type != null ? tab_type.hashCode() : 0);
            result = result * 37 + (bar_type != null ? bar_type.hashCode() : 0);
            result = result * 37 + (input_query != null ? input_query.hashCode() : 0);
            result = result * 37 + (search_source != null ? search_source.hashCode() : 0);
            result = result * 37 + (restrict_type != null ? restrict_type.hashCode() : 0);
            result = result * 37 + (client_timestamp != null ? client_timestamp.hashCode() : 0);
            result = result * 37 + (index != null ? index.hashCode() : 0);
            result = result * 37 + (hash_by_za_etl != null ? hash_by_za_etl.hashCode() : 0);
            result = result * 37 + (is_ad != null ? is_ad.hashCode() : 0);
            result = result * 37 + (container_index != null ? container_index.hashCode() : 0);
            result = result * 37 + (content_index != null ? content_index.hashCode() : 0);
            result = result * 37 + (container_type != null ? container_type.hashCode() : 0);
            result = result * 37 + (function_type != null ? function_type.hashCode() : 0);
            result = result * 37 + (category != null ? category.hashCode() : 0);
            result = result * 37 + (has_zhihu_recommend != null ? has_zhihu_recommend.hashCode() : 0);
            result = result * 37 + (publish_time != null ? publish_time.hashCode() : 0);
            result = result * 37 + (voteuped_num != null ? voteuped_num.hashCode() : 0);
            result = result * 37 + (commented_num != null ? commented_num.hashCode() : 0);
            result = result * 37 + (followed_num != null ? followed_num.hashCode() : 0);
            // The cache write is unsynchronized. A race between threads only makes each of them
            // compute and store the same value.
            hashCode = result;
        }
        return result;
    }

    /**
     * Copies each field reference and the unknown bytes into a fresh Builder. The values are
     * strings, enums and boxed numbers, all immutable, so edits to the builder never reach this
     * message.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.hit_features_hash = hit_features_hash;
        builder.search_hash_id = search_hash_id;
        builder.content_type = content_type;
        builder.content_id = content_id;
        builder.content_token = content_token;
        builder.parent_id = parent_id;
        builder.parent_token = parent_token;
        builder.member_hash_id = member_hash_id;
        builder.query = query;
        builder.time_zone = time_zone;
        builder.tab_type = tab_type;
        builder.bar_type = bar_type;
        builder.input_query = input_query;
        builder.search_source = search_source;
        builder.restrict_type = restrict_type;
        builder.client_timestamp = client_timestamp;
        builder.index = index;
        builder.hash_by_za_etl = hash_by_za_etl;
        builder.is_ad = is_ad;
        builder.container_index = container_index;
        builder.content_index = content_index;
        builder.container_type = container_type;
        builder.function_type = function_type;
        builder.category = category;
        builder.has_zhihu_recommend = has_zhihu_recommend;
        builder.publish_time = publish_time;
        builder.voteuped_num = voteuped_num;
        builder.commented_num = commented_num;
        builder.followed_num = followed_num;
        // addUnknownFields appends to the builder's buffer. Because the builder is new, the result
        // holds exactly this message's unknown bytes.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Only non-null fields are listed, each as name=value, and unknown fields are left out. String
     * values are appended as they are, without quoting, so a value containing ", " reads like two
     * fields.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Every entry begins with ", ". The separator before the first entry is overwritten at the
        // end, so the code never has to track which entry came first.
        if (hit_features_hash != null) builder.append(", hit_features_hash=").append(hit_features_hash);
        if (search_hash_id != null) builder.append(", search_hash_id=").append(search_hash_id);
        if (content_type != null) builder.append(", content_type=").append(content_type);
        if (content_id != null) builder.append(", content_id=").append(content_id);
        if (content_token != null) builder.append(", content_token=").append(content_token);
        if (parent_id != null) builder.append(", parent_id=").append(parent_id);
        if (parent_token != null) builder.append(", parent_token=").append(parent_token);
        if (member_hash_id != null) builder.append(", member_hash_id=").append(member_hash_id);
        if (query != null) builder.append(", query=").append(query);
        if (time_zone != null) builder.append(", time_zone=").append(time_zone);
        if (tab_type != null) builder.append(", tab_type=").append(tab_type);
        if (bar_type != null) builder.append(", bar_type=").append(bar_type);
        if (input_query != null) builder.append(", input_query=").append(input_query);
        if (search_source != null) builder.append(", search_source=").append(search_source);
        if (restrict_type != null) builder.append(", restrict_type=").append(restrict_type);
        if (client_timestamp != null) builder.append(", client_timestamp=").append(client_timestamp);
        if (index != null) builder.append(", index=").append(index);
        if (hash_by_za_etl != null) builder.append(", hash_by_za_etl=").append(hash_by_za_etl);
        if (is_ad != null) builder.append(", is_ad=").append(is_ad);
        if (container_index != null) builder.append(", container_index=").append(container_index);
        if (content_index != null) builder.append(", content_index=").append(content_index);
        if (container_type != null) builder.append(", container_type=").append(container_type);
        if (function_type != null) builder.append(", function_type=").append(function_type);
        if (category != null) builder.append(", category=").append(category);
        if (has_zhihu_recommend != null) builder.append(", has_zhihu_recommend=").append(has_zhihu_recommend);
        if (publish_time != null) builder.append(", publish_time=").append(publish_time);
        if (voteuped_num != null) builder.append(", voteuped_num=").append(voteuped_num);
        if (commented_num != null) builder.append(", commented_num=").append(commented_num);
        if (followed_num != null) builder.append(", followed_num=").append(followed_num);
        // replace(0, 2, ...) swaps the first ", " for the class prefix. With query=abc and index=3
        // set, ", query=abc, index=3" becomes SearchAttachedInfo{query=abc, index=3}. When every
        // field is null the buffer is empty, and StringBuilder.replace clamps the end to the
        // length, giving SearchAttachedInfo{}.
        return builder.replace(0, 2, "SearchAttachedInfo{").append('}').toString();
    }

    /**
     * Mutable staging area for a SearchAttachedInfo. Its fields are public and can also be set
     * through chained methods that return this. Nothing is validated, and null leaves a field
     * unset. A built message holds no link back to the builder, so the builder can be reused after
     * build().
     */
    public static final class Builder extends Message.Builder<SearchAttachedInfo, Builder> {
        /**
         * These public fields mirror the message fields one to one and start null. A field never
         * set is absent from the built message and from its encoding.
         */
        public String hit_features_hash;

        public String search_hash_id;

        public ContentType.Type content_type;

        public String content_id;

        public String content_token;

        public String parent_id;

        public String parent_token;

        public String member_hash_id;

        public String query;

        public TimeZone.Type time_zone;

        public Tab.Type tab_type;

        public Bar.Type bar_type;

        public String input_query;

        public SearchSource.Type search_source;

        public ContentType.Type restrict_type;

        public Long client_timestamp;

        public Integer index;

        public Boolean hash_by_za_etl;

        public Boolean is_ad;

        public Integer container_index;

        public Integer content_index;

        public ContainerType.Type container_type;

        public FunctionType.Type function_type;

        public String category;

        public Boolean has_zhihu_recommend;

        public Long publish_time;

        public Integer voteuped_num;

        public Integer commented_num;

        public Integer followed_num;

        /**
         * Each setter assigns one field and returns this for chaining. Passing null clears a value
         * set earlier.
         */
        public Builder hit_features_hash(String hit_features_hash) {
            this.hit_features_hash = hit_features_hash;
            return this;
        }

        public Builder search_hash_id(String search_hash_id) {
            this.search_hash_id = search_hash_id;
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

        public Builder content_token(String content_token) {
            this.content_token = content_token;
            return this;
        }

        public Builder parent_id(String parent_id) {
            this.parent_id = parent_id;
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

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        public Builder time_zone(TimeZone.Type time_zone) {
            this.time_zone = time_zone;
            return this;
        }

        public Builder tab_type(Tab.Type tab_type) {
            this.tab_type = tab_type;
            return this;
        }

        public Builder bar_type(Bar.Type bar_type) {
            this.bar_type = bar_type;
            return this;
        }

        public Builder input_query(String input_query) {
            this.input_query = input_query;
            return this;
        }

        public Builder search_source(SearchSource.Type search_source) {
            this.search_source = search_source;
            return this;
        }

        /**
         * The value is still stored and built into the message; the annotation only warns callers.
         */
        @Deprecated
        public Builder restrict_type(ContentType.Type restrict_type) {
            this.restrict_type = restrict_type;
            return this;
        }

        public Builder client_timestamp(Long client_timestamp) {
            this.client_timestamp = client_timestamp;
            return this;
        }

        public Builder index(Integer index) {
            this.index = index;
            return this;
        }

        public Builder hash_by_za_etl(Boolean hash_by_za_etl) {
            this.hash_by_za_etl = hash_by_za_etl;
            return this;
        }

        public Builder is_ad(Boolean is_ad) {
            this.is_ad = is_ad;
            return this;
        }

        public Builder container_index(Integer container_index) {
            this.container_index = container_index;
            return this;
        }

        public Builder content_index(Integer content_index) {
            this.content_index = content_index;
            return this;
        }

        public Builder container_type(ContainerType.Type container_type) {
            this.container_type = container_type;
            return this;
        }

        public Builder function_type(FunctionType.Type function_type) {
            this.function_type = function_type;
            return this;
        }

        public Builder category(String category) {
            this.category = category;
            return this;
        }

        public Builder has_zhihu_recommend(Boolean has_zhihu_recommend) {
            this.has_zhihu_recommend = has_zhihu_recommend;
            return this;
        }

        public Builder publish_time(Long publish_time) {
            this.publish_time = publish_time;
            return this;
        }

        public Builder voteuped_num(Integer voteuped_num) {
            this.voteuped_num = voteuped_num;
            return this;
        }

        public Builder commented_num(Integer commented_num) {
            this.commented_num = commented_num;
            return this;
        }

        public Builder followed_num(Integer followed_num) {
            this.followed_num = followed_num;
            return this;
        }

        /**
         * Creates the message from the current field values and from the unknown bytes gathered by
         * addUnknownField or addUnknownFields. The returned instance holds immutable values, so
         * later builder changes do not affect it.
         */
        @Override
        public SearchAttachedInfo build() {
            return new SearchAttachedInfo(hit_features_hash, search_hash_id, content_type, content_id, content_token, parent_id, parent_token, member_hash_id, query, time_zone, tab_type, bar_type, input_query, search_source, restrict_type, client_timestamp, index, hash_by_za_etl, is_ad, container_index, content_index, container_type, function_type, category, has_zhihu_recommend, publish_time, voteuped_num, commented_num, followed_num, buildUnknownFields());
        }
    }

    /**
     * Reads and writes the protobuf wire form of SearchAttachedInfo. encodedSize and encode walk
     * the fields in the same tag order under the same null checks, and they must stay in step:
     * when this message is nested, its length prefix comes from encodedSize, so any mismatch
     * shifts every byte after it.
     */
    private static final class ProtoAdapter_SearchAttachedInfo extends ProtoAdapter<SearchAttachedInfo> {
        ProtoAdapter_SearchAttachedInfo() {
            // LENGTH_DELIMITED means this message is written with a byte-length prefix when it
            // appears as a field of another message.
            super(FieldEncoding.LENGTH_DELIMITED, SearchAttachedInfo.class);
        }

        /**
         * Sums the tag-plus-value size of each non-null field and adds the raw unknown bytes. For
         * query = "abc", the key for tag 9 fits in one byte, the length takes one byte and the
         * text three, so 5 bytes. Tags 16 to 29 need a two-byte key, so client_timestamp = 0 costs
         * 3 bytes. With every field null and no unknown bytes, the size is 0.
         */
        @Override
        public int encodedSize(SearchAttachedInfo value) {
            return (value.hit_features_hash != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.hit_features_hash) : 0)
                    + (value.search_hash_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.search_hash_id) : 0)
                    + (value.content_type != null ? ContentType.Type.ADAPTER.encodedSizeWithTag(3, value.content_type) : 0)
                    + (value.content_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.content_id) : 0)
                    + (value.content_token != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.content_token) : 0)
                    + (value.parent_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.parent_id) : 0)
                    + (value.parent_token != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.parent_token) : 0)
                    + (value.member_hash_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.member_hash_id) : 0)
                    + (value.query != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.query) : 0)
                    + (value.time_zone != null ? TimeZone.Type.ADAPTER.encodedSizeWithTag(10, value.time_zone) : 0)
                    + (value.tab_type != null ? Tab.Type.ADAPTER.encodedSizeWithTag(11, value.tab_type) : 0)
                    + (value.bar_type != null ? Bar.Type.ADAPTER.encodedSizeWithTag(12, value.bar_type) : 0)
                    + (value.input_query != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.input_query) : 0)
                    + (value.search_source != null ? SearchSource.Type.ADAPTER.encodedSizeWithTag(14, value.search_source) : 0)
                    + (value.restrict_type != null ? ContentType.Type.ADAPTER.encodedSizeWithTag(15, value.restrict_type) : 0)
                    + (value.client_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(16, value.client_timestamp) : 0)
                    + (value.index != null ? ProtoAdapter.INT32.encodedSizeWithTag(17, value.index) : 0)
                    + (value.hash_by_za_etl != null ? ProtoAdapter.BOOL.encodedSizeWithTag(18, value.hash_by_za_etl) : 0)
                    + (value.is_ad != null ? ProtoAdapter.BOOL.encodedSizeWithTag(19, value.is_ad) : 0)
                    + (value.container_index != null ? ProtoAdapter.INT32.encodedSizeWithTag(20, value.container_index) : 0)
                    + (value.content_index != null ? ProtoAdapter.INT32.encodedSizeWithTag(21, value.content_index) : 0)
                    + (value.container_type != null ? ContainerType.Type.ADAPTER.encodedSizeWithTag(22, value.container_type) : 0)
                    + (value.function_type != null ? FunctionType.Type.ADAPTER.encodedSizeWithTag(23, value.function_type) : 0)
                    + (value.category != null ? ProtoAdapter.STRING.encodedSizeWithTag(24, value.category) : 0)
                    + (value.has_zhihu_recommend != null ? ProtoAdapter.BOOL.encodedSizeWithTag(25, value.has_zhihu_recommend) : 0)
                    + (value.publish_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(26, value.publish_time) : 0)
                    + (value.voteuped_num != null ? ProtoAdapter.INT32.encodedSizeWithTag(27, value.voteuped_num) : 0)
                    + (value.commented_num != null ? ProtoAdapter.INT32.encodedSizeWithTag(28, value.commented_num) : 0)
                    + (value.followed_num != null ? ProtoAdapter.INT32.encodedSizeWithTag(29, value.followed_num) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes the non-null fields in ascending tag order, then the unknown bytes verbatim, so a
         * decode-then-encode pass moves unknown fields after the known ones. A non-null zero or
         * empty value is still written; for example, is_ad = false yields a two-byte key for tag
         * 19 plus a one-byte 0.
         */
        @Override
        public void encode(ProtoWriter writer, SearchAttachedInfo value) throws IOException {
            if (value.hit_features_hash != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.hit_features_hash);
            if (value.search_hash_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.search_hash_id);
            if (value.content_type != null) ContentType.Type.ADAPTER.encodeWithTag(writer, 3, value.content_type);
            if (value.content_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.content_id);
            if (value.content_token != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.content_token);
            if (value.parent_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.parent_id);
            if (value.parent_token != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.parent_token);
            if (value.member_hash_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.member_hash_id);
            if (value.query != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.query);
            if (value.time_zone != null) TimeZone.Type.ADAPTER.encodeWithTag(writer, 10, value.time_zone);
            if (value.tab_type != null) Tab.Type.ADAPTER.encodeWithTag(writer, 11, value.tab_type);
            if (value.bar_type != null) Bar.Type.ADAPTER.encodeWithTag(writer, 12, value.bar_type);
            if (value.input_query != null) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.input_query);
            if (value.search_source != null) SearchSource.Type.ADAPTER.encodeWithTag(writer, 14, value.search_source);
            if (value.restrict_type != null) ContentType.Type.ADAPTER.encodeWithTag(writer, 15, value.restrict_type);
            if (value.client_timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 16, value.client_timestamp);
            if (value.index != null) ProtoAdapter.INT32.encodeWithTag(writer, 17, value.index);
            if (value.hash_by_za_etl != null) ProtoAdapter.BOOL.encodeWithTag(writer, 18, value.hash_by_za_etl);
            if (value.is_ad != null) ProtoAdapter.BOOL.encodeWithTag(writer, 19, value.is_ad);
            if (value.container_index != null) ProtoAdapter.INT32.encodeWithTag(writer, 20, value.container_index);
            if (value.content_index != null) ProtoAdapter.INT32.encodeWithTag(writer, 21, value.content_index);
            if (value.container_type != null) ContainerType.Type.ADAPTER.encodeWithTag(writer, 22, value.container_type);
            if (value.function_type != null) FunctionType.Type.ADAPTER.encodeWithTag(writer, 23, value.function_type);
            if (value.category != null) ProtoAdapter.STRING.encodeWithTag(writer, 24, value.category);
            if (value.has_zhihu_recommend != null) ProtoAdapter.BOOL.encodeWithTag(writer, 25, value.has_zhihu_recommend);
            if (value.publish_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 26, value.publish_time);
            if (value.voteuped_num != null) ProtoAdapter.INT32.encodeWithTag(writer, 27, value.voteuped_num);
            if (value.commented_num != null) ProtoAdapter.INT32.encodeWithTag(writer, 28, value.commented_num);
            if (value.followed_num != null) ProtoAdapter.INT32.encodeWithTag(writer, 29, value.followed_num);
            // Unknown bytes are already in wire form with their keys included, so they are copied
            // without adding any tag.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Builds a message from the reader's current scope. Each case only calls a setter, so a
         * tag seen twice overwrites the earlier value. Tags absent from the input leave their
         * fields null.
         */
        @Override
        public SearchAttachedInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage opens this message's scope, and its token must be passed to endMessage
            // once the loop ends. Within that scope, nextTag returns -1 at the end.
            long token = reader.beginMessage();
            // Each case must consume its value; otherwise the next nextTag call would read value
            // bytes as a key.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.hit_features_hash(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.search_hash_id(ProtoAdapter.STRING.decode(reader)); break;
                    // Enum tags decode through the enum's adapter, which maps the number through
                    // fromValue and throws EnumConstantNotFoundException when that returns null.
                    // The catch keeps the number as an unknown varint under the same tag, so it is
                    // not lost, and the typed field keeps whatever value it had before.
                    case 3: {
                        try {
                            builder.content_type(ContentType.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // e.value is the unmatched number; it is cast to long to match the
                            // varint form that the unknown-field buffer expects.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 4: builder.content_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.content_token(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.parent_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.parent_token(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.member_hash_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.query(ProtoAdapter.STRING.decode(reader)); break;
                    case 10: {
                        try {
                            builder.time_zone(TimeZone.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    // As a worked case, a tab_type of 42 has no Tab.Type constant. tab_type stays
                    // null, the pair (11, VARINT, 42) joins the unknown bytes, and encode writes
                    // it back after the known fields.
                    case 11: {
                        try {
                            builder.tab_type(Tab.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 12: {
                        try {
                            builder.bar_type(Bar.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 13: builder.input_query(ProtoAdapter.STRING.decode(reader)); break;
                    case 14: {
                        try {
                            builder.search_source(SearchSource.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    // The deprecated restrict_type decodes exactly like content_type, with the
                    // same ContentType.Type adapter and the same unknown-number fallback.
                    case 15: {
                        try {
                            builder.restrict_type(ContentType.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 16: builder.client_timestamp(ProtoAdapter.INT64.decode(reader)); break;
                    case 17: builder.index(ProtoAdapter.INT32.decode(reader)); break;
                    case 18: builder.hash_by_za_etl(ProtoAdapter.BOOL.decode(reader)); break;
                    case 19: builder.is_ad(ProtoAdapter.BOOL.decode(reader)); break;
                    case 20: builder.container_index(ProtoAdapter.INT32.decode(reader)); break;
                    case 21: builder.content_index(ProtoAdapter.INT32.decode(reader)); break;
                    case 22: {
                        try {
                            builder.container_type(ContainerType.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 23: {
                        try {
                            builder.function_type(FunctionType.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 24: builder.category(ProtoAdapter.STRING.decode(reader)); break;
                    case 25: builder.has_zhihu_recommend(ProtoAdapter.BOOL.decode(reader)); break;
                    case 26: builder.publish_time(ProtoAdapter.INT64.decode(reader)); break;
                    case 27: builder.voteuped_num(ProtoAdapter.INT32.decode(reader)); break;
                    case 28: builder.commented_num(ProtoAdapter.INT32.decode(reader)); break;
                    case 29: builder.followed_num(ProtoAdapter.INT32.decode(reader)); break;
                    // Any tag outside 1 to 29 is read generically. The encoding in its key picks a
                    // raw adapter, that adapter decodes the value, and the value is kept with its
                    // tag, so such fields survive a decode and encode pass.
                    default: {
                        // peekFieldEncoding reports the encoding of the key just read by nextTag
                        // without consuming the value; the raw adapter then reads that value.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        // The value is stored with its original encoding, so encode can reproduce
                        // both the key and the value bytes.
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Closes the scope opened by beginMessage, so the reader can continue with whatever
            // encloses this message.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Returns a copy with the unknown fields removed. No field here is marked for redaction,
         * so all 29 known values remain.
         */
        @Override
        public SearchAttachedInfo redact(SearchAttachedInfo value) {
            Builder builder = value.newBuilder();
            // Only the unknown buffer is cleared, so the known fields of the result equal those of
            // the input.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Field-less message whose role is to enclose the Type enum used by function_type. It carries
     * only unknown bytes: decode stores every tag it meets as unknown, encode writes them back,
     * and equals and hashCode look only at them.
     */
    public static final class FunctionType extends Message<FunctionType, FunctionType.Builder> {
        public static final ProtoAdapter<FunctionType> ADAPTER = new ProtoAdapter_FunctionType();

        private static final long serialVersionUID = 0L;

        public FunctionType() {
            this(ByteString.EMPTY);
        }

        public FunctionType(ByteString unknownFields) {
            super(ADAPTER, unknownFields);
        }

        @Override
        public boolean equals(Object other) {
            // Unknown fields take part in equality, as they do in hashCode.
            return other instanceof FunctionType && unknownFields().equals(((FunctionType) other).unknownFields());
        }

        /**
         * Unlike SearchAttachedInfo, this hash is not cached; it simply returns the hash of the
         * unknown bytes.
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
         * The buffer is always empty here, so replace(0, 2, ...) clamps to an empty range and the
         * result is FunctionType{}, even when unknown bytes are present.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            return builder.replace(0, 2, "FunctionType{").append('}').toString();
        }

        /**
         * build() only wraps the collected unknown bytes.
         */
        public static final class Builder extends Message.Builder<FunctionType, Builder> {
            @Override
            public FunctionType build() {
                return new FunctionType(buildUnknownFields());
            }
        }

        private static final class ProtoAdapter_FunctionType extends ProtoAdapter<FunctionType> {
            ProtoAdapter_FunctionType() {
                super(FieldEncoding.LENGTH_DELIMITED, FunctionType.class);
            }

            /**
             * The size is just the unknown bytes, so an empty FunctionType encodes to zero bytes.
             */
            @Override
            public int encodedSize(FunctionType value) {
                return value.unknownFields().size();
            }

            @Override
            public void encode(ProtoWriter writer, FunctionType value) throws IOException {
                writer.writeBytes(value.unknownFields());
            }

            /**
             * The type declares no fields, so any tag inside a FunctionType is kept as unknown.
             */
            @Override
            public FunctionType decode(ProtoReader reader) throws IOException {
                Builder builder = new Builder();
                long token = reader.beginMessage();
                // Every tag, whatever its number, takes the generic path of peeking the encoding
                // and storing the raw value.
                for (int tag; (tag = reader.nextTag()) != -1;) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                    builder.addUnknownField(tag, fieldEncoding, value);
                }
                reader.endMessage(token);
                return builder.build();
            }

            /**
             * The only thing to clear is the unknown bytes, so redact always yields an empty
             * FunctionType.
             */
            @Override
            public FunctionType redact(FunctionType value) {
                Builder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }

        /**
         * These are the numbers written on the wire for function_type. getValue supplies the
         * number when encoding, and fromValue maps it back. Each constant's number must agree with
         * its fromValue case, and the numbers must stay unique.
         */
        public enum Type implements WireEnum {
            Default(0),

            Ask(1),

            Detail(2),

            Expand(3),

            MoreCategory(4),

            MoreItem(5);

            /**
             * Adapter built from the enum class. SearchAttachedInfo's decode catches the
             * EnumConstantNotFoundException it raises for numbers that fromValue does not know.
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
             * Returns null for any number without a constant, such as fromValue(6) or
             * fromValue(-1). A constant added above needs a matching case here.
             */
            public static Type fromValue(int value) {
                switch (value) {
                    case 0: return Default;
                    case 1: return Ask;
                    case 2: return Detail;
                    case 3: return Expand;
                    case 4: return MoreCategory;
                    case 5: return MoreItem;
                    default: return null;
                }
            }
        }
    }

    /**
     * Same field-less shape as FunctionType, enclosing the Type enum used by bar_type; it keeps
     * only unknown bytes.
     */
    public static final class Bar extends Message<Bar, Bar.Builder> {
        public static final ProtoAdapter<Bar> ADAPTER = new ProtoAdapter_Bar();

        private static final long serialVersionUID = 0L;

        public Bar() {
            this(ByteString.EMPTY);
        }

        public Bar(ByteString unknownFields) {
            super(ADAPTER, unknownFields);
        }

        @Override
        public boolean equals(Object other) {
            // Unknown fields take part in equality, as they do in hashCode.
            return other instanceof Bar && unknownFields().equals(((Bar) other).unknownFields());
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
            return builder.replace(0, 2, "Bar{").append('}').toString();
        }

        public static final class Builder extends Message.Builder<Bar, Builder> {
            @Override
            public Bar build() {
                return new Bar(buildUnknownFields());
            }
        }

        private static final class ProtoAdapter_Bar extends ProtoAdapter<Bar> {
            ProtoAdapter_Bar() {
                super(FieldEncoding.LENGTH_DELIMITED, Bar.class);
            }

            @Override
            public int encodedSize(Bar value) {
                return value.unknownFields().size();
            }

            @Override
            public void encode(ProtoWriter writer, Bar value) throws IOException {
                writer.writeBytes(value.unknownFields());
            }

            @Override
            public Bar decode(ProtoReader reader) throws IOException {
                Builder builder = new Builder();
                long token = reader.beginMessage();
                for (int tag; (tag = reader.nextTag()) != -1;) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                    builder.addUnknownField(tag, fieldEncoding, value);
                }
                reader.endMessage(token);
                return builder.build();
            }

            @Override
            public Bar redact(Bar value) {
                Builder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }

        /**
         * Bar.Type defines the numbers 0, 1 and 2. Any other number on tag 12 ends up in the
         * unknown bytes during decode.
         */
        public enum Type implements WireEnum {
            Unknown(0),

            Main(1),

            NavBar(2);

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
             * For example, fromValue(2) gives NavBar and fromValue(3) gives null.
             */
            public static Type fromValue(int value) {
                switch (value) {
                    case 0: return Unknown;
                    case 1: return Main;
                    case 2: return NavBar;
                    default: return null;
                }
            }
        }
    }

    /**
     * Same field-less shape as FunctionType, enclosing the Type enum used by tab_type.
     */
    public static final class Tab extends Message<Tab, Tab.Builder> {
        public static final ProtoAdapter<Tab> ADAPTER = new ProtoAdapter_Tab();

        private static final long serialVersionUID = 0L;

        public Tab() {
            this(ByteString.EMPTY);
        }

        public Tab(ByteString unknownFields) {
            super(ADAPTER, unknownFields);
        }

        @Override
        public boolean equals(Object other) {
            // Unknown fields take part in equality, as they do in hashCode.
            return other instanceof Tab && unknownFields().equals(((Tab) other).unknownFields());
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
            return builder.replace(0, 2, "Tab{").append('}').toString();
        }

        public static final class Builder extends Message.Builder<Tab, Builder> {
            @Override
            public Tab build() {
                return new Tab(buildUnknownFields());
            }
        }

        private static final class ProtoAdapter_Tab extends ProtoAdapter<Tab> {
            ProtoAdapter_Tab() {
                super(FieldEncoding.LENGTH_DELIMITED, Tab.class);
            }

            @Override
            public int encodedSize(Tab value) {
                return value.unknownFields().size();
            }

            @Override
            public void encode(ProtoWriter writer, Tab value) throws IOException {
                writer.writeBytes(value.unknownFields());
            }

            @Override
            public Tab decode(ProtoReader reader) throws IOException {
                Builder builder = new Builder();
                long token = reader.beginMessage();
                for (int tag; (tag = reader.nextTag()) != -1;) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                    builder.addUnknownField(tag, fieldEncoding, value);
                }
                reader.endMessage(token);
                return builder.build();
            }

            @Override
            public Tab redact(Tab value) {
                Builder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }

        /**
         * Tab.Type covers the numbers 0 to 8 without gaps, and fromValue lists the same nine
         * numbers.
         */
        public enum Type implements WireEnum {
            Unknown(0),

            General(1),

            People(2),

            Topic(3),

            Column(4),

            Live(5),

            Pin(6),

            Publication(7),

            Album(8);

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
             * fromValue(9) returns null, so a tab_type of 9 on the wire is kept as an unknown
             * varint under tag 11.
             */
            public static Type fromValue(int value) {
                switch (value) {
                    case 0: return Unknown;
                    case 1: return General;
                    case 2: return People;
                    case 3: return Topic;
                    case 4: return Column;
                    case 5: return Live;
                    case 6: return Pin;
                    case 7: return Publication;
                    case 8: return Album;
                    default: return null;
                }
            }
        }
    }

    /**
     * Same field-less shape as FunctionType, enclosing the Type enum used by time_zone.
     */
    public static final class TimeZone extends Message<TimeZone, TimeZone.Builder> {
        public static final ProtoAdapter<TimeZone> ADAPTER = new ProtoAdapter_TimeZone();

        private static final long serialVersionUID = 0L;

        public TimeZone() {
            this(ByteString.EMPTY);
        }

        public TimeZone(ByteString unknownFields) {
            super(ADAPTER, unknownFields);
        }

        @Override
        public boolean equals(Object other) {
            // Unknown fields take part in equality, as they do in hashCode.
            return other instanceof TimeZone && unknownFields().equals(((TimeZone) other).unknownFields());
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
            return builder.replace(0, 2, "TimeZone{").append('}').toString();
        }

        public static final class Builder extends Message.Builder<TimeZone, Builder> {
            @Override
            public TimeZone build() {
                return new TimeZone(buildUnknownFields());
            }
        }

        private static final class ProtoAdapter_TimeZone extends ProtoAdapter<TimeZone> {
            ProtoAdapter_TimeZone() {
                super(FieldEncoding.LENGTH_DELIMITED, TimeZone.class);
            }

            @Override
            public int encodedSize(TimeZone value) {
                return value.unknownFields().size();
            }

            @Override
            public void encode(ProtoWriter writer, TimeZone value) throws IOException {
                writer.writeBytes(value.unknownFields());
            }

            @Override
            public TimeZone decode(ProtoReader reader) throws IOException {
                Builder builder = new Builder();
                long token = reader.beginMessage();
                for (int tag; (tag = reader.nextTag()) != -1;) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                    builder.addUnknownField(tag, fieldEncoding, value);
                }
                reader.endMessage(token);
                return builder.build();
            }

            @Override
            public TimeZone redact(TimeZone value) {
                Builder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }

        /**
         * TimeZone.Type covers the numbers 0 to 3; getValue feeds encodedSize and encode for tag
         * 10.
         */
        public enum Type implements WireEnum {
            Unknown(0),

            Day(1),

            Week(2),

            ThreeMonths(3);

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
             * For example, a time_zone of 3 decodes to ThreeMonths, while 4 has no case, returns
             * null and is kept as an unknown field.
             */
            public static Type fromValue(int value) {
                switch (value) {
                    case 0: return Unknown;
                    case 1: return Day;
                    case 2: return Week;
                    case 3: return ThreeMonths;
                    default: return null;
                }
            }
        }
    }
}
