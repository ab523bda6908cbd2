/*
 * Holds a captcha description as an immutable protobuf message with two optional fields: a Type
 * enum at tag 1 and a string id at tag 2. Builder collects values and build() passes them with the
 * unknown fields to the three-argument constructor. The nested adapter decodes tags into a
 * Builder, keeping tags it does not know and enum numbers it cannot map as unknown fields. It
 * encodes set fields in tag order followed by those unknown bytes, so such values survive a round
 * trip.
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

public final class CaptchaInfo extends Message<CaptchaInfo, CaptchaInfo.Builder> {
    public static final ProtoAdapter<CaptchaInfo> ADAPTER = new ProtoAdapter_CaptchaInfo();

    public static final String DEFAULT_ID = "";

    public static final Type DEFAULT_TYPE = Type.Unknown;

    private static final long serialVersionUID = 0L;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String id;

    @WireField(
            adapter = "com.zhihu.za.proto.CaptchaInfo$Type#ADAPTER",
            tag = 1
    )
    public final Type type;

    /**
     * Protobuf enum whose constants carry their wire numbers; ADAPTER reads and writes them as
     * varints through fromValue and getValue.
     */
    public enum Type implements WireEnum {
        Unknown(0),
        English(1),
        Chinese(2);
        
        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);
        private final int value;

        private Type(int i) {
            this.value = i;
        }

        /**
         * Maps a wire number to its constant; any number other than 0, 1 or 2 returns null, which
         * the enum adapter reports by throwing EnumConstantNotFoundException during decode.
         */
        public static Type fromValue(int i) {
            if (i == 0) {
                return Unknown;
            }
            if (i == 1) {
                return English;
            }
            if (i != 2) {
                return null;
            }
            return Chinese;
        }

        public int getValue() {
            return this.value;
        }
    }

    public CaptchaInfo(Type type, String id) {
        this(type, id, ByteString.EMPTY);
    }

    public CaptchaInfo(Type type, String id, ByteString byteString) {
        super(ADAPTER, byteString);
        this.type = type;
        this.id = id;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CaptchaInfo)) {
            return false;
        }
        CaptchaInfo captchaInfo = (CaptchaInfo) other;
        // Unknown fields take part in equality, so a message holding an unmapped type number
        // differs from one that does not, even when type and id match.
        if (!Internal.equals(unknownFields(), captchaInfo.unknownFields()) || !Internal.equals(this.type, captchaInfo.type) || !Internal.equals(this.id, captchaInfo.id)) {
            return false;
        }
        return true;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = this.type;
        builder.id = this.id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.type != null) {
            sb.append(", type=");
            sb.append(this.type);
        }
        if (this.id != null) {
            sb.append(", id=");
            sb.append(this.id);
        }
        // Drops the leading comma and space of the first appended field; with type English and id
        // null the text is CaptchaInfo{type=English}, and with both null it is CaptchaInfo{}.
        StringBuilder replace = sb.replace(0, 2, "CaptchaInfo{");
        replace.append('}');
        return replace.toString();
    }

    public int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int i2 = 0;
        // Computes (unknownHash * 37 + typeHash) * 37 + idHash, with 0 for a null field, and
        // caches it; a result of 0 is recomputed on the next call.
        int hashCode2 = ((unknownFields().hashCode() * 37) + (this.type != null ? this.type.hashCode() : 0)) * 37;
        if (this.id != null) {
            i2 = this.id.hashCode();
        }
        int i3 = hashCode2 + i2;
        this.hashCode = i3;
        return i3;
    }

    private static final class ProtoAdapter_CaptchaInfo extends ProtoAdapter<CaptchaInfo> {
        ProtoAdapter_CaptchaInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, CaptchaInfo.class);
        }

        public CaptchaInfo decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag != -1) {
                    switch (nextTag) {
                        case 1:
                            // An unmapped type number, for example 7, throws here instead of
                            // setting type; the catch stores 7 as an unknown varint under tag 1
                            // and leaves type as it was, so re-encoding writes 7 back out.
                            try {
                                builder.type(Type.ADAPTER.decode(protoReader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                                break;
                            }
                        case 2:
                            builder.id(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        // Tags other than 1 and 2 are read raw in their own wire encoding and kept
                        // for re-encoding.
                        default:
                            FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                            builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                            break;
                    }
                } else {
                    protoReader.endMessage(beginMessage);
                    return builder.build();
                }
            }
        }

        /**
         * Writes set fields in tag order, then the unknown bytes, which may include a type number
         * caught during decode.
         */
        public void encode(ProtoWriter protoWriter, CaptchaInfo captchaInfo) throws IOException {
            if (captchaInfo.type != null) {
                Type.ADAPTER.encodeWithTag(protoWriter, 1, captchaInfo.type);
            }
            if (captchaInfo.id != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, captchaInfo.id);
            }
            protoWriter.writeBytes(captchaInfo.unknownFields());
        }

        /**
         * Sums the sizes of exactly what encode writes so an enclosing message's length prefix is
         * correct; null fields count 0 and unknown bytes count at their stored length.
         */
        public int encodedSize(CaptchaInfo captchaInfo) {
            int encodedSizeWithTag;
            int encodedSizeWithTag2;
            int i = 0;
            if (captchaInfo.type != null) {
                encodedSizeWithTag = Type.ADAPTER.encodedSizeWithTag(1, captchaInfo.type);
            } else {
                encodedSizeWithTag = 0;
            }
            if (captchaInfo.id != null) {
                encodedSizeWithTag2 = ProtoAdapter.STRING.encodedSizeWithTag(2, captchaInfo.id);
            } else {
                encodedSizeWithTag2 = 0;
            }
            int i2 = encodedSizeWithTag + encodedSizeWithTag2;
            int unknownSize = captchaInfo.unknownFields().size();
            if (unknownSize != 0) {
                i = unknownSize;
            }
            return i2 + i;
        }

        /**
         * Removes unknown fields, including any unmapped type number kept during decode, while
         * type and id are copied across.
         */
        public CaptchaInfo redact(CaptchaInfo captchaInfo) {
            Builder newBuilder = captchaInfo.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Mutable holder filled by decode or newBuilder; setters accept null and return this for
     * chaining.
     */
    public static final class Builder extends Message.Builder<CaptchaInfo, Builder> {
        public String id;
        public Type type;

        /**
         * Snapshots type, id and the unknown fields gathered so far; later setter calls do not
         * change the returned message.
         */
        public CaptchaInfo build() {
            return new CaptchaInfo(this.type, this.id, buildUnknownFields());
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder type(Type type) {
            this.type = type;
            return this;
        }
    }
}
