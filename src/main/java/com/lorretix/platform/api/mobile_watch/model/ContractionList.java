/*
 * One day's contraction summary: the date, record, begin and end times, cycle, frequency and
 * average duration. The individual contractions are held in mContractionDetails.
 */
package com.lorretix.platform.api.mobile_watch.model;

import java.util.ArrayList;

/**
 * 宫缩 一天宫缩经历
 */

public class ContractionList extends ArrayList<Contraction> {
    private static final long serialVersionUID = 1L;
    public String date;
    public long record_ts; // 记录时间
    public long begin_ts; // 最开始宫缩时间
    public long end_ts; // 最后宫缩时间
    public long circle;//宫缩周期
    public long frequency;//宫缩频率
    public long average_duration;//平均宫缩时间
    public ArrayList<Contraction> mContractionDetails;

    /**
     * The details list is created here, so parsers can add to it directly.
     */
    public ContractionList() {
        mContractionDetails = new ArrayList<Contraction>();
    }
}
