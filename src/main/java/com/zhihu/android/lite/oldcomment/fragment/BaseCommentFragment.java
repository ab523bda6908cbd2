/*
 * Provides the shared behaviour for a paged comment list screen with a reply editor pinned below
 * it. onCreate reads the resource type, id, comment status and tag from the arguments and creates
 * the comment API service. onViewCreated wires the editor listeners and subscribes to the RxBus,
 * routing CommentItem events to the subclass's onCommentAction and CommentDeletedEvent to
 * onCommentDeleted. Taps on list items lead to voting, opening replies or a conversation,
 * approving a censored comment, or the action sheet. The closedByAdmin flag, set from each load
 * outcome, decides whether the editor is visible and which state item the list shows.
 */
package com.zhihu.android.lite.oldcomment.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zhihu.android.api.model.ApiError;
import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.CommentStatus;
import com.zhihu.android.api.model.ZHObject;
import com.zhihu.android.api.model.ZHObjectList;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.router.UrlRouter;
import com.zhihu.android.app.router.ZhihuUrls;
import com.zhihu.android.app.ui.activity.BaseZhihuActivity;
import com.zhihu.android.app.ui.fragment.BasePagingFragment;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.widget.holder.EmptyHolder2;
import com.zhihu.android.app.ui.widget.holder.LinkTextHolder;
import com.zhihu.android.app.ui.widget.item.PayloadFactory;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.BindPhoneHelper;
import com.zhihu.android.app.util.KeyboardUtils;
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
import com.zhihu.android.data.analytics.extra.LinkAttr;
import com.zhihu.android.data.analytics.extra.StatusResultAttr;
import com.zhihu.android.data.analytics.extra.ZaExtraInfo;
import com.zhihu.android.lite.oldcomment.R;
import com.zhihu.android.lite.oldcomment.api.CommentApi;
import com.zhihu.android.lite.oldcomment.binding.FragmentCommentBinding;
import com.zhihu.android.lite.oldcomment.model.CommentItem;
import com.zhihu.android.lite.oldcomment.entity.CommentRecord;
import com.zhihu.android.lite.oldcomment.weight.CommentItemDecoration;
import com.zhihu.android.lite.oldcomment.weight.CommentItemFactory;
import com.zhihu.android.lite.oldcomment.weight.CommentItemTypes;
import com.zhihu.android.lite.oldcomment.weight.OldCommentAdapter;
import com.zhihu.android.lite.oldcomment.weight.viewholder.CommentViewHolder;
import com.zhihu.android.lite.oldcomment.weight.viewholder.ReviewingTipsViewHolder;
import com.zhihu.android.data.analytics.extra.AccountTypeAttr;
import com.zhihu.za.proto.AccountType;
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
 * Subclasses supply the paging requests and onCommentAction; T is the page type loaded by the
 * paging base. The class is its own item click listener, passed to OldCommentAdapter in
 * createAdapter.
 */
public abstract class BaseCommentFragment<T extends ZHObjectList> extends BasePagingFragment<T> implements ParentFragment.BackHandler, BaseAdapter2.ItemClickListener {

    /**
     * removeOrphanHeader uses these types to decide whether a header still has a comment under it.
     * If a header is followed by another header, the empty item or the footer, nothing sits under
     * it.
     */
    private static final List<Integer> headerTypes = new ArrayList<>();
    protected FragmentCommentBinding binding;
    protected CommentApi commentService;
    protected String resourceType;
    protected String customTag;
    protected long resourceId;
    protected CommentStatus commentStatus;
    protected SparseBooleanArray checkedPositions = new SparseBooleanArray();
    /**
     * A null target means a top-level comment. The send listener then passes -1, and sendComment
     * sends no parent id for any id that is not positive.
     */
    protected Comment replyTarget;
    /**
     * This field is non-null while a post is in flight, and sendComment returns at once in that
     * case. Both the success and the error callbacks clear it, so a failed post never blocks the
     * next one.
     */
    protected Disposable postRequest;
    /**
     * This is the in-flight guard for approveCensored. Both callbacks clear it so a later tap can
     * retry.
     */
    protected Disposable approveRequest;
    /**
     * The flag becomes true only in handleErrorResponse on HTTP 403. handleError, onListLoaded and
     * every other HTTP code reset it to false.
     */
    protected boolean closedByAdmin;

