/*
 * Defines a protobuf message with no declared fields, so everything it carries lives in its
 * unknown-field bytes, together with the Type enum that maps the integer codes 0 through 231 to
 * named constants. Decoding goes through ProtoAdapter_Module, which reads each tag and adds the
 * raw value to a Builder as an unknown field; build() then wraps those collected bytes in a new
 * Module. Encoding writes the same bytes back, so a decode followed by an encode keeps the same
 * tags and values. equals, hashCode and newBuilder all work on that one unknown-field ByteString,
 * and redact drops it. The shared ADAPTER is created in the static initializer before any instance
 * exists, because both constructors hand it to the Message superclass.
 */
package com.zhihu.za.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;

import okio.ByteString;

import java.io.IOException;

/**
 * The generic parameters tie the message to its own Builder, so the Wire base class can call
 * newBuilder and build with the right types. The only state is the inherited unknown-field
 * ByteString.
 */
public final class Module extends Message<Module, Module.Builder> {
    /**
     * Single adapter used for every encode and decode of this message. It is assigned in the
     * static block below, and the constructors pass it to super, so it must be non-null before the
     * first instance is made.
     */
    public static final ProtoAdapter<Module> ADAPTER;
    /**
     * Message is Serializable, and an explicit value stops Java from computing a default one that
     * would shift whenever members here change.
     */
    private static final long serialVersionUID = 0;

    static {
        // Runs once at class initialization, ahead of any constructor call, so the adapter handed
        // to super() is already set.
        ADAPTER = new ProtoAdapter_Module();
    }

    /**
     * The no-argument form builds an empty message. ByteString.EMPTY is passed rather than null
     * because every method below calls methods on unknownFields() without a null check.
     */
    public Module() {
        this(ByteString.EMPTY);
    }

    /**
     * Wraps already-encoded field bytes as the message's whole content. Builder.build reaches
     * here, and so does decode through the builder.
     */
    public Module(ByteString byteString) {
        // The Message superclass keeps both the adapter and the bytes; unknownFields() hands those
        // bytes to the methods below.
        super(ADAPTER, byteString);
    }

    /**
     * Another Module counts as equal when it holds the same unknown fields.
     */
    public boolean equals(Object other) {
        // instanceof is false for null and for any other class, so those never compare equal. Two
        // messages built from no fields are equal because both hold an empty ByteString.
        return other instanceof Module && unknownFields().equals(((Module) other).unknownFields());
    }

    public int hashCode() {
        // Derived from the same ByteString that equals compares, which keeps equal messages on
        // equal hash codes.
        return unknownFields().hashCode();
    }

