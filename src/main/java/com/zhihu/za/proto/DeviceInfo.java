/*
 * Holds one immutable record of device and operating-system attributes (OS, hardware, identifiers
 * and two settings flags) as a protobuf message, and converts it to and from the binary wire
 * format through the Wire runtime. Instances come either from the Builder, whose mutable public
 * fields build() copies into final fields, or from the adapter's decode, which fills a Builder tag
 * by tag. The adapter's encodedSize and encode walk the same 21 fields in tag order, skip nulls,
 * and then append the unknown fields kept from decoding, so unrecognised data survives a
 * decode-encode round trip. equals, hashCode and toString all treat null as "field not set".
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
 * Every field is optional and nullable, and null means the field is absent and is left out of the
 * encoding. An instance cannot change after construction, so any edit goes through newBuilder()
 * and a fresh build().
 */
public final class DeviceInfo extends Message<DeviceInfo, DeviceInfo.Builder> {
    /**
     * The constructors, the Builder and the decoder never substitute these DEFAULT_ constants for
     * a missing field; an absent field stays null, so a caller that wants a fallback must apply
     * the constant itself.
     */
    public static final String DEFAULT_BRAND = "";

    public static final String DEFAULT_CPU = "";

    public static final String DEFAULT_IMEI = "";

    public static final String DEFAULT_IMSI_1 = "";

    public static final String DEFAULT_IMSI_2 = "";

    public static final String DEFAULT_MAC_ADDR = "";

    public static final String DEFAULT_MODEL = "";

    public static final String DEFAULT_OS_STR = "";

    public static final String DEFAULT_OS_VERSION = "";

    public static final String DEFAULT_ROM_NAME = "";

    public static final String DEFAULT_ROM_VERSION = "";

    public static final String DEFAULT_SCREEN = "";

    /**
     * Shared codec for this type. Both constructors hand it to Message, so the inherited encode
     * and serialization paths go through it. It is declared before the remaining defaults, and
     * that order does not matter here because none of them is read while it is built.
     */
    public static final ProtoAdapter<DeviceInfo> ADAPTER = new ProtoAdapter_DeviceInfo();

    public static final Os.Type DEFAULT_OS_TYPE = Os.Type.Unknown;

    public static final Integer DEFAULT_OS_BIT = 0;

    public static final Integer DEFAULT_SDK_LEVEL = 0;

    public static final Boolean DEFAULT_IS_ROOT = false;

    public static final Integer DEFAULT_MEMORY = 0;

    public static final Integer DEFAULT_SD_CARD_1 = 0;

    public static final Integer DEFAULT_SD_CARD_2 = 0;

    public static final Boolean DEFAULT_ARE_NOTIFICATIONS_ENABLED = false;

    public static final Boolean DEFAULT_SHAKE_FEEDBACK_ENABLED = false;

    private static final long serialVersionUID = 0L;

    /**
     * The tag numbers, not the Java names, identify fields on the wire. A Java field can be
     * renamed freely, but changing a tag or its adapter makes data that is already encoded decode
     * into the wrong field or fail.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String os_str;

    /**
     * This field is an enum. If decode meets a number with no matching Os.Type constant, the field
     * stays null and the raw number is kept as unknown field 2 (see decode).
     */
    @WireField(
            tag = 2,
            adapter = "com.zhihu.za.proto.Os$Type#ADAPTER"
    )
    public final Os.Type os_type;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String os_version;

    /**
     * The INT32 fields use plain varints, so a negative value such as -1 is sign-extended and
     * takes ten bytes on the wire, while 0 to 127 take one byte.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer os_bit;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer sdk_level;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String model;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String brand;

    /**
     * A Boolean rather than a boolean, so that "false" and "not set" remain distinct. Only a
     * non-null value is written, which means an explicit false is still encoded.
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_root;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String rom_version;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String rom_name;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String cpu;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String screen;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mac_addr;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String imei;

    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer memory;

    /**
     * From tag 16 on, the field key (tag << 3 | wire type) reaches 128 or more and needs two
     * varint bytes. For example, tag 16 gives 128 and tag 15 gives 120, so fields 16 to 21 each
     * cost one more byte of overhead than fields 1 to 15.
     */
    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer sd_card_1;

    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer sd_card_2;

    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String imsi_1;

    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String imsi_2;

