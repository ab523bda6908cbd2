/*
 * Models a protobuf message for the Wire library that declares no fields, so whatever bytes it is
 * decoded from survive only as unknown fields and are written back unchanged on encode. The nested
 * Type enum pairs the numbers 0 to 2 with constants for use as an enum field elsewhere; the
 * message itself holds no Type value. Equality, hashing, redaction and Builder all act on the
 * unknown-field bytes alone.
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

public final class PlayMode extends Message<PlayMode, PlayMode.Builder> {
  /**
   * @serial
   */
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<PlayMode> ADAPTER = new ProtoAdapter_PlayMode();

  public PlayMode() {
    this(ByteString.EMPTY);
  }

  public PlayMode(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    // Unknown fields take part in equality, as they do in hashCode.
    return other instanceof PlayMode && unknownFields().equals(((PlayMode) other).unknownFields());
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
    // Nothing is appended first, so replace clamps its end to the empty builder's length 0 and
    // only inserts the prefix, giving "PlayMode{}" for every instance.
    return builder.replace(0, 2, "PlayMode{").append('}').toString();
  }

  private static final class ProtoAdapter_PlayMode extends ProtoAdapter<PlayMode> {
    ProtoAdapter_PlayMode() {
      super(FieldEncoding.LENGTH_DELIMITED, PlayMode.class);
    }

    @Override
    public int encodedSize(PlayMode value) {
      // With no declared fields the encoded body is exactly the saved unknown bytes, so an
      // instance decoded from 12 bytes of fields reports 12.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PlayMode value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PlayMode decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's length-delimited body; each field read
      // before that is stored as unknown with its wire encoding so encode can emit it again.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public PlayMode redact(PlayMode value) {
      Builder builder = value.newBuilder();
      // With no declared fields, clearing the unknown ones leaves nothing, so redaction always
      // yields an empty PlayMode.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public enum Type implements WireEnum {
    Unknown(0),

    /**
     * 插卡式
     */
    Inline(1),

    /**
     * 全屏
     */
    FullScreen(2);

    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    /**
     * Returns null rather than throwing for any number outside 0 to 2, such as 3 or -1.
     */
    public static Type fromValue(int value) {
      switch (value) {
        case 0: return Unknown;
        case 1: return Inline;
        case 2: return FullScreen;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static final class Builder extends Message.Builder<PlayMode, Builder> {
    @Override
    public PlayMode build() {
      return new PlayMode(buildUnknownFields());
    }
  }
}
