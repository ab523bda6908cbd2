/*
 * Builds Snackbars with the app's own text and background colours. makeStyledSnackbar and the
 * makeSnackbar overload with a plain duration only create the bar on the given view and leave
 * showing it to the caller. The makeSnackbarWithAction path does more: it hides the keyboard when
 * given a window token, attaches to the content view of the activity that owns the view, and adds
 * an optional action and callback. It also shows the bar. The remaining overloads resolve string
 * resources or fill in a duration of 0, then delegate to that path.
 */
package com.zhihu.android.app.util;

import android.content.Context;
import android.os.IBinder;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.res.R;

public class SnackbarUtils {
    /**
     * The content view of an activity, where a snackbar for the whole screen goes; null without
     * an activity.
     */
    public static View getActivityView(android.app.Activity activity) {
        return activity != null ? activity.findViewById(android.R.id.content) : null;
    }

    public static Snackbar makeSnackbar(View view, int textRes, int duration) {
        // view must be non-null here, since its resources are read first.
        return makeStyledSnackbar(view, view.getResources().getText(textRes), duration);
    }

    public static Snackbar makeSnackbar(View view, int textRes, IBinder windowToken, int buttonTitle, View.OnClickListener listener, Snackbar.Callback callback) {
        // A null view gives null instead of a snackbar, before any resource is resolved.
        if (view == null) {
            return null;
        }
        return makeSnackbar(view, textRes, windowToken, view.getContext().getString(buttonTitle), listener, callback);
    }

    public static Snackbar makeStyledSnackbar(View view, CharSequence text, int duration) {
        // The bar is created but not shown, so the caller must call show.
        Snackbar snackBar = Snackbar.make(view, text, duration);
        ((TextView) snackBar.getView().findViewById(android.support.design.R.id.snackbar_text)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.GBK04A));
        snackBar.getView().setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.GBK99A));
        return snackBar;
    }

    public static Snackbar makeSnackbar(View view, int textRes, IBinder windowToken, String buttonTitle, View.OnClickListener listener, Snackbar.Callback callback) {
        if (view == null) {
            return null;
        }
        return makeSnackbarWithAction(view, view.getContext().getString(textRes), windowToken, buttonTitle, listener, 0, callback);
    }

    public static Snackbar makeSnackbarWithAction(View view, String text, IBinder windowToken, String buttonTitle, View.OnClickListener listener, int duration, Snackbar.Callback callback) {
        if (view == null) {
            return null;
        }
        if (windowToken != null) {
            // The keyboard is hidden before the bar is built, so the bar is not laid out under it.
            KeyboardUtils.hideKeyboard(view.getContext(), windowToken);
        }
        // The bar goes on the content view of the activity found from view, not on view itself.
        Snackbar snackBar = Snackbar.make(BaseFragmentActivity.fromView(view).getContentView(), text, duration);
        ((TextView) snackBar.getView().findViewById(android.support.design.R.id.snackbar_text)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.GBK04A));
        snackBar.getView().setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.GBK99A));
        if (!TextUtils.isEmpty(buttonTitle)) {
            // Snackbar hides its action when the listener is null, so an empty listener keeps the
            // button visible. Tapping it then only dismisses the bar.
            if (listener == null) {
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                };
            }
            snackBar.setAction(buttonTitle, listener);
            snackBar.setActionTextColor(view.getResources().getColor(R.color.color_ff1e8ae8));
        }
        if (callback != null) {
            // The callback is added before show, so it receives the shown event too.
            snackBar.addCallback(callback);
        }
        // An indefinite snackbar is dismissed by tapping it.
        if (duration == -2) {
            final Snackbar finalSnackBar = snackBar;
            snackBar.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalSnackBar != null) {
                        finalSnackBar.dismiss();
                    }
                }
            });
        }
        snackBar.show();
        return snackBar;
    }

    public static Snackbar makeSnackbarWithAction(View view, String text, IBinder windowToken, String buttonTitle, View.OnClickListener listener, Snackbar.Callback callback) {
        // A duration of 0 is Snackbar.LENGTH_LONG.
        return makeSnackbarWithAction(view, text, windowToken, buttonTitle, listener, 0, callback);
    }

    public static View getActivityView(Context context) {
        return BaseFragmentActivity.getFragmentActivity(context).getContentView();
    }

    public static void showMessage(View rootView, String message) {
        // Shows a long bar with no action, callback or keyboard handling.
        makeSnackbarWithAction(rootView, message, null, null, null, null);
    }
}
