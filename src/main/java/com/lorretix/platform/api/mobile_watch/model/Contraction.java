package com.lorretix.platform.api.mobile_watch.model;

import com.lorretix.platform.model.ObjectParcelable;

/**
 * 宫缩 一个宫缩
 * 	begin_ts; // 开始宫缩时间
 * end_ts; // 结束宫缩时间
 * 	duration_ts : 宫缩持续时间
 * gap_ts; // 宫缩间期
 * 	insert_ts; // 插入时间
 * update_ts; // 更新时间
 */

public class Contraction extends ObjectParcelable {
    /**
     * Timestamps use the unit the server sends; a missing one defaults to the parse time in
     * milliseconds.
     */
    public long begin_ts;
    public long end_ts;
    public long duration_ts;
    public long gap_ts;
    public long insert_ts;
    public long update_ts;
    /**
     * The parser never sets this field, so it stays 0.
     */
    public long frequency;
}
