/*
 * Shows one comment thread as a list: the root comment, a divider, an optional count header and
 * the replies, all fetched through commentApi with RxJava requests that run on the io scheduler
 * and report back on the main thread. loadCommentStatus picks one of two paths. When the root
 * comment has a replyTo value, a single request returns the root, a top-comments section and the
 * rest, and the root's row is then scrolled to and briefly highlighted. Otherwise replies are
 * fetched in ascending order from offset 0. Later pages are appended to the shared items list
 * before the adapter is notified, and comment events for the same resource either insert a newly
 * published comment or replace a changed one in place.
 */
package com.zhihu.android.comment.actionmenu;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.CommentList;
import com.zhihu.android.api.model.Paging;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.app.util.SnackbarUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.comment.R;
import com.zhihu.android.comment.bean.AllCommentList;
import com.zhihu.android.comment.event.CommentEvent;
import com.zhihu.android.comment.holder.HeaderAllCommentHolder;
import com.zhihu.android.comment.holder.LoadMoreTopCommentHolder;
import com.zhihu.android.comment.holder.RootCommentDividerHolder;
import com.zhihu.android.comment.holder.SimpleCommentHolder;
import com.zhihu.android.comment.item.CommentCountItem;
import com.zhihu.android.comment.item.DividerItem;
import com.zhihu.android.comment.item.LoadMoreItem;
import com.zhihu.android.comment.listener.CommentAdapterListener;
import com.zhihu.android.comment.listener.CommentViewListener;
import com.zhihu.android.comment.utils.CommentAnimUtils;
import com.zhihu.android.comment.utils.CommentEditBinder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

import java.util.LinkedHashSet;
import java.util.List;

public class CommentDetailFragment extends BaseCommentFragment implements CommentAdapterListener, CommentViewListener {
    /**
     * Set on the first bind of the root comment's row in highlight mode, so the fade runs only
     * once and later binds get the plain background.
     */
    private boolean hasHighlighted = false;
    /**
     * Row placed between the top comments and the rest; it is created only in showAllComments when
     * the top-comment paging is not at its end, and stays null otherwise.
     */
    private LoadMoreItem loadMoreItem = null;
    /**
     * Cursor for the top-comments section, kept apart from the inherited paging that drives the
     * main list.
     */
    private Paging topPaging = null;
    /**
     * Root comment as returned by fetchAllComments; getReplyTarget returns it instead of
     * rootComment on the replyTo path.
     */
    private Comment rootComment2;

