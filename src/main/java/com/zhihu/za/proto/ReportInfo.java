/*
 * Holds an optional 32-bit id under tag 1 and an optional string type under tag 2 as an immutable
 * Wire protobuf message. ADAPTER decodes wire bytes through a Builder and encodes the set fields
 * back under the same tags. Unrecognised tags are carried along as unknown fields and count toward
 * equality and hashing. newBuilder and Builder.build convert between the immutable message and its
 * editable form.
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

public final class ReportInfo
  extends Message<ReportInfo, ReportInfo.Builder>
{
  public static final ProtoAdapter<ReportInfo> ADAPTER = new ProtoAdapter_ReportInfo();
  /**
   * Proto default values; decode does not apply them, so a missing field stays null.
   */
  public static final Integer DEFAULT_ID = Integer.valueOf(0);
  public static final String DEFAULT_TYPE = "";
  private static final long serialVersionUID = 0L;
  /**
   * These tags must match the cases in decode and those in encode and encodedSize.
   */
  @WireField(adapter="com.squareup.wire.ProtoAdapter#INT32", tag=1)
  public final Integer id;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=2)
  public final String type;
  
  public ReportInfo(Integer id, String type)
  {
    this(id, type, ByteString.EMPTY);
  }
  
  public ReportInfo(Integer id, String type, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.type = type;
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ReportInfo)) {
      return false;
    }
    ReportInfo info = (ReportInfo)other;
    // Both fields and the unknown bytes must match; two nulls count as equal.
    return (Internal.equals(unknownFields(), info.unknownFields())) && (Internal.equals(this.id, info.id)) && (Internal.equals(this.type, info.type));
  }
  
  @Override
  public int hashCode()
  {
    // Cached in the inherited hashCode field, where 0 means not yet computed; with unknown-field
    // hash h and only id=2 set, the result is (h*37 + 2)*37.
    int i = this.hashCode;
    if (i == 0)
    {
      i = unknownFields().hashCode() * 37;
      i = (i + (this.id != null ? this.id.hashCode() : 0)) * 37;
      i = i + (this.type != null ? this.type.hashCode() : 0);
      this.hashCode = i;
    }
    return i;
  }
  
  @Override
  public Builder newBuilder()
  {
    Builder builder = new Builder();
    builder.id = this.id;
    builder.type = this.type;
    // Unknown fields travel into the builder, so build keeps them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  @Override
  public String toString()
  {
    // Fields are appended with a leading ", " that the replace swaps for the class prefix, e.g.
    // id=7, type="x" gives "ReportInfo{id=7, type=x}", and no fields gives "ReportInfo{}".
    StringBuilder builder = new StringBuilder();
    if (this.id != null) {
      builder.append(", id=").append(this.id);
    }
    if (this.type != null) {
      builder.append(", type=").append(this.type);
    }
    return builder.replace(0, 2, "ReportInfo{").append('}').toString();
  }
  
  private static final class ProtoAdapter_ReportInfo
    extends ProtoAdapter<ReportInfo>
  {
    ProtoAdapter_ReportInfo()
    {
      super(FieldEncoding.LENGTH_DELIMITED, ReportInfo.class);
    }
    
    @Override
    public ReportInfo decode(ProtoReader reader)
      throws IOException
    {
      ReportInfo.Builder builder = new ReportInfo.Builder();
      // The token must go back to endMessage once the loop sees -1.
      long token = reader.beginMessage();
      for (;;)
      {
        int tag = reader.nextTag();
        if (tag == -1) {
          break;
        }
        switch (tag)
        {
        default: 
          // Unknown tags are read by their wire encoding and kept for re-encoding.
          FieldEncoding encoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
          break;
        // A duplicated tag keeps the last value read.
        case 1: 
          builder.id(ProtoAdapter.INT32.decode(reader));
          break;
        case 2: 
          builder.type(ProtoAdapter.STRING.decode(reader));
        }
      }
      reader.endMessage(token);
      return builder.build();
    }
    
    @Override
    public void encode(ProtoWriter writer, ReportInfo info) throws IOException
    {
      // Null fields write nothing, and the unknown bytes follow the known fields.
      if (info.id != null) {
        ProtoAdapter.INT32.encodeWithTag(writer, 1, info.id);
      }
      if (info.type != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 2, info.type);
      }
      writer.writeBytes(info.unknownFields());
    }
    
    @Override
    public int encodedSize(ReportInfo info)
    {
      // Must agree with encode byte for byte, so it mirrors its null checks and tags.
      return (info.id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, info.id) : 0)
        + (info.type != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, info.type) : 0)
        + info.unknownFields().size();
    }
    
    @Override
    public ReportInfo redact(ReportInfo info)
    {
      // Nothing is marked for redaction, so only the unknown fields are removed.
      ReportInfo.Builder builder = info.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
  
  public static final class Builder
    extends Message.Builder<ReportInfo, Builder>
  {
    /**
     * Public mutable builder state that build passes through unchanged.
     */
    public Integer id;
    public String type;
    
    @Override
    public ReportInfo build()
    {
      return new ReportInfo(this.id, this.type, super.buildUnknownFields());
    }
    
    public Builder id(Integer id)
    {
      this.id = id;
      return this;
    }
    
    public Builder type(String type)
    {
      this.type = type;
      return this;
    }
  }
}
