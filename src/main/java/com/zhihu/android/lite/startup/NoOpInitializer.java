/*
 * Implements the initializer contract with an empty body that does nothing for any Context.
 */
package com.zhihu.android.lite.startup;

import android.content.Context;

public final class NoOpInitializer implements ContextInitializer {
    @Override
    public void init(Context context) {

    }
}
