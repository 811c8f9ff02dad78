/*
 * One weight record: date, height, standard, gap, current and starting weights, week and
 * timestamps, plus a WeightLabel.
 */
package com.lorretix.platform.api.mobile_watch.model;

import com.lorretix.platform.model.ObjectParcelable;

/**
 * 一条体重记录
 * date 日期, curr_height 身高, standard_weight 标准体重, week 周别, insert_time 记录时间
 */
public class Weight extends ObjectParcelable {
    public String date;
    public float curr_height;
    public float standard_weight;
    public float gap_weight;
    public float curr_weight;
    public float origin_weight;
    public int week;
    public long update_ts, insert_ts;
    public String insert_time;
    public WeightLabel tiZhongLabel;

    /**
     * Starts with its own empty label. WeightImgList replaces it with one label shared across a
     * report.
     */
    public Weight() {
        tiZhongLabel = new WeightLabel();
    }
}
