/*
 * Models one product as raw strings plus spec and SKU data, and turns them into display text.
 * productid picks the SkuObj in skulist whose sku equals it; that SKU's details pair a group id
 * with a spec id, and getSpecStrById looks those ids up in specs to get group and spec names.
 * Selection state lives in selectedSpecs, keyed by group id, which setSelctedSpecBySKU seeds from
 * the current SKU and getSelectedSpecInfo renders. setSpecSelection marks one GroupDetailsObj
 * against that same current SKU. The time strings are parsed to long in the @Override getters,
 * with empty values giving 0.
 */
package com.mivolor.mama.data;

import android.text.TextUtils;

import com.mivolor.mama.ui.BaseShareActivity;
import com.mivolor.mama.util.StrParseUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Goods entry object
 *
 */
public class GoodsObj extends InstantRebateData implements BaseShareActivity.ShareData{
	
    private static final long serialVersionUID = -982434518264700872L;

    /**
     * 
     the id of the product
     */
    private String prdid;
	
    /**
     * 
     the id of the brand
     */
    private String brandid;
    /**
     * 
     the product classification id
     */
    private ClassifyObj classifyid;
    /**
     *  the merchant provider
     */
    private String supplier;
    /**
     *  the image address list for this product
     */
    private ArrayList<String> imageurl;
    /**
     * 时间
     *
     */
    private String showtime;
    
    /**
     * url地址
     *
     */
    private String url;

    /**
     *  whether the product to be shipped
     */
    private String status;
    /**
     *  the inventory of the product
     */
    private String count;
    /**
     *  the original price of the product
     */
    private String oldprice;
    /**
     *  commodity unknow
     */
    private String unk;
    /**
     * 韩淘展示时间
     *
     */
    private String currenttime;

	public void setCurrenttime(String currenttime) {
		this.currenttime = currenttime;
	}

	/**
     *  timer start time
     */
    private String starttime;
    /**
     *  timer end time
     */
    private String endtime;
    /**
     * 商品名称
     *
     */
    private String name;
    /**
     * 商品促销价格
     *
     */
    private String price;
    
    /**
     * 商品规格集合
     *
     */
    private ArrayList<SpecObj> specs;
    /**
     * 备选图片一
     *
     */
    private String imagethreeurl;
    /**
     * 详情左下角动态标签 0：商品详情 1：团购动态
     *
     */
    private String topicpoint;
    
    private String purchasepage;
    
    /**
     * 是否需要重新选择规格的id，目前只有美团在详情使用了
     *
     */
    private boolean isNeedNewSpecs;
    
    /**
     * 是否显示价格
     *
     */
    private boolean isShowPrice;
    
    /**
     * 已售个数
     *
     */
    private String sendtype;

    /**
     * 限购数量
     *
     */
    private String restrictcount;
    
    /**
     * 原货地id
     *
     */
    private String countryid;
    
    /**
     * 原货地图片
     *
     */
    private String countryimagepath;
    
    /**
     * 进口税率
     *
     */
    private String tarrifrate;
    
    /**
     * 商品名称上的乐淘的快递说明
     *
     */
    private String postage;
    
    /**
     * 商品名称y下面邮费说明文字
     *
     */
    private String postinfo;
    
    /**
     * 乐淘图片数量
     *
     */
    private ArrayList<String> sales;
    
    private String specialid;
    
    private String tuntype;
    
    /**
     * 详情
     *
     */
    private String detail;
    /**
     * 观点
     *
     */
    private String viewpoint;
    /**
     * 评论
     *
     */
    private ReputationObj reputation;
    /**
     * 商品id
     *
     */
    private String productid;
    /**
     * 商品sku
     *
     */
    private ArrayList<SkuObj> skulist;
    
    private boolean isAviableCommit;
    
    /**
     * 商品状态
     * 
     *
     */
    public static final int STATUS_NORMAL = 0;
    
    public static final int STATUS_NO_SPEC = 50;

    /**
     * 
    *          库存不足
     */
    public static final int STATUS_NO_STORAGE = 1;

    /**
     * 
    *          商品不存在
     */
    public static final int STATUS_NOT_EXIST = 2;
    
