/*
 * Records app launch analytics from activity lifecycle callbacks. On each global start,
 * parseIntent classifies the starting activity's intent as a push, launcher, scheme, share,
 * search, shortcut or fragment route. It fills launchInfo, attachedInfo and launchCode, which
 * onGlobalStart sends as one Launch or Active event and then resets. appInForeground is set on
 * first create and cleared on any pause, and it picks both the action type and the launch code.
 * Global stop sends an InActive event and last destroy sends a Terminate event.
 */
package com.zhihu.android.lite.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Browser;
import android.text.TextUtils;

import com.zhihu.android.app.lifecycle.LifecycleListener;
import com.zhihu.android.app.ui.activity.RouterPortalActivity;
import com.zhihu.android.app.util.CrashReporter;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.log.Logger;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsCore;
import com.zhihu.android.data.analytics.EventBuilder;
import com.zhihu.android.data.analytics.attribute.LaunchAttr;
import com.zhihu.android.data.analytics.extra.AttachedInfoExtra;
import com.zhihu.android.lite.wxapi.WXEntryActivity;
import com.zhihu.android.push.model.Push;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.LaunchInfo;
import com.zhihu.za.proto.LaunchInfo.Source;

public class LaunchTracker extends LifecycleListener {
    /**
     * Per-start state filled by parseIntent and cleared at the end of onGlobalStart, so each event
     * carries only the current intent's data.
     */
    private LaunchInfo launchInfo;
    private String attachedInfo;
    private long startTime = 0;
    String TAG = "LaunchInfo";
    /**
     * True from first create until the first pause, then stays false. Later global starts
     * therefore report Active and take the second code of each pair, e.g. 239 rather than 245 for
     * a scheme launch.
     */
    private boolean appInForeground;
    /**
     * Intent action or a placeholder text. It is not cleared between starts, so it carries over
     * when parseIntent returns early on a null intent.
     */
    private String launchDesc;
    /**
     * Event id. It starts at 0 and is set to -1 after each event, so sources that never assign it,
     * such as Shortcut or a share that is not recorded, send that leftover value.
     */
    private int launchCode;

    @Override
    public void onFirstCreate(Activity activity) {
        Logger.log(TAG, "onFirstCreateSync" + activity.getLocalClassName());
        appInForeground = true;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        appInForeground = false;
    }

    @Override
    public void onGlobalStart(Activity activity) {
        Logger.log(TAG, "onGlobalStartSync" + activity.getLocalClassName());
        // Parsing must run first, because the builder below reads the fields it fills.
        parseIntent(activity.getIntent(), activity);

        EventBuilder builder = Analytics.action(appInForeground ? Action.Type.Launch : Action.Type.Active)
                .addAttrs(new LaunchAttr(launchInfo))
                .id(launchCode)
                .addExtraInfos(new AttachedInfoExtra(attachedInfo));
        builder.build();

        // Clearing the static router flag and the per-start fields makes the next global start
        // classify its own intent from scratch. Without this, the flag would keep turning later
        // URI launches into Scheme.
        RouterPortalActivity.launched = false;
        launchCode = -1;
        attachedInfo = null;
        launchInfo = null;
    }

    @Override
    public void onGlobalStop(Activity activity) {
        Analytics.action(Action.Type.InActive).build();
    }

    @Override
    public void onLastDestroy(Activity activity) {
        Analytics.action(Action.Type.Terminate).build();
    }

