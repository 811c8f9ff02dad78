/*
 * One day's walking record: date, step percentage, actual and target steps, and insert and update
 * times.
 */
package com.lorretix.platform.api.mobile_watch.model;

import com.lorretix.platform.model.ObjectParcelable;

/**
 * 日期	=date		
 * 百分比	=step_percent	
 * 实际步数	=step_actual	
 * 目标步数	=step_total
 */

public class Walk extends ObjectParcelable {
    public String date;
    public float step_percent;
    public String time_length;
    public int step_actual;
    public int step_total;
    public long update_ts, insert_ts;
    public String insert_time;
}
