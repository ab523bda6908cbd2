/*
 * Chooses read and connect timeouts once in the constructor from a request type code and exposes
 * them read-only. The fields are final, so an instance never changes after it is built.
 */
package com.zhihu.android.sdk.launchad.model;

/**
 * Timeout profile in milliseconds for a request type: 71 (real-time launch, the user waits) and
 * 80 (fallback image) are short, 81 (tracking) shorter still, the rest (preload, caching) longer.
 */
public class NetworkTimeouts {
    private final int readTimeout;
    private final int connectTimeout;

    public NetworkTimeouts(int type) {
        switch (type) {
            case 71:
            case 80:
                readTimeout = 1500;
                connectTimeout = 1000;
                break;
            case 81:
                readTimeout = 1000;
                connectTimeout = 1000;
                break;
            // Any other code, unknown ones included, gets 10000 ms read and 5000 ms connect.
            default:
                readTimeout = 10000;
                connectTimeout = 5000;
                break;
        }
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }
}