    /**
     * 
    *  分类，全球购
    */
    public static final String TYPE_HAITAO="1";
   /**
    * 
    *分类 普通      
    */
    public static final String TYPE_MIVOLOR="0";
    
    public static final String BTN_BOTH = "BOTH";
    public static final String BTN_ONLY = "ONLY";
    
    public static final int STATUS_END = 3;
    private boolean isSelectingSpec;
    
    
    /**
     * Only a showtime of exactly "1" hides the time; null, empty or any other value such as "0"
     * returns true.
     */
    public boolean isTimeShow() {
    	return TextUtils.isEmpty(showtime) || !"1".equals(showtime);
    }
    
    
    public String getShowtime() {
		return showtime;
	}


	public void setShowtime(String showtime) {
		this.showtime = showtime;
	}


	public boolean isNeedNewSpecs() {
        return isNeedNewSpecs;
    }

    public void setNeedNewSpecs(boolean isNeedNewSpecs) {
        this.isNeedNewSpecs = isNeedNewSpecs;
    }

    /**
     * Overrides the base method, which always returns "0", so on this class the answer is whatever
     * setTuntype stored, possibly null.
     */
    @Override
    public String getFmaTuntype() {
    	return tuntype;
    }
    
    public String getPurchasepage() {
        return purchasepage;
    }

    public void setPurchasepage(String purchasepage) {
        this.purchasepage = purchasepage;
    }

    public boolean isFinishSelection() {
		return isFinishSelection;
	}

	public void setFinishSelection(boolean isFinishSelection) {
		this.isFinishSelection = isFinishSelection;
	}

	public boolean isSelectingSpec() {
		return isSelectingSpec;
	}

	public void setSelectingSpec(boolean isSelectingSpec) {
		this.isSelectingSpec = isSelectingSpec;
	}

	private boolean isFinishSelection;
    public String getFmaname() {
        return fmaname;
    }

    public void setFmaname(String fmaname) {
        this.fmaname = fmaname;
    }
    
    /**
     * Marks curSpec selected only if the current SKU's details hold an entry whose group id equals
     * curSpec's parentId and whose spec id equals its specid; a null curSpec is left untouched.
     * Example: details [(g1,s2)] with curSpec parentId g1 and specid s2 gives true, while specid
     * s3 gives false.
     */
    public void setSpecSelection(GroupDetailsObj curSpec) {
    	if(curSpec != null) {
    		ArrayList<SkuDetailObj> list = getCurrentSKUDetails();
    		String specId = curSpec.getSpecid();
    		String parentId = curSpec.getParentId();
    		// Missing ids, no SKU matching productid, or an empty detail list all force the flag
    		// to false instead of leaving an earlier value in place.
    		if(TextUtils.isEmpty(specId) || list == null || list.isEmpty() || TextUtils.isEmpty(parentId) ) {
    			curSpec.setSelected(false);
    		} else {
    			for (SkuDetailObj skuDetailObj : list) {
					if(parentId.equals(skuDetailObj.getGroupid()) && specId.equals(skuDetailObj.getSpecid())) {
						curSpec.setSelected(true);
						// Returns on the first matching pair, so the false assignment after the
						// loop runs only when nothing matched.
						return;
					}
				}
    			curSpec.setSelected(false);
    		}
    	}
    }
    
    /**
     * Same walk as getSKUSpecInfo but passes false, so only spec names appear: details [(g1,s2)],
     * with g1 named Color and s2 named Red, yield "Red" rather than "Color Red". No matching SKU,
     * or null or empty specs, gives "".
     */
    public String getShortSKUSpecInfo() {
        String result = "";
        if(productid != null && skulist != null && skulist.size() > 0 && specs != null && specs.size() > 0){
    	    for(SkuObj e:skulist){
    	        if(productid.equals(e.getSku())){
    	            ArrayList<SkuDetailObj> list = e.getSkudetails();
    	            if(list != null && list.size() > 0){
                        for(SkuDetailObj d:list){
                            result += " "+getSpecStrById(d.getGroupid(),d.getSpecid(),false);
                        }
                    }
    	            // Stops after the first SkuObj whose sku equals productid, so a later entry
    	            // with the same sku is never read.
    	            break;
    	        }
    	    }
        }
    	// Each piece is prefixed with a space, and a lookup that returns "" still adds one, so
    	// trim drops the leading space while doubled inner spaces can remain.
    	return result.trim();
    }
    private String fmaname;
    /**
     * 选择的商品规格
     * 
     *
     */
    private int selectedCount;
    
