/*
 * Holds one immutable record of eleven optional numeric values, one long count and ten doubles,
 * and converts it to and from the protobuf wire format through the Wire library. Values enter
 * through the constructors, through the nested Builder, or through
 * ProtoAdapter_APMNetworkTraffic.decode, which fills a Builder tag by tag and then calls build.
 * Encoding runs the other way: encodedSize and encode walk the fields in tag order 1 to 11, skip
 * nulls and append any preserved unknown bytes last. newBuilder copies an instance back into a
 * Builder, so an altered copy can be made while the original stays as it is.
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

/**
 * Every field is nullable and final; null means the field was not set, so it is left out of
 * encoding, and equality treats it as different from 0.0.
 */
public final class APMNetworkTraffic extends Message<APMNetworkTraffic, APMNetworkTraffic.Builder> {
    /**
     * Shared codec for this type; the constructor hands it to the Message superclass, and callers
     * use it to encode, decode, size and redact instances.
     */
    public static final ProtoAdapter<APMNetworkTraffic> ADAPTER = new ProtoAdapter_APMNetworkTraffic();
    /**
     * Zero defaults for each field; neither build nor decode in this class applies them, so a
     * field missing from the input stays null rather than becoming 0.0.
     */
    public static final Double DEFAULT_CATEGORY_API_TRAFFIC = Double.valueOf(0.0d);
    public static final Double DEFAULT_CATEGORY_AUDIO_TRAFFIC = Double.valueOf(0.0d);
    public static final Double DEFAULT_CATEGORY_IMG_TRAFFIC = Double.valueOf(0.0d);
    public static final Double DEFAULT_CATEGORY_VIDEO_TRAFFIC = Double.valueOf(0.0d);
    public static final Double DEFAULT_MOBILE_NET_TRAFFIC = Double.valueOf(0.0d);
    public static final Double DEFAULT_OS_MOBILE_TRAFFIC = Double.valueOf(0.0d);
    public static final Double DEFAULT_OS_TOTAL_TRAFFIC = Double.valueOf(0.0d);
    public static final Double DEFAULT_OS_WIFI_TRAFFIC = Double.valueOf(0.0d);
    public static final Long DEFAULT_PV_COUNT = Long.valueOf(0);
    public static final Double DEFAULT_TOTAL_TRAFFIC = Double.valueOf(0.0d);
    public static final Double DEFAULT_WIFI_NET_TRAFFIC = Double.valueOf(0.0d);
    private static final long serialVersionUID = 0;
    /**
     * Tag numbers do not follow declaration order: fields are declared alphabetically, while the
     * wire tags run from pv_count (1) to os_mobile_traffic (11), and every DOUBLE field is written
     * as an 8-byte fixed64 value.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 5)
    public final Double category_api_traffic;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 7)
    public final Double category_audio_traffic;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 8)
    public final Double category_img_traffic;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 6)
    public final Double category_video_traffic;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 4)
    public final Double mobile_net_traffic;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 11)
    public final Double os_mobile_traffic;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 9)
    public final Double os_total_traffic;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 10)
    public final Double os_wifi_traffic;
    /**
     * The only integer field, encoded as an INT64 varint, so small non-negative counts take few
     * bytes while any negative value takes ten.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1)
    public final Long pv_count;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 2)
    public final Double total_traffic;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 3)
    public final Double wifi_net_traffic;

    /**
     * Convenience constructor for callers without unknown fields; it delegates with
     * ByteString.EMPTY, so unknownFields() is never null on this path.
     */
    public APMNetworkTraffic(Long pv_count, Double total_traffic, Double wifi_net_traffic, Double mobile_net_traffic, Double category_api_traffic, Double category_video_traffic, Double category_audio_traffic, Double category_img_traffic, Double os_total_traffic, Double os_wifi_traffic, Double os_mobile_traffic) {
        this(pv_count, total_traffic, wifi_net_traffic, mobile_net_traffic, category_api_traffic, category_video_traffic, category_audio_traffic, category_img_traffic, os_total_traffic, os_wifi_traffic, os_mobile_traffic, ByteString.EMPTY);
    }

    /**
     * Full constructor used by Builder.build; it stores the arguments as given, without null
     * checks or defaults, and passes ADAPTER up so the superclass can serialize this instance.
     */
    public APMNetworkTraffic(Long pv_count, Double total_traffic, Double wifi_net_traffic, Double mobile_net_traffic, Double category_api_traffic, Double category_video_traffic, Double category_audio_traffic, Double category_img_traffic, Double os_total_traffic, Double os_wifi_traffic, Double os_mobile_traffic, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.pv_count = pv_count;
        this.total_traffic = total_traffic;
        this.wifi_net_traffic = wifi_net_traffic;
        this.mobile_net_traffic = mobile_net_traffic;
        this.category_api_traffic = category_api_traffic;
        this.category_video_traffic = category_video_traffic;
        this.category_audio_traffic = category_audio_traffic;
        this.category_img_traffic = category_img_traffic;
        this.os_total_traffic = os_total_traffic;
        this.os_wifi_traffic = os_wifi_traffic;
        this.os_mobile_traffic = os_mobile_traffic;
    }

