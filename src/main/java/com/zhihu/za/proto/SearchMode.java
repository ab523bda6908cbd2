/*
 * Pairs a protobuf message with no declared fields with a nested Type enum of three constants
 * numbered 0 to 2. Decoding sends every tag into the Builder as an unknown field, and encoding
 * writes those stored bytes back, so the message round-trips whatever it was given. Equality and
 * hashing look only at those bytes. The Type enum converts numbers through fromValue, and its
 * ADAPTER is derived from the enum class.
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

public final class SearchMode extends Message<SearchMode, SearchMode.Builder> {
    public static final ProtoAdapter<SearchMode> ADAPTER = new ProtoAdapter_SearchMode();

    private static final long serialVersionUID = 0L;


    public SearchMode() {
        this(ByteString.EMPTY);
    }


    public SearchMode(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }


    @Override
    public boolean equals(Object other) {
        // Two SearchMode instances are equal when their unknown bytes are equal.
        if (other == this) return true;
        if (!(other instanceof SearchMode)) return false;
        // Compares the unknown bytes by content, so any two instances built with the same unknown
        // bytes are equal, even when they are separate objects.
        return this.unknownFields().equals(((SearchMode) other).unknownFields());
    }


    @Override
    public int hashCode() {
        // Recomputed on each call rather than cached, and derived from the same bytes equals
        // compares.
        return this.unknownFields().hashCode();
    }


    @Override
    public SearchMode.Builder newBuilder() {
        SearchMode.Builder builder = new SearchMode.Builder();
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Nothing is appended before the replace, so the output is always "SearchMode{}" whatever
        // unknown bytes the message holds.
        return builder.replace(0, 2, "SearchMode{").append('}').toString();
    }


    public static final class Builder extends Message.Builder<SearchMode, SearchMode.Builder> {

        @Override
        public SearchMode build() {
            return new SearchMode(this.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SearchMode extends ProtoAdapter<SearchMode> {
        ProtoAdapter_SearchMode() {
            super(FieldEncoding.LENGTH_DELIMITED, SearchMode.class);
        }


        @Override
        public int encodedSize(SearchMode value) {
            // Equals the byte count encode writes, which is what a parent message uses as this
            // message's length prefix.
            return value.unknownFields().size();
        }


        @Override
        public void encode(ProtoWriter writer, SearchMode value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }


        @Override
        public SearchMode decode(ProtoReader reader) throws IOException {
            SearchMode.Builder builder = new SearchMode.Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                switch (tag) {
                    // Every tag is unrecognised here. A SearchMode decoded from bytes that carry
                    // fields keeps all of them as unknown data, in the order read.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }


        @Override
        public SearchMode redact(SearchMode value) {
            SearchMode.Builder builder = value.newBuilder();
            // With the unknown fields cleared, the builder holds nothing, so the redacted message
            // is empty.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public enum Type implements WireEnum {
        Unknown(0),
        Normal(1),
        Magi(2);

        /**
         * Derived from the enum class. A number with no constant is not turned into null; the
         * adapter throws EnumConstantNotFoundException for the containing decoder to handle.
         */
        public static final ProtoAdapter<SearchMode.Type> ADAPTER = ProtoAdapter.newEnumAdapter(SearchMode.Type.class);

        private final int value;


        private Type(int value) {
            this.value = value;
        }


        @Override
        public int getValue() {
            return this.value;
        }


        /**
         * Only 0, 1 and 2 map to a constant. Any other number, for example -1 or 3, yields null
         * rather than Unknown.
         */
        public static SearchMode.Type fromValue(int value) {
            SearchMode.Type type;
            switch (value) {
                case 0:
                    type = Unknown;
                    break;
                case 1:
                    type = Normal;
                    break;
                case 2:
                    type = Magi;
                    break;
                default:
                    type = null;
            }

            return type;
        }
    }
}
