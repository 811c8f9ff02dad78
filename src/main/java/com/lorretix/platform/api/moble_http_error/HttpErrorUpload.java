/*
 * Sends one HTTP error log string to the mobile statistics error-log endpoint as the single
 * "errorlog" parameter. parse is empty, so nothing from the reply is kept on this object.
 */
package com.lorretix.platform.api.moble_http_error;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 上传http错误日志
 *
 */
public class HttpErrorUpload extends ApiBase {

    /**
     * 构造函数
     *
     * @param errorlog 错误log
     */
    public HttpErrorUpload(String errorlog) {
        addParam("errorlog", errorlog);
    }

    /**
     * 获取URL
     *
     * @return URL
     */
    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_statistics/app_error_log";
    }

    /**
     * 解析JsonObject
     *
     * @param object JsonObject
     */
    @Override
    protected void parse(JSONObject object) throws Exception {

    }
}
