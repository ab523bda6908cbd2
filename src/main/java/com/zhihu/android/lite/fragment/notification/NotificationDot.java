/*
 * Keeps one app-wide flag for unread notifications. updateDotStatus asks the count endpoint on an
 * io thread and, on the main thread, stores whether the count is above zero. It then posts that
 * flag on RxBus twice, as DotStatusEvent and DotEvent, and finally hands it to the optional
 * callback.
 */
package com.zhihu.android.lite.fragment.notification;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.lite.api.event.DotEvent;
import com.zhihu.android.lite.api.event.DotStatusEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import retrofit2.http.GET;

/** Whether unread notifications wait: asks the server and tells the tabs and the me tab. */
public enum NotificationDot {
    /**
     * The single instance holds showDot, so every caller sees the flag from the latest successful
     * fetch.
     */
    INSTANCE;

    interface CountService {
        @GET("notifications/count")
        Observable<Response<Count>> getUnreadCount();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    static class Count {
        @JsonProperty("unread_count")
        public int unreadCount;
    }

    /**
     * Starts false and changes only on a successful response that has a body.
     */
    private boolean showDot;

    /** Fetches the unread count and posts DotStatusEvent and DotEvent with the new state. */
    public void updateDotStatus() {
        updateDotStatus(event -> { });
    }

    /** As {@link #updateDotStatus()}, then hands the state to the caller on the main thread. */
    public void updateDotStatus(Consumer<DotEvent> callback) {
        NetworkUtils.createService(CountService.class).getUnreadCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // An unread_count of 3 sets the flag true and 0 sets it false. A failed status
                    // or an empty body leaves the flag unchanged and posts nothing.
                    if (response.isSuccessful() && response.body() != null) {
                        showDot = response.body().unreadCount > 0;
                        RxBus.getInstance().post(new DotStatusEvent(showDot));
                        RxBus.getInstance().post(new DotEvent(showDot));
                    }
                    // The callback always runs; when the request failed or errored it gets the
                    // previous flag.
                    callback.accept(new DotEvent(showDot));
                }, error -> callback.accept(new DotEvent(showDot)));
    }
}
