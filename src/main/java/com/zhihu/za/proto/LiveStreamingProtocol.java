/*
 * Wraps a protobuf message that declares no fields of its own, so every field read from the wire
 * is kept as raw unknown-field bytes and written back unchanged. The nested Type enum maps stream
 * protocol names to fixed wire numbers. Decoding runs through the private adapter, which fills a
 * Builder field by field and then builds an instance. Encoding and size are both taken straight
 * from the stored bytes, and equality, hashing and redaction depend only on those bytes.
 */
package com.zhihu.za.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;

import okio.ByteString;

import java.io.IOException;

public final class LiveStreamingProtocol extends Message<LiveStreamingProtocol, LiveStreamingProtocol.Builder> {
  public static final ProtoAdapter<LiveStreamingProtocol> ADAPTER = new ProtoAdapter_LiveStreamingProtocol();

  private static final long serialVersionUID = 0L;

  public LiveStreamingProtocol() {
    this(ByteString.EMPTY);
  }

  public LiveStreamingProtocol(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LiveStreamingProtocol)) return false;
    // Two instances are equal exactly when their preserved raw bytes match, because there are no
    // declared fields to compare.
    return unknownFields().equals(((LiveStreamingProtocol) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The buffer starts empty, so replace clamps its end index from 2 down to 0 and just inserts
    // the prefix, giving "LiveStreamingProtocol{}".
    return builder.replace(0, 2, "LiveStreamingProtocol{").append('}').toString();
  }

  public enum Type implements WireEnum {
    Unknown(0),

    RTMP(1),

    FLV(2),

    HLS(3);

    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static Type fromValue(int value) {
      // Any number outside 0 to 3, such as 4 or -1, yields null, so callers must handle a missing
      // constant.
      switch (value) {
        case 0: return Unknown;
        case 1: return RTMP;
        case 2: return FLV;
        case 3: return HLS;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static final class Builder extends Message.Builder<LiveStreamingProtocol, Builder> {
    @Override
    public LiveStreamingProtocol build() {
      return new LiveStreamingProtocol(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LiveStreamingProtocol extends ProtoAdapter<LiveStreamingProtocol> {
    ProtoAdapter_LiveStreamingProtocol() {
      super(FieldEncoding.LENGTH_DELIMITED, LiveStreamingProtocol.class);
    }

    @Override
    public int encodedSize(LiveStreamingProtocol value) {
      // Must equal the byte count encode writes, which is just the raw unknown-field bytes.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LiveStreamingProtocol value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LiveStreamingProtocol decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are consumed; the token from beginMessage
      // must go back to endMessage to close this nesting level.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        // Each field, whatever its tag, is decoded by the raw adapter for its wire encoding and
        // stored as an unknown field, so it can be re-emitted byte for byte.
        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public LiveStreamingProtocol redact(LiveStreamingProtocol value) {
      Builder builder = value.newBuilder();
      // With the unknown fields cleared nothing remains, so the redacted result equals a freshly
      // constructed empty instance.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
