/*
 * Lists the comments of an answer or article fetched with the "reviewing" filter, and keeps that
 * list in step with comment events. The base class drives loading: refreshData fetches the first
 * page and hands it to onListLoaded, loadPage fetches later pages from the paging offset and hands
 * them to showRefreshResult, and buildItems turns each returned list into adapter rows through
 * toItems. Resource type and id come from the arguments written by newIntent and are used here as
 * resourceType and resourceId. Comment actions aimed at the same resource insert, remove or reload
 * rows.
 */
package com.zhihu.android.lite.oldcomment.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.CommentList;
import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.ZHObjectList;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.app.util.SnackbarUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.widget.adapter.BaseAdapter2.AdapterItem;
import com.zhihu.android.comment.event.CommentDeletedEvent;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ScreenNameUtils;
import com.zhihu.android.lite.oldcomment.R;
import com.zhihu.android.lite.oldcomment.model.CommentItem;
import com.zhihu.android.lite.oldcomment.weight.CommentItemFactory;
import com.zhihu.za.proto.ContentType;

import io.reactivex.functions.Consumer;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class CollapsedCommentsFragment2 extends BaseCommentFragment {
    /**
     * Builds the navigation intent; the argument keys here are the ones this screen later reads as
     * resourceType and resourceId, and the analytics name is fixed from the same id and type.
     */
    public static ZHIntent newIntent(long resourceId, String resourceType) {
        Bundle args = new Bundle();
        args.putString("extra_resource_type", resourceType);
        args.putLong("extra_resource_id", resourceId);
        return new ZHIntent(CollapsedCommentsFragment2.class, args, getAnalyticsName(resourceId, resourceType));
    }

    /**
     * Answers and articles get a named screen with typed content; any other type falls back to a
     * plain string, for example "comment-question-42" for type "question" and id 42.
     */
    private static String getAnalyticsName(long resourceId, String resourceType) {
        if ("answer".equals(resourceType)) {
            return ScreenNameUtils.buildScreenName("AnswerCollapseComments", new AnalyticsContent(ContentType.Type.Answer, String.valueOf(resourceId)));
        } else if ("article".equals(resourceType)) {
            return ScreenNameUtils.buildScreenName("ArticleCollapseComments", new AnalyticsContent(ContentType.Type.Post, String.valueOf(resourceId)));
        } else {
            return "comment-" + resourceType + "-" + resourceId;
        }
    }

    /**
     * Wraps each comment in source order; a null list or null data yields an empty list instead of
     * failing.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void loadPage(Paging paging) {
        // Only "answer" and "article" send a request; any other type returns without one, so no
        // result or error reaches the paging callbacks.
        switch (this.resourceType) {
            case "answer": {
                // A successful body is cast to ZHObjectList and shown, an HTTP error passes its
                // error body, and a thrown error such as a network failure goes to
                // showRefreshError.
                this.commentService.getAnswerCommentsPage(this.resourceId, "reviewing", false, paging.getNextOffset()).compose(this.bindLifecycleAndScheduler()).subscribe((Consumer<Response>) r -> {
                    if (r.isSuccessful()) {
                        this.showRefreshResult((ZHObjectList) r.body());
                    } else {
                        this.showRefreshErrorResponse(r.errorBody());
                    }

                }, (Consumer<Throwable>) e -> {
                    this.showRefreshError(e);
                });
                break;
            }
            case "article": {
                this.commentService.getArticleCommentsPage(this.resourceId, "reviewing", false, paging.getNextOffset()).compose(this.bindLifecycleAndScheduler()).subscribe((Consumer<Response>) r -> {
                    if (r.isSuccessful()) {
                        this.showRefreshResult((ZHObjectList) r.body());
                    } else {
                        this.showRefreshErrorResponse(r.errorBody());
                    }

                }, (Consumer<Throwable>) e -> {
                    this.showRefreshError(e);
                });
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void setupSystemBar(SystemBar systemBar, Bundle savedInstanceState) {
        super.setupSystemBar(systemBar, savedInstanceState);
        // Sets the review title and a close icon after the base setup.
        this.setTitleRes(R.string.fragment_title_comment_review);
        this.setCloseIcon();
    }

    @Override
    public void onCommentDeleted(CommentDeletedEvent event) {
        if (event.isEmpty()) {
            // When the deletion leaves the list empty, the empty view is shown before the base
            // class handles the event.
            this.binding.emptyView.setVisibility(View.VISIBLE);
        }

        super.onCommentDeleted(event);
    }

    @Override
    public void onCommentAction(CommentItem item) {
        // Events for other resources are ignored. A created comment is placed locally only once
        // the last page is loaded; if the list still holds its empty placeholder, the whole list
        // is reloaded instead, and before the end is reached only a success snackbar is shown.
        if (item.matches(this.resourceId, this.resourceType)) {
            int insertIndex;
            if (item.isCreateAction()) {
                if (this.endReached) {
                    if (this.hasEmptyItem()) {
                        this.refreshData(false);
                    } else {
                        int lastCommentIndex = this.findLastCommentPosition();
                        // Inserts just after the last comment, or at 0 when there is no comment.
                        insertIndex = lastCommentIndex != -1 ? lastCommentIndex + 1 : 0;
                        this.adapter.insertItem(insertIndex, CommentItemFactory.wrapComment(item.getComment()));
                        // The snackbar attaches to the binding root, so it is shown only while the
                        // view exists.
                        if ((this.getView() != null)) {
                            SnackbarUtils.makeSnackbar(this.binding.getRoot(), R.string.comment_success, null, R.string.action_view, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // With 50 items and the last fully visible row at 12, the list
                                    // first jumps to row 40, so the smooth scroll to row 49 only
                                    // covers the last stretch.
                                    if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition() < adapter.getItemCount() - 10) {
                                        recyclerView.scrollToPosition(adapter.getItemCount() - 10);
                                    }

                                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                                }
                            }, null);
                        }
                    }
                } else if ((this.getView() != null)) {
                    this.showSuccessSnackbar(item.getComment());
                }
            } else if (item.isDeleteAction()) {
                // Deleting and collapsing both take the comment off this list.
                this.removeCommentAndRefresh(item.getComment());
            } else if (item.isCollapseAction()) {
                this.removeCommentAndRefresh(item.getComment());
            } else if (item.isUncollapseAction()) {
                // Un-collapsing reloads from the first page.
                this.refresh(false);
            }

        }
    }

    @Override
    protected void refreshData(boolean restart) {
        // Mirrors loadPage without an offset: success goes to onListLoaded, failures to
        // handleErrorResponse or handleError, and other types send nothing.
        switch (this.resourceType) {
            case "answer": {
                this.commentService.getAnswerComments(this.resourceId, "reviewing", false).compose(this.bindLifecycleAndScheduler()).subscribe((Consumer<Response>) r -> {
                    if (r.isSuccessful()) {
                        this.onListLoaded((ZHObjectList) r.body());
                    } else {
                        this.handleErrorResponse(r);
                    }

                }, (Consumer<Throwable>) e -> {
                    this.handleError(e);
                });
                break;
            }
            case "article": {
                this.commentService.getArticleComments(this.resourceId, "reviewing", false).compose(this.bindLifecycleAndScheduler()).subscribe((Consumer<Response>) r -> {
                    if (r.isSuccessful()) {
                        this.onListLoaded((ZHObjectList) r.body());
                    } else {
                        this.handleErrorResponse(r);
                    }

                }, (Consumer<Throwable>) e -> {
                    this.handleError(e);
                });
                break;
            }
            default:
                break;
        }

    }

    @Override
    protected String getScreenName() {
        // Returns a fixed name rather than one built from the resource.
        return "SCREEN_NAME_NULL";
    }

    @Override
    protected boolean isEditorEnabled() {
        // This screen offers no comment editor.
        return false;
    }

    @Override
    protected List buildItems(ZHObjectList list) {
        // Casts to CommentList, so both loaders must return comment lists.
        return this.toItems((CommentList) list);
    }
}
