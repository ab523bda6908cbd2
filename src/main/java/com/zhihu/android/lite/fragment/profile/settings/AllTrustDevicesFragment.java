/*
 * Shows the account's trusted devices as a preference list and can mark the current device as
 * trusted. onRefresh fetches the list through TrustDeviceService, and the base class's
 * onDataLoaded passes it to renderData. renderData rebuilds the device category and, when the
 * response sets showTrustBtn, adds a trust button and a tip to the screen root. An RxBus
 * subscription, alive from onViewCreated to onDestroyView, refreshes on a TrustDeviceChangeEvent
 * and sends the set-trust request on one kind of login event. A successful set-trust removes the
 * button and tip and reloads the list.
 */
package com.zhihu.android.lite.fragment.profile.settings;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.view.View;

import com.zhihu.android.app.event.LoginEvent2;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.UnlockTicketManager;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.event.TrustDeviceChangeEvent;
import com.zhihu.android.lite.api.service.TrustDeviceService;
import com.zhihu.android.lite.api.model.profile.TrustDevice;
import com.zhihu.android.lite.api.model.profile.TrustDevices;

import retrofit2.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

@RouteTarget(target = "main")
public class AllTrustDevicesFragment extends BaseRefreshFragment<TrustDevices> {

    /**
     * Argument key for the device count the caller already knows, so the category title is right
     * before the list loads.
     */
    private static final String EXTRA_TRUST_COUNT = "extra_trust_count";

    /**
     * Device count that drives only the category title: it is read from the arguments first and
     * replaced by the loaded list size in renderData.
     */
    private int trustCount;
    private PreferenceCategory trustCategory;
    /**
     * Added to the screen root rather than to trustCategory, so trustCategory.removeAll leaves it
     * in place; null whenever it is not shown.
     */
    private TrustDevicePreferenceBottom trustButtonPreference;
    /**
     * Second tip, shown under the button only when the list is empty; it lives on the screen root
     * and is null when absent.
     */
    private Preference tipsPreference;
    /**
     * RxBus subscription created in onViewCreated and disposed in onDestroyView.
     */
    private Disposable refreshDisposable;

    private TrustDeviceService trustDeviceService;

