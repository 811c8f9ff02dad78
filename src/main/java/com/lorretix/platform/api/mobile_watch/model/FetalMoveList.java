/*
 * One day's fetal movement record: the date, the response's valid-movement count for that day, and
 * its individual movements, kept in mFetalMoveDetails.
 */
package com.lorretix.platform.api.mobile_watch.model;

import java.util.ArrayList;

/**
 * 胎动 一天胎动
 * date 胎动时间
 * valid_count 判定有效胎动次数
 * mFetalMoveDetails 一天的胎动列表
 */
public class FetalMoveList extends ArrayList<FetalMove> {
    private static final long serialVersionUID = 1L;
    public String date;
    public int valid_count;
    public ArrayList<FetalMove> mFetalMoveDetails;

    public FetalMoveList() {
        mFetalMoveDetails = new ArrayList<>();
    }
}
