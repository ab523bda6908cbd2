/*
 * Defines an immutable protobuf message with nineteen tagged fields (strings, three enum types, an
 * int, a bool, a nested UrlInfo, and repeated strings and ViewLocations), built on the Wire
 * runtime. Callers fill a mutable Builder and call build(), which hands every value to the full
 * constructor; newBuilder() goes the other way, copying a message back into a Builder for editing.
 * The nested ProtoAdapter_ViewInfo turns messages into protobuf bytes and back, measures their
 * encoded size and produces redacted copies. Tags and field order must agree across decode,
 * encode, encodedSize and the @WireField annotations. Bytes for tags this class does not recognise
 * are kept as unknown fields and written back out.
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

/**
 * Instances are read-only after construction; to change a value, call newBuilder(), set fields,
 * and build a new message.
 */
public final class ViewInfo extends Message<ViewInfo, ViewInfo.Builder> {
    /**
     * These DEFAULT_ constants are not applied by the constructor or Builder shown here, so an
     * unset field stays null and encode() leaves it off the wire.
     */
    public static final String DEFAULT_ATTACHED_INFO_BYTES = "";
    public static final Action.Type DEFAULT_ACTION = Action.Type.Unknown;
    public static final Element.Type DEFAULT_ELEMENT = Element.Type.Unknown;
    public static final ElementName.Type DEFAULT_ELEMENT_NAME = ElementName.Type.Unknown;
    public static final Boolean DEFAULT_IS_INTENT = false;
    public static final String DEFAULT_EVENT_NAME = "";
    public static final Integer DEFAULT_ID = 0;
    public static final String DEFAULT_NAME_EN = "";
    public static final String DEFAULT_PAGE_ID = "";
    public static final String DEFAULT_PAGE_NAME_EN = "";
    public static final String DEFAULT_NORMALIZED_URL = "";
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_URL = "";
    /**
     * Single shared adapter used by the Message base class and by other messages that embed a
     * ViewInfo; it is passed to super() in the full constructor.
     */
    public static final ProtoAdapter<ViewInfo> ADAPTER = new ProtoAdapter_ViewInfo();
    private static final long serialVersionUID = 0;

    /**
     * Convenience form for building from code rather than decoding: there are no preserved unknown
     * fields, so it delegates with ByteString.EMPTY.
     */
    public ViewInfo(String url, String normalized_url, Action.Type action, Element.Type element,
                    List<ViewLocation> path, String name, ElementName.Type element_name, Boolean is_intent,
                    UrlInfo extracted_url, String event_name, Integer id, String name_en, String page_id,
                    String page_name_en, List<String> biz, List<String> page_biz, List<String> page_ids,
                    List<String> page_names_en, String attached_info_bytes) {
        this(url, normalized_url, action, element, path, name, element_name, is_intent, extracted_url, event_name,
                id, name_en, page_id, page_name_en, biz, page_biz, page_ids, page_names_en, attached_info_bytes, ByteString.EMPTY);
    }

