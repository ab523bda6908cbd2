/*
 * Shows the collapsed comments of an answer or an article on a list screen built on
 * BaseCommentFragment. newIntent packs the collapsed count, resource id and resource type into the
 * arguments, and setupSystemBar reads the count back into the title. loadPage and refreshData
 * fetch the collapsed listing at offset 0 from the CommentApi endpoint that matches the type, and
 * buildItems wraps each Comment as an adapter item. Two bind callbacks are chained: the one from
 * createAdapter renders the HTML content with a reply prefix and links that have no underline, and
 * the one from onViewCreated runs it and then turns collapsing off. An uncollapse or delete event
 * for this resource removes that comment and lowers the count in the title.
 */
package com.zhihu.android.lite.oldcomment.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.CommentList;
import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.ZHObjectList;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.comment.event.CommentDeletedEvent;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ScreenNameUtils;
import com.zhihu.android.lite.oldcomment.R;
import com.zhihu.android.lite.oldcomment.model.CommentItem;
import com.zhihu.android.lite.oldcomment.weight.CommentItemFactory;
import com.zhihu.android.lite.oldcomment.weight.CommentItemTypes;
import com.zhihu.android.lite.oldcomment.weight.viewholder.CommentViewHolder;
import com.zhihu.za.proto.ContentType;

