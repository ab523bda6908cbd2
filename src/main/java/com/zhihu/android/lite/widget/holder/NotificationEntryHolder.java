/*
 * Binds a timeline entry's title and linked title into the shared title-summary layout.
 */
package com.zhihu.android.lite.widget.holder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.notification.TimeLineNotification;
import com.zhihu.android.sugaradapter.Layout;

/** An entry of the notification timeline: its title (bold while unread) and what it links to. */
@Layout(R.layout.recycler_item_title_summary)
public class NotificationEntryHolder extends BaseHolder<TimeLineNotification> {

    private final TextView title;
    private final TextView summary;

    public NotificationEntryHolder(View view) {
        super(view);
        title = view.findViewById(R.id.title);
        summary = view.findViewById(R.id.summary);
    }

    @Override
    protected void onBindData(TimeLineNotification entry) {
        title.setText(entry.title);
        // The typeface is set on every bind, both ways, so a recycled row that showed an unread
        // entry in bold returns to normal for a read one; the null family keeps the default font.
        title.setTypeface(null, entry.isRead ? Typeface.NORMAL : Typeface.BOLD);
        summary.setText(entry.linkTitle);
    }
}
