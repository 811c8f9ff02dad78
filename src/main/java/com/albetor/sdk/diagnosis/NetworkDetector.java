package com.albetor.sdk.diagnosis;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.albetor.sdk.config.server.Config2;
import com.albetor.sdk.wspx.DeviceInfo;
import com.albetor.sdk.http.WspxHttpClient;
import com.albetor.sdk.proxy.Address;
import com.albetor.sdk.proxy.Proxy;
import com.albetor.sdk.proxy.agent2.LocalSettings;
import com.albetor.sdk.proxy.agent2.MaaAgent;
import com.albetor.sdk.util.FileUtils2;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.NetUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * 网络诊断工具
 */
public final class NetworkDetector {
    private static final String TAG = "NetWorkDetection";

    private static final int MSG_DETECTION_DONE = 0;

    public interface DetectionCallback {
        void onDetectionFinished(String detectionResultLogPath);
    }

    /**
     * 在代理地址可用时进行网络诊断<br/>
     * 代理地址不可用时，进行简单的网络状态诊断
     */
    public static void startDetection(MaaAgent proxyManager, Context context, Proxy.NetworkDetectListener listener) {
        // Without an agent or proxy address, only a minimal record is saved and uploaded; the full
        // probe runs only through the agent.
        if ((proxyManager == null) || (proxyManager.getAddress() == null)) {
            Logger.debug(TAG, "network diagnose with useMAA=false");
            DetectionInfo info = new DetectionInfo();
            info.useMaa = false;
            // A fresh random id per run, sent with every upload so the server can group them.
            info.mid = UUID.randomUUID().toString();
            info.appVersion = NetUtils.getAppVersion(context);
            if (proxyManager != null) {
                info.networkType = proxyManager.getNetworkInfo().getNetworkType();
            }
            String locDir = NetUtils.getStorageDir(context);
            String logPath = getLogPath(locDir);
            boolean success = info.saveToFile(logPath);
            if (listener != null) {
                // The listener gets null instead of a path when saving failed.
                listener.onDetectionFinished(success ? logPath : null);
            }

            // upload log file
            String serverConfig = LocalSettings.getInstance(context).getConfigJson();
            // Uploading needs a cached server config holding a report URL; without one the run
            // ends after the local save.
            if (!TextUtils.isEmpty(serverConfig)) {
                Config2 config = Config2.parse(serverConfig);
                if (config == null) return;
                String url = config.getReportConfig().getUrl();
                if (TextUtils.isEmpty(url)) {
                    Logger.warn(TAG, "network diagnosis report url is empty");
                    return;
                }
                String packageName = context.getPackageName();
                try {
                    // The file is gzipped even if saving failed, so a missing or partial file can
                    // still be read here.
                    byte[] data = FileUtils2.gzip(new File(logPath));
                    NetworkDetectionReport job = new NetworkDetectionReport(packageName, url, info.mid, "wspx-diagnose-one", data, "netdiagnosis.gzip");
                    WspxHttpClient.getInstance().execute(job);
                } catch (IllegalArgumentException e) {
                } catch (IOException e) {
                }
            }
        } else {
            proxyManager.startNetworkDetection(listener);
        }
    }

    /**
     * Both the standalone and the agent paths write to this one file, so a later run overwrites an
     * earlier one.
     */
    public static String getLogPath(String locDir) {
        return locDir + File.separator + "com.maa.sdk" + File.separator + "netdiagnosis.log";
    }

    final MaaAgent proxyManager;
    final DetectionThread detectionThread;

    final String logPath;
    int signalStrength;
    String accessLogPath;

    DetectionCallback callback;

    public NetworkDetector(MaaAgent proxyManager, Address address) {
        this.proxyManager = proxyManager;
        logPath = getLogPath(MaaAgent.getRuntimeInfo().getStorageDir());
        detectionThread = new DetectionThread(handler, this.proxyManager, address);
    }

