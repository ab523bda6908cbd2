/*
 * Shows an animated progress row that runs only while its view is attached: attaching starts the
 * ProgressView and detaching stops it. The holder does no data binding of its own.
 */
package com.zhihu.android.app.ui.widget.holder;

import android.view.View;

import com.zhihu.android.app.ui.widget.ProgressView;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.common.R;

public class ProgressHolder extends BaseAdapter2.ItemViewHolder {
    private ProgressView progressView;

    public ProgressHolder(View itemView) {
        super(itemView);
        progressView = (ProgressView) itemView.findViewById(R.id.progress);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // Starts only after the parent attach handling has run; the detach below mirrors this, so
        // every start is matched by a stop when the row leaves the window.
        progressView.start();
    }

    @Override
    public void onViewDetached() {
        super.onViewDetached();
        progressView.stop();
    }
}
