/*
 * Requests one page of the contraction report from the mobile_watch get_report endpoint, with type
 * fixed to contraction. Parsing fills a ContractionImgList, which the getter returns.
 */
package com.lorretix.platform.api.mobile_watch;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_watch.model.ContractionImgList;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 获取孕妈报告的 宫缩
 * 	参数说明:
 * 	login_string：字符串
 * 	page：当前页次
 * type : contraction
 */
public class GetReportContraction extends ApiBase {

    /**
     * Created up front, so the getter never returns null, even when parse is never called or the
     * response has no data object.
     */
    private ContractionImgList mContractionImgList = new ContractionImgList();

    public GetReportContraction(String loginString, String page) {
        addParam("login_string", loginString);
        addParam("page", page);
        addParam("type", "contraction");
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_watch/get_report";
    }

    @Override
    protected void parse(JSONObject json) throws Exception {
        if (json.has("data")) {
            JSONObject dataJson = json.getJSONObject("data");
            // ContractionImgList.parser appends to its list, so parsing twice on one instance
            // keeps both results.
            mContractionImgList.parser(dataJson);
        }
    }

    public ContractionImgList getContractionImgList() {
        return mContractionImgList;
    }

}
