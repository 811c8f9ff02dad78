package com.albetor.sdk.core.fdn;

import java.security.KeyStore;

import javax.net.ssl.TrustManagerFactory;

/**
 * Loads the device's trusted certificates, which the FDN connections are checked against.
 */
public final class CertChecker {
    private CertChecker() {
    }

    /** False when the local certificate store cannot be loaded or holds no trust manager. */
    public static boolean initLocalCertificate() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            return tmf.getTrustManagers().length > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
