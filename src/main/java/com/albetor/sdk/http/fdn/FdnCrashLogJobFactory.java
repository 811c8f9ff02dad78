package com.albetor.sdk.http.fdn;

import com.albetor.sdk.http.JobCreator;
import com.albetor.sdk.http.ReportableJob;
import com.albetor.sdk.report.job.ReportJob;
import com.albetor.sdk.wspx.job.JobContext;

/**
 * Crash reports of the FDN agent, sent to the report url of its package settings.
 */
public final class FdnCrashLogJobFactory implements JobCreator {
    private final String reportUrl;

    public FdnCrashLogJobFactory(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    @Override
    public ReportableJob createJob(JobContext context) {
        return new ReportJob(context, reportUrl);
    }
}
