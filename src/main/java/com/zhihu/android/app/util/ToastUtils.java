/*
 * Shows toasts from resource ids, text or API errors. When the Context is null, each show path
 * posts a ToastMessage with the same resource id, text, format arguments and duration to RxBus
 * instead of building a Toast. Error paths log the throwable first. They then prefer the message
 * parsed from an ApiException's response body, then the caller's message, then a default error
 * string.
 */
package com.zhihu.android.app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zhihu.android.api.model.ApiError;
import com.zhihu.android.api.net.ApiException;
import com.zhihu.android.base.R;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.util.log.Logger;

public class ToastUtils {
    
    private static Toast makeToast(Context context, int resId, int duration) {
        return makeToast(context, context.getText(resId), duration);
    }
    
    private static Toast makeToast(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static void showDefaultError(Context context) {
        showToast(context, R.string.text_default_error_message);
    }
    
    public static void showToast(Context context, int resId) {
        if (context == null){
            RxBus.getInstance().post(new ToastMessage(resId, Toast.LENGTH_SHORT));
        }else {
            makeToast(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showFormattedToast(Context context, int resId, Object ... args) {
        if (context == null){
            // Formatted toasts are long. Without a Context the arguments travel unformatted in
            // formatArgs, because formatting the resource needs a Context.
            RxBus.getInstance().post(new ToastMessage(resId, args, Toast.LENGTH_LONG));
        }else {
            makeToast(context, context.getString(resId, args), Toast.LENGTH_LONG).show();
        }
    }
    
    public static void showToast(Context context, CharSequence text) {
        if (context == null){
            RxBus.getInstance().post(new ToastMessage(text, Toast.LENGTH_SHORT));
        }else {
            makeToast(context, text, Toast.LENGTH_SHORT).show();
        }
    }
    
    public static void showError(Context context, Throwable throwable){
        showError(context, throwable, null);
    }
    
    public static void showError(Context context, Throwable throwable, String message){
        Logger.error(throwable);
        if(throwable instanceof ApiException){
            // An ApiException is shown from its response body, so the caller's message is used
            // only when that body cannot be parsed.
            showError(context, ((ApiException) throwable).getResponse().errorBody(), message);
        } else if(!TextUtils.isEmpty(message)){
            // Other throwables show the caller's message, or the default error when that message
            // is null or empty.
            showToast(context, message);
        } else {
            showDefaultError(context);
        }
    }

    public static void showError(Context context, okhttp3.ResponseBody responseBody) {
        showError(context, responseBody, null);
    }
    public static void showError(Context context, okhttp3.ResponseBody responseBody,
            String message) {
        // Any exception from ApiError.from or getMessage falls back to the caller's message, which
        // may be null.
        try {
            ApiError apiError = ApiError.from(responseBody);
            showToast(context, apiError.getMessage());
        } catch (Exception e) {
            showToast(context, message);
        }
    }

    public static void showLongToast(Context context, int resId) {
        if (context == null) {
            RxBus.getInstance().post(new ToastMessage(resId, Toast.LENGTH_LONG));
        }else {
            makeToast(context, resId, Toast.LENGTH_LONG).show();
        }
    }
    
    public static void showLongToast(Context context, CharSequence text) {
        if (context == null) {
            RxBus.getInstance().post(new ToastMessage(text, Toast.LENGTH_LONG));
        }else {
            makeToast(context, text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Null or empty text shows the default error message instead of an empty toast.
     */
    public static void showToastOrDefault(Context cxt, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            showDefaultError(cxt);
        } else {
            showToast(cxt, text);
        }
    }

    /**
     * Carries one toast request when no Context is available. Each constructor sets either resId
     * or text; unset fields keep 0 or null, and only the formatted constructor sets formatArgs.
     */
    public static class ToastMessage {
        public int resId;
        public CharSequence text;
        public int duration;
        public Object [] formatArgs;

        public ToastMessage(int resId, int duration) {
            this.resId = resId;
            this.duration = duration;
        }

        public ToastMessage(CharSequence text, int duration) {
            this.text = text;
            this.duration = duration;
        }
        public ToastMessage(int resId, Object[] formatArgs, int duration) {

            this.resId = resId;
            this.formatArgs = formatArgs;
            this.duration = duration;
        }

    }

}
