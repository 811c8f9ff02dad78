package com.albetor.sdk.http;

/**
 * A report that sends itself and tells its callback how it went.
 */
public interface ReportableJob {

    void setCallback(JobCallback callback);

    void submit();

    interface JobCallback {
        void onSuccess();

        void onFailure();
    }
}
