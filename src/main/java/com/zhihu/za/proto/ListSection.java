/*
 * Holds an immutable protobuf message with three optional fields: a content type enum at tag 1, a
 * string at tag 2 and an int32 at tag 3. Wire data for tags this class does not declare is kept as
 * raw unknown fields. ADAPTER turns instances to and from bytes, and decode fills a Builder before
 * building the message. The fields are final, so a change means calling newBuilder, setting values
 * and building a new message.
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

public final class ListSection extends Message<ListSection, ListSection.Builder> {
    public static final ProtoAdapter<ListSection> ADAPTER = new ProtoAdapter_ListSection();

    /**
     * These defaults are declared but not applied here. build passes nulls straight through, so a
     * field missing from the wire decodes as null, not as this value.
     */
    public static final ContentType.Type DEFAULT_TYPE = ContentType.Type.Unknown;

    public static final Integer DEFAULT_NUM = 0;

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_NAME = "";

    @WireField(
            tag = 1,
            adapter = "com.zhihu.za.proto.ContentType$Type#ADAPTER"
    )
    public final ContentType.Type type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String name;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer num;

    public ListSection(ContentType.Type type, String name, Integer num) {
        this(type, name, num, ByteString.EMPTY);
    }

    /**
     * Stores the values as given, nulls included. The unknown bytes are written back out by encode
     * after the declared fields.
     */
    public ListSection(ContentType.Type type, String name, Integer num, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.name = name;
        this.num = num;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ListSection)) return false;
        ListSection o = (ListSection) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(type, o.type)
                && Internal.equals(name, o.name)
                && Internal.equals(num, o.num);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // hash that really is 0 is recomputed on every call. With unknown-field hash u and type
        // hash t, the type step gives u*37+t, and a null field adds 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (num != null ? num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = type;
        builder.name = name;
        builder.num = num;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (type != null) builder.append(", type=").append(type);
        if (name != null) builder.append(", name=").append(name);
        if (num != null) builder.append(", num=").append(num);
        // Each present field is appended with a leading ", ", and the first two characters are
        // then replaced by the prefix. For example, type X and num 3 give ", type=X, num=3", which
        // becomes "ListSection{type=X, num=3}". With nothing set the result is "ListSection{}".
        return builder.replace(0, 2, "ListSection{").append('}').toString();
    }

    private static final class ProtoAdapter_ListSection extends ProtoAdapter<ListSection> {
        ProtoAdapter_ListSection() {
            super(FieldEncoding.LENGTH_DELIMITED, ListSection.class);
        }

        /**
         * Must match the bytes encode writes exactly, because a length-delimited message is
         * prefixed by this size. A null field adds 0 here and is skipped there.
         */
        @Override
        public int encodedSize(ListSection value) {
            return (value.type != null ? ContentType.Type.ADAPTER.encodedSizeWithTag(1, value.type) : 0)
                    + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
                    + (value.num != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.num) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ListSection value) throws IOException {
            if (value.type != null) ContentType.Type.ADAPTER.encodeWithTag(writer, 1, value.type);
            if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
            if (value.num != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.num);
            // Unknown fields go last, so data for undeclared tags survives a decode followed by a
            // re-encode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ListSection decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: {
                        try {
                            builder.type(ContentType.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An enum number with no matching constant is kept as a varint unknown
                            // field under tag 1 instead of failing the decode. The type field
                            // stays null.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.num(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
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
        public ListSection redact(ListSection value) {
            // Keeps all three declared fields and drops only the unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging for ListSection. Its setters return this for chaining and accept null
     * without checks.
     */
    public static final class Builder extends Message.Builder<ListSection, Builder> {
        public ContentType.Type type;

        public String name;

        public Integer num;

        public Builder() {
        }

        public Builder type(ContentType.Type type) {
            this.type = type;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder num(Integer num) {
            this.num = num;
            return this;
        }

        @Override
        public ListSection build() {
            return new ListSection(type, name, num, buildUnknownFields());
        }
    }
}
