/*
 * Defines an immutable protocol-buffer message that bundles up to twenty-four optional context
 * records, twenty-three of them nested messages plus one string id, each under its own field tag
 * from 1 to 24, and converts it to and from the wire format with the Wire library. Instances are
 * made through the constructors or the nested Builder, and the private adapter turns bytes into a
 * Builder and then into a message. The adapter also does the reverse and strips data on redaction.
 * Every field is nullable, and null means the field is absent. The constructor, equals, hashCode,
 * newBuilder, toString, Builder, build and every adapter method list the same fields by name and
 * tag, so adding or renumbering a field means editing all of them in step.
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
 * Message carrying optional per-feature attachment records; no field is required, so an instance
 * with every field null is valid and encodes to nothing but its unknown fields. Values are final
 * and the class has no setters, so changes go through newBuilder(), edit, then build(), which
 * yields a new instance.
 */
public final class AttachedInfo extends Message<AttachedInfo, AttachedInfo.Builder> {
  /**
   * Shared codec for this type; the base Message keeps a reference to it through the super call,
   * and other messages refer to it by the string "com.zhihu.za.proto.AttachedInfo#ADAPTER" style
   * names in their WireField annotations, so renaming it breaks those lookups.
   */
  public static final ProtoAdapter<AttachedInfo> ADAPTER = new ProtoAdapter_AttachedInfo();

  /**
   * Fixed serialization id for Java serialization of the message object; changing it makes
   * previously serialized instances unreadable.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Default value for request_id as a proto string, kept for callers; the code shown never
   * substitutes it, so a null request_id stays null, is skipped on encode and is left out of
   * toString.
   */
  public static final String DEFAULT_REQUEST_ID = "";

  /**
   * Tag 1 nested message; like the other message fields below, it is encoded, sized, decoded and
   * redacted through the adapter named in the annotation, and null means it is not sent.
   */
  @WireField(
      tag = 1,
      adapter = "com.zhihu.za.proto.FeedAttachedInfo#ADAPTER"
  )
  public final FeedAttachedInfo feed_attached_info;

  @WireField(
      tag = 2,
      adapter = "com.zhihu.za.proto.PinFeedAttachedInfo#ADAPTER"
  )
  public final PinFeedAttachedInfo pin_feed_attached_info;

  @WireField(
      tag = 3,
      adapter = "com.zhihu.za.proto.ActionCardAttachedInfo#ADAPTER"
  )
  public final ActionCardAttachedInfo action_card_attached_info;

  @WireField(
      tag = 4,
      adapter = "com.zhihu.za.proto.ActionCardItemAttachedInfo#ADAPTER"
  )
  public final ActionCardItemAttachedInfo action_card_item_attached_info;

  @WireField(
      tag = 5,
      adapter = "com.zhihu.za.proto.PinNotificationAttachedInfo#ADAPTER"
  )
  public final PinNotificationAttachedInfo pin_notification_attached_info;

  /**
   * Tag 6 is the only scalar field; it uses the built-in string codec, and unlike every message
   * field it is passed through unchanged by redact.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String request_id;

  @WireField(
      tag = 7,
      adapter = "com.zhihu.za.proto.SearchAttachedInfo#ADAPTER"
  )
  public final SearchAttachedInfo search_attached_info;

  @WireField(
      tag = 8,
      adapter = "com.zhihu.za.proto.TimelineAttachedInfo#ADAPTER"
  )
  public final TimelineAttachedInfo timeline_attached_info;

  @WireField(
      tag = 9,
      adapter = "com.zhihu.za.proto.GroupFeedAttachedInfo#ADAPTER"
  )
  public final GroupFeedAttachedInfo group_feed_attached_info;

  @WireField(
      tag = 10,
      adapter = "com.zhihu.za.proto.PinRecommendMemberAttachedInfo#ADAPTER"
  )
  public final PinRecommendMemberAttachedInfo pin_recommend_member_attached_info;

  @WireField(
      tag = 11,
      adapter = "com.zhihu.za.proto.PushAttachedInfo#ADAPTER"
  )
  public final PushAttachedInfo push_attached_info;

  @WireField(
      tag = 12,
      adapter = "com.zhihu.za.proto.NotificationAttachedInfo#ADAPTER"
  )
  public final NotificationAttachedInfo notification_attached_info;

  @WireField(
      tag = 13,
      adapter = "com.zhihu.za.proto.HybridCardAttachedInfo#ADAPTER"
  )
  public final HybridCardAttachedInfo hybrid_card_attached_info;

  @WireField(
      tag = 14,
      adapter = "com.zhihu.za.proto.HybridCardItemAttachedInfo#ADAPTER"
  )
  public final HybridCardItemAttachedInfo hybrid_card_item_attached_info;

  @WireField(
      tag = 15,
      adapter = "com.zhihu.za.proto.RouterCardAttachedInfo#ADAPTER"
  )
  public final RouterCardAttachedInfo router_card_attached_info;

  @WireField(
      tag = 16,
      adapter = "com.zhihu.za.proto.ZhihuDailyFeedAttachedInfo#ADAPTER"
  )
  public final ZhihuDailyFeedAttachedInfo zhihu_daily_feed_attached_info;

  @WireField(
      tag = 17,
      adapter = "com.zhihu.za.proto.RecommendMemberAttachedInfo#ADAPTER"
  )
  public final RecommendMemberAttachedInfo recommend_member_attached_info;

  @WireField(
      tag = 18,
      adapter = "com.zhihu.za.proto.MarketCardAttachedInfo#ADAPTER"
  )
  public final MarketCardAttachedInfo market_card_attached_info;

  @WireField(
      tag = 19,
      adapter = "com.zhihu.za.proto.MarketCardItemAttachedInfo#ADAPTER"
  )
  public final MarketCardItemAttachedInfo market_card_item_attached_info;

  @WireField(
      tag = 20,
      adapter = "com.zhihu.za.proto.QuestionAnswersListAttachedInfo#ADAPTER"
  )
  public final QuestionAnswersListAttachedInfo question_answers_list_attached_info;

  /**
   * Tag 21 holds a ViewInfo; the field and its builder setter are named view, not after the type,
   * so search for "view" when tracing it through the adapter.
   */
  @WireField(
      tag = 21,
      adapter = "com.zhihu.za.proto.ViewInfo#ADAPTER"
  )
  public final ViewInfo view;

