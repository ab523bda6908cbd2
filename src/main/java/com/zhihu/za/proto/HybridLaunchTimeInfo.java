/*
 * Defines an immutable Wire protobuf message that holds a HybridContext and eight optional int64
 * timing values, along with its Builder and the ProtoAdapter that converts it to bytes and back.
 * Instances come from Builder.build or from the adapter's decode, which fills a Builder tag by
 * tag. newBuilder copies a message back into a Builder so it can be changed. encode and
 * encodedSize walk the same fields in the same tag order, so the reported size matches the bytes
 * written. Unknown tags survive a decode and re-encode as raw bytes, while redact drops them and
 * redacts the nested context.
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
 * Every field is nullable, and null means the tag was absent. An absent field is skipped by
 * encoding, treated as 0 in hashing and left out of toString; it is never replaced by a default.
 */
public final class HybridLaunchTimeInfo extends Message<HybridLaunchTimeInfo, HybridLaunchTimeInfo.Builder> {
    /**
     * Single shared adapter that the constructor passes to the Message superclass, so every
     * instance is encoded and sized through ProtoAdapter_HybridLaunchTimeInfo.
     */
    public static final ProtoAdapter<HybridLaunchTimeInfo> ADAPTER = new ProtoAdapter_HybridLaunchTimeInfo();
    /**
     * Zero defaults that callers can read for an absent field. Neither the constructor, build nor
     * decode fills them in, so an unset field stays null rather than becoming 0.
     */
    public static final Long DEFAULT_DID_COMMIT_NAVIGATION = Long.valueOf(0);
    public static final Long DEFAULT_DID_FINISH_NAVIGATION = Long.valueOf(0);
    public static final Long DEFAULT_DID_START_PROVISIONAL_NAVIGATION = Long.valueOf(0);
    public static final Long DEFAULT_FIRST_MEANINGFUL_PAINT = Long.valueOf(0);
    public static final Long DEFAULT_FIRST_RESOURCE_RETURN = Long.valueOf(0);
    public static final Long DEFAULT_INIT_TIMESTAMP = Long.valueOf(0);
    public static final Long DEFAULT_VIEW_DID_APPEAR = Long.valueOf(0);
    public static final Long DEFAULT_WEB_PAGE_READY = Long.valueOf(0);
    private static final long serialVersionUID = 0;
    /**
     * The tag in each annotation must match the numbers used in decode, encode and encodedSize.
     * The fields are declared alphabetically, so the tag order 1 to 9 differs from the declaration
     * order.
     */
    @WireField(adapter = "com.zhihu.za.proto.HybridContext#ADAPTER", tag = 1)
    public final HybridContext context;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 5)
    public final Long did_commit_navigation;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 6)
    public final Long did_finish_navigation;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 4)
    public final Long did_start_provisional_navigation;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 7)
    public final Long first_meaningful_paint;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 8)
    public final Long first_resource_return;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 2)
    public final Long init_timestamp;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 3)
    public final Long view_did_appear;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 9)
    public final Long web_page_ready;

    /**
     * Convenience constructor for a message with no unknown fields. The arguments follow tag
     * order, not declaration order, so a positional call must pass init_timestamp second and
     * web_page_ready last.
     */
    public HybridLaunchTimeInfo(HybridContext context, Long init_timestamp, Long view_did_appear, Long did_start_provisional_navigation, Long did_commit_navigation, Long did_finish_navigation, Long first_meaningful_paint, Long first_resource_return, Long web_page_ready) {
        this(context, init_timestamp, view_did_appear, did_start_provisional_navigation, did_commit_navigation, did_finish_navigation, first_meaningful_paint, first_resource_return, web_page_ready, ByteString.EMPTY);
    }

    /**
     * Stores each argument as given, with no null checks and no defaulting. unknownFields holds
     * bytes of tags this class does not recognise, so encode can write them out again.
     */
    public HybridLaunchTimeInfo(HybridContext context, Long init_timestamp, Long view_did_appear, Long did_start_provisional_navigation, Long did_commit_navigation, Long did_finish_navigation, Long first_meaningful_paint, Long first_resource_return, Long web_page_ready, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.context = context;
        this.init_timestamp = init_timestamp;
        this.view_did_appear = view_did_appear;
        this.did_start_provisional_navigation = did_start_provisional_navigation;
        this.did_commit_navigation = did_commit_navigation;
        this.did_finish_navigation = did_finish_navigation;
        this.first_meaningful_paint = first_meaningful_paint;
        this.first_resource_return = first_resource_return;
        this.web_page_ready = web_page_ready;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity short-circuit that skips the field-by-field comparison when a message is
        // compared with itself.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HybridLaunchTimeInfo)) {
            return false;
        }
        HybridLaunchTimeInfo hybridLaunchTimeInfo = (HybridLaunchTimeInfo) obj;
        // Internal.equals counts two nulls as equal. So an absent field matches only another
        // absent field, not one explicitly set to 0. Unknown bytes take part in the comparison
        // too, so messages that differ only in unrecognised tags are unequal.
        return Internal.equals(unknownFields(), hybridLaunchTimeInfo.unknownFields()) && Internal.equals(this.context, hybridLaunchTimeInfo.context) && Internal.equals(this.init_timestamp, hybridLaunchTimeInfo.init_timestamp) && Internal.equals(this.view_did_appear, hybridLaunchTimeInfo.view_did_appear) && Internal.equals(this.did_start_provisional_navigation, hybridLaunchTimeInfo.did_start_provisional_navigation) && Internal.equals(this.did_commit_navigation, hybridLaunchTimeInfo.did_commit_navigation) && Internal.equals(this.did_finish_navigation, hybridLaunchTimeInfo.did_finish_navigation) && Internal.equals(this.first_meaningful_paint, hybridLaunchTimeInfo.first_meaningful_paint) && Internal.equals(this.first_resource_return, hybridLaunchTimeInfo.first_resource_return) && Internal.equals(this.web_page_ready, hybridLaunchTimeInfo.web_page_ready);
    }

    @Override
    public int hashCode() {
        // this.hashCode is a cache inherited from Message, in which 0 means not yet computed. A
        // message whose real hash is 0 is recomputed on every call but still returns the same
        // value.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Folds unknownFields and then each field in tag order, multiplying the running total by
        // 37 before each addition; a null field adds 0 and int overflow wraps. For example, if
        // only init_timestamp is 5 (Long hash 5) and the unknown hash is u, the fold runs u*37 +
        // 0, then times 37 plus 5, then one more times 37 per later field.
        int hashCode2 = ((((((((((((((((unknownFields().hashCode() * 37) + (this.context != null ? this.context.hashCode() : 0)) * 37) + (this.init_timestamp != null ? this.init_timestamp.hashCode() : 0)) * 37) + (this.view_did_appear != null ? this.view_did_appear.hashCode() : 0)) * 37) + (this.did_start_provisional_navigation != null ? this.did_start_provisional_navigation.hashCode() : 0)) * 37) + (this.did_commit_navigation != null ? this.did_commit_navigation.hashCode() : 0)) * 37) + (this.did_finish_navigation != null ? this.did_finish_navigation.hashCode() : 0)) * 37) + (this.first_meaningful_paint != null ? this.first_meaningful_paint.hashCode() : 0)) * 37) + (this.first_resource_return != null ? this.first_resource_return.hashCode() : 0)) * 37;
        Long webPageReady = this.web_page_ready;
        int hashCode3 = hashCode2 + (webPageReady != null ? webPageReady.hashCode() : 0);
        // The cached value stays valid because every field is final, so the hash cannot change
        // after construction.
        this.hashCode = hashCode3;
        return hashCode3;
    }

    @Override
    public Builder newBuilder() {
        // The Builder receives the same HybridContext reference, not a copy. Unknown fields are
        // carried over as well, so building it unchanged gives a message equal to this one.
        Builder builder = new Builder();
        builder.context = this.context;
        builder.init_timestamp = this.init_timestamp;
        builder.view_did_appear = this.view_did_appear;
        builder.did_start_provisional_navigation = this.did_start_provisional_navigation;
        builder.did_commit_navigation = this.did_commit_navigation;
        builder.did_finish_navigation = this.did_finish_navigation;
        builder.first_meaningful_paint = this.first_meaningful_paint;
        builder.first_resource_return = this.first_resource_return;
        builder.web_page_ready = this.web_page_ready;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each present field is appended with a leading comma and space, in tag order. Only the
        // first separator is stripped below.
        if (this.context != null) {
            sb.append(", context=");
            sb.append(this.context);
        }
        if (this.init_timestamp != null) {
            sb.append(", init_timestamp=");
            sb.append(this.init_timestamp);
        }
        if (this.view_did_appear != null) {
            sb.append(", view_did_appear=");
            sb.append(this.view_did_appear);
        }
        if (this.did_start_provisional_navigation != null) {
            sb.append(", did_start_provisional_navigation=");
            sb.append(this.did_start_provisional_navigation);
        }
        if (this.did_commit_navigation != null) {
            sb.append(", did_commit_navigation=");
            sb.append(this.did_commit_navigation);
        }
        if (this.did_finish_navigation != null) {
            sb.append(", did_finish_navigation=");
            sb.append(this.did_finish_navigation);
        }
        if (this.first_meaningful_paint != null) {
            sb.append(", first_meaningful_paint=");
            sb.append(this.first_meaningful_paint);
        }
        if (this.first_resource_return != null) {
            sb.append(", first_resource_return=");
            sb.append(this.first_resource_return);
        }
        if (this.web_page_ready != null) {
            sb.append(", web_page_ready=");
            sb.append(this.web_page_ready);
        }
        // Replaces the first ", " with the class name and an opening brace. With no fields set the
        // builder is empty, replace clamps its end to length 0, and the result is
        // HybridLaunchTimeInfo{}.
        StringBuilder replace = sb.replace(0, 2, "HybridLaunchTimeInfo{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Mutable, unsynchronised holder whose public fields can be set directly or through the
     * chained setters. build does no validation, so any field left null is simply absent from the
     * message.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<HybridLaunchTimeInfo, Builder> {
        public HybridContext context;
        public Long did_commit_navigation;
        public Long did_finish_navigation;
        public Long did_start_provisional_navigation;
        public Long first_meaningful_paint;
        public Long first_resource_return;
        public Long init_timestamp;
        public Long view_did_appear;
        public Long web_page_ready;

        @Override
        public HybridLaunchTimeInfo build() {
            // Passes the fields in the constructor's tag order, together with whatever unknown
            // fields were added through addUnknownFields.
            return new HybridLaunchTimeInfo(this.context, this.init_timestamp, this.view_did_appear, this.did_start_provisional_navigation, this.did_commit_navigation, this.did_finish_navigation, this.first_meaningful_paint, this.first_resource_return, this.web_page_ready, buildUnknownFields());
        }

        /**
         * Each setter overwrites the previous value and returns this for chaining, and passing
         * null clears the field. decode relies on this, so a tag repeated on the wire keeps its
         * last value.
         */
        public Builder context(HybridContext hybridContext) {
            this.context = hybridContext;
            return this;
        }

        public Builder did_commit_navigation(Long did_commit_navigation) {
            this.did_commit_navigation = did_commit_navigation;
            return this;
        }

        public Builder did_finish_navigation(Long did_finish_navigation) {
            this.did_finish_navigation = did_finish_navigation;
            return this;
        }

        public Builder did_start_provisional_navigation(Long did_start_provisional_navigation) {
            this.did_start_provisional_navigation = did_start_provisional_navigation;
            return this;
        }

        public Builder first_meaningful_paint(Long first_meaningful_paint) {
            this.first_meaningful_paint = first_meaningful_paint;
            return this;
        }

        public Builder first_resource_return(Long first_resource_return) {
            this.first_resource_return = first_resource_return;
            return this;
        }

        public Builder init_timestamp(Long init_timestamp) {
            this.init_timestamp = init_timestamp;
            return this;
        }

        public Builder view_did_appear(Long view_did_appear) {
            this.view_did_appear = view_did_appear;
            return this;
        }

        public Builder web_page_ready(Long web_page_ready) {
            this.web_page_ready = web_page_ready;
            return this;
        }
    }

    /**
     * LENGTH_DELIMITED is the wire type this message uses when it is nested as a field inside
     * another message.
     */
    private static final class ProtoAdapter_HybridLaunchTimeInfo extends ProtoAdapter<HybridLaunchTimeInfo> {
        ProtoAdapter_HybridLaunchTimeInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, HybridLaunchTimeInfo.class);
        }

        @Override
        public HybridLaunchTimeInfo decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The token returned here must be handed to endMessage once the tags run out, so the
            // reader can close this message's bounds.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                // nextTag returns -1 when this message's bytes are exhausted, which ends the loop
                // and builds the result.
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    protoReader.endMessage(beginMessage);
                    return builder.build();
                } else if (nextTag == 1) {
                    // A repeated tag 1 replaces the earlier context rather than merging into it,
                    // because the builder setter just assigns.
                    builder.context(HybridContext.ADAPTER.decode(protoReader));
                } else if (nextTag == 2) {
                    builder.init_timestamp(ProtoAdapter.INT64.decode(protoReader));
                } else if (nextTag == 3) {
                    builder.view_did_appear(ProtoAdapter.INT64.decode(protoReader));
                } else if (nextTag == 4) {
                    builder.did_start_provisional_navigation(ProtoAdapter.INT64.decode(protoReader));
                } else if (nextTag == 5) {
                    builder.did_commit_navigation(ProtoAdapter.INT64.decode(protoReader));
                } else if (nextTag == 6) {
                    builder.did_finish_navigation(ProtoAdapter.INT64.decode(protoReader));
                } else if (nextTag == 7) {
                    builder.first_meaningful_paint(ProtoAdapter.INT64.decode(protoReader));
                } else if (nextTag == 8) {
                    builder.first_resource_return(ProtoAdapter.INT64.decode(protoReader));
                } else if (nextTag != 9) {
                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.web_page_ready(ProtoAdapter.INT64.decode(protoReader));
                }
            }
        }

        @Override
        public void encode(ProtoWriter protoWriter, HybridLaunchTimeInfo hybridLaunchTimeInfo) throws IOException {
            // Known fields are written in ascending tag order from 1 to 9, and null fields are
            // skipped entirely rather than written as 0.
            HybridContext hybridContext = hybridLaunchTimeInfo.context;
            if (hybridContext != null) {
                HybridContext.ADAPTER.encodeWithTag(protoWriter, 1, hybridContext);
            }
            Long initTimestamp = hybridLaunchTimeInfo.init_timestamp;
            if (initTimestamp != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 2, initTimestamp);
            }
            Long viewDidAppear = hybridLaunchTimeInfo.view_did_appear;
            if (viewDidAppear != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 3, viewDidAppear);
            }
            Long didStartProvisionalNavigation = hybridLaunchTimeInfo.did_start_provisional_navigation;
            if (didStartProvisionalNavigation != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 4, didStartProvisionalNavigation);
            }
            Long didCommitNavigation = hybridLaunchTimeInfo.did_commit_navigation;
            if (didCommitNavigation != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 5, didCommitNavigation);
            }
            Long didFinishNavigation = hybridLaunchTimeInfo.did_finish_navigation;
            if (didFinishNavigation != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 6, didFinishNavigation);
            }
            Long firstMeaningfulPaint = hybridLaunchTimeInfo.first_meaningful_paint;
            if (firstMeaningfulPaint != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 7, firstMeaningfulPaint);
            }
            Long firstResourceReturn = hybridLaunchTimeInfo.first_resource_return;
            if (firstResourceReturn != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 8, firstResourceReturn);
            }
            Long webPageReady = hybridLaunchTimeInfo.web_page_ready;
            if (webPageReady != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 9, webPageReady);
            }
            // Unknown bytes are appended after all known fields. So re-encoding a decoded message
            // places any unrecognised tags after the known ones, whatever their original position.
            protoWriter.writeBytes(hybridLaunchTimeInfo.unknownFields());
        }

        @Override
        public int encodedSize(HybridLaunchTimeInfo hybridLaunchTimeInfo) {
            HybridContext hybridContext = hybridLaunchTimeInfo.context;
            int i = 0;
            // The sum must equal the bytes encode writes, and it follows the same null checks. For
            // example, init_timestamp = 1 costs 2 bytes: the key (2 << 3) | 0 = 16 fits in one
            // varint byte, and the value 1 fits in another. Any negative int64 takes ten value
            // bytes.
            int encodedSizeWithTag = hybridContext != null ? HybridContext.ADAPTER.encodedSizeWithTag(1, hybridContext) : 0;
            Long initTimestamp = hybridLaunchTimeInfo.init_timestamp;
            int encodedSizeWithTag2 = encodedSizeWithTag + (initTimestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, initTimestamp) : 0);
            Long viewDidAppear = hybridLaunchTimeInfo.view_did_appear;
            int encodedSizeWithTag3 = encodedSizeWithTag2 + (viewDidAppear != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, viewDidAppear) : 0);
            Long didStartProvisionalNavigation = hybridLaunchTimeInfo.did_start_provisional_navigation;
            int encodedSizeWithTag4 = encodedSizeWithTag3 + (didStartProvisionalNavigation != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, didStartProvisionalNavigation) : 0);
            Long didCommitNavigation = hybridLaunchTimeInfo.did_commit_navigation;
            int encodedSizeWithTag5 = encodedSizeWithTag4 + (didCommitNavigation != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, didCommitNavigation) : 0);
            Long didFinishNavigation = hybridLaunchTimeInfo.did_finish_navigation;
            int encodedSizeWithTag6 = encodedSizeWithTag5 + (didFinishNavigation != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, didFinishNavigation) : 0);
            Long firstMeaningfulPaint = hybridLaunchTimeInfo.first_meaningful_paint;
            int encodedSizeWithTag7 = encodedSizeWithTag6 + (firstMeaningfulPaint != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, firstMeaningfulPaint) : 0);
            Long firstResourceReturn = hybridLaunchTimeInfo.first_resource_return;
            int encodedSizeWithTag8 = encodedSizeWithTag7 + (firstResourceReturn != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, firstResourceReturn) : 0);
            Long webPageReady = hybridLaunchTimeInfo.web_page_ready;
            if (webPageReady != null) {
                // i stays 0 when web_page_ready is null, so an absent tag 9 adds nothing to the
                // size.
                i = ProtoAdapter.INT64.encodedSizeWithTag(9, webPageReady);
            }
            // Unknown fields add their raw byte length, matching the writeBytes call at the end of
            // encode.
            return encodedSizeWithTag8 + i + hybridLaunchTimeInfo.unknownFields().size();
        }

        @Override
        public HybridLaunchTimeInfo redact(HybridLaunchTimeInfo hybridLaunchTimeInfo) {
            // Starts from a full copy, so the int64 timings pass through unchanged; only the
            // nested context is handed to its own adapter's redact.
            Builder newBuilder = hybridLaunchTimeInfo.newBuilder();
            HybridContext hybridContext = newBuilder.context;
            if (hybridContext != null) {
                newBuilder.context = HybridContext.ADAPTER.redact(hybridContext);
            }
            // Unknown fields are dropped because their contents cannot be inspected, so the
            // redacted message holds only the recognised tags.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
