/*
 * Lists one resource's comments that are still under review, fetched with status "reviewing" and
 * paged by offset into the shared items list and loading views of BaseCommentFragment. The first
 * page is requested from onCreateAnimation once the enter transition ends, and loadNextPage
 * appends later pages. A delete event (type 2) or an approval event (type 8) for this resource
 * removes the row. Posting is disabled and no edit text is supplied.
 */
package com.zhihu.android.comment.actionmenu;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.CommentList;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.base.widget.ZHEditText;
import com.zhihu.android.comment.R;
import com.zhihu.android.comment.event.CommentEvent;
import com.zhihu.android.comment.holder.SimpleCommentHolder;
import com.zhihu.android.comment.utils.CommentEditBinder;
import com.zhihu.android.res.R2;
import com.zhihu.android.sugaradapter.SugarAdapter;

import io.reactivex.functions.Consumer;

import retrofit2.Response;

public class ReviewingCommentFragment extends BaseCommentFragment {

    public static ReviewingCommentFragment newInstance(String resourceType, long resourceId) {
        ReviewingCommentFragment fragment = new ReviewingCommentFragment();
        Bundle args = new Bundle();
        args.putString("extra_resource_type", resourceType);
        args.putLong("extra_resource_id", resourceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getPageName() {
        // A fixed page name and a null page URL are reported for this screen.
        return "SCREEN_NAME_NULL";
    }

    @Override
    public String getPageUrl() {
        return null;
    }

    @Override
    public void onPageExit() {
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        // The first page loads only after the enter transition ends, so the network work and the
        // list update never compete with the animation. Without an animation resource the first
        // page loads at once.
        if (nextAnim == 0) {
            if (enter) {
                loadFirstPage();
            }
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        // The animation is loaded here so a listener can start the load when it ends; the same
        // instance is returned for the framework to play.
        final Animation animation = AnimationUtils.loadAnimation(getContext(), nextAnim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Exit transitions run the same listener but start no load.
                if (enter) {
                    loadFirstPage();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sendButton.setEnabled(false); // 禁止提交
        new CommentEditBinder(this).bind(recyclerView);
    }

    @Override
    protected ZHEditText getEditText() {
        // Supplies no edit text to the base fragment.
        return null;
    }

    @Override
    protected SugarAdapter.Builder createAdapterBuilder() {
        return super.createAdapterBuilder()
                .add(SimpleCommentHolder.class, holder -> {
                    holder.setCallback(ReviewingCommentFragment.this);
                    holder.setOwnerClass(ReviewingCommentFragment.class);
                });
    }

    @Override
    public void onCommentBound(View v, Comment item) {

    }

    @SuppressLint("CheckResult")
    @Override
    public void loadFirstPage() {
        // Items are cleared before every first load; the request starts at offset 0.
        items.clear();
        showLoading();
        commentApi.fetchCommentsByStatus(pluralizeType(resourceType), resourceId, "reviewing", false, 0)
                .compose(getResultTransformer())
                .subscribe((Consumer<Response>) r -> {
            if (r.isSuccessful()) {
                CommentList commentList = (CommentList) r.body();
                if (commentList != null) {
                    this.loading = false;
                    this.paging = commentList.paging;
                    if (commentList.data != null) {
                        items.addAll(commentList.data);
                    }
                    // A null or empty list shows the empty state; showContent still runs on any
                    // successful response.
                    if (commentList.data == null || commentList.data.size() == 0) {
                        showEmpty();
                    }
                }
                showContent();
            } else {
                showError();
            }
        }, (Consumer<Throwable>) e -> {
            e.printStackTrace();
            showError();
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadNextPage() {
        // Without paging no first page has arrived, so nothing is requested.
        if (paging != null) {
            showLoadMore();
            commentApi.fetchCommentsByStatus(pluralizeType(resourceType), resourceId, "reviewing", false, paging.getNextOffset())
                    .compose(getResultTransformer())
                    .subscribe((Consumer<Response>) r -> {
                hideLoadMore();
                if (r.isSuccessful()) {
                    CommentList commentList = (CommentList) r.body();
                    if (commentList != null) {
                        this.loading = false;
                        this.paging = commentList.paging;
                        // Appends the page in server order after the rows already shown.
                        items.addAll(commentList.data);
                        showContent();
                    }
                } else {
                    showLoadMoreError();
                }
            }, (Consumer<Throwable>) e -> {
                e.printStackTrace();
                showLoadMoreError();
            });
        }
    }

    @Override
    public void setupSystemBar(SystemBar systemBar, Bundle savedInstanceState) {
        super.setupSystemBar(systemBar, savedInstanceState);
        // The back icon forwards to commentListController.canDismiss, and the title stays fixed
        // for this screen.
        addToolbarIcon(R2.DrawableRes.ic_arrow_back, (v) -> commentListController.canDismiss());
        updateActionBarTitle(getString(R.string.title_filter_comment));
    }

    @Override
    public void onCommentActionEvent(CommentEvent event) {
        Comment comment = event.getComment();
        if (event.isForResource(resourceId, resourceType) && comment != null) {
            switch (event.getType()) {
                // Deleted and approved comments both leave the reviewing list.
                case 2:
                case 8:
                    removeComment(comment);
                    break;

            }
        }
    }
}
