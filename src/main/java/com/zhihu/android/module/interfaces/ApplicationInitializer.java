/*
 * Implementations receive the Application instance in init and do their setup there.
 */
package com.zhihu.android.module.interfaces;

import android.app.Application;

// A module's own start step, looked up in the ServiceRegistry while the application starts.
public interface ApplicationInitializer {
    void init(Application application);
}
