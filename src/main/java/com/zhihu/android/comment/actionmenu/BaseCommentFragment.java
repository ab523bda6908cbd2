/*
 * Runs the shared comment screen for one resource: it reads the resource type and id from the
 * arguments, restores any saved draft, builds the list adapter, and lets the user write, reply to,
 * vote on and approve comments through the comment API. Views are bound in onViewCreated,
 * optionally inside a bottom-sheet wrapper built in onCreateView, and the typed text is saved as a
 * draft and posted on RxBus in onDestroyView. Results of posting, voting and approving go out as
 * CommentEvent objects on RxBus, and the fragment listens on the same bus for comment and deletion
 * events until its view is destroyed. replyTo holds the current reply target, which the reply
 * tips, the send button and the draft all share. List actions are forwarded to a
 * CommentListController that must be set before they fire.
 */
package com.zhihu.android.comment.actionmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.ApiError;
import com.zhihu.android.api.model.Author;
import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.CommentList;
import com.zhihu.android.api.model.CommentStatus;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.service.CommentService;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.router.UrlRouter;
import com.zhihu.android.app.router.ZhihuUrls;
import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.BindPhoneHelper;
import com.zhihu.android.app.util.HtmlHighlightUtils;
import com.zhihu.android.app.util.KeyboardHeightObserver;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.SnackbarUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.widget.ZHConstraintLayout;
import com.zhihu.android.base.widget.ZHEditText;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.comment.R;
import com.zhihu.android.comment.api.service.CommentApi;
import com.zhihu.android.comment.callback.CommentCallbacks;
import com.zhihu.android.comment.callback.CommentListController;
import com.zhihu.android.comment.callback.CommentSheetCallbacks;
import com.zhihu.android.comment.callback.ReplyCallbacks;
import com.zhihu.android.comment.event.CommentDeletedEvent;
import com.zhihu.android.comment.event.CommentDraftEvent;
import com.zhihu.android.comment.event.CommentEvent;
import com.zhihu.android.comment.holder.EmptyCommentHolder;
import com.zhihu.android.comment.holder.ErrorNetworkHolder;
import com.zhihu.android.comment.holder.LoadMoreBottomCommentHolder;
import com.zhihu.android.comment.holder.SimpleCommentHolder;
import com.zhihu.android.comment.room.CommentDraftStore;
import com.zhihu.android.comment.room.entity.CommentDraft;
import com.zhihu.android.comment.utils.CommentAnimUtils;
import com.zhihu.android.comment.utils.CommentTextUtils;
import com.zhihu.android.comment.utils.MentionURLSpan;
import com.zhihu.android.lite.oldcomment.weight.CommentItemDecoration;
import com.zhihu.android.comment.widget.sheet.CommentSheetLayout;
import com.zhihu.android.comment.widget.sheet.SheetStateHelper;
import com.zhihu.android.data.analytics.EventBuilder;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.sugaradapter.SugarAdapter;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.ContentType;

import java.util.Iterator;
import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * Subclasses supply the list controller and may override onCommentActionEvent and applyDraft.
 * Several methods change behaviour through instanceof checks on CommentListFragment,
 * CommentDetailFragment, ReadOnlyCommentFragment and ReviewingCommentFragment.
 */
public abstract class BaseCommentFragment extends BaseListFragment implements CommentCallbacks, CommentSheetCallbacks, ReplyCallbacks {
    /**
     * Both API services are created in onCreate, so any call made before it would find them null.
     */
    protected CommentApi commentApi;
    protected CommentListController commentListController;
    protected CommentSheetLayout sheetLayout;
    protected View rootView = null;
    protected ZHEditText editText = null;
    protected ProgressButton sendButton = null;
    protected ZHConstraintLayout replyTipsLayout = null;
    protected ZHTextView replyTips = null;
    protected ZHTextView cancelReply = null;
    protected String resourceType = null;
    /**
     * Stays 0 when the id argument is missing or cannot be read as a long; see readArguments.
     */
    protected long resourceId = 0;
    protected String authorId = null;
    protected String commentPermission = null;
    /**
     * These three are filled by loadCommentStatus. commentStatus stays null until then, and
     * updateEditHint treats null as allowed and shows the default hint.
     */
    protected CommentStatus commentStatus = null;
    protected Comment rootComment = null;
    protected CommentService commentService = null;
    /**
     * Current reply target; null means a top-level comment is written. It is set from rootComment,
     * a restored draft or scrollToComment, and cleared by clearReply.
     */
    protected Comment replyTo = null;
    /**
     * The view built by the superclass. It sits inside the sheet when useSheet is set; otherwise
     * it is the view that is returned.
     */
    protected View sheetContentView = null;
    /**
     * Non-null while a post request is pending. sendComment ignores further taps until one of the
     * request's callbacks resets it.
     */
    private Disposable sendDisposable = null;
    /**
     * Set once restoreDraft starts and never reset in this class, so a draft is loaded at most
     * once per instance.
     */
    private boolean isDraftLoading = false;
    protected boolean isDismissible = false;
    protected KeyboardHeightObserver inputMethodHelper = null;
    /**
     * Must be set before onCreateView, which reads it to decide whether to wrap the content in a
     * CommentSheetLayout.
     */
    protected boolean useSheet = true;
    /**
     * Lets the sheet touch listener call onContentShown only once per expansion; it is cleared on
     * every sheet state change.
     */
    protected boolean sheetExpandHandled = false;
    private boolean skipEnterAnimation = false;

