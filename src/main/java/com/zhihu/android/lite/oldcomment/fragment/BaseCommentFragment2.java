/*
 * Shows a paged comment list for one resource (identified by type and id) with a reply bar pinned
 * below it. onCreate reads the resource and the comment status from the arguments. onViewCreated
 * subscribes to RxBus events and wires the input bar's listeners. Taps on cards go through
 * onItemChildClick, which can toggle a vote, open a thread, approve a censored comment or open an
 * action sheet. Network results are posted back to RxBus as CommentItem events, which subclasses
 * apply in onCommentItemEvent. The closedByAdmin flag, set from load outcomes, drives both the
 * reply bar's visibility and the state item shown in the list.
 */
package com.zhihu.android.lite.oldcomment.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.EditText;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zhihu.android.api.model.ApiError;
import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.CommentStatus;
import com.zhihu.android.api.model.ZHObject;
import com.zhihu.android.api.model.ZHObjectList;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.router.ZhihuUrls;
import com.zhihu.android.app.router.UrlRouter;
import com.zhihu.android.app.ui.fragment.BasePagingFragment;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.widget.holder.EmptyHolder2;
import com.zhihu.android.app.ui.widget.holder.LinkTextHolder;
import com.zhihu.android.app.ui.widget.item.PayloadFactory;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.BindPhoneHelper;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.LoginUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.SnackbarUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.comment.event.CommentDeletedEvent;
import com.zhihu.android.comment.utils.CommentTextUtils;
import com.zhihu.android.data.analytics.ActionBuilder;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.extra.ZaExtraInfo;
import com.zhihu.android.data.analytics.extra.LinkAttr;
import com.zhihu.android.data.analytics.extra.StatusResultAttr;
import com.zhihu.android.lite.oldcomment.AppResources;
import com.zhihu.android.lite.oldcomment.api.CommentApi;
import com.zhihu.android.lite.oldcomment.binding.FragmentComment1Binding;
import com.zhihu.android.lite.oldcomment.model.CommentItem;
import com.zhihu.android.lite.oldcomment.entity.CommentRecord;
import com.zhihu.android.lite.oldcomment.weight.CommentItemDecoration;
import com.zhihu.android.lite.oldcomment.weight.CommentItemFactory;
import com.zhihu.android.lite.oldcomment.weight.CommentItemTypes;
import com.zhihu.android.lite.oldcomment.weight.OldCommentAdapter;
import com.zhihu.android.lite.oldcomment.weight.viewholder.CommentViewHolder;
import com.zhihu.android.lite.oldcomment.weight.viewholder.ReviewingTipsViewHolder;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.ElementName;
import com.zhihu.za.proto.Module;
import com.zhihu.za.proto.StatusInfo;
import com.zhihu.za.proto.StatusResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Generic over the list type T that BasePagingFragment pages through. Subclasses must implement
 * onCommentItemEvent and do their own loading. They can override isInputAllowed to turn the page
 * into a read-only view.
 */
public abstract class BaseCommentFragment2<T extends ZHObjectList> extends BasePagingFragment<T> implements ParentFragment.BackHandler, BaseAdapter2.ItemClickListener {

    // item types whose preceding header is removed together with them
    private static final List<Integer> pinnedTypes = new ArrayList<>();

    static {
        // Header, empty and footer types are the only entries, and removeItemAt is the only
        // reader.
        Collections.addAll(pinnedTypes, CommentItemTypes.TYPE_HEADER, CommentItemTypes.TYPE_EMPTY, CommentItemTypes.TYPE_FOOTER);
    }