import io.reactivex.functions.Consumer;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class CollapsedCommentsFragment extends BaseCommentFragment {

    /**
     * Count shown in the title. setupSystemBar sets it from the arguments, and
     * updateCollapsedTitle lowers it by one each time a comment leaves the list, never going below
     * zero.
     */
    private long collapsedCount;

    /**
     * Assigned in createAdapter. The callback set in onViewCreated calls it with no null check, so
     * it must be assigned before any item binds.
     */
    private BaseAdapter2.ItemBindCallback contentBindCallback;

    /**
     * The count is read back under "extra_collapsed_count" in setupSystemBar. For example,
     * ("answer", 42) gets a screen name built from "AnswerCollapseComments" and the answer id
     * "42".
     */
    public static ZHIntent newIntent(long collapsedCount, long resourceId, String resourceType) {
        Bundle bundle = new Bundle();
        bundle.putLong("extra_collapsed_count", collapsedCount);
        bundle.putString("extra_resource_type", resourceType);
        bundle.putLong("extra_resource_id", resourceId);
        return new ZHIntent(CollapsedCommentsFragment.class, bundle, buildAnalyticsName(resourceId, resourceType));
    }

    /**
     * Six known types map to a screen name plus a content type, and "article" maps to the Post
     * content type. Any other type falls back to plain text, so type "pin" with id 7 gives
     * "comment-pin-7".
     */
    private static String buildAnalyticsName(long id, String resourceType) {
        if ("answer".equals(resourceType)) {
            return ScreenNameUtils.buildScreenName("AnswerCollapseComments",
                    new AnalyticsContent(ContentType.Type.Answer, String.valueOf(id)));
        } else if ("question".equals(resourceType)) {
            return ScreenNameUtils.buildScreenName("QuestionCollapseComments",
                    new AnalyticsContent(ContentType.Type.Question, String.valueOf(id)));
        } else if ("collection".equals(resourceType)) {
            return ScreenNameUtils.buildScreenName("CollectionCollapseComments",
                    new AnalyticsContent(ContentType.Type.Collection, String.valueOf(id)));
        } else if ("article".equals(resourceType)) {
            return ScreenNameUtils.buildScreenName("ArticleCollapseComments",
                    new AnalyticsContent(ContentType.Type.Post, String.valueOf(id)));
        } else if ("promotion".equals(resourceType)) {
            return ScreenNameUtils.buildScreenName("PromotionCollapseComments",
                    new AnalyticsContent(ContentType.Type.Promotion, String.valueOf(id)));
        } else if ("ebook".equals(resourceType)) {
            return ScreenNameUtils.buildScreenName("EBookCollapseComments",
                    new AnalyticsContent(ContentType.Type.EBook, String.valueOf(id)));
        }
        return "comment-" + resourceType + "-" + id;
    }

    /**
     * Called right after a comment is removed, so the adapter already shows the new state. With a
     * count of 3, one removal makes the title show 2. When the count is already 0, it stays 0 and
     * the empty title is shown.
     */
    private void updateCollapsedTitle() {
        // A single remaining item of the article card type means no comment rows are left, so the
        // empty title is shown and the count is not lowered.
        if (this.adapter.getItemCount() == 1 && adapter.getItem(0).getType() == CommentItemTypes.TYPE_ARTICLE_CARD) {
            setTitle2(getString(R.string.comment_collapsed_empty));
        } else {
            if (collapsedCount > 0) {
                collapsedCount--;
                setTitle2(getString(R.string.comment_collapsed, collapsedCount));
            } else {
                setTitle2(getString(R.string.comment_collapsed_empty));
            }
        }
    }

    /**
     * A null list or null data gives an empty item list instead of an exception. Each comment
     * becomes one item, in server order.
     */
    protected List<BaseAdapter2.AdapterItem> toCommentItems(CommentList commentList) {
        final List<BaseAdapter2.AdapterItem> list = new ArrayList<>();
        if (commentList != null && commentList.data != null) {
            for (Comment comment : commentList.data) {
                list.add(CommentItemFactory.wrapComment(comment));
            }
        }
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No comment input is shown on this screen.
        binding.inputLayout.setVisibility(View.GONE);
        // Replaces the callback that createAdapter set. It runs the content callback first and
        // then turns collapsing off for each comment row, so rows already collapsed can't be
        // collapsed again from here.
        this.adapter.setItemBindCallback(new BaseAdapter2.ItemBindCallback() {
            @Override
            public void onBind(BaseAdapter2.ItemViewHolder holder, int position) {
                contentBindCallback.onBind(holder, position);

                if (holder instanceof CommentViewHolder) {
                    ((CommentViewHolder) holder).setCollapseEnabled(false);
                }
            }
        });
    }

    @Override
    protected void openCommentCard(Comment comment, CommentViewHolder holder) {
        // Tapping a comment opens the action sheet for that comment, given this screen's resource
        // id and type.
        startFragment(CommentActionSheetFragment.newIntent(comment, resourceId, resourceType));
    }

    @Override
    protected void loadPage(Paging paging) {
        // A switch on a String throws NullPointerException if resourceType is null. Only "answer"
        // and "article" make a request; any other type falls to the default case and nothing is
        // fetched.
        switch (resourceType) {
            case "answer":
                // The paging argument is not used; offset 0 is sent on every call.
                commentService.getCollapsedAnswerComments(resourceId, 0)
                        .compose(bindLifecycle())
                        .subscribe((Consumer<Response>) response -> {
                            if (response.isSuccessful()) {
                                ZHObjectList data = (ZHObjectList) response.body();
                                showRefreshResult(data);
                            } else {
                                showRefreshErrorResponse(response.errorBody());
                            }
                        }, (Consumer<Throwable>) throwable -> {
                            showRefreshError(throwable);
                        });
                break;
            case "article":
                // Same handling as the answer case, using the article collapsed endpoint.
                commentService.getCollapsedArticleComments(resourceId, 0)
                        .compose(bindLifecycle())
                        .subscribe((Consumer<Response>) response -> {
                            if (response.isSuccessful()) {
                                ZHObjectList data = (ZHObjectList) response.body();
                                showRefreshResult(data);
                            } else {
                                showRefreshErrorResponse(response.errorBody());
                            }
                        }, (Consumer<Throwable>) throwable -> {
                            showRefreshError(throwable);
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void setupSystemBar(SystemBar systemBar, Bundle savedInstanceState) {
        super.setupSystemBar(systemBar, savedInstanceState);
        // 255 is full alpha, so the toolbar is fully opaque behind the white icons.
        setToolbarAlpha(255);
        setIconTint(android.support.v4.content.ContextCompat.getColor(getContext(), android.R.color.white));

        // The title first shows the full count from the arguments; each later removal goes through
        // updateCollapsedTitle.
        collapsedCount = getArguments().getLong("extra_collapsed_count");
        setTitle2(getString(R.string.comment_collapsed, collapsedCount));
        setCloseIcon();
    }

    @Override
    public void onCommentDeleted(CommentDeletedEvent event) {
        // Only delegates to the base class. Removing rows on this screen is handled in
        // onCommentAction.
        super.onCommentDeleted(event);
    }

    @Override
    public void onCommentAction(CommentItem event) {
        // Events for other resources are ignored. Uncollapse (code 7) and delete (code 2) both
        // remove the row and update the title, while collapse and create events change nothing
        // here.
        if (event.matches(resourceId, resourceType)) {
            if (event.isUncollapseAction()) {
                removeCommentAndRefresh(event.getComment());
                updateCollapsedTitle();
            } else if (event.isDeleteAction()) {
                removeCommentAndRefresh(event.getComment());
                updateCollapsedTitle();
            }
        }
    }

    @Override
    protected void refreshData(boolean byManually) {
        // Makes the same requests as loadPage, but sends results to onListLoaded,
        // handleErrorResponse and handleError. byManually is not read, and the offset is always 0.
        switch (resourceType) {
            case "answer":
                commentService.getCollapsedAnswerComments(resourceId, 0)
                        .compose(bindLifecycle())
                        .subscribe((Consumer<Response>) response -> {
                            if (response.isSuccessful()) {
                                ZHObjectList data = (ZHObjectList) response.body();
                                onListLoaded(data);
                            } else {
                                handleErrorResponse(response);
                            }
                        }, (Consumer<Throwable>) throwable -> {
                            handleError(throwable);
                        });
                break;
            case "article":
                commentService.getCollapsedArticleComments(resourceId, 0)
                        .compose(bindLifecycle())
                        .subscribe((Consumer<Response>) response -> {
                            if (response.isSuccessful()) {
                                ZHObjectList data = (ZHObjectList) response.body();
                                onListLoaded(data);
                            } else {
                                handleErrorResponse(response);
                            }
                        }, (Consumer<Throwable>) throwable -> {
                            handleError(throwable);
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same type-to-content mapping as buildAnalyticsName, and returns null for any other
     * type.
     */
    protected AnalyticsContent[] getAnalyticsContents() {
        if ("answer".equals(resourceType)) {
            return new AnalyticsContent[]{new AnalyticsContent(ContentType.Type.Answer, String.valueOf(resourceId))};
        } else if ("question".equals(resourceType)) {
            return new AnalyticsContent[]{new AnalyticsContent(ContentType.Type.Question, String.valueOf(resourceId))};
        } else if ("collection".equals(resourceType)) {
            return new AnalyticsContent[]{new AnalyticsContent(ContentType.Type.Collection, String.valueOf(resourceId))};
        } else if ("article".equals(resourceType)) {
            return new AnalyticsContent[]{new AnalyticsContent(ContentType.Type.Post, String.valueOf(resourceId))};
        } else if ("promotion".equals(resourceType)) {
            return new AnalyticsContent[]{new AnalyticsContent(ContentType.Type.Promotion, String.valueOf(resourceId))};
        } else if ("ebook".equals(resourceType)) {
            return new AnalyticsContent[]{new AnalyticsContent(ContentType.Type.EBook, String.valueOf(resourceId))};
        }
        return null;
    }

    @Override
    protected String getScreenName() {
        // Any type outside the six known ones gives "SCREEN_NAME_NULL".
        if ("answer".equals(resourceType)) {
            return "AnswerCollapseComments";
        } else if ("question".equals(resourceType)) {
            return "QuestionCollapseComments";
        } else if ("collection".equals(resourceType)) {
            return "CollectionCollapseComments";
        } else if ("article".equals(resourceType)) {
            return "ArticleCollapseComments";
        } else if ("promotion".equals(resourceType)) {
            return "PromotionCollapseComments";
        } else if ("ebook".equals(resourceType)) {
            return "EBookCollapseComments";
        }
        return "SCREEN_NAME_NULL";
    }

    @Override
    protected BaseAdapter2 createAdapter(View view, Bundle savedInstanceState) {
        BaseAdapter2 adapter = super.createAdapter(view, savedInstanceState);

        // This bind callback is set when the adapter is created; onViewCreated later sets another
        // on the same adapter that runs this one first.
        adapter.setItemBindCallback(contentBindCallback = new BaseAdapter2.ItemBindCallback() {
            @Override
            public void onBind(BaseAdapter2.ItemViewHolder holder, int position) {

                // Only comment rows are re-rendered; other holder types, such as the article card,
                // are left as they are.
                if (holder instanceof CommentViewHolder) {
                    Comment comment = ((CommentViewHolder) holder).getComment();

                    // Reply prefix plus content, parsed as HTML. When replyTo is set,
                    // replyTo.member must not be null. The cast assumes the Spanned that
                    // Html.fromHtml returns is also Spannable.
                    Spannable spannable = (Spannable) Html.fromHtml((comment.replyTo != null ?
                            CollapsedCommentsFragment.this.getResources()
                                    .getString(R.string.comment_reply, comment.replyTo.member.name) : "")
                            + comment.content);

                    // Each link gets an UnderlineSpan over the same range whose updateDrawState
                    // turns underlining off, so links show without an underline but keep their
                    // URLSpan behavior.
                    URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
                    for (URLSpan span : spans) {
                        spannable.setSpan(new UnderlineSpan() {
                            @Override
                            public void updateDrawState(TextPaint tp) {
                                tp.setUnderlineText(false);
                            }
                        }, spannable.getSpanStart(span), spannable.getSpanEnd(span), 0);
                    }
                    ((CommentViewHolder) holder).getContentView().setText(spannable);
                    ((CommentViewHolder) holder).getCensorView().setVisibility(comment.dislikeCount > 0 ? View.VISIBLE : View.GONE);
                }
            }
        });

        return adapter;
    }

    @Override
    protected List buildItems(ZHObjectList zhObjectList) {
        // Assumes both collapsed endpoints produce a CommentList; any other ZHObjectList would
        // throw ClassCastException.
        return toCommentItems((CommentList) zhObjectList);
    }

}
