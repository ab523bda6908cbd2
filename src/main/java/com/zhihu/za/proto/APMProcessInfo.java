/*
 * Defines an immutable protobuf message for one tracked process: an id and name, start, end and
 * duration values as doubles, a success flag, repeated break entries, network and exception id
 * strings, and attribute context. Callers fill the nested Builder and call build(), or get a
 * message from ADAPTER.decode. ADAPTER writes known fields in tag order 1 to 10 and then appends
 * the raw unknown-field bytes kept on the message, so fields from newer schemas survive a decode
 * and re-encode. newBuilder() turns a message back into an editable Builder, and redact() builds
 * on it.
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
 * Instances are immutable once built; every field is final, and any field may be null, which means
 * absent on the wire.
 */
public final class APMProcessInfo extends Message<APMProcessInfo, APMProcessInfo.Builder> {
    /**
     * Shared codec for this type. Nested messages of this type are encoded and decoded through
     * this instance, and the Message base is handed the same instance in the constructor.
     */
    public static final ProtoAdapter<APMProcessInfo> ADAPTER = new ProtoAdapter_APMProcessInfo();

    /**
     * These DEFAULT_ values are not applied by build() or decode; an unset field stays null rather
     * than taking these values.
     */
    public static final Double DEFAULT_DURATION = 0D;

    public static final Double DEFAULT_END_TIMESTAMP = 0D;

    public static final Boolean DEFAULT_IS_SUCCESS = false;

    public static final String DEFAULT_PROCESS_ID = "";

    public static final String DEFAULT_PROCESS_NAME = "";

    public static final Double DEFAULT_START_TIMESTAMP = 0D;

    private static final long serialVersionUID = 0L;

    /**
     * Repeated field with tag 6. Each element goes on the wire as its own length-delimited entry
     * encoded by APMProcessBreak.ADAPTER. The Java name has a trailing underscore, but toString
     * prints it as "break".
     */
    @WireField(
            adapter = "com.zhihu.za.proto.APMProcessBreak#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 6
    )
    public final List<APMProcessBreak> break_;

    @WireField(
            adapter = "com.zhihu.za.proto.Attribute#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 9
    )
    public final List<Attribute> context;

    /**
     * The three double fields (tags 3 to 5) each take a fixed 8 bytes plus a 1-byte key when
     * present, so a set duration adds 9 bytes to the encoded size.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            tag = 5
    )
    public final Double duration;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            tag = 4
    )
    public final Double end_timestamp;

    /**
     * Repeated strings with tag 8. Element order is kept, because decode appends each occurrence
     * as it reads it.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED,
            tag = 8
    )
    public final List<String> exception_uuid;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 10
    )
    public final Boolean is_success;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED,
            tag = 7
    )
    public final List<String> network_uuid;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String process_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String process_name;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            tag = 3
    )
    public final Double start_timestamp;

    /**
     * Convenience form for building a message with no unknown fields; it passes ByteString.EMPTY
     * to the full constructor.
     */
    public APMProcessInfo(String process_id, String process_name, Double start_timestamp, Double end_timestamp, Double duration, List<APMProcessBreak> break_, List<String> network_uuid, List<String> exception_uuid, List<Attribute> context, Boolean is_success) {
        this(process_id, process_name, start_timestamp, end_timestamp, duration, break_, network_uuid, exception_uuid, context, is_success, ByteString.EMPTY);
    }

    /**
     * All list arguments go through Internal.immutableCopyOf under their field names. Scalar
     * arguments are stored as given, including null.
     */
    public APMProcessInfo(String process_id, String process_name, Double start_timestamp, Double end_timestamp, Double duration, List<APMProcessBreak> break_, List<String> network_uuid, List<String> exception_uuid, List<Attribute> context, Boolean is_success, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.process_id = process_id;
        this.process_name = process_name;
        this.start_timestamp = start_timestamp;
        this.end_timestamp = end_timestamp;
        this.duration = duration;
        this.break_ = Internal.immutableCopyOf("break_", break_);
        this.network_uuid = Internal.immutableCopyOf("network_uuid", network_uuid);
        this.exception_uuid = Internal.immutableCopyOf("exception_uuid", exception_uuid);
        this.context = Internal.immutableCopyOf("context", context);
        this.is_success = is_success;
    }

