/*
 * Runs a local proxy service for a mobile-data agent and turns it on or off as network, SIM,
 * province and quota conditions change. start() checks connectivity, configuration and the local
 * certificate, builds the agent and sends an authorization request. A successful reply is parsed
 * into AppSettings in onConfigPulled, which either starts the service at once when the province
 * list covers NATIONAL or first locates the province. Status, flow, HTTP-failure, address and stop
 * events are posted as Messages to an AgentHandler on the main looper and handled in
 * dispatchMessage. NetworkStateMachine holds the flags that decide when setEnabled may turn the
 * service back on. Its inputs are onNetworkChanged, SimStateReceiver and province updates.
 */
package com.albetor.sdk.proxy.agent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.albetor.android.matoid.service.mtunnel.TunnelListener;
import com.albetor.sdk.config.data.AppSettings;
import com.albetor.sdk.wspx.CrashMonitor;
import com.albetor.sdk.wspx.DeviceInfo;
import com.albetor.sdk.wspx.ErrorReporter;
import com.albetor.sdk.wspx.NetworkInfo2;
import com.albetor.sdk.wspx.PortReleaser;
import com.albetor.sdk.wspx.ProxyException;
import com.albetor.sdk.wspx.ServiceException;
import com.albetor.sdk.core.crash.CrashStore;
import com.albetor.sdk.core.fdn.AesEncryptor;
import com.albetor.sdk.core.fdn.CertChecker;
import com.albetor.sdk.core.fdn.EventLogger;
import com.albetor.sdk.core.fdn.HttpFailureHandler;
import com.albetor.sdk.core.fdn.PhoneInfo;
import com.albetor.sdk.fdn.ProvinceLocator;
import com.albetor.sdk.fdn.ProxyConfigProvider;
import com.albetor.sdk.core.fdn.ReportEntity;
import com.albetor.sdk.core.fdn.StatusCallback;
import com.albetor.sdk.http.fdn.FdnAuthJob;
import com.albetor.sdk.http.fdn.FdnCrashLogJobFactory;
import com.albetor.sdk.proxy.Address;
import com.albetor.sdk.proxy.AgentRegistry;
import com.albetor.sdk.proxy.FDNProxy;
import com.albetor.sdk.proxy.ProxyBase;
import com.albetor.sdk.proxy.ProxyService;
import com.albetor.sdk.proxy.ProxySetter;
import com.albetor.sdk.util.CryptoUtil;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.NetUtils;
import com.albetor.sdk.util.SocketUtils;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.CRC32;

/**
 * getContext, startMonitoring, stopMonitoring and the onNetworkChanged hook come from ProxyBase;
 * start() is the only way to build an agent because the constructor is private.
 */
public final class FdnAgent extends ProxyBase {
    /**
     * Province value for a nationwide package. When a settings province list has an entry
     * containing it, location is skipped entirely and the service starts without a province check.
     */
    private static final String NATIONAL = "全国";
    /**
     * These are the Message "what" codes handled by dispatchMessage. MSG_STATUS_OK is posted as
     * the literal 0 by the status calls.
     */
    private static final int MSG_ADDRESS = 0x6;
    private static final int MSG_FLOW = 0x5;
    private static final int MSG_HTTP_FAILED = 0x4;
    private static final int MSG_QUOTA = 0x3;
    private static final int MSG_STATUS_ERROR = 0x1;
    private static final int MSG_STATUS_OK = 0x0;
    private static final int MSG_STATUS_WARN = 0x2;
    private static final int MSG_STOP = 0x7;
    /**
     * Assigned in the static block at the end of the class.
     */
    private static final String TAG;
    private AppSettings settings;
    private ProxyService proxyService;
    private Context appContext;
    /**
     * Holds the last enabled value passed to the service. setEnabled compares against it, so
     * repeated calls with the same value never reach the service.
     */
    private boolean proxyEnabled;
    /**
     * True only between a successful startService and a teardown. It gates openSocket,
     * releaseSocket and onNetworkChanged, and decides whether onProxyError disables the service.
     */
    private boolean started;
    /**
     * Makes teardown run at most once and makes onProxyError ignore errors after a stop. start,
     * restart and resetState reset it to false.
     */
    private boolean stopped;
    /**
     * Non-null only while registered, so teardown unregisters at most once and then drops the
     * reference.
     */
    private SimStateReceiver simStateReceiver;
    private final HttpFailureHandler httpFailureHandler;
    private final FlowCounter flowCounter;
    private final NetworkStateMachine stateMachine;
    private final AgentConfig config;
    /**
     * Loopback address of the running service. onNetworkSwitch sets it to null until the state
     * machine restores it.
     */
    private final AtomicReference<Address> address;
    private final AtomicReference<NetworkInfo2> networkInfo;
    private final AgentHandler handler;
    private final StatusCallback callback;
    /**
     * Starts as NATIONAL, is replaced by the settings province in onConfigPulled, and then by any
     * located province. Several event reports include it.
     */
    String province;

    private FdnAgent(final Context context, final AgentConfig config,
            final StatusCallback callback) {
        super(context);
        this.proxyEnabled = false;
        this.started = false;
        this.stopped = false;
        this.flowCounter = new FlowCounter();
        this.stateMachine = new NetworkStateMachine();
        this.address = new AtomicReference<Address>();
        this.networkInfo = new AtomicReference<NetworkInfo2>();
        this.province = NATIONAL;
        // The handler is bound to the main looper, so every message posted through sendMessage is
        // handled on the main thread.
        this.appContext = ProxyBase.getAppContext(context);
        this.callback = callback;
        this.handler = new AgentHandler(this);
        this.httpFailureHandler = new HttpFailureHandler(this);
        this.config = config;
    }

