package com.albetor.sdk.speedtest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of probing one node: time to answer (ms), HTTP status, the node's CPU-Rates and X-PO-RTT headers
 * (-1 when not known), whether it is the configured destination, and the number of probes. merge averages
 * another probe of the same node into this one.
 */
public final class NodeInfo {
    private String host;
    private int elapsed;
    private int statusCode = -1;
    private double cpuRate = -1;
    private int rtt = -1;
    private boolean best;
    private int count;
    private int merged = 1;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setElapsed(int elapsed) {
        this.elapsed = elapsed;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public double getCpuRate() {
        return cpuRate;
    }

    public void setCpuRate(double cpuRate) {
        this.cpuRate = cpuRate;
    }

    public int getRtt() {
        return rtt;
    }

    public void setRtt(int rtt) {
        this.rtt = rtt;
    }

    public void setBest(boolean best) {
        this.best = best;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** Averages elapsed, cpu rate and rtt over the probes; a failed probe's status replaces 200. */
    public void merge(NodeInfo other) {
        elapsed = (elapsed * merged + other.elapsed) / (merged + 1);
        cpuRate = (cpuRate * merged + other.cpuRate) / (merged + 1);
        rtt = (rtt * merged + other.rtt) / (merged + 1);
        if (other.statusCode != 200) {
            statusCode = other.statusCode;
        }
        merged++;
    }

    public JSONObject toJson() {
        try {
            return new JSONObject().put("host", host).put("elapsed", elapsed).put("statusCode", statusCode)
                    .put("cpuRate", cpuRate).put("rtt", rtt).put("best", best).put("count", count);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
