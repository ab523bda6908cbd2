/*
 * Lists the account's login records as preferences and lets the user log out any device other than
 * the current one. onRefresh fetches the records through TrustDeviceService, and showRecords
 * rebuilds the screen from the result. A tap on a non-current record stores it in selectedRecord
 * and shows a confirm dialog. Logout needs an unlock step: either the unlock listener or a
 * matching LoginEvent2 from RxBus reaches logoutDevice. After a successful removal, the list
 * reloads through onRefresh.
 */
package com.zhihu.android.lite.fragment.profile.settings;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.view.View;

import com.zhihu.android.app.event.LoginEvent2;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.dialog.ConfirmDialog;
import com.zhihu.android.app.util.IndexChangeListener;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.UnlockTicketManager;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.util.log.Logger;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.profile.LoginRecord;
import com.zhihu.android.lite.api.model.profile.LoginRecordList;
import com.zhihu.android.lite.api.service.TrustDeviceService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

@RouteTarget(target = "main")
public class LoginRecordDevicesFragment extends BaseRefreshFragment {
    private PreferenceCategory recordCategory;
    private TrustDeviceService loginRecordService;
    /**
     * The record last tapped in onPreferenceTreeClick; onLogoutEvent reads it later, so it has to
     * be set before the unlock flow finishes.
     */
    private LoginRecord selectedRecord;
    /**
     * The RxBus subscription made in onViewCreated and disposed in onDestroyView, so there is one
     * per view lifetime.
     */
    private Disposable subscription;

    // Unlock request code 550966 is matched again in onLogoutEvent
    private void verifyThenLogout(final LoginRecord record) {
        // The listener only reacts to onIndexSelected, which logs out the record captured here;
        // onIndexChanged deliberately does nothing.
        UnlockTicketManager.requireUnlock(getHostActivity(), 550966, new IndexChangeListener() {
            @Override
            public void onIndexSelected(int position) {
                logoutDevice(record);
            }

            @Override
            public void onIndexChanged(int position) {
            }
        });
    }

    private void logoutDevice(LoginRecord record) {
        // A null record is ignored; onLogoutEvent can pass a null selectedRecord if no row was
        // tapped.
        if (null != record) {
            // The request sends the current unlock ticket and the record id as a string, e.g. id
            // 42 becomes "42"; bindToLifecycle ends the stream with the fragment.
            loginRecordService.removeDevice(UnlockTicketManager.getUnlockTicket(), String.valueOf(record.id))
                              .compose(NetworkUtils.applySchedulers())
                              .compose(NetworkUtils.checkResponse())
                              .map(Response::body)
                              .compose(bindToLifecycle())
                              .subscribe(result -> {
                                  if (result.success) {
                                      ToastUtils.showLongToast(getContext(), R.string.preference_tips_logout_and_delete_ok);
                                      // A successful removal reloads the whole list, so the
                                      // logged-out device disappears from the screen.
                                      onRefresh();
                                  } else {
                                      ToastUtils.showLongToast(getContext(), R.string.preference_tips_logout_and_delete_failed);
                                  }
                              }, Logger::log);
        }
    }

    public static ZHIntent newIntent(int activeDeviceCount) {
        Bundle args = new Bundle();
        // Stores the count under "extra_active_count" in the arguments Bundle.
        args.putInt("extra_active_count", activeDeviceCount);
        return new ZHIntent(LoginRecordDevicesFragment.class, args, "LoginRecordDevices");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The service is built once per fragment instance; both onRefresh and logoutDevice depend
        // on it, so it must exist before the first refresh.
        loginRecordService = NetworkUtils.createService(TrustDeviceService.class);
        setRefreshEnabled(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bus events are delivered on the main thread, and only LoginEvent2 instances are
        // forwarded; all other bus traffic is ignored.
        subscription = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread())
                            .subscribe(o -> {
                                if (o instanceof LoginEvent2) {
                                    onLogoutEvent((LoginEvent2) o);
                                }
                            });
    }

