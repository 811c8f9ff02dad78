/*
 * Holds two count strings and derives integers from them: each getter parses its string through
 * StrParseUtil on every call, the total adds both parsed counts, and the priority type is "0"
 * whenever the first count is positive.
 */
package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.util.StrParseUtil;

/**
 * Description: GoodsCount property JavaBean
 *
 */
public class GoodsCountData extends Entry{

    private static final long serialVersionUID = 1382078287351092731L;
	
    /**
     * 美团
     */
    private String meituncount;
    /**
     * 海淘
     */
    private String haituncount;

    public String getMeituncount() {
        return meituncount;
    }

    public void setMeituncount(String meituncount) {
        this.meituncount = meituncount;
    }

    public String getHaituncount() {
        return haituncount;
    }

    public void setHaituncount(String haituncount) {
        this.haituncount = haituncount;
    }
	
    public int getMtCount() {
    	return StrParseUtil.parseInt(meituncount);
    }
    public int getHtCount() {
    	return StrParseUtil.parseInt(haituncount);
    }
    
    public int getTotalCount() {
    	return getMtCount() + getHtCount();
    }
    
    /**
     * Example: meituncount "0" and haituncount "3" give 0 > 0 false, so "1"; any positive first
     * count gives "0" no matter what the second holds.
     */
    public String getPriorityTunType() {
    	return getMtCount() > 0 ? "0" : "1";
    }
}
