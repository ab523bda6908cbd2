/*
 * An immutable Wire protobuf message with no declared fields, paired with a nested WireEnum that
 * lists nine content kinds numbered 0 to 8. Because no tag is known, decode stores every field it
 * reads as an unknown field and encode writes those bytes back. Equality and hashing therefore
 * depend on the unknown bytes alone. The Type enum has its own adapter and maps integers to
 * constants through fromValue.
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

public final class RequestSourceType
  extends Message<RequestSourceType, RequestSourceType.Builder>
{
  public static final ProtoAdapter<RequestSourceType> ADAPTER = new ProtoAdapter_RequestSourceType();
  private static final long serialVersionUID = 0L;
  
  public RequestSourceType()
  {
    this(ByteString.EMPTY);
  }
  
  public RequestSourceType(ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
  }
  
  @Override
  public boolean equals(Object other)
  {
    // With no declared fields, only the preserved unknown bytes decide equality.
    return other instanceof RequestSourceType && unknownFields().equals(((RequestSourceType) other).unknownFields());
  }
  
  @Override
  public int hashCode()
  {
    return unknownFields().hashCode();
  }
  
  @Override
  public Builder newBuilder()
  {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  @Override
  public String toString()
  {
    // The buffer is empty, so the replace only inserts the prefix and the result is always
    // "RequestSourceType{}", whatever the unknown fields hold.
    return new StringBuilder().replace(0, 2, "RequestSourceType{").append('}').toString();
  }
  
  private static final class ProtoAdapter_RequestSourceType
    extends ProtoAdapter<RequestSourceType>
  {
    ProtoAdapter_RequestSourceType()
    {
      super(FieldEncoding.LENGTH_DELIMITED, RequestSourceType.class);
    }
    
    @Override
    public RequestSourceType decode(ProtoReader reader)
      throws IOException
    {
      RequestSourceType.Builder builder = new RequestSourceType.Builder();
      long token = reader.beginMessage();
      for (;;)
      {
        int tag = reader.nextTag();
        if (tag == -1) {
          break;
        }
        // Every tag counts as unrecognised here, so each field is read with the raw adapter for
        // its wire encoding and kept.
        FieldEncoding encoding = reader.peekFieldEncoding();
        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
      }
      reader.endMessage(token);
      return builder.build();
    }
    
    @Override
    public void encode(ProtoWriter writer, RequestSourceType type) throws IOException
    {
      // The output is exactly the stored unknown bytes, so a decoded message re-encodes to the
      // fields it was read from.
      writer.writeBytes(type.unknownFields());
    }
    
    @Override
    public int encodedSize(RequestSourceType type)
    {
      // Matches encode, which writes only the unknown bytes.
      return type.unknownFields().size();
    }
    
    @Override
    public RequestSourceType redact(RequestSourceType type)
    {
      // Dropping the unknown fields leaves a message equal to new RequestSourceType().
      RequestSourceType.Builder builder = type.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
  
  public static enum Type
    implements WireEnum
  {
    /**
     * Each constant carries the number used on the wire; getValue returns it and fromValue maps it
     * back.
     */
    Unknown(0),  Json(1),  HTML(2),  DynamicPicture(3),  StaticPicture(4),  Audio(5),  Video(6),  JS(7),  CSS(8);
    
    /**
     * newEnumAdapter encodes a constant as its getValue number.
     */
    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);
    private final int value;
    
    private Type(int value)
    {
      this.value = value;
    }
    
    /**
     * Returns null for any number outside 0 to 8, e.g. fromValue(9), so callers must handle a
     * missing match.
     */
    public static Type fromValue(int value)
    {
      switch (value)
      {
      default: 
        return null;
      case 0: 
        return Unknown;
      case 1: 
        return Json;
      case 2: 
        return HTML;
      case 3: 
        return DynamicPicture;
      case 4: 
        return StaticPicture;
      case 5: 
        return Audio;
      case 6: 
        return Video;
      case 7: 
        return JS;
      case 8: 
        return CSS;
      }
    }
    
    @Override
    public int getValue()
    {
      return this.value;
    }
  }
  
  public static final class Builder
    extends Message.Builder<RequestSourceType, Builder>
  {
    @Override
    public RequestSourceType build()
    {
      return new RequestSourceType(super.buildUnknownFields());
    }
  }
}
