/*
 * Represents a push failure reason as a protobuf message with no fields of its own, alongside a
 * Type enum of reason codes. Everything its adapter reads is kept as unknown fields, so equality,
 * hashing and encoding all come down to those stored bytes.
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

public final class PersonalizedPushFailedReason extends Message<PersonalizedPushFailedReason, PersonalizedPushFailedReason.Builder> {
  public static final ProtoAdapter<PersonalizedPushFailedReason> ADAPTER = new ProtoAdapter_PersonalizedPushFailedReason();

  private static final long serialVersionUID = 0L;

  /**
   * Creates an instance with no unknown fields, which encodes to zero bytes.
   */
  public PersonalizedPushFailedReason() {
    this(ByteString.EMPTY);
  }

  public PersonalizedPushFailedReason(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  /**
   * A null argument fails the instanceof test, so the result is false.
   */
  @Override
  public boolean equals(Object other) {
    // Unknown fields take part in equality, as they do in hashCode.
    return other instanceof PersonalizedPushFailedReason && unknownFields().equals(((PersonalizedPushFailedReason) other).unknownFields());
  }

  /**
   * Not cached; it is recomputed from the unknown bytes on each call.
   */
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
    // The text is fixed and shows none of the stored unknown fields.
    return "PersonalizedPushFailedReason{}";
  }

  /**
   * Reason codes 0 to 7; no field of this message holds one.
   */
  public enum Type implements WireEnum {
    Unknown(0),

    Dup(1),

    Freq(2),

    NoHashId(3),

    None(4),

    HasRead(5),

    Invalid(6),

    Disturb(7);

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
     * Returns null for any number outside 0 to 7, such as 8.
     */
    public static Type fromValue(int value) {
      switch (value) {
        case 0: return Unknown;
        case 1: return Dup;
        case 2: return Freq;
        case 3: return NoHashId;
        case 4: return None;
        case 5: return HasRead;
        case 6: return Invalid;
        case 7: return Disturb;
        default: return null;
      }
    }
  }

  /**
   * Its only state is the unknown fields inherited from Message.Builder.
   */
  public static final class Builder extends Message.Builder<PersonalizedPushFailedReason, Builder> {
    @Override
    public PersonalizedPushFailedReason build() {
      return new PersonalizedPushFailedReason(buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PersonalizedPushFailedReason extends ProtoAdapter<PersonalizedPushFailedReason> {
    ProtoAdapter_PersonalizedPushFailedReason() {
      super(FieldEncoding.LENGTH_DELIMITED, PersonalizedPushFailedReason.class);
    }

    @Override
    public int encodedSize(PersonalizedPushFailedReason value) {
      // The size is just the stored unknown bytes, matching encode, which writes them unchanged.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PersonalizedPushFailedReason value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PersonalizedPushFailedReason decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Every tag falls to default, so each field read is kept as an unknown field with its own
      // wire encoding.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: {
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
    public PersonalizedPushFailedReason redact(PersonalizedPushFailedReason value) {
      // Clearing unknown fields removes all content, so the redacted copy carries no data.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
