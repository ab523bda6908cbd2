/*
 * Defines an immutable protobuf message, encoded with the Wire library, that carries a
 * notification's title, link, identifiers, two timestamps, text content, image flags, content type
 * and a nested NotificationSource. Values are collected in a Builder, and build() freezes them,
 * together with any unknown-field bytes, into a NotificationInfo. The static ADAPTER encodes the
 * known fields in ascending tag order and then appends the unknown bytes. Decoding reads tags back
 * into a Builder, and tags or enum numbers it does not recognise are kept as unknown fields.
 * equals and hashCode take unknown fields into account, and redact drops them here and in the
 * nested source.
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

public final class NotificationInfo extends Message<NotificationInfo, NotificationInfo.Builder> {
    /**
     * The single codec for this message; every constructor passes it to the superclass, so
     * encoding, size and redaction of any instance go through ProtoAdapter_NotificationInfo.
     */
    public static final ProtoAdapter<NotificationInfo> ADAPTER = new ProtoAdapter_NotificationInfo();

    /**
     * None of the DEFAULT_ constants is read anywhere in this class: an unset field stays null in
     * the builder and the message, and encode leaves it out. Callers that want proto default
     * values must substitute these constants themselves.
     */
    public static final String DEFAULT_ACTION = "";

    public static final String DEFAULT_BATCH_ID = "";

    public static final String DEFAULT_CONTENT = "";

    public static final String DEFAULT_CONTENT_TOKEN = "";

    public static final String DEFAULT_ID = "";

    public static final Long DEFAULT_SENT_TIMESTAMP = 0L;

    public static final String DEFAULT_TITLE = "";

    public static final ContentType.Type DEFAULT_TYPE = ContentType.Type.Unknown;

    public static final String DEFAULT_URL = "";

    public static final Long DEFAULT_SERVER_TIMESTAMP = 0L;

    public static final Boolean DEFAULT_HAS_IMAGE = false;

    public static final Boolean DEFAULT_IS_SHOW_IMAGE = false;

    /**
     * Kept at zero; changing it would make previously Java-serialized instances unreadable.
     */
    private static final long serialVersionUID = 0L;

    /**
     * The tag, not the declaration order, fixes a field's identity on the wire; fields are
     * declared alphabetically while encode writes them by tag, and changing a tag makes earlier
     * encoded data decode into the wrong field.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String action;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String batch_id;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content_token;

    /**
     * Boxed so that null can mean absent, which encode skips, while an explicit false is still
     * written under tag 12.
     */
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean has_image;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String id;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_show_image;

    /**
     * Nested message written length-delimited under tag 6 through NotificationSource.ADAPTER.
     */
    @WireField(
            tag = 6,
            adapter = "com.zhihu.za.proto.NotificationInfo$NotificationSource#ADAPTER"
    )
    public final NotificationSource notification_source;

    /**
     * Encoded as an INT64 varint, so a negative value costs ten bytes on the wire.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long sent_timestamp;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long server_timestamp;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    /**
     * On decode, a number that ContentType.Type does not know never lands here; it goes to the
     * unknown fields instead (see decode, tag 8).
     */
    @WireField(
            tag = 8,
            adapter = "com.zhihu.za.proto.ContentType$Type#ADAPTER"
    )
    public final ContentType.Type type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String url;

    /**
     * Convenience constructor with no unknown fields. Its parameters follow tag order (title=1,
     * url=2, id=3, ...), not declaration order, and most are Strings, so swapped arguments still
     * compile.
     */
    public NotificationInfo(String title, String url, String id, Long sent_timestamp, String action, NotificationSource notification_source, String batch_id, ContentType.Type type, Long server_timestamp, String content, String content_token, Boolean has_image, Boolean is_show_image) {
        this(title, url, id, sent_timestamp, action, notification_source, batch_id, type, server_timestamp, content, content_token, has_image, is_show_image, ByteString.EMPTY);
    }

    public NotificationInfo(String title, String url, String id, Long sent_timestamp, String action, NotificationSource notification_source, String batch_id, ContentType.Type type, Long server_timestamp, String content, String content_token, Boolean has_image, Boolean is_show_image, ByteString unknownFields) {
        // The unknownFields bytes are stored by the superclass and written back by encode, so
        // fields from a newer schema survive a decode/encode round trip.
        super(ADAPTER, unknownFields);
        this.title = title;
        this.url = url;
        this.id = id;
        this.sent_timestamp = sent_timestamp;
        this.action = action;
        this.notification_source = notification_source;
        this.batch_id = batch_id;
        this.type = type;
        this.server_timestamp = server_timestamp;
        this.content = content;
        this.content_token = content_token;
        this.has_image = has_image;
        this.is_show_image = is_show_image;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NotificationInfo)) return false;
        NotificationInfo o = (NotificationInfo) other;
        // Unknown fields are compared first, so two messages with identical known fields but
        // different unknown bytes are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(title, o.title)
                && Internal.equals(url, o.url)
                && Internal.equals(id, o.id)
                && Internal.equals(sent_timestamp, o.sent_timestamp)
                && Internal.equals(action, o.action)
                && Internal.equals(notification_source, o.notification_source)
                && Internal.equals(batch_id, o.batch_id)
                && Internal.equals(type, o.type)
                && Internal.equals(server_timestamp, o.server_timestamp)
                && Internal.equals(content, o.content)
                && Internal.equals(content_token, o.content_token)
                && Internal.equals(has_image, o.has_image)
                && Internal.equals(is_show_image, o.is_show_image);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a message whose hash really is 0 recomputes it on every call.
        int result = hashCode;
        if (result == 0) {
            // Starts from the unknown-field hash and folds each field in as result*37 plus its
            // hash, with null adding 0. With hash h for the unknown fields and only title "a" set,
            // the title step gives h*37+97, which is then multiplied by 37 once for each of the
            // twelve later fields.
            result = unknownFields().hashCode();
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (sent_timestamp != null ? sent_timestamp.hashCode() : 0);
            result = result * 37 + (action != null ? action.hashCode() : 0);
            result = result * 37 + (notification_source != null ? notification_source.hashCode() : 0);
            result = result * 37 + (batch_id != null ? batch_id.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (server_timestamp != null ? server_timestamp.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + (content_token != null ? content_token.hashCode() : 0);
            result = result * 37 + (has_image != null ? has_image.hashCode() : 0);
            result = result * 37 + (is_show_image != null ? is_show_image.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        // Copies each field reference and the unknown fields into a fresh builder. Edits to the
        // builder leave this message unchanged, and the nested NotificationSource is shared, which
        // works because its fields are final.
        Builder builder = new Builder();
        builder.title = title;
        builder.url = url;
        builder.id = id;
        builder.sent_timestamp = sent_timestamp;
        builder.action = action;
        builder.notification_source = notification_source;
        builder.batch_id = batch_id;
        builder.type = type;
        builder.server_timestamp = server_timestamp;
        builder.content = content;
        builder.content_token = content_token;
        builder.has_image = has_image;
        builder.is_show_image = is_show_image;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Each present field is appended with a leading ", ".
        StringBuilder builder = new StringBuilder();
        if (title != null) builder.append(", title=").append(title);
        if (url != null) builder.append(", url=").append(url);
        if (id != null) builder.append(", id=").append(id);
        if (sent_timestamp != null) builder.append(", sent_timestamp=").append(sent_timestamp);
        if (action != null) builder.append(", action=").append(action);
        if (notification_source != null) builder.append(", notification_source=").append(notification_source);
        if (batch_id != null) builder.append(", batch_id=").append(batch_id);
        if (type != null) builder.append(", type=").append(type);
        if (server_timestamp != null) builder.append(", server_timestamp=").append(server_timestamp);
        if (content != null) builder.append(", content=").append(content);
        if (content_token != null) builder.append(", content_token=").append(content_token);
        if (has_image != null) builder.append(", has_image=").append(has_image);
        if (is_show_image != null) builder.append(", is_show_image=").append(is_show_image);
        // replace(0, 2, ...) swaps the first separator for the class prefix. With only title "t"
        // set, ", title=t" becomes "NotificationInfo{title=t}"; with every field null the empty
        // buffer gives "NotificationInfo{}", because StringBuilder.replace clamps the end index to
        // the length.
        return builder.replace(0, 2, "NotificationInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_NotificationInfo extends ProtoAdapter<NotificationInfo> {
        ProtoAdapter_NotificationInfo() {
            // LENGTH_DELIMITED because a message is framed by a byte length whenever it is nested
            // inside another.
            super(FieldEncoding.LENGTH_DELIMITED, NotificationInfo.class);
        }

        @Override
        public int encodedSize(NotificationInfo value) {
            // Sums the tag-plus-payload size of each non-null field and the raw length of the
            // unknown bytes; this must match encode byte for byte. Example: title "ab" alone costs
            // 1 key byte + 1 length byte + 2 bytes = 4.
            return (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.title) : 0)
                    + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.url) : 0)
                    + (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.id) : 0)
                    + (value.sent_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.sent_timestamp) : 0)
                    + (value.action != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.action) : 0)
                    + (value.notification_source != null ? NotificationSource.ADAPTER.encodedSizeWithTag(6, value.notification_source) : 0)
                    + (value.batch_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.batch_id) : 0)
                    + (value.type != null ? ContentType.Type.ADAPTER.encodedSizeWithTag(8, value.type) : 0)
                    + (value.server_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(9, value.server_timestamp) : 0)
                    + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.content) : 0)
                    + (value.content_token != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.content_token) : 0)
                    + (value.has_image != null ? ProtoAdapter.BOOL.encodedSizeWithTag(12, value.has_image) : 0)
                    + (value.is_show_image != null ? ProtoAdapter.BOOL.encodedSizeWithTag(13, value.is_show_image) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, NotificationInfo value) throws IOException {
            // Fields are written in ascending tag order with nulls skipped, whatever order they
            // arrived in when decoded.
            if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
            if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url);
            if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.id);
            if (value.sent_timestamp != null)
                ProtoAdapter.INT64.encodeWithTag(writer, 4, value.sent_timestamp);
            if (value.action != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.action);
            if (value.notification_source != null)
                NotificationSource.ADAPTER.encodeWithTag(writer, 6, value.notification_source);
            if (value.batch_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.batch_id);
            if (value.type != null) ContentType.Type.ADAPTER.encodeWithTag(writer, 8, value.type);
            if (value.server_timestamp != null)
                ProtoAdapter.INT64.encodeWithTag(writer, 9, value.server_timestamp);
            if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.content);
            if (value.content_token != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.content_token);
            if (value.has_image != null) ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.has_image);
            if (value.is_show_image != null)
                ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.is_show_image);
            // Unknown bytes go last and verbatim, so a re-encoded message can differ in byte order
            // from the input while keeping the same content.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public NotificationInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed to endMessage once the loop has consumed
            // every tag of this message.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of the message. A tag seen twice overwrites the
            // earlier value through the builder setter, so the last occurrence wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.title(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.sent_timestamp(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 5:
                        builder.action(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.notification_source(NotificationSource.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.batch_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        // An enum number that ContentType.Type does not know raises
                        // EnumConstantNotFoundException. The raw number is then kept as a VARINT
                        // unknown field under tag 8, so encode writes it back, and type stays null
                        // or keeps an earlier value.
                        try {
                            builder.type(ContentType.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 9:
                        builder.server_timestamp(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 10:
                        builder.content(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 11:
                        builder.content_token(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 12:
                        builder.has_image(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 13:
                        builder.is_show_image(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read with the adapter for its own wire encoding
                        // and stored as an unknown field, which keeps data from newer schemas for
                        // the round trip.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // build() does no validation; any field missing from the input is simply null.
            return builder.build();
        }

        @Override
        public NotificationInfo redact(NotificationInfo value) {
            // Only the unknown fields are dropped here; the nested source is redacted in turn, and
            // every known scalar field keeps its value.
            Builder builder = value.newBuilder();
            if (builder.notification_source != null)
                builder.notification_source = NotificationSource.ADAPTER.redact(builder.notification_source);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Where the notification comes from.
     */
    public static final class NotificationSource extends Message<NotificationSource, NotificationSource.Builder> {
        /**
         * Codec for the nested source. NotificationInfo's adapter calls it for tag 6 in encode,
         * encodedSize, decode and redact.
         */
        public static final ProtoAdapter<NotificationSource> ADAPTER = new ProtoAdapter_NotificationSource();

        public static final ContentType.Type DEFAULT_ACTOR_TYPE = ContentType.Type.Unknown;

        public static final ActionType DEFAULT_ACTION_TYPE = ActionType.Unknown;

        private static final long serialVersionUID = 0L;

        @WireField(
                tag = 2,
                adapter = "com.zhihu.za.proto.NotificationInfo$NotificationSource$ActionType#ADAPTER"
        )
        public final ActionType action_type;

        @WireField(
                tag = 1,
                adapter = "com.zhihu.za.proto.ContentType$Type#ADAPTER"
        )
        public final ContentType.Type actor_type;

        /**
         * Parameters are in tag order: actor_type is tag 1 and action_type is tag 2.
         */
        public NotificationSource(ContentType.Type actor_type, ActionType action_type) {
            this(actor_type, action_type, ByteString.EMPTY);
        }

        public NotificationSource(ContentType.Type actor_type, ActionType action_type, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.actor_type = actor_type;
            this.action_type = action_type;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof NotificationSource)) return false;
            NotificationSource o = (NotificationSource) other;
            // As in NotificationInfo, unknown fields count, so a source holding a preserved
            // unknown enum number differs from one without it.
            return Internal.equals(unknownFields(), o.unknownFields())
                    && Internal.equals(actor_type, o.actor_type)
                    && Internal.equals(action_type, o.action_type);
        }

        @Override
        public int hashCode() {
            // Same cached scheme as the outer hashCode: seeded with the unknown-field hash, then
            // actor_type and action_type are folded in with the multiplier 37.
            int result = hashCode;
            if (result == 0) {
                result = unknownFields().hashCode();
                result = result * 37 + (actor_type != null ? actor_type.hashCode() : 0);
                result = result * 37 + (action_type != null ? action_type.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        @Override
        public Builder newBuilder() {
            // A fresh builder holding both enum references and the unknown fields, independent of
            // this instance.
            Builder builder = new Builder();
            builder.actor_type = actor_type;
            builder.action_type = action_type;
            builder.addUnknownFields(unknownFields());
            return builder;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (actor_type != null) builder.append(", actor_type=").append(actor_type);
            if (action_type != null) builder.append(", action_type=").append(action_type);
            // With both fields null the result is "NotificationSource{}", because replace clamps
            // on the empty buffer.
            return builder.replace(0, 2, "NotificationSource{").append('}').toString();
        }

        /**
         * Each constant's number is what travels on the wire; renumbering or reusing a number
         * changes how stored data decodes.
         */
        public enum ActionType implements WireEnum {
            Unknown(0),

            Follow(1),

            Publish(2),

            Upvote(3),

            Answer(4),

            Recommend(5),

            Message(6),

            Mention(7),

            Comment(8),

            Response(9),

            Thank(10),

            Like(11),

            Invite(12),

            Start(13);

            /**
             * Built from the enum class; it writes getValue() as a varint, and decode below
             * catches the EnumConstantNotFoundException that a number with no constant raises.
             */
            public static final ProtoAdapter<ActionType> ADAPTER = ProtoAdapter.newEnumAdapter(ActionType.class);

            private final int value;

            ActionType(int value) {
                this.value = value;
            }

            /**
             * Maps a wire number back to its constant. Any number outside 0..13, for example 14,
             * returns null, so callers must check for null, and a new constant needs a case here
             * as well as in the list above.
             */
            public static ActionType fromValue(int value) {
                switch (value) {
                    case 0:
                        return Unknown;
                    case 1:
                        return Follow;
                    case 2:
                        return Publish;
                    case 3:
                        return Upvote;
                    case 4:
                        return Answer;
                    case 5:
                        return Recommend;
                    case 6:
                        return Message;
                    case 7:
                        return Mention;
                    case 8:
                        return Comment;
                    case 9:
                        return Response;
                    case 10:
                        return Thank;
                    case 11:
                        return Like;
                    case 12:
                        return Invite;
                    case 13:
                        return Start;
                    default:
                        return null;
                }
            }

            @Override
            public int getValue() {
                return value;
            }
        }

        private static final class ProtoAdapter_NotificationSource extends ProtoAdapter<NotificationSource> {
            ProtoAdapter_NotificationSource() {
                super(FieldEncoding.LENGTH_DELIMITED, NotificationSource.class);
            }

            @Override
            public int encodedSize(NotificationSource value) {
                // Example: only action_type Follow set gives 1 key byte (tag 2, varint) + 1 value
                // byte = 2; unknown bytes are added as is.
                return (value.actor_type != null ? ContentType.Type.ADAPTER.encodedSizeWithTag(1, value.actor_type) : 0)
                        + (value.action_type != null ? ActionType.ADAPTER.encodedSizeWithTag(2, value.action_type) : 0)
                        + value.unknownFields().size();
            }

            @Override
            public void encode(ProtoWriter writer, NotificationSource value) throws IOException {
                // actor_type (tag 1) is written before action_type (tag 2), followed by any
                // unknown bytes.
                if (value.actor_type != null)
                    ContentType.Type.ADAPTER.encodeWithTag(writer, 1, value.actor_type);
                if (value.action_type != null)
                    ActionType.ADAPTER.encodeWithTag(writer, 2, value.action_type);
                writer.writeBytes(value.unknownFields());
            }

            @Override
            public NotificationSource decode(ProtoReader reader) throws IOException {
                Builder builder = new Builder();
                long token = reader.beginMessage();
                // Both fields are enums, so both cases catch unknown numbers and keep them as
                // VARINT unknown fields under their own tag instead of failing the whole decode.
                for (int tag; (tag = reader.nextTag()) != -1; ) {
                    switch (tag) {
                        case 1:
                            try {
                                builder.actor_type(ContentType.Type.ADAPTER.decode(reader));
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            }
                            break;
                        case 2:
                            try {
                                builder.action_type(ActionType.ADAPTER.decode(reader));
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            }
                            break;
                        default:
                            // Any other tag is read with the adapter for its wire encoding and
                            // preserved as an unknown field.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
                reader.endMessage(token);
                return builder.build();
            }

            @Override
            public NotificationSource redact(NotificationSource value) {
                // The source has no nested messages, so redaction only removes its unknown fields
                // and keeps both enum values.
                Builder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }

        /**
         * Mutable collector with public fields and chaining setters; nothing is validated, and
         * fields never set reach the message as null.
         */
        public static final class Builder extends Message.Builder<NotificationSource, Builder> {
            public ActionType action_type;

            public ContentType.Type actor_type;

            public Builder() {
            }

            public Builder action_type(ActionType action_type) {
                this.action_type = action_type;
                return this;
            }

            public Builder actor_type(ContentType.Type actor_type) {
                this.actor_type = actor_type;
                return this;
            }

            @Override
            public NotificationSource build() {
                // buildUnknownFields gathers whatever unknown fields were added, from newBuilder
                // or decode, into the bytes the new message keeps.
                return new NotificationSource(actor_type, action_type, buildUnknownFields());
            }
        }
    }

    /**
     * Mutable builder for NotificationInfo; its public fields can be assigned directly or through
     * the chaining setters, each of which returns this.
     */
    public static final class Builder extends Message.Builder<NotificationInfo, Builder> {
        public String action;

        public String batch_id;

        public String content;

        public String content_token;

        public Boolean has_image;

        public String id;

        public Boolean is_show_image;

        public NotificationSource notification_source;

        public Long sent_timestamp;

        public Long server_timestamp;

        public String title;

        public ContentType.Type type;

        public String url;

        public Builder() {
        }

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder batch_id(String batch_id) {
            this.batch_id = batch_id;
            return this;
        }

        @Override
        public NotificationInfo build() {
            // Arguments are passed in tag order to the full constructor. Calling build() more than
            // once gives separate messages that share the same field references.
            return new NotificationInfo(title, url, id, sent_timestamp, action, notification_source, batch_id, type, server_timestamp, content, content_token, has_image, is_show_image, buildUnknownFields());
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder content_token(String content_token) {
            this.content_token = content_token;
            return this;
        }

        public Builder has_image(Boolean has_image) {
            this.has_image = has_image;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder is_show_image(Boolean is_show_image) {
            this.is_show_image = is_show_image;
            return this;
        }

        /**
         * Stores the reference as given; redact later replaces it with a redacted copy and leaves
         * the original unchanged.
         */
        public Builder notification_source(NotificationSource notification_source) {
            this.notification_source = notification_source;
            return this;
        }

        public Builder sent_timestamp(Long sent_timestamp) {
            this.sent_timestamp = sent_timestamp;
            return this;
        }

        public Builder server_timestamp(Long server_timestamp) {
            this.server_timestamp = server_timestamp;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Accepts any ContentType.Type including null, which makes encode leave tag 8 out.
         */
        public Builder type(ContentType.Type type) {
            this.type = type;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }
    }
}
