/*
 * Tracks whether a fragment's loading view is showing, so repeated show or hide calls reach the
 * fragment only once per switch.
 */
package com.zhihu.android.app.util;

import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.ui.fragment.LoadingViewConfig;

public class LoadingStateHelper {

    private boolean loading;

    public void hideLoading(BaseFragment fragment) {
        // The call is skipped for a null or detached fragment, or after its state is saved, and
        // the flag is then left unchanged. A skipped hide therefore keeps loading true, and a
        // later hide can still run.
        if (fragment != null && fragment.isAdded() && !fragment.isStateSaved() && this.loading) {
            this.loading = false;
            fragment.hideLoadingView();
        }
    }

    public void showLoading(BaseFragment fragment, int loadType) {
        if (fragment != null && fragment.isAdded() && !fragment.isStateSaved() && !this.loading) {
            this.loading = true;
            fragment.showLoadingView(LoadingViewConfig.fromType(loadType));
        }
    }
}
