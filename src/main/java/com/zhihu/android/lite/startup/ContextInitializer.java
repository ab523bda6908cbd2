/*
 * Defines one initialization step that is run with an Android Context.
 */
package com.zhihu.android.lite.startup;

import android.content.Context;

public interface ContextInitializer {

    void init(Context context);

}
