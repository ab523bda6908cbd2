/*
 * Shows an action sheet for one comment and runs the chosen action. onCreate reads the comment,
 * the resource and the status-bar color from the arguments and creates the two API services.
 * setupMenu inflates the menu resource, removes items that don't fit the comment's state and
 * resource type, appends items for links and e-mail addresses found in the content, tints the
 * icons and shows the sheet. onActionItemClick dispatches by item id to methods that call the API
 * bound to the fragment lifecycle, update fields of the shared comment from the response and show
 * a toast. Several of these methods also post a CommentEvent with a numeric code on RxBus, and the
 * sheet is dismissed after every click.
 */
package com.zhihu.android.comment.actionmenu;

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

import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.CommentStatus;
import com.zhihu.android.api.model.ZHObject;
import com.zhihu.android.api.service.CommentService;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.router.UrlRouter;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.bottomsheet.BottomSheetMenuFragment;
import com.zhihu.android.app.ui.widget.ActionSheet;
import com.zhihu.android.app.ui.widget.share.SheetDimTransformer;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.BindPhoneHelper;
import com.zhihu.android.app.util.ClipboardHelper;
import com.zhihu.android.app.util.HtmlUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.SnackbarUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.ThemeManager;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.comment.R;
import com.zhihu.android.comment.api.service.CommentApi;
import com.zhihu.android.comment.event.CommentDeletedEvent;
import com.zhihu.android.comment.event.CommentEvent;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.AnalyticsCore;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.Module;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;

@RouteTarget(target = "comment")
public class CommentMenuFragment extends BottomSheetMenuFragment implements ActionSheet.OnActionItemClickListener {

    /**
     * Unpacked in onCreate and changed in place by the response handlers, so later handlers and
     * event receivers see the updated flags.
     */
    private Comment comment;
    private long resourceId;
    private String resourceType;
    private CommentService peopleService;
    private CommentApi commentService;
    /**
     * Filled only by addLinkMenuItems, for items with id 1; e-mail items (id 2) carry their
     * address in the title instead.
     */
    private Map<MenuItem, String> menuLinks = new HashMap<MenuItem, String>();
    /**
     * Read with a default of 1; setupMenu picks the sheet transformer by its sign.
     */
    private int statusBarColor;