    /**
     * item specification 联动选择
     * 
     *
     */
    private HashMap<String, String> selectedSpecs = new HashMap<String, String>();//<Groupid,Specid>
    
    
    /**
     * Builds text from the current choices in selectedSpecs, ordered by group id, using spec names
     * without group names.
     */
    public String getSelectedSpecInfo() {
    	String result = "";
    	if(selectedSpecs != null) {
    		List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(selectedSpecs.entrySet());
    		// HashMap iteration order is unpredictable, so the entries are copied and sorted by
    		// key with String.compareTo; that order is lexicographic, so group "10" comes before
    		// "2".
    		Collections.sort(list,new Comparator<Map.Entry<String, String>>() {
				@Override
				public int compare(Map.Entry<String, String> object1,
						Map.Entry<String, String> object2) {
					return object1.getKey().toString().compareTo(object2.getKey());
				}
			});
    		for(int i = 0; i < list.size(); i++) {
    			Map.Entry<String, String> mEntry = list.get(i);
    			String groupId = mEntry.getKey();
    			String specId = mEntry.getValue();
    			// A group stored with a null or empty spec id adds nothing to the text, so it
    			// reads as unselected here.
    			if(!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(specId)) {
    				result += " "+getSpecStrById(groupId,specId,false);
    			}
    		}
    		
    	}
    	
    	return result.trim();
    }
    
    /**
     * Labels every detail of the current SKU with its group name and spec name; for example
     * (g1,s2) becomes "Color Red", and a second pair (g2,s5) appends " Size L". It needs
     * productid, a non-empty skulist and non-empty specs; otherwise it returns "".
     */
    public String getSKUSpecInfo() {
        String result = "";
        if(productid != null && skulist != null && skulist.size() > 0 && specs != null && specs.size() > 0){
    	    for(SkuObj e:skulist){
    	        if(productid.equals(e.getSku())){
    	            ArrayList<SkuDetailObj> list = e.getSkudetails();
    	            if(list != null && list.size() > 0){
                        for(SkuDetailObj d:list){
                            result += " "+getSpecStrById(d.getGroupid(),d.getSpecid(),true);
                        }
                    }
    	            break;
    	        }
    	    }
        }
        return result.trim();
    }
    
    /**
     * Copies the current SKU's group-to-spec pairs into selectedSpecs so the selection starts from
     * that SKU, and does nothing unless a sku matches productid and specs is non-empty. Existing
     * keys are overwritten, but groups absent from the SKU keep their earlier values because the
     * map is not cleared first.
     */
    public void setSelctedSpecBySKU() {
    	if(productid != null && skulist != null && skulist.size() > 0 && specs != null && specs.size() > 0){
    	    for(SkuObj e:skulist){
    	        if(productid.equals(e.getSku())){
    	            ArrayList<SkuDetailObj> list = e.getSkudetails();
    	            if(list != null && list.size() > 0){
                        for(SkuDetailObj d:list){
                            selectedSpecs.put(d.getGroupid(), d.getSpecid());
                        }
                    }
    	            break;
    	        }
    	    }
        }
    }

    /**
     * Looks up display text for a group id and an optional spec id in specs: the group name when
     * isBuildGroupName is true, then the name of the first detail whose specid matches. An empty
     * groupid or empty specs gives "", and an empty specId gives just the group name or "". The
     * loop does not stop at the first matching group, so a group id repeated in specs adds its
     * names again.
     */
    public String getSpecStrById(String groupid , String specId, boolean isBuildGroupName){
	    if(specs != null && specs.size() > 0 && !TextUtils.isEmpty(groupid)){
	        String tmp = "";
	        for(SpecObj e:specs){
	            String str = e.getGroupid();
				if(!TextUtils.isEmpty(str) && str.equals(groupid)){
					if(isBuildGroupName) {
						tmp += " "+e.getGroupname();
	                }
					if(!TextUtils.isEmpty(specId)) {
						ArrayList<GroupDetailsObj> groups = e.getGroupdetails();
				        if(groups != null && groups.size() > 0){
				            for(GroupDetailsObj t:groups){
				                String spec = t.getSpecid();
				                if(!TextUtils.isEmpty(spec) && specId.equals(spec)){
				                    tmp += " "+t.getSpecname();
				                    // Within each group, only the first detail with the matching
				                    // spec id is used.
				                    break;
				                }
				            }
				        }
					}
	            }
	        }
	        return tmp.trim();
	    }
	    return "";
	}
	
