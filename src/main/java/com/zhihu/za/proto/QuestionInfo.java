/*
 * Stores two optional 32-bit topic counts as an immutable protocol buffer message and converts it
 * to and from bytes through ADAPTER. The adapter's decode loops over tags into a Builder and
 * builds the result, while encode writes each non-null count under its tag and then appends the
 * kept unknown bytes. newBuilder copies an instance back into a Builder so callers can change a
 * field and build a new message. equals and hashCode include the unknown fields, so messages that
 * differ only in unmodelled tags are not equal.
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

public final class QuestionInfo extends Message<QuestionInfo, QuestionInfo.Builder> {
  public static final ProtoAdapter<QuestionInfo> ADAPTER = new ProtoAdapter_QuestionInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Published for callers only; the constructor and decode leave a missing count as null instead
   * of 0.
   */
  public static final Integer DEFAULT_BIND_RECOMMEND_TOPIC_COUNT = 0;

  public static final Integer DEFAULT_BIND_TOPIC_COUNT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer bind_recommend_topic_count;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer bind_topic_count;

  public QuestionInfo(Integer bind_recommend_topic_count, Integer bind_topic_count) {
    this(bind_recommend_topic_count, bind_topic_count, ByteString.EMPTY);
  }

  /**
   * Builder.build and the two-argument constructor both end here; the unknown bytes are kept so
   * encode can write them back.
   */
  public QuestionInfo(Integer bind_recommend_topic_count, Integer bind_topic_count, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.bind_recommend_topic_count = bind_recommend_topic_count;
    this.bind_topic_count = bind_topic_count;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QuestionInfo)) return false;
    QuestionInfo o = (QuestionInfo) other;
    // Internal.equals treats two nulls as equal, so an unset count matches only another unset
    // count, not an explicit 0.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(bind_recommend_topic_count, o.bind_recommend_topic_count)
        && Internal.equals(bind_topic_count, o.bind_topic_count);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field after the first computation; a result of 0 is
    // recomputed on each call because 0 also means "not cached".
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (bind_recommend_topic_count != null ? bind_recommend_topic_count.hashCode() : 0);
      result = result * 37 + (bind_topic_count != null ? bind_topic_count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.bind_recommend_topic_count = bind_recommend_topic_count;
    builder.bind_topic_count = bind_topic_count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (bind_recommend_topic_count != null) builder.append(", bind_recommend_topic_count=").append(bind_recommend_topic_count);
    if (bind_topic_count != null) builder.append(", bind_topic_count=").append(bind_topic_count);
    // Example: bind_topic_count=3 alone gives QuestionInfo{bind_topic_count=3}; no fields give
    // QuestionInfo{} because replace clamps to the empty buffer.
    return builder.replace(0, 2, "QuestionInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_QuestionInfo extends ProtoAdapter<QuestionInfo> {
    ProtoAdapter_QuestionInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, QuestionInfo.class);
    }

    @Override
    public int encodedSize(QuestionInfo value) {
      // INT32 is a varint sign-extended to 64 bits, so a count of 5 costs 1 key byte + 1 value
      // byte = 2, a count of 200 costs 1 + 2 = 3, and any negative count costs 1 + 10 = 11. This
      // total must match what encode writes.
      return (value.bind_recommend_topic_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.bind_recommend_topic_count) : 0)
          + (value.bind_topic_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.bind_topic_count) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QuestionInfo value) throws IOException {
      if (value.bind_recommend_topic_count != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.bind_recommend_topic_count);
      if (value.bind_topic_count != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.bind_topic_count);
      // Unknown bytes are appended after the known fields, in the form they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public QuestionInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reading stops when nextTag returns -1 at the end of this message; endMessage then checks
      // the reader is positioned at that end.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.bind_recommend_topic_count(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.bind_topic_count(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            // Unrecognised tags are stored with their wire type so a later encode writes them
            // back.
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public QuestionInfo redact(QuestionInfo value) {
      // Neither count is marked redacted, so redaction only clears the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<QuestionInfo, Builder> {
    public Integer bind_recommend_topic_count;

    public Integer bind_topic_count;

    public Builder() {
    }

    public Builder bind_recommend_topic_count(Integer bind_recommend_topic_count) {
      this.bind_recommend_topic_count = bind_recommend_topic_count;
      return this;
    }

    public Builder bind_topic_count(Integer bind_topic_count) {
      this.bind_topic_count = bind_topic_count;
      return this;
    }

    @Override
    public QuestionInfo build() {
      // Each build takes a snapshot of the builder's current values, so later setter calls don't
      // change messages already built.
      return new QuestionInfo(bind_recommend_topic_count, bind_topic_count, buildUnknownFields());
    }
  }
}
