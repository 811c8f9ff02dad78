/*
 * Requests the walking report for one month from the mobile_watch get_report endpoint, with type
 * fixed to walk. The data object is parsed into a WalkImgList, which the getter returns.
 */
package com.lorretix.platform.api.mobile_watch;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_watch.model.WalkImgList;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 获取孕妈报告 散步
 * 	参数说明:
 * 	login_string：字符串
 * 	date_month: 月份
 * type : walk
 */
public class GetReportWalk extends ApiBase {

    /**
     * Created eagerly, so the getter never returns null. Each parse swaps in a new WalkList
     * instead of adding to the old one.
     */
    private WalkImgList mWalkImgList = new WalkImgList();

    public GetReportWalk(String loginString, String dateMonth) {
        addParam("login_string", loginString);
        addParam("date_month", dateMonth);
        addParam("type", "walk");
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_watch/get_report";
    }

    @Override
    protected void parse(JSONObject json) throws Exception {
        if (json.has("data")) {
            JSONObject dataJson = json.getJSONObject("data");
            mWalkImgList.parser(dataJson);
        }
    }

    public WalkImgList getWalkImgList() {
        return mWalkImgList;
    }
}