    /**
     * Bound to the main looper, so uploadResults runs on the main thread and not on the detection
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DETECTION_DONE:
                    uploadResults();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs after the detection thread posts MSG_DETECTION_DONE; nothing is uploaded if the result
     * file could not be saved.
     */
    private void uploadResults() {
        Logger.info(TAG, "network detction finished");
        // The thread has finished filling this object before its message is sent, so it is read
        // without locking here.
        DetectionInfo lastResult = detectionThread.getInfo();
        lastResult.signalStrength = signalStrength;
        lastResult.mid = UUID.randomUUID().toString();
        String mid = lastResult.mid;

        boolean success = lastResult.saveToFile(logPath);
        if (callback != null) {
            callback.onDetectionFinished(success ? logPath : null);
        }
        if (success) {
            NetworkDetectionReport job = null;
            // upload log file
            String url = proxyManager.getConfig().getReportConfig().getUrl();
            DeviceInfo runtimeInfo = MaaAgent.getRuntimeInfo();
            String packageName = runtimeInfo.getPackageName();
            // Each of the four uploads has its own try so that one unreadable file does not stop
            // the others; all share the same mid.
            try {
                byte[] data = FileUtils2.gzip(new File(logPath));
                job = new NetworkDetectionReport(packageName, url, mid, "wspx-diagnose-one", data, "netdiagnosis.gzip");
                proxyManager.addJob(job);
            } catch (IllegalArgumentException e) {
            } catch (IOException e) {
            }
            // upload access log file before detection
            try {
                // accessLogPath is set only by setAccessBeforeDetect and is null until it is
                // called.
                byte[] data = FileUtils2.gzip(new File(accessLogPath));
                job = new NetworkDetectionReport(packageName, url, mid, "wspx-diagnose-two", data, "accesslog0.gzip");
                proxyManager.addJob(job);
            } catch (IllegalArgumentException e) {
            } catch (IOException e) {
            }
            // upload access log file
            try {
                byte[] data = FileUtils2.gzip(new File(runtimeInfo.getAccessLogPath()));
                job = new NetworkDetectionReport(packageName, url, mid, "wspx-diagnose-three", data, "accesslog.gzip");
                proxyManager.addJob(job);
            } catch (IllegalArgumentException e) {
            } catch (IOException e) {
            }
            // upload debug log file
            try {
                byte[] data = FileUtils2.gzip(new File(runtimeInfo.getDebugLogPath()));
                job = new NetworkDetectionReport(packageName, url, mid, "wspx-diagnose-four", data, "debug.gzip");
                proxyManager.addJob(job);
            } catch (IllegalArgumentException e) {
            } catch (IOException e) {
            }
        }
    }

    /**
     * Same four uploads as uploadResults, but under a mid given by the caller.
     */
    private void uploadResultsWithMid(String mid) {
        NetworkDetectionReport job = null;
        // upload log file
        String url = proxyManager.getConfig().getReportConfig().getUrl();
        DeviceInfo runtimeInfo = MaaAgent.getRuntimeInfo();
        String packageName = runtimeInfo.getPackageName();
        try {
            byte[] data = FileUtils2.gzip(new File(logPath));
            job = new NetworkDetectionReport(packageName, url, mid, "wspx-diagnose-one", data, "netdiagnosis.gzip");
            proxyManager.addJob(job);
        } catch (IllegalArgumentException e) {
        } catch (IOException e) {
        }
        // upload access log file before detection
        try {
            byte[] data = FileUtils2.gzip(new File(accessLogPath));
            job = new NetworkDetectionReport(packageName, url, mid, "wspx-diagnose-two", data, "accesslog0.gzip");
            proxyManager.addJob(job);
        } catch (IllegalArgumentException e) {
        } catch (IOException e) {
        }
        // upload access log file
        try {
            byte[] data = FileUtils2.gzip(new File(runtimeInfo.getAccessLogPath()));
            job = new NetworkDetectionReport(packageName, url, mid, "wspx-diagnose-three", data, "accesslog.gzip");
            proxyManager.addJob(job);
        } catch (IllegalArgumentException e) {
        } catch (IOException e) {
        }
        // upload debug log file
        try {
            byte[] data = FileUtils2.gzip(new File(runtimeInfo.getDebugLogPath()));
            job = new NetworkDetectionReport(packageName, url, mid, "wspx-diagnose-four", data, "debug.gzip");
            proxyManager.addJob(job);
        } catch (IllegalArgumentException e) {
        } catch (IOException e) {
        }
    }

    /**
     * 启动网络诊断
     */
    public final void start() {
        detectionThread.start();
    }

    /**
     * 设置访问日志
     *
     * @param signalStrength  接入点信号强度
     * @param accessLogPath   访问日志文件路径
     */
    public final void setAccessBeforeDetect(int signalStrength, String accessLogPath) {
        // The signalStrength argument is ignored: the stored value is always 0.
        this.signalStrength = 0;
        this.accessLogPath = accessLogPath;

        Logger.info(TAG, "signalStrength: " + this.signalStrength);
        Logger.info(TAG, "accessBeforeDetect: " + this.accessLogPath);
    }

    public final void setCallback(DetectionCallback callback) {
        this.callback = callback;
    }

    static final class DetectionThread extends Thread {
        private final Handler handler;
        private final MaaAgent proxyManager;
        private final Address address;
        private final DetectionInfo info;

        public DetectionThread(Handler handler, MaaAgent proxyManager, Address address) {
            this.handler = handler;
            this.proxyManager = proxyManager;
            this.address = address;
            this.info = new DetectionInfo();
        }

