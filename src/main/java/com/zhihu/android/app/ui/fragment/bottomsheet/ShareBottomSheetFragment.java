/*
 * Presents a share board in a bottom sheet for either a Sharable entity or a plain subject and
 * text pair. Static factories pack the arguments into a ZHIntent; onCreate unpacks them,
 * createContent inflates the sheet and finishes the activity once it hides, and onViewCreated
 * builds an ACTION_SEND intent, logs the board, creates the ShareSheetView and shows it. Selecting
 * a target runs analytics, then one of these paths: an in-app target behind a login check,
 * long-image preview, copy link, a Sharable share behind a progress dialog, or a direct text share
 * through shareViaIntent. A share-board ad may fill the sheet header once it loads.
 */
package com.zhihu.android.app.ui.fragment.bottomsheet;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.Article;
import com.zhihu.android.api.model.Collection;
import com.zhihu.android.api.model.Column;
import com.zhihu.android.api.model.EBook;
import com.zhihu.android.api.model.Live;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.PinMeta;
import com.zhihu.android.api.model.PromoteArticle;
import com.zhihu.android.api.model.Question;
import com.zhihu.android.api.model.RoundTable;
import com.zhihu.android.api.model.Topic;
import com.zhihu.android.api.model.km.mixtape.Album;
import com.zhihu.android.app.event.ShareEvent;
import com.zhihu.android.app.tracking.VideoShareTracker;
import com.zhihu.android.app.info.AppInfo;
import com.zhihu.android.app.contract.BackHandler;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.router.ZhihuUrls;
import com.zhihu.android.app.share.ShareAnalytics;
import com.zhihu.android.app.share.ShareCallback;
import com.zhihu.android.app.share.Sharable;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.ui.fragment.marker.FragmentMarker;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.app.ui.widget.share.ShareSheetView;
import com.zhihu.android.app.ui.widget.share.SheetDimTransformer;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.AdTrackHttp;
import com.zhihu.android.app.util.ClipboardHelper;
import com.zhihu.android.app.util.CrashReporter;
import com.zhihu.android.app.util.ImageShareInfo;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.share.R;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ActionBuilder;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ElementBuilder;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.lite.api.service.ShareService;
import com.zhihu.android.data.analytics.extra.AdZaInfo;
import com.zhihu.android.data.analytics.extra.ShareAttr;
import com.zhihu.android.data.analytics.extra.ZaExtraInfo;
import com.zhihu.android.sdk.launchad.LaunchAdListener;
import com.zhihu.android.sdk.launchad.LaunchAdManager;
import com.zhihu.android.sdk.launchad.model.LaunchAd;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.CardInfo;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.ModuleInfo;
import com.zhihu.za.proto.ShareInfo;
import com.zhihu.za.proto.StatusInfo;
import com.zhihu.za.proto.StatusResult;
import com.zhihu.za.proto.ViewInfo;

import java.util.ArrayList;

@FragmentMarker
@RouteTarget(target = "common")
public class ShareBottomSheetFragment extends BaseToolbarFragment implements BackHandler {
    /**
     * Set in createContent; handleShareTarget, the copy-link path and canDismiss all dismiss
     * through it, and its HIDDEN listener finishes the activity.
     */
    private BottomSheetLayout bottomSheet;
    /**
     * Forwarded to VideoShareTracker with every selection.
     */
    private boolean isFromVideoHolder;
    /**
     * Header text for the sheet; when empty or missing it falls back to the share_to string in
     * onCreate.
     */
    private String shareDescription;
    private ShareService shareApi;
    /**
     * Null when the fragment was opened through a text factory; the selection listener then takes
     * the subject and text path.
     */
    private Sharable sharable;
    /**
     * Used only when sharable is null, and only when text is also non-empty.
     */
    private String subject;
    private String text;

    public static boolean isLongImageEnabled() {
        return false;
    }

    private void onShareCanceled() {
    }

    public static ZHIntent newIntent(Sharable sharable) {
        return newIntentWithDescription(sharable, null);
    }

    public static ZHIntent newIntentWithDescription(Sharable sharable, String description) {
        return newIntentWithDescriptionAndVideoFlag(sharable, description, false);
    }

