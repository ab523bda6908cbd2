/*
 * Loads a resource's comments page by page into the shared items list, in normal or reversed
 * order. In normal order it keeps that list laid out as an optional reviewing-filter row, a
 * featured header, the featured comments, an optional answer ad, a common header, the common
 * comments and a trailing collapsed row. In reversed order no headers are built. loadFirstPage
 * resets state, binds the first page through bindCommentList and then fetches the ad; loadNextPage
 * appends later pages. onCommentActionEvent edits items in place for events on this resource and
 * keeps the special rows in step with commonCount, reviewingCount and collapsedCount. Insert
 * positions are recomputed from items on each call, so every insert depends on that row order
 * holding.
 */
package com.zhihu.android.comment.actionmenu;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.zhihu.android.api.model.Ad;
import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.CommentAd;
import com.zhihu.android.api.model.CommentList;
import com.zhihu.android.api.util.DisposableUtils;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.contract.BackHandler;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.app.util.AdTrackHttp;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.comment.R;
import com.zhihu.android.comment.callback.CommentListCallback;
import com.zhihu.android.comment.event.CommentEvent;
import com.zhihu.android.comment.holder.AdCommentHolder;
import com.zhihu.android.comment.holder.FilterHolder;
import com.zhihu.android.comment.holder.FoldViewHolder;
import com.zhihu.android.comment.holder.HeaderCommentHolder;
import com.zhihu.android.comment.model.CollapsedItem;
import com.zhihu.android.comment.model.CommonHeaderItem;
import com.zhihu.android.comment.model.FilterItem;
import com.zhihu.android.comment.utils.ActionBarTitles;
import com.zhihu.android.comment.utils.CommentEditBinder;
import com.zhihu.android.comment.utils.CommentUnwrapper;
import com.zhihu.android.res.R2;
import com.zhihu.android.sugaradapter.SugarAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Routed as the "comment" target; as a BackHandler, canDismiss lets a back press be consumed while
 * the keyboard is open.
 */
@RouteTarget(target = "comment")
public class CommentListFragment extends BaseCommentFragment implements BackHandler, CommentListCallback {
    /**
     * Creative ids whose impression URLs have been sent, keyed by Ad.Creative id and filled by
     * trackAdImpression.
     */
    protected SparseBooleanArray impressionedCreatives = new SparseBooleanArray();
    /**
     * True while the ad row is in items. It blocks a second insertion and adds one to positions
     * computed past the featured block in setupSheet and logVoteEvent; cleared by onAdClosed and
     * loadCommentStatus.
     */
    private boolean answerAdShown = false;
    /**
     * Count shown in the action bar title: set from commonCounts on the first page, moved by one
     * on publish and delete events, and zeroed by loadCommentStatus.
     */
    private long commonCount = 0;
    /**
     * A filter row is kept at index 0 while this is above zero; readArguments rebuilds that row
     * from it.
     */
    private long reviewingCount = 0;
    /**
     * Drives the text and presence of the trailing collapsed row through restoreDraft.
     */
    private long collapsedCount = 0;
    /**
     * Subscription of the current first-page load, disposed when the order changes so an older
     * response is not bound into the new list.
     */
    private Disposable commentDisposable;
    /**
     * Each header field is null while its row is absent; the get…HeaderCount helpers turn that
     * into the 0 or 1 used in position sums.
     */
    private CommonHeaderItem commonHeader;
    private CommonHeaderItem featuredHeader;
    private CollapsedItem collapsedItem;
    /**
     * Last ad response, kept so loadNextPage can retry insertion when the list was too short the
     * first time.
     */
    private CommentAd answerAd;