  @WireField(
      tag = 22,
      adapter = "com.zhihu.za.proto.PinDiscoverMemberAttachedInfo#ADAPTER"
  )
  public final PinDiscoverMemberAttachedInfo pin_discover_member_attached_info;

  @WireField(
      tag = 23,
      adapter = "com.zhihu.za.proto.ProfileMedalAttachedInfo#ADAPTER"
  )
  public final ProfileMedalAttachedInfo profile_medal_attached_info;

  @WireField(
      tag = 24,
      adapter = "com.zhihu.za.proto.VideoTopicAttachedInfo#ADAPTER"
  )
  public final VideoTopicAttachedInfo video_topic_attached_info;

  /**
   * Convenience constructor for messages that carry no unrecognized data; it delegates with an
   * empty unknown-field buffer, so equality with a decoded message that had extra tags will fail.
   */
  public AttachedInfo(FeedAttachedInfo feed_attached_info, PinFeedAttachedInfo pin_feed_attached_info, ActionCardAttachedInfo action_card_attached_info, ActionCardItemAttachedInfo action_card_item_attached_info, PinNotificationAttachedInfo pin_notification_attached_info, String request_id, SearchAttachedInfo search_attached_info, TimelineAttachedInfo timeline_attached_info, GroupFeedAttachedInfo group_feed_attached_info, PinRecommendMemberAttachedInfo pin_recommend_member_attached_info, PushAttachedInfo push_attached_info, NotificationAttachedInfo notification_attached_info, HybridCardAttachedInfo hybrid_card_attached_info, HybridCardItemAttachedInfo hybrid_card_item_attached_info, RouterCardAttachedInfo router_card_attached_info, ZhihuDailyFeedAttachedInfo zhihu_daily_feed_attached_info, RecommendMemberAttachedInfo recommend_member_attached_info, MarketCardAttachedInfo market_card_attached_info, MarketCardItemAttachedInfo market_card_item_attached_info, QuestionAnswersListAttachedInfo question_answers_list_attached_info, ViewInfo view, PinDiscoverMemberAttachedInfo pin_discover_member_attached_info, ProfileMedalAttachedInfo profile_medal_attached_info, VideoTopicAttachedInfo video_topic_attached_info) {
    this(feed_attached_info, pin_feed_attached_info, action_card_attached_info, action_card_item_attached_info, pin_notification_attached_info, request_id, search_attached_info, timeline_attached_info, group_feed_attached_info, pin_recommend_member_attached_info, push_attached_info, notification_attached_info, hybrid_card_attached_info, hybrid_card_item_attached_info, router_card_attached_info, zhihu_daily_feed_attached_info, recommend_member_attached_info, market_card_attached_info, market_card_item_attached_info, question_answers_list_attached_info, view, pin_discover_member_attached_info, profile_medal_attached_info, video_topic_attached_info, ByteString.EMPTY);
  }

  /**
   * Primary constructor used by build() and by the other constructor; arguments are stored as
   * given with no null checks or validation, and unknownFields holds raw encoded bytes of tags
   * this class does not recognize so they survive a decode-encode round trip.
   */
  public AttachedInfo(FeedAttachedInfo feed_attached_info, PinFeedAttachedInfo pin_feed_attached_info, ActionCardAttachedInfo action_card_attached_info, ActionCardItemAttachedInfo action_card_item_attached_info, PinNotificationAttachedInfo pin_notification_attached_info, String request_id, SearchAttachedInfo search_attached_info, TimelineAttachedInfo timeline_attached_info, GroupFeedAttachedInfo group_feed_attached_info, PinRecommendMemberAttachedInfo pin_recommend_member_attached_info, PushAttachedInfo push_attached_info, NotificationAttachedInfo notification_attached_info, HybridCardAttachedInfo hybrid_card_attached_info, HybridCardItemAttachedInfo hybrid_card_item_attached_info, RouterCardAttachedInfo router_card_attached_info, ZhihuDailyFeedAttachedInfo zhihu_daily_feed_attached_info, RecommendMemberAttachedInfo recommend_member_attached_info, MarketCardAttachedInfo market_card_attached_info, MarketCardItemAttachedInfo market_card_item_attached_info, QuestionAnswersListAttachedInfo question_answers_list_attached_info, ViewInfo view, PinDiscoverMemberAttachedInfo pin_discover_member_attached_info, ProfileMedalAttachedInfo profile_medal_attached_info, VideoTopicAttachedInfo video_topic_attached_info, ByteString unknownFields) {
    // The base class records the adapter and the unknown-field bytes; it must run first, which
    // Java also requires, because unknownFields() and hashing read what it stores.
    super(ADAPTER, unknownFields);
    this.feed_attached_info = feed_attached_info;
    this.pin_feed_attached_info = pin_feed_attached_info;
    this.action_card_attached_info = action_card_attached_info;
    this.action_card_item_attached_info = action_card_item_attached_info;
    this.pin_notification_attached_info = pin_notification_attached_info;
    this.request_id = request_id;
    this.search_attached_info = search_attached_info;
    this.timeline_attached_info = timeline_attached_info;
    this.group_feed_attached_info = group_feed_attached_info;
    this.pin_recommend_member_attached_info = pin_recommend_member_attached_info;
    this.push_attached_info = push_attached_info;
    this.notification_attached_info = notification_attached_info;
    this.hybrid_card_attached_info = hybrid_card_attached_info;
    this.hybrid_card_item_attached_info = hybrid_card_item_attached_info;
    this.router_card_attached_info = router_card_attached_info;
    this.zhihu_daily_feed_attached_info = zhihu_daily_feed_attached_info;
    this.recommend_member_attached_info = recommend_member_attached_info;
    this.market_card_attached_info = market_card_attached_info;
    this.market_card_item_attached_info = market_card_item_attached_info;
    this.question_answers_list_attached_info = question_answers_list_attached_info;
    this.view = view;
    this.pin_discover_member_attached_info = pin_discover_member_attached_info;
    this.profile_medal_attached_info = profile_medal_attached_info;
    this.video_topic_attached_info = video_topic_attached_info;
  }

