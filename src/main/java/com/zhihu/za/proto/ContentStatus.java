/*
 * A Wire protobuf message with no fields of its own; its nested Type enum gives Unknown, End and
 * OnTheAir the wire integers 0, 1 and 2. The adapter stores every decoded field as unknown bytes,
 * and encode writes them back verbatim. Equality, hashing, sizing and redaction therefore all work
 * only on those bytes.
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

public final class ContentStatus extends Message<ContentStatus, ContentStatus.Builder> {
    public static final class Builder extends com.squareup.wire.Message.Builder<ContentStatus, Builder> {
        @Override  // com.squareup.wire.Message$Builder
        public ContentStatus build() {
            // Builds the immutable message from the unknown bytes this builder gathered; nothing
            // else is carried.
            ContentStatus contentStatus=new ContentStatus(this.buildUnknownFields());
            return contentStatus;
        }
    }

    /**
     * getValue supplies the integer written on the wire. These numbers must stay stable for
     * existing encoded data to decode to the same constant.
     */
    public enum Type  implements WireEnum {
        Unknown(0),
        End(1),
        OnTheAir(2);


        public static final ProtoAdapter<Type> ADAPTER;
        private final int value;

        static {
            ADAPTER=ProtoAdapter.newEnumAdapter(Type.class);
        }

        private Type(int value) {
            this.value=value;
        }

        /**
         * Reverse lookup from a wire integer; for example, 2 gives OnTheAir. Any value other than
         * 0, 1 or 2 yields null.
         */
        public static Type fromValue(int value) {
            Type type=null;
            switch(value) {
                case 0: {
                    type=Type.Unknown;
                    break;
                }
                case 1: {
                    type=Type.End;
                    break;
                }
                case 2: {
                    type=Type.OnTheAir;
                }
            }
            return type;
        }

        @Override  // com.squareup.wire.WireEnum
        public int getValue() {
            return this.value;
        }
    }


    public static final ProtoAdapter<ContentStatus> ADAPTER;
    private static final long serialVersionUID = 0L;

    static {
        ADAPTER=new ProtoAdapter_ContentStatus();
    }

    public ContentStatus() {
        this(ByteString.EMPTY);
    }

    public ContentStatus(ByteString unknownFields) {
        // Passes ADAPTER to the base class, so this message is encoded by the adapter below.
        super(ContentStatus.ADAPTER,unknownFields);
    }

    @Override
    public boolean equals(Object object) {
        // Unknown fields take part in equality, as they do in hashCode.
        return object==this?true:object instanceof ContentStatus&&this.unknownFields().equals(((ContentStatus)object).unknownFields());
    }

    @Override
    public int hashCode() {
        // The hash depends only on the unknown bytes, matching what equals compares.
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
        // An empty buffer followed by replace yields "ContentStatus{}" in every case.
        return new StringBuilder().replace(0,2,"ContentStatus{").append('}').toString();
    }

    private static final class ProtoAdapter_ContentStatus extends ProtoAdapter<ContentStatus> {
        ProtoAdapter_ContentStatus() {
            super(FieldEncoding.LENGTH_DELIMITED,ContentStatus.class);
        }

        @Override
        public ContentStatus decode(ProtoReader reader) throws IOException {
            ContentStatus.Builder builder=new ContentStatus.Builder();
            long beginMessage=reader.beginMessage();
            while(true) {
                int nextTag=reader.nextTag();
                // -1 means the reader has reached the end of this message.
                if(nextTag==-1) {
                    break;
                }
                // No tag is declared, so each one is kept as an unknown field in its raw wire
                // encoding.
                FieldEncoding encoding=reader.peekFieldEncoding();
                builder.addUnknownField(nextTag,encoding,encoding.rawProtoAdapter().decode(reader));
            }
            reader.endMessage(beginMessage);
            return builder.build();
        }

        @Override
        public int encodedSize(ContentStatus status) {
            // Matches encode, which writes only the unknown bytes.
            return status.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ContentStatus status) throws IOException {
            writer.writeBytes(status.unknownFields());
        }

        @Override
        public ContentStatus redact(ContentStatus status) {
            // Clears the unknown bytes, which leaves an empty message.
            ContentStatus.Builder builder=status.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
