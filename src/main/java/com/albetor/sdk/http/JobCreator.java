package com.albetor.sdk.http;

import com.albetor.sdk.wspx.job.JobContext;

/**
 * Makes the report job of a crash record.
 */
public interface JobCreator {
    ReportableJob createJob(JobContext context);
}
