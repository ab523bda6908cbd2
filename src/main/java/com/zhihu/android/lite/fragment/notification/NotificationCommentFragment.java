/*
 * Shows the comments carried by one meta notification, loaded by notification id, and lets the
 * user reply to them. onCreate reads the arguments and creates both API services. loadData fetches
 * the first page and bindNotificationList applies its title, menu link and comments, replacing the
 * list, while loadNextPage appends later pages. A reply click from a NotificationCommentHolder
 * sets replyTarget and shows the reply box. The send button checks login and then calls
 * sendComment, which posts through CommentApi, announces the new comment with a CommentEvent,
 * records analytics and resets the input. The pendingRequest field allows only one post to be in
 * flight at a time.
 */
package com.zhihu.android.lite.fragment.notification;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.zhihu.android.api.model.ApiError;
import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.ZHObjectList;
import com.zhihu.android.app.router.UrlRouter;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.BindPhoneHelper;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.SnackbarUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.widget.ZHEditText;
import com.zhihu.android.comment.api.service.CommentApi;
import com.zhihu.android.comment.event.CommentEvent;
import com.zhihu.android.comment.utils.CommentTextUtils;
import com.zhihu.android.comment.widget.CommentReplyView;
import com.zhihu.android.data.analytics.ActionBuilder;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.service.MetaNotificationApi;
import com.zhihu.android.lite.api.model.notification.TimeLineMetaNotification;
import com.zhihu.android.lite.api.model.notification.TimeLineMetaNotificationList;
import com.zhihu.android.lite.fragment.PagingFragment;
import com.zhihu.android.lite.fragment.answer.AnswerPagerFragment;
import com.zhihu.android.lite.fragment.comment.CommentActionSheetFragment;
import com.zhihu.android.lite.widget.decoration.BaseDividerDecoration;
import com.zhihu.android.lite.widget.holder.AnswerHolder;
import com.zhihu.android.lite.widget.holder.NotificationCommentHolder;
import com.zhihu.za.proto.ContentType;

import io.reactivex.disposables.Disposable;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

@RouteTarget(target = "main")
public class NotificationCommentFragment extends PagingFragment<ZHObjectList<Comment>> implements AnswerHolder.Callback, NotificationCommentHolder.ActionListener {

    /**
     * Service for pages of the notification list.
     */
    private MetaNotificationApi notificationApi;

    /**
     * Sent with every notification-list request, for both the first and the later pages.
     */
    private String notificationId;
    /**
     * Id of the resource that comments attach to. It is 0 when the argument is missing or cannot
     * be read as a number.
     */
    private long resourceId;
    /**
     * Sent with each new comment; sendComment posts nothing when it is empty.
     */
    private String resourceType;

    /**
     * URL opened by the goto-resource menu item, taken from the first page response together with
     * linkTitle.
     */
    private String link;
    private String linkTitle;

    /**
     * Comment being replied to, set by onReplyClick. Its id becomes the parent id of the next
     * post, or -1 when it is null.
     */
    private Comment replyTarget;

    /**
     * Non-null while a post is in flight. sendComment ignores calls until both the success and the
     * error callbacks clear it.
     */
    private Disposable pendingRequest;
    private CommentReplyView replyView;
    private CommentApi commentApi;
    protected ZHEditText commentEdit;
    protected ProgressButton sendButton;

