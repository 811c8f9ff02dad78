/*
 * Serves a special-topic screen with detail, item-list and server-time handlers. Request methods
 * add string parameters and commit, and callers read results from the returned handlers or
 * getCurrentTime.
 */
package com.mivolor.mama.model;

import com.mivolor.mama.net.cmd.CmdCurrentTime;
import com.mivolor.mama.net.cmd.CmdSpecialDetail;
import com.mivolor.mama.net.cmd.CmdSpecialList;
import com.mivolor.mama.net.http.NetHandler;

public class SpecialModel extends JsonModel<NetHandler> {

	private CmdSpecialDetail detail = new CmdSpecialDetail();

	private CmdSpecialList list = new CmdSpecialList();

	private CmdCurrentTime time = new CmdCurrentTime();

	public SpecialModel(){

		addData(detail);
		addData(list);
		addData(time);
	}

	public void cmdCurrentTime(){
		time.commit(true);
	}

	public String getCurrentTime(){
		return time.getCurrenttime();
	}

	public void getSpecialList(boolean refresh, int page,String ishave, String isascending, String specialid, String isTmrNotice){

		// Paging is set first, then each filter is added as a string parameter before the commit.
		list.cmd(refresh, page);
		list.addStringParameter("ishave", ishave);
		list.addStringParameter("isascending", isascending);
		list.addStringParameter("specialid", specialid);
		// classifyid and brandid are fixed here and never come from the arguments.
		list.addStringParameter("classifyid", "");
		list.addStringParameter("brandid", "");
		list.addStringParameter("isTmrNotice", isTmrNotice);
		list.commit(true);
	}

	public CmdSpecialList getCmdSpecialList(){
		return list;
	}

	/**
	 * Unlike getSpecialList, no cmd call comes first; the two parameters are added to the detail
	 * handler directly and sent.
	 */
	public void getSpecialDetail(String specialid, String istmrnotice){

		detail.addStringParameter("specialid", specialid);
		detail.addStringParameter("isTmrNotice", istmrnotice);
		detail.commit(true);
	}
	public CmdSpecialDetail getCmdSpecialDetail(){
		return detail;
	}
}
