/*
 * Describes one order payment: payment id, order number, price, the chosen payway id and the list
 * of gateways offered. getPayWayCode and getPayWayName look up the chosen gateway in that list by
 * id, so payway and gatewaylist must both be set before either returns a value.
 */
package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

import java.util.ArrayList;
import java.util.Iterator;

public class SeaOrderLineObj extends Entry {

   private String payid;
   private String ordernum;
   private String price;
   private String payway;
   private ArrayList<PayWayLineObj> gatewaylist;
   /**防同时操作*/
   private boolean isFree;
   
    public String getPayid() {
        return payid;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getPrice() {
        return price;
    }
    public void setPrice(String price) {
        this.price = price;
    }

    public ArrayList<PayWayLineObj> getGatewaylist() {
        return gatewaylist;
    }

    public void setGatewaylist(ArrayList<PayWayLineObj> gatewaylist) {
        this.gatewaylist = gatewaylist;
    }
    
    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }
    
    /**
     * Walks gatewaylist in order and returns the code of the first entry whose id equals payway.
     * An absent or empty list, a null payway or no match all give "". Example: payway "1" with
     * entries of ids "0" and "1" returns the second entry's code.
     */
    public String getPayWayCode(){
    	String code = "";
    	
    	if(gatewaylist != null && !gatewaylist.isEmpty()){
    		
    		if(payway != null){
    			Iterator<PayWayLineObj> iterator =  gatewaylist.iterator();
    			
    			PayWayLineObj lineObj;
    			
    			while (iterator.hasNext()) {
					lineObj = iterator.next();
					
					if(payway.equals(lineObj.getId())){
						code = lineObj.getCode();
						break;
					}
				}
    		}
    	}
    	
    	return code;
    }
    /**
     * Same search as getPayWayCode but returns the entry's name; the local called code holds that
     * name.
     */
    public String getPayWayName(){
    	String code = "";
    	
    	if(gatewaylist != null && !gatewaylist.isEmpty()){
    		
    		if(payway != null){
    			Iterator<PayWayLineObj> iterator =  gatewaylist.iterator();
    			
    			PayWayLineObj lineObj;
    			
    			while (iterator.hasNext()) {
					lineObj = iterator.next();
					
					if(payway.equals(lineObj.getId())){
						code = lineObj.getName();
						break;
					}
				}
    		}
    	}
    	
    	return code;
    }
    
	public boolean isFree() {
		return isFree;
	}
	public void setFree(boolean isFree) {
		this.isFree = isFree;
	}
    
}
