/*
 * Defines a protocol-buffer message, built on the Wire library, that declares no fields of its
 * own, plus a nested enum of user action kinds keyed by integer wire values. Every field found on
 * decode is kept as an unknown field, so the unknown-field bytes are the whole state of an
 * instance. The adapter's decode fills a Builder tag by tag, build() wraps the collected bytes in
 * a new immutable Action, and encode writes those same bytes back out. Equality, hashing,
 * newBuilder and redact all work only on that byte string. The enum converts between constants and
 * wire integers through getValue and fromValue.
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

public final class Action extends Message<Action, Action.Builder> {
  /**
   * Shared, stateless codec for every Action; the constructors hand it to Message so the instance
   * can serialize itself through it.
   */
  public static final ProtoAdapter<Action> ADAPTER = new ProtoAdapter_Action();

  /**
   * Fixed serialization version id, so a serialized form keeps its id regardless of the class's
   * members.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Each constant carries its wire integer and an optional deprecation flag; the integers run from
   * 0 to 176 with no gaps, in declaration order.
   */
  public enum Type implements WireEnum {
    Unknown(0, null),
    Click(1, null),
    Hover(2, null),
    Select(3, null),
    Unselect(4, null),
    Close(5, null),
    Search(6, null),
    Expand(7, null),
    Collapse(8, null),
    Ok(9, null),
    Cancel(10, null),
    Remove(11, null),
    NextPage(12, null),
    PrevPage(13, null),
    GoPage(14, null),
    OpenUrl(15, null),
    StartInput(16, null),
    Paste(17, null),
    LoadNewFeed(18, null),
    RollForMore(19, null),
    AutoSave(20, null),
    ViewNotification(21, null),
    Switch(22, null),
    Upvote(23, null),
    UnUpvote(24, null),
    Downvote(25, null),
    UnDownvote(26, null),
    Thank(27, null),
    UnThank(28, null),
    NoHelp(29, null),
    UnNoHelp(30, null),
    Follow(31, null),
    UnFollow(32, null),
    SignUp(33, null),
    SignIn(34, null),
    Back(35, null),
    Exit(36, null),
    StatusReport(37, null),
    Ignore(38, null),
    UnIgnore(39, null),
    LoadMore(40, null),
    BackToTop(41, null),
    Refresh(42, null),
    Collect(43, null),
    UnCollect(44, null),
    CommentIntent(45, null),
    ShareIntent(46, null),
    CollectIntent(47, null),
    ReportIntent(48, null),
    EndCommentIntent(49, null),
    Pay(50, null),
    Play(51, null),
    PayIntent(52, null),
    Send(53, null),
    StartRecord(54, null),
    EndRecord(55, null),
    Like(56, null),
    StopPlay(57, null),
    EndPlay(58, null),
    Mute(59, null),
    UnMute(60, null),
    Ban(61, null),
    UnBan(62, null),
    Load(63, null),
    Hide(64, null),
    Share(65, null),
    SwipeLeft(66, null),
    SwipeRight(67, null),
    VoteIntent(68, null),
    MentionIntent(69, null),
    QuestionIntent(70, null),
    Invite(71, null),
    UnInvite(72, null),
    Download(73, null),
    Continue(74, null),
    Report(75, null),
    Give(76, null),
    Receive(77, null),
    Redeem(78, null),
    Charge(79, null),
    GetCaptcha(80, null),
    ResetPassword(81, null),
    Skip(82, null),
    Preview(83, null),
    Read(84, null),
    Authorize(85, null),
    Delete(86, null),
    Upload(87, null),
    AutoPlay(88, null),
    Fold(89, null),
    Scroll(90, null),
    Comment(91, null),
    EndComment(92, null),
    Mention(93, null),
    Question(94, null),
    Vote(95, null),
    Answer(96, null),
    Post(97, null),
    AutoRefresh(98, null),
    Message(99, null),
    UnFold(100, null),
    OneStepRefresh(101, null),
    ScrollToBottom(102, null),
    Pin(103, null),
    Launch(104, null),
    SMSSignUp(105, null),
    SNSSignIn(106, null),
    Active(107, null),
    Terminate(108, null),
    InActive(109, null),
    Logout(110, null),
    Open(111, null),
    Subscribe(112, null),
    Anonymize(113, null),
    /**
     * Tip is the only constant built with a deprecation flag of true; every other constant passes
     * null.
     */
    @Deprecated
    Tip(114, true),
    UnSubscribe(115, null),
    UnAnonymize(116, null),
    Live(117, null),
    UnLike(118, null),
    AddCalendar(119, null),
    CopyLink(120, null),
    Evaluate(121, null),
    Add(122, null),
    Connect(123, null),
    Forward(124, null),
    Pause(125, null),
    Backward(126, null),
    RefreshAll(127, null),
    PullForMore(128, null),
    AscOrder(129, null),
    DescOrder(130, null),
    Zhi(131, null),
    FlipCamera(132, null),
    Drag(133, null),
    Reward(134, null),
    Review(135, null),
    ResumePlay(136, null),
    Playing(137, null),
    Compress(138, null),
    Change(139, null),
    LongPress(140, null),
    ScreenShot(141, null),
    ReportAppList(142, null),
    AutoPause(143, null),
    Touch3D(144, null),
    Reaction(145, null),
    Repin(146, null),
    Response(147, null),
    PeopleOnline(148, null),
    Sort(149, null),
    PrevTrack(150, null),
    NextTrack(151, null),
    Shield(152, null),
    UnShield(153, null),
    Copy(154, null),
    UnAdd(155, null),
    BackToOtherApp(156, null),
    UnLock(157, null),
    ReadFinish(158, null),
    OpenApp(159, null),
    Submit(160, null),
    Join(161, null),
    SMSSignIn(162, null),
    Edit(163, null),
    Retry(164, null),
    NormalShoot(165, null),
    ModuleShoot(166, null),
    PhotoShoot(167, null),
    Save(168, null),
    AutoDelete(169, null),
    DragLeft(170, null),
    DragRight(171, null),
    AutoPlayDidLast(172, null),
    Score(173, null),
    Allow(174, null),
    NotAllow(175, null),
    SignOut(176, null);

    /**
     * Enum codec for fields of this type in other messages; it converts between a constant and its
     * integer through getValue and fromValue.
     */
    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    /**
     * Integer written on the wire for this constant; it is the first constructor argument, not the
     * ordinal, though the two happen to be equal here.
     */
    private final int value;

    /**
     * Boxed so that null can mean "no flag given"; only Tip sets it, to true, so callers must
     * check for null before unboxing.
     */
    public final Boolean deprecated;

    private Type(int value, Boolean deprecated) {
      this.value = value;
      this.deprecated = deprecated;
    }

    /**
     * Reverse of getValue: a switch maps each wire integer to its constant, for example 0 gives
     * Unknown and 176 gives SignOut. Any integer outside 0 to 176, such as 177 or -1, falls to the
     * default branch and yields null, so callers must handle null for values the enum does not
     * know.
     */
    public static Type fromValue(int value) {
      switch (value) {
        case 0: return Unknown;
        case 1: return Click;
        case 2: return Hover;
        case 3: return Select;
        case 4: return Unselect;
        case 5: return Close;
        case 6: return Search;
        case 7: return Expand;
        case 8: return Collapse;
        case 9: return Ok;
        case 10: return Cancel;
        case 11: return Remove;
        case 12: return NextPage;
        case 13: return PrevPage;
        case 14: return GoPage;
        case 15: return OpenUrl;
        case 16: return StartInput;
        case 17: return Paste;
        case 18: return LoadNewFeed;
        case 19: return RollForMore;
        case 20: return AutoSave;
        case 21: return ViewNotification;
        case 22: return Switch;
        case 23: return Upvote;
        case 24: return UnUpvote;
        case 25: return Downvote;
        case 26: return UnDownvote;
        case 27: return Thank;
        case 28: return UnThank;
        case 29: return NoHelp;
        case 30: return UnNoHelp;
        case 31: return Follow;
        case 32: return UnFollow;
        case 33: return SignUp;
        case 34: return SignIn;
        case 35: return Back;
        case 36: return Exit;
        case 37: return StatusReport;
        case 38: return Ignore;
        case 39: return UnIgnore;
        case 40: return LoadMore;
        case 41: return BackToTop;
        case 42: return Refresh;
        case 43: return Collect;
        case 44: return UnCollect;
        case 45: return CommentIntent;
        case 46: return ShareIntent;
        case 47: return CollectIntent;
        case 48: return ReportIntent;
        case 49: return EndCommentIntent;
        case 50: return Pay;
        case 51: return Play;
        case 52: return PayIntent;
        case 53: return Send;
        case 54: return StartRecord;
        case 55: return EndRecord;
        case 56: return Like;
        case 57: return StopPlay;
        case 58: return EndPlay;
        case 59: return Mute;
        case 60: return UnMute;
        case 61: return Ban;
        case 62: return UnBan;
        case 63: return Load;
        case 64: return Hide;
        case 65: return Share;
        case 66: return SwipeLeft;
        case 67: return SwipeRight;
        case 68: return VoteIntent;
        case 69: return MentionIntent;
        case 70: return QuestionIntent;
        case 71: return Invite;
        case 72: return UnInvite;
        case 73: return Download;
        case 74: return Continue;
        case 75: return Report;
        case 76: return Give;
        case 77: return Receive;
        case 78: return Redeem;
        case 79: return Charge;
        case 80: return GetCaptcha;
        case 81: return ResetPassword;
        case 82: return Skip;
        case 83: return Preview;
        case 84: return Read;
        case 85: return Authorize;
        case 86: return Delete;
        case 87: return Upload;
        case 88: return AutoPlay;
        case 89: return Fold;
        case 90: return Scroll;
        case 91: return Comment;
        case 92: return EndComment;
        case 93: return Mention;
        case 94: return Question;
        case 95: return Vote;
        case 96: return Answer;
        case 97: return Post;
        case 98: return AutoRefresh;
        case 99: return Message;
        case 100: return UnFold;
        case 101: return OneStepRefresh;
        case 102: return ScrollToBottom;
        case 103: return Pin;
        case 104: return Launch;
        case 105: return SMSSignUp;
        case 106: return SNSSignIn;
        case 107: return Active;
        case 108: return Terminate;
        case 109: return InActive;
        case 110: return Logout;
        case 111: return Open;
        case 112: return Subscribe;
        case 113: return Anonymize;
        case 114: return Tip;
        case 115: return UnSubscribe;
        case 116: return UnAnonymize;
        case 117: return Live;
        case 118: return UnLike;
        case 119: return AddCalendar;
        case 120: return CopyLink;
        case 121: return Evaluate;
        case 122: return Add;
        case 123: return Connect;
        case 124: return Forward;
        case 125: return Pause;
        case 126: return Backward;
        case 127: return RefreshAll;
        case 128: return PullForMore;
        case 129: return AscOrder;
        case 130: return DescOrder;
        case 131: return Zhi;
        case 132: return FlipCamera;
        case 133: return Drag;
        case 134: return Reward;
        case 135: return Review;
        case 136: return ResumePlay;
        case 137: return Playing;
        case 138: return Compress;
        case 139: return Change;
        case 140: return LongPress;
        case 141: return ScreenShot;
        case 142: return ReportAppList;
        case 143: return AutoPause;
        case 144: return Touch3D;
        case 145: return Reaction;
        case 146: return Repin;
        case 147: return Response;
        case 148: return PeopleOnline;
        case 149: return Sort;
        case 150: return PrevTrack;
        case 151: return NextTrack;
        case 152: return Shield;
        case 153: return UnShield;
        case 154: return Copy;
        case 155: return UnAdd;
        case 156: return BackToOtherApp;
        case 157: return UnLock;
        case 158: return ReadFinish;
        case 159: return OpenApp;
        case 160: return Submit;
        case 161: return Join;
        case 162: return SMSSignIn;
        case 163: return Edit;
        case 164: return Retry;
        case 165: return NormalShoot;
        case 166: return ModuleShoot;
        case 167: return PhotoShoot;
        case 168: return Save;
        case 169: return AutoDelete;
        case 170: return DragLeft;
        case 171: return DragRight;
        case 172: return AutoPlayDidLast;
        case 173: return Score;
        case 174: return Allow;
        case 175: return NotAllow;
        case 176: return SignOut;
        default: return null;
      }
    }

    /**
     * Returns the integer stored at construction, which is the number encoded on the wire; for
     * example Click gives 1.
     */
    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Creates an instance with no content: the unknown-field bytes are empty, so it encodes to zero
   * bytes and equals any other empty Action.
   */
  public Action() {
    this(ByteString.EMPTY);
  }

  /**
   * Every other path ends here: the adapter's decode, Builder.build and redact all pass their
   * collected bytes in, and Message keeps them as the instance's only data.
   */
  public Action(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    // Equality looks at the type and at the unknown fields carried by either side.
    return other instanceof Action && unknownFields().equals(((Action) other).unknownFields());
  }

  /**
   * Hashes the same byte string that equals compares, so equal instances always produce equal hash
   * codes.
   */
  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  /**
   * Copies the current unknown-field bytes into a fresh builder, so calling build() on it right
   * away gives an instance equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * The StringBuilder starts empty, so replace(0, 2, ...) clamps its end to length 0 and simply
   * inserts the prefix; the result is always "Action{}" and the unknown-field content is never
   * printed.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    return builder.replace(0, 2, "Action{").append('}').toString();
  }

  /**
   * Accumulates unknown fields, either added directly by the adapter's decode or copied in by
   * newBuilder, and freezes them into an Action.
   */
  public static final class Builder extends Message.Builder<Action, Builder> {
    @Override
    public Action build() {
      // buildUnknownFields turns everything collected so far into a byte string; an empty builder
      // yields an empty Action.
      return new Action(super.buildUnknownFields());
    }
  }

  /**
   * Codec with no known fields: every tag read is kept as raw bytes, and those bytes are written
   * back unchanged.
   */
  private static final class ProtoAdapter_Action extends ProtoAdapter<Action> {
    ProtoAdapter_Action() {
      // LENGTH_DELIMITED means an Action nested in another message is written as a length prefix
      // followed by its encoded bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Action.class);
    }

    /**
     * Must agree with encode: the size is the byte count of the stored unknown fields, which is
     * exactly what encode writes, so an empty Action reports 0.
     */
    @Override
    public int encodedSize(Action value) {
      return value.unknownFields().size();
    }

    /**
     * Writes the stored bytes verbatim, tags included, so fields that came in through decode go
     * back out in the same form.
     */
    @Override
    public void encode(ProtoWriter writer, Action value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    /**
     * beginMessage and endMessage bracket the loop so the reader knows where this message's bytes
     * end inside an enclosing stream; dropping either call would break decoding of whatever
     * surrounds it.
     */
    @Override
    public Action decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up; since no tag is recognised, each
      // field, whatever its number, goes down the same path.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // The wire type of the pending field picks a raw adapter (varint, fixed32, fixed64 or
        // length-delimited) that reads exactly one value and leaves the reader at the next tag.
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
        // Keeps the tag, encoding and value together so encode can later write the field back the
        // way it arrived.
        builder.addUnknownField(tag, fieldEncoding, value);
      }
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * With no declared fields, redaction just drops all unknown-field bytes, so any input redacts
     * to an empty Action equal to new Action().
     */
    @Override
    public Action redact(Action value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
