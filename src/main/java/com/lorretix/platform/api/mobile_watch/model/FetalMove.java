package com.lorretix.platform.api.mobile_watch.model;

import com.lorretix.platform.model.ObjectParcelable;

/**
 * 胎动 一个胎动
 * 	时间点	=begin_ts
 * 	判定有效胎动次数	=valid_count
 */
public class FetalMove extends ObjectParcelable {
    /**
     * Both timestamps fall back to the parse time when the server omits them.
     */
    public long begin_ts; //时间点
    public long end_ts; //时间点
    /**
     * Defaults to 0 when absent.
     */
    public int valid_count;//判定有效胎动次数
}