    /**
     * Selects the URL scheme in getResourceUrl and is sent with each new comment. A value outside
     * the known set yields a null resource URL.
     */
    protected String resourceType;
    /**
     * Parsed in onCreate from the arguments; 0 when the argument is missing or unreadable.
     */
    protected long resourceId;
    /**
     * Null means a top-level comment. The submit listener then passes -1 as the reply id, which
     * submitComment sends as no reply.
     */
    protected Comment replyComment;
    protected CommentApi commentApi;
    protected SparseBooleanArray positionFlags = new SparseBooleanArray();
    protected FragmentComment1Binding binding;
    /**
     * Becomes true only after a 403 in onResponseError. Both onDataLoaded and onLoadError reset it
     * to false.
     */
    protected boolean closedByAdmin;
    /**
     * When non-null with status false, comment writing is disallowed and its reason (or a default
     * hint) is shown as a toast. A null value imposes no restriction in any check here.
     */
    protected CommentStatus commentStatus;
    /**
     * Non-null while a comment submission is in flight. submitComment does nothing while it is
     * set, and each callback clears it so a retry is possible.
     */
    protected Disposable submitDisposable;
    /**
     * In-flight guard for censor approval, handled the same way as submitDisposable.
     */
    protected Disposable approveDisposable;
    private TextWatcher textWatcher = new TextWatcher() {
        private int previousLength;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            this.previousLength = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            // The send button is enabled only if the text has a non-whitespace character. For
            // example, "  " trims to length 0 and disables it, while " a" enables it.
            if (text.length() != 0 && text.toString().trim().length() != 0) {
                binding.sendButton.setEnabled(true);
            } else {
                binding.sendButton.setEnabled(false);
            }
        }
    };
    /**
     * A tap on the input only shows why commenting is disallowed. It does not block typing; the
     * reply bar's visibility and the focus check do that.
     */
    private View.OnClickListener disallowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (commentStatus != null && !commentStatus.status) {
                String msg = !TextUtils.isEmpty(commentStatus.reason) ? commentStatus.reason : getString(AppResources.StringResources.comment_disallow_default_hint);
                ToastUtils.showLongToast(getActivity(), msg);
            }
        }
    };
    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Submission continues only when checkLogin returns false. The callback given to
            // checkLogin only records an instant Comment analytics action.
            if (!AccountHelper.checkLogin(getResourceUrl(), AppResources.StringResources.guest_prompt_dialog_title_comment,
                    AppResources.StringResources.guest_prompt_dialog_message_comment, getActivity(), new AccountHelper.LoginCallback() {
                        @Override
                        public void onLoggedIn() {
                            Analytics.action(Action.Type.Comment)
                                    .markInstant()
                                    .build();
                        }
                    })) {
                EditText commentEditView = binding.commentEditView;
                // The text is checked again here, independent of the button state, so blank input
                // never reaches the API. The reply id is -1 when no reply target has been set.
                if (!TextUtils.isEmpty(commentEditView.getText()) && commentEditView.getText().toString().trim().length() != 0) {
                    submitComment(commentEditView, resourceId, replyComment == null ? -1L : replyComment.id);
                }
            }
        }
    };
    /**
     * Attached only for signed-in, non-guest accounts. When the input gains focus and
     * checkBindPhone returns false, focus is dropped so nothing can be typed.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus && binding.commentEditView == v && getActivity() != null) {
                if (!BindPhoneHelper.checkBindPhone(getHostActivity())) {
                    binding.commentEditView.clearFocus();
                }
            }
        }
    };

    /**
     * The header above a removed item goes too, but only when the item that slides into position i
     * is a header, empty or footer item. Example: [header, comment, footer] with i = 1 becomes
     * [header, footer], and since item 0 is a header and the footer is pinned, the result is
     * [footer]. The i > 0 and size checks keep both lookups in range.
     */
    private void removeItemAt(int i) {
        adapter.removeItem(i);
        if (i > 0 && adapter.getItem(i - 1).getType() == CommentItemTypes.TYPE_HEADER && adapter.getItems().size() > i) {
            BaseAdapter2.AdapterItem item = adapter.getItem(i);
            if (pinnedTypes.contains(item.getType())) {
                adapter.removeItem(i - 1);
            }
        }
    }

    /**
     * Runs at most one approval at a time and only for comments with a non-negative id. Only a 204
     * reply counts as approved; any other successful code shows the failure toast. On success the
     * holder's review state is reset and a CommentItem with code 8 is posted.
     */
    private void approveCensored(BaseAdapter2.ItemViewHolder holder) {
        Comment comment = ((CommentViewHolder) holder).getComment();
        if (approveDisposable == null && comment != null && comment.id >= 0) {
            ((ActionBuilder) Analytics.action(Action.Type.Click).setElementName(ElementName.Type.PublicShow)
                    .bindViewPath(((CommentViewHolder) holder).itemView)).build();

            approveDisposable = commentApi.approveComment(String.valueOf(comment.id))
                    .compose(bindLifecycleAndScheduler())
                    .subscribe(response -> {
                        approveDisposable = null;
                        if (response.isSuccessful()) {
                            if (response.code() == 204) {
                                ToastUtils.showToast(getContext(), AppResources.StringResources.comment_censor_approve_toast);
                                ((CommentViewHolder) holder).resetReviewState();
                                RxBus.getInstance().post(new CommentItem(resourceId, resourceType, comment, 8));
                            } else {
                                ToastUtils.showToast(getContext(), AppResources.StringResources.comment_censor_approve_failed_toast);
                            }
                        } else {
                            ToastUtils.showToast(getContext(), AppResources.StringResources.comment_censor_approve_failed_toast);
                        }
                    }, throwable -> {
                        approveDisposable = null;
                        ToastUtils.showToast(getContext(), AppResources.StringResources.comment_censor_approve_failed_toast);
                    });
        }
    }

    /**
     * Updates the vote optimistically: the flag and count change and the card is redrawn before
     * the request goes out. Example: count 10, not voting becomes voting with 11. An upvote also
     * clears disliked. A request failure or an unlisted error code reverts the flag and count.
     * Codes 4031 and 180000 keep the change and only open the bind-phone dialog or the in-app
     * page.
     */
    private void toggleVote(final CommentViewHolder holder) {
        final Comment comment = holder.getComment();
        comment.voting = !comment.voting;
        comment.voteCount = comment.voteCount + (comment.voting ? 1 : -1);
        if (comment.voting) {
            comment.disliked = false;
        }
        holder.updateComment(comment);
        ((ActionBuilder) ((ActionBuilder) ((ActionBuilder) Analytics.actionBuilder().id(2373))
                .setActionType(comment.voting ? Action.Type.Upvote : Action.Type.UnUpvote)
                .setElementType(Element.Type.Button)
                .addModuleInfos(new ModuleInfoBuilder().setModuleType(Module.Type.CommentList)
                        .setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment)
                                .setId(String.valueOf(comment.id))
                                .parentId(String.valueOf(resourceId))),
                        new ModuleInfoBuilder().setModuleType(Module.Type.CommentList)))
                .setInstant(false))
                .build();

        // comment.voting already holds the new state, so false here means the user has just
        // withdrawn the vote.
        if (!comment.voting) {
            // Unvoting names the current account's member id, which this code assumes is
            // non-null behind the earlier login checks.
            commentApi.removeVoter(comment.id, AccountManager.getInstance().getAccount().getPeopleId())
                    .compose(bindLifecycleAndScheduler())
                    .subscribe(response -> {
                        if (response.isSuccessful()) {
                            RxBus.getInstance().post(new CommentItem(resourceId, resourceType, comment, 18));
                        } else {
                            ApiError error = ApiError.from(response.errorBody());
                            switch (error.getCode()) {
                                case 4031:
                                    BindPhoneHelper.showBindPhoneDialog(getHostActivity());
                                    break;
                                case 180000: // 反作弊封禁
                                    UrlRouter.openInAppWithFallback(getContext(), "https://www.app.example/antispam/unblock", false);
                                    break;
                                default:
                                    // Flipping again and applying the same formula undoes the
                                    // change. Example: after a withdrawal left false and 9, this
                                    // restores true and 10. The disliked flag is not restored.
                                    comment.voting = !comment.voting;
                                    comment.voteCount = comment.voteCount + (comment.voting ? 1 : -1);
                                    holder.updateComment(comment);
                                    ToastUtils.showToastOrDefault(getContext(), error.getMessage());
                                    break;
                            }
                        }
                    }, throwable -> {
                        comment.voting = !comment.voting;
                        comment.voteCount = comment.voteCount + (comment.voting ? 1 : -1);
                        holder.updateComment(comment);
                        ToastUtils.showDefaultError(getContext());
                    });
        } else {
            commentApi.voteComment(comment.id)
                    .compose(bindLifecycleAndScheduler())
                    .subscribe(response -> {
                        if (response.isSuccessful()) {
                            RxBus.getInstance().post(new CommentItem(resourceId, resourceType, comment, 17));
                        } else {
                            ApiError error = ApiError.from(response.errorBody());
                            switch (error.getCode()) {
                                case 4031:
                                    BindPhoneHelper.showBindPhoneDialog(getHostActivity());
                                    break;
                                case 180000: // 反作弊封禁
                                    UrlRouter.openInAppWithFallback(getContext(), "https://www.app.example/antispam/unblock", false);
                                    break;
                                default:
                                    comment.voting = !comment.voting;
                                    comment.voteCount = comment.voteCount + (comment.voting ? 1 : -1);
                                    holder.updateComment(comment);
                                    ToastUtils.showToastOrDefault(getContext(), error.getMessage());
                                    break;
                            }
                        }
                    }, throwable -> {
                        comment.voting = !comment.voting;
                        comment.voteCount = comment.voteCount + (comment.voting ? 1 : -1);
                        holder.updateComment(comment);
                        ToastUtils.showDefaultError(getContext());
                    });
        }
    }

    /**
     * Does nothing when input is disallowed, because hideInputIfDisabled already keeps the bar
     * hidden then. Otherwise an admin closure hides the bar and keyboard, and any other outcome
     * shows the bar.
     */
    private void updateInputVisibility() {
        if (isInputAllowed()) {
            if (closedByAdmin) {
                binding.replyContainer.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboard(binding.commentEditView);
            } else {
                binding.replyContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void dislikeComment(Comment comment) {
        // Uses the server's CommentStatus reply as the source of the disliked flag and count.
        commentApi.dislikeComment(comment.id)
                .compose(bindLifecycleAndScheduler())
                .subscribe(response -> {
                    if (response.isSuccessful()) {
                        CommentStatus dislikeInfo = (CommentStatus) response.body();
                        // Captured before the comment's fields change, so it reflects whether the
                        // comment was upvoted or collapsed before the dislike.
                        boolean toRemove = comment.voting || comment.collapsed;
                        comment.disliked = dislikeInfo.isDisliked();
                        comment.dislikeCount = dislikeInfo.getDislikeCount();
                        // A dislike cancels an existing upvote. Example: voting with count 5
                        // becomes not voting with 4. The item leaves the list only if the comment
                        // was upvoted or collapsed beforehand.
                        if (comment.disliked) {
                            if (comment.voting) {
                                comment.voting = false;
                                comment.voteCount = comment.voteCount - 1;
                            }
                            if (toRemove) {
                                removeComment(comment);
                            }
                        }
                        // Shown for any successful response, including one where the server
                        // reports the comment as not disliked.
                        ToastUtils.showToast(getContext(), AppResources.StringResources.toast_dislike_success);
                    } else {
                        ToastUtils.showError(getContext(), response.errorBody());
                    }
                }, throwable -> ToastUtils.showDefaultError(getContext()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resourceType = getArguments().getString("extra_resource_type");
        // The id may arrive as a String or a Long. A non-numeric string, another type (class cast)
        // or a missing value (null unboxing) all land in the catch and give 0.
        try {
            Object resourceId = getArguments().get("extra_resource_id");
            if (resourceId instanceof String) {
                this.resourceId = Long.parseLong((String) resourceId);
            } else {
                this.resourceId = (Long) resourceId;
            }
        } catch (Exception e) {
            this.resourceId = 0;
        }
        commentStatus = ZHObject.unpackFromBundle(getArguments(), "extra_comment_status", CommentStatus.class);
        // Created once per instance. Because the instance is retained, this service outlives view
        // recreation.
        commentApi = NetworkUtils.createService(CommentApi.class);
        // The comment page's title and close button are on its system bar, as on BaseCommentFragment's pages.
        setSystemBarEnabled(true);
        // The instance is retained across configuration changes. The RxBus subscription is tied to
        // DESTROY_VIEW, so it is made in onViewCreated and renewed with each recreated view.
        setRetainInstance(true);
    }

    @Override
    protected BaseAdapter2 createAdapter(View contentView, Bundle savedInstanceState) {
        // Receives the fragment, which implements BaseAdapter2.ItemClickListener.
        return new OldCommentAdapter(this);
    }

    @Override
    protected EmptyHolder2.EmptyState createEmptyView() {
        return new EmptyHolder2.EmptyState(getContext(), AppResources.DrawableResources.bg_empty_comment, AppResources.StringResources.empty_text_comment, -1);
    }

    @Override
    protected LinkTextHolder.LinkTextData buildNoMoreTip() {
        // Tip shown once there are no more pages, with a 24dp value converted to pixels.
        return new LinkTextHolder.LinkTextData(DisplayUtils2.dpToPixel(getContext(), 24.0F), getString(AppResources.StringResources.no_more_content_tip));
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(View contentView, Bundle savedInstanceState) {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Empty hook. showCommentSuccess passes it the snackbar it built plus the reply container, for
     * subclasses to position or decorate.
     */
    public void onSnackbarAction(Snackbar snackbar, View v) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Delivers events on the main thread and dispatches only CommentItem and
        // CommentDeletedEvent. The subscription ends with the view.
        RxBus.getInstance().toObservable()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o instanceof CommentItem) {
                        onCommentItemEvent((CommentItem) o);
                    } else if (o instanceof CommentDeletedEvent) {
                        onCommentEvent((CommentDeletedEvent) o);
                    }
                });
        // The reply container is checked for null before its elevation is set.
        if (binding.replyContainer != null) {
            ViewCompat.setElevation(binding.replyContainer, 20.0F);
        }
        binding.sendButton.setOnClickListener(this.submitClickListener);
        binding.commentEditView.addTextChangedListener(this.textWatcher);
        binding.commentEditView.setOnClickListener(this.disallowClickListener);
        // Guests and signed-out users get neither the focus listener nor the explicit focusable
        // flag.
        if (AccountManager.getInstance().isSignedIn() && !AccountHelper.isGuest()) {
            binding.commentEditView.setOnFocusChangeListener(this.focusChangeListener);
            binding.commentEditView.setFocusable(true);
        }
        hideInputIfDisabled();
        binding.sendButton.setIndeterminateTintColor(ContextCompat.getColor(getContext(), AppResources.ColorResources.GBL01B));
        // The send button starts disabled. From here on only the text watcher and the loading
        // calls change its state.
        binding.sendButton.setEnabled(false);
        CommentItemDecoration itemDecoration = new CommentItemDecoration(getActivity());
        // The item decoration gets a 72dp left margin.
        itemDecoration.setMarginLeft(DisplayUtils2.dpToPixel(getContext(), 72.0F));
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public boolean handleBack() {
        // Never consumes the back press, so the host handles it.
        return false;
    }

    /** A tap on the card itself is handled with the taps on its parts, as on BaseCommentFragment's pages. */
    @Override
    public void onItemClick(View v, BaseAdapter2.ItemViewHolder viewHolder) {
        onItemChildClick(v, viewHolder);
    }

    @Override
    public void onItemChildClick(View v, BaseAdapter2.ItemViewHolder viewHolder) {
        // Every comment-card action first requires checkBindPhone to return true. The vote count
        // also needs login. Conversation opens the replies page for a top-level comment (replyTo
        // null) and the conversation page otherwise. censor_open approves. Any other child except
        // the avatar opens the action sheet for comments that are not deleted. Avatar taps do
        // nothing here.
        if (viewHolder instanceof CommentViewHolder) {
            if (BindPhoneHelper.checkBindPhone(getHostActivity())) {
                if (v.getId() == AppResources.IdResources.vote_count) {
                    if (!AccountHelper.checkLogin(getResourceUrl(), getActivity(),
                            () -> Analytics.action(Action.Type.Upvote).markInstant().build())) {
                        toggleVote((CommentViewHolder) viewHolder);
                    }
                } else if (v.getId() == AppResources.IdResources.conversation) {
                    Comment comment = ((CommentViewHolder) viewHolder).getComment();
                    ZHIntent intent;
                    if (comment.replyTo == null) {
                        intent = CommentRepliesFragment.newIntent(comment.id, resourceId, resourceType, commentStatus);
                    } else {
                        intent = CommentConversationFragment.newIntent(comment.id, resourceId, resourceType, commentStatus);
                    }
                    ((ActionBuilder) ((ActionBuilder) Analytics.actionBuilder()
                            .setActionType(Action.Type.OpenUrl)
                            .setElementType(Element.Type.Button)
                            .setElementName(ElementName.Type.ViewAll)
                            .setInstant(false)
                            .bindViewPath(v))
                            .addExtraInfos(new ZaExtraInfo[]{new LinkAttr(intent.getTag(), null)}))
                            .build();
                    startFragment(intent);
                } else if (v.getId() == AppResources.IdResources.censor_open) {
                    approveCensored(viewHolder);
                } else if (v.getId() != AppResources.IdResources.avatar) {
                    Comment comment = ((CommentViewHolder) viewHolder).getComment();
                    if (!comment.isDelete) {
                        openComment(comment, (CommentViewHolder) viewHolder);
                    }
                }
            }
        } else if (viewHolder instanceof ReviewingTipsViewHolder) {
            // The record's content is passed on to the collapsed-comments page. record.name serves
            // as a format string for the record id in the element id. The id is cast to int for
            // the analytics index.
            CommentRecord record = (CommentRecord) ((ReviewingTipsViewHolder) viewHolder).getData();
            if (record != null) {
                ZHIntent intent = CollapsedCommentsFragment2.newIntent(resourceId, record.content);
                ((ActionBuilder) ((ActionBuilder) Analytics.action(Action.Type.OpenUrl)
                        .setElementType(Element.Type.Link)
                        .setElementId(String.format(record.name, record.id))
                        .addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder().setModuleType(Module.Type.Bubble)
                                .setPageInfo(new AnalyticsContent().index((int) record.id))
                        }))
                        .addExtraInfos(new ZaExtraInfo[]{new LinkAttr(intent.getTag(), null)}))
                        .build();
                startFragment(intent);
            }
        }
    }

    /**
     * Skips the whole call while an earlier submission is pending. The text is converted with
     * CommentTextUtils, and the request is made only when both the converted content and
     * resourceType are non-empty.
     */
    protected void submitComment(EditText commentEditView, long resourceId, long replyId) {
        if (submitDisposable == null) {
            binding.sendButton.startLoading();
            String content = CommentTextUtils.toContent(commentEditView.getText());
            if (!TextUtils.isEmpty(content)) {
                String resourceType = this.resourceType;
                if (!TextUtils.isEmpty(resourceType)) {
                    // ZA Click 提交评论
                    ((ActionBuilder) Analytics.actionBuilder()
                            .setActionType(Action.Type.Comment)
                            .setElementType(Element.Type.Button)
                            .addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder().setModuleType(Module.Type.CommentEditView)
                                    .setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment)
                                            .parentId(String.valueOf(resourceId))),
                            }))
                            .build();

                    // A reply id is sent only when positive. Both -1 and 0 send null, which
                    // creates a top-level comment.
                    submitDisposable = commentApi.createComment(content, String.valueOf(resourceId),
                            replyId > 0 ? String.valueOf(replyId) : null, resourceType)
                            .compose(bindLifecycleAndScheduler())
                            .subscribe(response -> {
                                submitDisposable = null;
                                if (response.isSuccessful()) {
                                    Comment comment = (Comment) response.body();
                                    // The order on success is: clear the text, apply
                                    // hideInputIfDisabled, hide the keyboard, stop the button
                                    // spinner, broadcast a CommentItem with code 1, then report
                                    // the status.
                                    commentEditView.setText("");
                                    hideInputIfDisabled();
                                    KeyboardUtils.hideKeyboard(getActivity(), binding.commentEditView.getWindowToken());
                                    if (binding != null) {
                                        binding.sendButton.stopLoading();
                                    }
                                    // Uses the fields rather than the parameters, while the
                                    // analytics below use the resourceId parameter. The two match
                                    // when called from the submit listener.
                                    RxBus.getInstance().post(new CommentItem(this.resourceId, this.resourceType, comment, 1));

                                    // ZA Status Report 评论结果
                                    ((ActionBuilder) ((ActionBuilder) Analytics.actionBuilder()
                                            .setActionType(Action.Type.StatusReport)
                                            .addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder().setModuleType(Module.Type.CommentEditView)
                                                    .setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment)
                                                            .setId(String.valueOf(comment.id))
                                                            .parentId(String.valueOf(resourceId))),
                                            }))
                                            .addExtraInfos(new ZaExtraInfo[]{new StatusResultAttr(StatusResult.Type.Success, StatusInfo.StatusType.End, null)}))
                                            .build();

                                } else {
                                    binding.sendButton.stopLoading();
                                    ApiError error = ApiError.from(response.errorBody());
                                    int code = error.getCode();

                                    // Each failure is reported as "code:message", for example
                                    // "2001:" followed by the server's message.
                                    List<String> errorArray = new ArrayList<>();
                                    errorArray.add(code + ":" + error.getMessage());
                                    // ZA Status Report 评论结果
                                    ((ActionBuilder) ((ActionBuilder) Analytics.actionBuilder()
                                            .setActionType(Action.Type.StatusReport)
                                            .addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder().setModuleType(Module.Type.CommentEditView)
                                                    .setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment)
                                                            .parentId(String.valueOf(resourceId)))
                                            }))
                                            .addExtraInfos(new ZaExtraInfo[]{new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, errorArray)}))
                                            .build();

                                    // Code 2001 clears the input and shows an indefinite snackbar
                                    // whose action does nothing. Code 180000 hides the keyboard
                                    // and opens an in-app page. Codes 4031 and 40312 open the
                                    // bind-phone dialog. Any other code toasts the server message
                                    // or a default. The spinner has already stopped in every case.
                                    switch (code) {
                                        case 2001:
                                            commentEditView.setText("");
                                            hideInputIfDisabled();
                                            KeyboardUtils.hideKeyboard(binding.commentEditView);
                                            SnackbarUtils.makeSnackbarWithAction(binding.commentEditView,
                                                    error.getMessage(), binding.commentEditView.getWindowToken(),
                                                    getActivity().getString(AppResources.StringResources.text_organization_snackbar_action),
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                        }
                                                    }, Snackbar.LENGTH_INDEFINITE, null);
                                            break;
                                        case 180000: // 反作弊封禁
                                            KeyboardUtils.hideKeyboard(binding.commentEditView);
                                            UrlRouter.openInAppWithFallback(getContext(), "https://www.app.example/antispam/unblock", false);
                                            break;
                                        case 4031:
                                        case 40312:
                                            BindPhoneHelper.showBindPhoneDialog(getHostActivity());
                                            break;
                                        default:
                                            ToastUtils.showToastOrDefault(getContext(), error.getMessage());
                                            break;
                                    }
                                }
                            }, throwable -> {
                                // Clearing the guard on failure lets the user press send again.
                                submitDisposable = null;
                                binding.sendButton.stopLoading();
                                ToastUtils.showDefaultError(getContext());
                            });
                }
            }
        }
    }

    /**
     * A null target is ignored. Setting a target clears any draft and puts the author's name in
     * the hint. This class never resets replyComment, so later submissions keep replying to this
     * target until another one is set.
     */
    protected void setReplyTarget(Comment replyTarget) {
        if (replyTarget != null) {
            replyComment = replyTarget;
            binding.commentEditView.setText("");
            binding.commentEditView.setHint(String.format(getString(AppResources.StringResources.comment_reply), replyTarget.author.member.name));
            binding.commentEditView.requestFocus();
        }
    }

    /**
     * Collapsed comments never open the action sheet.
     */
    protected void openComment(Comment comment, CommentViewHolder holder) {
        if (!comment.collapsed) {
            ZHIntent intent = CommentActionSheetFragment.newIntent(comment, resourceId, resourceType);
            ((ActionBuilder) Analytics.action(Action.Type.Click)
                    .setElementType(Element.Type.Card)
                    .bindViewPath(holder.itemView))
                    .build();
            startFragment(intent);
        }
    }

    /**
     * Ignored once the fragment is detached. A reply request shows the disallow reason when
     * writing is blocked; otherwise it reveals the bar, sets the target and raises the keyboard. A
     * dislike is handled only when the event is not also a delete.
     */
    public void onCommentEvent(CommentDeletedEvent event) {
        if (!isDetached()) {
            if (event.isReply()) {
                if (commentStatus != null && !commentStatus.status) {
                    String msg = !TextUtils.isEmpty(commentStatus.reason) ? commentStatus.reason : getString(AppResources.StringResources.comment_disallow_default_hint);
                    ToastUtils.showLongToast(getActivity(), msg);
                } else {
                    binding.replyContainer.setVisibility(View.VISIBLE);
                    setReplyTarget(event.getComment());
                    KeyboardUtils.showKeyboardOnFocus(getActivity(), binding.commentEditView);
                }
            } else if (!event.isDelete() && event.isDislike()) {
                dislikeComment(event.getComment());
            }
        }
    }

    /**
     * Subclasses apply broadcast changes to their own list, such as a new comment (code 1), an
     * approval (8) or a vote (17/18).
     */
    protected abstract void onCommentItemEvent(CommentItem event);

    /**
     * Only HTTP 403 counts as closed by an admin. Any other error code clears the flag before the
     * bar's visibility is recomputed.
     */
    protected void onResponseError(Response response) {
        closedByAdmin = response.code() == 403;
        updateInputVisibility();
        showErrorResponse(response.errorBody());
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    public String getResourceUrl() {
        String url;
        // Unknown types return null. Because this is a switch on a String, a null resourceType
        // throws NullPointerException.
        switch (resourceType) {
            case "answer":
                url = ZhihuUrls.answerDeepLink(resourceId);
                break;
            case "question":
                url = ZhihuUrls.questionUrl(resourceId);
                break;
            case "collection":
                url = ZhihuUrls.collectionUrl(resourceId);
                break;
            case "article":
                url = ZhihuUrls.zhuanlanArticleUrl(resourceId);
                break;
            case "promotion":
                url = ZhihuUrls.promotionArticleUrl(resourceId);
                break;
            case "ebook":
                url = ZhihuUrls.bookUrl(resourceId);
                break;
            default:
                url = null;
                break;
        }
        return url;
    }

    /**
     * Removes only the first item whose data is a Comment with a matching id. Headers and the
     * empty state are left alone, unlike removeCommentAndRefresh.
     */
    protected void removeComment(Comment comment) {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            BaseAdapter2.AdapterItem item = adapter.getItems().get(i);
            if (item.getData() instanceof Comment) {
                if (((Comment) item.getData()).id == comment.id) {
                    adapter.removeItem(i);
                    break;
                }
            }
        }
    }

    /**
     * Default true. Overriding to false hides the reply bar, makes updateInputVisibility skip, and
     * switches the admin-closed hint to the view-only message.
     */
    protected boolean isInputAllowed() {
        return true;
    }

    /**
     * Scans from the end and returns the index of the last comment card, or -1 when there are
     * none. Example: [header, card, card, footer] gives 2.
     */
    protected int findFooterIndex() {
        for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
            if (adapter.getItem(i).getType() == CommentItemTypes.TYPE_COMMENT_CARD) {
                return i;
            }
        }
        return -1;
    }

    protected void hideInputIfDisabled() {
        if (!isInputAllowed()) {
            binding.replyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * True as soon as any item is an article card; an empty list gives false.
     */
    protected boolean hasEmptyItem() {
        for (BaseAdapter2.AdapterItem item : adapter.getItems()) {
            if (item.getType() == CommentItemTypes.TYPE_ARTICLE_CARD) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses removeItemAt, so an orphaned header disappears with the comment. Example: [header,
     * comment, empty] becomes [empty], and that lone empty item is then replaced by a freshly
     * built empty-view card.
     */
    protected void removeCommentAndRefresh(Comment comment) {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            BaseAdapter2.AdapterItem item = adapter.getItems().get(i);
            if (item.getData() instanceof Comment) {
                if (((Comment) item.getData()).id == comment.id) {
                    removeItemAt(i);
                    break;
                }
            }
        }
        if (adapter.getItemCount() == 1 && adapter.getItem(0).getType() == CommentItemTypes.TYPE_EMPTY) {
            adapter.clearAllItems();
            adapter.addItems(new BaseAdapter2.AdapterItem[]{CommentItemFactory.wrapCardItem(createEmptyView())});
        }
    }

    /**
     * A failed load that did not come back as a 403 response is not treated as an admin closure,
     * so the bar is shown again when input is allowed.
     */
    protected void onLoadError(Throwable e) {
        closedByAdmin = false;
        updateInputVisibility();
        showError(e);
    }

    /**
     * The snackbar's view action opens the conversation page for a reply and the replies page for
     * a top-level comment. A null comment makes the action do nothing.
     */
    public void showCommentSuccess(final Comment comment) {
        onSnackbarAction(SnackbarUtils.makeSnackbar(binding.getRoot(), AppResources.StringResources.comment_success, null,
                AppResources.StringResources.action_view,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (comment != null) {
                            if (comment.replyTo != null) {
                                startFragment(CommentConversationFragment.newIntent(comment.id, resourceId, resourceType, commentStatus));
                            } else {
                                startFragment(CommentRepliesFragment.newIntent(comment.id, resourceId, resourceType, commentStatus));
                            }
                        }
                    }
                }, null), binding.replyContainer);
    }

    /**
     * A successful load clears any earlier admin closure before the results are shown.
     */
    protected void onDataLoaded(T data) {
        closedByAdmin = false;
        updateInputVisibility();
        showResult(data);
    }

    @Override
    protected BaseAdapter2.AdapterItem createStateItem(boolean shouldFill) {
        // When closed by an admin, an empty state replaces the default state item. Its message
        // depends on isInputAllowed: the edit-closed hint when input is allowed, the view-closed
        // hint otherwise.
        if (closedByAdmin) {
            int messageRes = isInputAllowed() ? AppResources.StringResources.comment_edit_closed_by_admin_hint : AppResources.StringResources.comment_view_closed_by_admin_hint;
            return PayloadFactory.emptyPayload(
                    new EmptyHolder2.EmptyState(getContext(), AppResources.DrawableResources.bg_empty_comment, messageRes, -1));
        } else {
            return super.createStateItem(shouldFill);
        }
    }
}