    /**
     * Stores the resource type, the resource id and the thread's comment, as a Parcelable, in the
     * arguments bundle under fixed keys.
     */
    public static CommentDetailFragment newInstance(Comment comment, String resourceType, long resourceId) {
        CommentDetailFragment detailFragment = new CommentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_resource_type", resourceType);
        bundle.putLong("extra_resource_id", resourceId);
        bundle.putParcelable("extra_resource_comment", comment);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    /**
     * A zero or negative count adds no header, so the list goes straight from the divider to the
     * replies.
     */
    private void addCountHeader(long count) {
        if (count > 0) {
            this.items.add(new CommentCountItem(getString(R.string.all_comment_count, Long.valueOf(count))));
        }
    }

    /**
     * ArgbEvaluator interpolates alpha, red, green and blue separately; plain ofInt interpolation
     * would blend the packed int values numerically and pass through unrelated colours.
     */
    private void animateBackground(View view, int fromColor, int toColor) {
        ValueAnimator animator = ObjectAnimator.ofInt(view, "backgroundColor", fromColor, toColor);
        animator.setDuration(300L);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setRepeatCount(0);
        animator.start();
    }

    /**
     * List for the path without replyTo: root, divider, a count taken from the root's
     * childCommentsCount, then the first page of replies. Items are appended, not replaced.
     */
    private void showCommentList(CommentList commentList) {
        this.items.add(this.rootComment);
        this.items.add(new DividerItem());
        addCountHeader(this.rootComment.childCommentsCount);
        this.items.addAll(commentList.data);
        this.paging = commentList.paging;
        this.paging.isEnd = commentList.paging.isEnd;
    }

    private void showAllComments(AllCommentList allCommentList) {
        this.rootComment2 = allCommentList.root_comment;
        // Runs after rootComment2 is set, because getReplyTarget reads rootComment2 on this path.
        showReplyTips();
        this.items.add(this.rootComment2);
        this.items.add(new DividerItem());
        addCountHeader(allCommentList.paging.totals.longValue());
        this.topPaging = allCommentList.top_comments.paging;
        // Complete top comments are merged with the rest through a LinkedHashSet, which keeps
        // first-seen order and drops any comment that appears in both by equals. Example: top [A,
        // B] and rest [B, C] give A, B, C.
        if (allCommentList.top_comments.paging.isEnd) {
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            linkedHashSet.addAll(allCommentList.top_comments.data);
            linkedHashSet.addAll(allCommentList.data);
            this.items.addAll(linkedHashSet);
        } else {
            // When more top comments remain, a state-0 load-more row goes between the partial top
            // section and the rest, and no duplicates are removed.
            this.loadMoreItem = new LoadMoreItem(0);
            this.items.addAll(allCommentList.top_comments.data);
            this.items.add(this.loadMoreItem);
            this.items.addAll(allCommentList.data);
        }
        this.paging = allCommentList.paging;
        this.paging.isEnd = allCommentList.paging.isEnd;
    }

    /**
     * Called from loadTopComments with the page it just fetched. It fetches one more page from
     * topPaging's next link, removes the load-more row and inserts list at the row's old index.
     * Example: [root, div, count, t1, more, r1] with list [t2] gives index 4 and t2 lands right
     * after t1.
     */
    @SuppressLint("CheckResult")
    private void appendComments(final List<Comment> list) {
        this.loading = true;
        this.commentApi.fetchPage(this.topPaging.getNext()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Response>) response -> {
            if (response.isSuccessful()) {
                CommentList data = (CommentList) response.body();
                int indexOf = CommentDetailFragment.this.items.indexOf(CommentDetailFragment.this.loadMoreItem);
                CommentDetailFragment.this.items.remove(CommentDetailFragment.this.loadMoreItem);
                CommentDetailFragment.this.items.addAll(indexOf, list);
                // A missing or final second page ends the section: any comments it holds follow
                // list, and the row stays out. Otherwise the row is reset to state 0 and put back
                // just after list.
                if (data == null || data.paging.isEnd) {
                    if (data != null) {
                        CommentDetailFragment.this.items.addAll(indexOf + list.size(), data.data);
                    }
                    CommentDetailFragment.this.items.remove(CommentDetailFragment.this.loadMoreItem);
                } else {
                    CommentDetailFragment.this.loadMoreItem.setState(0);
                    CommentDetailFragment.this.items.add(indexOf + list.size(), CommentDetailFragment.this.loadMoreItem);
                }
                CommentDetailFragment.this.recyclerAdapter.notifyDataSetChanged();
                return;
            }
            // A non-success response leaves the list as it was and marks the row with state 3.
            CommentDetailFragment.this.setupSheet();
        }, (Consumer<Throwable>) throwable -> {
            throwable.printStackTrace();
            CommentDetailFragment.this.setupSheet();
        });
    }

    /**
     * -1 is the not-found value from openMentionList, so no scroll happens then.
     */
    private void scrollTo(int position) {
        if (position != -1) {
            this.recyclerView.scrollToPosition(position);
        }
    }

