/*
 * Protobuf message on the Wire runtime that records a share target type plus two optional strings,
 * package_name and share_id, under tags 1 to 3. Callers fill a Builder, and build passes its
 * fields and buffered unknown fields to the four-argument constructor. ProtoAdapter_ShareInfo
 * sizes and writes an instance as bytes, and decode reads bytes back into a fresh Builder. Any
 * field may be null, and a null field is skipped by encodedSize, encode and toString alike.
 * Unrecognised tags and unmatched enum numbers are kept as unknown fields, so re-encoding writes
 * them back.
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

public final class ShareInfo extends Message<ShareInfo, ShareInfo.Builder> {
    /**
     * Single codec instance that each ShareInfo hands to Message in its constructor, so encoding
     * any instance goes through ProtoAdapter_ShareInfo.
     */
    public static final ProtoAdapter<ShareInfo> ADAPTER = new ProtoAdapter_ShareInfo();
    /**
     * These defaults are only published for callers: neither constructor nor Builder.build
     * substitutes them, so an unset field stays null; for example, decoding bytes with no tag 1
     * yields type == null, not Unknown.
     */
    public static final Type DEFAULT_TYPE = Type.Unknown;
    public static final String DEFAULT_PACKAGE_NAME = "";
    public static final String DEFAULT_SHARE_ID = "";
    private static final long serialVersionUID = 0;
    /**
     * The adapter string names Type.ADAPTER by binary class name and static field, and tag 1 here
     * must match case 1 in decode and the tag used in encode and encodedSize.
     */
    @WireField(adapter = "com.zhihu.za.proto.ShareInfo$Type#ADAPTER", tag = 1)
    public final Type type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String package_name;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String share_id;

    /**
     * Convenience form for a message with no unknown fields; it delegates with ByteString.EMPTY.
     */
    public ShareInfo(Type type, String package_name, String share_id) {
        this(type, package_name, share_id, ByteString.EMPTY);
    }

    /**
     * Stores the given references without null checks; unknownFields holds raw bytes of tags this
     * class does not model, and encode writes them after the known fields.
     */
    public ShareInfo(Type type, String package_name, String share_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.package_name = package_name;
        this.share_id = share_id;
    }

    /**
     * Two messages are equal only when their unknown-field bytes and all three fields match, each
     * compared through Internal.equals.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ShareInfo)) {
            return false;
        }
        ShareInfo o = (ShareInfo) other;
        if (!Internal.equals(unknownFields(), o.unknownFields()) || !Internal.equals(this.type, o.type) || !Internal.equals(this.package_name, o.package_name) || !Internal.equals(this.share_id, o.share_id)) {
            return false;
        }
        return true;
    }

    /**
     * The hash is computed once and cached in the inherited hashCode field, with 0 meaning "not
     * yet computed"; a message whose hash really is 0 is recomputed on every call, which gives the
     * same answer because the fields are final.
     */
    public int hashCode() {
        int i = this.hashCode;
        if (i == 0) {
            Type shareType = this.type;
            // Folds the hashes in declaration order as ((u*37 + t)*37 + p)*37 + s, where u is the
            // unknown-fields hash and a null field adds 0; e.g. u=1, t=2, p=0, s=0 gives 39, then
            // 1443, then 53391. Int overflow wraps silently.
            int hashCode = ((((((unknownFields().hashCode() * 37) + (shareType != null ? shareType.hashCode() : 0)) * 37) + (this.package_name != null ? this.package_name.hashCode() : 0)) * 37) + (this.share_id != null ? this.share_id.hashCode() : 0));
            i = hashCode;
            this.hashCode = hashCode;
        }
        return i;
    }

    /**
     * Seeds a new Builder with this message's values and unknown fields, so a caller can change
     * one field and build a new instance while this one stays unchanged.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = this.type;
        builder.package_name = this.package_name;
        builder.share_id = this.share_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Each present field is appended with a leading ", " separator, and replace(0, 2, ...) swaps
     * the first separator for the class prefix. With every field null the buffer is empty, replace
     * clamps its end to length 0, and the result is ShareInfo{}. Unknown fields never appear in
     * the text.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.type != null) {
            builder.append(", type=");
            builder.append(this.type);
        }
        if (this.package_name != null) {
            builder.append(", package_name=");
            builder.append(this.package_name);
        }
        if (this.share_id != null) {
            builder.append(", share_id=");
            builder.append(this.share_id);
        }
        StringBuilder replace = builder.replace(0, 2, "ShareInfo{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Share targets for tag 1; getValue, not ordinal(), is the number written on the wire.
     */
    public enum Type implements WireEnum {
        Unknown(0),
        Wechat(1),
        Weibo(2),
        Dudu(3),
        QQ(4),
        WechatSession(5),
        WechatTimeline(6),
        Evernote(7),
        TencentQZone(8),
        Pocket(9),
        Momo(10),
        Youdao(11),
        Twitter(12),
        ZhihuMessage(13),
        Email(14),
        Message(15),
        CopyLink(16),
        QQComputer(17),
        QQCollect(18),
        WechatCollect(19),
        ZhihuHome(20),
        More(21),
        Pin(22),
        ImagePreview(23),
        SavePhoto(24);
        
        /**
         * Enum codec built by Wire from this class; decode catches the
         * EnumConstantNotFoundException it throws for numbers with no constant.
         */
        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);
        private final int value;

        private Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Maps a wire number back to its constant; any number outside 0 to 24, such as 25 or -1,
         * returns null rather than throwing.
         */
        public static Type fromValue(int value) {
            switch (value) {
                case 0:
                    return Unknown;
                case 1:
                    return Wechat;
                case 2:
                    return Weibo;
                case 3:
                    return Dudu;
                case 4:
                    return QQ;
                case 5:
                    return WechatSession;
                case 6:
                    return WechatTimeline;
                case 7:
                    return Evernote;
                case 8:
                    return TencentQZone;
                case 9:
                    return Pocket;
                case 10:
                    return Momo;
                case 11:
                    return Youdao;
                case 12:
                    return Twitter;
                case 13:
                    return ZhihuMessage;
                case 14:
                    return Email;
                case 15:
                    return Message;
                case 16:
                    return CopyLink;
                case 17:
                    return QQComputer;
                case 18:
                    return QQCollect;
                case 19:
                    return WechatCollect;
                case 20:
                    return ZhihuHome;
                case 21:
                    return More;
                case 22:
                    return Pin;
                case 23:
                    return ImagePreview;
                case 24:
                    return SavePhoto;
                default:
                    return null;
            }
        }
    }

    /**
     * LENGTH_DELIMITED because, as a field of another message, a ShareInfo is written as a
     * length-prefixed run of bytes.
     */
    private static final class ProtoAdapter_ShareInfo extends ProtoAdapter<ShareInfo> {
        ProtoAdapter_ShareInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, ShareInfo.class);
        }

        /**
         * Must return exactly the number of bytes encode writes, since enclosing messages take
         * their length prefixes from it. It sums the same null-guarded tags 1 to 3 plus the raw
         * unknown-field byte count.
         */
        public int encodedSize(ShareInfo value) {
            int i;
            int i2 = 0;
            if (value.type != null) {
                i = Type.ADAPTER.encodedSizeWithTag(1, value.type);
            } else {
                i = 0;
            }
            if (value.package_name != null) {
                i2 = ProtoAdapter.STRING.encodedSizeWithTag(2, value.package_name);
            }
            int encodedSizeWithTag = i2 + i;
            int encodedSizeWithTag2 = (value.share_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.share_id) : 0) + encodedSizeWithTag + value.unknownFields().size();
            return encodedSizeWithTag2;
        }

        /**
         * Known fields go out in tag order, then the stored unknown-field bytes are appended
         * unchanged, so tags this class could not interpret survive a decode then encode round
         * trip.
         */
        public void encode(ProtoWriter writer, ShareInfo value) throws IOException {
            if (value.type != null) {
                Type.ADAPTER.encodeWithTag(writer, 1, value.type);
            }
            if (value.package_name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.package_name);
            }
            if (value.share_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.share_id);
            }
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tag after tag until nextTag returns -1, which marks the end of this message's
         * bytes; the token from beginMessage must reach endMessage before building. A tag seen
         * twice overwrites the earlier value.
         */
        public ShareInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                if (nextTag != -1) {
                    switch (tag) {
                        case 1:
                            try {
                                builder.type(Type.ADAPTER.decode(reader));
                                break;
                            } catch (EnumConstantNotFoundException e) {
                                // An enum number with no constant is kept as a VARINT unknown
                                // field under tag 1 instead of failing the whole decode; for
                                // example, a value of 30 is re-emitted as field 1 = 30 on encode.
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                                break;
                            }
                        case 2:
                            builder.package_name(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.share_id(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // Any other tag is read with the raw adapter for its own wire encoding
                            // and stored verbatim among the unknown fields.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    reader.endMessage(token);
                    return builder.build();
                }
            }
        }

        /**
         * No field here is marked for redaction, so redacting keeps all three known values and
         * only drops the unknown fields.
         */
        public ShareInfo redact(ShareInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable, unvalidated accumulator used by callers and by decode; each setter returns this so
     * calls can be chained before build.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<ShareInfo, Builder> {
        public String package_name;
        public String share_id;
        public Type type;

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        public Builder package_name(String package_name) {
            this.package_name = package_name;
            return this;
        }

        public Builder share_id(String share_id) {
            this.share_id = share_id;
            return this;
        }

        public ShareInfo build() {
            return new ShareInfo(this.type, this.package_name, this.share_id, buildUnknownFields());
        }
    }
}
