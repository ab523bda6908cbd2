/*
 * A Wire protobuf message with no fields of its own; its nested Type enum assigns twenty content
 * sub-type constants the wire integers 0 to 19. The message adapter treats every decoded tag as
 * unknown, keeps its raw bytes, and writes them back unchanged on encode, so a round trip
 * preserves the input. Equality, hashing, newBuilder, encodedSize and redaction all act on those
 * unknown bytes alone, and toString never shows them.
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

public final class ContentSubType extends Message<ContentSubType, ContentSubType.Builder> {
    public static final class Builder extends com.squareup.wire.Message.Builder<ContentSubType, Builder> {
        @Override  // com.squareup.wire.Message$Builder
        public ContentSubType build() {
            // The built message holds only the unknown bytes collected in this builder.
            ContentSubType contentSubType=new ContentSubType(this.buildUnknownFields());
            return contentSubType;
        }
    }

    /**
     * Each constant's integer is what gets written on the wire. The values run without gaps from 0
     * to 19, and changing one would make existing data decode to a different constant.
     */
    public enum Type  implements WireEnum {
        Unknown(0),
        News(1),
        Embedded(2),
        SelfHosted(3),
        ZhihuLink(4),
        ExternalLink(5),
        MetaCard(6),
        TVCard(7),
        LiveSetPublic(8),
        CourseSetPublic(9),
        RemixAlbumSetPublic(10),
        LiveReview(11),
        LiveReplyReview(12),
        RemixCommentAlbumTrack(13),
        RemixPublicAlbumTrackComment(14),
        RemixReplyAlbumTrackComment(15),
        LiveReceiveGift(16),
        CouponExpiring(17),
        CouponReceived(18),
        RemixAlbumTrackPublished(19);


        public static final ProtoAdapter<Type> ADAPTER;
        private final int value;

        static {
            // newEnumAdapter derives the adapter from the Type class, mapping constants to and
            // from their integer values.
            ADAPTER=ProtoAdapter.newEnumAdapter(Type.class);
        }

        private Type(int value) {
            this.value=value;
        }

        /**
         * Reverse lookup from a wire integer; for example, 3 gives SelfHosted and 19 gives
         * RemixAlbumTrackPublished. Any value outside 0 to 19, including negative numbers, returns
         * null.
         */
        public static Type fromValue(int value) {
            Type type=null;
            switch(value) {
                case 0: {
                    type=Type.Unknown;
                    break;
                }
                case 1: {
                    type=Type.News;
                    break;
                }
                case 2: {
                    type=Type.Embedded;
                    break;
                }
                case 3: {
                    type=Type.SelfHosted;
                    break;
                }
                case 4: {
                    type=Type.ZhihuLink;
                    break;
                }
                case 5: {
                    type=Type.ExternalLink;
                    break;
                }
                case 6: {
                    type=Type.MetaCard;
                    break;
                }
                case 7: {
                    type=Type.TVCard;
                    break;
                }
                case 8: {
                    type=Type.LiveSetPublic;
                    break;
                }
                case 9: {
                    type=Type.CourseSetPublic;
                    break;
                }
                case 10: {
                    type=Type.RemixAlbumSetPublic;
                    break;
                }
                case 11: {
                    type=Type.LiveReview;
                    break;
                }
                case 12: {
                    type=Type.LiveReplyReview;
                    break;
                }
                case 13: {
                    type=Type.RemixCommentAlbumTrack;
                    break;
                }
                case 14: {
                    type=Type.RemixPublicAlbumTrackComment;
                    break;
                }
                case 15: {
                    type=Type.RemixReplyAlbumTrackComment;
                    break;
                }
                case 16: {
                    type=Type.LiveReceiveGift;
                    break;
                }
                case 17: {
                    type=Type.CouponExpiring;
                    break;
                }
                case 18: {
                    type=Type.CouponReceived;
                    break;
                }
                case 19: {
                    type=Type.RemixAlbumTrackPublished;
                }
            }
            return type;
        }

        @Override  // com.squareup.wire.WireEnum
        public int getValue() {
            return this.value;
        }
    }


    public static final ProtoAdapter<ContentSubType> ADAPTER;
    private static final long serialVersionUID = 0L;

    static {
        ADAPTER=new ProtoAdapter_ContentSubType();
    }

    public ContentSubType() {
        // Starts with no unknown bytes, so this instance encodes to zero bytes.
        this(ByteString.EMPTY);
    }

    public ContentSubType(ByteString unknownFields) {
        // Registers ADAPTER with the Message base class, which uses it for encoding this instance.
        super(ContentSubType.ADAPTER,unknownFields);
    }

    @Override
    public boolean equals(Object object) {
        // Unknown fields take part in equality, as they do in hashCode.
        return object==this?true:object instanceof ContentSubType&&this.unknownFields().equals(((ContentSubType)object).unknownFields());
    }

    @Override
    public int hashCode() {
        // The hash depends only on the unknown bytes, consistent with equals.
        return this.unknownFields().hashCode();
    }

    @Override
    public Builder newBuilder() {
        Builder builder=new Builder();
        // Copies the unknown bytes so that build on this builder recreates an equal message.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // The buffer is empty, so replace inserts the name at position 0 and the result is always
        // "ContentSubType{}".
        return new StringBuilder().replace(0,2,"ContentSubType{").append('}').toString();
    }

    private static final class ProtoAdapter_ContentSubType extends ProtoAdapter<ContentSubType> {
        ProtoAdapter_ContentSubType() {
            super(FieldEncoding.LENGTH_DELIMITED,ContentSubType.class);
        }

        @Override
        public ContentSubType decode(ProtoReader reader) throws IOException {
            ContentSubType.Builder builder=new ContentSubType.Builder();
            // The token from beginMessage must go back to endMessage after the loop to close this
            // nesting level.
            long beginMessage=reader.beginMessage();
            while(true) {
                int nextTag=reader.nextTag();
                // -1 signals that this message's bytes are exhausted.
                if(nextTag==-1) {
                    break;
                }
                // Because no tags are declared, each field is decoded with the raw adapter for its
                // wire encoding and kept as an unknown field.
                FieldEncoding encoding=reader.peekFieldEncoding();
                builder.addUnknownField(nextTag,encoding,encoding.rawProtoAdapter().decode(reader));
            }
            reader.endMessage(beginMessage);
            return builder.build();
        }

        @Override
        public int encodedSize(ContentSubType type) {
            // Must equal what encode writes, which is exactly the unknown bytes.
            return type.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ContentSubType type) throws IOException {
            // Writes the kept bytes unchanged, so the output matches the decoded input.
            writer.writeBytes(type.unknownFields());
        }

        @Override
        public ContentSubType redact(ContentSubType type) {
            // Dropping the unknown bytes leaves nothing, so redaction always returns an empty
            // ContentSubType.
            ContentSubType.Builder builder=type.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
