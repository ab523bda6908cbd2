/*
 * Shows the details of one trusted device and lets the user delete it. The device arrives as a
 * parcelable argument from newIntent and is unpacked in initPreferences, which fills the name,
 * model and last-use rows. Deletion starts when a logged-in LoginEvent2 with this screen's request
 * code arrives on RxBus. It then goes through a confirm dialog and a removeDevice call whose
 * boolean result reaches onToggle. On success onToggle notifies other screens with a
 * TrustDeviceChangeEvent and leaves. Refresh loads nothing from the network; it only completes the
 * base class's load cycle with a placeholder object.
 */
package com.zhihu.android.lite.fragment.profile.settings;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.preference.Preference;
import android.text.TextUtils;
import android.view.View;

import com.zhihu.android.api.model.ZHObject;
import com.zhihu.android.app.event.LoginEvent2;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.dialog.ConfirmDialog;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.UnlockTicketManager;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.event.TrustDeviceChangeEvent;
import com.zhihu.android.lite.api.model.profile.TrustDevice;
import com.zhihu.android.lite.api.service.TrustDeviceService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.Date;

@RouteTarget(target = "main")
public class TrustDeviceFragment extends BaseRefreshFragment<Object> implements Preference.OnPreferenceClickListener, BoolCallback {
    /**
     * The same key string is used literally in initPreferences, so the two must stay equal.
     */
    private static final String ARG_DEVICE_ID = "extra_trust_device";

    /**
     * Built in the constructor, so each fragment instance has its own service before any lifecycle
     * callback runs.
     */
    private final TrustDeviceService trustDeviceService;

    private TrustDevice device;
    private Preference deviceNamePref;
    private Preference deviceInfoPref;
    private Preference recentUsePref;
    private Disposable subscription;

    public TrustDeviceFragment() {
        this.trustDeviceService = NetworkUtils.createService(TrustDeviceService.class);
    }

    public static ZHIntent newIntent(TrustDevice device) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_DEVICE_ID, device);
        return new ZHIntent(TrustDeviceFragment.class, args, "MineTrustDevice");
    }

    private String formatTime(long time) {
        Date date = new Date(time);
        // A new formatter is created on every call and uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return sdf.format(date);
    }

    private void showDeleteConfirm() {
        ConfirmDialog dialog =
                ConfirmDialog.newInstanceNoNeutral(null, getContext().getString(R.string.preference_tips_delete_trust_device_info),
                                                   getContext().getString(android.R.string.ok),
                                                   getContext().getString(android.R.string.cancel), true);
        dialog.setPositiveListener(() -> deleteDevice());
        dialog.show(getHostActivity().getSupportFragmentManager());
    }

    private void deleteDevice() {
        // Sends the current unlock ticket with the device id, then reduces the response to its
        // success flag.
        trustDeviceService.removeDevice(UnlockTicketManager.getUnlockTicket(), device.deviceId).compose(NetworkUtils.applySchedulers()).compose(NetworkUtils.checkResponse())
                          .map(Response::body)
                          .map(result -> result.success)
                          .compose(bindToLifecycle())
                          .subscribe(this::onToggle, e -> ToastUtils.showError(getContext(), e));
    }

    private void bindDeviceInfo() {
        deviceNamePref.setSummary(device.deviceName);
        deviceInfoPref.setSummary(device.deviceModel);
        // lastAccessAt is in seconds and is converted to milliseconds. The long literal keeps the
        // product in long range: 1500000000 times 1000 would overflow an int.
        recentUsePref.setSummary(formatTime(device.lastAccessAt * 1000L));

        // The summaries are set before the visibility checks, and only the name and model rows can
        // be hidden; the last-use row always shows.
        if (TextUtils.isEmpty(device.deviceName)) {
            deviceNamePref.setVisible(false);
        }
        if (TextUtils.isEmpty(device.deviceModel)) {
            deviceInfoPref.setVisible(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only LoginEvent2 instances are forwarded, on the main thread, and the subscription lives
        // until onDestroyView disposes it.
        subscription = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread())
                            .subscribe(o -> {
                                if (o instanceof LoginEvent2) {
                                    onTrustDeleteEvent((LoginEvent2) o);
                                }
                            });

    }

    public void onTrustDeleteEvent(LoginEvent2 event) {
        // The request code has to match the one used when the unlock was requested for this
        // screen; other codes belong to other flows.
        if (event.isLoggedIn() && event.nextType == 550968) {
            showDeleteConfirm();
        }
    }

    @Override
    public void onToggle(boolean checked) {
        // On success the change event lets other screens react to the removed device before this
        // one closes through goBack.
        if (checked) {
            ToastUtils.showLongToast(getContext(), R.string.preference_toast_delete_trust_device_success);
            RxBus.getInstance().post(new TrustDeviceChangeEvent());
            goBack();
        } else {
            ToastUtils.showLongToast(getContext(), R.string.preference_toast_delete_trust_device_failed);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returns false, so the click is not consumed and normal preference handling continues.
        return false;
    }


    @Override
    public void onDestroyView() {
        if (null != subscription && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.onDestroyView();
    }

    @Override
    protected int getTitleResId() {
        return R.string.preference_title_trust_device;
    }

    @Override
    protected void initPreferences() {
        // The device has to be unpacked before the bottom preference is built and before
        // bindDeviceInfo runs, because both use it.
        device =
                ZHObject.unpackFromBundle(getArguments(), "extra_trust_device", TrustDevice.class);
        deviceNamePref = findPreferenceById(R.string.preference_id_trust_device_name);
        deviceInfoPref = findPreferenceById(R.string.preference_id_trust_device_info);
        recentUsePref = findPreferenceById(R.string.preference_id_trust_device_recently_use_time);
        // The fragment is passed in as both the click listener and the BoolCallback.
        getPreferenceScreen().addPreference(new CancelTrustDevicePreferenceBottom(getHostActivity(), this, device));
        bindDeviceInfo();
    }

    @Override
    protected int getPreferenceXmlRes() {
        return R.xml.settings_mine_trust_device;
    }

    @Override
    protected String getPageName() {
        return "MineTrustDevice";
    }

    @Override
    protected void restoreData(Object feeds) {

    }

    @Override
    protected void renderData(Object feeds) {

    }

    @Override
    public void onRefresh() {
        // onDataLoaded is posted to the main looper instead of called directly, so it runs after
        // onRefresh returns. The placeholder object finishes the base class's load cycle, while
        // renderData and restoreData do nothing with it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                onDataLoaded(new Object());
            }
        });
    }
}