    /**
     * Parameter order must match Builder.build() exactly, since both pass nineteen positional
     * values of which many share the type String; swapping two would compile and silently mix up
     * fields.
     */
    public ViewInfo(String url, String normalized_url, Action.Type action, Element.Type element, List<ViewLocation> path, String name, ElementName.Type element_name, Boolean is_intent, UrlInfo extracted_url, String event_name, Integer id, String name_en, String page_id, String page_name_en, List<String> biz, List<String> page_biz, List<String> page_ids, List<String> page_names_en, String attached_info_bytes, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.url = url;
        this.normalized_url = normalized_url;
        this.action = action;
        this.element = element;
        // Each repeated field goes through Internal.immutableCopyOf, with the field name passed
        // for its error message, so the message's lists cannot be changed through the field;
        // scalar fields are stored as given.
        this.path = Internal.immutableCopyOf("path", path);
        this.name = name;
        this.element_name = element_name;
        this.is_intent = is_intent;
        this.extracted_url = extracted_url;
        this.event_name = event_name;
        this.id = id;
        this.name_en = name_en;
        this.page_id = page_id;
        this.page_name_en = page_name_en;
        this.biz = Internal.immutableCopyOf("biz", biz);
        this.page_biz = Internal.immutableCopyOf("page_biz", page_biz);
        this.page_ids = Internal.immutableCopyOf("page_ids", page_ids);
        this.page_names_en = Internal.immutableCopyOf("page_names_en", page_names_en);
        this.attached_info_bytes = attached_info_bytes;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ViewInfo)) {
            return false;
        }
        ViewInfo o = (ViewInfo) other;
        // Unknown fields take part in equality, so two messages with the same known values but
        // different preserved unknown bytes compare unequal; every field is compared null-safely
        // through Internal.equals.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(this.url, o.url)
                && Internal.equals(this.normalized_url, o.normalized_url)
                && Internal.equals(this.action, o.action)
                && Internal.equals(this.element, o.element)
                && Internal.equals(this.path, o.path)
                && Internal.equals(this.name, o.name)
                && Internal.equals(this.element_name, o.element_name)
                && Internal.equals(this.is_intent, o.is_intent)
                && Internal.equals(this.extracted_url, o.extracted_url)
                && Internal.equals(this.event_name, o.event_name)
                && Internal.equals(this.id, o.id)
                && Internal.equals(this.name_en, o.name_en)
                && Internal.equals(this.page_id, o.page_id)
                && Internal.equals(this.page_name_en, o.page_name_en)
                && Internal.equals(this.biz, o.biz)
                && Internal.equals(this.page_biz, o.page_biz)
                && Internal.equals(this.page_ids, o.page_ids)
                && Internal.equals(this.page_names_en, o.page_names_en)
                && Internal.equals(this.attached_info_bytes, o.attached_info_bytes);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
        // message whose real hash works out to 0 is recomputed on every call, which gives the same
        // value again.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        result = this.unknownFields().hashCode();
        // Each step multiplies the running value by 37 and adds one field's hash, so field order
        // matters; for example a running value of 2 followed by a field hash of 5 gives 2*37+5 =
        // 79.
        result = result * 37 + (this.url != null ? this.url.hashCode() : 0);
        result = result * 37 + (this.normalized_url != null ? this.normalized_url.hashCode() : 0);
        result = result * 37 + (this.action != null ? this.action.hashCode() : 0);
        result = result * 37 + (this.element != null ? this.element.hashCode() : 0);
        // Repeated fields fall back to 1 when null while scalar fields fall back to 0, keeping
        // this in line with the other list fields below; an empty list also hashes to 1 under the
        // java.util.List contract.
        result = result * 37 + (this.path != null ? this.path.hashCode() : 1);
        result = result * 37 + (this.name != null ? this.name.hashCode() : 0);
        result = result * 37 + (this.element_name != null ? this.element_name.hashCode() : 0);
        result = result * 37 + (this.is_intent != null ? this.is_intent.hashCode() : 0);
        result = result * 37 + (this.extracted_url != null ? this.extracted_url.hashCode() : 0);
        result = result * 37 + (this.event_name != null ? this.event_name.hashCode() : 0);
        result = result * 37 + (this.id != null ? this.id.hashCode() : 0);
        result = result * 37 + (this.name_en != null ? this.name_en.hashCode() : 0);
        result = result * 37 + (this.page_id != null ? this.page_id.hashCode() : 0);
        result = result * 37 + (this.page_name_en != null ? this.page_name_en.hashCode() : 0);
        result = result * 37 + (this.biz != null ? this.biz.hashCode() : 1);
        result = result * 37 + (this.page_biz != null ? this.page_biz.hashCode() : 1);
        result = result * 37 + (this.page_ids != null ? this.page_ids.hashCode() : 1);
        result = result * 37 + (this.page_names_en != null ? this.page_names_en.hashCode() : 1);
        result = result * 37 + (this.attached_info_bytes != null ? this.attached_info_bytes.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    @Override
    public Builder newBuilder() {
        // The Builder starts with its own fresh lists, which are replaced below.
        Builder builder = new Builder();
        builder.url = this.url;
        builder.normalized_url = this.normalized_url;
        builder.action = this.action;
        builder.element = this.element;
        // Internal.copyOf gives the Builder its own mutable list, so calling add() on builder.path
        // cannot reach back into this message's unmodifiable list.
        builder.path = Internal.copyOf("path", this.path);
        builder.name = this.name;
        builder.element_name = this.element_name;
        builder.is_intent = this.is_intent;
        builder.extracted_url = this.extracted_url;
        builder.event_name = this.event_name;
        builder.id = this.id;
        builder.name_en = this.name_en;
        builder.page_id = this.page_id;
        builder.page_name_en = this.page_name_en;
        builder.biz = Internal.copyOf("biz", this.biz);
        builder.page_biz = Internal.copyOf("page_biz", this.page_biz);
        builder.page_ids = Internal.copyOf("page_ids", this.page_ids);
        builder.page_names_en = Internal.copyOf("page_names_en", this.page_names_en);
        builder.attached_info_bytes = this.attached_info_bytes;
        // Carries preserved unknown bytes into the Builder so that a decode, edit and re-encode
        // sequence still writes them.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Length-delimited because a ViewInfo nested in another message is written as a length prefix
     * followed by these bytes.
     */
    private static final class ProtoAdapter_ViewInfo extends ProtoAdapter<ViewInfo> {
        ProtoAdapter_ViewInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, ViewInfo.class);
        }

        @Override
        public ViewInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns a token that must be passed to endMessage below; the pair marks
            // where this message's bytes end when it is nested inside another.
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 once this message's bytes are used up, ending the loop; fields
            // may arrive in any order and the switch sorts them by tag.
            while ((tag = reader.nextTag()) != -1) {
                FieldEncoding fieldEncoding;
                switch (tag) {
                    case 1:
                        // For a singular field that appears more than once in the input, the
                        // setter is called again and the last value wins.
                        builder.url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.normalized_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // An enum number this code's Action.Type does not define raises
                        // EnumConstantNotFoundException; the raw number is then kept as an unknown
                        // varint under tag 3 rather than dropped, so re-encoding writes it back
                        // unchanged.
                        try {
                            builder.action(Action.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 4:
                        try {
                            builder.element(Element.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 5:
                        // Repeated fields append one element per occurrence, which relies on the
                        // Builder's lists starting non-null and mutable.
                        builder.path.add(ViewLocation.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        try {
                            builder.element_name(ElementName.Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 8:
                        builder.is_intent(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 9:
                        builder.extracted_url(UrlInfo.ADAPTER.decode(reader));
                        break;
                    case 10:
                        builder.event_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 11:
                        builder.id(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 12:
                        builder.name_en(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 13:
                        builder.page_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 14:
                        builder.page_name_en(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 15:
                        builder.biz.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 16:
                        builder.page_biz.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 17:
                        builder.page_ids.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 18:
                        builder.page_names_en.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 19:
                        builder.attached_info_bytes(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        fieldEncoding = reader.peekFieldEncoding();
                        // Any other tag is read with the raw adapter for whatever wire type it
                        // carries and stored as an unknown field, so data written by a schema with
                        // extra fields survives a round trip.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            // build() runs only after endMessage, so a malformed or truncated message fails in the
            // reader before any ViewInfo is created.
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, ViewInfo value) throws IOException {
            // Null singular fields are skipped entirely, so absent and unset are the same on the
            // wire; fields are written in ascending tag order.
            if (value.url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
            }
            if (value.normalized_url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.normalized_url);
            }
            if (value.action != null) {
                Action.Type.ADAPTER.encodeWithTag(writer, 3, value.action);
            }
            if (value.element != null) {
                Element.Type.ADAPTER.encodeWithTag(writer, 4, value.element);
            }
            if (value.path != null) {
                // asRepeated writes one tagged entry per list element, so an empty list writes
                // nothing; this matches decode, which reads each entry as it arrives.
                ViewLocation.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.path);
            }
            if (value.name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.name);
            }
            if (value.element_name != null) {
                ElementName.Type.ADAPTER.encodeWithTag(writer, 7, value.element_name);
            }
            if (value.is_intent != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.is_intent);
            }
            if (value.extracted_url != null) {
                UrlInfo.ADAPTER.encodeWithTag(writer, 9, value.extracted_url);
            }
            if (value.event_name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.event_name);
            }
            if (value.id != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 11, value.id);
            }
            if (value.name_en != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.name_en);
            }
            if (value.page_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 13, value.page_id);
            }
            if (value.page_name_en != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 14, value.page_name_en);
            }
            if (value.biz != null) {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 15, value.biz);
            }
            if (value.page_biz != null) {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 16, value.page_biz);
            }
            if (value.page_ids != null) {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 17, value.page_ids);
            }
            if (value.page_names_en != null) {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 18, value.page_names_en);
            }
            if (value.attached_info_bytes != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 19, value.attached_info_bytes);
            }
            // Unknown bytes go last, after every known field, and are written verbatim as captured
            // by decode or addUnknownField.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(ViewInfo value) {
            // encodedSize must return exactly the number of bytes encode() writes, since the
            // writer of an enclosing message uses it for the length prefix. sizeTag and size are
            // reused as running totals and scratch values in turn below.
            int sizeTag = 0;
            if (value.url != null) {
                // Example: url "ab" adds 1 byte for the tag-1 key, 1 byte for the length 2 and 2
                // bytes of text, 4 in total.
                sizeTag = sizeTag + ProtoAdapter.STRING.encodedSizeWithTag(1, value.url);
            }
            if (value.normalized_url != null) {
                sizeTag = sizeTag + ProtoAdapter.STRING.encodedSizeWithTag(2, value.normalized_url);
            }
            if (value.action != null) {
                sizeTag = sizeTag + Action.Type.ADAPTER.encodedSizeWithTag(3, value.action);
            }
            if (value.element != null) {
                sizeTag = sizeTag + Element.Type.ADAPTER.encodedSizeWithTag(4, value.element);
            }
            // Here size becomes the total for tags 1 to 6. The path list is sized with no null
            // check, unlike the singular fields, and an empty list adds 0.
            int size = sizeTag + (ViewLocation.ADAPTER.asRepeated().encodedSizeWithTag(5, value.path) + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.name) : 0));
            // sizeTag is now reused to hold only the tag-7 size, not a running total; the next
            // line folds it into sizeThroughIntent.
            sizeTag = value.element_name != null ? ElementName.Type.ADAPTER.encodedSizeWithTag(7, value.element_name) : 0;
            int sizeThroughIntent = size + sizeTag + (value.is_intent != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.is_intent) : 0);
            sizeTag = value.extracted_url != null ? UrlInfo.ADAPTER.encodedSizeWithTag(9, value.extracted_url) : 0;
            // sizeTag takes the running total again, now covering tags 1 to 10, while size on the
            // next line is reused for the tag-11 size alone.
            sizeTag = sizeThroughIntent + sizeTag + (value.event_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.event_name) : 0);
            size = value.id != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.id) : 0;
            int sizeThroughNameEn = sizeTag + size + (value.name_en != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.name_en) : 0);
            sizeTag = value.page_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.page_id) : 0;
            // At this point sizeTag covers every singular field from tag 1 to tag 14.
            sizeTag = sizeThroughNameEn + sizeTag + (value.page_name_en != null ? ProtoAdapter.STRING.encodedSizeWithTag(14, value.page_name_en) : 0);
            // The four repeated string lists, tags 15 to 18, are added in one step, each
            // contributing 0 when empty.
            sizeTag += (((ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(15, value.biz) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(16, value.page_biz)) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(17, value.page_ids)) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(18, value.page_names_en));
            if (value.attached_info_bytes != null) {
                size = ProtoAdapter.STRING.encodedSizeWithTag(19, value.attached_info_bytes);
            } else {
                size = 0;
            }
            // Adding unknownFields().size() matches the verbatim writeBytes at the end of
            // encode().
            return (sizeTag + size) + value.unknownFields().size();
        }

        @Override
        public ViewInfo redact(ViewInfo value) {
            // Redaction works on a Builder copy, so the input message is left as it is and a new
            // message is returned.
            Builder builder = value.newBuilder();
            // Only the nested messages are passed to their own adapters for redaction; the string,
            // enum, int and bool fields of this message are copied through unchanged.
            Internal.redactElements(builder.path, ViewLocation.ADAPTER);
            if (builder.extracted_url != null) {
                builder.extracted_url = UrlInfo.ADAPTER.redact(builder.extracted_url);
            }
            // Unknown fields are dropped from the redacted copy, since their meaning is not known
            // here.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Not thread-safe; fields are public and may be set directly as redact() does, or through the
     * chained setters, each of which returns this.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<ViewInfo, Builder> {
        public String url;
        public String normalized_url;
        public Action.Type action;
        public Element.Type element;
        /**
         * Lists start empty and mutable so decode can add() to them directly; a setter that swaps
         * in a caller's list replaces this one.
         */
        public List<ViewLocation> path = Internal.newMutableList();
        public String name;
        public ElementName.Type element_name;
        public Boolean is_intent;
        public UrlInfo extracted_url;
        public String event_name;
        public Integer id;
        public String name_en;
        public String page_id;
        public String page_name_en;
        public List<String> biz = Internal.newMutableList();
        public List<String> page_biz = Internal.newMutableList();
        public List<String> page_ids = Internal.newMutableList();
        public List<String> page_names_en = Internal.newMutableList();
        public String attached_info_bytes;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        @Deprecated
        public Builder normalized_url(String normalized_url) {
            this.normalized_url = normalized_url;
            return this;
        }

        public Builder action(Action.Type action) {
            this.action = action;
            return this;
        }

        public Builder element(Element.Type element) {
            this.element = element;
            return this;
        }

        /**
         * Null elements are rejected up front, but the caller's list is stored by reference, so
         * changes made to it before build() show up in the built message.
         */
        public Builder path(List<ViewLocation> path) {
            Internal.checkElementsNotNull(path);
            this.path = path;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder element_name(ElementName.Type element_name) {
            this.element_name = element_name;
            return this;
        }

        public Builder is_intent(Boolean is_intent) {
            this.is_intent = is_intent;
            return this;
        }

        public Builder extracted_url(UrlInfo extracted_url) {
            this.extracted_url = extracted_url;
            return this;
        }

        public Builder event_name(String event_name) {
            this.event_name = event_name;
            return this;
        }

        public Builder id(Integer id) {
            this.id = id;
            return this;
        }

        public Builder name_en(String name_en) {
            this.name_en = name_en;
            return this;
        }

        @Deprecated
        public Builder page_id(String page_id) {
            this.page_id = page_id;
            return this;
        }

        @Deprecated
        public Builder page_name_en(String page_name_en) {
            this.page_name_en = page_name_en;
            return this;
        }

        /**
         * Same rule as path(): elements are checked for null and the list reference is kept, not
         * copied.
         */
        public Builder biz(List<String> biz) {
            Internal.checkElementsNotNull(biz);
            this.biz = biz;
            return this;
        }

        public Builder page_biz(List<String> page_biz) {
            Internal.checkElementsNotNull(page_biz);
            this.page_biz = page_biz;
            return this;
        }

        public Builder page_ids(List<String> page_ids) {
            Internal.checkElementsNotNull(page_ids);
            this.page_ids = page_ids;
            return this;
        }

        public Builder page_names_en(List<String> page_names_en) {
            Internal.checkElementsNotNull(page_names_en);
            this.page_names_en = page_names_en;
            return this;
        }

        public Builder attached_info_bytes(String attached_info_bytes) {
            this.attached_info_bytes = attached_info_bytes;
            return this;
        }

        @Override
        public ViewInfo build() {
            // buildUnknownFields supplies whatever was added through addUnknownField or
            // addUnknownFields, including enum values decode could not map.
            return new ViewInfo(this.url, this.normalized_url, this.action, this.element, this.path, this.name, this.element_name, this.is_intent, this.extracted_url, this.event_name, this.id, this.name_en, this.page_id, this.page_name_en, this.biz, this.page_biz, this.page_ids, this.page_names_en, this.attached_info_bytes, buildUnknownFields());
        }
    }

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 8
    )
    public final Boolean is_intent;
    /**
     * REPEATED marks a list field; the Builder and decode treat these as append-only lists rather
     * than single values.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED,
            tag = 18
    )
    public final List<String> page_names_en;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    public final String name;
    @WireField(
            adapter = "com.zhihu.za.proto.ElementName$Type#ADAPTER",
            tag = 7
    )
    public final ElementName.Type element_name;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED,
            tag = 17
    )
    public final List<String> page_ids;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 11
    )
    public final Integer id;
    @WireField(
            adapter = "com.zhihu.za.proto.Action$Type#ADAPTER",
            tag = 3
    )
    public final Action.Type action;
    /**
     * Still read, written, hashed and printed like any other field despite the deprecation marker.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    @Deprecated
    public final String normalized_url;
    @WireField(
            adapter = "com.zhihu.za.proto.UrlInfo#ADAPTER",
            tag = 9
    )
    public final UrlInfo extracted_url;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 10
    )
    public final String event_name;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 12
    )
    public final String name_en;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String url;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 14
    )
    @Deprecated
    public final String page_name_en;
    @WireField(
            adapter = "com.zhihu.za.proto.Element$Type#ADAPTER",
            tag = 4
    )
    public final Element.Type element;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 19
    )
    public final String attached_info_bytes;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED,
            tag = 15
    )
    public final List<String> biz;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED,
            tag = 16
    )
    public final List<String> page_biz;
    @WireField(
            adapter = "com.zhihu.za.proto.ViewLocation#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 5
    )
    public final List<ViewLocation> path;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 13
    )
    @Deprecated
    public final String page_id;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field is appended with a leading ", " separator. Because the list fields
        // are non-null, output contains at least their entries, for example url "a" alone gives
        // "ViewInfo{url=a, path=[], biz=[], page_biz=[], page_ids=[], page_names_en=[]}".
        if (this.url != null) {
            builder.append(", url=").append(this.url);
        }
        if (this.normalized_url != null) {
            builder.append(", normalized_url=").append(this.normalized_url);
        }
        if (this.action != null) {
            builder.append(", action=").append(this.action);
        }
        if (this.element != null) {
            builder.append(", element=").append(this.element);
        }
        if (this.path != null) {
            builder.append(", path=").append(this.path);
        }
        if (this.name != null) {
            builder.append(", name=").append(this.name);
        }
        if (this.element_name != null) {
            builder.append(", element_name=").append(this.element_name);
        }
        if (this.is_intent != null) {
            builder.append(", is_intent=").append(this.is_intent);
        }
        if (this.extracted_url != null) {
            builder.append(", extracted_url=").append(this.extracted_url);
        }
        if (this.event_name != null) {
            builder.append(", event_name=").append(this.event_name);
        }
        if (this.id != null) {
            builder.append(", id=").append(this.id);
        }
        if (this.name_en != null) {
            builder.append(", name_en=").append(this.name_en);
        }
        if (this.page_id != null) {
            builder.append(", page_id=").append(this.page_id);
        }
        if (this.page_name_en != null) {
            builder.append(", page_name_en=").append(this.page_name_en);
        }
        if (this.biz != null) {
            builder.append(", biz=").append(this.biz);
        }
        if (this.page_biz != null) {
            builder.append(", page_biz=").append(this.page_biz);
        }
        if (this.page_ids != null) {
            builder.append(", page_ids=").append(this.page_ids);
        }
        if (this.page_names_en != null) {
            builder.append(", page_names_en=").append(this.page_names_en);
        }
        if (this.attached_info_bytes != null) {
            builder.append(", attached_info_bytes=").append(this.attached_info_bytes);
        }
        // The first two characters, the leading ", " of the first field, are replaced with
        // "ViewInfo{" and a closing brace is added; field values, attached_info_bytes included,
        // are printed in full.
        return builder.replace(0, 2, "ViewInfo{").append('}').toString();
    }
}
