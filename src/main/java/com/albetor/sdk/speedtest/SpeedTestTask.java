/*
 * Runs the speed test off the main thread and reports its outcome to the MaaAgent. doInBackground
 * resolves the destination host into an extra IP, then runs one NioSpeedTest over all IPs for each
 * configured URL, using a request built for that URL and the configured mode. onPostExecute marks
 * the entries for the destination IP as best, queues a SpeedTestReportJob, and ends with
 * finishSpeedTest. It passes the job's best node when the report succeeds and the network id still
 * matches, and null otherwise.
 */
package com.albetor.sdk.speedtest;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.albetor.sdk.config.model.SpeedTestResult;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.NetUtils;
import com.albetor.sdk.proxy.agent2.MaaAgent;
import com.albetor.sdk.report.job.SpeedTestReportJob;
import com.albetor.sdk.wspx.ErrorReporter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 测速任务.
 */
public class SpeedTestTask extends AsyncTask<Void, Void, List<NodeInfo>> {
    static final String TAG = Logger.tag("SpeedTestor");
    final MaaAgent proxy;
    /**
     * Set through setNetworkId and compared in onSuccess with the agent's current network; if it
     * is never set it stays 0.
     */
    int networkId;
    private final SpeedTestResult config;
    /**
     * The IP resolved from the destination host; written in the background and read in
     * onPostExecute.
     */
    private String bestHost;

    public SpeedTestTask(MaaAgent proxy, SpeedTestResult config) {
        super();
        this.proxy = proxy;
        this.config = config;
    }

    /**
     * Mode 1 builds a GET with Cache-Control set to no-cache; any other mode builds a HEAD
     * carrying mato-app-id. X-MAA-Auth holds the agent's answer for the URL, or an empty value
     * when it has none. Each line ends in CRLF, and an empty line closes the head.
     */
    private String buildRequest(String url) {
        String maaAuth = this.proxy.queryHost(url);

        if (config.mode == 1) {
            return new StringBuilder().append(MessageFormat.format("GET {0} HTTP/1.1\r\n", url))
                    .append(MessageFormat.format("X-MAA-Auth: {0}\r\n", maaAuth != null ? maaAuth : ""))
                    .append("Cache-Control: no-cache\r\n")
                    .append("Accept: */*\r\n")
                    .append("\r\n").toString();
        }

        return new StringBuilder().append(MessageFormat.format("HEAD {0} HTTP/1.1\r\n", url))
                .append(MessageFormat.format("X-MAA-Auth: {0}\r\n", maaAuth != null ? maaAuth : ""))
                .append("mato-app-id: measured\r\n")
                .append("Accept: */*\r\n")
                .append("\r\n").toString();
    }

    private void reportResult(final List<NodeInfo> results) {
        if (results == null || results.isEmpty()) {
            Logger.warn(TAG, "speed test failed");
            proxy.finishSpeedTest(null);
        } else {
            Logger.info(TAG, "speed test finish");
            try {
                if (!TextUtils.isEmpty(bestHost)) {
                    for (NodeInfo res : results) {
                        if (res.getHost().equals(bestHost)) {
                            res.setBest(true);
                        }
                    }
                }
                // 上报结果
                final SpeedTestReportJob job = new SpeedTestReportJob(proxy, results, config.mode);
                job.setCallback(new SpeedTestReportJob.ResultCallback() {
                    @Override
                    public void onSuccess() {
                        int currentNetworkId = proxy.getNetworkInfo().getNetworkId();
                        if (networkId != currentNetworkId) {
                            // 网络变化，取消测速结果
                            Logger.debug(TAG, "speed test cancelled with network changed");
                            proxy.finishSpeedTest(null);
                        } else {
                            String bestNode = job.getBestNode();
                            Logger.info(TAG, "speed test report success, best ip: " + bestNode);
                            proxy.finishSpeedTest(bestNode);
                        }
                    }

                    @Override
                    public void onFailure(String reason) {
                        Logger.warn(TAG, "speed test report failed: " + reason);
                        proxy.finishSpeedTest(null);
                    }
                });
                proxy.addJob(job);
            } catch (Throwable error) {
                Logger.error(TAG, "speed report", error);
                ErrorReporter.getInstance().report(error);
                proxy.finishSpeedTest(null);
            }
        }
    }

