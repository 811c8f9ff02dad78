package com.albetor.sdk.proxy.agent2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.albetor.android.matoid.service.mtunnel.HttpHandler;
import com.albetor.android.matoid.service.mtunnel.TunnelListener;
import com.albetor.sdk.config.AccessLogConfig;
import com.albetor.sdk.config.ProxyPolicy;
import com.albetor.sdk.config.SettingsStore;
import com.albetor.sdk.config.model.Config2;
import com.albetor.sdk.config.model.HijackConfig;
import com.albetor.sdk.config.model.SpeedTestResult;
import com.albetor.sdk.diagnosis.NetworkDetector;
import com.albetor.sdk.tools.speedtest.SpeedTester;
import com.albetor.sdk.util.FileUtils2;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.NetUtils;
import com.albetor.sdk.util.SocketUtils;
import com.albetor.sdk.utils.schedule.ScheduledJob;
import com.albetor.sdk.utils.schedule.ScheduledTask;
import com.albetor.sdk.utils.schedule.TaskScheduler;
import com.albetor.sdk.http.ConfigSync;
import com.albetor.sdk.http.HttpJob;
import com.albetor.sdk.http.WspxHttpClient;
import com.albetor.sdk.report.job.AuthJob;
import com.albetor.sdk.report.job.HijackDetectReportJob;
import com.albetor.sdk.report.job.ReportJobFactory;
import com.albetor.sdk.proxy.Address;
import com.albetor.sdk.proxy.Proxy;
import com.albetor.sdk.proxy.ProxyBase;
import com.albetor.sdk.proxy.ProxyConfig;
import com.albetor.sdk.proxy.ProxyService;
import com.albetor.sdk.proxy.SystemProxy;
import com.albetor.sdk.wspx.AuthManager;
import com.albetor.sdk.wspx.CrashMonitor;
import com.albetor.sdk.wspx.DeviceInfo;
import com.albetor.sdk.wspx.ErrorReporter;
import com.albetor.sdk.wspx.LogReporter;
import com.albetor.sdk.wspx.NetworkInfo2;
import com.albetor.sdk.wspx.PortReleaser;
import com.albetor.sdk.wspx.ProxyException;
import com.albetor.sdk.wspx.ServiceException;
import com.albetor.sdk.wspx.StopEvent;
import com.albetor.sdk.wspx.crash.CrashStorage;
import com.albetor.sdk.report.P2pReportSender;
import com.albetor.sdk.report.ProxyCallback;
import com.albetor.sdk.report.ReportSender;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * MAA
 */

public final class MaaAgent extends ProxyBase {

    private static final String logTag = Logger.createTag("MaaAgent");

    /**
     * Caller-supplied state consulted for readiness, connection, the started flag and the optional
     * P2P cache callback; separate from config, which holds the parsed server configuration.
     */
    private final ProxyState proxyConfig;
    private final LocalSettings settings;

    /**
     * Current parsed configuration. It starts null, so loadConfigLocal's compareAndSet fills it
     * once; after that each successful auth replaces it wholesale.
     */
    private final AtomicReference<Config2> config = new AtomicReference<Config2>();
    /**
     * Local listening address of the running service, or null while no service is up; disableSdk
     * and stopProxy clear it.
     */
    private final AtomicReference<Address> address = new AtomicReference<Address>();
    /**
     * Last observed network. prepareStart sets it, and onNetworkChanged replaces it only when the
     * new network differs from this one.
     */
    private final AtomicReference<NetworkInfo2> networkInfo = new AtomicReference<NetworkInfo2>();

    ProxyService service;

    private final AuthManager authManager;
    /**
     * When true the service is not started until an auth succeeds; recomputed on every
     * prepareStart by computePriorityToAuth.
     */
    private boolean priorityToAuth;

    /**
     * Handles to the running periodic jobs, kept so a changed period can cancel and reschedule
     * them; stopProxy nulls both after the scheduler cancels all jobs.
     */
    private ScheduledTask authSchedule;
    private ScheduledTask hijackSchedule;

    private LogReporter accessLogReporter;
    private LogReporter p2pLogReporter;

    /**
     * HTTP jobs held back while offline or after a failed auth, at most one per job key;
     * flushPendingJobs replays and empties them.
     */
    private final List<HttpJob> failedJobs;
    private final Handler mainHandler;

    /**
     * stopped is set only by stopProxy and cleared only by prepareStart; started is true only
     * between a successful startService and stopProxy.
     */
    private boolean stopped;
    private boolean started;
    /**
     * Records that setSystemProxy posted an apply, so clearSystemProxy resets the system proxy
     * only when one was actually set.
     */
    private boolean proxyPending = false;