    /**
     * Two messages are equal only if their unknown-field bytes match and all ten fields match.
     * Internal.equals treats two nulls as equal, and lists are compared element by element.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof APMProcessInfo)) {
            return false;
        }
        APMProcessInfo o = (APMProcessInfo) other;
        if (!Internal.equals(unknownFields(), o.unknownFields()) || !Internal.equals(this.process_id, o.process_id) || !Internal.equals(this.process_name, o.process_name) || !Internal.equals(this.start_timestamp, o.start_timestamp) || !Internal.equals(this.end_timestamp, o.end_timestamp) || !Internal.equals(this.duration, o.duration) || !Internal.equals(this.break_, o.break_) || !Internal.equals(this.network_uuid, o.network_uuid) || !Internal.equals(this.exception_uuid, o.exception_uuid) || !Internal.equals(this.context, o.context) || !Internal.equals(this.is_success, o.is_success)) {
            return false;
        }
        return true;
    }

    /**
     * The result is cached in the inherited hashCode field, where 0 means not yet computed. A
     * message whose real hash is 0 is therefore recomputed on every call.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int result2 = unknownFields().hashCode();
        // Standard 37-multiplier chain, starting from the unknown-field hash. For unknown hash u,
        // id hash a and name hash b, the value is (u*37 + a)*37 + b, and it is then multiplied by
        // 37 again before each following field is added.
        int hashCode = (((result2 * 37) + (this.process_id != null ? this.process_id.hashCode() : 0)) * 37) + (this.process_name != null ? this.process_name.hashCode() : 0);
        int hashCode2 = ((hashCode * 37) + (this.start_timestamp != null ? this.start_timestamp.hashCode() : 0)) * 37;
        int hashCode3 = (hashCode2 + (this.end_timestamp != null ? this.end_timestamp.hashCode() : 0)) * 37;
        int hashCode4 = (hashCode3 + (this.duration != null ? this.duration.hashCode() : 0)) * 37;
        // A null list adds 1, while a null scalar adds 0. Changing either constant changes the
        // hashes of existing messages.
        int hashCode5 = (hashCode4 + (this.break_ != null ? this.break_.hashCode() : 1)) * 37;
        int hashCode6 = (hashCode5 + (this.network_uuid != null ? this.network_uuid.hashCode() : 1)) * 37;
        int hashCode7 = (hashCode6 + (this.exception_uuid != null ? this.exception_uuid.hashCode() : 1)) * 37;
        int i3 = hashCode7 + (this.context != null ? this.context.hashCode() : 1);
        int hashCode8 = (i3 * 37) + (this.is_success != null ? this.is_success.hashCode() : 0);
        this.hashCode = hashCode8;
        return hashCode8;
    }

    /**
     * Prints only non-null fields, each prefixed with ", ". For example, process_id "p1" and
     * is_success true give "APMProcessInfo{process_id=p1, ..., is_success=true}", with the
     * non-null list fields in between.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.process_id != null) {
            builder.append(", process_id=");
            builder.append(this.process_id);
        }
        if (this.process_name != null) {
            builder.append(", process_name=");
            builder.append(this.process_name);
        }
        if (this.start_timestamp != null) {
            builder.append(", start_timestamp=");
            builder.append(this.start_timestamp);
        }
        if (this.end_timestamp != null) {
            builder.append(", end_timestamp=");
            builder.append(this.end_timestamp);
        }
        if (this.duration != null) {
            builder.append(", duration=");
            builder.append(this.duration);
        }
        if (this.break_ != null) {
            builder.append(", break=");
            builder.append(this.break_);
        }
        if (this.network_uuid != null) {
            builder.append(", network_uuid=");
            builder.append(this.network_uuid);
        }
        if (this.exception_uuid != null) {
            builder.append(", exception_uuid=");
            builder.append(this.exception_uuid);
        }
        if (this.context != null) {
            builder.append(", context=");
            builder.append(this.context);
        }
        if (this.is_success != null) {
            builder.append(", is_success=");
            builder.append(this.is_success);
        }
        // Overwrites the leading ", " from the first printed field with the type name and opening
        // brace.
        StringBuilder replace = builder.replace(0, 2, "APMProcessInfo{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Returns a Builder holding the same field values and unknown fields, so a changed copy can be
     * built without touching this instance.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.process_id = this.process_id;
        builder.process_name = this.process_name;
        builder.start_timestamp = this.start_timestamp;
        builder.end_timestamp = this.end_timestamp;
        builder.duration = this.duration;
        // The lists go through Internal.copyOf, so add or remove calls on the builder's lists act
        // on those copies, not on this message's immutable lists.
        builder.break_ = Internal.copyOf("break_", this.break_);
        builder.network_uuid = Internal.copyOf("network_uuid", this.network_uuid);
        builder.exception_uuid = Internal.copyOf("exception_uuid", this.exception_uuid);
        builder.context = Internal.copyOf("context", this.context);
        builder.is_success = this.is_success;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Codec that maps this message to and from protobuf bytes. encodedSize and encode must agree
     * byte for byte, because the size is used as the length prefix when this message is nested in
     * another.
     */
    private static final class ProtoAdapter_APMProcessInfo extends ProtoAdapter<APMProcessInfo> {
        ProtoAdapter_APMProcessInfo() {
            // LENGTH_DELIMITED means that, as a field of another message, this one is written as a
            // length followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, APMProcessInfo.class);
        }

