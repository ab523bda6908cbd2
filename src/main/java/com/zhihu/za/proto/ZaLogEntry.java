/*
 * Defines a log entry as an immutable Wire protocol buffer message with seven optional fields: a
 * version string (tag 1), an int32 increment id (tag 2), a LogType enum (tag 3) and four nested
 * messages (tags 4 to 7). Entries are made through the constructors or the Builder, and newBuilder
 * turns an entry back into a Builder for edits. The nested ProtoAdapter computes the size, writes
 * fields in tag order, and reads them back through a Builder. It keeps any unrecognised fields as
 * raw bytes so they survive a decode and re-encode. equals and hashCode cover every field plus
 * those unknown bytes, while toString lists only the non-null known fields.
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

public final class ZaLogEntry extends Message<ZaLogEntry, ZaLogEntry.Builder> {
    /**
     * Single adapter instance handed to the Message base by the constructor; all size, encode,
     * decode and redact work for this type runs through it.
     */
    public static final ProtoAdapter<ZaLogEntry> ADAPTER = new ProtoAdapter_ZaLogEntry();
    /**
     * Default values for the scalar fields. The constructor does not apply them, so an unset field
     * stays null and is left out of encoding rather than written as 0, Unknown or the empty
     * string.
     */
    public static final Integer DEFAULT_LOCAL_INCREMENT_ID = 0;
    public static final LogType DEFAULT_LOG_TYPE = LogType.Unknown;
    public static final String DEFAULT_LOG_VERSION = "";
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.zhihu.za.proto.BaseInfo#ADAPTER", tag = 4)
    public final BaseInfo base;
    @WireField(adapter = "com.zhihu.za.proto.DetailInfo#ADAPTER", tag = 5)
    public final DetailInfo detail;
    @WireField(adapter = "com.zhihu.za.proto.ExtraInfo#ADAPTER", tag = 6)
    public final ExtraInfo extra;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer local_increment_id;
    @WireField(adapter = "com.zhihu.za.proto.ZaLogEntry$LogType#ADAPTER", tag = 3)
    public final LogType log_type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String log_version;
    @WireField(adapter = "com.zhihu.za.proto.StringLogInfo#ADAPTER", tag = 7)
    public final StringLogInfo string_log;
    
    /**
     * Kinds of log entry, each carrying a fixed wire number; changing a number changes how
     * existing encoded entries decode.
     */
    public enum LogType implements WireEnum {
        Unknown(0),
        Event(1),
        PageShow(2),
        CardShow(3),
        Ping(4),
        Backend(5),
        Crash(6),
        Monitor(7);
        
        /**
         * Adapter built from the enum class: it writes getValue() as a varint, and on reading, a
         * number with no constant makes it throw EnumConstantNotFoundException, which decode
         * handles.
         */
        public static final ProtoAdapter<LogType> ADAPTER = ProtoAdapter.newEnumAdapter(LogType.class);
        private final int value;
        
        private LogType(int value) {
            this.value = value;
        }
        
        @Override // com.squareup.wire.WireEnum
        public int getValue() {
            return this.value;
        }
        
        /**
         * Maps a wire number back to its constant; any value outside 0 to 7 gives null rather than
         * Unknown, so fromValue(8) returns null.
         */
        public static LogType fromValue(int value) {
            switch (value) {
                case 0:
                    return Unknown;
                case 1:
                    return Event;
                case 2:
                    return PageShow;
                case 3:
                    return CardShow;
                case 4:
                    return Ping;
                case 5:
                    return Backend;
                case 6:
                    return Crash;
                case 7:
                    return Monitor;
                default:
                    return null;
            }
        }
    }
    
    /**
     * Builds the entry with ByteString.EMPTY as the unknown-field content.
     */
    public ZaLogEntry(String log_version, Integer local_increment_id, LogType log_type, BaseInfo base, DetailInfo detail, ExtraInfo extra, StringLogInfo string_log) {
        this(log_version, local_increment_id, log_type, base, detail, extra, string_log, ByteString.EMPTY);
    }
    
    /**
     * Main constructor: fields are stored as given, null included, and unknownFields carries
     * encoded bytes of tags this class does not map so they can be written back unchanged.
     */
    public ZaLogEntry(String log_version, Integer local_increment_id, LogType log_type, BaseInfo base, DetailInfo detail, ExtraInfo extra, StringLogInfo string_log, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.log_version = log_version;
        this.local_increment_id = local_increment_id;
        this.log_type = log_type;
        this.base = base;
        this.detail = detail;
        this.extra = extra;
        this.string_log = string_log;
    }
    
    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        // Copies every field reference and the unknown-field bytes into a fresh Builder, so
        // calling build() on the unchanged builder yields an entry equal to this one.
        Builder builder = new Builder();
        builder.log_version = this.log_version;
        builder.local_increment_id = this.local_increment_id;
        builder.log_type = this.log_type;
        builder.base = this.base;
        builder.detail = this.detail;
        builder.extra = this.extra;
        builder.string_log = this.string_log;
        builder.addUnknownFields(unknownFields());
        return builder;
    }
    
    /**
     * Mutable counterpart of the entry. Fields are public and the setters return the builder for
     * chaining without any checks, so null or any value is accepted.
     */
    public static final class Builder extends Message.Builder<ZaLogEntry, Builder> {
        public BaseInfo base;
        public DetailInfo detail;
        public ExtraInfo extra;
        public Integer local_increment_id;
        public LogType log_type;
        public String log_version;
        public StringLogInfo string_log;
        
        public Builder log_version(String log_version) {
            this.log_version = log_version;
            return this;
        }
        
        public Builder local_increment_id(Integer local_increment_id) {
            this.local_increment_id = local_increment_id;
            return this;
        }
        
        public Builder log_type(LogType log_type) {
            this.log_type = log_type;
            return this;
        }
        
        public Builder base(BaseInfo base) {
            this.base = base;
            return this;
        }
        
        public Builder detail(DetailInfo detail) {
            this.detail = detail;
            return this;
        }
        
        public Builder extra(ExtraInfo extra) {
            this.extra = extra;
            return this;
        }
        
        public Builder string_log(StringLogInfo string_log) {
            this.string_log = string_log;
            return this;
        }
        
        @Override // com.squareup.wire.Message.Builder
        public ZaLogEntry build() {
            // Unknown fields gathered through addUnknownField, as decode does, are folded into the
            // new entry here.
            return new ZaLogEntry(this.log_version, this.local_increment_id, this.log_type, this.base, this.detail, this.extra, this.string_log, buildUnknownFields());
        }
    }
    
    private static final class ProtoAdapter_ZaLogEntry extends ProtoAdapter<ZaLogEntry> {
        ProtoAdapter_ZaLogEntry() {
            // LENGTH_DELIMITED means an entry nested inside another message is written as a length
            // prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, ZaLogEntry.class);
        }
        
        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(ZaLogEntry value) {
            int i;
            int i2;
            int i3;
            int i4;
            int i5;
            int i6;
            if (value.log_version != null) {
                i = ProtoAdapter.STRING.encodedSizeWithTag(1, value.log_version);
            } else {
                i = 0;
            }
            if (value.local_increment_id != null) {
                i2 = ProtoAdapter.INT32.encodedSizeWithTag(2, value.local_increment_id);
            } else {
                i2 = 0;
            }
            int encodedSizeWithTag = i + i2 + (value.log_type != null ? LogType.ADAPTER.encodedSizeWithTag(3, value.log_type) : 0);
            if (value.base != null) {
                i3 = BaseInfo.ADAPTER.encodedSizeWithTag(4, value.base);
            } else {
                i3 = 0;
            }
            int encodedSizeWithTag2 = encodedSizeWithTag + i3;
            if (value.detail != null) {
                i4 = DetailInfo.ADAPTER.encodedSizeWithTag(5, value.detail);
            } else {
                i4 = 0;
            }
            int encodedSizeWithTag3 = encodedSizeWithTag2 + i4;
            if (value.extra != null) {
                i5 = ExtraInfo.ADAPTER.encodedSizeWithTag(6, value.extra);
            } else {
                i5 = 0;
            }
            int encodedSizeWithTag4 = encodedSizeWithTag3 + i5;
            if (value.string_log != null) {
                i6 = StringLogInfo.ADAPTER.encodedSizeWithTag(7, value.string_log);
            } else {
                i6 = 0;
            }
            // Unknown fields are already encoded, so their byte count is added as is.
            return i6 + encodedSizeWithTag4 + value.unknownFields().size();
        }
        
        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter writer, ZaLogEntry value) throws IOException {
            if (value.log_version != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.log_version);
            }
            if (value.local_increment_id != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.local_increment_id);
            }
            if (value.log_type != null) {
                LogType.ADAPTER.encodeWithTag(writer, 3, value.log_type);
            }
            if (value.base != null) {
                BaseInfo.ADAPTER.encodeWithTag(writer, 4, value.base);
            }
            if (value.detail != null) {
                DetailInfo.ADAPTER.encodeWithTag(writer, 5, value.detail);
            }
            if (value.extra != null) {
                ExtraInfo.ADAPTER.encodeWithTag(writer, 6, value.extra);
            }
            if (value.string_log != null) {
                StringLogInfo.ADAPTER.encodeWithTag(writer, 7, value.string_log);
            }
            writer.writeBytes(value.unknownFields());
        }
        
        @Override // com.squareup.wire.ProtoAdapter
        public ZaLogEntry decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage bounds the read to this message and returns a token that endMessage
            // must receive once nextTag reports -1 at the end.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                // A tag seen more than once is not rejected; the later value replaces the earlier
                // one in the builder, and that holds for nested messages too.
                switch (nextTag) {
                    case 1:
                        builder.log_version(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.local_increment_id(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        try {
                            builder.log_type(LogType.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                            break;
                        }
                    case 4:
                        builder.base(BaseInfo.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.detail(DetailInfo.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.extra(ExtraInfo.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.string_log(StringLogInfo.ADAPTER.decode(reader));
                        break;
                    default:
                        // Any other tag is read raw using its own wire encoding and stored as an
                        // unknown field, so fields this class does not map are not lost.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }
        
        @Override // com.squareup.wire.ProtoAdapter
        public ZaLogEntry redact(ZaLogEntry value) {
            Builder builder = value.newBuilder();
            if (builder.base != null) {
                builder.base = BaseInfo.ADAPTER.redact(builder.base);
            }
            if (builder.detail != null) {
                builder.detail = DetailInfo.ADAPTER.redact(builder.detail);
            }
            if (builder.extra != null) {
                builder.extra = ExtraInfo.ADAPTER.redact(builder.extra);
            }
            if (builder.string_log != null) {
                builder.string_log = StringLogInfo.ADAPTER.redact(builder.string_log);
            }
            builder.clearUnknownFields();
            return builder.build();
        }
    }
    
    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ZaLogEntry)) {
            return false;
        }
        ZaLogEntry o = (ZaLogEntry) other;
        // Unknown fields take part in the comparison, so two entries with equal known fields but
        // different unknown bytes are not equal.
        return Internal.equals(unknownFields(), o.unknownFields()) && Internal.equals(this.log_version, o.log_version) && Internal.equals(this.local_increment_id, o.local_increment_id) && Internal.equals(this.log_type, o.log_type) && Internal.equals(this.base, o.base) && Internal.equals(this.detail, o.detail) && Internal.equals(this.extra, o.extra) && Internal.equals(this.string_log, o.string_log);
    }
    
    @Override // java.lang.Object
    public int hashCode() {
        // The result is cached in the Message base's hashCode field, where 0 means not yet
        // computed, so a hash that comes out as 0 is recomputed on each call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Folds in the unknown bytes and then each field in tag order, multiplying by 37 at each
        // step, with a null field adding 0; it hashes the same set of values that equals compares.
        int result = ((unknownFields().hashCode() * 37) + (this.log_version != null ? this.log_version.hashCode() : 0)) * 37;
        int i2 = this.local_increment_id != null ? this.local_increment_id.hashCode() : 0;
        int result2 = (result + i2) * 37;
        int result3 = ((result2 + (this.log_type != null ? this.log_type.hashCode() : 0)) * 37) + (this.base != null ? this.base.hashCode() : 0);
        int result4 = (result3 * 37) + (this.detail != null ? this.detail.hashCode() : 0);
        int result5 = (result4 * 37) + (this.extra != null ? this.extra.hashCode() : 0);
        int result6 = (result5 * 37) + (this.string_log != null ? this.string_log.hashCode() : 0);
        this.hashCode = result6;
        return result6;
    }
    
    @Override // java.lang.Object
    public String toString() {
        // Every present field is appended with a leading ", ", and the replace below swaps the
        // first two characters for the class name and brace. With all fields null the buffer is
        // empty and the result is "ZaLogEntry{}".
        StringBuilder builder = new StringBuilder();
        if (this.log_version != null) {
            builder.append(", log_version=").append(this.log_version);
        }
        if (this.local_increment_id != null) {
            builder.append(", local_increment_id=").append(this.local_increment_id);
        }
        if (this.log_type != null) {
            builder.append(", log_type=").append(this.log_type);
        }
        if (this.base != null) {
            builder.append(", base=").append(this.base);
        }
        if (this.detail != null) {
            builder.append(", detail=").append(this.detail);
        }
        if (this.extra != null) {
            builder.append(", extra=").append(this.extra);
        }
        if (this.string_log != null) {
            builder.append(", string_log=").append(this.string_log);
        }
        return builder.replace(0, 2, "ZaLogEntry{").append('}').toString();
    }
}
