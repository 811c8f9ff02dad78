/*
 * Requests the fetal movement report for a month and a week from the mobile_watch get_report
 * endpoint, with type fixed to fetalmove. The data object is parsed into a FetalMoveImgList, which
 * the getter returns.
 */
package com.lorretix.platform.api.mobile_watch;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_watch.model.FetalMoveImgList;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 获取孕妈报告  胎动
 * 	参数说明:
 * 	login_string：字符串
 * 	date_month: 月份
 * 	date_week : 周
 * type : fetalmove
 */
public class GetReportFetalMove extends ApiBase {

    /**
     * Created eagerly, so the getter never returns null. Each parse replaces the per-day list, so
     * a reused request holds only its latest result.
     */
    private FetalMoveImgList mFetalMoveImgList = new FetalMoveImgList();

    public GetReportFetalMove(String loginString, String dateMonth, String dateWeek) {
        addParam("login_string", loginString);
        addParam("date_month", dateMonth);
        addParam("date_week", dateWeek);
        addParam("type", "fetalmove");
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_watch/get_report";
    }

    @Override
    protected void parse(JSONObject json) throws Exception {
        if (json.has("data")) {
            JSONObject dataJson = json.getJSONObject("data");
            mFetalMoveImgList.parser(dataJson);
        }
    }

    public FetalMoveImgList getFetalMoveImgList() {
        return mFetalMoveImgList;
    }
}