        private String readApn() {
            String extraInfo = "";
            try {
                ConnectivityManager cm = (ConnectivityManager) proxyManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo ni = cm.getActiveNetworkInfo();
                extraInfo = ni != null ? ni.getExtraInfo() : "";
            } catch (Throwable e) {
            }
            return extraInfo;
        }

        /**
         * Joins the servers with ';', e.g. two entries give "a;b"; an empty list gives "".
         */
        private static String readDnsServers() {
            List<String> dnsList = NetUtils.getDnsServers();
            if (!dnsList.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < dnsList.size(); i++) {
                    if (i > 0) {
                        sb.append(";");
                    }
                    sb.append(dnsList.get(i));
                }
                return sb.toString();
            } else {
                return "";
            }
        }

        /**
         * Runs "ifconfig" once for each interface and collects every output line; any failure
         * returns only the lines gathered so far.
         */
        private List<String> readInterfaces() {
            List<String> allifs = new ArrayList<String>();
            BufferedReader reader = null;
            try {
                List<String> interfaces = listInterfaceNames();
                for (int i = 0; i < interfaces.size(); i++) {
                    String ifname = interfaces.get(i);
                    Process process = Runtime.getRuntime().exec("ifconfig " + ifname);
                    // Each new reader replaces the previous one without closing it; only the last
                    // one is closed in finally.
                    reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        allifs.add(line);
                    }
                }
            } catch (Throwable e) {
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }
            return allifs;
        }

        private static List<String> listInterfaceNames() throws IOException {
            List<String> interfaces = new ArrayList<String>();
            Process process = Runtime.getRuntime().exec("netcfg");
            InputStream is = process.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("UP") && !line.contains("0.0.0.0/0")) {
                    String[] split = line.split(" ");
                    interfaces.add(split[0]);
                }
            }
            reader.close();
            return interfaces;
        }

        private void readCellLocation() {
            int lac = 0, cid = 0;
            TelephonyManager tm = (TelephonyManager) proxyManager.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            int phoneType = tm.getPhoneType();
            // On CDMA the base station latitude and longitude are stored in the lac and cid
            // fields; any other phone type leaves both at 0.
            if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                CdmaCellLocation location = (CdmaCellLocation) tm.getCellLocation();
                if (location != null) {
                    lac = location.getBaseStationLatitude();
                    cid = location.getBaseStationLongitude();
                }
            } else if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {
                GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
                if (location != null) {
                    lac = location.getLac();
                    cid = location.getCid();
                }
            }
            info.lac = lac;
            info.cid = cid;
        }

        private void probeConnectivity() {
            String[] urls = new String[]{
                    "http://www.baidu.com/", "http://www.sina.com.cn/"
            };
            // Each URL gets its own client, and the body is read to the end so the request fully
            // completes; errors are ignored because only the traffic matters.
            for (int i = 0; i < urls.length; i++) {
                HttpGet httpGet = new HttpGet(urls[i]);
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    // With an address, the probes go through that proxy so they show up in its
                    // access log.
                    if (address != null) {
                        // 通过代理访问
                        HttpHost proxy = new HttpHost(address.getHost(), address.getPort());
                        httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                    }
                    // A 20 s connect timeout and 20 s read timeout per URL.
                    HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 20 * 1000);
                    HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20 * 1000);
                    HttpResponse response = httpClient.execute(httpGet);
                    byte[] buf = new byte[1024];
                    try {
                        InputStream inputStream = response.getEntity().getContent();
                        while (inputStream.read(buf) != -1) {
                        }
                        inputStream.close();
                    } catch (IOException e) {
                    }
                    httpClient.getConnectionManager().shutdown();
                } catch (ClientProtocolException e) {
                } catch (IOException e) {
                } catch (Exception e) {
                }
            }
        }

        @Override
        public final void run() {
            try {
                DeviceInfo deviceInfo = MaaAgent.getRuntimeInfo();
                info.imei = deviceInfo.getImei();
                info.imsi = deviceInfo.getImsi();
                info.networkType = proxyManager.getNetworkInfo().getNetworkType();
                info.appVersion = deviceInfo.getAppVersion();
                info.apn = readApn();
                info.dns = readDnsServers();
                info.ifconfigLines = readInterfaces();

                info.signalStrength = 0;

                readCellLocation();

                info.localAddress = NetUtils.getHostAddress("localhost");

                probeConnectivity();
            } catch (Throwable e) {
                Logger.error(TAG, "network detction thread error", e);
            }
            // Sent outside the try so uploadResults always runs, even after an error.
            handler.sendMessage(Message.obtain(handler, MSG_DETECTION_DONE));
        }

        public final DetectionInfo getInfo() {
            return info;
        }
    }
}
