/*
 * Provides a base for screens that may need an image captcha before a sensitive request. After the
 * view is created, a main-thread handler runs a status check. If the server says a captcha is
 * needed, showCaptcha is set, the subclass reveals its captcha view, and an image is fetched and
 * passed to setEndDrawable. Subclasses call verifyCaptcha before their own request; while
 * showCaptcha is false it reports success at once without a network call. The handler, the check
 * task and the captcha service are created in onViewCreated, so the request methods rely on that
 * having run.
 */
package com.zhihu.android.app.ui.fragment.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zhihu.android.account.R;
import com.zhihu.android.api.callback.ApiCallback;
import com.zhihu.android.api.model.ApiError;
import com.zhihu.android.api.model.CaptchaResult;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.api.service.ApiService;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.util.BitmapUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.base.util.log.Logger;

import okhttp3.ResponseBody;

public abstract class CaptchaFragment extends BaseToolbarFragment {

    /**
     * Set only from the server's status reply. It gates both fetchCaptcha and the network step in
     * verifyCaptcha, and subclasses read it to decide whether captcha input is required.
     */
    protected boolean showCaptcha = false;
    /**
     * Limits how many times error code 120001 from requestCaptcha triggers a fresh status check.
     * It is never reset, so one fragment instance re-checks this way at most three times.
     */
    private int retryCount = 3;
    /**
     * Null after onDestroyView; checkCaptcha uses that to stop scheduling retries.
     */
    private Handler handler;

    private Runnable captchaCheckTask;
    private ApiService captchaService;

    @Override
    public void onResume() {
        super.onResume();
        fetchCaptcha(false);
    }

    protected abstract void setEndDrawable(Drawable drawable);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        captchaService = NetworkUtils.createService(ApiService.class);
        handler = new Handler(getActivity().getMainLooper());
        // Runs a full status check. It is both the first check posted below and the task re-posted
        // for each retry.
        captchaCheckTask = new Runnable() {
            @Override
            public void run() {
                checkCaptcha(true);
            }
        };
        handler.post(captchaCheckTask);
    }

    /**
     * Reports through callback. It succeeds when no captcha is needed or the server accepts the
     * text. On a rejection or an error response, the image is also refreshed so a new one can be
     * tried. Nothing is called back when the fragment is unavailable or the callback is null.
     */
    protected void verifyCaptcha(String captcha, final ValidateCallback callback) {
        if (isUnavailable()) {
            return;
        }
        if (callback == null) {
            return;
        }
        if (showCaptcha) {
            captchaService.verifyCaptcha(captcha).compose(bindLifecycleAndScheduler()).subscribe(new ApiCallback<SimpleResult>(getContext().getApplicationContext()) {
                @Override public void onSuccess(SimpleResult response) {
                    if (isUnavailable()) {
                        return;
                    }
                    if (response != null && response.success) {
                        callback.onSuccess();
                    } else {
                        callback.onError(getString(R.string.dialog_text_captcha_input_error));
                        fetchCaptcha(false);
                    }
                }

                @Override public void onRequestError(ResponseBody error) {
                    if (isUnavailable()) {
                        return;
                    }
                    fetchCaptcha(false);
                    try {
                        // If the error body cannot be parsed, the exception's message is reported
                        // instead.
                        ApiError apiError = ApiError.from(error);
                        callback.onError(apiError.getMessage());
                    } catch (Exception e){
                        callback.onError(e.getMessage());
                    }
                }

                // On a transport failure the caller is told through onError for that attempt.
                @Override public void onRequestFailure(Throwable e) {
                    if (isUnavailable()) {
                        return;
                    }
                    callback.onError(e.getMessage());
                }
            });
        } else {
            callback.onSuccess();
        }
    }

    public interface ValidateCallback {

        void onSuccess();

        void onError(String errorMessage);
    }

    /**
     * With first true, asks the server whether a captcha is needed. A failed request calls back
     * with first false, which schedules the task again. So checks repeat every second until one
     * succeeds or the view is destroyed.
     */
    protected void checkCaptcha(boolean first) {
        if (isUnavailable()) {
            return;
        }
        if (first) {
            Logger.debug("checkCaptcha start");
            captchaService.getCaptchaStatus().compose(bindLifecycleAndScheduler()).subscribe(new ApiCallback<CaptchaResult>(getContext().getApplicationContext()) {
                @Override public void onSuccess(CaptchaResult response) {
                    if (isUnavailable()) {
                        return;
                    }
                    Logger.debug("checkCaptcha showCaptcha:" + response.showCaptcha);
                    showCaptcha = response.showCaptcha;
                    if (showCaptcha) {
                        showCaptchaView();
                        fetchCaptcha(false);
                    }
                }

                @Override public void onRequestError(ResponseBody error) {
                    checkCaptcha(false);
                }

                @Override public void onRequestFailure(Throwable e) {
                    checkCaptcha(false);
                }
            });
        } else if (handler != null) {
            // retry the check one second later
            handler.removeCallbacks(captchaCheckTask);
            // Removing before posting keeps at most one retry pending.
            handler.postDelayed(captchaCheckTask, 1000);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the handler stops checkCaptcha from posting further retries once the view is
        // gone.
        if (handler != null) {
            handler.removeCallbacks(captchaCheckTask);
            handler = null;
        }
    }

    protected abstract void showCaptchaView();

    /**
     * Requests a new image only while a captcha is required; showError decides whether a server
     * error is toasted. An error with code 120001 re-runs the status check while retryCount
     * allows; otherwise a placeholder drawable is shown. Transport failures are ignored.
     */
    protected void fetchCaptcha(final boolean showError) {
        if (isUnavailable()) {
            return;
        }
        if (!showCaptcha) {
            return;
        }
        captchaService.requestCaptcha().compose(bindLifecycleAndScheduler()).subscribe(new ApiCallback<CaptchaResult>(getContext().getApplicationContext()) {
            @Override public void onSuccess(CaptchaResult response) {
                if (isUnavailable()) {
                    return;
                }
                if (response != null && response.imageData != null) {
                    setEndDrawable(BitmapUtils.decodeImage(getResources(), response.imageData));
                }
            }

            @Override public void onRequestError(ResponseBody error) {
                if (isUnavailable()) {
                    return;
                }
                ApiError apiError = ApiError.from(error);
                if (120001 == apiError.getCode() && retryCount > 0) {
                    retryCount--;
                    checkCaptcha(true);
                } else {
                    setEndDrawable(getResources().getDrawable(R.drawable.bg_captcha_placeholder));
                    if (showError) {
                        ToastUtils.showToast(getContext(), apiError.getMessage());
                    }
                }
            }

            @Override public void onRequestFailure(Throwable e) {

            }
        });
    }

    /**
     * Guards the asynchronous callbacks, since replies can arrive after the fragment was detached
     * or its activity began finishing.
     */
    protected final boolean isUnavailable() {
        return !isAdded() || isDetached() || getActivity() == null || getActivity().isFinishing();
    }
}
