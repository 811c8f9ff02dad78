/*
 * Turns page views and clicks into JSON text for StatisticsUtil's local store. Each public Track
 * method fills a CheckPointData with a tracker code and a log event: the TrackOnStart methods set
 * "1" and the others set "2". Some also set an order code, href or track value before calling
 * checkPoint. checkPoint adds the current and previous page from ProjectApplication, device and
 * version constants and the user id, and drops any record whose tracker code is empty.
 * getTrackerCode maps page class names to short codes, and the href helpers join ids into
 * name=value pairs separated by "-".
 */
package com.mivolor.mama.util;

import android.content.Context;
import android.text.TextUtils;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.data.CarGoodsObj;
import com.mivolor.mama.data.CheckPointData;
import com.mivolor.mama.data.SearchData;
import com.mivolor.mama.model.common.Constants;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.ui.car.CarFragment;
import com.mivolor.mama.ui.goods.GoodsDetailActivity;
import com.mivolor.mama.ui.goods.OrderActivity;
import com.mivolor.mama.ui.goods.PayResultActivity;
import com.mivolor.mama.ui.goods.SpecialActivity;
import com.mivolor.mama.ui.main.MainFragment;
import com.mivolor.mama.ui.mine.OrderDetailActivity;
import com.mivolor.mama.ui.navigation.NavigationFragment;
import com.mivolor.mama.ui.seaamoy.SeaAmoyFragment;
import com.mivolor.mama.ui.seaamoy.SeaAmoyOrderPayActivity;
import com.mivolor.mama.ui.search.SearchActivity;
import com.mivolor.mama.ui.seckill.SeckillFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds JSON tracking records and queues them into the Mivolor store through
 * StatisticsUtil.mivolorEvent.
 */
public class TrackerUtils {
    