    /**
     * Checks for a push first, then falls back to the intent action. A null action, an unmatched
     * action or a non-WeChat ZHINTENT goes through recordUriLaunch.
     */
    private void parseIntent(Intent intent, Activity activity) {
        if (intent == null) {
            return;
        }
        launchDesc = TextUtils.isEmpty(intent.getAction()) ? "launchDesc has no action" : intent.getAction();
        Push push = null;
        if (intent.getExtras() != null) {
            // The nested ZHIntent is unparcelled inside the try. A bundle that fails to unmarshal
            // is reported with the intent's action, data and component, and the launch is then
            // treated as a non-push launch.
            try {
                Bundle bundle = intent.getExtras();
                ZHIntent zhIntent;
                if (bundle != null && (zhIntent = bundle.getParcelable("intent_extra_zhintent")) != null) {
                    if (zhIntent.getExtras() != null) {
                        push = zhIntent.getExtras().getParcelable("extra_push");
                    }
                }
            } catch (Exception e) {
                String error = " the intent de action is "
                        + intent.getAction()
                        + " , and data is "
                        + intent.getData()
                        + ", and component is "
                        + intent.getComponent();
                CrashReporter.reportException(new IllegalStateException(e.getMessage() + error));
            }
        }

        if (push != null) {
            launchInfo = new LaunchInfo.Builder().source(Source.Notification).launch_desc(launchDesc).link(push.url).build();
            attachedInfo = push.attachedInfo;
            // Push launches take 244 when appInForeground is true, otherwise 240. recordLaunchApp
            // is not called, so only the push tracker fires.
            launchCode = appInForeground ? 244 : 240;
            recordPushLaunch(push);

        } else if (intent.getAction() == null) {
            recordUriLaunch(intent, activity);

        } else {
            Logger.log(TAG, "parseIntent:intent.getAction " + intent.getAction());
            switch (intent.getAction()) {
                case Intent.ACTION_MAIN:
                    if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                        recordLaunch(Source.Widge, intent);
                    } else {
                        recordLaunch(Source.Scheme, intent);
                    }
                    return;

                case Intent.ACTION_VIEW:
                    recordLaunch(Source.Scheme, intent);
                    return;

                case Intent.ACTION_SEND:
                case Intent.ACTION_SENDTO:
                    // Shares that carry the in-app marker extra return without recording anything,
                    // which leaves launchInfo null for this event.
                    if (!intent.hasExtra("extra_share_from_zhihu_app")) {
                        recordLaunch(Source.Scheme, intent);
                    }
                    return;

                case Intent.ACTION_SEARCH:
                case Intent.ACTION_WEB_SEARCH:
                    // The calling app's id comes from Browser.EXTRA_APPLICATION_ID, and no link is
                    // recorded.
                    String package_name = intent.getStringExtra(Browser.EXTRA_APPLICATION_ID);
                    recordLaunchApp(Source.WebSearch, package_name, null);
                    return;

                case "com.zhihu.intent.action.ZHINTENT":
                    // Only data strings naming a WeChat target count as Scheme here. Any other
                    // ZHINTENT breaks out to recordUriLaunch below.
                    if (!TextUtils.isEmpty(intent.getDataString()) &&
                            (intent.getDataString().contains("wechat_app")
                                    || intent.getDataString().contains("wechat_session")
                                    || intent.getDataString().contains("wechat_timeline"))) {
                        recordLaunch(Source.Scheme, intent);
                        return;
                    }
                    break;
                case "zhihu.intent.action.SHORT_CUT":
                    recordLaunch(Source.Shortcut, intent);
                    return;

                case "com.zhihu.intent.action.FRAGMENT":
                    // The route string stored under intent_extra_fragment becomes the link. When
                    // there are no extras, nothing is recorded.
                    Bundle args = intent.getExtras();

                    if (args != null) {
                        String uri = args.getString("intent_extra_fragment");
                        recordLaunchApp(Source.Scheme, null, uri);
                    }
                    return;

                case "zhihu.intent.action.OPEN_URL":
                    recordLaunch(Source.Scheme, intent);
                    return;
                default:
                    break;
            }
            recordUriLaunch(intent, activity);
        }

    }


    private void recordPushLaunch(Push push) {
        AnalyticsCore.getInstance().trackPushLaunch(push.notificationId, push.action, push.title, push.url, push.sendAt, null, push.contentType, push.contentToken);
    }

    /**
     * Takes the package from the intent's explicit component and the link from its data URI; each
     * is null when absent.
     */
    private void recordLaunch(Source launchSource, Intent intent) {
        String package_name = intent.getComponent() != null ? intent.getComponent().getPackageName() : null;
        String url = intent.getData() != null ? intent.getData().toString() : null;
        recordLaunchApp(launchSource, package_name, url);
    }

    /**
     * Sets launchCode for Widge, Scheme and WebSearch only, builds launchInfo with the current
     * launchDesc, and reports the launch through AnalyticsCore. Example: a WebSearch while
     * appInForeground is false gives 247.
     */
    private void recordLaunchApp(Source launchSource, String package_name, String url) {
        if (launchSource == Source.Widge) {
            launchCode = appInForeground ? 242 : 241;
        } else if (launchSource == Source.Scheme) {
            launchCode = appInForeground ? 245 : 239;
        } else if (launchSource == Source.WebSearch) {
            launchCode = appInForeground ? 246 : 247;
        }

        launchInfo = new LaunchInfo.Builder().source(launchSource).package_name(package_name).launch_desc(launchDesc).link(url).build();
        Logger.log(TAG, "recordLaunchApp launchSource=" + launchSource);
        if (!TextUtils.isEmpty(url)) {
            Logger.log(TAG, "recordLaunchApp url=" + url);
        }
        AnalyticsCore.getInstance().trackAppLaunch(launchSource, package_name, url);
    }

    /**
     * The source is Scheme when the router portal flagged a launch or the activity is the WeChat
     * entry, otherwise Widge. The link is the raw data string, and no package is recorded.
     */
    private void recordUriLaunch(Intent intent, Activity activity) {
        recordLaunchApp(RouterPortalActivity.launched ? Source.Scheme
                        : activity instanceof WXEntryActivity ? Source.Scheme : Source.Widge,
                null, intent.getDataString());
    }


}
