/*
 * Binds an ad to a title and summary row. It reads the first creative when there is one and falls
 * back to the ad's header text. A long press is reported to the callback so the list can remove
 * the card.
 */
package com.zhihu.android.lite.widget.holder;

import android.view.View;
import android.widget.TextView;

import com.zhihu.android.api.model.Ad;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.widget.BaseDialogFragment;
import com.zhihu.android.sugaradapter.Layout;

/** The ad card inside an answer list: its first creative's title and description; a long press closes it. */
@Layout(R.layout.recycler_item_title_summary)
public class AdAnswerCardViewHolder extends BaseHolder<Ad> {
    /**
     * Implemented by the list, which removes the holder's row when it is called.
     */
    public interface Callback {
        void onItemDismiss(BaseHolder holder);
    }

    private final TextView title;
    private final TextView summary;
    private Callback callback;
    private BaseDialogFragment dialogFragment;

    public AdAnswerCardViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.title);
        summary = view.findViewById(R.id.summary);
        // The long press is always consumed, returning true even with no callback, so a click does
        // not also fire after it.
        view.setOnLongClickListener(v -> {
            if (callback != null) {
                callback.onItemDismiss(this);
            }
            return true;
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setDialogFragment(BaseDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    protected void onBindData(Ad data) {
        // Only the first creative is shown; a null or empty list counts as no creative.
        Ad.Creative creative = data.creatives != null && !data.creatives.isEmpty() ? data.creatives.get(0) : null;
        title.setText(creative != null ? creative.title : data.headerText);
        // With no creative the summary is cleared, so a recycled row never keeps the previous ad's
        // description.
        summary.setText(creative != null ? creative.description : null);
    }
}
