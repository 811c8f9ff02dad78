/*
 * Posts speed test results for a list of nodes as a JSON body and reads back which node the server
 * picked. The constructor fixes the network type, node list and probe type and adds a
 * host-tracking header. createEntity builds the request, and handleResponse decrypts and parses
 * the reply. The result is exposed through getBestNode and an optional ResultCallback, which must
 * be set before the request runs because both failure paths read it at that moment. The
 * HostIpTracker is static, so every instance updates the same host data from response headers.
 */
package com.albetor.sdk.report.job;

import com.albetor.sdk.config.server.Config2;
import com.albetor.sdk.proxy.Proxy;
import com.albetor.sdk.proxy.agent2.MaaAgent;
import com.albetor.sdk.http.HostIpTracker;
import com.albetor.sdk.http.HttpRequestJob;
import com.albetor.sdk.speedtest.NodeInfo;
import com.albetor.sdk.util.CryptoUtil;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.NetUtils;
import com.albetor.sdk.wspx.DeviceInfo;
import com.albetor.sdk.wspx.ErrorReporter;
import com.albetor.sdk.wspx.Util;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Upload speed test results
 *
 */
public final class SpeedTestReportJob extends HttpRequestJob {

    private static final String logTag = Logger.tag("SpeedTestReportJob");
    
    /**
     * Built once, when the class loads, from Config2.baseUrl.
     */
    private static final String reportUrl = Config2.baseUrl + "/frontoffice/reportNodeList";
    
    /**
     * Shared by all instances and built with AuthJob.hostIps.
     */
    private static final HostIpTracker jobType = new HostIpTracker("speed-test", AuthJob.hostIps);
    
    private final String networkType;
    private final List<NodeInfo> nodeList;
    private final int probeType;
    
    /**
     * Null until a successful response names a node.
     */
    private String bestNode;
    private int attemptCount;
    private ResultCallback callback;

    public SpeedTestReportJob(MaaAgent agent, List<NodeInfo> nodeList, int probeType) {
        super(SpeedTestReportJob.class.getName());
        this.nodeList = nodeList;
        this.probeType = probeType;
        this.networkType = agent.getNetworkInfo().getNetworkType();
        // The tracking header is created once per job, at construction.
        addHeader(jobType.createHeader());
    }
    
    @Override
    protected final String getUrl() {
        return reportUrl;
    } 
    
    public final void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected final void onFailure(String reason) {
        if (callback != null) {
            callback.onFailure(reason);
        }
    }

    @Override
    protected final void handleResponse(String content, int statusCode, Header[] headers) {
        // Starts true but is either replaced by the parsed flag or set false on any error, so the
        // finally block reports exactly one outcome.
        boolean success = true;
        
        String errorMsg = null;
        
        try {
            // Update host ips from the response headers.
            jobType.updateHostIp(headers);
            
            // The response body is encrypted; decrypt it before logging and parsing.
            String decrypted = CryptoUtil.decrypt(content, "ENCRYPTION_KEY_PLACEHOLDER");
            
            Logger.logValue(logTag, "human readable response", decrypted);
            
            JSONObject json = new JSONObject(decrypted);

            // A missing success key counts as failure.
            success = json.optBoolean("success", false);
            
            if (success) {
                // If the server omits node, bestNode stays null, yet onSuccess still fires.
                bestNode = json.optString("node", null);
                Logger.logValue(logTag, "the best node is", bestNode);
            } else {
                // errorMsg stays null when the server omits it or when parsing throws, so
                // onFailure may receive null.
                errorMsg = json.optString("errorMsg", null);
            }
        } catch (Throwable e) {
            Logger.logError(logTag, "parse speed test response error", e);
            // The raw, still-encrypted content is reported together with the error.
            ErrorReporter.getInstance().reportWithContent(e, content);
            success = false;
        } finally {
            // Runs even after an exception, so each handled response triggers exactly one callback
            // method.
            if (callback != null) {
                if (success) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(errorMsg);
                }
            }
        }
    }

    @Override
    protected final HttpEntity createEntity() {
        HttpEntity entity = null;
        
        try {
            final DeviceInfo deviceInfo = DeviceInfo.getInstance();
            final String sdkVersion = Proxy.getVersion();
            final String packageName = deviceInfo.getPackageName();
            final String timestamp = NetUtils.getTimestamp();
            final String authKey = Util.Digest.hashData(
                    String.valueOf(timestamp) + "AUTH_SALT_PLACEHOLDER" + packageName);
            final String imei = CryptoUtil.encrypt(deviceInfo.getImei(), "ENCRYPTION_KEY_PLACEHOLDER");
            final String imsi = CryptoUtil.encrypt(deviceInfo.getImsi(), "ENCRYPTION_KEY_PLACEHOLDER");
            
            final JSONObject json = new JSONObject();
            // version is sent as the JSON number 2, while probeType keeps the int given to the
            // constructor.
            json.put("version", 2);
            json.put("imei", imei);
            json.put("packageName", packageName);
            json.put("timestamp", timestamp);
            json.put("authKey", authKey);
            json.put("sdkVersion", sdkVersion);
            json.put("platform", deviceInfo.getPlatform());
            json.put("appVersion", deviceInfo.getAppVersion());
            json.put("networkType", networkType);
            json.put("imsi", imsi);
            json.put("probeType", probeType);
            
            // A null node list omits nodeInfoList entirely, while an empty list sends an encrypted
            // empty JSON array.
            if (nodeList != null) {
                JSONArray array = new JSONArray();
                for (NodeInfo info : nodeList) {
                    array.put(info.toJson());
                }
                
                String nodeListStr = array.toString();
                Logger.logValue(logTag, "nodeInfoList", nodeListStr);
                
                // The node details are logged in plain form above but sent only in encrypted form.
                String encryptedNodeInfo = CryptoUtil.encrypt(nodeListStr, "ENCRYPTION_KEY_PLACEHOLDER");
                json.put("nodeInfoList", encryptedNodeInfo);
            }
            
            Logger.logValue(logTag, "speed report request", json.toString());
            
            // The body is the JSON text encoded as UTF-8. Any earlier failure, including an
            // encryption error, skips this line and leaves entity null.
            entity = new StringEntity(json.toString(), "UTF-8");
        } catch (Throwable e) {
            Logger.logError(logTag, "get entity error", e);
            ErrorReporter.getInstance().report(e);
        }

        return entity;
    }
    
    /**
     * Returns the node from a successful response, or null if none has arrived or the server sent
     * none.
     */
    public final String getBestNode() {
        return bestNode;
    }

    /**
     * result callback 
     */
    public interface ResultCallback {
        void onSuccess();
        void onFailure(String reason);
    }
}
