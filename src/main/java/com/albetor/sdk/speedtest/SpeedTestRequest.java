/*
 * Tracks one request to one host. send() stamps the start time; then either handleResponse fills
 * the elapsed time and the parsed status, CPU rate and RTT into a NodeInfo, or onTimeout marks the
 * request failed. NioSpeedTest reads startTimeMillis, isStarted, isReceived and isTimedOut to
 * decide timeouts and completion. ResponseParser turns the raw bytes of an HTTP response head into
 * numbers, using negative values for anything missing or unreadable.
 */
package com.albetor.sdk.speedtest;

import com.albetor.sdk.util.Logger;

import java.util.HashMap;

/**
 * {@link com.albetor.sdk.speedtest.SpeedTestTask}
 * 
 */
public final class SpeedTestRequest {
    private static final String TAG = Logger.tag("SpeedTestRequest");
    /**
     * Public so NioSpeedTest can compute the deadline; 0 means send() has not run yet.
     */
    public long startTimeMillis = 0;
    private boolean received = false;
    private boolean timedOut = false;
    /**
     * One NodeInfo per request, returned by getResult and later merged in place by NioSpeedTest.
     */
    private final NodeInfo result = new NodeInfo();
    private final int port;
    private final int mode;

    /**
     * @param host ip
     * @param port 端口
     * @param mode 模式（0:同时解析CPU-Rates与X-PO-RTT）
     */
    public SpeedTestRequest(String host, int port, int mode) {
        result.setHost(host);
        this.port = port;
        this.mode = mode;
    }

    public final NodeInfo getResult() {
        return result;
    }

    /**
     * Ignored once timed out, so a late reply cannot overwrite the timeout result. received is set
     * before parsing, so even a reply that fails to parse counts as answered. Example: a reply
     * with status 200 but a CPU-Rates value of abc makes parse return false, so the recorded
     * status is -2, not 200.
     */
    public final void handleResponse(byte[] response) {
        if (this.timedOut) {
            return;
        }

        this.received = true;
        Logger.debug(TAG, result.getHost() + " receive");
        NodeInfo res = this.result;
        // Elapsed covers connecting, writing and the first read, since the clock started at
        // send().
        res.setElapsed((int) (System.currentTimeMillis() - startTimeMillis));
        try {
            ResponseParser parser = new ResponseParser();
            if (parser.parse(response)) {
                res.setStatusCode(parser.statusCode);
                if (mode == 0) {
                    res.setCpuRate(parser.cpuRate);
                    res.setRtt(parser.rtt);
                }

            } else {
                res.setStatusCode(-2);
                if (mode == 0) {
                    res.setCpuRate(-2.0);
                    res.setRtt(-2);
                }
            }
        } catch (Throwable e) {
            // If parsing throws, the elapsed time is kept and the status fields keep whatever the
            // NodeInfo already held.
            Logger.error(TAG, "parse response error", e);
        }
    }

    public final boolean isReceived() {
        return received;
    }

    public final boolean isTimedOut() {
        return timedOut;
    }

    public final boolean isStarted() {
        // Depends on the wall-clock start time being greater than zero.
        return startTimeMillis > 0;
    }

    public final void send() {
        startTimeMillis = System.currentTimeMillis();
        Logger.debug(TAG, result.getHost() + " send");
    }

    public final void onTimeout() {
        this.timedOut = true;
        // From here on handleResponse drops any data, so this -1 status stays.
        this.result.setStatusCode(-1);
        Logger.debug(TAG, result.getHost() + " timeout");
    }

    public final String getHost() {
        return result.getHost();
    }

    public final int getPort() {
        return port;
    }

    /**
     * The fields start at the values reported when a header is absent: status -1, CPU rate and RTT
     * -2.
     */
    static final class ResponseParser {
        public int statusCode = -1;
        public double cpuRate = -2;
        public int rtt = -2;

        private static HashMap<String, String> parseHeaders(String[] headers) {
            HashMap<String, String> ret = new HashMap<String, String>();
            // Index 0 is the status line, so headers start at 1. Keys are cut at the first colon
            // and kept untrimmed and case-sensitive, so a header written as cpu-rates, or with a
            // space before its colon, does not match later lookups; values are trimmed, and a
            // repeated header keeps its last value.
            for (int i = 1; i < headers.length; ++i) {
                String header = headers[i];
                int index = header.indexOf(":");
                if (index == -1) {
                    continue;
                }
                String key = header.substring(0, index);
                try {
                    String val = header.substring(index + ":".length()).trim();
                    ret.put(key, val);
                } catch (IndexOutOfBoundsException e) {
                    Logger.error(TAG, "parse heads error", e);
                }
            }
            return ret;
        }

        /**
         * Returns false when no blank line ends the head, when the status line is not a version
         * starting with HTTP followed by a code and a reason, or when a numeric field fails to
         * parse; absent headers leave the defaults and still return true. Example: HTTP/1.1 200 OK
         * splits into three parts and gives 200, while HTTP/1.1 200 with no reason phrase has two
         * parts and fails.
         */
        public final boolean parse(byte[] response) {
            boolean ret = true;
            // 分割header与内容
            String responseStr = new String(response);
            int index = responseStr.indexOf("\r\n\r\n");
            if (index == -1) {
                return false;
            }
            String headStr = responseStr.substring(0, index);
            String[] responseHead = headStr.split("\r\n");
            ret = responseHead.length != 0;
            if (ret) {
                // <status-line> ::= <HTTP-version> <status-code> <reason-phrase>
                String[] statusLine = responseHead[0].split(" ");
                ret = statusLine.length >= 3;
                if (ret) {
                    ret = statusLine[0].startsWith("HTTP");
                    if (ret) {
                        // status code
                        try {
                            statusCode = Integer.parseInt(statusLine[1]);
                        } catch (NumberFormatException e) {
                            ret = false;
                            Logger.warn(TAG, "getResponseCode number format excepiton");
                        }
                        if (ret) {
                            HashMap<String, String> heads = parseHeaders(responseHead);
                            // cpu rate
                            if (heads.containsKey("CPU-Rates")) {
                                String cpuRateStr = heads.get("CPU-Rates");
                                try {
                                    cpuRate = Double.parseDouble(cpuRateStr);
                                    Logger.debug(TAG, "found cpuRate:" + cpuRate);
                                } catch (NumberFormatException e) {
                                    ret = false;
                                    Logger.warn(TAG, "getCpuRate number format excepiton");
                                }
                            }
                            if (ret) {
                                // rtt
                                if (heads.containsKey("X-PO-RTT")) {
                                    String rttStr = heads.get("X-PO-RTT");
                                    try {
                                        rtt = Integer.parseInt(rttStr);
                                        Logger.debug(TAG, "found rtt:" + rtt);
                                    } catch (NumberFormatException e) {
                                        ret = false;
                                        Logger.warn(TAG, "getRTT number format excepiton");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return ret;
        }
    }
}