    /**
     * Returns null when the sharable or its entity is null, so callers must check; the intent tag
     * comes from the Sharable's share tag.
     */
    public static ZHIntent newIntentWithDescriptionAndVideoFlag(Sharable sharable, String description, boolean fromVideoHolder) {
        if (sharable == null || sharable.entity == null) {
            return null;
        }
        Bundle args = new Bundle();
        args.putParcelable("extra_share_item", sharable);
        args.putString("extra_share_description", description);
        args.putBoolean("extra_share_is_from_video_holder", fromVideoHolder);
        return new ZHIntent(ShareBottomSheetFragment.class, args, sharable.getShareTag());
    }

    /**
     * Carries no description or video flag; onViewCreated copies the interceptor list onto the
     * send intent.
     */
    public static ZHIntent newIntentWithInterceptors(Sharable sharable, ArrayList<String> interceptors) {
        if (sharable == null || sharable.entity == null) {
            return null;
        }
        Bundle args = new Bundle();
        args.putParcelable("extra_share_item", sharable);
        args.putStringArrayList("extra_share_itercept_component", interceptors);
        return new ZHIntent(ShareBottomSheetFragment.class, args, sharable.getShareTag());
    }

    public static ZHIntent newIntentForVideo(Sharable sharable, boolean fromVideoHolder) {
        return newIntentWithDescriptionAndVideoFlag(sharable, null, fromVideoHolder);
    }

    public static ZHIntent newTextIntent(String subject, String text) {
        return newTextIntentWithDescription(subject, text, null);
    }

    /**
     * Uses the fixed tag "Share" and marks the intent as an overlay; no Sharable is stored, so
     * onCreate reads a null sharable.
     */
    public static ZHIntent newTextIntentWithDescription(String subject, String text, String description) {
        Bundle args = new Bundle();
        args.putString("extra_subject", subject);
        args.putString("extra_text", text);
        args.putString("extra_share_description", description);
        ZHIntent intent = new ZHIntent(ShareBottomSheetFragment.class, args, "Share");
        intent.setOverlay(true);
        return intent;
    }

    /**
     * Does nothing when context or intent is null; otherwise it logs the target package, adds
     * subject, text and an own-app flag, and starts the activity, showing a failure toast if
     * starting throws, for example when nothing handles the intent.
     */
    public static void shareViaIntent(Context context, String subject, String text, Intent intent) {
        if (context != null && intent != null) {
            ComponentName targetComponent = intent.getComponent();
            CrashReporter.logShareEvent("Text", null, targetComponent != null ? targetComponent.getPackageName() : null);
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            intent.putExtra("android.intent.extra.TEXT", text);
            intent.putExtra("extra_share_from_zhihu_app", true);
            try {
                android.support.v4.app.ActivityCompat.startActivity(context, intent, null);
            } catch (Exception e) {
                ToastUtils.showToast(context, R.string.toast_share_failed);
            }
        }
    }

    /**
     * Maps the entity type to a web URL, and the first matching instanceof wins; returns null when
     * there is no sharable or the type is not listed.
     */
    private String getShareUrl() {
        final String url;
        if (this.sharable == null) {
            return null;
        }
        if (this.sharable.entity instanceof Answer) {
            url = ZhihuUrls.answerUrl(((Answer) this.sharable.entity).id);
        } else if (this.sharable.entity instanceof Question) {
            url = ZhihuUrls.questionUrl(((Question) this.sharable.entity).id);
        } else if (this.sharable.entity instanceof Collection) {
            url = ZhihuUrls.collectionUrl(((Collection) this.sharable.entity).id);
        } else if (this.sharable.entity instanceof Topic) {
            url = ZhihuUrls.topicUrl(((Topic) this.sharable.entity).id);
        } else if (this.sharable.entity instanceof EBook) {
            url = ZhihuUrls.bookUrl(((EBook) this.sharable.entity).getId());
        } else if (this.sharable.entity instanceof PromoteArticle) {
            // Tested before Article, so an entity that is both a PromoteArticle and an Article
            // gets the promotion URL.
            url = ZhihuUrls.promotionArticleUrl(((PromoteArticle) this.sharable.entity).id);
        } else if (this.sharable.entity instanceof Article) {
            url = ZhihuUrls.zhuanlanArticleUrl(((Article) this.sharable.entity).id);
        } else if (this.sharable.entity instanceof People) {
            url = ZhihuUrls.peopleUrl(((People) this.sharable.entity).id);
        } else if (this.sharable.entity instanceof Column) {
            url = ZhihuUrls.zhuanlanUrl(((Column) this.sharable.entity).id);
        } else if (this.sharable.entity instanceof PinMeta) {
            url = ZhihuUrls.pinUrl(((PinMeta) this.sharable.entity).id);
        } else if (this.sharable.entity instanceof RoundTable) {
            url = ZhihuUrls.roundtableUrl(((RoundTable) this.sharable.entity).id);
        } else if (this.sharable.entity instanceof Live) {
            url = ZhihuUrls.liveUrl(((Live) this.sharable.entity).id);
        } else if (!(this.sharable.entity instanceof Album)) {
            return null;
        } else {
            url = ZhihuUrls.albumUrl(((Album) this.sharable.entity).id);
        }
        return url;
    }

