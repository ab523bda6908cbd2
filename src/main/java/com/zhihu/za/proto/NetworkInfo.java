/*
 * Holds a record of network details, namely a connection kind, a mobile network kind and seven
 * text values, and converts it to and from the protobuf wire format through the Wire library. The
 * message is immutable, so callers fill a Builder, or copy an existing message with newBuilder,
 * and call build. ProtoAdapter_NetworkInfo writes every non-null field under tags 1 to 9 and then
 * appends the raw unknown fields. Decoding reads those tags back into a Builder. Tags it does not
 * recognise, and enum numbers it cannot map, are kept as unknown fields, so re-encoding a decoded
 * message does not lose them.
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

public final class NetworkInfo extends Message<NetworkInfo, NetworkInfo.Builder> {
    /**
     * Shared codec for the message: the constructor hands it to the base class, and the
     * annotations on the nested enum and Builder paths point serialization at it.
     */
    public static final ProtoAdapter<NetworkInfo> ADAPTER = new ProtoAdapter_NetworkInfo();

    private static final long serialVersionUID = 0;

    public static final NetworkType DEFAULT_TYPE = NetworkType.Unknown;

    public static final MobileNetwork.Type DEFAULT_MOBILE_NETWORK_TYPE = MobileNetwork.Type.Unknown;

    public static final String DEFAULT_ISP = "";

    public static final String DEFAULT_INTERNET_IP = "";

    public static final String DEFAULT_SSID = "";

    public static final String DEFAULT_COUNTRY = "";

    public static final String DEFAULT_PROVINCE = "";

    public static final String DEFAULT_CITY = "";

    public static final String DEFAULT_OWNER = "";

    /**
     * The tag numbers in these annotations are what identify each field in encoded bytes;
     * renumbering one makes previously encoded data decode into the wrong field or into the
     * unknown fields.
     */
    @WireField(
        tag = 1,
        adapter = "com.zhihu.za.proto.NetworkInfo$NetworkType#ADAPTER"
    )
    public final NetworkType type;

    @WireField(
        tag = 2,
        adapter = "com.zhihu.za.proto.MobileNetwork$Type#ADAPTER"
    )
    public final MobileNetwork.Type mobile_network_type;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String isp;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String internet_ip;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ssid;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String country;

    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String province;

    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String city;

    @WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String owner;

    /**
     * Convenience constructor for messages built in code; it records no unknown fields.
     */
    public NetworkInfo(NetworkType type, MobileNetwork.Type mobile_network_type, String isp,
                       String internet_ip, String ssid, String country, String province, String city,
                       String owner) {
        this(type, mobile_network_type, isp, internet_ip, ssid, country, province, city, owner, ByteString.EMPTY);
    }

    /**
     * Fields are stored exactly as given, and null means the field is absent. encode, encodedSize
     * and toString all skip null fields, while the DEFAULT_ constants are not substituted here.
     */
    public NetworkInfo(NetworkType type, MobileNetwork.Type mobile_network_type, String isp,
                       String internet_ip, String ssid, String country, String province, String city,
                       String owner, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.mobile_network_type = mobile_network_type;
        this.isp = isp;
        this.internet_ip = internet_ip;
        this.ssid = ssid;
        this.country = country;
        this.province = province;
        this.city = city;
        this.owner = owner;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NetworkInfo)) return false;
        NetworkInfo o = (NetworkInfo) other;
        // Unknown fields take part in the comparison, so two messages with identical known fields
        // but different preserved unknown bytes are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(type, o.type)
                && Internal.equals(mobile_network_type, o.mobile_network_type)
                && Internal.equals(isp, o.isp)
                && Internal.equals(internet_ip, o.internet_ip)
                && Internal.equals(ssid, o.ssid)
                && Internal.equals(country, o.country)
                && Internal.equals(province, o.province)
                && Internal.equals(city, o.city)
                && Internal.equals(owner, o.owner);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
        // hash that happens to come out as 0 is therefore recomputed on every call. Each step
        // multiplies by 37 and adds the next field's hash, using 0 for null, in a fixed field
        // order.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (mobile_network_type != null ? mobile_network_type.hashCode() : 0);
            result = result * 37 + (isp != null ? isp.hashCode() : 0);
            result = result * 37 + (internet_ip != null ? internet_ip.hashCode() : 0);
            result = result * 37 + (ssid != null ? ssid.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (province != null ? province.hashCode() : 0);
            result = result * 37 + (city != null ? city.hashCode() : 0);
            result = result * 37 + (owner != null ? owner.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = type;
        builder.mobile_network_type = mobile_network_type;
        builder.isp = isp;
        builder.internet_ip = internet_ip;
        builder.ssid = ssid;
        builder.country = country;
        builder.province = province;
        builder.city = city;
        builder.owner = owner;
        // Carrying the unknown fields over means that build on an untouched copy gives a message
        // equal to this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field adds a leading ", " so that the first two characters can later be
        // swapped for the prefix.
        if (type != null) builder.append(", type=").append(type);
        if (mobile_network_type != null) builder.append(", mobile_network_type=").append(mobile_network_type);
        if (isp != null) builder.append(", isp=").append(isp);
        if (internet_ip != null) builder.append(", internet_ip=").append(internet_ip);
        if (ssid != null) builder.append(", ssid=").append(ssid);
        if (country != null) builder.append(", country=").append(country);
        if (province != null) builder.append(", province=").append(province);
        if (city != null) builder.append(", city=").append(city);
        if (owner != null) builder.append(", owner=").append(owner);
        // For example, if only type is Wifi the buffer holds ", type=Wifi" and becomes
        // "NetworkInfo{type=Wifi}". If every field is null the buffer is empty, the replace simply
        // inserts the prefix, and the result is "NetworkInfo{}".
        return builder.replace(0, 2, "NetworkInfo{").append('}').toString();
    }

    public enum NetworkType
            implements WireEnum {
        Unknown(0),

        Wifi(1),

        Cellular(2),

        Bluetooth(3),

        Ethernet(4),

        Wimax(5),

        Other(6),

        None(7);

        public static final ProtoAdapter<NetworkType> ADAPTER = ProtoAdapter.newEnumAdapter(NetworkType.class);

        private final int value;

        NetworkType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /**
         * Maps a wire number back to a constant. Any number outside 0 to 7, such as 9, yields
         * null, and the decode path below handles that case.
         */
        public static NetworkType fromValue(int value) {
            switch (value) {
                case 0: return Unknown;
                case 1: return Wifi;
                case 2: return Cellular;
                case 3: return Bluetooth;
                case 4: return Ethernet;
                case 5: return Wimax;
                case 6: return Other;
                case 7: return None;
                default: return null;
            }
        }
    }

    /**
     * Mutable staging area whose public fields may be set directly or through the chaining
     * setters; each call to build takes a snapshot, so the builder can be reused afterwards.
     */
    public static final class Builder extends Message.Builder<NetworkInfo, Builder> {
        public NetworkType type;

        public MobileNetwork.Type mobile_network_type;

        public String isp;

        public String internet_ip;

        public String ssid;

        public String country;

        public String province;

        public String city;

        public String owner;

        public Builder() {
        }

        public Builder type(NetworkType type) {
            this.type = type;
            return this;
        }

        public Builder mobile_network_type(MobileNetwork.Type mobile_network_type) {
            this.mobile_network_type = mobile_network_type;
            return this;
        }

        public Builder isp(String isp) {
            this.isp = isp;
            return this;
        }

        public Builder internet_ip(String internet_ip) {
            this.internet_ip = internet_ip;
            return this;
        }

        public Builder ssid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder owner(String owner) {
            this.owner = owner;
            return this;
        }

        @Override
        public NetworkInfo build() {
            // buildUnknownFields gathers whatever addUnknownField recorded, either during decoding
            // or copied over by newBuilder.
            return new NetworkInfo(type, mobile_network_type, isp, internet_ip, ssid, country, province, city, owner, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_NetworkInfo extends ProtoAdapter<NetworkInfo> {
        ProtoAdapter_NetworkInfo() {
            // LENGTH_DELIMITED means that, when this message is nested in another, it is written
            // as a length prefix followed by the bytes counted by encodedSize.
            super(FieldEncoding.LENGTH_DELIMITED, NetworkInfo.class);
        }

        @Override
        public int encodedSize(NetworkInfo value) {
            // The sum must match exactly what encode writes, because an enclosing message uses it
            // as the length prefix. For example, isp "abc" under tag 3 costs one key byte, one
            // length byte and three bytes of text, five in total, and the raw unknown-field bytes
            // are added at the end.
            return (value.type != null ? NetworkType.ADAPTER.encodedSizeWithTag(1, value.type) : 0)
                    + (value.mobile_network_type != null ? MobileNetwork.Type.ADAPTER.encodedSizeWithTag(2, value.mobile_network_type) : 0)
                    + (value.isp != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.isp) : 0)
                    + (value.internet_ip != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.internet_ip) : 0)
                    + (value.ssid != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.ssid) : 0)
                    + (value.country != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.country) : 0)
                    + (value.province != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.province) : 0)
                    + (value.city != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.city) : 0)
                    + (value.owner != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.owner) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, NetworkInfo value) throws IOException {
            // Fields go out in ascending tag order and only when non-null, so an absent field
            // takes no bytes at all.
            if (value.type != null) NetworkType.ADAPTER.encodeWithTag(writer, 1, value.type);
            if (value.mobile_network_type != null) MobileNetwork.Type.ADAPTER.encodeWithTag(writer, 2, value.mobile_network_type);
            if (value.isp != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.isp);
            if (value.internet_ip != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.internet_ip);
            if (value.ssid != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.ssid);
            if (value.country != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.country);
            if (value.province != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.province);
            if (value.city != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.city);
            if (value.owner != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.owner);
            // Unknown fields are written back verbatim after the known ones, which keeps data this
            // schema does not recognise through a decode and re-encode cycle.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public NetworkInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessage once all tags are read.
            // nextTag returns -1 when this message's bytes are used up, which ends the loop.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                // If a tag appears more than once, the setter overwrites the earlier value, so the
                // last occurrence wins.
                switch (tag) {
                    case 1: {
                        try {
                            builder.type(NetworkType.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            // An enum number with no matching constant is not dropped: it is
                            // stored as a VARINT unknown field under the same tag, so encode
                            // writes it back out unchanged.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2: {
                        try {
                            builder.mobile_network_type(MobileNetwork.Type.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 3: builder.isp(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.internet_ip(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.ssid(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.country(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.province(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.city(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.owner(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // For an unrecognised tag, the field encoding reported by the reader
                        // selects a raw adapter that consumes exactly that field's bytes. The
                        // value is then kept as an unknown field rather than skipped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public NetworkInfo redact(NetworkInfo value) {
            // The redacted copy keeps every known field value as it is and only discards the
            // preserved unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
