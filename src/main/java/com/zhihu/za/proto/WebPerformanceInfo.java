/*
 * Holds 25 optional int32 values, with names that follow browser page-load timing milestones, as
 * an immutable protobuf message built on the Wire library, and converts it to and from the
 * protobuf wire format. Values arrive in one of three ways: through the public constructors,
 * through the Builder's chained setters and build(), or through
 * ProtoAdapter_WebPerformanceInfo.decode, which fills a Builder one tag at a time. newBuilder
 * copies an instance back into a Builder for edits. The shared ADAPTER handles output: encodedSize
 * and encode both walk tags 1 to 25 in order, skip null fields and then append the unknown-field
 * bytes unchanged. Tags this class does not recognise are kept in unknownFields, so they survive a
 * decode and re-encode. They count in equals and hashCode, and redact drops them.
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

/**
 * Every field is final, so an instance never changes after construction. Any edit goes through
 * newBuilder(), the Builder setters and build(). A null field means "not set": it is left out of
 * the encoding, out of toString and out of the size count.
 */
public final class WebPerformanceInfo extends Message<WebPerformanceInfo, WebPerformanceInfo.Builder> {
  /**
   * The single codec for this type, used to size, encode, decode and redact it. Both constructors
   * pass it to the Message superclass, which uses it when an instance encodes itself or is
   * serialised.
   */
  public static final ProtoAdapter<WebPerformanceInfo> ADAPTER = new ProtoAdapter_WebPerformanceInfo();

  /**
   * Fixed serial version for Java serialization of instances through the Message superclass.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Zero defaults, one per field, in the proto2 manner where an unset int32 reads as 0. Nothing in
   * this class substitutes them: decode and build leave an absent field null, so a caller that
   * wants the zero must apply these constants itself.
   */
  public static final Integer DEFAULT_NAVIGATION_START = 0;

  public static final Integer DEFAULT_UNLOAD_EVENT_START = 0;

  public static final Integer DEFAULT_UNLOAD_EVENT_END = 0;

  public static final Integer DEFAULT_REDIRECT_START = 0;

  public static final Integer DEFAULT_REDIRECT_END = 0;

  public static final Integer DEFAULT_FETCH_START = 0;

  public static final Integer DEFAULT_DOMAIN_LOOKUP_START = 0;

  public static final Integer DEFAULT_DOMAIN_LOOKUP_END = 0;

  public static final Integer DEFAULT_CONNECT_START = 0;

  public static final Integer DEFAULT_CONNECT_END = 0;

  public static final Integer DEFAULT_SECURE_CONNECTION_START = 0;

  public static final Integer DEFAULT_REQUEST_START = 0;

  public static final Integer DEFAULT_RESPONSE_START = 0;

  public static final Integer DEFAULT_RESPONSE_END = 0;

  public static final Integer DEFAULT_DOM_LOADING = 0;

  public static final Integer DEFAULT_DOM_INTERACTIVE = 0;

  public static final Integer DEFAULT_DOM_CONTENT_LOADED_EVENT_START = 0;

  public static final Integer DEFAULT_DOM_CONTENT_LOADED_EVENT_END = 0;

  public static final Integer DEFAULT_DOM_COMPLETE = 0;

  public static final Integer DEFAULT_LOAD_EVENT_START = 0;

  public static final Integer DEFAULT_LOAD_EVENT_END = 0;

  public static final Integer DEFAULT_FIRST_PAINT = 0;

  public static final Integer DEFAULT_FIRST_CONTENTFUL_PAINT = 0;

  public static final Integer DEFAULT_X_APP_INITED = 0;

  public static final Integer DEFAULT_X_CSS_LOADED = 0;

