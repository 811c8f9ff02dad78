// Stand-in for the WeChat SDK's SendAuth: the request that asks the WeChat client for a sign-in grant.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
