/*
 * Callback contract through which an implementer is handed an Android Configuration object.
 */
package com.zhihu.android.app.contract;

import android.content.res.Configuration;

public interface ConfigurationListener {
    void onConfigurationChanged(Configuration configuration);
}