    /**
     * Seeds a fresh Builder with this message's fields, so building it unchanged gives a Module
     * equal to this one. redact depends on this copy before it clears the fields.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        // The Builder is new and addUnknownFields appends, so afterwards its buffer holds exactly
        // this message's bytes.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The builder is still empty, so the end index 2 lies past its length 0. replace clamps it
        // to 0 and simply inserts the prefix.
        stringBuilder.replace(0, 2, "Module{");
        // The result is always Module{}, because nothing from the unknown fields is ever printed.
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    /**
     * Named integer codes, each carrying the number written on the wire (through getValue) and an
     * optional deprecation marker. The numbers run without gaps from 0 to 231, and fromValue
     * mirrors them case by case. A new constant therefore needs a new number here and a matching
     * case there. Renumbering an existing constant would change how values already encoded are
     * read.
     */
    public enum Type implements WireEnum {
        /**
         * Code 0 takes the name Unknown, and fromValue returns it for 0 only. Codes outside 0 to
         * 231 get null instead, not this constant.
         */
        Unknown(0, null),
        AnswerItem(1, null),
        PostItem(2, null),
        QuestionItem(3, null),
        RoundtableItem(4, null),
        TopicItem(5, null),
        UserItem(6, null),
        LogItem(7, null),
        CollectionItem(8, null),
        CommentItem(9, null),
        FeedItem(10, null),
        HoverCard(11, null),
        HomeFeedList(12, null),
        TopStoryFeedList(13, null),
        SignInForm(14, null),
        SignUpForm(15, null),
        SignInDialog(16, null),
        SignUpDialog(17, null),
        SNSSignIn(18, null),
        VoteInfo(19, null),
        VoteBar(20, null),
        FeedSource(21, null),
        RelatedQuestions(22, null),
        Captcha(23, null),
        HomeTopics(24, null),
        PayCard(25, null),
        MessageItem(26, null),
        Toast(27, null),
        SnackBar(28, null),
        ToolBar(29, null),
        LiveItem(30, null),
        ShareCard(31, null),
        Column(32, null),
        ColumnItem(33, null),
        Roundtable(34, null),
        BottomBar(35, null),
        CommentEditView(36, null),
        FloatingActionButton(37, null),
        MoreAction(38, null),
        PostEditView(39, null),
        QuestionEditView(40, null),
        AnswerEditView(41, null),
        TitleEditView(42, null),
        TopicEditView(43, null),
        DescribeEditView(44, null),
        MentionUserList(45, null),
        TopNavBar(46, null),
        AdItem(47, null),
        AdMenu(48, null),
        SearchResultItem(49, null),
        @Deprecated
        SearchAutocompleteList(50, Boolean.valueOf(true)),
        ReportDialog(51, null),
        ReportItem(52, null),
        @Deprecated
        HarmfulDialog(53, Boolean.valueOf(true)),
        ActionSheet(54, null),
        SearchResultList(55, null),
        RightSideBar(56, null),
        RecoverPasswordForm(57, null),
        ResetPasswordForm(58, null),
        SMSSignUpForm(59, null),
        SMSSignInForm(60, null),
        SMSVerificationForm(61, null),
        UnableSignInForm(62, null),
        RecordCard(63, null),
        ImagePicker(64, null),
        MemberArea(65, null),
        TopAnswerer(66, null),
        ValidationReminderItem(67, null),
        AvatarReminderItem(68, null),
        HeadlineReminderItem(69, null),
        SuggestedQuestionsItem(70, null),
        PromotionItem(71, null),
        ExternalAdItem(72, null),
        EBookItem(73, null),
        ProfileHeader(74, null),
        PurchaseChannelDialog(75, null),
        RecentlyViewedDialog(76, null),
        TopicIndexItem(77, null),
        TopicIndexList(78, null),
        CommentCard(79, null),
        FoldedArea(80, null),
        CommentList(81, null),
        AnswerList(82, null),
        Bubble(83, null),
        RelatedLives(84, null),
        TopicList(85, null),
        SearchBox(86, null),
        RelatedTopics(87, null),
        QuestionList(88, null),
        ChargeCard(89, null),
        LiveBanner(90, null),
        ContentList(91, null),
        UserList(92, null),
        ColumnList(93, null),
        HomeEntry(94, null),
        InstallShortcut(95, null),
        Banner(96, null),
        FeedList(97, null),
        SharePin(98, null),
        PinItem(99, null),
        CouponItem(100, null),
        CouponList(101, null),
        ConfirmForm(102, null),
        EventItem(103, null),
        LiveList(104, null),
        EBookList(105, null),
        EBookSpecialItem(106, null),
        LiveAlbumItem(107, null),
        InvitationCard(108, null),
        CollectionList(109, null),
        SignForm(110, null),
        EditorRecommendList(111, null),
        RemixAlbumItem(112, null),
        RemixItem(113, null),
        IgnoreCard(114, null),
        InvitationFrame(115, null),
        CollectionDialogue(116, null),
        LiveCourseItem(117, null),
        VideoItem(118, null),
        LinkItem(119, null),
        LinkList(120, null),
        LinkSource(121, null),
        SectionItem(122, null),
        SectionList(123, null),
        GuideItem(124, null),
        ShareGuideBar(125, null),
        LiveVideoItem(126, null),
        DanmakuItem(127, null),
        DanmakuList(128, null),
        LeftTabBar(129, null),
        ZhiItem(130, null),
        GifItem(131, null),
        CommentDialog(132, null),
        NonLinkAdItem(133, null),
        ExploreLinkItem(134, null),
        RankingItem(135, null),
        SearchSuggestCorrection(136, null),
        SearchAutoCorrection(137, null),
        BookReviewItem(138, null),
        ZhiMessageItem(139, null),
        NotificationItem(140, null),
        NotificationList(141, null),
        NotiBubble(142, null),
        AnnouncementItem(143, null),
        VideoUploadCard(144, null),
        SearchHistoryItem(145, null),
        SearchHistoryList(146, null),
        PresetWordItem(147, null),
        BindMailForm(148, null),
        BindPhoneForm(149, null),
        PopoverMarket(150, null),
        TouchIDDialog(151, null),
        PasswordPayDialog(152, null),
        ScreenShotsShareCard(153, null),
        PaymentConfirmDialog(154, null),
        NotificationGuideCard(155, null),
        ShareSuccessDialog(156, null),
        BindPhoneVerifyForm(157, null),
        BindPhoneFailForm(158, null),
        AppleStoreRateDailog(159, null),
        CollectPopover2AppleStore(160, null),
        GiveShareCard(161, null),
        ConfirmBar(162, null),
        DesktopNotificationCard(163, null),
        BrandQuestionAdBar(164, null),
        StickItem(165, null),
        StickList(166, null),
        TrackMetaItem(167, null),
        TrackMetaList(168, null),
        PinList(169, null),
        AddItem(170, null),
        Popover(171, null),
        TopTabBar(172, null),
        GiveConfirmForm(173, null),
        ProgressBar(174, null),
        ShareBottomBar(175, null),
        PinNewsItem(176, null),
        HotSearchWordItem(177, null),
        HotSearchWordList(178, null),
        AppleStoreUpdateDailog(179, null),
        AudioGlobalPlayer(180, null),
        ImageItem(181, null),
        Content(182, null),
        MaskBar(183, null),
        PromotionPopover(184, null),
        RemixAlbumList(185, null),
        EBookCategoryItem(186, null),
        DeterminerCard(187, null),
        QuestionDescription(188, null),
        CouponPopover(189, null),
        TopicIndexCatalogueButton(190, null),
        RecentPinList(191, null),
        SNSSignUpForm(192, null),
        PositionItem(193, null),
        PositionList(194, null),
        PinEditView(195, null),
        PinEditCardDialog(196, null),
        PinEditCard(197, null),
        SearchSuggestionItem(198, null),
        SearchSuggestionList(199, null),
        FeedGroupItem(200, null),
        SearchRecommendList(201, null),
        SearchSwitchTabBar(202, null),
        VideoModuleItem(203, null),
        VideoDraftItem(204, null),
        MusicItem(205, null),
        NotificationEntranceItem(206, null),
        LotteryModule(207, null),
        AlchemyCourseItem(208, null),
        AlchemySectionItem(209, null),
        AlchemyLessonItem(210, null),
        AlchemyHomeworkItem(211, null),
        SearchSwitchTabMenu(212, null),
        SuggestionHashTagItem(213, null),
        SuggestionHashTagList(214, null),
        SearchCategoryModule(215, null),
        LiveUnlimited(216, null),
        AudioBookItem(217, null),
        ChapterItem(218, null),
        ApplyZhiCard(219, null),
        AppItem(220, null),
        SlideItem(221, null),
        InstaBookItem(222, null),
        InstaBookList(223, null),
        EntitySearchWordItem(224, null),
        RecommendPinCard(225, null),
        NextAnswerModule(226, null),
        @Deprecated
        InstaBookFutureItem(227, Boolean.valueOf(true)),
        InstaBookFeatureItem(228, null),
        MarketCardItem(229, null),
        SuggestionHistoryItem(230, null),
        /**
         * Highest code, 231. The default branch of fromValue returns null for anything above it,
         * so a constant added after this one needs its own case there.
         */
        RelatedSearchItem(231, null);

