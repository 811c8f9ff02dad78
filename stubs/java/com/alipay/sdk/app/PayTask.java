// Stand-in for the Alipay SDK's PayTask: pays nothing; pay() answers with the SDK's result string,
// status 6001 (cancelled by the user) unless a test set the next status through setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String STATUS_CANCELLED = "6001";
    private static String sNextResultStatus;

    /** Test hook: the resultStatus (e.g. "9000" paid) the next pay() call reports. */
    public static synchronized void setNextResult(String resultStatus) {
        sNextResultStatus = resultStatus;
    }

    private static synchronized String takeNextResult() {
        String status = sNextResultStatus != null ? sNextResultStatus : STATUS_CANCELLED;
        sNextResultStatus = null;
        return status;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={" + takeNextResult() + "};memo={};result={}";
    }
}
