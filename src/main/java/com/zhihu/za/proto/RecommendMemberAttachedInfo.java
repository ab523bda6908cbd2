/*
 * Holds three optional values as an immutable Wire protobuf message: a string hash_id under tag 1,
 * a 64-bit index under tag 2 and a 32-bit recommend_reason under tag 3. ADAPTER.decode fills a
 * Builder field by field and then builds, and ADAPTER.encode writes the set fields back under the
 * same tags. Tags the adapter does not recognise are kept as unknown fields, so they survive a
 * decode and re-encode and count toward equality and hashing. newBuilder copies a message into an
 * editable Builder, and build turns it back into a new instance.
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

public final class RecommendMemberAttachedInfo
  extends Message<RecommendMemberAttachedInfo, RecommendMemberAttachedInfo.Builder>
{
  /**
   * Codec that every constructor hands to the superclass; the nested adapter below supplies its
   * decode, encode, encodedSize and redact.
   */
  public static final ProtoAdapter<RecommendMemberAttachedInfo> ADAPTER = new ProtoAdapter_RecommendMemberAttachedInfo();
  /**
   * Proto default values; nothing in this class reads them, so a field absent from decoded input
   * stays null rather than taking these values.
   */
  public static final String DEFAULT_HASH_ID = "";
  public static final Long DEFAULT_INDEX = Long.valueOf(0L);
  public static final Integer DEFAULT_RECOMMEND_REASON = Integer.valueOf(0);
  private static final long serialVersionUID = 0L;
  /**
   * Tag numbers here must match the cases in decode and the tags used in encode and encodedSize.
   */
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=1)
  public final String hash_id;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#INT64", tag=2)
  public final Long index;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#INT32", tag=3)
  public final Integer recommend_reason;
  
  public RecommendMemberAttachedInfo(String hash_id, Long index, Integer recommend_reason)
  {
    this(hash_id, index, recommend_reason, ByteString.EMPTY);
  }
  
  public RecommendMemberAttachedInfo(String hash_id, Long index, Integer recommend_reason, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.hash_id = hash_id;
    this.index = index;
    this.recommend_reason = recommend_reason;
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof RecommendMemberAttachedInfo)) {
      return false;
    }
    RecommendMemberAttachedInfo info = (RecommendMemberAttachedInfo)other;
    // Equal only if all three fields and the preserved unknown bytes match; Internal.equals treats
    // two nulls as equal.
    return (Internal.equals(unknownFields(), info.unknownFields())) && (Internal.equals(this.hash_id, info.hash_id)) && (Internal.equals(this.index, info.index)) && (Internal.equals(this.recommend_reason, info.recommend_reason));
  }
  
  @Override
  public int hashCode()
  {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose hash is really 0 recomputes it on every call.
    int i = this.hashCode;
    if (i == 0)
    {
      // Each step multiplies by 37 before the next field is added, and a null field adds 0; with
      // unknown-field hash h and only index=1 set, the result is (h*37*37 + 1)*37.
      i = unknownFields().hashCode() * 37;
      i = (i + (this.hash_id != null ? this.hash_id.hashCode() : 0)) * 37;
      i = (i + (this.index != null ? this.index.hashCode() : 0)) * 37;
      i = i + (this.recommend_reason != null ? this.recommend_reason.hashCode() : 0);
      this.hashCode = i;
    }
    return i;
  }
  
  @Override
  public Builder newBuilder()
  {
    Builder builder = new Builder();
    builder.hash_id = this.hash_id;
    builder.index = this.index;
    builder.recommend_reason = this.recommend_reason;
    // Unknown fields are copied as well, so a message rebuilt from this builder re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  @Override
  public String toString()
  {
    // Each set field is appended with a leading ", "; the replace overwrites those first two
    // characters with the class prefix, e.g. ", index=5" becomes
    // "RecommendMemberAttachedInfo{index=5}". With no field set the buffer is empty and the result
    // is "RecommendMemberAttachedInfo{}".
    StringBuilder builder = new StringBuilder();
    if (this.hash_id != null) {
      builder.append(", hash_id=").append(this.hash_id);
    }
    if (this.index != null) {
      builder.append(", index=").append(this.index);
    }
    if (this.recommend_reason != null) {
      builder.append(", recommend_reason=").append(this.recommend_reason);
    }
    return builder.replace(0, 2, "RecommendMemberAttachedInfo{").append('}').toString();
  }
  
  private static final class ProtoAdapter_RecommendMemberAttachedInfo
    extends ProtoAdapter<RecommendMemberAttachedInfo>
  {
    ProtoAdapter_RecommendMemberAttachedInfo()
    {
      super(FieldEncoding.LENGTH_DELIMITED, RecommendMemberAttachedInfo.class);
    }
    
    @Override
    public RecommendMemberAttachedInfo decode(ProtoReader reader)
      throws IOException
    {
      RecommendMemberAttachedInfo.Builder builder = new RecommendMemberAttachedInfo.Builder();
      // The token from beginMessage must be passed to endMessage after the loop, which closes off
      // this message's byte range.
      long token = reader.beginMessage();
      for (;;)
      {
        // nextTag returns -1 once this message's bytes are used up.
        int tag = reader.nextTag();
        if (tag == -1) {
          break;
        }
        switch (tag)
        {
        default: 
          // An unrecognised tag is read with the raw adapter for its wire encoding and stored
          // rather than dropped.
          FieldEncoding encoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
          break;
        // If a tag appears twice, the later value overwrites the earlier one.
        case 1: 
          builder.hash_id(ProtoAdapter.STRING.decode(reader));
          break;
        case 2: 
          builder.index(ProtoAdapter.INT64.decode(reader));
          break;
        case 3: 
          builder.recommend_reason(ProtoAdapter.INT32.decode(reader));
        }
      }
      reader.endMessage(token);
      return builder.build();
    }
    
    @Override
    public void encode(ProtoWriter writer, RecommendMemberAttachedInfo info) throws IOException
    {
      // Null fields are left out of the output; unknown fields are written last, after the known
      // ones.
      if (info.hash_id != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, info.hash_id);
      }
      if (info.index != null) {
        ProtoAdapter.INT64.encodeWithTag(writer, 2, info.index);
      }
      if (info.recommend_reason != null) {
        ProtoAdapter.INT32.encodeWithTag(writer, 3, info.recommend_reason);
      }
      writer.writeBytes(info.unknownFields());
    }
    
    @Override
    public int encodedSize(RecommendMemberAttachedInfo info)
    {
      // Must equal the byte count encode writes, so it uses the same null checks, tags and
      // unknown-field length.
      return (info.hash_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, info.hash_id) : 0)
        + (info.index != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, info.index) : 0)
        + (info.recommend_reason != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, info.recommend_reason) : 0)
        + info.unknownFields().size();
    }
    
    @Override
    public RecommendMemberAttachedInfo redact(RecommendMemberAttachedInfo info)
    {
      // No field here is marked for redaction, so all three values are kept and only the unknown
      // fields are dropped.
      RecommendMemberAttachedInfo.Builder builder = info.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
  
  public static final class Builder
    extends Message.Builder<RecommendMemberAttachedInfo, Builder>
  {
    /**
     * Builder fields are public, start null, and are passed to the constructor unchecked by build.
     */
    public String hash_id;
    public Long index;
    public Integer recommend_reason;
    
    @Override
    public RecommendMemberAttachedInfo build()
    {
      return new RecommendMemberAttachedInfo(this.hash_id, this.index, this.recommend_reason, super.buildUnknownFields());
    }
    
    public Builder hash_id(String hash_id)
    {
      this.hash_id = hash_id;
      return this;
    }
    
    public Builder index(Long index)
    {
      this.index = index;
      return this;
    }
    
    public Builder recommend_reason(Integer recommend_reason)
    {
      this.recommend_reason = recommend_reason;
      return this;
    }
  }
}
