/*
 * Holds one immutable search record of up to eighteen protobuf fields (query strings, a list of
 * content types, an estimated count, a nested ListInfo, two enums, flags and 64-bit numbers) and
 * converts it to and from protobuf bytes through the Wire library. Values are collected on the
 * mutable Builder and frozen by build(), which calls the full constructor; newBuilder() goes the
 * other way for edits. The private adapter writes present fields in tag order and reads them in
 * any order. Tags it does not know, and enum numbers it cannot map, go into the unknown-field
 * bytes, so they survive a decode and re-encode. equals and hashCode cover the same eighteen
 * fields plus those unknown bytes.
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
 * Every field is final and public, so an instance never changes after construction. To get a
 * different value, copy it with newBuilder(), edit the copy and call build(). The second type
 * parameter ties the message to its nested Builder for Wire's generic code.
 */
public final class SearchInfo extends Message<SearchInfo, SearchInfo.Builder> {
    /**
     * The single adapter that every instance hands to its superclass at construction, and that
     * serializes, parses and redacts this message; it is created once when the class loads.
     */
    public static final ProtoAdapter<SearchInfo> ADAPTER = new ProtoAdapter_SearchInfo();

    private static final long serialVersionUID = 0L;

    /**
     * The DEFAULT_ constants record a default for each scalar field, but neither the constructor
     * nor decode substitutes them, so an absent field stays null in the built message.
     */
    public static final String DEFAULT_RAW_QUERY = "";

    public static final String DEFAULT_QUERY = "";

    public static final Integer DEFAULT_ESTIMATED_NUM = 0;

    public static final Boolean DEFAULT_IS_COMPLETE_QUERY = true;

    public static final String DEFAULT_NEXT_QUERY = "";

    public static final Long DEFAULT_TIME_TO_NEXT_QUERY = 0L;

    public static final String DEFAULT_CORRECTIVE_QUERY = "";

    public static final String DEFAULT_PRESET_QUERY = "";

    public static final SearchSource.Type DEFAULT_SEARCH_SOURCE = SearchSource.Type.Unknown;

    public static final String DEFAULT_INPUT_QUERY = "";

    public static final Boolean DEFAULT_IS_MAGI = true;

    public static final SearchMode.Type DEFAULT_SEARCH_MODE = SearchMode.Type.Unknown;

    public static final String DEFAULT_HYBRID_SEARCH_SOURCE = "";

    public static final String DEFAULT_SEARCH_TIMELINESS_MODE = "";

    public static final Long DEFAULT_SEARCH_VALID_CLICK_TIMESTAMP = 0L;

    public static final Long DEFAULT_SEARCH_RESPONSE_COMPLETE_TIMESTAMP = 0L;

