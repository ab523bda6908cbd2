/*
 * ClientInfo is an immutable Wire protobuf message that carries client details: product, platform,
 * version, user agent, install and update sources, and several flags. The nested Builder collects
 * values, and build() passes them to the full constructor along with any buffered unknown fields.
 * ADAPTER turns messages into bytes and back. On encode it writes only non-null fields in tag
 * order and then appends the raw unknown bytes. On decode it fills a fresh Builder tag by tag and
 * keeps unrecognised tags and enum numbers as unknown fields, so a decode followed by an encode
 * still carries them. equals, hashCode and newBuilder all include those unknown fields.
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

public final class ClientInfo extends Message<ClientInfo, ClientInfo.Builder> {
    /**
     * The constructor hands this adapter to Message, and field annotations name adapters in the
     * same "Class#ADAPTER" form, so a message is serialised through this instance.
     */
    public static final ProtoAdapter<ClientInfo> ADAPTER = new ProtoAdapter_ClientInfo();

    private static final long serialVersionUID = 0L;

    /**
     * Nothing in this file applies these defaults. A field left unset stays null, is skipped on
     * encode and decodes back as null, so a caller that wants the default must substitute the
     * matching DEFAULT_ constant itself.
     */
    public static final Product.Type DEFAULT_PRODUCT = Product.Type.Unknown;

    public static final Platform.Type DEFAULT_PLATFORM = Platform.Type.Unknown;

    public static final String DEFAULT_SOURCE = "";

    public static final String DEFAULT_VERSION_NAME = "";

    public static final Integer DEFAULT_VERSION_CODE = 0;

    public static final String DEFAULT_USER_AGENT = "";

    public static final BackendService.Type DEFAULT_SERVICE = BackendService.Type.Unknown;

    public static final String DEFAULT_UPDATE_SOURCE = "";

    public static final Boolean DEFAULT_IS_APP_VIEW = false;

    public static final String DEFAULT_CHARGE_TYPE = "";

    public static final Boolean DEFAULT_IS_IN_APP = false;

    public static final WechatApp.Type DEFAULT_WECHAT_APP_TYPE = WechatApp.Type.Unknown;

    public static final String DEFAULT_PRE_INSTALLED_SOURCE = "";

    public static final String DEFAULT_INSTALL_SOURCE = "";

    /**
     * Enum field on tag 1. If decode meets a number that Product.Type does not know, the number
     * goes into the unknown fields and this field stays null.
     */
    @WireField(
            tag = 1,
            adapter = "com.zhihu.za.proto.Product$Type#ADAPTER"
    )
    public final Product.Type product;

    @WireField(
            tag = 2,
            adapter = "com.zhihu.za.proto.Platform$Type#ADAPTER"
    )
    public final Platform.Type platform;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String source;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String version_name;

    /**
     * Written as a protobuf int32 varint. A negative value is sign-extended and takes ten bytes on
     * the wire.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer version_code;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_agent;

    @WireField(
            tag = 7,
            adapter = "com.zhihu.za.proto.BackendService$Type#ADAPTER"
    )
    public final BackendService.Type service;

    /**
     * Nested message field. It is one of the three fields that redact passes through its own
     * adapter's redact.
     */
    @WireField(
            tag = 8,
            adapter = "com.zhihu.za.proto.UserAgent#ADAPTER"
    )
    public final UserAgent normalized_user_agent;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String update_source;

    /**
     * Nested message field. Like normalized_user_agent, it is redacted recursively by
     * ProtoAdapter_ClientInfo.redact.
     */
    @WireField(
            tag = 10,
            adapter = "com.zhihu.za.proto.AdSource#ADAPTER"
    )
    public final AdSource ad_source;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_app_view;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String charge_type;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_in_app;

    /**
     * Although deprecated, this field is still encoded, decoded, compared, hashed and redacted
     * like every other field. Tag 14 carries a whole message, while tag 15 below carries only an
     * enum.
     */
    @WireField(
            tag = 14,
            adapter = "com.zhihu.za.proto.WechatApp#ADAPTER"
    )
    @Deprecated
    public final WechatApp wechat_app;

    @WireField(
            tag = 15,
            adapter = "com.zhihu.za.proto.WechatApp$Type#ADAPTER"
    )
    public final WechatApp.Type wechat_app_type;

    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String pre_installed_source;

    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String install_source;

    /**
     * Convenience form that supplies ByteString.EMPTY, so a message built this way carries no
     * unknown fields.
     */
    public ClientInfo(Product.Type product, Platform.Type platform, String source, String version_name, Integer version_code, String user_agent, BackendService.Type service, UserAgent normalized_user_agent, String update_source, AdSource ad_source, Boolean is_app_view, String charge_type, Boolean is_in_app, WechatApp wechat_app, WechatApp.Type wechat_app_type, String pre_installed_source, String install_source) {
        this(product, platform, source, version_name, version_code, user_agent, service, normalized_user_agent, update_source, ad_source, is_app_view, charge_type, is_in_app, wechat_app, wechat_app_type, pre_installed_source, install_source, ByteString.EMPTY);
    }

    /**
     * Stores each argument as given. There are no null checks and no defaulting, so any field may
     * end up null.
     */
    public ClientInfo(Product.Type product, Platform.Type platform, String source, String version_name, Integer version_code, String user_agent, BackendService.Type service, UserAgent normalized_user_agent, String update_source, AdSource ad_source, Boolean is_app_view, String charge_type, Boolean is_in_app, WechatApp wechat_app, WechatApp.Type wechat_app_type, String pre_installed_source, String install_source, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.product = product;
        this.platform = platform;
        this.source = source;
        this.version_name = version_name;
        this.version_code = version_code;
        this.user_agent = user_agent;
        this.service = service;
        this.normalized_user_agent = normalized_user_agent;
        this.update_source = update_source;
        this.ad_source = ad_source;
        this.is_app_view = is_app_view;
        this.charge_type = charge_type;
        this.is_in_app = is_in_app;
        this.wechat_app = wechat_app;
        this.wechat_app_type = wechat_app_type;
        this.pre_installed_source = pre_installed_source;
        this.install_source = install_source;
    }

    /**
     * Equality covers every field plus the unknown-field bytes, and the bytes are compared first.
     * Two messages with the same known values but different unknown tags are therefore unequal.
     * Internal.equals treats two nulls as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ClientInfo)) {
            return false;
        }
        ClientInfo o = (ClientInfo) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(product, o.product)
                && Internal.equals(platform, o.platform)
                && Internal.equals(source, o.source)
                && Internal.equals(version_name, o.version_name)
                && Internal.equals(version_code, o.version_code)
                && Internal.equals(user_agent, o.user_agent)
                && Internal.equals(service, o.service)
                && Internal.equals(normalized_user_agent, o.normalized_user_agent)
                && Internal.equals(update_source, o.update_source)
                && Internal.equals(ad_source, o.ad_source)
                && Internal.equals(is_app_view, o.is_app_view)
                && Internal.equals(charge_type, o.charge_type)
                && Internal.equals(is_in_app, o.is_in_app)
                && Internal.equals(wechat_app, o.wechat_app)
                && Internal.equals(wechat_app_type, o.wechat_app_type)
                && Internal.equals(pre_installed_source, o.pre_installed_source)
                && Internal.equals(install_source, o.install_source);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the hashCode field inherited from Message, with 0 meaning "not yet
        // computed". This is valid because every field is final. A message whose real hash is 0
        // simply recomputes it on each call.
        int result = hashCode;
        if (result == 0) {
            // The hash starts from the unknown bytes, then each field folds in as result * 37 +
            // fieldHash, with null counting as 0. For example, if the unknown-field hash is h and
            // product is null, the running value after product is h * 37. Overflow wraps silently
            // under int arithmetic.
            result = unknownFields().hashCode();
            result = result * 37 + (product != null ? product.hashCode() : 0);
            result = result * 37 + (platform != null ? platform.hashCode() : 0);
            result = result * 37 + (source != null ? source.hashCode() : 0);
            result = result * 37 + (version_name != null ? version_name.hashCode() : 0);
            result = result * 37 + (version_code != null ? version_code.hashCode() : 0);
            result = result * 37 + (user_agent != null ? user_agent.hashCode() : 0);
            result = result * 37 + (service != null ? service.hashCode() : 0);
            result = result * 37 + (normalized_user_agent != null ? normalized_user_agent.hashCode() : 0);
            result = result * 37 + (update_source != null ? update_source.hashCode() : 0);
            result = result * 37 + (ad_source != null ? ad_source.hashCode() : 0);
            result = result * 37 + (is_app_view != null ? is_app_view.hashCode() : 0);
            result = result * 37 + (charge_type != null ? charge_type.hashCode() : 0);
            result = result * 37 + (is_in_app != null ? is_in_app.hashCode() : 0);
            result = result * 37 + (wechat_app != null ? wechat_app.hashCode() : 0);
            result = result * 37 + (wechat_app_type != null ? wechat_app_type.hashCode() : 0);
            result = result * 37 + (pre_installed_source != null ? pre_installed_source.hashCode() : 0);
            result = result * 37 + (install_source != null ? install_source.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Copies every field reference and the unknown fields into a new Builder. Editing the builder
     * and calling build() yields a new message and leaves this one untouched. redact relies on
     * this copy.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.product = product;
        builder.platform = platform;
        builder.source = source;
        builder.version_name = version_name;
        builder.version_code = version_code;
        builder.user_agent = user_agent;
        builder.service = service;
        builder.normalized_user_agent = normalized_user_agent;
        builder.update_source = update_source;
        builder.ad_source = ad_source;
        builder.is_app_view = is_app_view;
        builder.charge_type = charge_type;
        builder.is_in_app = is_in_app;
        builder.wechat_app = wechat_app;
        builder.wechat_app_type = wechat_app_type;
        builder.pre_installed_source = pre_installed_source;
        builder.install_source = install_source;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Each present field is appended with a leading ", ", and null fields are left out
        // entirely.
        StringBuilder builder = new StringBuilder();
        if (product != null) builder.append(", product=").append(product);
        if (platform != null) builder.append(", platform=").append(platform);
        if (source != null) builder.append(", source=").append(source);
        if (version_name != null) builder.append(", version_name=").append(version_name);
        if (version_code != null) builder.append(", version_code=").append(version_code);
        if (user_agent != null) builder.append(", user_agent=").append(user_agent);
        if (service != null) builder.append(", service=").append(service);
        if (normalized_user_agent != null) builder.append(", normalized_user_agent=").append(normalized_user_agent);
        if (update_source != null) builder.append(", update_source=").append(update_source);
        if (ad_source != null) builder.append(", ad_source=").append(ad_source);
        if (is_app_view != null) builder.append(", is_app_view=").append(is_app_view);
        if (charge_type != null) builder.append(", charge_type=").append(charge_type);
        if (is_in_app != null) builder.append(", is_in_app=").append(is_in_app);
        if (wechat_app != null) builder.append(", wechat_app=").append(wechat_app);
        if (wechat_app_type != null) builder.append(", wechat_app_type=").append(wechat_app_type);
        if (pre_installed_source != null) builder.append(", pre_installed_source=").append(pre_installed_source);
        if (install_source != null) builder.append(", install_source=").append(install_source);
        // replace(0, 2, ...) swaps the first ", " for "ClientInfo{". With only source="x" set, ",
        // source=x" becomes "ClientInfo{source=x}". With every field null the buffer is empty,
        // StringBuilder clamps the range, and the result is "ClientInfo{}".
        return builder.replace(0, 2, "ClientInfo{").append('}').toString();
    }

    /**
     * Declared LENGTH_DELIMITED because, when embedded in another message, a ClientInfo is written
     * as a length prefix followed by its bytes.
     */
    private static final class ProtoAdapter_ClientInfo extends ProtoAdapter<ClientInfo> {
        ProtoAdapter_ClientInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, ClientInfo.class);
        }

        /**
         * This must total exactly the bytes that encode writes, because a length prefix for a
         * nested message comes from this figure. For example, source="ab" adds one key byte for
         * tag 3, one length byte and two data bytes, for 4 in all. The unknown fields add their
         * raw byte count.
         */
        @Override
        public int encodedSize(ClientInfo value) {
            return (value.product != null ? Product.Type.ADAPTER.encodedSizeWithTag(1, value.product) : 0)
                    + (value.platform != null ? Platform.Type.ADAPTER.encodedSizeWithTag(2, value.platform) : 0)
                    + (value.source != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.source) : 0)
                    + (value.version_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.version_name) : 0)
                    + (value.version_code != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.version_code) : 0)
                    + (value.user_agent != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.user_agent) : 0)
                    + (value.service != null ? BackendService.Type.ADAPTER.encodedSizeWithTag(7, value.service) : 0)
                    + (value.normalized_user_agent != null ? UserAgent.ADAPTER.encodedSizeWithTag(8, value.normalized_user_agent) : 0)
                    + (value.update_source != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.update_source) : 0)
                    + (value.ad_source != null ? AdSource.ADAPTER.encodedSizeWithTag(10, value.ad_source) : 0)
                    + (value.is_app_view != null ? ProtoAdapter.BOOL.encodedSizeWithTag(11, value.is_app_view) : 0)
                    + (value.charge_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.charge_type) : 0)
                    + (value.is_in_app != null ? ProtoAdapter.BOOL.encodedSizeWithTag(13, value.is_in_app) : 0)
                    + (value.wechat_app != null ? WechatApp.ADAPTER.encodedSizeWithTag(14, value.wechat_app) : 0)
                    + (value.wechat_app_type != null ? WechatApp.Type.ADAPTER.encodedSizeWithTag(15, value.wechat_app_type) : 0)
                    + (value.pre_installed_source != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.pre_installed_source) : 0)
                    + (value.install_source != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.install_source) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Fields are written in ascending tag order, and nulls are skipped. Unknown fields are
         * appended last as raw bytes, so after a round trip they follow the known fields whatever
         * their original position.
         */
        @Override
        public void encode(ProtoWriter writer, ClientInfo value) throws IOException {
            if (value.product != null) Product.Type.ADAPTER.encodeWithTag(writer, 1, value.product);
            if (value.platform != null) Platform.Type.ADAPTER.encodeWithTag(writer, 2, value.platform);
            if (value.source != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.source);
            if (value.version_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.version_name);
            if (value.version_code != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.version_code);
            if (value.user_agent != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.user_agent);
            if (value.service != null) BackendService.Type.ADAPTER.encodeWithTag(writer, 7, value.service);
            if (value.normalized_user_agent != null) UserAgent.ADAPTER.encodeWithTag(writer, 8, value.normalized_user_agent);
            if (value.update_source != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.update_source);
            if (value.ad_source != null) AdSource.ADAPTER.encodeWithTag(writer, 10, value.ad_source);
            if (value.is_app_view != null) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.is_app_view);
            if (value.charge_type != null) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.charge_type);
            if (value.is_in_app != null) ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.is_in_app);
            if (value.wechat_app != null) WechatApp.ADAPTER.encodeWithTag(writer, 14, value.wechat_app);
            if (value.wechat_app_type != null) WechatApp.Type.ADAPTER.encodeWithTag(writer, 15, value.wechat_app_type);
            if (value.pre_installed_source != null) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.pre_installed_source);
            if (value.install_source != null) ProtoAdapter.STRING.encodeWithTag(writer, 17, value.install_source);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ClientInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessage below. nextTag returns
            // -1 once the message's bytes are used up.
            long token = reader.beginMessage();
            // Each tag is decoded into the builder through its setter. If a tag repeats, the later
            // value replaces the earlier one, including for the nested message tags 8, 10 and 14.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: {
                        try {
                            // An enum number unknown to Product.Type throws
                            // EnumConstantNotFoundException. The catch stores that number as a
                            // VARINT unknown field under tag 1, so it survives re-encoding. For
                            // example, number 99 leaves product null and puts (1, VARINT, 99) in
                            // the unknown fields.
                            builder.product(Product.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2: {
                        try {
                            // Handled in the same way as tag 1: an unrecognised platform number is
                            // kept as a tag 2 varint unknown field.
                            builder.platform(Platform.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 3: builder.source(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.version_name(ProtoAdapter.STRING.decode(reader)); break;
                    // An int32 arrives as a varint. INT32.decode narrows it to an Integer.
                    case 5: builder.version_code(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: builder.user_agent(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: {
                        try {
                            // An unrecognised service number is kept under tag 7 as a varint
                            // unknown field, and service stays null.
                            builder.service(BackendService.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 8: builder.normalized_user_agent(UserAgent.ADAPTER.decode(reader)); break;
                    case 9: builder.update_source(ProtoAdapter.STRING.decode(reader)); break;
                    case 10: builder.ad_source(AdSource.ADAPTER.decode(reader)); break;
                    case 11: builder.is_app_view(ProtoAdapter.BOOL.decode(reader)); break;
                    case 12: builder.charge_type(ProtoAdapter.STRING.decode(reader)); break;
                    case 13: builder.is_in_app(ProtoAdapter.BOOL.decode(reader)); break;
                    case 14: builder.wechat_app(WechatApp.ADAPTER.decode(reader)); break;
                    case 15: {
                        try {
                            // An unrecognised wechat_app_type number is kept under tag 15 as a
                            // varint unknown field, and the field stays null.
                            builder.wechat_app_type(WechatApp.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 16: builder.pre_installed_source(ProtoAdapter.STRING.decode(reader)); break;
                    case 17: builder.install_source(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // For a tag this message does not define, the wire type is peeked first,
                        // so the matching raw adapter can read the value. The tag, encoding and
                        // value are then buffered for the built message.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Checks that the reader has reached the message's end before the builder's values
            // become a ClientInfo.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ClientInfo redact(ClientInfo value) {
            // Starts from a copy, so the original message is left as it is.
            Builder builder = value.newBuilder();
            // Only the three nested message fields are passed through their own adapters' redact.
            // The scalar and enum fields are copied unchanged, since none of the annotations here
            // mark a field as redacted.
            if (builder.normalized_user_agent != null) builder.normalized_user_agent = UserAgent.ADAPTER.redact(builder.normalized_user_agent);
            if (builder.ad_source != null) builder.ad_source = AdSource.ADAPTER.redact(builder.ad_source);
            if (builder.wechat_app != null) builder.wechat_app = WechatApp.ADAPTER.redact(builder.wechat_app);
            // Unknown fields are dropped, so values this adapter never decoded do not pass through
            // into the redacted copy.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable counterpart of ClientInfo. Its fields are public and may be assigned directly, as
     * redact does, or through the chained setters. build() checks nothing, so any field may be
     * null.
     */
    public static final class Builder extends Message.Builder<ClientInfo, Builder> {
        public Product.Type product;

        public Platform.Type platform;

        public String source;

        public String version_name;

        public Integer version_code;

        public String user_agent;

        public BackendService.Type service;

        public UserAgent normalized_user_agent;

        public String update_source;

        public AdSource ad_source;

        public Boolean is_app_view;

        public String charge_type;

        public Boolean is_in_app;

        public WechatApp wechat_app;

        public WechatApp.Type wechat_app_type;

        public String pre_installed_source;

        public String install_source;

        /**
         * Each setter stores its argument, null included, and returns this so calls can be
         * chained.
         */
        public Builder product(Product.Type product) {
            this.product = product;
            return this;
        }

        public Builder platform(Platform.Type platform) {
            this.platform = platform;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder version_name(String version_name) {
            this.version_name = version_name;
            return this;
        }

        public Builder version_code(Integer version_code) {
            this.version_code = version_code;
            return this;
        }

        public Builder user_agent(String user_agent) {
            this.user_agent = user_agent;
            return this;
        }

        public Builder service(BackendService.Type service) {
            this.service = service;
            return this;
        }

        public Builder normalized_user_agent(UserAgent normalized_user_agent) {
            this.normalized_user_agent = normalized_user_agent;
            return this;
        }

        public Builder update_source(String update_source) {
            this.update_source = update_source;
            return this;
        }

        public Builder ad_source(AdSource ad_source) {
            this.ad_source = ad_source;
            return this;
        }

        public Builder is_app_view(Boolean is_app_view) {
            this.is_app_view = is_app_view;
            return this;
        }

        public Builder charge_type(String charge_type) {
            this.charge_type = charge_type;
            return this;
        }

        public Builder is_in_app(Boolean is_in_app) {
            this.is_in_app = is_in_app;
            return this;
        }

        @Deprecated
        public Builder wechat_app(WechatApp wechat_app) {
            this.wechat_app = wechat_app;
            return this;
        }

        public Builder wechat_app_type(WechatApp.Type wechat_app_type) {
            this.wechat_app_type = wechat_app_type;
            return this;
        }

        public Builder pre_installed_source(String pre_installed_source) {
            this.pre_installed_source = pre_installed_source;
            return this;
        }

        public Builder install_source(String install_source) {
            this.install_source = install_source;
            return this;
        }

        @Override
        public ClientInfo build() {
            // buildUnknownFields, from Message.Builder, supplies the unknown fields gathered by
            // addUnknownField and addUnknownFields, which the new message then carries.
            return new ClientInfo(product, platform, source, version_name, version_code, user_agent, service, normalized_user_agent, update_source, ad_source, is_app_view, charge_type, is_in_app, wechat_app, wechat_app_type, pre_installed_source, install_source, super.buildUnknownFields());
        }
    }
}
