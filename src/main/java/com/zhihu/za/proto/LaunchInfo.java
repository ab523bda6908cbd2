/*
 * Defines an immutable Wire protocol-buffer message describing how a launch came about. It holds
 * an enum source, nested view and content messages, and four strings, each keyed by the tag in its
 * @WireField annotation. Values are gathered in the mutable Builder and frozen by build(), and
 * newBuilder() copies an instance back into a builder for edits. The private adapter turns
 * instances into bytes and back: encodedSize and encode walk the fields in tag order and skip
 * nulls. Decode feeds each tag into a Builder and keeps unrecognised tags as unknown fields, so
 * they survive a re-encode.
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

public final class LaunchInfo extends Message<LaunchInfo, LaunchInfo.Builder> {
    /**
     * Single adapter instance passed to the superclass by every constructor, so any LaunchInfo is
     * serialised through ProtoAdapter_LaunchInfo below.
     */
    public static final ProtoAdapter<LaunchInfo> ADAPTER = new ProtoAdapter_LaunchInfo();

    /**
     * These defaults are exposed for callers only. Decode leaves a field null when its tag is
     * absent, so readers must apply DEFAULT_SOURCE and the string defaults themselves.
     */
    public static final Source DEFAULT_SOURCE = Source.Unknown;

    public static final String DEFAULT_PACKAGE_NAME = "";

    public static final String DEFAULT_LINK = "";

    public static final String DEFAULT_LAUNCH_DESC = "";

    public static final String DEFAULT_WECHATAPP_LAUCH_SOURCE = "";

    private static final long serialVersionUID = 0L;

    /**
     * Tag 1 must stay in step with the case label in decode and the tag used in encodedSize and
     * encode, or the field is written under one number and read back under another.
     */
    @WireField(
            adapter = "com.zhihu.za.proto.LaunchInfo$Source#ADAPTER",
            tag = 1
    )
    public final Source source;

    /**
     * Nested message fields hold whole ViewInfo and ContentInfo instances, and redact runs them
     * through their own adapters.
     */
    @WireField(
            adapter = "com.zhihu.za.proto.ViewInfo#ADAPTER",
            tag = 2
    )
    public final ViewInfo view;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String package_name;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String link;

    @WireField(
            adapter = "com.zhihu.za.proto.ContentInfo#ADAPTER",
            tag = 5
    )
    public final ContentInfo content;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    public final String launch_desc;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 7
    )
    public final String wechatapp_lauch_source;

    public LaunchInfo(Source source, ViewInfo view, String package_name, String link,
                      ContentInfo content, String launch_desc, String wechatapp_lauch_source) {
        // Passes ByteString.EMPTY as the unknown-fields value, the same value that is used for a message
        // carrying no unrecognised fields.
        this(source, view, package_name, link, content, launch_desc, wechatapp_lauch_source, ByteString.EMPTY);
    }

    /**
     * Full constructor used by build(). unknownFields carries the bytes of tags this class does
     * not recognise, and encode writes them back verbatim after the known fields.
     */
    public LaunchInfo(Source source, ViewInfo view, String package_name, String link,
                      ContentInfo content, String launch_desc, String wechatapp_lauch_source,
                      ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.source = source;
        this.view = view;
        this.package_name = package_name;
        this.link = link;
        this.content = content;
        this.launch_desc = launch_desc;
        this.wechatapp_lauch_source = wechatapp_lauch_source;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LaunchInfo)) return false;
        LaunchInfo o = (LaunchInfo)other;
        // Every field must match, including the unknown-field bytes. Internal.equals treats two
        // nulls as equal, so an unset field equals only another unset field, not an empty string.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(source, o.source)
                && Internal.equals(view, o.view)
                && Internal.equals(package_name, o.package_name)
                && Internal.equals(link, o.link)
                && Internal.equals(content, o.content)
                && Internal.equals(launch_desc, o.launch_desc)
                && Internal.equals(wechatapp_lauch_source, o.wechatapp_lauch_source);
    }

    @Override
    public int hashCode() {
        // The hashCode field inherited from Message caches the result, and 0 doubles as not yet
        // computed. An object whose real hash is 0 recomputes it on every call, which gives the
        // same answer each time because all fields are final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step folds in one field as result * 37 + fieldHash, and a null field adds 0.
            // For example, a prior result of 2 and a source hash of 5 give 2 * 37 + 5 = 79.
            result = result * 37 + (source != null ? source.hashCode() : 0);
            result = result * 37 + (view != null ? view.hashCode() : 0);
            result = result * 37 + (package_name != null ? package_name.hashCode() : 0);
            result = result * 37 + (link != null ? link.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + (launch_desc != null ? launch_desc.hashCode() : 0);
            result = result * 37 + (wechatapp_lauch_source != null ? wechatapp_lauch_source.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field plus the unknown bytes, so build() on an unchanged builder yields an
        // equal message. Redact relies on this to start from the original values.
        Builder builder = new Builder();
        builder.source = source;
        builder.view = view;
        builder.package_name = package_name;
        builder.link = link;
        builder.content = content;
        builder.launch_desc = launch_desc;
        builder.wechatapp_lauch_source = wechatapp_lauch_source;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Each present field is appended with a leading ", ", and null fields are left out
        // entirely.
        StringBuilder builder = new StringBuilder();
        if (source != null) builder.append(", source=").append(source);
        if (view != null) builder.append(", view=").append(view);
        if (package_name != null) builder.append(", package_name=").append(package_name);
        if (link != null) builder.append(", link=").append(link);
        if (content != null) builder.append(", content=").append(content);
        if (launch_desc != null) builder.append(", launch_desc=").append(launch_desc);
        if (wechatapp_lauch_source != null) builder.append(", wechatapp_lauch_source=").append(wechatapp_lauch_source);
        // The first two characters, which are always the ", " of the first field, are replaced by
        // the class prefix. With only link set to x, ", link=x" becomes "LaunchInfo{link=x}". With
        // no fields set, the buffer is empty, replace just inserts the prefix, and the result is
        // "LaunchInfo{}".
        return builder.replace(0, 2, "LaunchInfo{").append('}').toString();
    }

    /**
     * The constructor arguments are the numbers written on the wire: getValue returns them for
     * encoding and fromValue maps them back.
     */
    public enum Source implements WireEnum {
        Unknown(0),

        Shortcut(1),

        Widge(2),

        Web(3),

        MobileWeb(4),

        Notification(5),

        Push(6),

        App(7),

        UniversalLink(8),

        Scheme(9),

        InternalLink(10),

        WebSearch(11),

        SystemSearch(12),

        TodayWidge(13);

        /**
         * Built from this enum class. When decode meets a number the enum cannot map, it throws
         * EnumConstantNotFoundException, which the message adapter catches.
         */
        public static final ProtoAdapter<Source> ADAPTER = ProtoAdapter.newEnumAdapter(Source.class);

        private final int value;

        Source(int value) {
            this.value = value;
        }

        /**
         * Return the constant for {@code value} or null.
         */
        public static Source fromValue(int value) {
            // Each case must mirror a constant's constructor argument. Any number outside 0 to 13,
            // including negatives, falls through to null.
            switch(value) {
                case 0: return Unknown;
                case 1: return Shortcut;
                case 2: return Widge;
                case 3: return Web;
                case 4: return MobileWeb;
                case 5: return Notification;
                case 6: return Push;
                case 7: return App;
                case 8: return UniversalLink;
                case 9: return Scheme;
                case 10: return InternalLink;
                case 11: return WebSearch;
                case 12: return SystemSearch;
                case 13: return TodayWidge;
                default: return null;
            }
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * Mutable counterpart of the message: fields start null, each setter returns this for
     * chaining, and nothing is checked before build().
     */
    public static final class Builder extends Message.Builder<LaunchInfo, Builder> {
        public Source source;

        public ViewInfo view;

        public String package_name;

        public String link;

        public ContentInfo content;

        public String launch_desc;

        public String wechatapp_lauch_source;

        public Builder() {
        }

        public Builder source(Source source) {
            this.source = source;
            return this;
        }

        public Builder view(ViewInfo view) {
            this.view = view;
            return this;
        }

        public Builder package_name(String package_name) {
            this.package_name = package_name;
            return this;
        }

        public Builder link(String link) {
            this.link = link;
            return this;
        }

        public Builder content(ContentInfo content) {
            this.content = content;
            return this;
        }

        public Builder launch_desc(String launch_desc) {
            this.launch_desc = launch_desc;
            return this;
        }

        public Builder wechatapp_lauch_source(String wechatapp_lauch_source) {
            this.wechatapp_lauch_source = wechatapp_lauch_source;
            return this;
        }

        @Override
        public LaunchInfo build() {
            // buildUnknownFields() gathers the bytes added through addUnknownField or
            // addUnknownFields so they become part of the new message.
            return new LaunchInfo(source, view, package_name, link, content, launch_desc, wechatapp_lauch_source, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_LaunchInfo extends ProtoAdapter<LaunchInfo> {
        ProtoAdapter_LaunchInfo() {
            // LENGTH_DELIMITED because a LaunchInfo nested inside another message is written as a
            // length-prefixed run of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, LaunchInfo.class);
        }

        @Override
        public int encodedSize(LaunchInfo value) {
            // Must agree byte for byte with encode: the same null checks, the same tags, and the
            // unknown bytes counted at their raw length. A parent message uses this size as the
            // length prefix.
            return (value.source != null ? Source.ADAPTER.encodedSizeWithTag(1, value.source) : 0)
                    + (value.view != null ? ViewInfo.ADAPTER.encodedSizeWithTag(2, value.view) : 0)
                    + (value.package_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.package_name) : 0)
                    + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.link) : 0)
                    + (value.content != null ? ContentInfo.ADAPTER.encodedSizeWithTag(5, value.content) : 0)
                    + (value.launch_desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.launch_desc) : 0)
                    + (value.wechatapp_lauch_source != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.wechatapp_lauch_source) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LaunchInfo value) throws IOException {
            // Fields go out in ascending tag order, each only when non-null, so an unset field
            // takes no bytes at all.
            if (value.source != null) Source.ADAPTER.encodeWithTag(writer, 1, value.source);
            if (value.view != null) ViewInfo.ADAPTER.encodeWithTag(writer, 2, value.view);
            if (value.package_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.package_name);
            if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link);
            if (value.content != null) ContentInfo.ADAPTER.encodeWithTag(writer, 5, value.content);
            if (value.launch_desc != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.launch_desc);
            if (value.wechatapp_lauch_source != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.wechatapp_lauch_source);
            // Unknown bytes are already in tagged wire form and are appended unchanged after the
            // known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LaunchInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage marks where this message's bytes end. nextTag returns -1
            // once that limit is reached, and endMessage must receive the same token.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A number that Source cannot map is kept as an unknown varint under tag 1
                    // instead of failing the whole decode, so re-encoding the message still writes
                    // it.
                    case 1: {
                        try {
                            builder.source(Source.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    // For singular fields, a tag seen twice overwrites the earlier value, so the
                    // last occurrence wins; nested messages are replaced, not merged.
                    case 2: builder.view(ViewInfo.ADAPTER.decode(reader)); break;
                    case 3: builder.package_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.link(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.content(ContentInfo.ADAPTER.decode(reader)); break;
                    case 6: builder.launch_desc(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.wechatapp_lauch_source(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Tags this class does not handle are read with the raw adapter for their
                        // wire type and stored as unknown fields rather than dropped.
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
        public LaunchInfo redact(LaunchInfo value) {
            // Starts from a copy, replaces the nested messages with their redacted forms and drops
            // all unknown bytes. The enum and string fields are kept as they are.
            Builder builder = value.newBuilder();
            if (builder.view != null) builder.view = ViewInfo.ADAPTER.redact(builder.view);
            if (builder.content != null) builder.content = ContentInfo.ADAPTER.redact(builder.content);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
