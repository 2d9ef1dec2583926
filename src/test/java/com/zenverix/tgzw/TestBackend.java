package com.zenverix.tgzw;

import backend.BackendServer;

import java.security.Provider;
import java.security.Security;
import java.util.Arrays;

import javax.net.ssl.SSLContext;

/**
 * One backend stand-in for the whole test JVM, started on a free port before the app's code reads its settings:
 * the server base-URL setting (tgzw.url) and the trust store that holds the hub's TLS key.
 */
public final class TestBackend {
    /** The running stand-in, for tests that check what it recorded. */
    public static BackendServer server;

    private TestBackend() {
    }

    public static synchronized String url() {
        if (System.getProperty("tgzw.url") == null) {
            prepareServerTls();
            server = BackendServer.start(0);
            System.setProperty("javax.net.ssl.trustStore", server.getTrustStorePath());
            System.setProperty("javax.net.ssl.trustStorePassword", server.getTrustStorePassword());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("tgzw.url", server.getBaseUrl());
        }
        return System.getProperty("tgzw.url");
    }

    /**
     * Robolectric puts BouncyCastle among the security providers; the JDK's own TLS, which the hub stand-in serves
     * with, sets itself up once per JVM and fails on BouncyCastle's curves, so it is set up here without them.
     */
    private static void prepareServerTls() {
        Provider[] providers = Security.getProviders();
        int position = Arrays.asList(providers).indexOf(Security.getProvider("BC"));
        if (position >= 0) Security.removeProvider("BC");
        try {
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(null, null, null);
            context.createSSLEngine();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            if (position >= 0) Security.insertProviderAt(providers[position], position + 1);
        }
    }
}
