/*
 * Callback that receives the Application so an implementation can capture app-wide context and
 * device state.
 */
package com.zhihu.android.app.mercury;

import android.app.Application;

public interface MercuryInitializer {
    void init(Application application);
}