    /**
     * Value equality over all eleven fields plus the unknown-field bytes, so two messages with
     * identical known values but different preserved unknown data are not equal.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof APMNetworkTraffic)) {
            return false;
        }
        APMNetworkTraffic o = (APMNetworkTraffic) other;
        // Internal.equals treats two nulls as equal and null against any value as unequal; the
        // Double comparison follows Double.equals, so NaN equals NaN while 0.0 and -0.0 differ.
        if (Internal.equals(unknownFields(), o.unknownFields()) && Internal.equals(this.pv_count, o.pv_count) && Internal.equals(this.total_traffic, o.total_traffic) && Internal.equals(this.wifi_net_traffic, o.wifi_net_traffic) && Internal.equals(this.mobile_net_traffic, o.mobile_net_traffic) && Internal.equals(this.category_api_traffic, o.category_api_traffic) && Internal.equals(this.category_video_traffic, o.category_video_traffic) && Internal.equals(this.category_audio_traffic, o.category_audio_traffic) && Internal.equals(this.category_img_traffic, o.category_img_traffic) && Internal.equals(this.os_total_traffic, o.os_total_traffic) && Internal.equals(this.os_wifi_traffic, o.os_wifi_traffic) && Internal.equals(this.os_mobile_traffic, o.os_mobile_traffic)) {
            return true;
        }
        return false;
    }

    /**
     * Computes the hash once and caches it in the inherited hashCode field, which is consistent
     * because every field is final.
     */
    public int hashCode() {
        int i = this.hashCode;
        // Zero doubles as the not-yet-computed marker, so a message whose hash really is 0 is
        // recomputed on every call, giving the same result each time.
        if (i != 0) {
            return i;
        }
        // Folds the hashes left to right, multiplying the running total by 37 before adding each
        // field's hash, with null adding 0 and int overflow simply wrapping; with unknown-field
        // hash u, pv_count 2 and everything else null, the first two steps give u*37 + 2, and each
        // later null field only multiplies by 37 again.
        int hashCode2 = (((((((((((((((((((((unknownFields().hashCode() * 37) + (this.pv_count != null ? this.pv_count.hashCode() : 0)) * 37) + (this.total_traffic != null ? this.total_traffic.hashCode() : 0)) * 37) + (this.wifi_net_traffic != null ? this.wifi_net_traffic.hashCode() : 0)) * 37) + (this.mobile_net_traffic != null ? this.mobile_net_traffic.hashCode() : 0)) * 37) + (this.category_api_traffic != null ? this.category_api_traffic.hashCode() : 0)) * 37) + (this.category_video_traffic != null ? this.category_video_traffic.hashCode() : 0)) * 37) + (this.category_audio_traffic != null ? this.category_audio_traffic.hashCode() : 0)) * 37) + (this.category_img_traffic != null ? this.category_img_traffic.hashCode() : 0)) * 37) + (this.os_total_traffic != null ? this.os_total_traffic.hashCode() : 0)) * 37) + (this.os_wifi_traffic != null ? this.os_wifi_traffic.hashCode() : 0)) * 37) + (this.os_mobile_traffic != null ? this.os_mobile_traffic.hashCode() : 0);
        this.hashCode = hashCode2;
        return hashCode2;
    }

