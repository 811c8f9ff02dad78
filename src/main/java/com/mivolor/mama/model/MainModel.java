/*
 * Backs the main screen with six handlers: ads, today's items, upcoming notices, server time,
 * switch control and switch query. Each request method loads arguments into its handler and
 * commits it, and each getter reads that handler's held result. Feature flags come from the switch
 * query list: getSwitchValue and getContent look up entries by name. The paged lists expose
 * hasMore so callers can tell whether to request another page.
 */
package com.mivolor.mama.model;

import android.text.TextUtils;

import com.mivolor.mama.data.MainObj;
import com.mivolor.mama.data.MainTopObj;
import com.mivolor.mama.data.SwitchData;
import com.mivolor.mama.net.cmd.CmdAD;
import com.mivolor.mama.net.cmd.CmdCurrentTime;
import com.mivolor.mama.net.cmd.CmdGetTmNotice;
import com.mivolor.mama.net.cmd.CmdGetTodayHave;
import com.mivolor.mama.net.cmd.CmdSwitchControl;
import com.mivolor.mama.net.cmd.CmdSwitchQuery;
import com.mivolor.mama.net.http.NetHandler;
import com.mivolor.mama.util.StrParseUtil;

import java.util.ArrayList;
import java.util.List;

public class MainModel extends JsonModel<NetHandler> {
	
	/**
	 * Constant true, so getSwitchControl always sends the switch query and every switch lookup
	 * reads its list; switchcontrol is registered but never committed here.
	 */
	private static final boolean isNewSwitch = true;
	
	private CmdAD ad = new CmdAD();
	
	private CmdSwitchControl switchcontrol = new CmdSwitchControl();
	
	private CmdGetTodayHave todayhave = new CmdGetTodayHave();
	
	private CmdGetTmNotice notice = new CmdGetTmNotice();
	
	private CmdCurrentTime time = new CmdCurrentTime();
	
	private CmdSwitchQuery switchquery = new CmdSwitchQuery();
	
	public MainModel(){
		
		addData(ad);
		addData(switchcontrol);
		addData(todayhave);
		addData(notice);
		addData(time);
		addData(switchquery);
		
	}
	
	public void cmdCurrentTime(){
		
		time.commit(true);
	}
	
	public String getCurrentTime(){
		return time.getCurrenttime();
	}
	
	
	/**
	 * This overload sends the request; the no-argument overload below only reads the held notice
	 * list.
	 */
	public void getTmNotice(boolean refresh, int page){
		notice.cmd(refresh, page);
		notice.commit(true);
	}
	
	public List<MainObj> getTmNotice(){
		return notice.getList();
	}
	
	public boolean hasNoticeMore(){
		return notice.hasMore();
	}
	public void getTodayHave(boolean refresh, int page){
		
		todayhave.cmd(refresh, page);
		todayhave.commit(true);
	}
	
	public List<MainObj> getTodayHaveList(){
		
		return todayhave.getList();
	}
	
	public boolean hasTodayMore(){
		
		return todayhave.hasMore();
	}
	
	/**
	 * The ad handler is cleared before each send, unlike the other handlers in this model.
	 */
	public void getAd(){
		
		ad.clear();
		ad.commit(true);
	}
	
	public ArrayList<MainTopObj> getAdList(){
		
		return ad.getList();
	}
	
	public void getSwitchControl(){
		
		if (isNewSwitch) {
			switchquery.commit(true);
		}
	}
	
	/**
	 * Returns -1 when no "dynamichome" entry exists, so callers must treat -1 as absent.
	 */
	public int getDynamichome(){
		
		return getSwitchValue("dynamichome");
	}
	
	public int getMiaosha(){
		
		return getSwitchValue("miaosha");
	}
	
	public int getBuriedpoint(){
		
		return getSwitchValue("buriedpoint");
	}
	
	/**
	 * Uses the same scan as getSwitchValue but returns the entry's content instead of its parsed
	 * value; the first match wins, and "" comes back when the list is null or empty or holds no
	 * such entry.
	 */
	public String getContent(){
		
		if (isNewSwitch) {
			
			ArrayList<SwitchData> list = switchquery.getList();
			if (list != null && list.size() > 0) {
				
				int size = list.size();
				for (int i = 0; i < size; i++) {
					
					SwitchData mS = list.get(i);
					if(mS != null && !TextUtils.isEmpty(mS.getName())){
						
						if ("dynamichome".equals(mS.getName())) {
							
							return mS.getContent();
						}
					}
					
				}
			}
			
		}
		
		return "";
	}
	
	public int getSearch() {
		
		return getSwitchValue("search");
	}
	
	public int getFrontcategory() {
		
		return getSwitchValue("frontcategory");
	}
	
	public ArrayList<SwitchData> getSwitchList(){
		
		return switchquery.getList();
	}
	
	/**
	 * Scans linearly, skips null or unnamed entries, and parses the value of the first entry whose
	 * name equals srcName exactly. For example, with a list holding {name "search", value "1"},
	 * getSearch returns StrParseUtil.parseInt("1") and getMiaosha falls through to -1. An empty
	 * srcName also yields -1.
	 */
	private int getSwitchValue(String srcName){
		
		if (isNewSwitch) {
			
			if (!TextUtils.isEmpty(srcName)) {
				
				ArrayList<SwitchData> list = switchquery.getList();
				if (list != null && list.size() > 0) {
					
					int size = list.size();
					for (int i = 0; i < size; i++) {
						
						SwitchData mS = list.get(i);
						if(mS != null && !TextUtils.isEmpty(mS.getName())){
							
							if (srcName.equals(mS.getName())) {
								
								return StrParseUtil.parseInt(mS.getValue());
							}
						}
						
					}
				}
			}
			
		}
		
		return -1;
	}
}
