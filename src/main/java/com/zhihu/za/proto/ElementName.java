/*
 * Defines a Wire protobuf message that declares no fields of its own, together with a nested enum
 * of numbered element kinds. The private adapter reads whatever tags arrive on the wire into the
 * builder as unknown fields. The message keeps them as raw bytes, and encode writes them back
 * unchanged, so a decode followed by an encode passes them through. Equality and hashing depend
 * only on those bytes. The enum is a separate WireEnum whose constants carry the numbers 0 to 122,
 * which fromValue maps back to constants; the message class itself never refers to it.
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
 * Carries no declared fields; its whole content is the unknown-field bytes held by the Message
 * base class, so two instances differ only in those bytes.
 */
public final class ElementName extends Message<ElementName, ElementName.Builder> {
    /**
     * Shared adapter that the constructors hand to the base class and that every encode and decode
     * goes through; it is set during class initialisation, before any instance can exist.
     */
    public static final ProtoAdapter<ElementName> ADAPTER = new ProtoAdapter_ElementName();

    private static final long serialVersionUID = 0L;

    /**
     * Builds an instance with no unknown fields; all such instances are equal, hash alike and
     * equal what redact returns for any input.
     */
    public ElementName() {
        this(ByteString.EMPTY);
    }

    /**
     * Used by the builder's build method; the given bytes are what encode later writes out for
     * this message.
     */
    public ElementName(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public boolean equals(Object other) {
        // Unknown fields take part in equality, as they do in hashCode.
        return other instanceof ElementName && unknownFields().equals(((ElementName) other).unknownFields());
    }

    @Override
    public int hashCode() {
        // Recomputed on every call rather than cached, which stays cheap because only the
        // unknown-field bytes are hashed; it agrees with equals because both look at nothing else.
        return unknownFields().hashCode();
    }

    @Override
    public Builder newBuilder() {
        // Copying the unknown fields into the builder lets build reproduce an equal message;
        // redact relies on this copy and then clears it.
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // The buffer starts empty because there are no fields to list; replace(0, 2, ...) on an
        // empty buffer clamps its end to length 0 and just inserts the prefix, so the result is
        // always ElementName{} whatever unknown fields are held.
        StringBuilder builder = new StringBuilder();
        return builder.replace(0, 2, "ElementName{").append('}').toString();
    }

    /**
     * Closed set of numbered element kinds; the number passed to each constructor is the protobuf
     * wire value reported by getValue, and fromValue lists a case for every constant, so a new
     * constant needs a matching case there too.
     */
    public enum Type implements WireEnum {
        /**
         * 空
         */
        Unknown(0),

        /**
         * 标题
         */
        Title(1),

        /**
         * 正文
         */
        Body(2),

        /**
         * 查看全文
         */
        ViewAll(3),

        /**
         * 作者
         */
        Author(4),

        /**
         * 结束
         */
        End(5),

        /**
         * 展开全文
         */
        Full(6),

        /**
         * 展开评论
         */
        Comment(7),

        /**
         * 关注列表
         */
        FollowerList(8),

        /**
         * 文章
         */
        Post(9),

        /**
         * 专栏
         */
        Column(10),

        /**
         * 无法登录
         */
        UnableSignIn(11),

        /**
         * 登录
         */
        SignIn(12),

        /**
         * 注册
         */
        SignUp(13),

        /**
         * 第三方登录
         */
        SNSSignIn(14),

        /**
         * 重置密码
         */
        ResetPassword(15),

        /**
         * 手机登录
         */
        SMSSignIn(16),

        /**
         * 手机注册
         */
        SMSSignUp(17),

        /**
         * 申请转载
         */
        RequestAuthorization(18),

        /**
         * 版权保留
         */
        AllRightsReserved(19),

        /**
         * 原创标识
         */
        Copyright(20),

        /**
         * 查看书店
         */
        BookStore(21),

        /**
         * 收藏
         */
        Collection(22),

        /**
         * 赞
         */
        Upvote(23),

        /**
         * 编辑
         */
        Edit(24),

        /**
         * 举报
         */
        Report(25),

        /**
         * 邀请回答
         */
        Invite(26),

        /**
         * 选择其他支付方式
         */
        ChooseOtherPurchaseChannel(27),

        /**
         * 自定义赞赏金额
         */
        CustomMoney(28),

        /**
         * 微信支付
         */
        Wechat(29),

        /**
         * 钱包余额支付
         */
        Balance(30),

        Question(31),

        /**
         * 账户余额不足
         */
        InsufficientBalance(32),

        /**
         * 直接付款
         */
        Pay(33),

        /**
         * 点击话题
         */
        Topic(34),

        /**
         * 首页
         */
        Home(35),

        /**
         * 使用指南
         */
        UseDirection(36),

        /**
         * 领取
         */
        Coupon(37),

        /**
         * 帮助与反馈
         */
        Help(38),

        /**
         * 手机反馈
         */
        Phone(39),

        /**
         * 邮箱反馈
         */
        Mail(40),

        /**
         * 点击分词
         */
        Category(41),

        /**
         * 点击推荐词
         */
        Recommend(42),

        /**
         * 关注
         */
        Subscription(43),

        /**
         * 点击付费专题展示位
         */
        Purchase(44),

        /**
         * 课程列表
         */
        LiveAlbum(45),

        /**
         * 签到
         */
        Sign(46),

        /**
         * 关闭
         */
        Close(47),

        /**
         * 回答
         */
        Answer(48),

        /**
         * 新增关注
         */
        Follower(49),

        /**
         * 进入
         */
        Enter(50),

        /**
         * 用户
         */
        User(51),

        /**
         * xx人对内容满意
         */
        Evaluate(52),

        /**
         * 立即播放xx
         */
        Play(53),

        /**
         * 订阅我的课程
         */
        MyCourse(54),

        /**
         * 消息
         */
        Message(55),

        /**
         * 期待课程
         */
        Interested(56),

        Purchased(57),

        /**
         * 未发布评价的课程
         */
        WaitForEvaluate(58),

        /**
         * 课程详情
         */
        Detail(59),

        /**
         * 想法列表
         */
        PinList(60),

        /**
         * 下载
         */
        Download(61),

        /**
         * 打开应用
         */
        OpenApp(62),

        Join(63),

        /**
         * 想法
         */
        Pin(64),

        /**
         * 下一页
         */
        Next(65),

        /**
         * 目录
         */
        Outline(66),

        /**
         * 用户列表
         */
        Users(67),

        /**
         * 搜索时误拼导致的模糊搜索
         */
        SearchInsteadFor(68),

        /**
         * 搜索时使用纠正词搜索
         */
        SearchCorrection(69),

        /**
         * 公开页面
         */
        PublicShow(70),

        /**
         * 信息流卡片“查看更多”
         */
        FeedSource(71),

        /**
         * 进入通知页面设置
         */
        NotificationSetting(72),

        /**
         * 二维码扫描
         */
        QRCodeScan(73),

        /**
         * 缩略图
         */
        SmallImage(74),

        /**
         * 原图
         */
        LargeImage(75),

        /**
         * 支付类型
         */
        PaymentType(76),

        /**
         * 新消息CTA面板
         */
        NewMessage(77),

        /**
         * 更多操作
         */
        MoreAction(78),

        /**
         * @
         */
        At(79),

        /**
         * 点击#话题
         */
        Hashtag(80),

        /**
         * 回答热区
         */
        HotArea(81),

        /**
         * 拍照
         */
        Shoot(82),

        /**
         * 相册
         */
        PhotoAlbum(83),

        /**
         * 切换运营账号
         */
        OperationAccount(84),

        /**
         * 内容中链接
         */
        ContentLink(85),

        /**
         * 语音
         */
        Audio(86),

        /**
         * 在线学生
         */
        PeopleOnline(87),

        /**
         * 文档
         */
        Document(88),

        /**
         * 粉丝
         */
        Fan(89),

        /**
         * 封面
         */
        Cover(90),

        /**
         * 版权来源提示链接
         */
        RightSource(91),

        DB(92),

        /**
         * 发现
         */
        Explore(93),

        /**
         * 市场
         */
        Market(94),

        /**
         * 通知
         */
        Notification(95),

        /**
         * 信息流筛选
         */
        Filter(96),

        /**
         * 关闭市场push
         */
        MarketNotification(97),

        /**
         * 试听
         */
        Audition(98),

        /**
         * 标记锁定
         */
        Locked(99),

        /**
         * 免费听
         */
        ListenInApp(100),

        /**
         * 购买iMDb会员
         */
        IMDb(101),

        /**
         * 邀请回答行为：邀请的目标（问题，人）、被邀请人信息等
         */
        InviteAnswer(102),

        /**
         * 编辑回答
         */
        EditAnswer(103),

        /**
         * 查看回答、查看回答精简信息
         */
        ViewAnswer(104),

        /**
         * 跳转到时匿名购买界面
         */
        AnonymousPurchase(105),

        /**
         * 第三方注册
         */
        SNSSignUp(106),

        /**
         * 图文编辑器Plus
         */
        Plus(107),

        /**
         * 加戏
         */
        ContinueAdd(108),

        /**
         * 图文编辑器文本域
         */
        TextArea(109),

        /**
         * 查看所有搜索结果
         */
        ViewSeachResult(110),

        /**
         * The only constant built with the two-argument constructor, so its deprecated field is
         * true while every other constant's is null; it keeps its own number 111, distinct from
         * Roundtable at 112, and fromValue still maps 111 to it.
         */
        @Deprecated
        Rountable(111, true),

        Roundtable(112),

        /**
         * 全部消息已读
         */
        AllRead(113),

        /**
         * 消息入口
         */
        MessageEntrance(114),

        /**
         * 话题的话题
         */
        DiscussionHashtag(115),

        /**
         * 查看动态
         */
        ViewMemberStatus(116),

        /**
         * 内容转发
         */
        Repin(117),

        /**
         * 免费书
         */
        Collections(118),

        /**
         * 视频
         */
        Video(119),

        /**
         * homefeed 视频
         */
        HomefeedVideo(120),

        /**
         * 专题
         */
        SpecialTopic(121),

        /**
         * 分享ppt
         */
        PPT(122),
        /**
         * The semicolon closes the constant list so the fields, constructors and methods below can
         * follow it.
         */
        ;

        /**
         * Enum adapter built from this class, used wherever a Type is read from or written to the
         * wire as a varint.
         */
        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

        /**
         * Wire number of the constant, fixed at construction; across the constants the numbers run
         * from 0 to 122 with no gaps and no repeats.
         */
        private final int value;

        /**
         * Boxed so that absence is null rather than false; only Rountable sets it, to true, and
         * unboxing it for any other constant would throw a NullPointerException, so compare it
         * with Boolean.TRUE instead.
         */
        public final Boolean deprecated;

        /**
         * Every constant except Rountable is created through here, which leaves deprecated null.
         */
        private Type(int value) {
            this(value, null);
        }

        private Type(int value, Boolean deprecated) {
            this.value = value;
            this.deprecated = deprecated;
        }

        /**
         * Reverse of getValue by an explicit switch: fromValue(112) gives Roundtable and
         * fromValue(111) the deprecated Rountable, while any number outside 0 to 122, such as 123
         * or -1, falls to the default branch and yields null, so callers must check the result
         * before using it.
         */
        public static Type fromValue(int value) {
            switch(value) {
            case 0:
                return Unknown;
            case 1:
                return Title;
            case 2:
                return Body;
            case 3:
                return ViewAll;
            case 4:
                return Author;
            case 5:
                return End;
            case 6:
                return Full;
            case 7:
                return Comment;
            case 8:
                return FollowerList;
            case 9:
                return Post;
            case 10:
                return Column;
            case 11:
                return UnableSignIn;
            case 12:
                return SignIn;
            case 13:
                return SignUp;
            case 14:
                return SNSSignIn;
            case 15:
                return ResetPassword;
            case 16:
                return SMSSignIn;
            case 17:
                return SMSSignUp;
            case 18:
                return RequestAuthorization;
            case 19:
                return AllRightsReserved;
            case 20:
                return Copyright;
            case 21:
                return BookStore;
            case 22:
                return Collection;
            case 23:
                return Upvote;
            case 24:
                return Edit;
            case 25:
                return Report;
            case 26:
                return Invite;
            case 27:
                return ChooseOtherPurchaseChannel;
            case 28:
                return CustomMoney;
            case 29:
                return Wechat;
            case 30:
                return Balance;
            case 31:
                return Question;
            case 32:
                return InsufficientBalance;
            case 33:
                return Pay;
            case 34:
                return Topic;
            case 35:
                return Home;
            case 36:
                return UseDirection;
            case 37:
                return Coupon;
            case 38:
                return Help;
            case 39:
                return Phone;
            case 40:
                return Mail;
            case 41:
                return Category;
            case 42:
                return Recommend;
            case 43:
                return Subscription;
            case 44:
                return Purchase;
            case 45:
                return LiveAlbum;
            case 46:
                return Sign;
            case 47:
                return Close;
            case 48:
                return Answer;
            case 49:
                return Follower;
            case 50:
                return Enter;
            case 51:
                return User;
            case 52:
                return Evaluate;
            case 53:
                return Play;
            case 54:
                return MyCourse;
            case 55:
                return Message;
            case 56:
                return Interested;
            case 57:
                return Purchased;
            case 58:
                return WaitForEvaluate;
            case 59:
                return Detail;
            case 60:
                return PinList;
            case 61:
                return Download;
            case 62:
                return OpenApp;
            case 63:
                return Join;
            case 64:
                return Pin;
            case 65:
                return Next;
            case 66:
                return Outline;
            case 67:
                return Users;
            case 68:
                return SearchInsteadFor;
            case 69:
                return SearchCorrection;
            case 70:
                return PublicShow;
            case 71:
                return FeedSource;
            case 72:
                return NotificationSetting;
            case 73:
                return QRCodeScan;
            case 74:
                return SmallImage;
            case 75:
                return LargeImage;
            case 76:
                return PaymentType;
            case 77:
                return NewMessage;
            case 78:
                return MoreAction;
            case 79:
                return At;
            case 80:
                return Hashtag;
            case 81:
                return HotArea;
            case 82:
                return Shoot;
            case 83:
                return PhotoAlbum;
            case 84:
                return OperationAccount;
            case 85:
                return ContentLink;
            case 86:
                return Audio;
            case 87:
                return PeopleOnline;
            case 88:
                return Document;
            case 89:
                return Fan;
            case 90:
                return Cover;
            case 91:
                return RightSource;
            case 92:
                return DB;
            case 93:
                return Explore;
            case 94:
                return Market;
            case 95:
                return Notification;
            case 96:
                return Filter;
            case 97:
                return MarketNotification;
            case 98:
                return Audition;
            case 99:
                return Locked;
            case 100:
                return ListenInApp;
            case 101:
                return IMDb;
            case 102:
                return InviteAnswer;
            case 103:
                return EditAnswer;
            case 104:
                return ViewAnswer;
            case 105:
                return AnonymousPurchase;
            case 106:
                return SNSSignUp;
            case 107:
                return Plus;
            case 108:
                return ContinueAdd;
            case 109:
                return TextArea;
            case 110:
                return ViewSeachResult;
            case 111:
                return Rountable;
            case 112:
                return Roundtable;
            case 113:
                return AllRead;
            case 114:
                return MessageEntrance;
            case 115:
                return DiscussionHashtag;
            case 116:
                return ViewMemberStatus;
            case 117:
                return Repin;
            case 118:
                return Collections;
            case 119:
                return Video;
            case 120:
                return HomefeedVideo;
            case 121:
                return SpecialTopic;
            case 122:
                return PPT;
            // Unmapped numbers are reported as null rather than by throwing an exception.
            default:
                return null;
            }
        }

        /**
         * Returns the number given at construction, which is the value written to the wire for
         * this constant.
         */
        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * Reads and writes ElementName by treating every field on the wire as unknown, since the
     * message declares none.
     */
    private static final class ProtoAdapter_ElementName extends ProtoAdapter<ElementName> {
        ProtoAdapter_ElementName() {
            // Length-delimited is the protobuf encoding for an embedded message, and the class
            // argument records the Java type this adapter produces.
            super(FieldEncoding.LENGTH_DELIMITED, ElementName.class);
        }

        @Override
        public int encodedSize(ElementName value) {
            // Must match the number of bytes encode writes, because when the message is nested a
            // length prefix computed from this size comes before the body; here both are just the
            // unknown-field bytes.
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ElementName value) throws IOException {
            // The unknown fields are already in wire form with their tags, so they are written
            // back as one block without re-encoding.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ElementName decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage has to be handed back to endMessage once the loop ends,
            // which closes this message's bounds in the reader and returns to the enclosing one.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message; every tag, whatever its number, is
            // kept, because no field is declared.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                // The encoding is peeked right after nextTag so that the matching raw adapter
                // (varint, fixed32, fixed64 or length-delimited) consumes exactly this field's
                // value and no more.
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                // Repeated tags are appended in arrival order rather than merged, so every one of
                // them is written out again by encode.
                builder.addUnknownField(tag, fieldEncoding, value);
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ElementName redact(ElementName value) {
            // Starts from a full copy and then clears the unknown fields, so the redacted result
            // has no content and equals new ElementName().
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Holds only the unknown-field buffer inherited from Message.Builder, which decode and
     * newBuilder fill before build turns it into a message.
     */
    public static final class Builder extends Message.Builder<ElementName, Builder> {
        @Override
        public ElementName build() {
            // buildUnknownFields turns whatever unknown fields were added into the bytes the new
            // message keeps, empty when none were added.
            return new ElementName(buildUnknownFields());
        }
    }
}
