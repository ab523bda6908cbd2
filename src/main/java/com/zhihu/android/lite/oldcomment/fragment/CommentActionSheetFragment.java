/*
 * Shows a bottom-sheet action menu for one comment and carries out whichever action the user
 * picks. newIntent packs the comment and its parent resource into arguments, onCreate unpacks them
 * and creates the API service, and setupMenu inflates the menu, removes items that do not fit the
 * comment's state, adds items for links and e-mail addresses in the content, tints the icons and
 * shows the sheet. Picked actions either post events for other screens or call CommentApi, copy
 * the returned CommentStatus flag onto the shared comment, show a toast and post a CommentItem on
 * RxBus. setupMenu reads fields that onCreate fills, so it depends on onCreate having run first.
 */
package com.zhihu.android.lite.oldcomment.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.CommentStatus;
import com.zhihu.android.api.model.ZHObject;
import com.zhihu.android.app.router.ZhihuUrls;
import com.zhihu.android.app.ui.fragment.bottomsheet.BottomSheetMenuFragment;
import com.zhihu.android.app.ui.widget.ActionSheet;
import com.zhihu.android.app.ui.widget.share.SheetDimTransformer;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.BindPhoneHelper;
import com.zhihu.android.app.util.ClipboardHelper;
import com.zhihu.android.app.util.HtmlUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.router.UrlRouter;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.ThemeManager;
import com.zhihu.android.comment.event.CommentDeletedEvent;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.AnalyticsCore;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.extra.LinkAttr;
import com.zhihu.android.lite.oldcomment.AppResources;
import com.zhihu.android.lite.oldcomment.AppResources.IdResources;
import com.zhihu.android.lite.oldcomment.model.CommentItem;
import com.zhihu.android.lite.oldcomment.api.CommentApi;
import com.zhihu.android.lite.oldcomment.api.CommentMarker;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.Element;

import io.reactivex.functions.Consumer;

import retrofit2.Response;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Bottom-sheet menu fragment whose handlers all read and change the single comment unpacked in
 * onCreate, so changes made by one action are visible to any later read of that object.
 */
public class CommentActionSheetFragment extends BottomSheetMenuFragment {
    /**
     * Filled from extra_custom_tag and passed on only in the CommentItem posted after a successful
     * delete.
     */
    protected String customTag;
    private Comment comment;
    private CommentApi commentApi;
    private CommentMarker commentActionApi;
    /**
     * Maps each link item added in setupMenu to the URL of its span; it is cleared and rebuilt
     * there, and read when an item with id 1 is picked. Keys are the MenuItem objects themselves,
     * so two links with the same text still get separate entries.
     */
    private Map<MenuItem, String> menuItemLinks = new HashMap();
    /**
     * Zero is treated as having no resource: deleteComment then posts no CommentItem.
     */
    private long resourceId;
    private String resourceType;
    /**
     * Defaults to 1 when the argument is missing, and newIntent never sets it, so sheets opened
     * through newIntent take the positive branch at the end of setupMenu.
     */
    private int statusBarColor;

    /**
     * Same as the four-argument form, with a null custom tag.
     */
    public static ZHIntent newIntent(Comment comment, Long resourceId, String resourceType) {
        return CommentActionSheetFragment.newIntent(comment, resourceId, resourceType, (String) null);
    }

