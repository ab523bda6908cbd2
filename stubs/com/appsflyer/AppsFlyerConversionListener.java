package com.appsflyer;

import java.util.Map;

/**
 * Stand-in for the attribution SDK's conversion listener (the SDK is not served by a registry):
 * the called members only.
 */
public interface AppsFlyerConversionListener {
    void onInstallConversionDataLoaded(Map<String, String> conversionData);

    void onInstallConversionFailure(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
