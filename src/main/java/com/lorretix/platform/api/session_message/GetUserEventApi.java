/*
 * Fetches a page of user events and turns the "list" array of the response data into UserEvent
 * objects. After parse runs, callers read the list through getData and the returned pg and end_ts
 * values through their getters. All three fields stay null until a response with "data" has been
 * parsed.
 */
package com.lorretix.platform.api.session_message;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.gang.IData;
import com.lorretix.platform.api.session_message.model.UserEvent;
import com.lorretix.platform.constants.Url;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUserEventApi extends ApiBase implements IData<List<UserEvent>>{

    String end_ts;
    String pg;
    /**
     * Stays null when the response has no "data" or no "list" key, and getData then returns null
     * rather than an empty list.
     */
    List<UserEvent> mData;
    public GetUserEventApi(String loginString, String pg_count, String end_time_stamp) {
        addParam("pg", pg_count);
        addParam("end_ts", end_time_stamp);
        addParam("login_string", loginString);
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_newevent/get_events";
    }

    @Override
    protected void parse(JSONObject obj) throws Exception {
        if(obj != null && obj.has("data") ){
            JSONObject data = obj.getJSONObject("data");
            // pg falls back to "0" and end_ts to the empty string when the server omits them, so
            // after a parse with data neither getter returns null.
            pg = data.optString("pg", "0");
            end_ts = data.optString("end_ts", "");  //必须添加默认值
            if(data.has("list")){
                // Any failure while reading the list, including an exception from UserEvent.parse,
                // replaces the whole list with an empty one, so one bad entry discards every entry
                // already added.
                try{
                    JSONArray array = data.getJSONArray("list");
                    if(array != null){
                        mData = new ArrayList<UserEvent>(array.length());
                        for (int i = 0; i < array.length(); i ++){
                            mData.add(UserEvent.parse(array.getJSONObject(i)));
                        }
                    }
                }catch(Exception e){
                    mData = new ArrayList<UserEvent>(0);
                }
            }
        }
    }

    @Override
    public List<UserEvent> getData() {
        return mData;
    }

    public String getEndTimeStamp(){
        return end_ts;
    }

    public String getPageCount(){
        return pg;
    }
}