    /**
     * Returns the agent, or null after posting a UI code to the callback. Example: an empty token
     * makes checkConfig throw -101. The catch maps that to 1008, reports it with an IMSI, network,
     * phone and token entity, and posts 1008. The method returns before authorization completes;
     * the proxy only starts later from onConfigPulled.
     */
    public static FdnAgent start(final Context context, final StatusCallback statusCallback) {
        // DeviceInfo must be initialised first, because requestAuth, saveReportConfig and
        // onSimStateChanged later read DeviceInfo.getInstance().
        DeviceInfo deviceInfo = DeviceInfo.init(context);
        deviceInfo.setOperatorName(PhoneInfo.getOperatorName(context));
        deviceInfo.setPhoneModel(PhoneInfo.getPhoneModel(context));
        EventLogger.setDefaults(deviceInfo.getDeviceReport());
        NetworkInfo2 networkInfo2 = NetworkInfo2.fetch(context, null);
        // With no connection it builds no agent: it reports event 1001 and posts 1001 to the
        // callback.
        if (!networkInfo2.isConnected()) {
            reportEvent(EventLogger.EventCode.create(0, 1001));
            notifyCallbackOnMain(statusCallback, 1001);
            return null;
        }
        AgentConfig config = AgentConfig.getInstance(context);
        try {
            checkEnvironment(context);
            checkConfig(config);
            // A certificate failure posts 1000 to the callback without reporting an event.
            if (!CertChecker.initLocalCertificate()) {
                Log.w(TAG, "init local certificat failed");
                notifyCallbackOnMain(statusCallback, 1000);
                return null;
            }
            final FdnAgent agent = new FdnAgent(context, config, statusCallback);
            Logger.debug(TAG, "proxy start");
            // Same reset sequence as restart and resetState, run before any network change can
            // reach onNetworkChanged.
            agent.started = false;
            agent.stopped = false;
            agent.networkInfo.set(NetworkInfo2.fetch(agent.getContext(), null));
            agent.startMonitoring();
            // saveReportConfig writes event_domain and report_url during an earlier run. When they
            // are absent, the event defaults stay as set from the device report.
            String eventDomain = agent.config.getString("event_domain", "");
            if (!TextUtils.isEmpty(eventDomain)) {
                EventLogger.setDefaults(ReportEntity.fromJson(eventDomain));
            }
            String reportUrl = agent.config.getString("report_url", "");
            Logger.debug(TAG, "report crash log url: " + reportUrl);
            FdnCrashLogJobFactory factory = new FdnCrashLogJobFactory(reportUrl);
            ErrorReporter.install(new CrashMonitor(new CrashStore(agent.appContext), factory));
            // The reply drives the rest of startup. Success goes to onConfigPulled, and an error
            // code goes to onProxyError.
            agent.requestAuth("", new FdnAuthJob.AuthListener() {
                @Override
                public final void onSuccess(final String s) {
                    agent.onConfigPulled(s);
                }

                @Override
                public final void onError(final int n) {
                    agent.onProxyError(n);
                }
            });
            AgentRegistry.register(agent);
            return agent;
        } catch (final ProxyException startEx) {
            int uiCode;
            int responseCode = startEx.getCode();
            Log.d(TAG, "proxy start response code: " + responseCode);
            // Same mapping as mapStartErrorCode. Example: -5 becomes 1013, and any unlisted code
            // such as -2 becomes 1000.
            switch (responseCode) {
                case -4:
                    uiCode = 1015;
                    break;
                case -5:
                    uiCode = 1013;
                    break;
                case -101:
                    uiCode = 1008;
                    break;
                default:
                    uiCode = 1000;
                    break;
            }
            String networkType = networkInfo2.getTypeName();
            ReportEntity reportEntity = buildReport(config, deviceInfo, networkType);
            reportEvent(EventLogger.EventCode.create(0, uiCode), reportEntity);
            notifyCallbackOnMain(statusCallback, uiCode);
            return null;
        }
    }

