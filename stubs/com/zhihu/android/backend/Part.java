/*
 * Backend stand-in (not the app): a group of endpoints of the in-memory HTTP server that replaces
 * the app's own servers in runs and tests. See BackendServer.
 */
package com.zhihu.android.backend;

/**
 * One part of the backend stand-in: registers its routes with {@link BackendServer#route} and
 * keeps its data under its own top-level keys of the seed JSON.
 */
public interface Part {
    void install(BackendServer server);
}
