// Stand-in for the WeChat SDK's IWXAPIEventHandler: receives what the WeChat client sends back
// (IWXAPI.handleIntent hands it the answer carried by the intent).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
