/*
 * Holds one monitoring record and turns it to and from protobuf bytes with the Wire runtime. A
 * record has up to seventeen optional fields, tags 1 to 17, and each is either null or a nested
 * message or enum value. The public static ADAPTER does the byte work: encodedSize and encode
 * write only the non-null fields, in tag order; decode rebuilds a record through a Builder; redact
 * builds a copy with every nested message redacted. Builder and newBuilder move values between the
 * immutable record and a mutable form, and equals and hashCode cover every field plus the
 * unknown-field bytes kept from decoding.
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

public final class MonitorInfo extends Message<MonitorInfo, MonitorInfo.Builder> {
    /**
     * The base Message takes this adapter through the constructor's super call, so the class and
     * its adapter must stay paired one to one.
     */
    public static final ProtoAdapter<MonitorInfo> ADAPTER = new ProtoAdapter_MonitorInfo();

    private static final long serialVersionUID = 0L;

    /**
     * This is the enum's zero value. The constructors, the Builder and decode in this class never
     * put it in place of a missing type, so a record read without tag 2 still has type == null,
     * and readers must check for null themselves.
     */
    public static final Type DEFAULT_TYPE = Type.Unknown;

    @WireField(
            tag = 1,
            adapter = "com.zhihu.za.proto.RequestInfo#ADAPTER"
    )
    public final RequestInfo request;

    /**
     * 监控类型
     */
    @WireField(
            tag = 2,
            adapter = "com.zhihu.za.proto.MonitorInfo$Type#ADAPTER"
    )
    public final Type type;

    /**
     * 事件信息
     */
    @WireField(
            tag = 3,
            adapter = "com.zhihu.za.proto.MonitorEventInfo#ADAPTER"
    )
    public final MonitorEventInfo event;

    /**
     * web性能
     */
    @WireField(
            tag = 4,
            adapter = "com.zhihu.za.proto.WebPerformanceInfo#ADAPTER"
    )
    public final WebPerformanceInfo web_performance;

    /**
     * 性能监控
     */
    @WireField(
            tag = 5,
            adapter = "com.zhihu.za.proto.AppPerformanceInfo#ADAPTER"
    )
    public final AppPerformanceInfo app_performance;

    /**
     * Marked deprecated, but size, encode, decode, redact, equals and hashCode still handle tag 6
     * like every other field, so the data still round-trips.
     */
    @Deprecated
    @WireField(
            tag = 6,
            adapter = "com.zhihu.za.proto.ServiceInfo#ADAPTER"
    )
    public final ServiceInfo app_performance_traffic;

    /**
     * Tags 7 and up follow the same pattern as the fields above: a nullable nested message whose
     * adapter is named in the annotation, and no default value.
     */
    @WireField(
            tag = 7,
            adapter = "com.zhihu.za.proto.AppPerformancePageLoadInfo#ADAPTER"
    )
    public final AppPerformancePageLoadInfo app_performance_load;

    /**
     * app卡顿
     */
    @WireField(
            tag = 8,
            adapter = "com.zhihu.za.proto.AppPerformanceBlockInfo#ADAPTER"
    )
    public final AppPerformanceBlockInfo app_performance_block;

    /**
     * app系统信息
     */
    @WireField(
            tag = 9,
            adapter = "com.zhihu.za.proto.AppPerformanceSystemInfo#ADAPTER"
    )
    public final AppPerformanceSystemInfo system;

    /**
     * Each tag number here must match the numbers hard-coded in encodedSize, encode and decode
     * below; changing one place alone would write bytes that decode reads into the wrong field.
     */
    @WireField(
            tag = 10,
            adapter = "com.zhihu.za.proto.HybridInfo#ADAPTER"
    )
    public final HybridInfo hybrid;
    @WireField(
            tag = 11,
            adapter = "com.zhihu.za.proto.ImgResourceErrorInfo#ADAPTER"
    )
    public final ImgResourceErrorInfo imgResourceErrorInfo;
    /**
     * Tags 11 to 17 are written in the same ascending order as encode emits them, which keeps the
     * layout and the wire order easy to check side by side.
     */
    @WireField(
            tag = 12,
            adapter = "com.zhihu.za.proto.AudioInfo#ADAPTER"
    )
    public final AudioInfo audio;
    @WireField(
            tag = 13,
            adapter = "com.zhihu.za.proto.LiveStreamingInfo#ADAPTER"
    )
    public final LiveStreamingInfo live_streaming;
    @WireField(
            tag = 14,
            adapter = "com.zhihu.za.proto.APMInfo#ADAPTER"
    )
    public final APMInfo apm;
    @WireField(
            tag = 15,
            adapter = "com.zhihu.za.proto.MonitorInfoIndexIntegration#ADAPTER"
    )
    public final MonitorInfoIndexIntegration miii;
    @WireField(
            tag = 16,
            adapter = "com.zhihu.za.proto.JsonLog#ADAPTER"
    )
    public final JsonLog json_log;
    @WireField(
            tag = 17,
            adapter = "com.zhihu.za.proto.ImgUpload#ADAPTER"
    )
    public final ImgUpload img_upload;

    /**
     * Convenience form for building a record in code: it passes ByteString.EMPTY, so the new
     * record carries no unknown-field bytes.
     */
    public MonitorInfo(RequestInfo request, Type type, MonitorEventInfo event, WebPerformanceInfo web_performance, AppPerformanceInfo app_performance, ServiceInfo app_performance_traffic, AppPerformancePageLoadInfo app_performance_load, AppPerformanceBlockInfo app_performance_block, AppPerformanceSystemInfo system, HybridInfo hybrid, ImgResourceErrorInfo imgResourceErrorInfo, AudioInfo audio, LiveStreamingInfo live_streaming, APMInfo apm, MonitorInfoIndexIntegration miii, JsonLog json_log, ImgUpload img_upload) {
        this(request, type, event, web_performance, app_performance, app_performance_traffic, app_performance_load, app_performance_block, system, hybrid, imgResourceErrorInfo, audio, live_streaming, apm, miii, json_log, img_upload, ByteString.EMPTY);
    }

    public MonitorInfo(RequestInfo request, Type type, MonitorEventInfo event, WebPerformanceInfo web_performance, AppPerformanceInfo app_performance, ServiceInfo app_performance_traffic, AppPerformancePageLoadInfo app_performance_load, AppPerformanceBlockInfo app_performance_block, AppPerformanceSystemInfo system, HybridInfo hybrid, ImgResourceErrorInfo imgResourceErrorInfo, AudioInfo audio, LiveStreamingInfo live_streaming, APMInfo apm, MonitorInfoIndexIntegration miii, JsonLog json_log, ImgUpload img_upload, ByteString unknownFields) {
        // The base class keeps the adapter and the unknown-field bytes; encode appends those bytes
        // back after the known fields, and equals and hashCode include them.
        super(ADAPTER, unknownFields);
        // Each argument is stored as given, with no null check, copy or default, so null simply
        // means the field is absent.
        this.request = request;
        this.type = type;
        this.event = event;
        this.web_performance = web_performance;
        this.app_performance = app_performance;
        this.app_performance_traffic = app_performance_traffic;
        this.app_performance_load = app_performance_load;
        this.app_performance_block = app_performance_block;
        this.system = system;
        this.hybrid = hybrid;
        this.imgResourceErrorInfo = imgResourceErrorInfo;
        this.audio = audio;
        this.live_streaming = live_streaming;
        this.apm = apm;
        this.miii = miii;
        this.json_log = json_log;
        this.img_upload = img_upload;
    }

    @Override
    public boolean equals(Object other) {
        // The identity check returns early before the seventeen field comparisons.
        if (other == this) return true;
        // instanceof is false for null, so equals(null) returns false without a
        // NullPointerException.
        if (!(other instanceof MonitorInfo)) return false;
        MonitorInfo o = (MonitorInfo) other;
        // Unknown fields are compared first. Two records with the same known fields are unequal if
        // one kept extra decoded bytes, for example one read from newer input with a tag 18 the
        // other never saw.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(request, o.request)
                && Internal.equals(type, o.type)
                && Internal.equals(event, o.event)
                && Internal.equals(web_performance, o.web_performance)
                && Internal.equals(app_performance, o.app_performance)
                && Internal.equals(app_performance_traffic, o.app_performance_traffic)
                && Internal.equals(app_performance_load, o.app_performance_load)
                && Internal.equals(app_performance_block, o.app_performance_block)
                && Internal.equals(system, o.system)
                && Internal.equals(hybrid, o.hybrid)
                && Internal.equals(imgResourceErrorInfo, o.imgResourceErrorInfo)
                && Internal.equals(audio, o.audio)
                && Internal.equals(live_streaming, o.live_streaming)
                && Internal.equals(apm, o.apm)
                && Internal.equals(miii, o.miii)
                && Internal.equals(json_log, o.json_log)
                && Internal.equals(img_upload, o.img_upload);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, and 0 means not yet computed.
        // Because every field is final, recomputing gives the same value, so an unlucky hash of 0
        // only costs repeated work.
        int result = hashCode;
        if (result == 0) {
            // The hash starts from the unknown bytes and then folds in each field as result * 37 +
            // fieldHash, with null counting as 0. With two fields it is (u * 37 + h1) * 37 + h2,
            // and int overflow wraps silently.
            result = unknownFields().hashCode();
            result = result * 37 + (request != null ? request.hashCode() : 0);
            // type uses the enum's identity hash, which Java does not promise to keep the same
            // across JVM runs, so this hash is only good within one process.
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (event != null ? event.hashCode() : 0);
            result = result * 37 + (web_performance != null ? web_performance.hashCode() : 0);
            result = result * 37 + (app_performance != null ? app_performance.hashCode() : 0);
            result = result * 37 + (app_performance_traffic != null ? app_performance_traffic.hashCode() : 0);
            result = result * 37 + (app_performance_load != null ? app_performance_load.hashCode() : 0);
            result = result * 37 + (app_performance_block != null ? app_performance_block.hashCode() : 0);
            result = result * 37 + (system != null ? system.hashCode() : 0);
            result = result * 37 + (hybrid != null ? hybrid.hashCode() : 0);
            result = result * 37 + (imgResourceErrorInfo != null ? imgResourceErrorInfo.hashCode() : 0);
            result = result * 37 + (audio != null ? audio.hashCode() : 0);
            result = result * 37 + (live_streaming != null ? live_streaming.hashCode() : 0);
            result = result * 37 + (apm != null ? apm.hashCode() : 0);
            result = result * 37 + (miii != null ? miii.hashCode() : 0);
            result = result * 37 + (json_log != null ? json_log.hashCode() : 0);
            result = result * 37 + (img_upload != null ? img_upload.hashCode() : 0);
            // The cache is written after the full sum is done. A concurrent reader sees either 0,
            // and recomputes, or the final value.
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        // Field references are handed over as is, so the builder starts as an exact image of this
        // record, and changes to the builder never touch the record.
        Builder builder = new Builder();
        builder.request = request;
        builder.type = type;
        builder.event = event;
        builder.web_performance = web_performance;
        builder.app_performance = app_performance;
        builder.app_performance_traffic = app_performance_traffic;
        builder.app_performance_load = app_performance_load;
        builder.app_performance_block = app_performance_block;
        builder.system = system;
        builder.hybrid = hybrid;
        builder.imgResourceErrorInfo = imgResourceErrorInfo;
        builder.audio = audio;
        builder.live_streaming = live_streaming;
        builder.apm = apm;
        builder.miii = miii;
        builder.json_log = json_log;
        builder.img_upload = img_upload;
        // The unknown bytes are carried over too, so rebuilding without changes gives a record
        // that equals this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Every present field adds a leading ", " so the loop needs no first-item flag; the header
        // swap at the end removes the extra separator.
        if (request != null) builder.append(", request=").append(request);
        if (type != null) builder.append(", type=").append(type);
        if (event != null) builder.append(", event=").append(event);
        if (web_performance != null) builder.append(", web_performance=").append(web_performance);
        if (app_performance != null) builder.append(", app_performance=").append(app_performance);
        if (app_performance_traffic != null) builder.append(", app_performance_traffic=").append(app_performance_traffic);
        if (app_performance_load != null) builder.append(", app_performance_load=").append(app_performance_load);
        if (app_performance_block != null) builder.append(", app_performance_block=").append(app_performance_block);
        if (system != null) builder.append(", system=").append(system);
        if (hybrid != null) builder.append(", hybrid=").append(hybrid);
        if (imgResourceErrorInfo != null) builder.append(", imgResourceErrorInfo=").append(imgResourceErrorInfo);
        if (audio != null) builder.append(", audio=").append(audio);
        if (live_streaming != null) builder.append(", live_streaming=").append(live_streaming);
        if (apm != null) builder.append(", apm=").append(apm);
        if (miii != null) builder.append(", miii=").append(miii);
        if (json_log != null) builder.append(", json_log=").append(json_log);
        if (img_upload != null) builder.append(", img_upload=").append(img_upload);
        // replace(0, 2, ...) turns the first ", " into "MonitorInfo{". With only type = Page set,
        // ", type=Page" becomes "MonitorInfo{type=Page}". With every field null the buffer is
        // empty, StringBuilder clamps the end index, and the result is "MonitorInfo{}".
        return builder.replace(0, 2, "MonitorInfo{").append('}').toString();
    }

    /**
     * Monitoring kind. Each constant carries its protobuf number, and that number, not ordinal(),
     * is what goes on the wire.
     */
    public enum Type implements WireEnum {
        Unknown(0),

        Page(1),

        Ajax(2),

        Event(3);

        /**
         * Built from the enum class with Wire's newEnumAdapter, which maps wire numbers to
         * constants through fromValue.
         */
        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Maps 0 to 3 to their constants and anything else to null. The null is what makes the
         * enum adapter raise EnumConstantNotFoundException, which decode handles for tag 2.
         */
        public static Type fromValue(int value) {
            switch (value) {
                case 0: return Unknown;
                case 1: return Page;
                case 2: return Ajax;
                case 3: return Event;
                default: return null;
            }
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * Mutable mirror of the record. Its public fields can be set directly or through the chaining
     * setters, and nothing is checked until build, which itself checks nothing and allows every
     * field to stay null.
     */
    public static final class Builder extends Message.Builder<MonitorInfo, Builder> {
        public RequestInfo request;

        public Type type;

        public MonitorEventInfo event;

        public WebPerformanceInfo web_performance;

        public AppPerformanceInfo app_performance;

        public ServiceInfo app_performance_traffic;

        public AppPerformancePageLoadInfo app_performance_load;

        public AppPerformanceBlockInfo app_performance_block;

        public AppPerformanceSystemInfo system;

        public HybridInfo hybrid;

        public ImgResourceErrorInfo imgResourceErrorInfo;

        public AudioInfo audio;

        public LiveStreamingInfo live_streaming;

        public APMInfo apm;

        public MonitorInfoIndexIntegration miii;

        public JsonLog json_log;

        public ImgUpload img_upload;

        public Builder() {
        }

        /**
         * Each setter replaces the field and returns this, so calls can be chained; calling a
         * setter twice keeps only the last value.
         */
        public Builder request(RequestInfo request) {
            this.request = request;
            return this;
        }

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        public Builder event(MonitorEventInfo event) {
            this.event = event;
            return this;
        }

        public Builder web_performance(WebPerformanceInfo web_performance) {
            this.web_performance = web_performance;
            return this;
        }

        public Builder app_performance(AppPerformanceInfo app_performance) {
            this.app_performance = app_performance;
            return this;
        }

        /**
         * The setter carries the same deprecation as the field, but it still stores the value that
         * encode will write as tag 6.
         */
        @Deprecated
        public Builder app_performance_traffic(ServiceInfo app_performance_traffic) {
            this.app_performance_traffic = app_performance_traffic;
            return this;
        }

        public Builder app_performance_load(AppPerformancePageLoadInfo app_performance_load) {
            this.app_performance_load = app_performance_load;
            return this;
        }

        public Builder app_performance_block(AppPerformanceBlockInfo app_performance_block) {
            this.app_performance_block = app_performance_block;
            return this;
        }

        public Builder system(AppPerformanceSystemInfo system) {
            this.system = system;
            return this;
        }

        public Builder hybrid(HybridInfo hybrid) {
            this.hybrid = hybrid;
            return this;
        }

        public Builder imgResourceErrorInfo(ImgResourceErrorInfo imgResourceErrorInfo) {
            this.imgResourceErrorInfo = imgResourceErrorInfo;
            return this;
        }

        public Builder audio(AudioInfo audio) {
            this.audio = audio;
            return this;
        }

        public Builder live_streaming(LiveStreamingInfo live_streaming) {
            this.live_streaming = live_streaming;
            return this;
        }

        public Builder apm(APMInfo apm) {
            this.apm = apm;
            return this;
        }

        public Builder miii(MonitorInfoIndexIntegration miii) {
            this.miii = miii;
            return this;
        }

        public Builder json_log(JsonLog json_log) {
            this.json_log = json_log;
            return this;
        }

        public Builder img_upload(ImgUpload img_upload) {
            this.img_upload = img_upload;
            return this;
        }

        @Override
        public MonitorInfo build() {
            // buildUnknownFields turns the bytes gathered by addUnknownField or addUnknownFields
            // into the ByteString that the record keeps.
            return new MonitorInfo(request, type, event, web_performance, app_performance, app_performance_traffic, app_performance_load, app_performance_block, system, hybrid, imgResourceErrorInfo, audio, live_streaming, apm, miii, json_log, img_upload, buildUnknownFields());
        }
    }

    /**
     * The byte form of a record. It is LENGTH_DELIMITED because, inside a parent message, a record
     * is written as a length prefix followed by its fields.
     */
    private static final class ProtoAdapter_MonitorInfo extends ProtoAdapter<MonitorInfo> {
        ProtoAdapter_MonitorInfo() {
            // The class argument tells the base adapter which message type it serves.
            super(FieldEncoding.LENGTH_DELIMITED, MonitorInfo.class);
        }

        @Override
        public int encodedSize(MonitorInfo value) {
            // The sum must match what encode writes byte for byte, because the writer uses this
            // size as the length prefix when a record is nested. For a record holding only type =
            // Page this gives 2 bytes: one key byte for tag 2 with varint encoding, then one byte
            // for the value 1, plus the size of any unknown bytes.
            return (value.request != null ? RequestInfo.ADAPTER.encodedSizeWithTag(1, value.request) : 0)
                    + (value.type != null ? Type.ADAPTER.encodedSizeWithTag(2, value.type) : 0)
                    + (value.event != null ? MonitorEventInfo.ADAPTER.encodedSizeWithTag(3, value.event) : 0)
                    + (value.web_performance != null ? WebPerformanceInfo.ADAPTER.encodedSizeWithTag(4, value.web_performance) : 0)
                    + (value.app_performance != null ? AppPerformanceInfo.ADAPTER.encodedSizeWithTag(5, value.app_performance) : 0)
                    + (value.app_performance_traffic != null ? ServiceInfo.ADAPTER.encodedSizeWithTag(6, value.app_performance_traffic) : 0)
                    + (value.app_performance_load != null ? AppPerformancePageLoadInfo.ADAPTER.encodedSizeWithTag(7, value.app_performance_load) : 0)
                    + (value.app_performance_block != null ? AppPerformanceBlockInfo.ADAPTER.encodedSizeWithTag(8, value.app_performance_block) : 0)
                    + (value.system != null ? AppPerformanceSystemInfo.ADAPTER.encodedSizeWithTag(9, value.system) : 0)
                    + (value.hybrid != null ? HybridInfo.ADAPTER.encodedSizeWithTag(10, value.hybrid) : 0)
                    + (value.imgResourceErrorInfo != null ? ImgResourceErrorInfo.ADAPTER.encodedSizeWithTag(11, value. imgResourceErrorInfo) : 0)
                    + (value.audio != null ? AudioInfo.ADAPTER.encodedSizeWithTag(12, value. audio) : 0)
                    + (value.live_streaming != null ? LiveStreamingInfo.ADAPTER.encodedSizeWithTag(13, value. live_streaming) : 0)
                    + (value.apm != null ? APMInfo.ADAPTER.encodedSizeWithTag(14, value. apm) : 0)
                    + (value.miii != null ? MonitorInfoIndexIntegration.ADAPTER.encodedSizeWithTag(15, value. miii) : 0)
                    + (value.json_log != null ? JsonLog.ADAPTER.encodedSizeWithTag(16, value. json_log) : 0)
                    + (value.img_upload != null ? ImgUpload.ADAPTER.encodedSizeWithTag(17, value. img_upload) : 0)
                    +
                    value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MonitorInfo value) throws IOException {
            // Fields go out in ascending tag order and null ones are skipped. The record must not
            // change between encodedSize and encode, and the final fields make sure of that.
            if (value.request != null) RequestInfo.ADAPTER.encodeWithTag(writer, 1, value.request);
            if (value.type != null) Type.ADAPTER.encodeWithTag(writer, 2, value.type);
            if (value.event != null) MonitorEventInfo.ADAPTER.encodeWithTag(writer, 3, value.event);
            if (value.web_performance != null) WebPerformanceInfo.ADAPTER.encodeWithTag(writer, 4, value.web_performance);
            if (value.app_performance != null) AppPerformanceInfo.ADAPTER.encodeWithTag(writer, 5, value.app_performance);
            if (value.app_performance_traffic != null) ServiceInfo.ADAPTER.encodeWithTag(writer, 6, value.app_performance_traffic);
            if (value.app_performance_load != null) AppPerformancePageLoadInfo.ADAPTER.encodeWithTag(writer, 7, value.app_performance_load);
            if (value.app_performance_block != null) AppPerformanceBlockInfo.ADAPTER.encodeWithTag(writer, 8, value.app_performance_block);
            if (value.system != null) AppPerformanceSystemInfo.ADAPTER.encodeWithTag(writer, 9, value.system);
            if (value.hybrid != null) HybridInfo.ADAPTER.encodeWithTag(writer, 10, value.hybrid);
            // The space after "value." is legal Java and reads the same field as
            // value.imgResourceErrorInfo.
            if (value.imgResourceErrorInfo != null) ImgResourceErrorInfo.ADAPTER.encodeWithTag(writer, 11, value. imgResourceErrorInfo);
            if (value.audio != null) AudioInfo.ADAPTER.encodeWithTag(writer, 12, value. audio);
            if (value.live_streaming != null) LiveStreamingInfo.ADAPTER.encodeWithTag(writer, 13, value. live_streaming);
            if (value.apm != null) APMInfo.ADAPTER.encodeWithTag(writer, 14, value. apm);
            if (value.miii != null) MonitorInfoIndexIntegration.ADAPTER.encodeWithTag(writer, 15, value. miii);
            if (value.json_log != null) JsonLog.ADAPTER.encodeWithTag(writer, 16, value. json_log);
            if (value.img_upload != null) ImgUpload.ADAPTER.encodeWithTag(writer, 17, value. img_upload);
            // Unknown bytes are written last and raw. They already hold their own tags and
            // lengths, so they come back unchanged on the next decode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MonitorInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns a token that marks this message's bounds, and nextTag yields -1
            // at the end of those bounds. The endMessage call below must get the same token so the
            // reader moves back to the enclosing level.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A tag that appears more than once is not merged: the setter replaces the
                    // earlier value, so the last occurrence wins.
                    case 1: builder.request(RequestInfo.ADAPTER.decode(reader)); break;
                    case 2: {
                        try {
                            // A number outside 0 to 3 throws instead of returning a constant. type
                            // then keeps whatever it held before, and the raw number is kept as an
                            // unknown field.
                            builder.type(Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // Kept as a VARINT under tag 2, so re-encoding writes the same number
                            // back. For example, an incoming value 7 leaves type null and survives
                            // a decode and encode round trip.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 3: builder.event(MonitorEventInfo.ADAPTER.decode(reader)); break;
                    case 4: builder.web_performance(WebPerformanceInfo.ADAPTER.decode(reader)); break;
                    case 5: builder.app_performance(AppPerformanceInfo.ADAPTER.decode(reader)); break;
                    case 6: builder.app_performance_traffic(ServiceInfo.ADAPTER.decode(reader)); break;
                    case 7: builder.app_performance_load(AppPerformancePageLoadInfo.ADAPTER.decode(reader)); break;
                    case 8: builder.app_performance_block(AppPerformanceBlockInfo.ADAPTER.decode(reader)); break;
                    case 9: builder.system(AppPerformanceSystemInfo.ADAPTER.decode(reader)); break;
                    case 10: builder.hybrid(HybridInfo.ADAPTER.decode(reader)); break;
                    case 11: builder.imgResourceErrorInfo(ImgResourceErrorInfo.ADAPTER.decode(reader)); break;
                    case 12: builder.audio(AudioInfo.ADAPTER.decode(reader)); break;
                    case 13: builder.live_streaming(LiveStreamingInfo.ADAPTER.decode(reader)); break;
                    case 14: builder.apm(APMInfo.ADAPTER.decode(reader)); break;
                    case 15: builder.miii(MonitorInfoIndexIntegration.ADAPTER.decode(reader)); break;
                    case 16: builder.json_log(JsonLog.ADAPTER.decode(reader)); break;
                    case 17: builder.img_upload(ImgUpload.ADAPTER.decode(reader)); break;
                    default: {
                        // Any tag not listed, such as one from a newer schema, is read with the
                        // raw adapter for its wire encoding and kept, not dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Absent tags stay null in the builder, so build gives a record with nulls there and
            // no defaults filled in.
            return builder.build();
        }

        @Override
        public MonitorInfo redact(MonitorInfo value) {
            // Work happens on a builder copy, so the record passed in is left unchanged.
            Builder builder = value.newBuilder();
            // Each present nested message is replaced by what its own adapter's redact returns, so
            // redaction reaches every nested level.
            if (builder.request != null) builder.request = RequestInfo.ADAPTER.redact(builder.request);
            // type is not touched here: an enum value has no inner fields for redact to act on.
            if (builder.event != null) builder.event = MonitorEventInfo.ADAPTER.redact(builder.event);
            if (builder.web_performance != null) builder.web_performance = WebPerformanceInfo.ADAPTER.redact(builder.web_performance);
            if (builder.app_performance != null) builder.app_performance = AppPerformanceInfo.ADAPTER.redact(builder.app_performance);
            if (builder.app_performance_traffic != null) builder.app_performance_traffic = ServiceInfo.ADAPTER.redact(builder.app_performance_traffic);
            if (builder.app_performance_load != null) builder.app_performance_load = AppPerformancePageLoadInfo.ADAPTER.redact(builder.app_performance_load);
            if (builder.app_performance_block != null) builder.app_performance_block = AppPerformanceBlockInfo.ADAPTER.redact(builder.app_performance_block);
            if (builder.system != null) builder.system = AppPerformanceSystemInfo.ADAPTER.redact(builder.system);
            if (builder.hybrid != null) builder.hybrid = HybridInfo.ADAPTER.redact(builder.hybrid);
            if (builder.imgResourceErrorInfo != null) builder.imgResourceErrorInfo = ImgResourceErrorInfo.ADAPTER.redact(builder.imgResourceErrorInfo);
            if (builder.audio != null) builder.audio = AudioInfo.ADAPTER.redact(builder.audio);
            if (builder.live_streaming != null) builder.live_streaming = LiveStreamingInfo.ADAPTER.redact(builder.live_streaming);
            if (builder.apm != null) builder.apm = APMInfo.ADAPTER.redact(builder.apm);
            if (builder.miii != null) builder.miii = MonitorInfoIndexIntegration.ADAPTER.redact(builder.miii);
            if (builder.json_log != null) builder.json_log = JsonLog.ADAPTER.redact(builder.json_log);
            if (builder.img_upload != null) builder.img_upload = ImgUpload.ADAPTER.redact(builder.img_upload);
            // Unknown bytes are dropped, so redacted output holds only fields this schema knows,
            // and any unknown type number saved during decode is lost.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