  /**
   * Value equality across all twenty-four fields plus the unknown-field bytes; two messages that
   * differ only in unrecognized tags are therefore unequal.
   */
  @Override
  public boolean equals(Object other) {
    // Identity shortcut, then a type check that also returns false for null, since instanceof is
    // false for null.
    if (other == this) return true;
    if (!(other instanceof AttachedInfo)) return false;
    AttachedInfo o = (AttachedInfo) other;
    // Internal.equals treats two nulls as equal and one null as unequal; the unknown bytes are
    // compared first, and the && chain stops at the first differing field.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(feed_attached_info, o.feed_attached_info)
        && Internal.equals(pin_feed_attached_info, o.pin_feed_attached_info)
        && Internal.equals(action_card_attached_info, o.action_card_attached_info)
        && Internal.equals(action_card_item_attached_info, o.action_card_item_attached_info)
        && Internal.equals(pin_notification_attached_info, o.pin_notification_attached_info)
        && Internal.equals(request_id, o.request_id)
        && Internal.equals(search_attached_info, o.search_attached_info)
        && Internal.equals(timeline_attached_info, o.timeline_attached_info)
        && Internal.equals(group_feed_attached_info, o.group_feed_attached_info)
        && Internal.equals(pin_recommend_member_attached_info, o.pin_recommend_member_attached_info)
        && Internal.equals(push_attached_info, o.push_attached_info)
        && Internal.equals(notification_attached_info, o.notification_attached_info)
        && Internal.equals(hybrid_card_attached_info, o.hybrid_card_attached_info)
        && Internal.equals(hybrid_card_item_attached_info, o.hybrid_card_item_attached_info)
        && Internal.equals(router_card_attached_info, o.router_card_attached_info)
        && Internal.equals(zhihu_daily_feed_attached_info, o.zhihu_daily_feed_attached_info)
        && Internal.equals(recommend_member_attached_info, o.recommend_member_attached_info)
        && Internal.equals(market_card_attached_info, o.market_card_attached_info)
        && Internal.equals(market_card_item_attached_info, o.market_card_item_attached_info)
        && Internal.equals(question_answers_list_attached_info, o.question_answers_list_attached_info)
        && Internal.equals(view, o.view)
        && Internal.equals(pin_discover_member_attached_info, o.pin_discover_member_attached_info)
        && Internal.equals(profile_medal_attached_info, o.profile_medal_attached_info)
        && Internal.equals(video_topic_attached_info, o.video_topic_attached_info);
  }

  /**
   * Hash combining the unknown bytes and every field, cached in the hashCode field inherited from
   * Message; the cache is safe to keep because every field is final.
   */
  @Override
  public int hashCode() {
    // Zero marks "not yet computed"; if the computed hash itself happens to be zero it is never
    // cached and is recomputed on each call, giving the same answer.
    int result = hashCode;
    if (result == 0) {
      // The seed is the unknown-field hash, then each field folds in as result * 37 + fieldHash
      // with null contributing 0. For example, with unknown hash u and only request_id set (hash
      // r), five null fields give u*37^5, request_id makes u*37^6 + r, and the eighteen trailing
      // nulls multiply that by 37^18, with int overflow wrapping silently.
      result = unknownFields().hashCode();
      result = result * 37 + (feed_attached_info != null ? feed_attached_info.hashCode() : 0);
      result = result * 37 + (pin_feed_attached_info != null ? pin_feed_attached_info.hashCode() : 0);
      result = result * 37 + (action_card_attached_info != null ? action_card_attached_info.hashCode() : 0);
      result = result * 37 + (action_card_item_attached_info != null ? action_card_item_attached_info.hashCode() : 0);
      result = result * 37 + (pin_notification_attached_info != null ? pin_notification_attached_info.hashCode() : 0);
      result = result * 37 + (request_id != null ? request_id.hashCode() : 0);
      result = result * 37 + (search_attached_info != null ? search_attached_info.hashCode() : 0);
      result = result * 37 + (timeline_attached_info != null ? timeline_attached_info.hashCode() : 0);
      result = result * 37 + (group_feed_attached_info != null ? group_feed_attached_info.hashCode() : 0);
      result = result * 37 + (pin_recommend_member_attached_info != null ? pin_recommend_member_attached_info.hashCode() : 0);
      result = result * 37 + (push_attached_info != null ? push_attached_info.hashCode() : 0);
      result = result * 37 + (notification_attached_info != null ? notification_attached_info.hashCode() : 0);
      result = result * 37 + (hybrid_card_attached_info != null ? hybrid_card_attached_info.hashCode() : 0);
      result = result * 37 + (hybrid_card_item_attached_info != null ? hybrid_card_item_attached_info.hashCode() : 0);
      result = result * 37 + (router_card_attached_info != null ? router_card_attached_info.hashCode() : 0);
      result = result * 37 + (zhihu_daily_feed_attached_info != null ? zhihu_daily_feed_attached_info.hashCode() : 0);
      result = result * 37 + (recommend_member_attached_info != null ? recommend_member_attached_info.hashCode() : 0);
      result = result * 37 + (market_card_attached_info != null ? market_card_attached_info.hashCode() : 0);
      result = result * 37 + (market_card_item_attached_info != null ? market_card_item_attached_info.hashCode() : 0);
      result = result * 37 + (question_answers_list_attached_info != null ? question_answers_list_attached_info.hashCode() : 0);
      result = result * 37 + (view != null ? view.hashCode() : 0);
      result = result * 37 + (pin_discover_member_attached_info != null ? pin_discover_member_attached_info.hashCode() : 0);
      result = result * 37 + (profile_medal_attached_info != null ? profile_medal_attached_info.hashCode() : 0);
      result = result * 37 + (video_topic_attached_info != null ? video_topic_attached_info.hashCode() : 0);
      // Storing the result means later calls skip the recomputation; a race between threads at
      // worst computes the same value twice.
      hashCode = result;
    }
    return result;
  }

