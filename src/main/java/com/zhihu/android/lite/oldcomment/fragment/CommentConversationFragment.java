/*
 * Shows a conversation thread between comments, starting from one comment id taken from the
 * arguments. The base class drives loading: refreshData fetches the conversation into
 * onListLoaded, loadPage fetches further pages by offset into showRefreshResult, and buildItems
 * wraps each comment as an adapter row. The comment id, read in onCreate, feeds the loaders, the
 * analytics content and the screen name. Comment events for the same resource update the list, and
 * a new comment is placed locally only when it is the current user's reply to the other
 * participant already in the thread.
 */
package com.zhihu.android.lite.oldcomment.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.CommentList;
import com.zhihu.android.api.model.CommentStatus;
import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.ZHObjectList;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.app.util.SnackbarUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.base.widget.adapter.BaseAdapter2.AdapterItem;
import com.zhihu.android.base.widget.adapter.BaseAdapter2.ItemBindCallback;
import com.zhihu.android.base.widget.adapter.BaseAdapter2.ItemViewHolder;
import com.zhihu.android.comment.event.CommentDeletedEvent;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.lite.oldcomment.R;
import com.zhihu.android.lite.oldcomment.model.CommentItem;
import com.zhihu.android.lite.oldcomment.weight.CommentItemFactory;
import com.zhihu.android.lite.oldcomment.weight.viewholder.CommentViewHolder;
import com.zhihu.za.proto.ContentType;