    /**
     * 标注目标主机的IP节点
     */
    private void markBestHost(final List<NodeInfo> results) {
        if (!TextUtils.isEmpty(bestHost)) {
            for (NodeInfo res : results) {
                if (res.getHost().equals(bestHost)) {
                    res.setBest(true);
                }
            }
        }
    }

    /**
     * Returns one list covering all URLs, so a host usually appears once per URL. An error in one
     * URL's test is logged and the remaining URLs still run, while an error outside that loop
     * returns null, which onPostExecute treats as failure.
     */
    private List<NodeInfo> runSpeedTest() {
        List<NodeInfo> results = null;
        try {
            List<String> hosts = config.ips;
            List<String> urls = config.urls;
            String destHost = proxy.getCurrentSettings().getDestHost();
            if (destHost != null) {
                bestHost = NetUtils.resolveHost(destHost);
                // When absent, the resolved IP is added into config.ips itself, so it is tested
                // like the configured ones.
                if (bestHost != null && !hosts.contains(bestHost)) {
                    hosts.add(bestHost);
                }
                Logger.debug(TAG, "destHost: " + destHost + ", ip: " + bestHost);
            }

            Logger.debug(TAG, "speed test ips: ");
            for (String host : hosts) {
                Logger.debug(TAG, "ip: " + host);
            }
            results = new ArrayList<NodeInfo>();
            for (String url : urls) {
                try {
                    String request = buildRequest(url);
                    // A new NioSpeedTest is built for each URL because each instance closes its
                    // selector after one run.
                    NioSpeedTest test = new NioSpeedTest(hosts, request, config.mode);
                    results.addAll(test.runTest());
                } catch (Throwable e) {
                    Logger.error(TAG, "nio speed test error", e);
                }
            }
        } catch (Throwable e) {
            results = null;
        }
        return results;
    }

    /**
     * 开始测速
     */
    public final void start() {
        // AsyncTask allows execute only once per instance, and it is meant to be called on the
        // main thread.
        this.execute();
    }

    /**
     * 网络id
     */
    public final void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    @Override
    protected final List<NodeInfo> doInBackground(Void... params) {
        // Runs on the AsyncTask background thread, so the blocking select loop stays off the main
        // thread.
        return runSpeedTest();
    }

    @Override
    protected final void onPostExecute(final List<NodeInfo> results) {
        // A null list, from an outer error, or an empty one skips reporting and ends the test with
        // null.
        if (results == null || results.isEmpty()) {
            Logger.warn(TAG, "speed test failed");
            proxy.finishSpeedTest(null);
        } else {
            Logger.info(TAG, "speed test finish");
            try {
                // Every entry for the destination IP is marked, which can be one per URL.
                if (!TextUtils.isEmpty(bestHost)) {
                    for (NodeInfo res : results) {
                        if (res.getHost().equals(bestHost)) {
                            res.setBest(true);
                        }
                    }
                }
                // 上报结果
                final SpeedTestReportJob job = new SpeedTestReportJob(proxy, results, config.mode);
                job.setCallback(new SpeedTestReportJob.ResultCallback() {
                    @Override
                    public void onSuccess() {
                        // The network id is read again only when the report succeeds, so a network
                        // switch during the test or the report discards the best node.
                        int currentNetworkId = proxy.getNetworkInfo().getNetworkId();
                        if (networkId != currentNetworkId) {
                            // 网络变化，取消测速结果
                            Logger.debug(TAG, "speed test cancelled with network changed");
                            proxy.finishSpeedTest(null);
                        } else {
                            String bestNode = job.getBestNode();
                            Logger.info(TAG, "speed test report success, best ip: " + bestNode);
                            proxy.finishSpeedTest(bestNode);
                        }
                    }

                    @Override
                    public void onFailure(String reason) {
                        Logger.warn(TAG, "speed test report failed: " + reason);
                        proxy.finishSpeedTest(null);
                    }
                });
                proxy.addJob(job);
            } catch (Throwable error) {
                Logger.error(TAG, "speed report", error);
                ErrorReporter.getInstance().report(error);
                // An error while setting up the report still ends the test through
                // finishSpeedTest, with null.
                proxy.finishSpeedTest(null);
            }
        }
    }
}