	/**
	 * Returns the skudetails of the first SkuObj whose sku equals productid, or null when
	 * productid is empty, skulist is null or empty, or nothing matches; setSpecSelection treats
	 * that null as no selection.
	 */
	public ArrayList<SkuDetailObj> getCurrentSKUDetails() {
		
		ArrayList<SkuDetailObj> result = null;
		String proId = getProductid();
		if(!TextUtils.isEmpty(proId) && skulist != null && !skulist.isEmpty()) {
			for(SkuObj skuObj : skulist) {
				if(proId.equals(skuObj.getSku())) {
					result = skuObj.getSkudetails();
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Joins the names of all spec groups in list order with spaces, so Color and Size give "Color
	 * Size". A null group name is concatenated as the text "null", and null or empty specs return
	 * "" at once.
	 */
	public String getCurrentSpecGroupInfo() {
		String result = "";
		if(specs != null && !specs.isEmpty()) {
			for(SpecObj spec : specs) {
				result += " " + spec.getGroupname();
			}
		} else {
			return "";
		}
	
		return result.trim();
	}

    public boolean isShowPrice() {
        return isShowPrice;
    }

    public void setShowPrice(boolean isShowPrice) {
        this.isShowPrice = isShowPrice;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
		return status;
	}
	
   
	public String getRestrictcount() {
        return restrictcount;
    }

    public void setRestrictcount(String restrictcount) {
        this.restrictcount = restrictcount;
    }
    
    public String getPostinfo() {
        return postinfo;
    }

    public void setPostinfo(String postinfo) {
        this.postinfo = postinfo;
    }
    
    
    public ArrayList<String> getImageurl() {
		return imageurl;
	}

	@Override
	public String getShareImageurl() {
		// Shares the first entry of imageurl, or "" when the list is null or empty.
		return (imageurl != null && imageurl.size() > 0) ? imageurl.get(0) : "";
	}
	
	

	public void setImageurl(ArrayList<String> imageurl) {
		this.imageurl = imageurl;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOldprice() {
		return oldprice;
	}

	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
	}

	public String getUnk() {
		return unk;
	}

	public void setUnk(String unk) {
		this.unk = unk;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}
	
	public String getTopicpoint() {
		return topicpoint;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public ArrayList<SpecObj> getSpecs() {
		return specs;
	}

	public void setSpecs(ArrayList<SpecObj> specs) {
		this.specs = specs;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
	
	public String getViewpoint() {
		return viewpoint;
	}

	public void setViewpoint(String viewpoint) {
		this.viewpoint = viewpoint;
	}

	public ReputationObj getReputation() {
		return reputation;
	}

	public void setReputation(ReputationObj reputation) {
		this.reputation = reputation;
	}

	public String getImagethreeurl() {
		return imagethreeurl;
	}

	public void setImagethreeurl(String imagethreeurl) {
		this.imagethreeurl = imagethreeurl;
	}

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	

	public String getTuntype() {
		return tuntype;
	}

	public void setTuntype(String tuntype) {
		this.tuntype = tuntype;
	}

	

	public String getSpecialid() {
		return specialid;
	}

	public void setSpecialid(String specialid) {
		this.specialid = specialid;
	}

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}
	
	
	
	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public ArrayList<SkuObj> getSkulist() {
		return skulist;
	}

	public void setSkulist(ArrayList<SkuObj> skulist) {
		this.skulist = skulist;
	}

	

	public ArrayList<String> getSales() {
		return sales;
	}

	public void setSales(ArrayList<String> sales) {
		this.sales = sales;
	}

	public ClassifyObj getClassifyid() {
		return classifyid;
	}

	public void setClassifyid(ClassifyObj classifyid) {
		this.classifyid = classifyid;
	}

	public String getPrdid() {
		return prdid;
	}

	public void setPrdid(String prdid) {
		this.prdid = prdid;
	}
	
	

	public String getPostage() {
		return postage;
	}

	public void setPostage(String postage) {
		this.postage = postage;
	}

	/**
	 * Matches two items by productid alone, so it returns true for equal productid strings even
	 * when every other field differs. It throws NullPointerException when item or item.productid
	 * is null. Because it is an overload taking GoodsObj, code that calls equals(Object), such as
	 * List.contains or HashMap, does not use it.
	 */
	public Boolean equals(GoodsObj item){
		if(item.productid.equals(this.productid))
			return true;
		return false;
	}


	/**
	 * @return the serialversionuid
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public void setTopicpoint(String topicpoint) {
		this.topicpoint = topicpoint;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCountryid() {
		return countryid;
	}

	public void setCountryid(String countryid) {
		this.countryid = countryid;
	}

	public String getCountryimagepath() {
		return countryimagepath;
	}

	public void setCountryimagepath(String countryimagepath) {
		this.countryimagepath = countryimagepath;
	}

	public String getTarrifrate() {
		return tarrifrate;
	}

	public void setTarrifrate(String tarrifrate) {
		this.tarrifrate = tarrifrate;
	}

	public String getSendtype() {
		return sendtype;
	}

	public void setSendtype(String sendtype) {
		this.sendtype = sendtype;
	}

	public boolean isAviableCommit() {
		return isAviableCommit;
	}

	public void setAviableCommit(boolean isAviableCommit) {
		this.isAviableCommit = isAviableCommit;
	}

	public int getSelectedCount() {
		return selectedCount;
	}

	public void setSelectedCount(int selectedCount) {
		this.selectedCount = selectedCount;
	}

	/**
	 * Returns the live map rather than a copy, so a caller's put or remove changes what
	 * getSelectedSpecInfo later renders.
	 */
	public HashMap<String, String> getSelectedSpecs() {
		return selectedSpecs;
	}
	
	public boolean isKaituan() {
		return isKaituan;
	}

	public void setKaituan(boolean isKaituan) {
		this.isKaituan = isKaituan;
	}

	/**
	 * 是否是拼团拼团
	 * 
	 *
	 */
	private boolean isKaituan;
	
	/**
	 * 对于拼团的动作，是开通还是拼团
	 * 
	 *
	 */
	private String userAction = "0";//0开通  1拼团
	
	/**
	 * userAction starts as "0", matching ACTION_COMMIT, until setUserAction changes it.
	 */
	public static final String ACTION_COMMIT = "0";//开通
	public static final String ACTION_CONFIRM = "1";//拼团

	public String getUserAction() {
		return userAction;
	}

	public void setUserAction(String userAction) {
		this.userAction = userAction;
	}
	
	

	
	/**
	 * Overrides InstantRebateData.getGroupname to return fmaname, so callers of this method never
	 * see the inherited groupname field set through setGroupname.
	 */
	@Override
	public String getGroupname() {
	    return fmaname;
	}

	
	/**
	 * A null or empty starttime gives 0 without parsing; any other text goes to
	 * StrParseUtil.parseLong, whose handling of non-numeric input decides the result.
	 */
	@Override
	public long getStartTime() {
		return TextUtils.isEmpty(starttime) ? 0 : StrParseUtil.parseLong(starttime);
	}

	/**
	 * Same rule as getStartTime, applied to endtime.
	 */
	@Override
	public long getEndTime() {
		return TextUtils.isEmpty(endtime) ? 0 : StrParseUtil.parseLong(endtime);
	}
	
	/**
	 * Same rule again for currenttime, which is set only through setCurrenttime and has no plain
	 * getter.
	 */
	@Override
	public long getCurrentTime() {
		return TextUtils.isEmpty(currenttime) ? 0 : StrParseUtil.parseLong(currenttime);
	}
}
