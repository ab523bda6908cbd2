/*
 * Backend stand-in (not the app): one endpoint of the in-memory HTTP server that replaces the
 * app's own servers in runs and tests. See BackendServer.
 */
package com.zhihu.android.backend;

/** Handles one route of the backend stand-in; runs while holding the server's lock. */
public interface Endpoint {
    Reply handle(Call call) throws Exception;
}