    private void handleShareTarget(final Intent intent) {
        runOnlyOnAdded(new BaseFragment.ActivityCallback() {
            @Override
            public void call(BaseFragmentActivity activity) {
                // A target outside this app, or one with no component, only dismisses the sheet,
                // and the HIDDEN listener then finishes the activity; a target inside this app's
                // package finishes the activity directly.
                if (intent.getComponent() == null || !AppInfo.getPackageName().equals(intent.getComponent().getPackageName())) {
                    bottomSheet.dismissSheet();
                } else {
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.sharable != null) {
            // Lets the Sharable stop its own work whenever the fragment stops.
            this.sharable.stop();
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return enter ? AnimationUtils.loadAnimation(getContext(), R.anim.bottom_sheet_slide_in) : super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setSystemBarEnabled(true);
        setBarFloating(false);
        Bundle args = getArguments();
        // Every factory here supplies arguments; the sharable is absent for the text factories.
        this.sharable = (Sharable) args.getParcelable("extra_share_item");
        this.subject = args.getString("extra_subject");
        this.text = args.getString("extra_text");
        this.shareDescription = args.getString("extra_share_description");
        this.isFromVideoHolder = args.getBoolean("extra_share_is_from_video_holder", false);
        if (TextUtils.isEmpty(this.shareDescription)) {
            this.shareDescription = getResources().getString(R.string.share_to);
        }
        getActivity().setRequestedOrientation(-2);
        this.shareApi = NetworkUtils.createService(ShareService.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The image MIME type is used only for an ImageShareInfo entity; text-only shares and all
        // other entities use text/plain, which decides what targets the sheet can offer.
        if (this.sharable == null || !(this.sharable.entity instanceof ImageShareInfo)) {
            intent.setType("text/plain");
        } else {
            intent.setType("image/*");
        }
        ((ElementBuilder) ((ElementBuilder) Analytics.elementBuilder().id(1485)).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.ShareCard).setPageInfo(ShareAnalytics.buildPageInfo(this.sharable))})).forceSend().build();
        // Interceptors are copied only when the interceptor factory put them in the arguments.
        if (getArguments().containsKey("extra_share_itercept_component")) {
            intent.putStringArrayListExtra("extra_share_itercept_component", getArguments().getStringArrayList("extra_share_itercept_component"));
        }
        // The long-image flag applies to answers and to articles that are not promotions, and only
        // while isLongImageEnabled returns true.
        if (isLongImageEnabled() && this.sharable != null && ((this.sharable.entity instanceof Answer) || ((this.sharable.entity instanceof Article) && !(this.sharable.entity instanceof PromoteArticle)))) {
            intent.putExtra("extra_share_support_long_img", true);
        }
        final ShareSheetView sheetView = new ShareSheetView(getContext(), intent, this.shareDescription, new ShareSheetView.OnIntentSelectedListener() {
            @Override
            public void onIntentSelected(Intent selectedIntent) {
                ComponentName componentName;
                if (selectedIntent != null) {
                    // The component that would handle the selection; it stays null when the
                    // selection is null or nothing resolves it.
                    componentName = selectedIntent.resolveActivity(getContext().getPackageManager());
                } else {
                    componentName = null;
                }
                // Tracked for every selection, including a null one.
                VideoShareTracker.trackShare(isFromVideoHolder, componentName);
                if (componentName != null) {
                    RxBus.getInstance().post(new ShareEvent(componentName));
                }
                // When the resolved target belongs to this app's own package and the login check
                // returns true, the sheet closes through handleShareTarget and no other path runs;
                // the lambda handed to the check records an instant Pin action.
                if (componentName != null && TextUtils.equals(componentName.getPackageName(), getContext().getPackageName()) && AccountHelper.checkLogin(getShareUrl(), getString(R.string.guest_prompt_dialog_title_pin), getString(R.string.guest_prompt_dialog_message_pin), getHostActivity(), () -> Analytics.action(Action.Type.Pin).markInstant().build())) {
                    handleShareTarget(selectedIntent);
                    return;
                }
                // Every selection except the "share_long_img" label enters this block; that label
                // is only logged as an image preview after the block.
                if (selectedIntent == null || selectedIntent.getExtras() == null || !"share_long_img".equals(selectedIntent.getExtras().get("label"))) {
                    // The copy-link label is logged with a CopyLink attribute; every other
                    // selection is logged with extra info built from the resolved component.
                    if (selectedIntent == null || selectedIntent.getExtras() == null || !"copy link".equals(selectedIntent.getExtras().getString("label"))) {
                        ((ActionBuilder) ((ActionBuilder) ((ActionBuilder) Analytics.actionBuilder().id(2609)).setActionType(Action.Type.Share).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.ShareCard).setPageInfo(ShareAnalytics.buildPageInfo(sharable))})).addExtraInfos(new ZaExtraInfo[]{ShareAnalytics.buildExtraInfo(componentName)})).build();
                    } else {
                        ((ActionBuilder) ((ActionBuilder) ((ActionBuilder) Analytics.actionBuilder().id(2609)).setActionType(Action.Type.Share).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.ShareCard).setPageInfo(ShareAnalytics.buildPageInfo(sharable))})).addExtraInfos(new ZaExtraInfo[]{new ShareAttr(ShareInfo.Type.CopyLink, null)})).build();
                    }
                    if (sharable != null) {
                        // Indeterminate false and not cancelable, so only the callbacks or the
                        // branches below close it.
                        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, "", false, false);
                        ShareCallback callback = new ShareCallback() {
                            @Override
                            public void onSuccess() {
                                ViewInfo.Builder viewInfoBuilder = new ViewInfo.Builder();
                                viewInfoBuilder.action = Action.Type.Share;
                                StatusInfo.Builder statusBuilder = new StatusInfo.Builder();
                                statusBuilder.result = StatusResult.Type.Success;
                                statusBuilder.event = viewInfoBuilder.build();
                                com.zhihu.za.proto.Module.Builder moduleBuilder = new com.zhihu.za.proto.Module.Builder();
                                ModuleInfo.Builder moduleInfoBuilder = new ModuleInfo.Builder();
                                CardInfo.Builder cardBuilder = new CardInfo.Builder();
                                // Dismissing and popping are skipped once the activity is gone or
                                // finishing.
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    progressDialog.dismiss();
                                    popBack();
                                }
                            }

                            @Override
                            public void onFailure() {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    progressDialog.dismiss();
                                    popBack();
                                }
                            }
                        };
                        // An unlabeled intent is a normal target and goes to the Sharable. Labels
                        // other than "copy link", including "more", only close the progress dialog.
                        if (selectedIntent.getExtras() == null || selectedIntent.getExtras().get("label") == null) {
                            // The Sharable performs the share itself and reports back through the
                            // callback, which closes the dialog and pops back.
                            sharable.share(getContext(), selectedIntent, callback);
                        } else if (!"more".equals(selectedIntent.getExtras().getString("label")) && "copy link".equals(selectedIntent.getExtras().getString("label"))) {
                            String url = getShareUrl();
                            // The link is copied only when the entity type has a URL, but the
                            // dialog and sheet are closed either way, and the toast appears only
                            // after a copy.
                            if (url != null) {
                                ClipboardHelper.copyToClipboard(getContext(), url);
                            }
                            progressDialog.dismiss();
                            bottomSheet.dismissSheet();
                            if (url != null) {
                                ToastUtils.showToast(getContext(), getString(R.string.text_share_copy_to_clipboard));
                            }
                        } else {
                            progressDialog.dismiss();
                        }
                    } else if (!(TextUtils.isEmpty(subject) || TextUtils.isEmpty(text))) {
                        ShareBottomSheetFragment.shareViaIntent(getContext(), subject, text, selectedIntent);
                        handleShareTarget(selectedIntent);
                    }
                    // Runs after every selection that reaches this block, including ones that send
                    // nothing.
                    com.zhihu.android.app.util.LaunchAdManager.getInstance().markLaunchAdSkipped();
                    return;
                }
                ((ActionBuilder) ((ActionBuilder) ((ActionBuilder) Analytics.actionBuilder().id(2609)).setActionType(Action.Type.Share).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.ShareCard).setPageInfo(ShareAnalytics.buildPageInfo(sharable))})).addExtraInfos(new ZaExtraInfo[]{new ShareAttr(ShareInfo.Type.ImagePreview, null)})).build();
                // Does nothing for now, so long-image selections end here without closing the
                // sheet.
                onShareCanceled();
            }
        });
        // Shows an ad header on the share board when one is available.
        LaunchAdManager.getInstance().loadShareBoard(getHostActivity(), new LaunchAdListener() {
            @Override
            public void onLoaded(LaunchAd ad) {
                // Ads with an empty title are ignored; otherwise the header shows the title and
                // link, a show event is logged, and each download URL is sent as a tracking
                // request.
                if (!TextUtils.isEmpty(ad.title)) {
                    sheetView.setHeaderText(ad.title, ad.linkUrl);
                    sheetView.showAdLayout();
                    ((ElementBuilder) ((ElementBuilder) Analytics.elementBuilder().forceSend().addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.NonLinkAdItem).show().setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.NonLinkAd)), new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.ShareCard)})).addExtraInfos(new ZaExtraInfo[]{new AdZaInfo(ad.zaInfo)})).build();
                    if (ad.downloadUrls != null) {
                        for (String downloadUrl : ad.downloadUrls) {
                            AdTrackHttp.sendTrackingUrl(getContext(), downloadUrl);
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
            }
        });
        // The dim transformer gets the screen height minus the status bar height, together with
        // this fragment's status bar colour.
        this.bottomSheet.showWithSheetView(sheetView, new SheetDimTransformer(this, DisplayUtils2.getScreenHeight(getActivity()) - DisplayUtils2.getStatusBarHeight(getActivity()), getStatusBarColor()));
    }

    @Override
    public void setupSystemBar(SystemBar systemBar, Bundle saveInstanceState) {
        // The toolbar is hidden, leaving the sheet as the only visible content.
        setToolbarElevation(0.0F);
        systemBar.getToolbar().setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Flushes analytics when the view goes away, so events logged while the board was open are
        // pushed out.
        Analytics.flush();
    }

    @TargetApi(21)
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected String getScreenName() {
        return "SCREEN_NAME_NULL";
    }

    @TargetApi(23)
    protected boolean isNavBarVisible() {
        return false;
    }

    @TargetApi(21)
    protected int getStatusBarColor() {
        return -16777216;
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_bottom_sheet, container, false);
        this.bottomSheet = (BottomSheetLayout) view.findViewById(R.id.bottom_sheet_share);
        // For this orientation value, the peek translation is set to the full screen height.
        if (getResources().getConfiguration().orientation == 2) {
            this.bottomSheet.setPeekSheetTranslation(DisplayUtils2.getScreenHeight(getContext()));
        }
        this.bottomSheet.addOnSheetStateChangeListener(new BottomSheetLayout.OnSheetStateChangeListener() {
            @Override
            public void onSheetStateChanged(BottomSheetLayout.State state) {
                // Unlike the menu sheet, hiding always finishes the activity; there is no flag to
                // keep it open.
                if (state == BottomSheetLayout.State.HIDDEN) {
                    runOnlyOnAdded(new BaseFragment.ActivityCallback() {
                        @Override
                        public void call(BaseFragmentActivity activity) {
                            activity.finish();
                        }
                    });
                }
            }
        });
        // Uses the container's window token to hide the keyboard, so the container must not be
        // null.
        KeyboardUtils.hideKeyboard(getContext(), container.getWindowToken());
        return view;
    }

    @Override
    public boolean canDismiss() {
        // Returns false when no sheet is showing; otherwise it dismisses the sheet, which finishes
        // the activity through the HIDDEN listener, and consumes the back press.
        if (!this.bottomSheet.isSheetShowing()) {
            return false;
        }
        this.bottomSheet.dismissSheet();
        return true;
    }
}
