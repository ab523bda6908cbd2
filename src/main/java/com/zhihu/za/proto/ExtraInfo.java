/*
 * Holds one immutable protobuf message with 36 fields and converts it to and from the protobuf
 * wire format using the Wire library. Of the 36 fields, 32 are nested info messages, one is a
 * repeated list of ModuleInfo, and three are plain strings. Values are gathered in the mutable
 * Builder and frozen by build(), which passes every field and any unrecognised bytes to the full
 * constructor. The private adapter writes each non-null field under its fixed tag in ascending
 * order, then appends the kept unknown bytes. It reads tags back into a fresh Builder and makes
 * redacted copies through newBuilder(). equals, hashCode, toString, newBuilder and the adapter all
 * walk the same field list, so a field added to one must be added to each.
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

/**
 * Every field is final and set once by the constructor, so an instance cannot change after
 * build(). To alter a value, call newBuilder(), edit the builder and build again.
 */
public final class ExtraInfo extends Message<ExtraInfo, ExtraInfo.Builder> {
  /**
   * Codec shared by this class. It is passed to the superclass in the constructor, and it is named
   * by the Class#ADAPTER convention that the WireField annotations below use for every nested
   * type.
   */
  public static final ProtoAdapter<ExtraInfo> ADAPTER = new ProtoAdapter_ExtraInfo();

  /**
   * Pinned serial version for Java serialization of the message.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Declared defaults for the three string fields at tags 24, 34 and 35. Neither constructor
   * substitutes them, so a string field that was never set holds null.
   */
  public static final String DEFAULT_ATTACHED_INFO_BYTES = "";

  public static final String DEFAULT_LOCATION_STRING = "";

  public static final String DEFAULT_APPLIST_STRING = "";

  /**
   * Tag numbers in these annotations are each field's wire identity. The adapter below hard-codes
   * the same numbers, so a tag changed here must also be changed in encodedSize, encode and
   * decode, or data written before the change will be read into the wrong field.
   */
  @WireField(
      tag = 1,
      adapter = "com.zhihu.za.proto.DeviceInfo#ADAPTER"
  )
  public final DeviceInfo device;

  @WireField(
      tag = 2,
      adapter = "com.zhihu.za.proto.AccountInfo#ADAPTER"
  )
  public final AccountInfo account;

  @WireField(
      tag = 3,
      adapter = "com.zhihu.za.proto.ContentInfo#ADAPTER"
  )
  public final ContentInfo content;

  @WireField(
      tag = 4,
      adapter = "com.zhihu.za.proto.SearchInfo#ADAPTER"
  )
  public final SearchInfo search;

  @WireField(
      tag = 5,
      adapter = "com.zhihu.za.proto.StatusInfo#ADAPTER"
  )
  public final StatusInfo status;