    /**
     * The bundle keys must match those read in onCreate. resourceId must not be null, since
     * putLong unboxes it. The intent is marked as an overlay, so the sheet opens over the current
     * screen.
     */
    public static ZHIntent newIntent(Comment comment, Long resourceId, String resourceType, String customTag) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_menu_type", 0);
        bundle.putInt("extra_menu_resource_id", AppResources.MenuResources.comment_action);
        bundle.putLong("extra_resource_id", resourceId);
        bundle.putString("extra_resource_type", resourceType);
        bundle.putParcelable("extra_comment", comment);
        bundle.putString("extra_custom_tag", customTag);
        ZHIntent intent = new ZHIntent(CommentActionSheetFragment.class, bundle, "comment-action-sheet");
        intent.setOverlay(true);
        return intent;
    }

    /**
     * Makes no network request; it only posts event code 7 with the comment. Undoing a dislike, by
     * contrast, goes through the API in cancelDislikeComment.
     */
    private void notifyDislikeEvent() {
        CommentDeletedEvent.post(7, this.comment);
    }

    /**
     * On success only the disliked flag is copied from the response body and a toast is shown. No
     * RxBus event is posted, unlike the feature and collapse handlers. A failed response shows its
     * error body, and a thrown error shows the default error toast.
     */
    private void cancelDislikeComment() {
        this.commentApi.undislikeComment(this.comment.id).compose(bindLifecycleAndScheduler()).subscribe((Consumer<Response>) response -> {
            if (response.isSuccessful()) {
                this.comment.disliked = ((CommentStatus) response.body()).isDisliked();
                ToastUtils.showToast(getContext(), AppResources.StringResources.toast_cancel_dislike_success);
                return;
            }
            ToastUtils.showError(getContext(), response.errorBody());
        }, (Consumer<Throwable>) e -> ToastUtils.showDefaultError(getContext()));
    }

    /**
     * The content is HTML, so it is turned into plain text first; the clipboard gets the text
     * without tags.
     */
    private void copyCommentContent() {
        ClipboardHelper.copyToClipboard(getActivity(), HtmlUtils.toPlainText(this.comment.content));
        ToastUtils.showToast(getActivity(), "已保存内容到剪贴板");
    }

    /**
     * Posts event code 4 with the comment, then records a Response analytics action. Its page info
     * carries the comment id as the token and resourceId as the parent.
     */
    private void replyToComment() {
        CommentDeletedEvent.post(4, this.comment);
        Analytics.actionBuilder().setActionType(Action.Type.Response).setElementType(Element.Type.Button).markInstant().addModuleInfos(new ModuleInfoBuilder().setModuleType(com.zhihu.za.proto.Module.Type.CommentItem).
                setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment).token(String.valueOf(this.comment.id)).parentId(String.valueOf(this.resourceId))), new ModuleInfoBuilder().setModuleType(com.zhihu.za.proto.Module.Type.CommentList)).
                id(1208).addExtraInfos(new LinkAttr("fakeurl://answer_comments/answer_extra_resource_id")).build();
    }

    /**
     * allowDelete is checked locally first; when it is false no request is sent and only a toast
     * appears.
     */
    private void deleteComment() {
        if (this.comment.allowDelete) {
            this.commentApi.deleteComment(this.comment.id).compose(bindLifecycleAndScheduler()).subscribe((Consumer<Response>) (response) -> {
                if (response.isSuccessful()) {
                    ToastUtils.showLongToast(this.getActivity(), "删除成功");
                    // With a zero resourceId there is no resource to tie the CommentItem to, so
                    // the deletion is shown only as a toast.
                    if (this.resourceId != 0L) {
                        RxBus.getInstance().post(new CommentItem(this.resourceId, this.resourceType, this.comment, 2, this.customTag));
                    }
                } else {
                    ToastUtils.showError(this.getContext(), response.errorBody());
                }

            }, (Consumer<Throwable>) (e) -> {
                ToastUtils.showDefaultError(this.getContext());
            });
        } else {
            ToastUtils.showLongToast(this.getActivity(), "您不能删除该评论");
        }
    }

    /**
     * On success isFeatured is copied from the returned status and CommentItem code 9 is posted.
     * This CommentItem is built without customTag, unlike the one sent on delete.
     */
    private void featureComment() {
        this.commentApi.recommendComment(this.comment.id).compose(bindLifecycleAndScheduler()).subscribe((Consumer<Response>) (response) -> {
            if (response.isSuccessful()) {
                this.comment.isFeatured = ((CommentStatus) response.body()).isFeatured();
                ToastUtils.showToast(this.getContext(), AppResources.StringResources.toast_feature_success);
                RxBus.getInstance().post(new CommentItem(this.resourceId, this.resourceType, this.comment, 9));
            } else {
                ToastUtils.showError(this.getContext(), response.errorBody());
            }

        }, (Consumer<Throwable>) (e) -> {
            ToastUtils.showDefaultError(this.getContext());
        });
    }

    /**
     * Mirrors featureComment, but calls unrecommendComment and posts CommentItem code 16.
     */
    private void cancelFeatureComment() {
        this.commentApi.unrecommendComment(this.comment.id).compose(bindLifecycleAndScheduler()).subscribe((Consumer<Response>) (response) -> {
            if (response.isSuccessful()) {
                this.comment.isFeatured = ((CommentStatus) response.body()).isFeatured();
                ToastUtils.showToast(this.getContext(), AppResources.StringResources.toast_cancel_feature_success);
                RxBus.getInstance().post(new CommentItem(this.resourceId, this.resourceType, this.comment, 16));
            } else {
                ToastUtils.showError(this.getContext(), response.errorBody());
            }

        }, (Consumer<Throwable>) (e) -> {
            ToastUtils.showDefaultError(this.getContext());
        });
    }

    /**
     * On success the collapsed flag is taken from the server response instead of being set to true
     * directly, and CommentItem code 5 is posted.
     */
    private void collapseComment() {
        this.commentApi.collapseComment(this.comment.id).compose(bindLifecycleAndScheduler()).subscribe((Consumer<Response>) (response) -> {
            if (response.isSuccessful()) {
                this.comment.collapsed = ((CommentStatus) response.body()).isCollapsed();
                ToastUtils.showToast(this.getContext(), AppResources.StringResources.toast_collapse_success);
                RxBus.getInstance().post(new CommentItem(this.resourceId, this.resourceType, this.comment, 5));
            } else {
                ToastUtils.showError(this.getContext(), response.errorBody());
            }

        }, (Consumer<Throwable>) (e) -> {
            ToastUtils.showDefaultError(this.getContext());
        });
    }

    /**
     * Mirrors collapseComment, but calls uncollapseComment and posts CommentItem code 7.
     */
    private void cancelCollapseComment() {
        this.commentApi.uncollapseComment(this.comment.id).compose(bindLifecycleAndScheduler()).subscribe((Consumer<Response>) (response) -> {
            if (response.isSuccessful()) {
                this.comment.collapsed = ((CommentStatus) response.body()).isCollapsed();
                ToastUtils.showToast(this.getContext(), AppResources.StringResources.toast_cancel_collapse_success);
                RxBus.getInstance().post(new CommentItem(this.resourceId, this.resourceType, this.comment, 7));
            } else {
                ToastUtils.showError(this.getContext(), response.errorBody());
            }

        }, (Consumer<Throwable>) (e) -> {
            ToastUtils.showDefaultError(this.getContext());
        });
    }

    /**
     * Nothing happens unless the view is found and BindPhoneHelper accepts the host activity. The
     * comment id and type are URL-encoded into the report address. That same address is recorded
     * in the Report analytics event and then opened in a web view.
     */
    private void reportComment(View v) {
        if (v != null && BindPhoneHelper.checkBindPhone(this.getHostActivity())) {
            String format = String.format("https://www.zhihu.com/report?id=%s&type=%s&source=android", URLEncoder.encode(String.valueOf(this.comment.id)), URLEncoder.encode("comment"));
            AnalyticsCore.getInstance().recordEvent(Action.Type.Report, true, Element.Type.Dialog, com.zhihu.za.proto.Module.Type.ReportItem, new AnalyticsCore.ElementInfoSource(ContentType.Type.Comment, String.valueOf(this.comment.id)), new AnalyticsCore.UrlOption(format, null));
            UrlRouter.openWebView(this.getContext(), format, true, false, true);
        }

    }

    /**
     * A null or empty URL is ignored. Otherwise activity.onBackPressed() runs first to close the
     * sheet, and the URL is routed after passing through ensureHttpPrefix.
     */
    private void openResourceLink(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.runOnlyOnAdded((activity) -> {
                activity.onBackPressed();
                UrlRouter.openUrlOrFallback(activity, UrlRouter.ensureHttpPrefix(url), true);
            });
        }

    }

    /**
     * text is the title of an e-mail item, which is the matched address itself. Empty strings fill
     * the other two sendMail arguments.
     */
    private void openTextLink(String text) {
        this.runOnlyOnAdded((activity) -> {
            activity.onBackPressed();
            UrlRouter.sendMail(activity, text, "", "");
        });
    }

    /**
     * checkArgument runs before the comment is unpacked. The other arguments are read without
     * checks: a missing extra_resource_id gives 0, and a missing extra_status_bar_color gives 1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.checkArgument("extra_comment");
        this.comment = ZHObject.unpackFromBundle(this.getArguments(), "extra_comment", Comment.class);
        this.resourceId = this.getArguments().getLong("extra_resource_id");
        this.resourceType = this.getArguments().getString("extra_resource_type");
        this.customTag = this.getArguments().getString("extra_custom_tag");
        this.statusBarColor = this.getArguments().getInt("extra_status_bar_color", 1);
        this.commentApi = NetworkUtils.createService(CommentApi.class);
        this.commentActionApi = NetworkUtils.createService(CommentMarker.class);
    }

    /**
     * resourceType must not be null, because switching on a null String throws
     * NullPointerException. Types not listed, such as "pin" or "link", return null. For example,
     * "question" with id 42 gives ZhihuUrls.questionUrl(42). The result is handed to
     * AccountHelper.checkLogin for the report, reply and collapse items.
     */
    public String getResourceUrl() {
        String url;
        switch (this.resourceType) {
            case "answer":
                url = ZhihuUrls.answerDeepLink(this.resourceId);
                break;
            case "question":
                url = ZhihuUrls.questionUrl(this.resourceId);
                break;
            case "collection":
                url = ZhihuUrls.collectionUrl(this.resourceId);
                break;
            case "article":
                url = ZhihuUrls.zhuanlanArticleUrl(this.resourceId);
                break;
            case "promotion":
                url = ZhihuUrls.promotionArticleUrl(this.resourceId);
                break;
            case "ebook":
                url = ZhihuUrls.bookUrl(this.resourceId);
                break;
            default:
                url = null;
                break;
        }

        return url;
    }

    /**
     * Builds the listener first, then inflates, prunes and extends the menu, tints every icon and
     * finally shows the sheet.
     */
    @Override
    protected void setupMenu() {
        // Every branch returns true. Most end with dismissSheet, but the id 1 and 2 branches close
        // the sheet through onBackPressed inside runOnlyOnAdded.
        this.menuView = new ActionSheet(this.getActivity(), this.menuType, this.menuTitle, (item) -> {
            if (item.getItemId() == IdResources.action_copy) {
                this.copyCommentContent();
                this.sheetLayout.dismissSheet();
            } else if (item.getItemId() == IdResources.action_report) {
                // When checkLogin returns true the sheet is only dismissed and the report does not
                // go ahead; the report runs only when it returns false. The lambda given to
                // checkLogin records the Report action.
                if (AccountHelper.checkLogin(this.getResourceUrl(), this.getActivity(), () -> {
                    Analytics.action(Action.Type.Report).markInstant().build();
                })) {
                    this.sheetLayout.dismissSheet();
                } else {
                    // reportComment does nothing if this lookup returns null.
                    this.reportComment(this.getActivity().getWindow().getDecorView().findViewById(IdResources.content));
                    this.sheetLayout.dismissSheet();
                }
            } else if (item.getItemId() == IdResources.action_reply) {
                // Here the login callback is empty and the Response action is recorded directly in
                // the true branch. For report and dislike, the action is recorded inside the
                // callback instead.
                if (AccountHelper.checkLogin(this.getResourceUrl(), this.getActivity(), () -> {
                })) {
                    // The Response action is recorded even though replyToComment is not called on
                    // this path.
                    Analytics.action(Action.Type.Response).markInstant().build();
                    this.sheetLayout.dismissSheet();
                } else {
                    this.replyToComment();
                    this.sheetLayout.dismissSheet();
                }
            } else if (item.getItemId() == IdResources.action_delete) {
                this.deleteComment();
                this.sheetLayout.dismissSheet();
            } else if (item.getItemId() == IdResources.action_feature) {
                this.featureComment();
                this.sheetLayout.dismissSheet();
            } else if (item.getItemId() == IdResources.action_cancel_feature) {
                this.cancelFeatureComment();
                this.sheetLayout.dismissSheet();
            } else if (item.getItemId() == IdResources.action_collapse) {
                // Same login gate as report, written as an anonymous LoginCallback. The Fold
                // action is recorded in onLoggedIn, and the detailed analytics and the API call
                // happen only when checkLogin returns false.
                if (AccountHelper.checkLogin(this.getResourceUrl(), this.getActivity(), new AccountHelper.LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        Analytics.action(Action.Type.Fold).markInstant().build();
                    }
                })) {
                    this.sheetLayout.dismissSheet();
                } else {
                    Analytics.actionBuilder().setActionType(Action.Type.Fold).setElementType(Element.Type.Button).markInstant().addModuleInfos(new ModuleInfoBuilder().setModuleType(com.zhihu.za.proto.Module.Type.CommentCard).setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment).token(String.valueOf(this.comment.id)).parentId(String.valueOf(this.resourceId)))).build();
                    this.collapseComment();
                    this.sheetLayout.dismissSheet();
                }
            } else if (item.getItemId() == IdResources.action_cancel_collapse) {
                // Cancelling a collapse has no login check: analytics are recorded and the request
                // is sent straight away.
                Analytics.actionBuilder().setActionType(Action.Type.UnFold).setElementType(Element.Type.Button).markInstant().addModuleInfos(new ModuleInfoBuilder().setModuleType(com.zhihu.za.proto.Module.Type.CommentCard).setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment).token(String.valueOf(this.comment.id)).parentId(String.valueOf(this.resourceId)))).build();
                this.cancelCollapseComment();
                this.sheetLayout.dismissSheet();
            } else if (item.getItemId() == IdResources.action_dislike) {
                // The dislike check passes a null URL instead of getResourceUrl(). Its analytics
                // on the false branch use setInstant(false) where the other items use
                // markInstant().
                if (AccountHelper.checkLogin((String)null, this.getActivity(), () -> {
                    Analytics.action(Action.Type.Downvote).markInstant().build();
                })) {
                    this.sheetLayout.dismissSheet();
                } else {
                    Analytics.actionBuilder().setActionType(Action.Type.Downvote).setElementType(Element.Type.Button).setInstant(false).addModuleInfos(new ModuleInfoBuilder().setModuleType(com.zhihu.za.proto.Module.Type.CommentCard).setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment).token(String.valueOf(this.comment.id)).parentId(String.valueOf(this.resourceId)))).build();
                    this.notifyDislikeEvent();
                    this.sheetLayout.dismissSheet();
                }
            } else if (item.getItemId() == IdResources.action_cancel_dislike) {
                Analytics.actionBuilder().setActionType(Action.Type.UnDownvote).setElementType(Element.Type.Button).markInstant().addModuleInfos(new ModuleInfoBuilder().setModuleType(com.zhihu.za.proto.Module.Type.CommentCard).setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment).token(String.valueOf(this.comment.id)).parentId(String.valueOf(this.resourceId)))).build();
                this.cancelDislikeComment();
                this.sheetLayout.dismissSheet();
            } else if (item.getItemId() == 1) {
                this.openResourceLink(this.menuItemLinks.get(item));
            } else if (item.getItemId() == 2) {
                this.openTextLink(item.getTitle().toString());
            }

            return true;
        });
        this.menuView.inflateMenu(this.menuResId);
        Menu menu = this.menuView.getMenu();
        // A comment under review, or with censorStatus 1, loses all feature, collapse and dislike
        // items but keeps copy, reply, report and delete as inflated.
        if (this.comment.reviewing || this.comment.censorStatus == 1) {
            menu.removeItem(IdResources.action_feature);
            menu.removeItem(IdResources.action_cancel_feature);
            menu.removeItem(IdResources.action_collapse);
            menu.removeItem(IdResources.action_cancel_collapse);
            menu.removeItem(IdResources.action_dislike);
            menu.removeItem(IdResources.action_cancel_dislike);
        } else if (this.comment.collapsed) {
            menu.removeItem(IdResources.action_screen);
            menu.removeItem(IdResources.action_reply);
            menu.removeItem(IdResources.action_feature);
            menu.removeItem(IdResources.action_cancel_feature);
            menu.removeItem(IdResources.action_collapse);
            if (this.comment.canCollapsed) {
                menu.removeItem(IdResources.action_dislike);
                menu.removeItem(IdResources.action_cancel_dislike);
            } else {
                menu.removeItem(this.comment.disliked ? IdResources.action_dislike : IdResources.action_cancel_dislike);
                menu.removeItem(IdResources.action_cancel_collapse);
            }
        } else {
            // Example trace: not reviewing, censorStatus 0, not collapsed, canCollapsed false,
            // type "answer", disliked false. The code removes cancel_dislike, collapse and
            // cancel_collapse, and keeps dislike, plus delete only if allowDelete.
            if (!this.comment.allowDelete) {
                menu.removeItem(IdResources.action_delete);
            }

            // comment.author.member must be reachable without nulls here. Users cannot reply to or
            // report their own comment.
            if (AccountManager.getInstance().isCurrentPeople(this.comment.author.member)) {
                menu.removeItem(IdResources.action_reply);
                menu.removeItem(IdResources.action_report);
            }

            // Exactly one of the feature pair remains, the one opposite the current isFeatured
            // state, and only for recommendable comments on resources other than pin or link.
            // Otherwise both are removed.
            if (this.comment.canRecommend && !"pin".equalsIgnoreCase(this.resourceType) && !"link".equalsIgnoreCase(this.resourceType)) {
                menu.removeItem(this.comment.isFeatured ? IdResources.action_feature : IdResources.action_cancel_feature);
            } else {
                menu.removeItem(IdResources.action_feature);
                menu.removeItem(IdResources.action_cancel_feature);
            }

            // collapsed is already false in this branch, so the ternary always removes
            // action_cancel_collapse and leaves action_collapse.
            if (this.comment.canCollapsed) {
                menu.removeItem(this.comment.collapsed ? IdResources.action_collapse : IdResources.action_cancel_collapse);
                menu.removeItem(IdResources.action_dislike);
                menu.removeItem(IdResources.action_cancel_dislike);
            } else if (!"answer".equalsIgnoreCase(this.resourceType) && !"article".equalsIgnoreCase(this.resourceType)) {
                menu.removeItem(IdResources.action_dislike);
                menu.removeItem(IdResources.action_cancel_dislike);
                menu.removeItem(IdResources.action_collapse);
                menu.removeItem(IdResources.action_cancel_collapse);
            } else {
                menu.removeItem(this.comment.disliked ? IdResources.action_dislike : IdResources.action_cancel_dislike);
                menu.removeItem(IdResources.action_collapse);
                menu.removeItem(IdResources.action_cancel_collapse);
            }
        }

        // Extra items: id 1 opens a link found in the content, id 2 an e-mail address.
        this.menuItemLinks.clear();
        // Each anchor in the HTML becomes one id-1 item titled with its anchor text, and its href
        // is stored in menuItemLinks. Two anchors give two items even if they share a URL.
        Spanned spanned = Html.fromHtml(this.comment.content);
        // The span offsets come from spanned, and the SpannedString copy supplies the same
        // characters for subSequence.
        SpannedString spannedString = new SpannedString(spanned);
        URLSpan[] urlSpans = (URLSpan[])spanned.getSpans(0, spanned.length(), URLSpan.class);
        URLSpan[] spans = urlSpans;
        int count = urlSpans.length;

        int index;
        MenuItem menuItem;
        for(index = 0; index < count; ++index) {
            URLSpan urlSpan = spans[index];
            menuItem = menu.add(0, 1, 0, spannedString.subSequence(spanned.getSpanStart(urlSpan), spanned.getSpanEnd(urlSpan)).toString());
            this.menuItemLinks.put(menuItem, urlSpan.getURL());
        }

        // The pattern runs on the raw HTML, not on the plain text, so addresses inside tag
        // attributes match as well. Each occurrence adds its own id-2 item, so an address shown
        // twice gives two items.
        Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(this.comment.content);

        while(matcher.find()) {
            menu.add(0, 2, 0, matcher.group(0));
        }

        this.menuView.addCustomMenuItem();
        boolean isNight = ThemeManager.isDarkTheme();
        // count is reused, now holding the size of the menu including the added link and e-mail
        // items.
        count = menu.size();

        for(index = 0; index < count; ++index) {
            menuItem = menu.getItem(index);
            // Only link and e-mail items get this icon; the others keep the icon from the menu
            // resource. Every item must have an icon by now, because getIcon() is dereferenced on
            // the next line.
            if (menuItem.getItemId() == 1 || menuItem.getItemId() == 2) {
                menuItem.setIcon(AppResources.DrawableResources.ic_comment_link_icon);
            }

            // Night mode picks the light tint and day mode the dark one, applied with SRC_IN so
            // only the icon's shape keeps the colour.
            menuItem.getIcon().setColorFilter(this.getResources().getColor(isNight ? AppResources.ColorResources.color_89ffffff : AppResources.ColorResources.color_89000000), PorterDuff.Mode.SRC_IN);
        }

        // A positive value uses the default dim transformer. Zero or a negative value passes the
        // screen height minus the status-bar height, together with the colour value itself.
        if (this.statusBarColor > 0) {
            this.sheetLayout.showWithSheetView(this.menuView, new SheetDimTransformer(this));
        } else {
            this.sheetLayout.showWithSheetView(this.menuView, new SheetDimTransformer(this, DisplayUtils2.getScreenHeight(this.getContext()) - DisplayUtils2.getStatusBarHeight(this.getContext()), this.statusBarColor));
        }

    }
}