    /**
     * Posts the text of editText as a comment on answerId. An id above 0 is sent as the parent
     * comment id; otherwise null is sent, so the -1 from initSendButton means a top-level comment.
     */
    private void sendComment(final ZHEditText editText, long answerId, long id) {
        if (this.pendingRequest == null) {
            this.sendButton.startLoading();
            // CommentTextUtils converts the editable into the text that is sent.
            String content = CommentTextUtils.toContent(editText.getText());
            if (!TextUtils.isEmpty(content)) {
                String type = this.resourceType;
                if (!TextUtils.isEmpty(type)) {
                    this.pendingRequest = this.commentApi.postComment(content, String.valueOf(answerId), id > 0 ? String.valueOf(id) : null, type).compose(bindLifecycleAndScheduler()).subscribe(response -> {
                        NotificationCommentFragment.this.pendingRequest = null;
                        if (response.isSuccessful()) {
                            Comment comment = (Comment) response.body();
                            KeyboardUtils.hideKeyboard(editText);
                            NotificationCommentFragment.this.sendButton.stopLoading();
                            NotificationCommentFragment.this.logCommentSent(comment);
                            // Other listeners on RxBus learn of the new comment only when the
                            // response has a body.
                            if (comment != null) {
                                RxBus.getInstance().post(new CommentEvent(NotificationCommentFragment.this.resourceId, NotificationCommentFragment.this.resourceType, comment, 1));
                            }
                            ToastUtils.showToast(NotificationCommentFragment.this.getActivity(), R.string.comment_success);
                            // Clearing the text also disables the send button through the text
                            // watcher in initCommentInput.
                            replyView.setVisibility(View.GONE);
                            commentEdit.setText("");
                            return;
                        }
                        NotificationCommentFragment.this.sendButton.stopLoading();
                        // On failure the server error code selects the reaction.
                        ApiError error = ApiError.from(response.errorBody());
                        int b = error.getCode();
                        // For code 2001 the keyboard is hidden and the server message is shown in
                        // a snackbar with an action label.
                        if (b == 2001) {
                            KeyboardUtils.hideKeyboard(editText);
                            SnackbarUtils.makeSnackbarWithAction(editText, error.getMessage(), editText.getWindowToken(), NotificationCommentFragment.this.getActivity().getString(R.string.text_organization_snackbar_action), new View.OnClickListener() {
                                public void onClick(View view) {
                                }
                            }, -2, null);
                        } else if (b == 4031 || b == 40312) {
                            BindPhoneHelper.showBindPhoneDialog(NotificationCommentFragment.this.getHostActivity());
                        } else if (b != 180000) {
                            ToastUtils.showToastOrDefault(NotificationCommentFragment.this.getContext(), error.getMessage());
                        } else {
                            KeyboardUtils.hideKeyboard(editText);
                            UrlRouter.openInAppWithFallback(NotificationCommentFragment.this.getContext(), "https://www.qna-site.example/antispam/unblock", false);
                        }
                    }, throwable -> {
                        // Network or parsing failures also clear pendingRequest, so the user can
                        // send again.
                        NotificationCommentFragment.this.pendingRequest = null;
                        NotificationCommentFragment.this.sendButton.stopLoading();
                        ToastUtils.showDefaultError(NotificationCommentFragment.this.getContext());
                    });
                }
            }
        }
    }

