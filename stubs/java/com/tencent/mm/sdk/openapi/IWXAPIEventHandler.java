// Stand-in for the WeChat SDK's IWXAPIEventHandler: receives what the WeChat client sends back;
// the stand-in client sends nothing back, so no callback is declared.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
}
