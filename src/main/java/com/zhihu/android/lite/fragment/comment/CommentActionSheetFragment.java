/*
 * Shows a bottom action sheet of actions for one comment and runs whichever action the user picks.
 * onCreate reads the comment, resource id and type from the arguments built by buildIntent and
 * creates two API services. setupMenu inflates the menu, prunes it with updateMenuVisibility
 * according to the comment's flags and the resource type, then appends one item per link and email
 * address found in the comment. onActionItemClick sends each item to a private action method,
 * which calls the API, updates the shared comment object from the response and posts an RxBus
 * event so other screens can refresh.
 */
package com.zhihu.android.lite.fragment.comment;

import android.annotation.SuppressLint;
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
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.ZHObject;
import com.zhihu.android.api.service.CommentService;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.router.UrlRouter;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.bottomsheet.BottomSheetMenuFragment;
import com.zhihu.android.app.ui.widget.ActionSheet;
import com.zhihu.android.app.ui.widget.share.SheetDimTransformer;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.HtmlUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.SnackbarUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.BindPhoneHelper;
import com.zhihu.android.app.util.ClipboardHelper;
import com.zhihu.android.base.ThemeManager;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.comment.api.service.CommentApi;
import com.zhihu.android.comment.event.CommentDeletedEvent;
import com.zhihu.android.comment.event.CommentEvent;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.AnalyticsCore;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.lite.R;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.Element;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

@RouteTarget(target = "main")
public class CommentActionSheetFragment extends BottomSheetMenuFragment implements ActionSheet.OnActionItemClickListener {

    /**
     * Serves feature, delete, collapse and dislike requests; blockService below is used only for
     * blocking the author.
     */
    private CommentApi commentService;
    private CommentService blockService;

    private Comment comment;
    /**
     * Maps each dynamic link item (id 1) to its target URL, keyed by the MenuItem instance;
     * onActionItemClick looks it up with the same instance the menu hands back.
     */
    private Map<MenuItem, String> menuLinks = new HashMap<>();
    /**
     * Zero means no owning resource; delete then skips posting its CommentEvent.
     */
    private long resourceId;
    private String resourceType;
    /**
     * Never written by buildIntent, so a sheet opened that way gets the default 1 from onCreate
     * and takes the plain dim branch in setupMenu.
     */
    private int statusBarColor;

