/*
 * Tags the forwarded intent with share target 1 before the base class hands it to the main
 * activity.
 */
package com.zhihu.android.app.ui.activity.share;

import android.content.Intent;

import com.zhihu.android.app.router.annotation.RouteTarget;

@RouteTarget(target = "common")
public class ShareTargetActivity extends BaseShareActivity{
    @Override
    protected Intent configureIntent(Intent intent) {
        intent.putExtra("extra_share_target", 1);
        return intent;
    }
}
