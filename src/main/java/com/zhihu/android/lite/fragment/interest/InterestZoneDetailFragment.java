/*
 * Shows the detail page for one interest zone passed in the argument bundle, lets the user pin or
 * unpin it on the home page, and hosts the zone's feed as a child fragment. onCreate reads the
 * item and creates the service, onCreateView inflates the replacement sheet only when replacement
 * is enabled, and onViewCreated binds views, pin state and feed. Pin state lives in
 * zoneItem.showType, which showAlreadyTop and showSetTop write and hand to InterestZoneManager,
 * and each successful server change posts an InterestZoneUpdateEvent on RxBus. When six or more
 * zones are pinned and replacement is enabled, an inner panel in a bottom sheet lets the user swap
 * one pinned zone for this one.
 */
package com.zhihu.android.lite.fragment.interest;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.ui.widget.ZHThemedDraweeView;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.DisplayUtils;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.data.analytics.EventBuilder;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.event.SelectionEvent;
import com.zhihu.android.lite.api.event.InterestZoneUpdateEvent;
import com.zhihu.android.lite.api.model.InterestZoneManager;
import com.zhihu.android.lite.api.model.feed.special.InterestZoneItem;
import com.zhihu.android.lite.api.service.InterestZoneService;
import com.zhihu.android.lite.util.ApiErrorUtil;
import com.zhihu.android.lite.util.InterestZoneConfig;
import com.zhihu.android.lite.widget.decoration.GridSpacingDecoration;
import com.zhihu.android.lite.widget.holder.interestzone.InterestZoneDetailItemHolder;
import com.zhihu.android.sugaradapter.SugarAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RouteTarget(
    target = "main"
)
public class InterestZoneDetailFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    private View toolbar;
    private TextView toolbarTitle;
    private TextView toolbarMenu;
    /**
     * Inflated only when InterestZoneConfig.isReplaceEnabled() is true; otherwise it and
     * selectPanel stay null.
     */
    private View selectView;
    private ZoneSelectPanel selectPanel;
    /**
     * Holds the most recent InterestZoneUpdateEvent received by the RxBus subscription made in
     * onViewCreated.
     */
    private InterestZoneUpdateEvent updateEvent;
    private InterestZoneService service;
    private TextView zoneTitle;
    private ZHThemedDraweeView zoneIcon;
    private TextView zoneDesc;
    private TextView setTopButton;
    private ProgressBar progressBar;
    private BottomSheetLayout bottomSheet;
    private InterestZoneItem zoneItem;
    /**
     * RxBus subscription for update events, disposed in onDestroyView so the handler does not
     * outlive the view.
     */
    private Disposable updateDisposable;

    /**
     * The bundle key must match the one read in onCreate, and the tag is built from the same
     * prefix and id as getScreenName.
     */
    public static ZHIntent buildIntent(InterestZoneItem item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_interest_zone_item", item);
        return new ZHIntent(InterestZoneDetailFragment.class, bundle, "interest_zone_detail_" + item.id);
    }

    /**
     * Requires initViews to have run, since every view field is filled there; the button labels
     * follow the item's current pin state.
     */
    private void bindZone() {
        this.zoneTitle.setText(this.zoneItem.name);
        this.toolbarTitle.setText(this.zoneItem.name);
        this.zoneDesc.setText(this.zoneItem.description);
        this.zoneIcon.setImageURI(this.zoneItem.squareImg);
        if (this.isTop()) {
            this.showAlreadyTop();
        } else {
            this.showSetTop();
        }

    }

    /**
     * Runs on each onViewCreated and adds the feed into a container inside this fragment's own
     * layout, so it uses the child fragment manager.
     */
    private void addFeedFragment() {
        InterestFragment feedFragment = InterestFragment.newInstance(this.zoneItem);
        this.getChildFragmentManager().beginTransaction().add(R.id.interest_feed_container, feedFragment).commit();
    }

    @SuppressLint("CheckResult")
    private void setTop() {
        // A missing network is reported at once with the generic failure toast, before the spinner
        // is shown or any request is made.
        if (!NetworkUtils.isNetworkAvailable(this.getContext())) {
            ToastUtils.showToast(this.getContext(), "似乎出了点问题");
        } else {
            this.showLoading();
            // The request runs on the io scheduler and its result is handled on the main thread,
            // so the callbacks may touch views. The response is passed through ApiErrorUtil's
            // unwrapper before the status is checked.
            this.service.setTop(this.zoneItem.id).flatMap(ApiErrorUtil.<SimpleResult>unwrapResponse()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<SimpleResult>) status -> {
                // On success the label switch also hides the spinner shown by showLoading, and the
                // posted event tells other RxBus listeners, this fragment included, that pinned
                // zones changed.
                if (status.success) {
                    this.showAlreadyTop();
                    ToastUtils.showToast(this.getContext(), "已在首页置顶");
                    RxBus.getInstance().post(new InterestZoneUpdateEvent());
                } else {
                    // A result that is not successful shows the message from the status's error
                    // object.
                    ToastUtils.showToast(this.getContext(), status.error.message);
                }

            }, (Consumer<Throwable>) e -> {
                ToastUtils.showToast(this.getContext(), "似乎出了点问题");
            });
        }
    }

    @SuppressLint("CheckResult")
    private void cancelTop() {
        if (!NetworkUtils.isNetworkAvailable(this.getContext())) {
            ToastUtils.showToast(this.getContext(), "似乎出了点问题");
        } else {
            this.showLoading();
            // Same request pattern as setTop, but against the cancel endpoint; on success the item
            // goes back to the unpinned state.
            this.service.cancelTop(this.zoneItem.id).flatMap(ApiErrorUtil.<SimpleResult>unwrapResponse()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<SimpleResult>) status -> {
                if (status.success) {
                    this.zoneItem.showType = 0;
                    this.showSetTop();
                    ToastUtils.showToast(this.getContext(), "已取消首页置顶");
                    RxBus.getInstance().post(new InterestZoneUpdateEvent());
                } else {
                    ToastUtils.showToast(this.getContext(), status.error.message);
                }

            }, (Consumer<Throwable>) e -> {
                ToastUtils.showToast(this.getContext(), "似乎出了点问题");
            });
        }
    }

    private boolean isTop() {
        return this.zoneItem.isTop();
    }

    /**
     * Sets showType to 1 and hands the item to InterestZoneManager, so the manager's copy of the
     * pin state matches the label shown here.
     */
    private void showAlreadyTop() {
        this.zoneItem.showType = 1;
        this.progressBar.setVisibility(View.GONE);
        this.setTopButton.setText(R.string.already_top);
        this.setTopButton.setTextColor(ContextCompat.getColor(this.getContext(), R.color.L_GRA_01));
        this.setTopButton.setBackgroundResource(R.drawable.bg_btn_already_set_top);
        this.toolbarMenu.setText(R.string.already_top);
        this.toolbarMenu.setTextColor(ContextCompat.getColor(this.getContext(), R.color.L_GRA_01));
        InterestZoneManager.INSTANCE.updateItem(this.zoneItem);
    }

    /**
     * Mirror of showAlreadyTop: showType 0, the set-top label and colours, and the same manager
     * update.
     */
    private void showSetTop() {
        this.zoneItem.showType = 0;
        this.progressBar.setVisibility(View.GONE);
        this.setTopButton.setText(R.string.set_top_zone);
        this.setTopButton.setTextColor(ContextCompat.getColor(this.getContext(), R.color.L_BK_99));
        this.setTopButton.setBackgroundResource(R.drawable.bg_btn_to_set_top);
        this.toolbarMenu.setText(R.string.set_top_zone);
        this.toolbarMenu.setTextColor(ContextCompat.getColor(this.getContext(), R.color.L_BL_01));
        InterestZoneManager.INSTANCE.updateItem(this.zoneItem);
    }

    /**
     * Clears the menu text so only the spinner shows; whichever of showAlreadyTop or showSetTop
     * runs next restores the text and hides the spinner.
     */
    private void showLoading() {
        this.progressBar.setVisibility(View.VISIBLE);
        this.toolbarMenu.setText("");
    }

    /**
     * The panel is reset first so a sheet reopened after a previous success shows the selection
     * grid again rather than the success view.
     */
    private void showReplaceSheet() {
        this.selectPanel.reset();
        this.bottomSheet.setVisibility(View.VISIBLE);
        this.bottomSheet.showWithSheetView(this.selectView);
        Analytics.elementBuilder().id(3565).build();
    }

    @SuppressLint({"CheckResult"})
    private void initSelectPanel() {
        this.selectPanel = new ZoneSelectPanel(this.selectView);
    }

    /**
     * Both the header button and the toolbar menu call this, so they always toggle the same way.
     * The replacement path is only taken under the same config flag that made onCreateView build
     * selectPanel.
     */
    private void onSetTopClick() {
        if (this.isTop()) {
            this.cancelTop();
        } else {
            // with six zones already pinned, the user picks one to replace
            if (InterestZoneConfig.isReplaceEnabled() && InterestZoneManager.INSTANCE.topZones.size() >= 6) {
                this.showReplaceSheet();
            } else {
                this.setTop();
            }
        }
    }

    /**
     * Toolbar title, menu and back arrow are looked up inside the toolbar view; the fragment
     * registers itself on the app bar so onOffsetChanged drives the toolbar's look while
     * scrolling.
     */
    private void initViews(View v) {
        this.zoneTitle = v.findViewById(R.id.zone_title);
        this.zoneDesc = v.findViewById(R.id.zone_desc);
        this.zoneIcon = v.findViewById(R.id.zone_icon);
        this.setTopButton = v.findViewById(R.id.btn_set_top);
        this.progressBar = v.findViewById(R.id.progress_bar);
        this.bottomSheet = v.findViewById(R.id.bottom_sheet);
        this.toolbar = v.findViewById(R.id.toolbar);
        this.toolbarTitle = this.toolbar.findViewById(R.id.toolbar_title);
        this.toolbarMenu = this.toolbar.findViewById(R.id.toolbar_menu);
        this.setTopButton.setOnClickListener(view -> this.onSetTopClick());
        this.toolbarMenu.setOnClickListener(view -> this.onSetTopClick());
        this.toolbar.findViewById(R.id.back_arrow).setOnClickListener(view -> this.popBack());
        ((AppBarLayout) v.findViewById(R.id.app_bar)).addOnOffsetChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The sheet view is inflated with the container for layout parameters but not attached; it
        // is shown later through the bottom sheet.
        if (InterestZoneConfig.isReplaceEnabled()) {
            this.selectView = inflater.inflate(R.layout.layout_interest_zone_select, group, false);
            this.initSelectPanel();
        }
        return inflater.inflate(R.layout.fragment_interest_zone_detail, group, false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The argument must hold the item, because bindZone, getScreenName and every request read
        // zoneItem without a null check.
        this.zoneItem = getArguments().getParcelable("extra_interest_zone_item");
        this.service = NetworkUtils.createService(InterestZoneService.class);
    }

    @Override
    public void onOffsetChanged(AppBarLayout layout, int i) {
        // title and menu appear once the header is mostly scrolled away
        float scale = -i * 1.0F / DisplayUtils.dpToPixel(this.getContext(), 80.0F);
        // The offset is zero when expanded and negative as the header scrolls up, so scale grows
        // from 0. Example: at 60dp of scroll, scale is 60 / 80 = 0.75, above 0.7, so the title
        // shows; the switch happens past 56dp.
        boolean isTitle = scale > 0.7F;
        this.toolbarTitle.setAlpha(isTitle ? 1.0F : 0.0F);
        this.toolbarMenu.setAlpha(isTitle ? 1.0F : 0.0F);
        // The menu is disabled while it is transparent, so taps on the hidden menu do not change
        // the pin state.
        this.toolbarMenu.setEnabled(isTitle);
        // The toolbar gets a 5dp shadow only in the collapsed state and none while the header is
        // still visible.
        ViewCompat.setElevation(this.toolbar, isTitle ? DisplayUtils.dpToPixel(this.getContext(), 5.0F) : 0.0F);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View root, Bundle bundle) {
        super.onViewCreated(root, bundle);
        this.initViews(root);
        this.bindZone();
        this.addFeedFragment();
        this.updateDisposable = RxBus.getInstance().toObservable(InterestZoneUpdateEvent.class).subscribe((Consumer<InterestZoneUpdateEvent>) event -> {
            this.updateEvent = event;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // updateDisposable is only set once onViewCreated runs, and selectPanel is null when
        // replacement is disabled, hence both checks.
        if (this.updateDisposable != null) {
            this.updateDisposable.dispose();
        }
        if (this.selectPanel != null && this.selectPanel.selectionDisposable != null) {
            this.selectPanel.selectionDisposable.dispose();
        }
    }

    @Override
    protected int getPageId() {
        return 3558;
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
    }

    @Override
    protected String getScreenName() {
        // Same string as the tag built in buildIntent for this zone's id.
        return "interest_zone_detail_" + this.zoneItem.id;
    }

    /**
     * Inner class so its handlers can reach the fragment's bottom sheet, service and current zone;
     * it is built once per onCreateView when replacement is enabled.
     */
    class ZoneSelectPanel {
        private TextView alertLabel;
        private View replaceButton;
        private View cancelButton;
        private RecyclerView recyclerView;
        private InterestZoneItem selectedItem;
        private View successIcon;
        private View successLabel;
        private View alreadyTopLabel;
        /**
         * Disposed by the fragment's onDestroyView, not by the panel itself.
         */
        private Disposable selectionDisposable;

        @SuppressLint("CheckResult")
        public ZoneSelectPanel(View selectView) {
            this.alertLabel = selectView.findViewById(R.id.label_alert);
            this.replaceButton = selectView.findViewById(R.id.btn_replace);
            this.cancelButton = selectView.findViewById(R.id.btn_cancel);
            this.recyclerView = selectView.findViewById(R.id.recycler_view);
            this.cancelButton.setOnClickListener(v -> InterestZoneDetailFragment.this.bottomSheet.dismissSheet());
            this.replaceButton.setOnClickListener(v -> replace());
            // Each SelectionEvent on RxBus marks its item as the zone to be replaced.
            this.selectionDisposable = RxBus.getInstance().toObservable(SelectionEvent.class).subscribe((Consumer<SelectionEvent>) event -> {
                this.onZoneSelected(event.item);
            });
            this.successIcon = selectView.findViewById(R.id.ic_success);
            this.successLabel = selectView.findViewById(R.id.label_success);
            this.alreadyTopLabel = selectView.findViewById(R.id.label_already_set_top);
            // Lays the pinned zones out in a 3-column grid with 12dp spacing.
            RecyclerView selectView_ = selectView.findViewById(R.id.recycler_view);
            selectView_.setLayoutManager(new GridLayoutManager(InterestZoneDetailFragment.this.getContext(), 3));
            selectView_.addItemDecoration(new GridSpacingDecoration(3, DisplayUtils.dpToPixel(InterestZoneDetailFragment.this.getContext(), 12.0F), false));
            this.bindZones(selectView_);
        }

        private void bindZones(RecyclerView view) {
            // Shows at most the first six pinned zones: with eight pinned, indices 0 to 5 are
            // listed; with four, all four are.
            List<InterestZoneItem> list = InterestZoneManager.INSTANCE.getTopZones();
            view.setAdapter(SugarAdapter.Builder.with(list.subList(0, Math.min(6, list.size()))).add(InterestZoneDetailItemHolder.class).build());
        }

        @SuppressLint("SetTextI18n")
        private void onZoneSelected(InterestZoneItem item) {
            this.selectedItem = item;
            this.replaceButton.setEnabled(true);
            this.replaceButton.setAlpha(1.0F);
            this.alertLabel.setText("是否替换成「" + InterestZoneDetailFragment.this.zoneItem.name + "」？");
        }

        @SuppressLint("CheckResult")
        private void replace() {
            // With no selection yet the tap does nothing.
            if (this.selectedItem != null) {
                List list = InterestZoneManager.INSTANCE.getTopZones();
                // The current zone takes the chosen zone's slot, so the pinned order is kept; the
                // whole list is then sent to the server.
                list.set(list.indexOf(this.selectedItem), InterestZoneDetailFragment.this.zoneItem);
                InterestZoneDetailFragment.this.service.updateTopZones(InterestZoneManager.INSTANCE.buildRequest(list)).flatMap(ApiErrorUtil.<SimpleResult>unwrapResponse()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<SimpleResult>) status -> {
                        if (status.success) {
                            // The manager's list is only replaced after the server reports
                            // success.
                            InterestZoneManager.INSTANCE.setTopZones(list);
                            InterestZoneDetailFragment.this.showAlreadyTop();
                            RxBus.getInstance().post(new InterestZoneUpdateEvent());
                            this.showSuccess();
                            // The success view stays up for 1200 ms before the sheet is dismissed
                            // on the main thread.
                            Observable.timer(1200L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Long>) time -> {
                                InterestZoneDetailFragment.this.bottomSheet.dismissSheet();
                            });
                        } else {
                            ToastUtils.showToast(InterestZoneDetailFragment.this.getContext(), status.error.message);
                        }
                    }, (Consumer<Throwable>) e -> {
                        ToastUtils.showError(InterestZoneDetailFragment.this.getContext(), e);
                    });
            }

        }

        /**
         * Hides the grid, the alert and both buttons and shows the success icon and labels; reset
         * is its exact inverse.
         */
        private void showSuccess() {
            this.successIcon.setVisibility(View.VISIBLE);
            this.alreadyTopLabel.setVisibility(View.VISIBLE);
            this.successLabel.setVisibility(View.VISIBLE);
            this.alertLabel.setVisibility(View.INVISIBLE);
            this.recyclerView.setVisibility(View.INVISIBLE);
            this.replaceButton.setVisibility(View.INVISIBLE);
            this.cancelButton.setVisibility(View.INVISIBLE);
        }

        public void reset() {
            this.successIcon.setVisibility(View.INVISIBLE);
            this.alreadyTopLabel.setVisibility(View.INVISIBLE);
            this.successLabel.setVisibility(View.INVISIBLE);
            this.alertLabel.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.replaceButton.setVisibility(View.VISIBLE);
            this.cancelButton.setVisibility(View.VISIBLE);
        }
    }
}