    @WireField(
            tag = 20,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean are_notifications_enabled;

    @WireField(
            tag = 21,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean shake_feedback_enabled;

    /**
     * This form uses ByteString.EMPTY as the unknown-field value. Use the full constructor below when unknown
     * fields from a decoded message must be carried over.
     */
    public DeviceInfo(String os_str, Os.Type os_type, String os_version, Integer os_bit,
            Integer sdk_level, String model, String brand, Boolean is_root, String rom_version,
            String rom_name, String cpu, String screen, String mac_addr, String imei,
            Integer memory, Integer sd_card_1, Integer sd_card_2, String imsi_1, String imsi_2,
            Boolean are_notifications_enabled, Boolean shake_feedback_enabled) {
        this(os_str, os_type, os_version, os_bit, sdk_level, model, brand, is_root, rom_version, rom_name, cpu, screen, mac_addr, imei, memory, sd_card_1, sd_card_2, imsi_1, imsi_2, are_notifications_enabled, shake_feedback_enabled, ByteString.EMPTY);
    }

    /**
     * Stores each argument exactly as given, with no validation or defaulting. unknownFields is
     * held by Message and written back verbatim after the known fields by encode.
     */
    public DeviceInfo(String os_str, Os.Type os_type, String os_version, Integer os_bit,
            Integer sdk_level, String model, String brand, Boolean is_root, String rom_version,
            String rom_name, String cpu, String screen, String mac_addr, String imei,
            Integer memory, Integer sd_card_1, Integer sd_card_2, String imsi_1, String imsi_2,
            Boolean are_notifications_enabled, Boolean shake_feedback_enabled, ByteString unknownFields) {
        // super must run first. It records the adapter and the unknown-field bytes that
        // unknownFields(), equals and encode read later.
        super(ADAPTER, unknownFields);
        this.os_str = os_str;
        this.os_type = os_type;
        this.os_version = os_version;
        this.os_bit = os_bit;
        this.sdk_level = sdk_level;
        this.model = model;
        this.brand = brand;
        this.is_root = is_root;
        this.rom_version = rom_version;
        this.rom_name = rom_name;
        this.cpu = cpu;
        this.screen = screen;
        this.mac_addr = mac_addr;
        this.imei = imei;
        this.memory = memory;
        this.sd_card_1 = sd_card_1;
        this.sd_card_2 = sd_card_2;
        this.imsi_1 = imsi_1;
        this.imsi_2 = imsi_2;
        this.are_notifications_enabled = are_notifications_enabled;
        this.shake_feedback_enabled = shake_feedback_enabled;
    }

    /**
     * Two messages are equal only if all 21 fields and their unknown-field bytes match. Two values
     * with the same known fields, one decoded with extra unknown data, therefore compare unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DeviceInfo)) return false;
        DeviceInfo o = (DeviceInfo) other;
        // Internal.equals treats two nulls as equal, so an absent field matches only another
        // absent field.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(os_str, o.os_str)
                && Internal.equals(os_type, o.os_type)
                && Internal.equals(os_version, o.os_version)
                && Internal.equals(os_bit, o.os_bit)
                && Internal.equals(sdk_level, o.sdk_level)
                && Internal.equals(model, o.model)
                && Internal.equals(brand, o.brand)
                && Internal.equals(is_root, o.is_root)
                && Internal.equals(rom_version, o.rom_version)
                && Internal.equals(rom_name, o.rom_name)
                && Internal.equals(cpu, o.cpu)
                && Internal.equals(screen, o.screen)
                && Internal.equals(mac_addr, o.mac_addr)
                && Internal.equals(imei, o.imei)
                && Internal.equals(memory, o.memory)
                && Internal.equals(sd_card_1, o.sd_card_1)
                && Internal.equals(sd_card_2, o.sd_card_2)
                && Internal.equals(imsi_1, o.imsi_1)
                && Internal.equals(imsi_2, o.imsi_2)
                && Internal.equals(are_notifications_enabled, o.are_notifications_enabled)
                && Internal.equals(shake_feedback_enabled, o.shake_feedback_enabled);
    }

    /**
     * The result is cached in the hashCode field inherited from Message, which is safe because no
     * field can change after construction.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero marks "not yet computed". A message whose hash really is 0 is recomputed on every
        // call, which gives the same value each time.
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step folds in one field as result * 37 + fieldHash, with 0 for null. For
            // example, a running value of 2 and a field hash of 5 give 2 * 37 + 5 = 79. Field
            // order matters, so equal messages must be folded in this same order.
            result = result * 37 + (os_str != null ? os_str.hashCode() : 0);
            result = result * 37 + (os_type != null ? os_type.hashCode() : 0);
            result = result * 37 + (os_version != null ? os_version.hashCode() : 0);
            result = result * 37 + (os_bit != null ? os_bit.hashCode() : 0);
            result = result * 37 + (sdk_level != null ? sdk_level.hashCode() : 0);
            result = result * 37 + (model != null ? model.hashCode() : 0);
            result = result * 37 + (brand != null ? brand.hashCode() : 0);
            result = result * 37 + (is_root != null ? is_root.hashCode() : 0);
            result = result * 37 + (rom_version != null ? rom_version.hashCode() : 0);
            result = result * 37 + (rom_name != null ? rom_name.hashCode() : 0);
            result = result * 37 + (cpu != null ? cpu.hashCode() : 0);
            result = result * 37 + (screen != null ? screen.hashCode() : 0);
            result = result * 37 + (mac_addr != null ? mac_addr.hashCode() : 0);
            result = result * 37 + (imei != null ? imei.hashCode() : 0);
            result = result * 37 + (memory != null ? memory.hashCode() : 0);
            result = result * 37 + (sd_card_1 != null ? sd_card_1.hashCode() : 0);
            result = result * 37 + (sd_card_2 != null ? sd_card_2.hashCode() : 0);
            result = result * 37 + (imsi_1 != null ? imsi_1.hashCode() : 0);
            result = result * 37 + (imsi_2 != null ? imsi_2.hashCode() : 0);
            result = result * 37 + (are_notifications_enabled != null ? are_notifications_enabled.hashCode() : 0);
            result = result * 37 + (shake_feedback_enabled != null ? shake_feedback_enabled.hashCode() : 0);
            // Without this write the cache would never fill, and every call would walk all 21
            // fields again.
            hashCode = result;
        }
        return result;
    }

    /**
     * Copies every field and the unknown fields into a new Builder. Later changes to that Builder
     * produce a new message and leave this one unchanged.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.os_str = os_str;
        builder.os_type = os_type;
        builder.os_version = os_version;
        builder.os_bit = os_bit;
        builder.sdk_level = sdk_level;
        builder.model = model;
        builder.brand = brand;
        builder.is_root = is_root;
        builder.rom_version = rom_version;
        builder.rom_name = rom_name;
        builder.cpu = cpu;
        builder.screen = screen;
        builder.mac_addr = mac_addr;
        builder.imei = imei;
        builder.memory = memory;
        builder.sd_card_1 = sd_card_1;
        builder.sd_card_2 = sd_card_2;
        builder.imsi_1 = imsi_1;
        builder.imsi_2 = imsi_2;
        builder.are_notifications_enabled = are_notifications_enabled;
        builder.shake_feedback_enabled = shake_feedback_enabled;
        // Carrying the unknown fields over keeps data from newer encodings when a decoded message
        // is edited and encoded again.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Lists only the non-null fields, in tag order, in the form name=value.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (os_str != null) builder.append(", os_str=").append(os_str);
        if (os_type != null) builder.append(", os_type=").append(os_type);
        if (os_version != null) builder.append(", os_version=").append(os_version);
        if (os_bit != null) builder.append(", os_bit=").append(os_bit);
        if (sdk_level != null) builder.append(", sdk_level=").append(sdk_level);
        if (model != null) builder.append(", model=").append(model);
        if (brand != null) builder.append(", brand=").append(brand);
        if (is_root != null) builder.append(", is_root=").append(is_root);
        if (rom_version != null) builder.append(", rom_version=").append(rom_version);
        if (rom_name != null) builder.append(", rom_name=").append(rom_name);
        if (cpu != null) builder.append(", cpu=").append(cpu);
        if (screen != null) builder.append(", screen=").append(screen);
        if (mac_addr != null) builder.append(", mac_addr=").append(mac_addr);
        if (imei != null) builder.append(", imei=").append(imei);
        if (memory != null) builder.append(", memory=").append(memory);
        if (sd_card_1 != null) builder.append(", sd_card_1=").append(sd_card_1);
        if (sd_card_2 != null) builder.append(", sd_card_2=").append(sd_card_2);
        if (imsi_1 != null) builder.append(", imsi_1=").append(imsi_1);
        if (imsi_2 != null) builder.append(", imsi_2=").append(imsi_2);
        if (are_notifications_enabled != null) builder.append(", are_notifications_enabled=").append(are_notifications_enabled);
        if (shake_feedback_enabled != null) builder.append(", shake_feedback_enabled=").append(shake_feedback_enabled);
        // Each field is appended with a leading ", ", and replace(0, 2, ...) swaps the first
        // separator for the class prefix. For example, ", os_str=x, os_bit=64" becomes
        // "DeviceInfo{os_str=x, os_bit=64}". When every field is null the buffer is empty, replace
        // just inserts the prefix, and the result is "DeviceInfo{}".
        return builder.replace(0, 2, "DeviceInfo{").append('}').toString();
    }

    /**
     * Mutable counterpart used both by callers and by the adapter's decode. It is not
     * synchronised, so one Builder should not be filled from several threads at once.
     */
    public static final class Builder extends Message.Builder<DeviceInfo, Builder> {
        /**
         * The public fields and the fluent setters below are equivalent ways to set a value, since
         * each setter only assigns its field.
         */
        public String os_str;

        public Os.Type os_type;

        public String os_version;

        public Integer os_bit;

        public Integer sdk_level;

        public String model;

        public String brand;

        public Boolean is_root;

        public String rom_version;

        public String rom_name;

        public String cpu;

        public String screen;

        public String mac_addr;

        public String imei;

        public Integer memory;

        public Integer sd_card_1;

        public Integer sd_card_2;

        public String imsi_1;

        public String imsi_2;

        public Boolean are_notifications_enabled;

        public Boolean shake_feedback_enabled;

        /**
         * Each setter overwrites any previous value and returns this for chaining. Passing null
         * clears the field, so it is left out of the next build's encoding.
         */
        public Builder os_str(String os_str) {
            this.os_str = os_str;
            return this;
        }

        public Builder os_type(Os.Type os_type) {
            this.os_type = os_type;
            return this;
        }

        public Builder os_version(String os_version) {
            this.os_version = os_version;
            return this;
        }

        public Builder os_bit(Integer os_bit) {
            this.os_bit = os_bit;
            return this;
        }

        public Builder sdk_level(Integer sdk_level) {
            this.sdk_level = sdk_level;
            return this;
        }

        public Builder model(String model) {
            this.model = model;
            return this;
        }

        public Builder brand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder is_root(Boolean is_root) {
            this.is_root = is_root;
            return this;
        }

        public Builder rom_version(String rom_version) {
            this.rom_version = rom_version;
            return this;
        }

        public Builder rom_name(String rom_name) {
            this.rom_name = rom_name;
            return this;
        }

        public Builder cpu(String cpu) {
            this.cpu = cpu;
            return this;
        }

        public Builder screen(String screen) {
            this.screen = screen;
            return this;
        }

        public Builder mac_addr(String mac_addr) {
            this.mac_addr = mac_addr;
            return this;
        }

        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder memory(Integer memory) {
            this.memory = memory;
            return this;
        }

        public Builder sd_card_1(Integer sd_card_1) {
            this.sd_card_1 = sd_card_1;
            return this;
        }

        public Builder sd_card_2(Integer sd_card_2) {
            this.sd_card_2 = sd_card_2;
            return this;
        }

        public Builder imsi_1(String imsi_1) {
            this.imsi_1 = imsi_1;
            return this;
        }

        public Builder imsi_2(String imsi_2) {
            this.imsi_2 = imsi_2;
            return this;
        }

        public Builder are_notifications_enabled(Boolean are_notifications_enabled) {
            this.are_notifications_enabled = are_notifications_enabled;
            return this;
        }

        public Builder shake_feedback_enabled(Boolean shake_feedback_enabled) {
            this.shake_feedback_enabled = shake_feedback_enabled;
            return this;
        }

        /**
         * Can be called more than once. Each call produces an independent message from the
         * Builder's current state.
         */
        @Override
        public DeviceInfo build() {
            // buildUnknownFields() packs whatever addUnknownField calls collected during decode,
            // or what newBuilder copied in, into the bytes stored on the message.
            return new DeviceInfo(os_str, os_type, os_version, os_bit, sdk_level, model, brand, is_root, rom_version, rom_name, cpu, screen, mac_addr, imei, memory, sd_card_1, sd_card_2, imsi_1, imsi_2, are_notifications_enabled, shake_feedback_enabled, buildUnknownFields());
        }
    }

    /**
     * Codec between DeviceInfo and the protobuf wire format. encodedSize and encode must visit
     * exactly the same fields, or the length written for an enclosing message will not match the
     * bytes that follow.
     */
    private static final class ProtoAdapter_DeviceInfo extends ProtoAdapter<DeviceInfo> {
        ProtoAdapter_DeviceInfo() {
            // LENGTH_DELIMITED is the wire type an embedded message uses, so a parent message
            // writes this one as a length prefix followed by the bytes of encode.
            super(FieldEncoding.LENGTH_DELIMITED, DeviceInfo.class);
        }

        /**
         * Adds the tag-plus-value size of each non-null field and the raw size of the unknown
         * fields. For example, os_bit = 64 adds one key byte ((4 << 3) | 0 = 32) and one value
         * byte, which is 2 bytes, and a null field adds 0.
         */
        @Override
        public int encodedSize(DeviceInfo value) {
            return (value.os_str != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.os_str) : 0)
                    + (value.os_type != null ? Os.Type.ADAPTER.encodedSizeWithTag(2, value.os_type) : 0)
                    + (value.os_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.os_version) : 0)
                    + (value.os_bit != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.os_bit) : 0)
                    + (value.sdk_level != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.sdk_level) : 0)
                    + (value.model != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.model) : 0)
                    + (value.brand != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.brand) : 0)
                    + (value.is_root != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.is_root) : 0)
                    + (value.rom_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.rom_version) : 0)
                    + (value.rom_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.rom_name) : 0)
                    + (value.cpu != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.cpu) : 0)
                    + (value.screen != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.screen) : 0)
                    + (value.mac_addr != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.mac_addr) : 0)
                    + (value.imei != null ? ProtoAdapter.STRING.encodedSizeWithTag(14, value.imei) : 0)
                    + (value.memory != null ? ProtoAdapter.INT32.encodedSizeWithTag(15, value.memory) : 0)
                    + (value.sd_card_1 != null ? ProtoAdapter.INT32.encodedSizeWithTag(16, value.sd_card_1) : 0)
                    + (value.sd_card_2 != null ? ProtoAdapter.INT32.encodedSizeWithTag(17, value.sd_card_2) : 0)
                    + (value.imsi_1 != null ? ProtoAdapter.STRING.encodedSizeWithTag(18, value.imsi_1) : 0)
                    + (value.imsi_2 != null ? ProtoAdapter.STRING.encodedSizeWithTag(19, value.imsi_2) : 0)
                    + (value.are_notifications_enabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(20, value.are_notifications_enabled) : 0)
                    + (value.shake_feedback_enabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(21, value.shake_feedback_enabled) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes the non-null fields in ascending tag order. Any field checked here must also be
         * counted in encodedSize under the same tag and adapter.
         */
        @Override
        public void encode(ProtoWriter writer, DeviceInfo value) throws IOException {
            if (value.os_str != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.os_str);
            if (value.os_type != null) Os.Type.ADAPTER.encodeWithTag(writer, 2, value.os_type);
            if (value.os_version != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.os_version);
            if (value.os_bit != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.os_bit);
            if (value.sdk_level != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.sdk_level);
            if (value.model != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.model);
            if (value.brand != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.brand);
            if (value.is_root != null) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.is_root);
            if (value.rom_version != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.rom_version);
            if (value.rom_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.rom_name);
            if (value.cpu != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.cpu);
            if (value.screen != null) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.screen);
            if (value.mac_addr != null) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.mac_addr);
            if (value.imei != null) ProtoAdapter.STRING.encodeWithTag(writer, 14, value.imei);
            if (value.memory != null) ProtoAdapter.INT32.encodeWithTag(writer, 15, value.memory);
            if (value.sd_card_1 != null) ProtoAdapter.INT32.encodeWithTag(writer, 16, value.sd_card_1);
            if (value.sd_card_2 != null) ProtoAdapter.INT32.encodeWithTag(writer, 17, value.sd_card_2);
            if (value.imsi_1 != null) ProtoAdapter.STRING.encodeWithTag(writer, 18, value.imsi_1);
            if (value.imsi_2 != null) ProtoAdapter.STRING.encodeWithTag(writer, 19, value.imsi_2);
            if (value.are_notifications_enabled != null) ProtoAdapter.BOOL.encodeWithTag(writer, 20, value.are_notifications_enabled);
            if (value.shake_feedback_enabled != null) ProtoAdapter.BOOL.encodeWithTag(writer, 21, value.shake_feedback_enabled);
            // Unknown fields are written last, as raw bytes already in tag-key form, so fields
            // that decode did not recognise are re-emitted unchanged.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads fields in whatever order they arrive until nextTag() returns -1 at the end of this
         * message. A tag that appears twice keeps its last value, because the setter overwrites
         * the earlier one.
         */
        @Override
        public DeviceInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage marks this message's bounds within a nested stream, and
            // endMessage must receive the same token after the loop.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.os_str(ProtoAdapter.STRING.decode(reader)); break;
                    // A number that is not a valid Os.Type raises EnumConstantNotFoundException.
                    // The catch keeps that number as a VARINT unknown field under tag 2 and leaves
                    // os_type null, so re-encoding writes the original number again.
                    case 2: {
                        try {
                            builder.os_type(Os.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 3: builder.os_version(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.os_bit(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.sdk_level(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: builder.model(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.brand(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.is_root(ProtoAdapter.BOOL.decode(reader)); break;
                    case 9: builder.rom_version(ProtoAdapter.STRING.decode(reader)); break;
                    case 10: builder.rom_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 11: builder.cpu(ProtoAdapter.STRING.decode(reader)); break;
                    case 12: builder.screen(ProtoAdapter.STRING.decode(reader)); break;
                    case 13: builder.mac_addr(ProtoAdapter.STRING.decode(reader)); break;
                    case 14: builder.imei(ProtoAdapter.STRING.decode(reader)); break;
                    case 15: builder.memory(ProtoAdapter.INT32.decode(reader)); break;
                    case 16: builder.sd_card_1(ProtoAdapter.INT32.decode(reader)); break;
                    case 17: builder.sd_card_2(ProtoAdapter.INT32.decode(reader)); break;
                    case 18: builder.imsi_1(ProtoAdapter.STRING.decode(reader)); break;
                    case 19: builder.imsi_2(ProtoAdapter.STRING.decode(reader)); break;
                    case 20: builder.are_notifications_enabled(ProtoAdapter.BOOL.decode(reader)); break;
                    case 21: builder.shake_feedback_enabled(ProtoAdapter.BOOL.decode(reader)); break;
                    // For tags this type does not define, the field's wire encoding is peeked and
                    // its raw value read with the matching raw adapter. This consumes the field's
                    // bytes so the next tag can be read, and keeps them for encode.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Finishes reading this message's bounds before build(), so that a caller decoding a
            // parent message continues at the right position.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Keeps all 21 known fields as they are and drops only the unknown fields, since no field
         * here is marked for redaction.
         */
        @Override
        public DeviceInfo redact(DeviceInfo value) {
            Builder builder = value.newBuilder();
            // Without this call the unknown bytes copied by newBuilder() would pass into the
            // result unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
