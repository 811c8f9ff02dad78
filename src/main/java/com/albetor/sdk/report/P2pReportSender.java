/*
 * Sends each report payload as a P2PLogReportJob queued on the agent, and shows a toast with the
 * outcome when the job's callback reports success or failure.
 */
package com.albetor.sdk.report;

import com.albetor.sdk.http.ReportableJob.JobCallback;
import com.albetor.sdk.report.job.P2PLogReportJob;
import com.albetor.sdk.proxy.agent2.MaaAgent;
import com.albetor.sdk.wspx.ReportCallback;

public final class P2pReportSender implements ReportCallback {
    private final MaaAgent proxy;

    public P2pReportSender(MaaAgent proxy) {
        this.proxy = proxy;
    }
    @Override
    public void sendReport(byte[] data) {
        P2PLogReportJob reportJob = new P2PLogReportJob(data);
        // The outcome is surfaced only as a toast through the agent; nothing here resends the
        // payload.
        reportJob.setCallback(new JobCallback() {
            @Override
            public void onSuccess() {
                proxy.showToast("p2p report success");
            }

            @Override
            public void onFailure() {
                proxy.showToast("p2p report failure");
            }
        });
        proxy.addJob(reportJob);
    }

}