	/**
	 * Order matters here: settings must exist before the error-mark and WebP checks read them, and
	 * loadConfigLocal must run before AuthManager is built, because it receives config.get().
	 * While the mark set by startNetworkDetection is present, construction fails with code -9; a
	 * failed native library load fails with code -2.
	 */
	private MaaAgent(Context ctx, ProxyState proxyConfig) throws ProxyException {
		super(ctx);
        this.proxyConfig = proxyConfig;
        settings = LocalSettings.getInstance(context);
        init(context);
        if (settings.getBoolean("network_error_mark", false)) {
            throw new ProxyException("found network problem mark", -9);
        }
        if (!HttpHandler.loadLibrary(ctx)) {
            throw new ProxyException("load wsld failed", -2);
        }
        loadConfigLocal();
        detectWebpSupport(ctx);
        failedJobs = new ArrayList<HttpJob>();
        mainHandler = new Handler(Looper.getMainLooper());

        authManager = new AuthManager(settings, config.get());
        // Every job run through the shared client, auth and reports included, gets this 30000 ms
        // timeout.
        WspxHttpClient.getInstance().setTimeout(30000);
	}

    private boolean isNetworkAvailable() {
        return getNetworkInfo().isConnected();
    }

    private static void flushErrorReport() {
        ErrorReporter.getInstance().flush();
    }

    private void disableSdk() {

        // Drops the address and the system proxy and marks acceleration off in the live config; if
        // the service refuses the change, the whole agent is stopped instead.
        Logger.debug(logTag, "do disable sdk action");
        address.getAndSet(null);
        clearSystemProxy();
        config.get().setAccelerateEnabled(false);
        try {
            service.setAccelerated(false);
        } catch (ServiceException e) {
            stopProxy();
        }
    }

    private void startIfEnabled() {
        // Used when auth ran first: clears the run check, then starts the service and its
        // schedules if the configuration enables the SDK. When the SDK is disabled or any step
        // throws, control falls through to stopProxy.
        settings.setRunCheck(false);
        boolean enableSdk = config.get().isSdkEnabled();
        Logger.info(logTag, "enableSDK is " + enableSdk);
        if (enableSdk) {
            try {
                startService();
                scheduleAuth();
                scheduleHijackDetect();
                applySpeedTestResult();
                return;
            } catch (Throwable e) {
                Logger.error(logTag, "failed to start service", e);
            }
        }
        stopProxy();
    }

    private void shutdown() {
        stopProxy();
    }

