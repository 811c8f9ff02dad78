package com.albetor.sdk.proxy.agent;

import android.content.Context;

import com.albetor.sdk.fdn.callback.FdnListener;
import com.albetor.sdk.proxy.Address;
import com.albetor.sdk.wspx.ProxyException;

import java.io.IOException;
import java.net.Socket;

/**
 * The FDN agent as FDNProxy drives it.
 */
public final class ProxyAgent {
    private final FdnAgent agent;

    private ProxyAgent(FdnAgent agent) {
        this.agent = agent;
    }

    /** Throws when the agent does not start. */
    public static ProxyAgent start(Context context, FdnListener listener) throws ProxyException {
        FdnAgent agent = FdnAgent.start(context, listener);
        if (agent == null) {
            throw new ProxyException("FDN agent did not start", -1);
        }
        return new ProxyAgent(agent);
    }

    public Socket connect(String host, int port, int timeout) {
        return agent.openSocket(host, port, timeout);
    }

    public void close(Socket socket) throws IOException {
        agent.releaseSocket(socket);
    }

    public Address getAddress() {
        return agent.getAddress();
    }

    public void supportWebview() {
        agent.applyProxy();
    }
}
