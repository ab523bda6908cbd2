/*
 * Defines an immutable Wire protocol-buffer message carrying one optional string, the ad task ID,
 * at tag 1. Builder collects that string and any unrecognized fields, build() freezes them, and
 * newBuilder() copies an instance back for changes. The private adapter writes the string only
 * when non-null and appends retained unknown bytes. On decode it stores every other tag as an
 * unknown field, so equality and hashing also depend on those bytes.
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

public final class TaskIDInfo extends Message<TaskIDInfo, TaskIDInfo.Builder> {
  public static final ProtoAdapter<TaskIDInfo> ADAPTER = new ProtoAdapter_TaskIDInfo();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_AD_TASK_ID = "";

  /**
   * 广告任务 ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ad_task_id;

  public TaskIDInfo(String ad_task_id) {
    this(ad_task_id, ByteString.EMPTY);
  }

  public TaskIDInfo(String ad_task_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ad_task_id = ad_task_id;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TaskIDInfo)) return false;
    TaskIDInfo o = (TaskIDInfo) other;
    // The comparison is null-safe: two null IDs match, but a null ID never equals an empty string.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(ad_task_id, o.ad_task_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The hash is cached after the first computation. A result of exactly 0 is recomputed on
      // every call.
      result = result * 37 + (ad_task_id != null ? ad_task_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ad_task_id = ad_task_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (ad_task_id != null) builder.append(", ad_task_id=").append(ad_task_id);
    // A null ID leaves the buffer empty, giving TaskIDInfo{}.
    return builder.replace(0, 2, "TaskIDInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TaskIDInfo, Builder> {
    public String ad_task_id;

    public Builder() {
    }

    /**
     * 广告任务 ID
     */
    public Builder ad_task_id(String ad_task_id) {
      this.ad_task_id = ad_task_id;
      return this;
    }

    @Override
    public TaskIDInfo build() {
      return new TaskIDInfo(ad_task_id, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TaskIDInfo extends ProtoAdapter<TaskIDInfo> {
    ProtoAdapter_TaskIDInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, TaskIDInfo.class);
    }

    @Override
    public int encodedSize(TaskIDInfo value) {
      // Example: ad_task_id "ab" costs a key byte, a length byte and two bytes, 4. A null ID with
      // no unknown fields encodes to 0 bytes.
      return (value.ad_task_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.ad_task_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TaskIDInfo value) throws IOException {
      if (value.ad_task_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ad_task_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TaskIDInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier string, so the last one read wins.
          case 1: builder.ad_task_id(ProtoAdapter.STRING.decode(reader)); break;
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
    public TaskIDInfo redact(TaskIDInfo value) {
      // Redaction drops only unknown fields; the ID is kept unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