        /**
         * Wire's enum adapter for this type, which writes a constant as the varint of its
         * getValue(). It is a separate object from Module.ADAPTER.
         */
        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);
        /**
         * Boolean rather than boolean: null for every active constant and TRUE for the three
         * deprecated ones. Callers must test it with Boolean.TRUE.equals, because unboxing the
         * null would throw a NullPointerException.
         */
        public final Boolean deprecated;
        /**
         * The wire number returned by getValue, set once through the constructor.
         */
        private final int value;

        /**
         * Enum constructors are implicitly private. Each constant passes its code and deprecation
         * flag once, when the enum class loads, and both fields are final.
         */
        private Type(int value, Boolean deprecated) {
            this.value = value;
            this.deprecated = deprecated;
        }

        /**
         * Maps a code back to its constant through an explicit switch rather than an index into
         * values(). The codes match the ordinals at present, but the switch keeps decoding correct
         * even if constants are reordered. Example: fromValue(99) returns PinItem, and
         * fromValue(53) returns HarmfulDialog, whose deprecated is TRUE. fromValue(-1) or
         * fromValue(232) falls through to the default and returns null.
         */
        public static Type fromValue(int value) {
            switch (value) {
                case 0:
                    return Unknown;
                case 1:
                    return AnswerItem;
                case 2:
                    return PostItem;
                case 3:
                    return QuestionItem;
                case 4:
                    return RoundtableItem;
                case 5:
                    return TopicItem;
                case 6:
                    return UserItem;
                case 7:
                    return LogItem;
                case 8:
                    return CollectionItem;
                case 9:
                    return CommentItem;
                case 10:
                    return FeedItem;
                case 11:
                    return HoverCard;
                case 12:
                    return HomeFeedList;
                case 13:
                    return TopStoryFeedList;
                case 14:
                    return SignInForm;
                case 15:
                    return SignUpForm;
                case 16:
                    return SignInDialog;
                case 17:
                    return SignUpDialog;
                case 18:
                    return SNSSignIn;
                case 19:
                    return VoteInfo;
                case 20:
                    return VoteBar;
                case 21:
                    return FeedSource;
                case 22:
                    return RelatedQuestions;
                case 23:
                    return Captcha;
                case 24:
                    return HomeTopics;
                case 25:
                    return PayCard;
                case 26:
                    return MessageItem;
                case 27:
                    return Toast;
                case 28:
                    return SnackBar;
                case 29:
                    return ToolBar;
                case 30:
                    return LiveItem;
                case 31:
                    return ShareCard;
                case 32:
                    return Column;
                case 33:
                    return ColumnItem;
                case 34:
                    return Roundtable;
                case 35:
                    return BottomBar;
                case 36:
                    return CommentEditView;
                case 37:
                    return FloatingActionButton;
                case 38:
                    return MoreAction;
                case 39:
                    return PostEditView;
                case 40:
                    return QuestionEditView;
                case 41:
                    return AnswerEditView;
                case 42:
                    return TitleEditView;
                case 43:
                    return TopicEditView;
                case 44:
                    return DescribeEditView;
                case 45:
                    return MentionUserList;
                case 46:
                    return TopNavBar;
                case 47:
                    return AdItem;
                case 48:
                    return AdMenu;
                case 49:
                    return SearchResultItem;
                case 50:
                    return SearchAutocompleteList;
                case 51:
                    return ReportDialog;
                case 52:
                    return ReportItem;
                case 53:
                    return HarmfulDialog;
                case 54:
                    return ActionSheet;
                case 55:
                    return SearchResultList;
                case 56:
                    return RightSideBar;
                case 57:
                    return RecoverPasswordForm;
                case 58:
                    return ResetPasswordForm;
                case 59:
                    return SMSSignUpForm;
                case 60:
                    return SMSSignInForm;
                case 61:
                    return SMSVerificationForm;
                case 62:
                    return UnableSignInForm;
                case 63:
                    return RecordCard;
                case 64:
                    return ImagePicker;
                case 65:
                    return MemberArea;
                case 66:
                    return TopAnswerer;
                case 67:
                    return ValidationReminderItem;
                case 68:
                    return AvatarReminderItem;
                case 69:
                    return HeadlineReminderItem;
                case 70:
                    return SuggestedQuestionsItem;
                case 71:
                    return PromotionItem;
                case 72:
                    return ExternalAdItem;
                case 73:
                    return EBookItem;
                case 74:
                    return ProfileHeader;
                case 75:
                    return PurchaseChannelDialog;
                case 76:
                    return RecentlyViewedDialog;
                case 77:
                    return TopicIndexItem;
                case 78:
                    return TopicIndexList;
                case 79:
                    return CommentCard;
                case 80:
                    return FoldedArea;
                case 81:
                    return CommentList;
                case 82:
                    return AnswerList;
                case 83:
                    return Bubble;
                case 84:
                    return RelatedLives;
                case 85:
                    return TopicList;
                case 86:
                    return SearchBox;
                case 87:
                    return RelatedTopics;
                case 88:
                    return QuestionList;
                case 89:
                    return ChargeCard;
                case 90:
                    return LiveBanner;
                case 91:
                    return ContentList;
                case 92:
                    return UserList;
                case 93:
                    return ColumnList;
                case 94:
                    return HomeEntry;
                case 95:
                    return InstallShortcut;
                case 96:
                    return Banner;
                case 97:
                    return FeedList;
                case 98:
                    return SharePin;
                case 99:
                    return PinItem;
                case 100:
                    return CouponItem;
                case 101:
                    return CouponList;
                case 102:
                    return ConfirmForm;
                case 103:
                    return EventItem;
                case 104:
                    return LiveList;
                case 105:
                    return EBookList;
                case 106:
                    return EBookSpecialItem;
                case 107:
                    return LiveAlbumItem;
                case 108:
                    return InvitationCard;
                case 109:
                    return CollectionList;
                case 110:
                    return SignForm;
                case 111:
                    return EditorRecommendList;
                case 112:
                    return RemixAlbumItem;
                case 113:
                    return RemixItem;
                case 114:
                    return IgnoreCard;
                case 115:
                    return InvitationFrame;
                case 116:
                    return CollectionDialogue;
                case 117:
                    return LiveCourseItem;
                case 118:
                    return VideoItem;
                case 119:
                    return LinkItem;
                case 120:
                    return LinkList;
                case 121:
                    return LinkSource;
                case 122:
                    return SectionItem;
                case 123:
                    return SectionList;
                case 124:
                    return GuideItem;
                case 125:
                    return ShareGuideBar;
                case 126:
                    return LiveVideoItem;
                case 127:
                    return DanmakuItem;
                case 128:
                    return DanmakuList;
                case 129:
                    return LeftTabBar;
                case 130:
                    return ZhiItem;
                case 131:
                    return GifItem;
                case 132:
                    return CommentDialog;
                case 133:
                    return NonLinkAdItem;
                case 134:
                    return ExploreLinkItem;
                case 135:
                    return RankingItem;
                case 136:
                    return SearchSuggestCorrection;
                case 137:
                    return SearchAutoCorrection;
                case 138:
                    return BookReviewItem;
                case 139:
                    return ZhiMessageItem;
                case 140:
                    return NotificationItem;
                case 141:
                    return NotificationList;
                case 142:
                    return NotiBubble;
                case 143:
                    return AnnouncementItem;
                case 144:
                    return VideoUploadCard;
                case 145:
                    return SearchHistoryItem;
                case 146:
                    return SearchHistoryList;
                case 147:
                    return PresetWordItem;
                case 148:
                    return BindMailForm;
                case 149:
                    return BindPhoneForm;
                case 150:
                    return PopoverMarket;
                case 151:
                    return TouchIDDialog;
                case 152:
                    return PasswordPayDialog;
                case 153:
                    return ScreenShotsShareCard;
                case 154:
                    return PaymentConfirmDialog;
                case 155:
                    return NotificationGuideCard;
                case 156:
                    return ShareSuccessDialog;
                case 157:
                    return BindPhoneVerifyForm;
                case 158:
                    return BindPhoneFailForm;
                case 159:
                    return AppleStoreRateDailog;
                case 160:
                    return CollectPopover2AppleStore;
                case 161:
                    return GiveShareCard;
                case 162:
                    return ConfirmBar;
                case 163:
                    return DesktopNotificationCard;
                case 164:
                    return BrandQuestionAdBar;
                case 165:
                    return StickItem;
                case 166:
                    return StickList;
                case 167:
                    return TrackMetaItem;
                case 168:
                    return TrackMetaList;
                case 169:
                    return PinList;
                case 170:
                    return AddItem;
                case 171:
                    return Popover;
                case 172:
                    return TopTabBar;
                case 173:
                    return GiveConfirmForm;
                case 174:
                    return ProgressBar;
                case 175:
                    return ShareBottomBar;
                case 176:
                    return PinNewsItem;
                case 177:
                    return HotSearchWordItem;
                case 178:
                    return HotSearchWordList;
                case 179:
                    return AppleStoreUpdateDailog;
                case 180:
                    return AudioGlobalPlayer;
                case 181:
                    return ImageItem;
                case 182:
                    return Content;
                case 183:
                    return MaskBar;
                case 184:
                    return PromotionPopover;
                case 185:
                    return RemixAlbumList;
                case 186:
                    return EBookCategoryItem;
                case 187:
                    return DeterminerCard;
                case 188:
                    return QuestionDescription;
                case 189:
                    return CouponPopover;
                case 190:
                    return TopicIndexCatalogueButton;
                case 191:
                    return RecentPinList;
                case 192:
                    return SNSSignUpForm;
                case 193:
                    return PositionItem;
                case 194:
                    return PositionList;
                case 195:
                    return PinEditView;
                case 196:
                    return PinEditCardDialog;
                case 197:
                    return PinEditCard;
                case 198:
                    return SearchSuggestionItem;
                case 199:
                    return SearchSuggestionList;
                case 200:
                    return FeedGroupItem;
                case 201:
                    return SearchRecommendList;
                case 202:
                    return SearchSwitchTabBar;
                case 203:
                    return VideoModuleItem;
                case 204:
                    return VideoDraftItem;
                case 205:
                    return MusicItem;
                case 206:
                    return NotificationEntranceItem;
                case 207:
                    return LotteryModule;
                case 208:
                    return AlchemyCourseItem;
                case 209:
                    return AlchemySectionItem;
                case 210:
                    return AlchemyLessonItem;
                case 211:
                    return AlchemyHomeworkItem;
                case 212:
                    return SearchSwitchTabMenu;
                case 213:
                    return SuggestionHashTagItem;
                case 214:
                    return SuggestionHashTagList;
                case 215:
                    return SearchCategoryModule;
                case 216:
                    return LiveUnlimited;
                case 217:
                    return AudioBookItem;
                case 218:
                    return ChapterItem;
                case 219:
                    return ApplyZhiCard;
                case 220:
                    return AppItem;
                case 221:
                    return SlideItem;
                case 222:
                    return InstaBookItem;
                case 223:
                    return InstaBookList;
                case 224:
                    return EntitySearchWordItem;
                case 225:
                    return RecommendPinCard;
                case 226:
                    return NextAnswerModule;
                case 227:
                    return InstaBookFutureItem;
                case 228:
                    return InstaBookFeatureItem;
                case 229:
                    return MarketCardItem;
                case 230:
                    return SuggestionHistoryItem;
                case 231:
                    return RelatedSearchItem;
                default:
                    // Any unlisted code, negative or above 231, gives null rather than an
                    // exception, so callers must check the result before using it.
                    return null;
            }
        }

