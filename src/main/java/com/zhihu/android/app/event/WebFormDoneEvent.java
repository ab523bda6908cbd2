/*
 * The page's Data is kept in one public final field that receivers read directly.
 */
package com.zhihu.android.app.event;

import com.zhihu.android.app.ui.fragment.webview.Data;

/** Posted when a web form page reports that it is done (zhihu://webviewform/done), with the page's extra data. */
public class WebFormDoneEvent {
    public final Data data;

    public WebFormDoneEvent(Data data) {
        this.data = data;
    }
}
