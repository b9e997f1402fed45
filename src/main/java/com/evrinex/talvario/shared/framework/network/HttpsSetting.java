package com.evrinex.talvario.shared.framework.network;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS setup for the shared OkHttpClient: certificates are checked against the system trust store.
 */
public final class HttpsSetting {

    /**
     * The trust manager behind the factory returned by getSafeSocketFactory; null until that runs.
     */
    public static X509TrustManager sX509TrustManager;

    private HttpsSetting() {
    }

    /**
     * Returns null when the platform gives no X509 trust manager, so the client keeps OkHttp's
     * default TLS setup.
     */
    public static SSLSocketFactory getSafeSocketFactory() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    sX509TrustManager = (X509TrustManager) manager;
                    SSLContext context = SSLContext.getInstance("TLS");
                    context.init(null, new TrustManager[]{sX509TrustManager}, new SecureRandom());
                    return context.getSocketFactory();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