    /**
     * The keys match those read in onCreate; putLong unboxes id, so a null id throws
     * NullPointerException here.
     */
    public static ZHIntent newIntent(Comment comment, Long id, String type) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_menu_type", 0);
        bundle.putInt("extra_menu_resource_id", R.menu.comment_menu);
        bundle.putLong("extra_resource_id", id);
        bundle.putString("extra_resource_type", type);
        bundle.putParcelable("extra_comment", comment);
        ZHIntent zhIntent = new ZHIntent(CommentMenuFragment.class, bundle, "comment-action-sheet");
        zhIntent.setOverlay(true);
        return zhIntent;
    }

    private void sendCommentEvent(Comment comment) {
        CommentDeletedEvent.post(7, comment);
    }

    @SuppressLint("CheckResult")
    private void cancelFeature() {
        // On success, isFeatured is taken from the response body and event code 16 is posted with
        // the updated comment; an HTTP error body or a thrown error only shows a toast.
        commentService.unfeatureComment(this.comment.id).compose(bindLifecycle())
                .subscribe(response -> {
                            if (response.isSuccessful()) {
                                this.comment.isFeatured = response.body().isFeatured();
                                ToastUtils.showToast(getContext(), R.string.toast_cancel_feature_success);
                                RxBus.getInstance().post(new CommentEvent(this.resourceId, this.resourceType, this.comment, 16));
                            } else {
                                ToastUtils.showError(getContext(), response.errorBody());
                            }
                        }
                        , error -> ToastUtils.showDefaultError(getContext()));
    }

    @SuppressLint("CheckResult")
    private void feature() {
        // On success, only the event with code 9 is posted; the comment's isFeatured field is not
        // changed here.
        commentService.featureComment(this.comment.id).compose(bindLifecycle())
                .subscribe(response -> {
                            if (response.isSuccessful()) {
                                ToastUtils.showToast(getContext(), R.string.toast_feature_success);
                                RxBus.getInstance().post(new CommentEvent(this.resourceId, this.resourceType, this.comment, 9));
                            } else {
                                ToastUtils.showError(getContext(), response.errorBody());
                            }
                        }
                        , error -> ToastUtils.showDefaultError(getContext()));

    }

    @SuppressLint("CheckResult")
    private void delete() {
        // Checked locally before any request; a comment without allowDelete only gets a toast.
        if (this.comment.allowDelete) {
            commentService.deleteComment(this.comment.id).compose(bindLifecycle())
                    .subscribe(response -> {
                                if (response.isSuccessful()) {
                                    ToastUtils.showLongToast(getActivity(), "删除成功");
                                    this.comment.isDelete = true;
                                    // resourceId is 0 when the intent carried no id, because
                                    // getLong returns 0 for a missing key; in that case no event
                                    // is posted even though isDelete is set.
                                    if (this.resourceId != 0) {
                                        RxBus.getInstance().post(new CommentEvent(this.resourceId, this.resourceType, this.comment, 2));
                                    }
                                } else {
                                    ToastUtils.showError(getContext(), response.errorBody());
                                }
                            },
                            error -> ToastUtils.showDefaultError(getContext())
                    );
        } else {
            ToastUtils.showLongToast(getActivity(), "您不能删除该评论");
        }
    }

    private void report() {
        // When checkLogin returns true nothing else runs here, and its callback records the Report
        // action. Otherwise the report page opens only if the activity content view exists and
        // checkBindPhone returns true.
        if (AccountHelper.checkLogin(null, getActivity(), () ->
                Analytics.action(Action.Type.Report).markInstant().build()));
        else if (getActivity().getWindow().getDecorView().findViewById(android.R.id.content) != null
                && BindPhoneHelper.checkBindPhone(getHostActivity())) {
            try {
                // Both the comment id and the fixed type are URL-encoded with the platform default
                // charset before being placed in the query.
                String reportUrl = String.format("https://www.qa-site.example/report?id=%s&type=%s&source=android",
                        URLEncoder.encode(String.valueOf(comment.id), Charset.defaultCharset().name()),
                        URLEncoder.encode("comment", Charset.defaultCharset().name()));
                AnalyticsCore.getInstance().recordEvent(Action.Type.Report, true, Element.Type.Dialog, Module.Type.ReportItem, new AnalyticsCore.ElementInfoSource(ContentType.Type.Comment, String.valueOf(comment.id)), new AnalyticsCore.UrlOption(reportUrl, null));
                UrlRouter.openWebView(getContext(), reportUrl, true, false, true);
            } catch (UnsupportedEncodingException e) {
                // The encoding error is only printed; no page opens and no event is recorded.
                e.printStackTrace();
            }
        }
    }

    private void copyContent() {
        // Copies the comment's HTML converted to plain text, not the raw markup.
        ClipboardHelper.copyToClipboard(getActivity(), HtmlUtils.toPlainText(comment.content));
        ToastUtils.showToast(getActivity(), "已保存内容到剪贴板");
    }

    private void blockAuthor() {
        // Blocks the comment's author through the second service; the snackbar names the person
        // from the response body, and the sheet closes only on success.
        peopleService.blockPeople(comment.author.member.id)
                .compose(bindLifecycle())
                .subscribe(response -> {
                            if (response.isSuccessful()) {
                                SnackbarUtils.showMessage(this.getView(), getString(R.string.text_profile_add_block_success, response.body().name));
                                sheetLayout.dismissSheet();
                            } else {
                                ToastUtils.showError(getContext(), response.errorBody());
                            }
                        }, error -> ToastUtils.showDefaultError(getContext())
                );
    }

    @SuppressLint("CheckResult")
    private void cancelDislike() {
        // The UnDownvote event is recorded before the request, whether or not the request later
        // succeeds.
        Analytics.action(Action.Type.UnDownvote)
                .setElementType(Element.Type.Button)
                .markInstant().addModuleInfos(new ModuleInfoBuilder[]{
                        new ModuleInfoBuilder()
                                .setModuleType(Module.Type.CommentCard)
                                .setPageInfo(new AnalyticsContent()
                                        .setContentType(ContentType.Type.Comment)
                                        .setId(String.valueOf(this.comment.id))
                                        .parentId(String.valueOf(this.resourceId)))
                }).build();

        commentService.undislikeComment(comment.id).compose(bindLifecycle())
                .subscribe(response -> {
                            if (response.isSuccessful()) {
                                this.comment.disliked = response.body().isDisliked();
                                ToastUtils.showToast(getContext(), R.string.toast_cancel_dislike_success);
                            } else {
                                ToastUtils.showError(getContext(), response.errorBody());
                            }
                        },
                        error -> ToastUtils.showDefaultError(getContext())
                );


    }

    @SuppressLint("CheckResult")
    private void dislike() {
        // Same login gate as report: a true result skips the request, and only the callback's
        // Downvote record runs.
        if (AccountHelper.checkLogin(null, getActivity(), () -> Analytics.action(Action.Type.Downvote).markInstant().build()));
        else {
            Analytics.action(Action.Type.Downvote)
                    .setElementType(Element.Type.Button)
                    .setInstant(false).addModuleInfos(new ModuleInfoBuilder[]{
                            new ModuleInfoBuilder()
                                    .setModuleType(Module.Type.CommentCard)
                                    .setPageInfo(new AnalyticsContent()
                                            .setContentType(ContentType.Type.Comment)
                                            .setId(String.valueOf(this.comment.id))
                                            .parentId(String.valueOf(this.resourceId)))
                    }).build();

            commentService.dislikeComment(comment.id).compose(bindLifecycle())
                    .subscribe(response -> {
                                if (response.isSuccessful()) {
                                    CommentStatus entity = response.body();
                                    // Captured before the response overwrites any flags, so the
                                    // event below depends on the state before the dislike.
                                    final boolean voteOrCollapse = this.comment.voting || this.comment.collapsed;
                                    this.comment.disliked = entity.isDisliked();
                                    this.comment.dislikeCount = entity.getDislikeCount();
                                    // Disliking clears an active vote: voting true with voteCount
                                    // 5 becomes voting false with voteCount 4. CommentDeletedEvent
                                    // code 7 is then posted only if the comment was voting or
                                    // collapsed before the call; a response with disliked false
                                    // changes only the dislike fields.
                                    if (this.comment.disliked) {
                                        if (this.comment.voting) {
                                            this.comment.voting = false;
                                            this.comment.voteCount -= 1;
                                        }
                                        if (voteOrCollapse) {
                                            sendCommentEvent(this.comment);
                                        }
                                    }
                                    ToastUtils.showToast(getContext(), R.string.toast_dislike_success);
                                } else {
                                    ToastUtils.showError(getContext(), response.errorBody());
                                }
                            },
                            error -> ToastUtils.showDefaultError(getContext())
                    );
        }


    }

    @SuppressLint("CheckResult")
    private void cancelCollapse() {
        // The UnFold event is recorded before the request, regardless of its outcome.
        Analytics.action(Action.Type.UnFold)
                .setElementType(Element.Type.Button)
                .markInstant().addModuleInfos(new ModuleInfoBuilder[]{
                        new ModuleInfoBuilder()
                                .setModuleType(Module.Type.CommentCard)
                                .setPageInfo(new AnalyticsContent()
                                        .setContentType(ContentType.Type.Comment)
                                        .setId(String.valueOf(this.comment.id))
                                        .parentId(String.valueOf(this.resourceId)))
                }).build();

        commentService.uncollapseComment(comment.id).compose(bindLifecycle())
                .subscribe(response -> {
                            if (response.isSuccessful()) {
                                // collapsed comes from the response body, and event code 7 then
                                // carries the comment to other listeners.
                                this.comment.collapsed = response.body().isCollapsed();
                                ToastUtils.showToast(getContext(), R.string.toast_cancel_collapse_success);
                                RxBus.getInstance().post(new CommentEvent(this.resourceId, this.resourceType, this.comment, 7));
                            } else {
                                ToastUtils.showError(getContext(), response.errorBody());
                            }
                        },
                        error -> ToastUtils.showDefaultError(getContext())
                );
    }

    @SuppressLint("CheckResult")
    private void collapse() {
        // Same login gate as report and dislike; only on a false result is the Fold event recorded
        // and the request sent.
        if (AccountHelper.checkLogin(null, getActivity(), () -> Analytics.action(Action.Type.Fold).markInstant().build()));
        else {
            Analytics.action(Action.Type.Fold)
                    .setElementType(Element.Type.Button)
                    .markInstant().addModuleInfos(new ModuleInfoBuilder[]{
                            new ModuleInfoBuilder()
                                    .setModuleType(Module.Type.CommentCard)
                                    .setPageInfo(new AnalyticsContent()
                                            .setContentType(ContentType.Type.Comment)
                                            .setId(String.valueOf(this.comment.id))
                                            .parentId(String.valueOf(this.resourceId)))
                    }).build();

            commentService.collapseComment(comment.id).compose(bindLifecycle())
                    .subscribe(response -> {
                                if (response.isSuccessful()) {
                                    // On success, event code 5 is posted with collapsed taken from
                                    // the response.
                                    this.comment.collapsed = response.body().isCollapsed();
                                    ToastUtils.showToast(getContext(), R.string.toast_collapse_success);
                                    RxBus.getInstance().post(new CommentEvent(this.resourceId, this.resourceType, this.comment, 5));
                                } else {
                                    ToastUtils.showError(getContext(), response.errorBody());
                                }
                            },
                            error -> ToastUtils.showDefaultError(getContext())
                    );

        }

    }

    private void openUrl(String url) {
        // Used for e-mail items: the item title, which is the matched address, is passed to
        // sendMail along with two empty strings, and the work runs through runOnlyOnAdded with its
        // activity.
        runOnlyOnAdded(activity ->
        {
            sheetLayout.dismissSheet();
            UrlRouter.sendMail(activity, url, "", "");
        });
    }

    private void openRouterLink(String url) {
        // A null or empty URL does nothing; otherwise ensureHttpPrefix is applied before routing.
        if (!TextUtils.isEmpty(url)) {
            runOnlyOnAdded(activity -> {
                sheetLayout.dismissSheet();
                UrlRouter.openUrlOrFallback(activity, UrlRouter.ensureHttpPrefix(url), true);
            });
        }
    }

    // Item id 1 marks links found in the comment, item id 2 marks e-mail addresses.
    private void addLinkMenuItems(Menu menu) {
        // Cleared first so that a repeated setup doesn't keep entries for items from an earlier
        // menu.
        menuLinks.clear();
        Spanned text = Html.fromHtml(comment.content);
        SpannedString string = new SpannedString(text);
        // Each anchor in the parsed HTML becomes an item titled with its visible text; for an
        // anchor around the text "site" the title is "site" and the map stores its href.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE, string.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
            menuLinks.put(item, span.getURL());
        }

        // Matching runs on the raw HTML, not the parsed text, so an address inside markup such as
        // an attribute value also yields an item, and the same address appearing twice yields two
        // items.
        Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(comment.content);
        while (matcher.find()) {
            menu.add(Menu.NONE, 2, Menu.NONE, matcher.group(0));
        }

    }

    private void removeMenuItems(Menu menu) {
        // Comments under review or with censorStatus 1 lose every feature, collapse and dislike
        // item but keep delete, report and the remaining items.
        if (comment.reviewing || comment.censorStatus == 1) {
            menu.removeItem(R.id.action_feature);
            menu.removeItem(R.id.action_cancel_feature);
            menu.removeItem(R.id.action_collapse);
            menu.removeItem(R.id.action_cancel_collapse);
            menu.removeItem(R.id.action_dislike);
            menu.removeItem(R.id.action_cancel_dislike);
        } else if (comment.collapsed) {
            if (!comment.allowDelete) {
                menu.removeItem(R.id.action_delete);
            }
            menu.removeItem(R.id.action_screen);
            menu.removeItem(R.id.action_feature);
            menu.removeItem(R.id.action_cancel_feature);
            menu.removeItem(R.id.action_collapse);
            if (comment.canCollapsed) {
                menu.removeItem(R.id.action_dislike);
                menu.removeItem(R.id.action_cancel_dislike);
            } else {
                if (comment.disliked) {
                    menu.removeItem(R.id.action_dislike);
                } else {
                    menu.removeItem(R.id.action_cancel_dislike);
                }
                menu.removeItem(R.id.action_cancel_collapse);
            }
        } else {
            if (!comment.allowDelete) {
                menu.removeItem(R.id.action_delete);
            }
            // Hides report on the current user's own comment.
            if (AccountManager.getInstance().isCurrentPeople(comment.author.member)) {
                menu.removeItem(R.id.action_report);
            }
            // Pin and link resources never show feature items; otherwise exactly one of feature
            // and cancel feature remains, chosen by isFeatured.
            if (!comment.canRecommend || "pin".equalsIgnoreCase(resourceType) || "link".equalsIgnoreCase(resourceType)) {
                menu.removeItem(R.id.action_cancel_feature);
                menu.removeItem(R.id.action_feature);
            } else if (comment.isFeatured) {
                menu.removeItem(R.id.action_feature);
            } else {
                menu.removeItem(R.id.action_cancel_feature);
            }

            // Collapse rights replace the dislike items. For example, type "answer", not
            // collapsed, canCollapsed false and disliked false keeps only dislike among the four
            // collapse and dislike items. Other resource types without canCollapsed show none of
            // the four.
            if (comment.canCollapsed) {
                if (comment.collapsed) {
                    menu.removeItem(R.id.action_collapse);
                } else {
                    menu.removeItem(R.id.action_cancel_collapse);
                }
                menu.removeItem(R.id.action_dislike);
                menu.removeItem(R.id.action_cancel_dislike);
            } else if ("answer".equalsIgnoreCase(resourceType) || "article".equalsIgnoreCase(resourceType)) {
                if (comment.disliked) {
                    menu.removeItem(R.id.action_dislike);
                } else {
                    menu.removeItem(R.id.action_cancel_dislike);
                }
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
        // Fails fast with a NullPointerException naming the key when the comment extra is missing,
        // before any unpacking.
        Objects.requireNonNull(getArguments().get("extra_comment"), "extra_comment");
        comment = ZHObject.unpackFromBundle(getArguments(), "extra_comment", Comment.class);
        resourceId = getArguments().getLong("extra_resource_id");
        resourceType = getArguments().getString("extra_resource_type");
        // The default of 1 is positive, so without this extra setupMenu takes the plain
        // transformer.
        statusBarColor = getArguments().getInt("extra_status_bar_color", 1);
        commentService = NetworkUtils.createService(CommentApi.class);
        peopleService = NetworkUtils.createService(CommentService.class);

    }

    @Override
    public boolean onActionItemClick(MenuItem menuItem) {
        // The fixed resource ids are compared first; 1 and 2 are the ids that addLinkMenuItems
        // gives to link and e-mail items.
        int i = menuItem.getItemId();
        if (i == R.id.action_copy) {
            copyContent();
        } else if (i == R.id.action_report) {
            report();
        } else if (i == R.id.action_delete) {
            delete();
        } else if (i == R.id.action_feature) {
            feature();
        } else if (i == R.id.action_cancel_feature) {
            cancelFeature();
        } else if (i == R.id.action_collapse) {
            collapse();
        } else if (i == R.id.action_cancel_collapse) {
            cancelCollapse();
        } else if (i == R.id.action_dislike) {
            dislike();
        } else if (i == R.id.action_cancel_dislike) {
            cancelDislike();
        } else if (i == 1) {
            openRouterLink(menuLinks.get(menuItem));
        } else if (i == 2) {
            openUrl(menuItem.getTitle().toString());
        } else if (i == R.id.action_screen) {
            blockAuthor();
        }
        // Runs after every item, including those whose handlers dismiss the sheet themselves or
        // are still waiting for a response.
        sheetLayout.dismissSheet();
        return true;
    }

    @Override
    protected void setupMenu() {

        ActionSheet actionSheet = new ActionSheet(getActivity(), menuType, menuTitle, this);
        actionSheet.inflateMenu(menuResId);
        Menu menu = actionSheet.getMenu();
        // Removal runs before the links are added, so it only ever touches items from the menu
        // resource.
        removeMenuItems(menu);
        addLinkMenuItems(menu);
        actionSheet.addCustomMenuItem();
        // Tinting comes last so it also reaches the link and e-mail items, which get their icon
        // inside tintMenuIcons.
        tintMenuIcons(menu);
        // A color with the top alpha bit set is negative as an int; for example, opaque black
        // 0xFF000000 is -16777216. Such a color takes the second branch, which passes the screen
        // height minus the status bar height together with the color.
        if (statusBarColor > 0) {
            sheetLayout.showWithSheetView(actionSheet, new SheetDimTransformer(this));
        } else {
            sheetLayout.showWithSheetView(actionSheet, new SheetDimTransformer(this, DisplayUtils2.getScreenHeight(getContext()) - DisplayUtils2.getStatusBarHeight(getContext()), this.statusBarColor));
        }
    }

    public void tintMenuIcons(Menu menu) {
        final boolean lightTheme = ThemeManager.isLightTheme();
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            // Link and e-mail items are added without an icon, so they get one here before the
            // filter below reads getIcon.
            if (item.getItemId() == 1 || item.getItemId() == 2) {
                item.setIcon(R.drawable.ic_comment_link_icon);
            }
            // SRC_IN replaces each icon's colors with one color chosen by
            // ThemeManager.isLightTheme while keeping the icon's shape.
            item.getIcon().setColorFilter(getResources().getColor(lightTheme ? R.color.color_89000000 : R.color.color_89ffffff), PorterDuff.Mode.SRC_IN);
        }
    }
}