  /**
   * Returns a mutable Builder preloaded with this message's values; nested messages are shared by
   * reference rather than rebuilt, which is what redact relies on before replacing them.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.feed_attached_info = feed_attached_info;
    builder.pin_feed_attached_info = pin_feed_attached_info;
    builder.action_card_attached_info = action_card_attached_info;
    builder.action_card_item_attached_info = action_card_item_attached_info;
    builder.pin_notification_attached_info = pin_notification_attached_info;
    builder.request_id = request_id;
    builder.search_attached_info = search_attached_info;
    builder.timeline_attached_info = timeline_attached_info;
    builder.group_feed_attached_info = group_feed_attached_info;
    builder.pin_recommend_member_attached_info = pin_recommend_member_attached_info;
    builder.push_attached_info = push_attached_info;
    builder.notification_attached_info = notification_attached_info;
    builder.hybrid_card_attached_info = hybrid_card_attached_info;
    builder.hybrid_card_item_attached_info = hybrid_card_item_attached_info;
    builder.router_card_attached_info = router_card_attached_info;
    builder.zhihu_daily_feed_attached_info = zhihu_daily_feed_attached_info;
    builder.recommend_member_attached_info = recommend_member_attached_info;
    builder.market_card_attached_info = market_card_attached_info;
    builder.market_card_item_attached_info = market_card_item_attached_info;
    builder.question_answers_list_attached_info = question_answers_list_attached_info;
    builder.view = view;
    builder.pin_discover_member_attached_info = pin_discover_member_attached_info;
    builder.profile_medal_attached_info = profile_medal_attached_info;
    builder.video_topic_attached_info = video_topic_attached_info;
    // Carries the unrecognized tag bytes over, so a message rebuilt from this builder keeps them
    // unless the caller clears them, as redact does.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Lists only non-null fields, each prefixed with ", ", in tag order; nested messages are
   * rendered by their own toString.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (feed_attached_info != null) builder.append(", feed_attached_info=").append(feed_attached_info);
    if (pin_feed_attached_info != null) builder.append(", pin_feed_attached_info=").append(pin_feed_attached_info);
    if (action_card_attached_info != null) builder.append(", action_card_attached_info=").append(action_card_attached_info);
    if (action_card_item_attached_info != null) builder.append(", action_card_item_attached_info=").append(action_card_item_attached_info);
    if (pin_notification_attached_info != null) builder.append(", pin_notification_attached_info=").append(pin_notification_attached_info);
    // request_id is appended as plain text, so it is visible in logs even after redact, which
    // leaves this field untouched.
    if (request_id != null) builder.append(", request_id=").append(request_id);
    if (search_attached_info != null) builder.append(", search_attached_info=").append(search_attached_info);
    if (timeline_attached_info != null) builder.append(", timeline_attached_info=").append(timeline_attached_info);
    if (group_feed_attached_info != null) builder.append(", group_feed_attached_info=").append(group_feed_attached_info);
    if (pin_recommend_member_attached_info != null) builder.append(", pin_recommend_member_attached_info=").append(pin_recommend_member_attached_info);
    if (push_attached_info != null) builder.append(", push_attached_info=").append(push_attached_info);
    if (notification_attached_info != null) builder.append(", notification_attached_info=").append(notification_attached_info);
    if (hybrid_card_attached_info != null) builder.append(", hybrid_card_attached_info=").append(hybrid_card_attached_info);
    if (hybrid_card_item_attached_info != null) builder.append(", hybrid_card_item_attached_info=").append(hybrid_card_item_attached_info);
    if (router_card_attached_info != null) builder.append(", router_card_attached_info=").append(router_card_attached_info);
    if (zhihu_daily_feed_attached_info != null) builder.append(", zhihu_daily_feed_attached_info=").append(zhihu_daily_feed_attached_info);
    if (recommend_member_attached_info != null) builder.append(", recommend_member_attached_info=").append(recommend_member_attached_info);
    if (market_card_attached_info != null) builder.append(", market_card_attached_info=").append(market_card_attached_info);
    if (market_card_item_attached_info != null) builder.append(", market_card_item_attached_info=").append(market_card_item_attached_info);
    if (question_answers_list_attached_info != null) builder.append(", question_answers_list_attached_info=").append(question_answers_list_attached_info);
    if (view != null) builder.append(", view=").append(view);
    if (pin_discover_member_attached_info != null) builder.append(", pin_discover_member_attached_info=").append(pin_discover_member_attached_info);
    if (profile_medal_attached_info != null) builder.append(", profile_medal_attached_info=").append(profile_medal_attached_info);
    if (video_topic_attached_info != null) builder.append(", video_topic_attached_info=").append(video_topic_attached_info);
    // Swaps the leading ", " for the type name and brace. For example, with only request_id "abc"
    // the buffer ", request_id=abc" becomes "AttachedInfo{request_id=abc}"; with every field null
    // the buffer is empty, replace clamps its end to length 0 and the result is "AttachedInfo{}".
    return builder.replace(0, 2, "AttachedInfo{").append('}').toString();
  }

  /**
   * Mutable accumulator for a message; fields are public so adapter code can read and assign them
   * directly, and each setter returns this for chaining. Nothing is checked until build(), and
   * build() never rejects missing fields because none are required.
   */
  public static final class Builder extends Message.Builder<AttachedInfo, Builder> {
    public FeedAttachedInfo feed_attached_info;

    public PinFeedAttachedInfo pin_feed_attached_info;

    public ActionCardAttachedInfo action_card_attached_info;

    public ActionCardItemAttachedInfo action_card_item_attached_info;

    public PinNotificationAttachedInfo pin_notification_attached_info;

    /**
     * The string field, held as any other field; a null value here leads to an absent tag 6 on the
     * wire.
     */
    public String request_id;

    public SearchAttachedInfo search_attached_info;

    public TimelineAttachedInfo timeline_attached_info;

    public GroupFeedAttachedInfo group_feed_attached_info;

    public PinRecommendMemberAttachedInfo pin_recommend_member_attached_info;

    public PushAttachedInfo push_attached_info;

    public NotificationAttachedInfo notification_attached_info;

    public HybridCardAttachedInfo hybrid_card_attached_info;

    public HybridCardItemAttachedInfo hybrid_card_item_attached_info;

