/*
 * Base for timed data. The start, end and current time getters return 0 until a subclass overrides
 * them, and an offset value is stored alongside.
 */
package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

public class TimerData extends Entry {


    public long getStartTime(){
        return 0;
    }

    public long getEndTime(){
        return 0;
    }

    public long getCurrentTime(){
        return 0;
    }
    
    private long offset;

	public long getOffset() {
		return offset;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}
}
