/*
 * Holds a protobuf message with no declared fields, whose nested Type enum gives the wire numbers
 * for streaming directions such as push, pull and on-demand playback. Every decoded field is
 * stored in the unknown-field bytes, and encode writes those bytes back, so a decode and encode
 * round trip keeps content the class does not model. Equality, hashing, toString and redaction all
 * work from those bytes alone.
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

public final class LiveStreamingType extends Message<LiveStreamingType, LiveStreamingType.Builder> {
  public static final ProtoAdapter<LiveStreamingType> ADAPTER = new ProtoAdapter_LiveStreamingType();

  private static final long serialVersionUID = 0L;

  public LiveStreamingType() {
    this(ByteString.EMPTY);
  }

  public LiveStreamingType(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LiveStreamingType)) return false;
    // Compares only the preserved raw bytes; two messages holding the same fields in a different
    // order are not equal here.
    return unknownFields().equals(((LiveStreamingType) other).unknownFields());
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
    // On the empty buffer, replace(0, 2, ...) clamps to length 0 and inserts the prefix, so the
    // output is always "LiveStreamingType{}".
    return builder.replace(0, 2, "LiveStreamingType{").append('}').toString();
  }

  public enum Type implements WireEnum {
    Unknown(0),

    Push(1),

    Pull(2),

    VideOnDemand(3);

    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static Type fromValue(int value) {
      // Wire numbers 0 to 3 map to constants; anything else, for example 7, returns null rather
      // than Unknown.
      switch (value) {
        case 0: return Unknown;
        case 1: return Push;
        case 2: return Pull;
        case 3: return VideOnDemand;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static final class Builder extends Message.Builder<LiveStreamingType, Builder> {
    @Override
    public LiveStreamingType build() {
      return new LiveStreamingType(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LiveStreamingType extends ProtoAdapter<LiveStreamingType> {
    ProtoAdapter_LiveStreamingType() {
      super(FieldEncoding.LENGTH_DELIMITED, LiveStreamingType.class);
    }

    @Override
    public int encodedSize(LiveStreamingType value) {
      // Kept in step with encode, which writes nothing but these bytes; a mismatch would corrupt
      // the length prefix written by an enclosing message.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LiveStreamingType value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LiveStreamingType decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag reports -1 at the end of this message; beginMessage and endMessage
      // must be paired with the same token.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        // No tag is recognised, so every field is preserved as unknown, decoded with the adapter
        // matching its wire encoding.
        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public LiveStreamingType redact(LiveStreamingType value) {
      Builder builder = value.newBuilder();
      // Redaction drops all unknown fields, leaving an empty message.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