    /**
     * Records an analytics action with the new comment's id as the page content id.
     */
    private void logCommentSent(Comment comment) {
        ActionBuilder actionBuilder = Analytics.actionBuilder();
        // separate action ids for replies and top-level comments
        actionBuilder.id(comment.replyTo != null ? 2099 : 2098);
        ModuleInfoBuilder moduleInfo = new ModuleInfoBuilder().setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment).setId(String.valueOf(comment.id)));
        actionBuilder.addModuleInfos(new ModuleInfoBuilder[]{moduleInfo}).build().record();
    }

    /**
     * Applies the first page. refreshMenu runs after link and linkTitle are set, so
     * onPrepareOptionsMenu can relabel the menu item, and then the list is replaced.
     */
    private void bindNotificationList(TimeLineMetaNotificationList list) {
        setTitle2(list.mTitle);
        this.link = list.mLink;
        this.linkTitle = list.mLinkTitle;
        refreshMenu();
        onLoadSuccess(extractComments(list));
    }

    /**
     * Keeps the notification page's paging, so the next offset counts notifications. Null entries
     * and entries whose target is not a Comment are dropped, so a page of 20 notifications can
     * yield fewer than 20 comments.
     */
    private ZHObjectList<Comment> extractComments(TimeLineMetaNotificationList listData) {
            List<TimeLineMetaNotification> data = listData.data;
            ZHObjectList<Comment> zHObjectList = new ZHObjectList();
            zHObjectList.paging = listData.paging;
            zHObjectList.data = new ArrayList();
            for (TimeLineMetaNotification notification : data) {
                if (notification != null && (notification.target instanceof Comment)) {
                    zHObjectList.data.add((Comment)notification.target);
                }
            }
            return zHObjectList;
    }

    private void initSendButton(View view) {
        this.sendButton = view.findViewById(R.id.send_btn);
        // The button starts disabled; the text watcher enables it once the field holds
        // non-whitespace text.
        this.sendButton.setEnabled(false);
        this.sendButton.setOnClickListener(v-> {
            // The comment is sent only when checkLogin returns false. The whitespace test repeats
            // the watcher's rule.
            if (!AccountHelper.checkLogin(NotificationCommentFragment.this.getScreenName(), R.string.guest_prompt_dialog_title_comment, R.string.guest_prompt_dialog_message_comment, NotificationCommentFragment.this.getActivity())) {
                if (!TextUtils.isEmpty(commentEdit.getText()) && commentEdit.getText().toString().trim().length() != 0) {
                    NotificationCommentFragment notificationCommentFragment = NotificationCommentFragment.this;
                    // A parent id of -1 when not replying, which sendComment turns into null
                    // because it is not above 0.
                    notificationCommentFragment.sendComment(notificationCommentFragment.commentEdit, resourceId, NotificationCommentFragment.this.replyTarget == null ? -1 : NotificationCommentFragment.this.replyTarget.id);
                }
            }
        });
    }

    private void initCommentInput(final View view) {
        commentEdit = (ZHEditText)view.findViewById(R.id.comment_edit_view);
        commentEdit.setOnFocusChangeListener((view2, hasFocus)-> {
            if (hasFocus) {
                // The lambda passed here clears focus from the edit field when checkLogin invokes
                // it.
                AccountHelper.checkLogin(NotificationCommentFragment.this.getScreenName(), NotificationCommentFragment.this.getActivity(), () -> commentEdit.clearFocus());
            }
        });
        this.commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0 || editable.toString().trim().length() == 0) {
                    NotificationCommentFragment.this.sendButton.setEnabled(false);
                } else {
                    NotificationCommentFragment.this.sendButton.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    @Override
    protected com.zhihu.android.sugaradapter.SugarAdapter.Builder wrapBuilder(com.zhihu.android.sugaradapter.SugarAdapter.Builder builder) {
        // Every comment row gets this fragment as its listener, so reply and action clicks reach
        // onReplyClick and onCommentActionClick.
        return builder.add(NotificationCommentHolder.class, holder -> holder.setActionListener(NotificationCommentFragment.this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The title and back arrow set in onViewCreated live on the system bar.
        setSystemBarEnabled(true);
        this.notificationApi = NetworkUtils.createService(MetaNotificationApi.class);
        this.commentApi = NetworkUtils.createService(CommentApi.class);
        Bundle argument = getArguments();
        // getArguments is used without a null check, so the arguments must be present.
        this.notificationId = argument.getString("extra_notification_id");
        try {
            // The id may arrive as a String or a Long. "123" is parsed to 123 and a missing value
            // gives 0. Text that cannot be parsed, such as "abc", or a value of another type fails
            // inside the try block and also gives 0.
            Object temp = argument.get("extra_resource_id");
            if (temp instanceof String) {
                this.resourceId = Long.parseLong((String) temp);
            } else if (temp != null) {
                this.resourceId = (Long) temp;
            } else {
                this.resourceId = 0;
            }
        } catch (Exception e) {
            this.resourceId = 0;
        }

        this.resourceType = argument.getString("extra_resource_type");
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new NotificationCommentDecoration(this.getContext());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Until the first page supplies a link, the menu item keeps the title from the menu
        // resource.
        if (link != null) {
            menu.findItem(R.id.action_goto_resource).setTitle(this.linkTitle);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_notification_comment, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackArrow();
        setTitleRes(R.string.notification_list);
        replyView = view.findViewById(R.id.reply_container);
        commentEdit = view.findViewById(R.id.comment_edit_view);
        // initSendButton runs before initCommentInput because the text watcher touches sendButton
        // as soon as the text changes.
        initSendButton(view);
        initCommentInput(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notifi_new_comment;
    }

    @Override
    public void onReplyClick(Comment comment) {
        this.replyTarget = comment;
        this.replyView.setVisibility(View.VISIBLE);
        this.commentEdit.requestFocus();
        // The hint is formatted with the name of the author of the comment being replied to.
        this.commentEdit.setHint(String.format("回复%s的评论", new Object[]{comment.author.member.name}));
        KeyboardUtils.showKeyboard(this.commentEdit);
    }

    @Override
    protected void loadNextPage(Paging paging) {
        super.loadNextPage(paging);
        // Requests 20 items from the paging's next offset. The result is appended through
        // onRefreshSuccess, and a failure shows the load-more retry.
        this.notificationApi.getNotifications(notificationId, paging.getNextOffset(), 20).compose(NetworkUtils.applySchedulers()).map(Response::body).compose(this.bindLifecycle()).subscribe(list -> onRefreshSuccess(extractComments(list)), throwable -> showLoadMoreRetry());
    }

    @Override
    protected void onLoadSuccess(ZHObjectList<Comment> list) {
        super.onLoadSuccess(list);
        // The first page replaces whatever the list held before.
        this.items.clear();
        this.items.addAll(list.data);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData(boolean forceUpdate) {
        super.loadData(forceUpdate);
        // Always loads from offset 0 with a page size of 20, which matches loadNextPage.
        this.notificationApi.getNotifications(notificationId, 0L, 20).compose(NetworkUtils.applySchedulers()).map(Response::body).compose(this.bindLifecycle())
                .subscribe((list)-> bindNotificationList(list),(throwable)-> showError(throwable));
    }

    @Override
    public void onCommentActionClick(Comment comment) {
        KeyboardUtils.hideKeyboard(commentEdit);
        // Hides the keyboard before opening the action sheet for the comment, together with this
        // screen's resource id and type.
        startFragment(CommentActionSheetFragment.buildIntent(comment, resourceId, resourceType));
    }

    @Override
    public void onVoteAction(AnswerHolder holder, boolean isAsyncOperation) {
        // Opens the answer pager for the answer held by the holder.
        startFragment(AnswerPagerFragment.newIntentForAnswer(holder.getData().getAnswer().id));
    }

    @Override
    protected void onRefreshSuccess(ZHObjectList<Comment> list) {
        super.onRefreshSuccess(list);
        // Appends to the list, unlike onLoadSuccess, which replaces it.
        this.items.addAll(list.data);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected String getScreenName() {
        return "NotifyMultiList";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The goto-resource item opens link; every other item goes to the superclass.
        return R.id.action_goto_resource == item.getItemId() ? UrlRouter.openUrlOrFallback(getContext(), this.link, true) : super.onOptionsItemSelected(item);
    }

    /**
     * Draws a divider with 16dp left and right margins between every pair of rows, because
     * shouldDivide always returns true.
     */
    class NotificationCommentDecoration extends BaseDividerDecoration {
        NotificationCommentDecoration(Context context) {
            super(context);
            setMarginLeft(DisplayUtils2.dpToPixel(context, 16.0f));
            setMarginRight(DisplayUtils2.dpToPixel(context, 16.0f));
        }

        @Override
        public boolean shouldDivide(RecyclerView.ViewHolder itemHolder, RecyclerView.ViewHolder nextItemHolder) {
            return true;
        }
    }

}