    public void onLogoutEvent(LoginEvent2 event) {
        // Reacts only when the user is logged in and the event carries the same request code that
        // verifyThenLogout passes to requireUnlock.
        if (event.isLoggedIn() && event.nextType == 550966) {
            logoutDevice(selectedRecord);
        }
    }


    protected void showRecords(LoginRecordList recordList) {
        // The screen is cleared first, so every refresh rebuilds it from scratch; a null or empty
        // list leaves it blank.
        getPreferenceScreen().removeAll();
        if (recordList.data == null || recordList.data.size() <= 0) {
            return;
        }

        // Only the first current record is shown, at the top; the break stops any later record
        // flagged current from being added here.
        for (LoginRecord record : recordList.data) {
            if (record != null && record.isCurrent) {
                LoginRecordPreference preference = new LoginRecordPreference(getHostActivity(), record);
                getPreferenceScreen().addPreference(preference);
                break;
            }
        }
        // The tips header and the other devices appear only when there is more than one record.
        // For example, three records with one current give the current row, the tips row and two
        // other rows. A single non-current record adds nothing at all.
        if (recordList.data.size() > 1) {
            TipsInfoPreference infoPreference = new TipsInfoPreference(getHostActivity(),
                                                                       R.string.preference_tips_login_record_list);
            infoPreference.setIconSpaceReserved(true);
            getPreferenceScreen().addPreference(infoPreference);

            for (LoginRecord record : recordList.data) {
                if (record != null && !record.isCurrent) {
                    LoginRecordPreference preference = new LoginRecordPreference(getHostActivity(), record);
                    getPreferenceScreen().addPreference(preference);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Disposed before super.onDestroyView so no bus event reaches the fragment after its view
        // is gone.
        if (null != subscription && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.onDestroyView();
    }

    @Override
    protected int getTitleResId() {
        return R.string.preference_title_active_history_devices;
    }

    @Override
    protected void initPreferences() {
        recordCategory = (PreferenceCategory) findPreferenceById(R.string.preference_id_active_history_device);
    }

    @Override
    protected int getPreferenceXmlRes() {
        return R.xml.settings_active_history_devices;
    }

    @Override
    protected String getPageName() {
        return "LoginRecordDevices";
    }

    protected void onRecordsLoaded(LoginRecordList recordList) {

    }

    @Override
    protected void restoreData(Object data) {
        onRecordsLoaded((LoginRecordList) data);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        if (preference instanceof LoginRecordPreference) {
            selectedRecord = ((LoginRecordPreference) preference).getRecord();
            // The current device is never offered for logout; tapping it just falls through to the
            // base handling.
            if (!selectedRecord.isCurrent) {
                ConfirmDialog dialog =
                        ConfirmDialog.newInstanceNoNeutral(null,
                                                           getContext().getString(R.string.preference_tips_logout_and_delete),
                                                           getContext().getString(android.R.string.ok),
                                                           getContext().getString(android.R.string.cancel), true);
                // The record is read again from the tapped preference rather than from
                // selectedRecord, but both refer to the same tapped row.
                dialog.setPositiveListener(() -> verifyThenLogout(((LoginRecordPreference) preference).getRecord()));
                dialog.show(getHostActivity().getSupportFragmentManager());
            }
        }
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    protected void renderData(Object data) {
        // Casts without a check, so data must be a LoginRecordList, as delivered by onRefresh.
        showRecords((LoginRecordList) data);
    }

    @Override
    public void onRefresh() {
        // Successful bodies go to the base class's onDataLoaded and failures to onLoadError.
        loginRecordService.getLoginRecords().compose(NetworkUtils.applySchedulers()).compose(NetworkUtils.checkResponse()).map(Response::body)
                .compose(bindToLifecycle())
                .subscribe(this::onDataLoaded, this::onLoadError);
    }
}
