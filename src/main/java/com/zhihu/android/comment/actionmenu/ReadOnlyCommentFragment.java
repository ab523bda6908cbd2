/*
 * Loads one resource's comments that have status "collapsed", page by page, into the items list
 * this fragment inherits from its base class. As each response arrives it switches the inherited
 * view states: loading, load-more, error, empty and content. newInstance stores the resource type
 * and id in the arguments under extra_resource_type and extra_resource_id. loadFirstPage clears
 * the list and starts at offset 0, and loadNextPage continues from the paging that the last
 * successful page stored. Both go through load, whose offset decides whether a failure shows the
 * full-page error or the footer error.
 */
package com.zhihu.android.comment.actionmenu;

import android.os.Bundle;

import com.zhihu.android.api.model.CommentList;
import com.zhihu.android.comment.R;
import com.zhihu.android.res.R2;

import retrofit2.Response;

/** The collapsed comments of one resource, without the reply box. */
public class ReadOnlyCommentFragment extends BaseCommentFragment {

    public static ReadOnlyCommentFragment newInstance(String resourceType, long resourceId) {
        ReadOnlyCommentFragment fragment = new ReadOnlyCommentFragment();
        Bundle args = new Bundle();
        args.putString("extra_resource_type", resourceType);
        args.putLong("extra_resource_id", resourceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupSystemBar(com.zhihu.android.app.ui.widget.SystemBar systemBar, Bundle savedInstanceState) {
        super.setupSystemBar(systemBar, savedInstanceState);
        // The back icon's click calls commentListController.canDismiss, and its boolean result is
        // dropped here.
        addToolbarIcon(R2.DrawableRes.ic_arrow_back, v -> commentListController.canDismiss());
        updateActionBarTitle(getString(R.string.title_collapsed_comment));
    }

    @Override
    public void loadFirstPage() {
        // Clearing first means a retry of the first page replaces the list instead of appending a
        // second copy of page one.
        items.clear();
        showLoading();
        load(0);
    }

    @Override
    public void loadNextPage() {
        // paging stays null until a page succeeds, so before that a next-page request does
        // nothing.
        if (paging != null) {
            showLoadMore();
            load(paging.getNextOffset());
        }
    }

    private void load(long offset) {
        // Asks only for collapsed comments in normal order; the value pluralizeType derives from
        // resourceType fills the {types} path segment.
        commentApi.fetchCommentsByStatus(pluralizeType(resourceType), resourceId, "collapsed", false, offset)
                .compose(getResultTransformer())
                .subscribe((Response<CommentList> response) -> {
                    hideLoadMore();
                    CommentList list = response.body();
                    // An HTTP error or a null body counts as failure. Offset 0 means the first
                    // page, so a failure at offset 0 calls showError, while one at a later offset
                    // such as 20 calls showLoadMoreError and keeps the loaded items.
                    if (!response.isSuccessful() || list == null) {
                        if (offset == 0) {
                            showError();
                        } else {
                            showLoadMoreError();
                        }
                        return;
                    }
                    // paging is replaced even when data is null, so the next loadNextPage uses the
                    // new offset.
                    paging = list.paging;
                    if (list.data != null) {
                        items.addAll(list.data);
                    }
                    // showContent still runs right after showEmpty, whether or not the list is
                    // empty.
                    if (items.isEmpty()) {
                        showEmpty();
                    }
                    showContent();
                }, e -> {
                    if (offset == 0) {
                        showError();
                    } else {
                        showLoadMoreError();
                    }
                });
    }
}
