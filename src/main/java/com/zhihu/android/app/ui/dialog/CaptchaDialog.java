/*
 * Base for dialogs that may require a captcha. On creation it posts a status check to the main
 * thread. The server's answer sets showCaptcha, loads an image when one is required, and notifies
 * the subclass through onCaptchaStateChanged. Failed status checks are retried every second
 * through the shared handler and runnable until one succeeds or the dialog finishes. verifyCaptcha
 * sends the typed code only while a captcha is shown and otherwise succeeds at once, and a
 * rejected code reloads the image. Every network callback checks isFinished before touching the
 * dialog.
 */
package com.zhihu.android.app.ui.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;

import com.zhihu.android.accountapi.R;
import com.zhihu.android.api.callback.ApiCallback;
import com.zhihu.android.api.model.ApiError;
import com.zhihu.android.api.model.CaptchaResult;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.api.service.ApiService;
import com.zhihu.android.app.util.BitmapUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.stub.Stubs;

import okhttp3.ResponseBody;

public abstract class CaptchaDialog extends BaseDialogFragment {
    private ApiService apiService;
    private Handler handler;
    private Runnable checkRunnable;
    /**
     * Last status from the server; false until the first check succeeds, and while false
     * verifyCaptcha passes without a request.
     */
    protected boolean showCaptcha = false;
    /**
     * Status re-checks allowed after image error 120001; each one decrements this and it is never
     * reset.
     */
    private int retryCount = 3;

    /**
     * For each verifyCaptcha call that passes its first checks, receives either onSuccess or
     * onError, unless the dialog finishes before the reply arrives.
     */
    public interface VerifyCallback {
        void onSuccess();
        void onError(String errorMsg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.apiService = NetworkUtils.createService(ApiService.class);
        this.handler = new Handler(getActivity().getMainLooper());
        // Kept in a field so the same instance can be removed before rescheduling and again in
        // onDestroy.
        this.checkRunnable = () -> checkCaptcha(true);
        // The first check runs on a later pass of the main looper rather than inside onCreate.
        this.handler.post(this.checkRunnable);
    }

    protected abstract void onCaptchaStateChanged(boolean showCaptcha);

    protected abstract void setCaptchaImage(Drawable drawable);

    /**
     * If the dialog is finished or callback is null, returns without any reply to the caller.
     */
    protected void verifyCaptcha(String code, final VerifyCallback callback){
        if (!isFinished() && callback != null){
            if (this.showCaptcha){
                // getBaseFragmentActivity throws unless the host is a BaseFragmentActivity.
                this.apiService.verifyCaptcha(code).compose(this.getBaseFragmentActivity().registerLayoutInflater()).subscribe(new ApiCallback<SimpleResult>(this.getContext().getApplicationContext()) {
                    @Override
                    public void onSuccess(SimpleResult result) {
                        if (!isFinished()){
                            if (result != null && result.success){
                                callback.onSuccess();
                            } else {
                                // A rejected code loads a fresh image, and so does a request error
                                // or failure below.
                                callback.onError(getString(R.string.dialog_text_captcha_input_error));
                                loadCaptchaImage(false);
                            }
                        }
                    }

                    @Override
                    public void onRequestError(ResponseBody errorResponse) {
                        if (!isFinished()){
                            loadCaptchaImage(false);
                            try {
                                // If parsing the error body throws, that exception's message is
                                // passed on instead.
                                callback.onError(ApiError.from(errorResponse).getMessage());
                            }catch (Exception e){
                                callback.onError(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(Throwable throwable) {
                        if (!isFinished()){
                            loadCaptchaImage(false);
                            callback.onError(throwable.getMessage());
                        }
                    }
                });
            } else {
                callback.onSuccess();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.handler != null){
            // Drops any pending retry and nulls the handler, so checkCaptcha stops scheduling
            // more.
            this.handler.removeCallbacks(this.checkRunnable);
            this.handler = null;
        }
    }

    protected final boolean isFinished() {
        return !isAdded() || isRemoving() || getActivity() == null || getActivity().isFinishing();
    }

    // Queries the captcha state now, or schedules a retry in one second
    protected void checkCaptcha(boolean immediate){
        // Immediate calls query the server; otherwise the check is scheduled to run again in one
        // second.
        if (!isFinished()){
            if (immediate) {
                Stubs.log("checkCaptcha start");

                apiService.getCaptchaStatus().compose(getBaseFragmentActivity().registerLayoutInflater()).subscribe(new ApiCallback<CaptchaResult>(getContext().getApplicationContext()) {
                    @Override
                    public void onSuccess(CaptchaResult result) {
                        if (!isFinished()) {
                            Stubs.log("checkCaptcha showCaptcha:" + result.showCaptcha);
                            showCaptcha = result.showCaptcha;
                            if (showCaptcha) {
                                loadCaptchaImage(false);
                            }
                            onCaptchaStateChanged(showCaptcha);
                        }
                    }

                    @Override
                    public void onRequestError(ResponseBody errorResponse) {
                        // Status errors and failures always reschedule, with no retry limit.
                        checkCaptcha(false);
                    }

                    @Override
                    public void onRequestFailure(Throwable throwable) {
                        checkCaptcha(false);
                    }
                });
            } else if (handler != null){
                // Removing first keeps at most one check pending, even when several failures
                // arrive.
                handler.removeCallbacks(checkRunnable);
                handler.postDelayed(checkRunnable, 1000);
            }
        }
    }

    /**
     * loadFail only decides whether a server error message is shown as a toast; nothing is
     * requested unless a captcha is required.
     */
    protected void loadCaptchaImage(final boolean loadFail){
        if (!isFinished() && showCaptcha){
            apiService.requestCaptcha().compose(getBaseFragmentActivity().registerLayoutInflater()).subscribe(new ApiCallback<CaptchaResult>(getContext().getApplicationContext()) {
                @Override
                public void onSuccess(CaptchaResult result) {
                    if (!isFinished() && result != null && result.imageData != null) {
                        setCaptchaImage(BitmapUtils.decodeImage(getResources(), result.imageData));
                    }
                }

                @Override
                public void onRequestError(ResponseBody errorResponse) {

                    if (!isFinished()){
                        ApiError error = ApiError.from(errorResponse);
                        // On code 120001 with retries left, the status is re-checked, which
                        // reloads the image if a captcha is still required. Starting at 3,
                        // retryCount allows three such re-checks (3→2→1→0); after that, this error
                        // also falls through to the placeholder.
                        if (120001 == error.getCode() && retryCount > 0){
                            retryCount --;
                            checkCaptcha(true);
                        } else {
                            // Any other error, or an exhausted retry count, leaves a placeholder
                            // in the image slot.
                            setCaptchaImage(getResources().getDrawable(R.drawable.bg_captcha_placeholder));
                            if (loadFail) {
                                ToastUtils.showToast(getContext(), error.getMessage());
                            }
                        }
                    }
                }

                @Override
                public void onRequestFailure(Throwable throwable) {
                }
            });
        }
    }
}
