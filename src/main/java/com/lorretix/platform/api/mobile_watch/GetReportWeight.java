/*
 * Requests the weight report for one month from the mobile_watch get_report endpoint, with type
 * fixed to weight. The data object is parsed into a WeightImgList, which the getter returns.
 */
package com.lorretix.platform.api.mobile_watch;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_watch.model.WeightImgList;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 获取孕妈报告  体重
 * 	参数说明:
 * 	login_string：字符串
 * 	date_month: 月份
 * type : weight
 */

public class GetReportWeight extends ApiBase {

    /**
     * Created eagerly, so the getter never returns null. Each parse appends records to the list
     * this object already holds.
     */
    private WeightImgList mWeightImgList = new WeightImgList();

    public GetReportWeight(String loginString, String dateMonth) {
        addParam("login_string", loginString);
        addParam("date_month", dateMonth);
        addParam("type", "weight");
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_watch/get_report";
    }

    @Override
    protected void parse(JSONObject json) throws Exception {
        if (json.has("data")) {
            JSONObject dataJson = json.getJSONObject("data");
            mWeightImgList.parser(dataJson);
        }
    }

    public WeightImgList getWeightImgList() {
        return mWeightImgList;
    }
}
