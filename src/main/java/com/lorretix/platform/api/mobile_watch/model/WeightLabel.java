package com.lorretix.platform.api.mobile_watch.model;

import com.lorretix.platform.model.ObjectParcelable;

/**
 * 体重标签
 * curr_weight 当前体重, origin_weight 开始体重, gap_weight 增长体重
 */
public class WeightLabel extends ObjectParcelable {
    /**
     * All three values default to 0 when the summary object leaves them out.
     */
    public float curr_weight;
    public float origin_weight;
    public float gap_weight;
}