    /**
     * 实际搜索关键词
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String raw_query;

    /**
     * 搜索返回的搜索关键词
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String query;

    /**
     * 需要搜索返回的 object types
     */
    @WireField(
            tag = 3,
            adapter = "com.zhihu.za.proto.ContentType$Type#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ContentType.Type> restrict_type;

    /**
     * 搜索结果的估算数量
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer estimated_num;

    /**
     * Field 5 is a nested message written as a length prefix followed by the ListInfo bytes. It is
     * the only field that redact() rewrites instead of copying as is.
     */
    @WireField(
            tag = 5,
            adapter = "com.zhihu.za.proto.ListInfo#ADAPTER"
    )
    public final ListInfo result;

    /**
     * 是否是完整的搜索词
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_complete_query;

    /**
     * 推荐的下一个搜索词
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String next_query;

    /**
     * 推荐的下一个搜索词的预计搜索时间
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long time_to_next_query;

    /**
     * 推荐纠正的搜索词
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String corrective_query;

    /**
     * 预设 query 词
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String preset_query;

    /**
     * 搜索入口
     */
    @WireField(
            tag = 11,
            adapter = "com.zhihu.za.proto.SearchSource$Type#ADAPTER"
    )
    public final SearchSource.Type search_source;

    /**
     * 输入搜索词
     */
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String input_query;

    /**
     * Tag 13 is a protobuf bool. Null means absent and nothing is written for it, while false is
     * written as a real value.
     */
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_magi;

    /**
     * 搜索模式
     */
    @WireField(
            tag = 14,
            adapter = "com.zhihu.za.proto.SearchMode$Type#ADAPTER"
    )
    public final SearchMode.Type search_mode;

    /**
     * 混搜的来源
     */
    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String hybrid_search_source;

    /**
     * Tag 16 is a free-form string, not an enum, so any text passes through decode and encode
     * unchanged and never reaches the unknown-enum path.
     */
    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String search_timeliness_mode;

    /**
     * Tags 17 and 18 are signed 64-bit varints and the code attaches no unit to them. A negative
     * value still encodes, taking ten bytes on the wire as protobuf int64 does.
     */
    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long search_valid_click_timestamp;

    /**
     * Handled only by the generic paths, exactly like tag 17; if tag 18 appears twice in the
     * input, the later value replaces the earlier one during decode.
     */
    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long search_response_complete_timestamp;

    /**
     * Convenience constructor for messages with no unknown fields. The arguments follow tag order
     * 1 to 18, so swapping two neighbouring arguments of the same type, such as the two trailing
     * Long values, still compiles.
     */
    public SearchInfo(String raw_query, String query, List<ContentType.Type> restrict_type,
            Integer estimated_num, ListInfo result, Boolean is_complete_query, String next_query,
            Long time_to_next_query, String corrective_query, String preset_query,
            SearchSource.Type search_source, String input_query, Boolean is_magi,
            SearchMode.Type search_mode, String hybrid_search_source, String search_timeliness_mode, Long search_valid_click_timestamp, Long search_response_complete_timestamp) {
        // Passes ByteString.EMPTY, so a message built this way carries no unknown fields and
        // encodes only its known tags.
        this(raw_query, query, restrict_type, estimated_num, result, is_complete_query, next_query, time_to_next_query, corrective_query, preset_query, search_source, input_query, is_magi, search_mode, hybrid_search_source, search_timeliness_mode, search_valid_click_timestamp, search_response_complete_timestamp, ByteString.EMPTY);
    }

    /**
     * Full constructor, used by Builder.build(). It stores each scalar and nested reference as
     * given; only the repeated list is passed through a helper.
     */
    public SearchInfo(String raw_query, String query, List<ContentType.Type> restrict_type,
            Integer estimated_num, ListInfo result, Boolean is_complete_query, String next_query,
            Long time_to_next_query, String corrective_query, String preset_query,
            SearchSource.Type search_source, String input_query, Boolean is_magi,
            SearchMode.Type search_mode, String hybrid_search_source, String search_timeliness_mode, Long search_valid_click_timestamp, Long search_response_complete_timestamp, ByteString unknownFields) {
        // Java requires this call first. It records the adapter and the unknown-field bytes that
        // unknownFields() later returns to equals, hashCode, encode and newBuilder.
        super(ADAPTER, unknownFields);
        this.raw_query = raw_query;
        this.query = query;
        this.restrict_type = Internal.immutableCopyOf("restrict_type", restrict_type);
        this.estimated_num = estimated_num;
        this.result = result;
        this.is_complete_query = is_complete_query;
        this.next_query = next_query;
        this.time_to_next_query = time_to_next_query;
        this.corrective_query = corrective_query;
        this.preset_query = preset_query;
        this.search_source = search_source;
        this.input_query = input_query;
        this.is_magi = is_magi;
        this.search_mode = search_mode;
        this.hybrid_search_source = hybrid_search_source;
        this.search_timeliness_mode = search_timeliness_mode;
        this.search_valid_click_timestamp = search_valid_click_timestamp;
        this.search_response_complete_timestamp = search_response_complete_timestamp;
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut first, then a type test; the instanceof test also rejects null,
        // because instanceof is false for null.
        if (other == this) return true;
        if (!(other instanceof SearchInfo)) return false;
        SearchInfo o = (SearchInfo) other;
        // Unknown fields are compared first, so two messages with the same known fields but
        // different preserved unknown bytes are not equal. All eighteen fields are then compared,
        // which is the same set that hashCode mixes in.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(raw_query, o.raw_query)
                && Internal.equals(query, o.query)
                && Internal.equals(restrict_type, o.restrict_type)
                && Internal.equals(estimated_num, o.estimated_num)
                && Internal.equals(result, o.result)
                && Internal.equals(is_complete_query, o.is_complete_query)
                && Internal.equals(next_query, o.next_query)
                && Internal.equals(time_to_next_query, o.time_to_next_query)
                && Internal.equals(corrective_query, o.corrective_query)
                && Internal.equals(preset_query, o.preset_query)
                && Internal.equals(search_source, o.search_source)
                && Internal.equals(input_query, o.input_query)
                && Internal.equals(is_magi, o.is_magi)
                && Internal.equals(search_mode, o.search_mode)
                && Internal.equals(hybrid_search_source, o.hybrid_search_source)
                && Internal.equals(search_timeliness_mode, o.search_timeliness_mode)
                && Internal.equals(search_valid_click_timestamp, o.search_valid_click_timestamp)
                && Internal.equals(search_response_complete_timestamp, o.search_response_complete_timestamp);
    }

    /**
     * Computed lazily and cached in the inherited hashCode field. Reusing the cached value is
     * correct only because every field is final and cannot change after construction.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero means "not yet computed". If the mixed value itself comes out as 0, it is simply
        // computed again on each call.
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds one field's hash, so field
            // order changes the result. For example, if the unknown-field hash were 0 and
            // raw_query were "a" (String hash 97), this step yields 97 and the next yields 97 × 37
            // plus the query hash; int overflow keeps only the low 32 bits.
            result = result * 37 + (raw_query != null ? raw_query.hashCode() : 0);
            result = result * 37 + (query != null ? query.hashCode() : 0);
            result = result * 37 + (restrict_type != null ? restrict_type.hashCode() : 1);
            result = result * 37 + (estimated_num != null ? estimated_num.hashCode() : 0);
            // this.result is needed here because the local variable named result shadows the field
            // of the same name inside this method.
            result = result * 37 + (this.result != null ? this.result.hashCode() : 0);
            result = result * 37 + (is_complete_query != null ? is_complete_query.hashCode() : 0);
            result = result * 37 + (next_query != null ? next_query.hashCode() : 0);
            result = result * 37 + (time_to_next_query != null ? time_to_next_query.hashCode() : 0);
            result = result * 37 + (corrective_query != null ? corrective_query.hashCode() : 0);
            result = result * 37 + (preset_query != null ? preset_query.hashCode() : 0);
            result = result * 37 + (search_source != null ? search_source.hashCode() : 0);
            result = result * 37 + (input_query != null ? input_query.hashCode() : 0);
            result = result * 37 + (is_magi != null ? is_magi.hashCode() : 0);
            result = result * 37 + (search_mode != null ? search_mode.hashCode() : 0);
            result = result * 37 + (hybrid_search_source != null ? hybrid_search_source.hashCode() : 0);
            result = result * 37 + (search_timeliness_mode != null ? search_timeliness_mode.hashCode() : 0);
            result = result * 37 + (search_valid_click_timestamp != null ? search_valid_click_timestamp.hashCode() : 0);
            result = result * 37 + (search_response_complete_timestamp != null ? search_response_complete_timestamp.hashCode() : 0);
            // Stores the value so later calls skip the computation. Two threads computing at the
            // same moment would both store the same number.
            hashCode = result;
        }
        return result;
    }

    /**
     * Returns a fresh Builder preloaded with every field, so a caller can change a few values and
     * build a new message; the original stays as it was because its fields are final.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.raw_query = raw_query;
        builder.query = query;
        builder.restrict_type = Internal.copyOf("restrict_type", restrict_type);
        builder.estimated_num = estimated_num;
        builder.result = result;
        builder.is_complete_query = is_complete_query;
        builder.next_query = next_query;
        builder.time_to_next_query = time_to_next_query;
        builder.corrective_query = corrective_query;
        builder.preset_query = preset_query;
        builder.search_source = search_source;
        builder.input_query = input_query;
        builder.is_magi = is_magi;
        builder.search_mode = search_mode;
        builder.hybrid_search_source = hybrid_search_source;
        builder.search_timeliness_mode = search_timeliness_mode;
        builder.search_valid_click_timestamp = search_valid_click_timestamp;
        builder.search_response_complete_timestamp = search_response_complete_timestamp;
        // Carries the preserved unknown bytes into the builder so build() reattaches them. Without
        // this, an edit-and-rebuild would drop fields this class does not know.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Lists only non-null fields. Each one is prefixed with ", ", and at the end the leading
     * separator is swapped for the class name.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (raw_query != null) builder.append(", raw_query=").append(raw_query);
        if (query != null) builder.append(", query=").append(query);
        if (restrict_type != null) builder.append(", restrict_type=").append(restrict_type);
        if (estimated_num != null) builder.append(", estimated_num=").append(estimated_num);
        if (result != null) builder.append(", result=").append(result);
        if (is_complete_query != null) builder.append(", is_complete_query=").append(is_complete_query);
        if (next_query != null) builder.append(", next_query=").append(next_query);
        if (time_to_next_query != null) builder.append(", time_to_next_query=").append(time_to_next_query);
        if (corrective_query != null) builder.append(", corrective_query=").append(corrective_query);
        if (preset_query != null) builder.append(", preset_query=").append(preset_query);
        if (search_source != null) builder.append(", search_source=").append(search_source);
        if (input_query != null) builder.append(", input_query=").append(input_query);
        if (is_magi != null) builder.append(", is_magi=").append(is_magi);
        if (search_mode != null) builder.append(", search_mode=").append(search_mode);
        if (hybrid_search_source != null) builder.append(", hybrid_search_source=").append(hybrid_search_source);
        if (search_timeliness_mode != null) builder.append(", search_timeliness_mode=").append(search_timeliness_mode);
        if (search_valid_click_timestamp != null) builder.append(", search_valid_click_timestamp=").append(search_valid_click_timestamp);
        if (search_response_complete_timestamp != null) builder.append(", search_response_complete_timestamp=").append(search_response_complete_timestamp);
        // replace(0, 2, ...) overwrites the first ", ". For example, raw_query "a" and
        // estimated_num 3 give ", raw_query=a, estimated_num=3", which becomes
        // "SearchInfo{raw_query=a, estimated_num=3}". If nothing was appended, StringBuilder
        // clamps the end index to the empty length and the result is "SearchInfo{}". Unknown
        // fields never appear in this text.
        return builder.replace(0, 2, "SearchInfo{").append('}').toString();
    }

    /**
     * Connects the message to protobuf bytes. LENGTH_DELIMITED means that when this message sits
     * inside another one, it is written as a length prefix followed by its bytes.
     */
    private static final class ProtoAdapter_SearchInfo extends ProtoAdapter<SearchInfo> {
        ProtoAdapter_SearchInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, SearchInfo.class);
        }