    /**
     * A record is dropped here when its tracker code is empty, which is how page starts for pages
     * unknown to getTrackerCode produce nothing. org.json drops a key whose value is null, so
     * unset fields are simply absent. If one put throws, the fields added before it are still
     * sent. uid is present only when user data exists.
     */
    private static void checkPoint(Context context, CheckPointData data) {
        if (!TextUtils.isEmpty(data.getTrackerCode())) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("oc", data.getOrderCode());                                 //  订单号
                jsonObj.put("os", data.getOperatorSystem());                            // 运营商
                jsonObj.put("le", data.getLogEvent());                                  // 事件类型
                jsonObj.put("tc", data.getTrackerCode());                               // 事件节点
                jsonObj.put("de", data.getDevice());                                    // 设备号
                // The value is wrapped in brackets, so TrackOrder's stripped array becomes an
                // array again. If getTrackValueJson returns null, the field is the text "[null]".
                jsonObj.put("tv", "[" +data.getTrackValueJson() + "]");               // 打点信息值
                jsonObj.put("tt", data.getTrackTime());                                 // 时间戳
                // url is the page alive now and re the one before it, both mapped through
                // getTrackerCode, so unknown pages give "".
                jsonObj.put("url", getTrackerCode(ProjectApplication.getAliveAction())); // 页面路径
                jsonObj.put("re", getTrackerCode(ProjectApplication.getLastActionVector())); // 父页面
                jsonObj.put("mid", Constants.MOBILE_DEVICE);                             // 手机品牌
                jsonObj.put("tcode", data.getTcode());                                   // 渠道号
                if (DataCenter.getUserData(context) != null) {
                    jsonObj.put("uid", DataCenter.getUserData(context).getEnuserid());    // userid
                }
                jsonObj.put("st", "1");                                               // android
                jsonObj.put("href", data.getHref());
                jsonObj.put("ve", Constants.APP_VERSION);                                 // android_version
                jsonObj.put("yve", Constants.YVE_APP_VERSION);                                 // android_version
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatisticsUtil.mivolorEvent(context, jsonObj.toString());
        }
    }
    
    /**
     * 页面打点
     * @param context
     * @param onClickCode 打点类型
     */
    public static void TrackOnClick(Context context, String onClickCode) {
        CheckPointData data = new CheckPointData();
        data.setTrackerCode(onClickCode);
        data.setLogEvent("2");
        checkPoint(context, data);
    }
    
    /**
     * 页面打点
     * @param context
     * @param onClickCode 打点类型
     */
    public static void TrackOnClickForOrder(Context context, String onClickCode, String orderNum) {
        CheckPointData data = new CheckPointData();
        data.setTrackerCode(onClickCode);
        data.setOrderCode(orderNum);
        data.setLogEvent("2");
        checkPoint(context, data);
    }
    
    /**
     * 页面打点
     * @param context
     * @param actionVector 页面类名
     */
    public static void TrackOnStart(Context context, String actionVector) {
        CheckPointData data = new CheckPointData();
        data.setTrackerCode(getTrackerCode(actionVector));
        data.setLogEvent("1");
        checkPoint(context, data);
    }
    
    /**
     * 商品详情页面打点
     * @param context
     * @param onClickCode 打点类型
     */
    public static void TrackOnClickForGoods(Context context, String onClickCode, String sid, String pid) {
        CheckPointData data = new CheckPointData();
        data.setTrackerCode(onClickCode);
        data.setLogEvent("2");
        data.setHref(getHref(sid, pid));
        checkPoint(context, data);
    }
    
    /**
     * 商品详情页面打点
     * @param context
     * @param actionVector 页面类名
     */
    public static void TrackOnStartForGoods(Context context, String actionVector, String sid, String pid, String tcode) {
        CheckPointData data = new CheckPointData();
        data.setTrackerCode(getTrackerCode(actionVector));
        data.setLogEvent("1");
        data.setHref(getHref(sid, pid));
        data.setTcode(tcode);
        checkPoint(context, data);
    }
    
    /**
     * 页面打点
     * @param context
     * @param actionVector 页面类名
     */
    public static void TrackOnStartForOrder(Context context, String actionVector, String orderNum) {
        CheckPointData data = new CheckPointData();
        data.setTrackerCode(getTrackerCode(actionVector));
        data.setLogEvent("1");
        data.setOrderCode(orderNum);
        checkPoint(context, data);
    }
    
    /**
     * Empty ids are left out: sid 5 and pid 9 give "sid=5-pid=9", only sid gives "sid=5", only pid
     * gives "pid=9", and neither gives "".
     */
    private static String getHref(String sid, String pid) {
    	String href = "";
    	if (!TextUtils.isEmpty(sid) && !TextUtils.isEmpty(pid)) {
    		StringBuffer buffer = new StringBuffer();
    		buffer.append("sid=");
    		buffer.append(sid);
    		buffer.append("-");
    		buffer.append("pid=");
    		buffer.append(pid);
			href =  buffer.toString();
		} else if (!TextUtils.isEmpty(sid)) {
			StringBuffer buffer = new StringBuffer();
    		buffer.append("sid=");
    		buffer.append(sid);
    		href = buffer.toString();
		} else if (!TextUtils.isEmpty(pid)) {
			StringBuffer buffer = new StringBuffer();
    		buffer.append("pid=");
    		buffer.append(pid);
    		href = buffer.toString();
		}
    	return href;
    }
    
    /**
     * 搜索打点
     * @param context
     * @param searchData 搜索条件
     */
    public static void TrackOnClickForSearch(Context context, SearchData searchData) {
        CheckPointData data = new CheckPointData();
        data.setTrackerCode("search_text");
        data.setLogEvent("2");
        data.setHref(getSearchHref(searchData.getKeyWord(), searchData.getFcategoryid()));
        checkPoint(context, data);
    }
    
    // 分类点击打点
    public static void TrackOnClickForNavigation(Context context, String tc,
 			String href_fcategoryid1, String href_fcategoryid2) {
    	CheckPointData data = new CheckPointData();
        data.setTrackerCode(tc);
        data.setLogEvent("2");
        data.setHref(getNavigationHref(href_fcategoryid1, href_fcategoryid2));
        checkPoint(context, data);
	}
    
    /**
     * Same shape as getHref: "shoes" and "12" give "key=shoes-fcid=12", and either part alone
     * gives just that pair.
     */
    private static String getSearchHref(String keyWord, String categoryId) {
    	String href = "";
    	if (!TextUtils.isEmpty(keyWord) && !TextUtils.isEmpty(categoryId)) {
    		StringBuffer buffer = new StringBuffer();
    		buffer.append("key=");
    		buffer.append(keyWord);
    		buffer.append("-");
    		buffer.append("fcid=");
    		buffer.append(categoryId);
			href =  buffer.toString();
		} else if (!TextUtils.isEmpty(keyWord)) {
			StringBuffer buffer = new StringBuffer();
    		buffer.append("key=");
    		buffer.append(keyWord);
    		href = buffer.toString();
		} else if (!TextUtils.isEmpty(categoryId)) {
			StringBuffer buffer = new StringBuffer();
    		buffer.append("fcid=");
    		buffer.append(categoryId);
    		href = buffer.toString();
		}
    	return href;
    }
    
    /**
     * Category ids 3 and 7 give "fcid1=3-fcid2=7"; either one alone gives just its own pair, and
     * neither gives "".
     */
    private static String getNavigationHref(String categoryId1, String categoryId2) {
    	String href = "";
    	if (!TextUtils.isEmpty(categoryId1) && !TextUtils.isEmpty(categoryId2)) {
    		StringBuffer buffer = new StringBuffer();
    		buffer.append("fcid1=");
    		buffer.append(categoryId1);
    		buffer.append("-");
    		buffer.append("fcid2=");
    		buffer.append(categoryId2);
			href =  buffer.toString();
		} else if (!TextUtils.isEmpty(categoryId1)) {
			StringBuffer buffer = new StringBuffer();
    		buffer.append("fcid1=");
    		buffer.append(categoryId1);
    		href = buffer.toString();
		} else if (!TextUtils.isEmpty(categoryId2)) {
			StringBuffer buffer = new StringBuffer();
    		buffer.append("fcid2=");
    		buffer.append(categoryId2);
    		href = buffer.toString();
		}
    	return href;
    }
    
    /**
     * Line items are added only when the list is non-empty and orderNum is non-empty. Otherwise
     * the record is still sent, with the order code but no track value.
     */
    public static void TrackOrder(Context context, String onClickCode, ArrayList<CarGoodsObj> orderLines, String orderNum) {
        CheckPointData data = new CheckPointData();
        data.setTrackerCode(onClickCode);
        data.setLogEvent("2");
        JSONArray gsonArray = null;
        if (orderLines != null && orderLines.size() > 0 && !TextUtils.isEmpty(orderNum)) {
            gsonArray = new JSONArray();
            for (int i = 0; i < orderLines.size(); i++) {
                JSONObject jsonObj = new JSONObject();
                CarGoodsObj orderLine = orderLines.get(i);
                if (orderLine != null) {
                    try {
                        // 商品数量， 商品价格，商品唯一id 活动id
                        jsonObj.put("quantity", orderLine.getCount());
                        jsonObj.put("saleprice", orderLine.getPrice());
                        jsonObj.put("skuCode", orderLine.getProductid());
                        jsonObj.put("topicId", orderLine.getSpecialid());
                    } catch(JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A null entry still adds an empty object, so the array keeps one element per list
                // position.
                gsonArray.put(jsonObj);
            }
        }
        
        if (gsonArray != null) {
            String trackerValue = gsonArray.toString();
            // Cuts off the outer brackets: [{"quantity":1},{"quantity":2}] becomes
            // {"quantity":1},{"quantity":2}, and checkPoint puts them back.
            trackerValue = trackerValue.substring(1, trackerValue.length() - 1);
            data.setTrackValueJson(trackerValue);
        }
        data.setOrderCode(orderNum);
        checkPoint(context, data);
    }
    
    /**
     * Compares against fully qualified class names. Null, empty or unlisted names give "", which
     * makes checkPoint drop a page-start record and leaves url or re empty.
     */
    private static String getTrackerCode(String lastActionVector) {
        // 首页， 秒杀， 海淘， 购物车，专场页
        if (TextUtils.isEmpty(lastActionVector)) {
            return "";
        } else if (lastActionVector.equals(MainFragment.class.getName())) {
            return "homepage";
        } else if (lastActionVector.equals(SeckillFragment.class.getName())) {
            return "seckill";
        } else if (lastActionVector.equals(SeaAmoyFragment.class.getName())) {
            return "haitao";
        } else if (lastActionVector.equals(CarFragment.class.getName())) {
            return "cart";
        } else if (lastActionVector.equals(SpecialActivity.class.getName())) {
            return "special";
        } else if (lastActionVector.equals(GoodsDetailActivity.class.getName())) {
            return "item";
        } else if (lastActionVector.equals(OrderActivity.class.getName())) {
            return "order";
        } else if (lastActionVector.equals(SearchActivity.class.getName())) {
            return "search";
        } else if (lastActionVector.equals(NavigationFragment.class.getName())) {
            return "classify";
        } else if (lastActionVector.equals(PayResultActivity.class.getName())) {
            return "success";
        } else if (lastActionVector.equals(OrderDetailActivity.class.getName())) {
            return "orderitem";
        } else if (lastActionVector.equals(SeaAmoyOrderPayActivity.class.getName())) {
            return "pay";
        } else {
            return "";
        }
    }
    public static final String SOURCETPYE_GESTATE = "0";
    public static final String SOURCETPYE_MEITUNMAMA = "1";
}
