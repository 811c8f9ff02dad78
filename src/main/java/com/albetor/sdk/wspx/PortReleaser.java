package com.albetor.sdk.wspx;

import com.albetor.android.matoid.service.mtunnel.HttpHandler;

/**
 * Lets the tunnel drop its side of a client connection, known by the client's local port.
 */
public final class PortReleaser {
    private PortReleaser() {
    }

    public static void release(int localPort) {
        HttpHandler.releasePort(localPort);
    }
}
