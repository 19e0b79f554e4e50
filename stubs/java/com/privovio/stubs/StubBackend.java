/*
 * Stand-in infrastructure (stubs/): the one setting that points every replacement client at the
 * replacement back end (stubs/server). Nothing here is the maker's code.
 */
package com.privovio.stubs;

public final class StubBackend {
    private StubBackend() {}

    /** Base URL of the replacement back end, ending in '/'; the system property stub.backend.url overrides it. */
    public static String baseUrl() {
        String url = System.getProperty("stub.backend.url", "http://127.0.0.1:8631/");
        return url.endsWith("/") ? url : url + "/";
    }

    /** The same host as a WebSocket URL (ws:// or wss://), ending in '/'. */
    public static String webSocketUrl() {
        return baseUrl().replaceFirst("^http", "ws");
    }
}