    /**
     * First page on the path without replyTo: replies of rootComment in ascending order, offset 0,
     * limit 20. A null body leaves the refresh indicator and the loading flag unchanged.
     */
    @SuppressLint("CheckResult")
    private void restoreDraft() {
        this.commentApi.fetchComments(this.rootComment.id, "ascending", 0L, 20L).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Response>) response -> {
            if (!response.isSuccessful()) {
                CommentDetailFragment.this.showError();
                return;
            }
            CommentList data = (CommentList) response.body();
            if (data != null) {
                CommentDetailFragment.this.showCommentList(data);
                CommentDetailFragment.this.recyclerAdapter.notifyDataSetChanged();
                CommentDetailFragment.this.refreshLayout.setRefreshing(false);
                CommentDetailFragment.this.loading = false;
            }
        }, (Consumer<Throwable>) throwable -> {
            throwable.printStackTrace();
            CommentDetailFragment.this.showError();
        });
    }

    /**
     * First page on the replyTo path: fetches the whole thread for rootComment.id with false as
     * the second argument, builds the list and then scrolls to the root's row.
     */
    @SuppressLint("CheckResult")
    private void readArguments() {
        this.commentApi.fetchAllComments(this.rootComment.id, false).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Response>) response -> {
            if (!response.isSuccessful()) {
                CommentDetailFragment.this.showError();
                return;
            }
            AllCommentList data = (AllCommentList) response.body();
            if (data != null) {
                CommentDetailFragment.this.showAllComments(data);
                // The target index is found from items before the adapter is notified, since the
                // list is already complete at that point.
                final int targetPosition = CommentDetailFragment.this.openMentionList();
                CommentDetailFragment.this.recyclerAdapter.notifyDataSetChanged();
                CommentDetailFragment.this.refreshLayout.setRefreshing(false);
                CommentDetailFragment.this.loading = false;
                // Posting with zero delay runs the scroll in a later main-thread message, after
                // this callback has returned and notifyDataSetChanged has been called.
                CommentDetailFragment.this.recyclerView.postDelayed(new Runnable() {
                    public void run() {
                        CommentDetailFragment.this.scrollTo(targetPosition);
                    }
                }, 0);
            }
        }, (Consumer<Throwable>) throwable -> {
            throwable.printStackTrace();
            CommentDetailFragment.this.showError();
        });
    }

    /**
     * True when rootComment has a replyTo value; this selects the loading path, the highlight and
     * the reply target. A null rootComment throws NullPointerException explicitly.
     */
    private boolean loadCommentStatus() {
        if (this.rootComment != null) {
            return this.rootComment.replyTo != null;
        }
        throw new NullPointerException();
    }

    /**
     * Returns the index of the last Comment whose id equals rootComment's id, or -1. A match at
     * index 0 returns the value found so far, which is still -1, so nothing scrolls. Example: [x,
     * div, root] returns 2.
     */
    private int openMentionList() {
        int position = -1;
        for (int index = 0; index < this.items.size(); index++) {
            Object obj = this.items.get(index);
            if ((obj instanceof Comment) && ((Comment) obj).id == this.rootComment.id) {
                if (index == 0) {
                    return position;
                }
                position = index;
            }
        }
        return position;
    }

    // start and end colours of the highlight fade
    private int[] subscribeActionEvents() {
        // Both colours keep the RGB of GBL01A; alpha is 14 of 255 at the start and 0 at the end,
        // so the fade finishes fully transparent.
        int color = getResources().getColor(R.color.GBL01A);
        return new int[]{Color.argb(14, Color.red(color), Color.green(color), Color.blue(color)), Color.argb(0, Color.red(color), Color.green(color), Color.blue(color))};
    }

    /**
     * Null means no empty-state hint text.
     */
    @Override
    public String getEmptyHint() {
        return null;
    }

    /**
     * Built from the resource id and type taken from the arguments.
     */
    @Override
    protected String getPageName() {
        return buildPageName(this.resourceId, this.resourceType);
    }

    /**
     * Marks the load-more row with state 3 and redraws; it is used on top-comment failures.
     * loadMoreItem must be non-null here.
     */
    private void setupSheet() {
        this.loadMoreItem.setState(3);
        this.recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Next page on the path without replyTo, requested by offset and limit from paging; it does
     * nothing while paging is null.
     */
    @SuppressLint("CheckResult")
    private void saveDraft() {
        if (this.paging != null) {
            this.commentApi.fetchComments(this.rootComment.id, "ascending", this.paging.getNextOffset(), this.paging.getNextLimit()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Response>) response -> {
                // hideLoadMore runs for both successful and non-success responses; the error
                // consumer calls only showLoadMoreError.
                CommentDetailFragment.this.hideLoadMore();
                if (response.isSuccessful()) {
                    CommentList data = (CommentList) response.body();
                    if (data != null) {
                        CommentDetailFragment.this.loading = false;
                        CommentDetailFragment.this.paging = data.paging;
                        CommentDetailFragment.this.items.addAll(data.data);
                        CommentDetailFragment.this.onLoadMoreComplete();
                    }
                } else {
                    CommentDetailFragment.this.showLoadMoreError();
                }
            }, (Consumer<Throwable>) throwable -> {
                throwable.printStackTrace();
                CommentDetailFragment.this.showLoadMoreError();
            });
        }
    }

    /**
     * Next page on the replyTo path: it follows paging's next link instead of offset and limit,
     * and otherwise handles the response the same way as saveDraft.
     */
    @SuppressLint("CheckResult")
    private void fetchNextPage() {
        if (this.paging != null) {
            this.commentApi.fetchPage(this.paging.getNext()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Response>) response -> {
                CommentDetailFragment.this.hideLoadMore();
                if (response.isSuccessful()) {
                    CommentList data = (CommentList) response.body();
                    if (data != null) {
                        CommentDetailFragment.this.loading = false;
                        CommentDetailFragment.this.paging = data.paging;
                        CommentDetailFragment.this.items.addAll(data.data);
                        CommentDetailFragment.this.onLoadMoreComplete();
                    }
                } else {
                    CommentDetailFragment.this.showLoadMoreError();
                }
            }, (Consumer<Throwable>) throwable -> {
                throwable.printStackTrace();
                CommentDetailFragment.this.showLoadMoreError();
            });
        }
    }

    /**
     * 1 when footerItem is in the list, so insertions at the end land just above it.
     */
    private int getBottomOffset() {
        return this.items.contains(this.footerItem) ? 1 : 0;
    }

    /**
     * A new non-collapsed comment is inserted only when the last page is loaded; otherwise only a
     * snackbar appears, so the comment is not placed ahead of pages not yet fetched. Nothing
     * happens while paging is null.
     */
    private void logCommentPublish(Comment comment) {
        if (comment != null && !comment.collapsed && this.paging != null) {
            if (this.paging.isEnd) {
                showPostSuccess(comment);
            } else {
                showPublishSuccessHint(comment);
            }
        }
    }

    /**
     * Example: 10 items with the footer last gives index 9, just above the footer; without a
     * footer it gives index 10, the end.
     */
    protected void showPostSuccess(Comment comment) {
        this.items.add(this.items.size() - getBottomOffset(), comment);
        this.recyclerAdapter.notifyDataSetChanged();
        ToastUtils.showToast(getContext(), R.string.comment_success);
    }

    /**
     * Replaces the matching row with the event's comment and redraws only that row. It returns
     * unchanged when the index is negative or the row there is not a Comment with the same id.
     */
    private void refreshComment(Comment comment) {
        int indexOfComment = indexOfComment(comment);
        if (indexOfComment < 0 || !(this.items.get(indexOfComment) instanceof Comment)
                || ((Comment) this.items.get(indexOfComment)).id != comment.id) {
            return;
        }
        this.items.set(indexOfComment, comment);
        this.recyclerAdapter.notifyItemChanged(indexOfComment);
    }

    /**
     * Sets the load-more row to state 1 and redraws before fetching the next top-comments page. It
     * does nothing while topPaging is null, which holds on the path without replyTo.
     */
    @Override
    @SuppressLint("CheckResult")
    public void loadTopComments() {
        if (this.topPaging != null) {
            this.loading = true;
            this.loadMoreItem.setState(1);
            this.recyclerAdapter.notifyDataSetChanged();
            this.commentApi.fetchPage(this.topPaging.getNext()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Response>) response -> {
                if (response.isSuccessful()) {
                    CommentList data = (CommentList) response.body();
                    // An empty or missing page removes the row and ends the top section.
                    if (data == null || data.data.size() <= 0) {
                        CommentDetailFragment.this.items.remove(CommentDetailFragment.this.loadMoreItem);
                    } else {
                        // topPaging advances first, so appendComments requests the page after this
                        // one and then inserts this page and that next one.
                        CommentDetailFragment.this.loading = false;
                        CommentDetailFragment.this.topPaging = data.paging;
                        CommentDetailFragment.this.appendComments(data.data);
                    }
                    CommentDetailFragment.this.recyclerAdapter.notifyDataSetChanged();
                    return;
                }
                CommentDetailFragment.this.setupSheet();
            }, (Consumer<Throwable>) throwable -> {
                throwable.printStackTrace();
                CommentDetailFragment.this.setupSheet();
            });
        }
    }

    /**
     * Pull-to-refresh is disabled, and 80dp of bottom padding, converted to pixels for the screen
     * density, is added to refreshLayout.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setTitleRes(R.string.title_comment_detail);
        this.refreshLayout.setEnabled(false);
        this.refreshLayout.setPadding(0, 0, 0, DisplayUtils2.dpToPixel(getContext(), 80.0f));
        // On the replyTo path the tips wait for showAllComments, because the reply target
        // rootComment2 is not known yet.
        if (!loadCommentStatus()) {
            showReplyTips();
        }
        new CommentEditBinder(this).bind(this.recyclerView);
    }

    /**
     * Only acts on the replyTo path. The root's row shows the start colour on its first bind and
     * fades to transparent over 300 ms after 600 ms; every other row, and the root on later binds,
     * gets GBK99A.
     */
    @Override
    public void highlightComment(final View view, final Comment comment) {
        if (loadCommentStatus()) {
            if (this.hasHighlighted || this.rootComment.id != comment.id) {
                view.setBackgroundColor(getResources().getColor(R.color.GBK99A));
            } else {
                this.hasHighlighted = true;
                final int[] highlightColors = subscribeActionEvents();
                view.setBackgroundColor(highlightColors[0]);
                view.postDelayed(new Runnable() {
                    public void run() {
                        CommentDetailFragment.this.animateBackground(view, highlightColors[0], highlightColors[1]);
                    }
                }, 600);
            }
        }
    }

    @Override
    public void setupSystemBar(SystemBar systemBar, Bundle bundle) {
        super.setupSystemBar(systemBar, bundle);
        // The back arrow's click handler calls commentListController.canDismiss().
        addToolbarIcon(com.zhihu.android.res.R.drawable.ic_arrow_back, view -> CommentDetailFragment.this.commentListController.canDismiss());
        setTitle(getString(R.string.comment_detail));
    }

    @Override
    public void onCommentActionEvent(CommentEvent commentEvent) {
        Comment comment = commentEvent.getComment();
        // Events for another resource or without a comment are ignored.
        if (commentEvent.isForResource(this.resourceId, this.resourceType) && comment != null) {
            switch (commentEvent.getType()) {
                // Type 1 goes to logCommentPublish and then resets the reply state; types 2, 5 and
                // 7 replace the matching row; every other type is ignored.
                case 1:
                    logCommentPublish(comment);
                    clearReply();
                    return;
                case 2:
                    refreshComment(comment);
                    return;
                case 5:
                    refreshComment(comment);
                    return;
                case 7:
                    refreshComment(comment);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void loadFirstPage() {
        // Refresh indicator and loading are set before either request; the success callbacks reset
        // both.
        this.refreshLayout.setRefreshing(true);
        this.loading = true;
        if (loadCommentStatus()) {
            readArguments();
        } else {
            restoreDraft();
        }
    }

    @Override
    protected void clearReply() {
        // After publishing, the reply target goes back to the thread root. The tips are shown
        // again, and the cancel button is hidden.
        if (this.replyTo != null) {
            this.replyTo = getReplyTarget();
            this.replyTipsLayout.setVisibility(View.VISIBLE);
            // Uses the bare name, without the role suffix that showReplyTips adds.
            this.replyTips.setText(String.format(getString(R.string.comment_reply), new Object[]{this.replyTo.author.member.name}));
            this.cancelReply.setVisibility(View.GONE);
        }
        // The text is cleared and the keyboard hidden even when replyTo is null.
        this.editText.setText("");
        hideSoftKeyboard();
    }

    @Override
    protected void showReplyTips() {
        // Nothing is shown while replyTo is null.
        if (this.replyTo != null) {
            Comment replyTarget = getReplyTarget();
            // The cancel button is hidden when the reply already targets the thread root, because
            // cancelling would select the same comment.
            if (this.replyTo.equals(replyTarget)) {
                this.cancelReply.setVisibility(View.GONE);
            } else {
                this.cancelReply.setVisibility(View.VISIBLE);
            }
            String str = this.replyTo.author.member.name;
            // The author suffix takes precedence; the questioner suffix is checked only for
            // non-authors.
            if (this.replyTo.author.isAuthorRole()) {
                str = str + getString(R.string.text_author);
            } else if (this.replyTo.author.isAncestor()) {
                str = str + getString(R.string.text_questioner);
            }
            this.replyTips.setText(String.format(getString(R.string.comment_reply), new Object[]{str}));
            CommentAnimUtils.showWithAnim(this.replyTipsLayout, new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    CommentDetailFragment.this.replyTipsLayout.setTranslationY(CommentDetailFragment.this.replyTipsLayout.getTranslationY());
                    // Made visible when the animation starts, so the layout is on screen while it
                    // animates in.
                    CommentDetailFragment.this.replyTipsLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
        }
    }

    /**
     * On the replyTo path this is null until showAllComments has run; otherwise it is rootComment.
     */
    public Comment getReplyTarget() {
        return loadCommentStatus() ? this.rootComment2 : this.rootComment;
    }

    @Override
    protected com.zhihu.android.sugaradapter.SugarAdapter.Builder createAdapterBuilder() {
        // Registers the four row holders. SimpleCommentHolder and LoadMoreTopCommentHolder get
        // this fragment as listener, so their callbacks reach this fragment's listener methods.
        return super.createAdapterBuilder().add(SimpleCommentHolder.class, simpleCommentHolder -> {
            simpleCommentHolder.setListener(CommentDetailFragment.this);
            simpleCommentHolder.setOwnerClass(CommentDetailFragment.class);
        }).add(RootCommentDividerHolder.class).add(HeaderAllCommentHolder.class).add(LoadMoreTopCommentHolder.class,
                loadMoreTopCommentHolder -> loadMoreTopCommentHolder.setListener(CommentDetailFragment.this));
    }

    @Override
    public void loadNextPage() {
        // Shows the base class's load state before either paging path sends its request.
        showLoadMore();
        // The same flag as loadFirstPage selects between link-based paging and offset-based
        // paging.
        if (loadCommentStatus()) {
            fetchNextPage();
        } else {
            saveDraft();
        }
    }

    @Override
    public void scrollToComment(Comment comment, int position, int offset) {
        // Deleted or collapsed comments are not scrolled to; the call is dropped.
        if (!comment.isDelete && !comment.collapsed) {
            super.scrollToComment(comment, position, offset);
        }
    }

    protected void showPublishSuccessHint(Comment comment) {
        // Shows only the success text on rootView, with no action button.
        SnackbarUtils.makeSnackbar(this.rootView, R.string.comment_success, null, (String) null, null, null).show();
    }

    @Override
    protected int indexOfComment(Comment comment) {
        // Starts at -1 so the first increment gives index 0. The matching index is returned, or
        // -1 if nothing matches.
        int i = -1;
        // Matches by id, so an updated copy of a comment finds its old row. It returns the first
        // match, while openMentionList keeps the last.
        for (Object next : this.items) {
            i++;
            if ((next instanceof Comment) && ((Comment) next).id == comment.id) {
                return i;
            }
        }
        return -1;
    }
}