    /**
     * Throws -101 when either value is empty. start maps -101 to UI code 1008.
     */
    private static void checkConfig(final AgentConfig agentConfig) throws ProxyException {
        final String phoneNumber = agentConfig.getPhoneNumber();
        final String token = agentConfig.getToken();
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(token)) {
            throw new ProxyException("phoneNumber or token is null", -101);
        }
    }

    /**
     * Does nothing in quiet mode. Otherwise it posts to the main looper, so the callback always
     * runs on the main thread whatever the caller's thread.
     */
    private static void notifyCallbackOnMain(final StatusCallback statusCallback, final int uiCode) {
        if (!NetUtils.isQuietMode()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    statusCallback.onStatus(uiCode);
                }
            });
        }
    }

    private static ReportEntity buildReport(final AgentConfig agentConfig, final DeviceInfo deviceInfo,
            final String networkType) {
        ReportEntity reportEntity = new ReportEntity();
        reportEntity.setImsi(deviceInfo.getImsi());
        reportEntity.setNetworkType(networkType);
        reportEntity.setPhoneNumber(agentConfig.getPhoneNumber());
        reportEntity.setToken(agentConfig.getToken());
        return reportEntity;
    }

    public static void reportEvent(final EventLogger.EventCode eventCode) {
        EventLogger.report(eventCode);
    }

    private static void reportEvent(final EventLogger.EventCode eventCode, final ReportEntity reportEntity) {
        EventLogger.report(eventCode, reportEntity);
    }

    /**
     * Same mapping as the catch in start. Example: -101 becomes 1008, -4 becomes 1015, and 7
     * becomes 1000.
     */
    private static int mapStartErrorCode(final int responseCode) {
        Log.d(TAG, "proxy start response code: " + responseCode);
        int uiCode;
        switch (responseCode) {
            case -101:
                uiCode = 1008;
                break;
            case -5:
                uiCode = 1013;
                break;
            case -4:
                uiCode = 1015;
                break;
            default:
                uiCode = 1000;
                break;
        }
        return uiCode;
    }

    // Reports the event code for a proxy error and returns the matching UI code.
    private static int reportProxyError(final int errorCode) {
        // The starting values matter only where a case leaves one untouched. Case 20302 keeps
        // event 1006, and case 20402 keeps UI 1002. The default branch overwrites both with 100008
        // and 1000. Example: 20305 gives event 1010 and UI 1010.
        int eventCode = 1006;
        int uiCode = 1002;
        switch (errorCode) {
            case -3:
                eventCode = 100010;
                uiCode = 1000;
                break;
            case -1:
                eventCode = 100008;
                uiCode = 1000;
                break;
            case 20001:
                eventCode = 100003;
                uiCode = 1000;
                break;
            case 20101:
                eventCode = 100000;
                uiCode = 1000;
                break;
            case 20103:
                eventCode = 100001;
                uiCode = 1000;
                break;
            case 20301:
                eventCode = 1014;
                uiCode = 1014;
                break;
            case 20302:
                uiCode = 1006;
                break;
            case 20305:
                eventCode = 1010;
                uiCode = 1010;
                break;
            case 20402:
                eventCode = 1002;
                break;
            case 20405:
                eventCode = 1009;
                uiCode = 1009;
                break;
            case 20406:
                eventCode = 1011;
                uiCode = 1011;
                break;
            case 20407:
                eventCode = 1007;
                uiCode = 1007;
                break;
            case 20501:
                eventCode = 100002;
                uiCode = 1000;
                break;
            case 20601:
                eventCode = 1003;
                uiCode = 1003;
                break;
            default:
                eventCode = 100008;
                uiCode = 1000;
                break;
        }
        Log.e(TAG, "proxy start response code: " + eventCode);
        reportEvent(EventLogger.EventCode.create(0, eventCode));
        return uiCode;
    }

    /**
     * One-shot location used during startup. A found province is stored and passed to
     * startProxyForProvince. An error or an unavailable location reports event 1005 with the
     * previous province, then passes null, which posts status 1005. A missing proxy posts status
     * 1012, and the service is never started.
     */
    private void locateProvince() {
        final FdnAgent agent = this;
        ProvinceLocator.getInstance().start(this.getContext(), new ProvinceLocator.LocationCallback() {
            @Override
            public final void onProvinceFound(final String province) {
                agent.province = province;
                agent.startProxyForProvince(province);
            }

            @Override
            public final void onLocationError() {
                reportEvent(EventLogger.EventCode.create(0, 1005, agent.province));
                agent.startProxyForProvince(null);
            }

            @Override
            public final void onLocationUnavailable() {
                this.onLocationError();
            }

            @Override
            public final void onProxyMissing() {
                reportEvent(EventLogger.EventCode.create(0, 1012));
                agent.sendMessage(agent.obtainMessage(0, 1012));
            }
        });
    }

    /**
     * An empty or null province posts status 1005. A province no list entry contains reports event
     * 1004 and posts 1004. Otherwise it starts the service, sets the network state, posts success
     * and the quota, and listens for SIM changes.
     */
    private void startProxyForProvince(final String province) {
        if (!TextUtils.isEmpty(province)) {
            if (!this.isProvinceAllowed(province)) {
                reportEvent(EventLogger.EventCode.create(0, 1004, province, ""));
                this.sendMessage(this.obtainMessage(0, 1004));
            }
            else {
                try {
                    this.startService();
                    // The service starts even on Wi-Fi. There onNetworkLost disables it at once
                    // until a mobile network arrives. On a proxy network, onNetworkSwitch clears
                    // the address and waits for a restore.
                    if (this.getNetworkInfo().isWifi()) {
                        this.stateMachine.onNetworkLost(this);
                    }
                    else if (NetUtils.isProxyNetwork(this.getContext())) {
                        this.stateMachine.onNetworkSwitch(this);
                    }
                    reportEvent(EventLogger.EventCode.create(0, 0));
                    this.sendMessage(this.obtainMessage(0, 0));
                    // Settings is non-null here, because this path is only reached from
                    // onConfigPulled after a successful parse.
                    this.sendMessage(this.obtainMessage(MSG_QUOTA,
                            new FlowQuota(settings.getFlowLimit(), settings.getFlowUsed())));
                    // Registered only after a successful start, so SIM changes before that point
                    // are not seen.
                    this.registerSimReceiver();
                }
                catch (ProxyException ex) {
                    reportEvent(EventLogger.EventCode.create(0, 100004));
                    this.sendMessage(this.obtainMessage(0, 1000));
                    Log.e(TAG, "proxy start failed: " + ex.getMessage());
                }
            }
        }
        else {
            this.sendMessage(this.obtainMessage(0, 1005));
        }
    }

    private void registerSimReceiver() {
        (this.simStateReceiver = new SimStateReceiver(this)).register();
    }

    /**
     * Returns true when any configured province entry contains province as a substring. It returns
     * false when the list is null or empty.
     */
    private boolean isProvinceAllowed(final String province) {
        // Reads settings, so it is only meaningful after onConfigPulled has stored parsed
        // AppSettings. Matching is by substring: an entry "North-East" accepts the province
        // "East".
        final List<String> provinces = this.settings.getProvinces();
        if (provinces != null) {
            for (final String entry : provinces) {
                if (entry.contains(province)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An unlisted province goes to onSimPresent, which disables with 2001 and schedules a retry 30
     * minutes later. A listed province re-enables only if an earlier onSimPresent paused the
     * service and no other state flag is set.
     */
    private synchronized void onProvinceUpdated(final String province) {
        this.province = province;
        if (!this.isProvinceAllowed(province)) {
            this.stateMachine.onSimPresent(this);
        }
        else {
            this.stateMachine.onSimPresentRestore(this);
        }
    }

    /**
     * Always runs on the main looper, because AgentHandler forwards each message here.
     */
    private void dispatchMessage(final Message message) {
        switch (message.what) {
            case 0:
                // status codes are not forwarded to the callback
                ((Integer) message.obj).intValue();
                break;
            case MSG_STATUS_ERROR:
                ((Integer) message.obj).intValue();
                break;
            case MSG_STATUS_WARN:
                ((Integer) message.obj).intValue();
                break;
            case MSG_QUOTA: {
                final FlowQuota flowQuota = (FlowQuota) message.obj;
                final long limit = flowQuota.limit;
                final long current = flowQuota.current;
                break;
            }
            // Failures posted by TunnelCallback through reportHttpFailed are logged and handed to
            // the HttpFailureHandler built for this agent.
            case MSG_HTTP_FAILED:
                this.onHttpFailed((HttpFailedEvent) message.obj);
                break;
            case MSG_FLOW:
                this.onFlowConsumed((Integer) message.obj);
                break;
            // MSG_ADDRESS installs the current address as the system proxy, and MSG_STOP clears
            // it. Both go through ProxySetter on the main thread.
            case MSG_ADDRESS:
                this.showAddress();
                break;
            case MSG_STOP:
                this.releasePort();
                break;
            default:
                break;
        }
    }

    private void releasePort() {
        ProxySetter.clear(this.getContext());
    }

    private void showAddress() {
        // The address is read when the message is handled, not when it was posted. If the address
        // was cleared in between, nothing is applied.
        final Address proxyAddress = this.getAddress();
        if (proxyAddress != null) {
            ProxySetter.apply(this.getContext(), proxyAddress.getHost(), proxyAddress.getPort());
        }
    }

    private void onHttpFailed(final HttpFailedEvent httpFailedEvent) {
        Logger.warn(FdnAgent.TAG, "onHttpFailed call:" + httpFailedEvent.code + "--ip:" + httpFailedEvent.ip);
        this.httpFailureHandler.handle(httpFailedEvent);
    }

    /**
     * The counter decides when to log the limit and used total. After that, unless the package
     * covers NATIONAL, each flow message starts a new three-attempt location.
     */
    private void onFlowConsumed(final int bytes) {
        Logger.debug(TAG, "flow consumed: " + bytes);
        if (this.flowCounter.consume(bytes)) {
            this.notifyFlowToCp();
        }
        if (this.isProvinceAllowed(FdnAgent.NATIONAL)) {
            Logger.debug(FdnAgent.TAG, "current package is national, no need locate");
            return;
        }
        this.startLocation();
    }

    private void notifyFlowToCp() {
        final long limit = this.flowCounter.getLimit();
        final long used = this.flowCounter.getUsed();
        Logger.debug(TAG, "notifyFlowToCp call--flowLimit: " + limit + "-flowCurrent:" + used);
    }

    private void locateIfNeeded() {
        // Same national check as onFlowConsumed, without counting flow.
        if (this.isProvinceAllowed(FdnAgent.NATIONAL)) {
            Logger.debug(FdnAgent.TAG, "current package is national, no need locate");
            return;
        }
        this.startLocation();
    }

    /**
     * Requires proxyService, so it may only run after startService has built one. The field is
     * updated before the service call.
     */
    private void setEnabled(final boolean proxyEnabled) {
        if (this.proxyEnabled != proxyEnabled) {
            this.proxyEnabled = proxyEnabled;
            try {
                this.proxyService.setEnabled(this.proxyEnabled);
            }
            catch (ServiceException ex) {}
        }
    }

    /**
     * Asks the running service to refresh and drops any ServiceException.
     */
    public final void releaseService() {
        try {
            this.proxyService.refresh();
        }
        catch (ServiceException ex) {}
    }

    private void reportEventDomain() {
        // Same step as in start: it restores event defaults from the report settings saved by a
        // previous run.
        final String eventDomain = this.config.getString("event_domain", "");
        if (!TextUtils.isEmpty(eventDomain)) {
            EventLogger.setDefaults(ReportEntity.fromJson(eventDomain));
        }
    }

    private String getProvince() {
        return this.province;
    }

    private void setProvince(final String province) {
        this.province = province;
    }

    private void initAuth() {
        // Same listener wiring as start and restart: success parses the configuration and an error
        // maps the code.
        this.requestAuth("", new FdnAuthJob.AuthListener() {
            @Override
            public final void onSuccess(final String s) {
                FdnAgent.this.onConfigPulled(s);
            }

            @Override
            public final void onError(int n) {
                FdnAgent.this.onProxyError(n);
            }
        });
    }

    /**
     * Persists report data so the next start can set event defaults and the crash-log URL before
     * authorization returns. IMSI, phone number, account ID and token pass through
     * CryptoUtil.encrypt. Product, province, flow limit, service ID and network type are stored as
     * they are.
     */
    private void saveReportConfig() {
        ReportEntity entity = new ReportEntity();
        entity.setProductName(this.settings.getProductName());
        entity.setProvince(this.settings.getProvince());
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        entity.setImsi(CryptoUtil.encrypt(deviceInfo.getImsi(), "YOUR_REPORT_KEY"));
        entity.setPlatformInfo(NetUtils.getPlatformInfo());
        entity.setPhoneNumber(CryptoUtil.encrypt(this.config.getPhoneNumber(), "YOUR_REPORT_KEY"));
        entity.setAccountId(CryptoUtil.encrypt(this.settings.getAccountId(), "YOUR_REPORT_KEY"));
        entity.setFlowLimit(String.valueOf(this.settings.getFlowLimit()));
        entity.setToken(CryptoUtil.encrypt(this.config.getToken(), "YOUR_REPORT_KEY"));
        entity.setNetworkType(getNetworkInfo().getTypeName());
        entity.setServiceId(this.settings.getServiceId());
        entity.setReportUrl(this.settings.getReportConfig().getUrl());
        this.config.putString("event_domain", entity.toJson());
        this.config.putString("report_url", this.settings.getReportConfig().getUrl());
    }

    private void startLocation() {
        // Passes 3 to startWithAttempts. An unavailable location and a location error both go to
        // onLocationFailed, which reports 1005 and retries 30 minutes later. A missing proxy is
        // ignored on this path.
        final FdnAgent agent = this;
        ProvinceLocator.getInstance().startWithAttempts(this.getContext(), new ProvinceLocator.LocationCallback() {
            @Override
            public final void onLocationUnavailable() {
                agent.onLocationFailed();
            }

            @Override
            public final void onProvinceFound(final String province) {
                agent.onProvinceUpdated(province);
            }

            @Override
            public final void onLocationError() {
                agent.onLocationFailed();
            }

            @Override
            public final void onProxyMissing() {
            }
        }, 3);
    }

    /**
     * Synchronized with onProxyError, onProvinceUpdated and onLocationFailed, so a late error
     * cannot interleave with startup. If parsing returns null, nothing further happens and no
     * callback is posted.
     */
    private synchronized void onConfigPulled(final String str) {
        Logger.info(TAG, "Pull configuration successfully");
        this.settings = AppSettings.parse(str);
        if (this.settings != null) {
            // The counter is loaded before the service starts, so the first flow message is
            // already measured against the settings limit.
            this.flowCounter.init(this.settings.getFlowUsed(), this.settings.getFlowLimit());
            this.province = this.settings.getProvince();
            this.saveReportConfig();
            if (this.isProvinceAllowed(NATIONAL)) {
                Logger.debug(TAG, "current package is national, no need position");
                this.province = NATIONAL;
                this.startProxyForProvince(NATIONAL);
            } else {
                this.locateProvince();
            }
        }
    }

    /**
     * Null or empty input returns "". Bytes use the platform default charset. The result is
     * lowercase hex without padding, so a checksum of 0x00000ABC becomes "abc".
     */
    private static String crc32Hex(final String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        final CRC32 crc32 = new CRC32();
        crc32.update(str.getBytes());
        return Long.toHexString(crc32.getValue());
    }

    /**
     * Builds a new ProxyService on every call. A non-zero start result runs the same teardown as
     * stopProxy, unless already stopped, then throws the mapped exception.
     */
    private void startService() throws ProxyException {
        this.proxyService = new ProxyService(new ProxyConfigProvider(this.settings),
                new TunnelCallback(this));
        int result = this.proxyService.start();
        if (result != 0) {
            if (!this.stopped) {
                this.stopped = true;
                if (this.simStateReceiver != null) {
                    this.simStateReceiver.unregister();
                    this.simStateReceiver = null;
                }
                this.stopMonitoring();
                this.notifyStopped();
                if (this.proxyService != null) {
                    this.proxyService.stop();
                }
                this.started = false;
            }
            throw toException(result);
        }
        int port = this.proxyService.getPort();
        // On success the service listens on loopback at its own port. applyProxy defers setting
        // the system proxy to the main looper.
        this.address.set(new Address("127.0.0.1", port));
        this.started = true;
        SocketUtils.setProxyAddress(this.getAddress());
        this.applyProxy();
        // Set directly instead of through setEnabled, so a later setEnabled(true) does not call
        // the service again.
        this.proxyEnabled = true;
        Logger.print(FdnAgent.TAG, "service start succeed with port " + port);
    }

    /**
     * Runs at most once per start, guarded by stopped. It unregisters the SIM receiver, stops
     * monitoring, posts MSG_STOP to clear the system proxy, stops the service and clears started.
     */
    private void stopProxy() {
        if (!this.stopped) {
            this.stopped = true;
            if (this.simStateReceiver != null) {
                this.simStateReceiver.unregister();
                this.simStateReceiver = null;
            }
            this.stopMonitoring();
            this.notifyStopped();
            if (this.proxyService != null) {
                this.proxyService.stop();
            }
            this.started = false;
        }
    }

    /**
     * Repeats start's steps after construction, without the environment, configuration and
     * certificate checks, and without registering in AgentRegistry.
     */
    private void restart() {
        Logger.debug(FdnAgent.TAG, "proxy start");
        this.started = false;
        this.stopped = false;
        this.networkInfo.set(NetworkInfo2.fetch(this.getContext(), null));
        this.startMonitoring();

        // Report event domain if available
        this.reportEventDomain();

        this.reportCrashLog();

        this.requestAuth("", new FdnAuthJob.AuthListener() {
            @Override
            public final void onSuccess(final String s) {
                FdnAgent.this.onConfigPulled(s);
            }

            @Override
            public final void onError(int n) {
                FdnAgent.this.onProxyError(n);
            }
        });
    }

    private void reportCrashLog() {
        // Installs a fresh CrashMonitor on each call, using the report URL saved by
        // saveReportConfig.
        final String reportUrl = this.config.getString("report_url", "");
        Logger.debug(FdnAgent.TAG, "report crash log url: " + reportUrl);
        final FdnCrashLogJobFactory factory = new FdnCrashLogJobFactory(reportUrl);
        ErrorReporter.install(new CrashMonitor(new CrashStore(this.appContext), factory));
    }

    // ---- Inner types ----

    public static final class HttpFailedEvent {
        /**
         * Code and IP address are logged in onHttpFailed and then passed to HttpFailureHandler.
         */
        public int code;
        public String ip;
        private String host;

        public HttpFailedEvent(final int code, final String ip, final String host) {
            this.code = code;
            this.ip = ip;
        }
    }

    /**
     * Links the tunnel service to the agent. Flow and failure reports are posted as messages, and
     * the network type comes from the latest stored NetworkInfo2.
     */
    final class TunnelCallback extends TunnelListener {
        private final FdnAgent agent;
        private FdnAgent owner;

        public TunnelCallback(final FdnAgent agent) {
            this.owner = FdnAgent.this;
            this.agent = agent;
        }

        @Override
        public final int getNetworkType() {
            return this.agent.getNetworkInfo().getTypeCode();
        }

        @Override
        public final void onDataConsumed(final int bytes) {
            this.agent.reportFlow(bytes);
        }

        @Override
        public final void onRequestFailed(final int code, final String ip, final String host) {
            this.agent.reportHttpFailed(code, ip, host);
        }

        @Override
        public final String getFdnAuthString(final String s, final String s2) {
            Logger.debug(FdnAgent.TAG, "getFdnAuthString call timestamp:" + s + "; url:" + s2);
            // Reads the owner's settings, which exist once onConfigPulled has run. That call
            // precedes startService, which creates this callback.
            final String authKey = this.owner.settings.getAuthKey();
            final String cryptAlgo = this.owner.settings.getCryptAlgorithm();
            final String key = s + authKey;
            Logger.debug(FdnAgent.TAG, "cryptAlgo: " + cryptAlgo);
            final String data = this.owner.config.getToken() + "_" + this.owner.settings.getAccountId() + "_"
                    + this.owner.config.getPhoneNumber() + "_" + FdnAgent.crc32Hex(s2);
            String encrypt = "";
            if ("AES".equals(cryptAlgo)) {
                try {
                    encrypt = AesEncryptor.encrypt(key, data);
                }
                catch (GeneralSecurityException ex) {}
            }
            return encrypt;
        }
    }

    /**
     * Posted by scheduleLocateRetry to the main-looper handler and runs startLocation when the
     * delay expires.
     */
    final class LocateRetryTask implements Runnable {
        private FdnAgent agent;

        private LocateRetryTask() {
            this.agent = FdnAgent.this;
        }

        @Override
        public final void run() {
            this.agent.startLocation();
        }
    }

    static final class FlowCounter {
        /**
         * 47185920 is 45 × 1048576 (45 MiB), and 52428800 is 50 MiB.
         */
        private static final int LOWER_LIMIT = 47185920;
        private static final int UPPER_LIMIT = 52428800;
        /**
         * Counts calls to consume since the last report, except where the 45 to 50 MiB band pins
         * it to 1.
         */
        private int count;
        private long limit;
        private long used;

        private FlowCounter() {
            this.count = 0;
        }

        public final long getUsed() {
            return this.used;
        }

        public final void init(final long used, final long limit) {
            this.used = used;
            this.limit = limit;
        }

        /**
         * Adds bytes to the used total and returns true when the flow should be reported. With a
         * negative limit it reports every 10th call. With a limit set, it reports every 10th call
         * while more than 52428800 bytes (50 MiB) remain. Once the remainder drops below that, it
         * reports every 2nd call.
         */
        public final boolean consume(final int bytes) {
            this.used += bytes;
            ++this.count;
            // With a negative limit, only the call count decides; the used total grows but is
            // never compared.
            if (this.limit < 0L) {
                if (this.count >= 10) {
                    this.count = 0;
                    return true;
                }
            }
            else {
                // Between 45 and 50 MiB remaining, count is pinned at 1 and nothing is reported.
                // Example: limit 100 MiB and used 60 MiB leave 40 MiB. The first call after
                // leaving the band raises count from 1 to 2 and reports. A limit of 0 makes
                // remaining negative, so every second call reports.
                final long remaining = this.limit - this.used;
                if (remaining < UPPER_LIMIT) {
                    if (remaining >= LOWER_LIMIT) {
                        this.count = 1;
                    }
                    else if (this.count >= 2) {
                        this.count = 0;
                        return true;
                    }
                }
                else if (this.count >= 10) {
                    this.count = 0;
                    return true;
                }
            }
            return false;
        }

        public final long getLimit() {
            return this.limit;
        }
    }

    /**
     * Snapshot of the settings limit and used bytes, posted once with MSG_QUOTA after a successful
     * start.
     */
    static final class FlowQuota {
        public long limit;
        public long current;

        public FlowQuota(long limit, long current) {
            this.current = 0L;
            this.limit = limit;
            this.current = current;
        }
    }

    /**
     * Bound to the main looper, so dispatchMessage and LocateRetryTask run on the main thread
     * whichever thread posts.
     */
    static final class AgentHandler extends Handler {
        private final FdnAgent agent;

        public AgentHandler(final FdnAgent agent) {
            super(Looper.getMainLooper());
            this.agent = agent;
        }

        @Override
        public final void handleMessage(final Message message) {
            this.agent.dispatchMessage(message);
        }
    }

    /**
     * disabled, networkLost, simAbsent and simPresent each block the re-enable paths of the
     * others. pendingRestore marks an address cleared by a network switch. Nothing in this class
     * clears disabled, so after onDisable the service is never re-enabled here.
     */
    static final class NetworkStateMachine {
        private boolean disabled;
        private boolean networkLost;
        private boolean pendingRestore;
        private boolean simAbsent;
        private boolean simPresent;

        private NetworkStateMachine() {
            this.disabled = false;
            this.simAbsent = false;
            this.simPresent = false;
            this.networkLost = false;
            this.pendingRestore = false;
        }

        private static void restoreAddress(final FdnAgent fdnAgent) {
            // Needs proxyService, so it may only run after startService. It rebuilds the loopback
            // address from the service port and posts MSG_ADDRESS.
            int port = fdnAgent.proxyService.getPort();
            fdnAgent.address.set(new Address("127.0.0.1", port));
            fdnAgent.applyProxy();
        }

        private static void clearAddress(final FdnAgent fdnAgent) {
            // Sets the address to null and posts MSG_STOP, which clears the system proxy without
            // stopping the service.
            fdnAgent.address.set(null);
            fdnAgent.notifyStopped();
        }

        public final void onDisable(final FdnAgent fdnAgent) {
            this.disabled = true;
            fdnAgent.setEnabled(false);
        }

        public final void onSimAbsent(final FdnAgent fdnAgent) {
            this.simAbsent = true;
            fdnAgent.stopOnError();
        }

        /**
         * Only undoes onSimAbsent, and does nothing while another flag is set. Example: with
         * simAbsent and networkLost both set, the service stays off. A later onNetworkRestored
         * also skips enabling because simAbsent is still set. The service waits for the next
         * matching SIM broadcast.
         */
        public final void onSimRestore(final FdnAgent fdnAgent) {
            if (this.simAbsent && !this.simPresent && !this.disabled && !this.networkLost) {
                fdnAgent.enableOnRecovery();
                this.simAbsent = false;
            }
        }

        public final void onSimPresent(final FdnAgent fdnAgent) {
            this.simPresent = true;
            fdnAgent.pauseOnError();
        }

        public final void onSimPresentRestore(final FdnAgent fdnAgent) {
            // Mirrors onSimRestore for the province pause: it re-enables and clears simPresent
            // only when no other flag blocks.
            if (this.simPresent && !this.disabled && !this.simAbsent && !this.networkLost) {
                fdnAgent.enableOnWarning();
                this.simPresent = false;
            }
        }

        /**
         * Wi-Fi path. If a mobile network switch left pendingRestore, the address is reinstalled
         * first, and then the service is disabled.
         */
        public final void onNetworkLost(final FdnAgent fdnAgent) {
            this.networkLost = true;
            if (this.pendingRestore) {
                restoreAddress(fdnAgent);
                this.pendingRestore = false;
            }
            fdnAgent.setEnabled(false);
        }

        /**
         * Reinstalls an address cleared by a switch. It enables the service only if networkLost
         * was set and no other flag blocks. networkLost is cleared either way.
         */
        public final void onNetworkRestored(final FdnAgent fdnAgent) {
            if (this.pendingRestore) {
                restoreAddress(fdnAgent);
                this.pendingRestore = false;
            }
            if (this.networkLost) {
                if (!this.disabled && !this.simAbsent && !this.simPresent) {
                    fdnAgent.setEnabled(true);
                }
                this.networkLost = false;
            }
        }

        /**
         * Leaves the service's enabled state as it is. Only the system proxy is removed until
         * onNetworkLost or onNetworkRestored reinstalls the address.
         */
        public final void onNetworkSwitch(final FdnAgent fdnAgent) {
            this.networkLost = true;
            clearAddress(fdnAgent);
            this.pendingRestore = true;
        }
    }

    static final class SimStateReceiver extends BroadcastReceiver {
        private static final String SIM_STATE_ACTION = "android.intent.action.SIM_STATE_CHANGED";
        private final FdnAgent agent;

        public SimStateReceiver(final FdnAgent agent) {
            this.agent = agent;
        }

        public final void register() {
            IntentFilter filter = new IntentFilter();
            filter.addAction(SIM_STATE_ACTION);
            // Priority 1000 is passed to IntentFilter.setPriority, which orders ordered
            // broadcasts. The receiver is registered against the agent's context.
            filter.setPriority(1000);
            agent.getContext().registerReceiver(this, filter);
        }

        public final void unregister() {
            this.agent.getContext().unregisterReceiver(this);
        }

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Only the SIM state action is acted on; other or null intents are ignored.
            if (intent != null && SIM_STATE_ACTION.equals(intent.getAction())) {
                agent.onSimStateChanged(context);
            }
        }
    }

    private void resetState() {
        // Same reset steps as the start of restart, without the report and auth steps.
        this.started = false;
        this.stopped = false;
        this.networkInfo.set(NetworkInfo2.fetch(this.getContext(), null));
        this.startMonitoring();
    }

    /**
     * Event type 1 code 2001, tagged with the province, plus a status error. It schedules a
     * location retry 30 minutes later so an allowed province can restore service.
     */
    public final void pauseOnError() {
        this.setEnabled(false);
        reportEvent(EventLogger.EventCode.create(1, 2001, this.province));
        this.sendMessage(this.obtainMessage(MSG_STATUS_ERROR, 2001));
        this.scheduleLocateRetry();
    }

    public final void enableOnWarning() {
        this.setEnabled(true);
        reportEvent(EventLogger.EventCode.create(1, 3001, this.province));
        this.sendMessage(this.obtainMessage(MSG_STATUS_WARN, 3001));
    }

    /**
     * Event type 1 code 2007 with no retry. Only onSimRestore, after a matching IMSI, re-enables.
     */
    public final void stopOnError() {
        this.setEnabled(false);
        reportEvent(EventLogger.EventCode.create(1, 2007));
        this.sendMessage(this.obtainMessage(MSG_STATUS_ERROR, 2007));
    }

    public final void enableOnRecovery() {
        this.setEnabled(true);
        reportEvent(EventLogger.EventCode.create(1, 3002));
        this.sendMessage(this.obtainMessage(MSG_STATUS_WARN, 3002));
    }

    private synchronized void onProxyError(int errorCode) {
        // Errors after a stop are ignored. Before start they are still reported, but the service
        // is left untouched.
        if (this.stopped) {
            return;
        }
        if (this.started) {
            this.setEnabled(false);
        }
        int uiCode;
        switch (errorCode) {
            case 20001:
                uiCode = 100003;
                break;
            case 20101:
                uiCode = 100000;
                break;
            case 20103:
                uiCode = 100001;
                break;
            case 20402:
                uiCode = 1002;
                break;
            case 20301:
                uiCode = 1014;
                break;
            case 20302:
                uiCode = 1006;
                break;
            case 20501:
                uiCode = 100002;
                break;
            case 20601:
                uiCode = 1003;
                break;
            case 20405:
                uiCode = 1009;
                break;
            case 20407:
                uiCode = 1007;
                break;
            case 20406:
                uiCode = 1011;
                break;
            case 20305:
                uiCode = 1010;
                break;
            case -3:
                uiCode = 100010;
                break;
            default:
                uiCode = 100008;
                break;
        }
        Log.e(FdnAgent.TAG, "proxy start response code: " + uiCode);
        reportEvent(EventLogger.EventCode.create(0, uiCode));
        // Any code of 100000 or more is collapsed to 1000 for the callback. Example: 20101 reports
        // event 100000 and posts 1000, while 20405 reports and posts 1009.
        notifyCallbackOnMain(this.callback, uiCode >= 100000 ? 1000 : uiCode);
    }

    private void onSimStateChanged(final Context context) {
        int simState = NetUtils.getTelephonyManager(context).getSimState();
        Logger.info(TAG, "sim state: " + simState);
        // Only SIM state 5 is acted on. The IMSI read now is compared with the IMSI captured when
        // DeviceInfo was initialised. A different IMSI stops the service, and an equal one tries
        // to restore it.
        switch (simState) {
            case 5: {
                final String currentImsi = NetUtils.getImsi(context);
                final String firstImsi = DeviceInfo.getInstance().getImsi();
                Logger.info(TAG, "current imsi: " + currentImsi);
                Logger.info(TAG, "first imsi: " + firstImsi);
                if (!firstImsi.equals(currentImsi)) {
                    this.stateMachine.onSimAbsent(this);
                    break;
                }
                this.stateMachine.onSimRestore(this);
                break;
            }
            default:
                break;
        }
    }

    private synchronized void onLocationFailed() {
        // Reports 1005 with the last known province and retries 30 minutes later.
        reportEvent(EventLogger.EventCode.create(0, 1005, this.province));
        this.scheduleLocateRetry();
    }

    private void scheduleLocateRetry() {
        // 1800000 ms is 30 minutes. Each call posts another task, and none is removed here.
        this.handler.postDelayed(new LocateRetryTask(), 1800000L);
    }

    private void notifyStopped() {
        this.sendMessage(this.obtainMessage(MSG_STOP, null));
    }

    @Override
    public final synchronized Socket openSocket(final String host, final int port, final int timeout) {
        Socket socket = null;
        if (!this.started) {
            Logger.debug(FdnAgent.TAG, "FDN Agent is not started");
        }
        else if (TextUtils.isEmpty(host)) {
            Logger.debug(FdnAgent.TAG, "host is empty");
        }
        else {
            try {
                socket = SocketUtils.createSocket(host, port, timeout);
            }
            catch (IOException ex) {}
        }
        return socket;
    }

    @Override
    public final synchronized void releaseSocket(final Socket socket) throws IOException {
        // Before start the socket is left open. Otherwise its local port is released first, then
        // the socket is closed.
        if (!this.started) {
            Logger.debug(FdnAgent.TAG, "FDN Agent is not started");
        }
        else {
            PortReleaser.release(socket.getLocalPort());
            socket.close();
        }
    }

    public final void reportStatusError(final int statusCode) {
        this.sendMessage(this.obtainMessage(MSG_STATUS_ERROR, statusCode));
    }

    public final void reportHttpFailed(final int code, final String ip, final String host) {
        this.sendMessage(this.obtainMessage(MSG_HTTP_FAILED, new HttpFailedEvent(code, ip, host)));
    }

    public final void reportFlow(final int bytes) {
        // The int is boxed into an Integer here and unboxed in dispatchMessage, where it is cast
        // back.
        this.sendMessage(this.obtainMessage(MSG_FLOW, bytes));
    }

    @Override
    public final void applyProxy() {
        // Applying the address is deferred to the main looper, where showAddress reads the address
        // current at that moment.
        this.sendMessage(this.obtainMessage(MSG_ADDRESS, null));
    }

    private void sendMessage(final Message message) {
        this.handler.sendMessage(message);
    }

    protected final Message obtainMessage(final int what, final Object obj) {
        // Message.obtain returns a pooled message already targeted at the handler, so sendMessage
        // only queues it.
        return Message.obtain(this.handler, what, obj);
    }

    @Override
    protected final void onNetworkChanged(final Context context) {
        Logger.debug(FdnAgent.TAG, "network state changed");
        if (this.started) {
            NetworkInfo2 lastNetworkInfo = this.getNetworkInfo();
            NetworkInfo2 newNetworkInfo = NetworkInfo2.fetch(context, null);
            if (newNetworkInfo.equals(lastNetworkInfo)) {
                Logger.debug(FdnAgent.TAG, "newNetworkType equals lastNetworkType");
                return;
            }
            this.networkInfo.set(newNetworkInfo);
            Logger.debug(TAG, "network change to " + newNetworkInfo.getTypeName());
            if (newNetworkInfo.isWifi()) {
                this.stateMachine.onNetworkLost(this);
            }
            else if (newNetworkInfo.isMobile()) {
                if (NetUtils.isProxyNetwork(context)) {
                    this.stateMachine.onNetworkSwitch(this);
                }
                else {
                    this.stateMachine.onNetworkRestored(this);
                }
            }
        }
    }

    @Override
    public final Address getAddress() {
        return this.address.get();
    }

    @Override
    public final NetworkInfo2 getNetworkInfo() {
        return this.networkInfo.get();
    }

    public final void requestAuth(final String s, final FdnAuthJob.AuthListener listener) {
        // Needs DeviceInfo.init to have run, which start does first. The argument becomes the
        // request's extra field, and every caller here passes "".
        final DeviceInfo deviceInfo = DeviceInfo.getInstance();
        final FdnAuthJob.AuthRequest mParams = new FdnAuthJob.AuthRequest();
        mParams.channel = deviceInfo.getChannel();
        mParams.imei = deviceInfo.getImei();
        mParams.imsi = deviceInfo.getImsi();
        mParams.packageName = deviceInfo.getPackageName();
        mParams.version = FDNProxy.getVersion();
        mParams.appKey = deviceInfo.getAppKey();
        mParams.token = this.config.getToken();
        mParams.phoneNumber = this.config.getPhoneNumber();
        mParams.extra = s;
        new FdnAuthJob(mParams).setListener(listener).send();
    }

    public final AppSettings getSettings() {
        return this.settings;
    }

    public final void disableByUser() {
        // Sets the state machine's disabled flag, which blocks every re-enable path in
        // NetworkStateMachine.
        this.stateMachine.onDisable(this);
    }

    public final boolean isNetworkActive() {
        return this.getNetworkInfo().isConnected();
    }

    static {
        // Runs during class initialization, so TAG is set before any method or constructor logs
        // with it.
        TAG = Logger.makeTag("FDNAgent");
    }
}
