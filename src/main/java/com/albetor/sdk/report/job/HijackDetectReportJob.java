/*
 * Builds the multipart upload body for a DNS hijack detection report. Device identifiers and a
 * time-based auth digest become text fields, and the report text is gzipped into a single file
 * part. The network type is captured once when the job is constructed, while the device fields and
 * the timestamp are read again each time createEntity runs. ConfigSync obtains the body through
 * createEntity. Any failure while building it is logged and passed to ErrorReporter, and the
 * method then returns null.
 */
package com.albetor.sdk.report.job;

import com.albetor.sdk.proxy.ProxyConfig;
import com.albetor.sdk.http.ConfigSync;
import com.albetor.sdk.http.MultipartBuilder;
import com.albetor.sdk.util.CryptoUtil;
import com.albetor.sdk.util.FileUtils2;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.wspx.DeviceInfo;
import com.albetor.sdk.wspx.ErrorReporter;
import com.albetor.sdk.wspx.Util;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * Report DNS hijack detect result to backend server.
 */
public class HijackDetectReportJob extends ConfigSync {

    private static final String logTag = Logger.tag("HijackDetectReportJob");

    private final String data;
    private final String networkType;

    public HijackDetectReportJob(String data) {
        super(HijackDetectReportJob.class.getName());
        this.data = data;
        // Read at construction, so the report carries the network type from when this job was
        // created, not from when the body is built.
        networkType = ProxyConfig.getInstance().getNetworkInfo().getNetworkType();
    }

    @Override
    protected final HttpEntity createEntity() {
        HttpEntity entity = null;

        try {
            final DeviceInfo deviceInfo = DeviceInfo.getInstance();
            final String imei = deviceInfo.getImei();
            final String imsi = deviceInfo.getImsi();
            final String categoryCode = deviceInfo.getPlatform();
            final String appPackage = deviceInfo.getPackageName();
            // Milliseconds since the epoch. This one value is sent as the timestamp field and also
            // mixed into authKey, so both fields must come from this variable.
            final long timestamp = new Date().getTime();
            final String authKey = Util.Digest.hashData(
                    String.valueOf(timestamp) + "AUTH_SALT_PLACEHOLDER" + appPackage);

            Map<String, String> map = new HashMap<String, String>();
            map.put("type", "maa-dns");
            map.put("codec", "gzip");
            map.put("platform", categoryCode);
            // IMEI and IMSI are only ever sent encrypted through CryptoUtil; every other field is
            // plain text.
            map.put("imei", CryptoUtil.encrypt(imei, "ENCRYPTION_KEY_PLACEHOLDER"));
            map.put("imsi", CryptoUtil.encrypt(imsi, "ENCRYPTION_KEY_PLACEHOLDER"));
            map.put("packageName", appPackage);
            map.put("timestamp", String.valueOf(timestamp));
            map.put("authKey", authKey);
            map.put("networkType", networkType);

            Logger.logValue(logTag, "hijack detect report", map.toString());
            MultipartBuilder builder = new MultipartBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                builder.addField(entry.getKey(), entry.getValue());
            }

            // data.getBytes() uses the platform default charset before gzip compression.
            builder.addFile("filename", "dnslog.gzip",
                    FileUtils2.gzip(data.getBytes()), true);

            // The builder itself is the HttpEntity. The local entity stays null and is returned
            // only when an exception was caught.
            return builder;
        } catch (Throwable e) {
            Logger.logError(logTag, "get entity error", e);
            ErrorReporter.getInstance().report(e);
        }

        return entity;
    }
}
