package com.albetor.sdk.diagnosis;

import android.os.Build;

import com.albetor.sdk.proxy.Proxy;
import com.albetor.sdk.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络诊断结果
 */
public final class DetectionInfo {
    public int signalStrength;
    public List<String> ifconfigLines;

    public String mid = "";
    public String imsi = "";
    public String imei = "";
    public String networkType = "";
    public String dns = "";
    public String apn = "";
    public String localAddress = "";
    public int lac = 0;
    public int cid = 0;
    public boolean useMaa = true;
    public String appVersion = "";

    /**
     * A null list yields an empty array, so the "ifconfig" key is always written.
     */
    private static JSONArray toJsonArray(List<String> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (String s : list) {
                try {
                    array.put(s);
                } catch (Exception e) {
                    Logger.warn("DetectionInfo", "toJSONArray error: " + e.getMessage());
                }
            }
        }
        return array;
    }

    /**
     * Returns true only when the JSON was fully written; an existing file is overwritten, not
     * appended to.
     */
    public final boolean saveToFile(String logPath) {
        boolean success = false;
        FileOutputStream out = null;
        try {
            File file = new File(logPath);
            File parent = file.getParentFile();
            // The parent directory must exist before createNewFile, which does not create missing
            // directories.
            if (parent.exists() || parent.mkdirs()) {
                if (!file.exists()) {
                    boolean created;
                    try {
                        created = file.createNewFile();
                    } catch (IOException e) {
                        created = false;
                    }
                    if (!created) {
                        Logger.warn("DetectionInfo", "create file failed");
                        return false;
                    }
                }
                JSONObject object = new JSONObject();
                object.put("useMAA", this.useMaa);
                object.put("imsi", this.imsi);
                object.put("imei", this.imei);
                object.put("networkType", this.networkType);
                object.put("signalStrength", this.signalStrength);
                object.put("dns", this.dns);
                object.put("apn", this.apn);
                // The JSON key is "localhost" although the field is localAddress.
                object.put("localhost", this.localAddress);
                object.put("lac", this.lac);
                object.put("cid", this.cid);
                object.put("ifconfig", toJsonArray(this.ifconfigLines));
                object.put("platform", "android/" + Build.VERSION.RELEASE);
                object.put("model", Build.MODEL);
                object.put("mid", this.mid);
                object.put("sdkVersion", Proxy.getVersion());
                object.put("appVersion", this.appVersion);

                out = new FileOutputStream(file);
                out.write(object.toString().getBytes("utf-8"));
                success = true;
            }
        } catch (Throwable e) {
            Logger.error("DetectionInfo", "save to file error", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return success;
    }
}
