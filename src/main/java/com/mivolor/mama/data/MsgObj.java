/*
 * Wraps a single message string, given either in the constructor or later through the setter; the
 * no-argument form leaves it null.
 */
package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

public class MsgObj extends Entry{

    private static final long serialVersionUID = -699365187473337653L;
    private String msg;
	public MsgObj(String msg){
		this.msg = msg;
	}
	public MsgObj(){}
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    
    
}
