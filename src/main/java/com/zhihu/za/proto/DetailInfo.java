/*
 * Immutable protobuf message on the Wire runtime holding four ViewInfo records, a RequestInfo, two
 * strings and two booleans under tags 1 to 10. Instances come from the constructors or the nested
 * Builder. The private adapter moves them to and from the wire format: decode fills a Builder tag
 * by tag and calls build, while encode and encodedSize walk the same tags in the same order and
 * skip nulls. Unrecognised tags are kept as unknown fields, so they survive a decode and re-encode
 * and count in equals and hashCode.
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

public final class DetailInfo extends Message<DetailInfo, DetailInfo.Builder> {
    /**
     * Shared codec for this message; the nested message fields are written and read through
     * ViewInfo.ADAPTER and RequestInfo.ADAPTER.
     */
    public static final ProtoAdapter<DetailInfo> ADAPTER = new ProtoAdapter_DetailInfo();

    private static final long serialVersionUID = 0;

    /**
     * Declared defaults for the scalar fields. The constructors, Builder and decode never apply
     * them, so a field absent from the input reads as null here.
     */
    public static final Boolean DEFAULT_IS_ACTIVE = true;

    public static final String DEFAULT_BROWSER_REFERRER = "";

    public static final Boolean DEFAULT_IS_HYBRID = false;

    public static final String DEFAULT_REFERRER_URL = "";

    @WireField(
            tag = 1,
            adapter = "com.zhihu.za.proto.ViewInfo#ADAPTER"
    )
    public final ViewInfo view;

    @WireField(
            tag = 2,
            adapter = "com.zhihu.za.proto.ViewInfo#ADAPTER"
    )
    public final ViewInfo last_event;

    /**
     * Still encoded, decoded, compared and redacted like every other field.
     */
    @Deprecated
    @WireField(
            tag = 3,
            adapter = "com.zhihu.za.proto.RequestInfo#ADAPTER"
    )
    public final RequestInfo request_info;

    @WireField(
            tag = 4,
            adapter = "com.zhihu.za.proto.ViewInfo#ADAPTER"
    )
    public final ViewInfo referrer_event;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String browser_referrer;

    @WireField(
            tag = 6,
            adapter = "com.zhihu.za.proto.ViewInfo#ADAPTER"
    )
    public final ViewInfo intent_event;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_active;

    @WireField(
            tag = 8,
            adapter = "com.zhihu.za.proto.ViewInfo#ADAPTER"
    )
    public final ViewInfo hybrid_referrer;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_hybrid;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String referrer_url;

    /**
     * Starts with no unknown fields, so the result equals a decoded copy only if the decoded bytes
     * held no unrecognised tags either.
     */
    public DetailInfo(ViewInfo view, ViewInfo last_event, RequestInfo request_info, ViewInfo referrer_event, String browser_referrer, ViewInfo intent_event, Boolean is_active, ViewInfo hybrid_referrer, Boolean is_hybrid, String referrer_url) {
        this(view, last_event, request_info, referrer_event, browser_referrer, intent_event, is_active, hybrid_referrer, is_hybrid, referrer_url, ByteString.EMPTY);
    }

    /**
     * Stores every argument as given, with no null checks or defaults; any field may be null,
     * meaning it is not set.
     */
    public DetailInfo(ViewInfo view, ViewInfo last_event, RequestInfo request_info, ViewInfo referrer_event, String browser_referrer, ViewInfo intent_event, Boolean is_active, ViewInfo hybrid_referrer, Boolean is_hybrid, String referrer_url, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.view = view;
        this.last_event = last_event;
        this.request_info = request_info;
        this.referrer_event = referrer_event;
        this.browser_referrer = browser_referrer;
        this.intent_event = intent_event;
        this.is_active = is_active;
        this.hybrid_referrer = hybrid_referrer;
        this.is_hybrid = is_hybrid;
        this.referrer_url = referrer_url;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DetailInfo)) return false;
        DetailInfo o = (DetailInfo) other;
        // Each comparison is null-safe, so two unset fields match, and an unset field never
        // matches a set one even when the set value equals the declared default.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(view, o.view)
                && Internal.equals(last_event, o.last_event)
                && Internal.equals(request_info, o.request_info)
                && Internal.equals(referrer_event, o.referrer_event)
                && Internal.equals(browser_referrer, o.browser_referrer)
                && Internal.equals(intent_event, o.intent_event)
                && Internal.equals(is_active, o.is_active)
                && Internal.equals(hybrid_referrer, o.hybrid_referrer)
                && Internal.equals(is_hybrid, o.is_hybrid)
                && Internal.equals(referrer_url, o.referrer_url);
    }

    @Override
    public int hashCode() {
        // Reads the hash cached in the field inherited from Message; 0 means it has not been
        // computed yet.
        int result = hashCode;
        // A real hash of 0 cannot be told apart from the not-yet-computed case, so it is computed
        // again on every call; this costs time but stays correct because the fields are final.
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step is result * 37 + field hash, with null counting as 0; for example, with
            // unknown-field hash h and only view set to hash v, the first step gives h * 37 + v,
            // and each later null field multiplies by 37 again.
            result = result * 37 + (view != null ? view.hashCode() : 0);
            result = result * 37 + (last_event != null ? last_event.hashCode() : 0);
            result = result * 37 + (request_info != null ? request_info.hashCode() : 0);
            result = result * 37 + (referrer_event != null ? referrer_event.hashCode() : 0);
            result = result * 37 + (browser_referrer != null ? browser_referrer.hashCode() : 0);
            result = result * 37 + (intent_event != null ? intent_event.hashCode() : 0);
            result = result * 37 + (is_active != null ? is_active.hashCode() : 0);
            result = result * 37 + (hybrid_referrer != null ? hybrid_referrer.hashCode() : 0);
            result = result * 37 + (is_hybrid != null ? is_hybrid.hashCode() : 0);
            result = result * 37 + (referrer_url != null ? referrer_url.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Copies the references into a fresh Builder, so edits to the Builder never change this
     * instance; unknown fields are carried over so a rebuilt copy keeps them.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.view = view;
        builder.last_event = last_event;
        builder.request_info = request_info;
        builder.referrer_event = referrer_event;
        builder.browser_referrer = browser_referrer;
        builder.intent_event = intent_event;
        builder.is_active = is_active;
        builder.hybrid_referrer = hybrid_referrer;
        builder.is_hybrid = is_hybrid;
        builder.referrer_url = referrer_url;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Only set fields are appended, each with a leading ", ".
        StringBuilder builder = new StringBuilder();
        if (view != null) builder.append(", view=").append(view);
        if (last_event != null) builder.append(", last_event=").append(last_event);
        if (request_info != null) builder.append(", request_info=").append(request_info);
        if (referrer_event != null) builder.append(", referrer_event=").append(referrer_event);
        if (browser_referrer != null) builder.append(", browser_referrer=").append(browser_referrer);
        if (intent_event != null) builder.append(", intent_event=").append(intent_event);
        if (is_active != null) builder.append(", is_active=").append(is_active);
        if (hybrid_referrer != null) builder.append(", hybrid_referrer=").append(hybrid_referrer);
        if (is_hybrid != null) builder.append(", is_hybrid=").append(is_hybrid);
        if (referrer_url != null) builder.append(", referrer_url=").append(referrer_url);
        // Swaps the first ", " for the class prefix: with only view set, ", view=V" becomes
        // "DetailInfo{view=V}". With no fields set the buffer is empty, replace clamps its end to
        // the length, and the result is "DetailInfo{}".
        return builder.replace(0, 2, "DetailInfo{").append('}').toString();
    }

    /**
     * Mutable counterpart of the message; the setters overwrite and return this for chaining, and
     * nothing is checked until build.
     */
    public static final class Builder extends Message.Builder<DetailInfo, Builder> {
        public ViewInfo view;

        public ViewInfo last_event;

        public RequestInfo request_info;

        public ViewInfo referrer_event;

        public String browser_referrer;

        public ViewInfo intent_event;

        public Boolean is_active;

        public ViewInfo hybrid_referrer;

        public Boolean is_hybrid;

        public String referrer_url;

        public Builder() {
        }

        public Builder view(ViewInfo view) {
            this.view = view;
            return this;
        }

        public Builder last_event(ViewInfo last_event) {
            this.last_event = last_event;
            return this;
        }

        @Deprecated
        public Builder request_info(RequestInfo request_info) {
            this.request_info = request_info;
            return this;
        }

        public Builder referrer_event(ViewInfo referrer_event) {
            this.referrer_event = referrer_event;
            return this;
        }

        public Builder browser_referrer(String browser_referrer) {
            this.browser_referrer = browser_referrer;
            return this;
        }

        public Builder intent_event(ViewInfo intent_event) {
            this.intent_event = intent_event;
            return this;
        }

        public Builder is_active(Boolean is_active) {
            this.is_active = is_active;
            return this;
        }

        public Builder hybrid_referrer(ViewInfo hybrid_referrer) {
            this.hybrid_referrer = hybrid_referrer;
            return this;
        }

        public Builder is_hybrid(Boolean is_hybrid) {
            this.is_hybrid = is_hybrid;
            return this;
        }

        public Builder referrer_url(String referrer_url) {
            this.referrer_url = referrer_url;
            return this;
        }

        /**
         * Snapshots the current fields and collected unknown fields; the Builder can be changed
         * and built again afterwards without affecting earlier results.
         */
        @Override
        public DetailInfo build() {
            return new DetailInfo(view, last_event, request_info, referrer_event, browser_referrer, intent_event, is_active, hybrid_referrer, is_hybrid, referrer_url, buildUnknownFields());
        }
    }

    /**
     * Encodes the message as a length-delimited field, so a DetailInfo can itself be nested inside
     * another message.
     */
    private static final class ProtoAdapter_DetailInfo extends ProtoAdapter<DetailInfo> {
        ProtoAdapter_DetailInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, DetailInfo.class);
        }

        @Override
        public int encodedSize(DetailInfo value) {
            // Must add up the exact bytes that encode writes, using the same tags and the same
            // null checks, plus the raw unknown-field bytes. If the two disagree, the length
            // prefix of an enclosing message goes wrong.
            return (value.view != null ? ViewInfo.ADAPTER.encodedSizeWithTag(1, value.view) : 0)
                    + (value.last_event != null ? ViewInfo.ADAPTER.encodedSizeWithTag(2, value.last_event) : 0)
                    + (value.request_info != null ? RequestInfo.ADAPTER.encodedSizeWithTag(3, value.request_info) : 0)
                    + (value.referrer_event != null ? ViewInfo.ADAPTER.encodedSizeWithTag(4, value.referrer_event) : 0)
                    + (value.browser_referrer != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.browser_referrer) : 0)
                    + (value.intent_event != null ? ViewInfo.ADAPTER.encodedSizeWithTag(6, value.intent_event) : 0)
                    + (value.is_active != null ? ProtoAdapter.BOOL.encodedSizeWithTag(7, value.is_active) : 0)
                    + (value.hybrid_referrer != null ? ViewInfo.ADAPTER.encodedSizeWithTag(8, value.hybrid_referrer) : 0)
                    + (value.is_hybrid != null ? ProtoAdapter.BOOL.encodedSizeWithTag(9, value.is_hybrid) : 0)
                    + (value.referrer_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.referrer_url) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DetailInfo value) throws IOException {
            if (value.view != null) ViewInfo.ADAPTER.encodeWithTag(writer, 1, value.view);
            if (value.last_event != null) ViewInfo.ADAPTER.encodeWithTag(writer, 2, value.last_event);
            if (value.request_info != null) RequestInfo.ADAPTER.encodeWithTag(writer, 3, value.request_info);
            if (value.referrer_event != null) ViewInfo.ADAPTER.encodeWithTag(writer, 4, value.referrer_event);
            if (value.browser_referrer != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.browser_referrer);
            if (value.intent_event != null) ViewInfo.ADAPTER.encodeWithTag(writer, 6, value.intent_event);
            if (value.is_active != null) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.is_active);
            if (value.hybrid_referrer != null) ViewInfo.ADAPTER.encodeWithTag(writer, 8, value.hybrid_referrer);
            if (value.is_hybrid != null) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.is_hybrid);
            if (value.referrer_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.referrer_url);
            // Unknown fields are written last as raw bytes that already carry their own tags, so
            // unrecognised data from a decode is passed on unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DetailInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bound this message inside the input, so nextTag returns
            // -1 at the end of this message rather than at the end of the whole stream.
            long token = reader.beginMessage();
            // Tags may come in any order. If a tag repeats, the later value replaces the earlier
            // one through the setter, including for nested messages, which are not merged.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.view(ViewInfo.ADAPTER.decode(reader)); break;
                    case 2: builder.last_event(ViewInfo.ADAPTER.decode(reader)); break;
                    case 3: builder.request_info(RequestInfo.ADAPTER.decode(reader)); break;
                    case 4: builder.referrer_event(ViewInfo.ADAPTER.decode(reader)); break;
                    case 5: builder.browser_referrer(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.intent_event(ViewInfo.ADAPTER.decode(reader)); break;
                    case 7: builder.is_active(ProtoAdapter.BOOL.decode(reader)); break;
                    case 8: builder.hybrid_referrer(ViewInfo.ADAPTER.decode(reader)); break;
                    case 9: builder.is_hybrid(ProtoAdapter.BOOL.decode(reader)); break;
                    case 10: builder.referrer_url(ProtoAdapter.STRING.decode(reader)); break;
                    // Any other tag is read using its wire encoding alone and stored as an unknown
                    // field, so newer senders can add tags without breaking this decoder.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Works on a Builder copy, so the input message is left unchanged.
         */
        @Override
        public DetailInfo redact(DetailInfo value) {
            Builder builder = value.newBuilder();
            // Only the nested message fields are passed to their adapters' redact; the two strings
            // and two booleans are kept as they are.
            if (builder.view != null) builder.view = ViewInfo.ADAPTER.redact(builder.view);
            if (builder.last_event != null) builder.last_event = ViewInfo.ADAPTER.redact(builder.last_event);
            if (builder.request_info != null) builder.request_info = RequestInfo.ADAPTER.redact(builder.request_info);
            if (builder.referrer_event != null) builder.referrer_event = ViewInfo.ADAPTER.redact(builder.referrer_event);
            if (builder.intent_event != null) builder.intent_event = ViewInfo.ADAPTER.redact(builder.intent_event);
            if (builder.hybrid_referrer != null) builder.hybrid_referrer = ViewInfo.ADAPTER.redact(builder.hybrid_referrer);
            // Unknown fields are dropped because their contents cannot be inspected for redaction.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
