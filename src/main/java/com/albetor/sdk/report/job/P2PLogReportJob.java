/*
 * Uploads a P2P log as a multipart body. Device identifiers, versions and a timestamp-based
 * authKey become text fields, and the raw bytes become a gzipped file part. ConfigSync obtains the
 * body from createEntity, and every field is gathered fresh on each call. On any error the method
 * only logs and returns null; it does not pass the error to ErrorReporter as the other report jobs
 * in this package do.
 */
package com.albetor.sdk.report.job;

import com.albetor.sdk.proxy.Proxy;
import com.albetor.sdk.http.ConfigSync;
import com.albetor.sdk.http.MultipartBuilder;
import com.albetor.sdk.util.CryptoUtil;
import com.albetor.sdk.util.FileUtils2;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.NetUtils;
import com.albetor.sdk.wspx.DeviceInfo;
import com.albetor.sdk.wspx.Util;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * Upload p2p log.
 */
public class P2PLogReportJob extends ConfigSync {

    private static final String logTag = Logger.tag("P2PLogReportJob");

    /**
     * Stored by reference, so later changes the caller makes to the array show up in the upload.
     */
    private final byte[] data;

    public P2PLogReportJob(byte[] data) {
        super(P2PLogReportJob.class.getName());
        this.data = data;
    }

    @Override
    protected final HttpEntity createEntity() {
        HttpEntity entity = null;
        try {
            final DeviceInfo deviceInfo = DeviceInfo.getInstance();
            // Both identifiers are encrypted before they are placed in any field; the plain values
            // are never kept.
            final String imsi = CryptoUtil.encrypt(deviceInfo.getImsi(), "ENCRYPTION_KEY_PLACEHOLDER");
            final String imei = CryptoUtil.encrypt(deviceInfo.getImei(), "ENCRYPTION_KEY_PLACEHOLDER");
            final String packageName = deviceInfo.getPackageName();
            // The timestamp comes as a string from NetUtils, unlike the Date-based value in
            // HijackDetectReportJob. It feeds both the timestamp field and authKey.
            final String timestamp = NetUtils.getTimestamp();
            final String authKey = Util.Digest.hashData(
                    String.valueOf(timestamp) + "AUTH_SALT_PLACEHOLDER" + packageName);
            final String platform = deviceInfo.getPlatform();
            final String appVersion = deviceInfo.getAppVersion();
            final String sdkVersion = Proxy.getVersion();

            Map<String, String> params = new HashMap<>();
            params.put("imei", imei);
            params.put("packageName", packageName);
            params.put("platform", platform);
            params.put("imsi", imsi);
            params.put("timestamp", timestamp);
            params.put("authKey", authKey);
            params.put("appVersion", appVersion);
            params.put("sdkVersion", sdkVersion);
            params.put("codec", "gzip");
            // The codec and type fields describe the gzip-compressed file part that is added
            // below.
            params.put("type", "maa_p2p");

            Logger.log(logTag, params.toString());

            final MultipartBuilder builder = new MultipartBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addField(entry.getKey(), entry.getValue());
            }

            builder.addFile("filename", "p2plog.gzip", FileUtils2.gzip(data), true);

            // Assigned only after the file part is added, so a failure in gzip leaves entity null.
            entity = builder;
        } catch (Throwable e) {
            Logger.logError(logTag, "getHttpEntity error", e);
        }

        return entity;
    }
}
