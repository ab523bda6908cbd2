/*
 * Defines a Wire protobuf message with final fields: two hash-id strings, a recommendation reason
 * and a RecommendType enum, plus any unrecognised wire fields kept as raw bytes. Instances come
 * from the constructors or from the nested Builder, which newBuilder seeds from an existing
 * message so a copy can be edited. The private adapter, shared through the static ADAPTER, sizes
 * and encodes fields in tag order 1 to 4, decodes them back through a Builder, and redacts by
 * dropping unknown fields. Every method here treats a null field as absent and never substitutes
 * the DEFAULT_ constants.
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

public final class PinDiscoverMemberAttachedInfo extends Message<PinDiscoverMemberAttachedInfo, PinDiscoverMemberAttachedInfo.Builder> {
    /**
     * The single adapter used for sizing, encoding, decoding and redaction; the constructor hands
     * it to Message, so serialising any instance goes through it.
     */
    public static final ProtoAdapter<PinDiscoverMemberAttachedInfo> ADAPTER = new ProtoAdapter_PinDiscoverMemberAttachedInfo();
    /**
     * These DEFAULT_ values are not copied into null fields by the constructors or by build, so a
     * reader of an unset field gets null and must handle it.
     */
    public static final String DEFAULT_ACTION_HASH_ID = "";
    public static final String DEFAULT_RECOMMEND_REASON = "";
    public static final RecommendType DEFAULT_RECOMMEND_TYPE = RecommendType.Unknown;
    public static final String DEFAULT_TARGET_HASH_ID = "";
    private static final long serialVersionUID = 0;
    /**
     * Wire layout is fixed by the tag numbers in these annotations, not by declaration order: the
     * fields are declared alphabetically but tagged 1 action_hash_id, 2 target_hash_id, 3
     * recommend_reason, 4 recommend_type.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String action_hash_id;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String recommend_reason;
    @WireField(
            adapter = "com.zhihu.za.proto.PinDiscoverMemberAttachedInfo$RecommendType#ADAPTER",
            tag = 4
    )
    public final RecommendType recommend_type;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String target_hash_id;

    /**
     * For messages built in code, which have no unknown fields, so ByteString.EMPTY is passed on.
     */
    public PinDiscoverMemberAttachedInfo(String action_hash_id, String target_hash_id, String recommend_reason, RecommendType recommendType) {
        this(action_hash_id, target_hash_id, recommend_reason, recommendType, ByteString.EMPTY);
    }

    /**
     * Called by Builder.build; byteString holds the fields that decode saw but did not recognise,
     * and encode re-emits them unchanged.
     */
    public PinDiscoverMemberAttachedInfo(String action_hash_id, String target_hash_id, String recommend_reason, RecommendType recommendType, ByteString byteString) {
        super(ADAPTER, byteString);
        this.action_hash_id = action_hash_id;
        this.target_hash_id = target_hash_id;
        this.recommend_reason = recommend_reason;
        this.recommend_type = recommendType;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PinDiscoverMemberAttachedInfo)) {
            return false;
        }
        PinDiscoverMemberAttachedInfo pinDiscoverMemberAttachedInfo = (PinDiscoverMemberAttachedInfo) obj;
        // Two messages are equal only if all four fields and the raw unknown bytes match, so a
        // decoded message carrying an extra unknown tag differs from one built with the same four
        // values.
        if (Internal.equals(unknownFields(), pinDiscoverMemberAttachedInfo.unknownFields()) && Internal.equals(this.action_hash_id, pinDiscoverMemberAttachedInfo.action_hash_id) && Internal.equals(this.target_hash_id, pinDiscoverMemberAttachedInfo.target_hash_id) && Internal.equals(this.recommend_reason, pinDiscoverMemberAttachedInfo.recommend_reason) && Internal.equals(this.recommend_type, pinDiscoverMemberAttachedInfo.recommend_type)) {
            return true;
        }
        return false;
    }

    /**
     * Copies the four field references and the unknown bytes into a fresh Builder, so edits to the
     * builder leave this message untouched; redact relies on this.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.action_hash_id = this.action_hash_id;
        builder.target_hash_id = this.target_hash_id;
        builder.recommend_reason = this.recommend_reason;
        builder.recommend_type = this.recommend_type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public int hashCode() {
        // The result is cached in the inherited hashCode field, and 0 means not yet computed, so a
        // message whose hash really is 0 is recomputed on every call.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        int targetHash = 0;
        // Folds the unknown bytes and then the fields in tag order as h = h*37 + part, where a
        // null field adds 0. If every part hashed to 1, the result would be
        // ((((1*37+1)*37+1)*37+1)*37+1) = 1926221; int overflow wraps silently.
        int hashCode = ((unknownFields().hashCode() * 37) + (this.action_hash_id != null ? this.action_hash_id.hashCode() : 0)) * 37;
        if (this.target_hash_id != null) {
            targetHash = this.target_hash_id.hashCode();
        }
        int partial = (((hashCode + targetHash) * 37) + (this.recommend_reason != null ? this.recommend_reason.hashCode() : 0)) * 37;
        RecommendType recommendType = this.recommend_type;
        int result = partial + (recommendType != null ? recommendType.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each present field is appended with a leading ", ", which the replace below removes.
        if (this.action_hash_id != null) {
            sb.append(", action_hash_id=");
            sb.append(this.action_hash_id);
        }
        if (this.target_hash_id != null) {
            sb.append(", target_hash_id=");
            sb.append(this.target_hash_id);
        }
        if (this.recommend_reason != null) {
            sb.append(", recommend_reason=");
            sb.append(this.recommend_reason);
        }
        if (this.recommend_type != null) {
            sb.append(", recommend_type=");
            sb.append(this.recommend_type);
        }
        // Replaces the first two characters with the class name and brace. With only
        // action_hash_id="a" this yields "PinDiscoverMemberAttachedInfo{action_hash_id=a}". With
        // no fields set the builder is empty, replace clips its end to 0, and the result is
        // "PinDiscoverMemberAttachedInfo{}".
        StringBuilder replace = sb.replace(0, 2, "PinDiscoverMemberAttachedInfo{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * The wire numbers are the constructor arguments, not ordinal(), and getValue exposes them to
     * the enum adapter, so reordering constants keeps the format while changing a number alters
     * it.
     */
    public enum RecommendType implements WireEnum {
        Unknown(0),
        FollowMoment(1),
        RandomRecommend(2),
        PinCreator(3),
        Algorithm(4),
        PR(5),
        HotFollow(6);

        public static final ProtoAdapter<RecommendType> ADAPTER = ProtoAdapter.newEnumAdapter(RecommendType.class);
        private final int value;

        private RecommendType(int value) {
            this.value = value;
        }

        /**
         * Maps a wire number to its constant; any number outside 0 to 6, including a negative one,
         * returns null instead of throwing.
         */
        public static RecommendType fromValue(int value) {
            if (value == 0) {
                return Unknown;
            }
            if (value == 1) {
                return FollowMoment;
            }
            if (value == 2) {
                return RandomRecommend;
            }
            if (value == 3) {
                return PinCreator;
            }
            if (value == 4) {
                return Algorithm;
            }
            if (value == 5) {
                return PR;
            }
            if (value != 6) {
                return null;
            }
            return HotFollow;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Mutable staging area with no validation: fields can be set directly or through the chained
     * setters, and build accepts null for any of them.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<PinDiscoverMemberAttachedInfo, Builder> {
        public String action_hash_id;
        public String recommend_reason;
        public RecommendType recommend_type;
        public String target_hash_id;

        @Override // com.squareup.wire.Message.Builder
        public PinDiscoverMemberAttachedInfo build() {
            // The arguments follow the constructor's order (action, target, reason, type), which
            // differs from the field order declared above.
            return new PinDiscoverMemberAttachedInfo(this.action_hash_id, this.target_hash_id, this.recommend_reason, this.recommend_type, buildUnknownFields());
        }

        public Builder action_hash_id(String action_hash_id) {
            this.action_hash_id = action_hash_id;
            return this;
        }

        public Builder recommend_reason(String recommend_reason) {
            this.recommend_reason = recommend_reason;
            return this;
        }

        public Builder recommend_type(RecommendType recommendType) {
            this.recommend_type = recommendType;
            return this;
        }

        public Builder target_hash_id(String target_hash_id) {
            this.target_hash_id = target_hash_id;
            return this;
        }
    }

    private static final class ProtoAdapter_PinDiscoverMemberAttachedInfo extends ProtoAdapter<PinDiscoverMemberAttachedInfo> {
        ProtoAdapter_PinDiscoverMemberAttachedInfo() {
            // LENGTH_DELIMITED because a message nested inside another is written as a
            // length-prefixed block of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, PinDiscoverMemberAttachedInfo.class);
        }

        /**
         * Mirrors encode by summing the tagged sizes of non-null fields plus the raw unknown
         * bytes. For example, action_hash_id "ab" alone costs 1 tag byte + 1 length byte + 2 = 4.
         * A field written by encode but left out here would corrupt the length prefix of any
         * enclosing message.
         */
        public int encodedSize(PinDiscoverMemberAttachedInfo pinDiscoverMemberAttachedInfo) {
            int size;
            int typeSize = 0;
            if (pinDiscoverMemberAttachedInfo.action_hash_id != null) {
                size = ProtoAdapter.STRING.encodedSizeWithTag(1, pinDiscoverMemberAttachedInfo.action_hash_id);
            } else {
                size = 0;
            }
            if (pinDiscoverMemberAttachedInfo.target_hash_id != null) {
                size = ProtoAdapter.STRING.encodedSizeWithTag(2, pinDiscoverMemberAttachedInfo.target_hash_id) + size;
            }
            if (pinDiscoverMemberAttachedInfo.recommend_reason != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, pinDiscoverMemberAttachedInfo.recommend_reason);
            }
            if (pinDiscoverMemberAttachedInfo.recommend_type != null) {
                typeSize = RecommendType.ADAPTER.encodedSizeWithTag(4, pinDiscoverMemberAttachedInfo.recommend_type);
            }
            return size + typeSize + pinDiscoverMemberAttachedInfo.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public PinDiscoverMemberAttachedInfo redact(PinDiscoverMemberAttachedInfo pinDiscoverMemberAttachedInfo) {
            // No field is marked for redaction, so redaction only strips unknown fields; the work
            // happens on a copied builder and leaves the input unchanged.
            Builder newBuilder = pinDiscoverMemberAttachedInfo.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public PinDiscoverMemberAttachedInfo decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bracket the read so the reader stops at this message's
            // length boundary, where nextTag returns -1.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    protoReader.endMessage(beginMessage);
                    return builder.build();
                } else if (nextTag == 1) {
                    // A repeated tag calls the setter again, so the last occurrence wins.
                    builder.action_hash_id(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 2) {
                    builder.target_hash_id(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 3) {
                    builder.recommend_reason(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag != 4) {
                    // An unrecognised tag is stored with its own wire encoding as an unknown
                    // field, so re-encoding keeps it.
                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    // An enum number absent from RecommendType raises
                    // EnumConstantNotFoundException. The number is then kept as an unknown varint
                    // under tag 4 instead of failing the whole decode, and recommend_type keeps
                    // its earlier value, which is null if none was read.
                    try {
                        builder.recommend_type(RecommendType.ADAPTER.decode(protoReader));
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                    }
                }
            }
        }

        /**
         * Writes the known fields in ascending tag order, skips nulls, then appends the unknown
         * bytes verbatim; encodedSize must agree with this byte for byte.
         */
        public void encode(ProtoWriter protoWriter, PinDiscoverMemberAttachedInfo pinDiscoverMemberAttachedInfo) throws IOException {
            if (pinDiscoverMemberAttachedInfo.action_hash_id != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, pinDiscoverMemberAttachedInfo.action_hash_id);
            }
            if (pinDiscoverMemberAttachedInfo.target_hash_id != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, pinDiscoverMemberAttachedInfo.target_hash_id);
            }
            if (pinDiscoverMemberAttachedInfo.recommend_reason != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, pinDiscoverMemberAttachedInfo.recommend_reason);
            }
            if (pinDiscoverMemberAttachedInfo.recommend_type != null) {
                RecommendType.ADAPTER.encodeWithTag(protoWriter, 4, pinDiscoverMemberAttachedInfo.recommend_type);
            }
            protoWriter.writeBytes(pinDiscoverMemberAttachedInfo.unknownFields());
        }
    }
}
