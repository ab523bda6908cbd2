/*
 * A Wire protobuf message with no fields of its own; its nested Type enum maps the container kinds
 * to the wire integers 0 to 10. Because no tag is declared, the adapter keeps every decoded field
 * as unknown bytes, and encode writes those bytes back unchanged, so a decode and re-encode round
 * trip keeps its input. Equality, hashing, sizing, newBuilder and redaction therefore all rest on
 * the unknown fields alone.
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

public final class ContainerType extends Message<ContainerType, ContainerType.Builder> {
    /**
     * Each constant is written as its integer through getValue. These numbers are part of the wire
     * format, so changing or reusing one changes how stored or sent data is read.
     */
    public enum Type  implements WireEnum {
        Unknown(0),
        SearchResultList(1),
        OneBoxMajorHot(2),
        OneBoxMinorHot(3),
        OneBoxHotRelated(4),
        RelatedSearch(5),
        MatchMajorHot(6),
        MatchList(7),
        TimeBox(8),
        MagiBox(9),
        WikiBox(10);


        public static final ProtoAdapter<Type> ADAPTER;
        private final int value;

        static {
            // newEnumAdapter builds the enum adapter from the Type class; it maps between each
            // constant and its integer value.
            ADAPTER=ProtoAdapter.newEnumAdapter(Type.class);
        }

        private Type(int value) {
            this.value=value;
        }

        /**
         * Maps a wire integer back to its constant; for example, 8 gives TimeBox. Any value
         * outside 0 to 10 returns null, so callers must handle an unrecognised number.
         */
        public static Type fromValue(int value) {
            Type type=null;
            switch(value) {
                case 0: {
                    type=Type.Unknown;
                    break;
                }
                case 1: {
                    type=Type.SearchResultList;
                    break;
                }
                case 2: {
                    type=Type.OneBoxMajorHot;
                    break;
                }
                case 3: {
                    type=Type.OneBoxMinorHot;
                    break;
                }
                case 4: {
                    type=Type.OneBoxHotRelated;
                    break;
                }
                case 5: {
                    type=Type.RelatedSearch;
                    break;
                }
                case 6: {
                    type=Type.MatchMajorHot;
                    break;
                }
                case 7: {
                    type=Type.MatchList;
                    break;
                }
                case 8: {
                    type=Type.TimeBox;
                    break;
                }
                case 9: {
                    type=Type.MagiBox;
                    break;
                }
                case 10: {
                    type=Type.WikiBox;
                }
            }
            return type;
        }

        @Override  // com.squareup.wire.WireEnum
        public int getValue() {
            return this.value;
        }
    }


    public static final class Builder extends com.squareup.wire.Message.Builder<ContainerType, Builder> {
        @Override
        public ContainerType build() {
            // The built message carries only the unknown bytes gathered in this builder.
            ContainerType containerType=new ContainerType(this.buildUnknownFields());
            return containerType;
        }
    }  // 内部类 Builder

    public static final ProtoAdapter<ContainerType> ADAPTER;
    private static final long serialVersionUID = 0L;

    static {
        ADAPTER=new ProtoAdapter_ContainerType();
    }

    /**
     * Creates an empty message with no unknown bytes.
     */
    public ContainerType() {
        this(ByteString.EMPTY);
    }

    /**
     * Registers the adapter with the Message base class and keeps the given bytes as the message's
     * whole content.
     */
    public ContainerType(ByteString unknownFields) {
        super(ContainerType.ADAPTER,unknownFields);
    }

    @Override
    public boolean equals(Object object) {
        // Unknown fields take part in equality, as they do in hashCode.
        return object==this?true:object instanceof ContainerType&&this.unknownFields().equals(((ContainerType)object).unknownFields());
    }

    @Override
    public int hashCode() {
        // With no declared fields, the hash is just that of the unknown bytes, so two empty
        // instances hash alike.
        return this.unknownFields().hashCode();
    }

    @Override
    public Builder newBuilder() {
        Builder builder=new Builder();
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // replace on an empty buffer clamps its end to 0 and inserts the name, so the result is
        // always "ContainerType{}", whatever unknown fields are held.
        return new StringBuilder().replace(0,2,"ContainerType{").append('}').toString();
    }

    private static final class ProtoAdapter_ContainerType extends ProtoAdapter<ContainerType> {
        ProtoAdapter_ContainerType() {
            super(FieldEncoding.LENGTH_DELIMITED,ContainerType.class);
        }

        @Override
        public ContainerType decode(ProtoReader reader) throws IOException {
            ContainerType.Builder builder=new ContainerType.Builder();
            long beginMessage=reader.beginMessage();
            while(true) {
                int nextTag=reader.nextTag();
                // A -1 from nextTag marks the end of this message's bytes.
                if(nextTag==-1) {
                    break;
                }
                // Every tag is unknown here, so each field is read with the raw adapter for its
                // wire encoding and stored as it is.
                FieldEncoding encoding=reader.peekFieldEncoding();
                builder.addUnknownField(nextTag,encoding,encoding.rawProtoAdapter().decode(reader));
            }
            reader.endMessage(beginMessage);
            return builder.build();
        }

        @Override
        public int encodedSize(ContainerType type) {
            // The size equals the stored unknown bytes, because encode writes nothing else.
            return type.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ContainerType type) throws IOException {
            writer.writeBytes(type.unknownFields());
        }

        @Override
        public ContainerType redact(ContainerType type) {
            // Redaction drops all unknown bytes, so the result is always an empty ContainerType.
            ContainerType.Builder builder=type.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
