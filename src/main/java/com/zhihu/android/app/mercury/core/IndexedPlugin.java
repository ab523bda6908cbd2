/*
 * A PluginNode that also reports an integer index.
 */
package com.zhihu.android.app.mercury.core;

public interface IndexedPlugin extends PluginNode {
    int getIndex();
}
