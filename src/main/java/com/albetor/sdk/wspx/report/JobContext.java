package com.albetor.sdk.wspx.report;

import org.json.JSONObject;

/**
 * The crash record as the crash monitor and its store handle it.
 */
public class JobContext extends com.albetor.sdk.wspx.job.JobContext {
    public JobContext() {
        super();
    }

    public JobContext(Throwable throwable) {
        super(throwable);
    }

    public JobContext(JSONObject json) {
        super(json);
    }
}
