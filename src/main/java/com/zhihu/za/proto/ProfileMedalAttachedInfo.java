/*
 * Models a protobuf message for the Wire library with three optional fields: a string ID at tag 1,
 * a MedalStatus enum at tag 2 and a string level at tag 3, where null means the field is absent.
 * The adapter writes the set fields in tag order and then any unknown-field bytes. Decoding
 * reverses this, keeping unrecognised tags and status numbers with no constant as unknown fields
 * so they are re-emitted. Builder gathers fields for decode and newBuilder copies, and build
 * passes them with the unknown bytes to the four-argument constructor.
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

public final class ProfileMedalAttachedInfo extends Message<ProfileMedalAttachedInfo, ProfileMedalAttachedInfo.Builder> {
  /**
   * @serial
   */
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<ProfileMedalAttachedInfo> ADAPTER = new ProtoAdapter_ProfileMedalAttachedInfo();

  /**
   * The DEFAULT_ constants are not substituted by the constructors or decode here: a field that
   * was never set stays null and encode skips it.
   */
  public static final MedalStatus DEFAULT_MEDAL_STATUS = MedalStatus.acquired;

  public static final String DEFAULT_MEDAL_ID = "";

  public static final String DEFAULT_MEDAL_LEVEL = "";

  /**
   * 勋章 ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String medal_id;

  /**
   * 勋章状态
   */
  @WireField(
      tag = 2,
      adapter = "com.zhihu.za.proto.ProfileMedalAttachedInfo$MedalStatus#ADAPTER"
  )
  public final MedalStatus medal_status;

  /**
   * 勋章等级
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String medal_level;

  public ProfileMedalAttachedInfo(String medal_id, MedalStatus medal_status, String medal_level) {
    this(medal_id, medal_status, medal_level, ByteString.EMPTY);
  }

  /**
   * Stores each argument as given with no null checks, so any mix of the three fields may be
   * absent.
   */
  public ProfileMedalAttachedInfo(String medal_id, MedalStatus medal_status, String medal_level, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.medal_id = medal_id;
    this.medal_status = medal_status;
    this.medal_level = medal_level;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ProfileMedalAttachedInfo)) return false;
    ProfileMedalAttachedInfo o = (ProfileMedalAttachedInfo) other;
    // Unknown fields count, so two values with the same three fields but different leftover bytes
    // from decoding are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(medal_id, o.medal_id)
        && Internal.equals(medal_status, o.medal_status)
        && Internal.equals(medal_level, o.medal_level);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // result that is itself 0 is recomputed on each call. Example: unknown-field hash 1, medal_id
    // hash 2 and the other fields null give ((1*37+2)*37+0)*37+0 = 53391. Enum hashCode is
    // identity-based, so the value can differ between JVM runs.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (medal_id != null ? medal_id.hashCode() : 0);
      result = result * 37 + (medal_status != null ? medal_status.hashCode() : 0);
      result = result * 37 + (medal_level != null ? medal_level.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.medal_id = medal_id;
    builder.medal_status = medal_status;
    builder.medal_level = medal_level;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Null fields are left out; the first piece appended starts with ", ", which replace(0, 2,
    // ...) swaps for the class prefix, so only medal_level "3" set gives
    // "ProfileMedalAttachedInfo{medal_level=3}".
    if (medal_id != null) builder.append(", medal_id=").append(medal_id);
    if (medal_status != null) builder.append(", medal_status=").append(medal_status);
    if (medal_level != null) builder.append(", medal_level=").append(medal_level);
    return builder.replace(0, 2, "ProfileMedalAttachedInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_ProfileMedalAttachedInfo extends ProtoAdapter<ProfileMedalAttachedInfo> {
    ProtoAdapter_ProfileMedalAttachedInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ProfileMedalAttachedInfo.class);
    }

    @Override
    public int encodedSize(ProfileMedalAttachedInfo value) {
      // Must agree with encode: each non-null field adds its tag and value bytes, for example
      // medal_id "ab" at tag 1 costs 1 tag byte, 1 length byte and 2 data bytes, 4 in all.
      return (value.medal_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.medal_id) : 0)
          + (value.medal_status != null ? com.zhihu.za.proto.ProfileMedalAttachedInfo.MedalStatus.ADAPTER.encodedSizeWithTag(2, value.medal_status) : 0)
          + (value.medal_level != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.medal_level) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ProfileMedalAttachedInfo value) throws IOException {
      if (value.medal_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.medal_id);
      if (value.medal_status != null) com.zhihu.za.proto.ProfileMedalAttachedInfo.MedalStatus.ADAPTER.encodeWithTag(writer, 2, value.medal_status);
      if (value.medal_level != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.medal_level);
      // Unknown bytes always follow the known fields, so a decoded message whose unknown tags came
      // first is re-encoded in a different order.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ProfileMedalAttachedInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag that appears more than once overwrites the earlier value in the builder, so the
          // last one read wins.
          case 1: builder.medal_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              // The enum adapter throws when a number has no MedalStatus constant; that raw
              // number, for example 9, is then kept as an unknown varint at tag 2 rather than
              // lost, and medal_status is not set from it.
              builder.medal_status(com.zhihu.za.proto.ProfileMedalAttachedInfo.MedalStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.medal_level(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ProfileMedalAttachedInfo redact(ProfileMedalAttachedInfo value) {
      // Only the unknown fields are dropped; the three declared fields are copied through
      // unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * No constant has the number 0, so fromValue(0) returns null like any number outside 1 to 5.
   */
  public enum MedalStatus implements WireEnum {
    acquired(1),

    available(2),

    invalid(3),

    inactivated(4),

    expired(5);

    public static final ProtoAdapter<MedalStatus> ADAPTER = ProtoAdapter.newEnumAdapter(MedalStatus.class);

    private final int value;

    MedalStatus(int value) {
      this.value = value;
    }

    public static MedalStatus fromValue(int value) {
      switch (value) {
        case 1: return acquired;
        case 2: return available;
        case 3: return invalid;
        case 4: return inactivated;
        case 5: return expired;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * The public fields and the chaining setters write the same state; build does no validation, so
   * a Builder with nothing set yields a message with all three fields null.
   */
  public static final class Builder extends Message.Builder<ProfileMedalAttachedInfo, Builder> {
    public String medal_id;

    public MedalStatus medal_status;

    public String medal_level;

    /**
     * 勋章 ID
     */
    public Builder medal_id(String medal_id) {
      this.medal_id = medal_id;
      return this;
    }

    /**
     * 勋章状态
     */
    public Builder medal_status(MedalStatus medal_status) {
      this.medal_status = medal_status;
      return this;
    }

    /**
     * 勋章等级
     */
    public Builder medal_level(String medal_level) {
      this.medal_level = medal_level;
      return this;
    }

    @Override
    public ProfileMedalAttachedInfo build() {
      return new ProfileMedalAttachedInfo(medal_id, medal_status, medal_level, buildUnknownFields());
    }
  }
}
