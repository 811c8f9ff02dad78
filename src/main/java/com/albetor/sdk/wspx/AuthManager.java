package com.albetor.sdk.wspx;

import com.albetor.sdk.config.model.Config2;
import com.albetor.sdk.proxy.agent2.LocalSettings;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.wspx.report.JobContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the state of the licence check (last success, failures, rejection) and the saved crash records
 * (<crashDir>/<id>.json). The crash stores (CrashStorage, CrashStore) use only the record part.
 */
public class AuthManager {
    private static final String TAG = Logger.tag("AuthManager");
    private static final String KEY_AUTH_TIME = "auth_time";

    private final LocalSettings settings;
    private final Config2 config;
    private int failures;
    private boolean rejected;

    public AuthManager(LocalSettings settings, Config2 config) {
        this.settings = settings;
        this.config = config;
    }

    protected AuthManager() {
        this(null, null);
    }

    private long lastAuthTime() {
        try {
            return Long.parseLong(settings.getString(KEY_AUTH_TIME, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Sent with each auth request: time of the last success and failures since. */
    public String getAuthInfo() {
        try {
            return new JSONObject().put("lastAuthTime", lastAuthTime()).put("failures", failures).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** The server answers 401 or 403 when it refuses the licence. */
    public void onAuthFailed(int status) {
        failures++;
        rejected = status == 401 || status == 403;
    }

    public boolean isRejected() {
        return rejected;
    }

    public void onAuthSucceeded() {
        failures = 0;
        rejected = false;
        settings.putString(KEY_AUTH_TIME, String.valueOf(System.currentTimeMillis()));
    }

    /** True when the last success is older than the auth period of the configuration. */
    public boolean needAuth() {
        long period = config.getAuthPeriod() * 60000L;
        return period <= 0 || System.currentTimeMillis() - lastAuthTime() >= period;
    }

    /* ---------------- crash records ---------------- */

    private static File recordFile(String id) {
        return new File(DeviceInfo.getInstance().getCrashDir(), id + ".json");
    }

    public void save(JobContext record) {
        File file = recordFile(record.getId());
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(record.toJson().getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Logger.error(TAG, "save crash record error", e);
        }
    }

    public void remove(JobContext record) {
        recordFile(record.getId()).delete();
        record.getLogFile().delete();
    }

    public List<JobContext> loadAll() {
        List<JobContext> list = new ArrayList<JobContext>();
        File[] files = new File(DeviceInfo.getInstance().getCrashDir()).listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.getName().endsWith(".json")) {
                    continue;
                }
                try {
                    byte[] data = new byte[(int) f.length()];
                    DataInputStream in = new DataInputStream(new FileInputStream(f));
                    try {
                        in.readFully(data);
                    } finally {
                        in.close();
                    }
                    list.add(new JobContext(new JSONObject(new String(data, StandardCharsets.UTF_8))));
                } catch (Exception e) {
                    Logger.error(TAG, "unreadable crash record " + f.getName(), e);
                    f.delete();
                }
            }
        }
        return list;
    }
}