        /**
         * Adds the size of each present field, key byte or bytes included. For example, process_id
         * "abc" costs 1 key + 1 length + 3 = 5 bytes, a double costs 9, and is_success costs 2
         * because tag 10 still fits in a one-byte key. The size of the kept unknown-field bytes is
         * added last.
         */
        public int encodedSize(APMProcessInfo value) {
            int i;
            int i2;
            int i3;
            int i4;
            int i5 = 0;
            if (value.process_id != null) {
                i = ProtoAdapter.STRING.encodedSizeWithTag(1, value.process_id);
            } else {
                i = 0;
            }
            if (value.process_name != null) {
                i2 = ProtoAdapter.STRING.encodedSizeWithTag(2, value.process_name);
            } else {
                i2 = 0;
            }
            int encodedSizeWithTag = i + i2;
            if (value.start_timestamp != null) {
                i3 = ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.start_timestamp);
            } else {
                i3 = 0;
            }
            int i6 = encodedSizeWithTag + i3;
            if (value.end_timestamp != null) {
                i4 = ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.end_timestamp);
            } else {
                i4 = 0;
            }
            int i7 = i6 + i4;
            if (value.duration != null) {
                i5 = ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.duration);
            }
            // The repeated adapters sum a full tagged entry per element, so a list with three
            // strings of two bytes each adds 3 * (1 + 1 + 2) = 12 bytes; an empty list adds 0.
            return i7 + i5 + APMProcessBreak.ADAPTER.asRepeated().encodedSizeWithTag(6, value.break_) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.network_uuid) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(8, value.exception_uuid) + Attribute.ADAPTER.asRepeated().encodedSizeWithTag(9, value.context) + (value.is_success != null ? ProtoAdapter.BOOL.encodedSizeWithTag(10, value.is_success) : 0) + value.unknownFields().size();
        }

        /**
         * Writes fields in ascending tag order, skipping null ones. Repeated fields emit one
         * tagged entry per element.
         */
        public void encode(ProtoWriter writer, APMProcessInfo value) throws IOException {
            if (value.process_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.process_id);
            }
            if (value.process_name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.process_name);
            }
            if (value.start_timestamp != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.start_timestamp);
            }
            if (value.end_timestamp != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.end_timestamp);
            }
            if (value.duration != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.duration);
            }
            if (value.break_ != null) {
                APMProcessBreak.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.break_);
            }
            if (value.network_uuid != null) {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.network_uuid);
            }
            if (value.exception_uuid != null) {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8, value.exception_uuid);
            }
            if (value.context != null) {
                Attribute.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.context);
            }
            if (value.is_success != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.is_success);
            }
            // Unknown fields are written last, as the raw bytes captured at decode time, so they
            // come after all known tags.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tagged fields until the message ends and collects them in a Builder. A scalar tag
         * seen twice keeps the last value, because the setter overwrites it; repeated tags
         * accumulate.
         */
        public APMProcessInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                // nextTag returns -1 at the end of this message's bytes. endMessage must be called
                // with the token from beginMessage before the builder is built.
                if (nextTag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                switch (tag) {
                    case 1:
                        builder.process_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.process_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.start_timestamp(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 4:
                        builder.end_timestamp(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 5:
                        builder.duration(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 6:
                        // Appends directly to the builder's list, once per occurrence on the wire,
                        // instead of going through the list setter.
                        builder.break_.add(APMProcessBreak.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.network_uuid.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.exception_uuid.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.context.add(Attribute.ADAPTER.decode(reader));
                        break;
                    case 10:
                        builder.is_success(ProtoAdapter.BOOL.decode(reader));
                        break;
                    // An unrecognised tag is read with the raw adapter for its wire encoding and
                    // stored as an unknown field, so encode can write it back unchanged.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        /**
         * Produces a copy for logging or display. Each break_ and context element is replaced by
         * its own adapter's redacted form; scalar and string fields are kept as they are.
         */
        public APMProcessInfo redact(APMProcessInfo value) {
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.break_, APMProcessBreak.ADAPTER);
            Internal.redactElements(builder.context, Attribute.ADAPTER);
            // Unknown fields are dropped, since their contents cannot be inspected for redaction.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable, non-thread-safe accumulator for an APMProcessInfo; the public fields may also be
     * set directly. Each setter returns this for chaining.
     */
    public static final class Builder extends Message.Builder<APMProcessInfo, Builder> {
        /**
         * The list fields start as empty mutable lists, so decode and callers can add to them
         * without a null check.
         */
        public List<APMProcessBreak> break_ = Internal.newMutableList();

        public List<Attribute> context = Internal.newMutableList();

        public Double duration;

        public Double end_timestamp;

        public Boolean is_success;

        public List<String> network_uuid = Internal.newMutableList();

        public String process_id;

        public String process_name;

        public Double start_timestamp;

        public List<String> exception_uuid = Internal.newMutableList();

        public Builder process_id(String process_id) {
            this.process_id = process_id;
            return this;
        }

        public Builder process_name(String process_name) {
            this.process_name = process_name;
            return this;
        }

        public Builder start_timestamp(Double start_timestamp) {
            this.start_timestamp = start_timestamp;
            return this;
        }

        public Builder end_timestamp(Double end_timestamp) {
            this.end_timestamp = end_timestamp;
            return this;
        }

        public Builder duration(Double duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Rejects null elements, then keeps the caller's list itself; that list is handed to the
         * constructor only when build() runs.
         */
        public Builder break_(List<APMProcessBreak> break_) {
            Internal.checkElementsNotNull(break_);
            this.break_ = break_;
            return this;
        }

        public Builder network_uuid(List<String> network_uuid) {
            Internal.checkElementsNotNull(network_uuid);
            this.network_uuid = network_uuid;
            return this;
        }

        public Builder exception_uuid(List<String> exception_uuid) {
            Internal.checkElementsNotNull(exception_uuid);
            this.exception_uuid = exception_uuid;
            return this;
        }

        public Builder context(List<Attribute> context) {
            Internal.checkElementsNotNull(context);
            this.context = context;
            return this;
        }

        public Builder is_success(Boolean is_success) {
            this.is_success = is_success;
            return this;
        }

        /**
         * Can be called more than once; each call passes the current field values and unknown
         * fields to the full constructor.
         */
        public APMProcessInfo build() {
            return new APMProcessInfo(this.process_id, this.process_name, this.start_timestamp, this.end_timestamp, this.duration, this.break_, this.network_uuid, this.exception_uuid, this.context, this.is_success, buildUnknownFields());
        }
    }
}
