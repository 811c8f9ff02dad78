/*
 * Holds an order's returned strings, such as order number, price, payment ids, signed info, nonce
 * and start time, plus two integer counters. appid, partnerid, noncestr and timestart have getters
 * but no setters here. getTimeStamp is the only accessor that changes a value, by trimming
 * timestart.
 */
package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

public class OrderObj extends Entry{
    private static final long serialVersionUID = 3505632426381825279L;
    
    private String payid;
    private String ordernum;
    private String price;
    private String orderinfo;
    private String signedinfo;
    private String url;
    private String tn;
    private String bizcode;
    private String appid;
    private String partnerid;
    private String timestart;
    private String noncestr;
    private int orderLeftCount;//限时购订单生成提示余量
    private int fmaorderstatus;//限时购 0已参团，1刷购，2购买
    
    public int getFmaorderstatus() {
		return fmaorderstatus;
	}
	public void setFmaorderstatus(int fmaorderstatus) {
		this.fmaorderstatus = fmaorderstatus;
	}
	public String getPayid() {
        return payid;
    }
    public void setPayid(String payid) {
        this.payid = payid;
    }
    public String getOrdernum() {
        return ordernum;
    }
    public String getPrice() {
        return price;
    }
    public String getOrderinfo() {
        return orderinfo;
    }
    public void setOrderinfo(String orderinfo) {
        this.orderinfo = orderinfo;
    }
    public String getSignedinfo() {
        return signedinfo;
    }
    public void setSignedinfo(String signedinfo) {
        this.signedinfo = signedinfo;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getTn() {
        return tn;
    }
    public void setTn(String tn) {
        this.tn = tn;
    }
    
    public String getBizcode() {
        return bizcode;
    }
    
    public void setBizcode(String bizcode) {
        this.bizcode = bizcode;
    }
    /**
     * getApp_id and getPartnerId read appid and partnerid, which have no setters in this class.
     */
    public String getApp_id() {
        return appid;
    }
    public String getPartnerId() {
        return partnerid;
    }
    /**
     * Returns timestart unchanged when it is null or shorter than 10 characters, otherwise only
     * its first 10 characters; a 13-character value loses its last 3, and a 10-character one comes
     * back whole.
     */
    public String getTimeStamp() {
        return (timestart == null || timestart.length() < 10) ? timestart : timestart.substring(0, 10);
    }
    public String getNonceStr() {
        return noncestr;
    }
    
    public OrderObj(){}
    /**
     * Fills only the order number, price and remaining count; every payment field stays null and
     * fmaorderstatus stays 0.
     */
    public OrderObj(String ordernum, String price, int orderLeftCount) {
        this.ordernum = ordernum;
        this.price = price;
        this.orderLeftCount = orderLeftCount;
    }
    
    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }
    
    public void setPrice(String price) {
        this.price = price;
    }
    
    public int getOrderLeftCount() {
        return orderLeftCount;
    }
    
    public void setOrderLeftCount(int orderLeftCount) {
        this.orderLeftCount = orderLeftCount;
    }
}
