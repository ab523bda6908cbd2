/*
 * Represents a set of campaign-tracking strings as an immutable protocol buffer message built on
 * the Wire runtime, with nine optional string fields on tags 1–4 and 6–10 and one repeated string
 * field on tag 5. Instances are made either directly through the constructors or through Builder,
 * whose build() feeds the constructor; newBuilder() goes the other way, copying a message back
 * into a mutable Builder. The nested adapter turns messages into bytes and back: decode fills a
 * Builder tag by tag and builds, and encode writes each non-null field with its tag. Fields with
 * tags this class does not know are kept as unknownFields, written back out after the known
 * fields, and included in equals and hashCode.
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

public final class UTMInfo extends Message<UTMInfo, UTMInfo.Builder> {
  /**
   * Shared adapter handed to the superclass by both constructors; it does all reading, writing and
   * size calculation for this message type.
   */
  public static final ProtoAdapter<UTMInfo> ADAPTER = new ProtoAdapter_UTMInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Default values for each string field; nothing in this class applies them, so a field that was
   * never set stays null rather than taking this empty string.
   */
  public static final String DEFAULT_MEDIUM = "";

  public static final String DEFAULT_SOURCE = "";

  public static final String DEFAULT_CAMPAIGN = "";

  public static final String DEFAULT_CONTENT = "";

  public static final String DEFAULT_DIVISION = "";

  public static final String DEFAULT_RAW_TERM = "";

  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_MEMBER_HASH_ID = "";

  public static final String DEFAULT_SHARE_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String medium;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String source;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String campaign;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  /**
   * The only repeated field: each tag-5 record on the wire becomes one element of this list, in
   * the order read.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> term;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String division;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String raw_term;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String member_hash_id;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String share_id;

  /**
   * Convenience form for messages with no unknown fields; it passes an empty byte string to the
   * full constructor.
   */
  public UTMInfo(String medium, String source, String campaign, String content, List<String> term, String division, String raw_term, String id, String member_hash_id, String share_id) {
    this(medium, source, campaign, content, term, division, raw_term, id, member_hash_id, share_id, ByteString.EMPTY);
  }

  public UTMInfo(String medium, String source, String campaign, String content, List<String> term, String division, String raw_term, String id, String member_hash_id, String share_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.medium = medium;
    this.source = source;
    this.campaign = campaign;
    this.content = content;
    // Stores an immutable copy, so later changes to the caller's list, such as a Builder's, do not
    // show through this message.
    this.term = Internal.immutableCopyOf("term", term);
    this.division = division;
    this.raw_term = raw_term;
    this.id = id;
    this.member_hash_id = member_hash_id;
    this.share_id = share_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.medium = medium;
    builder.source = source;
    builder.campaign = campaign;
    builder.content = content;
    // Gives the builder its own mutable copy of the list, since the message's list is immutable
    // and the builder must be able to add to it.
    builder.term = Internal.copyOf("term", term);
    builder.division = division;
    builder.raw_term = raw_term;
    builder.id = id;
    builder.member_hash_id = member_hash_id;
    builder.share_id = share_id;
    // Carries unknown fields over so a message rebuilt from this builder still re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UTMInfo)) return false;
    UTMInfo o = (UTMInfo) other;
    // Fields are compared with null-tolerant equality, so two messages that both leave a field
    // null are equal on it; unknown fields must match too.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(medium, o.medium)
        && Internal.equals(source, o.source)
        && Internal.equals(campaign, o.campaign)
        && Internal.equals(content, o.content)
        && Internal.equals(term, o.term)
        && Internal.equals(division, o.division)
        && Internal.equals(raw_term, o.raw_term)
        && Internal.equals(id, o.id)
        && Internal.equals(member_hash_id, o.member_hash_id)
        && Internal.equals(share_id, o.share_id);
  }

  @Override
  public int hashCode() {
    // hashCode is a field inherited from the message base class used as a cache; zero means not
    // yet computed, so a message whose real hash is zero recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (medium != null ? medium.hashCode() : 0);
      result = result * 37 + (source != null ? source.hashCode() : 0);
      result = result * 37 + (campaign != null ? campaign.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      // A null list adds 1 here while null strings add 0; each step multiplies the running result
      // by 37 before adding the next field's hash.
      result = result * 37 + (term != null ? term.hashCode() : 1);
      result = result * 37 + (division != null ? division.hashCode() : 0);
      result = result * 37 + (raw_term != null ? raw_term.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (member_hash_id != null ? member_hash_id.hashCode() : 0);
      result = result * 37 + (share_id != null ? share_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (medium != null) builder.append(", medium=").append(medium);
    if (source != null) builder.append(", source=").append(source);
    if (campaign != null) builder.append(", campaign=").append(campaign);
    if (content != null) builder.append(", content=").append(content);
    if (term != null) builder.append(", term=").append(term);
    if (division != null) builder.append(", division=").append(division);
    if (raw_term != null) builder.append(", raw_term=").append(raw_term);
    if (id != null) builder.append(", id=").append(id);
    if (member_hash_id != null) builder.append(", member_hash_id=").append(member_hash_id);
    if (share_id != null) builder.append(", share_id=").append(share_id);
    // Every appended field starts with ", ", so replacing the first two characters swaps the
    // leading separator for the prefix; for example only medium="a" gives ", medium=a" and then
    // "UTMInfo{medium=a}", and with nothing set the empty buffer becomes "UTMInfo{}".
    return builder.replace(0, 2, "UTMInfo{").append('}').toString();
  }

  /**
   * Mutable counterpart of the message; fields are public and each setter returns the builder so
   * calls can be chained before build().
   */
  public static final class Builder extends Message.Builder<UTMInfo, Builder> {
    public String medium;

    public String source;

    public String campaign;

    public String content;

    public List<String> term;

    public String division;

    public String raw_term;

    public String id;

    public String member_hash_id;

    public String share_id;

    public Builder() {
      // Starts with an empty mutable list so decode can append term elements directly without a
      // null check.
      term = Internal.newMutableList();
    }

    public Builder medium(String medium) {
      this.medium = medium;
      return this;
    }

    public Builder source(String source) {
      this.source = source;
      return this;
    }

    public Builder campaign(String campaign) {
      this.campaign = campaign;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder term(List<String> term) {
      // Rejects a list holding null elements; the list itself is kept by reference, not copied,
      // until build() copies it.
      Internal.checkElementsNotNull(term);
      this.term = term;
      return this;
    }

    public Builder division(String division) {
      this.division = division;
      return this;
    }

    public Builder raw_term(String raw_term) {
      this.raw_term = raw_term;
      return this;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder member_hash_id(String member_hash_id) {
      this.member_hash_id = member_hash_id;
      return this;
    }

    public Builder share_id(String share_id) {
      this.share_id = share_id;
      return this;
    }

    @Override
    public UTMInfo build() {
      // Each build() makes a fresh immutable message, so the builder can still be changed and
      // built again afterwards.
      return new UTMInfo(medium, source, campaign, content, term, division, raw_term, id, member_hash_id, share_id, buildUnknownFields());
    }
  }

  /**
   * Declares LENGTH_DELIMITED because a message is carried inside a parent as a length-prefixed
   * field.
   */
  private static final class ProtoAdapter_UTMInfo extends ProtoAdapter<UTMInfo> {
    ProtoAdapter_UTMInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, UTMInfo.class);
    }

    @Override
    public int encodedSize(UTMInfo value) {
      // Must add up exactly what encode writes: each non-null string with its tag prefix, every
      // term element with its own tag 5, and the raw bytes of the unknown fields.
      return (value.medium != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.medium) : 0)
          + (value.source != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.source) : 0)
          + (value.campaign != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.campaign) : 0)
          + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.content) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.term)
          + (value.division != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.division) : 0)
          + (value.raw_term != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.raw_term) : 0)
          + (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.id) : 0)
          + (value.member_hash_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.member_hash_id) : 0)
          + (value.share_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.share_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UTMInfo value) throws IOException {
      if (value.medium != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.medium);
      if (value.source != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.source);
      if (value.campaign != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.campaign);
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.content);
      // Writes one tag-5 record per list element, so an empty list writes nothing.
      if (value.term != null) ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.term);
      if (value.division != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.division);
      if (value.raw_term != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.raw_term);
      if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.id);
      if (value.member_hash_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.member_hash_id);
      if (value.share_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.share_id);
      // Unknown fields go out last, after all known tags, as the raw bytes kept from decoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UTMInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message ends in the input; it must be passed back to endMessage
      // once nextTag returns -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.medium(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.source(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.campaign(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          // Appends rather than replaces, so repeated tag-5 records accumulate; for the
          // single-valued tags a later record overwrites an earlier one through the setter.
          case 5: builder.term.add(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.division(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.raw_term(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.member_hash_id(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.share_id(ProtoAdapter.STRING.decode(reader)); break;
          // Any tag other than 1–10 is read using the encoding it was written with and kept as an
          // unknown field, so it survives a decode/encode round trip.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the message opened by beginMessage using its token, leaving the reader positioned
      // after this message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public UTMInfo redact(UTMInfo value) {
      Builder builder = value.newBuilder();
      // Redaction here only drops unknown fields; no known field is cleared, so all ten come back
      // as they were.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