    private void clearSystemProxy() {
        // Only undoes a proxy that setSystemProxy applied; the reset runs on the main thread,
        // inline or posted.
        if (proxyPending) {
            proxyPending = false;
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    SystemProxy.reset(context);
                }
            });
        }
    }

    /* ---------------- 测速部分------------- */

    private void applySpeedTestResult() {
        // Three outcomes: a single candidate ip is used directly, several ips start a SpeedTester
        // on the main thread, and missing data or a type other than 0 or 1 calls
        // finishSpeedTest(null). For example ips [a] with one url gives finishSpeedTest(a) with no
        // test at all.
        SpeedTestResult speedTest = config.get().getSpeedTestResult();
        // 需要有ip列表、非空的测速目标，且类型为0或1
        if (speedTest != null && speedTest.ips != null && speedTest.urls != null && !speedTest.urls.isEmpty()
                && (speedTest.type == 0 || speedTest.type == 1)) {
            if (speedTest.ips.size() == 1) { 	// only one ip
                // no need to test
                String host = speedTest.ips.get(0);
                Logger.info(logTag, "only one ip, direct reset dest host: " + host);
                finishSpeedTest(host);
            } else {
                runOnMainThread(new SpeedTestTask(this, speedTest));
            }
        } else {
            Logger.info(logTag, "speed test closed");
            finishSpeedTest(null);
        }
    }

    static final class SpeedTestTask implements Runnable {

        private final MaaAgent agent;
        private final SpeedTestResult speedResult;
        /**
         * Captured when the task is created, not when it runs, so the tester is tagged with the
         * network current at scheduling time even if the posted task runs later.
         */
        private final int networkType;

        public SpeedTestTask(MaaAgent agent, SpeedTestResult result) {
            this.agent = agent;
            speedResult = result;
            networkType = agent.getNetworkInfo().getType();
        }

        @Override
        public void run() {
            try {
                SpeedTester task = new SpeedTester(agent, speedResult);
                task.setNetworkId(networkType);
                task.start();
            } catch (Throwable e) {
                Logger.error(logTag, "speed test error", e);
                ErrorReporter.getInstance().report(e);
            }
        }

    }

    /* ---------------- 认证部分 ---------------- */

    private void scheduleAuth() {
        // The configured auth period is in minutes; for example 30 becomes 30*60*1000 = 1800000
        // ms. An unchanged period keeps the existing schedule, a changed one cancels and replaces
        // it, so calls after every auth do not stack jobs. Errors are reported, not thrown.
        try {
            Config2 cfg = getConfig();
            long period = cfg.getAuthPeriod() * 60 * 1000;
            if (authSchedule != null) {
                if (period != ((AuthTask)authSchedule.getTask()).getPeriod()) {
                    Logger.info(logTag, "Auth period changed");
                    authSchedule.cancel();
                } else {
                    return;
                }
            }
            Logger.info(logTag, "auth period start with " + period + " ms");
            AuthTask task = new AuthTask(this, period);
            authSchedule = schedule(task);
        } catch (Throwable t) {
            Logger.error(logTag, "schedual auth error", t);
            ErrorReporter.getInstance().report(t);
        }
    }

    static final class AuthTask extends ScheduledJob {

        private final MaaAgent agent;
        /**
         * The first run waits one full period; any immediate auth comes from startAgent instead.
         */
        private final long periodMs;

        public AuthTask(MaaAgent agent, long period) {
            this.agent = agent;
            this.periodMs = period;
        }

        @Override
        protected long getPeriod() {
            return periodMs;
        }

        @Override
        protected long getFirstDelay() {
            return periodMs;
        }

        @Override
        protected void runTask() {
            agent.doAuth();
        }
    }

    private boolean loadConfigLocal() {
        // Falls back to a default Config2 when nothing is saved or parsing returns null. Returns
        // false when config was already set, leaving the existing value in place.
        String str = settings.getSavedConfig();
        Logger.debugValue(logTag, "local configuration", str);
        Config2 c = null;
        if (!TextUtils.isEmpty(str)) {
            c = Config2.parse(str);
        }
        if (c == null) {
            Logger.debug(logTag, "configuration is empty, use default");
            c = new Config2();
        }
        return config.compareAndSet(null, c);
    }

    private void doAuth() {
        // Builds an auth request from device info, current auth info and the network name, and
        // hands it to addJob, so offline it is queued instead of sent. Needs networkInfo, which
        // prepareStart sets. Success passes the response body to onConfigPulled; failure goes to
        // onAuthResult.
        Logger.info(logTag, "do auth");
        AuthJob.AuthJobBuilder authBuilder = new AuthJob.AuthJobBuilder(DeviceInfo.getInstance());
        authBuilder.setAuthInfo(authManager.getAuthInfo());
        authBuilder.setNetwork(networkInfo.get().getName());
        addJob(new AuthJob(authBuilder, new AuthJob.AuthListener() {
            @Override
            public void onSuccess(AuthJob task) {
                onConfigPulled(task.getResponse());
            }
            @Override
            public void onFailure(AuthJob task) {
                onAuthResult(task);
            }
        }));
    }

    final synchronized void onAuthResult(AuthJob task) {
        // The retry job is queued before the stopped check, so it is kept even after a stop. While
        // started, a failed auth reschedules and turns acceleration off once AuthManager reports
        // rejection. Before start, a failure in auth-priority mode stops the agent, as the service
        // waits on a successful auth in that mode.
        addFailedJob(task.getRetryJob());
        if (stopped) {
            return;
        }
        try {

            authManager.onAuthFailed(task.getFailure());
            if (started) {
                scheduleAuth();
                if (authManager.isRejected()) {
                    config.get().setAccelerateEnabled(false);
                    service.setAccelerated(false);
                }
            } else {
                if (priorityToAuth) {
                    // 无法联网认证，停止代理
                    stopProxy();
                }
            }
        } catch (Throwable t) {
            Logger.error(logTag, "auth failure error", t);
            ErrorReporter.getInstance().report(t);
        }
    }

    final synchronized void onConfigPulled(String str) {
        // The toast comes before the stopped check, so it appears even after a stop. A response
        // that fails to parse keeps the previous config yet still counts as auth success. When
        // started, schedules and the SDK switch are re-evaluated; when not started in
        // auth-priority mode, this is where the service is first started.
        showToast("Pull configuration successfully");

        if (stopped) {
            return;
        }
        try {
            authManager.onAuthSucceeded();
            Config2 c = Config2.parse(str);
            if (c != null) {
                config.getAndSet(c);
                settings.saveConfig(str);
            } else {
                Logger.warn(logTag, "update config failed");
            }
            applyConfig();
            if (started) {
                scheduleAuth();
                scheduleHijackDetect();
                boolean enable = config.get().isSdkEnabled();
                Logger.info(logTag, "enableSDK: " + enable);
                if (enable) {
                    applySpeedTestResult();
                } else {
                    disableSdk();
                }
                showToast(isAccelerated() ? "Accelerated" : "Back to the source");
            } else {
                if (priorityToAuth) {
                    startIfEnabled();
                }
            }
        } catch (Throwable t) {
            Logger.error(logTag, "catch exception when auth success", t);
            ErrorReporter.getInstance().report(t);
        }
    }

    /* --------------- 劫持检测------------------ */

    private void scheduleHijackDetect() {
        // Needs both a hijack config and its host list; otherwise nothing is scheduled and any
        // existing schedule keeps running. Uses the same period rule as scheduleAuth, for example
        // 5 minutes gives 300000 ms.
        Config2 cfg = config.get();
        HijackConfig hijackCfg = cfg.getHijackConfig();
        if (hijackCfg != null && hijackCfg.getHosts() != null) {
            long period = hijackCfg.getPeriod() * 60 * 1000;
            if (hijackSchedule != null) {
                if (period != ((HijackDetectTask)hijackSchedule.getTask()).getPeriod()) {
                    Logger.info(logTag, "hijack detect period changed");
                    hijackSchedule.cancel();
                } else {
                    return;
                }
            }
            Logger.info(logTag, "hijack period detect start with " + period + " ms");
            HijackDetectTask task = new HijackDetectTask(hijackCfg);
            hijackSchedule = schedule(task);
        }
    }

    final class HijackDetectTask extends ScheduledJob {

        private MaaAgent agent;
        /**
         * Runs at once (first delay 0), then every period computed from its own HijackConfig. If
         * the service rejects a detection, the task cancels its own schedule through the agent.
         */
        private final HijackConfig info;

        public HijackDetectTask(HijackConfig info) {
            agent = MaaAgent.this;
            this.info = info;
        }

        @Override
        protected long getPeriod() {
            return (info.getPeriod() * 60 * 1000);
        }

        @Override
        protected long getFirstDelay() {
            return 0;
        }

        @Override
        protected void runTask() {
            String[] hosts = info.getHosts();
            if (hosts != null) {
                try {
                    agent.service.detectHijack(hosts);
                } catch (ServiceException e) {
                    agent.hijackSchedule.cancel();
                }
            }
        }
    }

    /* ---------------- 日志 ---------------- */

    private String backupAccessLog() {
        // Copies the access log next to itself with 0 inserted before the first .log, for example
        // /data/x/access.log to /data/x/access0.log. Returns the copy's path, or an empty string
        // when copying fails. The path must contain .log, or substring throws outside the
        // IOException catch.
        String accesslog = DeviceInfo.getInstance().getAccessLogPath();
        int idx = accesslog.indexOf(".log");
        String logFile = accesslog.substring(0, idx) + "0.log";
        try {
            FileUtils2.copy(new File(accesslog), new File(logFile));
            return logFile;
        } catch (IOException e) {
            Logger.error(logTag, "backup accesslog error", e);
            return "";
        }
    }

    /**
     * 启动代理访问日志转发
     */
    private void startAccessLogReport() {


        // 启动代理访问日志转化
        try {
            // A disabled config stops a running reporter but leaves the field set. An enabled
            // config always stops and replaces the previous reporter, so new settings take effect.
            AccessLogConfig c = config.get().getAccessLogConfig();
            if (c.isDisabled()) {
                if (accessLogReporter != null) {
                    accessLogReporter.stop();
                    Logger.log("accesslog reportor disabled");
                }
            } else {
                Logger.log("accesslog reportor enabled");
                String file = DeviceInfo.getInstance().getAccessLogPath();
                if (accessLogReporter != null) {
                    accessLogReporter.stop();
                }
                accessLogReporter = new LogReporter(c, file, new ReportSender(MaaAgent.this));
                accessLogReporter.start();
            }
        } catch (Throwable t) {
            Logger.error(logTag, "start access log report error", t);
            ErrorReporter.getInstance().report(t);
        }

    }

    private void startLogReporters() {
        // The access log reporter is rebuilt on every call, while the P2P reporter is created once
        // and only when a P2P cache callback exists.
        try {
            AccessLogConfig c = config.get().getAccessLogConfig();
            if (c.isDisabled()) {
                if (accessLogReporter != null) {
                    accessLogReporter.stop();
                    Logger.log("accesslog reportor disabled");
                }
            } else {
                Logger.log("accesslog reportor enabled");
                String file = DeviceInfo.getInstance().getAccessLogPath();
                if (accessLogReporter != null) {
                    accessLogReporter.stop();
                }
                accessLogReporter = new LogReporter(c, file, new ReportSender(MaaAgent.this));
                accessLogReporter.start();
            }
        } catch (Throwable t) {
            Logger.error(logTag, "start access log report error", t);
            ErrorReporter.getInstance().report(t);
        }

        if (proxyConfig.getP2PIoCallback() == null) {
            Logger.log("p2plog reportor disabled");
        } else {
            // 启动P2P Sdk检测日志转化
            try {
                Logger.log("p2plog reportor enabled");
                if (p2pLogReporter == null) {
                    AccessLogConfig acCfg = new AccessLogConfig(1, -1, null);
                    String path = config.get().getP2pLogConfig().getDir();
                    // The configured dir is appended to the external storage path with no
                    // separator added, for example /sdcard plus /p2p gives
                    // /sdcard/p2p/p2sp_log.txt.
                    path = MessageFormat.format("{0}{1}/{2}", Environment.getExternalStorageDirectory()
                            .getPath(), path, "p2sp_log.txt");
                    p2pLogReporter = new LogReporter(acCfg, path, new P2pReportSender(
                            MaaAgent.this));
                    p2pLogReporter.start();
                }
            } catch (Throwable t) {
                Logger.error(logTag, "start p2sp log report error", t);
                ErrorReporter.getInstance().report(t);
            }
        }
    }

    /**
     * Same P2P reporter setup as the second half of startLogReporters; a reporter already present
     * is left untouched.
     */
    private void startP2pLogReport() {

        // 启动P2P Sdk检测日志转化
        if (proxyConfig.getP2PIoCallback() == null) {
            Logger.log("p2plog reportor disabled");
        } else {
            try {
                Logger.log("p2plog reportor enabled");
                if (p2pLogReporter == null) {
                    AccessLogConfig acCfg = new AccessLogConfig(1, -1, null);
                    String path = config.get().getP2pLogConfig().getDir();
                    path = MessageFormat.format("{0}{1}/{2}", Environment.getExternalStorageDirectory()
                            .getPath(), path, "p2sp_log.txt");
                    p2pLogReporter = new LogReporter(acCfg, path, new P2pReportSender(
                            MaaAgent.this));
                    p2pLogReporter.start();
                }
            } catch (Throwable t) {
                Logger.error(logTag, "start p2sp log report error", t);
                ErrorReporter.getInstance().report(t);
            }
        }
    }


    private static ScheduledTask schedule(ScheduledJob job) {
        return TaskScheduler.getInstance().schedule(job);
    }

    /**
     * Startup runs while holding the agent's monitor, so the synchronized callbacks onAuthResult
     * and onConfigPulled wait until startAgent returns. Only after success is the agent made
     * current; a ProxyException from construction or startAgent propagates to the caller.
     */
    public static MaaAgent start(Context c, ProxyState config) throws ProxyException {
        long startTime = System.currentTimeMillis();
         //创建 agent
        MaaAgent agent = new MaaAgent(c, config);
        synchronized (agent) {
            agent.startAgent();
        }
        ProxyConfig.setCurrent(agent);
        Logger.info(logTag, "maa agent start used: " + (System.currentTimeMillis() - startTime));
        return agent;
    }

    public static DeviceInfo getRuntimeInfo() {
        return DeviceInfo.getInstance();
    }

    private static String getProxyVersion() {
        return Proxy.getVersion();
    }

    public final int readCache(String key, long offset, byte[] buf, int size) {
        // Returns 0 when no P2P callback is registered, otherwise the callback's result; the
        // callback takes size before buf.
        int res = 0;
        Proxy.P2PIoCallback callback = proxyConfig.getP2PIoCallback();
        if (callback != null) {
            res = callback.onReadCache(key, offset, size, buf);
        }
        return res;
    }

    private AuthManager getAuthManager() {
        return authManager;
    }

    private void runOnMainThread(Runnable action) {

        // Runs the action inline when already on the main thread, otherwise posts it, so
        // off-thread callers return before it runs.
        if (action == null) {
            throw new IllegalArgumentException("runnable can not be null");
        }

        if (NetUtils.isMainThread()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    private boolean isStarted() {
        return started;
    }

    private void addFailedJob(HttpJob job) {
        // Dedupes by job key: if a job with key k is already queued, a later job with k is dropped
        // and the first is kept.
        boolean added = false;
        for (HttpJob j : failedJobs) {
            if (j.getKey().equals(job.getKey())) {
                added = true;
                break;
            }
        }
        if (!added) {
            failedJobs.add(job);
        }
    }

    private void prepareStart() {

        // 配置信息
        stopped = false;

        applyConfig();
        networkInfo.set(NetworkInfo2.from(context, null));
        onStart();
        priorityToAuth = computePriorityToAuth();
        Logger.debugValue(logTag, "isPriorityToAuth", String.valueOf(priorityToAuth));

        ErrorReporter.setImpl(new CrashMonitor(new CrashStorage(context), new ReportJobFactory()));
    }

    private void applyConfig() {
        Config2 cfg = config.get();

        // An empty desProfile leaves the existing device value unchanged, while the log level is
        // always reset from the access log config.
        String desProfile = cfg.getDesProfile();

        if (!TextUtils.isEmpty(desProfile)) {
            DeviceInfo.getInstance().setDesProfile(desProfile);
        }

        ConfigSync.setLogLevel(cfg.getAccessLogConfig().getLevel());
    }

    private boolean computePriorityToAuth() {
        // Auth goes first when the cached config disables the SDK or a native crash mark is set in
        // settings; otherwise the service starts immediately.
        boolean priority = false;
        Config2 cfg = getConfig();
        boolean enableSdk = cfg.isSdkEnabled();
        if (!enableSdk) {
            Logger.debug(logTag, "priority to auth: enableSDK is false");
            priority = true;
        } else {
            boolean crashed = settings.getBoolean("ndk_crash_mark", false);
            if (crashed) {
                Logger.debug(logTag, "priority to auth: crash found");
                priority = true;
            }
        }
        return priority;
    }

    /**
     * 执行等待的任务
     */
    private void flushPendingJobs() {
        // Each job is removed before it executes, so the list is empty afterwards; a job returns
        // only if addJob or addFailedJob queues it again.
        Iterator<HttpJob> it = failedJobs.iterator();
        while (it.hasNext()) {
            HttpJob job = it.next();
            it.remove();
            WspxHttpClient.getInstance().execute(job);
        }
    }

    /* ----------------- 代理功能 ------------------ */

    static final class ServiceListener extends TunnelListener {

        private final MaaAgent agent;

        public ServiceListener(MaaAgent agent) {
            this.agent = agent;
        }

        @Override
        public int getNetworkMode() {
            // Network type -1 is reported to the tunnel as mode 3; any other type passes through
            // unchanged, for example 1 stays 1.
            int type = agent.getNetworkInfo().getType();
            return type == -1 ? 3 : type;
        }

        @Override
        public int readCache(String key, long offset, byte[] buf, int size) {
            return agent.readCache(key, offset, buf, size);
        }

        @Override
        public void onHijackResult(String result) {
            Logger.debug(logTag, "hijack detection result: " + result);
            // Hijack results are reported through addJob, so results produced offline wait in
            // failedJobs.
            agent.addJob(new HijackDetectReportJob(result));
        }

        @Override
        public void onServiceStarted() {
            // Set when the native service reports it started; startIfEnabled clears it again.
            agent.getSettings().setRunCheck(true);
            super.onServiceStarted();
        }

    }

    private void startAgent() throws ProxyException {
        // Two paths. With auth priority only the auth request is sent, and the service waits for
        // onConfigPulled. Otherwise the service starts at once, then either authenticates or, when
        // no auth is needed, starts the log reporters directly. Pending error reports are flushed
        // in both cases.
        Logger.info(logTag, "start agent");
        prepareStart();
        if (priorityToAuth) {
            doAuth();
        } else {
            startService();
            if (authManager.needAuth()) {
                doAuth();
            } else {
                startLogReporters();
            }
        }
        flushErrorReport();
    }

    private void startService() throws ProxyException {
        // A non-zero start code stops the agent and is turned into a ProxyException. On success
        // the address is stored and started is set before SocketUtils.setProxy reads getAddress;
        // the system proxy is set only outside simplify mode.
        Logger.info(logTag, "start service");
        service = new ProxyService(new ProxyCallback(this), new ServiceListener(this));
        int err = service.start();
        if (err != 0) {
            stopProxy();
            throw ProxyBase.createException(err);
        }
        int port = service.getPort();
        address.getAndSet(new Address("127.0.0.1", port));
        started = true;
        SocketUtils.setProxy(getAddress());
        WspxHttpClient.getInstance().setProxy("127.0.0.1", port);
        if (!Proxy.isSimplify()) {
            setSystemProxy();
        }
        Logger.notice(logTag, "service start succeed with port " + port);
        Logger.debug(logTag, "via proxy is " + isAccelerated());
    }

    // 用于网络诊断功能
    public synchronized void startNetworkDetection(final Proxy.NetworkDetectListener listener) {
        // Restarts the agent for diagnosis. It sets the network-error mark, which makes later
        // construction fail while set, then stops the proxy, backs up the access log and reruns
        // startAgent on this instance. If the restart throws, the listener gets null; otherwise a
        // NetworkDetector on the current address runs with the backed-up log path.
        Logger.debug(logTag, "network diagnose with useMAA=true");

        boolean started = false;
        String accesslog = null;
        try {
            settings.putBoolean("network_error_mark", true);
            stopProxy();
            accesslog = backupAccessLog();
            proxyConfig.setStarted(true);
            startAgent();
            ProxyConfig.setCurrent(this);
            started = true;
        } catch (ProxyException e) {
            Log.e(logTag, "Failed to start proxy: " + e.getMessage());
        } catch (Throwable e) {
            Log.e(logTag, "Failed to restart proxy: " + e.getMessage());
        }

        if (!started) {
            if (listener != null) {
                listener.onDetectionFinished(null);
            }
        } else {
            Log.w(Logger.getTag(), "start network detection");

            NetworkDetector detector = new NetworkDetector(MaaAgent.this, address.get());
            detector.setCallback(new NetworkDetector.DetectionCallback() {
                @Override
                public void onDetectionFinished(String result) {
                    Logger.debug(logTag, result);
                    if (listener != null) {
                        listener.onDetectionFinished(result);
                    }
                }
            });
            detector.setAccessBeforeDetect(0, accesslog);
            detector.start();
        }
    }

    /* ---------------------- public method ------------------- */

    /**
     * 连接服务端
     */
    @Override
    public synchronized Socket connect(String host, int port, int timeout) {
        // Returns null when not started, for an empty host, or when the connection fails with an
        // IOException.
        if (!started) {
            Logger.debug(logTag, "Agent is not started");
        } else if (TextUtils.isEmpty(host)) {
            Logger.debug(logTag, "host is empty");
        } else {
            try {
                return SocketUtils.connect(host, port, timeout);
            } catch (IOException e) {
            }
        }
        return null;
    }

    public void configureService(String client, long appId) {
        // Requires a running service; service is null before start and after stop.
        service.configure(client, appId);
    }

    /**
     * 释放本地端口并关闭socket
     */
    @Override
    public synchronized void closeSocket(Socket socket) throws IOException {
        // Only acts while started: the local port is released first, then the socket is closed.
        if (!started) {
            Logger.debug(logTag, "Agent is not started");
        } else {
            // 释放本地Port
            PortReleaser.release(socket.getLocalPort());
            socket.close();
        }
    }

    /**
     * 获取监听地址
     */
    @Override
    public Address getAddress() {
        return proxyConfig.isStarted() ? null : address.get();
    }

    public String queryHost(String host) {

        String ret = "";
        try {
            // Returns an empty string when the service rejects the query.
            ret = service.queryHost(host);
        } catch (ServiceException e) {
            // ignore
        }
        return ret;
    }

    @Override
    public NetworkInfo2 getNetworkInfo() {
        return networkInfo.get();
    }

    @Override
    protected void onNetworkChanged(Context context) {

        // A restricted network stops the agent outright. Otherwise nothing happens unless the new
        // network differs. A started agent then resets the service, re-applies acceleration and
        // the system proxy, and replays queued jobs when the network can carry the proxy; any
        // service error stops it.
        if (NetUtils.isNetworkRestricted(context)) {
            stopProxy();
        } else {

            NetworkInfo2 oldInfo = networkInfo.get();
            NetworkInfo2 newInfo = NetworkInfo2.from(context, null);

            Logger.debug(logTag, NetUtils.concat("network change to ", newInfo.describe()));

            if (!newInfo.sameAs(oldInfo)) {

                networkInfo.getAndSet(newInfo);
                if (started) {
                    try {
                        service.resetNetwork();
                        // 更新NetworkMode
                        service.setAccelerated(isAccelerated());
                        setSystemProxy();
                        if (newInfo.isProxyAvailable()) {
                            flushPendingJobs();
                        }
                    } catch (ServiceException e) {
                        stopProxy();
                    }
                } else {
                    // With no running service, queued jobs are replayed only in auth-priority
                    // mode, which lets a queued auth retry reach the server.
                    if (priorityToAuth) {
                        if (newInfo.isProxyAvailable()) {
                            flushPendingJobs();
                        }
                    } else {
                        Logger.warn(logTag, "Invalid operate on network changed");
                    }
                }
            }
        }
    }

    /**
     * 停止代理服务
     */
    private synchronized void stopProxy() {
        // Runs once per start: stopped guards re-entry until prepareStart resets it. Cancels every
        // job on the shared scheduler and HTTP client, not only this agent's, and makes the empty
        // config current.
        if (!stopped) {
            stopped = true;
            onStop();
            clearSystemProxy();
            if (service != null) {
                service.stop();
                service = null;
            }

            if (accessLogReporter != null) {
                accessLogReporter.stop();
                accessLogReporter = null;
            }

            if (p2pLogReporter != null) {
                p2pLogReporter.stop();
                p2pLogReporter = null;
            }

            TaskScheduler.getInstance().cancelAll();
            WspxHttpClient.getInstance().cancelAll();
            authSchedule = null;
            hijackSchedule = null;

            ErrorReporter.setImpl(new StopEvent());
            address.getAndSet(null);

            started = false;
            ProxyConfig.setCurrent(ProxyConfig.EMPTY);

        }
    }

    /**
     * 设置系统代理
     */
    @Override
    public void setSystemProxy() {
        // Applies only with an address and a proxy state that is ready (simplify mode) or
        // connected (otherwise). The apply is marked pending before it is posted, so
        // clearSystemProxy will undo it.
        Address addr = getAddress();
        boolean isReady = false;
        if (addr != null) {
            if (Proxy.isSimplify()) {
                isReady = proxyConfig.isReady();
            } else {
                isReady = proxyConfig.isConnected();
            }
            if (!isReady) {
                return;
            }
            proxyPending = true;
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    SystemProxy.apply(context, addr.getHost(), addr.getPort());
                }
            });
        }
    }

    /**
     * 是否使用代理
     *
     * @return
     */
    private boolean shouldUseProxy() {
        // Same readiness rule setSystemProxy uses: ready in simplify mode, connected otherwise.
        return Proxy.isSimplify() ? proxyConfig.isReady() : proxyConfig.isConnected();
    }

    /**
     * 当前网络是否经过代理加速
     */
    public boolean isAccelerated() {
        // True only when the network can carry the proxy and the policy for the current network
        // type is not bypass.
        return getNetworkInfo().isProxyAvailable() && !getCurrentSettings().isBypass();
    }

    /**
     * 结束测速，启用代理服务
     */
    public synchronized void finishSpeedTest(String dest) {

        // Called with a tested host or null. A non-empty host is written into the policy for the
        // current network type and marked tested; then the service is activated, acceleration is
        // applied and the log reporters start. A service error stops the agent; other errors are
        // only reported.
        if (stopped) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(dest)) {
                int type = getNetworkInfo().getType();
                ProxyPolicy policy = getConfig().getPolicy(type);
                policy.setHost(dest);
                policy.setHostTested(true);
            }

            // 启动代理服务
            service.activate();
            service.setAccelerated(isAccelerated());

            startLogReporters();
        } catch (ServiceException e) {
            Logger.warn(logTag, e.toString());
            stopProxy();
        } catch (Throwable t) {
            Logger.error(logTag, "speed completed handle error", t);
            ErrorReporter.getInstance().report(t);
        }
    }

    public void addJob(HttpJob job) {

        // Offline jobs go into failedJobs with the same key dedupe as addFailedJob; online jobs
        // run at once on the shared client.
        if (!getNetworkInfo().isConnected()) {
            Logger.info(logTag, "network disconnected, add to failed jobs");
            boolean added = false;
            for (HttpJob j : failedJobs) {
                if (j.getKey().equals(job.getKey())) {
                    added = true;
                    break;
                }
            }
            if (!added) {
                failedJobs.add(job);
            }
            return;
        }
        WspxHttpClient.getInstance().execute(job);
    }

    @Override
    public Context getContext() {
        return context;
    }

    public ProxyState getProxyConfig() {
        return proxyConfig;
    }

    public LocalSettings getSettings() {
        return settings;
    }

    public Config2 getConfig() {
        return config.get();
    }

    /**
     * 获取当前网络环境所适用的设置
     *
     * @return
     */
    public ProxyPolicy getCurrentSettings() {
        int type = getNetworkInfo().getType();
        // The policy is chosen by the current network type, so it changes whenever
        // onNetworkChanged stores a new network.
        return getConfig().getPolicy(type);
    }


    /**
     * 检测WebpSupport
     */
    private void detectWebpSupport(Context ctx) {
        // The result is cached in settings, with -1 meaning not yet detected. It is 2 when the
        // alpha sample decodes, 1 when only the non-alpha sample decodes, and 0 when neither
        // decodes or the SDK is below 14. An IOException skips saving, so detection repeats on the
        // next construction.
        int webpSupport = settings.getInt("wsg_support", -1);
        if (webpSupport == -1) {
            InputStream in = null;
            try {
                webpSupport = 0;
                if (android.os.Build.VERSION.SDK_INT >= 14) {
                    in = ctx.getAssets().open("has_alpha.wsg");
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        webpSupport = 2;
                    } else {
                        in = ctx.getAssets().open("no_alpha.wsg");
                        bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) {
                            webpSupport = 1;
                        }
                    }
                }
                settings.putInt("wsg_support", webpSupport);
                Logger.debug(logTag, "wsg capability: " + webpSupport);
            } catch (IOException e) {
                Logger.error(logTag, "wsg get webp support status error", e);
            }
        } else {
            Logger.debug(logTag, "wsg capability: " + webpSupport);
        }

    }

    private void updateConfig(String config) {
        // Same replace-and-persist step as in onConfigPulled; a string that fails to parse keeps
        // the current config and its saved copy.
        Config2 c = Config2.parse(config);
        if (c != null) {
            this.config.getAndSet(c);
            settings.saveConfig(config);
        } else {
            Logger.warn(logTag, "update config failed");
        }
    }

    public void showToast(String msg) {

        // Shown only when toasts are enabled and neither muted nor blocked; the message gets a
        // maa: prefix and is shown on the main thread.
        Logger.debug(logTag, "show toast : " + msg);
        SettingsStore config = getConfig();

        if (!config.isToastEnabled() || config.isToastMuted() || config.isToastBlocked()) {
            Logger.debug(logTag, "show toast is closed");
        } else {
            String message = "maa: " + msg;
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private static MaaAgent createAgent(Context ctx) throws ProxyException {
        // Builds an agent with a fresh ProxyState and runs only prepareStart, so no service, auth
        // or reporters are started.
        ProxyState c = new ProxyState();
        MaaAgent agent = new MaaAgent(ctx, c);
        agent.prepareStart();
        return agent;
    }

}
