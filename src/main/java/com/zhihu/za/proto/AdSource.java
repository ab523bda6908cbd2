/*
 * Holds one immutable record of source and channel data, and converts it to and from the protobuf
 * wire format through the Wire library. Callers fill a Builder, and build() freezes its fields and
 * any unknown fields into an AdSource. ProtoAdapter_AdSource writes the set fields in tag order 1
 * to 13 and reads them back into a fresh Builder. Tags it does not recognise, and enum numbers
 * that Type has no constant for, are kept as unknown fields, so they are written back out on
 * re-encoding. UTMInfo and ChannelInfo are nested messages, and each is encoded, decoded and
 * redacted through its own ADAPTER.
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

public final class AdSource extends Message<AdSource, AdSource.Builder> {
  /**
   * Every constructor passes this one instance to super, so all AdSource values share it for
   * encoding, decoding and redaction.
   */
  public static final ProtoAdapter<AdSource> ADAPTER = new ProtoAdapter_AdSource();

  private static final long serialVersionUID = 0L;

  /**
   * The constructors and build() store whatever they are given, so a field that was never set
   * reads as null rather than as one of these DEFAULT_ values.
   */
  public static final Type DEFAULT_TYPE = Type.Unknown;

  public static final String DEFAULT_SOURCE = "";

  public static final String DEFAULT_PUB_ID = "";

  public static final String DEFAULT_SUB_PUB_ID = "";

  public static final Long DEFAULT_FIRST_CLICK_TIMESTAMP = 0L;

  public static final Long DEFAULT_LAST_CLICK_TIMESTAMP = 0L;

  public static final Long DEFAULT_ACTIVE_TIMESTAMP = 0L;

  public static final Integer DEFAULT_FIRST_LAG = 0;

  public static final Integer DEFAULT_LAST_LAG = 0;

  public static final Long DEFAULT_CHANNEL_ID = 0L;

  /**
   * Stays null when the decoded number has no Type constant; that number is then kept in the
   * unknown fields under tag 1.
   */
  @WireField(
      tag = 1,
      adapter = "com.zhihu.za.proto.AdSource$Type#ADAPTER"
  )
  public final Type type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String source;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pub_id;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sub_pub_id;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long first_click_timestamp;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long last_click_timestamp;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long active_timestamp;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer first_lag;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer last_lag;

  /**
   * A nested message, so redact() replaces it with UTMInfo.ADAPTER.redact of itself.
   */
  @WireField(
      tag = 10,
      adapter = "com.zhihu.za.proto.UTMInfo#ADAPTER"
  )
  public final UTMInfo utm;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long channel_id;

  /**
   * Tags 12 and 13 both use ChannelInfo.ADAPTER, and only the tag number tells the two fields
   * apart on the wire.
   */
  @WireField(
      tag = 12,
      adapter = "com.zhihu.za.proto.ChannelInfo#ADAPTER"
  )
  public final ChannelInfo active_channel;

  @WireField(
      tag = 13,
      adapter = "com.zhihu.za.proto.ChannelInfo#ADAPTER"
  )
  public final ChannelInfo launch_channel;

  public AdSource(Type type, String source, String pub_id, String sub_pub_id,
      Long first_click_timestamp, Long last_click_timestamp, Long active_timestamp,
      Integer first_lag, Integer last_lag, UTMInfo utm, Long channel_id,
      ChannelInfo active_channel, ChannelInfo launch_channel) {
    // Supplies ByteString.EMPTY, so a message made this way carries no unknown fields.
    this(type, source, pub_id, sub_pub_id, first_click_timestamp, last_click_timestamp, active_timestamp, first_lag, last_lag, utm, channel_id, active_channel, launch_channel, ByteString.EMPTY);
  }

  public AdSource(Type type, String source, String pub_id, String sub_pub_id,
      Long first_click_timestamp, Long last_click_timestamp, Long active_timestamp,
      Integer first_lag, Integer last_lag, UTMInfo utm, Long channel_id,
      ChannelInfo active_channel, ChannelInfo launch_channel, ByteString unknownFields) {
    // Fields are stored as given, with no null check and no copy, so nested UTMInfo and
    // ChannelInfo objects are shared with the caller.
    super(ADAPTER, unknownFields);
    this.type = type;
    this.source = source;
    this.pub_id = pub_id;
    this.sub_pub_id = sub_pub_id;
    this.first_click_timestamp = first_click_timestamp;
    this.last_click_timestamp = last_click_timestamp;
    this.active_timestamp = active_timestamp;
    this.first_lag = first_lag;
    this.last_lag = last_lag;
    this.utm = utm;
    this.channel_id = channel_id;
    this.active_channel = active_channel;
    this.launch_channel = launch_channel;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdSource)) return false;
    AdSource o = (AdSource) other;
    // Unknown fields take part in the comparison, so two messages with equal known fields but
    // different unrecognised bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(source, o.source)
        && Internal.equals(pub_id, o.pub_id)
        && Internal.equals(sub_pub_id, o.sub_pub_id)
        && Internal.equals(first_click_timestamp, o.first_click_timestamp)
        && Internal.equals(last_click_timestamp, o.last_click_timestamp)
        && Internal.equals(active_timestamp, o.active_timestamp)
        && Internal.equals(first_lag, o.first_lag)
        && Internal.equals(last_lag, o.last_lag)
        && Internal.equals(utm, o.utm)
        && Internal.equals(channel_id, o.channel_id)
        && Internal.equals(active_channel, o.active_channel)
        && Internal.equals(launch_channel, o.launch_channel);
  }

  @Override
  public int hashCode() {
    // The value is cached in the inherited hashCode field, and 0 means "not yet computed", so a
    // message whose hash works out to exactly 0 is recomputed on every call. Each null field adds
    // 0 before the next multiply by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (source != null ? source.hashCode() : 0);
      result = result * 37 + (pub_id != null ? pub_id.hashCode() : 0);
      result = result * 37 + (sub_pub_id != null ? sub_pub_id.hashCode() : 0);
      result = result * 37 + (first_click_timestamp != null ? first_click_timestamp.hashCode() : 0);
      result = result * 37 + (last_click_timestamp != null ? last_click_timestamp.hashCode() : 0);
      result = result * 37 + (active_timestamp != null ? active_timestamp.hashCode() : 0);
      result = result * 37 + (first_lag != null ? first_lag.hashCode() : 0);
      result = result * 37 + (last_lag != null ? last_lag.hashCode() : 0);
      result = result * 37 + (utm != null ? utm.hashCode() : 0);
      result = result * 37 + (channel_id != null ? channel_id.hashCode() : 0);
      result = result * 37 + (active_channel != null ? active_channel.hashCode() : 0);
      result = result * 37 + (launch_channel != null ? launch_channel.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // Copies references, not deep copies; nested messages are shared, and carrying the unknown
    // fields over means build() gives back an equal message.
    Builder builder = new Builder();
    builder.type = type;
    builder.source = source;
    builder.pub_id = pub_id;
    builder.sub_pub_id = sub_pub_id;
    builder.first_click_timestamp = first_click_timestamp;
    builder.last_click_timestamp = last_click_timestamp;
    builder.active_timestamp = active_timestamp;
    builder.first_lag = first_lag;
    builder.last_lag = last_lag;
    builder.utm = utm;
    builder.channel_id = channel_id;
    builder.active_channel = active_channel;
    builder.launch_channel = launch_channel;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Each set field adds ", name=value", and replace(0, 2, ...) swaps the first ", " for the
    // class prefix: with type=IDFA and source "x" this gives "AdSource{type=IDFA, source=x}". With
    // nothing set, the result is "AdSource{}".
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    if (source != null) builder.append(", source=").append(source);
    if (pub_id != null) builder.append(", pub_id=").append(pub_id);
    if (sub_pub_id != null) builder.append(", sub_pub_id=").append(sub_pub_id);
    if (first_click_timestamp != null) builder.append(", first_click_timestamp=").append(first_click_timestamp);
    if (last_click_timestamp != null) builder.append(", last_click_timestamp=").append(last_click_timestamp);
    if (active_timestamp != null) builder.append(", active_timestamp=").append(active_timestamp);
    if (first_lag != null) builder.append(", first_lag=").append(first_lag);
    if (last_lag != null) builder.append(", last_lag=").append(last_lag);
    if (utm != null) builder.append(", utm=").append(utm);
    if (channel_id != null) builder.append(", channel_id=").append(channel_id);
    if (active_channel != null) builder.append(", active_channel=").append(active_channel);
    if (launch_channel != null) builder.append(", launch_channel=").append(launch_channel);
    return builder.replace(0, 2, "AdSource{").append('}').toString();
  }

  /**
   * On the wire each constant is written as its number from getValue(), not its name or ordinal.
   */
  public enum Type implements WireEnum {
    Unknown(0),

    IDFA(1),

    IPUA(2),

    MUID(3);

    /**
     * The enum adapter turns a decoded number into a constant. A number with no constant raises
     * ProtoAdapter.EnumConstantNotFoundException, which decode() catches for tag 1.
     */
    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Returns null for any number outside 0 to 3, for example 4 or -1, instead of throwing.
     */
    public static Type fromValue(int value) {
      switch (value) {
        case 0: return Unknown;
        case 1: return IDFA;
        case 2: return IPUA;
        case 3: return MUID;
        default: return null;
      }
    }
  }

  /**
   * Fields are public and each setter returns this for chaining. Nothing is checked until build(),
   * and null means the field is absent.
   */
  public static final class Builder extends Message.Builder<AdSource, Builder> {
    public Type type;

    public String source;

    public String pub_id;

    public String sub_pub_id;

    public Long first_click_timestamp;

    public Long last_click_timestamp;

    public Long active_timestamp;

    public Integer first_lag;

    public Integer last_lag;

    public UTMInfo utm;

    public Long channel_id;

    public ChannelInfo active_channel;

    public ChannelInfo launch_channel;

    public Builder() {
    }

    public Builder type(Type type) {
      this.type = type;
      return this;
    }

    public Builder source(String source) {
      this.source = source;
      return this;
    }

    public Builder pub_id(String pub_id) {
      this.pub_id = pub_id;
      return this;
    }

    public Builder sub_pub_id(String sub_pub_id) {
      this.sub_pub_id = sub_pub_id;
      return this;
    }

    public Builder first_click_timestamp(Long first_click_timestamp) {
      this.first_click_timestamp = first_click_timestamp;
      return this;
    }

    public Builder last_click_timestamp(Long last_click_timestamp) {
      this.last_click_timestamp = last_click_timestamp;
      return this;
    }

    public Builder active_timestamp(Long active_timestamp) {
      this.active_timestamp = active_timestamp;
      return this;
    }

    public Builder first_lag(Integer first_lag) {
      this.first_lag = first_lag;
      return this;
    }

    public Builder last_lag(Integer last_lag) {
      this.last_lag = last_lag;
      return this;
    }

    public Builder utm(UTMInfo utm) {
      this.utm = utm;
      return this;
    }

    public Builder channel_id(Long channel_id) {
      this.channel_id = channel_id;
      return this;
    }

    public Builder active_channel(ChannelInfo active_channel) {
      this.active_channel = active_channel;
      return this;
    }

    public Builder launch_channel(ChannelInfo launch_channel) {
      this.launch_channel = launch_channel;
      return this;
    }

    @Override
    public AdSource build() {
      // buildUnknownFields() collects what decode() or newBuilder() added, so unrecognised data
      // survives the round trip.
      return new AdSource(type, source, pub_id, sub_pub_id, first_click_timestamp, last_click_timestamp, active_timestamp, first_lag, last_lag, utm, channel_id, active_channel, launch_channel, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AdSource extends ProtoAdapter<AdSource> {
    ProtoAdapter_AdSource() {
      // LENGTH_DELIMITED because an AdSource nested in another message is written as a length
      // prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, AdSource.class);
    }

    @Override
    public int encodedSize(AdSource value) {
      // Must match encode() byte for byte, since writers use it to size the length prefix. For
      // example, type=IDFA costs 1 key byte plus 1 varint byte, which is 2, and source "ab" costs
      // 1 key byte, 1 length byte and 2 bytes, which is 4, for a total of 6 plus any unknown
      // bytes.
      return (value.type != null ? Type.ADAPTER.encodedSizeWithTag(1, value.type) : 0)
          + (value.source != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.source) : 0)
          + (value.pub_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.pub_id) : 0)
          + (value.sub_pub_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.sub_pub_id) : 0)
          + (value.first_click_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.first_click_timestamp) : 0)
          + (value.last_click_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.last_click_timestamp) : 0)
          + (value.active_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.active_timestamp) : 0)
          + (value.first_lag != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.first_lag) : 0)
          + (value.last_lag != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.last_lag) : 0)
          + (value.utm != null ? UTMInfo.ADAPTER.encodedSizeWithTag(10, value.utm) : 0)
          + (value.channel_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(11, value.channel_id) : 0)
          + (value.active_channel != null ? ChannelInfo.ADAPTER.encodedSizeWithTag(12, value.active_channel) : 0)
          + (value.launch_channel != null ? ChannelInfo.ADAPTER.encodedSizeWithTag(13, value.launch_channel) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AdSource value) throws IOException {
      // Null fields are skipped, so only set fields appear on the wire, in ascending tag order.
      if (value.type != null) Type.ADAPTER.encodeWithTag(writer, 1, value.type);
      if (value.source != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.source);
      if (value.pub_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.pub_id);
      if (value.sub_pub_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.sub_pub_id);
      if (value.first_click_timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.first_click_timestamp);
      if (value.last_click_timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.last_click_timestamp);
      if (value.active_timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.active_timestamp);
      if (value.first_lag != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.first_lag);
      if (value.last_lag != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.last_lag);
      if (value.utm != null) UTMInfo.ADAPTER.encodeWithTag(writer, 10, value.utm);
      if (value.channel_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.channel_id);
      if (value.active_channel != null) ChannelInfo.ADAPTER.encodeWithTag(writer, 12, value.active_channel);
      if (value.launch_channel != null) ChannelInfo.ADAPTER.encodeWithTag(writer, 13, value.launch_channel);
      // Unknown fields go last as raw bytes already holding their own tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AdSource decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessage; nextTag returns -1 once this
      // message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // An unrecognised enum number is stored as a VARINT unknown field on tag 1. For
              // example, 7 leaves type null and keeps (1, VARINT, 7), and encode() then writes it
              // back unchanged.
              builder.type(Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // If a tag appears more than once, each setter call overwrites the last, so the final
          // occurrence wins, and this holds for nested messages too.
          case 2: builder.source(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.pub_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.sub_pub_id(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.first_click_timestamp(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.last_click_timestamp(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.active_timestamp(ProtoAdapter.INT64.decode(reader)); break;
          case 8: builder.first_lag(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.last_lag(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.utm(UTMInfo.ADAPTER.decode(reader)); break;
          case 11: builder.channel_id(ProtoAdapter.INT64.decode(reader)); break;
          case 12: builder.active_channel(ChannelInfo.ADAPTER.decode(reader)); break;
          case 13: builder.launch_channel(ChannelInfo.ADAPTER.decode(reader)); break;
          default: {
            // Reads an unrecognised field with the raw adapter for its wire type and keeps the
            // tag, encoding and value, so re-encoding reproduces it.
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
    public AdSource redact(AdSource value) {
      // Nested messages are redacted recursively and unknown fields are dropped; scalar and string
      // fields are copied over unchanged.
      Builder builder = value.newBuilder();
      if (builder.utm != null) builder.utm = UTMInfo.ADAPTER.redact(builder.utm);
      if (builder.active_channel != null) builder.active_channel = ChannelInfo.ADAPTER.redact(builder.active_channel);
      if (builder.launch_channel != null) builder.launch_channel = ChannelInfo.ADAPTER.redact(builder.launch_channel);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