  /**
   * This is the only repeated field. Tag 6 may appear any number of times on the wire, and each
   * occurrence decodes to one list element, in order.
   */
  @WireField(
      tag = 6,
      adapter = "com.zhihu.za.proto.ModuleInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ModuleInfo> module;

  @WireField(
      tag = 7,
      adapter = "com.zhihu.za.proto.UrlInfo#ADAPTER"
  )
  public final UrlInfo link;

  @WireField(
      tag = 8,
      adapter = "com.zhihu.za.proto.CaptchaInfo#ADAPTER"
  )
  public final CaptchaInfo captcha;

  @WireField(
      tag = 9,
      adapter = "com.zhihu.za.proto.NotificationInfo#ADAPTER"
  )
  public final NotificationInfo notification;

  @WireField(
      tag = 10,
      adapter = "com.zhihu.za.proto.PaymentInfo#ADAPTER"
  )
  public final PaymentInfo payment;

  @WireField(
      tag = 11,
      adapter = "com.zhihu.za.proto.ZaErrorInfo#ADAPTER"
  )
  public final ZaErrorInfo za_error_info;

  @WireField(
      tag = 12,
      adapter = "com.zhihu.za.proto.ButtonInfo#ADAPTER"
  )
  public final ButtonInfo button;

  @WireField(
      tag = 13,
      adapter = "com.zhihu.za.proto.ShareInfo#ADAPTER"
  )
  public final ShareInfo share;

  /**
   * Marked deprecated, but it is still encoded, decoded, compared, hashed and redacted like the
   * other nested fields.
   */
  @WireField(
      tag = 14,
      adapter = "com.zhihu.za.proto.ExperimentInfo#ADAPTER"
  )
  @Deprecated
  public final ExperimentInfo experiment;

  @WireField(
      tag = 15,
      adapter = "com.zhihu.za.proto.VerticalInfo#ADAPTER"
  )
  public final VerticalInfo vertical;

  @WireField(
      tag = 16,
      adapter = "com.zhihu.za.proto.PlayInfo#ADAPTER"
  )
  public final PlayInfo play;

  @WireField(
      tag = 17,
      adapter = "com.zhihu.za.proto.TaskIDInfo#ADAPTER"
  )
  public final TaskIDInfo task_id;

  @WireField(
      tag = 18,
      adapter = "com.zhihu.za.proto.ReportInfo#ADAPTER"
  )
  public final ReportInfo report;

  @WireField(
      tag = 19,
      adapter = "com.zhihu.za.proto.RequestInfo#ADAPTER"
  )
  public final RequestInfo request;

  @WireField(
      tag = 20,
      adapter = "com.zhihu.za.proto.MonitorInfo#ADAPTER"
  )
  public final MonitorInfo monitor;

  @WireField(
      tag = 21,
      adapter = "com.zhihu.za.proto.UTMInfo#ADAPTER"
  )
  public final UTMInfo utm;

  @WireField(
      tag = 22,
      adapter = "com.zhihu.za.proto.ReadInfo#ADAPTER"
  )
  public final ReadInfo read;

  @WireField(
      tag = 23,
      adapter = "com.zhihu.za.proto.AttachedInfo#ADAPTER"
  )
  public final AttachedInfo attached_info;

  /**
   * Held as a protobuf string under tag 24, not as a nested message. The string adapter handles
   * it, and redact leaves it unchanged.
   */
  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String attached_info_bytes;

  @WireField(
      tag = 25,
      adapter = "com.zhihu.za.proto.MessageInfo#ADAPTER"
  )
  public final MessageInfo message;

  @WireField(
      tag = 26,
      adapter = "com.zhihu.za.proto.PersonalizedPushLog#ADAPTER"
  )
  public final PersonalizedPushLog personalized_push_log;

  @WireField(
      tag = 27,
      adapter = "com.zhihu.za.proto.QRCodeInfo#ADAPTER"
  )
  public final QRCodeInfo qrcode;

  @WireField(
      tag = 28,
      adapter = "com.zhihu.za.proto.AppListInfo#ADAPTER"
  )
  public final AppListInfo app_list;

  @WireField(
      tag = 29,
      adapter = "com.zhihu.za.proto.RewardInfo#ADAPTER"
  )
  public final RewardInfo reward;

  @WireField(
      tag = 30,
      adapter = "com.zhihu.za.proto.GifInfo#ADAPTER"
  )
  public final GifInfo gif;

  @WireField(
      tag = 31,
      adapter = "com.zhihu.za.proto.ImageInfo#ADAPTER"
  )
  public final ImageInfo image;

  @WireField(
      tag = 32,
      adapter = "com.zhihu.za.proto.QuestionInfo#ADAPTER"
  )
  public final QuestionInfo question;

  @WireField(
      tag = 33,
      adapter = "com.zhihu.za.proto.LocationInfo#ADAPTER"
  )
  public final LocationInfo location;

  /**
   * Tags 34 and 35 are plain strings too, and like tag 24 they pass through redact untouched.
   */
  @WireField(
      tag = 34,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String location_string;

  @WireField(
      tag = 35,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String applist_string;

  /**
   * Highest tag in use. When decoding, any tag above 36 or otherwise not listed is kept only as an
   * unknown field.
   */
  @WireField(
      tag = 36,
      adapter = "com.zhihu.za.proto.PageInfo#ADAPTER"
  )
  public final PageInfo page;

  /**
   * Convenience constructor for callers that have no unknown fields. It delegates with
   * ByteString.EMPTY, so the message carries no extra bytes.
   */
  public ExtraInfo(DeviceInfo device, AccountInfo account, ContentInfo content, SearchInfo search,
      StatusInfo status, List<ModuleInfo> module, UrlInfo link, CaptchaInfo captcha,
      NotificationInfo notification, PaymentInfo payment, ZaErrorInfo za_error_info,
      ButtonInfo button, ShareInfo share, ExperimentInfo experiment, VerticalInfo vertical,
      PlayInfo play, TaskIDInfo task_id, ReportInfo report, RequestInfo request,
      MonitorInfo monitor, UTMInfo utm, ReadInfo read, AttachedInfo attached_info,
      String attached_info_bytes, MessageInfo message, PersonalizedPushLog personalized_push_log,
      QRCodeInfo qrcode, AppListInfo app_list, RewardInfo reward, GifInfo gif, ImageInfo image,
      QuestionInfo question, LocationInfo location, String location_string, String applist_string,
      PageInfo page) {
    this(device, account, content, search, status, module, link, captcha, notification, payment, za_error_info, button, share, experiment, vertical, play, task_id, report, request, monitor, utm, read, attached_info, attached_info_bytes, message, personalized_push_log, qrcode, app_list, reward, gif, image, question, location, location_string, applist_string, page, ByteString.EMPTY);
  }

  /**
   * Full constructor used by build(). unknownFields holds the bytes of tags this class does not
   * recognise, and encode writes them back out after the known fields.
   */
  public ExtraInfo(DeviceInfo device, AccountInfo account, ContentInfo content, SearchInfo search,
      StatusInfo status, List<ModuleInfo> module, UrlInfo link, CaptchaInfo captcha,
      NotificationInfo notification, PaymentInfo payment, ZaErrorInfo za_error_info,
      ButtonInfo button, ShareInfo share, ExperimentInfo experiment, VerticalInfo vertical,
      PlayInfo play, TaskIDInfo task_id, ReportInfo report, RequestInfo request,
      MonitorInfo monitor, UTMInfo utm, ReadInfo read, AttachedInfo attached_info,
      String attached_info_bytes, MessageInfo message, PersonalizedPushLog personalized_push_log,
      QRCodeInfo qrcode, AppListInfo app_list, RewardInfo reward, GifInfo gif, ImageInfo image,
      QuestionInfo question, LocationInfo location, String location_string, String applist_string,
      PageInfo page, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown bytes. unknownFields() later returns those
    // bytes for equals, hashCode, encode and newBuilder.
    super(ADAPTER, unknownFields);
    // Nested messages and strings are kept by reference. They are Wire messages or Strings, so
    // sharing them between instances does not expose this message to later changes.
    this.device = device;
    this.account = account;
    this.content = content;
    this.search = search;
    this.status = status;
    // The list is the one field passed through Wire's Internal helper. The message gets an
    // unmodifiable list, so edits made to the builder's list after build() do not reach this
    // message.
    this.module = Internal.immutableCopyOf("module", module);
    this.link = link;
    this.captcha = captcha;
    this.notification = notification;
    this.payment = payment;
    this.za_error_info = za_error_info;
    this.button = button;
    this.share = share;
    this.experiment = experiment;
    this.vertical = vertical;
    this.play = play;
    this.task_id = task_id;
    this.report = report;
    this.request = request;
    this.monitor = monitor;
    this.utm = utm;
    this.read = read;
    this.attached_info = attached_info;
    this.attached_info_bytes = attached_info_bytes;
    this.message = message;
    this.personalized_push_log = personalized_push_log;
    this.qrcode = qrcode;
    this.app_list = app_list;
    this.reward = reward;
    this.gif = gif;
    this.image = image;
    this.question = question;
    this.location = location;
    this.location_string = location_string;
    this.applist_string = applist_string;
    this.page = page;
  }

  /**
   * Returns a Builder preloaded with this message's values. Calling build() on it without changes
   * yields a message equal to this one.
   */
  @Override
  public Builder newBuilder() {
    // A fresh builder starts with its own empty list; the list is replaced below by a copy of this
    // message's list.
    Builder builder = new Builder();
    builder.device = device;
    builder.account = account;
    builder.content = content;
    builder.search = search;
    builder.status = status;
    // The builder gets its own mutable copy of the list. Adding to builder.module therefore leaves
    // this immutable message as it was, which redact relies on.
    builder.module = Internal.copyOf("module", module);
    builder.link = link;
    builder.captcha = captcha;
    builder.notification = notification;
    builder.payment = payment;
    builder.za_error_info = za_error_info;
    builder.button = button;
    builder.share = share;
    builder.experiment = experiment;
    builder.vertical = vertical;
    builder.play = play;
    builder.task_id = task_id;
    builder.report = report;
    builder.request = request;
    builder.monitor = monitor;
    builder.utm = utm;
    builder.read = read;
    builder.attached_info = attached_info;
    builder.attached_info_bytes = attached_info_bytes;
    builder.message = message;
    builder.personalized_push_log = personalized_push_log;
    builder.qrcode = qrcode;
    builder.app_list = app_list;
    builder.reward = reward;
    builder.gif = gif;
    builder.image = image;
    builder.question = question;
    builder.location = location;
    builder.location_string = location_string;
    builder.applist_string = applist_string;
    builder.page = page;
    // Unknown bytes are carried over too, so a rebuilt message still re-encodes the fields this
    // class does not recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only when all 36 fields and the unknown bytes match. Internal.equals
   * treats two nulls as equal, and a null and a non-null value as different.
   */
  @Override
  public boolean equals(Object other) {
    // The same instance skips the field-by-field comparison.
    if (other == this) return true;
    // instanceof also rejects null, so equals(null) returns false.
    if (!(other instanceof ExtraInfo)) return false;
    ExtraInfo o = (ExtraInfo) other;
    // Unknown fields are compared first. Two messages whose known fields agree, but which were
    // decoded from data carrying different unrecognised tags, are therefore unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(device, o.device)
        && Internal.equals(account, o.account)
        && Internal.equals(content, o.content)
        && Internal.equals(search, o.search)
        && Internal.equals(status, o.status)
        && Internal.equals(module, o.module)
        && Internal.equals(link, o.link)
        && Internal.equals(captcha, o.captcha)
        && Internal.equals(notification, o.notification)
        && Internal.equals(payment, o.payment)
        && Internal.equals(za_error_info, o.za_error_info)
        && Internal.equals(button, o.button)
        && Internal.equals(share, o.share)
        && Internal.equals(experiment, o.experiment)
        && Internal.equals(vertical, o.vertical)
        && Internal.equals(play, o.play)
        && Internal.equals(task_id, o.task_id)
        && Internal.equals(report, o.report)
        && Internal.equals(request, o.request)
        && Internal.equals(monitor, o.monitor)
        && Internal.equals(utm, o.utm)
        && Internal.equals(read, o.read)
        && Internal.equals(attached_info, o.attached_info)
        && Internal.equals(attached_info_bytes, o.attached_info_bytes)
        && Internal.equals(message, o.message)
        && Internal.equals(personalized_push_log, o.personalized_push_log)
        && Internal.equals(qrcode, o.qrcode)
        && Internal.equals(app_list, o.app_list)
        && Internal.equals(reward, o.reward)
        && Internal.equals(gif, o.gif)
        && Internal.equals(image, o.image)
        && Internal.equals(question, o.question)
        && Internal.equals(location, o.location)
        && Internal.equals(location_string, o.location_string)
        && Internal.equals(applist_string, o.applist_string)
        && Internal.equals(page, o.page);
  }

  /**
   * Computes the hash lazily and caches it in the inherited hashCode field. The field-by-field
   * fold normally runs once per instance, but a result that happens to be 0 is recomputed on every
   * call.
   */
  @Override
  public int hashCode() {
    // 0 in the cache means not yet computed. This is sound because every field is final, so the
    // hash cannot change once known.
    int result = hashCode;
    if (result == 0) {
      // Each step multiplies by 37 and adds the next field's hash in tag order, and int overflow
      // simply wraps. For example, an unknown-field hash of 0, a device hash of 5 and a null
      // account give 0*37+5 = 5 and then 5*37+0 = 185.
      result = unknownFields().hashCode();
      // A null nested message contributes 0. A non-null one contributes its own hashCode().
      result = result * 37 + (device != null ? device.hashCode() : 0);
      result = result * 37 + (account != null ? account.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (search != null ? search.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      // A null list contributes 1 rather than the 0 used for other null fields. An empty list also
      // contributes 1, because that is the hash of an empty java.util.List.
      result = result * 37 + (module != null ? module.hashCode() : 1);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (captcha != null ? captcha.hashCode() : 0);
      result = result * 37 + (notification != null ? notification.hashCode() : 0);
      result = result * 37 + (payment != null ? payment.hashCode() : 0);
      result = result * 37 + (za_error_info != null ? za_error_info.hashCode() : 0);
      result = result * 37 + (button != null ? button.hashCode() : 0);
      result = result * 37 + (share != null ? share.hashCode() : 0);
      result = result * 37 + (experiment != null ? experiment.hashCode() : 0);
      result = result * 37 + (vertical != null ? vertical.hashCode() : 0);
      result = result * 37 + (play != null ? play.hashCode() : 0);
      result = result * 37 + (task_id != null ? task_id.hashCode() : 0);
      result = result * 37 + (report != null ? report.hashCode() : 0);
      result = result * 37 + (request != null ? request.hashCode() : 0);
      result = result * 37 + (monitor != null ? monitor.hashCode() : 0);
      result = result * 37 + (utm != null ? utm.hashCode() : 0);
      result = result * 37 + (read != null ? read.hashCode() : 0);
      result = result * 37 + (attached_info != null ? attached_info.hashCode() : 0);
      result = result * 37 + (attached_info_bytes != null ? attached_info_bytes.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (personalized_push_log != null ? personalized_push_log.hashCode() : 0);
      result = result * 37 + (qrcode != null ? qrcode.hashCode() : 0);
      result = result * 37 + (app_list != null ? app_list.hashCode() : 0);
      result = result * 37 + (reward != null ? reward.hashCode() : 0);
      result = result * 37 + (gif != null ? gif.hashCode() : 0);
      result = result * 37 + (image != null ? image.hashCode() : 0);
      result = result * 37 + (question != null ? question.hashCode() : 0);
      result = result * 37 + (location != null ? location.hashCode() : 0);
      result = result * 37 + (location_string != null ? location_string.hashCode() : 0);
      result = result * 37 + (applist_string != null ? applist_string.hashCode() : 0);
      result = result * 37 + (page != null ? page.hashCode() : 0);
      // Stores the result so later calls return it without recomputing.
      hashCode = result;
    }
    return result;
  }

  /**
   * Lists only non-null fields, in tag order, each prefixed with ", ". The final step turns the
   * first prefix into the class name.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (device != null) builder.append(", device=").append(device);
    if (account != null) builder.append(", account=").append(account);
    if (content != null) builder.append(", content=").append(content);
    if (search != null) builder.append(", search=").append(search);
    if (status != null) builder.append(", status=").append(status);
    // module is printed whenever the list object exists, even when it is empty, as module=[].
    if (module != null) builder.append(", module=").append(module);
    if (link != null) builder.append(", link=").append(link);
    if (captcha != null) builder.append(", captcha=").append(captcha);
    if (notification != null) builder.append(", notification=").append(notification);
    if (payment != null) builder.append(", payment=").append(payment);
    if (za_error_info != null) builder.append(", za_error_info=").append(za_error_info);
    if (button != null) builder.append(", button=").append(button);
    if (share != null) builder.append(", share=").append(share);
    if (experiment != null) builder.append(", experiment=").append(experiment);
    if (vertical != null) builder.append(", vertical=").append(vertical);
    if (play != null) builder.append(", play=").append(play);
    if (task_id != null) builder.append(", task_id=").append(task_id);
    if (report != null) builder.append(", report=").append(report);
    if (request != null) builder.append(", request=").append(request);
    if (monitor != null) builder.append(", monitor=").append(monitor);
    if (utm != null) builder.append(", utm=").append(utm);
    if (read != null) builder.append(", read=").append(read);
    if (attached_info != null) builder.append(", attached_info=").append(attached_info);
    if (attached_info_bytes != null) builder.append(", attached_info_bytes=").append(attached_info_bytes);
    if (message != null) builder.append(", message=").append(message);
    if (personalized_push_log != null) builder.append(", personalized_push_log=").append(personalized_push_log);
    if (qrcode != null) builder.append(", qrcode=").append(qrcode);
    if (app_list != null) builder.append(", app_list=").append(app_list);
    if (reward != null) builder.append(", reward=").append(reward);
    if (gif != null) builder.append(", gif=").append(gif);
    if (image != null) builder.append(", image=").append(image);
    if (question != null) builder.append(", question=").append(question);
    if (location != null) builder.append(", location=").append(location);
    if (location_string != null) builder.append(", location_string=").append(location_string);
    if (applist_string != null) builder.append(", applist_string=").append(applist_string);
    if (page != null) builder.append(", page=").append(page);
    // replace(0, 2, ...) swaps the leading ", " for "ExtraInfo{". For example, ", device=D,
    // module=[]" becomes "ExtraInfo{device=D, module=[]}". If nothing was appended, StringBuilder
    // clamps the end index to the empty length, and the result is "ExtraInfo{}".
    return builder.replace(0, 2, "ExtraInfo{").append('}').toString();
  }

  /**
   * Mutable counterpart of ExtraInfo. Fields are public and may be set directly or through the
   * chaining setters, and build() hands the current state to the full constructor. The builder
   * stays usable afterwards, because the built message holds its own list.
   */
  public static final class Builder extends Message.Builder<ExtraInfo, Builder> {
    /**
     * Public fields mirror the message's fields one for one. newBuilder and redact assign them
     * directly instead of calling the setters.
     */
    public DeviceInfo device;

    public AccountInfo account;

    public ContentInfo content;

    public SearchInfo search;

    public StatusInfo status;

    /**
     * Starts as an empty mutable list, set in the constructor, so decode can append tag 6 elements
     * with add().
     */
    public List<ModuleInfo> module;

    public UrlInfo link;

    public CaptchaInfo captcha;

    public NotificationInfo notification;

    public PaymentInfo payment;

    public ZaErrorInfo za_error_info;

    public ButtonInfo button;

    public ShareInfo share;

    public ExperimentInfo experiment;

    public VerticalInfo vertical;

    public PlayInfo play;

    public TaskIDInfo task_id;

    public ReportInfo report;

    public RequestInfo request;

    public MonitorInfo monitor;

    public UTMInfo utm;

    public ReadInfo read;

    public AttachedInfo attached_info;

    public String attached_info_bytes;

    public MessageInfo message;

    public PersonalizedPushLog personalized_push_log;

    public QRCodeInfo qrcode;

    public AppListInfo app_list;

    public RewardInfo reward;

    public GifInfo gif;

    public ImageInfo image;

    public QuestionInfo question;

    public LocationInfo location;

    public String location_string;

    public String applist_string;

    public PageInfo page;

    public Builder() {
      // Initialising the list here is what lets decode call builder.module.add(...) for each
      // repeated element without first creating a list.
      module = Internal.newMutableList();
    }

    /**
     * Each setter stores the value as given, null included, and returns this so calls can be
     * chained. A null field counts as absent and is skipped when encoding.
     */
    public Builder device(DeviceInfo device) {
      this.device = device;
      return this;
    }

    public Builder account(AccountInfo account) {
      this.account = account;
      return this;
    }

    public Builder content(ContentInfo content) {
      this.content = content;
      return this;
    }

    public Builder search(SearchInfo search) {
      this.search = search;
      return this;
    }

    public Builder status(StatusInfo status) {
      this.status = status;
      return this;
    }

    /**
     * Rejects a list that contains null elements, then keeps the caller's list object itself
     * rather than a copy. Edits the caller makes to that list before build() are therefore
     * included in the message.
     */
    public Builder module(List<ModuleInfo> module) {
      Internal.checkElementsNotNull(module);
      this.module = module;
      return this;
    }

    public Builder link(UrlInfo link) {
      this.link = link;
      return this;
    }

    public Builder captcha(CaptchaInfo captcha) {
      this.captcha = captcha;
      return this;
    }

    public Builder notification(NotificationInfo notification) {
      this.notification = notification;
      return this;
    }

    public Builder payment(PaymentInfo payment) {
      this.payment = payment;
      return this;
    }

    public Builder za_error_info(ZaErrorInfo za_error_info) {
      this.za_error_info = za_error_info;
      return this;
    }

    public Builder button(ButtonInfo button) {
      this.button = button;
      return this;
    }

    public Builder share(ShareInfo share) {
      this.share = share;
      return this;
    }

    /**
     * Deprecated along with the field it sets, but it still behaves like the other setters.
     */
    @Deprecated
    public Builder experiment(ExperimentInfo experiment) {
      this.experiment = experiment;
      return this;
    }

    public Builder vertical(VerticalInfo vertical) {
      this.vertical = vertical;
      return this;
    }

    public Builder play(PlayInfo play) {
      this.play = play;
      return this;
    }

    public Builder task_id(TaskIDInfo task_id) {
      this.task_id = task_id;
      return this;
    }

    public Builder report(ReportInfo report) {
      this.report = report;
      return this;
    }

    public Builder request(RequestInfo request) {
      this.request = request;
      return this;
    }

    public Builder monitor(MonitorInfo monitor) {
      this.monitor = monitor;
      return this;
    }

    public Builder utm(UTMInfo utm) {
      this.utm = utm;
      return this;
    }

    public Builder read(ReadInfo read) {
      this.read = read;
      return this;
    }

    public Builder attached_info(AttachedInfo attached_info) {
      this.attached_info = attached_info;
      return this;
    }

    /**
     * Takes a plain String for tag 24, matching the field's string adapter.
     */
    public Builder attached_info_bytes(String attached_info_bytes) {
      this.attached_info_bytes = attached_info_bytes;
      return this;
    }

    public Builder message(MessageInfo message) {
      this.message = message;
      return this;
    }

    public Builder personalized_push_log(PersonalizedPushLog personalized_push_log) {
      this.personalized_push_log = personalized_push_log;
      return this;
    }

    public Builder qrcode(QRCodeInfo qrcode) {
      this.qrcode = qrcode;
      return this;
    }

    public Builder app_list(AppListInfo app_list) {
      this.app_list = app_list;
      return this;
    }

    public Builder reward(RewardInfo reward) {
      this.reward = reward;
      return this;
    }

    public Builder gif(GifInfo gif) {
      this.gif = gif;
      return this;
    }

    public Builder image(ImageInfo image) {
      this.image = image;
      return this;
    }

    public Builder question(QuestionInfo question) {
      this.question = question;
      return this;
    }

    public Builder location(LocationInfo location) {
      this.location = location;
      return this;
    }

    public Builder location_string(String location_string) {
      this.location_string = location_string;
      return this;
    }

    public Builder applist_string(String applist_string) {
      this.applist_string = applist_string;
      return this;
    }

    public Builder page(PageInfo page) {
      this.page = page;
      return this;
    }

    /**
     * Passes every field, plus the unknown bytes collected through addUnknownField or
     * addUnknownFields, to the full constructor, which gives the message an unmodifiable copy of
     * the module list.
     */
    @Override
    public ExtraInfo build() {
      return new ExtraInfo(device, account, content, search, status, module, link, captcha, notification, payment, za_error_info, button, share, experiment, vertical, play, task_id, report, request, monitor, utm, read, attached_info, attached_info_bytes, message, personalized_push_log, qrcode, app_list, reward, gif, image, question, location, location_string, applist_string, page, buildUnknownFields());
    }
  }

  /**
   * Length-delimited codec for ExtraInfo. encodedSize and encode must walk the same fields with
   * the same tags, because Wire sizes a nested message first and writes that size as its length
   * prefix before the encoded body.
   */
  private static final class ProtoAdapter_ExtraInfo extends ProtoAdapter<ExtraInfo> {
    ProtoAdapter_ExtraInfo() {
      // LENGTH_DELIMITED means an ExtraInfo nested in another message is written as a length
      // prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, ExtraInfo.class);
    }

    /**
     * Sums the tagged size of each non-null field plus the raw unknown bytes. The total must equal
     * what encode writes, or a parent message's length prefix would not match its body.
     */
    @Override
    public int encodedSize(ExtraInfo value) {
      // Each singular term is 0 when its field is null. The repeated term counts a tag-and-length
      // header plus the body for every element, so an empty list adds 0.
      return (value.device != null ? DeviceInfo.ADAPTER.encodedSizeWithTag(1, value.device) : 0)
          + (value.account != null ? AccountInfo.ADAPTER.encodedSizeWithTag(2, value.account) : 0)
          + (value.content != null ? ContentInfo.ADAPTER.encodedSizeWithTag(3, value.content) : 0)
          + (value.search != null ? SearchInfo.ADAPTER.encodedSizeWithTag(4, value.search) : 0)
          + (value.status != null ? StatusInfo.ADAPTER.encodedSizeWithTag(5, value.status) : 0)
          + ModuleInfo.ADAPTER.asRepeated().encodedSizeWithTag(6, value.module)
          + (value.link != null ? UrlInfo.ADAPTER.encodedSizeWithTag(7, value.link) : 0)
          + (value.captcha != null ? CaptchaInfo.ADAPTER.encodedSizeWithTag(8, value.captcha) : 0)
          + (value.notification != null ? NotificationInfo.ADAPTER.encodedSizeWithTag(9, value.notification) : 0)
          + (value.payment != null ? PaymentInfo.ADAPTER.encodedSizeWithTag(10, value.payment) : 0)
          + (value.za_error_info != null ? ZaErrorInfo.ADAPTER.encodedSizeWithTag(11, value.za_error_info) : 0)
          + (value.button != null ? ButtonInfo.ADAPTER.encodedSizeWithTag(12, value.button) : 0)
          + (value.share != null ? ShareInfo.ADAPTER.encodedSizeWithTag(13, value.share) : 0)
          + (value.experiment != null ? ExperimentInfo.ADAPTER.encodedSizeWithTag(14, value.experiment) : 0)
          + (value.vertical != null ? VerticalInfo.ADAPTER.encodedSizeWithTag(15, value.vertical) : 0)
          + (value.play != null ? PlayInfo.ADAPTER.encodedSizeWithTag(16, value.play) : 0)
          + (value.task_id != null ? TaskIDInfo.ADAPTER.encodedSizeWithTag(17, value.task_id) : 0)
          + (value.report != null ? ReportInfo.ADAPTER.encodedSizeWithTag(18, value.report) : 0)
          + (value.request != null ? RequestInfo.ADAPTER.encodedSizeWithTag(19, value.request) : 0)
          + (value.monitor != null ? MonitorInfo.ADAPTER.encodedSizeWithTag(20, value.monitor) : 0)
          + (value.utm != null ? UTMInfo.ADAPTER.encodedSizeWithTag(21, value.utm) : 0)
          + (value.read != null ? ReadInfo.ADAPTER.encodedSizeWithTag(22, value.read) : 0)
          + (value.attached_info != null ? AttachedInfo.ADAPTER.encodedSizeWithTag(23, value.attached_info) : 0)
          + (value.attached_info_bytes != null ? ProtoAdapter.STRING.encodedSizeWithTag(24, value.attached_info_bytes) : 0)
          + (value.message != null ? MessageInfo.ADAPTER.encodedSizeWithTag(25, value.message) : 0)
          + (value.personalized_push_log != null ? PersonalizedPushLog.ADAPTER.encodedSizeWithTag(26, value.personalized_push_log) : 0)
          + (value.qrcode != null ? QRCodeInfo.ADAPTER.encodedSizeWithTag(27, value.qrcode) : 0)
          + (value.app_list != null ? AppListInfo.ADAPTER.encodedSizeWithTag(28, value.app_list) : 0)
          + (value.reward != null ? RewardInfo.ADAPTER.encodedSizeWithTag(29, value.reward) : 0)
          + (value.gif != null ? GifInfo.ADAPTER.encodedSizeWithTag(30, value.gif) : 0)
          + (value.image != null ? ImageInfo.ADAPTER.encodedSizeWithTag(31, value.image) : 0)
          + (value.question != null ? QuestionInfo.ADAPTER.encodedSizeWithTag(32, value.question) : 0)
          + (value.location != null ? LocationInfo.ADAPTER.encodedSizeWithTag(33, value.location) : 0)
          + (value.location_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(34, value.location_string) : 0)
          + (value.applist_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(35, value.applist_string) : 0)
          + (value.page != null ? PageInfo.ADAPTER.encodedSizeWithTag(36, value.page) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes fields in ascending tag order, skipping nulls, and appends the kept unknown bytes
     * last. Fields with unrecognised tags therefore survive a decode-then-encode round trip.
     */
    @Override
    public void encode(ProtoWriter writer, ExtraInfo value) throws IOException {
      // A null field produces no bytes at all, so the reader sees the field as absent rather than
      // set.
      if (value.device != null) DeviceInfo.ADAPTER.encodeWithTag(writer, 1, value.device);
      if (value.account != null) AccountInfo.ADAPTER.encodeWithTag(writer, 2, value.account);
      if (value.content != null) ContentInfo.ADAPTER.encodeWithTag(writer, 3, value.content);
      if (value.search != null) SearchInfo.ADAPTER.encodeWithTag(writer, 4, value.search);
      if (value.status != null) StatusInfo.ADAPTER.encodeWithTag(writer, 5, value.status);
      // Each list element is written as its own tag 6 record. A two-element list therefore
      // produces two tagged records, which decode appends back in the same order.
      if (value.module != null) ModuleInfo.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.module);
      if (value.link != null) UrlInfo.ADAPTER.encodeWithTag(writer, 7, value.link);
      if (value.captcha != null) CaptchaInfo.ADAPTER.encodeWithTag(writer, 8, value.captcha);
      if (value.notification != null) NotificationInfo.ADAPTER.encodeWithTag(writer, 9, value.notification);
      if (value.payment != null) PaymentInfo.ADAPTER.encodeWithTag(writer, 10, value.payment);
      if (value.za_error_info != null) ZaErrorInfo.ADAPTER.encodeWithTag(writer, 11, value.za_error_info);
      if (value.button != null) ButtonInfo.ADAPTER.encodeWithTag(writer, 12, value.button);
      if (value.share != null) ShareInfo.ADAPTER.encodeWithTag(writer, 13, value.share);
      if (value.experiment != null) ExperimentInfo.ADAPTER.encodeWithTag(writer, 14, value.experiment);
      if (value.vertical != null) VerticalInfo.ADAPTER.encodeWithTag(writer, 15, value.vertical);
      if (value.play != null) PlayInfo.ADAPTER.encodeWithTag(writer, 16, value.play);
      if (value.task_id != null) TaskIDInfo.ADAPTER.encodeWithTag(writer, 17, value.task_id);
      if (value.report != null) ReportInfo.ADAPTER.encodeWithTag(writer, 18, value.report);
      if (value.request != null) RequestInfo.ADAPTER.encodeWithTag(writer, 19, value.request);
      if (value.monitor != null) MonitorInfo.ADAPTER.encodeWithTag(writer, 20, value.monitor);
      if (value.utm != null) UTMInfo.ADAPTER.encodeWithTag(writer, 21, value.utm);
      if (value.read != null) ReadInfo.ADAPTER.encodeWithTag(writer, 22, value.read);
      if (value.attached_info != null) AttachedInfo.ADAPTER.encodeWithTag(writer, 23, value.attached_info);
      // ProtoAdapter.STRING writes the text as a length-delimited UTF-8 value under the given tag.
      if (value.attached_info_bytes != null) ProtoAdapter.STRING.encodeWithTag(writer, 24, value.attached_info_bytes);
      if (value.message != null) MessageInfo.ADAPTER.encodeWithTag(writer, 25, value.message);
      if (value.personalized_push_log != null) PersonalizedPushLog.ADAPTER.encodeWithTag(writer, 26, value.personalized_push_log);
      if (value.qrcode != null) QRCodeInfo.ADAPTER.encodeWithTag(writer, 27, value.qrcode);
      if (value.app_list != null) AppListInfo.ADAPTER.encodeWithTag(writer, 28, value.app_list);
      if (value.reward != null) RewardInfo.ADAPTER.encodeWithTag(writer, 29, value.reward);
      if (value.gif != null) GifInfo.ADAPTER.encodeWithTag(writer, 30, value.gif);
      if (value.image != null) ImageInfo.ADAPTER.encodeWithTag(writer, 31, value.image);
      if (value.question != null) QuestionInfo.ADAPTER.encodeWithTag(writer, 32, value.question);
      if (value.location != null) LocationInfo.ADAPTER.encodeWithTag(writer, 33, value.location);
      if (value.location_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 34, value.location_string);
      if (value.applist_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 35, value.applist_string);
      if (value.page != null) PageInfo.ADAPTER.encodeWithTag(writer, 36, value.page);
      // Unknown fields go after all known ones, so their original positions among the known tags
      // are not kept.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tag and value pairs until this message's bytes end and routes each to the matching
     * builder setter. The message is built only after the whole input has been consumed.
     */
    @Override
    public ExtraInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that endMessage must receive once the loop ends. Together the
      // two calls bracket this message's bytes within the reader.
      long token = reader.beginMessage();
      // nextTag returns -1 when this message's bytes are exhausted, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For singular fields, a later occurrence of the same tag replaces the value set by an
          // earlier one, because the setter just overwrites the field.
          case 1: builder.device(DeviceInfo.ADAPTER.decode(reader)); break;
          case 2: builder.account(AccountInfo.ADAPTER.decode(reader)); break;
          case 3: builder.content(ContentInfo.ADAPTER.decode(reader)); break;
          case 4: builder.search(SearchInfo.ADAPTER.decode(reader)); break;
          case 5: builder.status(StatusInfo.ADAPTER.decode(reader)); break;
          // Repeated tag 6 appends instead of overwriting. For example, three tag 6 records yield
          // a three-element list in wire order.
          case 6: builder.module.add(ModuleInfo.ADAPTER.decode(reader)); break;
          case 7: builder.link(UrlInfo.ADAPTER.decode(reader)); break;
          case 8: builder.captcha(CaptchaInfo.ADAPTER.decode(reader)); break;
          case 9: builder.notification(NotificationInfo.ADAPTER.decode(reader)); break;
          case 10: builder.payment(PaymentInfo.ADAPTER.decode(reader)); break;
          case 11: builder.za_error_info(ZaErrorInfo.ADAPTER.decode(reader)); break;
          case 12: builder.button(ButtonInfo.ADAPTER.decode(reader)); break;
          case 13: builder.share(ShareInfo.ADAPTER.decode(reader)); break;
          case 14: builder.experiment(ExperimentInfo.ADAPTER.decode(reader)); break;
          case 15: builder.vertical(VerticalInfo.ADAPTER.decode(reader)); break;
          case 16: builder.play(PlayInfo.ADAPTER.decode(reader)); break;
          case 17: builder.task_id(TaskIDInfo.ADAPTER.decode(reader)); break;
          case 18: builder.report(ReportInfo.ADAPTER.decode(reader)); break;
          case 19: builder.request(RequestInfo.ADAPTER.decode(reader)); break;
          case 20: builder.monitor(MonitorInfo.ADAPTER.decode(reader)); break;
          case 21: builder.utm(UTMInfo.ADAPTER.decode(reader)); break;
          case 22: builder.read(ReadInfo.ADAPTER.decode(reader)); break;
          case 23: builder.attached_info(AttachedInfo.ADAPTER.decode(reader)); break;
          // Tags 24, 34 and 35 decode as strings through ProtoAdapter.STRING.
          case 24: builder.attached_info_bytes(ProtoAdapter.STRING.decode(reader)); break;
          case 25: builder.message(MessageInfo.ADAPTER.decode(reader)); break;
          case 26: builder.personalized_push_log(PersonalizedPushLog.ADAPTER.decode(reader)); break;
          case 27: builder.qrcode(QRCodeInfo.ADAPTER.decode(reader)); break;
          case 28: builder.app_list(AppListInfo.ADAPTER.decode(reader)); break;
          case 29: builder.reward(RewardInfo.ADAPTER.decode(reader)); break;
          case 30: builder.gif(GifInfo.ADAPTER.decode(reader)); break;
          case 31: builder.image(ImageInfo.ADAPTER.decode(reader)); break;
          case 32: builder.question(QuestionInfo.ADAPTER.decode(reader)); break;
          case 33: builder.location(LocationInfo.ADAPTER.decode(reader)); break;
          case 34: builder.location_string(ProtoAdapter.STRING.decode(reader)); break;
          case 35: builder.applist_string(ProtoAdapter.STRING.decode(reader)); break;
          case 36: builder.page(PageInfo.ADAPTER.decode(reader)); break;
          // Any tag not listed above is read according to its wire encoding and kept rather than
          // dropped.
          default: {
            // The encoding named in the current field header decides how many bytes the raw
            // adapter consumes. This keeps the reader aligned for the next tag.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            // Stored with its tag and encoding, so build() passes it on as unknownFields and
            // encode can write it back unchanged.
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must come after the loop, with the token from beginMessage, and before build().
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Produces a copy in which nested messages are redacted by their own adapters and unknown
     * fields are removed. The input value is left unchanged, because the work happens on a fresh
     * builder from newBuilder().
     */
    @Override
    public ExtraInfo redact(ExtraInfo value) {
      Builder builder = value.newBuilder();
      // Each non-null nested message is replaced by its adapter's redacted version. What that
      // removes is decided inside each nested type.
      if (builder.device != null) builder.device = DeviceInfo.ADAPTER.redact(builder.device);
      if (builder.account != null) builder.account = AccountInfo.ADAPTER.redact(builder.account);
      if (builder.content != null) builder.content = ContentInfo.ADAPTER.redact(builder.content);
      if (builder.search != null) builder.search = SearchInfo.ADAPTER.redact(builder.search);
      if (builder.status != null) builder.status = StatusInfo.ADAPTER.redact(builder.status);
      // Redacts the list elements in place. The list being edited is the builder's own copy from
      // newBuilder(), so the source message's list is not modified.
      Internal.redactElements(builder.module, ModuleInfo.ADAPTER);
      if (builder.link != null) builder.link = UrlInfo.ADAPTER.redact(builder.link);
      if (builder.captcha != null) builder.captcha = CaptchaInfo.ADAPTER.redact(builder.captcha);
      if (builder.notification != null) builder.notification = NotificationInfo.ADAPTER.redact(builder.notification);
      if (builder.payment != null) builder.payment = PaymentInfo.ADAPTER.redact(builder.payment);
      if (builder.za_error_info != null) builder.za_error_info = ZaErrorInfo.ADAPTER.redact(builder.za_error_info);
      if (builder.button != null) builder.button = ButtonInfo.ADAPTER.redact(builder.button);
      if (builder.share != null) builder.share = ShareInfo.ADAPTER.redact(builder.share);
      if (builder.experiment != null) builder.experiment = ExperimentInfo.ADAPTER.redact(builder.experiment);
      if (builder.vertical != null) builder.vertical = VerticalInfo.ADAPTER.redact(builder.vertical);
      if (builder.play != null) builder.play = PlayInfo.ADAPTER.redact(builder.play);
      if (builder.task_id != null) builder.task_id = TaskIDInfo.ADAPTER.redact(builder.task_id);
      if (builder.report != null) builder.report = ReportInfo.ADAPTER.redact(builder.report);
      if (builder.request != null) builder.request = RequestInfo.ADAPTER.redact(builder.request);
      if (builder.monitor != null) builder.monitor = MonitorInfo.ADAPTER.redact(builder.monitor);
      if (builder.utm != null) builder.utm = UTMInfo.ADAPTER.redact(builder.utm);
      if (builder.read != null) builder.read = ReadInfo.ADAPTER.redact(builder.read);
      if (builder.attached_info != null) builder.attached_info = AttachedInfo.ADAPTER.redact(builder.attached_info);
      // attached_info_bytes (tag 24) lies between these two tags but is a string, and no line here
      // changes it. location_string and applist_string are likewise kept as they are.
      if (builder.message != null) builder.message = MessageInfo.ADAPTER.redact(builder.message);
      if (builder.personalized_push_log != null) builder.personalized_push_log = PersonalizedPushLog.ADAPTER.redact(builder.personalized_push_log);
      if (builder.qrcode != null) builder.qrcode = QRCodeInfo.ADAPTER.redact(builder.qrcode);
      if (builder.app_list != null) builder.app_list = AppListInfo.ADAPTER.redact(builder.app_list);
      if (builder.reward != null) builder.reward = RewardInfo.ADAPTER.redact(builder.reward);
      if (builder.gif != null) builder.gif = GifInfo.ADAPTER.redact(builder.gif);
      if (builder.image != null) builder.image = ImageInfo.ADAPTER.redact(builder.image);
      if (builder.question != null) builder.question = QuestionInfo.ADAPTER.redact(builder.question);
      if (builder.location != null) builder.location = LocationInfo.ADAPTER.redact(builder.location);
      if (builder.page != null) builder.page = PageInfo.ADAPTER.redact(builder.page);
      // Drops all unknown bytes, so the redacted copy encodes only known fields.
      builder.clearUnknownFields();
      // Builds through the normal path, producing a new immutable ExtraInfo.
      return builder.build();
    }
  }
}
