package com.zenverix.tgzw;

import backend.BackendServer;

/**
 * One backend stand-in for the whole test JVM, started on a free port before the app's code reads its settings:
 * the server base-URL setting (tgzw.url) and the trust store that holds the hub's TLS key.
 */
public final class TestBackend {

    private TestBackend() {
    }

    public static synchronized String url() {
        if (System.getProperty("tgzw.url") == null) {
            BackendServer server = BackendServer.start(0);
            System.setProperty("javax.net.ssl.trustStore", server.getTrustStorePath());
            System.setProperty("javax.net.ssl.trustStorePassword", server.getTrustStorePassword());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("tgzw.url", server.getBaseUrl());
        }
        return System.getProperty("tgzw.url");
    }
}
