/*
 * Fetches province and area lists from the shop server over HTTP GET and hands the parsed lists to
 * a caller's callback. Each method wraps the callback in a WeakReference and sends the request
 * through FinalHttpFactory. On success it parses the JSON reply with Gson, and it calls back only
 * when the reply status passes and the callback is still reachable.
 */
package com.mivolor.mama.db;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.Area;
import com.mivolor.mama.data.ProvinceObj;
import com.mivolor.mama.model.net.FinalHttpFactory;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.net.ProjectAjaxCallBack;
import com.mivolor.mama.net.tsz.afinal.http.AjaxParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

public class ProvinceHelper {
    
    /**
     * The type passed to onData tells which list arrived: PROVINCE_LIST comes with an ArrayList of
     * ProvinceObj and PROVINCE_AREA with an ArrayList of Area.
     */
    public interface ProvinceCallback {
        public final static int PROVINCE_LIST = 0;
        public final static int PROVINCE_AREA = 1;
        
        void onData(int type, Object data);
    }
    
    public static void getProvinceList(Activity activity, ProvinceCallback callback) {
        
        // The callback is held weakly so the pending request does not keep its owner alive; if the
        // callback has been collected, the result is dropped.
        final WeakReference<ProvinceCallback> wCallback = new WeakReference<ProvinceCallback>(callback);
        
        AjaxParams params = new AjaxParams();

        FinalHttpFactory.get(activity, "http://m.shophost.example/mobile/home/getprovlist.htm", params, new ProjectAjaxCallBack("",
                activity, true) {
            @Override
            public void onSuccess(Object t) {

                super.onSuccess(t);

                JSONObject jO = NetUtil.getJsonObject(t.toString());

                if (NetUtil.getStatus(jO)) {

                    // Parses the provincelist field as a JSON array of ProvinceObj.
                    ArrayList<ProvinceObj> list = new Gson().fromJson(jO.optString("provincelist"), 
                            new TypeToken<ArrayList<ProvinceObj>>() {}.getType());

                    ProvinceCallback callback = wCallback.get();
                    if (callback != null)
                        callback.onData(ProvinceCallback.PROVINCE_LIST, list);
                    
                }

            }

        }, NetUtil.getCurrentNetType(activity));
    }
    
    public static void getAreaList(Activity activity, String id, String type, ProvinceCallback callback) {
        
        final WeakReference<ProvinceCallback> wCallback = new WeakReference<ProvinceCallback>(callback);
        
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        // id is always sent, while type is sent only when it is non-empty.
        if (!TextUtils.isEmpty(type))
            params.put("type", type);

        FinalHttpFactory.get(activity, "http://m.shophost.example/mobile/home/getarealist.htm", params, new ProjectAjaxCallBack("",
                activity, true) {
            @Override
            public void onSuccess(Object t) {

                super.onSuccess(t);

                JSONObject jO = NetUtil.getJsonObject(t.toString());

                if (NetUtil.getStatus(jO)) {

                    // Parses the arealist field into Area objects and reports them as
                    // PROVINCE_AREA.
                    ArrayList<Area> citylist = new Gson().fromJson(jO.optString("arealist"), 
                            new TypeToken<ArrayList<Area>>() {}.getType());

                    ProvinceCallback callback = wCallback.get();
                    if (callback != null)
                        callback.onData(ProvinceCallback.PROVINCE_AREA, citylist);
                    
                }

            }

        }, NetUtil.getCurrentNetType(activity));
    }

}
