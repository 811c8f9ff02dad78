package com.albetor.sdk.diagnosis;

import com.albetor.sdk.wspx.ErrorReporter;
import com.albetor.sdk.wspx.WspxConfig.RateTable;
import com.albetor.sdk.http.HttpRequestJob;
import com.albetor.sdk.http.MultipartBuilder;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.NetUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * Uploads one gzipped diagnosis file as multipart form data to the report URL.
 */
public class NetworkDetectionReport extends HttpRequestJob {
    private static final String TAG = Logger.makeTag("NetworkDetectionReportJob");

    private com.google.a.a_2 callback;
    private final byte[] gzipData;
    private final String packageName;
    private final String mid;
    private final String reportType;
    private final String url;
    private final String fileName;

    public NetworkDetectionReport(String packageName, String url, String mid, String reportType, byte[] gzipData, String fileName) {
        super(NetworkDetectionReport.class.getSimpleName());
        this.packageName = packageName;
        this.gzipData = gzipData;
        this.mid = mid;
        this.reportType = reportType;
        this.url = url;
        this.fileName = fileName;
    }

    private void setCallback(com.google.a.a_2 callback) {
        this.callback = callback;
    }

    @Override
    protected final String getUrl() {
        return url;
    }

    @Override
    protected final HttpEntity getEntity() {
        try {
            // The authKey is derived from the auth prefix, a fixed key string and the package
            // name, so it is the same for every request from one app.
            String authKey = RateTable.hashString(NetUtils.getAuthPrefix() + "YOUR_AUTH_KEY" + packageName);

            Map<String, String> params = new HashMap<>();
            params.put("packageName", packageName);
            // Milliseconds since the epoch, taken when the entity is built.
            params.put("timestamp", String.valueOf(new Date().getTime()));
            params.put("authKey", authKey);
            params.put("codec", "gzip");
            params.put("type", reportType);
            params.put("mid", mid);

            Logger.debug(TAG, "network detection report request: " + params.toString());

            MultipartBuilder builder = new MultipartBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addPart(e.getKey(), e.getValue());
            }
            // The gzipped bytes go in the "filename" part, under the file name given to the
            // constructor.
            builder.addFilePart("filename", fileName, gzipData, true);
            return builder;
        } catch (Throwable e) {
            Logger.error(TAG, "get entity error", e);
            ErrorReporter.getInstance().report(e);
        }
        return null;
    }

    @Override
    protected final void onSuccess(String response, int statusCode, Header[] headers) {
        Logger.debug(TAG, fileName + " report success");
        try {
            // callback is only set through the private setCallback, which is never called here, so
            // it stays null.
            if (callback != null) {
            }
        } catch (Throwable e) {
            Logger.error(TAG, "parse network detection response error", e);
            ErrorReporter.getInstance().report(e);
        }
    }

    @Override
    protected final void onFailure(String response) {
        Logger.debug(TAG, fileName + " report failure");
        if (callback != null) {
        }
    }
}