    public static CommentListFragment newInstance(String resourceType, long resourceId) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle args = new Bundle();
        args.putString("extra_resource_type", resourceType);
        args.putLong("extra_resource_id", resourceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageUrl() {
        // Encodes the resource id and type as query parameters under the same keys newInstance
        // writes to the arguments.
        return "zhihu://comment/?extra_resource_id=" + resourceId + "&extra_resource_type=" + resourceType;
    }

    @Override
    public void onPageExit() {
    }

    @Override
    protected int getPageId() {
        return 2372;
    }

    @Override
    public void onAdClosed(int position, Ad ad) {
        // A position of -1 or a null ad leaves everything as is. Clearing answerAd as well as
        // answerAdShown stops loadNextPage from inserting the closed ad again; the close tracking
        // URL is sent afterwards.
        if (position != -1 && ad != null) {
            // 这里需要删除 ad
            items.remove(ad);
            answerAdShown = false;
            answerAd = null;
            recyclerAdapter.notifyItemRemoved(position);
            AdTrackHttp.sendTrackingUrl(getActivity(), ad.closeTrack);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // isDismissible serves as the reversed-order flag here: when it is set the menu offers
        // normal order and hides the reverse-order item.
        menu.findItem(R.id.action_reverse_order).setVisible(!isDismissible);
        menu.findItem(R.id.action_normal_order).setVisible(isDismissible);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_comment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sendButton.setEnabled(false); // 禁止提交
        new CommentEditBinder(this).bind(recyclerView);
    }

    @Override
    public void onCommentBound(View v, Comment item) {
    }

    /**
     * Sends every impression URL of the ad and marks the first creative's id as impressioned.
     * Nothing happens when creatives is null or empty, and nothing is recorded when
     * impressionTracks is null.
     */
    protected void trackAdImpression(Ad answerAd) {
        List<Ad.Creative> creatives = answerAd.creatives;
        if (creatives != null && creatives.size() > 0) {
            Ad.Creative mainCreative = creatives.get(0);
            if (null != answerAd.impressionTracks) {
                impressionedCreatives.put(mainCreative.id, true);
                for (String impressionTrackUrl : answerAd.impressionTracks) {
                    AdTrackHttp.sendTrackingUrl(getActivity(), impressionTrackUrl);
                }
            }
        }
    }

    /**
     * Appends a page's comments and adds each special row at most once. With no filter and no
     * headers yet, two featured and three common comments give: common header inserted at 2, then
     * featured header at 0, which pushes the common header to 3.
     */
    void bindCommentList(CommentList commentList) {
        if (commentList.data != null) {
            List<Comment> featuredComments = new ArrayList<>();
            List<Comment> commonComments = new ArrayList<>();
            // Comments keep server order in items; the two split lists only decide which headers
            // are needed.
            for (Comment comment : commentList.data) {
                if (comment.isFeatured) {
                    featuredComments.add(comment);
                } else {
                    commonComments.add(comment);
                }
                items.add(comment);
            }
            // add collapsed
            if (paging != null && paging.isEnd && commentList.collapsedCounts > 0) {
                collapsedCount = commentList.collapsedCounts;
                collapsedItem = new CollapsedItem(getString(R.string.comment_collapsed, collapsedCount), resourceType, resourceId);
                items.add(items.size(), collapsedItem);
            }

            // common header
            if (!isDismissible && commonComments.size() > 0 && getCommonHeaderCount() == 0) {
                commonHeader = new CommonHeaderItem(String.format(Locale.getDefault(), getString(R.string.comment_common), commentList.commonCounts));
                items.add(countFeaturedComments() + getFeaturedHeaderCount() + getFilterItemCount(), commonHeader);
            }


            // featured header
            if (!isDismissible && featuredComments.size() > 0 && getFeaturedHeaderCount() == 0) {
                featuredHeader = new CommonHeaderItem(String.format(Locale.getDefault(), getString(R.string.comment_featured), commentList.featuredCount));
                items.add(getFilterItemCount(), featuredHeader);
            }

            // Only shown to the user whose id matches authorId, and only when the server reports
            // reviewing comments; index 0 puts it above both headers.
            if (!hasFilterItem() && commentList.reviewingCounts > 0 && AccountManager.getInstance().isCurrentUser(this.authorId)) {
                // 处于审核状态的评论
                reviewingCount = commentList.reviewingCounts;
                items.add(0, new FilterItem(getString(R.string.comment_filter, reviewingCount)));
            }
        }
    }

    @Override
    public void setupSystemBar(SystemBar systemBar, Bundle savedInstanceState) {
        super.setupSystemBar(systemBar, savedInstanceState);
        // The clear icon forwards its click to commentListController; the title shows 0 until the
        // first page sets commonCount.
        addToolbarIcon(R2.DrawableRes.ic_clear, (v) -> commentListController.onClick(v));
        updateActionBarTitle(getString(R.string.text_comment_title, 0));
    }

    @Override
    public void onCommentActionEvent(CommentEvent event) {
        Comment comment = event.getComment();
        // Events for other resources, or events without a comment, are ignored.
        if (event.isForResource(resourceId, resourceType) && comment != null) {
            switch (event.getType()) {
                case 1:
                    // 插入新评论
                    commonCount++;
                    // The empty row is the only row when present, which is why its removal is
                    // notified at index 0.
                    if (items.contains(emptyItem)) {
                        items.remove(emptyItem);
                        recyclerAdapter.notifyItemRemoved(0);
                    }
                    updateTitle();
                    logCommentPublish(comment);
                    // The reply target is cleared only after logCommentPublish has used it to find
                    // the parent comment.
                    clearReply();
                    break;
                case 2:
                    // 删除评论
                    comment.isDelete = true;
                    commonCount--;
                    updateTitle();
                    // containsComment decides, together with childCommentsCount, whether the row
                    // is redrawn or removed.
                    updateCommentEntry(comment, containsComment(comment));
                    // A deleted reviewing comment shrinks the filter row's count; a deleted
                    // collapsed one shrinks the collapsed row's count.
                    if (comment.reviewing) {
                        reviewingCount--;
                        readArguments();
                    } else if (comment.collapsed) {
                        collapsedCount--;
                        restoreDraft();
                    }
                    break;
                case 5:
                    // 折叠评论
                    comment.collapsed = true;
                    // Same keep-or-remove rule as deletion, then the collapsed row is created or
                    // updated with the raised count.
                    updateCommentEntryAfterDelete(comment, containsComment(comment));
                    collapsedCount++;
                    restoreDraft();
                    break;
                case 7:
                    // 重新加载
                    this.loadFirstPage();
                    break;
                case 8:
                    // 审核通过，插入评论
                    reviewingCount--;
                    readArguments();
                    if (items.contains(emptyItem)) {
                        items.remove(emptyItem);
                        recyclerAdapter.notifyItemRemoved(0);
                    }
                    if (comment.isFeatured) {
                        refreshComment(comment);
                    } else {
                        logVoteEvent(comment);
                    }
                    break;
                case 9:
                    // 插入精选评论
                    comment = CommentUnwrapper.unwrap(comment);
                    refreshComment(comment);
                    break;
                case 16:
                    // 移除精选评论
                    comment.isFeatured = true;
                    removeComment(comment);
                    break;
            }
        }
    }

    @Override
    public void setTitle(String title) {
        ActionBarTitles.apply(this, title);
    }

    /**
     * The row is redrawn when the comment is still contained or has child comments; otherwise it
     * leaves the list.
     */
    private void updateCommentEntry(Comment comment, boolean isContain) {
        if (isContain || comment.childCommentsCount > 0) {
            recyclerAdapter.notifyItemChanged(indexOfComment(comment));
        } else {
            removeComment(comment);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selections are swallowed while a load is running; returning true consumes the event.
        if (loading) {
            return true;
        }
        int itemId = item.getItemId();
        if (itemId == R.id.action_reverse_order) {
            isDismissible = true;
            ToastUtils.showToast(getActivity(), R.string.toast_text_reverse_order_comment);
        } else if (itemId == R.id.action_normal_order) {
            isDismissible = false;
            ToastUtils.showToast(getActivity(), R.string.toast_text_normal_order_comment);
        }
        // The running first-page subscription is disposed before the list is cleared and reloaded
        // in the chosen order.
        DisposableUtils.dispose(this.commentDisposable);
        loadCommentStatus();
        loadFirstPage();
        refreshMenu();
        return super.onOptionsItemSelected(item);
    }

    private void insertAnswerAd(CommentAd commentAd) {
        // The ad waits until the adapter holds at least commentAd.position rows. With position 10
        // and 8 rows after page one, nothing is inserted and loadNextPage tries again.
        if (commentAd.answerAdInfo != null && !answerAdShown && recyclerView.getAdapter().getItemCount() >= commentAd.position) {
            // Places the ad right after the featured comments, ahead of the common header.
            int position = getFilterItemCount() + getFeaturedHeaderCount() + countFeaturedComments();
            items.add(position, commentAd.answerAdInfo);
            recyclerAdapter.notifyItemInserted(position);
            answerAdShown = true;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadFirstPage() {
        // Clearing first means bindCommentList always starts from an empty list with no headers.
        loadCommentStatus();
        showLoading();
        // isDismissible picks the reversed endpoint; the result is kept so a change of order can
        // dispose it.
        commentDisposable = (!isDismissible ? commentApi.fetchComments(resourceId, false) : commentApi.fetchReversedComments(resourceId, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    // Runs on the main thread before the ad request. Only a non-null data list is
                    // bound; a null or empty list also shows the empty state.
                    if (response.isSuccessful()) {
                        CommentList commentList = response.body();
                        if (commentList != null) {
                            if (commentList.data != null) {
                                this.loading = false;
                                this.paging = commentList.paging;
                                bindCommentList(commentList);
                                commonCount = commentList.commonCounts;
                                updateActionBarTitle(getString(R.string.text_comment_title, commentList.commonCounts));
                            }
                            if (commentList.data == null || commentList.data.size() == 0) {
                                showEmpty();
                            }
                        }
                        showContent();
                    } else {
                        showError();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap((Function<Response, ObservableSource<Response<CommentAd>>>) discard -> discard.isSuccessful()
                        ? commentApi.fetchCommentAd(resourceId).onErrorResumeNext(Observable.<Response<CommentAd>>empty())
                        : Observable.<Response<CommentAd>>empty())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getLifecycleTransformer())
                .subscribe((Consumer<Response>) commentAdResponse -> {
                    // Stored even when not yet inserted, so a later page can still insert it.
                    answerAd = (CommentAd) commentAdResponse.body();
                    if (answerAd != null && answerAd.answerAdInfo != null) {
                        // Impression and load tracking URLs are sent once the ad arrives, before
                        // and regardless of whether insertInsertAd places the row.
                        trackAdImpression(answerAd.answerAdInfo);

                        // 发送 load track
                        if (null != answerAd.answerAdInfo.loadTracks) {
                            for (String impressionTrackUrl : answerAd.answerAdInfo.loadTracks) {
                                AdTrackHttp.sendTrackingUrl(getActivity(), impressionTrackUrl);
                            }
                        }
                        insertAnswerAd(answerAd);
                    }
                }, (Consumer<Throwable>) e -> {
                    showError();
                });
    }

    @Override
    public SugarAdapter.Builder createAdapterBuilder() {
        // The ad, fold and filter holders receive this fragment so their actions, such as
        // onAdClosed, can reach it.
        return super.createAdapterBuilder()
                .add(HeaderCommentHolder.class)
                .add(AdCommentHolder.class, holder -> holder.setFragment(CommentListFragment.this))
                .add(FoldViewHolder.class, holder -> holder.setFragment(CommentListFragment.this))
                .add(FilterHolder.class, holder -> holder.setFragment(CommentListFragment.this));
    }

    @Override
    public void scrollToComment(Comment comment, int showChild, int scrollPosition) {
        // Deleted or collapsed comments are not scrolled to.
        if (comment.isDelete || comment.collapsed) {
            return; //不滚动到已删除的评论
        }
        super.scrollToComment(comment, showChild, scrollPosition);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadNextPage() {
        // Without paging no page has loaded yet, so there is no offset to continue from.
        if (paging == null) {
            return;
        }
        // The next page uses paging's next offset and the same order endpoint as the first page.
        showLoadMore();
        (!isDismissible ? commentApi.fetchMoreComments(resourceId, false, paging.getNextOffset()) : commentApi.fetchMoreReversedComments(resourceId, true, paging.getNextOffset()))
                .compose(getLifecycleTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Response>) r -> {
                    hideLoadMore();
                    if (r.isSuccessful()) {
                        CommentList commentList = (CommentList) r.body();
                        if (commentList != null) {
                            this.loading = false;
                            this.paging = commentList.paging;
                            // Appends the page; if it is the last page, bindCommentList also adds
                            // the collapsed row.
                            bindCommentList(commentList);
                            showContent();
                            // Retries placing an ad that did not fit the shorter list earlier.
                            if (answerAd != null) {
                                insertAnswerAd(answerAd);
                            }
                        }
                    } else {
                        showLoadMoreError();
                    }
                }, (Consumer<Throwable>) e -> {
                    e.printStackTrace();
                    showLoadMoreError();
                });
    }

    /**
     * Scans from the end and returns the index of the last CollapsedItem, or -1; restoreDraft uses
     * it for change and remove notifications.
     */
    public int subscribeDeleteEvents() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof CollapsedItem) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected String getPageName() {
        return buildPageName(resourceId, resourceType);
    }

    @Override
    protected void removeComment(Comment comment) {
        // The index is read before removal so the removal notification points at the right row.
        int index = indexOfComment(comment);
        if (index != -1) {
            items.remove(comment);
            recyclerAdapter.notifyItemRemoved(index);
        }
        // With no comments left and no collapsed or filter row, the list is reset and shows only
        // the empty row.
        if (countFeaturedComments() + countNormalComments() == 0) {
            if (!hasCollapsedItem() && !hasFilterItem()) {
                loadCommentStatus();
                items.add(emptyItem);
                recyclerAdapter.notifyDataSetChanged();
            }
        } else if (comment.isFeatured) {
            if (countFeaturedComments() != 0) {
                updateFeaturedHeader();
            } else {
                subscribeActionEvents();
            }
        } else if (countNormalComments() != 0) {
            // update common header
            setupSheet();
        } else {
            openMentionList();
        }
    }

    /**
     * Used for collapse events with the same rule as updateCommentEntry: redraw when contained or
     * when there are child comments, else remove.
     */
    private void updateCommentEntryAfterDelete(Comment comment, boolean isContain) {
        if (isContain || comment.childCommentsCount > 0) {
            recyclerAdapter.notifyItemChanged(indexOfComment(comment));
        } else {
            removeComment(comment);
        }
    }

    /**
     * Linear scan; getFilterItemCount builds on it and feeds nearly every position sum.
     */
    private boolean hasFilterItem() {
        for (Object item : items) {
            if (item instanceof FilterItem) {
                return true;
            }
        }
        return false;
    }

    private boolean hasCollapsedItem() {
        for (Object item : items) {
            if (item instanceof CollapsedItem) {
                return true;
            }
        }
        return false;
    }

    private void restoreDraft() {
        // Before the last page loads, the collapsed row is left alone; bindCommentList adds it
        // from the server count once paging ends.
        if (paging != null && !paging.isEnd) {
            return;
        }
        if (collapsedCount > 0) {
            if (collapsedItem != null) {
                collapsedItem.setText(getString(R.string.comment_collapsed, collapsedCount));
                // The row's index is found by scanning items, since its position moves as comments
                // are added or removed.
                recyclerAdapter.notifyItemChanged(subscribeDeleteEvents());
            } else {
                collapsedItem = new CollapsedItem(getString(R.string.comment_collapsed, collapsedCount), resourceType, resourceId);
                // This appends the row at the end of the list.
                items.add(collapsedItem);
                recyclerAdapter.notifyItemInserted(items.size() - 1);
            }
        } else {
            // At zero, the row is removed if present and the field is cleared so a later collapse
            // builds a new one.
            int position = subscribeDeleteEvents();
            if (position != -1) {
                items.remove(collapsedItem);
                recyclerAdapter.notifyItemRemoved(position);
            }
            collapsedItem = null;
        }
    }

    private void logCommentPublish(Comment comment) {
        // Collapsed comments are not inserted into the list.
        if (comment == null || comment.collapsed) {
            return;
        }
        prepareComment(comment);
        if (comment.replyTo == null) {
            // In normal order with more pages left, a new top-level comment is not inserted, so it
            // does not appear before comments still to be paged in.
            if (isDismissible || paging == null || paging.isEnd) {
                if (isDismissible) {
                    // Reversed order shows newest first, so the comment goes directly below the
                    // filter row.
                    items.add(getFilterItemCount(), comment);
                    if (items.contains(emptyItem)) {
                        items.remove(emptyItem);
                    }
                    recyclerAdapter.notifyDataSetChanged();
                } else {
                    // normal order
                    if (items.contains(emptyItem)) {
                        items.remove(emptyItem);
                        recyclerAdapter.notifyItemRemoved(0);
                    }
                    if (comment.isFeatured) {
                        refreshComment(comment);
                    } else {
                        logVoteEvent(comment);
                    }
                }
            }
        } else if (replyTo != null && indexOfComment(replyTo) != -1) {
            // The reply is attached only while replyTo is still in items.
            Comment parentComment = (Comment) items.get(indexOfComment(replyTo));
            // The child list is created on first reply; the parent's count and list grow together.
            if (parentComment.childComments == null) {
                parentComment.childComments = new ArrayList<>();
            }
            parentComment.childComments.add(comment);
            parentComment.childCommentsCount++;
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts a common comment at the end of the common block. With a featured header, 2 featured, a
     * common header, 3 common and the ad shown: 0+1+2+1+3 plus 1 gives index 8, ahead of any
     * collapsed row.
     */
    private void logVoteEvent(Comment comment) {
        if (items.contains(emptyItem)) {
            items.remove(emptyItem);
            recyclerAdapter.notifyItemRemoved(0);
        }
        // The first setupSheet makes sure the common header exists so it counts in the position;
        // the second refreshes its text after insertion.
        setupSheet();
        int position = getFilterItemCount() + getFeaturedHeaderCount() + countFeaturedComments() + getCommonHeaderCount() + countNormalComments();
        position = (answerAdShown ? 1 : 0) + position;
        items.add(position, comment);
        setupSheet();
        recyclerAdapter.notifyItemInserted(position);
    }

    private void openMentionList() {
        // Removes the common header row if present and clears the field so setupSheet can rebuild
        // it.
        int position = items.indexOf(commonHeader);
        if (position != -1) {
            items.remove(position);
            recyclerAdapter.notifyItemRemoved(position);
        }
        commonHeader = null;
    }

    /**
     * Puts a comment at the end of the featured block and leaves it flagged featured.
     */
    private void refreshComment(Comment comment) {
        comment.isFeatured = false;
        if (items.contains(emptyItem)) {
            items.remove(emptyItem);
            recyclerAdapter.notifyItemRemoved(0);
        }
        // Ensures the featured header exists before the position is computed, so the sum includes
        // it.
        updateFeaturedHeader();
        // With a filter row, the header and 2 featured comments, the new one lands at index 4.
        int position = getFilterItemCount() + getFeaturedHeaderCount() + countFeaturedComments();
        items.add(position, comment);
        recyclerAdapter.notifyItemInserted(position);
        comment.isFeatured = true;
        // Runs again after the comment is flagged, so the header count includes it.
        updateFeaturedHeader();
    }

    private void subscribeActionEvents() {
        // The featured header is removed without a lookup of its index, hence the full refresh.
        items.remove(featuredHeader);
        recyclerAdapter.notifyDataSetChanged();
        featuredHeader = null;
    }

    /**
     * Keeps the filter row at index 0 in step with reviewingCount: replace, insert or remove it
     * there.
     */
    private void readArguments() {
        if (reviewingCount > 0) {
            if (hasFilterItem()) {
                // replace
                items.set(0, new FilterItem(getString(R.string.comment_filter, reviewingCount)));
                recyclerAdapter.notifyItemChanged(0);
            } else {
                // add new filter header
                items.add(0, new FilterItem(getString(R.string.comment_filter, reviewingCount)));
                recyclerAdapter.notifyItemInserted(0);
            }
        } else if (hasFilterItem()) {
            // remove old filter header
            items.remove(0);
            recyclerAdapter.notifyItemRemoved(0);
        }
    }

    // 清空列表并重置头部、折叠项与评论数
    private void loadCommentStatus() {
        items.clear();
        recyclerAdapter.notifyDataSetChanged();
        commonHeader = null;
        featuredHeader = null;
        collapsedItem = null;
        // Clearing the ad flag lets an ad be inserted again after the reload.
        answerAdShown = false;
        commonCount = 0;
        // The title falls back to 0 until the next first page sets commonCount.
        updateTitle();
    }

    private void updateTitle() {
        updateActionBarTitle(getString(R.string.text_comment_title, commonCount));
    }

    /**
     * Creates or retitles the common header from commonCount; reversed order has no headers.
     */
    private void setupSheet() {
        if (isDismissible) {
            return;
        }
        String commonCommentTitle = String.format(Locale.getDefault(), getString(R.string.comment_common), getCommonCount());
        // With a filter row, the featured header, 2 featured comments and the ad shown, the header
        // sits at 1+1+2+1 = 5.
        int position = getFilterItemCount() + getFeaturedHeaderCount() + countFeaturedComments();
        position = (answerAdShown ? 1 : 0) + position;
        if (commonHeader == null) {
            commonHeader = new CommonHeaderItem(commonCommentTitle);
            items.add(
                    position,
                    commonHeader
            );
            recyclerAdapter.notifyItemInserted(position);
        } else {
            commonHeader.setText(commonCommentTitle);
            recyclerAdapter.notifyItemChanged(position);
        }
    }

    private int countFeaturedComments() {
        // Counted as set elements, so entries equal under Comment's equals count once, unlike
        // countNormalComments.
        Set<Object> featuredComments = new LinkedHashSet<>();
        for (Object o : items) {
            if (o instanceof Comment && ((Comment) o).isFeatured) {
                featuredComments.add((Comment) o);
            }
        }
        return featuredComments.size();
    }

    private int countNormalComments() {
        int size = 0;
        for (Object o : items) {
            if (o instanceof Comment && !((Comment) o).isFeatured) {
                size++;
            }
        }
        return size;
    }

    private long getCommonCount() {
        return commonCount;
    }

    private int getFeaturedHeaderCount() {
        return featuredHeader == null ? 0 : 1;
    }

    private int getCommonHeaderCount() {
        return commonHeader == null ? 0 : 1;
    }

    private int getFilterItemCount() {
        return hasFilterItem() ? 1 : 0;
    }

    /**
     * The featured header text uses the number of featured comments currently in items, not the
     * server's featuredCount; the header sits just after the filter row.
     */
    private void updateFeaturedHeader() {
        if (isDismissible) {
            return;
        }
        String commonCommentTitle = String.format(Locale.getDefault(), getString(R.string.comment_featured), countFeaturedComments());
        if (featuredHeader == null) {
            int position = getFilterItemCount();
            featuredHeader = new CommonHeaderItem(commonCommentTitle);
            items.add(position, featuredHeader);
            recyclerAdapter.notifyItemInserted(position);
        } else {
            featuredHeader.setText(commonCommentTitle);
            recyclerAdapter.notifyItemChanged(getFilterItemCount());
        }
    }

    @Override
    public boolean canDismiss() {
        // A back press first closes an open keyboard and is consumed; otherwise it is left to the
        // host.
        if (inputMethodHelper.isShowing()) {
            inputMethodHelper.hide();
            return true;
        }
        return false;
    }
}