    @Override
    public View inflateCommentLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_comment, container, false);
    }

    @Override
    protected boolean isTrackable() {
        return true;
    }

    /**
     * Maps each known type to a fixed page name. Any other type falls through to a name built from
     * the type and id, so ("pin", 42) gives "Commentpin42" and a null type with id 0 gives
     * "Commentnull0". Only "link" is matched ignoring case.
     */
    protected static String buildPageName(long resourceId, String resourceType) {
        if ("answer".equals(resourceType)) {
            return "AnswerComments";
        }
        if ("question".equals(resourceType)) {
            return "QuestionComments";
        }
        if ("collection".equals(resourceType)) {
            return "CollectionComments";
        }
        if ("article".equals(resourceType)) {
            return "ArticleComments";
        }
        if ("promotion".equals(resourceType)) {
            return "PromotionComments";
        }
        if ("ebook".equals(resourceType)) {
            return "EBookComments";
        }
        if ("link".equalsIgnoreCase(resourceType)) {
            return "LinkComments";
        }
        return "Comment" + resourceType + resourceId;
    }

    @Override
    protected String getPageName() {
        return buildPageName(this.resourceId, this.resourceType);
    }

    /**
     * Returns null for any type outside the six cases, "link" included. The switch on a String
     * requires resourceType to be non-null.
     */
    @Override
    public String getResourceUrl() {
        String contentLink;
        switch (this.resourceType) {
            case "answer":
                contentLink = ZhihuUrls.answerDeepLink(this.resourceId);
                break;
            case "question":
                contentLink = ZhihuUrls.questionUrl(this.resourceId);
                break;
            case "collection":
                contentLink = ZhihuUrls.collectionUrl(this.resourceId);
                break;
            case "article":
                contentLink = ZhihuUrls.zhuanlanArticleUrl(this.resourceId);
                break;
            case "promotion":
                contentLink = ZhihuUrls.promotionArticleUrl(this.resourceId);
                break;
            case "ebook":
                contentLink = ZhihuUrls.bookUrl(this.resourceId);
                break;
            default:
                contentLink = null;
                break;
        }
        return contentLink;
    }

    /**
     * Wraps a single entry, which is null when buildContentInfo does not know the type.
     */
    @Override
    protected AnalyticsContent[] getContentInfos() {
        return new AnalyticsContent[]{buildContentInfo(this.resourceId, this.resourceType)};
    }

    /**
     * Uses the same type mapping as buildPageName, with "article" reported as Post. Unknown types
     * return null.
     */
    protected static AnalyticsContent buildContentInfo(long resourceId, String resourceType) {
        if ("answer".equals(resourceType)) {
            return new AnalyticsContent(ContentType.Type.Answer, String.valueOf(resourceId));
        }
        if ("question".equals(resourceType)) {
            return new AnalyticsContent(ContentType.Type.Question, String.valueOf(resourceId));
        }
        if ("collection".equals(resourceType)) {
            return new AnalyticsContent(ContentType.Type.Collection, String.valueOf(resourceId));
        }
        if ("article".equals(resourceType)) {
            return new AnalyticsContent(ContentType.Type.Post, String.valueOf(resourceId));
        }
        if ("promotion".equals(resourceType)) {
            return new AnalyticsContent(ContentType.Type.Promotion, String.valueOf(resourceId));
        }
        if ("ebook".equals(resourceType)) {
            return new AnalyticsContent(ContentType.Type.EBook, String.valueOf(resourceId));
        }
        if ("link".equalsIgnoreCase(resourceType)) {
            return new AnalyticsContent(ContentType.Type.Link, String.valueOf(resourceId));
        }
        return null;
    }

    /**
     * Clears the reply target, the typed text and the keyboard together. The tips layout is set to
     * GONE only after the hide animation ends.
     */
    protected void clearReply() {
        this.replyTo = null;
        CommentAnimUtils.hideWithAnim(this.replyTipsLayout, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                BaseCommentFragment.this.replyTipsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.editText.setText("");
        hideSoftKeyboard();
    }

    /**
     * Saves the draft after the superclass teardown and posts it with the resource id on RxBus.
     * inputMethodHelper is created in setupEditText, so this assumes onViewCreated has run.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CommentDraft draft = saveDraft();
        if (draft != null) {
            RxBus.getInstance().post(new CommentDraftEvent(draft, this.resourceId));
        }
        hideSoftKeyboard();
        this.inputMethodHelper.unregister();
    }

    /**
     * Decided at attach time, before onCreateAnimation is asked. CommentListFragment gets no
     * custom transition and so never receives onContentShown from it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.skipEnterAnimation = this instanceof CommentListFragment;
    }

    /**
     * readArguments must run before restoreDraft, because the draft lookup is keyed by the
     * resourceType and resourceId it fills in.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        readArguments();
        restoreDraft();
        this.commentApi = NetworkUtils.createService(CommentApi.class);
        this.commentService = NetworkUtils.createService(CommentService.class);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new CommentItemDecoration(getContext());
    }

    /**
     * Returns null, which leaves the default transition, when animations are skipped or no
     * animation resource is given. Otherwise it loads the animation and calls onContentShown when
     * an entering animation ends, but not on exit.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        if (!this.skipEnterAnimation && nextAnim != 0) {
            Log.d("onCreateAnimation", "transit:" + transit + ",enter:" + enter + ",nextAnim:" + nextAnim);
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (enter) {
                        BaseCommentFragment.this.onContentShown();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        return anim;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A person was picked for a mention: replace the typed '@' with a mention span
        if (requestCode == 4369 && resultCode == Activity.RESULT_OK && data.getExtras() != null) {
            People people = data.getParcelableExtra("extra_people");
            int selectionStart = this.editText.getSelectionStart();
            // Highlight em tags are stripped from the picked name so only its plain text follows
            // the '@'. The MentionURLSpan covers the whole "@name" run.
            SpannableStringBuilder builder = new SpannableStringBuilder("@" + HtmlHighlightUtils.stripEmTags(people.name));
            builder.setSpan(new MentionURLSpan(people), 0, builder.length(), 33);
            Editable editable = this.editText.getEditableText();
            // The caret sits just after the '@' that opened the selector. With "a@bc" and the
            // caret at 2, the '@' is deleted to give "abc", the caret moves to 1 and the span is
            // inserted there, giving "a@Namebc". With "ab@" and the caret at 3, deletion leaves
            // "ab"; 3 is not below the new length 2, so the span is appended. A caret at 0 deletes
            // nothing and appends.
            if (selectionStart > 0) {
                editable.delete(selectionStart - 1, selectionStart);
            }
            if (selectionStart > 0 && selectionStart < editable.length()) {
                selectionStart--;
                editable.insert(selectionStart, builder);
            } else {
                editable.append(builder);
            }
        }
    }

    /**
     * Order matters here. The sheet is set up before the superclass builds the list, the edit text
     * is bound before the keyboard is hidden, and loadCommentStatus runs last because its callback
     * updates the edit hint.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.rootView = view;
        if (view.findViewById(R.id.reply_container) != null) {
            ViewCompat.setElevation(view.findViewById(R.id.reply_container), 20.0f);
        }
        if (this.toolbar != null) {
            this.toolbar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_comment_system_bar));
            ViewCompat.setElevation(this.toolbar, 1.0f);
            this.toolbar.setTitleTextAppearance(getContext(), R.style.comment_toolbar);
        }
        if (this.useSheet) {
            // Requires the host activity to contain an overlay_container view. Its padding and the
            // content padding are cleared, and the content starts INVISIBLE.
            getActivity().findViewById(R.id.overlay_container).setPadding(0, 0, 0, 0);
            this.sheetContentView.setPadding(0, 0, 0, 0);
            this.sheetContentView.setVisibility(View.INVISIBLE);
            setupSheet();
        }
        super.onViewCreated(view, savedInstanceState);
        setupEditText(view);
        setupSendButton(view);
        bindReplyTips(view);
        subscribeActionEvents();
        subscribeDeleteEvents();
        hideSoftKeyboard();
        loadCommentStatus();
    }

    /**
     * Empty hook. subscribeActionEvents delivers every CommentEvent from RxBus here on the main
     * thread while the view exists.
     */
    public void onCommentActionEvent(CommentEvent event) {
    }

    /**
     * These list actions pass fixed action codes to commentListController, which must already have
     * been set through setCommentListController.
     */
    @Override
    public void onReplyComment(Comment comment) {
        this.commentListController.onCommentAction(1, comment);
    }

    @Override
    public void onCommentSelected(Comment comment, int position, int offset) {
        scrollToComment(comment, position, offset);
    }

    /**
     * The keyboard is hidden first so it is not left open when the menu fragment starts.
     */
    @Override
    public void onCommentItemClick(Comment comment, SimpleCommentHolder holder, View view) {
        KeyboardUtils.hideKeyboard(this.editText);
        startFragment(CommentMenuFragment.newIntent(comment, Long.valueOf(this.resourceId), this.resourceType));
    }

    @Override
    public void onPeopleChanged(People people) {
        hideSoftKeyboard();
    }

    @Override
    public void onLoadMoreComments() {
        this.commentListController.onCommentAction(3, null);
    }

    /**
     * Logs the refresh click with the resource id before asking the controller to reload.
     */
    @Override
    public void onRefreshComments() {
        Analytics.action(Action.Type.Click).id(2100).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder().setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment).setId(String.valueOf(this.resourceId)))}).build();
        this.commentListController.onCommentAction(2, null);
    }

    /**
     * With useSheet, the list view from the superclass is kept in sheetContentView and a
     * transparent CommentSheetLayout is returned instead. Its placeholder RelativeLayout is
     * swapped for sheetContentView in setupSheet during onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.sheetContentView = super.onCreateView(inflater, container, savedInstanceState);
        if (!this.useSheet) {
            return this.sheetContentView;
        }
        this.sheetLayout = new CommentSheetLayout(getActivity());
        this.sheetLayout.setBackgroundColor(0);
        RelativeLayout contentView = new RelativeLayout(getActivity());
        this.sheetLayout.setBackgroundColor(0);
        this.sheetLayout.setContentView(contentView);
        return this.sheetLayout;
    }

    protected void setCommentListController(CommentListController commentListController) {
        this.commentListController = commentListController;
    }

    public void setUseSheet(boolean useSheet) {
        this.useSheet = useSheet;
    }

    /**
     * There are three cases. If commenting is disallowed, the reason becomes the hint and the
     * field is disabled. If it is allowed with a non-empty reason, that reason is shown. With no
     * status or no reason, the default hint is shown. This also runs when the keyboard hides,
     * replacing the keyboard-shown hint.
     */
    protected void updateEditHint() {
        if (this.commentStatus != null && !this.commentStatus.status) {
            this.editText.setHint(this.commentStatus.reason);
            this.editText.setClickable(false);
            this.editText.setEnabled(false);
        } else if (this.commentStatus != null && this.commentStatus.reason != null && !Objects.equals(this.commentStatus.reason, "")) {
            this.editText.setHint(this.commentStatus.reason);
        } else {
            this.editText.setHint(getString(R.string.add_comment_hint));
        }
    }

    /**
     * Does nothing without a reply target. The author-role label wins over the questioner label
     * when both apply, and the name with its label fills the comment_reply format.
     */
    protected void showReplyTips() {
        if (this.replyTo != null) {
            String memberName = this.replyTo.author.member.name;
            if (this.replyTo.author.isAuthorRole()) {
                memberName = memberName + getString(R.string.text_author);
            } else if (this.replyTo.author.isAncestor()) {
                memberName = memberName + getString(R.string.text_questioner);
            }
            this.replyTips.setText(String.format(getString(R.string.comment_reply), memberName));
            CommentAnimUtils.showWithAnim(this.replyTipsLayout, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The layout is made VISIBLE when the animation starts, so it is not shown
                    // before the slide begins.
                    BaseCommentFragment.this.replyTipsLayout.setTranslationY(BaseCommentFragment.this.replyTipsLayout.getTranslationY());
                    BaseCommentFragment.this.replyTipsLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Cancelling clears the target, the text and the keyboard together through clearReply.
     */
    private void bindReplyTips(View content) {
        this.replyTipsLayout = (ZHConstraintLayout) content.findViewById(R.id.reply_tips_layout);
        this.replyTips = (ZHTextView) content.findViewById(R.id.reply_tips);
        this.cancelReply = (ZHTextView) content.findViewById(R.id.cancel_reply);
        this.cancelReply.setOnClickListener(view -> clearReply());
    }

    /**
     * Runs when the sheet changes state. The fragment is popped before the keyboard is hidden.
     */
    protected void onEditDismissed() {
        popBack();
        KeyboardUtils.hideKeyboard(this.editText);
    }

    /**
     * Wires three sheet listeners. A background click hides the keyboard and dismisses the sheet.
     * A touch while EXPANDED calls onContentShown once, until the flag is cleared. Any state
     * change, whatever the new state, clears that flag, resets the sheet and closes the screen
     * through onEditDismissed.
     */
    private void setupSheet() {
        this.sheetLayout.setContentView(this.sheetContentView);
        setOnBackgroundClickListener(view -> {
            KeyboardUtils.hideKeyboard(view);
            this.sheetLayout.dismiss();
        });
        this.sheetLayout.setOnSheetTouchListener(() -> {
            if (this.sheetLayout.getState() == SheetStateHelper.State.EXPANDED && !this.sheetExpandHandled) {
                this.sheetExpandHandled = true;
                onContentShown();
            }
        });
        this.sheetLayout.setOnSheetStateChangedListener(state -> {
            this.sheetExpandHandled = false;
            this.sheetLayout.reset();
            onEditDismissed();
        });
    }

    protected ZHEditText getEditText() {
        return this.editText;
    }

    /**
     * The null check covers calls made before setupEditText has bound the field.
     */
    protected void hideSoftKeyboard() {
        if (getEditText() != null) {
            KeyboardUtils.hideKeyboard(this.editText);
        }
    }

    /**
     * Fetches the answer endpoint for resourceId, copies its comment status, author id and
     * permission, then refreshes the hint. An unsuccessful response or empty body leaves the
     * fields untouched, and a failure is only printed. The request is bound to the fragment
     * lifecycle.
     */
    @SuppressLint("CheckResult")
    private void loadCommentStatus() {
        this.commentApi.getAnswer(this.resourceId).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Response<Answer>>() {
            @Override
            public void accept(Response<Answer> answerResponse) throws Exception {
                Answer answer;
                if (answerResponse.isSuccessful() && (answer = answerResponse.body()) != null) {
                    BaseCommentFragment.this.commentStatus = answer.commentStatus;
                    BaseCommentFragment.this.authorId = answer.author.id;
                    BaseCommentFragment.this.commentPermission = answer.commentPermission;
                    BaseCommentFragment.this.updateEditHint();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Posts the text as converted by CommentTextUtils.toContent. sendDisposable blocks a second
     * request while one is pending; both callbacks reset it and stop the button spinner. A replyId
     * of 0 or below is sent as no reply, so the -1 from setupSendButton posts a top-level comment.
     */
    private void sendComment(final ZHEditText editText, final long resourceId, long replyId) {
        if (this.sendDisposable == null) {
            this.sendButton.startLoading();
            String content = CommentTextUtils.toContent(editText.getText());
            if (!TextUtils.isEmpty(content)) {
                final String resourceType = this.resourceType;
                if (!TextUtils.isEmpty(resourceType)) {
                    String replyIdText = replyId > 0 ? String.valueOf(replyId) : null;
                    this.sendDisposable = this.commentApi.postComment(content, String.valueOf(resourceId), replyIdText, resourceType).compose(bindLifecycleAndScheduler()).subscribe(new Consumer<Response<Comment>>() {
                        @Override
                        public void accept(Response<Comment> response) throws Exception {
                            // Cleared first so the next tap can send, whatever the outcome.
                            BaseCommentFragment.this.sendDisposable = null;
                            if (response.isSuccessful()) {
                                Comment newComment = response.body();
                                KeyboardUtils.hideKeyboard(editText);
                                BaseCommentFragment.this.sendButton.stopLoading();
                                BaseCommentFragment.this.logCommentPublish(newComment);
                                // The CommentEvent with action 1 is posted only when the server
                                // returned a body, so RxBus listeners always receive the new
                                // comment.
                                if (newComment != null) {
                                    RxBus.getInstance().post(new CommentEvent(BaseCommentFragment.this.resourceId, BaseCommentFragment.this.resourceType, newComment, 1));
                                }
                                return;
                            }
                            // Every error path stops the spinner before the code-specific
                            // reaction.
                            BaseCommentFragment.this.sendButton.stopLoading();
                            ApiError apiError = ApiError.from(response.errorBody());
                            // The error code picks the reaction. Two codes open the bind-phone
                            // dialog. One clears the reply and shows a snackbar with the server
                            // message. One hides the keyboard and opens an in-app page. Any other
                            // code shows the server message as a toast. Only the clearReply branch
                            // discards the typed text.
                            switch (apiError.getCode()) {
                                case 4031:
                                case 40312:
                                    BindPhoneHelper.showBindPhoneDialog(BaseCommentFragment.this.getHostActivity());
                                    return;
                                case 2001:
                                    BaseCommentFragment.this.clearReply();
                                    KeyboardUtils.hideKeyboard(editText);
                                    SnackbarUtils.makeSnackbarWithAction(editText, apiError.getMessage(), editText.getWindowToken(), BaseCommentFragment.this.getActivity().getString(R.string.text_organization_snackbar_action), view -> {
                                    }, -2, null);
                                    return;
                                case 180000:
                                    KeyboardUtils.hideKeyboard(editText);
                                    UrlRouter.openInAppWithFallback(BaseCommentFragment.this.getContext(), "https://www.site.example/antispam/unblock", false);
                                    return;
                                default:
                                    ToastUtils.showToastOrDefault(BaseCommentFragment.this.getContext(), apiError.getMessage());
                                    return;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A thrown failure resets the guard and the spinner and shows the
                            // default error toast, and the typed text is kept.
                            BaseCommentFragment.this.sendDisposable = null;
                            BaseCommentFragment.this.sendButton.stopLoading();
                            ToastUtils.showDefaultError(BaseCommentFragment.this.getContext());
                        }
                    });
                }
            }
        }
    }

    /**
     * The id may arrive as a String or a Long: "123" gives 123. A missing value, a string like
     * "abc" or any other boxed type lands in the catch and gives 0. A root comment, when passed,
     * becomes the initial reply target.
     */
    private void readArguments() {
        this.resourceType = getArguments().getString("extra_resource_type");
        this.rootComment = (Comment) getArguments().getParcelable("extra_resource_comment");
        if (this.rootComment != null) {
            this.replyTo = this.rootComment;
        }
        try {
            Object resourceIdObj = getArguments().get("extra_resource_id");
            if (resourceIdObj == null) {
                throw new NullPointerException();
            }
            if (resourceIdObj instanceof String) {
                this.resourceId = Long.parseLong((String) resourceIdObj);
            } else {
                this.resourceId = ((Long) resourceIdObj).longValue();
            }
        } catch (Exception e) {
            this.resourceId = 0L;
        }
    }

    /**
     * Needs resourceType. The stored draft for this type and id is applied through the callback
     * only when one exists.
     */
    private void restoreDraft() {
        if (this.resourceType != null && !this.isDraftLoading) {
            this.isDraftLoading = true;
            CommentDraftStore.loadDraft(getContext(), this.resourceType, this.resourceId, draft -> {
                if (draft != null) {
                    applyDraft(draft);
                }
            });
        }
    }

    /**
     * A reply draft is rebuilt as a placeholder Comment holding only the id and author name, which
     * showReplyTips and sendComment read. CommentDetailFragment keeps its own reply target
     * instead. The cursor is placed at the end of the restored text.
     */
    protected void applyDraft(CommentDraft draft) {
        if (draft.replyCommentId > 0 && !(this instanceof CommentDetailFragment)) {
            Comment replyTo = new Comment();
            replyTo.id = draft.replyCommentId;
            replyTo.author = new Author();
            replyTo.author.member = new People();
            replyTo.author.member.name = draft.replyAuthorName;
            this.replyTo = replyTo;
        }
        showReplyTips();
        this.editText.setText(draft.content);
        this.editText.setSelection(draft.content.length());
    }

    /**
     * Returns null only before the edit text is bound. Otherwise it stores the text even when
     * empty, together with the reply target's id and author name when one is set.
     */
    private CommentDraft saveDraft() {
        ZHEditText editText = getEditText();
        if (editText == null) {
            return null;
        }
        Context context = getContext();
        CommentDraft draft = new CommentDraft();
        draft.content = editText.getText().toString();
        draft.resourceId = this.resourceId;
        draft.resourceType = this.resourceType;
        if (this.replyTo != null) {
            draft.replyCommentId = this.replyTo.id;
            draft.replyAuthorName = this.replyTo.author.member.name;
        }
        CommentDraftStore.saveDraft(context, draft);
        return draft;
    }

    /**
     * Bound until DESTROY_VIEW, so each onViewCreated subscribes afresh without stacking listeners
     * from earlier views.
     */
    private void subscribeActionEvents() {
        RxBus.getInstance().toObservable().compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            if (event instanceof CommentEvent) {
                onCommentActionEvent((CommentEvent) event);
            }
        });
    }

    /**
     * Same binding as the action subscription; each deletion event rebinds the affected row.
     */
    @SuppressLint({"CheckResult"})
    private void subscribeDeleteEvents() {
        RxBus.getInstance().toObservable().compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            if (event instanceof CommentDeletedEvent) {
                onCommentDeleted((CommentDeletedEvent) event);
            }
        });
    }

    /**
     * Rebinds the row holding the deleted comment, or its parent row when it was a reply. Nothing
     * happens when the comment is not listed.
     */
    private void onCommentDeleted(CommentDeletedEvent event) {
        refreshComment(event.getComment());
    }

    private void openMentionList() {
        this.commentListController.openMentionSelector();
    }

    /**
     * indexOfComment returns the parent's position for a reply, so a changed reply rebinds its
     * whole parent item.
     */
    private void refreshComment(Comment comment) {
        int i = indexOfComment(comment);
        if (i != -1) {
            this.recyclerAdapter.notifyItemChanged(i);
        }
    }

    /**
     * Starts disabled; afterTextChanged enables it once the text has a non-blank character. A
     * click sends only when AccountHelper.checkLogin returns false and the trimmed text is
     * non-empty, passing -1 as the reply id when there is no target.
     */
    private void setupSendButton(View content) {
        this.sendButton = (ProgressButton) content.findViewById(R.id.send_btn);
        this.sendButton.setEnabled(false);
        this.sendButton.setOnClickListener(view -> {
            if (!AccountHelper.checkLogin(getPageNameOrUrl(), R.string.guest_prompt_dialog_title_comment, R.string.guest_prompt_dialog_message_comment, getActivity()) && !TextUtils.isEmpty(this.editText.getText()) && this.editText.getText().toString().trim().length() != 0) {
                sendComment(this.editText, this.resourceId, this.replyTo == null ? -1L : this.replyTo.id);
            }
        });
    }

    /**
     * The whole input row is hidden for ReadOnlyCommentFragment. Gaining focus runs the login
     * check, whose callback clears focus.
     */
    private void setupEditText(View content) {
        ZHLinearLayout sendContainer = (ZHLinearLayout) content.findViewById(R.id.ll_edit_container);
        if (this instanceof ReadOnlyCommentFragment) {
            sendContainer.setVisibility(View.GONE);
        }
        this.editText = (ZHEditText) content.findViewById(R.id.comment_edit_view);
        this.editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                AccountHelper.checkLogin(getResourceUrl(), getActivity(), () -> this.editText.clearFocus());
            }
        });
        // Registered here and unregistered in onDestroyView. The hint switches to the friendly
        // text while the keyboard is up and back to the status hint when it hides.
        this.inputMethodHelper = new KeyboardHeightObserver();
        this.inputMethodHelper.register(getActivity(), new KeyboardHeightObserver.KeyboardCallback() {
            @Override
            public void onKeyboardShown(int height) {
                BaseCommentFragment.this.editText.setHint(R.string.hint_friendly_comments);
            }

            @Override
            public void onKeyboardHidden() {
                BaseCommentFragment.this.updateEditHint();
            }
        });
        // previousLength is captured before each change so onTextChanged can tell a one-character
        // insertion from a replacement.
        this.editText.addTextChangedListener(new TextWatcher() {
            private int previousLength;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.previousLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A single typed '@' opens the mention list
                if (s.length() - this.previousLength == 1 && count == 1 && s.charAt(start) == '@') {
                    BaseCommentFragment.this.openMentionList();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text such as "   " trims to nothing and keeps send disabled.
                if (s.length() == 0 || s.toString().trim().length() == 0) {
                    BaseCommentFragment.this.sendButton.setEnabled(false);
                } else {
                    BaseCommentFragment.this.sendButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * Counts only Comment rows and skips every other item, so a list holding only non-Comment
     * items gives 0.
     */
    protected int countComments() {
        int commentCount = 0;
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            Object data = it.next();
            if (data instanceof Comment) {
                commentCount++;
            }
        }
        return commentCount;
    }

    /**
     * Registers the four row holders. Every one except EmptyCommentHolder receives this fragment
     * as its callback.
     */
    @Override
    protected SugarAdapter.Builder createAdapterBuilder() {
        return SugarAdapter.Builder.with(this.items)
                .add(SimpleCommentHolder.class, holder -> holder.setCallback(this))
                .add(EmptyCommentHolder.class)
                .add(ErrorNetworkHolder.class, holder -> holder.setCallback(this))
                .add(LoadMoreBottomCommentHolder.class, holder -> holder.setCallback(this));
    }

    /**
     * comment.voting is read as the state to reach: true calls voteComment, and false calls
     * cancelVote with the current account's people id. Success posts a CommentEvent with action 17
     * for a vote or 18 for a cancel. Two error codes open the bind-phone dialog or an in-app page
     * and leave the counts as they are. Any other error response, or a thrown failure, undoes the
     * change and shows a toast.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onVote(final Comment comment) {
        if (comment.voting) {
            this.commentApi.voteComment(comment.id).compose(bindLifecycleAndScheduler()).subscribe(new Consumer<Response<Comment>>() {
                @Override
                public void accept(Response<Comment> response) throws Exception {
                    if (response.isSuccessful()) {
                        RxBus.getInstance().post(new CommentEvent(BaseCommentFragment.this.resourceId, BaseCommentFragment.this.resourceType, comment, 17));
                        BaseCommentFragment.this.logVoteEvent(comment);
                        return;
                    }
                    ApiError apiError = ApiError.from(response.errorBody());
                    switch (apiError.getCode()) {
                        case 4031:
                            BindPhoneHelper.showBindPhoneDialog(BaseCommentFragment.this.getHostActivity());
                            return;
                        case 180000:
                            UrlRouter.openInAppWithFallback(BaseCommentFragment.this.getContext(), "https://www.site.example/antispam/unblock", false);
                            return;
                        default:
                            // Flips voting first, then adjusts voteCount by the new value. voting
                            // true with 11 becomes false with 10, and false with 10 becomes true
                            // with 11. The row is then rebound.
                            comment.voting = !comment.voting;
                            comment.voteCount += comment.voting ? 1 : -1;
                            int i = BaseCommentFragment.this.indexOfComment(comment);
                            if (i != -1) {
                                BaseCommentFragment.this.recyclerAdapter.notifyItemChanged(i);
                            }
                            ToastUtils.showToastOrDefault(BaseCommentFragment.this.getContext(), apiError.getMessage());
                            return;
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    comment.voting = !comment.voting;
                    comment.voteCount += comment.voting ? 1 : -1;
                    int i = BaseCommentFragment.this.indexOfComment(comment);
                    if (i != -1) {
                        BaseCommentFragment.this.recyclerAdapter.notifyItemChanged(i);
                    }
                    ToastUtils.showDefaultError(BaseCommentFragment.this.getContext());
                }
            });
            return;
        }
        // The cancel path mirrors the vote path, except that a success is not logged.
        this.commentApi.cancelVote(comment.id, AccountManager.getInstance().getAccount().getPeopleId()).compose(bindLifecycleAndScheduler()).subscribe(new Consumer<Response<Comment>>() {
            @Override
            public void accept(Response<Comment> response) throws Exception {
                if (response.isSuccessful()) {
                    RxBus.getInstance().post(new CommentEvent(BaseCommentFragment.this.resourceId, BaseCommentFragment.this.resourceType, comment, 18));
                    return;
                }
                ApiError apiError = ApiError.from(response.errorBody());
                switch (apiError.getCode()) {
                    case 4031:
                        BindPhoneHelper.showBindPhoneDialog(BaseCommentFragment.this.getHostActivity());
                        return;
                    case 180000:
                        UrlRouter.openInAppWithFallback(BaseCommentFragment.this.getContext(), "https://www.site.example/antispam/unblock", false);
                        return;
                    default:
                        comment.voting = !comment.voting;
                        comment.voteCount += comment.voting ? 1 : -1;
                        int i = BaseCommentFragment.this.indexOfComment(comment);
                        if (i != -1) {
                            BaseCommentFragment.this.recyclerAdapter.notifyItemChanged(i);
                        }
                        ToastUtils.showToastOrDefault(BaseCommentFragment.this.getContext(), apiError.getMessage());
                        return;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                comment.voting = !comment.voting;
                comment.voteCount += comment.voting ? 1 : -1;
                int i = BaseCommentFragment.this.indexOfComment(comment);
                if (i != -1) {
                    BaseCommentFragment.this.recyclerAdapter.notifyItemChanged(i);
                }
                ToastUtils.showDefaultError(BaseCommentFragment.this.getContext());
            }
        });
    }

    /**
     * Nothing is logged for ReadOnlyCommentFragment, ReviewingCommentFragment, or any class that
     * is neither CommentListFragment nor CommentDetailFragment. In the list, a non-featured reply
     * logs 2104 with two CommentList modules, a featured comment logs 2102 with only the card, and
     * any other comment logs 2103 with one list module. The detail screen always logs 2104.
     */
    private void logVoteEvent(Comment comment) {
        if (!(this instanceof ReadOnlyCommentFragment) && !(this instanceof ReviewingCommentFragment)) {
            EventBuilder builder = Analytics.action(Action.Type.Click);
            if (this instanceof CommentListFragment) {
                if (!comment.isFeatured && comment.replyTo != null) {
                    builder.id(2104).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.CommentCard).setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment).setId(String.valueOf(comment.id)).authorId(String.valueOf(AccountManager.getInstance().getAccount().getUid())))}).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.CommentList)}).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.CommentList)}).build();
                } else if (comment.isFeatured) {
                    builder.id(2102).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.CommentCard).setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment).setId(String.valueOf(comment.id)).authorId(String.valueOf(AccountManager.getInstance().getAccount().getUid())))}).build();
                } else {
                    builder.id(2103).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.CommentCard).setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment).setId(String.valueOf(comment.id)).authorId(String.valueOf(AccountManager.getInstance().getAccount().getUid())))}).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.CommentList)}).build();
                }
            } else if (this instanceof CommentDetailFragment) {
                builder.id(2104).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.CommentCard).setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment).setId(String.valueOf(comment.id)).authorId(String.valueOf(AccountManager.getInstance().getAccount().getUid())))}).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.CommentList)}).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.CommentList)}).build();
            }
        }
    }

    /**
     * Id 2099 marks a reply and 2098 a top-level comment, chosen from the replyTo field of the
     * comment the server returned.
     */
    private void logCommentPublish(Comment comment) {
        EventBuilder builder = Analytics.action(Action.Type.Click);
        if (comment.replyTo != null) {
            builder.id(2099);
        } else {
            builder.id(2098);
        }
        builder.addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder().setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment).setId(String.valueOf(comment.id)))}).build();
    }

    /**
     * Acts only when AccountHelper.checkLogin returns false. The list is scrolled and replyTo set
     * even when commenting is disallowed. In that case a long toast shows the reason, or a default
     * text, instead of the reply tips and keyboard.
     */
    @Override
    public void scrollToComment(Comment comment, int position, int offset) {
        if (!AccountHelper.checkLogin(getResourceUrl(), getActivity())) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(position, offset);
            this.replyTo = comment;
            if (this.commentStatus != null && !this.commentStatus.status) {
                ToastUtils.showLongToast(getActivity(), !TextUtils.isEmpty(this.commentStatus.reason) ? this.commentStatus.reason : getString(R.string.comment_disallow_default_hint));
            } else {
                showReplyTips();
                KeyboardUtils.showKeyboard(this.editText);
            }
        }
    }

    /**
     * Replaces the parent's children with the fetched list and sets childCommentsCount to its
     * size; three returned replies give a count of 3. The row is rebound on success, on an error
     * response and on a thrown failure, and each error also shows a toast.
     */
    @Override
    public void loadChildComments(final Comment parentComment) {
        this.commentApi.getChildComments(parentComment.id).compose(bindLifecycleAndScheduler()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Response<CommentList>>() {
            @Override
            public void accept(Response<CommentList> response) throws Exception {
                if (response.isSuccessful()) {
                    CommentList list = response.body();
                    if (list != null) {
                        // Cleared before adding so repeated loads do not duplicate children.
                        parentComment.childComments.clear();
                        parentComment.childCommentsCount = list.data.size();
                        parentComment.childComments.addAll(list.data);
                    }
                    BaseCommentFragment.this.refreshComment(parentComment);
                    return;
                }
                BaseCommentFragment.this.refreshComment(parentComment);
                ToastUtils.showError(BaseCommentFragment.this.getContext(), response.errorBody());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                BaseCommentFragment.this.refreshComment(parentComment);
                ToastUtils.showDefaultError(BaseCommentFragment.this.getContext());
            }
        });
    }

    /**
     * Most types just gain an "s", so "pin" gives "pins". "ebook" becomes "books", and any other
     * type throws IllegalArgumentException. A null type throws from the String switch.
     */
    protected String pluralizeType(String type) {
        switch (type) {
            case "answer":
            case "question":
            case "collection":
            case "article":
            case "promotion":
            case "book_review":
            case "pin":
            case "link":
                return type + "s";
            case "ebook":
                return "books";
            default:
                throw new IllegalArgumentException("不支持此类型");
        }
    }

    /**
     * Only a 204 response counts as approval; it shows a toast and posts a CommentEvent with
     * action 8. Any other successful code, an error response or a failure shows the approve-failed
     * toast.
     */
    @Override
    public void approveCensoredComment(final Comment comment) {
        this.commentApi.approveComment(String.valueOf(comment.id)).compose(bindLifecycleAndScheduler()).subscribe(new Consumer<Response<Object>>() {
            @Override
            public void accept(Response<Object> response) throws Exception {
                if (response.isSuccessful()) {
                    if (response.code() == 204) {
                        ToastUtils.showToast(BaseCommentFragment.this.getContext(), R.string.comment_censor_approve_toast);
                        RxBus.getInstance().post(new CommentEvent(BaseCommentFragment.this.resourceId, BaseCommentFragment.this.resourceType, comment, 8));
                        return;
                    }
                    ToastUtils.showToast(BaseCommentFragment.this.getContext(), R.string.comment_censor_approve_failed_toast);
                    return;
                }
                ToastUtils.showToast(BaseCommentFragment.this.getContext(), R.string.comment_censor_approve_failed_toast);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.showToast(BaseCommentFragment.this.getContext(), R.string.comment_censor_approve_failed_toast);
            }
        });
    }

    /**
     * The snackbar's action asks the controller to open the given comment with action 1. With a
     * null comment the action does nothing.
     */
    protected void showPostSuccess(final Comment comment) {
        SnackbarUtils.makeSnackbar(this.sheetContentView, R.string.comment_success, null, R.string.snack_bar_check_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment != null) {
                    BaseCommentFragment.this.commentListController.onCommentAction(1, comment);
                }
            }
        }, null);
    }

    /**
     * Walks items while tracking the adapter position, counting non-Comment rows too. A top-level
     * match needs both the id and isFeatured to agree, which tells apart a featured and a
     * non-featured entry with the same id. A reply matches on id alone and yields its parent's
     * position: with [header, C5, C7 holding reply 9], looking up 9 returns 2. Returns -1 when the
     * comment is absent.
     */
    protected int indexOfComment(Comment obj) {
        int index = -1;
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            Object data = it.next();
            int nextIndex = index + 1;
            if (data instanceof Comment) {
                Comment comment = (Comment) data;
                if (((Comment) data).id == obj.id && ((Comment) data).isFeatured == obj.isFeatured) {
                    return nextIndex;
                }
                // A reply is shown inside its parent's item
                if (comment.childComments != null) {
                    Iterator<Comment> childIterator = comment.childComments.iterator();
                    while (true) {
                        if (!childIterator.hasNext()) {
                            break;
                        } else if (childIterator.next().id == obj.id) {
                            return nextIndex;
                        }
                    }
                }
                index = nextIndex;
            } else {
                index = nextIndex;
            }
        }
        return -1;
    }

    /**
     * The index is taken before removal because notifyItemRemoved needs the old position. When no
     * Comment rows remain, the list is replaced by the single empty item and fully refreshed.
     */
    protected void removeComment(Comment comment) {
        int index = indexOfComment(comment);
        this.items.remove(comment);
        if (countComments() == 0) {
            this.items.clear();
            this.items.add(this.emptyItem);
            this.recyclerAdapter.notifyDataSetChanged();
            return;
        }
        this.recyclerAdapter.notifyItemRemoved(index);
    }

    /**
     * True only when the comment is a reply inside a listed comment; a top-level match gives
     * false, so CommentListFragment removes a deleted or collapsed top-level row instead of
     * refreshing it.
     */
    protected boolean containsComment(Comment obj) {
        // The scan stops at the first top-level row with the id, even if a later row holds it as a
        // reply.
        for (Object data : this.items) {
            if (data instanceof Comment) {
                Comment comment = (Comment) data;
                if (((Comment) data).id == obj.id) {
                    return false;
                }
                if (comment.childComments != null) {
                    for (Comment child : comment.childComments) {
                        if (child.id == obj.id) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
