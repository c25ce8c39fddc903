/*
 * Builds a trust store from each file in the assets "certs" folder, each read as an X.509
 * certificate. It then gives the OkHttp client a TLS socket factory that trusts just those
 * certificates.
 */
package com.cyroza.common.utils;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Pins the HTTPS trust of a client to the certificates shipped in the app's assets/certs folder.
 */
public class OKHttpsUtil {

    private static final String CERT_DIR = "certs";

    /** Trusts only the shipped certificates; with none shipped the client keeps the system's trust. */
    public static void setCertificates(Context context, OkHttpClient client) {
        try {
            String[] names = context.getAssets().list(CERT_DIR);
            if (names == null || names.length == 0) {
                return;
            }
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) makes an empty store in memory, so only the shipped certificates end up
            // in it.
            keyStore.load(null);
            for (int i = 0; i < names.length; i++) {
                InputStream in = context.getAssets().open(CERT_DIR + "/" + names[i]);
                try {
                    // Each alias is the file's index, "0", "1" and so on, which keeps aliases
                    // distinct.
                    keyStore.setCertificateEntry(Integer.toString(i), factory.generateCertificate(in));
                } finally {
                    in.close();
                }
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // With no key managers the client presents no certificate of its own; a null random
            // source takes the default.
            sslContext.init(null, tmf.getTrustManagers(), null);
            client.setSslSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            // Any failure lands here before the socket factory is set, so the client keeps its
            // previous trust.
            AppDebug.e("OKHttpsUtil", "certificates not installed: " + e);
        }
    }
}