    /**
     * Starts a Builder holding the same field values and unknown fields, so changes made on it
     * produce a new message and leave this one unchanged.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.pv_count = this.pv_count;
        builder.total_traffic = this.total_traffic;
        builder.wifi_net_traffic = this.wifi_net_traffic;
        builder.mobile_net_traffic = this.mobile_net_traffic;
        builder.category_api_traffic = this.category_api_traffic;
        builder.category_video_traffic = this.category_video_traffic;
        builder.category_audio_traffic = this.category_audio_traffic;
        builder.category_img_traffic = this.category_img_traffic;
        builder.os_total_traffic = this.os_total_traffic;
        builder.os_wifi_traffic = this.os_wifi_traffic;
        builder.os_mobile_traffic = this.os_mobile_traffic;
        // Copying the unknown fields keeps them through a rebuild; without this call a rebuilt
        // copy would compare unequal to the original whenever unknown data was present.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Lists only non-null fields, each prefixed with ", name=", then swaps the first two
     * characters for the type name and the opening brace.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.pv_count != null) {
            builder.append(", pv_count=");
            builder.append(this.pv_count);
        }
        if (this.total_traffic != null) {
            builder.append(", total_traffic=");
            builder.append(this.total_traffic);
        }
        if (this.wifi_net_traffic != null) {
            builder.append(", wifi_net_traffic=");
            builder.append(this.wifi_net_traffic);
        }
        if (this.mobile_net_traffic != null) {
            builder.append(", mobile_net_traffic=");
            builder.append(this.mobile_net_traffic);
        }
        if (this.category_api_traffic != null) {
            builder.append(", category_api_traffic=");
            builder.append(this.category_api_traffic);
        }
        if (this.category_video_traffic != null) {
            builder.append(", category_video_traffic=");
            builder.append(this.category_video_traffic);
        }
        if (this.category_audio_traffic != null) {
            builder.append(", category_audio_traffic=");
            builder.append(this.category_audio_traffic);
        }
        if (this.category_img_traffic != null) {
            builder.append(", category_img_traffic=");
            builder.append(this.category_img_traffic);
        }
        if (this.os_total_traffic != null) {
            builder.append(", os_total_traffic=");
            builder.append(this.os_total_traffic);
        }
        if (this.os_wifi_traffic != null) {
            builder.append(", os_wifi_traffic=");
            builder.append(this.os_wifi_traffic);
        }
        if (this.os_mobile_traffic != null) {
            builder.append(", os_mobile_traffic=");
            builder.append(this.os_mobile_traffic);
        }
        // With at least one field set, this replaces the leading ", "; with none set the buffer is
        // empty, StringBuilder.replace clamps the end index to length 0, and the result is just
        // APMNetworkTraffic{}.
        StringBuilder replace = builder.replace(0, 2, "APMNetworkTraffic{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Codec for this message type; it holds no state, so the single ADAPTER instance can be
     * shared.
     */
    private static final class ProtoAdapter_APMNetworkTraffic extends ProtoAdapter<APMNetworkTraffic> {
        ProtoAdapter_APMNetworkTraffic() {
            // LENGTH_DELIMITED means that when this type is nested in another message, it is
            // written as a length prefix followed by its fields.
            super(FieldEncoding.LENGTH_DELIMITED, APMNetworkTraffic.class);
        }

