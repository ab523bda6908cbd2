/*
 * Shows the comments of one resource inside a bottom sheet, split into a featured section and a
 * common section, each with a count header, plus an optional reviewing-tips row at the top and a
 * collapsed-comments footer at the bottom. Expanding the sheet calls requestComments, whose
 * callbacks reset the counters and hand the list to the base class, which builds rows through
 * buildItems and toItems; later pages come through loadPage and append. The counters and the
 * featuredComments and commonComments lists must stay in step with the adapter, because every
 * position helper derives row indexes from them. Comment events from the bus edit rows in place
 * once every page is loaded, and otherwise request the list again; onStop saves the unsent text as
 * a draft.
 */
package com.zhihu.android.lite.oldcomment.fragment;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zhihu.android.api.util.DisposableUtils;
import com.zhihu.android.api.model.Author;
import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.CommentList;
import com.zhihu.android.api.model.CommentStatus;
import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.ZHObjectList;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.fragment.BasePagingFragment;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.app.ui.widget.item.PayloadFactory;
import com.zhihu.android.app.ui.widget.holder.EmptyHolder2;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.SnackbarUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.widget.ZHCardView;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.comment.event.CommentDeletedEvent;
import com.zhihu.android.comment.widget.sheet.SheetStateHelper;
import com.zhihu.android.data.analytics.extra.LinkAttr;
import com.zhihu.android.data.analytics.extra.ZaExtraInfo;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.lite.oldcomment.R;
import com.zhihu.android.lite.oldcomment.binding.FragmentComment1Binding;
import com.zhihu.android.lite.oldcomment.model.CommentLabel;
import com.zhihu.android.lite.oldcomment.model.CommentItem;
import com.zhihu.android.lite.oldcomment.entity.CommentEntry;
import com.zhihu.android.lite.oldcomment.entity.CommentRecord;
import com.zhihu.android.comment.room.entity.CommentDraft;
import com.zhihu.android.comment.room.CommentDraftStore;
import com.zhihu.android.lite.oldcomment.utils.sheet.SheetBehavior;
import com.zhihu.android.comment.widget.sheet.CommentSheetLayout;
import com.zhihu.android.lite.oldcomment.weight.CommentItemFactory;
import com.zhihu.android.lite.oldcomment.weight.CommentItemTypes;
import com.zhihu.android.lite.oldcomment.weight.viewholder.CommentFooterViewHolder;
import com.zhihu.android.lite.oldcomment.weight.viewholder.ReviewingTipsViewHolder;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.Module;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import com.trello.rxlifecycle2.android.FragmentEvent;
import io.reactivex.Observable;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseCommentFragment2 {


    /**
     * Set on the first expand callback that reports EXPANDED, so that expansion requests comments
     * once; any sheet state change clears it, so the next expansion requests again.
     */
    private boolean sheetExpanded = false;
    private int lastPosition = -1;
    /**
     * Passed to every list request; when true, toItems builds no section headers and removals skip
     * the section bookkeeping.
     */
    private boolean reverseOrder;
    /**
     * Set by toItems to whether the rows built from the last response were empty.
     */
    private boolean emptyResult;
    /**
     * When true, every index calculation counts one extra row right after the featured comments.
     */
    private boolean hasExtraItem = false;
    /**
     * Set by lockInput once the edit box has been made unfocusable.
     */
    private boolean inputLocked;
    /**
     * Set only after a stored draft has been restored, so that later list loads do not restore it
     * again over newer text.
     */
    private boolean draftLoaded;
    /**
     * The most recent list or page request; it is disposed when the sort order changes so that a
     * stale response cannot reach the cleared adapter.
     */
    private Disposable requestSubscription;
    private String answerAuthorId;
    private ZHCardView cardView;
    /**
     * Supplied from outside through setSheetController; if it is null, no sheet listeners are
     * wired and no list request is started on expansion.
     */
    private CommentSheetLayout sheetController;
    /**
     * Built in createSheetController; it supplies the layout params used when the card is placed
     * in the sheet.
     */
    private SheetBehavior sheetBehavior;

    /**
     * Server counts that feed the header and footer texts; commonCount excludes featured comments,
     * so a total of 10 with 2 featured gives 8.
     */
    int featuredCount;
    int commonCount;
    int reviewingCount;
    int collapsedCount;
    /**
     * Mirror of the comments shown in each section in normal order; their sizes, not the counters,
     * decide where rows are inserted and where headers are expected.
     */
    List<Comment> featuredComments = new ArrayList<>();
    List<Comment> commonComments = new ArrayList<>();

    /**
     * Handler for a full list load: clearing the counters and section lists before showResult lets
     * toItems count from zero instead of adding to the previous load. A stored draft is offered
     * after either outcome.
     */
    private Consumer<Response<CommentList>> onCommentsLoaded = response -> {
        this.refreshLayout.setRefreshing(false);
        if (response.isSuccessful()) {
            resetCounts();
            showResult(response.body());
            loadDraft();
            if (!this.endReached && !this.endReached && emptyResult && !inputLocked) {
            }
        } else {
            // On an error response, the draft is restored only while commenting has not been
            // closed by an administrator.
            onResponseError(response);
            if (!closedByAdmin) {
                loadDraft();
            }
        }
    };
    /**
     * Network failure on a full load; it reports the error, stops the spinner and restores the
     * draft unless commenting is closed by an administrator.
     */
    private Consumer<Throwable> onCommentsError = throwable -> {
        onLoadError(throwable);
        this.refreshLayout.setRefreshing(false);
        if (!closedByAdmin) {
            loadDraft();
        }
    };
    /**
     * Handler for a further page: it appends without resetting the counters, so the section lists
     * keep growing across pages.
     */
    private Consumer<Response<CommentList>> onPageLoaded = response -> {
        this.refreshLayout.setRefreshing(false);
        if (response.isSuccessful()) {
            appendPage(response.body());
        } else {
            showErrorResponse(response.errorBody());
        }
    };
    /**
     * Page failure only reports the error and stops the spinner; the rows already shown are kept.
     */
    private Consumer<Throwable> onPageError = throwable -> {
        showRefreshError(throwable);
        this.refreshLayout.setRefreshing(false);
    };

    /**
     * Packs the launch arguments; a null status or author id is simply left out, so getString
     * later returns null for the author. The intent tag comes from getCommentBucket and the
     * analytics reference from getContentRef.
     */
    public static ZHIntent newIntent(long resourceId, String resourceType, CommentStatus commentStatus,
            String authorId, boolean showInput) {
        Bundle arguments = new Bundle();
        arguments.putString("extra_resource_type", resourceType);
        arguments.putLong("extra_resource_id", resourceId);
        arguments.putBoolean("extra_show_input", showInput);
        if (commentStatus != null) {
            arguments.putParcelable("extra_comment_status", commentStatus);
        }
        if (authorId != null) {
            arguments.putString("extra_comment_answer_author_id", authorId);
        }
        return new ZHIntent(CommentFragment.class, arguments, getCommentBucket(resourceId, resourceType),
                getContentRef(resourceId, resourceType));
    }

    /**
     * Creates the fragment from the class name and arguments carried by an intent built with
     * newIntent.
     */
    public static CommentFragment instantiate(Context context, ZHIntent intent) {
        return (CommentFragment) Fragment.instantiate(context, intent.getClassName(), intent.getArguments());
    }


    /**
     * Maps a resource type to the intent tag; only "link" is matched ignoring case. Types outside
     * the list, such as "pin" with id 42, give "Commentpin42", so each such resource gets its own
     * tag.
     */
    private static String getCommentBucket(long resourceId, String resourceType) {
        if ("answer".equals(resourceType)) {
            return "AnswerComments";
        } else if ("question".equals(resourceType)) {
            return "QuestionComments";
        } else if ("collection".equals(resourceType)) {
            return "CollectionComments";
        } else if ("article".equals(resourceType)) {
            return "ArticleComments";
        } else if ("promotion".equals(resourceType)) {
            return "PromotionComments";
        } else if ("ebook".equals(resourceType)) {
            return "EBookComments";
        } else if ("link".equalsIgnoreCase(resourceType)) {
            return "LinkComments";
        } else {
            return "Comment" + resourceType + resourceId;
        }
    }

    /**
     * Returns null for any type outside the seven listed, "pin" and "book_review" included, so
     * getAnalyticsRefs can then hold a null entry.
     */
    private static AnalyticsContent getContentRef(long resourceId, String resourceType) {
        if ("answer".equals(resourceType)) {
            return new AnalyticsContent(ContentType.Type.Answer, String.valueOf(resourceId));
        } else if ("question".equals(resourceType)) {
            return new AnalyticsContent(ContentType.Type.Question, String.valueOf(resourceId));
        } else if ("collection".equals(resourceType)) {
            return new AnalyticsContent(ContentType.Type.Collection, String.valueOf(resourceId));
        } else if ("article".equals(resourceType)) {
            return new AnalyticsContent(ContentType.Type.Post, String.valueOf(resourceId));
        } else if ("promotion".equals(resourceType)) {
            return new AnalyticsContent(ContentType.Type.Promotion, String.valueOf(resourceId));
        } else if ("ebook".equals(resourceType)) {
            return new AnalyticsContent(ContentType.Type.EBook, String.valueOf(resourceId));
        } else if ("link".equalsIgnoreCase(resourceType)) {
            return new AnalyticsContent(ContentType.Type.Link, String.valueOf(resourceId));
        } else {
            return null;
        }
    }

    public static String buildCommentUrl(long resourceId, String resourceType, String answerAuthorId) {
        StringBuilder uri = new StringBuilder();
        uri.append("example://comment/?");
        uri.append("extra_resource_id").append("=").append(resourceId).append("&");
        uri.append("extra_resource_type").append("=").append(resourceType).append("&");
        uri.append("extra_comment_answer_author_id").append("=").append(answerAuthorId);
        return uri.toString();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the fragment pauses, so it does not stay open over the next
        // screen.
        KeyboardUtils.hideKeyboard(getActivity(), this.binding.commentEditView.getWindowToken());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a system bar, the inflated content is returned as it is.
        if (!isSystemBarEnabled()) {
            return createContent(inflater, container, savedInstanceState);
        }
        // Otherwise the content goes into a new RelativeLayout, and the system bar is placed
        // inside the content's first child, at the top (gravity 48 is Gravity.TOP) with full width
        // and wrapped height.
        this.contentContainer = new RelativeLayout(getContext());
        this.systemBar = new SystemBar(getContext(),getToolbarStyle());
        this.systemBar.setId(com.zhihu.android.accountapi.R.id.system_bar);
        RelativeLayout.LayoutParams systemBarParams = new RelativeLayout.LayoutParams(-1, -1);
        this.toolbar = this.systemBar.getToolbar();
        // setupSystemBar runs before the content is inflated, so the toolbar is styled before any
        // view uses it.
        setupSystemBar(this.systemBar, savedInstanceState);
        ViewGroup content = (ViewGroup) createContent(inflater, this.contentContainer, savedInstanceState);
        if (!(content == null || content.getChildAt(0) == null)) {
            ViewGroup parent = (ViewGroup) content.getChildAt(0);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
            params.gravity = 48;
            parent.addView(this.systemBar, params);
        }
        this.contentContainer.addView(content, systemBarParams);
        return this.contentContainer;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Builds the rows for one response. Example: featuredCount 2, commonCounts 10, data F1 F2 C1
     * C2, last page with 3 collapsed. Wrapping gives F1 F2 C1 C2, the footer goes at index 4, the
     * common header at index 2, and the featured header at 0, which yields header, F1, F2, header,
     * C1, C2, footer. Header checks look at the adapter, so a later page does not add a second
     * header.
     */
    protected List<BaseAdapter2.AdapterItem> toItems(CommentList paging) {
        List<BaseAdapter2.AdapterItem> result = new ArrayList();
        if (paging != null) {
            if (paging.data != null) {
                List<Comment> featured = new ArrayList();
                List<Comment> common = new ArrayList();
                this.featuredCount = (int) paging.featuredCount;
                this.commonCount = ((int) paging.commonCounts) - this.featuredCount;
                this.collapsedCount = (int) paging.collapsedCounts;
                for (Comment comment : paging.data) {
                    if (comment.isFeatured) {
                        featured.add(comment);
                    } else {
                        common.add(comment);
                    }
                    result.add(CommentItemFactory.wrapComment(comment));
                }
                // The collapsed footer is added only on the last page and only when the server
                // reports collapsed comments.
                if (paging.paging.isEnd && paging.collapsedCounts > 0) {
                    result.add(paging.data.size(), CommentItemFactory.wrapFooter(getString(R.string.comment_collapsed, Long.valueOf(paging.collapsedCounts))));
                }
                if (!this.reverseOrder && common.size() > 0) {
                    // A common header is added only when a featured section exists, so a list with
                    // no featured comments shows its common comments without a header.
                    if (findCommonHeaderIndex() == -1 && this.featuredCount > 0) {
                        result.add(featured.size(), buildCommonHeader());
                    }
                    this.commonComments.addAll(common);
                }
                if (!this.reverseOrder && featured.size() > 0) {
                    if (findFeaturedHeaderIndex() == -1) {
                        result.add(0, buildFeaturedHeader());
                    }
                    this.featuredComments.addAll(featured);
                }
                // The reviewing tip appears only for the answer author when the server reports
                // comments under review. On a later page the adapter already has rows, so the tip
                // is put straight into it at the top rather than into this page's rows.
                if (!hasReviewingItem() && paging.reviewingCounts > 0 && AccountManager.getInstance().isCurrentUser(this.answerAuthorId)) {
                    this.reviewingCount = (int) paging.reviewingCounts;
                    if (this.adapter.getItemCount() > 0) {
                        this.adapter.insertItem(0, buildReviewingItem());
                    } else {
                        result.add(0, buildReviewingItem());
                    }
                }
            }
            // Left unchanged when the response is null.
            this.emptyResult = result.isEmpty();
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsEnabled(true);
        // Reads the answer author id, which decides whether the reviewing tip and the
        // author-specific disabled hint are shown.
        this.answerAuthorId = getArguments().getString("extra_comment_answer_author_id");
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The cancel-reply item is shown only while a reply target is set, and only one of the two
        // order items is visible at a time.
        menu.findItem(R.id.action_cancel_reply_to).setVisible(this.replyComment != null);
        menu.findItem(R.id.action_reverse_order).setVisible(!this.reverseOrder);
        menu.findItem(R.id.action_normal_order).setVisible(this.reverseOrder);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_comment, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupLayout ends by calling refresh, so the list state is reset as soon as the view
        // exists; subscribing to label events must also wait for the view, because its result
        // edits the binding.
        setupLayout(view);
        subscribeCommentEvents();
        reportExposure();
    }

    @Override
    public void onItemChildClick(View view, BaseAdapter2.ItemViewHolder adapterHolder) {
        // A tap on the collapsed footer opens the collapsed-comments screen with the current
        // collapsed count and logs the open with this row's position. Any other child tap goes to
        // the base class and then hides the keyboard.
        if (adapterHolder instanceof CommentFooterViewHolder) {
            ZHIntent intent = CollapsedCommentsFragment.newIntent(this.collapsedCount, this.resourceId, this.resourceType);
            Analytics.action(Action.Type.OpenUrl).setElementType(Element.Type.Button).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.FoldedArea), new ModuleInfoBuilder(Module.Type.CommentList).setIndex(adapterHolder.getAdapterPosition())}).addExtraInfos(new ZaExtraInfo[]{new LinkAttr(intent.getTag(), null)}).build();
            startFragment(intent);
            return;
        }
        super.onItemChildClick(view, adapterHolder);
        hideKeyboard();
    }

    @Override
    protected void loadPage(Paging paging) {
        if (paging != null) {
            switch (this.resourceType) {
                case "answer":
                    this.requestSubscription = this.commentApi.getAnswerCommentsPage(this.resourceId, "open", this.reverseOrder, paging.getNextOffset()).compose(bindLifecycleAndScheduler()).subscribe(this.onPageLoaded, this.onPageError);
                    break;
                case "question":
                    this.requestSubscription = this.commentApi.getQuestionCommentsPage(this.resourceId, this.reverseOrder, paging.getNextOffset()).compose(bindLifecycleAndScheduler()).subscribe(this.onPageLoaded, this.onPageError);
                    break;
                case "collection":
                    this.requestSubscription = this.commentApi.getCollectionCommentsPage(this.resourceId, this.reverseOrder, paging.getNextOffset()).compose(bindLifecycleAndScheduler()).subscribe(this.onPageLoaded, this.onPageError);
                    break;
                case "article":
                    this.requestSubscription = this.commentApi.getArticleCommentsPage(this.resourceId, "open", this.reverseOrder, paging.getNextOffset()).compose(bindLifecycleAndScheduler()).subscribe(this.onPageLoaded, this.onPageError);
                    break;
                case "promotion":
                    this.requestSubscription = this.commentApi.getPromotionCommentsPage(this.resourceId, this.reverseOrder, paging.getNextOffset()).compose(bindLifecycleAndScheduler()).subscribe(this.onPageLoaded, this.onPageError);
                    break;
                case "ebook":
                    this.requestSubscription = this.commentApi.getBookCommentsPage(this.resourceId, this.reverseOrder, paging.getNextOffset()).compose(bindLifecycleAndScheduler()).subscribe(this.onPageLoaded, this.onPageError);
                    break;
                case "book_review":
                    this.requestSubscription = this.commentApi.getBookReviewComments(this.resourceId, this.reverseOrder, paging.getNextOffset()).compose(bindLifecycleAndScheduler()).subscribe(this.onPageLoaded, this.onPageError);
                    break;
                case "pin":
                    this.requestSubscription = this.commentApi.getPinCommentsPage(this.resourceId, this.reverseOrder, paging.getNextOffset()).compose(bindLifecycleAndScheduler()).subscribe(this.onPageLoaded, this.onPageError);
                    break;
                case "link":
                    this.requestSubscription = this.commentApi.getLinkCommentsPage(this.resourceId, this.reverseOrder, paging.getNextOffset()).compose(bindLifecycleAndScheduler()).subscribe(this.onPageLoaded, this.onPageError);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDataLoaded(ZHObjectList data) {
        onPageResult((CommentList) data);
    }

    @Override
    public void setupSystemBar(SystemBar systemBar, Bundle savedInstanceState) {
        super.setupSystemBar(systemBar, savedInstanceState);
        // The toolbar starts fully transparent and without elevation, with the comment title.
        setToolbarAlpha(0);
        setTitleRes(R.string.label_fab_comment);
        setToolbarElevation(0.0f);
    }

    @Override
    public void onCommentEvent(CommentDeletedEvent e) {
        super.onCommentEvent(e);
    }

    @Override
    public void onCommentItemEvent(CommentItem commentItem) {
        Comment rawItem = commentItem.getComment();
        if (commentItem.matches(this.resourceId, this.resourceType) && rawItem != null) {
            switch (commentItem.getActionType()) {
                // Inserts the new comment and offers to scroll to it.
                case 1:
                    insertComment(rawItem, true);
                    return;
                case 2:
                    // In-place removal is possible only once every page is loaded; otherwise the
                    // list is requested again from the start.
                    if (this.endReached) {
                        removeCommentFromLists(rawItem, false);
                        // Removing a collapsed comment lowers both the collapsed and the common
                        // counts, then refreshes the footer and any common header text.
                        if (rawItem.collapsed) {
                            this.collapsedCount--;
                            this.commonCount--;
                            updateCollapsedFooter();
                            if (findCommonHeaderIndex() != -1) {
                                this.adapter.replaceItem(findCommonHeaderIndex(), buildCommonHeader());
                            }
                        }
                        // A removed comment that was under review also lowers the reviewing count
                        // and updates the tip row, which is removed when the count reaches zero.
                        if (rawItem.reviewing) {
                            this.reviewingCount--;
                            updateReviewingHeader();
                            return;
                        }
                        return;
                    }
                    requestComments();
                    return;
                case 5:
                    if (this.endReached) {
                        // Removal with isCollapsed true keeps commonCount unchanged. Only when the
                        // comment was found does the collapsed count rise; a featured comment also
                        // raises commonCount.
                        if (removeCommentFromLists(rawItem, true)) {
                            this.collapsedCount++;
                            if (rawItem.isFeatured) {
                                this.commonCount++;
                                if (findCommonHeaderIndex() != -1) {
                                    this.adapter.replaceItem(findCommonHeaderIndex(), buildCommonHeader());
                                }
                            }
                            updateCollapsedFooter();
                            return;
                        }
                        return;
                    }
                    // Before the last page is loaded, the list is refreshed instead.
                    refresh(false);
                    return;
                case 7:
                    refresh(false);
                    return;
                case 8:
                    // The reviewing count drops by one and the comment is inserted without the
                    // scroll prompt.
                    this.reviewingCount--;
                    updateReviewingHeader();
                    insertComment(rawItem, false);
                    return;
                case 9:
                    // For a featured comment, the flag is flipped only while the comment is
                    // removed and restored before insertComment, which then places it by the
                    // restored value, here in the featured section. Action 16 does the same the
                    // other way round and places the comment in the common section.
                    if (rawItem.isFeatured) {
                        rawItem.isFeatured = false;
                        removeCommentFromLists(rawItem, false);
                        rawItem.isFeatured = true;
                        insertComment(rawItem, false);
                        return;
                    }
                    return;
                case 16:
                    if (!rawItem.isFeatured) {
                        rawItem.isFeatured = true;
                        removeCommentFromLists(rawItem, false);
                        rawItem.isFeatured = false;
                        insertComment(rawItem, false);
                        return;
                    }
                    return;
                case 17:
                case 18:
                    // Copy the vote state onto the matching comment shown in the list
                    Observable.fromIterable(this.adapter.getItems()).filter((Predicate<BaseAdapter2.AdapterItem>) item -> {
                        // Matches rows by comment id, so the comment carried by the event need not
                        // be the same instance shown in the list; every match gets the new vote
                        // state and is redrawn, and errors are ignored.
                        return item.getData() != null && item.getData() instanceof Comment && ((Comment) item.getData()).id == rawItem.id;
                    }).map((Function<BaseAdapter2.AdapterItem, Comment>) item -> (Comment) item.getData()).subscribe((Consumer<Comment>) comment1 -> {
                        comment1.voting = rawItem.voting;
                        comment1.voteCount = rawItem.voteCount;
                        updateComment(comment1);
                    }, (Consumer<Throwable>) error -> {
                    });
                    return;
                default:
                    return;
            }
        }
    }

    /** Redraws the row that shows the comment. */
    private void updateComment(Comment comment) {
        // A negative position is skipped, so a comment that is no longer in the adapter causes no
        // redraw.
        int position = this.adapter.getPositionOfData(comment);
        if (position >= 0) {
            this.adapter.notifyItemChanged(position);
        }
    }

    /**
     * Null and collapsed comments are ignored. Before the last page is loaded, in normal order, a
     * scroll insert only shows the snackbar. Once every page is loaded and at least one section
     * has comments, the comment is placed into its section. In all other cases the list is
     * requested again, with a toast when scroll is true.
     */
    private void insertComment(Comment comment, boolean scroll) {
        if (comment != null && !comment.collapsed) {
            if (!this.reverseOrder && !this.endReached && scroll) {
                showCommentSuccessSnackbar();
            } else if (this.endReached && (!this.featuredComments.isEmpty() || !this.commonComments.isEmpty())) {
                if (this.reverseOrder) {
                    // In reverse order the comment goes to the top, below the reviewing tip if
                    // there is one.
                    this.adapter.insertItem(getReviewingOffset(), CommentItemFactory.wrapComment(comment));
                    SnackbarUtils.makeSnackbar(this.binding.getRoot(), R.string.comment_success, null, R.string.action_view, view -> scrollToTop(), null);
                }
                if (comment.isFeatured) {
                    appendFeaturedComment(comment);
                } else {
                    dislikeComment(comment);
                    if (scroll) {
                        showCommentSuccessSnackbar();
                    }
                }
            } else {
                requestComments();
                if (scroll) {
                    ToastUtils.showToast(getContext(), R.string.comment_success);
                }
            }
        }
    }

    /**
     * Appends a comment at the end of the common section. Example: tip 1, featured header 1,
     * common header 1, 2 featured and 3 common gives 1+1+1+2+3 = 8, the row after the last common
     * comment; refreshSections then updates both headers.
     */
    private void dislikeComment(Comment comment) {
        int commentIndex = ((getReviewingOffset() + getFeaturedHeaderCount()) + getCommonHeaderCount()) + this.featuredComments.size();
        if (this.hasExtraItem) {
            commentIndex++;
        }
        this.adapter.insertItem(commentIndex + this.commonComments.size(), CommentItemFactory.wrapComment(comment));
        this.commonCount++;
        this.commonComments.add(comment);
        refreshSections();
    }

    /**
     * Appends at the end of the featured section: with a tip, a featured header and 2 featured
     * comments the index is 1+1+2 = 4, just before the common header if one exists.
     */
    private void appendFeaturedComment(Comment comment) {
        int commentIndex = (getReviewingOffset() + getFeaturedHeaderCount()) + this.featuredComments.size();
        if (this.hasExtraItem) {
            commentIndex++;
        }
        this.adapter.insertItem(commentIndex, CommentItemFactory.wrapComment(comment));
        this.featuredCount++;
        this.featuredComments.add(comment);
        refreshSections();
    }

    /**
     * Returns whether the comment was found. In reverse order there is no section bookkeeping, so
     * the base class removes it and the result is always true. Otherwise the common list is
     * searched first, then the featured list; if the comment is in neither, the adapter is left as
     * it is.
     */
    private boolean removeCommentFromLists(Comment comment, boolean isCollapsed) {
        if (this.reverseOrder) {
            super.removeCommentAndRefresh(comment);
            return true;
        } else if (removeComment(comment, this.commonComments)) {
            // A comment that moves to the collapsed footer still counts toward commonCount, so
            // that count is lowered only for a plain removal.
            if (!isCollapsed) {
                this.commonCount--;
            }
            super.removeCommentAndRefresh(comment);
            refreshSections();
            return true;
        } else if (!removeComment(comment, this.featuredComments)) {
            return false;
        } else {
            this.featuredCount--;
            super.removeCommentAndRefresh(comment);
            refreshSections();
            return true;
        }
    }

    /**
     * Comparison is by id, so an event's copy of a comment removes the list's own instance.
     */
    private boolean removeComment(Comment comment, List<Comment> comments) {
        // The last entry with the same id is the one removed
        Comment targetComment = null;
        for (Comment c : comments) {
            if (c.id == comment.id) {
                targetComment = c;
            }
        }
        if (targetComment != null) {
            comments.remove(targetComment);
        }
        return targetComment != null;
    }

    private void resetCounts() {
        // Run before each full load, so toItems rebuilds the counts and section lists from a
        // single response.
        this.collapsedCount = 0;
        this.reviewingCount = 0;
        this.featuredCount = 0;
        this.commonCount = 0;
        this.featuredComments.clear();
        this.commonComments.clear();
    }

    private BaseAdapter2.AdapterItem<CommentRecord> buildReviewingItem() {
        // Header and tip texts are built from the current counters, so a counter must be changed
        // before its row is rebuilt.
        return CommentItemFactory.wrapTipsItem(ReviewingTipsViewHolder.createTipsItem(this.reviewingCount, getString(R.string.comment_reviewing_format), this.resourceType));
    }

    private BaseAdapter2.AdapterItem<String> buildCommonHeader() {
        return CommentItemFactory.wrapHeader(getString(R.string.comment_common, this.commonCount));
    }

    private BaseAdapter2.AdapterItem<String> buildFeaturedHeader() {
        return CommentItemFactory.wrapHeader(getString(R.string.comment_featured, this.featuredCount));
    }

    private BaseAdapter2.AdapterItem<String> buildCollapsedItem() {
        return CommentItemFactory.wrapFooter(getString(R.string.comment_collapsed, this.collapsedCount));
    }

    private void updateReviewingHeader() {
        // The tip always sits at row 0; it is replaced or inserted while the count is positive and
        // removed once the count reaches zero.
        if (this.reviewingCount > 0) {
            if (hasReviewingItem()) {
                this.adapter.replaceItem(0, buildReviewingItem());
            } else {
                this.adapter.insertItem(0, buildReviewingItem());
            }
        } else if (hasReviewingItem()) {
            this.adapter.removeItem(0);
        }
    }

    private void refreshSections() {
        // Keeps headers consistent with the section lists. Both non-empty: update both headers.
        // Only featured: drop the common header and update the featured one. Only common: drop the
        // featured header, the extra row and the common header, since common comments have no
        // header without a featured section. Both empty: drop all three.
        if (this.commonComments.isEmpty()) {
            removeCommonHeader();
            if (this.featuredComments.isEmpty()) {
                removeFeaturedHeader();
                removeExtraItem();
                return;
            }
            updateFeaturedHeader();
            return;
        } else if (this.featuredComments.isEmpty()) {
            // The featured header is removed before the common header because
            // findCommonHeaderIndex counts the featured header; once it is gone, the common header
            // is looked for one row higher.
            removeFeaturedHeader();
            removeExtraItem();
            removeCommonHeader();
            return;
        } else {
            updateFeaturedHeader();
            updateCommonHeader();
            return;
        }
    }

    private void updateCommonHeader() {
        if (findCommonHeaderIndex() != -1) {
            this.adapter.replaceItem(findCommonHeaderIndex(), buildCommonHeader());
            return;
        }
        // The common header follows the featured section
        int commentIndex = (getReviewingOffset() + getFeaturedHeaderCount()) + this.featuredComments.size();
        if (this.hasExtraItem) {
            commentIndex++;
        }
        this.adapter.insertItem(commentIndex, buildCommonHeader());
    }

    private void updateFeaturedHeader() {
        if (findFeaturedHeaderIndex() != -1) {
            this.adapter.replaceItem(findFeaturedHeaderIndex(), buildFeaturedHeader());
        } else {
            // The featured header goes right after the tip, that is at row 1 with a tip and at row
            // 0 without one.
            this.adapter.insertItem(getReviewingOffset(), buildFeaturedHeader());
        }
    }

    private void updateCollapsedFooter() {
        // The footer is changed only once every page is loaded, since before that it may not have
        // been built yet.
        if (this.endReached) {
            if (this.collapsedCount > 0) {
                if (findCollapsedIndex() != -1) {
                    this.adapter.replaceItem(findCollapsedIndex(), buildCollapsedItem());
                } else {
                    // The collapsed footer goes after both sections
                    int commentIndex = (getReviewingOffset() + getFeaturedHeaderCount()) + this.featuredComments.size();
                    if (this.hasExtraItem) {
                        commentIndex++;
                    }
                    this.adapter.insertItem((commentIndex + getCommonHeaderCount()) + this.commonComments.size(), buildCollapsedItem());
                }
            } else {
                if (findCollapsedIndex() != -1) {
                    this.adapter.removeItem(findCollapsedIndex());
                }
                // When the only row left is the empty-state row, it is replaced by a card holding
                // createEmptyView.
                if (this.adapter.getItemCount() == 1 && this.adapter.getItem(0).getType() == CommentItemTypes.TYPE_EMPTY) {
                    this.adapter.clearAllItems();
                    this.adapter.addItems(CommentItemFactory.wrapCardItem(createEmptyView()));
                }
            }
        }
    }

    private void removeFeaturedHeader() {
        // Does nothing when no featured header is found.
        if (findFeaturedHeaderIndex() != -1) {
            this.adapter.removeItem(findFeaturedHeaderIndex());
        }
    }

    private void removeCommonHeader() {
        // Does nothing when no common header is found.
        if (findCommonHeaderIndex() != -1) {
            this.adapter.removeItem(findCommonHeaderIndex());
        }
    }

    private void removeExtraItem() {
        // The extra row is expected at the featured list size plus one; it is removed only when
        // the adapter has rows, and the flag is cleared in either case.
        if (this.hasExtraItem) {
            int commentIndex = this.featuredComments.size();
            if (this.hasExtraItem) {
                commentIndex++;
            }
            if (this.adapter.getItemCount() > 0) {
                this.adapter.removeItem(commentIndex);
            }
            this.hasExtraItem = false;
        }
    }

    private void showCommentSuccessSnackbar() {
        // The snackbar action scrolls to the newest row. If the last fully visible row is more
        // than 10 rows from the end, the list first jumps to ten rows from the end, so the smooth
        // scroll covers at most ten rows; for example, with 50 rows and row 12 visible, it jumps
        // to 40 and then glides to 49.
        onSnackbarAction(SnackbarUtils.makeSnackbar(this.binding.getRoot(), R.string.comment_success, null, R.string.action_view, view -> {
            if (((LinearLayoutManager) this.recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition() < this.adapter.getItemCount() - 10) {
                this.recyclerView.scrollToPosition(this.adapter.getItemCount() - 10);
            }
            this.recyclerView.smoothScrollToPosition(this.adapter.getItemCount() - 1);
        }, null), this.binding.getRoot());
    }

    private int getReviewingOffset() {
        // 1 when the tip row occupies position 0, else 0; every index helper starts from this
        // offset.
        return hasReviewingItem() ? 1 : 0;
    }

    private int getFeaturedHeaderCount() {
        return findFeaturedHeaderIndex() == -1 ? 0 : 1;
    }

    private int getCommonHeaderCount() {
        return findCommonHeaderIndex() == -1 ? 0 : 1;
    }

    private boolean hasReviewingItem() {
        // Only position 0 is checked, so a tip row anywhere else is not recognised.
        return this.adapter.getItemCount() > 0 && this.adapter.getItemType(0) == CommentItemTypes.TYPE_REVIEWING_TIPS;
    }

    private int findCollapsedIndex() {
        // The collapsed footer is expected in the slot after findFooterIndex(); -1 is returned
        // when that slot is past the end or holds another type.
        int index = findFooterIndex() + 1;
        if (this.adapter.getItemCount() < index + 1 || this.adapter.getItemType(index) != CommentItemTypes.TYPE_FOOTER) {
            return -1;
        }
        return index;
    }

    private int findFeaturedHeaderIndex() {
        // A header row directly after the tip, or at row 0 without one, counts as the featured
        // header.
        if (this.adapter.getItemCount() < getReviewingOffset() + 1 || this.adapter.getItemType(getReviewingOffset()) != CommentItemTypes.TYPE_HEADER) {
            return -1;
        }
        return getReviewingOffset();
    }

    private int findCommonHeaderIndex() {
        // The common header is expected after the tip, the featured header, the featured comments
        // and the extra row; with a tip, a featured header and 2 featured comments that is row 4.
        // A row of another type there gives -1.
        int index = (((getReviewingOffset() + (findFeaturedHeaderIndex() == -1 ? 0 : 1)) + this.featuredComments.size()) + (this.hasExtraItem ? 1 : 0)) + 0;
        if (this.adapter.getItemCount() < index + 1 || this.adapter.getItemType(index) != CommentItemTypes.TYPE_HEADER) {
            return -1;
        }
        return index;
    }

    private void loadDraft() {
        // The store answers through a callback; a null result leaves draftLoaded false, so the
        // next load asks again.
        if (!this.draftLoaded) {
            CommentDraftStore.loadDraft(getContext(), this.resourceType, this.resourceId, entity -> {
                if (entity != null) {
                    this.draftLoaded = true;
                    restoreDraft(entity);
                }
            });
        }
    }

    private CommentDraft saveDraft() {
        // Returns null once the binding is gone, so callers must handle a null draft.
        if (this.binding == null) {
            return null;
        }
        CommentDraft entity = new CommentDraft();
        entity.content = this.binding.commentEditView.getText().toString();
        entity.resourceId = this.resourceId;
        entity.resourceType = this.resourceType;
        // The reply target's id and author name are stored so that restoreDraft can rebuild it;
        // this needs the reply comment's author and member to be set.
        if (this.replyComment != null) {
            entity.replyCommentId = this.replyComment.id;
            entity.replyAuthorName = this.replyComment.author.member.name;
        }
        // The current text is saved even when it is empty.
        if (this.binding.commentEditView.getText().toString().isEmpty() && this.draftLoaded) {
            CommentDraftStore.saveDraft(getContext(), entity);
        } else {
            CommentDraftStore.saveDraft(getContext(), entity);
        }
        return entity;
    }

    private void restoreDraft(CommentDraft entity) {
        // A positive reply id marks a draft written as a reply; a bare Comment with only the id
        // and author name is enough to restore the reply target.
        if (entity.replyCommentId > 0) {
            Comment comment = new Comment();
            comment.id = entity.replyCommentId;
            comment.author = new Author();
            comment.author.member = new People();
            comment.author.member.name = entity.replyAuthorName;
            setReplyTarget(comment);
        }
        this.binding.commentEditView.setText(entity.content);
        // Puts the cursor at the end of the restored text before the keyboard is shown.
        this.binding.commentEditView.setSelection(entity.content.length());
        KeyboardUtils.showKeyboardOnFocus(getContext(), this.binding.commentEditView);
    }

    private void subscribeCommentEvents() {
        // Each label event, received on the main thread until the view is destroyed, recomputes
        // commentStatus and reapplies the input state through hideInputIfDisabled.
        RxBus.getInstance().toObservable(CommentLabel.class).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<CommentLabel>) label -> {
            this.commentStatus = BaseCommentFragment.getBrandCommentStatus(getContext(), label.getLabel());
            hideInputIfDisabled();
        });
    }

    private void initSheet() {
        // The card detached in createSheetController becomes the sheet content, using the layout
        // params from sheetBehavior.
        if (this.sheetController != null) {
            this.sheetController.setContentView(this.cardView, this.sheetBehavior.layoutParams());
            this.sheetController.setOnExpandListener(() -> {
                if (this.sheetController.getState() == SheetStateHelper.State.EXPANDED && !this.sheetExpanded) {
                    this.sheetExpanded = true;
                    requestComments();
                    // The keyboard opens only when the launch asked for input and the edit box has
                    // not been locked; lockInput sets the input type to 0.
                    if (getArguments().getBoolean("extra_show_input") && this.binding.commentEditView.getInputType() != 0) {
                        KeyboardUtils.showKeyboardOnFocus(getActivity(), this.binding.commentEditView);
                    }
                }
            });
            this.sheetController.setOnSheetStateChangedListener((CommentSheetLayout.OnSheetStateChangedListener) state -> {
                // Any state change clears the expanded flag and hides the keyboard, so collapsing
                // the sheet also closes the input.
                this.sheetExpanded = false;
                hideKeyboard();
            });
            this.sheetController.setOnProgressListener((CommentSheetLayout.OnProgressListener) offset -> {
            });
        }
    }

    private void hideKeyboard() {
        // The keyboard can be hidden only through a focused view's window token, so nothing
        // happens without an activity, a focused view or a token; the edit box loses focus only
        // when the keyboard was hidden.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService("input_method");
        if (imm != null) {
            Activity activity = getActivity();
            if (imm != null && !(activity == null || activity.getCurrentFocus() == null || activity.getCurrentFocus().getWindowToken() == null)) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                this.binding.commentEditView.clearFocus();
            }
        }
    }

    private void createSheetController() {
        // The sheet height is the screen height minus the status bar. The card is removed from its
        // inflated parent because an Android view can have only one parent, and initSheet adds it
        // to the sheet next.
        this.sheetBehavior = new SheetBehavior(this, DisplayUtils2.getScreenHeight(getActivity()) - DisplayUtils2.getStatusBarHeight(getActivity()), getStatusBarColor());
        ((ViewGroup) this.cardView.getParent()).removeView(this.cardView);
    }

    private void lockInput() {
        // Input type 0 stops the keyboard from opening for the edit box; the expand listener reads
        // this value.
        this.binding.commentEditView.setInputType(0);
        this.binding.commentEditView.setFocusable(false);
        this.inputLocked = true;
    }

    private void setupLayout(View view) {
        // Pushes the content's first inner view below the system bar.
        View collapse = ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(0);
        if (collapse != null) {
            ((FrameLayout.LayoutParams) collapse.getLayoutParams()).topMargin = this.systemBar.getHeight();
        }
        FrameLayout.LayoutParams commentParams = (FrameLayout.LayoutParams) this.binding.replyContainer.getLayoutParams();
        FrameLayout.LayoutParams refreshParams = (FrameLayout.LayoutParams) this.refreshLayout.getLayoutParams();
        // The list starts 56 dp below the top; its bottom margin is set in a posted task, because
        // the reply bar has no measured height until layout has run.
        refreshParams.topMargin = DisplayUtils2.dpToPixel(getContext(), 56.0f);
        this.binding.replyContainer.post(() -> refreshParams.bottomMargin = this.binding.replyContainer.getMeasuredHeight() + commentParams.bottomMargin);
        // The sheet behavior must exist and the card must be detached before initSheet runs
        // further down.
        createSheetController();
        setNavigationListener((View.OnClickListener) view1 -> {
            KeyboardUtils.hideKeyboard(view1);
            this.sheetController.dismiss();
        });
        setCloseIcon();
        // Pull-to-refresh is turned off; the spinner is driven only from code.
        this.refreshLayout.setEnabled(false);
        int white = getResources().getColor(R.color.GBK99A);
        setToolbarBackground(white, white);
        // Focus logs a comment action and switches to the focused hint; losing focus restores the
        // normal hint.
        this.binding.commentEditView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && v == this.binding.commentEditView) {
                Analytics.actionBuilder().setActionType(Action.Type.Comment).markInstant().id(1209).build();
            }
            if (hasFocus) {
                this.binding.commentEditView.setHint(getString(R.string.comment_add_comment_focus));
            } else {
                this.binding.commentEditView.setHint(getString(R.string.comment_add_comment_normal));
            }
        });
        initSheet();
        refresh(false);
    }

    /**
     * Requests the first page. Its results go to onCommentsLoaded, which resets the counters,
     * unlike loadPage, whose results are appended. Answer and article requests also pass "open".
     */
    private void requestComments() {
        // Types with only a paged call ask for their first page at offset 0. Any other type issues
        // nothing here.
        switch (this.resourceType) {
            case "answer":
                this.requestSubscription = this.commentApi.getAnswerComments(this.resourceId, "open", this.reverseOrder).compose(bindLifecycleAndScheduler()).subscribe(this.onCommentsLoaded, this.onCommentsError);
                break;
            case "question":
                this.requestSubscription = this.commentApi.getQuestionCommentsPage(this.resourceId, this.reverseOrder, 0).compose(bindLifecycleAndScheduler()).subscribe(this.onCommentsLoaded, this.onCommentsError);
                break;
            case "collection":
                this.requestSubscription = this.commentApi.getCollectionCommentsPage(this.resourceId, this.reverseOrder, 0).compose(bindLifecycleAndScheduler()).subscribe(this.onCommentsLoaded, this.onCommentsError);
                break;
            case "ebook":
                this.requestSubscription = this.commentApi.getBookCommentsPage(this.resourceId, this.reverseOrder, 0).compose(bindLifecycleAndScheduler()).subscribe(this.onCommentsLoaded, this.onCommentsError);
                break;
            case "book_review":
                this.requestSubscription = this.commentApi.getBookReviewComments(this.resourceId, this.reverseOrder, 0).compose(bindLifecycleAndScheduler()).subscribe(this.onCommentsLoaded, this.onCommentsError);
                break;
            case "article":
                this.requestSubscription = this.commentApi.getArticleComments(this.resourceId, "open", this.reverseOrder).compose(bindLifecycleAndScheduler()).subscribe(this.onCommentsLoaded, this.onCommentsError);
                break;
            case "promotion":
                this.requestSubscription = this.commentApi.getPromotionComments(this.resourceId, this.reverseOrder).compose(bindLifecycleAndScheduler()).subscribe(this.onCommentsLoaded, this.onCommentsError);
                break;
            case "pin":
                this.requestSubscription = this.commentApi.getPinComments(this.resourceId, this.reverseOrder).compose(bindLifecycleAndScheduler()).subscribe(this.onCommentsLoaded, this.onCommentsError);
                break;
            case "link":
                this.requestSubscription = this.commentApi.getLinkComments(this.resourceId, this.reverseOrder).compose(bindLifecycleAndScheduler()).subscribe(this.onCommentsLoaded, this.onCommentsError);
                break;
            default:
                break;
        }
    }

    protected void onPageResult(CommentList paging) {
        // Hands a loaded list to the base class's data handler.
        super.onDataLoaded(paging);
    }

    protected void onMoreLoaded(ZHObjectList data) {
        // Further pages are handled like those from loadPage and appended.
        appendPage((CommentList) data);
    }

    public void setSheetController(CommentSheetLayout sheetController) {
        // Must be set before the view is created so that initSheet can wire the listeners; the
        // navigation button dismisses this sheet.
        this.sheetController = sheetController;
    }

    protected int getStatusBarColor() {
        // Status bar color passed to the sheet behavior.
        return ContextCompat.getColor(getContext(), R.color.comment_status_bar_color);
    }

    @Override
    public SystemBar getSystemBar() {
        return this.systemBar;
    }

    @Override
    protected void refreshData(boolean force) {
    }

    public String getUrl() {
        // Builds the link for this fragment's resource from its id, type and answer author id.
        return buildCommentUrl(this.resourceId, this.resourceType, this.answerAuthorId);
    }

    @Override
    protected void refreshIfNeeded() {
    }

    @Override
    protected void hideInputIfDisabled() {
        if (!this.closedByAdmin) {
            // Clearing the reply target here is what makes the cancel-reply menu item work.
            this.replyComment = null;
            if (AccountManager.getInstance().isSignedIn()) {
                this.binding.commentEditView.setText("");
                if (this.commentStatus != null) {
                    String reason = this.commentStatus.reason;
                    if (TextUtils.isEmpty(reason)) {
                        if (this.commentStatus.status) {
                            this.binding.commentEditView.setHint(getString(R.string.comment_add_comment_normal));
                        } else {
                            this.binding.commentEditView.setHint(getString(AccountManager.getInstance().isCurrentUser(this.answerAuthorId) ? R.string.comment_disallow_default_author_hint : R.string.comment_disallow_default_hint));
                        }
                    } else {
                        this.binding.commentEditView.setHint(reason);
                    }
                    if (!this.commentStatus.status) {
                        this.binding.commentEditView.setBackgroundResource(0);
                        // The send button is hidden when commenting is disallowed.
                        this.binding.sendButton.setVisibility(View.GONE);
                        lockInput();
                    }
                } else {
                    // Without a known status the generic add-comment hint is used and input stays
                    // open.
                    this.binding.commentEditView.setHint(getString(R.string.comment_add_comment));
                }
            } else {
                this.binding.commentEditView.setText("");
                this.binding.commentEditView.setHint(getString(R.string.comment_need_login));
                lockInput();
            }
            // Refreshes the menu so the cancel-reply item hides now that the reply target is
            // cleared.
            refreshMenu();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment1;
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The card found here is detached later and shown inside the sheet, so this must run
        // before createSheetController.
        this.binding = (FragmentComment1Binding) DataBindingUtil.inflate(inflater, R.layout.fragment_comment1, container, false);
        View value = this.binding.getRoot();
        if (value == null) {
            return null;
        }
        this.cardView = (ZHCardView) value.findViewById(R.id.comment_inner);
        return value;
    }

    protected AnalyticsContent[] getAnalyticsRefs() {
        // Holds one entry, which is null for resource types that getContentRef does not map.
        return new AnalyticsContent[]{getContentRef(this.resourceId, this.resourceType)};
    }

    @Override
    protected List buildItems(ZHObjectList data) {
        return toItems((CommentList) data);
    }

    protected void appendPage(CommentList paging) {
        // Appends a page through the base class's refresh-result path.
        super.showRefreshResult(paging);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cancelling a reply resets the input through hideInputIfDisabled, which clears the reply
        // target.
        if (item.getItemId() == R.id.action_cancel_reply_to) {
            hideInputIfDisabled();
        } else if (item.getItemId() == R.id.action_reverse_order) {
            Analytics.actionBuilder().setActionType(Action.Type.Change).setElementType(Element.Type.Button).setInstant(false).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder().setModuleType(Module.Type.ToolBar)}).id(1207).build();
            // Switching order disposes the pending request, clears every row, resets the paging
            // state through refresh, requests the first page in the new order and swaps the
            // visible menu item.
            this.reverseOrder = true;
            ToastUtils.showToast(getContext(), R.string.toast_text_reverse_order_comment);
            DisposableUtils.dispose(this.requestSubscription);
            this.adapter.clearAllItems();
            refresh(false);
            requestComments();
            refreshMenu();
        } else if (item.getItemId() == R.id.action_normal_order) {
            Analytics.actionBuilder().setActionType(Action.Type.Change).setElementType(Element.Type.Button).setInstant(false).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder().setModuleType(Module.Type.ToolBar)}).id(1207).build();
            this.reverseOrder = false;
            ToastUtils.showToast(getContext(), R.string.toast_text_normal_order_comment);
            DisposableUtils.dispose(this.requestSubscription);
            this.adapter.clearAllItems();
            refresh(false);
            requestComments();
            refreshMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The draft is posted on the bus even when saveDraft returned null because the binding is
        // gone, so listeners must handle a null draft. The sheet is reset afterwards.
        CommentDraft entity = saveDraft();
        RxBus.getInstance().post(new CommentEntry(entity, this.resourceId));
        if (this.sheetController != null) {
            this.sheetController.reset();
        }
    }

    protected String getCommentKey() {
        // Same key as the intent tag from newIntent.
        return getCommentBucket(this.resourceId, this.resourceType);
    }

    @Override
    public void refresh(boolean showProgress) {
        // Runs when no load is in progress, or when the spinner is already showing. Clearing
        // endReached means comment events request the list again instead of editing rows until the
        // last page arrives again.
        if (!this.loading || this.refreshLayout.isRefreshing()) {
            this.loading = true;
            this.endReached = false;
            this.errorMessage = null;
            this.errorInfo = null;
            if (!this.refreshLayout.isRefreshing()) {
                this.refreshLayout.setRefreshing(true);
            }
            // Posting defers the data callback until the refresh layout has handled the spinner
            // change.
            this.refreshLayout.post(() -> addCallback((BasePagingFragment.Callback) callback -> refreshData(showProgress)));
        }
    }

    @Override
    protected BaseAdapter2.AdapterItem createStateItem(boolean isEmpty) {
        // An empty result shows the comment illustration with the current error message; any other
        // state uses the view from createEmptyView.
        if (isEmpty) {
            return PayloadFactory.emptyPayload(new EmptyHolder2.EmptyState(getResources().getDrawable(R.drawable.bg_empty_comment), this.errorMessage, null, false));
        }
        return PayloadFactory.emptyPayload(createEmptyView());
    }
}
