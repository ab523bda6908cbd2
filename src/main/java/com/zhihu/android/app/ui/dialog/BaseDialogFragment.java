/*
 * Base dialog fragment that hardens two lifecycle steps. It swallows an IllegalStateException
 * thrown by show. When onActivityCreated fails with one, it reports a diagnostic exception naming
 * the context, theme and current fragment, then rethrows.
 */
package com.zhihu.android.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;

import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.util.CrashReporter;

public class BaseDialogFragment extends AppCompatDialogFragment {

    /**
     * Unwraps ContextWrapper layers until an Activity is reached; if none is found, it returns the
     * last context reached, which is not an Activity.
     */
    private Context getActivityFromContext(Context context) {
        Context activity = context;
        while (!(activity instanceof Activity) && activity instanceof ContextWrapper) {
            activity = ((ContextWrapper) activity).getBaseContext();
        }
        return activity;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // If showing throws IllegalStateException, for example after the host's state was saved,
        // the dialog is simply not shown.
        try {
            super.show(fragmentManager, tag);
        } catch (IllegalStateException ignore) {

        }
    }

    public BaseFragmentActivity getBaseFragmentActivity() {
        if (getActivity() instanceof BaseFragmentActivity) {
            return (BaseFragmentActivity) getActivity();
        }
        // Any other host makes this throw, with the host's class name in the message.
        throw new IllegalStateException("Must be added to BaseFragmentActivity: Current is "+getActivity().getClass().getSimpleName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
        } catch (Exception e) {
            if (e instanceof IllegalStateException) {
                String theme = "NullTheme";
                String fragmentName = "NullFragment";
                // Each detail is gathered in its own try, so a failure keeps the placeholder text
                // and the report still goes out.
                try {
                    theme = "theme is "+getTheme()+" —— "+(getContext().getResources().getResourceName(getTheme()));
                } catch (Exception ignored) {
                }

                try {
                    fragmentName = BaseFragmentActivity.getFragmentActivity(getContext()).getCurrentFragment().getClass().getSimpleName();
                } catch (Exception ignored) {
                }
                CrashReporter.reportException(new IllegalStateException("IllegalStateException : "+getClass().getSimpleName()+" ; Context is "+getContext() + " " + getActivityFromContext(getContext()) + " ; "+" "+theme+" ; "+fragmentName));
            }
            // The original exception is always rethrown; only an IllegalStateException is reported
            // first.
            throw e;
        }
    }
}