  /**
   * Tag 1, encoded as a varint int32. The tag number is also hard-coded in encodedSize, encode and
   * decode, so all four places must change together or messages will not round-trip.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public final Integer navigation_start;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 2
  )
  public final Integer unload_event_start;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 3
  )
  public final Integer unload_event_end;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 4
  )
  public final Integer redirect_start;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 5
  )
  public final Integer redirect_end;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 6
  )
  public final Integer fetch_start;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 7
  )
  public final Integer domain_lookup_start;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 8
  )
  public final Integer domain_lookup_end;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 9
  )
  public final Integer connect_start;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 10
  )
  public final Integer connect_end;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 11
  )
  public final Integer secure_connection_start;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 12
  )
  public final Integer request_start;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 13
  )
  public final Integer response_start;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 14
  )
  public final Integer response_end;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 15
  )
  public final Integer dom_loading;

  /**
   * From tag 16 on, the field key needs two bytes on the wire instead of one. The key is (tag <<
   * 3) | wire type, and 16 << 3 = 128 no longer fits in a single seven-bit varint byte.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 16
  )
  public final Integer dom_interactive;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 17
  )
  public final Integer dom_content_loaded_event_start;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 18
  )
  public final Integer dom_content_loaded_event_end;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 19
  )
  public final Integer dom_complete;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 20
  )
  public final Integer load_event_start;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 21
  )
  public final Integer load_event_end;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 22
  )
  public final Integer first_paint;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 23
  )
  public final Integer first_contentful_paint;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 24
  )
  public final Integer x_app_inited;

  /**
   * Highest tag in use. A new field takes tag 26 and must be added to both constructors, equals,
   * hashCode, newBuilder, toString, all three adapter methods and the Builder, including build().
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 25
  )
  public final Integer x_css_loaded;

  /**
   * Convenience form for callers with no unknown data. It delegates with ByteString.EMPTY, so an
   * instance built this way still equals a decoded message whose input held only known tags.
   */
  public WebPerformanceInfo(Integer navigation_start, Integer unload_event_start,
      Integer unload_event_end, Integer redirect_start, Integer redirect_end, Integer fetch_start,
      Integer domain_lookup_start, Integer domain_lookup_end, Integer connect_start,
      Integer connect_end, Integer secure_connection_start, Integer request_start,
      Integer response_start, Integer response_end, Integer dom_loading, Integer dom_interactive,
      Integer dom_content_loaded_event_start, Integer dom_content_loaded_event_end,
      Integer dom_complete, Integer load_event_start, Integer load_event_end, Integer first_paint,
      Integer first_contentful_paint, Integer x_app_inited, Integer x_css_loaded) {
    // The 25 values are passed by position, so their order here must match the full constructor's
    // parameter list exactly.
    this(navigation_start, unload_event_start, unload_event_end, redirect_start, redirect_end, fetch_start, domain_lookup_start, domain_lookup_end, connect_start, connect_end, secure_connection_start, request_start, response_start, response_end, dom_loading, dom_interactive, dom_content_loaded_event_start, dom_content_loaded_event_end, dom_complete, load_event_start, load_event_end, first_paint, first_contentful_paint, x_app_inited, x_css_loaded, ByteString.EMPTY);
  }

  /**
   * Stores each argument as given, nulls included, with no range or order checks. Because all 25
   * parameters are Integer, swapping two arguments still compiles but silently moves a value to a
   * different tag.
   */
  public WebPerformanceInfo(Integer navigation_start, Integer unload_event_start,
      Integer unload_event_end, Integer redirect_start, Integer redirect_end, Integer fetch_start,
      Integer domain_lookup_start, Integer domain_lookup_end, Integer connect_start,
      Integer connect_end, Integer secure_connection_start, Integer request_start,
      Integer response_start, Integer response_end, Integer dom_loading, Integer dom_interactive,
      Integer dom_content_loaded_event_start, Integer dom_content_loaded_event_end,
      Integer dom_complete, Integer load_event_start, Integer load_event_end, Integer first_paint,
      Integer first_contentful_paint, Integer x_app_inited, Integer x_css_loaded,
      ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown-field bytes. unknownFields() later returns
    // those bytes to equals, hashCode, newBuilder and the encoder.
    super(ADAPTER, unknownFields);
    this.navigation_start = navigation_start;
    this.unload_event_start = unload_event_start;
    this.unload_event_end = unload_event_end;
    this.redirect_start = redirect_start;
    this.redirect_end = redirect_end;
    this.fetch_start = fetch_start;
    this.domain_lookup_start = domain_lookup_start;
    this.domain_lookup_end = domain_lookup_end;
    this.connect_start = connect_start;
    this.connect_end = connect_end;
    this.secure_connection_start = secure_connection_start;
    this.request_start = request_start;
    this.response_start = response_start;
    this.response_end = response_end;
    this.dom_loading = dom_loading;
    this.dom_interactive = dom_interactive;
    this.dom_content_loaded_event_start = dom_content_loaded_event_start;
    this.dom_content_loaded_event_end = dom_content_loaded_event_end;
    this.dom_complete = dom_complete;
    this.load_event_start = load_event_start;
    this.load_event_end = load_event_end;
    this.first_paint = first_paint;
    this.first_contentful_paint = first_contentful_paint;
    this.x_app_inited = x_app_inited;
    this.x_css_loaded = x_css_loaded;
  }

