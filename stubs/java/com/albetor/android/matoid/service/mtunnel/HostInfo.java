// Stand-in for the native tunnel library (libwsld) Java API's HostInfo: one host rule of the tunnel settings.
package com.albetor.android.matoid.service.mtunnel;

public class HostInfo {
    protected String ip;
    protected TunnelProtocol protocol;
    protected String url;
    protected int port;
    protected TunnelStrategy strategy;
    protected String domain;
    protected String remark;
    protected boolean tunnelEnabled;
    protected TunnelLevel level;
    protected NetType netType;

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setProtocol(TunnelProtocol protocol) {
        this.protocol = protocol;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setStrategy(TunnelStrategy strategy) {
        this.strategy = strategy;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTunnelEnabled(boolean tunnelEnabled) {
        this.tunnelEnabled = tunnelEnabled;
    }

    public void setLevel(TunnelLevel level) {
        this.level = level;
    }

    public void setNetType(NetType netType) {
        this.netType = netType;
    }
}
