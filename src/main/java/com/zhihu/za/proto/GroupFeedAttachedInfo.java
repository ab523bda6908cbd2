/*
 * Defines a protobuf message with four optional scalar fields (tags 1, 2, 3 and 5) and a repeated
 * nested SourceInfo message (tag 4), built on the Wire runtime. Callers fill a Builder and call
 * build(), which hands the values to the constructor; the constructor freezes the list as an
 * immutable copy. ProtoAdapter_GroupFeedAttachedInfo turns messages into bytes and back: decode
 * feeds each tag into a fresh Builder, and encode writes the non-null fields in tag order. Tags
 * the class does not declare are kept as unknown fields and written back out, so they survive a
 * decode/encode round trip. SourceInfo repeats the same Builder/adapter pattern for its three
 * fields.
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

public final class GroupFeedAttachedInfo extends Message<GroupFeedAttachedInfo, GroupFeedAttachedInfo.Builder> {
    /**
     * Single codec instance for this type; the constructor passes it to Message, so encoding
     * through the message itself also goes through ProtoAdapter_GroupFeedAttachedInfo.
     */
    public static final ProtoAdapter<GroupFeedAttachedInfo> ADAPTER = new ProtoAdapter_GroupFeedAttachedInfo();
    /**
     * The shown code never applies these DEFAULT_ values: a field missing from the wire decodes as
     * null, and encode skips null fields.
     */
    public static final Integer DEFAULT_FEED_INDEX = 0;
    public static final Integer DEFAULT_FEED_NUM = 0;
    public static final Long DEFAULT_PUBLISH_TIMESTAMP = 0L;
    public static final Long DEFAULT_REQUEST_ID = 0L;
    private static final long serialVersionUID = 0;
    /**
     * Fields are declared in a different order from their tags; the tag in each annotation, not
     * the position, fixes the wire key, and the adapter handles them in tag order 1 to 5.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 5)
    public final Integer feed_index;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer feed_num;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 2)
    public final Long publish_timestamp;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1)
    public final Long request_id;
    /**
     * Each list element goes on the wire as its own tag-4 record, encoded by SourceInfo.ADAPTER.
     */
    @WireField(adapter = "com.zhihu.za.proto.GroupFeedAttachedInfo$SourceInfo#ADAPTER", label = WireField.Label.REPEATED, tag = 4)
    public final List<SourceInfo> source;

    public static final class Builder extends com.squareup.wire.Message.Builder<GroupFeedAttachedInfo, Builder> {
        public Integer feed_index;
        public Integer feed_num;
        public Long publish_timestamp;
        public Long request_id;
        /**
         * Starts as an empty mutable list so that decode can append each tag-4 element directly.
         */
        public List<SourceInfo> source = Internal.newMutableList();

        public Builder feed_index(Integer feed_index) {
            this.feed_index = feed_index;
            return this;
        }

        public Builder feed_num(Integer feed_num) {
            this.feed_num = feed_num;
            return this;
        }

        public Builder publish_timestamp(Long publish_timestamp) {
            this.publish_timestamp = publish_timestamp;
            return this;
        }

        public Builder request_id(Long request_id) {
            this.request_id = request_id;
            return this;
        }

        /**
         * Rejects a list that holds null elements, then keeps the caller's list object itself
         * rather than a copy, so later changes to that list show up in this builder.
         */
        public Builder source(List<SourceInfo> source) {
            Internal.checkElementsNotNull(source);
            this.source = source;
            return this;
        }

        /**
         * Arguments follow tag order 1 to 5, and unknown fields gathered on the builder are
         * carried into the message.
         */
        public GroupFeedAttachedInfo build() {
            return new GroupFeedAttachedInfo(this.request_id, this.publish_timestamp, this.feed_num, this.source, this.feed_index, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GroupFeedAttachedInfo extends ProtoAdapter<GroupFeedAttachedInfo> {
        ProtoAdapter_GroupFeedAttachedInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, GroupFeedAttachedInfo.class);
        }

        /**
         * Must equal the byte count that encode writes. Example: with only request_id=1 and
         * feed_num=300 set, tag 1 costs one key byte plus one varint byte (2), tag 3 costs one key
         * byte plus two varint bytes (3), and an empty source adds 0, so the total is 5 plus any
         * unknown-field bytes.
         */
        public int encodedSize(GroupFeedAttachedInfo value) {
            return (((((value.request_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.request_id) : 0) + (value.publish_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.publish_timestamp) : 0)) + (value.feed_num != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.feed_num) : 0)) + SourceInfo.ADAPTER.asRepeated().encodedSizeWithTag(4, value.source)) + (value.feed_index != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.feed_index) : 0)) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, GroupFeedAttachedInfo value) throws IOException {
            if (value.request_id != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id);
            }
            if (value.publish_timestamp != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.publish_timestamp);
            }
            if (value.feed_num != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.feed_num);
            }
            if (value.source != null) {
                SourceInfo.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.source);
            }
            if (value.feed_index != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.feed_index);
            }
            // Unknown fields are written after the known ones, so tags this class does not declare
            // are preserved when a decoded message is re-encoded.
            writer.writeBytes(value.unknownFields());
        }

        public GroupFeedAttachedInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bracket this message's length-delimited body; the token
            // must be passed back unchanged to endMessage.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // nextTag returns -1 once this message's bytes are used up.
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        builder.request_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.publish_timestamp(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.feed_num(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        // Each tag-4 record appends one element, so repeated records build up the
                        // list in wire order instead of replacing it.
                        builder.source.add(SourceInfo.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.feed_index(ProtoAdapter.INT32.decode(reader));
                        break;
                    // An unrecognised tag is read raw, using the wire encoding it carries, and
                    // kept as an unknown field rather than being dropped.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Returns a copy with every SourceInfo element passed through its own redact and all
         * unknown fields removed; the scalar fields are kept unchanged.
         */
        public GroupFeedAttachedInfo redact(GroupFeedAttachedInfo value) {
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.source, SourceInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Nested message that holds one entry of the source list: two strings (tags 1 and 2) and a
     * bool (tag 3), all optional.
     */
    public static final class SourceInfo extends Message<SourceInfo, SourceInfo.Builder> {
        public static final ProtoAdapter<SourceInfo> ADAPTER = new ProtoAdapter_SourceInfo();
        public static final Boolean DEFAULT_IS_FOLLOWED = Boolean.valueOf(false);
        public static final String DEFAULT_SOURCE_ID = "";
        public static final String DEFAULT_SOURCE_TYPE = "";
        private static final long serialVersionUID = 0;
        @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 3)
        public final Boolean is_followed;
        @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
        public final String source_id;
        @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
        public final String source_type;

        public static final class Builder extends com.squareup.wire.Message.Builder<SourceInfo, Builder> {
            public Boolean is_followed;
            public String source_id;
            public String source_type;

            public Builder is_followed(Boolean is_followed) {
                this.is_followed = is_followed;
                return this;
            }

            public Builder source_id(String source_id) {
                this.source_id = source_id;
                return this;
            }

            public Builder source_type(String source_type) {
                this.source_type = source_type;
                return this;
            }

            public SourceInfo build() {
                return new SourceInfo(this.source_type, this.source_id, this.is_followed, super.buildUnknownFields());
            }
        }

        private static final class ProtoAdapter_SourceInfo extends ProtoAdapter<SourceInfo> {
            ProtoAdapter_SourceInfo() {
                super(FieldEncoding.LENGTH_DELIMITED, SourceInfo.class);
            }

            /**
             * Example: with only source_type "abc" set, the size is one key byte, one length byte
             * and three data bytes, 5 in total.
             */
            public int encodedSize(SourceInfo value) {
                return (((value.source_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.source_type) : 0) + (value.source_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.source_id) : 0)) + (value.is_followed != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_followed) : 0)) + value.unknownFields().size();
            }

            public void encode(ProtoWriter writer, SourceInfo value) throws IOException {
                if (value.source_type != null) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.source_type);
                }
                if (value.source_id != null) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.source_id);
                }
                if (value.is_followed != null) {
                    ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_followed);
                }
                writer.writeBytes(value.unknownFields());
            }

            /**
             * Same loop as the outer decode; if tag 1, 2 or 3 appears more than once, the last
             * value wins because each one overwrites the builder field.
             */
            public SourceInfo decode(ProtoReader reader) throws IOException {
                Builder builder = new Builder();
                long token = reader.beginMessage();
                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        break;
                    }
                    switch (tag) {
                        case 1:
                            builder.source_type(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.source_id(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.is_followed(ProtoAdapter.BOOL.decode(reader));
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                }
                reader.endMessage(token);
                return builder.build();
            }

            /**
             * SourceInfo has no field marked for redaction, so redacting only removes unknown
             * fields.
             */
            public SourceInfo redact(SourceInfo value) {
                Builder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }

        public SourceInfo(String source_type, String source_id, Boolean is_followed) {
            this(source_type, source_id, is_followed, ByteString.EMPTY);
        }

        public SourceInfo(String source_type, String source_id, Boolean is_followed, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.source_type = source_type;
            this.source_id = source_id;
            this.is_followed = is_followed;
        }

        /**
         * Copies every field and the unknown fields, so calling build() on an untouched builder
         * gives an equal message.
         */
        public Builder newBuilder() {
            Builder builder = new Builder();
            builder.source_type = this.source_type;
            builder.source_id = this.source_id;
            builder.is_followed = this.is_followed;
            builder.addUnknownFields(unknownFields());
            return builder;
        }

        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof SourceInfo)) {
                return false;
            }
            SourceInfo o = (SourceInfo) other;
            if (Internal.equals(unknownFields(), o.unknownFields()) && Internal.equals(this.source_type, o.source_type) && Internal.equals(this.source_id, o.source_id) && Internal.equals(this.is_followed, o.is_followed)) {
                return true;
            }
            return false;
        }

        /**
         * The value is cached in the hashCode field inherited from Message, where 0 means not yet
         * computed, so a hash that works out to 0 is recomputed on every call. Fields are mixed in
         * this order: unknown fields, source_type, source_id, is_followed. The running total is
         * multiplied by 37 before each field is added, and a null field adds 0.
         */
        public int hashCode() {
            int result = this.hashCode;
            if (result != 0) {
                return result;
            }
            int result2;
            int i;
            int hashCode = ((unknownFields().hashCode() * 37) + (this.source_type != null ? this.source_type.hashCode() : 0)) * 37;
            if (this.source_id != null) {
                result2 = this.source_id.hashCode();
            } else {
                result2 = 0;
            }
            result = (hashCode + result2) * 37;
            if (this.is_followed != null) {
                i = this.is_followed.hashCode();
            } else {
                i = 0;
            }
            result += i;
            this.hashCode = result;
            return result;
        }

        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (this.source_type != null) {
                builder.append(", source_type=").append(this.source_type);
            }
            if (this.source_id != null) {
                builder.append(", source_id=").append(this.source_id);
            }
            if (this.is_followed != null) {
                builder.append(", is_followed=").append(this.is_followed);
            }
            // Each present field adds a leading ", " and replace swaps the first two characters
            // for the prefix: only source_id "x" set gives ", source_id=x", which becomes
            // "SourceInfo{source_id=x}"; with no fields set the result is "SourceInfo{}".
            return builder.replace(0, 2, "SourceInfo{").append('}').toString();
        }
    }

    /**
     * Convenience constructor for a message with no unknown fields.
     */
    public GroupFeedAttachedInfo(Long request_id, Long publish_timestamp, Integer feed_num, List<SourceInfo> source, Integer feed_index) {
        this(request_id, publish_timestamp, feed_num, source, feed_index, ByteString.EMPTY);
    }

    public GroupFeedAttachedInfo(Long request_id, Long publish_timestamp, Integer feed_num, List<SourceInfo> source, Integer feed_index, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.request_id = request_id;
        this.publish_timestamp = publish_timestamp;
        this.feed_num = feed_num;
        // Stores an immutable copy, so later changes to the caller's list or to a builder's list
        // cannot alter this message.
        this.source = Internal.immutableCopyOf("source", source);
        this.feed_index = feed_index;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.request_id = this.request_id;
        builder.publish_timestamp = this.publish_timestamp;
        builder.feed_num = this.feed_num;
        // Gives the builder a mutable copy, so appending to it leaves this message's immutable
        // list untouched.
        builder.source = Internal.copyOf("source", this.source);
        builder.feed_index = this.feed_index;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GroupFeedAttachedInfo)) {
            return false;
        }
        GroupFeedAttachedInfo o = (GroupFeedAttachedInfo) other;
        // The source lists are compared as lists, element by element in order, using
        // SourceInfo.equals; unknown fields must also match.
        if (Internal.equals(unknownFields(), o.unknownFields()) && Internal.equals(this.request_id, o.request_id) && Internal.equals(this.publish_timestamp, o.publish_timestamp) && Internal.equals(this.feed_num, o.feed_num) && Internal.equals(this.source, o.source) && Internal.equals(this.feed_index, o.feed_index)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int result2;
        int result3;
        int i;
        int feedIndexHash = 0;
        // Same cached 37-multiplier scheme as SourceInfo.hashCode, taken over unknown fields, then
        // tags 1, 2, 3, 4 and 5.
        int hashCode = ((unknownFields().hashCode() * 37) + (this.request_id != null ? this.request_id.hashCode() : 0)) * 37;
        if (this.publish_timestamp != null) {
            result2 = this.publish_timestamp.hashCode();
        } else {
            result2 = 0;
        }
        result = (hashCode + result2) * 37;
        if (this.feed_num != null) {
            result3 = this.feed_num.hashCode();
        } else {
            result3 = 0;
        }
        result3 = (result + result3) * 37;
        // A null source adds 1 where the other null fields add 0. With every field null and h as
        // the unknown-field hash, the result is h·37^5 + 37.
        if (this.source != null) {
            i = this.source.hashCode();
        } else {
            i = 1;
        }
        i = (result3 + i) * 37;
        if (this.feed_index != null) {
            feedIndexHash = this.feed_index.hashCode();
        }
        result = i + feedIndexHash;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.request_id != null) {
            builder.append(", request_id=").append(this.request_id);
        }
        if (this.publish_timestamp != null) {
            builder.append(", publish_timestamp=").append(this.publish_timestamp);
        }
        if (this.feed_num != null) {
            builder.append(", feed_num=").append(this.feed_num);
        }
        if (this.source != null) {
            builder.append(", source=").append(this.source);
        }
        if (this.feed_index != null) {
            builder.append(", feed_index=").append(this.feed_index);
        }
        // Same ", "-prefix trick as SourceInfo.toString; the source list prints through
        // List.toString, which uses each SourceInfo.toString.
        return builder.replace(0, 2, "GroupFeedAttachedInfo{").append('}').toString();
    }
}
