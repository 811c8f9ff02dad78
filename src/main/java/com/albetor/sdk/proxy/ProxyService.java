package com.albetor.sdk.proxy;

import com.albetor.android.matoid.service.mtunnel.HttpHandler;
import com.albetor.android.matoid.service.mtunnel.TunnelListener;
import com.albetor.sdk.wspx.ServiceException;
import com.albetor.sdk.wspx.WspxConfig;

/**
 * The tunnel service: started with the settings of the current network mode, controlled through the
 * tunnel's entry points; a non-zero answer of a control call becomes a ServiceException.
 */
public final class ProxyService {
    private final WspxConfig config;
    private final TunnelListener listener;

    public ProxyService(WspxConfig config, TunnelListener listener) {
        this.config = config;
        this.listener = listener;
    }

    /** 0 when the tunnel listens, otherwise the tunnel's error code. */
    public int start() {
        return HttpHandler.startService(config.loadBytes(listener.getNetworkMode()), listener);
    }

    /** The local port the tunnel listens on. */
    public int getPort() {
        return HttpHandler.getPort();
    }

    public void stop() {
        HttpHandler.stopService();
    }

    /** Settings of the P2P client. */
    public void configure(String client, long appId) {
        HttpHandler.configure(client, appId);
    }

    private static void check(int code) throws ServiceException {
        if (code != 0) {
            throw new ServiceException(code);
        }
    }

    public void setEnabled(boolean enabled) throws ServiceException {
        check(HttpHandler.setEnabled(enabled));
    }

    public void refresh() throws ServiceException {
        check(HttpHandler.refresh());
    }

    public void setAccelerated(boolean accelerated) throws ServiceException {
        check(HttpHandler.setAccelerated(accelerated));
    }

    /** The result comes later through TunnelListener.onHijackResult. */
    public void detectHijack(String[] hosts) throws ServiceException {
        check(HttpHandler.detectHijack(hosts));
    }

    /** The tunnel's auth value for a url. */
    public String queryHost(String url) throws ServiceException {
        String value = HttpHandler.queryHost(url);
        if (value == null) {
            throw new ServiceException(-1);
        }
        return value;
    }

    /** Gives the tunnel the settings of the network it now runs on. */
    public void resetNetwork() throws ServiceException {
        check(HttpHandler.resetNetwork(config.loadBytes(listener.getNetworkMode())));
    }

    public void activate() throws ServiceException {
        check(HttpHandler.activate());
    }
}