    public RouterCardAttachedInfo router_card_attached_info;

    public ZhihuDailyFeedAttachedInfo zhihu_daily_feed_attached_info;

    public RecommendMemberAttachedInfo recommend_member_attached_info;

    public MarketCardAttachedInfo market_card_attached_info;

    public MarketCardItemAttachedInfo market_card_item_attached_info;

    public QuestionAnswersListAttachedInfo question_answers_list_attached_info;

    public ViewInfo view;

    public PinDiscoverMemberAttachedInfo pin_discover_member_attached_info;

    public ProfileMedalAttachedInfo profile_medal_attached_info;

    public VideoTopicAttachedInfo video_topic_attached_info;

    /**
     * Starts with every field null and an empty unknown-field buffer.
     */
    public Builder() {
    }

    /**
     * Sets tag 1; passing null clears it, and, like every setter here, a later call overwrites an
     * earlier one rather than merging.
     */
    public Builder feed_attached_info(FeedAttachedInfo feed_attached_info) {
      this.feed_attached_info = feed_attached_info;
      return this;
    }

    public Builder pin_feed_attached_info(PinFeedAttachedInfo pin_feed_attached_info) {
      this.pin_feed_attached_info = pin_feed_attached_info;
      return this;
    }

    public Builder action_card_attached_info(ActionCardAttachedInfo action_card_attached_info) {
      this.action_card_attached_info = action_card_attached_info;
      return this;
    }

    public Builder action_card_item_attached_info(ActionCardItemAttachedInfo action_card_item_attached_info) {
      this.action_card_item_attached_info = action_card_item_attached_info;
      return this;
    }

    public Builder pin_notification_attached_info(PinNotificationAttachedInfo pin_notification_attached_info) {
      this.pin_notification_attached_info = pin_notification_attached_info;
      return this;
    }

    /**
     * Sets tag 6; an empty string is kept as an empty string and, being non-null, is still written
     * to the wire, unlike null.
     */
    public Builder request_id(String request_id) {
      this.request_id = request_id;
      return this;
    }

    public Builder search_attached_info(SearchAttachedInfo search_attached_info) {
      this.search_attached_info = search_attached_info;
      return this;
    }

    public Builder timeline_attached_info(TimelineAttachedInfo timeline_attached_info) {
      this.timeline_attached_info = timeline_attached_info;
      return this;
    }

    public Builder group_feed_attached_info(GroupFeedAttachedInfo group_feed_attached_info) {
      this.group_feed_attached_info = group_feed_attached_info;
      return this;
    }

    public Builder pin_recommend_member_attached_info(PinRecommendMemberAttachedInfo pin_recommend_member_attached_info) {
      this.pin_recommend_member_attached_info = pin_recommend_member_attached_info;
      return this;
    }

    public Builder push_attached_info(PushAttachedInfo push_attached_info) {
      this.push_attached_info = push_attached_info;
      return this;
    }

    public Builder notification_attached_info(NotificationAttachedInfo notification_attached_info) {
      this.notification_attached_info = notification_attached_info;
      return this;
    }

    public Builder hybrid_card_attached_info(HybridCardAttachedInfo hybrid_card_attached_info) {
      this.hybrid_card_attached_info = hybrid_card_attached_info;
      return this;
    }

    public Builder hybrid_card_item_attached_info(HybridCardItemAttachedInfo hybrid_card_item_attached_info) {
      this.hybrid_card_item_attached_info = hybrid_card_item_attached_info;
      return this;
    }

    public Builder router_card_attached_info(RouterCardAttachedInfo router_card_attached_info) {
      this.router_card_attached_info = router_card_attached_info;
      return this;
    }

    public Builder zhihu_daily_feed_attached_info(ZhihuDailyFeedAttachedInfo zhihu_daily_feed_attached_info) {
      this.zhihu_daily_feed_attached_info = zhihu_daily_feed_attached_info;
      return this;
    }

    public Builder recommend_member_attached_info(RecommendMemberAttachedInfo recommend_member_attached_info) {
      this.recommend_member_attached_info = recommend_member_attached_info;
      return this;
    }

    public Builder market_card_attached_info(MarketCardAttachedInfo market_card_attached_info) {
      this.market_card_attached_info = market_card_attached_info;
      return this;
    }

    public Builder market_card_item_attached_info(MarketCardItemAttachedInfo market_card_item_attached_info) {
      this.market_card_item_attached_info = market_card_item_attached_info;
      return this;
    }

    public Builder question_answers_list_attached_info(QuestionAnswersListAttachedInfo question_answers_list_attached_info) {
      this.question_answers_list_attached_info = question_answers_list_attached_info;
      return this;
    }

    /**
     * Setter for tag 21 under the short name view, matching the field rather than the ViewInfo
     * type.
     */
    public Builder view(ViewInfo view) {
      this.view = view;
      return this;
    }

    public Builder pin_discover_member_attached_info(PinDiscoverMemberAttachedInfo pin_discover_member_attached_info) {
      this.pin_discover_member_attached_info = pin_discover_member_attached_info;
      return this;
    }

    public Builder profile_medal_attached_info(ProfileMedalAttachedInfo profile_medal_attached_info) {
      this.profile_medal_attached_info = profile_medal_attached_info;
      return this;
    }

    /**
     * Sets the highest tag, 24; decode calls these setters, so the last occurrence of a tag in the
     * input is the one kept.
     */
    public Builder video_topic_attached_info(VideoTopicAttachedInfo video_topic_attached_info) {
      this.video_topic_attached_info = video_topic_attached_info;
      return this;
    }

    /**
     * Snapshots the current builder fields into a new immutable message; the builder stays usable,
     * and further edits do not affect messages already built.
     */
    @Override
    public AttachedInfo build() {
      // Argument order must match the primary constructor exactly, since adjacent parameters of
      // the same type would otherwise compile but land in the wrong field; buildUnknownFields
      // supplies bytes gathered by addUnknownField or addUnknownFields.
      return new AttachedInfo(feed_attached_info, pin_feed_attached_info, action_card_attached_info, action_card_item_attached_info, pin_notification_attached_info, request_id, search_attached_info, timeline_attached_info, group_feed_attached_info, pin_recommend_member_attached_info, push_attached_info, notification_attached_info, hybrid_card_attached_info, hybrid_card_item_attached_info, router_card_attached_info, zhihu_daily_feed_attached_info, recommend_member_attached_info, market_card_attached_info, market_card_item_attached_info, question_answers_list_attached_info, view, pin_discover_member_attached_info, profile_medal_attached_info, video_topic_attached_info, buildUnknownFields());
    }
  }