    /**
     * The count goes into the arguments and is read back in initPreferences.
     */
    public static ZHIntent newIntent(int trustCount) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TRUST_COUNT, trustCount);
        return new ZHIntent(AllTrustDevicesFragment.class, bundle, "AllTrustDevices");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // A single service instance serves both the list fetch in onRefresh and the set-trust call
        // in loadTrustDevices.
        trustDeviceService = NetworkUtils.createService(TrustDeviceService.class);
        setRefreshEnabled(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Events are observed on the main thread because both handlers change preferences or start
        // UI work.
        refreshDisposable = RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event instanceof TrustDeviceChangeEvent) {
                        onDevicesChanged((TrustDeviceChangeEvent) event);
                    } else if (event instanceof LoginEvent2) {
                        onTrustEvent((LoginEvent2) event);
                    }
                });
    }

    public void onTrustEvent(LoginEvent2 event) {
        // Only a logged-in event with this exact nextType sends the set-trust request; every other
        // login event is ignored.
        if (event.isLoggedIn() && event.nextType == 550967) {
            loadTrustDevices();
        }
    }

    public void onDevicesChanged(TrustDeviceChangeEvent event) {
        onRefresh();
    }

    /**
     * res is the success flag from the set-trust response body.
     */
    private void onTrustResult(boolean res) {
        if (res) {
            ToastUtils.showLongToast(getContext(), R.string.preference_toast_set_trust_device_success);
            if (trustButtonPreference != null) {
                // The field is nulled after removal so that a later renderData can add the button
                // again if the server still returns showTrustBtn.
                getPreferenceScreen().removePreference(trustButtonPreference);
                trustButtonPreference = null;
            }

            if (tipsPreference != null) {
                getPreferenceScreen().removePreference(tipsPreference);
                tipsPreference = null;
            }

            // Reloads so the list now includes the device that was just trusted.
            onRefresh();
        } else {
            ToastUtils.showLongToast(getContext(), R.string.preference_toast_set_trust_device_failed);
        }

    }

    private void loadTrustDevices() {
        // Sends the ticket held by UnlockTicketManager. If the response body is null, RxJava's map
        // signals an error, which ends in the error toast instead of onTrustResult.
        trustDeviceService.setTrustDevice(UnlockTicketManager.getUnlockTicket())
                .compose(NetworkUtils.applySchedulers())
                .map(Response::body)
                .compose(bindToLifecycle())
                .subscribe(trustResult -> {
                    onTrustResult(trustResult.success);
                }, throwable -> {
                    ToastUtils.showError(getContext(), throwable);
                });
    }

    @Override
    protected void renderData(TrustDevices devices) {
        // A null list counts as 0. For example, 3 devices give trustCount 3 and the "already"
        // title. Null entries are counted here even though the loop below skips them.
        this.trustCount = devices.mTrustDevices != null ? devices.mTrustDevices.size() : 0;
        updateCategoryTitle();

        // clear exist trust device preference except bottom button
        trustCategory.removeAll();

        // Stays true only when the list is null or empty. In that case the second tip goes under
        // the button, instead of the first tip under the list.
        boolean showTipsInfo = true;
        if (devices.mTrustDevices != null) {
            for (TrustDevice device : devices.mTrustDevices) {
                if (device != null) {
                    TrustDeviceInfoPreference preference = new TrustDeviceInfoPreference(getHostActivity(), device);
                    trustCategory.addPreference(preference);
                }
            }
            if (devices.mTrustDevices.size() > 0) {
                // show tips info at bottom of the trust device info
                TipsInfoPreference infoPreference = new TipsInfoPreference(getHostActivity(), R.string.preference_tips_set_trust_device_info);
                trustCategory.addPreference(infoPreference);

                showTipsInfo = false;
            }
        }

        // The null check keeps a refresh from adding a second button. Once added, the button stays
        // until onTrustResult removes it.
        if (trustButtonPreference == null && devices.showTrustBtn) {
            trustButtonPreference = new TrustDevicePreferenceBottom(getHostActivity());
            getPreferenceScreen().addPreference(trustButtonPreference);
            if (showTipsInfo) {
                tipsPreference = new TipsInfoPreference(getHostActivity(), R.string.preference_tips_set_trust_device_info_2);
                getPreferenceScreen().addPreference(tipsPreference);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Disposed before super so no bus event reaches preferences after the view is torn down.
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    protected int getTitleResId() {
        return R.string.preference_title_all_trust_devices;
    }

    @Override
    protected void initPreferences() {
        // Runs from onCreatePreferences during onCreate, so the title reflects the passed count
        // before any network data arrives.
        trustCount = getArguments().getInt(EXTRA_TRUST_COUNT);
        trustCategory = (PreferenceCategory) findPreferenceById(R.string.preference_id_category_trust_device);
        updateCategoryTitle();
    }

    private void updateCategoryTitle() {
        // 0 picks the "none" title; any positive count picks "already".
        int titleRes = trustCount > 0 ? R.string.preference_title_trust_device_already : R.string.preference_title_trust_device_none;
        trustCategory.setTitle(titleRes);
    }

    @Override
    protected int getPreferenceXmlRes() {
        return R.xml.settings_all_trust_devices;
    }

    @Override
    protected String getPageName() {
        return "AllTrustDevices";
    }

    /**
     * Called from the base onPause with the last loaded data; nothing here needs to be kept.
     */
    @Override
    protected void restoreData(TrustDevices devices) {
        // do nothing
    }

    @Override
    public void onRefresh() {
        // The filter drops a result that arrives after the fragment has lost its activity or been
        // removed, so renderData never touches preferences then. A dropped result skips
        // onDataLoaded, which is where the spinner is normally stopped. Failures go to
        // onLoadError, which offers a retry.
        trustDeviceService.getTrustDevices()
                .compose(NetworkUtils.applySchedulers())
                .map(Response::body)
                .filter(devices -> !shouldSkipRefresh())
                .compose(bindToLifecycle())
                .subscribe(this::onDataLoaded, this::onLoadError);
    }
}
