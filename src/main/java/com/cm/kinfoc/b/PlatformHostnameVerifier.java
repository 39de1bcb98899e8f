/*
 * Hostname verifier that defers to the platform default captured once at class load, so it stays
 * in effect after this class is installed as the default.
 */
package com.cm.kinfoc.b;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class PlatformHostnameVerifier implements HostnameVerifier {
    // captured before the first instance replaces the process-wide default
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    final HttpSender outer;

    PlatformHostnameVerifier(HttpSender outer) {
        this.outer = outer;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