  @Override
  public boolean equals(Object other) {
    // Identity shortcut, so a message compared with itself skips all 26 comparisons.
    if (other == this) return true;
    // instanceof is false for null, so equals(null) returns false without a separate check.
    if (!(other instanceof WebPerformanceInfo)) return false;
    WebPerformanceInfo o = (WebPerformanceInfo) other;
    // Internal.equals counts two nulls as equal and calls equals otherwise. An unset field
    // therefore matches only another unset field, not one holding 0. Unknown-field bytes must
    // match too, so two messages with the same 25 values but different unrecognised tags are not
    // equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(navigation_start, o.navigation_start)
        && Internal.equals(unload_event_start, o.unload_event_start)
        && Internal.equals(unload_event_end, o.unload_event_end)
        && Internal.equals(redirect_start, o.redirect_start)
        && Internal.equals(redirect_end, o.redirect_end)
        && Internal.equals(fetch_start, o.fetch_start)
        && Internal.equals(domain_lookup_start, o.domain_lookup_start)
        && Internal.equals(domain_lookup_end, o.domain_lookup_end)
        && Internal.equals(connect_start, o.connect_start)
        && Internal.equals(connect_end, o.connect_end)
        && Internal.equals(secure_connection_start, o.secure_connection_start)
        && Internal.equals(request_start, o.request_start)
        && Internal.equals(response_start, o.response_start)
        && Internal.equals(response_end, o.response_end)
        && Internal.equals(dom_loading, o.dom_loading)
        && Internal.equals(dom_interactive, o.dom_interactive)
        && Internal.equals(dom_content_loaded_event_start, o.dom_content_loaded_event_start)
        && Internal.equals(dom_content_loaded_event_end, o.dom_content_loaded_event_end)
        && Internal.equals(dom_complete, o.dom_complete)
        && Internal.equals(load_event_start, o.load_event_start)
        && Internal.equals(load_event_end, o.load_event_end)
        && Internal.equals(first_paint, o.first_paint)
        && Internal.equals(first_contentful_paint, o.first_contentful_paint)
        && Internal.equals(x_app_inited, o.x_app_inited)
        && Internal.equals(x_css_loaded, o.x_css_loaded);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from Message, and 0 means "not yet computed". If the
    // real hash happens to be 0, it is simply recomputed on each call, which gives the same
    // answer.
    int result = hashCode;
    if (result == 0) {
      // Starts from the unknown-field bytes, then folds in each field in tag order as result * 37
      // + field hash. int overflow just wraps, which does no harm for a hash.
      result = unknownFields().hashCode();
      // A null field contributes 0, and Integer.valueOf(0).hashCode() is also 0. An unset field
      // and a field holding 0 therefore hash the same, while equals still tells them apart, which
      // the equals/hashCode contract allows.
      result = result * 37 + (navigation_start != null ? navigation_start.hashCode() : 0);
      result = result * 37 + (unload_event_start != null ? unload_event_start.hashCode() : 0);
      result = result * 37 + (unload_event_end != null ? unload_event_end.hashCode() : 0);
      result = result * 37 + (redirect_start != null ? redirect_start.hashCode() : 0);
      result = result * 37 + (redirect_end != null ? redirect_end.hashCode() : 0);
      result = result * 37 + (fetch_start != null ? fetch_start.hashCode() : 0);
      result = result * 37 + (domain_lookup_start != null ? domain_lookup_start.hashCode() : 0);
      result = result * 37 + (domain_lookup_end != null ? domain_lookup_end.hashCode() : 0);
      result = result * 37 + (connect_start != null ? connect_start.hashCode() : 0);
      result = result * 37 + (connect_end != null ? connect_end.hashCode() : 0);
      result = result * 37 + (secure_connection_start != null ? secure_connection_start.hashCode() : 0);
      result = result * 37 + (request_start != null ? request_start.hashCode() : 0);
      result = result * 37 + (response_start != null ? response_start.hashCode() : 0);
      result = result * 37 + (response_end != null ? response_end.hashCode() : 0);
      result = result * 37 + (dom_loading != null ? dom_loading.hashCode() : 0);
      result = result * 37 + (dom_interactive != null ? dom_interactive.hashCode() : 0);
      result = result * 37 + (dom_content_loaded_event_start != null ? dom_content_loaded_event_start.hashCode() : 0);
      result = result * 37 + (dom_content_loaded_event_end != null ? dom_content_loaded_event_end.hashCode() : 0);
      result = result * 37 + (dom_complete != null ? dom_complete.hashCode() : 0);
      result = result * 37 + (load_event_start != null ? load_event_start.hashCode() : 0);
      result = result * 37 + (load_event_end != null ? load_event_end.hashCode() : 0);
      result = result * 37 + (first_paint != null ? first_paint.hashCode() : 0);
      result = result * 37 + (first_contentful_paint != null ? first_contentful_paint.hashCode() : 0);
      result = result * 37 + (x_app_inited != null ? x_app_inited.hashCode() : 0);
      result = result * 37 + (x_css_loaded != null ? x_css_loaded.hashCode() : 0);
      // Storing the result once is valid because every input to the hash is final and cannot
      // change afterwards.
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // Copies each field reference into a fresh Builder. Integer is immutable, so sharing the boxed
    // values is harmless, and later edits to the builder never reach this instance.
    Builder builder = new Builder();
    builder.navigation_start = navigation_start;
    builder.unload_event_start = unload_event_start;
    builder.unload_event_end = unload_event_end;
    builder.redirect_start = redirect_start;
    builder.redirect_end = redirect_end;
    builder.fetch_start = fetch_start;
    builder.domain_lookup_start = domain_lookup_start;
    builder.domain_lookup_end = domain_lookup_end;
    builder.connect_start = connect_start;
    builder.connect_end = connect_end;
    builder.secure_connection_start = secure_connection_start;
    builder.request_start = request_start;
    builder.response_start = response_start;
    builder.response_end = response_end;
    builder.dom_loading = dom_loading;
    builder.dom_interactive = dom_interactive;
    builder.dom_content_loaded_event_start = dom_content_loaded_event_start;
    builder.dom_content_loaded_event_end = dom_content_loaded_event_end;
    builder.dom_complete = dom_complete;
    builder.load_event_start = load_event_start;
    builder.load_event_end = load_event_end;
    builder.first_paint = first_paint;
    builder.first_contentful_paint = first_contentful_paint;
    builder.x_app_inited = x_app_inited;
    builder.x_css_loaded = x_css_loaded;
    // Carries the unknown fields over, so a decode, modify, build sequence keeps data under tags
    // this class does not recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Each set field is appended after a leading ", ". replace(0, 2, ...) then turns the first
    // separator into the type name. With only fetch_start = 5 set, ", fetch_start=5" becomes
    // "WebPerformanceInfo{fetch_start=5}". With nothing set the buffer is empty, replace clamps
    // its end to length 0 and inserts, giving "WebPerformanceInfo{}". Unknown fields are never
    // printed.
    StringBuilder builder = new StringBuilder();
    if (navigation_start != null) builder.append(", navigation_start=").append(navigation_start);
    if (unload_event_start != null) builder.append(", unload_event_start=").append(unload_event_start);
    if (unload_event_end != null) builder.append(", unload_event_end=").append(unload_event_end);
    if (redirect_start != null) builder.append(", redirect_start=").append(redirect_start);
    if (redirect_end != null) builder.append(", redirect_end=").append(redirect_end);
    if (fetch_start != null) builder.append(", fetch_start=").append(fetch_start);
    if (domain_lookup_start != null) builder.append(", domain_lookup_start=").append(domain_lookup_start);
    if (domain_lookup_end != null) builder.append(", domain_lookup_end=").append(domain_lookup_end);
    if (connect_start != null) builder.append(", connect_start=").append(connect_start);
    if (connect_end != null) builder.append(", connect_end=").append(connect_end);
    if (secure_connection_start != null) builder.append(", secure_connection_start=").append(secure_connection_start);
    if (request_start != null) builder.append(", request_start=").append(request_start);
    if (response_start != null) builder.append(", response_start=").append(response_start);
    if (response_end != null) builder.append(", response_end=").append(response_end);
    if (dom_loading != null) builder.append(", dom_loading=").append(dom_loading);
    if (dom_interactive != null) builder.append(", dom_interactive=").append(dom_interactive);
    if (dom_content_loaded_event_start != null) builder.append(", dom_content_loaded_event_start=").append(dom_content_loaded_event_start);
    if (dom_content_loaded_event_end != null) builder.append(", dom_content_loaded_event_end=").append(dom_content_loaded_event_end);
    if (dom_complete != null) builder.append(", dom_complete=").append(dom_complete);
    if (load_event_start != null) builder.append(", load_event_start=").append(load_event_start);
    if (load_event_end != null) builder.append(", load_event_end=").append(load_event_end);
    if (first_paint != null) builder.append(", first_paint=").append(first_paint);
    if (first_contentful_paint != null) builder.append(", first_contentful_paint=").append(first_contentful_paint);
    if (x_app_inited != null) builder.append(", x_app_inited=").append(x_app_inited);
    if (x_css_loaded != null) builder.append(", x_css_loaded=").append(x_css_loaded);
    return builder.replace(0, 2, "WebPerformanceInfo{").append('}').toString();
  }

  /**
   * Codec behind ADAPTER that turns instances into protobuf bytes and back.
   */
  private static final class ProtoAdapter_WebPerformanceInfo extends ProtoAdapter<WebPerformanceInfo> {
    ProtoAdapter_WebPerformanceInfo() {
      // LENGTH_DELIMITED makes an enclosing message write this one as a length-prefixed field,
      // which is why encodedSize has to be exact.
      super(FieldEncoding.LENGTH_DELIMITED, WebPerformanceInfo.class);
    }

    /**
     * Must agree byte for byte with encode: it uses the same tags, skips the same null fields and
     * adds the raw length of the unknown fields that encode writes unchanged. Example:
     * navigation_start = 300 costs 1 key byte plus 2 varint bytes, so 3. A negative value costs 10
     * varint bytes, because int32 is sign-extended to 64 bits.
     */
    @Override
    public int encodedSize(WebPerformanceInfo value) {
      return (value.navigation_start != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.navigation_start) : 0)
          + (value.unload_event_start != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.unload_event_start) : 0)
          + (value.unload_event_end != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.unload_event_end) : 0)
          + (value.redirect_start != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.redirect_start) : 0)
          + (value.redirect_end != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.redirect_end) : 0)
          + (value.fetch_start != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.fetch_start) : 0)
          + (value.domain_lookup_start != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.domain_lookup_start) : 0)
          + (value.domain_lookup_end != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.domain_lookup_end) : 0)
          + (value.connect_start != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.connect_start) : 0)
          + (value.connect_end != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.connect_end) : 0)
          + (value.secure_connection_start != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.secure_connection_start) : 0)
          + (value.request_start != null ? ProtoAdapter.INT32.encodedSizeWithTag(12, value.request_start) : 0)
          + (value.response_start != null ? ProtoAdapter.INT32.encodedSizeWithTag(13, value.response_start) : 0)
          + (value.response_end != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, value.response_end) : 0)
          + (value.dom_loading != null ? ProtoAdapter.INT32.encodedSizeWithTag(15, value.dom_loading) : 0)
          + (value.dom_interactive != null ? ProtoAdapter.INT32.encodedSizeWithTag(16, value.dom_interactive) : 0)
          + (value.dom_content_loaded_event_start != null ? ProtoAdapter.INT32.encodedSizeWithTag(17, value.dom_content_loaded_event_start) : 0)
          + (value.dom_content_loaded_event_end != null ? ProtoAdapter.INT32.encodedSizeWithTag(18, value.dom_content_loaded_event_end) : 0)
          + (value.dom_complete != null ? ProtoAdapter.INT32.encodedSizeWithTag(19, value.dom_complete) : 0)
          + (value.load_event_start != null ? ProtoAdapter.INT32.encodedSizeWithTag(20, value.load_event_start) : 0)
          + (value.load_event_end != null ? ProtoAdapter.INT32.encodedSizeWithTag(21, value.load_event_end) : 0)
          + (value.first_paint != null ? ProtoAdapter.INT32.encodedSizeWithTag(22, value.first_paint) : 0)
          + (value.first_contentful_paint != null ? ProtoAdapter.INT32.encodedSizeWithTag(23, value.first_contentful_paint) : 0)
          + (value.x_app_inited != null ? ProtoAdapter.INT32.encodedSizeWithTag(24, value.x_app_inited) : 0)
          + (value.x_css_loaded != null ? ProtoAdapter.INT32.encodedSizeWithTag(25, value.x_css_loaded) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WebPerformanceInfo value) throws IOException {
      // Known fields go out in ascending tag order, each only when non-null. Setting a field to 0
      // still writes it, since only null is skipped.
      if (value.navigation_start != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.navigation_start);
      if (value.unload_event_start != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.unload_event_start);
      if (value.unload_event_end != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.unload_event_end);
      if (value.redirect_start != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.redirect_start);
      if (value.redirect_end != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.redirect_end);
      if (value.fetch_start != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.fetch_start);
      if (value.domain_lookup_start != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.domain_lookup_start);
      if (value.domain_lookup_end != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.domain_lookup_end);
      if (value.connect_start != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.connect_start);
      if (value.connect_end != null) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.connect_end);
      if (value.secure_connection_start != null) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.secure_connection_start);
      if (value.request_start != null) ProtoAdapter.INT32.encodeWithTag(writer, 12, value.request_start);
      if (value.response_start != null) ProtoAdapter.INT32.encodeWithTag(writer, 13, value.response_start);
      if (value.response_end != null) ProtoAdapter.INT32.encodeWithTag(writer, 14, value.response_end);
      if (value.dom_loading != null) ProtoAdapter.INT32.encodeWithTag(writer, 15, value.dom_loading);
      if (value.dom_interactive != null) ProtoAdapter.INT32.encodeWithTag(writer, 16, value.dom_interactive);
      if (value.dom_content_loaded_event_start != null) ProtoAdapter.INT32.encodeWithTag(writer, 17, value.dom_content_loaded_event_start);
      if (value.dom_content_loaded_event_end != null) ProtoAdapter.INT32.encodeWithTag(writer, 18, value.dom_content_loaded_event_end);
      if (value.dom_complete != null) ProtoAdapter.INT32.encodeWithTag(writer, 19, value.dom_complete);
      if (value.load_event_start != null) ProtoAdapter.INT32.encodeWithTag(writer, 20, value.load_event_start);
      if (value.load_event_end != null) ProtoAdapter.INT32.encodeWithTag(writer, 21, value.load_event_end);
      if (value.first_paint != null) ProtoAdapter.INT32.encodeWithTag(writer, 22, value.first_paint);
      if (value.first_contentful_paint != null) ProtoAdapter.INT32.encodeWithTag(writer, 23, value.first_contentful_paint);
      if (value.x_app_inited != null) ProtoAdapter.INT32.encodeWithTag(writer, 24, value.x_app_inited);
      if (value.x_css_loaded != null) ProtoAdapter.INT32.encodeWithTag(writer, 25, value.x_css_loaded);
      // Unknown fields are written last, as the exact bytes captured at decode time. After a round
      // trip they may therefore sit after known fields even if they came earlier in the input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WebPerformanceInfo decode(ProtoReader reader) throws IOException {
      // Starts from an empty Builder, so any tag missing from the input leaves its field null
      // rather than 0.
      Builder builder = new Builder();
      // beginMessage and endMessage bracket this message's bytes. The token must be passed back to
      // endMessage so the reader can restore the enclosing limit when this message is nested.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears more than once, the later value wins because the setter overwrites.
          // Each case reads one varint int32.
          case 1: builder.navigation_start(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.unload_event_start(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.unload_event_end(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.redirect_start(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.redirect_end(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.fetch_start(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.domain_lookup_start(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.domain_lookup_end(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.connect_start(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.connect_end(ProtoAdapter.INT32.decode(reader)); break;
          case 11: builder.secure_connection_start(ProtoAdapter.INT32.decode(reader)); break;
          case 12: builder.request_start(ProtoAdapter.INT32.decode(reader)); break;
          case 13: builder.response_start(ProtoAdapter.INT32.decode(reader)); break;
          case 14: builder.response_end(ProtoAdapter.INT32.decode(reader)); break;
          case 15: builder.dom_loading(ProtoAdapter.INT32.decode(reader)); break;
          case 16: builder.dom_interactive(ProtoAdapter.INT32.decode(reader)); break;
          case 17: builder.dom_content_loaded_event_start(ProtoAdapter.INT32.decode(reader)); break;
          case 18: builder.dom_content_loaded_event_end(ProtoAdapter.INT32.decode(reader)); break;
          case 19: builder.dom_complete(ProtoAdapter.INT32.decode(reader)); break;
          case 20: builder.load_event_start(ProtoAdapter.INT32.decode(reader)); break;
          case 21: builder.load_event_end(ProtoAdapter.INT32.decode(reader)); break;
          case 22: builder.first_paint(ProtoAdapter.INT32.decode(reader)); break;
          case 23: builder.first_contentful_paint(ProtoAdapter.INT32.decode(reader)); break;
          case 24: builder.x_app_inited(ProtoAdapter.INT32.decode(reader)); break;
          case 25: builder.x_css_loaded(ProtoAdapter.INT32.decode(reader)); break;
          // An unrecognised tag is read with the raw adapter for its wire type and kept with that
          // tag and encoding. encode then writes it back even though no field here holds it.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the message opened above; it must run before build so a nested read resumes at the
      // right position.
      reader.endMessage(token);
      // No field is required, so build always succeeds here, even for empty input, which yields an
      // all-null message.
      return builder.build();
    }

    @Override
    public WebPerformanceInfo redact(WebPerformanceInfo value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable staging object with public fields and chained setters, not synchronised. Values stay
   * here until build() passes them to the full constructor. One builder can be built many times,
   * and each built instance is independent of later setter calls.
   */
  public static final class Builder extends Message.Builder<WebPerformanceInfo, Builder> {
    public Integer navigation_start;

    public Integer unload_event_start;

    public Integer unload_event_end;

    public Integer redirect_start;

    public Integer redirect_end;

    public Integer fetch_start;

    public Integer domain_lookup_start;

    public Integer domain_lookup_end;

    public Integer connect_start;

    public Integer connect_end;

    public Integer secure_connection_start;

    public Integer request_start;

    public Integer response_start;

    public Integer response_end;

    public Integer dom_loading;

    public Integer dom_interactive;

    public Integer dom_content_loaded_event_start;

    public Integer dom_content_loaded_event_end;

    public Integer dom_complete;

    public Integer load_event_start;

    public Integer load_event_end;

    public Integer first_paint;

    public Integer first_contentful_paint;

    public Integer x_app_inited;

    public Integer x_css_loaded;

    /**
     * Starts with every field null and no unknown fields, the same state decode begins from.
     */
    public Builder() {
    }

    /**
     * Each setter accepts null, which clears the field so it is left out of encoding, toString and
     * the size count. It returns this so calls can be chained.
     */
    public Builder navigation_start(Integer navigation_start) {
      this.navigation_start = navigation_start;
      return this;
    }

    public Builder unload_event_start(Integer unload_event_start) {
      this.unload_event_start = unload_event_start;
      return this;
    }

    public Builder unload_event_end(Integer unload_event_end) {
      this.unload_event_end = unload_event_end;
      return this;
    }

    public Builder redirect_start(Integer redirect_start) {
      this.redirect_start = redirect_start;
      return this;
    }

    public Builder redirect_end(Integer redirect_end) {
      this.redirect_end = redirect_end;
      return this;
    }

    public Builder fetch_start(Integer fetch_start) {
      this.fetch_start = fetch_start;
      return this;
    }

    public Builder domain_lookup_start(Integer domain_lookup_start) {
      this.domain_lookup_start = domain_lookup_start;
      return this;
    }

    public Builder domain_lookup_end(Integer domain_lookup_end) {
      this.domain_lookup_end = domain_lookup_end;
      return this;
    }

    public Builder connect_start(Integer connect_start) {
      this.connect_start = connect_start;
      return this;
    }

    public Builder connect_end(Integer connect_end) {
      this.connect_end = connect_end;
      return this;
    }

    public Builder secure_connection_start(Integer secure_connection_start) {
      this.secure_connection_start = secure_connection_start;
      return this;
    }

    public Builder request_start(Integer request_start) {
      this.request_start = request_start;
      return this;
    }

    public Builder response_start(Integer response_start) {
      this.response_start = response_start;
      return this;
    }

    public Builder response_end(Integer response_end) {
      this.response_end = response_end;
      return this;
    }

    public Builder dom_loading(Integer dom_loading) {
      this.dom_loading = dom_loading;
      return this;
    }

    public Builder dom_interactive(Integer dom_interactive) {
      this.dom_interactive = dom_interactive;
      return this;
    }

    public Builder dom_content_loaded_event_start(Integer dom_content_loaded_event_start) {
      this.dom_content_loaded_event_start = dom_content_loaded_event_start;
      return this;
    }

    public Builder dom_content_loaded_event_end(Integer dom_content_loaded_event_end) {
      this.dom_content_loaded_event_end = dom_content_loaded_event_end;
      return this;
    }

    public Builder dom_complete(Integer dom_complete) {
      this.dom_complete = dom_complete;
      return this;
    }

    public Builder load_event_start(Integer load_event_start) {
      this.load_event_start = load_event_start;
      return this;
    }

    public Builder load_event_end(Integer load_event_end) {
      this.load_event_end = load_event_end;
      return this;
    }

    public Builder first_paint(Integer first_paint) {
      this.first_paint = first_paint;
      return this;
    }

    public Builder first_contentful_paint(Integer first_contentful_paint) {
      this.first_contentful_paint = first_contentful_paint;
      return this;
    }

    public Builder x_app_inited(Integer x_app_inited) {
      this.x_app_inited = x_app_inited;
      return this;
    }

    public Builder x_css_loaded(Integer x_css_loaded) {
      this.x_css_loaded = x_css_loaded;
      return this;
    }

    /**
     * Passes the current values and buildUnknownFields() to the full constructor. There are no
     * required-field checks, so an untouched builder produces a message with all 25 fields null
     * and no bytes to encode.
     */
    @Override
    public WebPerformanceInfo build() {
      return new WebPerformanceInfo(navigation_start, unload_event_start, unload_event_end, redirect_start, redirect_end, fetch_start, domain_lookup_start, domain_lookup_end, connect_start, connect_end, secure_connection_start, request_start, response_start, response_end, dom_loading, dom_interactive, dom_content_loaded_event_start, dom_content_loaded_event_end, dom_complete, load_event_start, load_event_end, first_paint, first_contentful_paint, x_app_inited, x_css_loaded, buildUnknownFields());
    }
  }
}