import io.reactivex.functions.Consumer;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class CommentConversationFragment extends BaseCommentFragment {
    private long commentId;

    /**
     * The status is stored only when given; the comment id names the page and also fills the
     * analytics content.
     */
    public static ZHIntent newIntent(long commentId, long resourceId, String resourceType, CommentStatus commentStatus) {
        Bundle args = new Bundle();
        args.putLong("extra_comment_id", commentId);
        args.putString("extra_resource_type", resourceType);
        args.putLong("extra_resource_id", resourceId);
        if (commentStatus != null) {
            args.putParcelable("extra_comment_status", commentStatus);
        }

        return new ZHIntent(CommentConversationFragment.class, args, getPageName(resourceType, commentId), new AnalyticsContent(ContentType.Type.Comment, String.valueOf(commentId)));
    }

    /**
     * Known types map to fixed names; any other type, or null, yields "CommentConversation"
     * followed by the id, for example "CommentConversation15" for id 15.
     */
    public static String getPageName(String resourceType, long commentId) {
        if ("answer".equals(resourceType)) {
            return "AnswerCommentsConversation";
        } else if ("question".equals(resourceType)) {
            return "QuestionCommentsConversation";
        } else if ("collection".equals(resourceType)) {
            return "CollectionCommentsConversation";
        } else if ("article".equals(resourceType)) {
            return "ArticleCommentsConversation";
        } else if ("promotion".equals(resourceType)) {
            return "PromotionCommentsConversation";
        } else if ("ebook".equals(resourceType)) {
            return "EBookCommentsConversation";
        } else {
            return "roundtable".equals(resourceType) ? "RoundTableCommentsConversation" : "CommentConversation" + commentId;
        }
    }

    /**
     * Keeps source order; a null list or null data gives an empty list.
     */
    protected List<AdapterItem> toItems(CommentList list) {
        List<AdapterItem> items = new ArrayList<>();
        if (list != null && list.data != null) {
            for (Comment comment : list.data) {
                items.add(CommentItemFactory.wrapComment(comment));
            }
        }

        return items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setAnalyticsEnabled(true);
        // The id falls back to 0 when the argument is absent.
        this.commentId = this.getArguments().getLong("extra_comment_id", 0L);
    }

    @Override
    protected void loadPage(Paging paging) {
        // A successful body is cast to ZHObjectList for showRefreshResult; an HTTP error passes
        // its error body and a thrown error goes to showRefreshError.
        this.commentService.getCommentConversation(this.commentId, paging.getNextOffset()).compose(this.bindLifecycleAndScheduler()).subscribe((Consumer<Response>) r -> {
            if (r.isSuccessful()) {
                this.showRefreshResult((ZHObjectList) r.body());
            } else {
                this.showRefreshErrorResponse(r.errorBody());
            }

        }, (Consumer<Throwable>) e -> {
            this.showRefreshError(e);
        });
    }

    @Override
    public void setupSystemBar(SystemBar systemBar, Bundle savedInstanceState) {
        super.setupSystemBar(systemBar, savedInstanceState);
        this.setBackArrow();
        this.setTitle2(getString(R.string.comment_action_conversation));
    }

    @Override
    public void onCommentDeleted(CommentDeletedEvent event) {
        super.onCommentDeleted(event);
    }

    @Override
    public void onCommentAction(final CommentItem item) {
        if (item.matches(this.resourceId, this.resourceType)) {
            int insertIndex;
            // Created comments that fail isReplyToCurrentUser are ignored. When the last page is
            // loaded the comment is inserted and a snackbar offers to scroll to it; before that
            // only a success snackbar is shown.
            if (item.isCreateAction()) {
                if (this.isReplyToCurrentUser(item)) {
                    if (this.endReached) {
                        int lastCommentIndex = this.findLastCommentPosition();
                        // Inserts right after the last comment, or at the top when there is none.
                        // For example, a last comment at index 3 puts the new one at index 4.
                        insertIndex = lastCommentIndex != -1 ? lastCommentIndex + 1 : 0;
                        this.adapter.insertItem(insertIndex, CommentItemFactory.wrapComment(item.getComment()));
                        if ((this.getView() != null)) {
                            SnackbarUtils.makeSnackbar(this.binding.getRoot(), R.string.comment_success, null, R.string.action_view, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // With 30 items and row 5 as the last fully visible one, the
                                    // list jumps to row 20 first and then smooth scrolls to row
                                    // 29.
                                    if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition() < adapter.getItemCount() - 10) {
                                        recyclerView.scrollToPosition(adapter.getItemCount() - 10);
                                    }

                                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                                }
                            }, null);
                        }
                    } else if ((this.getView() != null)) {
                        this.showSuccessSnackbar(item.getComment());
                    }
                }
            } else if (item.isDeleteAction()) {
                this.removeCommentAndRefresh(item.getComment());
            } else if (item.isCollapseAction()) {
                // Unlike deletion, collapsing refreshes the single row in place instead of
                // removing it.
                this.refreshCommentItem(item.getComment());
            } else if (item.isUncollapseAction()) {
                // Un-collapsing reloads from the first page.
                this.refresh(false);
            }

        }
    }

    @Override
    protected void refreshData(boolean restart) {
        // The first page comes from getConversation while later pages come from
        // getCommentConversation; success goes to onListLoaded and failures to handleErrorResponse
        // or handleError.
        this.commentService.getConversation(this.commentId).compose(this.bindLifecycleAndScheduler()).subscribe((Consumer<Response>) r -> {
            if (r.isSuccessful()) {
                this.onListLoaded((ZHObjectList) r.body());
            } else {
                this.handleErrorResponse(r);
            }

        }, (Consumer<Throwable>) e -> {
            this.handleError(e);
        });
    }

    protected AnalyticsContent[] getAnalyticsInfos() {
        // Reports a single comment-typed entry carrying the conversation's comment id.
        return new AnalyticsContent[]{new AnalyticsContent(ContentType.Type.Comment, String.valueOf(this.commentId))};
    }

    @Override
    protected String getScreenName() {
        return getPageName(this.resourceType, this.commentId);
    }

    /**
     * Returns true only when the new comment has a reply target, was written by the current user,
     * and targets the author of the first listed comment not written by the current user. With no
     * comments, or only the user's own, it returns false. For example, in a thread between the
     * user and B, a reply from the user to B returns true, while a reply to C returns false.
     */
    protected boolean isReplyToCurrentUser(CommentItem item) {
        Comment comment = item.getComment();
        if (comment.replyTo != null && AccountManager.getInstance().isCurrentPeople(comment.author.member)) {
            List<AdapterItem> dataList = this.adapter.getItems();

            // The first comment written by someone else decides whether the reply belongs here
            for (int i = 0; i < dataList.size(); ++i) {
                AdapterItem entry = dataList.get(i);
                if (entry.getData() instanceof Comment) {
                    People people = ((Comment) entry.getData()).author.member;
                    if (!AccountManager.getInstance().isCurrentPeople(people)) {
                        return comment.replyTo.member.equals(people);
                    }
                }
            }
        }

        return false;
    }

    @Override
    protected boolean isEditorEnabled() {
        // This screen offers no comment editor.
        return false;
    }

    @Override
    protected BaseAdapter2 createAdapter(View rootView, Bundle savedInstanceState) {
        // Reuses the base adapter and only adds a bind callback on top of it.
        BaseAdapter2 adapter = super.createAdapter(rootView, savedInstanceState);
        adapter.setItemBindCallback(new ItemBindCallback() {
            @Override
            public void onBind(ItemViewHolder holder, int position) {
                // The replies entry is hidden on every bound comment, since this screen already
                // shows the thread.
                if (holder instanceof CommentViewHolder) {
                    ((CommentViewHolder) holder).getRepliesView().setVisibility(View.GONE);
                }

            }
        });
        return adapter;
    }

    @Override
    protected List buildItems(ZHObjectList list) {
        // Casts to CommentList, so both loaders must return comment lists.
        return this.toItems((CommentList) list);
    }
}
