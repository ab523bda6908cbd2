/*
 * Shows the replies under one comment, whose id is taken from the arguments. The base class drives
 * loading: refreshData fetches the replies into onListLoaded, loadPage fetches further pages by
 * offset into showRefreshResult, and buildItems wraps each comment as an adapter row. The comment
 * id, read in onCreate, feeds the loaders, the analytics content and the screen name. Comment
 * events for the same resource update the list, and a new comment is placed locally only when it
 * is the current user's reply to the other author already listed.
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

public class CommentRepliesFragment extends BaseCommentFragment {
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

        return new ZHIntent(CommentRepliesFragment.class, args, getPageName(resourceType, commentId), new AnalyticsContent(ContentType.Type.Comment, String.valueOf(commentId)));
    }

    /**
     * Known types map to fixed names; any other type, or null, yields "CommentReplies" followed by
     * the id, for example "CommentReplies8" for id 8.
     */
    public static String getPageName(String resourceType, long commentId) {
        if ("answer".equals(resourceType)) {
            return "AnswerCommentsReplies";
        } else if ("question".equals(resourceType)) {
            return "QuestionCommentsReplies";
        } else if ("collection".equals(resourceType)) {
            return "CollectionCommentsReplies";
        } else if ("article".equals(resourceType)) {
            return "ArticleCommentsReplies";
        } else if ("promotion".equals(resourceType)) {
            return "PromotionCommentsReplies";
        } else if ("ebook".equals(resourceType)) {
            return "EBookCommentsReplies";
        } else {
            return "roundtable".equals(resourceType) ? "RoundTableCommentsReplies" : "CommentReplies" + commentId;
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
        // The id falls back to 0 when the argument is absent.
        this.commentId = this.getArguments().getLong("extra_comment_id", 0L);
    }

    @Override
    protected void loadPage(Paging paging) {
        // A successful body is cast to ZHObjectList for showRefreshResult; an HTTP error passes
        // its error body and a thrown error goes to showRefreshError.
        this.commentService.getCommentReplies(this.commentId, paging.getNextOffset()).compose(this.bindLifecycleAndScheduler()).subscribe((Consumer<Response>) r -> {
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
        // Uses a back arrow and the replies title after the base setup.
        this.setTitle2(getString(R.string.comment_action_replies));
    }

    @Override
    public void onCommentDeleted(CommentDeletedEvent event) {
        super.onCommentDeleted(event);
    }

    @Override
    public void onCommentAction(final CommentItem item) {
        if (item.matches(this.resourceId, this.resourceType)) {
            int insertIndex;
            if (item.isCreateAction()) {
                // Created comments that fail isReplyToCurrentUser are ignored. Once the last page
                // is loaded the comment is inserted and a snackbar offers to scroll to it; before
                // that only a success snackbar is shown.
                if (this.isReplyToCurrentUser(item)) {
                    if (this.endReached) {
                        int lastCommentIndex = this.findLastCommentPosition();
                        // Places the comment just after the last comment, or at index 0 when no
                        // comment exists.
                        insertIndex = lastCommentIndex != -1 ? lastCommentIndex + 1 : 0;
                        this.adapter.insertItem(insertIndex, CommentItemFactory.wrapComment(item.getComment()));
                        if ((this.getView() != null)) {
                            SnackbarUtils.makeSnackbar(this.binding.getRoot(), R.string.comment_success, null, R.string.action_view, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // With 40 items and row 10 as the last fully visible one, the
                                    // list jumps to row 30 first and then smooth scrolls to row
                                    // 39.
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
                // Collapsing refreshes the single row in place, while deletion removes it.
                this.refreshCommentItem(item.getComment());
            } else if (item.isUncollapseAction()) {
                // Un-collapsing reloads from the first page.
                this.refresh(false);
            }

        }
    }

    @Override
    protected void refreshData(boolean restart) {
        // The first page comes from getReplies while later pages come from getCommentReplies;
        // success goes to onListLoaded and failures to handleErrorResponse or handleError.
        this.commentService.getReplies(this.commentId).compose(this.bindLifecycleAndScheduler()).subscribe((Consumer<Response>) r -> {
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
        // Reports a single comment-typed entry carrying the parent comment id.
        return new AnalyticsContent[]{new AnalyticsContent(ContentType.Type.Comment, String.valueOf(this.commentId))};
    }

    @Override
    protected String getScreenName() {
        return getPageName(this.resourceType, this.commentId);
    }

    /**
     * Returns true only when the new comment has a reply target, was written by the current user,
     * and targets the author of the first listed comment not written by the current user. An empty
     * list, or one holding only the user's own comments, gives false. For example, with replies
     * from B listed first, the user's reply to B returns true and a reply to C returns false.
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
                // Nested replies are not offered from inside the replies screen.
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