        /**
         * Must equal exactly the number of bytes encode() writes, because an enclosing message
         * writes this count as the length prefix before calling encode. Any field added to one
         * method must be added to the other with the same tag and the same null test.
         */
        @Override
        public int encodedSize(SearchInfo value) {
            // Each present field adds its tag key plus its payload. For example, raw_query "ab"
            // costs 1 key byte, 1 length byte and 2 UTF-8 bytes, 4 in total. Unknown bytes are
            // added at their raw size because they already contain their own tags.
            return (value.raw_query != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.raw_query) : 0)
                    + (value.query != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.query) : 0)
                    + ContentType.Type.ADAPTER.asRepeated().encodedSizeWithTag(3, value.restrict_type)
                    + (value.estimated_num != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.estimated_num) : 0)
                    + (value.result != null ? ListInfo.ADAPTER.encodedSizeWithTag(5, value.result) : 0)
                    + (value.is_complete_query != null ? ProtoAdapter.BOOL.encodedSizeWithTag(6, value.is_complete_query) : 0)
                    + (value.next_query != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.next_query) : 0)
                    + (value.time_to_next_query != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.time_to_next_query) : 0)
                    + (value.corrective_query != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.corrective_query) : 0)
                    + (value.preset_query != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.preset_query) : 0)
                    + (value.search_source != null ? SearchSource.Type.ADAPTER.encodedSizeWithTag(11, value.search_source) : 0)
                    + (value.input_query != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.input_query) : 0)
                    + (value.is_magi != null ? ProtoAdapter.BOOL.encodedSizeWithTag(13, value.is_magi) : 0)
                    + (value.search_mode != null ? SearchMode.Type.ADAPTER.encodedSizeWithTag(14, value.search_mode) : 0)
                    + (value.hybrid_search_source != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, value.hybrid_search_source) : 0)
                    + (value.search_timeliness_mode != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.search_timeliness_mode) : 0)
                    + (value.search_valid_click_timestamp!=null?ProtoAdapter.INT64.encodedSizeWithTag(17, value.search_valid_click_timestamp):0)
                    + (value.search_response_complete_timestamp!=null?ProtoAdapter.INT64.encodedSizeWithTag(18, value.search_response_complete_timestamp):0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SearchInfo value) throws IOException {
            // Fields are written in ascending tag order. A null field is skipped entirely, which
            // is how absence is represented, while an empty string or a zero is still written.
            if (value.raw_query != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.raw_query);
            if (value.query != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.query);
            // The repeated adapter writes the list under tag 3; decode reads it back one element
            // per tag-3 entry.
            if (value.restrict_type != null) ContentType.Type.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.restrict_type);
            if (value.estimated_num != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.estimated_num);
            if (value.result != null) ListInfo.ADAPTER.encodeWithTag(writer, 5, value.result);
            if (value.is_complete_query != null) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_complete_query);
            if (value.next_query != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.next_query);
            if (value.time_to_next_query != null) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.time_to_next_query);
            if (value.corrective_query != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.corrective_query);
            if (value.preset_query != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.preset_query);
            if (value.search_source != null) SearchSource.Type.ADAPTER.encodeWithTag(writer, 11, value.search_source);
            if (value.input_query != null) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.input_query);
            if (value.is_magi != null) ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.is_magi);
            if (value.search_mode != null) SearchMode.Type.ADAPTER.encodeWithTag(writer, 14, value.search_mode);
            if (value.hybrid_search_source != null) ProtoAdapter.STRING.encodeWithTag(writer, 15, value.hybrid_search_source);
            if (value.search_timeliness_mode != null) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.search_timeliness_mode);
            if (value.search_valid_click_timestamp!=null) ProtoAdapter.INT64.encodeWithTag(writer, 17, value.search_valid_click_timestamp);
            if (value.search_response_complete_timestamp!=null) ProtoAdapter.INT64.encodeWithTag(writer, 18, value.search_response_complete_timestamp);
            // Unknown bytes go last, after all known fields. A message decoded with extra tags
            // therefore re-encodes them, though not at their original position.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads fields in whatever order they arrive into a fresh Builder and builds once the
         * message ends. For a scalar tag seen more than once, the last value wins because each
         * setter just overwrites.
         */
        @Override
        public SearchInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage must be paired with the same token. Between them,
            // nextTag returns -1 at the end of this message rather than at the end of the whole
            // input.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                try {
                    switch (tag) {
                        case 1: builder.raw_query(ProtoAdapter.STRING.decode(reader)); break;
                        case 2: builder.query(ProtoAdapter.STRING.decode(reader)); break;
                        // Repeated field: each tag-3 entry appends one element to the list created
                        // in the Builder constructor, so the elements keep their input order.
                        case 3: builder.restrict_type.add(ContentType.Type.ADAPTER.decode(reader)); break;
                        case 4: builder.estimated_num(ProtoAdapter.INT32.decode(reader)); break;
                        case 5: builder.result(ListInfo.ADAPTER.decode(reader)); break;
                        case 6: builder.is_complete_query(ProtoAdapter.BOOL.decode(reader)); break;
                        case 7: builder.next_query(ProtoAdapter.STRING.decode(reader)); break;
                        case 8: builder.time_to_next_query(ProtoAdapter.INT64.decode(reader)); break;
                        case 9: builder.corrective_query(ProtoAdapter.STRING.decode(reader)); break;
                        case 10: builder.preset_query(ProtoAdapter.STRING.decode(reader)); break;
                        case 11: builder.search_source(SearchSource.Type.ADAPTER.decode(reader)); break;
                        case 12: builder.input_query(ProtoAdapter.STRING.decode(reader)); break;
                        case 13: builder.is_magi(ProtoAdapter.BOOL.decode(reader)); break;
                        case 14: builder.search_mode(SearchMode.Type.ADAPTER.decode(reader)); break;
                        case 15: builder.hybrid_search_source(ProtoAdapter.STRING.decode(reader)); break;
                        case 16: builder.search_timeliness_mode(ProtoAdapter.STRING.decode(reader)); break;
                        case 17: builder.search_valid_click_timestamp(ProtoAdapter.INT64.decode(reader)); break;
                        case 18: builder.search_response_complete_timestamp(ProtoAdapter.INT64.decode(reader)); break;
                        // Tags outside 1 to 18 are read according to their wire type and kept as
                        // unknown fields instead of causing a failure. This lets data from a
                        // schema with more fields pass through intact.
                        default: {
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                        }
                    }
                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                    // Reached when one of the enum adapters (tags 3, 11, 14) meets a number it has
                    // no constant for. The raw number is kept as a varint unknown field under the
                    // same tag, so re-encoding writes it back. For example, an unmapped tag-11
                    // value 42 leaves search_source null and stores (11, VARINT, 42); for tag 3,
                    // that element is left out of restrict_type.
                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                }
            }
            // Closes the scope opened by beginMessage; only after this call is the reader
            // positioned past this message.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Builds a copy in which the nested ListInfo is redacted by its own adapter and the
         * unknown fields are dropped. The other seventeen fields keep their values, since none of
         * their annotations sets redacted.
         */
        @Override
        public SearchInfo redact(SearchInfo value) {
            Builder builder = value.newBuilder();
            if (builder.result != null) builder.result = ListInfo.ADAPTER.redact(builder.result);
            // Unknown bytes have no field annotations to consult, so they are removed rather than
            // kept.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable counterpart of the message. Fields can be set directly or through the chainable
     * setters. build() can be called more than once, and each call constructs a new message from
     * the current values.
     */
    public static final class Builder extends Message.Builder<SearchInfo, Builder> {
        public String raw_query;

        public String query;

        public List<ContentType.Type> restrict_type;

        public Integer estimated_num;

        public ListInfo result;

        public Boolean is_complete_query;

        public String next_query;

        public Long time_to_next_query;

        public String corrective_query;

        public String preset_query;

        public SearchSource.Type search_source;

        public String input_query;

        public Boolean is_magi;

        public SearchMode.Type search_mode;

        public String hybrid_search_source;

        public String search_timeliness_mode;

        public Long search_valid_click_timestamp;

        public Long search_response_complete_timestamp;

        public Builder() {
            // Starts as an empty mutable list so decode can call add on it directly; the
            // restrict_type setter replaces this list as a whole.
            restrict_type = Internal.newMutableList();
        }

        /**
         * 实际搜索关键词
         */
        public Builder raw_query(String raw_query) {
            this.raw_query = raw_query;
            return this;
        }

        /**
         * 搜索返回的搜索关键词
         */
        public Builder query(String query) {
            this.query = query;
            return this;
        }

        /**
         * 需要搜索返回的 object types
         */
        public Builder restrict_type(List<ContentType.Type> restrict_type) {
            // The given list is stored by reference after the element check, so changes the caller
            // makes to it afterwards are seen by this builder until build() runs.
            Internal.checkElementsNotNull(restrict_type);
            this.restrict_type = restrict_type;
            return this;
        }

        /**
         * 搜索结果的估算数量
         */
        public Builder estimated_num(Integer estimated_num) {
            this.estimated_num = estimated_num;
            return this;
        }

        /**
         * Stores only the reference; the nested message is encoded later through ListInfo.ADAPTER
         * and is the one field that redact() rewrites.
         */
        public Builder result(ListInfo result) {
            this.result = result;
            return this;
        }

        /**
         * 是否是完整的搜索词
         */
        public Builder is_complete_query(Boolean is_complete_query) {
            this.is_complete_query = is_complete_query;
            return this;
        }

        /**
         * 推荐的下一个搜索词
         */
        public Builder next_query(String next_query) {
            this.next_query = next_query;
            return this;
        }

        /**
         * 推荐的下一个搜索词的预计搜索时间
         */
        public Builder time_to_next_query(Long time_to_next_query) {
            this.time_to_next_query = time_to_next_query;
            return this;
        }

        /**
         * 推荐纠正的搜索词
         */
        public Builder corrective_query(String corrective_query) {
            this.corrective_query = corrective_query;
            return this;
        }

        public Builder preset_query(String preset_query) {
            this.preset_query = preset_query;
            return this;
        }

        public Builder search_source(SearchSource.Type search_source) {
            this.search_source = search_source;
            return this;
        }

        /**
         * 输入搜索词
         */
        public Builder input_query(String input_query) {
            this.input_query = input_query;
            return this;
        }

        public Builder is_magi(Boolean is_magi) {
            this.is_magi = is_magi;
            return this;
        }

        public Builder search_mode(SearchMode.Type search_mode) {
            this.search_mode = search_mode;
            return this;
        }

        /**
         * 混搜的来源
         */
        public Builder hybrid_search_source(String hybrid_search_source) {
            this.hybrid_search_source = hybrid_search_source;
            return this;
        }

        public Builder search_timeliness_mode(String search_timeliness_mode) {
            this.search_timeliness_mode = search_timeliness_mode;
            return this;
        }

        public Builder search_valid_click_timestamp(Long search_valid_click_timestamp) {
            this.search_valid_click_timestamp = search_valid_click_timestamp;
            return this;
        }

        public Builder search_response_complete_timestamp(Long search_response_complete_timestamp) {
            this.search_response_complete_timestamp = search_response_complete_timestamp;
            return this;
        }

        /**
         * Passes the current values, plus the unknown bytes collected by addUnknownField or
         * addUnknownFields, to the full constructor. Absent fields stay null rather than taking
         * the DEFAULT_ values.
         */
        @Override
        public SearchInfo build() {
            // Argument order must match the constructor's tag order 1 to 18 followed by the
            // unknown bytes; a misplaced argument of the same type would compile and silently move
            // a value to another tag.
            return new SearchInfo(raw_query, query, restrict_type, estimated_num, result, is_complete_query, next_query, time_to_next_query, corrective_query, preset_query, search_source, input_query, is_magi, search_mode, hybrid_search_source, search_timeliness_mode, search_valid_click_timestamp, search_response_complete_timestamp, buildUnknownFields());
        }
    }
}
