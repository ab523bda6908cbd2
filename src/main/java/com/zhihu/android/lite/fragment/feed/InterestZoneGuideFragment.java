/*
 * Onboarding screen where the user picks interest zones before entering the main feed. The list
 * has a header row at index 0, followed by zones loaded from the feed service. Zone holders post
 * SelectionEvents on the RxBus. A subscription applies them to the selection list shared through
 * SelectedZones.INSTANCE and dims the open button while nothing is selected. The open button
 * submits the selection and, on success, marks it submitted, leaves and starts MainActivity. The
 * skip label clears the selection and goes to MainActivity straight away. Leaving the view also
 * clears the shared selection.
 */
package com.zhihu.android.lite.fragment.feed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.event.SelectionEvent;
import com.zhihu.android.lite.api.service.FeedService;
import com.zhihu.android.lite.api.model.SelectedZones;
import com.zhihu.android.lite.api.model.feed.special.InterestZoneGuide;
import com.zhihu.android.lite.api.model.feed.special.InterestZoneItem;
import com.zhihu.android.lite.app.MainActivity;
import com.zhihu.android.lite.util.ApiErrorUtil;
import com.zhihu.android.lite.widget.holder.interestzone.InterestZoneGuideHeader;
import com.zhihu.android.lite.widget.holder.interestzone.InterestZoneGuideHolder;
import com.zhihu.android.data.analytics.Analytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class InterestZoneGuideFragment extends BaseFragment {
    private List<Object> items = new ArrayList<>();
    private FeedService interestZoneApi;
    private com.zhihu.android.sugaradapter.SugarAdapter adapter;
    private TextView openFeedButton;
    private ProgressBar progressBar;

    private Disposable subscription;
    private Disposable submitSubscription;

    @SuppressLint("CheckResult")
    private void subscribeSelectionChanges() {
        // Not lifecycle-bound; onDestroyView disposes it. Runs on the main thread because it
        // changes the button's alpha.
        subscription = RxBus.getInstance()
                .toObservable(SelectionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((SelectionEvent event) -> {
                    // The list lives in the shared singleton, not in this fragment, so it can
                    // outlive the screen until reset is called.
                    List<InterestZoneItem> selectedZones = SelectedZones.INSTANCE.selectedItems;

                    if (event.selected) {
                        selectedZones.add(event.item);
                    } else {
                        selectedZones.remove(event.item);
                    }

                    // The alpha only signals state; the button stays enabled, and the click
                    // handler enforces the one-item minimum.
                    if (selectedZones.size() >= 1) {
                        openFeedButton.setAlpha(1f);
                    } else {
                        openFeedButton.setAlpha(0.3f);
                    }
                });
    }

    private int getSelectedCount() {
        return SelectedZones.INSTANCE.selectedItems.size();
    }

    @SuppressLint("CheckResult")
    private void submitSelection () {
        // Disables the button first, so repeated taps cannot send a second request while one is in
        // flight.
        this.showLoading();
        submitSubscription = interestZoneApi.submitInterestZones(SelectedZones.INSTANCE.buildRequest())
                .flatMap(ApiErrorUtil.<SimpleResult>unwrapResponse())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((SimpleResult result) -> {
                    if (result.success) {
                        // On success the screen is popped and MainActivity is started. A rejected
                        // result or a failed request instead shows a toast and re-enables the
                        // button.
                        SelectedZones.INSTANCE.markSubmitted();
                        popBack();
                        startActivity(new Intent(getContext(), MainActivity.class));
                    } else {
                        ToastUtils.showToast(getContext(), result.error.message);
                        this.hideLoading();
                    }
                }, (Throwable error) -> {
                    ToastUtils.showToast(getContext(), "似乎出了点问题");
                    this.hideLoading();
                });
    }

    private void showLoading () {
        // showLoading and hideLoading undo each other: the button is disabled, dimmed and blank
        // while the spinner shows, then enabled, opaque and labelled again.
        openFeedButton.setEnabled(false);
        openFeedButton.setAlpha(0.3f);
        openFeedButton.setText("");
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading () {
        openFeedButton.setEnabled(true);
        openFeedButton.setAlpha(1f);
        openFeedButton.setText(R.string.open_special_feed);
        progressBar.setVisibility(View.GONE);
    }

    @SuppressLint("CheckResult")
    private void loadInterestZones () {
        getArguments();

        // This load ignores errors and has no lifecycle binding. Results are appended after the
        // header, which must stay at index 0.
        interestZoneApi.getInterestZones().flatMap(ApiErrorUtil.<List<InterestZoneGuide>>unwrapResponse())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(interestZonesResult -> {
                            items.addAll(interestZonesResult);
                            adapter.notifyDataSetChanged();
                        }, (Throwable error) -> {
                        }
                );
    }

    @Override
    protected int getPageId() {
        return 3541;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_interest_zone_guide, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        interestZoneApi = NetworkUtils.createService(FeedService.class);

        // The header model goes in before any zones, so it stays at index 0 and the loaded zones
        // are appended after it.
        items.add(new GuideHeaderModel());
        // Each list item is matched to one of the two registered holders, the header or a zone
        // row.
        adapter = com.zhihu.android.sugaradapter.SugarAdapter.Builder.with(items)
                .add(InterestZoneGuideHeader.class)
                .add(InterestZoneGuideHolder.class)
                .build();
    }

    private void initViews (View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.label_skip).setOnClickListener(v -> {
            // Skipping clears whatever was selected, so nothing leaks into a later visit.
            SelectedZones.INSTANCE.reset();
            popBack();
            startActivity(new Intent(getContext(), MainActivity.class));

            Analytics.actionBuilder()
                    .id(3542)
                    .build();
        });

        openFeedButton = view.findViewById(R.id.btn_open_special_feed);
        progressBar = view.findViewById(R.id.progress_bar);

        openFeedButton.setOnClickListener(v -> {
            // Logs the current selection count as the element id before any check, so a click is
            // recorded even when it goes no further.
            Analytics.actionBuilder()
                    .setElementId(String.valueOf(getSelectedCount()))
                    .id(3544)
                    .build();

            // Checked in order: first network, then a selection of at least one; only when both
            // pass is the selection submitted.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtils.showToast(getContext(), "似乎出了点问题");
            } else if (getSelectedCount() >= 1) {
                submitSelection();
            } else {
                ToastUtils.showToast(getContext(), "至少选择一个");
            }
        });
    }

    public static ZHIntent newIntent () {
        return new ZHIntent(InterestZoneGuideFragment.class, null, "interest_zone_guide");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before subscribing, because the selection handler uses
        // openFeedButton.
        initViews(view);

        subscribeSelectionChanges();
        loadInterestZones();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared selection so the next visit starts empty. subscription is not null
        // here because onViewCreated always sets it.
        SelectedZones.INSTANCE.reset();
        subscription.dispose();
        if (submitSubscription != null) {
            submitSubscription.dispose();
        }
    }

    @Override
    protected String getPageName() {
        return "interest_zone_guide";
    }

    /**
     * Empty marker item; the adapter turns it into the header row.
     */
    public static class GuideHeaderModel {

    }
}
