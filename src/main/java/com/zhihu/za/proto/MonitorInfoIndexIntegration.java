/*
 * Holds one immutable snapshot of eighteen optional numeric metrics and converts it to and from
 * the protobuf wire format with the Square Wire runtime. The metrics are sixteen floats, one
 * 32-bit count and one 64-bit length, and each is keyed by a fixed tag from 1 to 18. Values are
 * collected in the nested Builder, frozen by build() into the message, and written and read by the
 * private adapter. During decoding the adapter fills a Builder and then calls build(). The tag
 * number of each field must agree across the annotation, encodedSize, encode and decode, or
 * encoded bytes will not decode to the same fields.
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

public final class MonitorInfoIndexIntegration
        extends Message<MonitorInfoIndexIntegration, MonitorInfoIndexIntegration.Builder> {
    /**
     * Single shared adapter for this type. Every constructor passes it to the Message superclass,
     * and callers use it to encode and decode this message.
     */
    public static final ProtoAdapter<MonitorInfoIndexIntegration> ADAPTER = new ProtoAdapter_MonitorInfoIndexIntegration();
    private static final long serialVersionUID = 0L;
    /**
     * Zero values for each field. The constructors keep a null argument as null and never put
     * these values in its place, so a field that was not set stays absent rather than reading as
     * zero.
     */
    public static final Float DEFAULT_APPVIEW_RENDER = 0.0f;
    public static final Float DEFAULT_CPU = 0.0f;
    public static final Float DEFAULT_ELE = 0.0f;
    public static final Float DEFAULT_HYBRID_COMMIT_NAVIGATION = 0.0f;
    public static final Float DEFAULT_HYBRID_DID_APPEAR = 0.0f;
    public static final Float DEFAULT_HYBRID_FINISH_NAVIGATION = 0.0f;
    public static final Float DEFAULT_HYBRID_FIRST_MEANING_FUL_PAINT = 0.0f;
    public static final Float DEFAULT_HYBRID_JS_TIME = 0.0f;
    public static final Float DEFAULT_HYBRID_PAGE_SHOW = 0.0f;
    public static final Float DEFAULT_HYBRID_START_PROVISIONAL_NAVGATION = 0.0f;
    public static final Integer DEFAULT_IMG_COUNT = 0;
    public static final Long DEFAULT_IMG_LENGTH = 0L;
    public static final Float DEFAULT_IMG_LOAD_DURATION = 0.0f;
    public static final Float DEFAULT_LAUNCH = 0.0f;
    public static final Float DEFAULT_MEM = 0.0f;
    public static final Float DEFAULT_RESPONSE = 0.0f;
    public static final Float DEFAULT_TRAFFIC_RECIVED = 0.0f;
    public static final Float DEFAULT_TRAFFIC_SENT = 0.0f;
    /**
     * Each annotation ties the field below it to its protobuf tag and its scalar adapter. Fields
     * are listed alphabetically, not by tag, and this order does not affect the encoded bytes,
     * which follow tag order in encode.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#FLOAT", tag = 13)
    public final Float appview_render;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#FLOAT", tag = 8)
    public final Float cpu;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#FLOAT", tag = 10)
    public final Float ele;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#FLOAT", tag = 6)
    public final Float hybrid_commit_navigation;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#FLOAT", tag = 5)
    public final Float hybrid_did_appear;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#FLOAT", tag = 3)
    public final Float hybrid_finish_navigation;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#FLOAT", tag = 7)
    public final Float hybrid_first_meaning_ful_paint;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#FLOAT", tag = 1)
    public final Float hybrid_js_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#FLOAT", tag = 16)
    public final Float hybrid_page_show;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#FLOAT", tag = 4)
    public final Float hybrid_start_provisional_navgation;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer img_count;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 18)
    public final Long img_length;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#FLOAT", tag = 17)
    public final Float img_load_duration;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#FLOAT", tag = 15)
    public final Float launch;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#FLOAT", tag = 9)
    public final Float mem;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#FLOAT", tag = 14)
    public final Float response;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#FLOAT", tag = 12)
    public final Float traffic_recived;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#FLOAT", tag = 11)
    public final Float traffic_sent;

    /**
     * Builds a message with no unknown fields. The parameters follow tag order 1 to 18, so two
     * adjacent Float arguments that are swapped still compile but land in the wrong fields.
     */
    public MonitorInfoIndexIntegration(Float hybrid_js_time, Integer img_count, Float hybrid_finish_navigation,
            Float hybrid_start_provisional_navgation, Float hybrid_did_appear, Float hybrid_commit_navigation,
            Float hybrid_first_meaning_ful_paint, Float cpu, Float mem, Float ele, Float traffic_sent,
            Float traffic_recived, Float appview_render, Float response, Float launch, Float hybrid_page_show,
            Float img_load_duration, Long img_length) {
        this(hybrid_js_time, img_count, hybrid_finish_navigation, hybrid_start_provisional_navgation, hybrid_did_appear,
                hybrid_commit_navigation, hybrid_first_meaning_ful_paint, cpu, mem, ele, traffic_sent, traffic_recived,
                appview_render, response, launch, hybrid_page_show, img_load_duration, img_length, ByteString.EMPTY);
    }

    /**
     * Main constructor, used by Builder.build() and therefore by decode. Any argument may be null,
     * and null means the field is absent from equals, hashCode, toString and the encoded bytes.
     */
    public MonitorInfoIndexIntegration(Float hybrid_js_time, Integer img_count, Float hybrid_finish_navigation,
            Float hybrid_start_provisional_navgation, Float hybrid_did_appear, Float hybrid_commit_navigation,
            Float hybrid_first_meaning_ful_paint, Float cpu, Float mem, Float ele, Float traffic_sent,
            Float traffic_recived, Float appview_render, Float response, Float launch, Float hybrid_page_show,
            Float img_load_duration, Long img_length, ByteString unknownFields) {
        // Passing ADAPTER and the unknown-field bytes to the superclass keeps fields that this
        // type does not recognise. They are written back by encode and counted by encodedSize.
        super(ADAPTER, unknownFields);
        this.hybrid_js_time = hybrid_js_time;
        this.img_count = img_count;
        this.hybrid_finish_navigation = hybrid_finish_navigation;
        this.hybrid_start_provisional_navgation = hybrid_start_provisional_navgation;
        this.hybrid_did_appear = hybrid_did_appear;
        this.hybrid_commit_navigation = hybrid_commit_navigation;
        this.hybrid_first_meaning_ful_paint = hybrid_first_meaning_ful_paint;
        this.cpu = cpu;
        this.mem = mem;
        this.ele = ele;
        this.traffic_sent = traffic_sent;
        this.traffic_recived = traffic_recived;
        this.appview_render = appview_render;
        this.response = response;
        this.launch = launch;
        this.hybrid_page_show = hybrid_page_show;
        this.img_load_duration = img_load_duration;
        this.img_length = img_length;
    }

    /**
     * Two messages are equal only when every one of the eighteen fields and the preserved
     * unknown-field bytes match.
     */
    @Override // com.squareup.wire.Message
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MonitorInfoIndexIntegration)) {
            return false;
        }
        MonitorInfoIndexIntegration o = (MonitorInfoIndexIntegration) other;
        // Internal.equals treats two nulls as equal and null against a value as unequal. Floats
        // are compared with Float.equals, so NaN equals NaN while 0.0f and -0.0f differ.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(this.hybrid_js_time, o.hybrid_js_time)
                && Internal.equals(this.img_count, o.img_count)
                && Internal.equals(this.hybrid_finish_navigation, o.hybrid_finish_navigation)
                && Internal.equals(this.hybrid_start_provisional_navgation, o.hybrid_start_provisional_navgation)
                && Internal.equals(this.hybrid_did_appear, o.hybrid_did_appear)
                && Internal.equals(this.hybrid_commit_navigation, o.hybrid_commit_navigation)
                && Internal.equals(this.hybrid_first_meaning_ful_paint, o.hybrid_first_meaning_ful_paint)
                && Internal.equals(this.cpu, o.cpu) && Internal.equals(this.mem, o.mem)
                && Internal.equals(this.ele, o.ele) && Internal.equals(this.traffic_sent, o.traffic_sent)
                && Internal.equals(this.traffic_recived, o.traffic_recived)
                && Internal.equals(this.appview_render, o.appview_render)
                && Internal.equals(this.response, o.response) && Internal.equals(this.launch, o.launch)
                && Internal.equals(this.hybrid_page_show, o.hybrid_page_show)
                && Internal.equals(this.img_load_duration, o.img_load_duration)
                && Internal.equals(this.img_length, o.img_length);
    }

    /**
     * Caches its result in the hashCode field inherited from Message, which is safe because every
     * field is final.
     */
    @Override // com.squareup.wire.Message
    public int hashCode() {
        // Zero means the hash has not been computed yet. A message whose real hash is zero is
        // recomputed on every call, which costs time but gives the same result.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Folds the values in with a multiplier of 37, starting from the unknown-field bytes and
        // then following the same field order as equals. A null field adds 0. For example, if the
        // running value is h and cpu hashes to c, the next value is (h + c) * 37.
        int result2 = unknownFields().hashCode() * 37;
        result2 = (result2 + (this.hybrid_js_time != null ? this.hybrid_js_time.hashCode() : 0)) * 37;
        result2 = (result2 + (this.img_count != null ? this.img_count.hashCode() : 0)) * 37;
        result2 = (result2 + (this.hybrid_finish_navigation != null ? this.hybrid_finish_navigation.hashCode() : 0))
                * 37;
        result2 = (result2 + (this.hybrid_start_provisional_navgation != null
                ? this.hybrid_start_provisional_navgation.hashCode() : 0)) * 37;
        result2 = (result2 + (this.hybrid_did_appear != null ? this.hybrid_did_appear.hashCode() : 0)) * 37;
        result2 = (result2 + (this.hybrid_commit_navigation != null ? this.hybrid_commit_navigation.hashCode() : 0))
                * 37;
        result2 = (result2 + (this.hybrid_first_meaning_ful_paint != null
                ? this.hybrid_first_meaning_ful_paint.hashCode() : 0)) * 37;
        result2 = (result2 + (this.cpu != null ? this.cpu.hashCode() : 0)) * 37;
        result2 = (result2 + (this.mem != null ? this.mem.hashCode() : 0)) * 37;
        result2 = (result2 + (this.ele != null ? this.ele.hashCode() : 0)) * 37;
        result2 = (result2 + (this.traffic_sent != null ? this.traffic_sent.hashCode() : 0)) * 37;
        result2 = (result2 + (this.traffic_recived != null ? this.traffic_recived.hashCode() : 0)) * 37;
        result2 = (result2 + (this.appview_render != null ? this.appview_render.hashCode() : 0)) * 37;
        result2 = (result2 + (this.response != null ? this.response.hashCode() : 0)) * 37;
        result2 = (result2 + (this.launch != null ? this.launch.hashCode() : 0)) * 37;
        result2 = (result2 + (this.hybrid_page_show != null ? this.hybrid_page_show.hashCode() : 0)) * 37;
        result2 = (result2 + (this.img_load_duration != null ? this.img_load_duration.hashCode() : 0)) * 37;
        // The last field is added without a further multiplication by 37, which ends the chain.
        result2 = result2 + (this.img_length != null ? this.img_length.hashCode() : 0);
        // Writing the cache is not synchronized. Concurrent callers at worst compute the same
        // value twice.
        this.hashCode = result2;
        return result2;
    }

    /**
     * Copies every field reference into a fresh Builder, so a caller can change a few fields and
     * build a new message. The boxed values are immutable, so the original is not affected by
     * changes to the builder.
     */
    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.hybrid_js_time = this.hybrid_js_time;
        builder.img_count = this.img_count;
        builder.hybrid_finish_navigation = this.hybrid_finish_navigation;
        builder.hybrid_start_provisional_navgation = this.hybrid_start_provisional_navgation;
        builder.hybrid_did_appear = this.hybrid_did_appear;
        builder.hybrid_commit_navigation = this.hybrid_commit_navigation;
        builder.hybrid_first_meaning_ful_paint = this.hybrid_first_meaning_ful_paint;
        builder.cpu = this.cpu;
        builder.mem = this.mem;
        builder.ele = this.ele;
        builder.traffic_sent = this.traffic_sent;
        builder.traffic_recived = this.traffic_recived;
        builder.appview_render = this.appview_render;
        builder.response = this.response;
        builder.launch = this.launch;
        builder.hybrid_page_show = this.hybrid_page_show;
        builder.img_load_duration = this.img_load_duration;
        builder.img_length = this.img_length;
        // Carries over the unknown fields too, so that build() on this builder keeps them. redact
        // clears them afterwards.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Lists only non-null fields, in tag order, as name=value pairs.
     */
    @Override // com.squareup.wire.Message
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field is prefixed with ", ". For example, a message with only cpu set to
        // 1.5 gives ", cpu=1.5" at this point.
        if (this.hybrid_js_time != null) {
            builder.append(", hybrid_js_time=").append(this.hybrid_js_time);
        }
        if (this.img_count != null) {
            builder.append(", img_count=").append(this.img_count);
        }
        if (this.hybrid_finish_navigation != null) {
            builder.append(", hybrid_finish_navigation=").append(this.hybrid_finish_navigation);
        }
        if (this.hybrid_start_provisional_navgation != null) {
            builder.append(", hybrid_start_provisional_navgation=").append(this.hybrid_start_provisional_navgation);
        }
        if (this.hybrid_did_appear != null) {
            builder.append(", hybrid_did_appear=").append(this.hybrid_did_appear);
        }
        if (this.hybrid_commit_navigation != null) {
            builder.append(", hybrid_commit_navigation=").append(this.hybrid_commit_navigation);
        }
        if (this.hybrid_first_meaning_ful_paint != null) {
            builder.append(", hybrid_first_meaning_ful_paint=").append(this.hybrid_first_meaning_ful_paint);
        }
        if (this.cpu != null) {
            builder.append(", cpu=").append(this.cpu);
        }
        if (this.mem != null) {
            builder.append(", mem=").append(this.mem);
        }
        if (this.ele != null) {
            builder.append(", ele=").append(this.ele);
        }
        if (this.traffic_sent != null) {
            builder.append(", traffic_sent=").append(this.traffic_sent);
        }
        if (this.traffic_recived != null) {
            builder.append(", traffic_recived=").append(this.traffic_recived);
        }
        if (this.appview_render != null) {
            builder.append(", appview_render=").append(this.appview_render);
        }
        if (this.response != null) {
            builder.append(", response=").append(this.response);
        }
        if (this.launch != null) {
            builder.append(", launch=").append(this.launch);
        }
        if (this.hybrid_page_show != null) {
            builder.append(", hybrid_page_show=").append(this.hybrid_page_show);
        }
        if (this.img_load_duration != null) {
            builder.append(", img_load_duration=").append(this.img_load_duration);
        }
        if (this.img_length != null) {
            builder.append(", img_length=").append(this.img_length);
        }
        // Replaces the leading ", " with the type name and a brace, which turns ", cpu=1.5" into
        // "MonitorInfoIndexIntegration{cpu=1.5}". When no field is set the buffer is empty,
        // StringBuilder.replace limits the end index to length 0, and the result is
        // "MonitorInfoIndexIntegration{}".
        StringBuilder replace = builder.replace(0, 2, "MonitorInfoIndexIntegration{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Mutable collector for the message. Fields can be assigned directly or through the chained
     * setters, and build() copies them into a new immutable message.
     */
    public static final class Builder extends Message.Builder<MonitorInfoIndexIntegration, Builder> {
        /**
         * Public and initially null, which is how a field stays absent in the built message.
         * decode assigns them through the setters below.
         */
        public Float appview_render;
        public Float cpu;
        public Float ele;
        public Float hybrid_commit_navigation;
        public Float hybrid_did_appear;
        public Float hybrid_finish_navigation;
        public Float hybrid_first_meaning_ful_paint;
        public Float hybrid_js_time;
        public Float hybrid_page_show;
        public Float hybrid_start_provisional_navgation;
        public Integer img_count;
        public Long img_length;
        public Float img_load_duration;
        public Float launch;
        public Float mem;
        public Float response;
        public Float traffic_recived;
        public Float traffic_sent;

        /**
         * Each setter stores its argument as is, null included, and returns this for chaining.
         * Setting a field twice keeps the last value, which is also how decode handles a tag that
         * repeats on the wire.
         */
        public Builder hybrid_js_time(Float hybrid_js_time) {
            this.hybrid_js_time = hybrid_js_time;
            return this;
        }

        public Builder img_count(Integer img_count) {
            this.img_count = img_count;
            return this;
        }

        public Builder hybrid_finish_navigation(Float hybrid_finish_navigation) {
            this.hybrid_finish_navigation = hybrid_finish_navigation;
            return this;
        }

        public Builder hybrid_start_provisional_navgation(Float hybrid_start_provisional_navgation) {
            this.hybrid_start_provisional_navgation = hybrid_start_provisional_navgation;
            return this;
        }

        public Builder hybrid_did_appear(Float hybrid_did_appear) {
            this.hybrid_did_appear = hybrid_did_appear;
            return this;
        }

        public Builder hybrid_commit_navigation(Float hybrid_commit_navigation) {
            this.hybrid_commit_navigation = hybrid_commit_navigation;
            return this;
        }

        public Builder hybrid_first_meaning_ful_paint(Float hybrid_first_meaning_ful_paint) {
            this.hybrid_first_meaning_ful_paint = hybrid_first_meaning_ful_paint;
            return this;
        }

        public Builder cpu(Float cpu) {
            this.cpu = cpu;
            return this;
        }

        public Builder mem(Float mem) {
            this.mem = mem;
            return this;
        }

        public Builder ele(Float ele) {
            this.ele = ele;
            return this;
        }

        public Builder traffic_sent(Float traffic_sent) {
            this.traffic_sent = traffic_sent;
            return this;
        }

        public Builder traffic_recived(Float traffic_recived) {
            this.traffic_recived = traffic_recived;
            return this;
        }

        public Builder appview_render(Float appview_render) {
            this.appview_render = appview_render;
            return this;
        }

        public Builder response(Float response) {
            this.response = response;
            return this;
        }

        public Builder launch(Float launch) {
            this.launch = launch;
            return this;
        }

        public Builder hybrid_page_show(Float hybrid_page_show) {
            this.hybrid_page_show = hybrid_page_show;
            return this;
        }

        public Builder img_load_duration(Float img_load_duration) {
            this.img_load_duration = img_load_duration;
            return this;
        }

        public Builder img_length(Long img_length) {
            this.img_length = img_length;
            return this;
        }

        /**
         * Does no validation, because every field is optional. Unknown fields gathered through
         * addUnknownField or addUnknownFields are attached through buildUnknownFields().
         */
        @Override // com.squareup.wire.Message.Builder
        public MonitorInfoIndexIntegration build() {
            return new MonitorInfoIndexIntegration(this.hybrid_js_time, this.img_count, this.hybrid_finish_navigation,
                    this.hybrid_start_provisional_navgation, this.hybrid_did_appear, this.hybrid_commit_navigation,
                    this.hybrid_first_meaning_ful_paint, this.cpu, this.mem, this.ele, this.traffic_sent,
                    this.traffic_recived, this.appview_render, this.response, this.launch, this.hybrid_page_show,
                    this.img_load_duration, this.img_length, buildUnknownFields());
        }
    }

    /**
     * Adapter that turns messages into bytes and back. encodedSize and encode must skip exactly
     * the same null fields, so that the size a writer reserves equals the bytes it writes.
     */
    private static final class ProtoAdapter_MonitorInfoIndexIntegration
            extends ProtoAdapter<MonitorInfoIndexIntegration> {
        ProtoAdapter_MonitorInfoIndexIntegration() {
            // LENGTH_DELIMITED means that when this message is nested inside another, it is
            // written as a length prefix followed by its own bytes.
            super(FieldEncoding.LENGTH_DELIMITED, MonitorInfoIndexIntegration.class);
        }

        /**
         * Sums the encoded size of each present field plus the raw unknown-field bytes, with
         * absent fields adding nothing.
         */
        @Override
        public int encodedSize(MonitorInfoIndexIntegration value) {
            // A FLOAT field always takes 4 data bytes plus its tag key. Tags 1 to 15 need a 1-byte
            // key, so hybrid_js_time costs 5 bytes, while tags 16 and 17 need 2 bytes, so
            // hybrid_page_show costs 6. INT32 and INT64 use varints: img_count 300 takes 2 bytes
            // plus a 1-byte key, and a negative img_count takes 10 bytes.
            return (value.hybrid_js_time != null
                    ? ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.hybrid_js_time) : 0)
                    + (value.img_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.img_count) : 0)
                    + (value.hybrid_finish_navigation != null
                    ? ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.hybrid_finish_navigation) : 0)
                    + (value.hybrid_start_provisional_navgation != null
                    ? ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.hybrid_start_provisional_navgation) : 0)
                    + (value.hybrid_did_appear != null
                    ? ProtoAdapter.FLOAT.encodedSizeWithTag(5, value.hybrid_did_appear) : 0)
                    + (value.hybrid_commit_navigation != null
                    ? ProtoAdapter.FLOAT.encodedSizeWithTag(6, value.hybrid_commit_navigation) : 0)
                    + (value.hybrid_first_meaning_ful_paint != null
                    ? ProtoAdapter.FLOAT.encodedSizeWithTag(7, value.hybrid_first_meaning_ful_paint) : 0)
                    + (value.cpu != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(8, value.cpu) : 0)
                    + (value.mem != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(9, value.mem) : 0)
                    + (value.ele != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(10, value.ele) : 0)
                    + (value.traffic_sent != null
                    ? ProtoAdapter.FLOAT.encodedSizeWithTag(11, value.traffic_sent) : 0)
                    + (value.traffic_recived != null
                    ? ProtoAdapter.FLOAT.encodedSizeWithTag(12, value.traffic_recived) : 0)
                    + (value.appview_render != null
                    ? ProtoAdapter.FLOAT.encodedSizeWithTag(13, value.appview_render) : 0)
                    + (value.response != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(14, value.response) : 0)
                    + (value.launch != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(15, value.launch) : 0)
                    + (value.hybrid_page_show != null
                    ? ProtoAdapter.FLOAT.encodedSizeWithTag(16, value.hybrid_page_show) : 0)
                    + (value.img_load_duration != null
                    ? ProtoAdapter.FLOAT.encodedSizeWithTag(17, value.img_load_duration) : 0)
                    + (value.img_length != null ? ProtoAdapter.INT64.encodedSizeWithTag(18, value.img_length) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes the present fields in ascending tag order and then the unknown fields unchanged.
         * A message with no fields set and no unknown fields encodes to zero bytes.
         */
        @Override
        public void encode(ProtoWriter writer, MonitorInfoIndexIntegration value) throws IOException {
            // A null check guards each field, because the scalar adapters cannot encode a null and
            // an absent field must produce no bytes.
            if (value.hybrid_js_time != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.hybrid_js_time);
            }
            if (value.img_count != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.img_count);
            }
            if (value.hybrid_finish_navigation != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.hybrid_finish_navigation);
            }
            if (value.hybrid_start_provisional_navgation != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.hybrid_start_provisional_navgation);
            }
            if (value.hybrid_did_appear != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 5, value.hybrid_did_appear);
            }
            if (value.hybrid_commit_navigation != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 6, value.hybrid_commit_navigation);
            }
            if (value.hybrid_first_meaning_ful_paint != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 7, value.hybrid_first_meaning_ful_paint);
            }
            if (value.cpu != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 8, value.cpu);
            }
            if (value.mem != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 9, value.mem);
            }
            if (value.ele != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 10, value.ele);
            }
            if (value.traffic_sent != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 11, value.traffic_sent);
            }
            if (value.traffic_recived != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 12, value.traffic_recived);
            }
            if (value.appview_render != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 13, value.appview_render);
            }
            if (value.response != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 14, value.response);
            }
            if (value.launch != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 15, value.launch);
            }
            if (value.hybrid_page_show != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 16, value.hybrid_page_show);
            }
            if (value.img_load_duration != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 17, value.img_load_duration);
            }
            if (value.img_length != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 18, value.img_length);
            }
            // Unknown fields are appended after all known tags, so a decode and encode round trip
            // keeps them, although possibly in a different position than in the input.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tag and value pairs into a Builder until the message ends. Tags can come in any
         * order. A known tag that appears twice keeps its last value, and any other tag is kept as
         * an unknown field.
         */
        @Override
        public MonitorInfoIndexIntegration decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be given back to endMessage at the end, so the
            // reader can check that exactly this message's bytes were consumed.
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 when the bytes of this message are used up, which is the only
                // way out of the loop.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag == 18) {
                    builder.img_length(ProtoAdapter.INT64.decode(reader));
                } else if (tag != 2) {
                    switch (tag) {
                        case 1:
                            builder.hybrid_js_time(ProtoAdapter.FLOAT.decode(reader));
                            break;
                        case 3:
                            builder.hybrid_finish_navigation(ProtoAdapter.FLOAT.decode(reader));
                            break;
                        case 4:
                            builder.hybrid_start_provisional_navgation(ProtoAdapter.FLOAT.decode(reader));
                            break;
                        case 5:
                            builder.hybrid_did_appear(ProtoAdapter.FLOAT.decode(reader));
                            break;
                        case 6:
                            builder.hybrid_commit_navigation(ProtoAdapter.FLOAT.decode(reader));
                            break;
                        case 7:
                            builder.hybrid_first_meaning_ful_paint(ProtoAdapter.FLOAT.decode(reader));
                            break;
                        case 8:
                            builder.cpu(ProtoAdapter.FLOAT.decode(reader));
                            break;
                        case 9:
                            builder.mem(ProtoAdapter.FLOAT.decode(reader));
                            break;
                        case 10:
                            builder.ele(ProtoAdapter.FLOAT.decode(reader));
                            break;
                        case 11:
                            builder.traffic_sent(ProtoAdapter.FLOAT.decode(reader));
                            break;
                        case 12:
                            builder.traffic_recived(ProtoAdapter.FLOAT.decode(reader));
                            break;
                        case 13:
                            builder.appview_render(ProtoAdapter.FLOAT.decode(reader));
                            break;
                        case 14:
                            builder.response(ProtoAdapter.FLOAT.decode(reader));
                            break;
                        case 15:
                            builder.launch(ProtoAdapter.FLOAT.decode(reader));
                            break;
                        case 16:
                            builder.hybrid_page_show(ProtoAdapter.FLOAT.decode(reader));
                            break;
                        case 17:
                            builder.img_load_duration(ProtoAdapter.FLOAT.decode(reader));
                            break;
                        // A tag with no case here, including any above 18, is read with the raw
                        // adapter that matches its encoding and stored as an unknown field, so it
                        // is still written back by encode.
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    // Reaching this branch means the tag is exactly 2, which is read as a varint
                    // into img_count.
                    builder.img_count(ProtoAdapter.INT32.decode(reader));
                }
            }
        }

        /**
         * Because no field here is marked for redaction, only the unknown fields are removed and
         * every known metric is kept as it is.
         */
        @Override
        public MonitorInfoIndexIntegration redact(MonitorInfoIndexIntegration value) {
            Builder builder = value.newBuilder();
            // Removes the unknown fields that newBuilder copied, so the redacted message holds
            // only the eighteen declared fields.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
