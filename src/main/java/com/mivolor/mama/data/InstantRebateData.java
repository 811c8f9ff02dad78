/*
 * Stores an item's group-buy fields as unparsed strings on top of TimerData; the only derived
 * value is isFmaAction, which compares isfma with IS_TRUE. GoodsObj extends this class and
 * overrides getFmaTuntype and getGroupname, so calls made through this type on a GoodsObj reach
 * those versions instead.
 */
package com.mivolor.mama.data;

public class InstantRebateData extends TimerData{
	
    private static final long serialVersionUID = -2407254377558582261L;

    /**
     * 是否需要去拼团
     * 
     *
     */
    private String isfma;
    
    /**
     * 拼团人数
     * 
     *
     */
    private String needcount;
    
    private String fmaid;
    
    private String isfmaurl;
    
    /**
     * 图片链接
     * 
     *
     */
    private String fmaurl;
    
    /**
     * 已奖励个数
     * 
     *
     */
    private String basecount;
    private String groupdescription;
    
    /**
     * 总拼团人数
     * 
     *
     */
    private String discountcount;
    /**
     * true
     * 
     *
     */
    public final static String IS_TRUE = "1";
    
    /**
     * false
     * 
     *
     */
    public  final static String IS_FALSE = "0";
    
    public static String FMA_TUN_TYPE_MIVOLOR = "0";
    public static String FMA_TUN_TYPE_HAITUN = "1";

    public String getIsfma() {
		return isfma;
	}

	public void setIsfma(String isfma) {
		this.isfma = isfma;
	}

	public String getNeedcount() {
		return needcount;
	}

	public void setNeedcount(String needcount) {
		this.needcount = needcount;
	}
	
	public String getBasecount() {
		return basecount;
	}

	public void setBasecount(String basecount) {
		this.basecount = basecount;
	}

    public String getGroupdescription() {
		return groupdescription;
	}

	public void setGroupdescription(String groupdescription) {
		this.groupdescription = groupdescription;
	}

	public String getDiscountcount() {
		return discountcount;
	}

	public void setDiscountcount(String discountcount) {
		this.discountcount = discountcount;
	}

	public String getGroupstatus() {
		return groupstatus;
	}

	public void setGroupstatus(String groupstatus) {
		this.groupstatus = groupstatus;
	}

	/**
	 * Returns the groupname field here, but GoodsObj overrides this method to return its fmaname,
	 * so on a GoodsObj setGroupname has no visible effect through this getter.
	 */
	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	/**
     * 是否被开团
     * 
     *
     */
    private String groupstatus;
    private String groupname;
	
    
    

    /**
	 * 是否是拼团
	 * 
	 *
	 */
	public boolean isFmaAction() {
	    // Only the exact string "1" counts as true; null, "0", "true" or " 1" all give false, and
	    // comparing from the constant's side avoids a NullPointerException when isfma is null.
	    return IS_TRUE.equals(isfma);
	}
	
	public String getFmaid() {
        return fmaid;
    }
    
    public void setFmaid(String fmaid) {
        this.fmaid = fmaid;
    }
    
    public String getIsfmaurl() {
        return isfmaurl;
    }
    
    public void setIsfmaurl(String isfmaurl) {
        this.isfmaurl = isfmaurl;
    }
    
    public String getFmaurl() {
        return fmaurl;
    }
    
    public void setFmaurl(String fmaurl) {
        this.fmaurl = fmaurl;
    }
    
    /**
     * The base version reads no state and always answers "0", the same value as
     * FMA_TUN_TYPE_MIVOLOR; GoodsObj replaces it with its tuntype field.
     */
    public String getFmaTuntype() {
    	return "0";
    }
    
    public void setFmaTuntype(String tuntype) {
    	
    }
}
