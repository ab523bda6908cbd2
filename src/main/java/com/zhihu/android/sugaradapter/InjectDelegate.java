package com.zhihu.android.sugaradapter;

import android.view.View;

/**
 * Looks up a holder's views after its layout is inflated. SugarAdapter finds the delegate of a
 * holder class by the name {@code HolderClass$InjectDelegateImpl}; holders without one look up
 * their views themselves.
 */
public interface InjectDelegate {
    <SH extends SugarHolder> void injectView(SH sh, View view);
}
