/*
 * Groups the account-kind enum Type, whose members map to fixed wire numbers 0 to 4, with an empty
 * protocol-buffer message of the same name. The message declares no fields, so its adapter keeps
 * whatever it reads as unknown fields and writes those bytes back unchanged. Equality, hashing and
 * redaction look only at those bytes. AccountInfo's tag-1 field uses Type's own ADAPTER.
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

public final class AccountType extends Message<AccountType, AccountType.Builder> {
  public static final ProtoAdapter<AccountType> ADAPTER = new ProtoAdapter_AccountType();

  private static final long serialVersionUID = 0L;

  public enum Type implements WireEnum {
    Unknown(0),
    Zhihu(1),
    Wechat(2),
    QQ(3),
    Weibo(4);

    /**
     * The enum adapter writes getValue() as a varint and maps numbers back through fromValue. A
     * number that fromValue does not know raises EnumConstantNotFoundException on decode.
     */
    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    /**
     * Returns null for any number outside 0 to 4 (for example 5 or -1) rather than throwing.
     */
    public static Type fromValue(int value) {
      switch (value) {
        case 0: return Unknown;
        case 1: return Zhihu;
        case 2: return Wechat;
        case 3: return QQ;
        case 4: return Weibo;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public AccountType() {
    this(ByteString.EMPTY);
  }

  public AccountType(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AccountType)) return false;
    return unknownFields().equals(((AccountType) other).unknownFields());
  }

  @Override
  public int hashCode() {
    // Not cached, so each call rehashes the unknown bytes.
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
    return "AccountType{}";
  }

  public static final class Builder extends Message.Builder<AccountType, Builder> {
    public Builder() {
    }

    @Override
    public AccountType build() {
      return new AccountType(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AccountType extends ProtoAdapter<AccountType> {
    ProtoAdapter_AccountType() {
      super(FieldEncoding.LENGTH_DELIMITED, AccountType.class);
    }

    @Override
    public int encodedSize(AccountType value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AccountType value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AccountType decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Every tag, whatever its number, becomes an unknown field; an empty input yields an empty
      // message.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
        builder.addUnknownField(tag, fieldEncoding, value);
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public AccountType redact(AccountType value) {
      // Clearing the unknown fields empties the message completely.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
