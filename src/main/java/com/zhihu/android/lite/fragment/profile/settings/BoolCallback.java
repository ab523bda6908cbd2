/*
 * A one-method callback that receives a boolean enabled state.
 */
package com.zhihu.android.lite.fragment.profile.settings;

public interface BoolCallback {
   void onToggle(boolean enabled);
}