    static {
        Collections.addAll(headerTypes,
                CommentItemTypes.TYPE_HEADER,
                CommentItemTypes.TYPE_EMPTY,
                CommentItemTypes.TYPE_FOOTER);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        private int previousLength;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousLength = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Runs after every edit, so the button state always follows the current text. For example,
        // "   " trims to length 0 and disables it, while " a " enables it.
        @Override
        public void afterTextChanged(Editable s) {
            // enable send button only when comment is not empty or blank
            if (s.length() == 0 || s.toString().trim().length() == 0) {
                binding.send.setEnabled(false);
            } else {
                binding.send.setEnabled(true);
            }
        }
    };

    /**
     * Set as the input's click listener. It does something only when a status is present and says
     * comments are not allowed. It then shows the server's reason, or a default hint when the
     * reason is empty.
     */
    private View.OnClickListener disallowClickListener = v -> {
        if (commentStatus != null && !commentStatus.status) {
            String text;
            if (!TextUtils.isEmpty(commentStatus.reason)) {
                text = commentStatus.reason;
            } else {
                text = getString(R.string.comment_disallow_default_hint);
            }
            ToastUtils.showLongToast(getActivity(), text);
        }
    };

    /**
     * When checkLogin reports true, the tap ends here and the draft is not sent. The login
     * callback only records an analytics action; the user must tap again afterwards. The blank
     * check is repeated because the button state depends only on the watcher.
     */
    private View.OnClickListener sendClickListener = v -> {
        //触发登陆
        if (AccountHelper.checkLogin(getResourceUrl()
                , R.string.guest_prompt_dialog_title_comment
                , R.string.guest_prompt_dialog_message_comment, getActivity(), new AccountHelper.LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        Analytics.action(Action.Type.Comment).addExtraInfos(new AccountTypeAttr(AccountType.Type.Unknown)).build();
                    }
                })) {
            return;
        }

        EditText editText = binding.input;
        if (TextUtils.isEmpty(editText.getText()) || editText.getText().toString().trim().length() == 0) {
            return;
        }

        // The reply target's id is used when a reply is in progress. Otherwise -1 marks a
        // top-level comment.
        sendComment(editText, resourceId, replyTarget == null ? -1 : replyTarget.id);
    };

    /**
     * Attached only in onViewCreated, and only for signed-in accounts that are not guests.
     */
    private View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
        // check bind phone when edittext gain focus and clear the focus if not be bound
        if (hasFocus && binding.input == v) {
            if (getActivity() != null && !BindPhoneHelper.checkBindPhone(getHostActivity())) {
                binding.input.clearFocus();
            }
        }
    };

    /**
     * Removes the item at the position, then looks at the item that has shifted into that slot. If
     * the previous item is a header and the shifted item is in headerTypes, the header is removed
     * too. Example: [header, comment, footer] with position 1 becomes [header, footer]; the footer
     * now sits at 1, so the header goes and [footer] remains. If the removed item was last, the
     * size check fails and the header is kept.
     */
    private void removeOrphanHeader(int position) {
        adapter.removeItem(position);
        if (position > 0
                && adapter.getItem(position - 1).getType() == CommentItemTypes.TYPE_HEADER
                && adapter.getItems().size() > position) {
            BaseAdapter2.AdapterItem item = adapter.getItem(position);
            if (headerTypes.contains(item.getType())) {
                adapter.removeItem(position - 1);
            }
        }
    }

    /**
     * Does nothing while an approval is pending, when the holder has no comment, or when the
     * comment id is negative. Only a successful 204 counts as approved: it resets the holder's
     * review state and broadcasts the comment on the bus. Any other success code, an HTTP error or
     * an exception shows the failure toast.
     */
    private void approveCensored(BaseAdapter2.ItemViewHolder holder) {
        Comment comment = ((CommentViewHolder) holder).getComment();

        if (approveRequest != null || comment == null || comment.id < 0) {
            return;
        }

        ((ActionBuilder) Analytics.action(Action.Type.Click)
                .setElementName(ElementName.Type.PublicShow)
                .bindViewPath(((CommentViewHolder) holder).itemView))
                .build();

        approveRequest = commentService.approveComment(String.valueOf(comment.id))
                .compose(bindLifecycleAndScheduler())
                .subscribe(response -> {
                    approveRequest = null;
                    if (response.isSuccessful()) {
                        if (response.code() == 204) {
                            ToastUtils.showToast(getContext(), R.string.comment_censor_approve_toast);
                            ((CommentViewHolder) holder).resetReviewState();
                            RxBus.getInstance().post(new CommentItem(resourceId, resourceType, comment, 8));
                        } else {
                            ToastUtils.showToast(getContext(), R.string.comment_censor_approve_failed_toast);
                        }
                    } else {
                        ToastUtils.showToast(getContext(), R.string.comment_censor_approve_failed_toast);
                    }
                }, e -> {
                    approveRequest = null;
                    ToastUtils.showToast(getContext(), R.string.comment_censor_approve_failed_toast);
                });
    }

    /**
     * Updates the vote optimistically before the request runs. For example, a comment with 10
     * votes that the user had not voted on becomes voting with 11. Voting also clears the dislike
     * flag. The request is removeVoter or voteComment, depending on the new state.
     */
    private void toggleVote(CommentViewHolder holder) {
        final Comment comment = holder.getComment();
        comment.voting = !comment.voting;
        comment.voteCount += comment.voting ? 1 : -1;

        if (comment.voting) {
            comment.disliked = false;
        }
        /* setup item data */
        holder.updateComment(comment);

        Action.Type action = comment.voting ? Action.Type.Upvote : Action.Type.UnUpvote;
        ((ActionBuilder) ((ActionBuilder) Analytics.actionBuilder()
                .id(2373))
                .setActionType(action).setElementType(Element.Type.Button)
                .addModuleInfos(new ModuleInfoBuilder().setModuleType(Module.Type.CommentItem).setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment).token(String.valueOf(comment.id)).parentId(String.valueOf(resourceId))),
                        new ModuleInfoBuilder().setModuleType(Module.Type.CommentList)))
                .setInstant(false).build();
        // Here voting is already false, so the user has just taken the vote back.
        if (!comment.voting) {
            commentService.removeVoter(comment.id, AccountManager.getInstance().getAccount().getPeopleId()).compose(bindLifecycleAndScheduler()).subscribe(response -> {
                if (response.isSuccessful()) {
                    RxBus.getInstance().post(new CommentItem(resourceId, resourceType, comment, 18));
                } else {
                    ApiError error = ApiError.from(response.errorBody());
                    switch (error.getCode()) {
                        // Codes 4031 and 180000 keep the local change and only send the user to a
                        // dialog or an in-app page. Only the default branch and the exception path
                        // roll the vote back.
                        case 4031:
                            BindPhoneHelper.showBindPhoneDialog(getHostActivity());
                            break;
                        case 180000:
                            UrlRouter.openInAppWithFallback(getContext(), "https://www.community.example/antispam/unblock", false);
                            break;
                        default:
                            // This is the same flip as in the optimistic step, applied in reverse.
                            // The example's 11 votes return to 10 with voting false.
                            comment.voting = !comment.voting;
                            comment.voteCount += comment.voting ? 1 : -1;
                            holder.updateComment(comment);
                            ToastUtils.showToastOrDefault(getContext(), error.getMessage());
                            break;
                    }
                }
            }, e -> {
                comment.voting = !comment.voting;
                comment.voteCount += comment.voting ? 1 : -1;
                holder.updateComment(comment);
                ToastUtils.showDefaultError(getContext());
            });
        } else {
            commentService.voteComment(comment.id).compose(bindLifecycleAndScheduler()).subscribe(response -> {
                if (response.isSuccessful()) {
                    RxBus.getInstance().post(new CommentItem(resourceId, resourceType, comment, 17));
                } else {
                    ApiError error = ApiError.from(response.errorBody());
                    switch (error.getCode()) {
                        case 4031:
                            BindPhoneHelper.showBindPhoneDialog(getHostActivity());
                            break;
                        case 180000:
                            UrlRouter.openInAppWithFallback(getContext(), "https://www.community.example/antispam/unblock", false);
                            break;
                        default:
                            comment.voting = !comment.voting;
                            comment.voteCount += comment.voting ? 1 : -1;
                            holder.updateComment(comment);
                            ToastUtils.showToastOrDefault(getContext(), error.getMessage());
                            break;
                    }
                }
            }, e -> {
                comment.voting = !comment.voting;
                comment.voteCount += comment.voting ? 1 : -1;
                holder.updateComment(comment);
                ToastUtils.showDefaultError(getContext());
            });
        }
    }

    /**
     * Matches the brand string ignoring case. "censor" still allows comments but carries a review
     * hint as its reason, while "nobody" disallows them with a brand reason. Any other value,
     * including null, returns null, because equalsIgnoreCase(null) is false.
     */
    public static CommentStatus getBrandCommentStatus(Context context, String brand) {
        CommentStatus status;
        if ("censor".equalsIgnoreCase(brand)) {
            status = new CommentStatus();
            status.status = true;
            status.reason = context.getResources().getString(R.string.comment_brand_censor_input_hint);
        } else if ("nobody".equalsIgnoreCase(brand)) {
            status = new CommentStatus();
            status.status = false;
            status.reason = context.getResources().getString(R.string.comment_disallow_by_brand_hint);
        } else {
            status = null;
        }
        return status;
    }

    /**
     * needsRefresh is read before the server's values overwrite the comment, so it reflects what
     * the item showed beforehand. When the server reports disliked, an existing vote is dropped
     * and the count is lowered by one. The row is redrawn only if it showed a vote or was
     * collapsed. The success toast appears for any successful response.
     */
    private void dislikeComment(Comment comment) {
        commentService.dislikeComment(comment.id).compose(bindLifecycleAndScheduler()).subscribe(response -> {
            if (response.isSuccessful()) {
                CommentStatus dislikeStatus = (CommentStatus) response.body();
                // the item only needs a redraw if it showed a vote or was collapsed
                boolean needsRefresh = comment.voting || comment.collapsed;
                comment.disliked = dislikeStatus.isDisliked();
                comment.dislikeCount = dislikeStatus.getDislikeCount();
                if (comment.disliked) {
                    if (comment.voting) {
                        comment.voting = false;
                        comment.voteCount -= 1L;
                    }
                    if (needsRefresh) {
                        refreshCommentItem(comment);
                    }
                }
                ToastUtils.showToast(getContext(), R.string.toast_dislike_success);
            } else {
                ToastUtils.showError(getContext(), response.errorBody());
            }
        }, e -> {
            ToastUtils.showDefaultError(getContext());
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every argument read here uses getArguments() directly, so the fragment must be created
        // with an arguments bundle.
        resourceType = getArguments().getString("extra_resource_type");
        // The id may arrive as a String or as a boxed long. For example, "123" parses to 123. A
        // non-numeric string, a null or an Integer fails to parse or cast, so the id falls back to
        // 0.
        try {
            Object id = getArguments().get("extra_resource_id");
            if (id instanceof String) {
                resourceId = Long.parseLong((String) id);
            } else {
                resourceId = (long) id;
            }
        } catch (Exception e) {
            resourceId = 0;
        }
        commentStatus = ZHObject.unpackFromBundle(getArguments(), "extra_comment_status", CommentStatus.class);
        customTag = getArguments().getString("extra_custom_tag");
        commentService = NetworkUtils.createService(CommentApi.class);
        setSystemBarEnabled(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subscription lasts until the view is destroyed, so events never reach a dead
        // binding. Events are observed on the main thread because both handlers touch views.
        RxBus.getInstance().toObservable().compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe(obj -> {
            if (obj instanceof CommentItem) {
                onCommentAction((CommentItem) obj);
            } else if (obj instanceof CommentDeletedEvent) {
                onCommentDeleted((CommentDeletedEvent) obj);
            }
        });
        // The input layout is null-checked here only. Later code such as hideEditorIfDisabled uses
        // it unchecked.
        if (binding.inputLayout != null) {
            ViewCompat.setElevation(binding.inputLayout, 20.0f);
        }
        binding.send.setOnClickListener(sendClickListener);
        binding.input.addTextChangedListener(textWatcher);
        binding.input.setOnClickListener(disallowClickListener);
        //avoid showing soft input with no bind phone,should request focus before
        if (AccountManager.getInstance().isSignedIn() && !AccountHelper.isGuest()) {
            binding.input.setOnFocusChangeListener(focusChangeListener);
            binding.input.setFocusable(true);
        }
        hideEditorIfDisabled();
        binding.send.setIndeterminateTintColor(ContextCompat.getColor(getContext(), R.color.GBL01B));
        // The button starts disabled; the text watcher enables it once non-blank text is entered.
        binding.send.setEnabled(false);
        CommentItemDecoration decoration = new CommentItemDecoration(getActivity());
        decoration.setMarginLeft(DisplayUtils2.dpToPixel(getContext(), 72.0f));
        recyclerView.addItemDecoration(decoration);
    }

    /** A tap on the card itself is handled with the taps on its parts. */
    @Override
    public void onItemClick(View view, BaseAdapter2.ItemViewHolder itemViewHolder) {
        onItemChildClick(view, itemViewHolder);
    }

    /**
     * Every comment-card tap first passes the bind-phone check; if it fails, nothing else happens.
     * A vote tap toggles only when checkLogin returns false. A tap on conversation opens the
     * replies screen for a top-level comment and the conversation screen for a reply. Avatar taps
     * are ignored here, and any other part opens the action sheet unless the comment is deleted.
     */
    @Override
    public void onItemChildClick(View view, BaseAdapter2.ItemViewHolder itemViewHolder) {
        if (itemViewHolder instanceof CommentViewHolder) {
            if (BindPhoneHelper.checkBindPhone(getHostActivity())) {
                if (view.getId() == R.id.vote_count) {
                    if (!AccountHelper.checkLogin(getResourceUrl(), getActivity(), () -> {
                        Analytics.action(Action.Type.Upvote).addExtraInfos(new AccountTypeAttr(AccountType.Type.Unknown)).build();
                    })) {
                        toggleVote((CommentViewHolder) itemViewHolder);
                    }
                } else if (view.getId() == R.id.conversation) {
                    Comment comment = ((CommentViewHolder) itemViewHolder).getComment();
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
                            .bindViewPath(view))
                            .addExtraInfos(new ZaExtraInfo[]{
                                    new LinkAttr(intent.getTag(), null)}))
                            .build();
                    startFragment(intent);
                } else if (view.getId() == R.id.censor_open) {
                    approveCensored(itemViewHolder);
                } else if (view.getId() != R.id.avatar) {
                    Comment comment = ((CommentViewHolder) itemViewHolder).getComment();
                    if (!comment.isDelete) {
                        openCommentCard(comment, (CommentViewHolder) itemViewHolder);
                    }
                }
            }
        } else if (itemViewHolder instanceof ReviewingTipsViewHolder) {
            // The record's name is used as a format string with the record id, and the id is cast
            // to int as the analytics index.
            CommentRecord record = (CommentRecord) ((ReviewingTipsViewHolder) itemViewHolder).getData();
            if (record != null) {
                ZHIntent intent = CollapsedCommentsFragment2.newIntent(resourceId, record.content);
                // Add ZA url info
                ((ActionBuilder) ((ActionBuilder) Analytics.action(Action.Type.OpenUrl)
                        .setElementType(Element.Type.Link)
                        .addExtraInfos(new LinkAttr(String.format(record.name, record.id)))
                        .addModuleInfos(new ModuleInfoBuilder[]{
                                new ModuleInfoBuilder().setModuleType(Module.Type.Bubble).setPageInfo(new AnalyticsContent().index((int) record.id))}))
                        .addExtraInfos(new ZaExtraInfo[]{
                                new LinkAttr(intent.getTag(), null)}))
                        .build();
                startFragment(intent);
            }
        }
    }

    /**
     * The commentId is treated as a parent only when it is greater than 0, so -1 posts a top-level
     * comment. On success, the draft is cleared, the keyboard is hidden, and the comment is
     * broadcast with customTag. Every outcome also sends a success or failure status report to
     * analytics.
     */
    protected void sendComment(EditText editText, long resourceId, long commentId) {
        if (postRequest != null) {
            return;
        }
        binding.send.startLoading();
        String inputText = CommentTextUtils.toContent(editText.getText());
        if (TextUtils.isEmpty(inputText)) {
            return;
        }
        // This local copy shadows the field. The success callback reads this.resourceType, which
        // in the lambda is still the fragment's field.
        String resourceType = this.resourceType;
        if (TextUtils.isEmpty(resourceType)) {
            return;
        }
        ((ActionBuilder) Analytics.actionBuilder()
                .setActionType(Action.Type.Comment)
                .setElementType(Element.Type.Button)
                .addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder().setModuleType(Module.Type.CommentEditView).setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment).parentId(String.valueOf(resourceId)))}))
                .build();
        // postRequest is assigned as soon as subscribe returns, so a second tap before the
        // response is dropped by the guard above.
        postRequest = commentService.createComment(inputText, String.valueOf(resourceId), commentId > 0 ? String.valueOf(commentId) : null, resourceType).compose(bindLifecycleAndScheduler()).subscribe(response -> {
            postRequest = null;
            if (response.isSuccessful()) {
                Comment comment = (Comment) response.body();
                editText.setText("");
                hideEditorIfDisabled();
                KeyboardUtils.hideKeyboard(getActivity(), binding.input.getWindowToken());
                // The keyboard call just before this line already dereferences binding.
                if (binding != null) {
                    binding.send.stopLoading();
                }
                RxBus.getInstance().post(new CommentItem(BaseCommentFragment.this.resourceId, this.resourceType, comment, 1, customTag));
                ((ActionBuilder) ((ActionBuilder) Analytics.actionBuilder()
                        .setActionType(Action.Type.StatusReport)
                        .addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder().setModuleType(Module.Type.CommentEditView).setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment).token(String.valueOf(comment.id)).parentId(String.valueOf(resourceId)))}))
                        .addExtraInfos(new ZaExtraInfo[]{new StatusResultAttr(StatusResult.Type.Success, StatusInfo.StatusType.End, null)}))
                        .build();
                return;
            }
            binding.send.stopLoading();
            ApiError error = ApiError.from(response.errorBody());
            int code = error.getCode();
            // The failure report carries a single "code:message" entry. For example, code 4031
            // with message "x" gives "4031:x".
            List<String> messages = new ArrayList<>();
            messages.add(code + ":" + error.getMessage());

            ((ActionBuilder) ((ActionBuilder) Analytics.actionBuilder()
                    .setActionType(Action.Type.StatusReport)
                    .addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder().setModuleType(Module.Type.CommentEditView).setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment).parentId(String.valueOf(resourceId)))}))
                    .addExtraInfos(new ZaExtraInfo[]{new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, messages)}))
                    .build();
            // Code 2001 clears the draft and shows the server message in a snackbar. Codes 4031
            // and 40312 share the bind-phone dialog. Code 180000 hides the keyboard before opening
            // an in-app page. Any other code shows the message, or a default toast.
            switch (code) {
                case 2001:
                    editText.setText("");
                    hideEditorIfDisabled();
                    KeyboardUtils.hideKeyboard(binding.input);
                    SnackbarUtils.makeSnackbarWithAction(binding.input, error.getMessage(), binding.input.getWindowToken(), getActivity().getString(R.string.text_organization_snackbar_action), v -> {
                    }, -2, null);
                    return;
                case 4031:
                case 40312:
                    BindPhoneHelper.showBindPhoneDialog(getHostActivity());
                    return;
                case 180000:
                    KeyboardUtils.hideKeyboard(binding.input);
                    UrlRouter.openInAppWithFallback(getContext(), "https://www.community.example/antispam/unblock", false);
                    return;
                default:
                    ToastUtils.showToastOrDefault(getContext(), error.getMessage());
                    return;
            }
        }, e -> {
            postRequest = null;
            binding.send.stopLoading();
            ToastUtils.showDefaultError(getContext());
        });
    }

    /**
     * A null comment is ignored, and any earlier target stays in place. Setting a target discards
     * the current draft and puts the author's name in the hint.
     */
    protected void setReplyTarget(Comment comment) {
        if (comment != null) {
            replyTarget = comment;
            binding.input.setText("");
            binding.input.setHint(String.format(getString(R.string.comment_reply), comment.author.member.name));
            updateEditorVisibility();
        }
    }

    /**
     * Collapsed comments never open the action sheet; the tap has no effect for them.
     */
    protected void openCommentCard(Comment comment, CommentViewHolder holder) {
        if (!comment.collapsed) {
            ZHIntent intent = CommentActionSheetFragment.newIntent(comment, resourceId, resourceType, customTag);
            ((ActionBuilder) Analytics.action(Action.Type.Click)
                    .setElementType(Element.Type.Card)
                    .bindViewPath(holder.itemView))
                    .build();
            startFragment(intent);
        }
    }

    /**
     * This handler also receives reply requests and dislikes through CommentDeletedEvent. When isHidden()
     * is true, nothing is done.
     */
    public void onCommentDeleted(CommentDeletedEvent event) {
        if (isHidden()) {
            return;
        }

        if (event.isReply()) {
            // A reply request while comments are disallowed gives the same toast as tapping the
            // input. Otherwise the input layout is made visible before the target is set and the
            // keyboard is focused.
            if (commentStatus != null && !commentStatus.status) {
                String text;
                if (!TextUtils.isEmpty(commentStatus.reason)) {
                    text = commentStatus.reason;
                } else {
                    text = getString(R.string.comment_disallow_default_hint);
                }
                ToastUtils.showLongToast(getActivity(), text);
            } else {
                binding.inputLayout.setVisibility(View.VISIBLE);
                setReplyTarget(event.getComment());
                KeyboardUtils.showKeyboardOnFocus(getActivity(), binding.input);
            }
        } else if (!event.isDelete() && event.isDislike()) {
            dislikeComment(event.getComment());
        }
    }

    /**
     * Does nothing when a subclass disables the editor, so hideEditorIfDisabled's GONE state is
     * never undone here. When the list was closed by an admin, the editor is hidden and the
     * keyboard is dismissed.
     */
    private void updateEditorVisibility() {
        if (isEditorEnabled()) {
            if (closedByAdmin) {
                binding.inputLayout.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboard(binding.input);
            } else {
                binding.inputLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    protected abstract void onCommentAction(CommentItem commentItem);

    /**
     * The flag and the editor are updated before the error is shown. Any code other than 403
     * clears a previous admin closure.
     */
    protected void handleErrorResponse(Response<?> response) {
        closedByAdmin = response.code() == 403;
        updateEditorVisibility();
        showErrorResponse(response.errorBody());
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected LinkTextHolder.LinkTextData buildNoMoreTip() {
        return new LinkTextHolder.LinkTextData(DisplayUtils2.dpToPixel(getContext(), 24.0f), getString(R.string.no_more_content_tip));
    }

    /**
     * Maps the six known resource types to their web URLs. Any other type returns null, which is
     * what checkLogin receives in that case.
     */
    public String getResourceUrl() {
        String href = null;
        switch (resourceType) {
            case "answer":
                href = ZhihuUrls.answerUrl(resourceId);
                break;
            case "question":
                href = ZhihuUrls.questionUrl(resourceId);
                break;
            case "collection":
                href = ZhihuUrls.collectionUrl(resourceId);
                break;
            case "article":
                href = ZhihuUrls.zhuanlanArticleUrl(resourceId);
                break;
            case "promotion":
                href = ZhihuUrls.promotionArticleUrl(resourceId);
                break;
            case "ebook":
                href = ZhihuUrls.bookUrl(resourceId);
                break;
        }
        return href;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(View view, Bundle savedInstanceState) {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Matches comments by id and redraws only the first matching row. Nothing happens when the
     * comment is not in the list.
     */
    protected void refreshCommentItem(Comment comment) {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            BaseAdapter2.AdapterItem item = adapter.getItems().get(i);
            if (item.getData() instanceof Comment && ((Comment) item.getData()).id == comment.id) {
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    protected boolean isEditorEnabled() {
        return true;
    }

    /**
     * Scans from the end of the list and returns the index of the last comment card, or -1 when
     * there is none.
     */
    protected int findLastCommentPosition() {
        for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
            BaseAdapter2.AdapterItem item = adapter.getItem(i);
            if (item.getType() == CommentItemTypes.TYPE_COMMENT_CARD) {
                return i;
            }
        }
        return -1;
    }

    protected void hideEditorIfDisabled() {
        if (!isEditorEnabled()) {
            binding.inputLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true as soon as any item has the article card type, and false for an empty list.
     */
    protected boolean hasEmptyItem() {
        for (BaseAdapter2.AdapterItem adapterItem : adapter.getItems()) {
            if (adapterItem.getType() == CommentItemTypes.TYPE_ARTICLE_CARD) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding assigned here is the one that onViewCreated and every listener dereference.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_comment, container, false);
        return binding.getRoot();
    }

    @Override
    protected BaseAdapter2 createAdapter(View view, Bundle savedInstanceState) {
        return new OldCommentAdapter(this);
    }

    /**
     * Removes only the first item whose comment id matches, along with its header if one is left
     * with nothing under it. Example: [header, comment, empty] becomes [header, empty] and then
     * [empty]. The single remaining empty item is then replaced by a fresh wrapped empty view.
     */
    protected void removeCommentAndRefresh(Comment comment) {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            BaseAdapter2.AdapterItem item = this.adapter.getItems().get(i);
            if (item.getData() instanceof Comment && ((Comment) item.getData()).id == comment.id) {
                removeOrphanHeader(i);
                break;
            }
        }
        //delete the last comment,show empty comment
        if (adapter.getItemCount() == 1 && adapter.getItem(0).getType() == CommentItemTypes.TYPE_EMPTY) {
            adapter.clearAllItems();
            adapter.addItems(CommentItemFactory.wrapCardItem(createEmptyView()));
        }
    }

    /**
     * A failure without an HTTP response never counts as an admin closure.
     */
    protected void handleError(Throwable e) {
        closedByAdmin = false;
        updateEditorVisibility();
        showError(e);
    }

    /**
     * The snackbar's view action opens the conversation for a reply and the replies screen for a
     * top-level comment. With a null comment, the action does nothing.
     */
    public void showSuccessSnackbar(Comment comment) {
        SnackbarUtils.makeSnackbar(binding.getRoot(), R.string.comment_success, null,
                R.string.action_view, v -> {
                    if (comment != null) {
                        if (comment.replyTo != null) {
                            startFragment(CommentConversationFragment.newIntent(comment.id, resourceId, resourceType, commentStatus));
                        } else {
                            startFragment(CommentRepliesFragment.newIntent(comment.id, resourceId, resourceType, commentStatus));
                        }
                    }
                }, null);
    }

    /**
     * Returning false leaves back handling to the host.
     */
    @Override
    public boolean handleBack() {
        return false;
    }

    /**
     * A successful load clears any earlier admin closure before the data is shown.
     */
    protected void onListLoaded(T data) {
        closedByAdmin = false;
        updateEditorVisibility();
        showResult(data);
    }

    /**
     * While closedByAdmin is set, the base's empty or error item is replaced by an empty state.
     * Its message depends on whether this screen has an editor.
     */
    @Override
    protected BaseAdapter2.AdapterItem createStateItem(boolean error) {
        if (closedByAdmin) {
            int messageRes = isEditorEnabled() ? R.string.comment_edit_closed_by_admin_hint : R.string.comment_view_closed_by_admin_hint;
            return PayloadFactory.emptyPayload(new EmptyHolder2.EmptyState(getContext(), R.drawable.bg_empty_comment, messageRes, -1));
        }
        return super.createStateItem(error);
    }
}