    /**
     * The resourceId argument is unboxed by putLong, so it must not be null. Menu type 0 and the
     * comment menu resource are read by the BottomSheetMenuFragment base; overlay mode opens the
     * sheet above the current page.
     */
    public static ZHIntent buildIntent(Comment comment, Long resourceId, String resourceType) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_menu_type", 0);
        bundle.putInt("extra_menu_resource_id", R.menu.comment_menu);
        bundle.putLong("extra_resource_id", resourceId);
        bundle.putString("extra_resource_type", resourceType);
        bundle.putParcelable("extra_comment", comment);
        ZHIntent intent = new ZHIntent(CommentActionSheetFragment.class, bundle, "comment-action-sheet");
        intent.setOverlay(true);
        return intent;
    }

    /**
     * Posts a CommentDeletedEvent with code 7; dislike calls it only when the comment was voted or
     * collapsed before the dislike.
     */
    private void postCommentEvent(Comment comment) {
        CommentDeletedEvent.post(7, comment);
    }

    @SuppressLint("CheckResult")
    private void cancelFeature() {
        // On success the featured flag is taken from the server's CommentStatus rather than simply
        // set to false, and event code 16 lets listeners redraw the comment.
        this.commentService.unfeatureComment(this.comment.id).compose(bindLifecycleAndScheduler()).subscribe(m -> {
            if (m.isSuccessful()) {
                this.comment.isFeatured = ((CommentStatus) m.body()).isFeatured();
                ToastUtils.showToast(getContext(), R.string.toast_cancel_feature_success);
                RxBus.getInstance().post(new CommentEvent(this.resourceId, this.resourceType, this.comment, 16));
                return;
            }
            ToastUtils.showError(getContext(), m.errorBody());
        }, e -> {
            ToastUtils.showDefaultError(getContext());
        });
    }

    @SuppressLint("CheckResult")
    private void feature() {
        // Unlike cancelFeature, this does not change comment.isFeatured locally; listeners learn
        // of the change only through event code 9.
        this.commentService.featureComment(this.comment.id).compose(bindLifecycleAndScheduler()).subscribe(m -> {
            if (m.isSuccessful()) {
                ToastUtils.showToast(getContext(), R.string.toast_feature_success);
                RxBus.getInstance().post(new CommentEvent(this.resourceId, this.resourceType, this.comment, 9));
                return;
            }
            ToastUtils.showError(getContext(), m.errorBody());
        }, e -> {
            ToastUtils.showDefaultError(getContext());
        });
    }

    @SuppressLint("CheckResult")
    private void delete() {
        // Checked on the client as well as by the menu, so a missing permission shows a fixed
        // toast and no request is sent.
        if (this.comment.allowDelete) {
            this.commentService.deleteComment(this.comment.id).compose(bindLifecycleAndScheduler()).subscribe(m -> {
                if (m.isSuccessful()) {
                    ToastUtils.showLongToast(getActivity(), "删除成功");
                    // Marked before the event is posted, so listeners receiving code 2 see
                    // isDelete already true.
                    this.comment.isDelete = true;
                    if (this.resourceId != 0) {
                        RxBus.getInstance().post(new CommentEvent(this.resourceId, this.resourceType, this.comment, 2));
                        return;
                    }
                    return;
                }
                ToastUtils.showError(getContext(), m.errorBody());
            }, e -> {
                ToastUtils.showDefaultError(getContext());
            });
            return;
        }
        ToastUtils.showLongToast(getActivity(), "您不能删除该评论");
    }

    private void report() {
        // The report flow continues only when checkLogin returns false and checkBindPhone returns
        // true; otherwise nothing further happens here.
        if (!AccountHelper.checkLogin(getPageUrl(), getActivity(), () -> Analytics.action(Action.Type.Report).markInstant().build())) {
            View contentContainer = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            if (contentContainer != null) {
                if (BindPhoneHelper.checkBindPhone(getHostActivity())) {
                    try {
                        // The comment id and the literal type are URL-encoded with the platform
                        // default charset; if that charset name is rejected, the exception is
                        // printed and no page opens.
                        String url = String.format("https://www.qa-site.example/report?id=%s&type=%s&source=android", new Object[]{URLEncoder.encode(String.valueOf(this.comment.id), Charset.defaultCharset().name()), URLEncoder.encode("comment", Charset.defaultCharset().name())});
                        // The analytics event is recorded with the same URL that is then opened,
                        // so the two always match.
                        AnalyticsCore.getInstance().recordEvent(Action.Type.Report, true, Element.Type.Dialog, com.zhihu.za.proto.Module.Type.ReportItem,
                                new AnalyticsCore.ElementInfoSource(ContentType.Type.Comment, String.valueOf(this.comment.id)), new AnalyticsCore.UrlOption(url, null));
                        UrlRouter.openWebView(getContext(), url, true, false, true);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void copyContent() {
        // The comment body is HTML, so it is reduced to plain text before copying.
        ClipboardHelper.copyToClipboard(getActivity(), HtmlUtils.toPlainText(this.comment.content));
        ToastUtils.showToast(getActivity(), "已保存内容到剪贴板");
    }

    private void blockAuthor() {
        // Blocks the comment author by member id; on success the snackbar names the person from
        // the response body, and the sheet is then popped.
        this.blockService.blockPeople(this.comment.author.member.id).compose(bindLifecycleAndScheduler()).subscribe(m -> {
            if (m.isSuccessful()) {
                SnackbarUtils.showMessage(getView(), getString(R.string.text_profile_add_block_success, ((People) m.body()).name));
                popBack();
                return;
            }
            ToastUtils.showError(getContext(), m.errorBody());
        }, e -> {
            ToastUtils.showDefaultError(getContext());
        });
    }

    @SuppressLint("CheckResult")
    private void cancelDislike() {
        // The un-downvote event is logged before the request, so it is recorded even if the call
        // later fails.
        Analytics.action(Action.Type.UnDownvote).setElementType(Element.Type.Button).markInstant().addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder().setModuleType(com.zhihu.za.proto.Module.Type.CommentCard).setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment).setId(String.valueOf(this.comment.id)).parentId(String.valueOf(this.resourceId)))}).build();
        this.commentService.undislikeComment(this.comment.id).compose(bindLifecycleAndScheduler()).subscribe(m -> {
            if (m.isSuccessful()) {
                // Only the disliked flag is refreshed here; dislikeCount and voting are left
                // unchanged, and no RxBus event is posted.
                this.comment.disliked = ((CommentStatus) m.body()).isDisliked();
                ToastUtils.showToast(getContext(), R.string.toast_cancel_dislike_success);
                return;
            }
            ToastUtils.showError(getContext(), m.errorBody());
        }, e -> {
            ToastUtils.showDefaultError(getContext());
        });
    }

    @SuppressLint("CheckResult")
    private void dislike() {
        // Unlike the other logged actions, the analytics event is built with setInstant(false)
        // instead of markInstant.
        if (!AccountHelper.checkLogin(null, getActivity(), () -> Analytics.action(Action.Type.Downvote).markInstant().build())) {
            Analytics.action(Action.Type.Downvote).setElementType(Element.Type.Button).setInstant(false).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder().setModuleType(com.zhihu.za.proto.Module.Type.CommentCard).setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment).setId(String.valueOf(this.comment.id)).parentId(String.valueOf(this.resourceId)))}).build();
            this.commentService.dislikeComment(this.comment.id).compose(bindLifecycleAndScheduler()).subscribe(m -> {
                if (m.isSuccessful()) {
                    CommentStatus status = (CommentStatus) m.body();
                    // Captured before the response changes any field. For example, with voting
                    // true and voteCount 5, a disliked response sets voting to false, lowers
                    // voteCount to 4, and posts the event because statusChanged was true.
                    boolean statusChanged = this.comment.voting || this.comment.collapsed;
                    this.comment.disliked = status.isDisliked();
                    this.comment.dislikeCount = status.getDislikeCount();
                    if (this.comment.disliked) {
                        if (this.comment.voting) {
                            this.comment.voting = false;
                            this.comment.voteCount--;
                        }
                        if (statusChanged) {
                            postCommentEvent(this.comment);
                        }
                    }
                    ToastUtils.showToast(getContext(), R.string.toast_dislike_success);
                    return;
                }
                ToastUtils.showError(getContext(), m.errorBody());
            }, e -> {
                ToastUtils.showDefaultError(getContext());
            });
        }
    }

    @SuppressLint("CheckResult")
    private void cancelCollapse() {
        Analytics.action(Action.Type.UnFold).setElementType(Element.Type.Button).markInstant().addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder().setModuleType(com.zhihu.za.proto.Module.Type.CommentCard).setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment).setId(String.valueOf(this.comment.id)).parentId(String.valueOf(this.resourceId)))}).build();
        this.commentService.uncollapseComment(this.comment.id).compose(bindLifecycleAndScheduler()).subscribe(m -> {
            if (m.isSuccessful()) {
                // The collapsed flag comes from the server response; event code 7 tells listeners
                // the comment was expanded again.
                this.comment.collapsed = ((CommentStatus) m.body()).isCollapsed();
                ToastUtils.showToast(getContext(), R.string.toast_cancel_collapse_success);
                RxBus.getInstance().post(new CommentEvent(this.resourceId, this.resourceType, this.comment, 7));
                return;
            }
            ToastUtils.showError(getContext(), m.errorBody());
        }, e -> {
            ToastUtils.showDefaultError(getContext());
        });
    }

    @SuppressLint("CheckResult")
    private void collapse() {
        if (!AccountHelper.checkLogin(getPageUrl(), getActivity(), () -> Analytics.action(Action.Type.Fold).markInstant().build())) {
            Analytics.action(Action.Type.Fold).setElementType(Element.Type.Button).markInstant().addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder().setModuleType(com.zhihu.za.proto.Module.Type.CommentCard).setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Comment).setId(String.valueOf(this.comment.id)).parentId(String.valueOf(this.resourceId)))}).build();
            this.commentService.collapseComment(this.comment.id).compose(bindLifecycleAndScheduler()).subscribe(m -> {
                if (m.isSuccessful()) {
                    this.comment.collapsed = ((CommentStatus) m.body()).isCollapsed();
                    ToastUtils.showToast(getContext(), R.string.toast_collapse_success);
                    // Event code 5 reports the collapse, mirroring code 7 in cancelCollapse.
                    RxBus.getInstance().post(new CommentEvent(this.resourceId, this.resourceType, this.comment, 5));
                    return;
                }
                ToastUtils.showError(getContext(), m.errorBody());
            }, e -> {
                ToastUtils.showDefaultError(getContext());
            });
        }
    }

    /**
     * Used for the email items (id 2): the item title is the matched address, which is passed to
     * UrlRouter.sendMail with an empty subject and body after the sheet is popped.
     */
    private void openUrl(String url) {
        runOnlyOnAdded(activity -> {
            popBack();
            UrlRouter.sendMail(activity, url, "", "");
        });
    }

    /**
     * Empty or null URLs are ignored; the others get an http prefix if needed and are opened, with
     * a fallback when no route matches. runOnlyOnAdded skips the work if the fragment is no longer
     * attached.
     */
    private void openRouteLink(String url) {
        if (!TextUtils.isEmpty(url)) {
            runOnlyOnAdded(activity -> {
                popBack();
                UrlRouter.openUrlOrFallback(activity, UrlRouter.ensureHttpPrefix(url), true);
            });
        }
    }

    private void addLinkMenuItems(Menu menu) {
        // Cleared first so items from an earlier setup never map to stale URLs.
        this.menuLinks.clear();
        Spanned html = Html.fromHtml(this.comment.content);
        SpannedString str = new SpannedString(html);
        for (URLSpan urlSpan : html.getSpans(0, html.length(), URLSpan.class)) {
            // Each anchor becomes an item with id 1 whose title is the anchor's visible text, cut
            // from the parsed text by the span's start and end offsets.
            MenuItem i = menu.add(0, 1, 0, str.subSequence(html.getSpanStart(urlSpan), html.getSpanEnd(urlSpan)).toString());
            this.menuLinks.put(i, urlSpan.getURL());
        }
        // Addresses are matched against the raw HTML, not the parsed text, and each match adds its
        // own item, so an address that appears twice gives two items.
        Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(this.comment.content);
        while (matcher.find()) {
            menu.add(0, 2, 0, matcher.group(0));
        }
    }

    private void updateMenuVisibility(Menu menu) {
        // The block-author item is removed first, whatever the comment's state.
        menu.removeItem(R.id.action_screen);
        // Comments under review, or with censorStatus 1, lose all feature, collapse and dislike
        // items but keep delete and report.
        if (this.comment.reviewing || this.comment.censorStatus == 1) {
            menu.removeItem(R.id.action_feature);
            menu.removeItem(R.id.action_cancel_feature);
            menu.removeItem(R.id.action_collapse);
            menu.removeItem(R.id.action_cancel_collapse);
            menu.removeItem(R.id.action_dislike);
            menu.removeItem(R.id.action_cancel_dislike);
        } else if (this.comment.collapsed) {
            if (!this.comment.allowDelete) {
                menu.removeItem(R.id.action_delete);
            }
            menu.removeItem(R.id.action_screen);
            menu.removeItem(R.id.action_feature);
            menu.removeItem(R.id.action_cancel_feature);
            menu.removeItem(R.id.action_collapse);
            if (this.comment.canCollapsed) {
                menu.removeItem(R.id.action_dislike);
                menu.removeItem(R.id.action_cancel_dislike);
            } else {
                menu.removeItem(!this.comment.disliked ? R.id.action_cancel_dislike : R.id.action_dislike);
                menu.removeItem(R.id.action_cancel_collapse);
            }
        } else {
            if (!this.comment.allowDelete) {
                menu.removeItem(R.id.action_delete);
            }
            // Users cannot report their own comments.
            if (AccountManager.getInstance().isCurrentPeople(this.comment.author.member)) {
                menu.removeItem(R.id.action_report);
            }
            // Featuring is offered only when the comment allows recommending and the resource is
            // neither "pin" nor "link"; the item matching the current state is removed, so exactly
            // one of feature or cancel-feature remains.
            if (this.comment.canRecommend && !"pin".equalsIgnoreCase(this.resourceType) && !"link".equalsIgnoreCase(this.resourceType)) {
                menu.removeItem(this.comment.isFeatured ? R.id.action_feature : R.id.action_cancel_feature);
            } else {
                menu.removeItem(R.id.action_feature);
                menu.removeItem(R.id.action_cancel_feature);
            }
            if (this.comment.canCollapsed) {
                // In this branch collapsed is always false, so cancel-collapse is removed and
                // collapse stays.
                menu.removeItem(this.comment.collapsed ? R.id.action_collapse : R.id.action_cancel_collapse);
                menu.removeItem(R.id.action_dislike);
                menu.removeItem(R.id.action_cancel_dislike);
            } else if ("answer".equalsIgnoreCase(this.resourceType) || "article".equalsIgnoreCase(this.resourceType)) {
                menu.removeItem(!this.comment.disliked ? R.id.action_cancel_dislike : R.id.action_dislike);
                menu.removeItem(R.id.action_collapse);
                menu.removeItem(R.id.action_cancel_collapse);
            } else {
                menu.removeItem(R.id.action_dislike);
                menu.removeItem(R.id.action_cancel_dislike);
                menu.removeItem(R.id.action_collapse);
                menu.removeItem(R.id.action_cancel_collapse);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must hold the keys written by buildIntent; the comment is unpacked as a
        // Comment object.
        this.comment = ZHObject.unpackFromBundle(getArguments(), "extra_comment", Comment.class);
        this.resourceId = getArguments().getLong("extra_resource_id");
        this.resourceType = getArguments().getString("extra_resource_type");
        // Defaults to 1 when absent, which chooses the plain dim transformer in setupMenu.
        this.statusBarColor = getArguments().getInt("extra_status_bar_color", 1);
        this.commentService = NetworkUtils.createService(CommentApi.class);
        this.blockService = NetworkUtils.createService(CommentService.class);
    }

    @Override
    public boolean onActionItemClick(MenuItem item) {
        int id = item.getItemId();
        // Ids 1 and 2 are the dynamic link and email items added by addLinkMenuItems; all other
        // ids come from the inflated menu resource.
        if (id == R.id.action_copy) {
            copyContent();
        } else if (id == R.id.action_report) {
            report();
        } else if (id == R.id.action_delete) {
            delete();
        } else if (id == R.id.action_feature) {
            feature();
        } else if (id == R.id.action_cancel_feature) {
            cancelFeature();
        } else if (id == R.id.action_collapse) {
            collapse();
        } else if (id == R.id.action_cancel_collapse) {
            cancelCollapse();
        } else if (id == R.id.action_dislike) {
            dislike();
        } else if (id == R.id.action_cancel_dislike) {
            cancelDislike();
        } else if (id == 1) {
            openRouteLink(this.menuLinks.get(item));
        } else if (id == 2) {
            openUrl(item.getTitle().toString());
        } else if (id == R.id.action_screen) {
            blockAuthor();
        }
        // The sheet is dismissed after every click, including ids that match no branch, and the
        // click is always reported as handled.
        sheetLayout.dismissSheet();
        return true;
    }

    @Override
    protected void setupMenu() {
        ActionSheet actionSheet = new ActionSheet(getActivity(), this.menuType, this.menuTitle, this);
        actionSheet.inflateMenu(this.menuResId);
        Menu menu = actionSheet.getMenu();
        // Pruning runs before links are added, so dynamic items are never removed; tinting runs
        // last so it also covers the link items and the custom item.
        updateMenuVisibility(menu);
        addLinkMenuItems(menu);
        actionSheet.addCustomMenuItem();
        tintMenuIcons(menu);
        // A positive value, including the default 1, uses the default dimming. Zero or a negative
        // value passes screen height minus status bar height together with the color to the
        // transformer.
        if (this.statusBarColor > 0) {
            sheetLayout.showWithSheetView(actionSheet, new SheetDimTransformer(this));
        } else {
            sheetLayout.showWithSheetView(actionSheet, new SheetDimTransformer(this, DisplayUtils2.getScreenHeight(getContext()) - DisplayUtils2.getStatusBarHeight(getContext()), this.statusBarColor));
        }
    }

    public void tintMenuIcons(Menu menu) {
        boolean isLightTheme = ThemeManager.isLightTheme();
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem m = menu.getItem(i);
            // Link and email items have no icon of their own, so they get the shared link icon
            // before the tint is applied.
            if (m.getItemId() == 1 || m.getItemId() == 2) {
                m.setIcon(R.drawable.ic_comment_link_icon);
            }
            // Each icon is tinted in SRC_IN mode with one of two colour resources, chosen by
            // whether the light theme is active.
            m.getIcon().setColorFilter(getResources().getColor(isLightTheme ? R.color.color_89000000 : R.color.color_89ffffff), PorterDuff.Mode.SRC_IN);
        }
    }
}
