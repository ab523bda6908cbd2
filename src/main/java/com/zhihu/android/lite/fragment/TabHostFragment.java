/*
 * Parent fragment for the main tabs. It switches its visible host child by fragment class and
 * forwards back-to-top to whichever child is on top. A switch records the host class name, and for
 * a new host the extras, in the arguments, and clears the child fragment stack. It then either
 * shows an existing child tagged by hostKey or hides the current one and lets initHost build the
 * new one. Transactions run only while canSwitchTab holds, and commit failures are reported to
 * CrashReporter instead of thrown.
 */
package com.zhihu.android.lite.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.util.CrashReporter;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.lite.R;

@RouteTarget(target = "main")
public final class TabHostFragment extends ParentFragment {

    public interface ScrollToTop {
        void scrollToTop();
    }

    @Override
    public void handleBackToTop() {
        super.handleBackToTop();
        // Children such as PagingFragment implement ScrollToTop and respond by scrolling up or
        // refreshing.
        if (getTopFragment() instanceof ScrollToTop) {
            ((ScrollToTop) getTopFragment()).scrollToTop();
        }
    }

    public void switchTo(Class<? extends Fragment> fragmentClass) {
        switchTo(fragmentClass, new Bundle());
    }

    public void switchTo(Class<? extends Fragment> fragmentClass, Bundle extras) {
        host = fragmentClass.getName();
        // Recorded in the arguments first, so it is stored even when no transaction can be
        // committed.
        if (getArguments() != null) {
            getArguments().putString("zhihu:parent_fragment:host", host);
        }

        if (canSwitchTab()) {
            // An existing child for this host is reused: every stacked fragment is removed, the
            // old host is hidden and the existing one shown, and the host fields are updated after
            // the commit attempt.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(hostKey(host));
            if (fragment != null) {
                if (fragment.equals(hostFragment)) {
                    return;
                }

                // switch to the existing host fragment
                FragmentTransaction r1 = getChildFragmentManager().beginTransaction();

                for (String fStackName : fragmentStack) {
                    Fragment f = getChildFragmentManager().findFragmentByTag(fStackName);
                    r1.remove(f);
                }
                r1.hide(hostFragment);
                r1.show(fragment);
                try {
                    r1.commit();
                } catch (Exception e) {
                    CrashReporter.reportException(e);
                }
                hostFragment = fragment;
                hostInitialized = true;
                fragmentStack.clear();
                notifyListeners();

                return;
            }
        }

        // Reached for a new host, or when switching is not allowed; the extras are stored in both
        // cases.
        hostExtras = extras;
        if (getArguments() != null) {
            getArguments().putBundle("zhihu:parent_fragment:extra_bundle", hostExtras);
        }
        hostInitialized = false;

        if (canSwitchTab()) {
            FragmentTransaction r1 = getChildFragmentManager().beginTransaction();

            for (String fStackName : fragmentStack) {
                Fragment f = getChildFragmentManager().findFragmentByTag(fStackName);
                r1.remove(f);
            }
            // Before the view exists (tabs set up in the activity's onCreate) there is no host yet;
            // initHost then adds the chosen one when the view is created.
            if (hostFragment != null) {
                r1.hide(hostFragment);
            }
            try {
                r1.commit();
            } catch (Exception e) {
                CrashReporter.reportException(e);
            }
            fragmentStack.clear();
            notifyListeners();
            initHost();
        } else if (canSwitchTab()) {
            ToastUtils.showToast(getContext(), R.string.toast_can_not_switch_tab);
        }
    }

    public boolean canSwitchTab() {
        // Switching is allowed only while added and before the state is saved.
        return isAdded() && !isStateSaved();
    }
}
