/*
 * Outcomes of a CloudIdLoader lookup, delivered on the main thread.
 */
package com.zhihu.android.cloudid;

interface CloudIdLoadListener {
    public void onNoCloudId();
    public void onLocalCloudId(String cloudId);
    public void onProviderCloudId(String cloudId);
}