  /**
   * Codec for this message, exposed only through ADAPTER; it sizes, writes, reads and redacts by
   * dispatching each tag to the adapter of that field's type.
   */
  private static final class ProtoAdapter_AttachedInfo extends ProtoAdapter<AttachedInfo> {
    ProtoAdapter_AttachedInfo() {
      // A nested message travels as a length-delimited field, so whoever embeds this type writes a
      // tag, then the byte length from encodedSize, then the encoded body.
      super(FieldEncoding.LENGTH_DELIMITED, AttachedInfo.class);
    }

    /**
     * Byte count that encode will produce, used as the length prefix when this message is nested;
     * it must stay in exact agreement with encode, or the prefix will be wrong and readers will
     * misread the following bytes.
     */
    @Override
    public int encodedSize(AttachedInfo value) {
      // Each present field costs its tag key plus its own encoded size, including the nested
      // length prefix for messages, and absent fields cost 0. For example, a message with only
      // request_id "abc" sizes as 1 key byte, 1 length byte and 3 data bytes, so 5 bytes.
      return (value.feed_attached_info != null ? FeedAttachedInfo.ADAPTER.encodedSizeWithTag(1, value.feed_attached_info) : 0)
          + (value.pin_feed_attached_info != null ? PinFeedAttachedInfo.ADAPTER.encodedSizeWithTag(2, value.pin_feed_attached_info) : 0)
          + (value.action_card_attached_info != null ? ActionCardAttachedInfo.ADAPTER.encodedSizeWithTag(3, value.action_card_attached_info) : 0)
          + (value.action_card_item_attached_info != null ? ActionCardItemAttachedInfo.ADAPTER.encodedSizeWithTag(4, value.action_card_item_attached_info) : 0)
          + (value.pin_notification_attached_info != null ? PinNotificationAttachedInfo.ADAPTER.encodedSizeWithTag(5, value.pin_notification_attached_info) : 0)
          + (value.request_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.request_id) : 0)
          + (value.search_attached_info != null ? SearchAttachedInfo.ADAPTER.encodedSizeWithTag(7, value.search_attached_info) : 0)
          + (value.timeline_attached_info != null ? TimelineAttachedInfo.ADAPTER.encodedSizeWithTag(8, value.timeline_attached_info) : 0)
          + (value.group_feed_attached_info != null ? GroupFeedAttachedInfo.ADAPTER.encodedSizeWithTag(9, value.group_feed_attached_info) : 0)
          + (value.pin_recommend_member_attached_info != null ? PinRecommendMemberAttachedInfo.ADAPTER.encodedSizeWithTag(10, value.pin_recommend_member_attached_info) : 0)
          + (value.push_attached_info != null ? PushAttachedInfo.ADAPTER.encodedSizeWithTag(11, value.push_attached_info) : 0)
          + (value.notification_attached_info != null ? NotificationAttachedInfo.ADAPTER.encodedSizeWithTag(12, value.notification_attached_info) : 0)
          + (value.hybrid_card_attached_info != null ? HybridCardAttachedInfo.ADAPTER.encodedSizeWithTag(13, value.hybrid_card_attached_info) : 0)
          + (value.hybrid_card_item_attached_info != null ? HybridCardItemAttachedInfo.ADAPTER.encodedSizeWithTag(14, value.hybrid_card_item_attached_info) : 0)
          + (value.router_card_attached_info != null ? RouterCardAttachedInfo.ADAPTER.encodedSizeWithTag(15, value.router_card_attached_info) : 0)
          + (value.zhihu_daily_feed_attached_info != null ? ZhihuDailyFeedAttachedInfo.ADAPTER.encodedSizeWithTag(16, value.zhihu_daily_feed_attached_info) : 0)
          + (value.recommend_member_attached_info != null ? RecommendMemberAttachedInfo.ADAPTER.encodedSizeWithTag(17, value.recommend_member_attached_info) : 0)
          + (value.market_card_attached_info != null ? MarketCardAttachedInfo.ADAPTER.encodedSizeWithTag(18, value.market_card_attached_info) : 0)
          + (value.market_card_item_attached_info != null ? MarketCardItemAttachedInfo.ADAPTER.encodedSizeWithTag(19, value.market_card_item_attached_info) : 0)
          + (value.question_answers_list_attached_info != null ? QuestionAnswersListAttachedInfo.ADAPTER.encodedSizeWithTag(20, value.question_answers_list_attached_info) : 0)
          + (value.view != null ? ViewInfo.ADAPTER.encodedSizeWithTag(21, value.view) : 0)
          + (value.pin_discover_member_attached_info != null ? PinDiscoverMemberAttachedInfo.ADAPTER.encodedSizeWithTag(22, value.pin_discover_member_attached_info) : 0)
          + (value.profile_medal_attached_info != null ? ProfileMedalAttachedInfo.ADAPTER.encodedSizeWithTag(23, value.profile_medal_attached_info) : 0)
          + (value.video_topic_attached_info != null ? VideoTopicAttachedInfo.ADAPTER.encodedSizeWithTag(24, value.video_topic_attached_info) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes the present fields in ascending tag order, then appends the raw unknown bytes
     * unchanged.
     */
    @Override
    public void encode(ProtoWriter writer, AttachedInfo value) throws IOException {
      // Null checks mirror encodedSize term for term; a field skipped here but counted there, or
      // the reverse, breaks the length prefix of any enclosing message.
      if (value.feed_attached_info != null) FeedAttachedInfo.ADAPTER.encodeWithTag(writer, 1, value.feed_attached_info);
      if (value.pin_feed_attached_info != null) PinFeedAttachedInfo.ADAPTER.encodeWithTag(writer, 2, value.pin_feed_attached_info);
      if (value.action_card_attached_info != null) ActionCardAttachedInfo.ADAPTER.encodeWithTag(writer, 3, value.action_card_attached_info);
      if (value.action_card_item_attached_info != null) ActionCardItemAttachedInfo.ADAPTER.encodeWithTag(writer, 4, value.action_card_item_attached_info);
      if (value.pin_notification_attached_info != null) PinNotificationAttachedInfo.ADAPTER.encodeWithTag(writer, 5, value.pin_notification_attached_info);
      // The string is written whenever non-null, including the empty string, so an empty
      // request_id still occupies the 2 bytes for its key and zero length.
      if (value.request_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.request_id);
      if (value.search_attached_info != null) SearchAttachedInfo.ADAPTER.encodeWithTag(writer, 7, value.search_attached_info);
      if (value.timeline_attached_info != null) TimelineAttachedInfo.ADAPTER.encodeWithTag(writer, 8, value.timeline_attached_info);
      if (value.group_feed_attached_info != null) GroupFeedAttachedInfo.ADAPTER.encodeWithTag(writer, 9, value.group_feed_attached_info);
      if (value.pin_recommend_member_attached_info != null) PinRecommendMemberAttachedInfo.ADAPTER.encodeWithTag(writer, 10, value.pin_recommend_member_attached_info);
      if (value.push_attached_info != null) PushAttachedInfo.ADAPTER.encodeWithTag(writer, 11, value.push_attached_info);
      if (value.notification_attached_info != null) NotificationAttachedInfo.ADAPTER.encodeWithTag(writer, 12, value.notification_attached_info);
      if (value.hybrid_card_attached_info != null) HybridCardAttachedInfo.ADAPTER.encodeWithTag(writer, 13, value.hybrid_card_attached_info);
      if (value.hybrid_card_item_attached_info != null) HybridCardItemAttachedInfo.ADAPTER.encodeWithTag(writer, 14, value.hybrid_card_item_attached_info);
      if (value.router_card_attached_info != null) RouterCardAttachedInfo.ADAPTER.encodeWithTag(writer, 15, value.router_card_attached_info);
      if (value.zhihu_daily_feed_attached_info != null) ZhihuDailyFeedAttachedInfo.ADAPTER.encodeWithTag(writer, 16, value.zhihu_daily_feed_attached_info);
      if (value.recommend_member_attached_info != null) RecommendMemberAttachedInfo.ADAPTER.encodeWithTag(writer, 17, value.recommend_member_attached_info);
      if (value.market_card_attached_info != null) MarketCardAttachedInfo.ADAPTER.encodeWithTag(writer, 18, value.market_card_attached_info);
      if (value.market_card_item_attached_info != null) MarketCardItemAttachedInfo.ADAPTER.encodeWithTag(writer, 19, value.market_card_item_attached_info);
      if (value.question_answers_list_attached_info != null) QuestionAnswersListAttachedInfo.ADAPTER.encodeWithTag(writer, 20, value.question_answers_list_attached_info);
      if (value.view != null) ViewInfo.ADAPTER.encodeWithTag(writer, 21, value.view);
      if (value.pin_discover_member_attached_info != null) PinDiscoverMemberAttachedInfo.ADAPTER.encodeWithTag(writer, 22, value.pin_discover_member_attached_info);
      if (value.profile_medal_attached_info != null) ProfileMedalAttachedInfo.ADAPTER.encodeWithTag(writer, 23, value.profile_medal_attached_info);
      if (value.video_topic_attached_info != null) VideoTopicAttachedInfo.ADAPTER.encodeWithTag(writer, 24, value.video_topic_attached_info);
      // Unknown fields always go last, after tag 24, so re-encoding a decoded message can move
      // unrecognized tags after known ones that followed them in the input, while keeping their
      // content.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads one message body into a fresh Builder, tag by tag, and builds it when the body ends; a
     * missing tag simply leaves that field null.
     */
    @Override
    public AttachedInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token marking where this body ends within the enclosing data;
      // endMessage needs the same token to restore the outer reader's position.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are exhausted; tags may arrive in any order,
      // and each case reads exactly one value for its tag.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated occurrence of a message tag replaces the earlier value through the setter;
          // the two nested messages are not merged field by field.
          case 1: builder.feed_attached_info(FeedAttachedInfo.ADAPTER.decode(reader)); break;
          case 2: builder.pin_feed_attached_info(PinFeedAttachedInfo.ADAPTER.decode(reader)); break;
          case 3: builder.action_card_attached_info(ActionCardAttachedInfo.ADAPTER.decode(reader)); break;
          case 4: builder.action_card_item_attached_info(ActionCardItemAttachedInfo.ADAPTER.decode(reader)); break;
          case 5: builder.pin_notification_attached_info(PinNotificationAttachedInfo.ADAPTER.decode(reader)); break;
          case 6: builder.request_id(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.search_attached_info(SearchAttachedInfo.ADAPTER.decode(reader)); break;
          case 8: builder.timeline_attached_info(TimelineAttachedInfo.ADAPTER.decode(reader)); break;
          case 9: builder.group_feed_attached_info(GroupFeedAttachedInfo.ADAPTER.decode(reader)); break;
          case 10: builder.pin_recommend_member_attached_info(PinRecommendMemberAttachedInfo.ADAPTER.decode(reader)); break;
          case 11: builder.push_attached_info(PushAttachedInfo.ADAPTER.decode(reader)); break;
          case 12: builder.notification_attached_info(NotificationAttachedInfo.ADAPTER.decode(reader)); break;
          case 13: builder.hybrid_card_attached_info(HybridCardAttachedInfo.ADAPTER.decode(reader)); break;
          case 14: builder.hybrid_card_item_attached_info(HybridCardItemAttachedInfo.ADAPTER.decode(reader)); break;
          case 15: builder.router_card_attached_info(RouterCardAttachedInfo.ADAPTER.decode(reader)); break;
          case 16: builder.zhihu_daily_feed_attached_info(ZhihuDailyFeedAttachedInfo.ADAPTER.decode(reader)); break;
          case 17: builder.recommend_member_attached_info(RecommendMemberAttachedInfo.ADAPTER.decode(reader)); break;
          case 18: builder.market_card_attached_info(MarketCardAttachedInfo.ADAPTER.decode(reader)); break;
          case 19: builder.market_card_item_attached_info(MarketCardItemAttachedInfo.ADAPTER.decode(reader)); break;
          case 20: builder.question_answers_list_attached_info(QuestionAnswersListAttachedInfo.ADAPTER.decode(reader)); break;
          case 21: builder.view(ViewInfo.ADAPTER.decode(reader)); break;
          case 22: builder.pin_discover_member_attached_info(PinDiscoverMemberAttachedInfo.ADAPTER.decode(reader)); break;
          case 23: builder.profile_medal_attached_info(ProfileMedalAttachedInfo.ADAPTER.decode(reader)); break;
          case 24: builder.video_topic_attached_info(VideoTopicAttachedInfo.ADAPTER.decode(reader)); break;
          // Any tag outside 1 to 24 is kept rather than dropped, so data from a newer sender
          // survives a decode and re-encode through this code.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // The peeked wire type picks a raw codec that consumes exactly that value's bytes, and
            // addUnknownField re-encodes it under its original tag into the builder's unknown
            // buffer.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      // Confirms the reader finished this message's bytes and pops back to the enclosing message;
      // skipping it would leave the reader positioned inside this body.
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Produces a copy fit for logging: every present nested message is replaced by its own
     * adapter's redacted form, request_id is kept as is, and all unknown fields are dropped.
     */
    @Override
    public AttachedInfo redact(AttachedInfo value) {
      // Starting from newBuilder copies all fields, including request_id, which is why that one
      // field passes through unchanged.
      Builder builder = value.newBuilder();
      // Redaction recurses by type, so what is stripped inside each nested record is decided by
      // that record's adapter; null fields are skipped and stay null.
      if (builder.feed_attached_info != null) builder.feed_attached_info = FeedAttachedInfo.ADAPTER.redact(builder.feed_attached_info);
      if (builder.pin_feed_attached_info != null) builder.pin_feed_attached_info = PinFeedAttachedInfo.ADAPTER.redact(builder.pin_feed_attached_info);
      if (builder.action_card_attached_info != null) builder.action_card_attached_info = ActionCardAttachedInfo.ADAPTER.redact(builder.action_card_attached_info);
      if (builder.action_card_item_attached_info != null) builder.action_card_item_attached_info = ActionCardItemAttachedInfo.ADAPTER.redact(builder.action_card_item_attached_info);
      if (builder.pin_notification_attached_info != null) builder.pin_notification_attached_info = PinNotificationAttachedInfo.ADAPTER.redact(builder.pin_notification_attached_info);
      if (builder.search_attached_info != null) builder.search_attached_info = SearchAttachedInfo.ADAPTER.redact(builder.search_attached_info);
      if (builder.timeline_attached_info != null) builder.timeline_attached_info = TimelineAttachedInfo.ADAPTER.redact(builder.timeline_attached_info);
      if (builder.group_feed_attached_info != null) builder.group_feed_attached_info = GroupFeedAttachedInfo.ADAPTER.redact(builder.group_feed_attached_info);
      if (builder.pin_recommend_member_attached_info != null) builder.pin_recommend_member_attached_info = PinRecommendMemberAttachedInfo.ADAPTER.redact(builder.pin_recommend_member_attached_info);
      if (builder.push_attached_info != null) builder.push_attached_info = PushAttachedInfo.ADAPTER.redact(builder.push_attached_info);
      if (builder.notification_attached_info != null) builder.notification_attached_info = NotificationAttachedInfo.ADAPTER.redact(builder.notification_attached_info);
      if (builder.hybrid_card_attached_info != null) builder.hybrid_card_attached_info = HybridCardAttachedInfo.ADAPTER.redact(builder.hybrid_card_attached_info);
      if (builder.hybrid_card_item_attached_info != null) builder.hybrid_card_item_attached_info = HybridCardItemAttachedInfo.ADAPTER.redact(builder.hybrid_card_item_attached_info);
      if (builder.router_card_attached_info != null) builder.router_card_attached_info = RouterCardAttachedInfo.ADAPTER.redact(builder.router_card_attached_info);
      if (builder.zhihu_daily_feed_attached_info != null) builder.zhihu_daily_feed_attached_info = ZhihuDailyFeedAttachedInfo.ADAPTER.redact(builder.zhihu_daily_feed_attached_info);
      if (builder.recommend_member_attached_info != null) builder.recommend_member_attached_info = RecommendMemberAttachedInfo.ADAPTER.redact(builder.recommend_member_attached_info);
      if (builder.market_card_attached_info != null) builder.market_card_attached_info = MarketCardAttachedInfo.ADAPTER.redact(builder.market_card_attached_info);
      if (builder.market_card_item_attached_info != null) builder.market_card_item_attached_info = MarketCardItemAttachedInfo.ADAPTER.redact(builder.market_card_item_attached_info);
      if (builder.question_answers_list_attached_info != null) builder.question_answers_list_attached_info = QuestionAnswersListAttachedInfo.ADAPTER.redact(builder.question_answers_list_attached_info);
      if (builder.view != null) builder.view = ViewInfo.ADAPTER.redact(builder.view);
      if (builder.pin_discover_member_attached_info != null) builder.pin_discover_member_attached_info = PinDiscoverMemberAttachedInfo.ADAPTER.redact(builder.pin_discover_member_attached_info);
      if (builder.profile_medal_attached_info != null) builder.profile_medal_attached_info = ProfileMedalAttachedInfo.ADAPTER.redact(builder.profile_medal_attached_info);
      if (builder.video_topic_attached_info != null) builder.video_topic_attached_info = VideoTopicAttachedInfo.ADAPTER.redact(builder.video_topic_attached_info);
      // Unknown bytes cannot be redacted field by field because their structure is not known here,
      // so they are removed entirely; a redacted message therefore differs from the original under
      // equals even when no known field changed.
      builder.clearUnknownFields();
      // Builds the new redacted instance; the input message is left untouched because only the
      // copied builder was modified.
      return builder.build();
    }
  }
}
