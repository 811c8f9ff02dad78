// Stand-in for the UnionPay SDK's pay screen: pays nothing and closes at once with the result
// extra "pay_result" = "cancel", unless a test set the next result through setNextResult.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    private static String sNextResult;

    /** Test hook: "success", "fail" or "cancel" for the next payment. */
    public static synchronized void setNextResult(String result) {
        sNextResult = result;
    }

    private static synchronized String takeNextResult() {
        String result = sNextResult != null ? sNextResult : "cancel";
        sNextResult = null;
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", takeNextResult()));
        finish();
    }
}
