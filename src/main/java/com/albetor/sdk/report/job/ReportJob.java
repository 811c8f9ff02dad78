package com.albetor.sdk.report.job;

import android.os.Build;

import com.albetor.sdk.http.ConfigSync;
import com.albetor.sdk.http.MultipartBuilder;
import com.albetor.sdk.proxy.Proxy;
import com.albetor.sdk.util.FileUtils2;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.NetUtils;
import com.albetor.sdk.wspx.DeviceInfo;
import com.albetor.sdk.wspx.Util;
import com.albetor.sdk.wspx.job.JobContext;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Uploads one crash record as multipart "wspx-crash": the stack, the message and the native crash log, gzipped
 * as crash.gzip. It goes to the report url of the configuration unless the creator names another.
 */
public final class ReportJob extends ConfigSync {
    private static final String logTag = Logger.tag("ReportJob");

    private final JobContext context;
    private final String url;

    public ReportJob(JobContext context) {
        this(context, null);
    }

    public ReportJob(JobContext context, String url) {
        super(ReportJob.class.getName() + "-" + context.getId());
        this.context = context;
        this.url = url;
    }

    @Override
    protected String getUrl() {
        return url != null ? url : super.getUrl();
    }

    @Override
    protected HttpEntity createEntity() {
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        String packageName = deviceInfo.getPackageName();
        String timestamp = NetUtils.getTimestamp();
        MultipartBuilder builder = new MultipartBuilder();
        builder.addField("type", "wspx-crash");
        builder.addField("codec", "gzip");
        builder.addField("packageName", packageName);
        builder.addField("timestamp", timestamp);
        builder.addField("authKey", Util.Digest.hashData(timestamp + "YOUR_AUTH_SALT" + packageName));
        builder.addField("platform", deviceInfo.getPlatform());
        builder.addField("appVersion", deviceInfo.getAppVersion());
        builder.addField("sdkVersion", Proxy.getVersion());
        builder.addField("model", Build.MANUFACTURER + " " + Build.MODEL);
        builder.addField("crashId", context.getId());
        builder.addField("crashTime", String.valueOf(context.getTime()));
        StringBuilder text = new StringBuilder(context.getCrashInfo().getStack());
        if (context.getMessage() != null) {
            text.append("\n").append(context.getMessage());
        }
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        byte[] head = text.toString().getBytes(StandardCharsets.UTF_8);
        content.write(head, 0, head.length);
        File log = context.getLogFile();
        if (log.length() > 0) {
            try {
                byte[] data = new byte[(int) log.length()];
                DataInputStream in = new DataInputStream(new FileInputStream(log));
                try {
                    in.readFully(data);
                } finally {
                    in.close();
                }
                content.write('\n');
                content.write(data, 0, data.length);
            } catch (IOException e) {
                Logger.warn(logTag, "native crash log unreadable: " + e);
            }
        }
        builder.addFile("filename", "crash.gzip", FileUtils2.gzip(content.toByteArray()), true);
        return builder;
    }
}
