/*
 * Holds a repeated list of ServiceInfo under tag 1 (remote), a single ServiceInfo under tag 2
 * (self) and an optional hit_cache flag under tag 3 as an immutable Wire protobuf message.
 * Decoding runs ServiceInfo's own adapter for tags 1 and 2 and appends each tag-1 entry to the
 * Builder's list. Once the message ends, it builds the result. The constructor passes the list
 * through Internal.immutableCopyOf, and newBuilder passes it through Internal.copyOf into the
 * Builder. Redaction descends into every nested ServiceInfo through that same adapter.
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
import java.util.List;

public final class RequestInfo
  extends Message<RequestInfo, RequestInfo.Builder>
{
  public static final ProtoAdapter<RequestInfo> ADAPTER = new ProtoAdapter_RequestInfo();
  /**
   * Default value; decode does not apply it, so an absent hit_cache stays null.
   */
  public static final Boolean DEFAULT_HIT_CACHE = Boolean.valueOf(false);
  private static final long serialVersionUID = 0L;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#BOOL", tag=3)
  public final Boolean hit_cache;
  /**
   * Zero or more entries, each written and read as its own tag-1 field in list order.
   */
  @WireField(adapter="com.zhihu.za.proto.ServiceInfo#ADAPTER", label=WireField.Label.REPEATED, tag=1)
  public final List<ServiceInfo> remote;
  @WireField(adapter="com.zhihu.za.proto.ServiceInfo#ADAPTER", tag=2)
  public final ServiceInfo self;
  
  public RequestInfo(List<ServiceInfo> remote, ServiceInfo self, Boolean hit_cache)
  {
    this(remote, self, hit_cache, ByteString.EMPTY);
  }
  
  public RequestInfo(List<ServiceInfo> remote, ServiceInfo self, Boolean hit_cache, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.remote = Internal.immutableCopyOf("remote", remote);
    this.self = self;
    this.hit_cache = hit_cache;
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof RequestInfo)) {
      return false;
    }
    RequestInfo info = (RequestInfo)other;
    // Lists compare element by element in order, so the same ServiceInfo entries in a different
    // order are not equal.
    return (Internal.equals(unknownFields(), info.unknownFields())) && (Internal.equals(this.remote, info.remote)) && (Internal.equals(this.self, info.self)) && (Internal.equals(this.hit_cache, info.hit_cache));
  }
  
  @Override
  public int hashCode()
  {
    // The result is cached in the inherited hashCode field, and 0 means it has not been computed
    // yet.
    int i = this.hashCode;
    if (i == 0)
    {
      i = unknownFields().hashCode() * 37;
      i = (i + (this.remote != null ? this.remote.hashCode() : 1)) * 37;
      i = (i + (this.self != null ? this.self.hashCode() : 0)) * 37;
      i = i + (this.hit_cache != null ? this.hit_cache.hashCode() : 0);
      this.hashCode = i;
    }
    return i;
  }
  
  @Override
  public Builder newBuilder()
  {
    Builder builder = new Builder();
    builder.remote = Internal.copyOf("remote", this.remote);
    builder.self = this.self;
    builder.hit_cache = this.hit_cache;
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    if (this.remote != null) {
      builder.append(", remote=").append(this.remote);
    }
    if (this.self != null) {
      builder.append(", self=").append(this.self);
    }
    if (this.hit_cache != null) {
      builder.append(", hit_cache=").append(this.hit_cache);
    }
    // The list prints with List.toString, e.g. "RequestInfo{remote=[...], hit_cache=true}", and a
    // message with only an empty remote list prints "RequestInfo{remote=[]}".
    return builder.replace(0, 2, "RequestInfo{").append('}').toString();
  }
  
  private static final class ProtoAdapter_RequestInfo
    extends ProtoAdapter<RequestInfo>
  {
    ProtoAdapter_RequestInfo()
    {
      super(FieldEncoding.LENGTH_DELIMITED, RequestInfo.class);
    }
    
    @Override
    public RequestInfo decode(ProtoReader reader)
      throws IOException
    {
      RequestInfo.Builder builder = new RequestInfo.Builder();
      // The matching endMessage call after the loop ends this message's byte range.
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
          FieldEncoding encoding = reader.peekFieldEncoding();
          // Unrecognised tags are kept by their wire encoding instead of being dropped.
          builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
          break;
        case 1: 
          // Each tag-1 field holds one ServiceInfo, appended in arrival order; repeated tag 2 or 3
          // fields instead keep only the last value.
          builder.remote.add(ServiceInfo.ADAPTER.decode(reader));
          break;
        case 2: 
          builder.self(ServiceInfo.ADAPTER.decode(reader));
          break;
        case 3: 
          builder.hit_cache(ProtoAdapter.BOOL.decode(reader));
        }
      }
      reader.endMessage(token);
      return builder.build();
    }
    
    @Override
    public void encode(ProtoWriter writer, RequestInfo info) throws IOException
    {
      if (info.remote != null) {
        // asRepeated writes one tag-1 field per element in list order.
        ServiceInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, info.remote);
      }
      if (info.self != null) {
        ServiceInfo.ADAPTER.encodeWithTag(writer, 2, info.self);
      }
      if (info.hit_cache != null) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, info.hit_cache);
      }
      writer.writeBytes(info.unknownFields());
    }
    
    @Override
    public int encodedSize(RequestInfo info)
    {
      // Uses the same repeated adapter as encode, so the size matches the bytes written.
      int remoteSize = ServiceInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, info.remote);
      return (info.self != null ? ServiceInfo.ADAPTER.encodedSizeWithTag(2, info.self) : 0) + remoteSize
        + (info.hit_cache != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, info.hit_cache) : 0)
        + info.unknownFields().size();
    }
    
    @Override
    public RequestInfo redact(RequestInfo info)
    {
      RequestInfo.Builder builder = info.newBuilder();
      // Each remote entry and self are replaced by ServiceInfo's redacted form, so redaction
      // reaches nested messages. After that, this message's own unknown fields are dropped.
      Internal.redactElements(builder.remote, ServiceInfo.ADAPTER);
      if (builder.self != null) {
        builder.self = ServiceInfo.ADAPTER.redact(builder.self);
      }
      builder.clearUnknownFields();
      return builder.build();
    }
  }
  
  public static final class Builder
    extends Message.Builder<RequestInfo, Builder>
  {
    public Boolean hit_cache;
    /**
     * Starts as an empty mutable list, so decode can add entries straight away.
     */
    public List<ServiceInfo> remote = Internal.newMutableList();
    public ServiceInfo self;
    
    @Override
    public RequestInfo build()
    {
      return new RequestInfo(this.remote, this.self, this.hit_cache, super.buildUnknownFields());
    }
    
    public Builder hit_cache(Boolean hit_cache)
    {
      this.hit_cache = hit_cache;
      return this;
    }
    
    public Builder remote(List<ServiceInfo> remote)
    {
      // Rejects a list that contains null elements. The list itself is stored by reference, so
      // later changes the caller makes to it are what build sees.
      Internal.checkElementsNotNull(remote);
      this.remote = remote;
      return this;
    }
    
    public Builder self(ServiceInfo self)
    {
      this.self = self;
      return this;
    }
  }
}
