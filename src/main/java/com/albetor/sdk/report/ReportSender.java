/*
 * Sends report content as a LogReportJob whose parameters describe the device, network and proxy
 * state. buildReportData stamps each report with a timestamp, an auth key hashed from that
 * timestamp, a fixed salt and the package name, and the IMEI and IMSI encrypted with a fixed key.
 * sendReport adds the content, queues the job with a toast callback and clears the first-report
 * flag.
 */
package com.albetor.sdk.report;

import com.albetor.sdk.http.ReportableJob.JobCallback;
import com.albetor.sdk.report.job.LogReportJob;
import com.albetor.sdk.report.job.LogReportJob.LogReportParams;
import com.albetor.sdk.proxy.agent2.MaaAgent;
import com.albetor.sdk.util.CryptoUtil;
import com.albetor.sdk.util.NetUtils;
import com.albetor.sdk.wspx.DeviceInfo;
import com.albetor.sdk.wspx.ReportCallback;
import com.albetor.sdk.wspx.WspxConfig;

public final class ReportSender implements ReportCallback {
	/**
	 * True only for the first sendReport on this instance, whether or not that job succeeds.
	 */
	private boolean firstReport = true;
	private final MaaAgent proxy;

	public ReportSender(MaaAgent proxy) {
		this.proxy = proxy;
	}

	private LogReportParams buildReportData() {
		DeviceInfo deviceInfo = DeviceInfo.getInstance();
		// One timestamp feeds both the hash and the timestamp field, so the two always match.
		String timestamp = NetUtils.getTimestamp();
		String raw = timestamp + "YOUR_AUTH_SALT" + deviceInfo.getPackageName();
		String authKey = WspxConfig.RateTable.hashString(raw);
		String imei = CryptoUtil.encrypt(deviceInfo.getImei(), "YOUR_ENCRYPTION_KEY");
		String imsi = CryptoUtil.encrypt(deviceInfo.getImsi(), "YOUR_ENCRYPTION_KEY");

		LogReportParams params = new LogReportParams();
		params.setAuthKey(authKey);
		params.setAppVersion(deviceInfo.getAppVersion());
		params.setNetworkType(NetUtils.getNetworkType());
		params.setReportFirstTime(firstReport);
		params.setImei(imei);
		params.setImsi(imsi);
		params.setPackageName(deviceInfo.getPackageName());
		params.setPlatform(deviceInfo.getPlatform());
		params.setResolution(deviceInfo.getResolution());
		params.setTimestamp(timestamp);
		params.setVersion(2);
		params.setViaProxy(proxy.isAccelerated());
		params.setDnsList(NetUtils.getDnsServers());
		// Read from the agent's current settings at the moment each report is built.
		params.setServiceType(proxy.getCurrentSettings().getProxyMode());
		params.setEdgeChanged(proxy.getCurrentSettings().isHostTested());
		return params;
	}

	@Override
	public void sendReport(byte[] content) {
		LogReportParams params = buildReportData();
		params.setContent(content);
		LogReportJob reportJob = new LogReportJob(params);
		reportJob.setCallback(new JobCallback() {
			@Override
			public void onSuccess() {
				proxy.showToast("report success");
			}

			@Override
			public void onFailure() {
				proxy.showToast("report failure");
			}
		});
		proxy.addJob(reportJob);
		// Cleared once the job is queued, so every later report goes out with the first-time flag
		// false.
		firstReport = false;
	}

}
