/*
 * Issues shopping-cart requests through ten command objects, all registered with the parent model
 * in the constructor and reused across calls. Listing is split between two carts chosen by
 * tunItemType, and results are read back from the same command that was committed. optCart is the
 * main path: it builds one JSON body from the token, the operation code and cart items, then hands
 * it to the command that matches the operation code. Recommendations and deletions each have a
 * request method paired with a list getter.
 */
package com.mivolor.mama.model;

import android.content.Context;

import com.mivolor.mama.data.CarGoodsObj;
import com.mivolor.mama.data.ScanObj;
import com.mivolor.mama.kituri.app.controller.EntryAdapter;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.net.cmd.CmdCarDelGoods;
import com.mivolor.mama.net.cmd.CmdCarHaitun;
import com.mivolor.mama.net.cmd.CmdCarMivolor;
import com.mivolor.mama.net.cmd.CmdCarOptCartCheckAll;
import com.mivolor.mama.net.cmd.CmdCarOptCartCheckAllCancel;
import com.mivolor.mama.net.cmd.CmdCarOptCartCheckSingle;
import com.mivolor.mama.net.cmd.CmdCarOptCartCheckSingleCance;
import com.mivolor.mama.net.cmd.CmdCarOptCartPayOfCheck;
import com.mivolor.mama.net.cmd.CmdCarOptCartUpdateProductCounts;
import com.mivolor.mama.net.cmd.CmdCarRecommend;
import com.mivolor.mama.net.http.NetHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarModel extends JsonModel<NetHandler>{
	
	private CmdCarMivolor mivolor = new CmdCarMivolor();
	private CmdCarHaitun haitun = new CmdCarHaitun();
	private CmdCarDelGoods delGoods = new CmdCarDelGoods();
	private CmdCarOptCartCheckAll optCartCheckAll = new CmdCarOptCartCheckAll();
	private CmdCarOptCartCheckAllCancel optCartCheckAllCancel = new CmdCarOptCartCheckAllCancel();
	private CmdCarOptCartCheckSingle optCartCheckSingle = new CmdCarOptCartCheckSingle();
	private CmdCarOptCartCheckSingleCance optCartCheckSingleCancel = new CmdCarOptCartCheckSingleCance();
	private CmdCarOptCartUpdateProductCounts optCartUpdate = new CmdCarOptCartUpdateProductCounts();
	private CmdCarOptCartPayOfCheck optCartPay = new CmdCarOptCartPayOfCheck();
	private CmdCarRecommend recommend = new CmdCarRecommend();
	
	public CarModel(){
		addData(mivolor);
		addData(haitun);
		addData(delGoods);
		addData(optCartCheckAll);
		addData(optCartCheckAllCancel);
		addData(optCartCheckSingle);
		addData(optCartCheckSingleCancel);
		addData(optCartUpdate);
		addData(optCartPay);
		addData(recommend);
	}
	
	/**
	 * A tunItemType of 0 selects the mivolor cart. Any other value selects the haitun cart.
	 */
	public void getCarList(int tunItemType,boolean isRefresh,int page,Context context){
			if(tunItemType == 0){
				mivolor.addToken(context);
				mivolor.cmd(isRefresh, page);
				mivolor.commit(true);
			}else {
				haitun.addToken(context);
				haitun.cmd(isRefresh, page);
				haitun.commit(true);
			}
	}
	
	/**
	 * Uses the same 0-versus-other rule as the loader, so pass the tunItemType that was used for
	 * loading.
	 */
	public List<CarGoodsObj> getCarList(int tunItemType){
		if(tunItemType == 0){
			return mivolor.getList();
		}else{
			return haitun.getList(); 
		}
	}
	
	/**
	 * type is sent as the tuntype string, so 1 becomes "1"; the item is identified by its
	 * specialid and productid.
	 */
	public void delGoods(int type,CarGoodsObj obj,Context context){
		delGoods.addToken(context);
		delGoods.addStringParameter("specialid",obj.getSpecialid());
		delGoods.addStringParameter("productid", obj.getProductid());
		delGoods.addStringParameter("tuntype", String.valueOf(type));
		delGoods.commit(true);
	}
	
	public List<CarGoodsObj> getDelGoodsList(){
		return delGoods.getList();
	}
	
	/**
	 * obj is read only for optype 2 to 4 and mAdapterList only for optype 5, so for other codes
	 * either may be null; areaid is always "250".
	 */
	public void optCart(String token,CarGoodsObj obj,String optype,String ave,int type,EntryAdapter mAdapterList){
		JSONObject json = new JSONObject();
		try {
			json.put("token", token);
			json.put("optype", optype);
			json.put("type", String.valueOf(type));
			json.put("areaid", "250");
			// Single-item operations send a products array of exactly one entry, with its count
			// taken from ave.
			if(optype.equals("2") || optype.equals("3") || optype.equals("4")){
				
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("specialid", obj.getSpecialid());
				jsonObject.put("productid", obj.getProductid()); 
				jsonObject.put("count", ave); 
				JSONArray jsonArray = new JSONArray(); 
				jsonArray.put(jsonObject); 
				json.put("products", jsonArray);
				
			}else if(optype.equals("5")){
		         // Pay collects every cart item whose selected and status fields both equal "1";
		         // if none match, an empty array is still sent.
		         JSONArray jsonArray = new JSONArray();
	             for(Entry localObj:mAdapterList.getListEntry().getEntries()){
	                  if(localObj instanceof CarGoodsObj){
	                       CarGoodsObj tempObj = ((CarGoodsObj)localObj);
	                       if(tempObj.getSelected().equals("1") && tempObj.getStatus().equals("1")){
			                   JSONObject jsonObject = new JSONObject();
			                   jsonObject.put("specialid", tempObj.getSpecialid());
			                   jsonObject.put("productid", tempObj.getProductid());
			                   jsonObject.put("count", tempObj.getCount());
			                   jsonArray.put(jsonObject);
	                       }
	                   }
	                }
				
				json.put("products", jsonArray);
			}
		} catch (JSONException e) {
			// A JSON error aborts silently, and no command is committed.
			return;
		}
		// Each optype goes to its own command: 0 check all, 1 cancel all, 2 check one, 3 cancel
		// one, 4 update count, 5 pay. Codes 0 and 1 carry no products array, and any other value
		// sends nothing.
		if(optype.equals("0")){
			optCartCheckAll.setValue(optype);					 
			optCartCheckAll.addJsonData(json);
			optCartCheckAll.commit(true);
		}else if(optype.equals("1")){
			optCartCheckAllCancel.setValue(optype);
			optCartCheckAllCancel.addJsonData(json); 
			optCartCheckAllCancel.commit(true);
		}else if(optype.equals("2")){
			optCartCheckSingle.setValue(optype);
			optCartCheckSingle.addJsonData(json); 
			optCartCheckSingle.commit(true);
		}else if(optype.equals("3")){
			optCartCheckSingleCancel.setValue(optype);
			optCartCheckSingleCancel.addJsonData(json); 
			optCartCheckSingleCancel.commit(true);
		}else if(optype.equals("4")){
			optCartUpdate.setValue(optype);
			optCartUpdate.addJsonData(json); 
			optCartUpdate.commit(true);
		}else if(optype.equals("5")){
			optCartPay.setValue(optype);
			optCartPay.addJsonData(json); 
			optCartPay.commit(true);
		}
		
		
	}
	
	public void getRecommend(Context Context){
		recommend.addToken(Context);
		// Always requests page 1 with refresh on, so recommendations have no paging.
		recommend.cmd(true, 1);
		recommend.commit(true);
	}
	
	public ArrayList<ScanObj> getRecommendList(){
		return recommend.getList();
	}

}
