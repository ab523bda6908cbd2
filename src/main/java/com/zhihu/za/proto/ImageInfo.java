/*
 * Wraps a single optional enum field, the upload source, as an immutable Wire protobuf message
 * with a Builder and a ProtoAdapter. Decoding goes tag by tag into a Builder, and newBuilder
 * copies an instance back for editing. Unknown tags are kept as raw unknown-field bytes so they
 * survive a round trip. Enum numbers that UploadSource.Type does not define are kept the same way.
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

public final class ImageInfo extends Message<ImageInfo, ImageInfo.Builder> {
  public static final UploadSource.Type DEFAULT_UPLOAD_SOURCE = UploadSource.Type.Unknown;

  public static final ProtoAdapter<ImageInfo> ADAPTER = new ProtoAdapter_ImageInfo();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.zhihu.za.proto.UploadSource$Type#ADAPTER"
  )
  public final UploadSource.Type upload_source;

  /**
   * Use this constructor for a message with no unknown fields.
   */
  public ImageInfo(UploadSource.Type upload_source) {
    this(upload_source, ByteString.EMPTY);
  }

  public ImageInfo(UploadSource.Type upload_source, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.upload_source = upload_source;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.upload_source = upload_source;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ImageInfo)) return false;
    ImageInfo o = (ImageInfo) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(upload_source, o.upload_source);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed. Because
    // upload_source is final, the cached value cannot go stale.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (upload_source != null ? upload_source.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (upload_source != null) builder.append(", upload_source=").append(upload_source);
    // When upload_source is null the builder is empty and the result is "ImageInfo{}". Otherwise
    // the leading ", " is replaced by the class name.
    return builder.replace(0, 2, "ImageInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_ImageInfo extends ProtoAdapter<ImageInfo> {
    ProtoAdapter_ImageInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ImageInfo.class);
    }

    @Override
    public int encodedSize(ImageInfo value) {
      // Must equal what encode writes: the tagged enum size when upload_source is set, plus the
      // raw length of the unknown fields.
      return (value.upload_source != null ? UploadSource.Type.ADAPTER.encodedSizeWithTag(1, value.upload_source) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ImageInfo value) throws IOException {
      if (value.upload_source != null) UploadSource.Type.ADAPTER.encodeWithTag(writer, 1, value.upload_source);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ImageInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the bounds opened by beginMessage, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.upload_source(UploadSource.Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number that UploadSource.Type does not define is stored as an unknown
              // varint under tag 1, so encode still writes it back. upload_source stays as it was,
              // which is null unless an earlier occurrence set it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any other tag is read raw according to its wire type and kept unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ImageInfo redact(ImageInfo value) {
      // Only unknown fields are removed and upload_source is kept. An undefined enum number
      // captured as an unknown field is lost here.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ImageInfo, Builder> {
    public UploadSource.Type upload_source;

    public Builder upload_source(UploadSource.Type upload_source) {
      this.upload_source = upload_source;
      return this;
    }

    @Override
    public ImageInfo build() {
      // Nothing is required, so build never fails, and a null upload_source stays null.
      return new ImageInfo(upload_source, buildUnknownFields());
    }
  }
}