        /**
         * For every constant, this equals the case that fromValue maps back to that constant, so
         * fromValue(t.getValue()) returns t.
         */
        public int getValue() {
            return this.value;
        }
    }

    /**
     * Collects unknown fields only. Its whole interface is the inherited addUnknownField,
     * addUnknownFields and clearUnknownFields, which decode, newBuilder and redact call.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<Module, Builder> {
        public Module build() {
            // buildUnknownFields returns the bytes gathered so far, or an empty ByteString if
            // nothing was added. A fresh Builder therefore yields a Module equal to new Module().
            return new Module(buildUnknownFields());
        }
    }

    /**
     * Outside code reaches this adapter only through Module.ADAPTER.
     */
    private static final class ProtoAdapter_Module extends ProtoAdapter<Module> {
        ProtoAdapter_Module() {
            // LENGTH_DELIMITED is the wire type of any embedded message. When a Module is a field
            // of another message, its bytes are written with a length prefix in front.
            super(FieldEncoding.LENGTH_DELIMITED, Module.class);
        }

        /**
         * Reads fields until the reader reports the end of the current message and turns each one
         * into an unknown field. No field is interpreted, because the message declares none of its
         * own.
         */
        public Module decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage sets this message's bounds and returns a token that must be passed back
            // to endMessage. Without that call, a reader in the middle of an enclosing message
            // would be left with the wrong limit.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // nextTag returns -1 once this message's bytes are used up, and that is the only
                // way out of the loop. An empty input reaches it on the first pass and builds an
                // empty Module.
                if (tag == -1) {
                    // Ends the message before build, so the reader's limit returns to the
                    // enclosing scope when this message is nested inside another.
                    reader.endMessage(token);
                    // The built Module wraps every field read, in input order.
                    return builder.build();
                }
                // The encoding of the pending field chooses the raw adapter. A varint decodes to a
                // Long, fixed32 to an Integer, fixed64 to a Long and length-delimited to a
                // ByteString.
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                // Each value is stored under its tag and encoding in the order read, and a tag
                // seen twice is kept twice rather than replaced. Example: the input bytes 08 96 01
                // give tag 1, a varint, with the value 150.
                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
        }

        public void encode(ProtoWriter writer, Module value) throws IOException {
            // Writes the stored bytes exactly as they are, tags included, with no length prefix of
            // its own. Any prefix comes from the enclosing message's encoding.
            writer.writeBytes(value.unknownFields());
        }

        public int encodedSize(Module value) {
            // Must equal the number of bytes encode writes, because a parent message uses it for
            // the length prefix. Both read the same ByteString, so for the bytes 08 96 01 this
            // returns 3.
            return value.unknownFields().size();
        }

        /**
         * Produces a copy stripped of every field. newBuilder copies the unknown fields and the
         * next call discards them, so the result always equals new Module().
         */
        public Module redact(Module value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            // Building from the cleared builder wraps an empty ByteString, so the redacted message
            // encodes to zero bytes.
            return builder.build();
        }
    }
}
