/*
 * Uploads an access log as a multipart body whose text fields and gzipped file part are all
 * assembled by the nested LogReportParams. Callers fill a LogReportParams through its setters and
 * pass it to the constructor. ConfigSync later calls createEntity, which delegates to
 * params.createEntity and turns any thrown error into a logged, reported null result. Unlike the
 * other report jobs here, identifiers, timestamp and authKey are not computed in this class; they
 * are sent exactly as the setters supplied them.
 */
package com.albetor.sdk.report.job;

import android.os.Build;

import com.albetor.sdk.proxy.Proxy;
import com.albetor.sdk.http.ConfigSync;
import com.albetor.sdk.http.MultipartBuilder;
import com.albetor.sdk.report.ReportUtils;
import com.albetor.sdk.util.FileUtils2;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.wspx.ErrorReporter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * Report the access log to the backend server.
 */
public class LogReportJob extends ConfigSync {

    private static final String logTag = Logger.tag("LogReportJob");

    /**
     * Held by reference, so setter calls made after construction still change the body built by
     * createEntity.
     */
    private final LogReportParams params;

    public LogReportJob(LogReportParams params) {
        super(LogReportJob.class.getName());
        this.params = params;
    }

    @Override
    public final HttpEntity createEntity() {
        HttpEntity entity = null;
        try {
            // Any Throwable, including the IOException declared by params.createEntity, is caught
            // below, so the caller gets null rather than an exception.
            entity = params.createEntity();
        } catch (Throwable e) {
            Logger.logError(logTag, "get entity error", e);
            ErrorReporter.getInstance().report(e);
        }

        return entity;
    }

    /**
     * parameter class
     */
    public final static class LogReportParams {
        /**
         * Starts at 2 and is sent as the version field.
         */
        private int version = 2;
        private String packageName;
        private boolean edgeChanged;
        private int serviceType;
        private String networkType;
        private boolean viaProxy;
        private String timestamp;
        private String imei;
        private String imsi;
        private String authKey;
        private String platform;
        private String appVersion;
        private String resolution;
        private boolean reportFirstTime;
        /**
         * Raw log bytes that are gzipped into the file part, so they must be set before
         * createEntity is called.
         */
        private byte[] content;
        /**
         * Serialized through ReportUtils.toJsonArray into the single dnsList text field.
         */
        private List<String> dnsList;

        /**
         * Flattens every field to a string. Ints and booleans go through String.valueOf, so unset
         * ones appear as 0 or false, while unset string fields are put into the HashMap as null
         * values.
         */
        private Map<String, String> buildParams() {
            Map<String, String> map = new HashMap<String, String>();
            map.put("version", String.valueOf(version));
            map.put("type", "wspx-client");
            map.put("codec", "gzip");
            map.put("imei", imei);
            map.put("imsi", imsi);
            map.put("packageName", packageName);
            map.put("networkType", networkType);
            map.put("viaProxy", String.valueOf(viaProxy));
            map.put("serviceType", String.valueOf(serviceType));
            map.put("timestamp", timestamp);
            map.put("authKey", authKey);
            map.put("platform", platform);
            map.put("appVersion", appVersion);
            map.put("resolution", resolution);
            // sdkVersion and model are read when the map is built, not supplied through setters.
            map.put("sdkVersion", Proxy.getVersion());
            map.put("reportFirstTime", String.valueOf(reportFirstTime));
            // Manufacturer and model are joined by one space into a single field.
            map.put("model", android.os.Build.MANUFACTURER + " " + Build.MODEL);
            map.put("edgeChanged", String.valueOf(edgeChanged));
            map.put("dnsList", ReportUtils.toJsonArray(dnsList).toString());
            return map;
        }

        /**
         * Logs the full field map, then adds each entry as a text field in HashMap iteration order
         * rather than the order used in buildParams. The content bytes are appended last as the
         * gzipped file accesslog.gzip.
         */
        public final HttpEntity createEntity() throws IOException {
            Map<String, String> map = buildParams();

            Logger.log(logTag, "Log report content: " + map.toString());

            MultipartBuilder builder = new MultipartBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                builder.addField(entry.getKey(), entry.getValue());
            }

            builder.addFile("filename", "accesslog.gzip", FileUtils2.gzip(content), true);

            return builder;
        }

        public final void setServiceType(int type) {
            this.serviceType = type;
        }

        public final void setNetworkType(String networkType) {
            this.networkType = networkType;
        }

        public final void setDnsList(List<String> dnsList) {
            this.dnsList = dnsList;
        }

        public final void setReportFirstTime(boolean reportFirstTime) {
            this.reportFirstTime = reportFirstTime;
        }

        public final void setContent(byte[] content) {
            this.content = content;
        }

        public final void setVersion(int version) {
            this.version = 2;
        }

        public final void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public final void setEdgeChanged(boolean edgeChanged) {
            this.edgeChanged = edgeChanged;
        }

        public final void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public final void setViaProxy(boolean viaProxy) {
            this.viaProxy = viaProxy;
        }

        public final void setImei(String imei) {
            this.imei = imei;
        }

        public final void setImsi(String imsi) {
            this.imsi = imsi;
        }

        public final void setAuthKey(String authKey) {
            this.authKey = authKey;
        }

        public final void setPlatform(String platform) {
            this.platform = platform;
        }

        public final void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public final void setResolution(String resolution) {
            this.resolution = resolution;
        }
    }

}
