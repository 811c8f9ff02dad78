/*
 * Backs the sea listing screen with ad, list, group-item and server-time handlers. Request methods
 * fill a handler and commit it, and getters read it. setDPTData can also feed group items from a
 * JSON string, without a request, through the handler's response callback.
 */
package com.mivolor.mama.model;

import com.mivolor.mama.data.GoodsObj;
import com.mivolor.mama.data.MainTopObj;
import com.mivolor.mama.net.cmd.CmdCurrentTime;
import com.mivolor.mama.net.cmd.CmdSeaAd;
import com.mivolor.mama.net.cmd.CmdSeaDianpintuan;
import com.mivolor.mama.net.cmd.CmdSeaList;
import com.mivolor.mama.net.http.NetHandler;

import java.util.List;

import org.json.JSONObject;

public class SeaModel extends JsonModel<NetHandler> {

	private CmdSeaAd ad = new CmdSeaAd();

	private CmdSeaList list = new CmdSeaList();

	private CmdSeaDianpintuan dpt = new CmdSeaDianpintuan();

	private CmdCurrentTime time = new CmdCurrentTime();

	public SeaModel(){

		addData(ad);

		addData(list);

		addData(dpt);

		addData(time);

	}

	public void cmdCurrentTime(){
		time.commit(true);
	}

	public String getCurrentTime(){
		return time.getCurrenttime();
	}

	/**
	 * Always asks for page 1 with refresh set; there is no paged variant here.
	 */
	public void gvList(){

		dpt.cmd(true, 1);
		dpt.commit(true);

	}

	public List<GoodsObj> getDptList(){

		return dpt.getList();

	}

	/**
	 * A null string is ignored, and a string that fails JSON parsing or handling is caught and
	 * printed, so the held list stays as before.
	 */
	public void setDPTData(String str){

		if (str != null) {
			try {
				dpt.onJsonResponse(8, new JSONObject(str), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Like gvList, always requests page 1 with refresh set.
	 */
	public void getAd(){

		ad.cmd(true, 1);
		ad.commit(true);
	}

	public List<MainTopObj> getAdList(){

		return ad.getList();
	}

	public void getSeaList(boolean refresh, int page){

		list.cmd(refresh, page);
		list.commit(true);
	}
	/**
	 * Returns the handler itself so callers read list results and paging from it directly.
	 */
	public CmdSeaList getCmdSeaList(){
		return list;
	}
}
