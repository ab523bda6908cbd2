/*
 * Wraps an ordered list of AppPerformanceActionInfo entries, repeated under tag 1, as an immutable
 * Wire message. decode appends each tag-1 element to the Builder's list in the order it is read.
 * build then passes that list to the constructor, which stores it through
 * Internal.immutableCopyOf; newBuilder goes the other way through Internal.copyOf. Sizing,
 * encoding and redaction of each element are delegated to AppPerformanceActionInfo.ADAPTER, and
 * unrecognised tags are kept as unknown fields.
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
import java.util.List;

public final class AppPerformancePageLoadInfo extends Message<AppPerformancePageLoadInfo, AppPerformancePageLoadInfo.Builder> {
    public static final ProtoAdapter<AppPerformancePageLoadInfo> ADAPTER = new ProtoAdapter_AppPerformancePageLoadInfo();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.zhihu.za.proto.AppPerformanceActionInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<AppPerformanceActionInfo> info;

    public AppPerformancePageLoadInfo(List<AppPerformanceActionInfo> info) {
        this(info, ByteString.EMPTY);
    }

    public AppPerformancePageLoadInfo(List<AppPerformanceActionInfo> info, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.info = Internal.immutableCopyOf("info", info);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof AppPerformancePageLoadInfo)) {
            return false;
        } else {
            AppPerformancePageLoadInfo o = (AppPerformancePageLoadInfo)other;
            // List equality depends on element order, so the same entries in a different order
            // make two messages unequal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.info, o.info);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // The list's hash also depends on element order, which keeps it consistent with
            // equals.
            result = result * 37 + (this.info != null ? this.info.hashCode() : 1);
            this.hashCode = result;
        }

        return result;
    }

    public AppPerformancePageLoadInfo.Builder newBuilder() {
        AppPerformancePageLoadInfo.Builder builder = new AppPerformancePageLoadInfo.Builder();
        // The Builder works on the list returned by Internal.copyOf, and redact later passes that
        // Builder list to Internal.redactElements.
        builder.info = Internal.copyOf("info", this.info);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.info != null) {
            builder.append(", info=").append(this.info);
        }

        return builder.replace(0, 2, "AppPerformancePageLoadInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_AppPerformancePageLoadInfo extends ProtoAdapter<AppPerformancePageLoadInfo> {
        ProtoAdapter_AppPerformancePageLoadInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, AppPerformancePageLoadInfo.class);
        }

        public int encodedSize(AppPerformancePageLoadInfo value) {
            // The repeated adapter counts one tagged, length-prefixed record per element, so an
            // empty list adds nothing beyond the unknown bytes.
            return AppPerformanceActionInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.info) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, AppPerformancePageLoadInfo value) throws IOException {
            // Each element is written as its own tag-1 record in list order; an empty list writes
            // no bytes for this field.
            if (value.info != null) {
                AppPerformanceActionInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.info);
            }

            writer.writeBytes(value.unknownFields());
        }

        public AppPerformancePageLoadInfo decode(ProtoReader reader) throws IOException {
            AppPerformancePageLoadInfo.Builder builder = new AppPerformancePageLoadInfo.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // Elements are appended one at a time to the list the Builder constructor
                        // created, so decode relies on builder.info being mutable at this point.
                        builder.info.add(AppPerformanceActionInfo.ADAPTER.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public AppPerformancePageLoadInfo redact(AppPerformancePageLoadInfo value) {
            AppPerformancePageLoadInfo.Builder builder = value.newBuilder();
            // Unlike the flat messages, redaction here also runs every element through
            // AppPerformanceActionInfo.ADAPTER before the unknown fields are dropped.
            Internal.redactElements(builder.info, AppPerformanceActionInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<AppPerformancePageLoadInfo, AppPerformancePageLoadInfo.Builder> {
        public List<AppPerformanceActionInfo> info;

        public Builder() {
            // Starts with an empty mutable list so decode can append without a null check; a
            // message built without adding anything has an empty info list.
            this.info = Internal.newMutableList();
        }

        public AppPerformancePageLoadInfo build() {
            return new AppPerformancePageLoadInfo(this.info, this.buildUnknownFields());
        }

        public AppPerformancePageLoadInfo.Builder info(List<AppPerformanceActionInfo> info) {
            // Checks that no element is null before assigning; the given list replaces the current
            // one instead of being merged into it.
            Internal.checkElementsNotNull(info);
            this.info = info;
            return this;
        }
    }
}
