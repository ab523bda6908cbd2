/*
 * Represents an account record: an enum type and four optional strings (id, email, phone,
 * phone_area) on protocol-buffer tags 1 to 5. Callers fill a Builder through its chained setters
 * and call build(), which also attaches any unknown-field bytes it has collected; newBuilder()
 * copies everything back out for editing. ProtoAdapter_AccountInfo converts instances to bytes and
 * back. It writes only non-null fields and keeps unrecognised tags and unrecognised enum numbers
 * as unknown fields, so decoding and then re-encoding keeps them. Because instances are immutable,
 * hashCode can cache its result.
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

public final class AccountInfo extends Message<AccountInfo, AccountInfo.Builder> {
  public static final ProtoAdapter<AccountInfo> ADAPTER = new ProtoAdapter_AccountInfo();

  private static final long serialVersionUID = 0L;

  /**
   * A field left null is absent on the wire: encode and encodedSize skip it, and decode leaves it
   * null when its tag never appears.
   */
  @WireField(
      tag = 1,
      adapter = "com.zhihu.za.proto.AccountType$Type#ADAPTER"
  )
  public final AccountType.Type type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String email;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String phone;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String phone_area;

  public AccountInfo(AccountType.Type type, String id, String email, String phone, String phone_area) {
    this(type, id, email, phone, phone_area, ByteString.EMPTY);
  }

  public AccountInfo(AccountType.Type type, String id, String email, String phone, String phone_area, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.id = id;
    this.email = email;
    this.phone = phone;
    this.phone_area = phone_area;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.id = id;
    builder.email = email;
    builder.phone = phone;
    builder.phone_area = phone_area;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AccountInfo)) return false;
    AccountInfo o = (AccountInfo) other;
    // The unknown bytes take part in equality, so two records with the same five fields differ if
    // one carries extra unread tags.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(id, o.id)
        && Internal.equals(email, o.email)
        && Internal.equals(phone, o.phone)
        && Internal.equals(phone_area, o.phone_area);
  }

  @Override
  public int hashCode() {
    // super.hashCode holds 0 until the hash is first computed. A hash that happens to be 0 is
    // recomputed on every call, which still gives the same answer because the fields never change.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 before adding the next field, so swapping the same value
      // between two fields changes the hash; a null field adds 0.
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (email != null ? email.hashCode() : 0);
      result = result * 37 + (phone != null ? phone.hashCode() : 0);
      result = result * 37 + (phone_area != null ? phone_area.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    if (id != null) builder.append(", id=").append(id);
    if (email != null) builder.append(", email=").append(email);
    if (phone != null) builder.append(", phone=").append(phone);
    if (phone_area != null) builder.append(", phone_area=").append(phone_area);
    // Every part starts with ", ", and replacing the first two characters swaps that separator for
    // the class name. For example, with only id "7" set, ", id=7" becomes "AccountInfo{id=7}".
    // With all fields null the buffer is empty, replace just inserts the prefix, and the result is
    // "AccountInfo{}".
    return builder.replace(0, 2, "AccountInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AccountInfo, Builder> {
    public AccountType.Type type;

    public String id;

    public String email;

    public String phone;

    public String phone_area;

    public Builder() {
    }

    public Builder type(AccountType.Type type) {
      this.type = type;
      return this;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder email(String email) {
      this.email = email;
      return this;
    }

    public Builder phone(String phone) {
      this.phone = phone;
      return this;
    }

    public Builder phone_area(String phone_area) {
      this.phone_area = phone_area;
      return this;
    }

    @Override
    public AccountInfo build() {
      // A setter called twice keeps the last value, and unknown fields added during decode are
      // carried into the new instance here.
      return new AccountInfo(type, id, email, phone, phone_area, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AccountInfo extends ProtoAdapter<AccountInfo> {
    ProtoAdapter_AccountInfo() {
      // LENGTH_DELIMITED means that when an AccountInfo is nested in another message it is written
      // as a length prefix followed by the bytes from encode.
      super(FieldEncoding.LENGTH_DELIMITED, AccountInfo.class);
    }

    @Override
    public int encodedSize(AccountInfo value) {
      // The sum must equal the byte count that encode writes, because it becomes the length prefix
      // of an enclosing message. A string costs one tag byte, a length varint and its UTF-8 bytes,
      // so id "abc" on tag 2 takes 1 + 1 + 3 = 5 bytes; type QQ (3) on tag 1 takes 2 bytes.
      return (value.type != null ? AccountType.Type.ADAPTER.encodedSizeWithTag(1, value.type) : 0)
          + (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.id) : 0)
          + (value.email != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.email) : 0)
          + (value.phone != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.phone) : 0)
          + (value.phone_area != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.phone_area) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AccountInfo value) throws IOException {
      if (value.type != null) AccountType.Type.ADAPTER.encodeWithTag(writer, 1, value.type);
      if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id);
      if (value.email != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.email);
      if (value.phone != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.phone);
      if (value.phone_area != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.phone_area);
      // Unknown fields are written last, after the known ones, in the order they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AccountInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // For a known tag that appears more than once in the input, the later value overwrites the
      // earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.type(AccountType.Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number outside the Type list, such as 7, throws during decode. Storing it
              // as a varint unknown field under tag 1 keeps it so that re-encoding still writes
              // it, while type stays null.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.email(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.phone(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.phone_area(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // peekFieldEncoding reads the wire type of the tag just returned, and its raw adapter
            // consumes exactly that value, so the next nextTag starts at the following field.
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
    public AccountInfo redact(AccountInfo value) {
      // Only the unknown fields are cleared; type, id, email, phone and phone_area are kept
      // unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
