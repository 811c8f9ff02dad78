/*
 * Creates a new ReportJob for each JobContext through the JobCreator interface and keeps no state
 * between calls.
 */
package com.albetor.sdk.report.job;

import com.albetor.sdk.http.JobCreator;
import com.albetor.sdk.http.ReportableJob;
import com.albetor.sdk.wspx.job.JobContext;

/**
 * JobCreator implementation for report.
 */
public final class ReportJobFactory implements JobCreator {

    @Override
    public final ReportableJob createJob(JobContext context) {
        return new ReportJob(context);
    }

}
