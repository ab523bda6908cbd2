/*
 * Holds four repeated protobuf fields, one list of nested ExperimentFeature messages and three
 * string lists, and converts them to and from the wire format through the Wire library. The
 * adapter's decode fills a fresh Builder tag by tag and then calls build. Encode and encodedSize
 * walk the same four tags in ascending order and then count or write any unknown field bytes.
 * Unknown tags read while decoding are kept in unknownFields so that re-encoding writes them back,
 * and equals and hashCode take them into account.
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

public final class ExperimentInfo extends Message<ExperimentInfo, ExperimentInfo.Builder> {
    /**
     * Shared adapter used by encoding and decoding; nested ExperimentFeature values go through
     * ExperimentFeature.ADAPTER.
     */
    public static final ProtoAdapter<ExperimentInfo> ADAPTER = new ProtoAdapter_ExperimentInfo();

    private static final long serialVersionUID = 0L;

    /**
     * Repeated tag 1: each occurrence on the wire adds one nested message to this list, in the
     * order read.
     */
    @WireField(
            tag = 1,
            adapter = "com.zhihu.za.proto.ExperimentFeature#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ExperimentFeature> feature;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> feature_name;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> feature_value;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> feature_kv;

    /**
     * Constructor for messages with no unknown fields, using the empty byte string.
     */
    public ExperimentInfo(List<ExperimentFeature> feature, List<String> feature_name, List<String> feature_value, List<String> feature_kv) {
        this(feature, feature_name, feature_value, feature_kv, ByteString.EMPTY);
    }

    /**
     * Each list goes through Internal.immutableCopyOf under its field name; both decode and
     * Builder.build reach this constructor.
     */
    public ExperimentInfo(List<ExperimentFeature> feature, List<String> feature_name, List<String> feature_value, List<String> feature_kv, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.feature = Internal.immutableCopyOf("feature", feature);
        this.feature_name = Internal.immutableCopyOf("feature_name", feature_name);
        this.feature_value = Internal.immutableCopyOf("feature_value", feature_value);
        this.feature_kv = Internal.immutableCopyOf("feature_kv", feature_kv);
    }

    public boolean equals(Object other) {
        boolean result;
        if (other == this) {
            result = true;
        } else if (!(other instanceof ExperimentInfo)) {
            result = false;
        } else {
            ExperimentInfo that = (ExperimentInfo) other;
            // Unknown field bytes are compared first, so two messages with the same four lists but
            // different unknown tags are not equal.
            if (!Internal.equals(this.unknownFields(), that.unknownFields()) || !Internal.equals(this.feature, that.feature) || !Internal.equals(this.feature_name, that.feature_name) || !Internal.equals(this.feature_value, that.feature_value) || !Internal.equals(this.feature_kv, that.feature_kv)) {
                result = false;
                return result;
            }
            result = true;
        }

        return result;
    }

    /**
     * Caches the hash in the inherited hashCode field, where 0 means not yet computed, so a
     * message whose hash really is 0 recomputes it on every call.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Multiplies the running value by 37 before adding each part; a null list would add 1
            // in place of its own hash.
            result = ((((this.unknownFields().hashCode() * 37 + (this.feature != null ? this.feature.hashCode() : 1)) * 37 + (this.feature_name != null ? this.feature_name.hashCode() : 1)) * 37 + (this.feature_value != null ? this.feature_value.hashCode() : 1)) * 37 + (this.feature_kv != null ? this.feature_kv.hashCode() : 1));
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Fills a builder from this message's lists, each passed through Internal.copyOf, plus its
     * unknown bytes; redact starts from this builder.
     */
    public ExperimentInfo.Builder newBuilder() {
        ExperimentInfo.Builder builder = new ExperimentInfo.Builder();
        builder.feature = Internal.copyOf("feature", this.feature);
        builder.feature_name = Internal.copyOf("feature_name", this.feature_name);
        builder.feature_value = Internal.copyOf("feature_value", this.feature_value);
        builder.feature_kv = Internal.copyOf("feature_kv", this.feature_kv);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.feature != null) {
            builder.append(", feature=").append(this.feature);
        }

        if (this.feature_name != null) {
            builder.append(", feature_name=").append(this.feature_name);
        }

        if (this.feature_value != null) {
            builder.append(", feature_value=").append(this.feature_value);
        }

        if (this.feature_kv != null) {
            builder.append(", feature_kv=").append(this.feature_kv);
        }

        // replace(0, 2, ...) swaps the leading ", " of the first appended field for the prefix, so
        // empty lists give "ExperimentInfo{feature=[], feature_name=[], feature_value=[],
        // feature_kv=[]}".
        return builder.replace(0, 2, "ExperimentInfo{").append('}').toString();
    }

    /**
     * Declared length-delimited, which is how this message appears when nested inside another.
     */
    private static final class ProtoAdapter_ExperimentInfo extends ProtoAdapter<ExperimentInfo> {
        ProtoAdapter_ExperimentInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, ExperimentInfo.class);
        }

        public ExperimentInfo decode(ProtoReader reader) throws IOException {
            ExperimentInfo.Builder builder = new ExperimentInfo.Builder();
            long token = reader.beginMessage();

            while (true) {
                // nextTag returns -1 once the message's bytes are used up; endMessage with the
                // token from beginMessage runs before build.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // Repeated fields append rather than replace, so a tag seen three times yields
                // three entries; these add calls need the mutable lists the Builder constructor
                // creates.
                switch (tag) {
                    case 1:
                        builder.feature.add(ExperimentFeature.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.feature_name.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.feature_value.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.feature_kv.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    // Unknown tags are read with the raw adapter for their wire encoding and kept,
                    // so nothing is lost when the message is re-encoded.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * Writes each element under its own tag, in tag order 1 to 4; an empty list writes
         * nothing.
         */
        public void encode(ProtoWriter writer, ExperimentInfo value) throws IOException {
            if (value.feature != null) {
                ExperimentFeature.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.feature);
            }

            if (value.feature_name != null) {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.feature_name);
            }

            if (value.feature_value != null) {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.feature_value);
            }

            if (value.feature_kv != null) {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.feature_kv);
            }

            // Unknown field bytes go last, after the known tags.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Must equal what encode writes: each string costs one tag byte, one length byte and its
         * body, so feature_name ["a","b"] adds (1 + 1 + 1) * 2 = 6 bytes.
         */
        public int encodedSize(ExperimentInfo value) {
            return ExperimentFeature.ADAPTER.asRepeated().encodedSizeWithTag(1, value.feature) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.feature_name) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.feature_value) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.feature_kv) + value.unknownFields().size();
        }

        /**
         * Redacts each nested ExperimentFeature through its own adapter and drops unknown fields;
         * the three string lists pass through unchanged.
         */
        public ExperimentInfo redact(ExperimentInfo value) {
            ExperimentInfo.Builder builder = value.newBuilder();
            Internal.redactElements(builder.feature, ExperimentFeature.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder for the four lists; decode fills it field by field and build turns it into a
     * message.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<ExperimentInfo, ExperimentInfo.Builder> {
        public List<ExperimentFeature> feature;

        public List<String> feature_name;

        public List<String> feature_value;

        public List<String> feature_kv;

        /**
         * Starts with empty mutable lists so decode can add to them directly and an unset field
         * builds as an empty list.
         */
        public Builder() {
            this.feature = Internal.newMutableList();
            this.feature_name = Internal.newMutableList();
            this.feature_value = Internal.newMutableList();
            this.feature_kv = Internal.newMutableList();
        }

        /**
         * Rejects null elements through Internal.checkElementsNotNull, then stores the caller's
         * list object itself, so later changes the caller makes to it are what build sees.
         */
        public ExperimentInfo.Builder feature(List<ExperimentFeature> feature) {
            Internal.checkElementsNotNull(feature);
            this.feature = feature;
            return this;
        }

        /**
         * Same element check and direct storing of the given list as the feature setter.
         */
        public ExperimentInfo.Builder feature_name(List<String> feature_name) {
            Internal.checkElementsNotNull(feature_name);
            this.feature_name = feature_name;
            return this;
        }

        public ExperimentInfo.Builder feature_value(List<String> feature_value) {
            Internal.checkElementsNotNull(feature_value);
            this.feature_value = feature_value;
            return this;
        }

        public ExperimentInfo.Builder feature_kv(List<String> feature_kv) {
            Internal.checkElementsNotNull(feature_kv);
            this.feature_kv = feature_kv;
            return this;
        }

        /**
         * Hands the four lists and the collected unknown bytes to the full constructor.
         */
        public ExperimentInfo build() {
            return new ExperimentInfo(this.feature, this.feature_name, this.feature_value, this.feature_kv, this.buildUnknownFields());
        }
    }
}
