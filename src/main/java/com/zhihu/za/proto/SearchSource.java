/*
 * A protobuf message type with no declared fields, used to keep and pass on any fields it receives
 * as raw unknown bytes, together with a wire enum of search source kinds. The nested adapter moves
 * these bytes to and from the wire, and the builder gathers them during decoding. Equality,
 * hashing, size and encoding all read only the unknown-field bytes. The enum is independent and
 * maps each constant to its fixed int value.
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

public final class SearchSource extends Message<SearchSource, SearchSource.Builder> {
    /**
     * Created during static initialisation and passed by every constructor to the superclass, so
     * each instance shares this one adapter.
     */
    public static final ProtoAdapter<SearchSource> ADAPTER = new ProtoAdapter_SearchSource();
    private static final long serialVersionUID = 0;

    /**
     * Gives a message with no stored bytes, whose encoded size is therefore 0.
     */
    public SearchSource() {
        this(ByteString.EMPTY);
    }

    public SearchSource(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // Copying the unknown fields lets newBuilder().build() produce a message equal to this
        // one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Equality compares unknown fields, matching hashCode below, which depends on those fields.
        if (other == this) return true;
        if (!(other instanceof SearchSource)) return false;
        return unknownFields().equals(((SearchSource) other).unknownFields());
    }

    @Override
    public int hashCode() {
        return unknownFields().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // On the empty builder this replace acts as an insert, so the result is always
        // "SearchSource{}" whatever bytes are held.
        builder.replace(0, 2, "SearchSource{");
        builder.append('}');
        return builder.toString();
    }

    public enum Type implements WireEnum {
        Unknown(0),
        History(1),
        Hot(2),
        Preset(3),
        Normal(4),
        DeterminerAnswer(5),
        DeterminerQuestion(6),
        DeterminerColumn(7),
        DeterminerTopic(8),
        DeterminerPersonal(9),
        Suggestion(10),
        SuggestionHistory(11),
        Correction(12),
        Entity(13),
        RelatedSearch(14),
        TopstoryHotSearch(15),
        HybridSearch(16);

        /**
         * Encodes each constant on the wire as the int returned by getValue.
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
         * Any value outside 0 to 16, such as 17 from a newer sender, yields null, so callers must
         * check for null.
         */
        public static Type fromValue(int value) {
            switch (value) {
                case 0:
                    return Unknown;
                case 1:
                    return History;
                case 2:
                    return Hot;
                case 3:
                    return Preset;
                case 4:
                    return Normal;
                case 5:
                    return DeterminerAnswer;
                case 6:
                    return DeterminerQuestion;
                case 7:
                    return DeterminerColumn;
                case 8:
                    return DeterminerTopic;
                case 9:
                    return DeterminerPersonal;
                case 10:
                    return Suggestion;
                case 11:
                    return SuggestionHistory;
                case 12:
                    return Correction;
                case 13:
                    return Entity;
                case 14:
                    return RelatedSearch;
                case 15:
                    return TopstoryHotSearch;
                case 16:
                    return HybridSearch;
                default:
                    return null;
            }
        }
    }

    private static final class ProtoAdapter_SearchSource extends ProtoAdapter<SearchSource> {
        ProtoAdapter_SearchSource() {
            super(FieldEncoding.LENGTH_DELIMITED, SearchSource.class);
        }

        @Override
        public int encodedSize(SearchSource value) {
            // Must match the byte count that encode writes, since both use the same unknown-field
            // bytes.
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SearchSource value) throws IOException {
            // The stored bytes already carry their own tags and lengths, so they are written
            // unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SearchSource decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessage so the reader checks the
            // message bounds.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // nextTag returns -1 once the message's bytes are used up.
                if (tag == -1) {
                    break;
                }
                // The message declares no fields, so every tag is kept as an unknown field.
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public SearchSource redact(SearchSource value) {
            Builder builder = value.newBuilder();
            // Removing the unknown fields leaves nothing, so a redacted message equals new
            // SearchSource().
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<SearchSource, Builder> {
        @Override
        public SearchSource build() {
            // Collects the fields added through addUnknownField or addUnknownFields into the bytes
            // the new message holds.
            return new SearchSource(buildUnknownFields());
        }
    }
}
