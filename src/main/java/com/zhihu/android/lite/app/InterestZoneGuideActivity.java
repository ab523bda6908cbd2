/*
 * Hosts the interest-zone guide page. start launches it from any context, and createZHIntent
 * ignores the incoming intent and always returns the guide fragment's intent as the host's root
 * page.
 */
package com.zhihu.android.lite.app;

import android.content.Context;
import android.content.Intent;

import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.lite.fragment.feed.InterestZoneGuideFragment;

@RouteTarget(target = "main")
public class InterestZoneGuideActivity extends HostActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, InterestZoneGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ZHIntent createZHIntent(Intent intent) {
        return InterestZoneGuideFragment.newIntent();
    }
}