        /**
         * Returns the exact byte count that encode will write, so the two methods must stay in
         * step: each non-null field adds its tag plus value size, and the unknown bytes are added
         * at the end. For example, pv_count 5 and total_traffic 1.0 with nothing else give 2 bytes
         * (tag, one-byte varint) plus 9 bytes (tag, fixed 8-byte double), 11 in total.
         */
        public int encodedSize(APMNetworkTraffic value) {
            int i;
            int i2;
            int i3;
            int i4;
            int i5 = 0;
            if (value.pv_count != null) {
                i = ProtoAdapter.INT64.encodedSizeWithTag(1, value.pv_count);
            } else {
                i = 0;
            }
            if (value.total_traffic != null) {
                i2 = ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.total_traffic);
            } else {
                i2 = 0;
            }
            int size = i + i2;
            if (value.wifi_net_traffic != null) {
                i3 = ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.wifi_net_traffic);
            } else {
                i3 = 0;
            }
            int size2 = size + i3;
            if (value.mobile_net_traffic != null) {
                i4 = ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.mobile_net_traffic);
            } else {
                i4 = 0;
            }
            int size3 = i4 + size2;
            if (value.category_api_traffic != null) {
                size3 += ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.category_api_traffic);
            }
            if (value.category_video_traffic != null) {
                size3 += ProtoAdapter.DOUBLE.encodedSizeWithTag(6, value.category_video_traffic);
            }
            if (value.category_audio_traffic != null) {
                size3 += ProtoAdapter.DOUBLE.encodedSizeWithTag(7, value.category_audio_traffic);
            }
            if (value.category_img_traffic != null) {
                size3 += ProtoAdapter.DOUBLE.encodedSizeWithTag(8, value.category_img_traffic);
            }
            if (value.os_total_traffic != null) {
                size3 += ProtoAdapter.DOUBLE.encodedSizeWithTag(9, value.os_total_traffic);
            }
            if (value.os_wifi_traffic != null) {
                size3 += ProtoAdapter.DOUBLE.encodedSizeWithTag(10, value.os_wifi_traffic);
            }
            if (value.os_mobile_traffic != null) {
                i5 = ProtoAdapter.DOUBLE.encodedSizeWithTag(11, value.os_mobile_traffic);
            }
            // i5 holds only the size for tag 11; the unknown-field bytes are counted by their raw
            // length because encode copies them verbatim.
            return size3 + i5 + value.unknownFields().size();
        }

        /**
         * Writes set fields in ascending tag order and skips only nulls, so a field explicitly set
         * to 0.0 is still written, whereas a null one is not.
         */
        public void encode(ProtoWriter writer, APMNetworkTraffic value) throws IOException {
            if (value.pv_count != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.pv_count);
            }
            if (value.total_traffic != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.total_traffic);
            }
            if (value.wifi_net_traffic != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.wifi_net_traffic);
            }
            if (value.mobile_net_traffic != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.mobile_net_traffic);
            }
            if (value.category_api_traffic != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.category_api_traffic);
            }
            if (value.category_video_traffic != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.category_video_traffic);
            }
            if (value.category_audio_traffic != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 7, value.category_audio_traffic);
            }
            if (value.category_img_traffic != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.category_img_traffic);
            }
            if (value.os_total_traffic != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 9, value.os_total_traffic);
            }
            if (value.os_wifi_traffic != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 10, value.os_wifi_traffic);
            }
            if (value.os_mobile_traffic != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 11, value.os_mobile_traffic);
            }
            // Unknown fields kept from decoding go last and unchanged, so a message that is read
            // and written again keeps data this class has no field for.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads fields in whatever order the input has; each known tag calls the matching Builder
         * setter, so if a tag appears twice the later value wins.
         */
        public APMNetworkTraffic decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage is paired with endMessage on the returned token once the end is
            // reached; an IOException from any read propagates and no message is built.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                // nextTag returns -1 once this message's bytes are used up, which is the only
                // normal way out of the loop.
                if (nextTag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                switch (tag) {
                    case 1:
                        builder.pv_count(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.total_traffic(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 3:
                        builder.wifi_net_traffic(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 4:
                        builder.mobile_net_traffic(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 5:
                        builder.category_api_traffic(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 6:
                        builder.category_video_traffic(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 7:
                        builder.category_audio_traffic(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 8:
                        builder.category_img_traffic(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 9:
                        builder.os_total_traffic(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 10:
                        builder.os_wifi_traffic(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 11:
                        builder.os_mobile_traffic(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    // Tags other than 1 to 11 are read with the raw adapter for their wire
                    // encoding and stored in the Builder, which is how encode can later reproduce
                    // them.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        /**
         * Returns a copy that keeps every known field and drops only the unknown fields, since
         * nothing else is cleared here.
         */
        public APMNetworkTraffic redact(APMNetworkTraffic value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable counterpart of the message; its public fields can be set directly or through the
     * chaining setters, and none is checked, so null is allowed everywhere.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<APMNetworkTraffic, Builder> {
        public Double category_api_traffic;
        public Double category_audio_traffic;
        public Double category_img_traffic;
        public Double category_video_traffic;
        public Double mobile_net_traffic;
        public Double os_mobile_traffic;
        public Double os_total_traffic;
        public Double os_wifi_traffic;
        public Long pv_count;
        public Double total_traffic;
        public Double wifi_net_traffic;

        /**
         * Each setter stores the argument as is, including null, and returns this so calls can be
         * chained.
         */
        public Builder pv_count(Long pv_count) {
            this.pv_count = pv_count;
            return this;
        }

        public Builder total_traffic(Double total_traffic) {
            this.total_traffic = total_traffic;
            return this;
        }

        public Builder wifi_net_traffic(Double wifi_net_traffic) {
            this.wifi_net_traffic = wifi_net_traffic;
            return this;
        }

        public Builder mobile_net_traffic(Double mobile_net_traffic) {
            this.mobile_net_traffic = mobile_net_traffic;
            return this;
        }

        public Builder category_api_traffic(Double category_api_traffic) {
            this.category_api_traffic = category_api_traffic;
            return this;
        }

        public Builder category_video_traffic(Double category_video_traffic) {
            this.category_video_traffic = category_video_traffic;
            return this;
        }

        public Builder category_audio_traffic(Double category_audio_traffic) {
            this.category_audio_traffic = category_audio_traffic;
            return this;
        }

        public Builder category_img_traffic(Double category_img_traffic) {
            this.category_img_traffic = category_img_traffic;
            return this;
        }

        public Builder os_total_traffic(Double os_total_traffic) {
            this.os_total_traffic = os_total_traffic;
            return this;
        }

        public Builder os_wifi_traffic(Double os_wifi_traffic) {
            this.os_wifi_traffic = os_wifi_traffic;
            return this;
        }

        public Builder os_mobile_traffic(Double os_mobile_traffic) {
            this.os_mobile_traffic = os_mobile_traffic;
            return this;
        }

        /**
         * Creates an immutable message from the current values plus the unknown fields gathered
         * through addUnknownField or addUnknownFields.
         */
        public APMNetworkTraffic build() {
            return new APMNetworkTraffic(this.pv_count, this.total_traffic, this.wifi_net_traffic, this.mobile_net_traffic, this.category_api_traffic, this.category_video_traffic, this.category_audio_traffic, this.category_img_traffic, this.os_total_traffic, this.os_wifi_traffic, this.os_mobile_traffic, buildUnknownFields());
        }
    }
}
